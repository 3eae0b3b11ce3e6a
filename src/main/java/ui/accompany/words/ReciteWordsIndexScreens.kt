/*
 * Builds a word-book selection screen in Compose: a top-level screen, a tab row, a pager whose
 * page count follows the same tab list, a per-category paged book list and a shared confirm
 * dialog. ReciteWordsIndexScreen holds a pager state and a radio state, both starting at 0, and
 * runs two LaunchedEffects that each receive both states, one restarted on every selected-index
 * change and one on every page change. ContentView and WordListView each keep a remembered
 * nullable selection; a non-null selection makes WordsDialog visible, and its confirm and dismiss
 * callbacks act on that same state. All five functions open a restart group, compute a changed
 * mask to decide whether they may skip, and register an updateScope lambda so the runtime can
 * recompose them alone.
 */
package ui.accompany.words

import android.content.Context
import androidx.compose.foundation.l_2
import androidx.compose.foundation.r_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.y_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.d_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.r0_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.paging.d0_2

import com.obvinor.app.lib.module.FlipView
import com.obvinor.app.lib.stage.utils.DispatchAction
import app.theme.components.DialogKt
import app.theme.components.LoadingKt
import com.obvinor.app.lib.theme.components.ObvinorPagerState
import com.obvinor.app.lib.theme.components.ObvinorRadioState
import app.theme.components.PagerKt
import app.theme.components.RadioKt
import com.obvinor.mimikkoui.R
import com.soywiz.korev.v_2

import app.home.ui.ComposeActionLambda
import duty.ui.DutyContentSwitch
import app.home.ui.ScreenDispatcher

import app.lanrilia.accompany.AccompanyViewModelHelper

import duty.ui.DutyScheduleListLambda
import duty.ui.NavigationAction
import duty.ui.PullRefreshContentLambda

import app.pomodoro.ui.PomodoroViewKt
import app.pomodoro.ui.StateSetterAction

import app.ui.widgets.TextKt

import app.action.MiscUtils
import app.detection.ComposeHelpers
import app.ui.LazyListComposables
import app.paging.PagingCollector
import app.support.FontSizes
import app.words.db.ReciteWordsBook
import app.words.model.WordBook
import app.words.model.WordCategory
import app.compose.common.BackHandlerKt
import app.lanrilia.util.AccessibilityChecker
import app.resources.StringResources
import app.lambdas.ComposableLambdas
import app.text.TextConcat
import app.refresh.PagingListenerHolder
import app.pullrefresh.PullRefreshHolders

import app.achievement.AchievementCoroutine
import app.achievement.DateStateUpdater

import kotlinx.coroutines.CoroutineScope

/**
 * arg0 is the caller's changed mask; with no parameters, only a zero mask plus a skipping composer
 * lets the whole screen body be skipped.
 */
