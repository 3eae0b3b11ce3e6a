/*
 * Decides whether to ask the user to make this app the default home screen, and runs that prompt.
 * checkIsNeedShowDialog must run first, because it stores the context and creates the isHint and
 * checkDate preference items that the button and key handlers later read and write. The dialog
 * appears only when the app is not the default home, not_check_def_launcher is still true and the
 * stored date is not today. Confirm asks DesktopResolver to set the default, cancel turns the hint
 * off, and both record today's date.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.service;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;

import com.obvinor.launcher_settings_service.ISetDefLauncherDialogService;
import com.obvinor.common.utils.DateUtils;
import com.obvinor.mimikkoui.desktopresolver.DefaultHomeCallback;
import com.obvinor.mimikkoui.desktopresolver.DesktopResolver;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

import def.CommonDialog;
import def.LogWrapper;
import def.PrefItem;
import def.PrefsFactory;
import def.Router;

public class SetDefLauncherDialogService implements ISetDefLauncherDialogService {

    private Context contenxt;
    private CommonDialog mSetDefLauncherDialog;
    /**
     * Whether the prompt may still appear; it defaults to true and onSetObvinorDestopDefault sets
     * it to the user's choice.
     */
    PrefItem<Boolean> isHint;
    /**
     * Date the prompt was last answered or closed with back; an empty default means no date has
     * been recorded.
     */
    PrefItem<String> checkDate;

    @Override
    public void checkIsNeedShowDialog(Context context) {
        contenxt=context;
        // Already the default home: close any open prompt and skip the preference checks.
        if(DesktopResolver.getInstance().isDefaultHome(context)){
            dismissDialog();
            return;
        }
        isHint = PrefsFactory.create(context).item("not_check_def_launcher", true);
        if(!isHint.get()){
            return;
        }
        checkDate = PrefsFactory.create(context).item("set_def_launcher_time", "");
        // A date recorded today suppresses the prompt until another day.
        if (!DateUtils.isToday(checkDate.get())) {
            doShowSetDefLauncherDialog(context);
        }

    }

    @Override
    public void onDilaogDismiss() {
        dismissDialog();
        // Clears the stored context so this service keeps no reference to it after the dialog
        // closes.
        contenxt=null;
    }

    private void doShowSetDefLauncherDialog(Context context) {
        // An existing dialog is reused rather than built twice; the dismiss listener clears the
        // field, so the next call builds a fresh one.
        if (mSetDefLauncherDialog == null) {
            mSetDefLauncherDialog = new CommonDialog.Builder(context).setCancelable(false)
                    .setContentView(R.layout.dialog_set_launcher)
                    .setWidthRatio(0.75f)
                    .setHeightRatio(1)
                    .setGravity(Gravity.BOTTOM)
                    .setOnButtonClickListener(mListener)
                    .build();
            mSetDefLauncherDialog.setOnKeyListener(dialogKeyListener);
            mSetDefLauncherDialog.setOnDismissListener(dialogInterface -> {
                mSetDefLauncherDialog = null;
            });

        }
        // Exceptions from show are logged and swallowed, so a failed show does not propagate to
        // the caller.
        try {
            mSetDefLauncherDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            LogWrapper.e("SetDefLauncherDialogService show dialog",e);

        }
    }

    private CommonDialog.OnButtonClickListener mListener = ((view, dialog) -> {
        // Buttons are told apart by their view tag strings: confirm passes the result callback,
        // cancel passes none, and other opens the guide route without changing any preference.
        String tag = (String) view.getTag();
        // 切换记住这次选项
        if (tag.equals("btn_dialog_confirm")) {
            onSetObvinorDestopDefault(true,this.mIDefaultHomeCallBack);
        } else if (tag.equals("btn_dialog_cancel")) {
            onSetObvinorDestopDefault(false,null);

        } else if (tag.equals("btn_dialog_other")) {
          Router.getInstance().build("/launcher/set_default_guide").navigate();
        }
    });

    private DefaultHomeCallback mIDefaultHomeCallBack = new DefaultHomeCallback() {
        // Receives the outcome of setDefaultHome; on failure the user is sent to the setup guide
        // route.
        @Override public void onSetDefaultCallBack(boolean isSuccess) {
            dismissDialog();
            if(!isSuccess){
                Router.getInstance().build("/launcher/set_default_guide").navigate();
            }
        }
    };

    private DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes only the first back press (repeat count 0) while the dialog is showing; it
            // records today's date so the prompt stays away for the rest of the day, and leaves
            // isHint unchanged.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mSetDefLauncherDialog != null && mSetDefLauncherDialog
                    .isShowing()) {
                rememberDialogShowDate();
                dismissDialog();
                return true;
            }
            return false;
        }
    };

    private void onSetObvinorDestopDefault(boolean isKeeping,DefaultHomeCallback callback) {
        // Cancel stores false, so later checks stop at the isHint test; confirm keeps it true.
        isHint.set(isKeeping);
        rememberDialogShowDate();
        if(!isKeeping){
            return;
        }

        // Checked again because the default home may have changed while the dialog was open; in
        // that case the dialog just closes.
        if(DesktopResolver.getInstance().isDefaultHome(contenxt)){
            dismissDialog();
            return;
        }

        DesktopResolver.getInstance().setDefaultHome(contenxt,callback);
    }

    /**
     * Stores the date from DateUtils, which checkIsNeedShowDialog later tests with isToday.
     */
    private void rememberDialogShowDate() {
        checkDate.set(DateUtils.getCurrentDate());
    }

    private void dismissDialog() {
        // The null check lets this run when no dialog exists; clearing the field makes the next
        // show build a new dialog.
        if (mSetDefLauncherDialog != null) {
            mSetDefLauncherDialog.dismiss();
            mSetDefLauncherDialog = null;
        }
    }


}
