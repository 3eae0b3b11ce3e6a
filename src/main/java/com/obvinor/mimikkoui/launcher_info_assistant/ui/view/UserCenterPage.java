/*
 * Shows the launcher's user-center panel. It inflates a data-bound layout into itself and wires
 * each button to a routed screen or a dialog. It then fills the binding with the current user and
 * with the launcher name, birthday and career stored in shared preferences. reload does all of
 * this and runs from onFinishInflate, onAttachedToWindow, onResume and after a confirmed logout,
 * so the user and the preferences are read again each time. init must run first in every
 * constructor, because reload reads the three preference handles that init creates.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.ui.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Toast;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.obvinor.common.beans.models.LauncherInfo;
import com.obvinor.common.router.Router;
import com.obvinor.common.utils.AutoAdapter;
import com.obvinor.common.utils.ViewUtils;
import com.obvinor.common.stream.ItemStream;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistent_service.IInfoView;
import com.obvinor.mimikkoui.launcher_info_assistent_service.InfoViewIndex;
import com.obvinor.mimikkoui.toolkit_library.bean.entities.UserInfo;
import com.obvinor.mimikkoui.toolkit_library.system.beans.pojo.KeyValuePair;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.Career;
import com.obvinor.mimikkoui.ui_toolkit_library.dialog.MessageDialog;
import com.obvinor.mimikkoui.user_service.IUserService;

public class UserCenterPage extends BasePage implements IInfoView {
    private Context context;
	private com.obvinor.common.databinding.LayoutUserCenterBinding binding;
    /**
     * The last user read by reload; it is null when no one is logged in, and then no title list is
     * built.
     */
    private UserInfo userInfo;
    private Preference<String> launcherNamePref;
    private Preference<String> birthdayPref;
    private Preference<Career> careerPref;


    /**
     * One instance is kept across reloads, and each reload overwrites its three fields from the
     * preferences before binding it.
     */
    private LauncherInfo launcherInfo = new LauncherInfo();

	public UserCenterPage(Context context) {
		super(context);
		init(context);
	}

    public UserCenterPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserCenterPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        RxSharedPreferences preferences = com.obvinor.common.prefs.Prefs.get(getContext());
        // The name and birthday default to an empty string, and the career defaults to STUDENT,
        // when their keys were never written.
        launcherNamePref = preferences.getString("key_launcher_name", "");
        birthdayPref = preferences.getString("key_birthday", "");
        careerPref = preferences.getEnum("key_career", Career.STUDENT, Career.class);
    }

    @Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        ViewUtils.setBgAlpha(this,0);
		reload();
	}

	@Override
	public void reload() {
        // The previous layout is removed and unbound first, because the new one is attached to
        // this view and each reload would otherwise stack another copy.
        if (binding!=null) {
            removeView(binding.getRoot());
            binding.unbind();
        }
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_user_center, this, true);

        // Each route in this method starts its screen with FLAG_ACTIVITY_CLEAR_TASK.
        bindRxClick(R.id.user_servant).subscribe(v->Router.getInstance().build("/servant/my").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context));
        bindRxClick(R.id.user_center).subscribe(v->Router.getInstance().build("/user/center").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context));
        bindRxClick(R.id.shop).subscribe(v->Router.getInstance().build("/user/buyvip").withInt("page",1).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context));
        bindRxClick(R.id.user_changepassword).subscribe(v->{
            UserInfo userInfo = com.obvinor.common.user.UserManager.getInstance().getCurrentUser();
            // With no current user the click does nothing. A user with neither a phone number nor
            // an email gets a toast instead of the change-password screen.
            if (userInfo!=null){
                if (TextUtils.isEmpty(userInfo.getPhonenum())&&TextUtils.isEmpty(userInfo.getEmail())){
                    Toast.makeText(context,R.string.bind_first,Toast.LENGTH_SHORT).show();
                }else {
                    Router.getInstance().build("/user/changepassword").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
                }
            }
        });
        bindRxClick(R.id.user_login).subscribe(v->Router.getInstance().build("/user/saveLoginInfo").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context));
        bindRxClick(R.id.user_signin).subscribe(v-> com.obvinor.mimikkoui.ui_toolkit_library.dialog.Dialogs.showSingleChoice(context, R.string.signin,
                ItemStream.of(R.string.register_by_phone, R.string.register_by_email)
                        .map((i) -> getResources().getText(i).toString()).toList(),-1,
                (dialog1, position) -> {
                    // Position 0 is the phone item and position 1 is the email item, in the order
                    // they were listed above; any other position is ignored.
                    switch (position){
                        case 0:   Router.getInstance().build("/user/register/phone").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
                            break;
                        case 1:   Router.getInstance().build("/user/register/email").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(context);
                            break;
                        default:break;
                    }
                }
        ));
        bindRxClick(R.id.user_logout).subscribe(v->new MessageDialog.Builder(context)
                .setMessage("确认退出登录吗？")
                .setIcon(R.drawable.ic_circle_logout)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    // Reloading after logout makes the binding read the current user again, so the
                    // old account's data is no longer shown.
                    logout();
                    reload();
                })
                .setNegativeButton(R.string.cancel)
                .build().show());
        // The career preference holds an enum, and its text is looked up in the current resources
        // before it is stored.
        launcherInfo.setCareer(careerPref.get().getText(getResources()));
        launcherInfo.setLauncherName(launcherNamePref.get());
        launcherInfo.setBirthday(birthdayPref.get());
        userInfo = com.obvinor.common.user.UserManager.getInstance().getCurrentUser();
        binding.setUserInfo(userInfo);
        binding.setLauncherInfo(launcherInfo);


        // The title icon list is built only when there is a user who has title info. Each entry's
        // key is cast to KeyValuePair, and that pair's value is passed to the icon loader together
        // with the entry's value.
        if (userInfo!=null&&userInfo.getTitleInfo()!=null){
            AutoAdapter
                    .Builder
                    .on(context)
                    .withData(userInfo.getTitleInfo().getTitleList())
                    .withLayout(R.layout.item_user_center_title_icon)
                    .setView(R.id.image,entry -> com.obvinor.common.title.TitleIconLoader.getInstance().load(context,((KeyValuePair) entry.getKey()).getValue(),entry.getValue()))
                    .withRecyclerView(binding.recyclerView)
                    .build();
        }
    }
    @Override
    public InfoViewIndex getIndex() {
        return InfoViewIndex.INDEX_USER_CENTER;
    }

    @Override
    public void onResume() {
        // Rebuilding on resume shows any change to the user or to the preferences made while the
        // page was away.
        reload();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        reload();

    }

    /**
     * A RemoteException from the user service is only printed, so the caller's reload still runs
     * and shows whatever user UserManager reports.
     */
    void logout(){
        IUserService iUserService= com.obvinor.common.service.Services.get(IUserService.class);
        try {
            iUserService.logout();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
