/*
 * Supplies the category screen with a Listing of aid types fetched by position from the remote
 * source, 20 items per page.
 */
package com.obvinor.feature.aid.ui.category

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.repo.remote.entity.AidTypeModel
import com.obvinor.feature.aid.util.requestBody
import paging.Listing
import paging.positionalPaging
import com.obvinor.feature.aid.repo.remote.AidRemoteSource

class AidCategoryViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = AidRemoteSource()

    val pagedList: Listing<AidTypeModel> = positionalPaging<AidTypeModel> {
        setRequest { position, itemWant ->
            application.requestBody {
                repository.fetchTypes(position, itemWant)
            } ?: throw RuntimeException("there is no data return")
        }
    }.toPaging {
        setPageSize(20)
        // The prefetch distance is the pixel size of a dimension resource.
        setPrefetchDistance(
            application.resources.getDimensionPixelSize(R.dimen.megami_common_padding)
        )
    }
}
