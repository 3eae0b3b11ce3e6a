/*
 * Packs three captured values and an integer selector into one zero-argument lambda, so many
 * unrelated UI callbacks share a single class. Each call switches on type_, casts item, active and
 * channel to the types that branch expects, and then updates Compose state, calls a view model,
 * navigates or launches a coroutine. The secondary constructors only reorder their arguments into
 * the primary (item, active, channel, type_) order, so which slot a value lands in depends on the
 * constructor used. Most branches return Unit; branches 6, 10, 18 and 26 return their own value.
 */
package app.home.ui

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.actions.CameraSceneController
import app.bangumi.StringFormatter
import app.character.download.DownloadState
import app.character.store.TorneRio
import app.chat.ChatCallbacks
import app.duty.CharacterLoader
import app.network.ConnectedType
import app.network.activeNetworkType
import app.note.Note
import app.note.ui.NoteEditViewModel
import app.paging.ClothesPager
import app.route.AppWidgetIndexRoute
import app.route.BangumiHomeRoute
import app.route.SubspeciesGuideRoute
import app.route.ToolsDescRoute
import app.route.WallpaperIndexRoute
import app.runner.VideoPlayer
import app.schedule.ui.ScheduleEditState
import app.showcase.ActionCoroutine
import app.showcase.ShowcaseItem
import app.showcase.ShowcaseUi
import app.skill.ui.SkillScreens
import app.stage.conditions.MultiActionLambda
import app.theme.components.CheckBoxState
import app.ui.ContentSyncRepository
import com.obvinor.app.feature.character.ui.common.DownloadViewModel
import com.obvinor.app.feature.character.ui.duty.DutyViewModel
import com.obvinor.app.feature.character.ui.exchange.ExchangeViewModel
import com.obvinor.app.feature.character.ui.plan.TorneRioViewModel
import com.obvinor.app.feature.lanrilia.ui.accompany.pomodoro.PomodoroViewModel
import com.obvinor.app.feature.lanrilia.ui.schedule.ScheduleViewModel
import com.obvinor.app.feature.home.ui.HomeViewModel
import com.obvinor.app.feature.model.ui.AgentAiViewModel
import com.obvinor.app.feature.model.ui.showcase.ShowcaseViewModel
import com.obvinor.app.lib.bundle.Theme
import com.obvinor.app.lib.module.openEntity
import com.obvinor.app.lib.stage.client.plugin.external.DispatchLambda
import com.obvinor.app.lib.stage.client.plugin.external.ExternalView
import com.obvinor.app.lib.stage.client.plugin.external.SwitchLambda
import com.obvinor.mimikkoui.R
import cn.com.cyvera.baselib.database.ExecutionRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import material.GetMaterialReply
import planview.handleClothesAction
import planview.readFloat
import scalar.ExchangeRelationReply
import ui.bottom.setBooleanValue
import utils.LoadState
import duty.ui.AccompanyJob

