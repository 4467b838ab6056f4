/*
 * Asks for a new password twice and sends it to the set-new-password endpoint. initView reads
 * userId and username from the intent and shows the username in a prompt. The finish button checks
 * that both trimmed fields are non-empty and equal, then posts the encrypted password through
 * HttpClient with a loading dialog. It reports the ModifyPwd result and closes the screen on
 * success.
 */
package cn.mitevo.cgaapp.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.ModifyPwd;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.EncryptUtils;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置新密码
 */

public class SetNewPasswordActivity extends BaseActivity {
    @BindView(R.id.et_npwd)
    EditText etNpwd;
    @BindView(R.id.et_apwd)
    EditText etApwd;
    @BindView(R.id.bt_finish)
    Button btFinish;
    @BindView(R.id.tv_name)
    TextView tvName;
    private int userId;
    private String username;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("设置新密码");
        // Defaults to -1 when the intent carries no userId.
        userId = getIntent().getIntExtra("userId", -1);
        username = getIntent().getStringExtra("username");
        tvName.setText("请为您的账号“"+username +"”设置新的密码");

    }

    @Override
    public void onRetry() {

    }

    @OnClick(R.id.bt_finish)
    public void onViewClicked() {
        // Both values are trimmed, so whitespace-only input counts as empty, and "  abc " matches
        // "abc".
        String npwd = etNpwd.getText().toString().trim();
        String apwd = etApwd.getText().toString().trim();
        if (!TextUtils.isEmpty(npwd) && !TextUtils.isEmpty(apwd)) {
            if (npwd.equals(apwd)) {
                Map<String, Object> params = new HashMap<>();
                // The password is encrypted before sending, and it is the only request parameter.
                params.put("newPassword", EncryptUtils.encrypt(npwd));
                // onStart shows the loading dialog and onFinish dismisses it; a failure shows the
                // server's message as a toast.
                HttpClient.postRequest("setnewpassword", ApiPaths.cgaUserSetNewPassword, params, new HttpCallback() {
                    @Override
                    public void onStart(String url) {
                        LoadingDialogHelper.showLoading(SetNewPasswordActivity.this, "加载中...");
                    }

                    @Override
                    public void onFinish(String url) {
                        LoadingDialogHelper.dismiss();
                    }

                    @Override
                    public void onFailure(String url, String resultMsg, Exception exceptionMsg, Object object) {
                        ToastHelper.showToast(resultMsg);
                    }

                    @Override
                    public void onSuccess(String url, Object object) {
                        // The cast relies on ModifyPwd.class being passed as the response type
                        // below.
                        ModifyPwd modifyPwd = (ModifyPwd) object;
                        if (modifyPwd.isResult()) {
                            ToastHelper.showToast("设置成功");
                            finish();
                        } else {
                            ToastHelper.showToast("设置失败");
                        }
                    }
                }, ModifyPwd.class, this);
            } else {
                ToastHelper.showToast("两次输入密码不一致，请重新输入..");
            }
        } else {
            ToastHelper.showToast("密码不能为空");
        }
    }
}
