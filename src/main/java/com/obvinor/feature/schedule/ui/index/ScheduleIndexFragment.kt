/*
 * Shows the schedule list in a RecyclerView and passes each row action to the activity-scoped
 * ScheduleViewModel. Rows come from indexViewModel.schedules. The binder fills in the icon, fire
 * time, relative next fire time and enable switch, and it chooses the normal or edit layout from
 * editMode. A tap opens the editor, or toggles selection when edit mode is on, and a long press
 * turns edit mode on. The fragment registers itself as the view model's ScheduleView and rebinds
 * every row when editMode or allSelected changes, while onResume and onPause schedule and cancel a
 * delayed database refresh.
 */
package com.obvinor.feature.schedule.ui.index

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import calculator.ScheduleCalculator
import com.bumptech.glide.Glide
import com.obvinor.feature.schedule.R
import com.obvinor.feature.schedule.ScheduleEditActivity
import com.obvinor.feature.schedule.ScheduleViewModel
import com.obvinor.feature.schedule.databinding.ScheduleItemBinding
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.local.ScheduleDatabase
import formatting.RelativeTimeFormatter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.bumptech.glide.request.RequestOptions
import adapter.ItemAdapterFactory
import views.setupList

/**
 * Implements ScheduleView so the shared view model can read the list on screen through count and
 * schedules.
 */
