/*
 * Lets the user add text and attachments to an existing feedback issue, with a presenter doing the
 * work. initData injects issueId from the intent, attaches the length limiter and initialises the
 * presenter. initListener uses annexAdapter, which only showAnnexes creates, so the presenter must
 * show the attachments during init. Attachment taps, long presses and action clicks pass the
 * adapter's data and position to the presenter, and submit sends the trimmed text with issueId.
 * The presenter answers through the view methods: the loading dialog, the result dialog and
 * item-change notices.
 */
package com.obvinor.user.function.feedback.replenish;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.user.R;
import com.obvinor.user.function.feedback.edit.FeedbackAnnex;
import com.obvinor.user.function.feedback.edit.FeedbackAnnexAdapter;
import com.obvinor.user.function.feedback.replenish.FeedbackReplenishContract.FeedbackReplenishPresenter;
import com.obvinor.user.function.feedback.replenish.FeedbackReplenishContract.FeedbackReplenishView;

import def.ARouter;
import def.Autowired;
import def.BasePresenter;
import def.DialogBuilder;
import def.DialogFactory;
import def.Route;
import def.ViewUtils;

import java.util.List;

@Route(eV = 1, path = "/user/feedback_relenish")
public class FeedbackRelenishActivity extends MvpActivity implements FeedbackReplenishView {

    private TextView titleContentView;
    private TextView titleAnnexView;
    private EditText contentEditText;
    private RecyclerView annexRecyclerView;
    private Button submitButton;
    private TextView lengthTipView;
    private FeedbackAnnexAdapter annexAdapter;

    private Dialog loadingDialog;

    /**
     * LengthTextWatcher cuts text beyond this many characters and shows how many remain.
     */
    private static final int MAX_CONTENT_LENGTH = 500;

    /**
     * Set by the generated injector from the intent extra of the same name; stays 0 if the extra
     * is absent.
     */
    @Autowired(name = "feebback_issue_id")
    int issueId;

    @Override
    protected BasePresenter providePresenter() {
        // The presenter comes from createPresenter, which a subclass can override.
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_relenish;
    }

    @Override
    protected void onThemeColorsChanged(int primaryColor, int primaryDarkColor, int accentColor, int windowBackgroundColor) {
        ViewUtils.applyColor(titleAnnexView, primaryColor);
        ViewUtils.applyColor(titleContentView, primaryColor);
        submitButton.setBackgroundColor(primaryColor);
    }