fun ReciteWordsIndexScreen(ok: Composer, arg0: Int) {
    val ok2 = ok.startRestartGroup(-954058876)
    if (arg0 == 0 && ok2.skipping) {
        ok2.skipToGroupEnd()
    }
    else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-954058876, arg0, -1, "com.obvinor.app.feature.lanrilia.ui.accompany.words.ReciteWordsIndexScreen (ReciteWordsIndexView.kt:73)")
        }
        // The nav controller is shared by the system back handler and the on-screen back arrow, so
        // both callbacks are keyed on this instance.
        val key = FlipView.rememberObvinorNavController(ok2, 0)
        ok2.startReplaceableGroup(1684100488)
        // The back callback is rebuilt only when the nav controller instance changes or on first
        // composition; otherwise the remembered lambda is reused.
        val key2 = ok2.changedInstance(key)
        var key3 = ok2.rememberedValue()
        if (key2 || key3 == Composer.Empty) {
            key3 = NavigationAction(9, key)
            ok2.updateRememberedValue(key3)
        }
        val key4 = key3 as Function0<Unit>
        ok2.endReplaceableGroup()
        // Enabled is the literal true, so system back is intercepted for as long as this screen is
        // composed and always runs key4.
        BackHandlerKt.BackHandler(true, key4, ok2, 6, 0)
        // Pager and radio state both start at index 0, so the first tab and the first page agree
        // before either effect has run.
        val key5 = PagerKt.rememberObvinorPagerState(0, ok2, 0, 1)
        val key6 = RadioKt.rememberObvinorRadioState(0, ok2, 6, 0)
        ok2.startReplaceableGroup(1684105021)
        var key7 = ok2.rememberedValue()
        // Remembered only on Composer.Empty, not keyed on key6, so this slot keeps the first
        // selectedIndex state object for its whole life.
        if (key7 == Composer.Empty) {
            key7 = key6.selectedIndex
            ok2.updateRememberedValue(key7)
        }
        val key8 = key7 as MutableState<*>
        ok2.endReplaceableGroup()
        // Reading the value here subscribes this scope to the selection, so a tab change
        // recomposes the screen and hands the new index to the first effect as its key.
        val value = key8.value as Number
        val value2 = value.toInt()
        ok2.startReplaceableGroup(1684107497)
        val key9 = ok2.changedInstance(key5)
        var key10 = ok2.rememberedValue()
        if (key9 || key10 == Composer.Empty) {
            // Rebuilt only when the pager state instance changes; it receives both the pager state
            // and the selection state.
            key10 = AchievementCoroutine(key5, key8, null, 3)
            ok2.updateRememberedValue(key10)
        }
        val key11 = key10 as suspend CoroutineScope.() -> Unit
        ok2.endReplaceableGroup()
        // Keyed on the selected index: moving from tab 0 to tab 2 changes the key from 0 to 2,
        // which cancels the running coroutine and launches key11 again.
        EffectsKt.LaunchedEffect(value2, key11, ok2, 0)
        // Reading currentPage subscribes this scope to paging, so each page change recomposes and
        // re-keys the second effect.
        val value3 = key5.currentPage
        ok2.startReplaceableGroup(1684115585)
        val key12 = ok2.changedInstance(key5)
        var key13 = ok2.rememberedValue()
        if (key12 || key13 == Composer.Empty) {
            key13 = DateStateUpdater(key5, key8, null, 3)
            ok2.updateRememberedValue(key13)
        }
        val key14 = key13 as suspend CoroutineScope.() -> Unit
        ok2.endReplaceableGroup()
        // Keyed on the current page: a swipe from page 1 to page 2 cancels the previous coroutine
        // and starts key14 anew with both states.
        EffectsKt.LaunchedEffect(value3, key14, ok2, 0)
        val key15 = Modifier.Companion
        // The outer node fills the whole screen before the background is applied.
        val key16 = l_2.c(SizeKt.d(key15, 1.0f), r0_2.e(4294965486L), r0_2.a)
        ok2.startReplaceableGroup(733328855)
        val key17 = Alignment.Companion
        val key18 = MiscUtils.boxTopStartMeasurePolicy(key17, false, ok2, 0, -1323940314)
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(ok2, 0)
        val currentCompositionLocalMap = ok2.currentCompositionLocalMap
        val key19 = ComposeUiNode.Companion
        val key20 = key19.Constructor
        val key21 = LayoutKt.c(key16)
        // Nodes can only be emitted under an applier; if there is none the call fails before any
        // node is started.
        if (ok2.applier == null) {
            ComposablesKt.a()
            throw NullPointerException()
        }
        else {
            // On recomposition the existing node is reused; only during insertion is a fresh node
            // made through the ComposeUiNode constructor.
            ok2.startReusableNode()
            if (!ok2.inserting) {
                ok2.useNode()
            }
            else {
                ok2.createNode(key20)
            }
            val composeLambda = ComposeHelpers.applyMeasureAndKeys(key19, ok2, key18, ok2, currentCompositionLocalMap)
            // The composite key hash is written to the node only on insertion or when it differs
            // from the remembered one, avoiding a redundant update on every recomposition.
            if (ok2.inserting || ok2.rememberedValue() != currentCompositeKeyHash) {
                ComposeHelpers.rememberAndApply(currentCompositeKeyHash, ok2, currentCompositeKeyHash, composeLambda)
            }
            MiscUtils.invokeComposableWrapped(ok2, key21, ok2, 0, 2058660585)
            val key22 = b_2.B(b_2.C(SizeKt.d(key15, 1.0f)))
            ok2.startReplaceableGroup(733328855)
            val key23 = MiscUtils.boxTopStartMeasurePolicy(key17, false, ok2, 0, -1323940314)
            val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(ok2, 0)
            val currentCompositionLocalMap2 = ok2.currentCompositionLocalMap
            val key24 = key19.Constructor
            val key25 = LayoutKt.c(key22)
            if (ok2.applier == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            else {
                ok2.startReusableNode()
                if (!ok2.inserting) {
                    ok2.useNode()
                }
                else {
                    ok2.createNode(key24)
                }
                val composeLambda2 = ComposeHelpers.applyMeasureAndKeys(key19, ok2, key23, ok2, currentCompositionLocalMap2)
                if (ok2.inserting || ok2.rememberedValue() != currentCompositeKeyHash2) {
                    ComposeHelpers.rememberAndApply(currentCompositeKeyHash2, ok2, currentCompositeKeyHash2, composeLambda2)
                }
                MiscUtils.invokeComposableWrapped(ok2, key25, ok2, 0, 2058660585)
                val key26 = SizeKt.d(key15, 1.0f)
                ok2.startReplaceableGroup(-483455358)
                // The column stacks the title row, the tab row and the pager from top to bottom
                // inside the inner box.
                val key31 = MiscUtils.columnStartMeasurePolicy(key17, Arrangement.c, ok2, 0, -1323940314)
                val currentCompositeKeyHash3 = ComposablesKt.getCurrentCompositeKeyHash(ok2, 0)
                val currentCompositionLocalMap3 = ok2.currentCompositionLocalMap
                val key32 = key19.Constructor
                val key33 = LayoutKt.c(key26)
                if (ok2.applier == null) {
                    ComposablesKt.a()
                    throw NullPointerException()
                }
                else {
                    ok2.startReusableNode()
                    if (!ok2.inserting) {
                        ok2.useNode()
                    }
                    else {
                        ok2.createNode(key32)
                    }
                    val composeLambda3 = ComposeHelpers.applyMeasureAndKeys(key19, ok2, key31, ok2, currentCompositionLocalMap3)
                    if (ok2.inserting || ok2.rememberedValue() != currentCompositeKeyHash3) {
                        ComposeHelpers.rememberAndApply(currentCompositeKeyHash3, ok2, currentCompositeKeyHash3, composeLambda3)
                    }
                    MiscUtils.invokeComposableWrapped(ok2, key33, ok2, 0, 2058660585)
                    // Title row: back arrow, title text and a weighted spacer
                    val key34 = SizeKt.x(key15, null, false, 3)
                    val key35 = key17.CenterVertically
                    ok2.startReplaceableGroup(693286680)
                    // Children of the title row are centered vertically, so the arrow and the
                    // title line up whatever their heights.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.a, key35, ok2, 48)
                    ok2.startReplaceableGroup(-1323940314)
                    val currentCompositeKeyHash4 = ComposablesKt.getCurrentCompositeKeyHash(ok2, 0)
                    val currentCompositionLocalMap4 = ok2.currentCompositionLocalMap
                    val key38 = key19.Constructor
                    val key39 = LayoutKt.c(key34)
                    if (ok2.applier == null) {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    else {
                        ok2.startReusableNode()
                        if (!ok2.inserting) {
                            ok2.useNode()
                        }
                        else {
                            ok2.createNode(key38)
                        }
                        val composeLambda4 = ComposeHelpers.applyMeasureAndKeys(key19, ok2, rowMeasurePolicy, ok2, currentCompositionLocalMap4)
                        if (ok2.inserting || ok2.rememberedValue() != currentCompositeKeyHash4) {
                            ComposeHelpers.rememberAndApply(currentCompositeKeyHash4, ok2, currentCompositeKeyHash4, composeLambda4)
                        }
                        MiscUtils.invokeComposableWrapped(ok2, key39, ok2, 0, 2058660585)
                        val key40 = b_2.s(key15, 15)
                        ok2.startReplaceableGroup(-1177939132)
                        // A second navigation callback on the same controller, rebuilt under the
                        // same rule as the back-handler callback.
                        val key41 = ok2.changedInstance(key)
                        var key42 = ok2.rememberedValue()
                        if (key41 || key42 == Composer.Empty) {
                            key42 = NavigationAction(10, key)
                            ok2.updateRememberedValue(key42)
                        }
                        val key43 = key42 as Function0<Unit>
                        ok2.endReplaceableGroup()
                        PomodoroViewKt.BackArrow(key40, key43, ok2, 6, 0)
                        val key44 = StringResources.stringResource(R.string.lanrilia_word_select_book, ok2, 0)
                        // Title uses the select-book string at 15 sp.
                        val value4 = FontSizes.sp(15)
                        val value5 = r0_2.e(4288904534L)
                        TextKt.Text__4IGK_g(key44, null, value5, value4, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, ok2, 3456, 0, 131058)
                        // With a literal weight of 1.0f this check always passes, so the exception
                        // is never thrown here.
                        if (!(1.0f > 0.0)) {
                            val s1 = TextConcat.join("invalid weight ", "; must be greater than zero", 1.0f)
                            throw IllegalArgumentException(s1.toString())
                        }
                        // The weight is clamped to Float.MAX_VALUE and fill is true; as the last
                        // child, the spacer only absorbs the row's leftover width after the arrow
                        // and title.
                        SpacerKt.Spacer(key15.then(LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)), ok2, 0)
                        // End calls must mirror the starts exactly: this closes the row's content
                        // group, its node and the two groups opened around it.
                        ok2.endReplaceableGroup()
                        ok2.endNode()
                        ok2.endReplaceableGroup()
                        ok2.endReplaceableGroup()
                        val key53 = SizeKt.f(key15, 1.0f)
                        // The tab row receives the radio state whose selectedIndex is watched by
                        // the first effect.
                        WordsTabView(key6, key53, ok2, 48)
                        val key54 = g0_2.a(SizeKt.f(key15, 1.0f), 1.0f)
                        // The pager area receives the pager state whose currentPage keys the
                        // second effect.
                        ContentView(key5, key54, ok2, 0)
                        // Closes the column, the inner box and the outer box in reverse order of
                        // opening, each as content group, node, then outer groups.
                        ok2.endReplaceableGroup()
                        ok2.endNode()
                        ok2.endReplaceableGroup()
                        ok2.endReplaceableGroup()
                        ok2.endReplaceableGroup()
                        ok2.endNode()
                        ok2.endReplaceableGroup()
                        ok2.endReplaceableGroup()
                        ok2.endReplaceableGroup()
                        ok2.endNode()
                        ok2.endReplaceableGroup()
                        ok2.endReplaceableGroup()
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd()
                        }
                    }
                }
            }
        }
    }
    // endRestartGroup returns null when no state was read in this scope; otherwise the lambda
    // registered here is what the runtime calls to recompose the screen alone.
    val key55 = ok2.endRestartGroup()
    if (key55 != null) {
        key55.updateScope(ScreenDispatcher(arg0, 12, 0.toByte()) as Function2<Composer, Int, Unit>)
    }
}

