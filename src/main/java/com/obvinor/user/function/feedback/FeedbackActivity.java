/*
 * Runs the feedback form screen as the view half of an MVP pair. User input goes to the presenter,
 * and the presenter pushes values back through the FeedbackView callbacks: draft fields, the type,
 * annex lists, the module picker, loading state and the submit result. The screen starts with view
 * lookup in onInitView, then onInitData, which asks the presenter to load data, then
 * onInitListener. When the screen is destroyed, the current form contents are passed to the
 * presenter as a draft. Submitting sends the chosen type's label text, while the draft stores the
 * type as an index from 0 to 2.
 */
package com.obvinor.user.function.feedback;

import android.app.Dialog;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvinor.common.router.Route;
import com.obvinor.common.dialog.DialogFactory;
import com.obvinor.common.utils.ViewUtils;
import com.obvinor.common.utils.DensityUtils;
import com.obvinor.common.utils.DrawableUtils;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.annex.AnnexItem;
import com.obvinor.mimikkoui.toolkit.dialog.DialogHelper;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.function.feedback.adater.FeedbackAnnexAdapter;

import java.util.List;

@Route(path = "/user/feedback")
public class FeedbackActivity extends MvpActivity implements FeedbackContract.FeedbackView {

    private static final String TAG = "FeedbackActivity";

    private RadioGroup feedbackTypeGroup;
    private RadioButton bugsRadioButton, suggestRadioButton, thoughtRadioButton;
    private TextView feedbackTitleText, contentTitleText, annexTitleText, contractTitleText, moreTitleText,
            moreModuleText;
    private EditText contentEdit, contractQqEdit, contractPhoneEdit, contractEmailEdit, phoneModelEdit;
    private RecyclerView annexRecyclerView;
    private LinearLayout moreContainer;
    private Button submitButton;

    private FeedbackAnnexAdapter annexAdapter;

    private Dialog loadingDialog, moduleDialog;

    /**
     * Only statusColor is applied here. It tints the section titles, the submit button background
     * and the checked state of the three type buttons.
     */
    @Override
    protected void applyThemeColor(int statusColor, int toolbarColor, int detailColor, int accentColor) {
        ViewUtils.tintTextView(feedbackTitleText, statusColor);
        ViewUtils.tintTextView(contentTitleText, statusColor);
        ViewUtils.tintTextView(annexTitleText, statusColor);
        ViewUtils.tintTextView(contractTitleText, statusColor);
        ViewUtils.tintTextView(moreTitleText, statusColor);

        submitButton.setBackgroundColor(statusColor);

        tintRadioButton(bugsRadioButton, statusColor);
        tintRadioButton(suggestRadioButton, statusColor);
        tintRadioButton(thoughtRadioButton, statusColor);
    }

    /**
     * Only the selected drawable is tinted, so the unchecked icon keeps its resource colors. Both
     * drawables are combined into one checkable drawable, and the button swaps between them as its
     * checked state changes.
     */
    private void tintRadioButton(RadioButton radioButton, int color) {
        VectorDrawableCompat normal = VectorDrawableCompat.create(getResources(), R.drawable.ic_title_not_choice, getTheme());
        VectorDrawableCompat selected = VectorDrawableCompat.create(getResources(), R.drawable.ic_title_choice, getTheme());
        selected.setTint(color);
        radioButton.setButtonDrawable(DrawableUtils.createCheckableDrawable(normal, selected));
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createFeedbackPresenter();
    }

