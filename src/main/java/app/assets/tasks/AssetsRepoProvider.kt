/*
 * Supplies the asset progress DAO on every call by obtaining the assets database from the stored
 * context.
 */
package app.assets.tasks

import android.content.Context
import com.obvinor.app.lib.assets.repo.AssetsDatabase

class AssetsRepoProvider(
    private val context: Context
) : () -> AssetProgressDao {

    override fun invoke(): AssetProgressDao {
        return AssetsDatabase.obtain(context = context).progressDao()
    }
}