/** 按 type_ 分派的界面回调 */
class MessageSender(
    val item: Any?,
    val active: Any?,
    val channel: Any?,
    val type_: Int
) : () -> Any? {

    /**
     * The MutableState comes first here but is stored as channel; item and active keep their
     * roles.
     */
    constructor(channel: MutableState<*>, item: Any?, active: Any?, type_: Int) :
            this(item, active, channel as Any?, type_)

    /**
     * The second argument becomes channel and the third becomes active, the reverse of their
     * parameter order.
     */
    constructor(item: Any?, channel: MutableState<*>, active: MutableState<*>, type_: Int) :
            this(item, active as Any?, channel as Any?, type_)

    /**
     * Stores the function as active and moves channel from last position into the third slot.
     */
    constructor(item: Any?, active: Function1<*, *>, type_: Int, channel: Any?) :
            this(item, active as Any?, channel, type_)

    /**
     * A captured value of the wrong type for its branch throws ClassCastException only when the
     * lambda runs, not when it is built.
     */
    override operator fun invoke(): Any? {
        when (type_) {
            0 -> {
                val setCode = item as String
                val category = active as (String) -> Unit
                val setCurrentCode = channel as MutableState<String>
                // Toggles the selection: if setCode is already current it clears to an empty
                // string, otherwise it becomes current. Example: current "A" with setCode "A"
                // gives "", while setCode "B" gives "B". The category callback receives setCode in
                // both cases.
                setCurrentCode.value = if (setCurrentCode.value == setCode) "" else setCode
                category(setCode)
            }

            1 -> {
                val loginViewModel = item as HomeViewModel
                val activity = active as androidx.fragment.app.o0_2
                val isValid = channel as MutableState<Boolean>
                // The flag is cleared before the activity is handed to the view model.
                isValid.value = false
                loginViewModel.pushPackageInfo(activity)
            }

            2 -> {
                val itemInfo = item as CharacterInfoParser
                val button = active as androidx.navigation.f0_2?
                val onBroadcast2 = channel as () -> Unit

                // Maps a fixed set of keys to navigation routes. An unknown key, or a null
                // controller, opens nothing, yet onBroadcast2 still runs afterward.
                when (itemInfo.key) {
                    "style_guide" -> {
                        button?.let { it.openEntity(SubspeciesGuideRoute) }
                    }

                    "anime" -> {
                        button?.let { it.openEntity(BangumiHomeRoute) }
                    }

                    "tools" -> {
                        button?.let { it.openEntity(ToolsDescRoute) }
                    }

                    "wallpaper" -> {
                        button?.let { it.openEntity(WallpaperIndexRoute) }
                    }

                    "tools_center" -> {
                        button?.let { it.openEntity(AppWidgetIndexRoute) }
                    }
                }
                onBroadcast2.invoke()
            }

            3 -> {
                val viewModel = item as AgentAiViewModel
                val record = active as ExecutionRecord
                val deleteDialogVisible = channel as MutableState<Boolean>
                // The dialog flag goes to the task inside a StateCallback built with selector 15.
                viewModel.runExecutionTask(record, StateCallback(15, deleteDialogVisible), false)
            }

            4 -> {
                val viewListOfImg = item as SnapshotStateList<Any?>
                val refreshState = channel as MutableState<Boolean>
                val saveItem = active as MutableState<Any?>
                // The refresh flag is raised first, then the saved item is cleared and the image
                // list is emptied.
                refreshState.setBooleanValue(true)
                saveItem.value = null
                viewListOfImg.clear()
            }

            5 -> {
                val viewModel = item as AgentAiViewModel
                val addState = channel as MutableState<Any?>
                val saveItem = active as MutableState<Any?>
                // Neither state is changed here directly. Both go into a HomeStateResetAction with
                // selector 2, which stopTask receives.
                viewModel.stopTask(HomeStateResetAction(2, addState, saveItem))
            }

            6 -> {
                val homeRepository = item as ContentSyncRepository
                val loadingCharacter = active as MutableState<Boolean>
                val notInitialization = channel as MutableState<Boolean>
                // Returns false while either flag is set, so no further loading is requested
                // during initialization or while a character is loading.
                if (notInitialization.value || loadingCharacter.value) {
                    return false
                }
                val homeUi = homeRepository.pageInfo()
                // An empty page has no last item and yields false. Example: totalCount 20 puts the
                // threshold at 15, so a last index of 15 or more returns true and 14 returns
                // false.
                val lastItem = homeUi.items.lastOrNull()
                // 距离末尾不足 5 项时需要加载更多
                return lastItem != null && lastItem.index >= homeUi.totalCount - 5
            }

            7 -> {
                val context = item as Context
                val loginViewModel = active as ChatCallbacks
                val onBroadcast = channel as () -> Unit

                // 隐藏键盘
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // A non-Activity context has no focused view to query, so the keyboard step is
                // skipped, but release and the broadcast still run.
                val activity = context as? Activity
                activity?.currentFocus?.let {
                    imm.hideSoftInputFromWindow(
                        it.windowToken,
                        0
                    )
                }
                // The callbacks are released before onBroadcast runs.
                loginViewModel.release()
                onBroadcast.invoke()
            }

            8 -> {
                val onInit = item as (List<Any?>, Theme) -> Unit

                val state = active as List<Any?>
                val theme = channel as Theme

                onInit.invoke(state, theme)
            }

            9 -> {
                val context = item as Context
                val viewModel = active as DownloadViewModel
                val openDialog = channel as MutableState<Boolean>

                // 检查网络状态
                when (context.activeNetworkType) {
                    // Mobile data does not start the download; it only opens the confirmation
                    // dialog.
                    ConnectedType.MOBILE -> {
                        openDialog.value = true
                    }

                    ConnectedType.NONE -> {
                        // With no connection only a tip string is shown, and nothing is
                        // downloaded.
                        StringFormatter.show(context, R.string.character_no_net_tips, context, 0)
                    }

                    else -> {
                        // Any other connection type starts the batch download at once.
                        viewModel.startBatchDownLoad()
                    }
                }
            }

            10 -> {
                val onReadyCallback = item as () -> Unit
                val onErrorCallback = active as () -> Unit
                val state = channel as MutableState<DownloadState>

                // Only SUCCEED and FAILED trigger a callback, and every other state does nothing.
                // The branch returns true whatever the state.
                when (state.value) {
                    DownloadState.SUCCEED -> {
                        onReadyCallback.invoke()
                    }

                    DownloadState.FAILED -> {
                        onErrorCallback.invoke()
                    }
                }
                return true
            }

            11 -> {
                val clothesResult = channel as MutableState<ExchangeRelationReply?>
                val exchangeViewModel = item as PomodoroViewModel
                val clothesList = active as ClothesPager

                // A null reply skips the exchange. Otherwise the clothes pager is wrapped in a
                // MultiActionLambda with selector 14 and passed with the reply.
                clothesResult.value?.let { result ->
                    exchangeViewModel.exchange(result, MultiActionLambda(clothesList, 14))
                }
            }

            12 -> {
                val onCompleted = active as (Any?) -> Unit
                val onNext = item as () -> Unit
                val result = channel as androidx.compose.runtime.l1_2

                // onCompleted receives the value read from channel, and onNext runs only after it
                // returns.
                onCompleted.invoke((result as androidx.compose.runtime.j3_2).j())
                onNext.invoke()
            }

            13 -> {
                val loginViewModel = item as AgentAiViewModel
                val activity = active as androidx.fragment.app.o0_2
                val isValid = channel as MutableState<Boolean>
                // Same steps as branch 1, but with an AgentAiViewModel as the receiver.
                isValid.value = false
                loginViewModel.pushPackageInfo(activity)
            }

            14 -> {
                val viewModel = item as ExchangeViewModel
                val viewListOfImg = active as SnapshotStateList<Any?>
                val onSuccess = channel as () -> Unit
                // Save runs before reset, and onSuccess fires only after both have returned.
                viewModel.save(viewListOfImg)
                viewModel.reset()
                onSuccess.invoke()
            }

            15 -> {
                val viewModel = item as ShowcaseViewModel
                val agentAiViewModel = active as AgentAiViewModel
                val context = channel as Context
                // The save callback captures both view models and the context, with selector 18.
                viewModel.saveAgent(SwitchLambda(agentAiViewModel,viewModel,context,18))
            }
            16 -> {
                val state = channel as MutableState<ShowcaseItem?>
                val viewListOfImg = item as com.obvinor.app.feature.model.ui.showcase.DownloadViewModel
                val deleteItem = active as MutableState<Any?>

                val navController = ShowcaseUi.navControllerLocal
                // With no selected item nothing is deleted. Otherwise the deletion gets a
                // HomeStateResetAction with selector 7 that holds both states.
                state.value?.let { item ->
                    viewListOfImg.deleteAgentInfo(item, HomeStateResetAction(7, state, deleteItem))
                }
            }

            17 -> {
                val state = channel as MutableState<Pair<*, *>?>
                val detailsViewModel = item as ShowcaseViewModel
                val deleteItem = active as MutableState<String?>

                val navController = ShowcaseUi.navControllerLocal
                state.value?.let { pair ->
                    detailsViewModel.useAgent(pair.second as ShowcaseItem)
                }
                // Records the chosen item's code, or null when no pair was pending, and then
                // clears the pair so the same selection is not applied twice.
                deleteItem.value = (state.value?.second as ShowcaseItem?)?.code
                state.value = null
            }
            18 -> {
                val videoInfoOverlay = item as VideoPlayer
                val containerState = active as CameraSceneController
                val showProgress = channel as ExternalView
                // Registers a DispatchLambda with selector 29 on the player's ready callbacks and
                // returns the result of add as this branch's value.
                return videoInfoOverlay.readyCallbacks.add(DispatchLambda(29,containerState,showProgress), true)
            }
            19 -> {
                val quantity = item as SnapshotStateList<Any?>
                val wishList = active as SnapshotStateList<Any?>
                val wishCategory = channel as MutableState<Boolean>

                val navController = SkillScreens.navControllerLocal
                // Empties both lists and turns the flag off, in that order.
                quantity.clear()
                wishList.clear()
                wishCategory.value = false
            }
            20->{
                val context=item as Context
                val tempDecPoints=channel as MutableState<Float>
                val decPoints=active as MutableState<Float>

                // Steps the offset down by 0.1, with a floor of -1. Example: 0.3 becomes about
                // 0.2, while -0.95 would give -1.05 and is clamped to -1.
                val result = tempDecPoints.readFloat() - 0.1f
                decPoints.value = if (result < -1f) -1f else result // 小于 -1 时取 -1
                // The clamped value is written back to the temporary state, so the next press
                // starts from it, and the toast shows that same value.
                tempDecPoints.value = decPoints.value
                val stringResources = context.getString(R.string.character_env_left_offset_format,tempDecPoints.value.toString())
                Toast.makeText(context,stringResources, Toast.LENGTH_LONG).show()
            }
            21->{
                val temporaryList=item as State<List<TorneRio>>
                val isSavePlan=channel as SnapshotStateList<Any?>
                val list=active as (List<TorneRio>) -> Unit

                // Keeps only the plans whose id is in the selection list, in the original list
                // order; the index parameter is ignored.
                val selectedPlans = temporaryList.value.filterIndexed { _, plan -> isSavePlan.contains(plan.id) }
                selectedPlans.size

                selectedPlans.forEach{
                    it.toString()
                }

                // The callback receives the filtered list, which may be empty when nothing is
                // selected.
                list.invoke(selectedPlans)
            }
            22->{
                val torneRioViewModel=item as TorneRioViewModel
                val isPlanEnabled=active as SnapshotStateList<Any?>
                val isAllSelect=channel as MutableState<*>

                // Launches in the view model's scope with a CharacterLoader body built with
                // selector 2, which gets the selection list and the select-all state; its third
                // argument is null.
                torneRioViewModel.viewModelScope.launch(block = CharacterLoader(isPlanEnabled, isAllSelect, null, 2))
            }
            23->{
                val item=item as TorneRio
                val currentPlan=channel as MutableState<TorneRio?>
                val openComposeDialog=active as MutableState<Boolean>
                // The plan is stored before the dialog opens, so the dialog already sees it when
                // it opens.
                currentPlan.value=item
                openComposeDialog.value=true
            }
            24->{
                val loginViewModel=item as ChatCallbacks
                val onError=active as (String) -> Unit
                val state=channel as MutableState<String>

                // A blank string (empty or whitespace only) does nothing. Otherwise the callbacks
                // are released first and the text is then passed to onError.
                if (!state.value.isBlank()) {
                    loginViewModel.release()
                    onError.invoke(state.value)
                }
            }
            25->{
                val clothesId=channel as MutableState<Pair<*, *>?>
                val exchangeViewModel=item as MutableState<*>
                val clothesList=active as DutyViewModel

                // A null pair skips the action. Otherwise the first value must be a
                // GetMaterialReply and the second a LoadState, or the casts throw; selector 16
                // goes to handleClothesAction.
                clothesId.value?.let { pair ->
                    handleClothesAction(16,exchangeViewModel,clothesList,pair.first as GetMaterialReply,pair.second as LoadState)
                }
            }
            26->{
                val noteList=item as NoteEditViewModel
                val selectedNoteList=active as State<List<Note>>
                val isSelect=channel as CheckBoxState

                // The checked map is read again for each note, and a note is kept only if its id
                // maps to true. Example: a map of {a: true, b: false} with notes a, b and c keeps
                // only a.
                val selectedNotes = selectedNoteList.value.filter { note ->
                    val checkedMap=isSelect.state.current().checkedMap
                    checkedMap.filter { it.value }.map { it.key }.contains(note.id)
                }.toTypedArray()

                // The selected notes go to an ActionCoroutine with selector 10, launched on
                // Dispatchers.IO. The branch returns true without waiting for that work.
                noteList.viewModelScope.launch(Dispatchers.IO, block = ActionCoroutine(noteList, selectedNotes, null, 10))
                return true
            }
            27 -> {
                val navigateUp = item as (() -> Unit)?
                val navController: androidx.navigation.q_2 = active as androidx.navigation.f0_2
                val context = channel as Context

                when {
                    navigateUp != null -> navigateUp.invoke()  // 如果提供了 navigateUp，优先使用
                    navController.m() != null -> {
                        navController.t()
                    }
                    else -> {
                        // 如果没有上级导航堆栈，则结束当前 Activity
                        (context as? Activity)?.finish()
                    }
                }
            }
            28 -> {
                val state = item as ScheduleEditState
                val viewModel = active as ScheduleViewModel
                val context = channel as androidx.activity.q_2

                // Launches only when the state is not enabled; the activity from channel is passed
                // into an AccompanyJob with selector 25.
                if (!state.isEnabled()){
                    viewModel.viewModelScope.launch(block = AccompanyJob(state, context, null, 25))
                }
            }
            else -> {
                // Every type_ without its own branch lands here, including negative values and
                // anything above 28. It launches a CharacterLoader with selector 3.
                val loginViewModel = item as ScheduleViewModel
                val addState = active as SnapshotStateList<Any?>
                val successCallback = channel as MutableState<*>
                loginViewModel.viewModelScope.launch(block = CharacterLoader(
                        addState, successCallback, null, 3
                    ))
            }
        }
        // Branches that do not return early fall through to this Unit result.
        return Unit
    }
}
