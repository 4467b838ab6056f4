/*
 * Shows the signed-in user's profile, read from the JSON stored under "user_info" in preferences,
 * and lets the user edit the mobile number and email. initView parses that JSON into userInfo and
 * fills the fields. The confirm click validates both inputs, writes them into that same userInfo,
 * and sends it to the presenter only when its new serialised form differs from the stored string.
 * onSuccess for the update action stores the returned data under "user_info" and closes the
 * screen.
 */
package cn.mitevo.cgaapp.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.SaveInfo;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.google.gson.Gson;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_real_name)
    TextView userRealName;
    @BindView(R.id.tv_user_id_card)
    TextView tvUserIdCard;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;
    private User.DataBean.UserBean userInfo;
    /**
     * The raw stored string is kept so the confirm handler can compare against it and skip an
     * unchanged save.
     */
    private String json;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("个人资料");

        json = PrefsUtils.getString("user_info", "");
        // The confirm handler later edits this object in place and then sends it as the save
        // payload.
        userInfo = JsonUtils2.fromJson(json, User.DataBean.UserBean.class);
        userName.setText(userInfo.getUsername());
        userRealName.setText(userInfo.getRealName());
        tvUserIdCard.setText(userInfo.getIdcard());
        etNumber.setText(userInfo.getMobilePhone());
        etEmail.setText(userInfo.getEmail());

    }

    @Override
    public void onRetry() {

    }


    /**
     * A final String set from a literal is a compile-time constant, which is what lets it be used
     * as a case label in onSuccess.
     */
    private final String updateAction = "UPDATEUSER";
    @OnClick(R.id.rl_confirm)
    public void onViewClicked() {
        String mobilePhone = etNumber.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(mobilePhone)) {
            if (AppUtils.isValidMobileNumber(mobilePhone)) {
                userInfo.setMobilePhone(mobilePhone);
            } else {
                // An invalid mobile number stops here without a toast and leaves userInfo's mobile
                // value as it was.
                return;
            }
        } else {
            // An empty field clears the stored value rather than keeping the old one.
            userInfo.setMobilePhone("");
        }
        if (!TextUtils.isEmpty(email)) {
            if (AppUtils.isEmail(email)) {
                userInfo.setEmail(email);
            } else {
                ToastHelper.showToast("邮箱格式不正确");
                // Any mobile change made above stays on the in-memory userInfo even though nothing
                // is sent.
                return;
            }
        } else {
            userInfo.setEmail("");
        }
        // For example, if the user clears an email that was saved, setEmail("") makes this string
        // differ from json, so a save is sent.
        String newJson = cn.mitevo.cgaapp.utils.JsonUtils.toJson2(userInfo);
        // nothing changed, no need to save
        if (json.equals(newJson)) {
            finish();
        } else {
            presenter.saveUserInfo(updateAction, ApiPaths.cgaAppUpdateUser, userInfo);
        }

    }

    @Override
    public void onSuccess(String action, Object obj) {
        super.onSuccess(action, obj);
        switch (action) {

            case updateAction:
                SaveInfo saveInfo = (SaveInfo) obj;
                if (saveInfo.isResult()) {
                    // The server's returned data is stored, not the locally edited userInfo, so
                    // the screen next shows what the server kept.
                    PrefsUtils.put("user_info", new Gson().toJson(saveInfo.getData()));
                    finish();
                } else {
                    ToastHelper.showToast("保存失败");
                }
                break;
        }
    }
}
