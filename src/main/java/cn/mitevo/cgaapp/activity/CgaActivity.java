/*
 * Entry screen for the two geriatric assessment modes, screening and accurate. Each tile first
 * checks a permission flag in the user data that was cached in preferences at login. If the flag
 * is set, it records the mode on the shared application instance and opens AssessmentListActivity
 * with cgaType 0 for screening or 1 for accurate. If not, it shows the flag's title as a toast.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.User;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

public class CgaActivity extends BaseActivity {

    @BindView(R.id.ll_screening)
    LinearLayout llScreening;
    @BindView(R.id.ll_accurate)
    LinearLayout llAccurate;

    private User.DataBean userData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cga;
    }

    @Override
    public void initView() {
        setTitleText("老年综合评估");
        // Parsed once in initView, so permission changes saved after this screen opens are not
        // seen until it is recreated.
        userData = JsonUtils2.fromJson(PrefsUtils.getString
                ("login_info", ""), User.DataBean.class);

    }


    @OnClick({R.id.ll_accurate, R.id.ll_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_screening:
                if (userData.getSpecialScreening().isValue()) {
                    Intent intent = new Intent(this, AssessmentListActivity.class);
                    // Screening is cgaType 0; accurate, in the other branch, is 1.
                    intent.putExtra("cgaType", 0);
                    // Set before startActivity, so the next screen and any later requests can read
                    // the chosen mode from the application instance.
                    BaseApplication.getInstance().serverAddress = "screening";
                    startActivity(intent);
                } else {
                    // When access is denied, the flag's own title becomes the message shown.
                    ToastHelper.showToast(userData.getSpecialScreening().getTitle());
                }
                break;
            case R.id.ll_accurate:
                if (userData.getSpecialSpecial().isValue()) {
                    Intent intent = new Intent(this, AssessmentListActivity.class);
                    intent.putExtra("cgaType", 1);
                    BaseApplication.getInstance().serverAddress = "special";
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(userData.getSpecialSpecial().getTitle());
                }
                break;
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }
}
