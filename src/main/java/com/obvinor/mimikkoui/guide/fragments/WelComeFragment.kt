/*
 * Runs a welcome screen that first draws an outlined logo from SVG path data, then drives a
 * five-second progress animation that fills the logo, shows a percentage and changes a status
 * label, and at the end swaps the drawn logo for a static image. setFillLoaderProgress is the
 * single place progress arrives: it throttles updates, posts the UI changes to the view and, on
 * reaching 1, marks the fragment finished and writes agreed to the activity-scoped GuideViewModel.
 * agreed is true only when the animation has finished and the agreement checkbox is checked, and
 * both the checkbox listener and the final progress step recompute it. onViewCreated has to run
 * before any progress arrives, because it attaches the long-lived logo view and sets up the label
 * switcher. It then either starts the draw-then-fill sequence or, when agreed is already true,
 * jumps straight to the final state.
 */
package com.obvinor.mimikkoui.guide.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.obvinor.lib.megami.view.ViewBindingFragment
import com.obvinor.mimikkoui.guide.GuideViewModel
import com.obvinor.mimikkoui.guide.R
import com.obvinor.mimikkoui.guide.databinding.FragmentGuideWelcomeBinding
import java.util.Locale
import svgloader.SvgLoaderBuilder
import svgloader.SvgLoaderView
import svgpath.SvgPathInterpolator

/**
 * Keeps state across view recreation: logoView, progressAnimator, finished, lastUpdateTime and
 * currentText belong to the fragment instance, while the binding views come from createBinding for
 * each new view, so code that uses both has to reattach or re-read views.
 */
class WelComeFragment : ViewBindingFragment<FragmentGuideWelcomeBinding>() {

    /**
     * Obtained through activityViewModels, so agreed outlives this fragment's view and is read at
     * the end of onViewCreated to choose how the screen starts.
     */
    private val viewModel: GuideViewModel by activityViewModels()

    /**
     * Resolved on first use, which happens while logoView is built, so resources are read only
     * once the fragment is attached; the same colour serves as both stroke and fill.
     */
    private val themeColor: Int by lazy {
        resources.getColor(R.color.megami_theme_primary)
    }

