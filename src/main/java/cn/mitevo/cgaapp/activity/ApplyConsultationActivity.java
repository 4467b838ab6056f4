/*
 * Shows one consultation report. It rebuilds the report from two serialized intent extras and adds
 * the built view into the scroll container. initView needs both extras. If "consultationBean" is
 * missing, the cast yields null and the getData() call throws NullPointerException.
 */
package cn.mitevo.cgaapp.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ConsultationReportBuilder;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.ReportConsultationBean;
import cn.mitevo.cgaapp.bean.SpecialReport;

public class ApplyConsultationActivity extends BaseActivity {

    @BindView(R.id.sl_consultations)
    ScrollView slConsultations;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_consultation;
    }

    @Override
    public void initView() {
        setTitleText("会诊详情");
        ReportConsultationBean consultationBean = (ReportConsultationBean) getIntent().getSerializableExtra("consultationBean");
        SpecialReport.DataBean.HeadBaseInfo headBaseInfo = (SpecialReport.DataBean.HeadBaseInfo) getIntent().getSerializableExtra("headBaseInfo");
        // ConsultationReportBuilder receives only the evaluate result and the head info; the rest
        // of the bean is not used here.
        View reportView = new ConsultationReportBuilder(this).createReportView(consultationBean.getData().getEvaluateResult(), headBaseInfo);
        slConsultations.addView(reportView);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }
}
