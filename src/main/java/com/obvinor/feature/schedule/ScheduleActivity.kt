/*
 * Shows the schedule screen and lets the user pick a schedule type, bulk-select schedules and
 * delete them, and jump to a calendar destination. LiveData from ScheduleViewModel drives the
 * action bar, buttons and date header, and clicks call back into that view model. Picking a type
 * in the dialog starts ScheduleEditActivity for a result, with a shared-element icon transition.
 * Some calls are paired across the lifecycle: the receiver is registered in onBindingReady and
 * unregistered in onDestroy, and the tutorial runnable is posted in onResume and removed in
 * onPause.
 */
package com.obvinor.feature.schedule

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.transition.TransitionInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.schedule.R
import com.obvinor.feature.schedule.databinding.ScheduleActivityBinding
import com.obvinor.feature.schedule.databinding.ScheduleTypeItemBinding
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.local.ScheduleDatabase
import com.obvinor.lib.megami.view.ViewBindingActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import tutorial.BackPressGuard
import qe.ActivityHelper
import adapter.ItemAdapterFactory

class ScheduleActivity : ViewBindingActivity<ScheduleActivityBinding>(),
    ScheduleTutorialViewModel.Callback {

    /**
     * Holds the broadcast action, the request code and two date-format getters; each getter read
     * builds a new SimpleDateFormat in the current default locale, so no formatter instance is
     * shared between calls.
     */
    companion object DateFormats {

        const val ACTION_SCHEDULE_CHANGED =
            "com.obvinor.feature.schedule.action.ACTION_SCHEDULE_CHANGED"

        const val REQUEST_CODE_SCHEDULE = 30001

        private fun createMonthFormat() = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
        private fun createWeekdayFormat() = SimpleDateFormat("E", Locale.getDefault())

        private val monthFormat: SimpleDateFormat get() = createMonthFormat()
        private val weekdayFormat: SimpleDateFormat get() = createWeekdayFormat()

    }

    private val scheduleViewModel: ScheduleViewModel by viewModels()

    private val tutorialViewModel by viewModels<ScheduleTutorialViewModel>()

    /**
     * The same Runnable instance is both posted and removed, so removeCallbacks in onPause cancels
     * exactly the pending tutorial post.
     */
    private val handler = Handler()
    private val tutorialRunnable = Runnable { playTutorial() }

    override fun createBinding(): ScheduleActivityBinding {
        return ScheduleActivityBinding.inflate(layoutInflater)
    }

    /**
     * Exit and reenter share one transition, so the type icon animates the same way into the edit
     * screen and back; below Lollipop no transition is set.
     */
    private fun setupSharedElementTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val transition =
                TransitionInflater.from(this).inflateTransition(R.transition.schedule_change_bounds)
            window.allowEnterTransitionOverlap = true
            window.allowReturnTransitionOverlap = true
            window.sharedElementsUseOverlay = true
            window.sharedElementExitTransition = transition
            window.sharedElementReenterTransition = transition
        }
    }

    override fun getDelegate(): AppCompatDelegate = super.getDelegate()

    /**
     * Only a RESULT_OK for REQUEST_CODE_SCHEDULE closes the type dialog and shows a short toast; a
     * cancelled edit leaves the dialog open so another type can be picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SCHEDULE) {
            if (resultCode == RESULT_OK) {
                typeDialog.dismiss()
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun provideActivity(): Activity? {
        return this
    }

    /**
     * While throttled, back does nothing. In edit mode it only turns edit mode off, which the
     * editMode observer turns into UI changes, and the activity stays open.
     */
    override fun onBackPressed() {
        if (BackPressGuard.ThrottleState.isThrottled()) return
        if (scheduleViewModel.editMode.value == true) {
            scheduleViewModel.editMode.value = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onPreCreate() {
        super.onPreCreate()
        ActivityHelper.setupActivity(this)
    }

    override fun onDestroy() {
        scheduleReceiver.unregister()
        super.onDestroy()
    }

    /**
     * Returns false without acting while throttled; otherwise it runs the same back handling
     * before the default up navigation.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (BackPressGuard.ThrottleState.isThrottled()) return false
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * menu_cancel goes through onBackPressed, so it leaves edit mode. Every item still reaches
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_cancel -> {
                onBackPressed()
            }
            R.id.menu_calender -> {
                findNavController(R.id.schedule_fragment_container).navigate(R.id.schedule_action_to_calendar)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reading typeList and typeAdapter here forces their lazy creation. Registering the receiver
     * here is balanced by the unregister in onDestroy.
     */
    override fun onBindingReady() {
        super.onBindingReady()
        setupSharedElementTransition()

        scheduleReceiver.register()

        setSupportActionBar(binding.scheduleActionBar)
        supportActionBar?.apply {

            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Three columns of type tiles inside the dialog's RecyclerView.
        typeList.layoutManager = GridLayoutManager(this, 3)
        typeList.adapter = typeAdapter

        binding.scheduleButtonAdd.setOnClickListener { onTypeDialogClick(it) }

        // These observers are the only path from view-model state to the visible UI.
        scheduleViewModel.editMode.observe(this) { onChooseModeChanged(it) }

        scheduleViewModel.selectionEnabled.observe(this) { onSelectionModeChanged(it) }

        scheduleViewModel.selectedDate.observe(this) { onDateChanged(it) }

        scheduleViewModel.allSelected.observe(this) { onSelectAllChanged(it) }

        binding.scheduleSelectAll.setOnClickListener { onSelectAllClick(it) }
        // The delete button's handler is onAddClick, which deletes the selected schedules.
        binding.scheduleButtonDelete.setOnClickListener { onAddClick(it) }

        tutorialViewModel.setHost(this)
    }

    override fun onResume() {
        super.onResume()
         // Delays the tutorial 500 ms after each resume; if a pause comes first, the post is
         // removed and the tutorial does not show.
         handler.postDelayed(tutorialRunnable,500)
    }

    override fun onPause() {
        handler.removeCallbacks(tutorialRunnable)
        super.onPause()
    }

    private fun playTutorial() {
        tutorialViewModel.showGuide("schedule", 1)
    }

    /**
     * The menu is rebuilt on every prepare, so outside edit mode it stays empty;
     * invalidateOptionsMenu in onChooseModeChanged triggers this.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        if (scheduleViewModel.editMode.value == true) {
            menuInflater.inflate(R.menu.schedule_delete_menu, menu)
            menu?.findItem(R.id.menu_cancel)?.apply {
                // A click on a custom action view does not reach onOptionsItemSelected on its own,
                // so it is forwarded through onCancelMenuClick.
                actionView?.setOnClickListener { onCancelMenuClick(this, it) }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Lists scheduleViewModel.scheduleTypes, binding each type's icon and title. A click builds a
     * Schedule from that type's template, passes it as the "schedule" extra and shares the tapped
     * icon under the transition name from resources.
     */
    private val typeAdapter by lazy {
        ItemAdapterFactory.itemAdapter(this) {
            data(scheduleViewModel.scheduleTypes)
            viewBinding { inflater, parent -> ScheduleTypeItemBinding.inflate(inflater, parent, false) }
            onBind { _, holder, type, _ ->
                holder.binding.apply {
                    icon.setImageResource(type.icon)
                    title.setText(type.title)
                }
            }
            onItemClick { _, holder, scheduleType, _ ->
                val intent = Intent(this@ScheduleActivity, ScheduleEditActivity::class.java).apply {
                    putExtra(
                        "schedule",
                        Schedule.fromTypeTpl(this@ScheduleActivity, scheduleType)
                    )
                }
                val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this@ScheduleActivity,
                    holder.binding.icon,
                    getString(R.string.schedule_transition_animate_name)
                )
                startActivityForResult(
                    intent,
                    REQUEST_CODE_SCHEDULE,
                    activityOptions.toBundle()
                )
            }
        }
    }

    private val typeList by lazy {
        // Inflated without a parent because the dialog becomes its container through setView.
        layoutInflater.inflate(R.layout.schedule_type_dialog, null) as RecyclerView
    }

    /**
     * The cancel button has no listener, so it only dismisses; the same dialog instance is reused
     * on every add click.
     */
    private val typeDialog by lazy {
        AlertDialog.Builder(this)
            .setView(typeList)
            .setTitle(R.string.schedule_title_choose_type)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun onAddClick(view: View) = scheduleViewModel.deleteSelectedSchedules()

    fun onTypeDialogClick(view: View) {
        typeDialog.show()
    }

    /**
     * Edit mode shows select-all and delete and hides add, and it hides the title and up arrow so
     * the bar holds only the delete menu.
     */
    fun onChooseModeChanged(editMode: Boolean) {
        invalidateOptionsMenu()
        binding.scheduleSelectAllWrap.isVisible = editMode
        binding.scheduleButtonAdd.isVisible = !editMode
        binding.scheduleButtonDelete.isVisible = editMode
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(!editMode)
            setDisplayHomeAsUpEnabled(!editMode)
            setDisplayShowHomeEnabled(!editMode)
        }
    }

    /**
     * Selection mode also hides the title and up controls and shows the calendar date header in
     * their place.
     */
    fun onSelectionModeChanged(selectionEnabled: Boolean) {
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(!selectionEnabled)
            setDisplayHomeAsUpEnabled(!selectionEnabled)
            setDisplayShowHomeEnabled(!selectionEnabled)
            setHomeButtonEnabled(!selectionEnabled)
        }
        binding.scheduleCalenderDate.isVisible = selectionEnabled
    }

    /**
     * One Calendar is reused for every date update; it is only touched from the LiveData observer.
     */
    private val calendar = Calendar.getInstance()

    fun onDateChanged(date: Date) {
        calendar.time = date
        // Zero-pads the day to two digits, for example day 5 shows as "05".
        binding.scheduleCalenderDay.text = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
        binding.scheduleCalenderYearMonth.text = monthFormat.format(date)
        binding.scheduleCalenderWeekday.text = weekdayFormat.format(date)
    }

    fun onSelectAllChanged(selected: Boolean?) {
        // Only an explicit false unchecks the box; null and true both show it checked.
        binding.scheduleSelectAll?.apply { isChecked = selected != false }
    }

    fun onSelectAllClick(view: View) {
        // Mirrors onSelectAllChanged: only false selects all editable schedules, while true or
        // null clears the selection, so a null state acts as checked.
        if (scheduleViewModel.allSelected.value == false) {
            scheduleViewModel.selectAllEditable()
        } else {
            scheduleViewModel.clearSelection()
        }
    }

    fun onCancelMenuClick(item: MenuItem, view: View) {
        onOptionsItemSelected(item)
    }

    /**
     * Listens only for ACTION_SCHEDULE_CHANGED and then calls refreshVersions on the schedule
     * database.
     */
    private inner class ScheduleChangedReceiver : BroadcastReceiver() {

        fun register() {
            val intentFilter = IntentFilter().apply {
                addAction(ACTION_SCHEDULE_CHANGED)
            }
            registerReceiver(this, intentFilter)
        }

        fun unregister() {
            unregisterReceiver(this)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            ScheduleDatabase.getDatabase(this@ScheduleActivity).refreshVersions()
        }

    }

    /**
     * Lazy and held in a field so register and unregister act on the same receiver instance.
     */
    private val scheduleReceiver by lazy {
        ScheduleChangedReceiver()
    }

}
