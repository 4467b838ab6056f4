/*
 * Entry screen for special assessments, with two tiles: skin and cognitive. The logged-in user's
 * data is parsed from the stored login_info JSON in initData and decides which tile may open. An
 * allowed tile sets the shared serverAddress in BaseApplication and opens AssessmentListActivity
 * with a cgaType of 3 for skin or 4 for cognitive. A refused tile shows the permission's title as
 * a toast.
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

/**
 * 专项评估入口
 */

public class SpecialActivity extends BaseActivity {
    @BindView(R.id.ll_skin_assessment)
    LinearLayout llSkinAssessment;
    @BindView(R.id.ll_cognitive_assessment)
    LinearLayout llCognitiveAssessment;
    /**
     * Read once in initData; onViewClicked depends on it being set before any tile is tapped.
     */
    private User.DataBean userData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {
        setTitleText("专项评估");
        userData = JsonUtils2.fromJson(PrefsUtils.getString("login_info", ""), User.DataBean.class);
    }

    @OnClick({R.id.ll_skin_assessment, R.id.ll_cognitive_assessment})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, AssessmentListActivity.class);
        switch (view.getId()) {
            case R.id.ll_skin_assessment:
                // isValue grants access and getTitle supplies the refusal message; the cognitive
                // tile below follows the same rule.
                if (userData.getZhuanXiangSkin().isValue()) {
                    intent.putExtra("cgaType", 3);
                    BaseApplication.getInstance().serverAddress = "skin";
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(userData.getZhuanXiangSkin().getTitle());
                }
                break;
            case R.id.ll_cognitive_assessment:
                if (userData.getZhuanXiangCognitive().isValue()) {
                    intent.putExtra("cgaType", 4);
                    BaseApplication.getInstance().serverAddress = "cognitive";
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(userData.getZhuanXiangCognitive().getTitle());
                }
                break;
            default:
                break;
        }
    }
}