    /**
     * createPresenter delegates to this protected factory, so a subclass can override it to supply
     * another presenter. Each presenter cast in this class assumes that the result implements
     * FeedbackPresenterContract.
     */
    protected FeedbackContract.FeedbackPresenterContract createFeedbackPresenter(){
        return new FeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onInitView() {
        feedbackTypeGroup = (RadioGroup) findViewById(R.id.rg_feedback_group);
        bugsRadioButton = (RadioButton) findViewById(R.id.rbtn_feedback_bugs);
        suggestRadioButton = (RadioButton) findViewById(R.id.rbtn_feedback_suggest);
        thoughtRadioButton = (RadioButton) findViewById(R.id.rbtn_feedback_thought);

        feedbackTitleText = (TextView) findViewById(R.id.tv_feedback_title_feedback);
        contentTitleText = (TextView) findViewById(R.id.tv_feedback_title_content);
        annexTitleText = (TextView) findViewById(R.id.tv_feedback_title_annex);
        contractTitleText = (TextView) findViewById(R.id.tv_feedback_title_contract);
        moreTitleText = (TextView) findViewById(R.id.tv_feedback_title_more);
        moreModuleText = (TextView) findViewById(R.id.tv_feedback_more_select_module);

        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        contractQqEdit = (EditText) findViewById(R.id.et_feedback_contract_qq);
        contractPhoneEdit = (EditText) findViewById(R.id.et_feedback_contract_phone);
        contractEmailEdit = (EditText) findViewById(R.id.et_feedback_contract_email);
        phoneModelEdit = (EditText) findViewById(R.id.et_feedback_more_phone_model);

        annexRecyclerView = (RecyclerView) findViewById(R.id.rlv_feedback_annexs);

        moreContainer = (LinearLayout) findViewById(R.id.layout_feedback_more_container);

        submitButton = (Button) findViewById(R.id.btn_feedback_request);

        setShowToolbar(true);
    }

    @Override
    public void onInitData() {
        // Bugs is the default type. A later call to selectType can change it.
        bugsRadioButton.setChecked(true);

        // The device model is prefilled from Build.MODEL but stays editable, and the trimmed value
        // is what gets saved and submitted.
        phoneModelEdit.setText(Build.MODEL);

        annexRecyclerView.setHasFixedSize(true);
        annexRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ((FeedbackContract.FeedbackPresenterContract) presenter).loadData();
    }

    @Override
    public void onInitListener() {
        // annexAdapter is assigned only in showAnnexes, so the listener registrations below rely
        // on showAnnexes having already run when this method is called.
        bindRxClick(R.id.layout_feedback_more_select_modules)
                .subscribe(o -> ((FeedbackContract.FeedbackPresenterContract) presenter).loadModules());
        bindRxClick(submitButton)
                .subscribe(o -> submitFeedback());

        // Let the content box scroll its own text instead of the page
        contentEdit.setOnTouchListener((v, event) -> {
            // While the text can scroll, the parent is asked not to intercept touches, so the drag
            // moves the text. On ACTION_UP that request is released. Returning false lets the
            // EditText still handle the event itself.
            if (v == contentEdit) {
                if (canScroll(contentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });

        feedbackTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The more-details section, which holds the phone model and module, is hidden only for
            // the thought type.
            moreContainer.setVisibility(checkedId == R.id.rbtn_feedback_thought ? View.GONE : View.VISIBLE);
        });

        annexAdapter.setOnItemClickListener(((adapter, view, position) -> {
            ((FeedbackContract.FeedbackPresenterContract) presenter).onAnnexClick(adapter.getData(), position);
        }));
        annexAdapter.setOnItemLongClickListener(((adapter, view, position) ->
                ((FeedbackContract.FeedbackPresenterContract) presenter).onAnnexLongClick(adapter.getData(), position)));
        annexAdapter.setDeleteListener((adapter, view, position) -> {
            ((FeedbackContract.FeedbackPresenterContract) presenter).onAnnexDelete(adapter.getData(), position);
        });
    }

    @Override
    public void selectType(int type) {
        // Types 0, 1 and 2 match the index mapping in getType. Any other value changes no button.
        if (type == 0) {
            bugsRadioButton.setChecked(true);
        } else if (type == 1) {
            suggestRadioButton.setChecked(true);
        } else if (type == 2) {
            thoughtRadioButton.setChecked(true);
        }
        // Visibility is set here as well as in the group listener, so it is applied even when no
        // button changes. For example, type 5 checks nothing and leaves the section visible.
        moreContainer.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setContent(String content) {
        // Each setter trims its input before display. A null argument throws from trim.
        contentEdit.setText(content.trim());
    }

    @Override
    public void setContractQq(String qq) {
        contractQqEdit.setText(qq.trim());
    }

    @Override
    public void setContractPhone(String phone) {
        contractPhoneEdit.setText(phone.trim());
    }

    @Override
    public void setContractEmail(String mail) {
        contractEmailEdit.setText(mail.trim());
    }


    @Override
    public void setMoreModule(String text) {
        moreModuleText.setText(text.trim());
    }

    @Override
    public void showAnnexes(List<AnnexItem> items) {
        // The adapter is built once, from the first list it receives. Later calls only refresh it,
        // so changes appear only if they were made to that same list.
        if (annexAdapter == null) {
            annexAdapter = new FeedbackAnnexAdapter(items);
            annexRecyclerView.setAdapter(annexAdapter);
        }
        annexAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAnnexChanged(int pos) {
        if (annexAdapter != null) {
            annexAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void showSubmitResult(boolean success) {
        if (this == null || isDestroyed()) return;

        new DialogFactory.DialogBuilder(this)
                .setIcon(success ? R.drawable.ic_prompt_success_100dp : R.drawable.ic_prompt_failed_100dp)
                .setMessage(success ? R.string.msg_feedback_request_success : R.string.msg_feedback_request_fail)
                .setCancelable(!success)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (success) finish();
                    else dialog.dismiss();
                })
                .show();
    }

    @Override
    public void showModuleDialog(List<String> list, int selected) {
        if (isDestroyed()) return;
        // If the picker is already showing, nothing happens, which stops repeated clicks from
        // stacking dialogs.
        if (moduleDialog != null && moduleDialog.isShowing()) return;

        // The dialog is built only on the first call. Later calls show that same dialog, with the
        // list and initial selection it was built with.
        if (moduleDialog == null) {
            moduleDialog = new DialogFactory.DialogBuilder(this)
                    .setTitle("选择模块")
                    .setWidth(DensityUtils.dip2px(getContext(), 320.0F))
                    .setNegativeButton(R.string.cancel, null)
                    .setSingleChoiceItems(list, selected, (dialog, which) -> {
                        // An index outside the list only closes the dialog. A valid index is
                        // passed to the presenter before the dialog closes.
                        if (which < 0 | which >= list.size()) {
                            dialog.dismiss();
                        } else {
                            ((FeedbackContract.FeedbackPresenterContract) presenter).selectModule(which);
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        moduleDialog.show();
    }

    @Override
    public void showLoading() {
        if (isDestroyed()) return;
        // The loading dialog is created lazily and reused. A second showLoading call while it is
        // visible does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The draft is saved before super.onDestroy, while the views still hold their text. The
        // dialogs are dismissed afterwards.
        saveDraft();
        super.onDestroy();
        dismissDialog(loadingDialog);
        dismissDialog(moduleDialog);
    }

    private void saveDraft() {
        String content = getTrimmedText(contentEdit);
        String qq = getTrimmedText(contractQqEdit);
        String phone = getTrimmedText(contractPhoneEdit);
        String mail = getTrimmedText(contractEmailEdit);
        String model = getTrimmedText(phoneModelEdit);
        // The module comes from the TextView that setMoreModule fills, not from an EditText, so it
        // is read directly rather than through getTrimmedText.
        String module = moreModuleText.getText().toString().trim();
        ((FeedbackContract.FeedbackPresenterContract) presenter).saveDraft(getType(), content, qq, phone, mail,
                model, module);
    }

    /**
     * Gives the checked button as an index, the inverse of selectType. It falls back to 0 when no
     * button is checked.
     */
    private int getType() {
        if (bugsRadioButton.isChecked()) {
            return 0;
        } else if (suggestRadioButton.isChecked()) {
            return 1;
        } else if (thoughtRadioButton.isChecked()) {
            return 2;
        }
        return 0;
    }

    private void submitFeedback() {
        // The presenter receives the checked button's visible label as the type. If no button is
        // checked, the type stays an empty string.
        String type = "";
        if (bugsRadioButton.isChecked()) {
            type = bugsRadioButton.getText().toString().trim();
        } else if (suggestRadioButton.isChecked()) {
            type = suggestRadioButton.getText().toString().trim();
        } else if (thoughtRadioButton.isChecked()) {
            type = thoughtRadioButton.getText().toString().trim();
        }
        String content = getTrimmedText(contentEdit);
        String qq = getTrimmedText(contractQqEdit);
        String phone = getTrimmedText(contractPhoneEdit);
        String mail = getTrimmedText(contractEmailEdit);
        String model = getTrimmedText(phoneModelEdit);
        String module = moreModuleText.getText().toString().trim();
        ((FeedbackContract.FeedbackPresenterContract) presenter).submitFeedback(type, content, qq, phone, mail,
                model, module);

    }

    /**
     * Compares the laid-out text height with the visible height inside the paddings. For example,
     * a layout height of 600 and a view height of 320 with 10 px of padding on each side give an
     * extent of 300 and a difference of 300. At scrollY 0 the result is true because 0 < 299. For
     * shorter text, such as a difference of -100 at scrollY 0, both tests fail and the result is
     * false.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Every form value goes through this method, so saved and submitted fields never carry leading
     * or trailing whitespace.
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
