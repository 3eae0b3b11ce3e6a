/*
 * Shows one row per DialogTiming slot with the persona, appearance, theme and action pack assigned
 * to it, and lets the user change each of them. The row buttons open picker dialogs for that row's
 * slot. The theme swatch opens a list dialog filled by dutyViewModel.queryDutyList. The chosen
 * theme is written through AiboRepository on the view model's scope, and dutyViewModel is then
 * asked to refresh. In onViewCreated the fragment attaches itself to dutyViewModel as its DutyView
 * before it sets the adapter, and refresh() rebinds every row.
 */
package com.obvinor.feature.aibo.ui.duty

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.databinding.AiboDutyFragmentBinding
import com.obvinor.feature.aibo.databinding.AiboDutyItemBinding
import com.obvinor.feature.aibo.ui.actionpack.AiboActionPackDialogFragment
import com.obvinor.feature.aibo.ui.aibolist.AiboListDialogFragment
import com.obvinor.feature.aibo.ui.appearance.AiboAppearanceDialogFragment
import com.obvinor.feature.aibo.ui.appearance.AiboAppearanceViewModel
import com.obvinor.lib.megami.view.ItemAdapter
import com.obvinor.lib.megami.view.ViewBindingFragment
import catalog.PersonaCatalog
import image.appearanceImage
import image.personaImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Appearance
import model.Theme
import picker.ThemeAdapter
import repository.AiboRepository
import timing.DialogTiming
import views.setVisible

class AiboDutyFragment : ViewBindingFragment<AiboDutyFragmentBinding>(), AiboDutyViewModel.DutyView {

    /**
     * Activity-scoped, so this instance outlives the fragment's view, and persistDuty relies on
     * that for the write it launches.
     */
    private val dutyViewModel by activityViewModels<AiboDutyViewModel>()
    private val appearanceViewModel by activityViewModels<AiboAppearanceViewModel>()

    /**
     * One ThemeAdapter serves every theme picker dialog; showThemePicker replaces its items each
     * time a dialog opens.
     */
    private val dutyListener = ThemeAdapter()

