package weather.view

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import com.obvinor.app.feature.lanrilia.api.WeatherInfo
import java.io.File

/**
 * Glance state of the weather widgets: one [WeatherInfo] file per widget, written by
 * [WeatherInfoSerializer].
 */
object WeatherCacheLoader : GlanceStateDefinition<WeatherInfo> {

    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<WeatherInfo> =
        DataStoreFactory.create(
            serializer = WeatherInfoSerializer,
            produceFile = { getLocation(context, fileKey) }
        )

    override fun getLocation(context: Context, fileKey: String): File =
        context.dataStoreFile("lanrilia_weather_$fileKey")
}
