/*
 * Configures a request builder by installing an interceptor first and then a gRPC error handler.
 */
package app.tasks2

import app.effect.GrpcErrors
import app.effect.RequestBuilder
import app.support.ItemInit

object CallConfigurer : Function1<RequestBuilder, Unit> {
    override fun invoke(b: RequestBuilder) {
        ItemInit.installInterceptor(b)
        GrpcErrors.installErrorHandler(b)
    }
}
