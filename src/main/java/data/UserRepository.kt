package data

import com.obvinor.feature.user.repo.pojo.WebsiteLoginReply
import com.obvinor.feature.user.repo.response.HttpResult
import com.obvinor.feature.user.repo.response.TeenModeStatus
import oc.ApiClient
import request.TeenModePasswordBody
import request.TokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The account server's calls made by the user screens.
 */
class UserRepository : UserApi by ApiClient.retrofit().create(UserApi::class.java)

interface UserApi {
    @POST("client/user/website/login")
    suspend fun websiteLogin(@Body body: TokenRequest): HttpResult<WebsiteLoginReply>

    // Teen mode (youth guardian); these two paths are not in the tree, guessed in the server's naming style
    /** Turns teen mode on with [body]'s password; the reply's flag tells whether it took. */
    @POST("client/user/CheckTeenModePassword")
    suspend fun checkTeenModePassword(@Body body: TeenModePasswordBody): HttpResult<TeenModeStatus>

    /** Turns teen mode off when [body]'s password is the one it was turned on with. */
    @POST("client/user/CloseTeenMode")
    suspend fun closeTeenMode(@Body body: TeenModePasswordBody): HttpResult<TeenModeStatus>
}
