/*
 * Declares the Room database holding the sign_in_record table and gives out one shared instance
 * through getDatabase, which builds it on the first call and reuses it afterwards.
 */
package com.obvinor.feature.user.repo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvinor.feature.user.repo.entity.SignInRecordEntity
import dao.SignInRecordDao

@Database(
    entities = [
        SignInRecordEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class SignInRecordDb : RoomDatabase() {

    abstract fun signInRecordDao(): SignInRecordDao

    companion object {
        const val DB_NAME = "obvinor_sign_in.db"

        /**
         * Volatile so that an instance cached by one thread is visible to other threads reading
         * it.
         */
        @Volatile
        private var mInstance: SignInRecordDb? = null
        fun getDatabase(context: Context): SignInRecordDb {
            return mInstance ?: Room.databaseBuilder(
                context.applicationContext,
                SignInRecordDb::class.java,
                DB_NAME
            ).build().also { mInstance = it }
        }
    }
}
