/*
 * Wraps a single value object whose runtime type is fixed by the integer kind tag, and implements
 * many unrelated callback interfaces so one holder can act as a listener, factory or helper for
 * whatever it wraps. Each constructor sets the tag and builds or stores the value, and each method
 * casts value to the type it needs, so a method called on a holder built for another kind fails
 * with a ClassCastException. The uses include a consent-source map with a one-character-per-type
 * string form, multi-value map edits, batched WorkProgress and WorkTag lookups, media track labels
 * from Resources, fling curve arithmetic, window inset handling and JPEG length trimming. The
 * consent map round-trips: toString writes the form that parse reads back.
 */
package app.chat.sync;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.compose.animation.b_2;
import androidx.compose.animation.core.k0;
import androidx.compose.animation.k1;
import androidx.compose.animation.l1_2;
import androidx.compose.animation.m1_2;
import androidx.compose.animation.m2_2;
import androidx.compose.foundation.lazy.layout.o1_2;
import androidx.compose.ui.input.pointer.f_2;
import androidx.compose.ui.layout.t_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.dispatch.ResultCallback;
import app.dispatch.ResultFunction;
import app.dispatch.Results;
import app.dispatch2.PendingResult;
import app.encoding.DelegateHolder;
import app.measurement.internal.AppContext;
import app.measurement.internal.ConsentSource;
import app.measurement.internal.ConsentType;
import app.measurement.internal.ErrorEventSink;
import app.measurement.internal.EventHandler;
import app.measurement.internal.EventScheduler;
import app.measurement.internal.FlagConfig;
import app.measurement.internal.StorageManager;
import app.payment.callback.ActionStyleLambda;

import audio.CharacterWidget;
import audio.FieldLabelContent;

import bits.BitSetWrapper;

import camera.control.ValueObserver;

import colors.ColorCompat;

import com.obvinor.mimikkoui.R;
import com.patrykandpatrick.vico.core.axis.j_2;
import com.patrykandpatrick.vico.core.chart.values.e_2;
import com.soywiz.klock.DateTime;
import com.soywiz.klock.TimeProvider;

import compat.CheckBoxKt;
import compat.SystemWindowFitter;

import curves.CurveNavigator;

import errors.LoadErrorAction;

import events.EventDispatcher;

import eventstore.DatabaseHolder;

import flow.FlowInputs;
import flow.ScreenProvider;

import format.CharacterClientMarker;
import format.MediaFormat;

import functions.Transform;

import graphics.InsetsUtils;

import input.PointerCallback;

import insets.ChineseCalendarKt;
import insets.ComposableSingletons;
import insets.ConfirmDialogBody;
import insets.GetDefaultCharacterReplyAdapter;
import insets.InsetsListener;
import insets.LocationData;
import insets.ProtobufAnnotation;
import insets.RingTypes;
import insets.WindowInsetsHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import lambdaTypes.NowFunction;

import loader.LoadErrorActions;
import loader.Loadable;
import loader.LoadableChunk;
import loader.MediaSourceListener;

import net.transport.ConditionReply;

import nodes.MutableNodeList;

import playback.PlaybackController;

import prefs.FirstOpenStore;

import ranges.ValueRange;

import registry.ServiceRegistry;

import screens.AppIconScreenKt;

import source.LoadEventInfo;

import state.AlphaEffect;
import state.HeaderLambda;
import state.ObservableValue;
import state.WorkRewardDetailScreen;

import tables.CacheMetadata;
import tables.ControlTable;
import tables.LayerSet;
import tables.PointerEventData;

import tasks.SuccessListener;

import units.DensityScope;

import util.Logger;
import util.VideoConstants;

import work.WorkRecord;

