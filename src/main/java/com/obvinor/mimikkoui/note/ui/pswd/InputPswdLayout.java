package com.obvinor.mimikkoui.note.ui.pswd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import def.NoteItem;
import def.NoteManager;
import def.R;

/**
 * The note password pad, laid over the note list. The first password typed when none is set
 * becomes the note password; after that a typed password must match it. The mode tells the list
 * what to do once the password is right (open, unlock, edit, lock, delete, rename, move a note,
 * reset the password, or verify the user).
 */
public class InputPswdLayout extends FrameLayout {

    public static final int MODE_OPEN = 1;
    public static final int MODE_UNLOCK = 2;
    public static final int MODE_EDIT = 3;
    public static final int MODE_LOCK = 4;
    public static final int MODE_DELETE = 5;
    public static final int MODE_RENAME = 6;
    public static final int MODE_MOVE = 7;
    public static final int MODE_RESET = 8;
    public static final int MODE_VERIFY = 9;

    public static final int PASSWORD_LENGTH = 4;

    /**
     * The list that shows the pad: it hears the result, and is asked who the user is when the
     * password is forgotten.
     */
    public interface OnEventListener {
        void onPasswordResult(boolean password, NoteItem note);

        /** The user asks to reset a forgotten password. */
        void onVipStateChanged();

        String getUserId();

        boolean shouldInterceptBack();

        boolean isVip();
    }

    private final EditText passwordEdit;
    private final TextView tipText;
    private OnEventListener listener;
    private int mode;
    private NoteItem model;
    /** While the password is being set, the first entry, to be typed again. */
    private String firstEntry;

    public InputPswdLayout(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_note_input_pswd, this, false);
        passwordEdit = view.findViewById(R.id.et_note_pswd);
        tipText = view.findViewById(R.id.tv_note_pswd_tip);
        Button confirm = view.findViewById(R.id.btn_note_pswd_confirm);
        View cancel = view.findViewById(R.id.tv_note_pswd_cancel);
        View forget = view.findViewById(R.id.tv_note_pswd_forget);
        addView(view);
        confirm.setOnClickListener(v -> submit(passwordEdit.getText().toString()));
        cancel.setOnClickListener(v -> close());
        forget.setOnClickListener(v -> {
            if (listener != null) listener.onVipStateChanged();
        });
        // The pad takes every touch, so the list below it cannot be used meanwhile.
        setClickable(true);
        showTip();
    }

    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        firstEntry = null;
        showTip();
    }

    public void setModel(NoteItem model) {
        this.model = model;
    }

    /** Checks (or, when none is set yet, sets) the password typed. */
    public void submit(String password) {
        if (password == null || password.length() != PASSWORD_LENGTH || !TextUtils.isDigitsOnly(password)) {
            tipText.setText(getContext().getString(R.string.note_pswd_length_error, PASSWORD_LENGTH));
            clearInput();
            return;
        }
        NoteManager manager = NoteManager.getInstance();
        if (!manager.hasPassword() || isResetMode()) {
            if (firstEntry == null) {
                firstEntry = password;
                tipText.setText(R.string.note_pswd_again);
                clearInput();
                return;
            }
            if (!firstEntry.equals(password)) {
                firstEntry = null;
                tipText.setText(R.string.note_pswd_mismatch);
                clearInput();
                return;
            }
            manager.setPassword(password);
            finishWith(true);
            return;
        }
        if (manager.checkPassword(password)) {
            finishWith(true);
        } else {
            tipText.setText(R.string.note_pswd_wrong);
            clearInput();
        }
    }

    /** Leaves the pad without a result. */
    public void close() {
        finishWith(false);
    }

    private void finishWith(boolean result) {
        if (listener != null) listener.onPasswordResult(result, model);
    }

    /** Empties the pad and forgets its note, ready for the next use. */
    public void reset() {
        model = null;
        firstEntry = null;
        clearInput();
        showTip();
    }

    public void clearInput() {
        passwordEdit.setText(null);
    }

    private void showTip() {
        boolean setting = isResetMode() || !NoteManager.getInstance().hasPassword();
        tipText.setText(setting ? R.string.note_pswd_set : R.string.note_pswd_input);
    }

    public boolean isOpenMode() {
        return mode == MODE_OPEN;
    }

    public boolean isUnlockMode() {
        return mode == MODE_UNLOCK;
    }

    public boolean isEditMode() {
        return mode == MODE_EDIT;
    }

    public boolean isLockMode() {
        return mode == MODE_LOCK;
    }

    public boolean isDeleteMode() {
        return mode == MODE_DELETE;
    }

    public boolean isRenameMode() {
        return mode == MODE_RENAME;
    }

    public boolean isMoveMode() {
        return mode == MODE_MOVE;
    }

    public boolean isResetMode() {
        return mode == MODE_RESET;
    }

    public boolean isVerifyMode() {
        return mode == MODE_VERIFY;
    }
}
