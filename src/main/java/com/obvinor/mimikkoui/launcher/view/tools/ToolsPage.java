/*
 * A launcher page that shows the signed-in user's profile and account buttons, and switches
 * between a logged-in and a logged-out layout. The constructor inflates the layout, binds the
 * views, subscribes to the application event bus and registers a broadcast receiver. It then calls
 * refreshUserInfo, which reads the stored user id and looks up its UserInfo record. Profile change
 * events re-read the launcher name or the user, while the logout button or a logout broadcast
 * clear the stored id and reset the labels through logout and then setButton. The view must be
 * built with a Launcher context, because the constructor casts to it.
 */
package com.obvinor.mimikkoui.launcher.view.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvinor.feature.user.ui.bind_unbind.BindOrUnbindActivity;
import com.obvinor.feature.user.ui.login.LoginActivity;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.drag.DropPolicy;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.SpreadView;
import com.obvinor.mimikkoui.launcher.Launcher;
import com.obvinor.mimikkoui.launcher.LauncherApplication;
import com.obvinor.mimikkoui.servant.MyServantActivity;
import com.obvinor.mimikkoui.user.ChangePasswordActivity;
import com.obvinor.mimikkoui.user.UserCenterActivity;
import com.obvinor.mimikkoui.user.UserSigninActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolsPage extends RelativeLayout
        implements OnClickListener, DropPolicy{


    /**
     * The hosting activity, taken by casting the constructor's context, so building this page from
     * any other context throws a ClassCastException.
     */
    private Launcher launcher;
    private LauncherApplication application;
    private LoginOutReceiver loginOutReceiver;

    /**
     * Set by refreshUserInfo and by the logout paths, then passed to setButton to choose which
     * layout is visible.
     */
    private boolean loggedIn = false;
    /**
     * Read only by the phone label click: the bind screen opens only while this is false.
     */
    private boolean phoneBound = false;
    private UMShareAPI shareApi;
    /**
     * Chosen during logout from the stored "share_media" code; only code 0 is mapped here, to QQ.
     */
    private SHARE_MEDIA shareMedia;
    private ApiRequest apiRequest;

    public ToolsPage(Context context) {
        this(context, null);
    }

    public ToolsPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolsPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        application = LauncherApplication.from(context);
        launcher = (Launcher) context;
        shareApi = UMShareAPI.get(launcher);
        loginOutReceiver = new LoginOutReceiver();
        apiRequest = ApiRequest.newInstance(launcher);

        // One receiver handles both actions, and onReceive tells them apart by action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("mmn.mimikkoui.USER_LOGIN_OUT");
        filter.addAction("mmn.mimikkoui.QQ_HAS_BIND");
        // From Android 13, a receiver registered at runtime must say whether other apps may reach
        // it; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(loginOutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(loginOutReceiver, filter);
        }


        // Inflating must come before ButterKnife.bind, which fills the @BindView fields from this
        // view tree; until then every bound field is null.
        LayoutInflater.from(context).inflate(R.layout.page_tools, this, true);
        ButterKnife.bind(this);

        // The subscription is made here, and onAttachedToWindow re-registers only after a detach
        // has removed it.
        application.getEventBus().register(this);

        launcherName.setText(PreferenceUtils.get("launcher_name"));

        userLogin.setOnClickListener(this);
        userServant.setOnClickListener(this);
        userChangepassword.setOnClickListener(this);
        userSignin.setOnClickListener(this);
        userLoginOut.setOnClickListener(this);
        userPhoneTextview.setOnClickListener(this);
        userCenter.setOnClickListener(this);
        // Birthday and career come straight from preferences, not from the UserInfo record, so
        // they stay filled even when logged out.
        userBirthday.setText(PreferenceUtils.get("user_birthday"));
        userCareer.setText(PreferenceUtils.get("user_career"));
        // Runs last because it writes to the bound views.
        refreshUserInfo();
    }

    private void refreshLauncherName() {
        launcherName.setText(PreferenceUtils.get("launcher_name"));
    }

    /**
     * A negative stored id (-1 is the default and also what logout writes) skips the lookup, and
     * an id with no matching record also falls through to the logged-out branch. For example, a
     * user_id of 42 with a saved record shows the logged-in layout with that user's id, time and
     * email.
     */
    private void refreshUserInfo() {
        long storedUserId = PreferenceUtils.getLong("user_id", -1L);
        // Gives the sign-in time as year-month-day followed by 24-hour hour and minute.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (storedUserId >= 0) {
            UserInfo userInfo = UserInfo.findById(UserInfo.class, storedUserId);
            if (userInfo != null) {
                loggedIn = true;
                // setButton always hides the email row, so it must run before the email check
                // below, which shows the row again when an email exists.
                setButton(loggedIn);
                if (userId != null) {
                    userId.setText(userInfo.getUserid());
                    // The image next to the user id is shown only for beta users.
                    if (userInfo.isBeta()){
                        userIdImageView.setVisibility(View.VISIBLE);
                    } else {
                        userIdImageView.setVisibility(View.GONE);
                    }
                }
                // A null or empty email keeps the row hidden.
                if (userInfo.getEmail() != null && !"".equals(userInfo.getEmail())) {
                    useremailWrap.setVisibility(View.VISIBLE);
                    userEmail.setText(userInfo.getEmail());
                } else {
                    useremailWrap.setVisibility(View.GONE);
                }

                userSigninTime.setText(dateFormat.format(userInfo.getSignintime()));
                return;
            }
        }
        loggedIn = false;
        setButton(loggedIn);
    }

    /**
     * Only resets text. The callers clear the stored user id and switch the layout through
     * setButton, and birthday and career are reloaded from preferences rather than blanked.
     */
    private void logout() {
        if (userId != null){
            userId.setText("");
        }

        if (userEmail != null) {
            userEmail.setText("");
        }
        if (userBirthday != null) {
            userBirthday.setText(PreferenceUtils.get("user_birthday"));
        }
        if (userCareer != null) {
            userCareer.setText(PreferenceUtils.get("user_career"));
        }
        if (userSigninTime != null) {
            userSigninTime.setText("");
        }
    }

    /**
     * The phone row is hidden in both states, and so is the email row, which refreshUserInfo shows
     * again afterwards when the user has an email.
     */
    private void setButton(boolean loggedIn) {
        if (loggedIn) {
            userLoginOutLayout.setVisibility(View.VISIBLE);
            userChangepasswordLayout.setVisibility(View.VISIBLE);
            userLoginLayout.setVisibility(View.GONE);
            userSigninLayout.setVisibility(View.GONE);
            userIdWrap.setVisibility(View.VISIBLE);
            useremailWrap.setVisibility(View.GONE);
            userTimeWrap.setVisibility(View.VISIBLE);
            userPhoneWrap.setVisibility(View.GONE);
        } else {
            userSigninLayout.setVisibility(View.VISIBLE);
            userLoginLayout.setVisibility(View.VISIBLE);
            userChangepasswordLayout.setVisibility(View.GONE);
            userLoginOutLayout.setVisibility(View.GONE);
            userIdWrap.setVisibility(View.GONE);
            useremailWrap.setVisibility(View.GONE);
            userTimeWrap.setVisibility(View.GONE);
            userPhoneWrap.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from page_tools; they are null before
     * that call.
     */
    @BindView(R.id.launcher_name)
    TextView launcherName;

    @BindView(R.id.user_login)
    ImageView userLogin;
    @BindView(R.id.user_servant)
    ImageView userServant;
    @BindView(R.id.user_changepassword)
    ImageView userChangepassword;
    @BindView(R.id.user_signin)
    ImageView userSignin;
    @BindView(R.id.user_login_out)
    ImageView userLoginOut;
    @BindView(R.id.user_center)
    ImageView userCenter;

    @BindView(R.id.user_id_wrap)
    TableRow userIdWrap;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.user_id_imageview)
    ImageView userIdImageView;

    @BindView(R.id.user_email_wrap)
    TableRow useremailWrap;
    @BindView(R.id.user_email)
    TextView userEmail;

    @BindView(R.id.user_time_wrap)
    TableRow userTimeWrap;
    @BindView(R.id.user_signin_time)
    TextView userSigninTime;

    @BindView(R.id.user_phone_wrap)
    TableRow userPhoneWrap;
    @BindView(R.id.user_phone_textview)
    TextView userPhoneTextview;
    @BindView(R.id.user_phone)
    TextView userPhone;

    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.user_career)
    TextView userCareer;

    @BindView(R.id.user_login_out_layout)
    LinearLayout userLoginOutLayout;
    @BindView(R.id.user_changepassword_layout)
    LinearLayout userChangepasswordLayout;
    @BindView(R.id.user_login_layout)
    LinearLayout userLoginLayout;
    @BindView(R.id.user_signin_layout)
    LinearLayout userSigninLayout;

    /**
     * The drag callbacks do nothing, and acceptsDrop returns true, so this page accepts every
     * drop.
     */
    @Override
    public void onDragEnter() {

    }

    @Override
    public void onDragExit() {

    }

    @Override
    public void onDragHover() {

    }

    @Override
    public boolean acceptsDrop() {
        return true;
    }

    /**
     * Registers again after onDetachedFromWindow unregistered. The isRegistered check avoids
     * registering twice alongside the constructor, which greenrobot EventBus rejects with an
     * exception.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!application.getEventBus().isRegistered(this)) {
            application.getEventBus().register(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the event bus subscription is dropped here.
        application.getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Every ImageView click is first passed to SpreadView.show, then routed by view id; the phone
     * label is a TextView, so it skips that step.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ImageView) {
            SpreadView.show(launcher, v);
        }
        switch (v.getId()) {

            case R.id.user_login:
                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getContext().startActivity(loginIntent);
                break;

            case R.id.user_changepassword:
                Intent changePasswordIntent = new Intent(launcher, ChangePasswordActivity.class);
                changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                launcher.startActivity(changePasswordIntent);
                break;

            case R.id.user_servant:
                Intent servantIntent = new Intent(launcher, MyServantActivity.class);
                servantIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                launcher.startActivity(servantIntent);
                break;

            case R.id.user_center:
                Intent userCenterIntent = new Intent(launcher, UserCenterActivity.class);
                userCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                launcher.startActivity(userCenterIntent);
                break;

            case R.id.user_signin:
                Intent signinIntent = new Intent(launcher, UserSigninActivity.class);
                signinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                launcher.startActivity(signinIntent);
                break;

            case R.id.user_login_out:
                // Writing -1 as the user id makes refreshUserInfo's id check fail from now on, so
                // the logged-out state survives later refreshes.
                PreferenceUtils.set("sign_time", null);
                PreferenceUtils.set("user_id", -1);
                loggedIn = false;
                logout();
                setButton(loggedIn);
                // A value of -1 means no stored platform, so no authorization is removed. Any code
                // other than 0 leaves shareMedia holding whatever it held before deleteOauth is
                // called.
                int shareMediaInt = PreferenceUtils.getInt("share_media", -1);
                if (shareMediaInt != -1) {
                    if (shareMediaInt == 0) {
                        shareMedia = SHARE_MEDIA.QQ;
                    }
                    // The callbacks ignore the result, since the local logout has already finished
                    // whatever the outcome.
                    shareApi.deleteOauth(launcher, shareMedia, new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {

                        }
                    });
                }
                break;

            case R.id.user_phone_textview:
                // Tapping the phone label opens the bind screen only while phoneBound is false.
                if (!phoneBound) {
                    Intent userBindIntent = new Intent(getContext(), BindOrUnbindActivity.class).putExtra("args_type", 1001);
                    userBindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getContext().startActivity(userBindIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because both branches update views; events for any other profile
     * name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileChangedEvent event) {
        if (event.getProfileName().equals("launcher_name")) {
            refreshLauncherName();
        }
        if (event.getProfileName().equals("user_id")) {
            refreshUserInfo();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * An inner class, so it can change this page's state and views directly.
     */
    public class LoginOutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Repeats the logout button's preference and view steps, but does not look up a
                // stored platform.
                if(action != null && "mmn.mimikkoui.USER_LOGIN_OUT".equals(action)) {
                    PreferenceUtils.set("sign_time", null);
                    PreferenceUtils.set("user_id", -1);
                    loggedIn = false;
                    logout();
                    setButton(loggedIn);
                } else if(action != null && "mmn.mimikkoui.QQ_HAS_BIND".equals(action)) {
                    // Removes QQ authorization without a listener, so its result is not observed.
                    shareApi.deleteOauth(launcher, SHARE_MEDIA.QQ, null);
                }
            }
        }
    }
}
