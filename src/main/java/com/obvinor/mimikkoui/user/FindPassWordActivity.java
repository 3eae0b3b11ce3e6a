/*
 * Resets a forgotten password with a code sent by email, in two variants chosen by the identry
 * extra. Value 2 uses the verify and findPassword calls through apiRequest. Value 1 enqueues
 * oldverify and oldfindPassword directly and judges each reply by the error text of an
 * OldResetForm. The send button starts a 60-second countdown on a Timer; its ticks post label
 * changes back through the main-thread Handler and re-enable sending at zero. The confirm button
 * runs the Saripaar validator, and onValidationSucceeded picks the reset call by the same entry
 * type. Any other entry value sets no title and sends nothing, though the countdown still runs.
 */
package com.obvinor.mimikkoui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.api.ApiCall;
import com.obvinor.mimikkoui.http.Callback;
import com.obvinor.mimikkoui.http.HttpResponse;
import com.obvinor.mimikkoui.common.BasicActivity;
import com.obvinor.mimikkoui.common.bean.OldResetForm;
import com.obvinor.mimikkoui.common.model.UserInfo;
import com.obvinor.mimikkoui.common.network.ApiRequest;
import com.obvinor.mimikkoui.common.network.ApiTool;
import com.obvinor.mimikkoui.common.utils.ThreadUtils;
import com.obvinor.mimikkoui.common.widget.ObvinorActionBar;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FindPassWordActivity extends BasicActivity
        implements ObvinorActionBar.ActionBarListener, Validator.ValidationListener {

    private Validator validator;
    private Timer timer;
    /**
     * Created with the activity on the main thread, so Timer ticks post through it to change
     * views.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left in the resend countdown; 60 is the idle value that the label code shows as
     * ready to send.
     */
    private int time = 60;
    private ApiRequest apiRequest;
    /**
     * Cleared when a code is sent and set again only when the countdown reaches zero, so taps
     * during the countdown do nothing.
     */
    private boolean codeSendEnabled = true;
    private String mailText;
    private String checkPasswordValue;
    private String code;
    private String password;
    /**
     * 2 selects the current reset calls and 1 the old ones; -1 when the extra is absent.
     */
    private int entryType = -1;

    @BindView(R.id.actionbar)
    ObvinorActionBar actionBar;

    @Email(message = "阁下，这个邮箱看起来好奇怪呀!")
    @BindView(R.id.find_mail)
    EditText findMail;

    @BindView(R.id.find_send)
    TextView findSend;

    @BindView(R.id.check_code)
    EditText checkCode;

    @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC,
            message = "阁下密码格式不对哦！")
    @BindView(R.id.new_password)
    EditText newPassword;

    @ConfirmPassword(message = "啊咧，阁下不会忘了刚才输入的密码吧!")
    @BindView(R.id.check_password)
    EditText checkPassword;

    @BindView(R.id.findcCheck)
    TextView findcCheck;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    public int layoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validator = new Validator(this);
        validator.setValidationListener(this);
        apiRequest = ApiRequest.newInstance(this);
        Intent intent = getIntent();
        entryType = intent.getIntExtra("identry", -1);
        if (entryType == 2) {
            actionBar.setTitle("密码找回");
        } else if (entryType == 1) {
            actionBar.setTitle("体验版密码找回");
        }

        findSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeSendEnabled) {
                    mailText = findMail.getText().toString();
                    // An empty address shows a toast and leaves sending enabled; otherwise the
                    // button takes the user_send color and is locked before any request is made.
                    if (mailText.length() != 0 && mailText != null) {
                        findSend.setBackgroundColor(getResources()
                                .getColor(R.color.user_send));
                        codeSendEnabled = false;
                        if (entryType == 2) {
                            sendVerifyCode();
                        } else if (entryType == 1) {
                            sendOldVerifyCode();
                        }


                        // The Timer is created inside a ThreadUtils task; its first tick fires
                        // after 1000 ms and then every 1000 ms.
                        ThreadUtils.execute(new Runnable() {

                            @Override
                            public void run() {
                                timer = new Timer();
                                TimerTask task = new TimerTask() {

                                    @Override
                                    public void run() {
                                        // Trace: time starts at 60, the first tick makes it 59 and
                                        // the label reads 59S; the sixtieth tick makes it 0, which
                                        // resets it to 60, cancels the timer and re-enables
                                        // sending.
                                        time--;

                                        if (time == 0) {
                                            time = 60;
                                            timer.cancel(); // 取消任务
                                            codeSendEnabled = true;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (findSend != null) {
                                                        findSend.setText("发送验证码");
                                                        findSend.setBackgroundColor(getResources()
                                                                .getColor(R.color.colorPrimary));
                                                    }

                                                }
                                            });
                                        }
                                        // Posted on every tick, including the last; it reads time
                                        // when it runs, so after the reset to 60 it shows the send
                                        // label instead of a count.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (time == 60) {
                                                    if (findSend != null)
                                                        findSend.setText("发送验证码");
                                                } else {
                                                    if (findSend != null)
                                                        findSend.setText(time
                                                                + "S后可再发送！");
                                                }

                                            }
                                        });
                                    }
                                };
                                timer.schedule(task, 1000, 1000); // 参数：1,延迟执行；2,隔1000ms执行一次task,
                            }

                        });

                    } else {
                        Toast.makeText(FindPassWordActivity.this,
                                getString(R.string.error_blank_email),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        findcCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailText = findMail.getText().toString();
                code = checkCode.getText().toString();
                password = newPassword.getText().toString();
                checkPasswordValue = checkPassword.getText().toString();
                validator.validate();
            }
        });

    }

    @Override
    protected void onPause() {
        // Only requests sent through apiRequest are cancelled here; the directly enqueued type-1
        // calls are not, and the Timer is stopped only in onDestroy.
        apiRequest.cancleAll();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        apiRequest.cancleAll();
        if (timer != null)
            timer.cancel();

        super.onDestroy();
    }


    @Override
    public void onValidationSucceeded() {
        // Uses the field values captured at the confirm click.
        if (entryType == 2) {
            resetPassword();
        } else if (entryType == 1) {
            resetOldPassword();
        }

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            Toast.makeText(this, error.getCollatedErrorMessage(this),
                    Toast.LENGTH_SHORT).show();

        }
    }

    private void sendVerifyCode() {
        mailText = findMail.getText().toString();
        // SendCodeCallback reports success; resetPassword uses the same findpassword_request tag.
        ApiCall<Void> apiCall = ApiTool.getApiService(this).verify(mailText);
        apiRequest.request(apiCall, "findpassword_request", new SendCodeCallback());
    }

    private void sendOldVerifyCode() {
        mailText = findMail.getText().toString();
        ApiCall<OldResetForm> apiCall = ApiTool.getApiService(this).oldverify(mailText);
        // Sent with enqueue directly, so apiRequest does not hold this call.
        apiCall.enqueue(new Callback<OldResetForm>() {
            @Override
            public void onFailure(ApiCall<OldResetForm> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(FindPassWordActivity.this, "邮件发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ApiCall<OldResetForm> call, HttpResponse<OldResetForm> resp) {
                OldResetForm oldResetForm = resp.body();
                if (oldResetForm != null) {
                    // An empty error text counts as sent, any other text is shown to the user as
                    // it is, and a null body shows nothing.
                    if ("".equals(oldResetForm.getError())) {
                        Toast.makeText(FindPassWordActivity.this, "邮件已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(FindPassWordActivity.this, oldResetForm.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void resetPassword() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends mailText, code and password as captured at the confirm click; the password is not
        // passed through CryptoUtils here.
        ApiCall<UserInfo> apiCall = ApiTool.getApiService(this)
                .findPassword(mailText, code, password);
        apiRequest.request(apiCall, "findpassword_request", new ResetCallback(progressBar));

    }

    private void resetOldPassword() {
        progressBar.setVisibility(View.VISIBLE);
        ApiCall<OldResetForm> apiCall = ApiTool.getApiService(this)
                .oldfindPassword(mailText, code, password);
        apiCall.enqueue(new Callback<OldResetForm>() {
            @Override
            public void onFailure(ApiCall<OldResetForm> call, Throwable t) {
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FindPassWordActivity.this, "重设密码失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ApiCall<OldResetForm> call, HttpResponse<OldResetForm> resp) {
                // The progress bar is hidden on each failure branch; on success the screen simply
                // finishes.
                OldResetForm oldResetForm = resp.body();
                if (oldResetForm != null) {
                    if ("".equals(oldResetForm.getError())) {
                        Toast.makeText(FindPassWordActivity.this, "重设密码成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(FindPassWordActivity.this, "重设密码失败", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FindPassWordActivity.this, "重设密码失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    public void onActionBarBackClicked(View v) {
        finish();
    }

    @Override
    public void onActionBarMenuClicked(View v) {

    }

    @Override
    public void onActionBarTitleClicked(View v) {

    }

    class SendCodeCallback extends ApiRequest.SimpleCallback<Void> {

        @Override
        public void onSuccess(Void result) {
            onSendSuccess(result);
        }

        public void onSendSuccess(Void aVoid) {
            Toast.makeText(FindPassWordActivity.this, "邮件已发送", Toast.LENGTH_SHORT).show();
        }
    }

    class ResetCallback extends ApiRequest.SimpleCallback<UserInfo> {

        public ResetCallback(ProgressBar progressBar) {
            super(progressBar);
        }

        @Override
        public void onSuccess(UserInfo result) {
            onResetSuccess(result);
        }

        /**
         * The success toast appends the userid from the reply; a null reply leaves the screen open
         * with no message.
         */
        public void onResetSuccess(UserInfo userInfo) {
            if (userInfo != null) {
                Toast.makeText(FindPassWordActivity.this,
                        "重设密码成功，" + userInfo.getUserid(),
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                return;
            }
        }
    }
}
