package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obvinor.feature.story.R
import com.obvinor.feature.story.StoryChapterActivityArgs
import com.obvinor.feature.story.repo.remote.entity.Story

/** The story list's ways out: to the chapters of a story. */
object StoryFragmentDirections {
    private data class ToStoryDetail(val story: Story) : NavDirections {
        override val actionId: Int = R.id.to_story_detail
        override val arguments: Bundle
            get() = StoryChapterActivityArgs(story).toBundle()
    }

    fun toStoryDetail(story: Story): NavDirections = ToStoryDetail(story)
}
