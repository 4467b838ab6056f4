/*
 * Lets the user change the password. A button click reads three trimmed fields, shows a toast and
 * stops if any field is empty or the new and confirm fields differ, and otherwise sends the old
 * and new passwords with the stored userId (-1 when none is saved). onSuccess handles the response
 * tagged modifyPwdTag.
 */
package cn.mitevo.cgaapp.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_modify_pwd)
    Button btnModifyPwd;

    /**
     * A constant string, which it must be to serve as the case label in onSuccess.
     */
    private final String modifyPwdTag = "MODIFYPWD";

    @Override
    public void initView() {
        setTitleText("修改密码");
    }

    @OnClick(R.id.btn_modify_pwd)
    public void onViewClicked() {
        // Trimming makes input of only spaces count as empty, and strips spaces at either end from
        // the password that is sent.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if(TextUtils.isEmpty(oldPwd)||TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(confirmPwd)){
            ToastHelper.showToast("密码不能为空");
            return;
        }
        // Only the new and confirm fields are compared; the old password is sent as typed.
        if(!newPwd.equals(confirmPwd)){
            ToastHelper.showToast("两次输入的新密码不一致，请确认后重试");
            return;
        }
        //请求修改密码
        presenter.changePassword(modifyPwdTag, ApiPaths.userModifyPwdByOld,
                PrefsUtils.getInt("userId", -1),
                newPwd, oldPwd);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag){
            case modifyPwdTag:
                // Only a true result closes the screen; on false the fields stay filled so the
                // user can try again.
                if(((BaseResponse)data).isResult()){
                    ToastHelper.showToast("修改成功");
                    finish();
                }else{
                    ToastHelper.showToast("修改失败");
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifypwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }
}
