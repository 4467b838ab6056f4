/*
 * Second recovery step: shows where the code was sent, runs a countdown on the timer text, and
 * checks the SMS code as soon as the code field reports that input is complete. username, phone
 * and userId come from the Intent in initView and are reused by both requests. A correct code
 * opens SetNewPasswordActivity with userId and username and finishes this screen. Tapping the
 * timer asks the server to send the code again and restarts the countdown only after the previous
 * one has finished.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.CheckCode;
import cn.mitevo.cgaapp.bean.CodeMessage;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.utils.VerifyCodeTimer;

import com.jkb.vcedittext.VerificationCodeEditText;

import java.util.HashMap;
import java.util.Map;

public class FindPwdSecondActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.et_message_code)
    VerificationCodeEditText etMessageCode;
    /**
     * Its finished flag is read and reset in onViewClicked to decide whether a resend restarts the
     * countdown.
     */
    private VerifyCodeTimer countDownTimer;
    private int userId;
    private String phone;
    private String username;

    @Override
    public void initView() {
        setTitleText("忘记密码");
        // 60 * 1000 ms in total with 1000 ms steps, so 60 one-second steps, started as soon as the
        // screen opens.
        countDownTimer = new VerifyCodeTimer(tvTimer, 60 * 1000, 1000);
        countDownTimer.start();
        username = getIntent().getStringExtra("username");
        phone = getIntent().getStringExtra("phone");
        // -1 when the Intent has no "userId" extra.
        userId = getIntent().getIntExtra("userId", -1);
        tvPhone.setText("已发送短信验证码至+86" + phone);
        etMessageCode.setOnVerificationCodeChangedListener(new com.jkb.vcedittext.VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence s) {// 当输入结束后调用
                // Verification is triggered by input completion alone; there is no submit button.
                verifyCode(s.toString());
            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int count, int after) {// 输入的字符变化即如果输入了东西他就会变化

            }

        });
    }


    private void verifyCode(String c) {
        Map<String, Object> params = new HashMap();
        // The user id goes as "id" and the typed code as "vCode"; the body is parsed into
        // CheckCode.
        params.put("id", userId);
        params.put("vCode", c);
        HttpClient.postRequest("CheckCode", ApiPaths.userCheckVCode, params, new HttpCallback() {
                @Override
                public void onStart(String flag) {
                    LoadingDialogHelper.showLoading(FindPwdSecondActivity.this, "加载中...");
                }

                @Override
                public void onFinish(String flag) {
                    LoadingDialogHelper.dismiss();
                }

                @Override
                public void onFailure(String flag, String error, Exception exception, Object responseObject) {
                    ToastHelper.showToast(error);
                }

                @Override
                public void onSuccess(String flag, Object responseObject) {
                    CheckCode result = (CheckCode) responseObject;
                    // finish() after startActivity drops this screen from the back stack, so back
                    // from the new-password screen skips code entry; a false result keeps the
                    // screen open for another try.
                    if (result.isResult()) {
                        Intent intent = new Intent(FindPwdSecondActivity.this, SetNewPasswordActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("username", username);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastHelper.showToast("验证码错误，请重新输入!");
                    }
                }
        }, CheckCode.class, FindPwdSecondActivity.this);
    }


    @OnClick(R.id.tv_timer)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the timer view is bound to this handler; the resend uses the same endpoint and
            // parameters as FindPwdActivity.
            case R.id.tv_timer:
                Map<String, Object> params = new HashMap();
                params.put("username", username);
                params.put("mobilePhone", phone);
                HttpClient.postRequest("sendMessage", ApiPaths.cgaUserSendMessage, params, new HttpCallback() {
                    @Override
                    public void onStart(String flag) {
                        LoadingDialogHelper.showLoading(FindPwdSecondActivity.this, "加载中...");
                    }

                    @Override
                    public void onFinish(String flag) {
                        LoadingDialogHelper.dismiss();
                    }

                    @Override
                    public void onFailure(String flag, String error, Exception exception, Object responseObject) {
                        ToastHelper.showToast(error);
                    }

                    @Override
                    public void onSuccess(String flag, Object responseObject) {
                        CodeMessage data = (CodeMessage) responseObject;
                        if (data.getCode() == 200) {
                            // A resend while the countdown is still running leaves the timer
                            // untouched; only a finished timer has its flag cleared, is started
                            // again and gets its text colour set back to #ff999999.
                            if (countDownTimer.finished) {
                                countDownTimer.finished = false;
                                countDownTimer.start();
                                tvTimer.setTextColor(Color.parseColor("#ff999999"));
                            }
                        } else {
                            ToastHelper.showToast(data.getMsg());
                        }
                    }
                }, CodeMessage.class, FindPwdSecondActivity.this);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_findpwd_second;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRetry() {

    }
}
