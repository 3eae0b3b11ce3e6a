/*
 * Shows and edits a user's profile: launcher name, gender, location, career, birthday,
 * introduction, register date, title icons and the chosen servant. The presenter loads the stored
 * profile and pushes each value back through the view setters, which fill the rows and inputs.
 * Pickers for gender, career, birthday and city return changes to the presenter or to the location
 * row. Saving and the back-key check both read the current on-screen text of every field and hand
 * it to the presenter. Saving is refused until setNetworkReady(true) has been received and the
 * name is non-blank.
 */
package com.obvinor.user.function.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.obvinor.common.bean.Title;
import com.obvinor.common.config.enums.Career;
import com.obvinor.common.ui.settinglist.ListItem;
import com.obvinor.common.utils.AutoAdapter;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;

import def.BasePresenter;
import def.CommonR;
import def.CustomDialog;
import def.DateUtils;
import def.EntryStream;
import def.KeyboardUtils;
import def.LoadingDialogUtils;
import def.LogWrapper;
import def.Route;
import def.Router;
import def.ToastUtils;
import def.WindowHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Route(path = "/user/info")
public class UserInfoActivity extends MvpActivity implements UserInfoContract.UserInfoView {

    public static final boolean ENABLED = true;
    // 城市选择
    private static final int REQUEST_CITY = 0x153;
    // 最大输入长度
    private static final int MAX_LENGTH = 255;
    // 网络是否就绪，未就绪时不能保存
    private boolean networkReady = false;
    // dialog
    private Dialog backDialog, loadingDialog;
    // components
    private ImageView launcherPic, userTile, deleteIcon;
    private EditText launcherNameInput, introductionInput;
    private TextView numberText;
    private RecyclerView titlesList;
    private ListItem servantItem,
            registerDateItem, genderItem,
            locationItem, careerItem,
            birthdayItem, introduceItem;
    private Dialog mDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter(), whose concrete type the rest of the class relies on when it
        // casts mPresenter.
        return newPresenter();
    }

    /**
     * Being protected, this can be overridden to supply a different NewsSearchPresenter instance.
     */
    protected NewsSearchPresenter newPresenter() {
        return new NewsSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews() {
        launcherPic = (ImageView) findView(R.id.iv_luancher_pic);
        userTile = (ImageView) findView(R.id.iv_user_tile);
        deleteIcon = (ImageView) findView(R.id.iv_del);
        servantItem = (ListItem) findView(R.id.servant_select);
        registerDateItem = (ListItem) findView(R.id.item_register_date);
        genderItem = (ListItem) findView(R.id.item_user_gender);
        locationItem = (ListItem) findView(R.id.item_user_location);
        careerItem = (ListItem) findView(R.id.item_user_career);
        birthdayItem = (ListItem) findView(R.id.item_user_birthday);
        introduceItem = (ListItem) findView(R.id.item_user_introduce);
        launcherNameInput = (EditText) findView(R.id.et_launcher_name);
        introductionInput = (EditText) findView(R.id.et_introduction);
        titlesList = (RecyclerView) findView(R.id.rlv_user_titles);
        numberText = (TextView) findView(R.id.tv_number);

        // The toolbar menu is the main way to save; the back dialog's positive button reaches the
        // same save() path.
        setToolbarMenuEnabled(true);
        setToolbarMenu(R.string.text_save, v -> save());

        servantItem.setVisibility(View.VISIBLE);
        // Posted to the decor view's queue so WindowHelper.setup runs later on the UI thread
        // rather than during view lookup.
        getWindow().getDecorView().post(() -> WindowHelper.setup(this));
    }

    @Override
    public void initData() {
        // The servant row is filled locally from ServantVoicePlayer, not from the presenter's
        // profile data.
        servantItem.setContent(ServantVoicePlayer.getServantName(this, ServantVoicePlayer.getCurrentServant(this)));
        ((NewsSearchPresenter) mPresenter).loadUserInfo();
        // Starts the remaining-character counter at the full 255 before any introduction text is
        // set.
        numberText.setText(String.valueOf(MAX_LENGTH));
    }

    @Override
    public void bindListeners() {
        // Returning false lets the EditText still handle the touch for focus and cursor placement,
        // while the clear icon is revealed.
        launcherNameInput.setOnTouchListener((v, event) -> {
            deleteIcon.setVisibility(View.VISIBLE);
            return false;
        });

        // Hides the clear icon again once focus leaves the name field, so it only shows while
        // editing.
        launcherNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && deleteIcon != null) {
                deleteIcon.setVisibility(View.GONE);
            }
        });

        // Caps the introduction at MAX_LENGTH and keeps numberText showing how many characters
        // remain.
        introductionInput.addTextChangedListener(new LengthWatcher(numberText));
        setOnClickById(R.id.rt_launcher_name, view -> {
            launcherNameInput.requestFocus();
            KeyboardUtils.showSoftInput(launcherNameInput);
            // Moves the cursor to the end of the existing name so typing appends.
            launcherNameInput.setSelection(launcherNameInput.getText().length());
        });

        setOnClickById(R.id.layout_user_title, view -> Router.getInstance().build("/user/title").navigation(this));
        setOnClick(genderItem, view -> showGenderDialog());
        setOnClick(careerItem, view -> showCareerDialog());
        setOnClick(birthdayItem, view -> showBirthdayDialog());
        // The picked city comes back through onActivityResult under REQUEST_CITY.
        setOnClick(locationItem, view -> startActivityForResult(new Intent(this, CityPickerActivity.class), REQUEST_CITY));
        // The clear icon empties the name; save() will then refuse until a non-blank name is
        // entered.
        setOnClickById(R.id.iv_del, view -> setLauncherName(""));
        setOnClick(servantItem, v -> Router.getInstance().build("/servant/choose").navigation(this));
    }

    @Override
    protected void applyColor(int primaryColor, int primaryDarkColor, int accentColor, int toolbarTextColor) {
        launcherPic.setColorFilter(primaryColor);
        userTile.setColorFilter(primaryColor);
        servantItem.setIconViewColor(primaryColor);
        registerDateItem.setIconViewColor(primaryColor);
        genderItem.setIconViewColor(primaryColor);
        locationItem.setIconViewColor(primaryColor);
        careerItem.setIconViewColor(primaryColor);
        birthdayItem.setIconViewColor(primaryColor);
        introduceItem.setIconViewColor(primaryColor);
    }

    @Override
    public void setLauncherName(String name) {
        launcherNameInput.setText(name);
    }

    @Override
    public void setRegisterDate(String date) {
        registerDateItem.setContent(date);
    }

    @Override
    public void setTitleIcons(List<Title> titles) {
        // Builds a new adapter on every call and attaches it to titlesList; each row's image is
        // bound through the presenter.
        AutoAdapter.Builder.with(this)
                .data(titles)
                .layout(R.layout.item_user_title_icon)
                .bind(R.id.image, this::bindTitleIcon)
                .into(titlesList).build();
    }

    private void bindTitleIcon(Map.Entry entry) {
        ((NewsSearchPresenter) mPresenter).bindTitleIcon(entry);
    }

    @Override
    public void setGender(String gender) {
        genderItem.setContent(gender);
    }

    @Override
    public void setLocation(String location) {
        locationItem.setContent(location);
    }

    @Override
    public void setCareer(String career) {
        careerItem.setContent(career);
    }

    @Override
    public void setBirthDay(String birthday) {
        birthdayItem.setContent(birthday);
    }

    @Override
    public void setIntroduction(String introduction) {
        introductionInput.setText(introduction);
    }

    @Override
    public void setNetworkReady(boolean ready) {
        networkReady = ready;
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.show(this);
    }

    @Override
    public void hideLoading() {
        // Guards against dismissing a dialog that was never shown or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Reads the same six on-screen values that save() sends, so the modified check and the
        // save see identical input.
        String name = launcherNameInput.getText().toString().trim();
        String gender = genderItem.getContentTextView().getText().toString().trim();
        String location = locationItem.getContentTextView().getText().toString().trim();
        String career = careerItem.getContentTextView().getText().toString().trim();
        String birthday = birthdayItem.getContentTextView().getText().toString().trim();
        String intro = introductionInput.getText().toString().trim();

        boolean modified = ((NewsSearchPresenter) mPresenter).isModified(name, gender, location, career, birthday, intro);

        LogWrapper.d(TAG, " launcherName user info is modify " + modified);

        if (!modified) {
            // Nothing changed, so leave immediately without prompting.
            super.onBackPressed();
            return;
        }

        if (backDialog == null) {
            backDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.msg_title_hint)
                    .setMessage(R.string.msg_back_hint_content)
                    .setNegativeButton(R.string.dialog_btn_no, (dialog, which) -> {
                        // "No" discards the edits and closes the screen.
                        dialog.dismiss();
                        finish();
                    })
                    .setPositiveButton(R.string.dialog_btn_yes, (dialog, which) -> {
                        // "Yes" tries to save; if save() stops early (no network or blank name)
                        // the screen stays open with a toast instead of closing.
                        backDialog.dismiss();
                        save();
                    })
                    .create();
        }
        backDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy(), since a dialog still showing when its activity is
        // destroyed leaks its window.
        dismissDialog(mDialog);
        dismissDialog(backDialog);
        dismissDialog(loadingDialog);
        super.onDestroy();
    }

    /**
     * 显示选择性别对话框
     */
    private void showGenderDialog() {
        String gender = ((NewsSearchPresenter) mPresenter).getGender();
        final List<String> data = new ArrayList<>();
        data.add(getString(CommonR.string.gender_male));
        data.add(getString(CommonR.string.gender_female));
        // -1 when the stored gender is not one of the two labels, e.g. when it is empty.
        int defsel = data.indexOf(gender);
        final int[] sel = new int[1];
        // The one-element array lets the click lambda update the choice; it falls back to index 0
        // when the current value is absent, so OK then applies the first entry.
        sel[0] = defsel < 0 ? 0 : defsel;
        new CustomDialog.Builder(UserInfoActivity.this)
                .setTitle(R.string.career_select)
                .setSingleChoiceItems(data, defsel, (dialog, which) -> sel[0] = which)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Ignores an out-of-range index rather than indexing data with it.
                    if (sel[0] < 0 || sel[0] >= data.size()) {
                        dialog.dismiss();
                        return;
                    }
                    ((NewsSearchPresenter) mPresenter).updateGender(data.get(sel[0]));
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * 显示职业选择对话框
     */
    private void showCareerDialog() {
        String selCareer = ((NewsSearchPresenter) mPresenter).getCareer();
        // Labels are built in Career.values() order, so a list index maps straight back to the
        // enum constant at that position.
        List<String> list = EntryStream.of(Career.values())
                .map((Career e) -> e.getText(getResources()))
                .toList();
        int defsel = list.indexOf(selCareer);
        final int[] sel = new int[1];
        sel[0] = defsel < 0 ? 0 : defsel;
        new CustomDialog.Builder(UserInfoActivity.this)
                .setTitle(R.string.career_select)
                .setSingleChoiceItems(list,
                        defsel,
                        (dialog, which) -> sel[0] = which)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Same bounds rule as the gender dialog: for example, with 5 careers only
                    // indices 0 to 4 are applied.
                    if (sel[0] < 0 || sel[0] > Career.values().length - 1) {
                        dialog.dismiss();
                        return;
                    }
                    Career c = Career.values()[sel[0]];
                    ((NewsSearchPresenter) mPresenter).updateCareer(c.getText(getResources()));
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * 显示选择生日对话框
     */
    private void showBirthdayDialog() {
        // The stored birthday is parsed as yyyy-MM-dd; when that yields null, today is used as the
        // preselected date.
        Calendar selectDate = DateUtils.parseCalendar(((NewsSearchPresenter) mPresenter).getBirthday(), "yyyy-MM-dd");
        // 默认选择当天
        if (selectDate == null) {
            selectDate = Calendar.getInstance();
        }
        // Holds the latest wheel selection; if the wheel is never moved, OK submits the
        // preselected date.
        Date[] date = new Date[1];
        date[0] = selectDate.getTime();
        // 选择框
        CustomDialog.Builder builder = new CustomDialog.Builder(UserInfoActivity.this);
        WheelDatePicker picker = (WheelDatePicker) View.inflate(this, R.layout.dialog_datepicker, null);
        // Converts 16dp to pixels with rounding: at density 2.0, 16*2.0+0.5 = 32.5, truncated to
        // 32 px.
        picker.setItemTextSize((int) (16 * getResources().getDisplayMetrics().density + 0.5f));
        picker.setCurved(true);
        // Years offered run from 1900 to the current year, so no future birth year can be chosen.
        picker.setYearFrame(1900, Calendar.getInstance(Locale.getDefault()).get(Calendar.YEAR));
        picker.setItemTextColor(ContextCompat.getColor(this, R.color.colorDisable));
        picker.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        picker.setSelectedYear(selectDate.get(Calendar.YEAR));
        // Calendar months are zero-based while the picker takes 1 to 12, e.g. March is 2 in
        // Calendar and 3 here.
        picker.setSelectedMonth(selectDate.get(Calendar.MONTH) + 1);
        picker.setSelectedDay(selectDate.get(Calendar.DAY_OF_MONTH));
        picker.setOnDateSelectedListener((picker1, date1) -> date[0] = date1);
        builder.setTitle(CommonR.string.dialog_select_date)
                .setView(picker)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> ((NewsSearchPresenter) mPresenter).updateBirthday(date[0]))
                .create()
                .show();
    }

    /**
     * 保存信息
     */
    private void save() {
        if(!networkReady) {
            ToastUtils.show(this, R.string.msg_net_error);
            return;
        }

        // Values are trimmed, so a name made only of spaces counts as empty below.
        String name = launcherNameInput.getText().toString().trim();
        String gender = genderItem.getContentTextView().getText().toString().trim();
        String location = locationItem.getContentTextView().getText().toString().trim();
        String career = careerItem.getContentTextView().getText().toString().trim();
        String birthday = birthdayItem.getContentTextView().getText().toString().trim();
        String intro = introductionInput.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.msg_launcher_name_not_empty);
            return;
        }


        ((NewsSearchPresenter) mPresenter).saveUserInfo(name, gender, location, career, birthday, intro);
    }


    /**
     * 关闭dialog
     *
     * @param dialog dialog
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves the location unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CITY) {
            String city = data.getStringExtra("picked_city");
            // Only the location row's text changes here; the new city reaches the presenter later,
            // when save() reads that row.
            setLocation(city);
        }
    }

    @Override
    public void onFinish() {
        // Closes the screen.
        finish();
    }

    /**
     * Enforces the introduction length after each edit and reports the remaining characters to the
     * given view.
     */
    private class LengthWatcher implements TextWatcher {
        private TextView remainingCountView;

        LengthWatcher(TextView remainingCountView) {
            this.remainingCountView = remainingCountView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            // Truncates pasted or typed overflow: 300 characters become 255. The deletion fires
            // this watcher again, and that pass finds the limit already met.
            if (e.length() > MAX_LENGTH) {
                e.delete(MAX_LENGTH, e.length());
            }
            // After truncation this is never negative; e.g. 200 characters leave 55.
            int remainingSize = MAX_LENGTH - e.length();
            if (remainingCountView != null) {
                remainingCountView.setText(String.valueOf(remainingSize));
            }
        }
    }
}
