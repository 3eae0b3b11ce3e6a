/*
 * Adapts the shared note list to this app: the store and VIP buttons open shop center pages, VIP
 * state and skin color come from account helpers, and password changes are allowed only for a
 * logged-in user whose id equals the channel. It also serves as an RxLifecycle provider by pushing
 * each fragment lifecycle event into a BehaviorSubject, so streams composed with bindToLifecycle
 * or bindUntilEvent end at the matching event. It registers on the RxBus in onCreate and
 * unregisters in onDestroy, and a verify-success event received there resets the password layout.
 */
package com.obvinor.mimikkoui.fetaure_note.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.obvinor.common.NewsSearchPresenter;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.mimikkoui.note.ui.list.NoteListFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import def.AccountSettings;
import def.DebugLog;
import def.DialogBuilder;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import def.Router;
import com.trello.rxlifecycle2.RxLifecycle;
import def.ToastUtils;
import def.UserSession;
import def.WindowObserver;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class NoteMainFragment extends NoteListFragment implements LifecycleProvider {

    private static final String TAG = "NoteMainFragment";

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a stream bound mid-life
     * still knows the current lifecycle state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public
    @CheckResult
    @NonNull
    LifecycleTransformer bindUntilEvent(@NonNull Object o) {
        // Untyped interface overload; it casts to FragmentEvent, so passing any other type throws
        // ClassCastException.
        return bindUntilEvent((FragmentEvent) o);
    }

    @Override
    protected void onStoreClick() {
        Router.getInstance().build("/store/shopcenter")
                .withString("WhichPage", "Main")
                .navigation(getActivity());
    }

    @Override
    protected void onOpenVipClick() {
        Router.getInstance().build("/store/shopcenter")
                .withString("WhichPage", "Vip")
                .navigation(getActivity());
    }

    @Override
    public boolean isVip() {
        return NewsSearchPresenter.isVip();
    }

    @Override
    protected int getSkinThemeColor() {
        return AccountSettings.getInstance().getSkinThemeColor();
    }

    @Override
    public void onVipStateChanged() {
        // Here shouldInterceptBack gives the login state; a logged-out user only sees a toast and
        // is not navigated.
        if (!shouldInterceptBack()) {   //未登陆
            ToastUtils.show(getActivity(), "阁下,请先登录哦~");
            return;
        }
        // TextUtils.equals counts two nulls as equal, so a null user id with a null channel passes
        // this check.
        if (!TextUtils.equals(getUserId(), getChannel())) {   //未绑定当前用户
            ToastUtils.show(getActivity(), "阁下,您没有权限更改密码~");
            return;
        }
        Router.getInstance().build("/user/verify").navigation(getActivity());
    }

    @Override
    public String getUserId() {
        return UserSession.getUserId();
    }

    @Override
    public boolean shouldInterceptBack() {
        return NewsSearchPresenter.isLogin();
    }

    @Override
    public
    @CheckResult
    @NonNull
    final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push into the subject.
        return lifecycleSubject.hide();
    }

    public
    @CheckResult
    @NonNull
    final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public
    @CheckResult
    @NonNull
    final LifecycleTransformer bindToLifecycle() {
        // bindFragment ends each stream at the opposite event of where it was subscribed, for
        // example START to STOP and RESUME to PAUSE, using the events emitted below.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creation-side events are emitted after super so bound work sees the fragment already in
        // that state.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        RxBus.getInstance().register(this);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // Teardown-side events are emitted before super so bound streams end while the fragment is
        // still intact.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // Unregistered last, after the DESTROY event and super, so bus events can reach the
        // fragment until then.
        RxBus.getInstance().unRegister(this);
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    protected void onDialogCreated(@NonNull DialogBuilder dialog) {
        super.onDialogCreated(dialog);
        // Only dialogs with a window are handled; the post defers showDialog until the decor view
        // processes its queue.
        if (dialog.getWindow() != null) {
            // Not cancelable, so back or an outside tap cannot dismiss it.
            dialog.setCancelable(false);
            dialog.getWindow().getDecorView().post(() -> showDialog(dialog));
        }
    }

    private void showDialog(DialogBuilder dialog) {
        // The fragment may be detached by the time the posted task runs, in which case nothing is
        // attached.
        if (getActivity() != null) {
            WindowObserver.attach(getActivity(), dialog);
        }
    }

    @Override
    protected void onVipPurchased() {
        super.onVipPurchased();
        WindowObserver.attach(getActivity(), this);
    }

    @Override
    protected void onMoreActionsDismissed() {
        super.onMoreActionsDismissed();
        WindowObserver.detach(getActivity(), this);
    }

    /**
     * Delivered on the main thread for bus events with this tag; the boolean payload is not read.
     */
    @com.obvinor.common.utils.eventbus.Subscribe(tag = 196616, thread = EventThread.MAIN_THREAD)
    public void onVerifySuccess(boolean verifySuccess) {  //验证成功
        DebugLog.d(TAG, " verifySuccess ");
        resetPasswordLayout();
    }
}