/**
 * visible shows or hides the dialog, topLabel and onConfirm go into its content lambda, and
 * onDismissRequest goes straight to the dialog.
 */
fun WordsDialog(visible: Boolean, topLabel: String, onConfirm: () -> Unit, onDismissRequest: () -> Unit, composer: Composer, i: Int) {
    val key4 = composer.startRestartGroup(-146668531)
    // Each parameter owns a 3-bit slot in the mask; when the caller left slot 0 empty the composer
    // is asked, adding 4 if visible changed or 2 if it is the same.
    var key5 = if ((i and 0x6) == 0) (if (key4.changed(visible)) 4 else 2) or i else i
    // A slot is only checked when the caller did not fill it; ContentView and WordListView pass
    // 3072, which fills 0xc00, so onDismissRequest is never compared here.
    if ((i and 0x30) == 0) {
        key5 = key5 or if (key4.changed(topLabel)) 32 else 16
    }
    if ((i and 0x180) == 0) {
        key5 = key5 or if (key4.changedInstance(onConfirm)) 256 else 128
    }
    if ((i and 0xc00) == 0) {
        key5 = key5 or if (key4.changedInstance(onDismissRequest)) 2048 else 1024
    }
    // 0x493 picks bit 0 and the "same" bit of every slot; skipping needs exactly 2|16|128|1024 =
    // 1170, meaning all four arguments unchanged and bit 0 clear.
    if ((key5 and 0x493) == 1170 && key4.skipping) {
        key4.skipToGroupEnd()
    }
    else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-146668531, key5, -1, "com.obvinor.app.feature.lanrilia.ui.accompany.words.WordsDialog (ReciteWordsIndexView.kt:415)")
        }
        // Shifting by 3 moves visible's bits from slot 0 into slot 1, where ObvinorDialog takes
        // visible. onDismissRequest sits in slot 3 in both signatures, so its 0x1c00 bits pass
        // through unchanged.
        DialogKt.ObvinorDialog(arrayOf<String>(), visible, null, onDismissRequest, 0.0f, null, false, false, false, null, false, ReciteDialogDefaults.dialogHeader, ComposableLambdas.composableLambda(key4, -1237905585, WordsDialogContent(topLabel, onConfirm)), key4, ((key5 shl 3) and 0x70) or 0x6d80000 or (key5 and 0x1c00), 432, 1588)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val key8 = key4.endRestartGroup()
    if (key8 != null) {
        // The restart lambda captures all four arguments and the original mask i, so recomposing
        // the dialog alone reruns it with the same inputs.
        key8.updateScope(DeferredComposable(visible, topLabel, onConfirm, onDismissRequest, i) as Function2<Composer, Int, Unit>)
    }
}

