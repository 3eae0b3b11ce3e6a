package wa

import android.content.Context
import com.obvinor.feature.user.repo.db.SignInRecordDb
import com.obvinor.feature.user.repo.entity.SignInRecordEntity

/** What the user screens keep on the device: the sign-in records of each user. */
class PreferenceStore(private val context: Context) {
    fun querySignInRecords(userId: String, start: Long, end: Long): List<SignInRecordEntity> =
        SignInRecordDb.getDatabase(context).signInRecordDao().query(userId, start, end)
}
