package z8

import android.app.Activity

/**
 * Which help features this build offers: feedback is offered when the feedback screen is part of
 * the program.
 */
object AidFeatures {

    private const val FEEDBACK_ACTIVITY = "com.obvinor.feature.user.ui.feedback.FeedbackActivity"

    fun getFeedbackActivity(): Class<out Activity>? = runCatching {
        Class.forName(FEEDBACK_ACTIVITY).asSubclass(Activity::class.java)
    }.getOrNull()

    fun isFeedbackEnabled(): Boolean = getFeedbackActivity() != null
}
