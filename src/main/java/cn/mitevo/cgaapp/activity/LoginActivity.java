/*
 * Runs the login screen. On creation it binds views, creates an ApiService that reports back to
 * this activity, and shows the terms and privacy dialog, where refusal kills the process. The
 * login button sends the trimmed credentials. On a 200 response, onSuccess stores the user profile
 * and login data in PrefsUtils, refreshes the Qiniu token if it has expired, syncs version data,
 * joins the roles and opens the promise dialog. Agreeing there leads either to the change-password
 * dialog when isNoLogin is 1 or to HomeActivity, and both paths store session keys and finish this
 * activity. The user and roles fields carry the login result from onSuccess into those click
 * handlers.
 */
package cn.mitevo.cgaapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.http.ActivityStack;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.presenter.ApiService;
import cn.mitevo.cgaapp.utils.ClickThrottle;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.DataSyncHelper;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PolicyDialogHelper;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.ClearEditText;

import com.google.gson.Gson;

import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements HttpCallback {
    @BindView(R.id.et_username)
    ClearEditText etUsername;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.btn_login_submit)
    Button btnLoginSubmit;
    @BindView(R.id.tv_setRequestAddress)
    TextView tvSetRequestAddress;
    /**
     * Created anew for each login attempt; it is dismissed on failure, on a non-200 code and on
     * success.
     */
    private ProgressDialog progressDialog;
    private String username;
    private String password;
    /**
     * A compile-time constant so it can label the switch case in onSuccess; the login response
     * comes back under this string.
     */
    private final String loginRequestAction = "LOGIN_REQUEST";
    private User user;
    /**
     * Reused across login attempts, so onSuccess clears it before appending.
     */
    private StringBuilder roles;
    private ApiService loginPresenter;
    private Unbinder unbinder;
    private Dialog promiseDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        loginPresenter = new ApiService(this, this);
        setupListeners();
        showPolicyDialog();
    }

    /**
     * 使用协议和隐私条款: 未同意过时登录前弹出, 不同意则退出
     */
    private void showPolicyDialog() {
        PolicyDialogHelper.getInstance().show(this, "使用协议和隐私条款",
                "请您务必审慎阅读、充分理解《使用协议》和《隐私条款》的各项条款，同意后方可使用本应用。",
                R.color.main_theme_blue, new PolicyDialogHelper.PolicyListener() {
                    @Override
                    public void onResult(boolean ok) {
                        // Only refusal is acted on, and it ends the whole process rather than just
                        // this screen; agreeing leaves the login screen as it is.
                        if (!ok) {
                            Process.killProcess(Process.myPid());
                        }
                    }

                    @Override
                    public void onFirstLinkClick() {
                        openPolicyPage("rule", ApiPaths.rulePage);
                    }

                    @Override
                    public void onSecondLinkClick() {
                        openPolicyPage("policy", ApiPaths.privacyPage);
                    }
                });
    }

    /**
     * Opens NewsDetailActivity with a type tag and a url formed by joining the page path onto
     * ApiPaths.serverHost, for example "policy" with serverHost + privacyPage.
     */
    private void openPolicyPage(String type, String page) {
        Intent intent = new Intent(LoginActivity.this, NewsDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", ApiPaths.serverHost + page);
        startActivity(intent);
    }

    /**
     * Both fields share one EnterKeyListener; roles is created here, before any login can run,
     * because onSuccess appends to it.
     */
    public void setupListeners() {
        roles = new StringBuilder();
        EnterKeyListener enterKeyListener = new EnterKeyListener();
        etUsername.setOnEditorActionListener(enterKeyListener);
        etPassword.setOnEditorActionListener(enterKeyListener);
    }

    @OnClick({R.id.btn_login_submit, R.id.tv_forgot_pwd,R.id.tv_setRequestAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_submit:
                // A true result from the throttle check, given a 2000 ms window, drops the click
                // before any dialog or request.
                if (ClickThrottle.checkRepeatClick(2 * 1000)) return;
                // Values are trimmed first, so input made only of spaces counts as empty and is
                // refused with a toast.
                username = etUsername.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    ToastHelper.showToast("用户名和密码不能为空");
                    return;
                }
                progressDialog = new ProgressDialog(LoginActivity.this);
                progressDialog.setMessage("正在登录中...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // The response arrives through onSuccess or onFailure under loginRequestAction,
                // and either path dismisses the progress dialog.
                loginPresenter.login(loginRequestAction, ApiPaths.cgaUserLogin, username, password);
                // Logs the stored serviceAddress, which is empty when unset.
                LogUtils.d(PrefsUtils.getString("serviceAddress",""));

                break;
            case R.id.tv_forgot_pwd:
                startActivity(new Intent(LoginActivity.this, FindPwdActivity.class));
                break;
            case R.id.tv_setRequestAddress:
                startActivity(new Intent(LoginActivity.this, SeniorSetupActivity.class));
                break;
        }
    }

    @Override
    public void onFailure(String action, String errorMsg, Exception e, Object o) {
        // Shows the error text and closes the progress dialog; login is the only request this
        // activity sends.
        ToastHelper.showToast(errorMsg);
        progressDialog.dismiss();
    }

    @Override
    public void onStart(String action) {

    }

    @Override
    public void onFinish(String action) {

    }

    @Override
    public void onSuccess(String action, Object o) {
        switch (action) {
            case loginRequestAction:
                user = (User) o;
                // Only code 200 counts as success; any other code dismisses the dialog and shows
                // the server's message.
                if (user.getCode() == 200) {
                    progressDialog.dismiss();

                    BaseApplication.initialized = false;
                    PrefsUtils.put("personalSignature", user.getData().getUser().getPersonalSignature());
                    PrefsUtils.put("operaterId", user.getData().getUser().getId());
                    // The stored expiry defaults to 0, so a first login with no saved value always
                    // requests a token; otherwise a request is made only once the current time has
                    // passed the expiry.
                    if (System.currentTimeMillis() > PrefsUtils.getLong("qiniu_token_expire", 0)) {
                        CommonUtils.requestQiniuToken(LoginActivity.this);
                    }
                    List<User.DataBean.Value> data = user.getData().getVersion();
                    // A sync failure is logged and swallowed so that the login still completes.
                    try {
                        DataSyncHelper.syncAll(data);
                    } catch (Exception e) {
                        Log.e("CacheUtils", "缓存数据失败");
                        e.printStackTrace();
                    }
                    // user_info holds the user object and login_info the whole data payload, both
                    // serialized to JSON with Gson.
                    PrefsUtils.put("user_info", new Gson().toJson(user.getData().getUser()));
                    PrefsUtils.put("login_info", new Gson().toJson(user.getData()));
                    roles.setLength(0);
                    // Joins roles with commas and no trailing separator: ["a","b","c"] gives
                    // "a,b,c", while a null or empty list leaves "".
                    if (user.getData().getUser().getRoles() != null && user.getData().getUser().getRoles().size() > 0) {
                        for (int i = 0; i < user.getData().getUser().getRoles().size(); i++) {
                            if (i == 0)
                                roles.append(user.getData().getUser().getRoles().get(i));
                            else roles.append(",").append(user.getData().getUser().getRoles().get(i));
                        }

                    }
                    // Showing the dialog does not block, so the puts below still run within this
                    // same call.
                    showPromiseDialog(roles.toString());
                    PrefsUtils.put("userId", user.getData().getUser().getId());
                    PrefsUtils.put("realName", user.getData().getUser().getRealName());
                    PrefsUtils.put("areaLevelId", user.getData().getUser().getAreaLevelId()+"");
                    PrefsUtils.put("areaLevelName", user.getData().getUser().getAreaLevelName());
                    // Gender is trimmed, and it is stored only when present.
                    if(user.getData().getUser().getGender()!=null) PrefsUtils.put("gender", user.getData().getUser().getGender().trim());
                    PrefsUtils.put("person_icon", user.getData().getUser().getFavicon());
                } else {
                    progressDialog.dismiss();
                    ToastHelper.showToast(user.getMsg());
                }
        }
    }

    /**
     * roles is the comma-joined string from onSuccess; it is saved under "roles" only when not
     * empty, so a value stored earlier stays when the user has no roles.
     */
    private void showPromiseDialog(String roles) {
        View view = LayoutInflater.from(this).inflate(R.layout.promise_dialog, null);
        TextView btn_aggre = (TextView) view.findViewById(R.id.btn_aggre);
        TextView btn_dont_aggre = (TextView) view.findViewById(R.id.btn_dont_aggre);
        promiseDialog = new Dialog(this, R.style.MyDialog);
        promiseDialog.show();
        if (promiseDialog.getWindow() != null) {
            promiseDialog.getWindow().setContentView(view);
        }
        btn_aggre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promiseDialog.dismiss();
                // Seeds messageIDs with "-1" only when it is missing or empty, leaving an existing
                // value untouched.
                if (TextUtils.isEmpty(PrefsUtils.getString("messageIDs", ""))) {
                    PrefsUtils.put("messageIDs", "-1");
                }
                // An isNoLogin of 1 routes to the change-password dialog; any other value stores
                // the session and goes to HomeActivity.
                if (user.getData().getUser().getIsNoLogin() == 1) {
                    showUpdatePwdDialog(roles);
                } else {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    if (!TextUtils.isEmpty(roles)) {
                        PrefsUtils.put("roles", roles);
                    }
                    PrefsUtils.put("userId", user.getData().getUser().getId());
                    PrefsUtils.put("realName", user.getData().getUser().getRealName());
                    // time and loginTime both get the current millis at the moment of agreement.
                    PrefsUtils.put("time", System.currentTimeMillis());
                    PrefsUtils.put("username", username);
                    PrefsUtils.put("loginTime", System.currentTimeMillis());
                    PrefsUtils.put("id_photo", user.getData().getUser().getId_photo());
                    PrefsUtils.put("pic_professional", user.getData().getUser().getProfessionPic());
                    PrefsUtils.put("pic_professional_title", user.getData().getUser().getProfessional_titlePic());
                    PrefsUtils.put("id_cardpic1", user.getData().getUser().getIdcardPic1());
                    PrefsUtils.put("id_cardpic2", user.getData().getUser().getIdcardPic2());
                    PrefsUtils.put("id_education_pic", user.getData().getUser().getEducationPic());
                    PrefsUtils.put("id_aptitude_pic", user.getData().getUser().getAptitudePic());
                    startActivity(intent);
                    finish();
                }

            }
        });

        btn_dont_aggre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored username and password before ending the process.
                PrefsUtils.put("username", "");
                PrefsUtils.put("password", "");
                Process.killProcess(Process.myPid());
                promiseDialog.dismiss();

            }
        });


    }

    /**
     * The local dialog is captured by both handlers, which dismiss it before navigating.
     */
    private void showUpdatePwdDialog(String roles) {

        View view = LayoutInflater.from(this).inflate(R.layout.update_pwd_dialog, null);
        TextView btn_modify = (TextView) view.findViewById(R.id.btn_modify);
        TextView btn_dont_modify = (TextView) view.findViewById(R.id.btn_dont_modify);

        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }

        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ModifyPasswordActivity receives the user id as modify_user_id; this path stores
                // no session keys.
                Intent intent = new Intent(LoginActivity.this, ModifyPasswordActivity.class);
                intent.putExtra("modify_user_id", user.getData().getUser().getId());
                startActivity(intent);
                finish();

            }
        });
        btn_dont_modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Skipping the change stores fewer keys than the agree path, leaving out the photo
                // and certificate entries, and passes the user id as the extra "id".
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                intent.putExtra("id", user.getData().getUser().getId());
                if (!TextUtils.isEmpty(roles)) {
                    PrefsUtils.put("roles", roles);
                }
                PrefsUtils.put("userId", user.getData().getUser().getId());
                PrefsUtils.put("realName", user.getData().getUser().getRealName());
                PrefsUtils.put("time", System.currentTimeMillis());
                PrefsUtils.put("username", username);
                PrefsUtils.put("loginTime", System.currentTimeMillis());
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Consumes hardware Enter key events by returning true, so the fields' editor action does
     * nothing for them; calls with a null event, and other keys, return false and keep the default
     * handling.
     */
    class EnterKeyListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (event != null) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_ENTER:       //Enter按键
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * When a view holds focus, a touch hides the soft keyboard and returns
     * hideSoftInputFromWindow's result instead of passing the event on; with no focus, the default
     * handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //当触摸的时候，取消软件盘
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from ActivityStack and releases the ButterKnife bindings.
        ActivityStack.remove(this);
        unbinder.unbind();
        // The dialogs are dismissed and cleared only when the activity is destroyed without
        // finishing, such as on a configuration change.
        if (null != progressDialog && !this.isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (null != promiseDialog && !this.isFinishing()) {
            promiseDialog.dismiss();
            promiseDialog = null;
        }
    }
}