    /**
     * Built on first access, which is in onViewCreated; the row list is read from
     * dutyViewModel.dutyItems at that moment.
     */
    private val dutyAdapter by lazy {
        ItemAdapter<DialogTiming, AiboDutyItemBinding>(this).apply {
            items(dutyViewModel.dutyItems)
            bindingInflater { inflater, parent -> AiboDutyItemBinding.inflate(inflater, parent, false) }
            onCreateHolder { vh ->
                vh.binding.personaButton.setOnClickListener {
                    // The row position indexes DialogTiming.values(), so dutyItems must keep enum
                    // order for the dialog to get the slot that was tapped.
                    AiboListDialogFragment(DialogTiming.values()[vh.adapterPosition])
                        .show(parentFragmentManager, "pick_persona")
                }
                vh.binding.appearanceButton.setOnClickListener {
                    AiboAppearanceDialogFragment(DialogTiming.values()[vh.adapterPosition])
                        .show(parentFragmentManager, "pick_appearance")
                }
                vh.binding.actionPackButton.setOnClickListener {
                    AiboActionPackDialogFragment(DialogTiming.values()[vh.adapterPosition])
                        .show(parentFragmentManager, "pick_action_pack")
                }

            }

            // Every bind asks applyDuty for the slot's four current assignments. A null value
            // hides its image or card and shows the matching tip; theme has no tip.
            onBind { _, vh, it, _ ->
                vh.binding.timeBegin.text = it.begin
                vh.binding.timeEnd.text = it.end
                vh.binding.timeLabel.text = when (it) {
                    DialogTiming.MORNING -> getString(R.string.aibo_label_duty_morning)
                    DialogTiming.AFTERNOON -> getString(R.string.aibo_label_duty_afternoon)
                    DialogTiming.EVENING -> getString(R.string.aibo_label_duty_evening)
                    DialogTiming.NIGHT -> getString(R.string.aibo_label_duty_night)
                }
                // The check mark is worked out at bind time, so it moves to a new slot only when
                // the rows are bound again.
                vh.binding.checked.isVisible = (it == DialogTiming.current())


                dutyViewModel.applyDuty(it) { persona, ap, theme, actionPack ->
                    vh.binding.persona.setVisible(persona != null)
                    vh.binding.appearance.setVisible(ap != null)
                    vh.binding.theme.setVisible(theme != null)
                    vh.binding.actionPack.setVisible(actionPack != null)
                    vh.binding.personaTip.setVisible(persona == null)
                    vh.binding.appearanceTip.setVisible(ap == null)
                    vh.binding.actionPackTip.setVisible(actionPack == null)
                    Glide.with(this@AiboDutyFragment).load(persona?.personaImage()).into(vh.binding.persona)
                    Glide.with(this@AiboDutyFragment).load(ap?.appearanceImage()).into(vh.binding.appearance)
                    // The pack name is split at its first "-". "Happy-Dance" shows name "Happy"
                    // and label "Dance". With no "-", both calls return the whole name.
                    vh.binding.actionPackName.text = actionPack?.name?.substringBefore("-")
                    vh.binding.actionPackLabel.text = actionPack?.name?.substringAfter("-")
                    vh.binding.theme.run {
                        // No theme, or a theme without a colour, leaves the card transparent.
                        setCardBackgroundColor(theme?.color?.toColorInt() ?: Color.TRANSPARENT)
                        // Here it is the slot being bound. With no appearance assigned,
                        // showThemePicker returns without opening anything.
                        setOnClickListener { v -> showThemePicker(ap, this@AiboDutyFragment, it, v) }
                    }
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): AiboDutyFragmentBinding = AiboDutyFragmentBinding.inflate(inflater, parent, false)

    private fun persistDuty(timing: DialogTiming, persona: String, theme: Theme) {
        // This runs on the view model's scope, so the write outlives this fragment.
        // The application context and the shared appearance model are taken before the launch,
        // so the reload does not need the fragment to still be attached.
        val appContext = requireContext().applicationContext
        val sharedAppearanceModel = appearanceViewModel
        dutyViewModel.viewModelScope.launch(Dispatchers.IO) {
            // The slot's record gets the theme's appearance and its machine name, stored together
            // with the persona.
            AiboRepository.updateDuty(timing, persona) {
                appearance = theme.appearance
                this.theme = theme.machineName
            }
            // The persona catalog and the shared appearance model are reloaded only when the
            // edited slot is the one in effect now.
            if (timing == DialogTiming.current()) {
                PersonaCatalog.reload(appContext)
                sharedAppearanceModel.reloadPersona(persona)
            }
            // Runs after the write and any reload have finished, so the rebound rows show the
            // stored values.
            dutyViewModel.requestRefresh()
        }
    }

    // Lets the user pick one of the themes available for the appearance and stores it for the given time slot
    private fun showThemePicker(ap: Appearance?, fragment: AiboDutyFragment, timing: DialogTiming, view: View) =
        ap?.let { ap ->
            fragment.dutyViewModel.queryDutyList(ap) { themes ->
                fragment.dutyListener.items = themes
                // The dialog is built inside the queryDutyList callback, so it lists the themes
                // just returned. A tap persists the theme at that index, and a null item does
                // nothing.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle("选择主题")
                    .setAdapter(fragment.dutyListener) { _, i ->
                        fragment.dutyListener.getItem(i)?.also { theme ->
                            fragment.persistDuty(timing, ap.persona, theme)
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the adapter is set, so refresh requests from dutyViewModel reach this
        // fragment.
        dutyViewModel.attachView(this)
        binding.aiboDutyList.apply {
            // Disable item animations
            itemAnimator?.run {
                removeDuration = 0
                addDuration = 0
                moveDuration = 0
                changeDuration = 0
                (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }
            adapter = dutyAdapter
        }
    }

    /**
     * Rebinds all rows, and each one queries applyDuty again. With the animator durations at zero,
     * rows redraw without a change animation.
     */
    override fun refresh() = dutyAdapter.notifyDataSetChanged()

}
