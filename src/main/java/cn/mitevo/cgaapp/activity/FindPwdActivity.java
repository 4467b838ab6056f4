package cn.mitevo.cgaapp.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;

/**
 * Collects username and phone. This class sets only the title; initListener and onRetry are left
 * empty.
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
    public int getCount2() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRetry() {

    }

}
