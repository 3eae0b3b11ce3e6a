/*
 * Shows the signed-in user's profile. The launcher name, birthday and career come from
 * preferences. The account rows (id, email, phone, QQ, sign-in time, beta badge) come from the
 * local UserInfo row whose id is stored under the "user_id" preference. onResume rebuilds
 * everything through init and updateUserInfo, and profile-change events refresh just the part that
 * changed. Tapping the QQ prompt runs a QQ authorization, sends the returned openid and token to
 * the bind endpoint, and BindQqCallback merges the server's account into the local row. The
 * phoneBound flag, set during each refresh, decides whether the phone prompt opens the bind
 * screen.
 */
package com.obvinor.mimikkoui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.feature.user.ui.bind_unbind.BindOrUnbindActivity;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.obvinor.mimikkoui.servant.MyServantActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import def.Route;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/center")
public class UserCenterActivity extends BasicActivity implements View.OnClickListener, ObvinorActionBar.ActionBarListener {
    @Override
    public int layoutId() {
        // The @BindView ids below refer to views in this layout.
        return R.layout.activity_user_center;
    }

    @BindView(R.id.launcher_name)
    TextView launcherName;
    @BindView(R.id.my_servant)
    RelativeLayout myServant;
    /**
     * Set by updateUserInfo; the phone-bind click only opens BindOrUnbindActivity while this is false.
     */
    private boolean phoneBound = false;
    @BindView(R.id.tv_issignin)
    TextView tvIssignin;
    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.user_career)
    TextView userCareer;
    @BindView(R.id.user_email)
    TextView userEmail;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.user_id_image_view)
    ImageView userIdImageView;
    @BindView(R.id.user_id_wrap)
    TableRow userIdWrap;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_phone_textview)
    TextView userPhoneTextview;
    @BindView(R.id.user_phone_wrap)
    TableRow userPhoneWrap;
    @BindView(R.id.user_qq)
    TextView userQq;
    @BindView(R.id.user_qq_textview)
    TextView userQqTextview;
    @BindView(R.id.user_qq_wrap)
    TableRow userQqWrap;
    @BindView(R.id.user_signin_time)
    TextView userSigninTime;
    @BindView(R.id.user_time_wrap)
    TableRow userTimeWrap;
    @BindView(R.id.useremail_wrap)
    TableRow useremailWrap;
    /**
     * Created in onCreate and used only for the QQ bind request.
     */
    private ApiRequest apiRequest;
    /**
     * QQ authorization client, obtained in onCreate and used from onClick.
     */
    private UMShareAPI shareApi;

    /**
     * Receives the bind-QQ response and merges the returned account into the locally stored
     * UserInfo row.
     */
    class BindQqCallback extends ApiRequest.SimpleCallback {
        BindQqCallback() {
        }

        @Override
        public void onSuccess(Object data) {
            saveQqBinding((UserInfo) data);
        }

        /**
         * The local row is found by the returned userid. With a null user or no matching row,
         * nothing is saved and no view changes. Otherwise the local copy's email, avatar,
         * nickname, phone, sign-in time, openid, token and beta flag are overwritten with the
         * server values and saved.
         */
        public void saveQqBinding(UserInfo user) {
            if (user != null) {
                List<UserInfo> userInfoList = UserInfo.find(UserInfo.class, "userid = ?", user.getUserid());
                    if (userInfoList != null && !userInfoList.isEmpty()) {
                        UserInfo userInfo = userInfoList.get(0);
                        userInfo.setQqOpenid(user.getQqOpenid());
                        // The QQ row only switches to the bound state when the server returned a
                        // non-empty openid, and only if both QQ views are bound.
                        if (user.getQqOpenid() != null && !"".equals(user.getQqOpenid())) {
                            if (!(userQq == null || userQqTextview == null)) {
                                userQq.setText("QQ已绑定");
                                userQqTextview.setVisibility(View.GONE);
                            }
                        }
                        userInfo.setEmail(user.getEmail());
                        userInfo.setAvatar(user.getAvatar());
                        userInfo.setNickname(user.getNickname());
                        userInfo.setPhonenum(user.getPhonenum());
                        userInfo.setSignintime(user.getSignintime());
                        userInfo.setQqOpenid(user.getQqOpenid());
                        userInfo.setToken(user.getToken());
                        userInfo.setBeta(user.isBeta());
                        userInfo.save();
                    }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both clients are created before any click listener is set, because the QQ click uses
        // shareApi and its callback goes through apiRequest.
        shareApi = UMShareAPI.get(this);
        apiRequest = ApiRequest.newInstance(this);
        myServant.setOnClickListener(this);
        userPhoneTextview.setOnClickListener(this);
        userQqTextview.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens opened from here, such as a
        // newly bound phone.
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to the share SDK, so the QQ authorization started in
        // onClick can report back to its UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View v) {
    }

    @Override
    public void onActionBarTitleClicked(View title) {
    }

    /**
     * Fills the preference-backed texts, then rebuilds the account rows.
     */
    private void init() {
        launcherName.setText(PreferenceUtils.get("launcher_name"));
        userBirthday.setText(PreferenceUtils.get("user_birthday"));
        userCareer.setText(PreferenceUtils.get("user_career"));
        updateUserInfo();
    }

    /**
     * Runs on the main thread, so it may update views directly. Only the "launcher_name" and
     * "user_id" profile names cause updates; any other name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(ProfileChangedEvent event) {
        if (event.getProfileName().equals("launcher_name")) {
            updateLauncherName();
        }
        if (event.getProfileName().equals("user_id")) {
            updateUserInfo();
        }
    }

    private void updateLauncherName() {
        launcherName.setText(PreferenceUtils.get("launcher_name"));
    }

    private void updateUserInfo() {
        // The stored id defaults to -1 when none is saved. Any negative id is treated as signed
        // out, and only the signed-out layout is shown.
        long userIdLong = PreferenceUtils.getLong("user_id", -1);
        SimpleDateFormat sf = new SimpleDateFormat( "yyyy-MM-dd HH:mm");
        if (userIdLong < 0) {
            setButton(false);
            return;
        }
        // If no local row has this id, the views stay as they were and setButton is not called.
        UserInfo userinfo = UserInfo.findById(UserInfo.class, Long.valueOf(userIdLong));
            if (userinfo != null) {
                // setButton(true) hides the email and phone rows. The branches below show them
                // again from the record, so this call has to stay before them.
                setButton(true);
                // The whole refresh is skipped when the id view is not bound.
                if (userId != null) {
                    userId.setText(userinfo.getUserid());
                    if (userinfo.getEmail() == null || "".equals(userinfo.getEmail())) {
                        useremailWrap.setVisibility(View.GONE);
                    } else {
                        useremailWrap.setVisibility(View.VISIBLE);
                        userEmail.setText(userinfo.getEmail());
                    }
                    // A null or empty phone shows the bind prompt and clears phoneBound, so a tap
                    // opens the bind screen. A stored number is shown, the prompt is hidden and
                    // phoneBound is set, which makes the tap do nothing.
                    if (userinfo.getPhonenum() == null || "".equals(userinfo.getPhonenum())) {
                        userPhoneWrap.setVisibility(View.VISIBLE);
                        userPhoneTextview.setVisibility(View.VISIBLE);
                        userPhone.setText("阁下请绑定手机");
                        this.phoneBound = false;
                    } else {
                        userinfo.getPhonenum();
                        userPhone.setText(userinfo.getPhonenum());
                        userPhoneTextview.setVisibility(View.VISIBLE);
                        userPhoneWrap.setVisibility(View.VISIBLE);
                        userPhoneWrap.setVisibility(View.VISIBLE);
                        userPhoneTextview.setVisibility(View.GONE);
                        this.phoneBound = true;
                    }
                    // Same rule for QQ: a null or empty openid keeps the bind prompt visible;
                    // otherwise the bound text replaces it.
                    if (userinfo.getQqOpenid() == null || "".equals(userinfo.getQqOpenid())) {
                        userQqTextview.setVisibility(View.VISIBLE);
                        userQq.setText("阁下请绑定QQ");
                    } else {
                        userQq.setText("QQ已绑定");
                        userQqTextview.setVisibility(View.GONE);
                    }
                    this.userBirthday.setText(PreferenceUtils.get("user_birthday"));
                    this.userCareer.setText(PreferenceUtils.get("user_career"));
                    // The pattern above formats the sign-in time as year-month-day with a 24-hour
                    // hour:minute.
                    userSigninTime.setText(sf.format(userinfo.getSignintime()));
                    // The image next to the id is shown only for beta accounts.
                    if (userinfo.isBeta()) {
                        userIdImageView.setVisibility(View.VISIBLE);
                    } else {
                        userIdImageView.setVisibility(View.GONE);
                    }
                }
            }
    }

    /**
     * Switches between the signed-in and signed-out layouts. Signed in shows the id, time and QQ
     * rows and hides the signed-out label and the email and phone rows, leaving those two for
     * updateUserInfo to reveal. Signed out shows only the label.
     */
    private void setButton(boolean hasSignedIn) {
        if (hasSignedIn) {
            userIdWrap.setVisibility(View.VISIBLE);
            userTimeWrap.setVisibility(View.VISIBLE);
            useremailWrap.setVisibility(View.GONE);
            userTimeWrap.setVisibility(View.VISIBLE);
            userPhoneWrap.setVisibility(View.GONE);
            userQqWrap.setVisibility(View.VISIBLE);
            tvIssignin.setVisibility(View.GONE);
            return;
        }
        tvIssignin.setVisibility(View.VISIBLE);
        userIdWrap.setVisibility(View.GONE);
        userTimeWrap.setVisibility(View.GONE);
        userPhoneWrap.setVisibility(View.GONE);
        userTimeWrap.setVisibility(View.GONE);
        useremailWrap.setVisibility(View.GONE);
        userQqWrap.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_servant:
                Intent intent = new Intent(this, MyServantActivity.class);
                // NEW_TASK lets the start go through the activity context's flags as given;
                // BROUGHT_TO_FRONT is set together with it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                return;
            case R.id.user_phone_textview:
                // Once a phone is bound the prompt does nothing. The bind screen receives 1001
                // under "args_type".
                if (!this.phoneBound) {
                    startActivity(new Intent(this, BindOrUnbindActivity.class).putExtra("args_type", 1001).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    return;
                }
                return;
            case R.id.user_qq_textview:
                // getPlatformInfo runs the QQ authorization; its result reaches this listener
                // through onActivityResult above.
                this.shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        // Cancel and error only show a toast; no state or view changes.
                        Toast.makeText(UserCenterActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        PreferenceUtils.set("share_media", 0);
                        // The token and openid are read from the returned map. A missing key
                        // yields null, which is passed to bindQQ as it is.
                        String access_token = data.get("accessToken");
                        String openid = data.get("openid");
                        ApiCall<UserInfo> call = ApiTool.getApiService(UserCenterActivity.this).bindQQ(openid, access_token);
                        // The request is tagged "login_request_qq", and its response goes to
                        // BindQqCallback, which saves the account and updates the QQ row.
                        UserCenterActivity.this.apiRequest.request(call, "login_request_qq", new BindQqCallback());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Toast.makeText(UserCenterActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            default:
                return;
        }
    }
}
