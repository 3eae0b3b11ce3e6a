/*
 * Shows a dialog listing action records, with a close button, in a custom dialog style. The
 * adapter observes the view model's records LiveData and binds each record's doc text, formatted
 * time and description into a row. The adapter is built lazily and first touched in onResume,
 * after the view exists. Each resume also stretches the container to the display's full real
 * width.
 */
package com.obvinor.feature.aibo.ui.record

import adapters.itemAdapter
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboActionRecordFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboActionRecordItemBinding
import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.lib.megami.view.ViewBindingDialogFragment
import model.ActionRecord
import java.util.GregorianCalendar

class AiboActionRecordFragment : ViewBindingDialogFragment<AiboActionRecordFragmentBinding>() {

  private val viewModel: AiboActionRecordViewModel by viewModels()

  /**
   * Lazy because viewLifecycleOwner can only be read once the view exists, and the first access
   * happens in onResume.
   */
  private val adapter: ItemAdapter<ActionRecord, AiboActionRecordItemBinding> by lazy {
    itemAdapter(viewLifecycleOwner) {
      // One Calendar is shared by all rows; each bind overwrites its time before formatting, so no
      // row keeps a stale value.
      val calendar = GregorianCalendar.getInstance()
      items(viewModel.records())
      bindingInflater(ItemBindingInflater)
      onBind { _, holder, item, _ ->
        calendar.timeInMillis = item.time
        holder.binding.title?.text = item.doc
        holder.binding.time?.text = viewModel.formatTime(calendar)
        holder.binding.description?.text = viewModel.describeRecord(item)
      }
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    savedInstanceState: Bundle?
  ): AiboActionRecordFragmentBinding {
    return AiboActionRecordFragmentBinding.inflate(inflater, parent, false)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // 使用自定义样式
    return Dialog(requireContext(), R.style.AiboActionDialog)
  }

  override fun onResume() {
    super.onResume()

    val size = Point()
    // Real size includes system bar areas, so the container spans the whole physical width; it is
    // recomputed on every resume.
    requireActivity().windowManager.defaultDisplay.getRealSize(size)
    binding.container?.let {
      val layoutParams = it.layoutParams
      layoutParams.width = size.x
      it.layoutParams = layoutParams
    }

    // Lazy yields the same adapter instance each time, so reassigning it on resume does not create
    // a new adapter.
    binding.list?.let { it.adapter = adapter }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.close.setOnClickListener { dismiss() }
  }

  /**
   * Matches the inflater function type that bindingInflater takes; attachToParent is false so the
   * list can attach the row itself.
   */
  private object ItemBindingInflater :
    (LayoutInflater, ViewGroup?) -> AiboActionRecordItemBinding {
    override fun invoke(
      inflater: LayoutInflater,
      group: ViewGroup?
    ): AiboActionRecordItemBinding {
      return AiboActionRecordItemBinding.inflate(inflater, group, false)
    }
  }

}