    @Override
    public void initView() {
        titleContentView = findViewById(R.id.tv_feedback_relenish_title_content);
        titleAnnexView = findViewById(R.id.tv_feedback_relenish_title_annex);
        lengthTipView = findViewById(R.id.tv_feedback_relenish_tip_length);
        contentEditText = findViewById(R.id.et_feedback_relenish_content);
        annexRecyclerView = findViewById(R.id.rlv_feedback_relenish_annexs);
        submitButton = findViewById(R.id.btn_feedback_relenish_request);
        setBackEnabled(true);

        annexRecyclerView.setHasFixedSize(true);
        annexRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void initData() {
        // Injection runs here, before the presenter starts, so issueId is set by the time
        // submitContent reads it.
        ARouter.getInstance().inject(this);

        contentEditText.addTextChangedListener(new LengthTextWatcher(lengthTipView));

        ((FeedbackReplenishPresenter) mPresenter).init();
    }

    @Override
    public void initListener() {
        contentEditText.setOnTouchListener(this::onContentTouch);
        // annexAdapter must already exist; it is created only in showAnnexes, and if that has not
        // run this line throws NullPointerException.
        annexAdapter.setOnItemClickListener(this::onAnnexClick);
        annexAdapter.setOnItemLongClickListener(this::onAnnexLongClick);
        annexAdapter.setOnAnnexActionListener(this::onAnnexSelect);
        // Every click on the submit button, delivered as a stream, calls onSubmitClick.
        clicks(R.id.btn_feedback_relenish_request)
                .subscribe(this::onSubmitClick);
    }

    /**
     * While the text can scroll, the parent is told not to intercept touches so a drag scrolls the
     * text; ACTION_UP gives them back. Returning false lets the EditText still handle the event.
     */
    private boolean onContentTouch(View v, MotionEvent event) {
        if (v == contentEditText) {
            if (isScrollable(contentEditText)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Forwards the adapter's whole data list and the tapped position to the presenter.
     */
    private void onAnnexClick(BaseQuickAdapter adapter, View view, int position) {
        ((FeedbackReplenishPresenter) mPresenter).onItemClick(adapter.getData(), position);
    }

    private boolean onAnnexLongClick(BaseQuickAdapter adapter, View view, int position) {
        return ((FeedbackReplenishPresenter) mPresenter).onItemLongClick(adapter.getData(), position);
    }


    /**
     * Fires on an attachment's child-view action and forwards the data and position to the
     * presenter.
     */
    private void onAnnexSelect(BaseQuickAdapter adapter, View view, int position) {
        ((FeedbackReplenishPresenter) mPresenter).onItemChildClick(adapter.getData(), position);
    }

    private void onSubmitClick(Object o) throws Exception {
        submitContent();
    }

    protected FeedbackReplenishPresenter createPresenter() {
        FeedbackReplenishPresenter presenter = new FeedbackReplenishPresenterImpl();
        return presenter;
    }

    @Override
    public void showAnnexes(List<FeedbackAnnex> annexes) {
        // The adapter is built once from the first list; later calls only notify, so any list
        // passed later is ignored and the presenter must change the first list in place.
        if (annexAdapter == null) {
            annexAdapter = new FeedbackAnnexAdapter(annexes);
            annexRecyclerView.setAdapter(annexAdapter);
        }
        annexAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnnexChanged(int position) {
        if (annexAdapter != null) {
            annexAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onAnnexRemoved(int position) {

    }

    @Override
    public void showAnnexRemoved(String message) {

    }

    @Override
    public void showFileTooLarge(String msg) {

    }

    @Override
    public void showAnnexPaths(List<String> filePaths, int selectFileMaxCount) {

    }

    @Override
    public void showAnnexAdded(String message) {

    }

    @Override
    public void showUploadError(String error) {

    }

    @Override
    public void showUploadSuccess(String message) {
    }

    @Override
    public void showResultDialog(boolean success) {
        // Presenter callbacks can arrive after the activity is destroyed, and a dialog cannot be
        // shown on a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        DialogBuilder.Builder builder = new DialogBuilder.Builder(this)
                .setIcon(success? R.drawable.ic_prompt_success_100dp :R.drawable.ic_prompt_failed_100dp)
                .setMessage(success ? R.string.msg_feedback_request_success : R.string.msg_feedback_request_fail)
                .setCancelable(!success)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    onResultDialogClick(success, dialog, which);
                });
        builder.show();
    }

    private void onResultDialogClick(boolean success, DialogInterface dialog, int id) {
        if (success) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (isDestroyed()) {
            return;
        }
        // One dialog is reused and shown only when not already showing, so repeated calls do not
        // stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {

            if (loadingDialog == null) {
                loadingDialog = DialogFactory.createLoadingDialog(this);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finished activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private void submitContent() {
        // Trimmed first, so text made only of spaces reaches the presenter as an empty string.
        String content = contentEditText.getText().toString().trim();
        ((FeedbackReplenishPresenter) mPresenter).submit(content, issueId);
    }

    private boolean isScrollable(EditText editText) {
        int scollY = editText.getScrollY();
        // Range is the laid-out text height minus the visible text area: text 900px in a 400px
        // view with 20px top and bottom padding gives 900 - 360 = 540; text shorter than the view
        // gives a negative range.
        int scollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scollRange == 0) {
            return false;
        } else {
            // With range 540 and scrollY 0, 0 < 539 so it is scrollable; with range -100 or 1 and
            // scrollY 0, both tests fail and it is not.
            return (scollY > 0 || scollY < scollRange - 1 ? true : false);
        }
    }

    private class LengthTextWatcher implements TextWatcher {

        private TextView tipView;

        LengthTextWatcher(TextView tipView) {
            this.tipView = tipView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Deleting the tail fires this watcher again, now at exactly 500, where it only
            // updates the count; pasting 520 characters leaves 500 and shows 0.
            if (s.length() > MAX_CONTENT_LENGTH) {
                s.delete(MAX_CONTENT_LENGTH, s.length());
            }
            int left = MAX_CONTENT_LENGTH - s.length();
            if (tipView != null) {
                tipView.setText(String.valueOf(left));
            }
        }
    }
}
