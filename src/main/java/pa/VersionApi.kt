package pa

import com.obvinor.feature.aid.repo.remote.entity.CheckAppVersion3Reply
import com.obvinor.feature.aid.repo.remote.entity.HttpResult
import oc.ApiClient
import retrofit2.http.GET

/**
 * The app's version check on its server: whether this version's pages are switched off and where
 * a newer app can be downloaded.
 */
class VersionApi {

    interface Api {
        @GET("client/app/version")
        suspend fun checkAppVersion3(): HttpResult<CheckAppVersion3Reply>
    }

    private val api by lazy { ApiClient.retrofit().create(Api::class.java) }

    suspend fun fetchVersion() = api.checkAppVersion3()
}