public class TypedHolder implements ScreenProvider, k0, ResultCallback, SuccessListener, TimeProvider, ErrorEventSink,
        AppIconScreenKt, ResultFunction, InsetsListener, MediaSourceListener {
    /**
     * Tag set by the constructor. toString checks it for 18 and the int constructor switches on it
     * to build a default value; being final, the value's expected type never changes after
     * construction.
     */
    public final int kind;
    /**
     * The wrapped object. Its type depends on kind and every method casts it, so it must match
     * what the called method expects; kind 16 leaves it null.
     */
    public Object value;

    /**
     * Stores any object under any tag without checking that they agree, so callers must pair them
     * the way the casting methods expect.
     */
    public TypedHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * Rebuilds a kind-18 holder from the string toString writes. Worked example with three consent
     * types: "1abc" has length 4, which passes the length check, and types one to three take the
     * sources whose codes are 'a', 'b' and 'c'. "1ab" (length 3) or "0abc" yields an empty map.
     * Characters past the last type are ignored.
     */
    public static TypedHolder parse(String str) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        // Expects '1' followed by one source code per ConsentType in declaration order, the form
        // toString writes. A string without a code for every type, or one with another lead
        // character, yields an empty map. Unmatched codes become UNSET.
        if (str.length() <= ConsentType.values().length || str.charAt(0) != '1') {
            return new TypedHolder(18);
        }
        // Index 0 holds the lead '1', so type codes start at index 1 and advance one character per
        // ConsentType.
        int index = 1;
        for (ConsentType consentType : ConsentType.values()) {
            char charAt = str.charAt(index);
            index++;
            ConsentSource consentSource = ConsentSource.UNSET;
            // Linear search over all sources; the first source whose code matches wins, and UNSET
            // stays when none does.
            for (ConsentSource candidate : ConsentSource.values()) {
                if (candidate.code == charAt) {
                    consentSource = candidate;
                    break;
                }
            }
            enumMap.put(consentType, consentSource);
        }
        // The EnumMap constructor copies these entries into the holder's own map.
        return new TypedHolder(enumMap);
    }

    /**
     * Fresh wrapper over an empty BitSet with tag 9; unlike copyBits it shares nothing with an
     * existing holder.
     */
    public static BitSetWrapper newBits() {
        return new BitSetWrapper(new BitSet(), 9);
    }

    /**
     * Creates a holder with kind 1, which takes the default branch of the int constructor, and
     * subscribes an observer that is given both the holder and the source.
     */
    public static TypedHolder observe(ObservableValue source) {
        TypedHolder holder = new TypedHolder(1);
        source.subscribe(new ValueObserver(0, holder, source));
        return holder;
    }

    /**
     * Joins non-empty parts with the list format string from the wrapped Resources (kind 22): the
     * first non-empty part is taken as is, and each later one is combined with the result so far.
     * Example: ("A", "", "B") skips the empty part and returns the format applied to "A" and "B";
     * all-empty input returns "". Elements must be non-null, because length() is called on each.
     */
    public String joinList(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            if (str2.length() > 0) {
                str = TextUtils.isEmpty(str) ? str2 : ((Resources) this.value).getString(R.string.exo_item_list, str, str2);
            }
        }
        return str;
    }

    /**
     * Clones the wrapped BitSet so the returned wrapper and this holder can change their bits
     * independently.
     */
    public BitSetWrapper copyBits() {
        return new BitSetWrapper((BitSet) ((BitSet) this.value).clone(), 9);
    }

    /**
     * Logs first, then posts the exception to the relay's handler; when the relay has no handler
     * the error is only logged.
     */
    public void onAudioSinkError(Exception exc) {
        Logger.error("Audio sink error", exc);
        HandlerEvents events = ((FieldLabelContent) this.value).eventRelay;
        Handler handler = (Handler) events.handler;
        if (handler != null) {
            handler.post(new CharacterWidget(events, exc, 6));
        }
    }

    /**
     * Removes one element from a key whose entry is either a single element or a LayerSet of
     * elements. Returns false when the key is absent or the element is not there, and true when
     * something was removed.
     */
    public boolean removeValue(Object key, Object element) {
        CacheMetadata map = (CacheMetadata) this.value;
        Object current = map.get(key);
        if (current == null) {
            return false;
        }
        // Single-element entry: compared with equals, and the whole key is dropped on a match.
        if (!(current instanceof LayerSet)) {
            if (!current.equals(element)) {
                return false;
            }
            map.remove(key);
            return true;
        }
        LayerSet layerSet = (LayerSet) current;
        boolean removed = layerSet.remove(element);
        // A set that becomes empty is removed together with its key, so no key stays mapped to an
        // empty set.
        if (removed && layerSet.isEmpty()) {
            map.remove(key);
        }
        return removed;
    }

    /**
     * Walks the node list in order: a node whose c.m flag is set is kept and gets E(), and any
     * other node gets O() and is removed.
     */
    public void removeDetachedNodes() {
        MutableNodeList nodes = (MutableNodeList) this.value;
        int index = 0;
        while (index < nodes.size) {
            f_2 node = (f_2) nodes.content[index];
            // The index advances only for kept nodes; after removeAt the next node occupies the
            // same index, so it is examined on the next pass.
            if (node.c.m) {
                index++;
                node.E();
            } else {
                node.O();
                nodes.removeAt(index);
            }
        }
    }

    /**
     * Closes the wrapped FlowInputs when the work fails; any throwable from close, checked ones
     * included, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public void onFailure(Throwable throwable) {
        try {
            ((FlowInputs) this.value).close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Removes the element from every key of the open-addressed table (kind 17). A LayerSet entry
     * drops the element and its key goes once the set is empty; a single-element entry is removed
     * only when it is the same object, compared with == rather than the equals used by
     * removeValue.
     */
    public void removeValueFromAll(Object element) {
        CacheMetadata map = (CacheMetadata) this.value;
        long[] metadata = map.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            // each metadata word describes 8 slots; a byte below 0x80 marks a full slot
            for (int group = 0; group <= lastGroup; group++) {
                long word = metadata[group];
                // Groups for which this expression equals the mask are skipped without looking at
                // their slots.
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Slot count per group: for any group before the last, group - lastGroup is
                    // negative, its complement is non-negative and the shift gives 0, so 8 slots;
                    // for the last group the complement of 0 is -1 and the shift gives 1, so 7
                    // slots. Example: lastGroup 2 gives 8, 8 and 7.
                    int slotCount = 8 - (~(0 + group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((255 & word) < 128) {
                            int index = (group << 3) + slot;
                            Object key = map.keys[index];
                            Object stored = map.values[index];
                            boolean remove = false;
                            if (stored instanceof LayerSet) {
                                LayerSet layerSet = (LayerSet) stored;
                                layerSet.remove(element);
                                if (layerSet.isEmpty()) {
                                    remove = true;
                                }
                            } else if (stored == element) {
                                remove = true;
                            }
                            if (remove) {
                                // word is a local copy of the metadata, so clearing a slot here
                                // does not change the bits this loop is still reading.
                                map.removeValueAt(index);
                            }
                        }
                        // Moves the next slot's byte into the low 8 bits tested above.
                        word >>= 8;
                    }
                    // A group with fewer than 8 slots is the last one, so the scan ends after it.
                    if (slotCount != 8) {
                        return;
                    }
                }
                // Ends the scan after the last group whether or not its slots were examined.
                if (group == lastGroup) {
                    return;
                }
            }
        }
    }

    /**
     * Records the values for one axis position, creating its entry on first use, then keeps the
     * shared null-key entry in step. A non-null position updates its own entry and recurses once
     * with null; the null call updates the shared entry and then passes the shared entry's b() and
     * a() results, with nulls for the next three arguments, to every non-null axis entry, each
     * keeping its own f field as the last argument.
     */
    public void updateValues(float minX, float maxX, float minY, float maxY, float stepX, ValueRange range, j_2 axisPosition) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
        e_2 values = (e_2) linkedHashMap.get(axisPosition);
        if (values == null) {
            values = new e_2();
            linkedHashMap.put(axisPosition, values);
        }
        values.f(minX, maxX, minY, maxY, stepX, range);
        // The recursion stops after one level, because the nested call has a null position and
        // goes on to the propagation below.
        if (axisPosition != null) {
            updateValues(minX, maxX, minY, maxY, stepX, range, null);
            return;
        }
        // Returns the null-key entry written above.
        e_2 shared = getValues(null);
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            j_2 entryPosition = (j_2) entry.getKey();
            e_2 entryValues = (e_2) entry.getValue();
            // The shared entry itself is skipped so it is not rewritten from its own values.
            if (entryPosition != null) {
                entryValues.f(shared.b(), shared.a(), null, null, null, entryValues.f);
            }
        }
    }

    /**
     * Builds a URI from the bundle and saves it with the current time in storage; hasPendingUri
     * and isPendingUriExpired read that time. Must run on the scheduler's worker thread, and
     * stores nothing when the context is disabled or the bundle is empty.
     */
    public void storePendingUri(Bundle bundle, String str) {
        Uri build;
        AppContext appContext = (AppContext) this.value;
        StorageManager storage = appContext.storage;
        EventScheduler eventScheduler = appContext.scheduler;
        AppContext.checkActive(eventScheduler);
        eventScheduler.checkOnWorkerThread();
        if (appContext.isDisabled()) {
            return;
        }
        if (bundle.isEmpty()) {
            build = null;
        } else {
            // An empty name becomes the path "auto". Example: name "" with a bundle holding a=1
            // gives path auto with query a=1; each key is appended with its getString value.
            if (str.isEmpty()) {
                str = "auto";
            }
            Uri.Builder builder = new Uri.Builder();
            builder.path(str);
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            build = builder.build();
        }
        String uri = build == null ? null : build.toString();
        // An empty result stores nothing, leaving any earlier pending URI and time in place.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        AppContext.checkInitialized(storage);
        // The URI is written before its time; hasPendingUri treats a positive time as the sign
        // that a URI is pending.
        storage.pendingUri.set(uri);
        AppContext.checkInitialized(storage);
        FirstOpenStore firstOpenStore = storage.pendingUriTime;
        appContext.clock.getClass();
        // The time comes from System.currentTimeMillis; the clock object is only null-checked
        // through getClass.
        firstOpenStore.set(System.currentTimeMillis());
    }

    /**
     * Maps numeric codes to sources: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30
     * gives INITIALIZATION, and any other code gives UNSET. Replaces any source already stored for
     * the type.
     */
    public void setSourceFromCode(ConsentType consentType, int code) {
        ConsentSource consentSource;
        if (code == -30) {
            consentSource = ConsentSource.TCF;
        } else if (code != -20) {
            consentSource = ConsentSource.MANIFEST;
            if (code != -10) {
                consentSource = code != 0 ? code != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION : ConsentSource.API;
            }
        } else {
            consentSource = ConsentSource.API;
        }
        ((EnumMap) this.value).put(consentType, consentSource);
    }

    /**
     * Stores the source in the kind-18 map, replacing any earlier one; a null source is written as
     * UNSET by toString.
     */
    public void setSource(ConsentType consentType, ConsentSource consentSource) {
        ((EnumMap) this.value).put(consentType, consentSource);
    }

    /**
     * True once storePendingUri has saved a positive time; the URI itself is not read.
     */
    public boolean hasPendingUri() {
        AppContext appContext = (AppContext) this.value;
        StorageManager storage = appContext.storage;
        AppContext.checkInitialized(storage);
        return storage.pendingUriTime.get() > 0;
    }

    /**
     * True only when a pending time exists and more milliseconds have passed since it than the
     * PENDING_URI_EXPIRY flag. Example: saved at 1,000 and now 5,000 with expiry 3,000 gives 4,000
     * > 3,000, so expired; with expiry 4,000 it is not, since the comparison is strict.
     */
    public boolean isPendingUriExpired() {
        AppContext appContext = (AppContext) this.value;
        if (hasPendingUri()) {
            appContext.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            StorageManager storage = appContext.storage;
            AppContext.checkInitialized(storage);
            if (currentTimeMillis - storage.pendingUriTime.get() > appContext.config.getLong(null, FlagConfig.PENDING_URI_EXPIRY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the wrapped Transform synchronously and wraps its output in an already-completed
     * result; an exception from the transform propagates to the caller rather than into the
     * result.
     */
    @Override
    public PendingResult apply(Object input) {
        return Results.immediate(((Transform) this.value).apply(input));
    }

    /**
     * Positions the top view and a status guard view under the window insets, and may consume the
     * top inset. When the top view is shown, its top, left and right margins are set to the insets
     * fitted against the sub-decor, a guard as tall as the top margin is created or resized, and
     * the guard is made visible; otherwise the top margin is reset to 0 and the guard hidden. With
     * the guard shown and overlay action mode off, the returned insets carry a top of 0. The
     * insets are then dispatched to the view.
     */
    @Override
    public ConfirmDialogBody onApplyWindowInsets(View view, ConfirmDialogBody insets) {
        ConfirmDialogBody result = insets;
        int originalTop = insets.getTop();
        ActionStyleLambda owner = (ActionStyleLambda) this.value;
        Context context = owner.context;
        int top = insets.getTop();
        View topView = owner.topView;
        boolean showGuard;
        // Without a top view that uses margin layout params nothing is positioned, and any
        // existing guard is hidden below.
        if (topView != null && topView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) owner.topView.getLayoutParams();
            boolean changed;
            if (owner.topView.isShown()) {
                // Both rectangles are allocated together on first use and reused on later calls.
                if (owner.insetsRect == null) {
                    owner.insetsRect = new Rect();
                    owner.localRect = new Rect();
                }
                Rect insetsRect = owner.insetsRect;
                Rect localRect = owner.localRect;
                insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewGroup subDecor = owner.subDecor;
                // From Q on the fitting runs through SystemWindowFitter; below Q through View's
                // computeFitSystemWindows, found by reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    boolean resolved = CheckBoxKt.resolved;
                    SystemWindowFitter.compute(subDecor, insetsRect, localRect);
                } else {
                    // The lookup runs once per process: the flag is set before the attempt, so a
                    // missing method leaves computeMethod null and it is never looked up again.
                    if (!CheckBoxKt.resolved) {
                        CheckBoxKt.resolved = true;
                        try {
                            Class[] parameterTypes = {Rect.class, Rect.class};
                            Method method = View.class.getDeclaredMethod("computeFitSystemWindows", parameterTypes);
                            CheckBoxKt.computeMethod = method;
                            if (!method.isAccessible()) {
                                CheckBoxKt.computeMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                    }
                    // When the method is unavailable, insetsRect keeps the raw insets set above
                    // and they become the margins; an exception from invoke is ignored.
                    Method computeMethod = CheckBoxKt.computeMethod;
                    if (computeMethod != null) {
                        try {
                            computeMethod.invoke(subDecor, insetsRect, localRect);
                        } catch (Exception ignored) {
                        }
                    }
                }
                int insetTop = insetsRect.top;
                int insetLeft = insetsRect.left;
                int insetRight = insetsRect.right;
                ViewGroup root = owner.subDecor;
                WeakHashMap registry = GetDefaultCharacterReplyAdapter.registry;
                ConfirmDialogBody rootInsets = ProtobufAnnotation.getRootInsets(root);
                // Missing root insets count as 0 for the guard's side margins.
                int rootLeft = rootInsets == null ? 0 : rootInsets.getLeft();
                int rootRight = rootInsets == null ? 0 : rootInsets.getRight();
                // changed records whether the top view's params must be reapplied, so
                // setLayoutParams runs only when a margin differs.
                if (params.topMargin == insetTop && params.leftMargin == insetLeft && params.rightMargin == insetRight) {
                    changed = false;
                } else {
                    params.topMargin = insetTop;
                    params.leftMargin = insetLeft;
                    params.rightMargin = insetRight;
                    changed = true;
                }
                // The guard is created only once a positive top inset appears, and it starts GONE
                // until the end of this method decides.
                if (insetTop > 0 && owner.statusGuard == null) {
                    View guard = new View(context);
                    owner.statusGuard = guard;
                    guard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.topMargin, Gravity.TOP | Gravity.LEFT);
                    guardParams.leftMargin = rootLeft;
                    guardParams.rightMargin = rootRight;
                    owner.subDecor.addView(owner.statusGuard, -1, guardParams);
                } else {
                    View guard = owner.statusGuard;
                    if (guard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                        if (guardParams.height != params.topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = params.topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            owner.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }
                // The guard exists only after some call saw a positive top inset, so showGuard
                // stays false until then.
                View guard = owner.statusGuard;
                showGuard = guard != null;
                // The colour is refreshed only while the guard is not yet visible. The light status
                // bar flag selects the light guard colour.
                if (showGuard && guard.getVisibility() != View.VISIBLE) {
                    View guardView = owner.statusGuard;
                    guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                            ? ColorCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ColorCompat.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // In overlay action mode the top inset passes through unchanged even with the
                // guard shown.
                if (!owner.overlayActionMode && showGuard) {
                    top = 0;
                }
            } else if (params.topMargin != 0) {
                // A hidden top view has its top margin reset to 0; its left and right margins are
                // left as they were.
                params.topMargin = 0;
                showGuard = false;
                changed = true;
            } else {
                showGuard = false;
                changed = false;
            }
            if (changed) {
                owner.topView.setLayoutParams(params);
            }
        } else {
            showGuard = false;
        }
        // Applied on every call, so a guard created earlier is hidden again when the top view is
        // absent or not shown.
        View statusGuard = owner.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(showGuard ? View.VISIBLE : View.GONE);
        }
        // The insets are rebuilt only when the top value changed. Example: insets with top 48, a
        // visible guard and overlay mode off produce a copy with top 0 and the same left, right
        // and bottom.
        if (originalTop != top) {
            int left = insets.getLeft();
            int right = insets.getRight();
            int bottom = insets.getBottom();
            int sdkInt = Build.VERSION.SDK_INT;
            RingTypes builder;
            // The builder class depends on the API level, with one for R and above, one for Q, and
            // one for older levels.
            if (sdkInt >= Build.VERSION_CODES.R) {
                builder = new LocationData(insets);
            } else if (sdkInt >= Build.VERSION_CODES.Q) {
                builder = new ChineseCalendarKt(insets);
            } else {
                builder = new ComposableSingletons(insets);
            }
            builder.setSystemWindowInsets(InsetsUtils.of(left, top, right, bottom));
            result = builder.build();
        }
        WeakHashMap registry = GetDefaultCharacterReplyAdapter.registry;
        WindowInsets windowInsets = result.toWindowInsets();
        // When the insets have no platform WindowInsets form, dispatch is skipped and the possibly
        // rebuilt result is returned.
        if (windowInsets != null) {
            WindowInsets applied = WindowInsetsHelper.dispatchApplyInsets(view, windowInsets);
            // A new wrapper is made only when the view changed the insets, so unchanged input
            // keeps the same object.
            if (!applied.equals(windowInsets)) {
                result = ConfirmDialogBody.fromWindowInsets(view, applied);
            }
        }
        return result;
    }

    /**
     * Logs an error event named "_err" under origin "auto" with the current time. Only a null or
     * empty origin is accepted; any other origin throws IllegalStateException.
     */
    @Override
    public void onEvent(String origin, String name, Bundle bundle) {
        EventHandler eventHandler = (EventHandler) this.value;
        AppContext appContext = (AppContext) eventHandler.context;
        if (TextUtils.isEmpty(origin)) {
            appContext.clock.getClass();
            eventHandler.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
        } else {
            appContext.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
    }

    @Override
    public float d() {
        return 0.0F;
    }

    /**
     * Deletes all events older than the configured maximum age in one transaction and returns the
     * number of rows deleted, boxed as an Integer. Example: clock at 10,000 ms and maxAgeMs 3,000
     * delete rows whose timestamp_ms is below 7,000.
     */
    @Override
    public Object execute() {
        DatabaseHolder holder = (DatabaseHolder) this.value;
        long cutoff = holder.clock.getTime() - holder.config.maxAgeMs;
        SQLiteDatabase database = holder.getDatabase();
        // setTransactionSuccessful is reached only when delete returns, so an exception ends the
        // transaction without committing and propagates after endTransaction runs in finally.
        database.beginTransaction();
        int delete = 0;
        try {
            delete = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return delete;
    }

    /**
     * Hands the canceled chunk straight to the wrapped controller.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
        LoadableChunk chunk = (LoadableChunk) loadable;
        ((PlaybackController) this.value).onChunkCanceled(chunk);
    }

    /**
     * Returns a duration in nanoseconds: the spec's b(velocity) result divided by (m1_2.a - 1),
     * exponentiated and scaled by 1000 is truncated to a long before multiplying by 1,000,000, so
     * any fraction of the 1000-scaled value is dropped.
     */
    @Override
    public long g(float velocity) {
        return (long) (Math.exp(((l1_2) this.value).b(velocity) / (m1_2.a - 1.0)) * 1000.0) * 1000000L;
    }

    /**
     * Returns the end position: exp(rate / (rate - 1) × b(velocity)) scaled by the product of the
     * spec's a and b fields gives an unsigned distance, which takes the sign of velocity and is
     * added to start. Zero velocity gives signum 0, so the result is start.
     */
    @Override
    public float h(float start, float velocity) {
        l1_2 spec = (l1_2) this.value;
        double splineValue = spec.b(velocity);
        double rate = m1_2.a;
        double scale = spec.a * spec.b;
        float distance = (float) (Math.exp(rate / (rate - 1.0) * splineValue) * scale);
        return Math.signum(velocity) * distance + start;
    }

    /**
     * Converts the time to milliseconds and takes the fraction of the k1 duration c that has
     * passed; the result is the b field of b_2.a(fraction) times the k1 b field, divided by the
     * duration and multiplied by 1000, signed by the k1 a_4 field.
     */
    @Override
    public float i(long timeNanos, float velocity) {
        long timeMillis = timeNanos / 1000000L;
        k1 info = ((l1_2) this.value).a(velocity);
        long duration = info.c;
        // A duration of 0 or less uses fraction 1.
        float coefficient = b_2.a(duration > 0L ? (float) timeMillis / duration : 1.0F).b;
        return Math.signum(info.a_4) * coefficient * info.b / duration * 1000.0F;
    }

    /**
     * Reports the error to the event dispatcher, tells the controller the load failed, and returns
     * DONT_RETRY whatever errorCount is, so the loader is asked not to retry the chunk.
     */
    @Override
    public LoadErrorAction onLoadError(Loadable loadable, IOException error, int errorCount) {
        LoadableChunk chunk = (LoadableChunk) loadable;
        PlaybackController controller = (PlaybackController) this.value;
        EventDispatcher dispatcher = controller.eventDispatcher;
        Object idSource = LoadEventInfo.idSource;
        long taskId = chunk.taskId;
        Uri uri = chunk.dataSource.lastUri;
        // Every argument after the chunk's data type is fixed except the error, so each failed
        // chunk produces the same event shape.
        dispatcher.loadError(new LoadEventInfo(), chunk.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, true);
        controller.errorPolicy.getClass();
        controller.onLoadFailed(error);
        return LoadErrorActions.DONT_RETRY;
    }

    /**
     * Reports completion, stores the offset between the chunk's Long result and the elapsed load
     * time, and then finishes the load as successful.
     */
    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs) {
        LoadableChunk chunk = (LoadableChunk) loadable;
        PlaybackController controller = (PlaybackController) this.value;
        Object idSource = LoadEventInfo.idSource;
        long taskId = chunk.taskId;
        Uri uri = chunk.dataSource.lastUri;
        LoadEventInfo loadEventInfo = new LoadEventInfo();
        controller.errorPolicy.getClass();
        controller.eventDispatcher.loadCompleted(loadEventInfo, chunk.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        // Example: a result of 5,000 and elapsedMs 120 give a timeOffset of 4,880. The result must
        // be a non-null Long, or unboxing throws.
        controller.timeOffset = (Long) chunk.result - elapsedMs;
        controller.finishLoad(true);
    }

    @Override
    public void onSuccess(Object obj) {
    }

    /**
     * Returns the position at a time: the fraction of the k1 duration passed is mapped through
     * b_2.a, and that result's a_4 field times the k1 distance b, signed by the k1 a_4 field, is
     * added to start. Example: distance 200, positive sign and a mapped value of 0.5 give start +
     * 100.
     */
    @Override
    public float l(long timeNanos, float start, float velocity) {
        long timeMillis = timeNanos / 1000000L;
        k1 info = ((l1_2) this.value).a(velocity);
        long duration = info.c;
        float fraction = duration > 0L ? (float) timeMillis / duration : 1.0F;
        float distance = info.b;
        return Math.signum(info.a_4) * distance * b_2.a(fraction).a_4 + start;
    }

    /**
     * Fills the ArrayList stored under each work spec id with the decoded progress rows for that
     * id. Batches reuse the caller's lists, so their results land in this map. Ids with no rows
     * keep their lists unchanged, and an empty map returns at once.
     */
    public void loadProgress(HashMap progressMap) {
        Set keys = progressMap.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Batches stay within 999 bound parameters, the default SQLite limit. Example: 2,100 ids
        // run as batches of 999, 999 and 102, each handled by a recursive call that takes the
        // direct path below.
        if (progressMap.size() > 999) {
            // query in batches of at most 999 keys
            HashMap batch = new HashMap(999);
            int count = 0;
            for (Object key : keys) {
                batch.put(((String) key), ((ArrayList) progressMap.get(((String) key))));
                ++count;
                if (count == 999) {
                    this.loadProgress(batch);
                    batch = new HashMap(999);
                    count = 0;
                }
            }
            if (count > 0) {
                this.loadProgress(batch);
            }
            return;
        }
        // Builds IN (?, ?, ...) with one placeholder per key; the keys are bound in the key set's
        // iteration order, and their count matches the size used to acquire the query.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `progress`,`work_spec_id` FROM `WorkProgress` WHERE `work_spec_id` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int argIndex = 1;
        for (Object key : keys) {
            String id = (String) key;
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, id);
            }
            ++argIndex;
        }
        Cursor cursor = DBUtil.query(((RoomDatabase) this.value), query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "work_spec_id");
            // Without a work_spec_id column nothing is added; the finally block still closes the
            // cursor.
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                // Rows whose id is not a key of this map are ignored; column 0 is the progress
                // blob, passed as null when the column is null.
                ArrayList list = (ArrayList) progressMap.get(cursor.getString(columnIndex));
                if (list != null) {
                    list.add(WorkRecord.fromByteArray((cursor.isNull(0) ? null : cursor.getBlob(0))));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Works like loadProgress but reads WorkTag, appending each tag string, or null for a null
     * tag, to the list stored under its work spec id and splitting more than 999 ids into
     * recursive batches.
     */
    public void loadTags(HashMap tagMap) {
        Set keys = tagMap.keySet();
        if (keys.isEmpty()) {
            return;
        }
        // Batches reuse the caller's ArrayList values, so tags appended by a batch appear in
        // tagMap.
        if (tagMap.size() > 999) {
            // query in batches of at most 999 keys
            HashMap batch = new HashMap(999);
            int count = 0;
            for (Object key : keys) {
                batch.put(((String) key), ((ArrayList) tagMap.get(((String) key))));
                ++count;
                if (count == 999) {
                    this.loadTags(batch);
                    batch = new HashMap(999);
                    count = 0;
                }
            }
            if (count > 0) {
                this.loadTags(batch);
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `tag`,`work_spec_id` FROM `WorkTag` WHERE `work_spec_id` IN (");
        int size = keys.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        int argIndex = 1;
        for (Object key : keys) {
            String id = (String) key;
            if (id == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, id);
            }
            ++argIndex;
        }
        Cursor cursor = DBUtil.query(((RoomDatabase) this.value), query, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursor, "work_spec_id");
            if (columnIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList list = (ArrayList) tagMap.get(cursor.getString(columnIndex));
                if (list != null) {
                    String tag = cursor.isNull(0) ? null : cursor.getString(0);
                    list.add(tag);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Calls the wrapped NowFunction and returns its DateTime's unixMillis; the result must be a
     * DateTime or the cast fails.
     */
    @Override
    public double now_TZYpA4o() {
        return ((DateTime) ((NowFunction) this.value).invoke()).unixMillis;
    }

    /**
     * Adds an element under a key of the open-addressed table, keeping each entry a single element
     * or a LayerSet. findInsertIndex returns a slot index for an existing key or the complement of
     * a free slot for a new one. Example: a return of -4 means the key is absent and is written at
     * slot 3.
     */
    public void addValue(Object key, Object element) {
        CacheMetadata map = (CacheMetadata) this.value;
        int index = map.findInsertIndex(key);
        boolean absent = index < 0;
        Object existing = absent ? null : map.values[index];
        // An existing set gains the element in place; an existing single element that is a
        // different object by == is promoted to a new LayerSet holding both; the same object is
        // kept as is.
        if (existing != null) {
            if (existing instanceof LayerSet) {
                ((LayerSet) existing).add(element);
                element = existing;
            } else if (existing != element) {
                LayerSet layerSet = new LayerSet();
                layerSet.add(existing);
                layerSet.add(element);
                element = layerSet;
            } else {
                element = existing;
            }
        }
        // For a new key both key and value are written into the free slot; for an existing key
        // only the value is replaced.
        if (absent) {
            int slot = ~index;
            map.keys[slot] = key;
            map.values[slot] = element;
            return;
        }
        map.values[index] = element;
    }

    /**
     * Wraps a snapshot of the HeaderLambda value, taken by AlphaEffect at the moment of this call.
     */
    public DelegateHolder newDelegateHolder() {
        return new DelegateHolder(AlphaEffect.snapshot((HeaderLambda) this.value));
    }

    /**
     * Offers the event to every node in list order and returns true when any node reports it
     * handled; an empty list returns false.
     */
    public boolean dispatch(PointerEventData event, t_2 coordinates, PointerCallback callback, boolean enabled) {
        MutableNodeList nodes = (MutableNodeList) this.value;
        boolean handled = false;
        int size = nodes.size;
        if (size > 0) {
            boolean anyHandled = false;
            for (int index = 0; true; ++index) {
                // The node call comes before || anyHandled, so short-circuiting never skips a node
                // after an earlier one handled the event.
                if (((f_2) nodes.content[index]).q(event, coordinates, callback, enabled) || anyHandled) {
                    anyHandled = true;
                }
                if (index + 1 >= size) {
                    break;
                }
            }
            handled = anyHandled;
        }
        return handled;
    }

    /**
     * Returns the entry for the axis position when at least one of its a, b, d or e fields is set;
     * otherwise falls back to the shared null-key entry, creating and storing an empty one if
     * needed. LinkedHashMap accepts the null key used for the shared entry.
     */
    public e_2 getValues(j_2 axisPosition) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.value;
        e_2 values = (e_2) linkedHashMap.get(axisPosition);
        if (values != null) {
            values = values.a == null && values.b == null && values.d == null && values.e == null ? null : values;
            if (values != null) {
                return values;
            }
        }
        e_2 sharedValues = (e_2) linkedHashMap.get(null);
        if (sharedValues == null) {
            sharedValues = new e_2();
            linkedHashMap.put(null, sharedValues);
        }
        return sharedValues;
    }

    /**
     * Reads a float by path: the wrapped value's c field, then child Curves, item curve, child
     * Segments and item segment. The holder must be kind 21, built from bytes.
     */
    public float segmentValue(int curve, int segment) {
        return ((CurveNavigator) ((o1_2) this.value).c).child("Curves").item(curve).child("Segments").item(segment).floatValue();
    }

    /**
     * Builds a display name for a track. The type comes from the MIME type, or when that gives -1
     * is inferred: a video codec gives 2, an audio codec gives 1, a known width or height gives 2,
     * no channel count and no sample rate leave -1, anything else gives 1. Type 2 joins role,
     * resolution and bitrate; type 1 joins language, channel layout and bitrate; other types use
     * the language label alone. An empty name falls back to an unknown-track string, with the
     * language when one is set.
     */
    public String getTrackName(MediaFormat format) {
        Resources resources = (Resources) this.value;
        String mimeType = format.sampleMimeType;
        int bitrate = format.bitrate;
        int channelCount = format.channelCount;
        int height = format.height;
        int width = format.width;
        String codecs = format.codecs;
        int trackType = CharacterClientMarker.getTrackType(mimeType);
        if (trackType == -1) {
            if (CharacterClientMarker.getVideoMimeType(codecs) != null) {
                trackType = 2;
            } else if (CharacterClientMarker.getAudioMimeType(codecs) != null) {
                trackType = 1;
            } else if (width != -1 || height != -1) {
                trackType = 2;
            } else if (channelCount == -1 && format.sampleRate == -1) {
                trackType = -1;
            } else {
                trackType = 1;
            }
        }
        String fallback = "";
        String name;
        if (trackType == 2) {
            // Bitrate is shown in millions: 2,500,000 becomes 2.5 in the bitrate string.
            // Resolution needs both width and height to be known.
            name = this.joinList(this.buildRoleLabel(format),
                    width != -1 && height != -1
                    ? resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(height)) : "",
                    bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1E06F)) : fallback);
        } else if (trackType == 1) {
            // Channel layout by count: 1 mono, 2 stereo, 6 or 7 the 5.1 string, 8 the 7.1 string,
            // any other count of 3 or more plain surround; a count of -1 or below 1 adds nothing.
            name = this.joinList(this.buildLanguageLabel(format),
                    channelCount != -1 && channelCount >= 1
                    ? channelCount != 1
                    ? channelCount != 2
                    ? channelCount != 6 && channelCount != 7
                    ? channelCount != 8 ? resources.getString(R.string.exo_track_surround)
                    : resources.getString(R.string.exo_track_surround_7_point_1)
                    : resources.getString(R.string.exo_track_surround_5_point_1) : resources.getString(R.string.exo_track_stereo)
                    : resources.getString(R.string.exo_track_mono) : "",
                    bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1E06F)) : fallback);
        } else {
            name = this.buildLanguageLabel(format);
        }
        if (name.length() != 0) {
            return name;
        }
        // A language that is blank after trimming counts as absent and gives the plain unknown
        // string.
        String language = format.language;
        if (language != null && !language.trim().isEmpty()) {
            return resources.getString(R.string.exo_track_unknown_name, language);
        }
        return resources.getString(R.string.exo_track_unknown);
    }

    /**
     * Combines the language display name with the role label, falling back to the format's label
     * and then to "" when both are empty. A null, empty or "und" language gives no display name.
     */
    public String buildLanguageLabel(MediaFormat format) {
        String language = format.language;
        String label = format.label;
        String displayName;
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            int sdkInt = VideoConstants.sdkInt;
            // From API 21 the language is parsed as a BCP 47 tag; older levels pass it to the
            // Locale constructor as a plain language.
            Locale locale = sdkInt >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale displayLocale = sdkInt >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
            displayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Upper-cases only the first code point in the display locale, so a surrogate
                    // pair stays whole and the rest of the name keeps its case.
                    int firstCodePointEnd = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, firstCodePointEnd).toUpperCase(displayLocale)
                            + displayName.substring(firstCodePointEnd);
                } catch (IndexOutOfBoundsException ignored) {
                }
            } else {
                displayName = "";
            }
        } else {
            displayName = "";
        }
        String joined = this.joinList(displayName, this.buildRoleLabel(format));
        return TextUtils.isEmpty(joined) ? TextUtils.isEmpty(label) ? "" : label : joined;
    }

    /**
     * Joins a label for each set role bit in this order: 2 alternate, 4 supplementary, 8
     * commentary, and either bit of mask 1088 (64 or 1024) closed captions. No set bits give "".
     */
    public String buildRoleLabel(MediaFormat format) {
        Resources resources = (Resources) this.value;
        String s = "";
        if ((format.roleFlags & 2) != 0) {
            s = resources.getString(R.string.exo_track_role_alternate);
        }
        if ((format.roleFlags & 4) != 0) {
            s = this.joinList(s, resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            s = this.joinList(s, resources.getString(R.string.exo_track_role_commentary));
        }
        if ((format.roleFlags & 1088) != 0) {
            s = this.joinList(s, resources.getString(R.string.exo_track_role_closed_captions));
        }
        return s;
    }

    /**
     * Returns how many leading bytes of a JPEG to keep. Trimming is tried only when the quirk
     * value was found and either the device brand and model appear in the quirk's list,
     * LargeJpegImageQuirk.e() holds, or the array exceeds 10,000,000 bytes; otherwise, or when no
     * end-of-image marker follows the scan start, the full length is returned.
     */
    public int getJpegDataLength(byte[] bytes) {
        if ((LargeJpegImageQuirk) this.value != null && ("Samsung".equalsIgnoreCase(Build.BRAND)
                && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US)) || LargeJpegImageQuirk.e()
                || bytes.length > 10000000)) {
            // walk the JPEG segments; after the start-of-scan marker look for the end-of-image marker
            int offset = 2;
            // Ends up as the index just past the end-of-image marker, or -1 when the walk cannot
            // find it.
            int end;
            while (true) {
                search: {
                    // Scanning starts at offset 2, past the start-of-image marker; a segment
                    // header needs four bytes, so a shorter remainder stops the walk.
                    if (offset + 4 <= bytes.length) {
                        byte marker = bytes[offset];
                        // A byte other than 0xFF at a segment start ends the walk without a
                        // result.
                        if (marker == -1) {
                            int position = offset + 2;
                            // Segment length is big-endian from the two bytes after the marker and
                            // includes those two bytes. Example: FF E0 00 10 at offset 2 gives
                            // length 16, so the next segment starts at 2 + 16 + 2 = 20.
                            int segmentLength = (bytes[position] & 0xff) << 8 | bytes[offset + 3] & 0xff;
                            // 0xDA starts the scan; entropy-coded data follows with no length, so
                            // the bytes are searched one at a time for FF D9.
                            if (marker == -1 && bytes[offset + 1] == -38) {
                                while (true) {
                                    end = position + 2;
                                    if (end > bytes.length) {
                                        break search;
                                    }
                                    // On a match end is the position after both marker bytes, so
                                    // the marker stays in the trimmed data.
                                    if (bytes[position] == -1 && bytes[position + 1] == -39) {
                                        break;
                                    }
                                    position++;
                                }
                                break;
                            }
                            offset += segmentLength + 2;
                            continue;
                        }
                    }
                }
                // Reached when the segment walk or the scan search runs off the array; the caller
                // then keeps every byte.
                end = -1;
                break;
            }
            if (end != -1) {
                return end;
            }
            return bytes.length;
        }
        return bytes.length;
    }

    @Override
    public WorkRewardDetailScreen provide() {
        throw null;
    }

    /**
     * For kind 18 writes '1' followed by the code of each ConsentType's source in declaration
     * order, using UNSET for types without one, which is the form parse accepts. Other kinds use
     * Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 18: {
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource consentSource = (ConsentSource) ((EnumMap) this.value).get(consentType);
                    sb.append((consentSource != null ? consentSource : ConsentSource.UNSET).code);
                }
                return sb.toString();
            }

            default:
                return super.toString();
        }
    }

    /**
     * Scans from the end so that removeAt shifting later entries never skips an unvisited node,
     * and removes every node whose d.a is 0.
     */
    public void removeReleasedNodes(PointerCallback callback) {
        MutableNodeList nodes = (MutableNodeList) this.value;
        for (int index = nodes.size - 1; -1 < index; --index) {
            f_2 node = (f_2) nodes.content[index];
            if (node.d.a == 0) {
                nodes.removeAt(index);
            }
        }
    }

    /**
     * Kind 11 holds the wrapper's BitSet itself, so changes through this holder and through the
     * wrapper affect the same bits; copyBits gives an independent copy.
     */
    public TypedHolder(BitSetWrapper bitSetWrapper) {
        this.kind = 11;
        this.value = (BitSet) bitSetWrapper.bits;
    }

    /**
     * Kind 18 copies the given entries into a new EnumMap, so later edits to the argument do not
     * reach this holder.
     */
    public TypedHolder(EnumMap enumMap) {
        this.kind = 18;
        this.value = new EnumMap(ConsentType.class);
        ((EnumMap) this.value).putAll(enumMap);
    }

    /**
     * Kind 3 builds the spec used by g, h, i and l: field a is m2_2.a and field b is the screen
     * density times 386.0878 × 160 × 0.84. Example: density 2 gives b ≈ 103,780.4.
     */
    public TypedHolder(DensityScope density) {
        this.kind = 3;
        float baseValue = m2_2.a;
        l1_2 flingSpec = new l1_2(0);
        flingSpec.a = baseValue;
        float screenDensity = density.getDensity();
        float rate = m1_2.a;
        flingSpec.b = screenDensity * 386.0878F * 160.0F * 0.84F;
        this.value = flingSpec;
    }

    /**
     * Kind 21 stores the result of o1_2.b on the bytes, which segmentValue reads.
     */
    public TypedHolder(byte[] array) {
        this.kind = 21;
        this.value = o1_2.b(array);
    }

    /**
     * Kind 22 keeps Resources for the label methods; getClass makes a null argument throw here
     * instead of at first use.
     */
    public TypedHolder(Resources resources) {
        this.kind = 22;
        resources.getClass();
        this.value = resources;
    }

    /**
     * Builds the default value for a kind: 5 a node list with capacity 16, 7 a ConditionReply that
     * refers back to this holder, 12 a HashMap, 13 a LinkedHashMap for the axis values, 17 an
     * empty CacheMetadata table, 18 an empty consent map, 29 the quirk from the shared registry,
     * and any other kind a new HeaderLambda. Kind 16 leaves value null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5: {
                this.value = new MutableNodeList(new f_2[16]);
                return;
            }

            case 7: {
                // kind is already set when the holder passes itself to ConditionReply, although
                // the constructor has not returned yet.
                this.value = new ConditionReply(this);
                return;
            }

            case 12: {
                this.value = new HashMap();
                return;
            }

            case 13: {
                this.value = new LinkedHashMap();
                return;
            }

            case 16: {
                return;
            }

            case 17: {
                long[] emptyGroup = ControlTable.emptyGroup;
                this.value = new CacheMetadata();
                return;
            }

            case 18: {
                this.value = new EnumMap(ConsentType.class);
                return;
            }

            case 29: {
                // When the lookup yields null, getJpegDataLength returns every byte.
                this.value = (LargeJpegImageQuirk) ServiceRegistry.shared.lookup(LargeJpegImageQuirk.class);
                return;
            }

            default: {
                this.value = HeaderLambda.create();
            }
        }
    }

    /**
     * Rethrows any Throwable without wrapping: the cast to the type parameter is erased, so the
     * compiler does not require checked exceptions to be declared. It never returns; the
     * RuntimeException return type lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
