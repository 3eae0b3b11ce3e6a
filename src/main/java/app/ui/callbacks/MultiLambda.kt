/*
 * Implements one callback class whose behaviour is chosen by the integer kind, so that many
 * unrelated call sites can share one type: screen actions, text editing, focus search, shader
 * source generation and accessibility semantics. Each instance stores up to three captured values
 * in firstArg, secondArg and thirdArg. invoke casts these values and its own argument to the types
 * that its kind expects, then runs the matching branch. The secondary constructors only reorder or
 * fill those fields and fix the kind, so a capture that does not match its kind shows up as a
 * ClassCastException at invoke time. Kinds 0 through 27 have explicit branches, and every other
 * kind runs the account-binding branch.
 */
package app.ui.callbacks

import account.AccountDialog
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import choice.ChoiceItem
import com.google.firebase.analytics.FirebaseAnalytics
import com.obvinor.app.feature.activity.ui.ActivityViewModel
import com.obvinor.app.feature.activity.ui.sign.SignViewModel
import com.obvinor.app.feature.help.ui.feedback.FeedbackViewModel
import com.obvinor.app.feature.play.ui.story.new_.StoryMementoViewModel
import com.obvinor.app.feature.play.ui.story.new_.StoryPastChapterViewModel
import com.obvinor.app.feature.play.ui.task.TaskViewModel
import com.obvinor.app.feature.user.ui.account.AccountViewModel
import com.obvinor.app.feature.user.ui.mail.MailViewModel
import com.obvinor.app.feature.user.ui.theme.SwitchThemeViewModel
import com.obvinor.app.lib.module.Navigator
import com.obvinor.mimikkoui.R
import feedback.FeedbackDialogResult
import feedback.FeedbackImage
import feedback2.ReplyFeedbackRequest
import grpc.GrpcCalls
import grpc.GrpcDefaults
import java.time.LocalDate
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.ByteString
import onboarding.InitInfoGate
import reward.RewardItem
import route.MainRoute
import social.SocialPlatform
import story.StickerFrame
import story.StickerScene
import task.TaskInfo
import tasktype.TaskType
import app.idp.proto.AccountType
import user.SocialAuthResult
import user.UserProfile

/**
 * One-argument callback shared by several call sites: [kind] selects the body that runs,
 * [firstArg], [secondArg] and [thirdArg] hold the values it captured.
 */
