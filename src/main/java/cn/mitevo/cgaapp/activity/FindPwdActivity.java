/*
 * Starts password recovery: the next button checks both fields, posts username and mobile phone to
 * the send-message endpoint, and moves on only when the server answers with code 200. HttpClient
 * drives the callbacks: onStart shows a loading dialog, onFinish dismisses it, and onFailure shows
 * the error text. onSuccess receives the body already parsed as CodeMessage, because that class is
 * passed to postRequest.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.CodeMessage;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects username and phone; next sends the SMS code and opens FindPwdSecondActivity.
 */
public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.bt_next)
    Button btNext;

    @Override
    public void initView() {
        setTitleText("忘记密码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initListener() {
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so entries of only whitespace count as empty and are
                // rejected below without any request; they are final so the callback can reuse
                // them.
                final String username = etUser.getText().toString().trim();
                final String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(phone)) {
                    ToastHelper.showToast("用户名和手机号不能为空");
                    return;
                }
                Map<String, Object> params = new HashMap();
                params.put("username", username);
                params.put("mobilePhone", phone);
                // The "sendMessage" flag labels this request in every callback; the response class
                // and this activity are passed as the last two arguments.
                HttpClient.postRequest("sendMessage", ApiPaths.cgaUserSendMessage, params, new HttpCallback() {
                    @Override
                    public void onStart(String flag) {
                        LoadingDialogHelper.showLoading(FindPwdActivity.this, "加载中...");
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
                        // Code 200 forwards the trimmed username and phone to the next screen;
                        // this activity is not finished, so back returns here. Any other code
                        // shows the server's msg.
                        if (data.getCode() == 200) {
                            Intent intent = new Intent(FindPwdActivity.this, FindPwdSecondActivity.class);
                            intent.putExtra("username", username);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else {
                            ToastHelper.showToast(data.getMsg());
                        }
                    }
                }, CodeMessage.class, FindPwdActivity.this);
            }
        });
    }

    @Override
    public void onRetry() {

    }

}