/**
 * key is the pager state driven by the screen's effects; key2 is the layout modifier.
 */
fun ContentView(key: ObvinorPagerState, key2: Modifier, composer: Composer, key3: Int) {
    val key5 = "com.obvinor.app.feature.lanrilia.ui.accompany.words.ContentView (ReciteWordsIndexView.kt:169)"
    val key6 = composer.startRestartGroup(-1468249623)
    // Both parameters are always compared by the composer; 19 masks bit 0 and the two "same" bits,
    // so skipping needs 2|16 = 18 with bit 0 clear.
    val key7 = key3 or (if (key6.changed(key)) 4 else 2) or if (key6.changed(key2)) 32 else 16
    if ((key7 and 19) == 18 && key6.skipping) {
        key6.skipToGroupEnd()
    }
    else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1468249623, key7, -1, key5)
        }
        // The context is used only for the accessibility check that feeds the pager.
        val context = key6.consume(AndroidCompositionLocals_androidKt.b) as Context
        val key8 = AccompanyViewModelHelper.viewModelAccompany(key6, 0)
        key6.startReplaceableGroup(-1772073334)
        var key9 = key6.rememberedValue()
        if (key9 == Composer.Empty) {
            // The selected book starts as null, which keeps the select dialog hidden until
            // something sets it.
            key9 = SnapshotStateKt.d(null, f1_2.f)
            key6.updateRememberedValue(key9)
        }
        val key10 = key9 as MutableState<ReciteWordsBook?>
        var value = v_2.j(key6, -1772070605)
        // Remembered without a key, so this slot keeps the first wordLibTabs list; changes inside
        // that SnapshotStateList still reach readers that observe it.
        if (value == Composer.Empty) {
            value = key8.wordLibTabs
            key6.updateRememberedValue(value)
        }
        val list = value as SnapshotStateList<*>
        key6.endReplaceableGroup()
        val key11 = FlipView.rememberObvinorNavController(key6, 0)
        // The page count equals the tab count, so three entries in wordLibTabs yield three pages,
        // matching the three tabs WordsTabView builds from the same list.
        val key12 = list.size
        // True only when no accessibility service is enabled; the value is handed into the pager's
        // settings.
        val key13 = !AccessibilityChecker.isAccessibilityServiceEnabled(context)
        // Page content receives the selected-book state and the tab list, so whatever a page
        // writes into key10 drives the dialog below.
        val composeLambda = ComposableLambdas.composableLambda(key6, 1670170290, ComposableLambdaGroup(key10, list))
        // Shifting by 3 moves the pager state and modifier bits from slots 0 and 1 into slots 1
        // and 2, matching their positions after the page-count argument; 0x3f0 keeps only those
        // two slots.
        PagerKt.ObvinorPager_eLwUrMk(key12, key, key2, null, null, null, null, false, false, 0.0f, 0.0f, null, false, key13, null, null, composeLambda, key6, (key7 shl 3) and 0x3f0, 1572864, 57336)
        val key14 = key10.value
        // With no book selected the label falls back to an empty name, but the dialog is hidden
        // then anyway because key17 is false.
        val key15 = key14?.name ?: ""
        val key16 = StringResources.stringResource(R.string.lanrilia_word_select_book_format, arrayOf<Any>(key15), key6, 0)
        // The dialog is visible exactly while a book is selected.
        val key17 = key10.value != null
        key6.startReplaceableGroup(-1772048636)
        val key18 = key6.changedInstance(key8)
        val key19 = key6.changedInstance(key11)
        var key20 = key6.rememberedValue()
        // The confirm action is rebuilt when the view model or nav controller changes; it also
        // receives the selected-book state.
        if (key18 || key19 || key20 == Composer.Empty) {
            key20 = SaveBookAction(key10, key8, key11, 0)
            key6.updateRememberedValue(key20)
        }
        val key21 = key20 as Function0<Unit>
        var key22 = v_2.j(key6, -1772043794)
        if (key22 == Composer.Empty) {
            // The dismiss action is remembered without keys, since the state object it acts on
            // never changes for this slot.
            key22 = StateSetterAction(24, key10)
            key6.updateRememberedValue(key22)
        }
        val key23 = key22 as Function0<Unit>
        key6.endReplaceableGroup()
        // 3072 fills the dismiss slot's bits, so WordsDialog skips comparing the dismiss lambda
        // and relies on the other three arguments.
        WordsDialog(key17, key16, key21, key23, key6, 3072)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val key24 = key6.endRestartGroup()
    if (key24 != null) {
        // Restart lambda capturing the original mask, modifier and pager state for recomposing
        // ContentView alone.
        key24.updateScope(PullRefreshContentLambda(key3, 1, key2, key) as Function2<Composer, Int, Unit>)
    }
}

