package We

import com.squareup.wire.GrpcClient
import com.squareup.wire.Service
import kotlin.reflect.KClass
import okhttp3.OkHttpClient

/**
 * Makes the app's gRPC service clients (WeatherClient, ...) over one shared GrpcClient; each
 * client is found by Wire under the name "Grpc" + the service interface's name.
 */
class ClientFactory(private val grpcClient: GrpcClient) {

    fun <S : Service> create(service: KClass<S>): S = grpcClient.create(service)

    companion object {
        /** Address of the app's gRPC backend, read when the shared factory is first made. */
        @JvmStatic
        var baseUrl: String = "http://localhost:8080/"

        @Volatile
        private var shared: ClientFactory? = null

        @JvmStatic
        fun instance(): ClientFactory = shared ?: synchronized(this) {
            shared ?: ClientFactory(
                GrpcClient.Builder().client(OkHttpClient()).baseUrl(baseUrl).build()
            ).also { shared = it }
        }

        /** Makes later clients go through [grpcClient]. */
        @JvmStatic
        fun install(grpcClient: GrpcClient) {
            shared = ClientFactory(grpcClient)
        }
    }
}
