package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obvinor.feature.aid.R
import com.obvinor.feature.aid.ui.detail.AidDetailFragmentArgs
import com.obvinor.feature.aid.ui.list.AidListFragmentArgs

/** Directions of the help graph: a type's entries, and an entry's answer. */
object HelpNavigation {

    private data class Directions(override val actionId: Int, override val arguments: Bundle) :
        NavDirections

    fun aidList(typeId: String, title: String?): NavDirections? =
        Directions(R.id.aid_action_to_list, AidListFragmentArgs(typeId, title).toBundle())

    fun aidDetail(question: String, answer: String): NavDirections? =
        Directions(R.id.aid_action_to_detail, AidDetailFragmentArgs(question, answer).toBundle())
}