/**
 * key is the category whose books are listed, key2 the modifier, and key3 a callback handed into
 * the list-building lambda.
 */
fun WordListView(key: WordCategory, key2: Modifier, key3: (Any) -> Unit, composer: Composer, key4: Int) {
    val key5 = f1_2.f
    val key7 = "com.obvinor.app.feature.lanrilia.ui.accompany.words.WordListView (ReciteWordsIndexView.kt:219)"
    val key8 = composer.startRestartGroup(-1956327213)
    // Only the category is compared; modifier and callback bits come solely from key4, so with
    // key4 = 0 and an unchanged category key9 is 2, 2 and 147 is not 146, and the view never
    // skips.
    val key9 = key4 or if (key8.changedInstance(key)) 4 else 2
    if ((key9 and 147) == 146 && key8.skipping) {
        key8.skipToGroupEnd()
    }
    else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1956327213, key9, -1, key7)
        }
        val context = key8.consume(AndroidCompositionLocals_androidKt.b) as Context
        val key10 = AccompanyViewModelHelper.viewModelAccompany(key8, 0)
        // Book pages are loaded from the view model's flow for this category's id and collected as
        // lazy paging items.
        val key11 = PagingCollector.collectAsLazyPagingItems(key10.booksFlow(key.id), null, key8, 0, 1)
        // True while the refresh load state is a d0_2 instance; this drives the refreshing flag of
        // the pull-refresh state.
        val key12 = key11.loadState.refresh is d0_2
        key8.startReplaceableGroup(-1787245586)
        val key13 = key8.changedInstance(key11)
        var key14 = key8.rememberedValue()
        if (key13 || key14 == Composer.Empty) {
            // The refresh callback is rebuilt whenever the paging items instance changes, so it
            // always targets the current items.
            key14 = PagingListenerHolder(key11, 10)
            key8.updateRememberedValue(key14)
        }
        val key15 = key14 as Function0<Unit>
        key8.endReplaceableGroup()
        val key16 = PullRefreshHolders.rememberPullRefreshState_UuyPYSY(key12, key15, 0.0f, 0.0f, key8, 0, 12)
        key8.startReplaceableGroup(-1787243232)
        var key17 = key8.rememberedValue()
        if (key17 == Composer.Empty) {
            // The book picked for download starts as null, which keeps the download dialog hidden.
            key17 = SnapshotStateKt.d(null, key5)
            key8.updateRememberedValue(key17)
        }
        val key18 = key17 as MutableState<WordBook?>
        var key19 = v_2.j(key8, -1787240441)
        if (key19 == Composer.Empty) {
            // The timestamp is captured once, at first composition, and is passed to both the list
            // lambda and the download confirm action.
            key19 = d_2.r(System.currentTimeMillis())
            key8.updateRememberedValue(key19)
        }
        val key20 = key19 as MutableLongState
        var value = v_2.j(key8, -1787237490)
        if (value == Composer.Empty) {
            // The downloading flag starts false and controls the full-screen loading overlay
            // below.
            value = SnapshotStateKt.d(false, key5)
            key8.updateRememberedValue(value)
        }
        val key21 = value as MutableState<Boolean>
        key8.endReplaceableGroup()
        // Collected view-model state; its change check is one of the keys of the list lambda.
        val key22 = SnapshotStateKt.collectAsState(key10.wordsVM.state, null, null, key8, 48, 2)
        val key23 = SizeKt.d(key2, 1.0f)
        key8.startReplaceableGroup(733328855)
        val key24 = Alignment.Companion
        val key25 = MiscUtils.boxTopStartMeasurePolicy(key24, false, key8, 0, -1323940314)
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(key8, 0)
        val currentCompositionLocalMap = key8.currentCompositionLocalMap
        val key26 = ComposeUiNode.Companion.Constructor
        val key27 = LayoutKt.c(key23)
        if (key8.applier == null) {
            ComposablesKt.a()
            throw NullPointerException()
        }
        else {
            key8.startReusableNode()
            if (!key8.inserting) {
                key8.useNode()
            }
            else {
                key8.createNode(key26)
            }
            val composeLambda = ComposeHelpers.applyMeasureAndKeys(ComposeUiNode.Companion, key8, key25, key8, currentCompositionLocalMap)
            if (key8.inserting || key8.rememberedValue() != currentCompositeKeyHash) {
                ComposeHelpers.rememberAndApply(currentCompositeKeyHash, key8, currentCompositeKeyHash, composeLambda)
            }
            MiscUtils.invokeComposableWrapped(key8, key27, key8, 0, 2058660585)
            val key28 = SizeKt.d(Modifier.Companion, 1.0f)
            val f2 = 15.0f
            // 15 of padding on every side of the list and 12 between items.
            val key29 = PaddingValuesImpl(f2, f2, f2, f2)
            val key30 = Arrangement.g(12)
            key8.startReplaceableGroup(-1269173605)
            val key31 = key8.changedInstance(key11)
            val key32 = key8.changed(key22)
            val key33 = key8.changedInstance(key10)
            val key34 = key8.changedInstance(context)
            var key35 = key8.rememberedValue()
            // The list lambda is rebuilt when the paging items, collected state, view model or
            // context change; the remembered timestamp and selection states keep their identity,
            // so they need no key.
            if (key31 || key32 || key33 || key34 || key35 == Composer.Empty) {
                key35 = DutyScheduleListLambda(key11, key22, key10, context, key3, key20, key18)
                key8.updateRememberedValue(key35)
            }
            val key36 = key35 as Function1<LazyListScope, Unit>
            key8.endReplaceableGroup()
            LazyListComposables.LazyColumn(key28, null, key29, false, key30, null, null, false, key36, key8, 24966, 234)
            val key38 = key24.TopCenter
            val key39 = y_2.a.a(Modifier.Companion, key38)
            // The pull-refresh indicator sits at the top center and follows key16.
            LoadingKt.ObvinorLoadingIndicator(key16, key39, key8, 8, 0)
            // The list box is closed before the overlay, so the overlay is emitted as a later
            // sibling and draws over the list.
            key8.endReplaceableGroup()
            key8.endNode()
            key8.endReplaceableGroup()
            key8.endReplaceableGroup()
            key8.startReplaceableGroup(-1787033831)
            // Full-screen loading overlay while a book is being downloaded
            if (key21.value) {
                val key40 = SizeKt.d(Modifier.Companion, 1.0f)
                val key41 = key24.Center
                key8.startReplaceableGroup(733328855)
                // The overlay box centers its child, placing the spinner in the middle of the
                // full-size area.
                val key42 = BoxKt.rememberBoxMeasurePolicy(key41, false, key8, 6)
                key8.startReplaceableGroup(-1323940314)
                val currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(key8, 0)
                val currentCompositionLocalMap2 = key8.currentCompositionLocalMap
                val key43 = ComposeUiNode.Companion.Constructor
                val key44 = LayoutKt.c(key40)
                if (key8.applier == null) {
                    ComposablesKt.a()
                    throw NullPointerException()
                }
                else {
                    key8.startReusableNode()
                    if (!key8.inserting) {
                        key8.useNode()
                    }
                    else {
                        key8.createNode(key43)
                    }
                    val composeLambda2 = ComposeHelpers.applyMeasureAndKeys(ComposeUiNode.Companion, key8, key42, key8, currentCompositionLocalMap2)
                    if (key8.inserting || key8.rememberedValue() != currentCompositeKeyHash2) {
                        ComposeHelpers.rememberAndApply(currentCompositeKeyHash2, key8, currentCompositeKeyHash2, composeLambda2)
                    }
                    MiscUtils.invokeComposableWrapped(key8, key44, key8, 0, 2058660585)
                    // The loading animation takes half the available size.
                    val key45 = SizeKt.d(Modifier.Companion, 0.5f)
                    LoadingKt.ObvinorLoading(arrayOf<String>(), key45, null, key8, 48, 4)
                    r_2.s(key8)
                }
            }
            key8.endReplaceableGroup()
            val value2 = key18.value
            // With nothing selected the label falls back to an empty name, but the dialog stays
            // hidden because key48 is false.
            val key46 = value2?.name ?: ""
            val key47 = StringResources.stringResource(R.string.lanrilia_word_download_book_format, arrayOf<Any>(key46), key8, 0)
            val key48 = key18.value != null
            key8.startReplaceableGroup(-1787020812)
            val key49 = key8.changedInstance(key10)
            var key50 = key8.rememberedValue()
            if (key49 || key50 == Composer.Empty) {
                // The confirm action receives the view model, the downloading flag, the selected
                // book and the timestamp, and is rebuilt only when the view model instance
                // changes.
                key50 = DispatchAction(key10, key21, key18, key20, 14)
                key8.updateRememberedValue(key50)
            }
            val key51 = key50 as Function0<Unit>
            var key52 = v_2.j(key8, -1787010172)
            if (key52 == Composer.Empty) {
                // The dismiss action is remembered without keys and acts on the selected-book
                // state.
                key52 = StateSetterAction(23, key18)
                key8.updateRememberedValue(key52)
            }
            val key53 = key52 as Function0<Unit>
            key8.endReplaceableGroup()
            // The same mask 3072 as in ContentView, so the dismiss lambda is not compared inside
            // WordsDialog.
            WordsDialog(key48, key47, key51, key53, key8, 3072)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
    val key54 = key8.endRestartGroup()
    if (key54 != null) {
        // Restart lambda capturing the category, modifier, callback and original mask for
        // recomposing this view alone.
        key54.updateScope(DutyContentSwitch(key, key2, key3, key4, 9) as Function2<Composer, Int, Unit>)
    }
}

