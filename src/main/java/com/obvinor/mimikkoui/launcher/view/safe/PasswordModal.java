/*
 * A numeric keypad modal that collects a six-digit code and compares it with the digits stored
 * under the safe_password preference. onFinishInflate routes every key through one touch listener,
 * and onTouch dispatches each ACTION_DOWN by view id, but only while the modal is visible. Digits
 * accumulate in inputDigits as matching dots in mNumberInput are shown; on the sixth digit a match
 * posts a SafeOpenEvent on the application event bus and a mismatch shakes the dots. Reset and
 * backspace keys show only while at least one digit is entered, and every dismissal clears the
 * entry.
 */
package com.obvinor.mimikkoui.launcher.view.safe;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.helper.AnimationHelper;
import com.obvinor.mimikkoui.common.event.FullScreenEvent;
import com.obvinor.mimikkoui.common.event.SafeOpenEvent;
import com.obvinor.mimikkoui.common.utils.DialogUtils;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.common.widget.SpreadView;
import com.obvinor.mimikkoui.launcher.view.LauncherModal;

import java.util.ArrayList;
import java.util.List;

public class PasswordModal extends LauncherModal implements View.OnTouchListener {
    @BindView(R.id.keypad)
    GridLayout mKeypad;
    @BindView(R.id.number_input)
    LinearLayout mNumberInput;
    @BindView(R.id.change_password)
    TextView changePassword;
    /**
     * Digits collected before checking; mNumberInput needs at least this many children, since one
     * is revealed per digit.
     */
    private int passwordLength = 6;
    /**
     * Entered digits in order; created in onFinishInflate, so it is null until inflation finishes.
     */
    private List<Integer> inputDigits;

    public PasswordModal(Context context) {
        super(context);
    }

    public PasswordModal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordModal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/obvinor-font.ttf");

        inputDigits = new ArrayList<>();
        final int childCount = mKeypad.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View v = mKeypad.getChildAt(i);
            v.setOnTouchListener(this);

            // Every key child gets the touch listener, but only TextView children get the asset
            // font.
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(fontFace);
            }
        }

        changePassword.setOnTouchListener(this);
    }

    @Override
    public int layoutId() {
        return R.layout.modal_password;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Consuming ACTION_DOWN makes the modal keep the rest of the gesture, so touches on its
        // background do not reach views beneath it.
        if (action == MotionEvent.ACTION_DOWN)
            return true;

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;

        // Run by hand because returning true from this listener keeps Android from calling the
        // view's own onTouchEvent, which would lose its pressed-state feedback.
        view.onTouchEvent(motionEvent);

        if (visible) { // if modal is visible, trigger button listeners
            // Only DOWN triggers an action, so keys fire on press; any event while visible is
            // still reported as handled.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SpreadView.show(launcher, view);
                    switch (view.getId()){
                        case R.id.change_password:
                            openChangePasswordDialog();
                            break;
                        case R.id.button_1:
                            addDigit(1);
                            break;
                        case R.id.button_2:
                            addDigit(2);
                            break;
                        case R.id.button_3:
                            addDigit(3);
                            break;
                        case R.id.button_4:
                            addDigit(4);
                            break;
                        case R.id.button_5:
                            addDigit(5);
                            break;
                        case R.id.button_6:
                            addDigit(6);
                            break;
                        case R.id.button_7:
                            addDigit(7);
                            break;
                        case R.id.button_8:
                            addDigit(8);
                            break;
                        case R.id.button_9:
                            addDigit(9);
                            break;
                        case R.id.button_0:
                            addDigit(0);
                            break;
                        case R.id.button_reset:
                            reset();
                            break;
                        case R.id.button_close:
                            handleBack();
                            break;
                        case R.id.button_backspace:
                            removeLastDigit();
                            break;
                    }
                    break;
            }
            handled = true;
        }

        return handled;
    }

    private void addDigit(int digit) {
        // The first digit reveals the reset and backspace keys.
        if (inputDigits.isEmpty()) {
            mKeypad.findViewById(R.id.button_reset).setVisibility(View.VISIBLE);
            mKeypad.findViewById(R.id.button_backspace).setVisibility(View.VISIBLE);
        }

        // Digits past the limit are ignored and a wrong full entry is not cleared, so it must be
        // reset or backspaced before retrying.
        if (inputDigits.size() < passwordLength) {
            // The dot is picked by the size before the add: the first digit reveals child 0, the
            // sixth child 5.
            mNumberInput.getChildAt(inputDigits.size()).setVisibility(View.VISIBLE);

            inputDigits.add(digit);

            if (inputDigits.size() == passwordLength) {
                if (isPasswordMatch()) {

                    application.getEventBus().post(new SafeOpenEvent(mNumberInput));
                } else {
                    YoYo.with(Techniques.Shake)
                            .duration(200L)
                            .playOn(mNumberInput);
                }
            }
        }
    }

    /**
     * 判断密码是否正确
     */
    private boolean isPasswordMatch() {
        //读取保存的密码
        String savedPassword = PreferenceUtils.get("safe_password");
        // Each character of the stored string becomes one Integer and the lists are compared
        // element by element: stored "123456" equals the entry [1,2,3,4,5,6], while no stored
        // value leaves an empty list that a six-digit entry never equals.
        List<Integer> digits = new ArrayList<>();

        if (savedPassword != null) {
            for (int i = 0; i < savedPassword.length(); i++) {
                int digit = Integer.parseInt(savedPassword.substring(i, i + 1));
                digits.add(digit);
            }
        }
        return inputDigits.equals(digits);
    }

    /**
     * 删除一个数字
     */
    private void removeLastDigit() {
        if (!inputDigits.isEmpty()) {

            // After removal the size equals the index of the last shown dot, e.g. 3 digits to 2
            // hides child 2.
            inputDigits.remove(inputDigits.size() - 1);
            mNumberInput.getChildAt(inputDigits.size()).setVisibility(View.GONE);

            if (inputDigits.isEmpty()) {
                mKeypad.findViewById(R.id.button_reset).setVisibility(View.GONE);
                mKeypad.findViewById(R.id.button_backspace).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开修改密码对话框
     */
    private void openChangePasswordDialog() {
        // Shows the dialog_safe_changepassword layout; when that dialog is dismissed the launcher
        // is set back to full screen with a FullScreenEvent(true).
        DialogUtils.showDialog(getContext(), R.layout.dialog_safe_changepassword, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                launcher.setFullScreen(new FullScreenEvent(true));
            }
        });
    }

    /**
     * 重置
     */
    private void reset() {
        inputDigits.clear();

        // Hides every dot child, not only those in use, so it does not depend on the current entry
        // length.
        final int childCount = mNumberInput.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mNumberInput.getChildAt(i).setVisibility(View.GONE);
        }

        mKeypad.findViewById(R.id.button_reset).setVisibility(View.GONE);
        mKeypad.findViewById(R.id.button_backspace).setVisibility(View.GONE);
    }

    @Override
    public void fadeOut() {
        // Goes through dismissWithAnimation so a plain fade also clears the entry.
        dismissWithAnimation(false);
    }

    public void dismissWithAnimation(boolean checked) {
        // false uses the base LauncherModal fade, true fades this view over 200 ms with
        // AnimationHelper; either way reset runs right after the fade is started.
        if (!checked) {
            super.fadeOut();
        } else {
            AnimationHelper.fadeOut(this, 200);
        }

        reset();
    }
}
