/*
 * Shows an action bar whose only content is a back button driven by the given NavController.
 */
package feedback.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import components.MimikkoActionBar

@Composable
fun FeedbackDetailActionBar2(navController: NavController) {
    MimikkoActionBar(
        arrayOf()
    ) {
        FeedbackDetailBackButton(navController)
    }
}
