/*
 * Shows the integrated assessment report for the evaluation id passed in the intent, and lets the
 * user choose items, save them and export the result. initData requests the report, and onSuccess
 * routes each response by its action string. A report response builds the scrollable report with
 * ReportViewBuilder, a save response shows the returned special report in a popup, and an export
 * response opens the result screen. The reportBuilder kept from the first response is shared
 * state: the select-all box, the save button and the popup's confirm button all read its
 * checkBoxes or selectedTextViews. The flow therefore runs load report, then save, then confirm
 * export.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.ExportReport;
import cn.mitevo.cgaapp.bean.IntegrationReport;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.ReportViewBuilder;
import cn.mitevo.cgaapp.utils.ReportViewBuilder2;

import java.util.HashMap;
import java.util.Map;

/**
 * 整合报告
 */
public class IntegrationReportActivity extends BaseActivity {
    @BindView(R.id.lv_report)
    ScrollView lvReport;
    @BindView(R.id.btn_integration_report)
    Button btn_integration_report;

    /**
     * The three action strings are compile-time constants because onSuccess uses them as switch
     * case labels; each one tags a request so that its response returns to the matching case.
     */
    private final String integrationReportAction = "INTEGRATIONREPORT";
    private final String saveReportAction = "SAVEFINISHINGREPORT";
    private final String exportReportAction = "EXPORTINTEGRATIONREPORT";
    /**
     * Stays null until a successful report response; handlers either check it for null first or,
     * like the popup's confirm, can only run after a save that itself needed it.
     */
    private ReportViewBuilder reportBuilder;
    private String evaluateId;
    private IntegrationReport integrationReport;
    private SpecialReport specialReport;
    /**
     * Replaced on each showPopup call; the export success branch dismisses it, and it is set by
     * then because exports are only sent from this popup's confirm button.
     */
    private PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integration_report;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {
        setTitleText("整合报告");
        setSelectVisible(true);
        // getStringExtra yields null when the extra is absent, and the value is passed unchanged
        // to every request below.
        evaluateId = getIntent().getStringExtra("evaluateId");
        getSelectCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label flips between 取消 and 全选 even before the report exists; only the
                // box-ticking below waits for reportBuilder.
                getSelectCheckBox().setText(isChecked ? "取消" : "全选");

                if (reportBuilder == null) return;
                // Each entry is cast to CheckBox, so the builder's list must hold only CheckBox
                // views; setChecked runs each box's own change listener whenever its state
                // actually changes.
                for (View checkBox : reportBuilder.checkBoxes) {
                    ((CheckBox) checkBox).setChecked(isChecked);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The literal equals integrationReportAction, which is what routes this response to the
        // report-building case in onSuccess.
        presenter.getIntegrationReport("INTEGRATIONREPORT", ApiPaths.cgaAppFinishingReport, evaluateId);
    }

    @Override
    public void onSuccess(String action, Object o) {
        super.onSuccess(action, o);
        switch (action) {
            case integrationReportAction:
                integrationReport = (IntegrationReport) o;
                // A response whose result is false adds nothing and leaves reportBuilder null, so
                // save and select-all stay inert.
                if (integrationReport.isResult()) {
                    reportBuilder = new ReportViewBuilder(this);
                    View view = reportBuilder.buildReportView(integrationReport.getData());
                    // lvReport is a ScrollView, which takes only one direct child, so the built
                    // report becomes its whole content.
                    lvReport.addView(view);
                }
                break;
            case saveReportAction:
                specialReport = (SpecialReport) o;
                // The special report popup only opens when the save response reports success.
                if (specialReport.isResult()) showSpecialReport(specialReport);
                break;
            case exportReportAction:
                ExportReport exportReport = (ExportReport) o;
                if (exportReport.isResult()) {
                    popupWindow.dismiss();
                    Intent intent = new Intent(this, AccurateAssResultActivity.class);
                    intent.putExtra("cgaType", 1);
                    intent.putExtra("evaluateId", evaluateId);
                    intent.putExtra("backFrom", "integration");
                    // With CLEAR_TOP, if AccurateAssResultActivity is already in the task, the
                    // activities above it are closed rather than stacking another copy; finish
                    // then removes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    @OnClick({R.id.btn_integration_report})
    public void onViewClicked(View view) {
        // Saving does nothing until the report has loaded.
        if (reportBuilder == null) return;
        Map<String, String> map = new HashMap<>();
        // The request map uses selectedTextViews' keys, and each value is the String stored as
        // that TextView's tag; for example key "A1" whose view carries tag "2" gives {"A1"="2"}. A
        // tag that is not a String fails the cast.
        for (Map.Entry<String, TextView> entry : reportBuilder.selectedTextViews.entrySet()) {
            map.put(entry.getKey(), (String) entry.getValue().getTag());
        }

        switch (view.getId()) {
            case R.id.btn_integration_report:
                // The save response returns under saveReportAction and opens the popup through
                // showSpecialReport.
                presenter.submitCodeMap(saveReportAction, ApiPaths.cgaAppSaveFinishingReport, evaluateId,map);
                break;
        }
    }

    /**
     * Builds the popup body. The evaluation result, header info and tips from ReportViewBuilder2
     * come first, then a goal card and a plan card when present, all stacked vertically in one
     * LinearLayout that is handed to showPopup.
     */
    private void showSpecialReport(SpecialReport report) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.removeAllViews();
        // Padding of 5 dp on each side, converted to pixels for the device density.
        linearLayout.setPadding(AppUtils.dp2px(this, 5.0F), AppUtils.dp2px(this, 5.0F), AppUtils.dp2px(this, 5.0F), AppUtils.dp2px(this, 5.0F));
        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearParams2);
        ReportViewBuilder2 builder = new ReportViewBuilder2(this);
        View reportView = builder.buildReportView(report.getData().getEvaluateResult(),
                report.getData().getHeadBaseInfo(), report.getData().getTips());
        linearLayout.addView(reportView);

        // Goal and plan each reuse the prevention_cure layout and differ only by icon, group7 or
        // group8; a null goal or plan leaves its card out instead of reaching its getters.
        if (report.getData().getGoal() != null) {
            View controlGoalView = View.inflate(this, R.layout.prevention_cure, null);
            ImageView iv_icon = (ImageView) controlGoalView.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(R.mipmap.group7);
            TextView et_paint = (TextView) controlGoalView.findViewById(R.id.et_paint);
            TextView tv_name = (TextView) controlGoalView.findViewById(R.id.tv_name);
            TextView tv_date = (TextView) controlGoalView.findViewById(R.id.tv_date);
            et_paint.setText(report.getData().getGoal().getControlGoal());
            tv_name.setText(report.getData().getGoal().getSign());
            tv_date.setText(report.getData().getGoal().getTime());
            linearLayout.addView(controlGoalView);
        }

        if (report.getData().getPlan() != null) {
            View controlPlanView = View.inflate(this, R.layout.prevention_cure, null);
            ImageView iv_icon = (ImageView) controlPlanView.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(R.mipmap.group8);
            TextView et_paint = (TextView) controlPlanView.findViewById(R.id.et_paint);
            TextView tv_name = (TextView) controlPlanView.findViewById(R.id.tv_name);
            TextView tv_date = (TextView) controlPlanView.findViewById(R.id.tv_date);
            et_paint.setText(report.getData().getPlan().getControlGoal());
            tv_name.setText(report.getData().getPlan().getSign());
            tv_date.setText(report.getData().getPlan().getTime());
            linearLayout.addView(controlPlanView);
        }

        showPopup(linearLayout);
    }

    /**
     * Wraps the content in a scrollable popup sized to six sevenths of the screen in each
     * direction. It dims the activity window while the popup is open and wires the close, cancel
     * and confirm buttons.
     */
    private void showPopup(LinearLayout linearLayout) {
        //获取屏幕宽高
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        View view = LayoutInflater.from(this).inflate(R.layout.show_integration_popupwindow, null);
        // Integer math rounds down: a 1080 x 1920 screen gives 6480/7 = 925 by 11520/7 = 1645
        // pixels.
        popupWindow = new PopupWindow(view, screenWidth * 6 / 7, screenHeight * 6 / 7,
                true);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        scrollView.addView(linearLayout);

        popupWindow.setAnimationStyle(R.style.popupwindow_anim2);// 设置动画
        // Overrides the focusable true given to the constructor, with outside touches also off;
        // this class dismisses the popup only from close, cancel and the export success branch.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half alpha on the activity's window dims the screen behind the popup; the dismiss
        // listener restores alpha 1.0 and clears the dim flag, so every dismissal undoes it.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The export map is rebuilt from the current selection when confirm is pressed,
                // the same way as in onViewClicked.
                Map<String, String> map = new HashMap<>();
                for (Map.Entry<String, TextView> entry : reportBuilder.selectedTextViews.entrySet()) {
                    map.put(entry.getKey(), (String) entry.getValue().getTag());
                }

                // The popup stays open until the export response succeeds; onSuccess then
                // dismisses it and moves to the result screen.
                presenter.exportReportByCodes(exportReportAction, ApiPaths.cgaAppExportFinishingReport, evaluateId,map);
            }


        });

        View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        // Gravity.CENTER with zero offsets places the popup in the middle of the screen.
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }
}
