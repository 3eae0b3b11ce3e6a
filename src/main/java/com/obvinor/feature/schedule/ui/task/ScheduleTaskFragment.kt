/*
 * Shows the schedules due on one date, which is passed in as epoch milliseconds through the
 * fragment arguments. newInstance stores the date, and onCreate hands the fragment to the view
 * model, which reads the date back. The adapter is then built in onViewCreated from the view
 * model's filtered LiveData, so the date is already in place when the list binds. Each resume
 * schedules a delayed refreshVersions call on the schedule database, and onPause cancels it.
 */
package com.obvinor.feature.schedule.ui.task

import adapter.ItemAdapterFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvinor.feature.schedule.R
import com.obvinor.feature.schedule.databinding.ScheduleTaskItemBinding
import com.obvinor.feature.schedule.repo.entity.Schedule
import com.obvinor.feature.schedule.repo.local.ScheduleDatabase
import com.bumptech.glide.request.RequestOptions
import formatting.RelativeTimeFormatter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import views.setupList
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Fragment's own getArguments already satisfies HasArguments, so the fragment can be passed
 * straight to applyArguments.
 */
class ScheduleTaskFragment : Fragment(),
    ScheduleTaskViewModel.HasArguments {

    companion object {
        const val DATE_ARG = "date"

        fun newInstance(date: Long): ScheduleTaskFragment {
            val bundle = Bundle()
            bundle.putLong(DATE_ARG, date)
            return ScheduleTaskFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Passes false for attach, leaving it to the RecyclerView to add each row to its parent.
     */
    private object ItemInflater : (
        LayoutInflater, ViewGroup?
    ) -> ScheduleTaskItemBinding {
        override fun invoke(
            layoutInflater: LayoutInflater, container: ViewGroup?
        ): ScheduleTaskItemBinding = ScheduleTaskItemBinding.inflate(
            layoutInflater, container, false
        )
    }

    private val viewModel: ScheduleTaskViewModel by viewModels()

    /**
     * Formats the hour and minute of the fire time on a 24-hour clock, so a quarter past two in
     * the afternoon shows as 14:15.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat(
        "HH:mm", Locale.getDefault()
    )

    /**
     * First read in onViewCreated, which runs after onCreate has applied the date, so
     * todaySchedules filters for the requested day.
     */
    private val adapter by lazy {
        ItemAdapterFactory.itemAdapter<Schedule, ScheduleTaskItemBinding>(this) {
            items(viewModel.todaySchedules)

            layout(
                ItemInflater
            )

            binder { _, holder, item, _ ->
                if (item.image != null) {
                    Glide.with(this@ScheduleTaskFragment)
                        .load(item.image)
                        .apply(RequestOptions.bitmapTransform(CenterCrop()))
                        .into(holder.binding.itemIcon)
                } else {
                    holder.binding.itemIcon.setImageResource(item.iconRes)
                }

                // Read once per bind, so the relative text reflects the moment the row was bound
                // and does not update until it is bound again.
                val currentTime = System.currentTimeMillis()
                holder.binding.itemTime.text = timeFormat.format(item.fireTime)
                holder.binding.itemDoc.text = item.doc
                holder.binding.itemRepeat.text = item.getRepeatName(
                    holder.binding.root.context
                )
                // Snoozed schedules use a separate string resource to format the same relative
                // ring time.
                holder.binding.itemNextTime.text = when (item.isSnoozed) {
                    true -> RelativeTimeFormatter.format(
                        holder.binding.root.context, currentTime, item.ringTime,
                        stringResId = R.string.schedule_task_will_snooze_fire
                    )
                    else -> RelativeTimeFormatter.format(
                        holder.binding.root.context, currentTime, item.ringTime
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.applyArguments(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.schedule_task_fragment, container, false
    )

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment.
     */
    private val handler = Handler()

    /**
     * requireContext throws if this runs while the fragment is detached, so it must not outlive
     * the resumed state.
     */
    private val refreshRunnable = Runnable {
        ScheduleDatabase.getDatabase(requireContext()).refreshVersions()
    }

    override fun onPause() {
        handler.removeCallbacks(refreshRunnable)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Removing the pending run first stops repeated resumes from stacking refreshes, so
        // exactly one refresh fires 500 ms after the latest resume.
        handler.removeCallbacks(refreshRunnable)
        handler.postDelayed(refreshRunnable, 500L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! fails immediately if the inflated layout lacks schedule_task_list.
        with(view.findViewById<RecyclerView>(R.id.schedule_task_list)!!) {
            adapter = this@ScheduleTaskFragment.adapter
            setupList()
        }
    }
}