class MultiLambda(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds a kind 1 callback for opening a banner URL. lazyState is accepted but never stored,
     * and the Lazy analytics handle lands in thirdArg.
     */
    constructor(
        model: ActivityViewModel,
        context: Context,
        lazyState: androidx.compose.foundation.lazy.a_2,
        analytics: Lazy<FirebaseAnalytics>
    ) : this(model, context, analytics, 1)

    /**
     * Lets callers pass the function-valued capture before kind and the second capture. It only
     * reorders the values into the primary constructor, so thirdArg always holds the function.
     */
    constructor(firstArg: Any?, thirdArg: (Any?) -> Any?, kind: Int, secondArg: Any?) :
        this(firstArg, secondArg, thirdArg, kind)

    /**
     * Fixes kind 11. In that branch focusTarget is the node whose visit is skipped, root supplies
     * the node that must never be reached, and onFound decides each remaining node.
     */
    constructor(focusTarget: t3.u_2, root: t3.i_2, onFound: (Any?) -> Any?) :
        this(focusTarget, root, onFound, 11)

    /**
     * Only silences the generic warnings; the casts still fail with ClassCastException when a
     * capture does not match its kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch returns Unit, except kinds 0, 11, 18 and 23, which return their last
        // expression.
        return when (kind) {
            0 -> {
                // The same empty ObjectRef goes to the observer and to the returned value, so both
                // share one mutable slot.
                val key = Ref.ObjectRef<Any?>()
                val observer = g6.p(secondArg as l_2, key, thirdArg as (Any?) -> Any?, 2)
                val lifecycleOwner = firstArg as LifecycleOwner
                // The observer is added to firstArg's lifecycle before the returned value is built
                // from that same owner, observer and key.
                lifecycleOwner.lifecycle.addObserver(observer)
                androidx.compose.animation.g_2(lifecycleOwner, observer, key, 8)
            }

            1 -> {
                // The argument must be a String; anything else throws before the URL is opened.
                val url = p1 as String
                val model = firstArg as ActivityViewModel
                val context = secondArg as Context
                // The URL is opened before any logging, so a failure in the analytics block below
                // never prevents it.
                model.openExternalUrl(url, context)
                val analytics = thirdArg as Lazy<FirebaseAnalytics>
                // runCatching catches any exception from the package lookup, for example
                // NameNotFoundException, or from logging. It only prints the stack trace, and the
                // branch still returns Unit.
                runCatching {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    // Reading the Lazy value creates the analytics instance on first use, and a
                    // failure there is caught as well.
                    val analytic = analytics.value
                    analytic.logEvent("app_activity_banner", Bundle().apply {
                        putLong("user_id", model.userId)
                        putLong("timestamp", System.currentTimeMillis())
                        putString("platfrom", "android")
                        putString("appVersion", packageInfo.versionName)
                    })
                }.exceptionOrNull()?.printStackTrace()
                Unit
            }

            2 -> {
                val profile = p1 as UserProfile
                val navigationController = secondArg as androidx.navigation.f0_2?
                val nicknameBlank = profile.nickname.isBlank()
                val avatarBlank = profile.avatar.isBlank()
                // A complete profile (or a skipped setup) leaves the auth flow; otherwise ask for the missing info.
                if (!nicknameBlank && !avatarBlank || InitInfoGate.shouldSkip(firstArg as Context)) {
                    // Navigation to MainRoute needs a captured controller, but the activity is
                    // finished in either case.
                    if (navigationController != null) {
                        Navigator.navigate(navigationController, MainRoute)
                    }
                    (thirdArg as FragmentActivity).finish()
                } else {
                    // For an incomplete profile, t() is called on the controller and then the
                    // init_info route is opened. Both calls are skipped when no controller was
                    // captured.
                    navigationController?.t()
                    if (navigationController != null) {
                        androidx.navigation.q_2.s(navigationController, "init_info")
                    }
                }
                Unit
            }

            3 -> {
                // Stores a route string built from the captures. For token abc, openid xyz and
                // social value WECHAT, the state becomes
                // register?token=abc?openid=xyz?social=WECHAT.
                val authResult = p1 as SocialAuthResult
                (thirdArg as MutableState<Any?>).value =
                    "register?token=" + (firstArg as String) + "?openid=" + (secondArg as String) + "?social=" + authResult.social
                Unit
            }

            4 -> {
                // A non-null Uri is passed on, paired with the captured Point, to firstArg. A null
                // Uri calls thirdArg with null instead.
                val uri = p1 as Uri?
                if (uri != null) {
                    (firstArg as e0.j_2).a(Pair(uri, secondArg as Point))
                } else {
                    (thirdArg as (Any?) -> Any?)(null)
                }
                Unit
            }

            5 -> {
                // Computes a value from the offset's packed field and the captured state.
                val childTblMeasured = s2.f0_2.a((p1 as u3.c_2).a, secondArg as MutableState<*>)
                val ref = firstArg as Ref.ObjectRef<Any?>
                // The value is forwarded only when it differs from the last one kept in the ref,
                // so consecutive equal values reach thirdArg once.
                if (ref.element != childTblMeasured) {
                    ref.element = childTblMeasured
                    (thirdArg as (Any?) -> Any?)(childTblMeasured)
                }
                Unit
            }

            6 -> {
                val drawScope = p1 as androidx.compose.ui.graphics.drawscope.e_2
                val state = firstArg as s2.s1_2
                // Nothing is drawn when state.d() returns null.
                val layoutResult = state.d()
                if (layoutResult != null) {
                    val value = secondArg as androidx.compose.ui.text.input.d0_2
                    val composeIme = thirdArg as androidx.compose.ui.text.input.u_2
                    val newOffset = drawScope.l0().E()
                    s2.b2_2.Companion.`draw_Q1vqE60$foundation_release`(
                        newOffset,
                        value,
                        (state.x.value as androidx.compose.ui.text.m0_2).a_4,
                        (state.y.value as androidx.compose.ui.text.m0_2).a_4,
                        composeIme,
                        layoutResult.a,
                        state.v,
                        state.w
                    )
                }
                Unit
            }

            7 -> {
                // The ObjectRef is dereferenced at call time, so its latest element is used.
                s2.b2_2.Companion.`onEditCommand$foundation_release`(
                    p1 as List<Nothing>,
                    firstArg as androidx.compose.ui.text.input.j_2,
                    thirdArg as (Any?) -> Unit,
                    (secondArg as Ref.ObjectRef<*>).element as androidx.compose.ui.text.input.j0
                )
                Unit
            }

            8 -> {
                val progress = (p1 as Number).toDouble()
                val from = (firstArg as StickerFrame).scale
                val to = (secondArg as StickerFrame).scale
                // Interpolates scale linearly from the first frame to the second. With from 1.0,
                // to 2.0 and progress 0.25, distance is -1.0 and the new value is 1.0 - (-1.0 *
                // 0.25) = 1.25.
                val distance = from - to
                val newRadius = (from - distance * progress).toFloat()
                val storyContext = thirdArg as StickerScene
                // The interpolated value is passed twice to e(...) with the sticker view, and
                // progress is also stored on the sticker as a Float.
                b80.t0_2.e(storyContext.sticker().view, newRadius, newRadius, 0.0f, 12)
                storyContext.sticker().progress = progress.toFloat()
                Unit
            }

            9 -> {
                val u = p1 as String
                // Hands the URL to the mail model together with two callbacks, built from the
                // model and context and from the navigation controller.
                val model = firstArg as MailViewModel
                model.parseActivityUrl(
                    url = u,
                    os = s10.i_2(11, model, secondArg as Context),
                    action = lx.o_2(5, thirdArg as androidx.navigation.f0_2)
                )
                Unit
            }

            10 -> {
                val listener = firstArg as ja.b_2
                // e() runs on the listener before both captured states are cleared to null.
                listener.e()
                (secondArg as MutableState<Any?>).value = null
                (thirdArg as MutableState<Any?>).value = null
                Unit
            }

            11 -> {
                val focusState = p1 as t3.u_2
                // The visited node equal to firstArg yields false without consulting thirdArg.
                var continue_ = false
                if (focusState != firstArg as t3.u_2) {
                    // Reaching the root's f node throws instead of returning a result.
                    if (focusState == (secondArg as t3.i_2).f) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    // Otherwise thirdArg decides; a non-Boolean result throws ClassCastException.
                    continue_ = (thirdArg as (Any?) -> Any?)(focusState) as Boolean
                }
                continue_
            }

            12 -> {
                val consumed = p1 as Boolean
                val wearLaterClickDate = firstArg as MutableState<LocalDate?>
                // The stored date is used for resign only when the argument is true and a date is
                // present.
                if (consumed) {
                    val date = wearLaterClickDate.value
                    if (date != null) {
                        val model = secondArg as SignViewModel
                        model.resign(date, s10.i_2(15, model, thirdArg as Context))
                    }
                }
                // The state is reset to null in every case, so a later call cannot reuse an old
                // date.
                wearLaterClickDate.value = null
                Unit
            }

            13 -> {
                val scope = p1 as n2.j_2
                val listener = firstArg as ja.b_2
                val array = listener.b()
                val content = ty.c0_2(listener, secondArg as androidx.compose.runtime.snapshots.x_2, thirdArg as ty.g0_2)
                // Calls m(...) with the listener's b() array and the content wrapped by n3.c_2
                // with a fixed integer key and true. Kinds 17 and 24 have the same shape with
                // other captures and keys.
                n2.j_2.m(scope, array, null, n3.c_2(content, 261042352, true), 6)
                Unit
            }

            14 -> {
                val magnifierOffset = firstArg as Ref.LongRef
                val manager = secondArg as u2.t_2
                // Order matters here. The magnifier offset is set from manager.l().c(), the drag
                // offset is reset to zero, and only then is flag k raised.
                magnifierOffset.element = androidx.compose.foundation.text.selection.v0_2.a(manager.l().c())
                val dragOffset = thirdArg as Ref.LongRef
                dragOffset.element = u3.c_2.Companion.getZero_F1C5BW0()
                manager.k.value = true
                // When q() returns null, the stored position is Unspecified instead of the window
                // position of the origin. x is then called with Cursor and the offset set above.
                val coordinates = manager.q()
                val position = coordinates?.localToWindow_MK_Hz9U(u3.c_2.Companion.getZero_F1C5BW0())
                    ?: u3.c_2.Companion.getUnspecified_F1C5BW0()
                manager.m.value = u3.c_2(position)
                manager.x(s2.f1_2.Cursor, magnifierOffset.element)
                Unit
            }

            15 -> {
                val position = (p1 as u3.c_2).a
                (firstArg as androidx.compose.animation.core.g_2).invoke()
                val state = secondArg as u2.t_2
                val isSelectionHandleIsDragging = state.d
                val value0 = state.b
                // The branch acts only when both d and f are set. The thirdArg call needs e to be
                // false as well, and v(true) also needs the text in a to be non-empty.
                if (isSelectionHandleIsDragging && state.f) {
                    if (!state.e) {
                        (thirdArg as androidx.compose.foundation.text.input.internal.x0_2).invoke()
                        if (state.a.c().a_4.length > 0) {
                            state.v(true)
                        }
                    }
                    state.w(u2.v_2.None)
                    // w(None) is applied before the selection for the converted position is
                    // written through c.
                    u2.t_2.c(
                        state,
                        androidx.compose.foundation.text.input.internal.j_2.l(value0, value0.a(position))
                    )
                }
                Unit
            }

            // Resets all three captured counters to zero and ignores the argument.
            16 -> {
                (firstArg as Ref.IntRef).element = 0
                (secondArg as Ref.IntRef).element = 0
                (thirdArg as Ref.IntRef).element = 0
                Unit
            }

            17 -> {
                val scope = p1 as n2.j_2
                val listener = firstArg as ja.b_2
                val array = listener.b()
                val content = wy.g_2(listener, secondArg as StoryMementoViewModel, thirdArg as Context)
                n2.j_2.m(scope, array, null, n3.c_2(content, -2110053116, true), 6)
                Unit
            }

            18 -> {
                val source = p1 as x2.j1_2
                val density = firstArg as x4.b_2
                val spec = secondArg as androidx.compose.animation.core.n_2
                val onChange = thirdArg as (Any?) -> Any?
                val node = x2.i1_2(source, spec, onChange)
                // Density is assigned after construction, and the node itself is the branch
                // result.
                node.b = density
                node
            }

            19 -> {
                val filterAndLogBorderArbitraryState = p1 as n4.u_2
                n4.s_2.h(filterAndLogBorderArbitraryState, firstArg as String)
                val animatable = secondArg as x2.i0_2
                // Sets the String capture through h(...), but adds the d(...) entry only when the
                // state is not Closed. Kind 20 differs only in requiring the Open state instead.
                if (animatable.a.g.value != x2.j0.Closed) {
                    n4.s_2.d(filterAndLogBorderArbitraryState, u00.w1(13, animatable, thirdArg as CoroutineScope))
                }
                Unit
            }

            20 -> {
                val filterAndLogBorderArbitraryState = p1 as n4.u_2
                n4.s_2.h(filterAndLogBorderArbitraryState, firstArg as String)
                val animatable = secondArg as x2.t3_2
                if (animatable.a.g.value as x2.u3_2 == x2.u3_2.Open) {
                    n4.s_2.d(filterAndLogBorderArbitraryState, u00.w1(14, animatable, thirdArg as CoroutineScope))
                }
                Unit
            }

            21 -> {
                // Writes the GLSL header, the declarations and one main() body per shader.
                val aas = p1 as r90.e_2
                val program = secondArg as x60.b_2
                val shaderSource = firstArg as x60.g_2
                val dialect = shaderSource.b
                // The preamble is written only when dialect.a_4 is set, and the version line is
                // skipped when dialect.d is set. When dialect.c is set, the compatibility profile
                // is added; for example, b = 150 gives #version 150 compatibility.
                if (dialect.a_4) {
                    if (!dialect.d) {
                        if (dialect.c) {
                            aas.c("#version " + dialect.b + " compatibility")
                        } else {
                            aas.c("#version " + dialect.b)
                        }
                    }
                    if (dialect.e.a) {
                        aas.c("#extension GL_OES_EGL_image_external : require")
                    }
                    aas.c("#ifdef GL_ES")
                    // Every a() is matched by b() in a finally block, so the pairing holds even
                    // when a write throws.
                    aas.a()
                    try {
                        aas.c("precision highp float;")
                        aas.c("precision highp int;")
                        aas.c("precision lowp sampler2D;")
                        aas.c("precision lowp samplerCube;")
                    } finally {
                        aas.b()
                    }
                    aas.c("#else")
                    aas.a()
                    try {
                        // Outside GLSL ES the precision qualifiers become empty macros, so the
                        // same declarations can follow in both cases.
                        aas.c("  #define highp ")
                        aas.c("  #define mediump ")
                        aas.c("  #define lowp ")
                    } finally {
                        aas.b()
                    }
                    aas.c("#endif")
                }
                // Declarations come in a fixed order: attributes, uniforms, then varyings. Each
                // line is the keyword, shaderSource.c(d), the type text, a space, the name and,
                // for attributes and uniforms, the x60.g_2.a suffix.
                for (attribute in program.b as Iterable<com.soywiz.korag.shader.a_2>) {
                    aas.c(
                        "attribute " + shaderSource.c(attribute.d) + al.q_2.e(shaderSource, attribute.a_4) +
                            " " + attribute.b + x60.g_2.a(attribute) + ";"
                    )
                }
                for (uniform in program.d as Iterable<com.soywiz.korag.shader.g0_2>) {
                    aas.c(
                        "uniform " + shaderSource.c(uniform.d) + al.q_2.e(shaderSource, uniform.a_4) +
                            " " + uniform.b + x60.g_2.a(uniform) + ";"
                    )
                }
                for (varying in program.c as Iterable<com.soywiz.korag.shader.j0>) {
                    // Varyings that are d_2 instances get no declaration.
                    if (varying !is com.soywiz.korag.shader.d_2) {
                        aas.c(
                            "varying " + shaderSource.c(varying.d) + al.q_2.e(shaderSource, varying.a_4) +
                                " " + varying.b + ";"
                        )
                    }
                }
                for (shader in thirdArg as ArrayList<com.soywiz.korag.shader.b_2>) {
                    // A new generator is made for each shader, and v(shader.a) runs before its d
                    // and e are read.
                    val bodyGenerator = x60.d_2(shaderSource.a_4, dialect)
                    bodyGenerator.v(shader.a)
                    val arguments = ArrayList<String>()
                    // arguments stays empty, so the signature is the void type text followed by "
                    // main()".
                    val header = al.q_2.e(shaderSource, com.soywiz.korag.shader.h0_2.TVOID) +
                        " main(" + arguments.joinToString(", ") + ")"
                    aas.c(if (header.isEmpty()) "{" else "$header {")
                    aas.a()
                    try {
                        // Temporaries are declared first, then the generator's lines are appended
                        // straight to aas.a. b() runs before the closing brace is written.
                        for (temp in bodyGenerator.d as Iterable<com.soywiz.korag.shader.f0_2>) {
                            aas.c(shaderSource.c(temp.d) + al.q_2.e(shaderSource, temp.a_4) + " " + temp.b + ";")
                        }
                        aas.a.addAll(bodyGenerator.e.a)
                    } finally {
                        aas.b()
                    }
                    aas.c("}")
                }
                Unit
            }

            22 -> {
                val combineSemanticsSelectedAccessibility = p1 as n4.u_2
                val destinationIndex = firstArg as ChoiceItem
                // The description has the form label,state. For label Music with checked text on,
                // a checked item gives Music,on.
                val state = if (destinationIndex.checked) {
                    secondArg as String
                } else {
                    thirdArg as String
                }
                n4.s_2.m(combineSemanticsSelectedAccessibility, "${destinationIndex.label},$state")
                Unit
            }

            23 -> {
                // This branch returns whatever c(...) returns, not Unit.
                i30.sd_2.c(
                    p1 as androidx.compose.ui.q_2,
                    false,
                    0L,
                    v00.o_2(firstArg as SwitchThemeViewModel, secondArg as MutableState<*>, thirdArg as MutableState<*>),
                    31
                )
            }

            24 -> {
                val scope = p1 as n2.j_2
                val listener = firstArg as ja.b_2
                val array = listener.b()
                val content = yy.i_2(listener, secondArg as StoryPastChapterViewModel, thirdArg as t10.g0_2)
                n2.j_2.m(scope, array, null, n3.c_2(content, 1834586598, true), 6)
                Unit
            }

            25 -> {
                val feedback = p1 as FeedbackDialogResult?
                val model = firstArg as FeedbackViewModel
                // A null result does nothing. A confirmed result sends a reply, and an unconfirmed
                // result with a non-blank message launches a coroutine on Main. A blank
                // unconfirmed result is ignored.
                if (feedback != null) {
                    if (feedback.confirmed) {
                        val images = ArrayList<FeedbackImage>()
                        // Each resource element must be a Pair of file type and source Strings;
                        // any other element throws ClassCastException.
                        for (item in model.feedbackResource) {
                            val pair = item as Pair<*, *>
                            images.add(
                                FeedbackImage(
                                    fileType = pair.first as String,
                                    src = pair.second as String
                                )
                            )
                        }
                        // content is read from the model at confirmation time, and unknownFields
                        // is empty.
                        val result = ReplyFeedbackRequest(
                            resourceId = secondArg as String,
                            content = model.content.value as String,
                            images = images,
                            unknownFields = ByteString.EMPTY
                        )
                        val rpc = model.ReplyFeedback()
                        val onFailed = zv.z4(model, thirdArg as () -> Any?, 1)
                        // Success goes to the default callback, and failures go to the z4 wrapper
                        // built from the model and thirdArg.
                        GrpcCalls.execute(
                            viewModel = model,
                            rpc = rpc,
                            data = result,
                            callback = GrpcDefaults.DEFAULT_CALLBACK,
                            onFailed = onFailed
                        )
                    } else if (!feedback.message.isBlank()) {
                        model.viewModelScope.launch(
                            Dispatchers.Main,
                            block = zv.y4_2(model, feedback, null, 1) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                Unit
            }

            26 -> {
                val model = firstArg as TaskViewModel
                // A null task is requested with id 0, and the current type is read from the model
                // at call time.
                val task = secondArg as TaskInfo?
                model.getTaskDetail(
                    task?.id ?: 0L,
                    model.currentType.value as TaskType,
                    x2.s3_2(7, thirdArg as (Any?) -> Any?)
                )
                Unit
            }

            27 -> {
                val semanticsPropertyReceiver = p1 as n4.u_2
                val rewards = (thirdArg as MutableState<*>).value as List<RewardItem>
                // Each reward becomes name:amount, with the code used when the name is blank. For
                // example, a blank-named reward with code gold and amount 3 gives gold:3,.
                val lines = rewards.map { reward ->
                    var name = reward.name
                    if (name.isBlank()) {
                        name = reward.code
                    }
                    "$name:${reward.amount},"
                }
                // The result of S0 on these lines becomes the third format argument, after title
                // and description.
                val rewardList = nd0.p.S0(lines)
                val context = firstArg as Context
                val task = secondArg as TaskInfo
                val bundleArg = arrayOf<Any?>(task.title, task.description, rewardList)
                // Formats the state-description string resource with the three arguments and
                // passes the semantics receiver along.
                rr.c_2.k(
                    context,
                    R.string.play_task_item_task_info_format_3_state_desc,
                    bundleArg,
                    "getString(...)",
                    semanticsPropertyReceiver
                )
                Unit
            }

            else -> {
                val type = p1 as AccountType
                val model = firstArg as AccountViewModel
                val onSocialBind = thirdArg as (Any?) -> Any?
                val dialogState = secondArg as MutableState<Any?>
                // The chosen type is stored on the model before either path runs.
                model.bindAccountType.value = type
                // Ordinals 4, 5 and 6 call thirdArg with QQ, WECHAT and BILIBILI, and every other
                // ordinal opens the BIND dialog. The mapping follows AccountType's declaration
                // order, so reordering that enum changes which path runs.
                when (type.ordinal) {
                    4 -> onSocialBind(SocialPlatform.QQ)
                    5 -> onSocialBind(SocialPlatform.WECHAT)
                    6 -> onSocialBind(SocialPlatform.BILIBILI)
                    else -> dialogState.value = AccountDialog.BIND
                }
                Unit
            }
        }
    }
}