/**
 * key is the radio state whose selectedIndex the screen's first effect watches; key2 is the
 * modifier.
 */
fun WordsTabView(key: ObvinorRadioState, key2: Modifier, composer: Composer, key3: Int) {
    val key4 = "com.obvinor.app.feature.lanrilia.ui.accompany.words.WordsTabView (ReciteWordsIndexView.kt:141)"
    val key5 = composer.startRestartGroup(1891233920)
    // Only the radio state is compared by the composer; the modifier's slot bits come from key3,
    // so skipping needs 2 from this check plus 16 from the caller.
    val key6 = key3 or if (key5.changed(key)) 4 else 2
    if ((key6 and 19) == 18 && key5.skipping) {
        key5.skipToGroupEnd()
    }
    else {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1891233920, key6, -1, key4)
        }
        val key7 = AccompanyViewModelHelper.viewModelAccompany(key5, 0)
        key5.startReplaceableGroup(-1660582516)
        var value = key5.rememberedValue()
        // Same unkeyed remember of wordLibTabs as in ContentView, so tabs and pager pages are
        // built from one list and their counts match.
        if (value == Composer.Empty) {
            value = key7.wordLibTabs
            key5.updateRememberedValue(value)
        }
        val list = value as SnapshotStateList<*>
        key5.endReplaceableGroup()
        val key8 = arrayOf("words-lib")
        val key9 = SizeKt.f(key2, 1.0f)
        val key10 = ReciteDialogDefaults.tabItem
        // Shifting by 9 moves the radio state bits from slot 0 to slot 3, its fourth position in
        // the group call; 0x30 fills slot 1 for the list argument.
        RadioKt.ObvinorRadioButtonGroup(key8, list, key9, key, null, false, null, null, null, false, key10, key5, 0x30 or ((key6 shl 9) and 0x1c00), 6, 1008)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
    val key12 = key5.endRestartGroup()
    if (key12 != null) {
        // Restart lambda capturing the radio state, modifier and original mask for recomposing the
        // tab row alone.
        key12.updateScope(ComposeActionLambda(key, key2, key3, 7) as Function2<Composer, Int, Unit>)
    }
}
