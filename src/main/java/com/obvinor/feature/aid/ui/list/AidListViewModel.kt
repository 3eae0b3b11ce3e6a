/*
 * Supplies a positional paged list of aid entries, fetched from the remote source for the current
 * typeId in pages of 20.
 */
package com.obvinor.feature.aid.ui.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obvinor.feature.aid.repo.remote.AidRemoteSource
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.repo.remote.entity.AidModel
import com.obvinor.feature.aid.util.requestBody
import paging.positionalPaging

internal class AidListViewModel(
  application: Application
) : AndroidViewModel(application) {
  private val store = AidRemoteSource()

  /**
   * This is read inside each page request rather than captured once, so a value set after
   * construction applies to later fetches.
   */
  var typeId: String = ""

  val pagedList = positionalPaging<AidModel> {
    // A null result from requestBody is turned into a RuntimeException rather than an empty page.
    setRequest { position, pageSize ->
      application.requestBody {
        store.fetch(typeId, position, pageSize)
      } ?: throw RuntimeException("there is no data return")
    }
  }.toPaging {
    setPageSize(20)
    setPrefetchDistance(
      application.resources.getDimensionPixelSize(R.dimen.megami_common_padding)
    )
  }
}
