/*
 * Shows an integrated assessment report and lets the user open a plan screen or one of two PDF
 * exports. initView reads reportId and evaluateId from the intent, and initData asks the presenter
 * for the report detail. onSuccess routes each reply by its request tag: the detail reply builds
 * the report view into the scroll view and stores the file links, and the export reply opens a
 * PDF. The two PDF buttons open a stored link directly or request an export. openPdf downloads the
 * file with OkHttp and passes the saved path to PdfDetailActivity.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.ExportReport;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.SpecialReportViewBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TogetherRecordActivity extends BaseActivity {
    @BindView(R.id.lv_report)
    ScrollView lvReport;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    private String reportId;
    private String evaluateId;
    /**
     * Both tags are compile-time constant Strings, which lets onSuccess use them as switch case
     * labels to tell the detail reply from the export reply.
     */
    private final String reportDetailKey = "GETREPORTDETAIL";
    private final String pdfDocxKey = "GETPDFANDDOCX";

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initView() {
        setTitleText("整合评估记录");
        reportId = getIntent().getStringExtra("reportId");
        evaluateId = getIntent().getStringExtra("evaluateId");
    }

    private SpecialReportViewBuilder reportViewBuilder;

    @Override
    public void onRetry() {

    }

    private SpecialReport report;
    private SpecialReport.DataBean.HeadBaseInfo headBaseInfo;
    /**
     * Holds an export link that arrived before the report detail. The detail branch of onSuccess
     * opens it once the name is known, then clears it.
     */
    private String pendingPdf;

    @Override
    public void initData() {
        presenter.getReportById(reportDetailKey, ApiPaths.cgaAppGetReportDetail, reportId);

    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
            case reportDetailKey:
                report = (SpecialReport) data;
                // The report view is only built and the file links stored when the reply reports a
                // result. Otherwise the scroll view stays empty and both PDF buttons fall through
                // to an export request.
                if (report.isResult()) {
                    reportViewBuilder = new SpecialReportViewBuilder(this);
                    View reportView = reportViewBuilder.createReportView(report.getData().getEvaluateResult(),
                            report.getData().getHeadBaseInfo(), report.getData().getTips(), 1);
                    lvReport.addView(reportView);
                    // Every checkbox the builder collected is hidden and unchecked straight after
                    // the view is added, so none shows on this screen.
                    setReportViewsVisible(false);
                    dcoctorFile = report.getData().getDcoctorFile();
                    personalFile = report.getData().getPersonalFile();
                    headBaseInfo = report.getData().getHeadBaseInfo();
                    if (pendingPdf != null) {
                        openPdf(pendingPdf, headBaseInfo.getName());
                        pendingPdf = null;
                    }
                    // The first button's label follows hasConsult, the same flag onViewClicked
                    // uses to choose which screen to open.
                    if (report.getData().isHasConsult()) {
                        btn1.setText("查看计划");
                    } else {
                        btn1.setText("填写计划");
                    }
                }
                break;
            case pdfDocxKey:
                ExportReport er = (ExportReport) data;
                if (er.isResult()) {
                    // Takes the name from report; if the detail response has not arrived yet,
                    // the link is kept and opened once it does.
                    if (report == null) {
                        pendingPdf = er.getData().getPdf();
                    } else {
                        openPdf(er.getData().getPdf(), report.getData().getHeadBaseInfo().getName());
                    }
                }
                break;
        }
    }

    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                // Taps do nothing until a detail reply has set report. With hasConsult the plan
                // screen only gets the data, while MultiDiagnoseActivity2 also gets both ids.
                if (report != null) {
                    Intent intent;
                    if (report.getData().isHasConsult()) {
                        intent = new Intent(this, CheckPlanReportActivity.class);
                        intent.putExtra("data", report.getData());
                    } else {
                        intent = new Intent(this, MultiDiagnoseActivity2.class);
                        intent.putExtra("data", report.getData());
                        intent.putExtra("reportId", reportId);
                        intent.putExtra("evaluateId", evaluateId);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.btn_2:
                // A present, non-empty stored link opens directly. A null file or empty link sends
                // an export request instead, whose reply comes back under pdfDocxKey. The personal
                // button passes 2 and the doctor button passes 1 as the export argument.
                if (personalFile == null || TextUtils.isEmpty(personalFile.getPdf())) {
                    presenter.exportReportById(pdfDocxKey, ApiPaths.cgaAppGetPdfAndDocx, evaluateId, 2, reportId);
                } else {
                    openPdf(personalFile.getPdf(), report.getData().getHeadBaseInfo().getName());
                }
                break;
            case R.id.btn_3:
                if (dcoctorFile == null || TextUtils.isEmpty(dcoctorFile.getPdf())) {
                    presenter.exportReportById(pdfDocxKey, ApiPaths.cgaAppGetPdfAndDocx, evaluateId, 1, reportId);
                } else {
                    openPdf(dcoctorFile.getPdf(), report.getData().getHeadBaseInfo().getName());
                }
                break;
        }
    }

    /**
     * One client per activity, shared by every openPdf call.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private SpecialReport.DataBean.FileDocument dcoctorFile;
    private SpecialReport.DataBean.FileDocument personalFile;

    /**
     * OkHttp runs these callbacks off the main thread, so the loading dialog is dismissed through
     * runOnUiThread in both branches. A failed request only closes the dialog and shows nothing
     * else.
     */
    private void openPdf(String pdf, final String name) {
        LoadingDialogHelper.showLoading(this, "加载中...");
        Request request = new Request.Builder().url(pdf).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                TogetherRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The response body is saved under the given name. DOCUMENT_FILE is only put when
                // a file comes back, so the viewer can be started without a path.
                File file=AppUtils.downloadFile(name,response);
                Intent intent=new Intent(TogetherRecordActivity.this, PdfDetailActivity.class);
                intent.putExtra("type", "reportPdf");
                if (file!=null){
                    intent.putExtra("DOCUMENT_FILE", file.getCanonicalPath());
                }
                startActivity(intent);
                TogetherRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Depends on reportViewBuilder, which only exists after a successful detail reply. A null
     * checkbox list does nothing. Hiding also casts each view to CheckBox to uncheck it, so the
     * list must hold only CheckBox instances.
     */
    public void setReportViewsVisible(boolean isVisible) {
        List<View> checkBoxes = reportViewBuilder.checkBoxes;
        if (checkBoxes != null) {
            if (isVisible) {
                for (View view : checkBoxes) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                for (View view : checkBoxes) {
                    view.setVisibility(View.GONE);
                    ((CheckBox) view).setChecked(false);
                }
            }
        }
    }
}
