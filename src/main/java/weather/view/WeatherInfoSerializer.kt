/*
 * Adapts the WeatherInfo protobuf message to DataStore's Serializer: reads parse the whole input
 * stream into a message, writes emit the message bytes, and a parse failure is rethrown as
 * CorruptionException.
 */
package weather.view

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import java.io.InputStream
import java.io.OutputStream

object WeatherInfoSerializer : Serializer<WeatherInfo> {
    override val defaultValue: WeatherInfo = WeatherInfo.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): WeatherInfo {
        return try {
            WeatherInfo.parseFrom(input.readBytes())
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore treats CorruptionException as corrupt stored data; a null message becomes
            // the text "null" through toString.
            throw CorruptionException(exception.message.toString(), exception)
        }
    }

    override suspend fun writeTo(t: WeatherInfo, output: OutputStream) {
        try {
            output.use {
                it.write(t.toByteArray())
            }
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException(exception.message.toString(), exception)
        }
    }
}
