package manager

import android.content.Context
import com.obvinor.feature.schedule.repo.IScheduleManager
import com.obvinor.feature.schedule.repo.ScheduleManagers

object ScheduleManagerProvider {
    fun provide(context: Context): Lazy<IScheduleManager> = ScheduleManagers.delegate(context)
}