class ScheduleIndexFragment : Fragment(), ScheduleViewModel.ScheduleView {
    /**
     * Scoped to this fragment and supplies the list data.
     */
    private val indexViewModel by viewModels<ScheduleIndexViewModel>()
    /**
     * Shared with the host activity, so edit mode and selection live outside this fragment.
     */
    private val scheduleViewModel by activityViewModels<ScheduleViewModel>()
    /**
     * Gives 24-hour hours and minutes, e.g. 7:05 PM becomes "19:05".
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Lazy, so it is built on first access in onViewCreated, after both view models can be
     * resolved.
     */
    private val adapter by lazy {
        ItemAdapterFactory.itemAdapter(this) {
            // One grayscale filter is built per adapter and shared by every disabled row.
            val saturation = ColorMatrix().apply { setSaturation(0f) }
            val filter = ColorMatrixColorFilter(saturation)

            items(indexViewModel.schedules)
            layout { inflater, parent ->
                ScheduleItemBinding.inflate(inflater, parent, false)
            }
            binder { adapter, holder, item, position ->
                if (item.image != null) {
                    Glide.with(this@ScheduleIndexFragment)
                        .load(item.image)
                        .apply(RequestOptions.bitmapTransform(CenterCrop()))
                        .into(holder.binding.scheduleItemIcon)
                } else {
                    holder.binding.scheduleItemIcon.setImageResource(item.iconRes)
                }
                // Both branches set alpha and colorFilter because holders are recycled, so a
                // disabled row's dimming would otherwise carry over to an enabled item.
                if (item.enabled) {
                    holder.binding.root.alpha = 1f
                    holder.binding.scheduleItemIcon.colorFilter = null
                } else {
                    holder.binding.root.alpha = 0.7f
                    holder.binding.scheduleItemIcon.colorFilter = filter
                }
                // One calendar is reused, first for the stored fire time and then for the computed
                // next fire time.
                val calendar = Calendar.getInstance()
                val currentTimeMillis = System.currentTimeMillis()
                calendar.timeInMillis = item.fireTime
                holder.binding.scheduleItemTime.text = timeFormat.format(calendar.time)
                holder.binding.scheduleItemDoc.text = item.doc
                holder.binding.scheduleItemRepeat.text = item.getRepeatName(holder.binding.root.context)
                // The old listener is cleared first, so setting isChecked on a recycled holder
                // cannot fire the previous item's listener and change its schedule.
                holder.binding.scheduleItemSwitchEnable.setOnCheckedChangeListener(null)
                holder.binding.scheduleItemSwitchEnable.isChecked = item.enabled

                // Snoozed items get a dedicated string resource, and all others get the
                // formatter's default wording, both relative to the time the row was bound.
                calendar.timeInMillis = ScheduleCalculator.nextFire.calculate(item)
                holder.binding.scheduleItemNextTime.text = when {
                    item.isSnoozed -> RelativeTimeFormatter.format(
                        context = holder.binding.root.context,
                        base = currentTimeMillis,
                        time = calendar.timeInMillis,
                        stringResId = R.string.schedule_task_will_snooze_fire
                    )
                    else -> RelativeTimeFormatter.format(
                        context = holder.binding.root.context,
                        base = currentTimeMillis,
                        time = calendar.timeInMillis
                    )
                }

                // When an operable repeating item is switched off, a dialog asks for choice 0 to
                // delete or choice 1 to disable, and any other pick changes nothing. Other items
                // are simply disabled.
                holder.binding.scheduleItemSwitchEnable.setOnCheckedChangeListener { _, isChecked ->
                    if (!isChecked) {
                        if (item.operable && item.repeat) {
                            AlertDialog.Builder(requireContext())
                                .setTitle("取消任务")
                                .setItems(R.array.schedule_cancel_strategy) { _, i ->
                                    when (i) {
                                        0 -> scheduleViewModel.deleteSchedule(item)
                                        1 -> scheduleViewModel.setScheduleEnabled(item, false)
                                        else -> return@setItems
                                    }
                                }
                                .setCancelable(true)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setOnDismissListener {
                                    // 关闭后重新刷出条目状态
                                    adapter.notifyItemChanged(position)
                                }
                                .show()
                        } else {
                            scheduleViewModel.setScheduleEnabled(item, false)
                        }
                    } else {
                        // Enabling only goes through when the item is currently disabled, so
                        // rebinding an enabled row never triggers a redundant update.
                        if (!item.enabled) {
                            scheduleViewModel.setScheduleEnabled(item, true)
                        }
                    }
                }
                // The checkbox uses INVISIBLE rather than GONE for non-editable items, so it still
                // takes up space and rows stay aligned.
                if (scheduleViewModel.editMode.value == true) {
                    holder.binding.scheduleItemCheck.visibility =
                        if (item.editable) View.VISIBLE else View.INVISIBLE
                    holder.binding.scheduleItemRepeat.visibility = View.GONE
                    holder.binding.scheduleItemSwitchEnable.visibility = View.GONE
                    holder.binding.scheduleItemNextTime.visibility = View.GONE
                } else {
                    holder.binding.scheduleItemCheck.visibility = View.GONE
                    holder.binding.scheduleItemRepeat.visibility = View.VISIBLE
                    holder.binding.scheduleItemSwitchEnable.visibility = View.VISIBLE
                    holder.binding.scheduleItemNextTime.visibility = View.VISIBLE
                }
                // The checked state is recomputed from selectedSchedules by id on every bind, so a
                // full rebind after allSelected changes refreshes all checkboxes.
                holder.binding.scheduleItemCheck.isEnabled = item.editable
                holder.binding.scheduleItemCheck.isChecked =
                    scheduleViewModel.selectedSchedules.any { it.id == item.id }
            }
            // Taps on non-editable items do nothing.
            onClick { _, holder, item, _ ->
                if (item.editable) {
                    if (scheduleViewModel.editMode.value == true) {
                        if (scheduleViewModel.selectedSchedules.any { it.id == item.id }) {
                            scheduleViewModel.deselectSchedule(item)
                        } else {
                            scheduleViewModel.selectSchedule(item)
                        }
                    } else {
                        // The icon is the shared element, matched to the editor by the named
                        // transition string, and the schedule travels in the "schedule" extra.
                        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            requireActivity(),
                            holder.binding.scheduleItemIcon,
                            getString(R.string.schedule_transition_animate_name)
                        )
                        startActivityForResult(
                            Intent(requireContext(), ScheduleEditActivity::class.java).apply {
                                putExtra("schedule", item)
                            },
                            30001,
                            activityOptions.toBundle()
                        )
                    }
                }
            }
            // A long press always turns edit mode on, even on a non-editable row, but it only
            // selects the row if it is editable. Returning true consumes the event.
            onLongClick { _, _, item, _ ->
                if (item.editable) {
                    scheduleViewModel.selectOnly(item)
                }
                scheduleViewModel.editMode.value = true
                true
            }

            // Item ids come from the schedule id, and a null id becomes 0.
            id { it.id?.toLong() ?: 0 }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    /**
     * Calls requireContext, so it must only run while the fragment is attached, which is why
     * onPause removes it.
     */
    private val refreshTask = Runnable {
        ScheduleDatabase.getDatabase(requireContext()).refreshVersions()
    }

    /**
     * Returns 0 before the LiveData has a value, and schedules likewise returns an empty list.
     */
    override val count: Int get() = indexViewModel.schedules.value?.size ?: 0

    override val schedules: List<Schedule>
        get() = indexViewModel.schedules.value ?: emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the system calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.schedule_index_fragment, container, false)
    }

    override fun onPause() {
        handler.removeCallbacks(refreshTask)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The index menu is only added outside edit mode.
        if (scheduleViewModel.editMode.value != true) {
            activity?.menuInflater?.inflate(R.menu.schedule_index_menu, menu)
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing the callback before posting keeps at most one refresh pending, which then runs
        // 500 ms after the latest resume.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, 500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion fails at once if the layout has no schedule_list.
        val scheduleList = view.findViewById<RecyclerView>(R.id.schedule_list)!!
        scheduleList.adapter = adapter
        scheduleList.setupList()

        scheduleViewModel.attachView(this)
        // Both observers follow viewLifecycleOwner and rebind every row, because each row's
        // visibility and check state depends on these values.
        scheduleViewModel.editMode.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        scheduleViewModel.allSelected.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
    }
}
