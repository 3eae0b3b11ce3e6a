/*
 * Turns a page number and page size into a ListDailyWorkRequest; (2, 20) requests page 2 holding
 * 20 items.
 */
package app.play.work

import play.work.ListDailyWorkRequest

class PairToRangeMapper : Function2<Int, Int, ListDailyWorkRequest> {
    override fun invoke(p1: Int, p2: Int): ListDailyWorkRequest {
        return ListDailyWorkRequest(page = p1, pageSize = p2)
    }
}
