/*
 * Shows an evaluation report passed in by the launching intent. initView reads the serialized
 * RealTimeReport and the cgaType extra, builds one view from the report's evaluate result, head
 * base info and tips with RealTimeReportViewBuilder, and adds it to the scroll view.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.RealTimeReport;
import cn.mitevo.cgaapp.utils.RealTimeReportViewBuilder;

public class RealTimeReportActivity extends BaseActivity {
    @BindView(R.id.lv_report)
    ScrollView lvReport;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_real_time;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("评估报告");
        // The reportData extra is required; without it reportData is null and the next statement
        // throws.
        RealTimeReport reportData = (RealTimeReport) getIntent().getSerializableExtra("reportData");

        // Defaults to -1 when the caller passes no cgaType.
        int cgaType = getIntent().getIntExtra("cgaType", -1);

        View view = new RealTimeReportViewBuilder(this)
                .createReportView(reportData.getEvaluateResult(), reportData.getHeadBaseInfo(), reportData.getTips(),
                        cgaType);

        lvReport.addView(view);
    }

    @Override
    public void onRetry() {

    }

}
