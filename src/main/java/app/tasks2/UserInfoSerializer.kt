/*
 * Reads and writes UserInfo protos. h parses a stream, rethrows d0_2 as b_2 and returns the
 * default instance on any other exception. i writes the message unchanged.
 */
package app.tasks2

import androidx.datastore.preferences.protobuf.d0_2
import com.obvinor.app.feature.user.api.UserInfo
import java.io.InputStream
import java.io.OutputStream
import q6.b_2
import q6.r0_2

object UserInfoSerializer : r0_2<UserInfo> {
    override val defaultValue: UserInfo = UserInfo.getDefaultInstance()

    override fun h(stream: InputStream): UserInfo = try {
        UserInfo.parseFrom(stream)
    } catch (e: d0_2) {
        throw b_2("Cannot read proto.", e)
    } catch (e: Exception) {
        defaultValue
    }

    override fun i(stream: OutputStream, o: UserInfo) {
        o.writeTo(stream)
    }
}
