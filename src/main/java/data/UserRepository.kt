package data

import com.obvinor.feature.user.repo.pojo.WebsiteLoginReply
import com.obvinor.feature.user.repo.response.HttpResult
import oc.ApiClient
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
}
