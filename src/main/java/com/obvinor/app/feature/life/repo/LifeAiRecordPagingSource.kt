package com.obvinor.app.feature.life.repo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ld.LifeAiRecord
import ld.LifeAiRecordDao

/** Pages of one character's chat records, newest first; the key is the offset. */
class LifeAiRecordPagingSource(
    private val dao: LifeAiRecordDao,
    private val characterCode: String,
) : PagingSource<Int, LifeAiRecord>() {
    override fun getRefreshKey(state: PagingState<Int, LifeAiRecord>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LifeAiRecord> {
        val offset = params.key ?: 0
        val rows = dao.page(characterCode, params.loadSize, offset)
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
            nextKey = if (rows.size < params.loadSize) null else offset + rows.size,
        )
    }
}