    /**
     * Built once per fragment instance, on first access in onViewCreated, and then kept, so a
     * later view reuses this same view object and onViewCreated moves it into the new container.
     * The path is laid out in a 720 by 480 coordinate space, as set by originalDimensions, and
     * scaled into the logo_width by logo_height pixel box. Its coordinates stay within about
     * 92.7..627.4 horizontally and 58..421 vertically, inside that space. percentage starts at 0,
     * so nothing is filled until setFillLoaderProgress runs.
     */
    private val logoView: SvgLoaderView by lazy {
        // The same path string is set again in initLogoAnimation, so a change to the logo shape
        // has to be made in both places.
        SvgLoaderBuilder()
            .parentView(binding.logoContainer)
            .svgPath("M 627.40,368.20\n" +
                "           C 627.40,368.20 627.40,375.80 627.40,375.80\n" +
                "             627.40,399.70 608.00,419.10 584.10,419.10\n" +
                "             584.10,419.10 584.10,419.10 584.10,419.10\n" +
                "             560.20,419.10 540.80,399.70 540.80,375.80\n" +
                "             540.80,375.80 540.80,368.20 540.80,368.20\n" +
                "             540.80,344.30 560.20,324.90 584.10,324.90\n" +
                "             584.10,324.90 584.10,324.90 584.10,324.90\n" +
                "             608.00,324.90 627.30,344.30 627.40,368.20 Z\n" +
                "           M 606.10,367.60\n" +
                "           C 606.10,355.10 595.90,344.90 583.40,344.90\n" +
                "             583.40,344.90 583.40,344.90 583.40,344.90\n" +
                "             570.90,344.90 560.70,355.10 560.70,367.60\n" +
                "             560.70,367.60 560.70,378.20 560.70,378.20\n" +
                "             560.70,390.70 570.90,400.90 583.40,400.90\n" +
                "             583.40,400.90 583.40,400.90 583.40,400.90\n" +
                "             595.90,400.90 606.10,390.70 606.10,378.20\n" +
                "             606.10,378.20 606.10,367.60 606.10,367.60 Z\n" +
                "           M 314.20,343.80\n" +
                "           C 314.20,344.10 314.20,344.30 314.60,344.70\n" +
                "             314.60,344.70 314.60,409.70 314.60,409.70\n" +
                "             314.60,415.30 310.10,419.80 304.50,419.80\n" +
                "             304.50,419.80 304.50,419.80 304.50,419.80\n" +
                "             298.90,419.80 294.40,415.30 294.40,409.70\n" +
                "             294.40,409.70 294.40,348.60 294.40,348.60\n" +
                "             293.90,338.20 285.30,329.90 274.80,329.90\n" +
                "             263.90,329.90 255.10,338.70 255.10,349.60\n" +
                "             255.10,349.60 255.10,349.60 255.10,349.60\n" +
                "             255.10,349.60 255.10,409.80 255.10,409.80\n" +
                "             255.10,415.40 250.60,419.90 245.00,419.90\n" +
                "             239.40,419.90 234.90,415.40 234.90,409.80\n" +
                "             234.90,409.80 234.90,349.60 234.90,349.60\n" +
                "             234.90,338.70 226.10,329.90 215.20,329.90\n" +
                "             204.30,329.90 195.50,338.70 195.50,349.60\n" +
                "             195.50,349.60 195.50,409.90 195.50,409.90\n" +
                "             195.50,415.50 191.00,420.00 185.40,420.00\n" +
                "             179.80,420.00 175.30,415.50 175.30,409.90\n" +
                "             175.30,409.90 175.30,322.30 175.30,322.30\n" +
                "             175.30,316.70 179.80,312.20 185.40,312.20\n" +
                "             191.00,312.20 195.50,316.70 195.50,322.30\n" +
                "             195.50,322.30 195.50,324.70 195.50,324.70\n" +
                "             201.60,317.10 211.00,312.20 221.50,312.20\n" +
                "             234.40,312.20 245.70,319.60 251.20,330.40\n" +
                "             256.70,319.60 267.90,312.20 280.90,312.20\n" +
                "             298.70,312.20 313.20,326.10 314.20,343.60\n" +
                "             314.20,343.70 314.20,343.70 314.20,343.80\n" +
                "             314.20,343.80 314.20,343.80 314.20,343.80 Z\n" +
                "           M 113.00,304.00\n" +
                "           C 113.00,304.00 112.90,304.00 112.90,304.00\n" +
                "             112.90,304.00 112.90,409.70 112.90,409.70\n" +
                "             112.90,415.30 108.40,419.80 102.80,419.80\n" +
                "             102.80,419.80 102.80,419.80 102.80,419.80\n" +
                "             97.20,419.80 92.70,415.30 92.70,409.70\n" +
                "             92.70,409.70 92.70,301.70 92.70,301.70\n" +
                "             92.70,301.50 92.70,301.30 92.70,301.10\n" +
                "             93.40,210.70 126.30,127.90 180.60,63.80\n" +
                "             180.60,63.80 180.60,63.80 180.60,63.80\n" +
                "             180.60,63.80 180.70,63.70 180.70,63.70\n" +
                "             185.50,58.20 194.30,59.30 197.60,65.80\n" +
                "             197.60,65.80 264.60,209.40 264.60,209.40\n" +
                "             264.60,209.40 453.20,209.40 453.20,209.40\n" +
                "             453.20,209.40 520.20,65.80 520.20,65.80\n" +
                "             523.30,59.20 532.10,58.00 536.90,63.40\n" +
                "             536.90,63.40 537.30,63.80 537.30,63.80\n" +
                "             537.30,63.80 537.30,63.80 537.30,63.80\n" +
                "             587.50,123.10 619.50,198.40 624.50,281.00\n" +
                "             624.80,285.80 621.00,289.80 616.20,289.80\n" +
                "             616.20,289.80 612.70,289.80 612.70,289.80\n" +
                "             608.30,289.80 604.70,286.40 604.40,282.00\n" +
                "             599.90,209.50 573.50,142.90 531.70,88.90\n" +
                "             531.70,88.90 468.90,223.40 468.90,223.40\n" +
                "             468.90,223.40 468.60,224.00 468.60,224.00\n" +
                "             466.80,227.40 463.20,229.50 459.40,229.50\n" +
                "             459.40,229.50 258.70,229.50 258.70,229.50\n" +
                "             258.70,229.50 258.30,229.50 258.30,229.50\n" +
                "             254.40,229.50 250.80,227.20 249.00,223.60\n" +
                "             249.00,223.60 186.20,89.00 186.20,89.00\n" +
                "             140.20,148.40 112.80,223.00 113.00,304.00 Z\n" +
                "           M 534.40,403.10\n" +
                "           C 538.20,407.10 538.00,413.50 534.00,417.30\n" +
                "             534.00,417.30 534.00,417.30 534.00,417.30\n" +
                "             530.00,421.10 523.60,420.90 519.80,416.90\n" +
                "             519.80,416.90 475.20,369.80 475.20,369.80\n" +
                "             475.20,369.80 475.20,409.80 475.20,409.80\n" +
                "             475.20,415.40 470.70,419.90 465.10,419.90\n" +
                "             459.50,419.90 455.00,415.40 455.00,409.80\n" +
                "             455.00,409.80 455.00,275.90 455.00,275.90\n" +
                "             455.00,270.30 459.50,265.80 465.10,265.80\n" +
                "             470.70,265.80 475.20,270.30 475.20,275.90\n" +
                "             475.20,275.90 475.20,350.30 475.20,350.30\n" +
                "             475.20,350.30 513.40,312.10 513.40,312.10\n" +
                "             517.30,308.20 523.70,308.20 527.60,312.10\n" +
                "             531.50,316.00 531.50,322.40 527.60,326.30\n" +
                "             527.60,326.30 493.80,360.10 493.80,360.10\n" +
                "             493.80,360.10 534.40,403.10 534.40,403.10 Z\n" +
                "           M 449.10,403.00\n" +
                "           C 452.90,407.00 452.70,413.40 448.70,417.20\n" +
                "             444.70,421.00 438.30,420.80 434.50,416.80\n" +
                "             434.50,416.80 389.70,369.40 389.70,369.40\n" +
                "             389.70,369.40 389.70,409.70 389.70,409.70\n" +
                "             389.70,415.30 385.20,419.80 379.60,419.80\n" +
                "             374.00,419.80 369.50,415.30 369.50,409.70\n" +
                "             369.50,409.70 369.50,275.80 369.50,275.80\n" +
                "             369.50,270.20 374.00,265.70 379.60,265.70\n" +
                "             385.20,265.70 389.70,270.20 389.70,275.80\n" +
                "             389.70,275.80 389.70,350.30 389.70,350.30\n" +
                "             389.70,350.30 427.90,312.10 427.90,312.10\n" +
                "             431.80,308.20 438.20,308.20 442.10,312.10\n" +
                "             446.00,316.00 446.00,322.40 442.10,326.30\n" +
                "             442.10,326.30 408.40,360.00 408.40,360.00\n" +
                "             408.40,360.00 449.10,403.00 449.10,403.00 Z\n" +
                "           M 341.30,270.80\n" +
                "           C 334.62,270.80 329.20,276.22 329.20,282.90\n" +
                "             329.20,289.58 334.62,295.00 341.30,295.00\n" +
                "             347.98,295.00 353.40,289.58 353.40,282.90\n" +
                "             353.40,276.22 347.98,270.80 341.30,270.80 Z\n" +
                "           M 147.10,270.80\n" +
                "           C 140.42,270.80 135.00,276.22 135.00,282.90\n" +
                "             135.00,289.58 140.42,295.00 147.10,295.00\n" +
                "             153.78,295.00 159.20,289.58 159.20,282.90\n" +
                "             159.20,276.22 153.78,270.80 147.10,270.80 Z\n" +
                "           M 351.40,322.20\n" +
                "           C 351.40,322.20 351.40,409.80 351.40,409.80\n" +
                "             351.40,415.40 346.90,419.90 341.30,419.90\n" +
                "             341.30,419.90 341.30,419.90 341.30,419.90\n" +
                "             335.70,419.90 331.20,415.40 331.20,409.80\n" +
                "             331.20,409.80 331.20,322.20 331.20,322.20\n" +
                "             331.20,316.60 335.70,312.10 341.30,312.10\n" +
                "             341.30,312.10 341.30,312.10 341.30,312.10\n" +
                "             346.90,312.10 351.40,316.60 351.40,322.20 Z\n" +
                "           M 157.20,322.20\n" +
                "           C 157.20,322.20 157.20,409.80 157.20,409.80\n" +
                "             157.20,415.40 152.70,419.90 147.10,419.90\n" +
                "             147.10,419.90 147.10,419.90 147.10,419.90\n" +
                "             141.50,419.90 137.00,415.40 137.00,409.80\n" +
                "             137.00,409.80 137.00,322.20 137.00,322.20\n" +
                "             137.00,316.60 141.50,312.10 147.10,312.10\n" +
                "             147.10,312.10 147.10,312.10 147.10,312.10\n" +
                "             152.60,312.10 157.10,316.60 157.20,322.20 Z")
            .layoutParams(ViewGroup.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.logo_width),
                resources.getDimensionPixelSize(R.dimen.logo_height),
            ))
            .originalDimensions(720, 480)
            .strokeWidth(3)
            .strokeColor(themeColor)
            .fillColor(themeColor)
            .percentage(0f)
            .interpolator(SvgPathInterpolator())
            .build()
    }

    /**
     * Runs from 0 to 1 over 5000 ms. FastOutLinearIn starts slowly and speeds up, so the fill and
     * the percentage creep at first and rush near the end. It is started only after the logo draw
     * reports state 2.
     */
    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).setDuration(5000).apply {
            interpolator = FastOutLinearInInterpolator()
            // animatedFraction is the interpolated fraction, which for a 0-to-1 float animator
            // equals the animated value. Each frame calls setFillLoaderProgress, where most frames
            // are dropped by the 200 ms throttle, leaving roughly 25 updates over the five
            // seconds.
            addUpdateListener { setFillLoaderProgress(it.animatedFraction) }
        }
    }

    /**
     * Set to true only in the posted block when progress reaches 1, and nothing here resets it. It
     * gates agreed, so ticking the checkbox before the animation ends still writes false.
     */
    private var finished = false

    /**
     * Wall-clock time in milliseconds of the last update that passed the throttle. Starting at 0
     * means the first call always passes, since the current time is far above 200.
     */
    private var lastUpdateTime = 0L

    /**
     * Last label handed to the switcher. It is compared before each setText so the switch
     * animation plays only when the label changes, not on every accepted update.
     */
    private var currentText = ""

    /**
     * Inflates without attaching to the parent (attachToParent is false), leaving attachment to
     * the fragment machinery.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentGuideWelcomeBinding.inflate(inflater, parent, false)

    /**
     * Takes progress in 0..1, either from the animator or as a direct 1f. An update arriving
     * within 200 ms of the last accepted one is dropped unless progress is exactly 1f. An accepted
     * update posts its UI work to the view's queue, so the view changes run later on the main
     * thread, while lastUpdateTime is stamped at once. Example: after an update accepted at
     * t=1000, a call at 1150 returns early, and one at 1201 passes and moves the stamp to 1201.
     */
    private fun setFillLoaderProgress(progress: Float) {
        // Logs every call, including the ones the throttle then drops.
        Log.d(TAG, " setFillLoaderProgress .. progress ${progress} ")

        // Throttle UI updates to one every 200 ms, but always deliver the final value
        if (progress != 1f && (System.currentTimeMillis() - lastUpdateTime) <= 200) {
            // Dropped updates are lost, not queued, so the shown percentage can lag by up to 200
            // ms until the final 1f arrives.
            return
        }
        // When the fragment has no view, view is null and nothing is posted, yet lastUpdateTime
        // below still advances. Because the work is posted, the direct 1f call from onViewCreated
        // takes effect only after onViewCreated returns.
        view?.post {
            // The loader takes a 0..100 scale, so a progress of 0.42 becomes 42.
            logoView.setPercentage(100 * progress)
            // Truncates toward zero: 0.537 gives 53, shown as "53%", and only exactly 1f shows
            // "100%".
            binding.progressPercent?.text = "%d".format(Locale.getDefault(), (progress * 100).toInt()) + "%"
            // Thresholds are checked in order with strict less-than. A progress of 0.15 picks the
            // first label, exactly 0.2 picks the second, exactly 0.4 the third, and anything from
            // 0.9 up, including 1, the last.
            val newText = when {
                progress < 0.2f -> "应用数据准备中"
                progress < 0.4f -> "助手系统加载中"
                progress < 0.9f -> "载入完成"
                else -> "请阁下继续"
            }

            // TextUtils.equals compares content and accepts nulls. currentText starts empty, so
            // the first accepted update always sets a label.
            if (!TextUtils.equals(currentText, newText)) {
                // setText animates the change with the in and out animations configured in
                // onViewCreated.
                binding.appLabelSwitcher?.setText(newText)
                currentText = newText

            }
            // Reached by the animator's final frame or by the direct 1f call in onViewCreated. It
            // hides the path-drawn logo and shows the static logoImage in its place.
            if (progress == 1f) {
                logoView.visibility = View.GONE
                binding.logoImage?.visibility = View.VISIBLE
                // finished is set before agreed is computed, so the expression below reduces to
                // the checkbox state.
                finished = true
                // A missing checkbox counts as unchecked, so agreed becomes false in that case.
                viewModel.agreed.value = finished && (binding.agreementCheck?.isChecked ?: false)
            }
        }
        // Stamped right after posting, before the posted UI work has run.
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Reattaches the retained logo, sets up the label switcher, wires the checkbox and both
     * document buttons, and then chooses between running the animation and applying the finished
     * state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The logo outlives a recreated view, so move it into the current container.
        if (logoView.parent !== binding.logoContainer) {
            (logoView.parent as? ViewGroup)?.removeView(logoView)
            // Made visible again because the final progress step leaves it GONE. On the agreed
            // path it is hidden again when the posted 1f update runs.
            logoView.visibility = View.VISIBLE
            binding.logoContainer.addView(logoView)
        }

        // The switcher is set up before any progress update is posted, because setText relies on
        // the children the factory creates.
        binding.appLabelSwitcher.apply {

            // The switcher calls this factory to build its two child views, and setText alternates
            // between them.
            setFactory { createTextView() }
            // The incoming label uses fade_up_in and the outgoing one fade_up_out, both loaded
            // with the switcher's context.
            setInAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_up_in))
            setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_up_out))
        }

        // Recomputes agreed on every toggle. Before the animation finishes, checking the box still
        // writes false; once finished is set, checking writes true and unchecking writes false
        // again.
        binding.agreementCheck?.setOnCheckedChangeListener { button, isChecked ->
            viewModel.agreed.value = finished && isChecked
        }

        // Each tap builds a new AgreementFragment and shows it through the parent fragment manager
        // under the tag "agreement".
        binding.agreementButton1?.setOnClickListener {
            createAgreementFragment().show(parentFragmentManager, "agreement")
        }

        // Same pattern for the privacy document, under the tag "privacy".
        binding.agreementButton2?.setOnClickListener {
            createPrivacyFragment().show(parentFragmentManager, "privacy")
        }


        // agreed lives in the activity-scoped view model, so it survives this fragment's view
        // being recreated. When it is already true, the animation is skipped and the final state
        // is applied at once. That path still uses logoView so it can be hidden.
        if (viewModel.agreed.value ?: false) {
            // Uses the normal update path with 1f, which bypasses the throttle. The label,
            // percentage, logo swap and agreed recomputation then happen just as at the end of the
            // animation.
            setFillLoaderProgress(1f)
        } else {
            // Otherwise the full sequence runs: draw the logo, then fill it over five seconds.
            initLogoAnimation()
        }
    }

    /**
     * Sets the path on the retained logoView again, starts its drawing and chains progressAnimator
     * to the logo's state changes, so the fill begins only after the draw.
     */
    fun initLogoAnimation() {
        logoView.setSvgPath("M 627.40,368.20\n" +
                "           C 627.40,368.20 627.40,375.80 627.40,375.80\n" +
                "             627.40,399.70 608.00,419.10 584.10,419.10\n" +
                "             584.10,419.10 584.10,419.10 584.10,419.10\n" +
                "             560.20,419.10 540.80,399.70 540.80,375.80\n" +
                "             540.80,375.80 540.80,368.20 540.80,368.20\n" +
                "             540.80,344.30 560.20,324.90 584.10,324.90\n" +
                "             584.10,324.90 584.10,324.90 584.10,324.90\n" +
                "             608.00,324.90 627.30,344.30 627.40,368.20 Z\n" +
                "           M 606.10,367.60\n" +
                "           C 606.10,355.10 595.90,344.90 583.40,344.90\n" +
                "             583.40,344.90 583.40,344.90 583.40,344.90\n" +
                "             570.90,344.90 560.70,355.10 560.70,367.60\n" +
                "             560.70,367.60 560.70,378.20 560.70,378.20\n" +
                "             560.70,390.70 570.90,400.90 583.40,400.90\n" +
                "             583.40,400.90 583.40,400.90 583.40,400.90\n" +
                "             595.90,400.90 606.10,390.70 606.10,378.20\n" +
                "             606.10,378.20 606.10,367.60 606.10,367.60 Z\n" +
                "           M 314.20,343.80\n" +
                "           C 314.20,344.10 314.20,344.30 314.60,344.70\n" +
                "             314.60,344.70 314.60,409.70 314.60,409.70\n" +
                "             314.60,415.30 310.10,419.80 304.50,419.80\n" +
                "             304.50,419.80 304.50,419.80 304.50,419.80\n" +
                "             298.90,419.80 294.40,415.30 294.40,409.70\n" +
                "             294.40,409.70 294.40,348.60 294.40,348.60\n" +
                "             293.90,338.20 285.30,329.90 274.80,329.90\n" +
                "             263.90,329.90 255.10,338.70 255.10,349.60\n" +
                "             255.10,349.60 255.10,349.60 255.10,349.60\n" +
                "             255.10,349.60 255.10,409.80 255.10,409.80\n" +
                "             255.10,415.40 250.60,419.90 245.00,419.90\n" +
                "             239.40,419.90 234.90,415.40 234.90,409.80\n" +
                "             234.90,409.80 234.90,349.60 234.90,349.60\n" +
                "             234.90,338.70 226.10,329.90 215.20,329.90\n" +
                "             204.30,329.90 195.50,338.70 195.50,349.60\n" +
                "             195.50,349.60 195.50,409.90 195.50,409.90\n" +
                "             195.50,415.50 191.00,420.00 185.40,420.00\n" +
                "             179.80,420.00 175.30,415.50 175.30,409.90\n" +
                "             175.30,409.90 175.30,322.30 175.30,322.30\n" +
                "             175.30,316.70 179.80,312.20 185.40,312.20\n" +
                "             191.00,312.20 195.50,316.70 195.50,322.30\n" +
                "             195.50,322.30 195.50,324.70 195.50,324.70\n" +
                "             201.60,317.10 211.00,312.20 221.50,312.20\n" +
                "             234.40,312.20 245.70,319.60 251.20,330.40\n" +
                "             256.70,319.60 267.90,312.20 280.90,312.20\n" +
                "             298.70,312.20 313.20,326.10 314.20,343.60\n" +
                "             314.20,343.70 314.20,343.70 314.20,343.80\n" +
                "             314.20,343.80 314.20,343.80 314.20,343.80 Z\n" +
                "           M 113.00,304.00\n" +
                "           C 113.00,304.00 112.90,304.00 112.90,304.00\n" +
                "             112.90,304.00 112.90,409.70 112.90,409.70\n" +
                "             112.90,415.30 108.40,419.80 102.80,419.80\n" +
                "             102.80,419.80 102.80,419.80 102.80,419.80\n" +
                "             97.20,419.80 92.70,415.30 92.70,409.70\n" +
                "             92.70,409.70 92.70,301.70 92.70,301.70\n" +
                "             92.70,301.50 92.70,301.30 92.70,301.10\n" +
                "             93.40,210.70 126.30,127.90 180.60,63.80\n" +
                "             180.60,63.80 180.60,63.80 180.60,63.80\n" +
                "             180.60,63.80 180.70,63.70 180.70,63.70\n" +
                "             185.50,58.20 194.30,59.30 197.60,65.80\n" +
                "             197.60,65.80 264.60,209.40 264.60,209.40\n" +
                "             264.60,209.40 453.20,209.40 453.20,209.40\n" +
                "             453.20,209.40 520.20,65.80 520.20,65.80\n" +
                "             523.30,59.20 532.10,58.00 536.90,63.40\n" +
                "             536.90,63.40 537.30,63.80 537.30,63.80\n" +
                "             537.30,63.80 537.30,63.80 537.30,63.80\n" +
                "             587.50,123.10 619.50,198.40 624.50,281.00\n" +
                "             624.80,285.80 621.00,289.80 616.20,289.80\n" +
                "             616.20,289.80 612.70,289.80 612.70,289.80\n" +
                "             608.30,289.80 604.70,286.40 604.40,282.00\n" +
                "             599.90,209.50 573.50,142.90 531.70,88.90\n" +
                "             531.70,88.90 468.90,223.40 468.90,223.40\n" +
                "             468.90,223.40 468.60,224.00 468.60,224.00\n" +
                "             466.80,227.40 463.20,229.50 459.40,229.50\n" +
                "             459.40,229.50 258.70,229.50 258.70,229.50\n" +
                "             258.70,229.50 258.30,229.50 258.30,229.50\n" +
                "             254.40,229.50 250.80,227.20 249.00,223.60\n" +
                "             249.00,223.60 186.20,89.00 186.20,89.00\n" +
                "             140.20,148.40 112.80,223.00 113.00,304.00 Z\n" +
                "           M 534.40,403.10\n" +
                "           C 538.20,407.10 538.00,413.50 534.00,417.30\n" +
                "             534.00,417.30 534.00,417.30 534.00,417.30\n" +
                "             530.00,421.10 523.60,420.90 519.80,416.90\n" +
                "             519.80,416.90 475.20,369.80 475.20,369.80\n" +
                "             475.20,369.80 475.20,409.80 475.20,409.80\n" +
                "             475.20,415.40 470.70,419.90 465.10,419.90\n" +
                "             459.50,419.90 455.00,415.40 455.00,409.80\n" +
                "             455.00,409.80 455.00,275.90 455.00,275.90\n" +
                "             455.00,270.30 459.50,265.80 465.10,265.80\n" +
                "             470.70,265.80 475.20,270.30 475.20,275.90\n" +
                "             475.20,275.90 475.20,350.30 475.20,350.30\n" +
                "             475.20,350.30 513.40,312.10 513.40,312.10\n" +
                "             517.30,308.20 523.70,308.20 527.60,312.10\n" +
                "             531.50,316.00 531.50,322.40 527.60,326.30\n" +
                "             527.60,326.30 493.80,360.10 493.80,360.10\n" +
                "             493.80,360.10 534.40,403.10 534.40,403.10 Z\n" +
                "           M 449.10,403.00\n" +
                "           C 452.90,407.00 452.70,413.40 448.70,417.20\n" +
                "             444.70,421.00 438.30,420.80 434.50,416.80\n" +
                "             434.50,416.80 389.70,369.40 389.70,369.40\n" +
                "             389.70,369.40 389.70,409.70 389.70,409.70\n" +
                "             389.70,415.30 385.20,419.80 379.60,419.80\n" +
                "             374.00,419.80 369.50,415.30 369.50,409.70\n" +
                "             369.50,409.70 369.50,275.80 369.50,275.80\n" +
                "             369.50,270.20 374.00,265.70 379.60,265.70\n" +
                "             385.20,265.70 389.70,270.20 389.70,275.80\n" +
                "             389.70,275.80 389.70,350.30 389.70,350.30\n" +
                "             389.70,350.30 427.90,312.10 427.90,312.10\n" +
                "             431.80,308.20 438.20,308.20 442.10,312.10\n" +
                "             446.00,316.00 446.00,322.40 442.10,326.30\n" +
                "             442.10,326.30 408.40,360.00 408.40,360.00\n" +
                "             408.40,360.00 449.10,403.00 449.10,403.00 Z\n" +
                "           M 341.30,270.80\n" +
                "           C 334.62,270.80 329.20,276.22 329.20,282.90\n" +
                "             329.20,289.58 334.62,295.00 341.30,295.00\n" +
                "             347.98,295.00 353.40,289.58 353.40,282.90\n" +
                "             353.40,276.22 347.98,270.80 341.30,270.80 Z\n" +
                "           M 147.10,270.80\n" +
                "           C 140.42,270.80 135.00,276.22 135.00,282.90\n" +
                "             135.00,289.58 140.42,295.00 147.10,295.00\n" +
                "             153.78,295.00 159.20,289.58 159.20,282.90\n" +
                "             159.20,276.22 153.78,270.80 147.10,270.80 Z\n" +
                "           M 351.40,322.20\n" +
                "           C 351.40,322.20 351.40,409.80 351.40,409.80\n" +
                "             351.40,415.40 346.90,419.90 341.30,419.90\n" +
                "             341.30,419.90 341.30,419.90 341.30,419.90\n" +
                "             335.70,419.90 331.20,415.40 331.20,409.80\n" +
                "             331.20,409.80 331.20,322.20 331.20,322.20\n" +
                "             331.20,316.60 335.70,312.10 341.30,312.10\n" +
                "             341.30,312.10 341.30,312.10 341.30,312.10\n" +
                "             346.90,312.10 351.40,316.60 351.40,322.20 Z\n" +
                "           M 157.20,322.20\n" +
                "           C 157.20,322.20 157.20,409.80 157.20,409.80\n" +
                "             157.20,415.40 152.70,419.90 147.10,419.90\n" +
                "             147.10,419.90 147.10,419.90 147.10,419.90\n" +
                "             141.50,419.90 137.00,415.40 137.00,409.80\n" +
                "             137.00,409.80 137.00,322.20 137.00,322.20\n" +
                "             137.00,316.60 141.50,312.10 147.10,312.10\n" +
                "             147.10,312.10 147.10,312.10 147.10,312.10\n" +
                "             152.60,312.10 157.10,316.60 157.20,322.20 Z")
        // Drawing starts here; the state listener is registered right after.
        logoView.start()
        // Only state 2 starts progressAnimator; any other state value is ignored.
        logoView.setOnStateChangeListener {
            // Start the progress animation once the logo has finished drawing
            if (it == 2) {
                progressAnimator.start()
            }
        }
    }

    /**
     * Factory body for the label switcher. It takes the switcher as receiver to reuse its context
     * and gives each label a centred TextView with default text styling.
     */
    private fun TextSwitcher.createTextView(): View {

        return TextView(context).apply {
            gravity = Gravity.CENTER
        }
    }


    /**
     * Returns a fresh instance with no arguments for each tap on the first document button.
     */
    private fun createAgreementFragment(): AgreementFragment {
        return AgreementFragment()
    }

    /**
     * Returns a fresh instance with no arguments for each tap on the second document button.
     */
    private fun createPrivacyFragment(): PrivicyFragment {
        return PrivicyFragment()
    }

    companion object {
        /**
         * Log tag used by setFillLoaderProgress.
         */
        const val TAG = "WelComeFragment"
    }

}
