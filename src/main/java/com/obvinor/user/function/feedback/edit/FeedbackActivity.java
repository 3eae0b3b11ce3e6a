/*
 * Runs the feedback form screen: type radio buttons, a content box capped at 500 characters with a
 * remaining-count label, contact fields, device model, a problem module picker and an attachment
 * list. View events are forwarded to the presenter, which is cast from the base class's presenter
 * field each time. The presenter pushes state back through the FeedbackView methods: field
 * setters, showAnnexes, showModuleDialog, showLoading/hideLoading and showSubmitResult.
 * initListeners dereferences annexAdapter, which only showAnnexes creates, so the presenter must
 * call showAnnexes before initListeners runs. On destroy the form is always saved as a draft with
 * a numeric type, while submitting sends the checked button's label instead.
 */
package com.obvinor.user.function.feedback.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;

import def.AppDialog;
import def.ProgressDialogs;
import def.Router;
import def.Route;
import def.TintUtils;
import def.BasePresenter;
import def.DisplayUtils;
import def.SelectorDrawables;

import java.util.List;

/**
 * 反馈提交界面
 */
@Route(path = "/user/feedback", extras = 1)
public class FeedbackActivity extends MvpActivity implements FeedbackContract.FeedbackView {

    /**
     * 内容输入框允许输入的字符数
     */
    private static final int MAX_CONTENT_LENGTH = 500;

    /**
     * 反馈按钮
     */
    private Button requestButton;

    /**
     * 反馈类型
     */
    private RadioGroup feedbackGroup;

    /**
     * The three type buttons map to codes 0, 1 and 2 in both getType and selectType;
     * submitFeedbackWithType sends their label text instead.
     */
    private RadioButton bugsRadio;
    private RadioButton suggestRadio;
    private RadioButton thoughtRadio;

    /**
     * 反馈内容输入框
     */
    private EditText contentEdit;

    /**
     * 显示反馈附件
     */
    private RecyclerView annexList;
    /**
     * Stays null until the first showAnnexes call creates it around the presenter's list.
     */
    private FeedbackAnnexAdapter annexAdapter;
    //附件Title
    private TextView annexTitleView;
    //字数统计提示
    private TextView lengthTipView;

    private TextView feedbackTitleView;
    private TextView contentTitleView;
    private TextView contractTitleView;
    private TextView moreTitleView;

    //联系方式输入框
    private EditText qqEdit;
    private EditText phoneEdit;
    private EditText emailEdit;

    //更多信息输入框
    private LinearLayout moreContainer;
    private EditText phoneModelEdit;
    private TextView moduleView;
    /**
     * Built once on the first showModuleDialog call and reused afterwards, so it keeps the module
     * list and initial choice from that first call.
     */
    private Dialog moduleDialog;

