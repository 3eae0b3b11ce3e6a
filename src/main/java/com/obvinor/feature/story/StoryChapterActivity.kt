/*
 * Shows a story's chapters: it reads the story from the intent extras as navigation args, hosts
 * StoryChapterFragment, and acts as host to an activity-scoped StoryChapterViewModel, giving it
 * the story and the real display size. Once the binding is ready it sets up the toolbar and title
 * and builds a hidden, tinted, layered poster background. It then attaches itself to the view
 * model and fades the poster in whenever one arrives.
 */
package com.obvinor.feature.story

import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavArgsLazy
import com.obvinor.feature.story.databinding.StoryChapterActivityBinding
import com.obvinor.feature.story.repo.remote.entity.Story
import com.obvinor.feature.story.ui.chapter.StoryChapterFragment
import com.obvinor.lib.megami.view.ViewBindingActivity
import qe.ActivityHelper
import qe.getThemeDelegate
import theme.ThemeColors

class StoryChapterActivity : ViewBindingActivity<StoryChapterActivityBinding>(), StoryChapterViewModel.Host {
    /**
     * Parsed on first access from the intent extras; throws if the activity was started without an
     * intent or extras.
     */
    val navArgs = NavArgsLazy(StoryChapterActivityArgs::class, IntentExtrasProvider(this))
    /**
     * Scoped to this activity's store, so the same view model survives configuration changes.
     */
    val viewModelLazy: Lazy<StoryChapterViewModel> =
        ViewModelLazy(StoryChapterViewModel::class, ActivityStoreProvider(this), ActivityFactoryProvider(this))
    val storyLazy: Lazy<Story> = lazy { getArgs().story }
    /**
     * Filled in place by onBindingReady and handed to the view model through getRealSize.
     */
    val displaySize = Point()

    override fun onBindingReady() {
        super.onBindingReady()
        // Fills displaySize before the view model is attached as host below.
        windowManager.defaultDisplay.getRealSize(getRealSize())
        setSupportActionBar(binding.toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.megami_ic_small_back_always_light)
        }
        setTitle(getString(R.string.story_chapter_title, getArgs().story.title))
        // Starts transparent; the poster callback fades it to full opacity.
        binding.posterView.setAlpha(0.0f)
        val drawable: Drawable? = ThemeColors.getDrawable(this, R.drawable.story_bg_chapter)
        // If the themed drawable is not a LayerDrawable, tinting is skipped and the background is
        // set to null.
        val layerDrawable: LayerDrawable? = if (drawable is LayerDrawable) drawable else null
        if (layerDrawable != null) {
            val maskDrawable = layerDrawable.findDrawableByLayerId(R.id.story_poster_mask)
            val highlightColor = R.color.megami_bg_highlight
            DrawableCompat.setTint(maskDrawable, ThemeColors.getColor(this, highlightColor))
            DrawableCompat.setTint(layerDrawable.findDrawableByLayerId(R.id.story_poster_panel),
                ThemeColors.getColor(this, highlightColor))
        }
        binding.posterView.setBackground(layerDrawable)
        getViewModel().attach(this)
        // A non-null poster replaces the story_poster layer, sized to the full display width (e.g.
        // 1080 on a 1080-pixel-wide screen) by the poster height dimension; a null one still fades
        // in the tinted layers.
        getViewModel().observePoster { posterDrawable: BitmapDrawable? ->
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            if (posterDrawable != null) {
                layerDrawable?.setDrawableByLayerId(R.id.story_poster, posterDrawable)
                posterDrawable.setBounds(0, 0, point.x,
                    resources.getDimensionPixelSize(R.dimen.story_poster_height))
            }
            binding.posterView.animate().withLayer().alpha(1.0f).start()
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        ActivityHelper.applyTheme(this)
    }

    fun getArgs(): StoryChapterActivityArgs {
        return navArgs.value
    }

    override fun getRealSize(): Point {
        return displaySize
    }

    fun getViewModel(): StoryChapterViewModel {
        return viewModelLazy.value
    }

    override fun createBinding(): StoryChapterActivityBinding {
        return StoryChapterActivityBinding.inflate(layoutInflater)
    }

    override fun getDelegate(): AppCompatDelegate {
        return getThemeDelegate()
    }

    override fun getStory(): Story {
        return storyLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; on recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.story_chapter_container, StoryChapterFragment())
                .commitNow()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // When no up destination handles it, falls back to a back press but still returns false.
        val navigatedUp = super.onSupportNavigateUp()
        if (!navigatedUp) {
            onBackPressed()
        }
        return navigatedUp
    }
}
