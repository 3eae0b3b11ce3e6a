/*
 * Hosts the schedule edit screen: it shows the view model's schedule (icon, title, doc, fire
 * time), places ScheduleEditFragment, and acts as the ScheduleEditView that the view model updates
 * through showTime and onScheduleSaved. onBindingReady attaches the view before bindSchedule reads
 * the schedule. Saving returns the schedule id to the caller and closes the screen. Before the
 * caller's completion action runs on Android M and above, the user may be asked for overlay
 * permission and for the app to be exempt from battery optimization. The two settings screens open
 * one after the other through result contracts, and both are checked again afterwards.
 */
package com.obvinor.feature.schedule

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.transition.Transition
import android.transition.TransitionInflater
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.obvinor.feature.schedule.databinding.ScheduleEditActivityBinding
import com.obvinor.feature.schedule.ui.edit.ScheduleEditFragment
import com.obvinor.lib.megami.view.ViewBindingActivity
import qe.ActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import io.github.ralvonia.betterresult.createContract
import io.github.ralvonia.betterresult.launchForResult
import java.util.Calendar
import java.util.Locale

/**
 * Both the activity and the view that attachView connects to the view model, so the view model's
 * callbacks arrive here.
 */
class ScheduleEditActivity : ViewBindingActivity<ScheduleEditActivityBinding>(),
    ScheduleEditActivityViewModel.ScheduleEditView {
    companion object {
        const val SCHEDULE_EXTRA = "schedule"
        /**
         * Result extra holding the saved schedule's id, set by onScheduleSaved.
         */
        const val SCHEDULE_ID_EXTRA = "schedule_id"
    }

    private val viewModel by viewModels<ScheduleEditActivityViewModel>()

    override fun getDelegate(): AppCompatDelegate {
        return super.getDelegate()
    }

    /**
     * The caller gets RESULT_OK with the id under SCHEDULE_ID_EXTRA, so it learns which schedule
     * was stored.
     */
    override fun onScheduleSaved(id: Int) {
        val intent = Intent()
        intent.putExtra(SCHEDULE_ID_EXTRA, id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Replaces the time text that bindSchedule first set.
     */
    override fun showTime(time: String) {
        binding.scheduleEditTime.text = time
    }

    /**
     * The view is attached before bindSchedule and typeTemplate are read, because both come from
     * the view model.
     */
    override fun onBindingReady() {
        super.onBindingReady()
        setupTransitions()
        setSupportActionBar(binding.scheduleEditActionBar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        try {
            viewModel.attachView(this)
            bindSchedule()
            // The window background is the template's color resource, resolved through getColor.
            val scaffoldDrawable = ColorDrawable(getColor(viewModel.typeTemplate.color))
            window.setBackgroundDrawable(scaffoldDrawable)
            // A recreated screen keeps its restored fragment, which holds the unsaved edits.
            if (supportFragmentManager.findFragmentById(R.id.schedule_edit_fragment) == null) supportFragmentManager.beginTransaction()
                .replace(
                    R.id.schedule_edit_fragment,
                    ScheduleEditFragment()
                )
                .commit()
        } catch (e: Exception) {
            // A failure in attaching, binding or fragment setup closes the screen instead of
            // showing it half built.
            finish()
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        ActivityHelper.setup(this)
    }

    override fun createBinding(): ScheduleEditActivityBinding {
        return ScheduleEditActivityBinding.inflate(layoutInflater)
    }

    /**
     * Does nothing when the view model has no schedule. A non-null image is loaded by Glide with a
     * center crop; otherwise the bundled iconRes is shown.
     */
    private fun bindSchedule() {
        viewModel.schedule?.let { schedule ->
            if (schedule.image != null) {
                Glide.with(this)
                    .load(schedule.image)
                    .apply(
                        RequestOptions
                            .bitmapTransform(CenterCrop())
                    )
                    .into(binding.scheduleEditIcon)
            } else {
                binding.scheduleEditIcon.setImageResource(schedule.iconRes)
            }
            binding.scheduleEditTitle.text = schedule.getTitle(this)
            binding.scheduleEditDoc.text = schedule.doc
            // fireTime is read as epoch milliseconds in the default time zone, and %02d pads each
            // part, so 7:05 in that zone shows as 07:05.
            val instance = Calendar.getInstance()
            instance.timeInMillis = schedule.fireTime
            binding.scheduleEditTime.text = String.format(
                Locale.getDefault(), "%02d:%02d",
                instance[Calendar.HOUR_OF_DAY], instance[Calendar.MINUTE]
            )
        }
    }

    /**
     * The provider stores Settings.canDrawOverlays before anything launches. On M and above
     * without the permission it returns null, so the settings screen opens; otherwise it answers
     * false at once. The parser returns that stored value rather than checking again, which is why
     * setCompletionAction checks once more.
     */
    @SuppressLint("InlinedApi")
    private val overlayContract = createContract<Unit, Boolean> {
        var canDrawOverlays: Boolean = false
        setIntentConfig { _ ->
            val intent = this
            intent.action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The package: URI points the settings page at this app.
            intent.data = Uri.parse("package:" + applicationContext.packageName)
        }
        setSyncResultProvider { ctx, _ ->
            canDrawOverlays = Settings.canDrawOverlays(ctx)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !canDrawOverlays) null else false
        }
        setResultParser { _, _ ->
            canDrawOverlays
        }
    }

    @SuppressLint("InlinedApi", "BatteryLife")
    private val batteryContract = createContract<Unit, Boolean> {
        // ignoringOptimizations is set by the sync result provider before the intent is built, and the
        // result parser returns it.
        var ignoringOptimizations: Boolean = false

        setIntentConfig { _ ->
            val intent = this
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:" + applicationContext.packageName)
        }
        // Returns null to launch the request while optimization still applies, and true to skip
        // it. ignoringOptimizations carries the same answer to the result parser.
        setSyncResultProvider { _, _ ->
            ignoringOptimizations = !needsBatteryOptimizationRequest()
            if (!ignoringOptimizations) null else true
        }
        setResultParser { _, _ ->
            ignoringOptimizations
        }
    }

    /**
     * True only on M and above when PowerManager is available and reports that the app is still
     * under battery optimization; older releases and a missing service give false.
     */
    @SuppressLint("BatteryLife")
    private fun needsBatteryOptimizationRequest(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = applicationContext.packageName
            val pm = getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {
                return true
            }
        }
        return false
    }

    /**
     * The same inflated bounds transition serves both enter and return of shared elements, with
     * overlap allowed both ways.
     */
    private fun setupTransitions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val transition: Transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.schedule_change_bounds)
            window.allowEnterTransitionOverlap = true
            window.allowReturnTransitionOverlap = true
            window.sharedElementsUseOverlay = true
            window.sharedElementEnterTransition = transition
            window.sharedElementReturnTransition = transition
        }
    }

    /**
     * Warns the user that refusing the permissions may keep reminders from firing on time.
     */
    private fun showPermissionToast() {
        Toast.makeText(
            this,
            "由于阁下拒绝了执勤表相关权限申请，可能会造成无法按时提醒阁下的问题呢，阁下可以去 设置 -> 权限管理 中重新获取权限哦~",
            Toast.LENGTH_LONG
        )
            .show()
    }

    /**
     * Runs block directly unless all of these hold: the device is on M or above, the user has not
     * chosen to ignore the permissions, and overlay permission is missing or battery optimization
     * still applies. In that case block waits for a dialog button. Declining stores the choice and
     * warns. Accepting requests both permissions first. Both buttons end by calling block.
     */
    override fun setCompletionAction(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !viewModel.isPermissionIgnored()
            && (!Settings.canDrawOverlays(this) || needsBatteryOptimizationRequest())
        ) {
            AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("阁下需要提供悬浮界面权限并忽略电池优化才能正常使用执勤表哦~")
                .setNegativeButton("拒绝") { _, _ ->
                    viewModel.setPermissionIgnored()
                    showPermissionToast()
                    block()
                }
                .setPositiveButton("去允许~") { _, _ ->
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        val overlay: Boolean = try {
                            this@ScheduleEditActivity.launchForResult("overlay", overlayContract) ?: false
                        } catch (e: Throwable) {
                            false
                        }
                        var battery = try {
                            this@ScheduleEditActivity.launchForResult("battery", batteryContract) ?: false
                        } catch (e: Throwable) {
                            false
                        }
                        var overlayIgnored = overlay
                        var batteryIgnored = battery
                        // Any negative result is checked again after 100 ms, because the contracts
                        // report values captured before the settings screens opened.
                        if (!overlayIgnored || !batteryIgnored) {
                            // 重新检测一次
                            delay(100)
                            overlayIgnored = Settings.canDrawOverlays(this@ScheduleEditActivity)
                            battery = !needsBatteryOptimizationRequest()
                            batteryIgnored = battery
                        }
                        // One missing permission only shows the toast. The refusal is stored only
                        // when both are still missing, so a partial grant brings the dialog back
                        // next time.
                        if (!overlayIgnored || !batteryIgnored)
                            showPermissionToast()
                        if (!overlayIgnored && !batteryIgnored)
                            viewModel.setPermissionIgnored()
                        block()
                    }
                }
                .apply {
                    show()
                }
            // Returning here leaves block to the dialog buttons.
            return
        }
        block()
    }

    /**
     * Up navigation acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