    /**
     * Created lazily by showLoading and reused; it may still be null in hideLoading and onDestroy.
     */
    private Dialog loadingDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected buildPresenter so a subclass can supply a different
        // presenter.
        return buildPresenter();
    }

    /**
     * 设置皮肤颜色
     */
    @Override
    protected void setSkinColor(int primaryColorDark, int primaryColor, int platformColor, int accentColor) {
        // Section titles and the submit button all take the dark primary skin color.
        TintUtils.tint(feedbackTitleView,primaryColorDark);
        TintUtils.tint(contentTitleView,primaryColorDark);
        TintUtils.tint(annexTitleView,primaryColorDark);
        TintUtils.tint(contractTitleView,primaryColorDark);
        TintUtils.tint(moreTitleView,primaryColorDark);
        requestButton.setBackgroundColor(primaryColorDark);

        tintRadioButton(bugsRadio,primaryColorDark);
        tintRadioButton(suggestRadio,primaryColorDark);
        tintRadioButton(thoughtRadio,primaryColorDark);
    }

    /**
     * Called once per radio button, creating two new vector drawables each time; only the
     * checked-state drawable is tinted, and the unchecked one keeps its resource colors.
     */
    private void tintRadioButton(RadioButton radioButton,int tintColor){
        //未选中状态的资源
        VectorDrawableCompat notChooseDrawable
                = VectorDrawableCompat.create(getResources(), R.drawable.ic_title_not_choice,getTheme());
        //选中状态的资源
        VectorDrawableCompat chooseDrawable
                = VectorDrawableCompat.create(getResources(),R.drawable.ic_title_choice,getTheme());
        //选中状态的资源进行着色
        chooseDrawable.setTint(tintColor);
        radioButton.setButtonDrawable(SelectorDrawables.create(notChooseDrawable,chooseDrawable));
    }


    protected FeedbackContract.FeedbackPresenter buildPresenter() {
        return new FeedbackPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        feedbackGroup = (RadioGroup) findViewById(R.id.rg_feedback_group);
        bugsRadio = (RadioButton) findViewById(R.id.rbtn_feedback_bugs);
        suggestRadio = (RadioButton) findViewById(R.id.rbtn_feedback_suggest);
        thoughtRadio = (RadioButton) findViewById(R.id.rbtn_feedback_thought);

        feedbackTitleView = (TextView) findViewById(R.id.tv_feedback_title_feedback);
        contentTitleView = (TextView) findViewById(R.id.tv_feedback_title_content);
        annexTitleView = (TextView) findViewById(R.id.tv_feedback_title_annex);
        contractTitleView = (TextView) findViewById(R.id.tv_feedback_title_contract);
        moreTitleView = (TextView) findViewById(R.id.tv_feedback_title_more);

        moduleView = (TextView) findViewById(R.id.tv_feedback_more_select_module);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);

        qqEdit = (EditText) findViewById(R.id.et_feedback_contract_qq);
        phoneEdit = (EditText) findViewById(R.id.et_feedback_contract_phone);
        emailEdit = (EditText) findViewById(R.id.et_feedback_contract_email);
        phoneModelEdit = (EditText) findViewById(R.id.et_feedback_more_phone_model);

        annexList = (RecyclerView) findViewById(R.id.rlv_feedback_annexs);
        moreContainer = (LinearLayout) findViewById(R.id.layout_feedback_more_container);
        requestButton = (Button) findViewById(R.id.btn_feedback_request);

        lengthTipView = (TextView) findViewById(R.id.tv_feedback_tip_length);

        initStatusBar(true);
    }

    /**
     * 设置初始值
     */
    @Override
    public void initData() {
        // Runs before the checked-change listener is registered in initData, so this default does
        // not call onFeedbackTypeChanged and moreContainer keeps its layout visibility.
        bugsRadio.setChecked(true);
        //获取手机型号
        phoneModelEdit.setText(Build.MODEL);
        annexList.setHasFixedSize(true);
        annexList.setItemAnimator(new DefaultItemAnimator());
        // The watcher both truncates input beyond MAX_CONTENT_LENGTH and updates lengthTipView
        // with the characters left.
        contentEdit.addTextChangedListener(new LengthWatcher(lengthTipView));
        //反馈类型选项改变的相应处理
        feedbackGroup.setOnCheckedChangeListener((group, checkedId) -> onFeedbackTypeChanged(group, checkedId));
        ((FeedbackContract.FeedbackPresenter) presenter).start();
    }

    /**
     * 反馈类别选项变化回调
     * @param group 容器
     * @param checkedId 选中项ID
     */
    private void onFeedbackTypeChanged(RadioGroup group, int checkedId) {
        // The "thought" type hides the extra-info section (device model and module); bug and
        // suggestion show it.
        moreContainer.setVisibility(checkedId == R.id.rbtn_feedback_thought ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListeners() {
        //菜单按钮点击事件
        setToolbarMenu(R.string.feedback_edit_menu, view -> onMenuClick(view));
        //选择问题模块监听事件
        clicksById(R.id.layout_feedback_more_select_modules).subscribe(o -> onSelectModulesClick(o));
        //设置反馈提交按钮监听事件
        clicks(requestButton).subscribe(o -> onSubmitClick(o));
        //解决内容滑动冲突
        contentEdit.setOnTouchListener((view, event) -> onContentTouch(view,event));
        //添加附件列表条目监听事件
        annexAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        //添加附件列表条目长按监听事件
        annexAdapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        //添加附件列表条目子视图监听事件
        annexAdapter.setItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * 菜单按钮点击回调
     * @param view 点击的视图
     */
    private void onMenuClick(View view){
        //跳转至反馈列表界面
        Router.getInstance().build("/user/feedback_list").navigation(this);
    }

    /**
     * 选择问题模块按钮回调
     * @param o 点击事件参数
     */
    private void onSelectModulesClick(Object o) throws Exception {
        ((FeedbackContract.FeedbackPresenter) presenter).selectModule();
    }

    /**
     * 反馈提交按钮回调
     * @param o 点击事件参数
     */
    private void onSubmitClick(Object o) throws Exception {
        // Reads every field and sends it to the presenter's submit; no validation happens here.
        submitFeedbackWithType();
    }

    /**
     * 解决滑动冲突
     * @param view 滑动控件
     * @param event 滑动事件
     * @return boolean
     */
    private boolean onContentTouch(View view,MotionEvent event){
        //非滚动控件返回false
        if (view != contentEdit || !isContentScrollable(contentEdit)){
            // Returning false leaves the touch to the EditText's own handling.
            return false;
        }
        // While the content can scroll, the parent may not intercept, so vertical drags scroll the
        // text rather than the page; ACTION_UP hands interception back. The method still returns
        // false so the EditText processes the event itself.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * 附件列表条目点击事件回调
     * @param adapter 列表适配器
     * @param view 点击的条目
     * @param position 条目下标
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((FeedbackContract.FeedbackPresenter) presenter).onAnnexClick(adapter.getData(), position);
    }

    /**
     * 附件列表条目长按事件回调
     * @param adapter 列表适配器
     * @param view 点击的条目
     * @param position 条目下标
     */
    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The presenter's result tells the adapter whether the long press was consumed.
        return ((FeedbackContract.FeedbackPresenter) presenter).onAnnexLongClick(adapter.getData(), position);
    }

    /**
     * 附件列表条目子视图点击事件回调
     * @param adapter 列表适配器
     * @param view 点击的子视图
     * @param position 条目下标
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        ((FeedbackContract.FeedbackPresenter) presenter).onAnnexChildClick(adapter.getData(), position);
    }

    @Override
    public void selectType(int type) {
        // Any value other than 0, 1 or 2 leaves the current selection unchanged. Once initData has
        // registered the listener, checking a button here also updates moreContainer's visibility.
        if (type == 0) {
            bugsRadio.setChecked(true);
        } else if (type == 1) {
            suggestRadio.setChecked(true);
        } else if (type == 2) {
            thoughtRadio.setChecked(true);
        }
    }

    @Override
    public void setContent(String content) {
        // content must be non-null, because trim() is called on it directly; the same holds for
        // the other setters below.
        contentEdit.setText(content.trim());
    }

    @Override
    public void setQq(String qq) {
        qqEdit.setText(qq.trim());
    }

    @Override
    public void setPhone(String phone) {
        phoneEdit.setText(phone.trim());
    }

    @Override
    public void setEmail(String email) {
        emailEdit.setText(email.trim());
    }

    @Override
    public void setModule(String module) {
        moduleView.setText(module.trim());
    }

    @Override
    public void showAnnexes(List<AnnexItem> annexItems) {
        // The adapter is bound to the list from the first call. Later calls only refresh, so the
        // presenter must keep changing that same list instance, and a different list passed later
        // is not shown.
        if (annexAdapter == null){
            annexAdapter = new FeedbackAnnexAdapter(annexItems);
            annexList.setAdapter(annexAdapter);
        }
        annexAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAnnexChanged(int index) {
        // Requests that arrive before showAnnexes has created the adapter are ignored.
        if (annexAdapter != null){
            annexAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 显示反馈信息提交结果
     * @param result true表示提交成功,false表示提交失败
     */
    @Override
    public void showSubmitResult(boolean result) {
        // The result can arrive after the activity is gone; showing a dialog on a destroyed
        // activity is skipped.
        if (isDestroyed()) {
            return;
        }
        // On success the dialog cannot be cancelled, so the user must press OK, which finishes the
        // activity. On failure it can be cancelled, and OK just closes it, leaving the form in
        // place for another try.
        new AppDialog.DialogBuilder(this)
                .setIcon(result ? R.drawable.ic_prompt_success_100dp : R.drawable.ic_prompt_failed_100dp)
                .setMessage(result ? R.string.msg_feedback_request_success : R.string.msg_feedback_request_fail)
                .setCancelable(!result)
                .setPositiveButton(R.string.ok,(di,which) -> onResultDialogClick(result,di,which))
                .show();
    }

    /**
     * 提交反馈信息结果对话框回调
     * @param result true表示成功
     */
    private void onResultDialogClick(boolean result,DialogInterface di,int which){
        if (result) {
            finish();
        }else {
            di.dismiss();
        }
    }

    @Override
    public void showModuleDialog(List<String> modules, int current) {
        if (isDestroyed()) {
            return;
        }
        // Prevents stacking a second copy while the dialog is open.
        if (moduleDialog != null && moduleDialog.isShowing()) {
            return;
        }
        if (moduleDialog == null) {
            // The modules list and current index are captured here, so later calls with different
            // values show the original choices.
            moduleDialog = new AppDialog.DialogBuilder(this)
                    .setTitle("选择模块")
                    .setWidth(DisplayUtils.dip2px(getContext(), 320.0F))
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(modules, current, (di, which) -> onModuleSelected(modules,di,which))
                    .create();
        }
        moduleDialog.show();
    }

    /**
     * 选择问题模块对话框回调
     */
    private void onModuleSelected(List modules,DialogInterface di, int which){
        // An index outside the list only closes the dialog. For example, with 3 modules, which = 3
        // or which = -1 chooses nothing.
        if (which < 0 | which >= modules.size()) {
            di.dismiss();
            return;
        }
        ((FeedbackContract.FeedbackPresenter) presenter).chooseModule(which);
        // Closed after passing the index, so a single tap both selects and dismisses.
        di.dismiss();
    }

    @Override
    public void showLoading() {
        if (isDestroyed()) {
            return;
        }
        // Repeated showLoading calls while the dialog is visible do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogs.create(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Safe to call before any showLoading, because it checks for null and for visibility
        // first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The draft is saved before super.onDestroy, while the views still hold their text. It
        // runs on every destroy, including the finish after a successful submit.
        submitFeedback();
        super.onDestroy();
        //关闭对话框
        dismissDialog(loadingDialog);
        // Both dialogs are created lazily, so dismissDialog skips the null ones; dismissing them
        // avoids leaking their windows past the activity.
        dismissDialog(moduleDialog);
    }

    /**
     * 保存反馈信息
     */
    private void submitFeedback(){
        String content = getTrimmedText(contentEdit);
        String contractQ = getTrimmedText(qqEdit);
        String contractP = getTrimmedText(phoneEdit);
        String contractE = getTrimmedText(emailEdit);
        String phoneMode = getTrimmedText(phoneModelEdit);
        // moduleView is a TextView, not an EditText, so getTrimmedText cannot be used for it.
        String moduleName = moduleView.getText().toString().trim();
        ((FeedbackContract.FeedbackPresenter) presenter).saveDraft(getType(), content, contractQ, contractP, contractE, phoneMode, moduleName);
    }

    /**
     * Falls back to 0 (bug) if no button is checked.
     */
    private int getType(){
        if (bugsRadio.isChecked()) {
            return 0;
        }
        if (suggestRadio.isChecked()) {
            return 1;
        }
        if (thoughtRadio.isChecked()) {
            return 2;
        }
        return 0;
    }

    /**
     * 提交反馈信息
     */
    private void submitFeedbackWithType(){
        // The type sent is the checked button's visible label, trimmed, or the empty string if
        // none is checked.
        String type = "";
        if (bugsRadio.isChecked()) {
            type = bugsRadio.getText().toString().trim();
        } else if (suggestRadio.isChecked()) {
            type = suggestRadio.getText().toString().trim();
        } else if (thoughtRadio.isChecked()) {
            type = thoughtRadio.getText().toString().trim();
        }
        String content = getTrimmedText(contentEdit);
        String contractQ = getTrimmedText(qqEdit);
        String contractP = getTrimmedText(phoneEdit);
        String contractE = getTrimmedText(emailEdit);
        String phoneMode = getTrimmedText(phoneModelEdit);
        String moduleName = moduleView.getText().toString().trim();
        ((FeedbackContract.FeedbackPresenter) presenter).submit(type, content, contractQ, contractP, contractE, phoneMode, moduleName);
    }

    /**
     * 判断MultiLineEditText是否能够滚动
     *
     * @param editText MultiLineEditText
     * @return 是否能够滚动
     */
    private boolean isContentScrollable(EditText editText) {
        // height is the text layout height minus the visible content area, which gives the scroll
        // range. For example, a 800px layout in a 300px view with 20px top and bottom padding has
        // a visible area of 260 and a range of 540, so the method returns true whenever scrollY >
        // 0 or scrollY < 539. Text that fits exactly gives 0 and returns false. Shorter text gives
        // a negative range, where both tests fail at scrollY 0.
        int scrollY = editText.getScrollY();
        int height = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (height == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < height - 1;
    }

    /**
     * 关闭对话框操作
     * @param dialog 对话框
     */
    private void dismissDialog(Dialog dialog){
        // Needed because both dialogs are created only on demand.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 获取文本框文本信息
     * @param editView 编辑框
     * @return 文本信息
     */
    private String getTrimmedText(EditText editView){
        // Every form value is sent trimmed, so leading and trailing whitespace is never saved or
        // submitted.
        return editView.getText().toString().trim();
    }

    /**
     * Enforces MAX_CONTENT_LENGTH after each edit and shows the remaining count; the before and on
     * callbacks are unused.
     */
    private class LengthWatcher implements TextWatcher {

        private TextView lengthView;

        LengthWatcher(TextView lengthView) {
            this.lengthView = lengthView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting inside afterTextChanged triggers this method again, and that nested call
            // then finds the length within the limit. Pasting text that makes 520 characters
            // deletes the last 20 and shows 0; 120 characters shows 380.
            if (s.length() > MAX_CONTENT_LENGTH) {
                s.delete(MAX_CONTENT_LENGTH, s.length());
            }
            int length = MAX_CONTENT_LENGTH - s.length();
            // A null label view just skips the count display; the truncation still applies.
            if (lengthView != null) {
                lengthView.setText(String.valueOf(length));
            }
        }
    }

    @Override
    public boolean enableSwipeBack() {
        return false;
    }

}
