/*
 * Fetches an evaluation report for the id, type and record number passed in the launching intent
 * and renders it into a scroll view. initView posts these three values to the report endpoint. On
 * a result flagged true, a SpecialReportViewBuilder builds the report view, which is added to the
 * ScrollView. setReportVisible(false) then hides and unchecks the builder's check boxes. A failure
 * or a false result adds nothing.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.SpecialReportViewBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalReportActivity extends BaseActivity {
    private SpecialReportViewBuilder reportBuilder;
    @BindView(R.id.lv_report)
    ScrollView lvReport;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_report;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("评估报告");
        // getStringExtra returns null for an absent extra, and such nulls go into the request map
        // as they are.
        String personalEvaluateId = getIntent().getStringExtra("personalEvaluateId");
        String type = getIntent().getStringExtra("type");
        String recordNo = getIntent().getStringExtra("recordNo");
        Map<String, Object> map = new HashMap<>();
        map.put("personalEvaluateId", personalEvaluateId);
        map.put("type", type);
        map.put("recordNo", recordNo);
        HttpClient.postRequest("personalReport", ApiPaths.personalFindResult, map, new HttpCallback() {
            @Override
            public void onStart(String action) {

            }

            @Override
            public void onSuccess(String action, Object obj) {
                SpecialReport specialReport = (SpecialReport) obj;
                if (specialReport.isResult()) {
                    // The builder is kept in a field because setReportVisible later reads its
                    // checkBoxes.
                    reportBuilder = new SpecialReportViewBuilder(PersonalReportActivity.this);
                    View view = reportBuilder.createReportView(specialReport.getData().getEvaluateResult(),
                            specialReport.getData().getHeadBaseInfo(), specialReport.getData().getTips(), 0);
                    // A ScrollView allows only one direct child, so the report view must be the
                    // only one added.
                    lvReport.addView(view);
                    setReportVisible(false);
                }
            }

            @Override
            public void onFinish(String action) {

            }

            @Override
            public void onFailure(String action, String errString, Exception e, Object obj) {

            }
        }, SpecialReport.class, this);
    }

    @Override
    public void onRetry() {

    }

    /**
     * 设置报告是否可选
     */
    public void setReportVisible(boolean isSelected) {
        // reportBuilder is set only in the success callback, so this method must not run before a
        // report has loaded.
        List<View> checkBoxes = reportBuilder.checkBoxes;
        if (checkBoxes == null) {
            return;
        }
        if (isSelected) {
            for (View checkBox : checkBoxes) {
                checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding also unchecks each box, so no selection stays hidden.
            for (View checkBox : checkBoxes) {
                checkBox.setVisibility(View.GONE);
                ((CheckBox)checkBox).setChecked(false);
            }
        }
    }
}
