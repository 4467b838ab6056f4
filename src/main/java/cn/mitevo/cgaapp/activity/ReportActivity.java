/*
 * Shows a finished assessment report and drives what can be done with it: initView reads the
 * intent extras, picks which button rows appear for the cgaType, and asks the presenter for the
 * report, whose reply lands in onSuccess keyed by the action string. A successful report reply
 * creates the SpecialReportViewBuilder, whose checkBoxes, sectionViews, childLayouts,
 * selectedCodes and selectedTypes are then shared by the click handlers, the select-all listener
 * and the popup. buildReportLayout copies the builder's section views, plus goal, plan and
 * optional tips, into a fresh container that showReportPopup shows in a dimming PopupWindow
 * offering screenshot saving, PDF export and export history. PDF export goes back through the
 * presenter to onSuccess, which downloads the file with OkHttp and opens it in PdfDetailActivity.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.CheckLongCareInfo;
import cn.mitevo.cgaapp.bean.EvaluateResult;
import cn.mitevo.cgaapp.bean.ExportReport;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.ReportConsultationBean;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.PermissionUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.SpecialReportViewBuilder;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.animation.effect.DialogShowAnimation;
import com.mitevo.cus_dialog.view.dialog.ConfirmDialog;
import com.mitevo.cus_dialog.view.listener.OnButtonClickListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * des:报告预览
 */
public class ReportActivity extends BaseActivity {
    /**
     * Confirm-button mode: 0 until a button sets it, 1 after btn_1 or btn_2 (rebuild the report),
     * 2 after consultation mode is entered (submit the checked items).
     */
    private int tag;
    @BindView(R.id.ll_btn_container1)
    LinearLayout llBtnContainer1;
    @BindView(R.id.ll_btn_container2)
    LinearLayout llBtnContainer2;
    @BindView(R.id.ll_btn_container3)
    LinearLayout llBtnContainer3;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    @BindView(R.id.lv_report)
    ScrollView lvReport;
    @BindView(R.id.bt_cancle)
    Button btCancle;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.btn_create_report)
    Button btnCreateReport;
    @BindView(R.id.btn_review_plan)
    Button btnReviewPlan;

    /**
     * Taken from the intent in initView, -1 when the extra is absent; values 0 to 4 choose the
     * button rows, whether the export row is shown and which export endpoint is called.
     */
    private int cgaType;
    /**
     * These must stay final with literal initializers: that makes them compile-time constants,
     * which the switch in onSuccess needs for its case labels.
     */
    private final String actionGetEvaluateResult = "GETEVALUATERESULT";
    private final String actionApplyConsultation = "APPAPPLYCONSULTATION";
    private final String actionFindConsultationDetail = "FINDCONSULTATIONDETAIL";
    private final String actionExportReport = "EXPORTREPORT";

    /**
     * Holds the last report reply; every later use of getData() relies on it having been set by a
     * successful GETEVALUATERESULT reply.
     */
    private SpecialReport specialReport;
    /**
     * 1 for the plain report (btn_1) and 2 for the guidance report (btn_2), which adds the tips
     * footer; it is also sent with PDF export and passed to the export history screen.
     */
    private int reportType;
    /**
     * Used only by downloadPdf to fetch the exported PDF directly, outside the
     * HttpClient/presenter path.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private SpecialReport.DataBean.HeadBaseInfo headBaseInfo;
    private String evaluateId;
    private String recordNo;
    private List<EvaluateResult.DataBean.ContentBean> list = new ArrayList<>();
    /**
     * Null until a successful report reply; buildReportLayout checks for this, but the select-all
     * listener, cancel, confirm and setItemCheckboxesVisible read it directly.
     */
    private SpecialReportViewBuilder reportBuilder;
    /**
     * Boxed Boolean that is unboxed by the if checks, so it must be set by initView before
     * setConsultationMode runs.
     */
    private Boolean isPersonal;


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {
        setTitleText("评估报告");
        setRightText("评估详情",R.drawable.integration_report_bg);
        // updateButtonVisibility reads cgaType, so this read must come before it.
        cgaType = getIntent().getIntExtra("cgaType", -1);
        updateButtonVisibility();
        evaluateId = getIntent().getStringExtra("evaluateId");
        recordNo = getIntent().getStringExtra("recordNo");
        isPersonal = getIntent().getBooleanExtra("isPersonal", false);
        // The returned result is not stored; with an empty roles preference the split yields one
        // empty entry and the check is false.
        hasRole(PrefsUtils.getString("roles", ""));
        // Only cgaType 1 offers the diagnosis request (btn_3) and the prevention plan review.
        if (cgaType == 1) {
            btn3.setVisibility(View.VISIBLE);
            btnReviewPlan.setVisibility(View.VISIBLE);
        } else {
            btn3.setVisibility(View.GONE);
            btnReviewPlan.setVisibility(View.GONE);
        }

        // This runs after updateButtonVisibility, so for personal reports it overrides whatever
        // that switch set for the second row.
        if (isPersonal) {
            llBtnContainer2.setVisibility(View.GONE);
        }
        // The reply arrives in onSuccess under the GETEVALUATERESULT action, which builds the
        // report view and reportBuilder.
        presenter.getSpecialReport(actionGetEvaluateResult, ApiPaths.evaluateGetEvaluateResult, evaluateId, recordNo, cgaType, isPersonal);
        // Checking or unchecking the select-all box pushes the same state to every item checkbox
        // and toggles its label; the loop reads reportBuilder, which exists only after the report
        // reply.
        getSelectCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getSelectCheckBox().setText(isChecked ? "取消" : "全选");
                // Setting each item's checked state here is what fills or clears the builder's
                // selections used later by confirm and export.
                for (View view : reportBuilder.checkBoxes) {
                    CheckBox checkBox = (CheckBox) view;
                    checkBox.setChecked(isChecked);
                }
            }
        });
    }

    @Override
    public void rightTextOnclick(View view) {
        openAssessmentPreview();

    }

    /**
     * Fetches the site view data for this evaluation and, on success, opens AssessmentActivityCGA2
     * in personal, no-reload mode with the returned old-person data.
     */
    private void openAssessmentPreview() {
        Map<String, Object> map = new HashMap<>();
        map.put("clientType", "1");
        map.put("evaluateId", evaluateId);
        map.put("recordNo", recordNo);
        // The module is set from cgaType before the request and again before starting the next
        // screen, so both the request and the opened screen see this report's module.
        CommonUtils.setModule(cgaType);
        // The server address is sent as the "type" parameter.
        map.put("type", BaseApplication.serverAddress);
        HttpClient.postRequest("viewData", ApiPaths.evaluateViewSiteDetail, map, new HttpCallback() {
            @Override
            public void onStart(String action) {
                LoadingDialogHelper.showLoading(ReportActivity.this, "加载中...");
            }

            @Override
            public void onFinish(String action) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String action, String strMsg, Exception e, Object errorBean) {
                ToastHelper.showToast(strMsg);

            }

            @Override
            public void onSuccess(String action, Object response) {
                // The response arrives already parsed as CheckLongCareInfo because that class is
                // passed to postRequest below.
                CheckLongCareInfo info = (CheckLongCareInfo) response;
                Intent intent = new Intent(ReportActivity.this, AssessmentActivityCGA2.class);
                intent.putExtra("cgaType", cgaType);
                intent.putExtra("isPersonal", true);
                // The picture is read from the old-person map with a cast; a missing map or a
                // non-string value throws, which is caught, so the screen still opens without the
                // extra.
                try {
                    intent.putExtra("oldPersonPic", (String) info.getData().getOldPerson().get("pictures"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("evaluateId", info.getData().getEvaluateId());
                // The old-person map is converted to JSON and parsed back into an OldPerson bean
                // so it can travel as a Serializable extra.
                intent.putExtra("oldpersonInfo", (Serializable) JsonUtils.fromJson2(JsonUtils.toJson2(info.getData().getOldPerson()), OldPerson.class));
                intent.putExtra("isNotLoadData", true);
                // The raw JSON of the same map is also passed alongside the parsed bean.
                intent.putExtra("oldPersonInfoJson", JsonUtils.toJson2(info.getData().getOldPerson()));
                intent.putExtra("checkResult", info);
                CommonUtils.setModule(cgaType);
                startActivity(intent);
            }

        }, CheckLongCareInfo.class, this);

    }


    /**
     * Checks whether the comma-separated roles string contains the exact entry "13".
     */
    private boolean hasRole(String roles) {
        String[] split;
        // A one-character string is compared whole to "13", so any length-1 input gives false.
        if (roles.length() == 1) {
            return "13".equals(roles);
        } else {
            // Entries must match exactly: "2,13" gives true, while "113" or "13 ,2" give false.
            split = roles.split(",");
            List<String> list = new ArrayList<>();
            Collections.addAll(list, split);
            return list.contains("13");
        }
    }

    /**
     * 设置为会诊模式
     */
    public void setConsultationMode(boolean consultationMode) {

        // Entering the mode shows the third row (cancel/confirm) and the select-all box; leaving
        // it restores the second row by isPersonal.
        if (consultationMode) {
            // Confirm now applies for a consultation with the checked items.
            tag = 2;
            llBtnContainer2.setVisibility(View.GONE);
            llBtnContainer3.setVisibility(View.VISIBLE);
            getSelectCheckBox().setVisibility(View.VISIBLE);
        } else {
            // Personal reports never show the second row, matching initView.
            if (isPersonal) {
                llBtnContainer2.setVisibility(View.GONE);
            } else {
                llBtnContainer2.setVisibility(View.VISIBLE);
            }
            llBtnContainer3.setVisibility(View.GONE);
            getSelectCheckBox().setVisibility(View.GONE);
            // Unchecking select-all, when it was checked, also fires its listener, which unchecks
            // every item checkbox.
            getSelectCheckBox().setChecked(false);
        }
    }

    /**
     * cgaType 0 and 2 show the first row and hide the second; 1, 3 and 4 do the reverse; any other
     * value, such as -1, leaves the layout's own visibility.
     */
    private void updateButtonVisibility() {
        switch (cgaType) {
            case 0:
                llBtnContainer1.setVisibility(View.VISIBLE);
                llBtnContainer2.setVisibility(View.GONE);
                break;
            case 1:
                llBtnContainer1.setVisibility(View.GONE);
                llBtnContainer2.setVisibility(View.VISIBLE);
                break;
            case 2:
                llBtnContainer1.setVisibility(View.VISIBLE);
                llBtnContainer2.setVisibility(View.GONE);
                break;
            case 3:
                llBtnContainer1.setVisibility(View.GONE);
                llBtnContainer2.setVisibility(View.VISIBLE);
                break;
            case 4:
                llBtnContainer1.setVisibility(View.GONE);
                llBtnContainer2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles presenter replies, dispatching on the action string passed when each request was
     * made.
     */
    @Override
    public void onSuccess(String action, Object response) {
        // The base class runs first for every action before the cases below.
        super.onSuccess(action, response);
        switch (action) {
            case actionGetEvaluateResult:
                specialReport = (SpecialReport) response;
                if (specialReport.isResult()) {
                    // The builder is created only for a successful reply, so reportBuilder stays
                    // null when the result flag is false.
                    reportBuilder = new SpecialReportViewBuilder(this);
                    View view = reportBuilder.createReportView(specialReport.getData().getEvaluateResult(),
                            specialReport.getData().getHeadBaseInfo(),
                            specialReport.getData().getTips(), cgaType);
                    headBaseInfo = specialReport.getData().getHeadBaseInfo();
                    String reportState = specialReport.getData().getConsultationState();
                    if ("not_start".equals(reportState)) {
                        //未开始
                    } else if ("start".equals(reportState)) {
                        //进行中
                    } else if ("finish".equals(reportState)) {
                        //已完成
                    }
                    // A ScrollView accepts only one direct child, so adding a second report view
                    // here would throw; this case is expected once per screen.
                    lvReport.addView(view);
                    // Item checkboxes start hidden; they appear only when checkbox selection is
                    // switched on.
                    setItemCheckboxesVisible(false);
                }
                break;
            case actionApplyConsultation:
                 //专科会诊
                ReportConsultationBean consultationBean = (ReportConsultationBean) response;
                // After a successful application the screen leaves consultation mode, hides and
                // clears the checkboxes and collapses every child layout.
                if (consultationBean.isResult()) {
                    Intent intent = new Intent(this, ApplyConsultationActivity.class);
                    intent.putExtra("consultationBean", consultationBean);
                    startActivity(intent);
                    //隐藏checkbox
                    setConsultationMode(false);
                    setItemCheckboxesVisible(false);
                    // Each child layout the builder registered is hidden, so expanded items close
                    // after the request.
                    for (Map.Entry<Integer, LinearLayout> integerLinearLayoutEntry : reportBuilder.childLayouts.entrySet()) {
                        integerLinearLayoutEntry.getValue().setVisibility(View.GONE);
                    }
                }
                break;
            case actionFindConsultationDetail:
                ///专科会诊
                ReportConsultationBean consultationBean2 = (ReportConsultationBean) response;
                // Unlike the apply case, this also passes headBaseInfo and leaves the checkboxes
                // and child layouts as they are.
                if (consultationBean2.isResult()) {
                    Intent intent2 = new Intent(this, ApplyConsultationActivity.class);
                    intent2.putExtra("consultationBean", consultationBean2);
                    // headBaseInfo was stored by the report reply; it is null if that reply
                    // failed.
                    intent2.putExtra("headBaseInfo", headBaseInfo);
                    startActivity(intent2);
                    //隐藏checkbox
                    setConsultationMode(false);
                }
                break;
            case actionExportReport:
                ExportReport exportReport = (ExportReport) response;
                // The PDF file is named after the person in the report header; downloadPdf adds
                // the server host if the path is relative.
                if (exportReport.isResult()) {
                    downloadPdf(exportReport.getData().getPdf(),
                            specialReport.getData().getHeadBaseInfo().getName());
                }
                break;
        }

    }


    @OnClick({R.id.bt_cancle, R.id.bt_confirm, R.id.btn_1, R.id.btn_2, R.id.btn_3,R.id.btn_create_report,R.id.btn_review_plan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_report:
                //生成报告
                buildReportLayout();
                break;
            case R.id.btn_review_plan:
                //查看防治计划
                if(specialReport.getData().isHasConsult()) {
                    Intent intent = new Intent(this, CheckPlanReportActivity.class);
                    intent.putExtra("data",specialReport.getData());
                    startActivity(intent);
                }else {
                    ToastHelper.showToast("请先填写计划");
                }
                break;
            case R.id.bt_cancle:
                //取消
                setConsultationMode(false);
                //隐藏checkbox
                setItemCheckboxesVisible(false);
                for (Map.Entry<Integer, LinearLayout> integerLinearLayoutEntry : reportBuilder.childLayouts.entrySet()) {
                    integerLinearLayoutEntry.getValue().setVisibility(View.GONE);
                }
                break;
            case R.id.bt_confirm:
                // tag is set to 1 by btn_1 and btn_2, and to 2 by consultation mode. When it is
                // still 0, confirm does nothing.
                if (tag == 1) {
                    //生成报告
                    buildReportLayout();
                } else if (tag == 2) {
                    //申请会诊
                    ArrayList<String> codes = new ArrayList<>();
                    // The map's values, not its keys, are the codes sent; an empty selection still
                    // submits an empty list.
                    for (Map.Entry<String, String> entry : reportBuilder.selectedCodes.entrySet()) {
                        codes.add(entry.getValue());
                    }
                    // The reply returns as APPAPPLYCONSULTATION and onSuccess opens
                    // ApplyConsultationActivity.
                    presenter.submitReportConsultation(actionApplyConsultation, ApiPaths.consultationAppApplyConsultation, evaluateId, recordNo, codes);
                }
                break;
            case R.id.btn_1:
                // Setting tag to 1 lets the confirm button rebuild the same report type later.
                tag = 1;
                reportType = 1;
                //生成报告
                buildReportLayout();
                break;
            case R.id.btn_2:
                //生成指导报告
                tag = 1;
                // reportType 2 adds the tips footer in buildReportLayout and is sent with PDF
                // export.
                reportType = 2;
                buildReportLayout();
                break;
            case R.id.btn_3:
                //申请诊断
                Intent intent = new Intent(this, MultiDiagnoseActivity.class);
                // Passes the full report data along with the ids and cgaType so the diagnosis
                // screen needs no reload.
                intent.putExtra("data", specialReport.getData());
                intent.putExtra("recordNo", recordNo);
                intent.putExtra("evaluateId", evaluateId);
                intent.putExtra("cgaType", cgaType);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置每个项目前面的多选框的可见性
     */
    public void setItemCheckboxesVisible(boolean visible) {
        // A null list leaves everything unchanged, including the right-hand title text.
        List<View> checkBoxes = reportBuilder.checkBoxes;
        if (checkBoxes == null) {
            return;
        }
        // The right text is hidden or restored once per checkbox inside the loop, so with an empty
        // list it is not touched.
        if (visible) {
            for (View checkBox : checkBoxes) {
                hideRightText("评估详情",R.drawable.integration_report_bg);
                checkBox.setVisibility(View.VISIBLE);
            }
        } else {
                // Hiding also unchecks each box, so no stale selection survives into the next
                // selection round.
                for (View checkBox : checkBoxes) {
                    setRightText("评估详情",R.drawable.integration_report_bg);
                    checkBox.setVisibility(View.GONE);
                    ((CheckBox) checkBox).setChecked(false);
                }
        }
    }

    /**
     * Assembles a new report container each time (header, sections, goal, plan, optional tips) and
     * shows it in the popup.
     */
    private void buildReportLayout() {
        // The report can only be built once a successful evaluate result has created reportBuilder.
        if (reportBuilder == null) {
            return;
        }
        // A fresh container per call, so each popup gets its own tree.
        LinearLayout LayoutContainer = new LinearLayout(this);
        LayoutContainer.removeAllViews();
        // 5dp padding on every side, converted to pixels for the current screen density.
        LayoutContainer.setPadding(AppUtils.dp2px(this, 5.0F), AppUtils.dp2px(this, 5.0F),
                AppUtils.dp2px(this, 5.0F), AppUtils.dp2px(this, 5.0F));
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutContainer.setLayoutParams(containerLayoutParams);
        //添加头布局
        View headView = View.inflate(this, R.layout.consultation_head_report, null);
        CircleImgaView headIcon = headView.findViewById(R.id.iv_head_favicon);
        TextView name = headView.findViewById(R.id.tv_name);
        TextView hospitalNumber = headView.findViewById(R.id.tv_hospital_number);
        TextView reportNumber = headView.findViewById(R.id.tv_report_number);
        // The header is added only when the report reply supplied header info; the hospital and
        // report numbers come from the report data.
        if (headBaseInfo != null) {
            name.setText(headBaseInfo.getName());
            hospitalNumber.setText("住院号：" + specialReport.getData().getHospitalNo());
            reportNumber.setText(specialReport.getData().getReportNo());
            // While the photo loads, a placeholder is chosen by gender: "男" gets the man icon and
            // any other value, including null, gets the woman icon.
            Glide.with(this)
                    .load(headBaseInfo.getPictures())
                    .placeholder("男".equals(headBaseInfo.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women)
                    .into(headIcon);
            LayoutContainer.addView(headView);
        }

        // Sections are added in the map's iteration order, and a section with no child views is
        // skipped entirely.
        for (Map.Entry<String, List<View>> entry : reportBuilder.sectionViews.entrySet()) {
            String sectionTitle = entry.getKey();
            List<View> childViews = entry.getValue();
            // An empty section would otherwise appear as a bare titled card.
            if (childViews.size() > 0) {
                this.addCategorySection(LayoutContainer, sectionTitle, childViews);
            }
        }

        //添加防治目标
        if(specialReport.getData().getGoal()!=null){
            // The goal block appears only when both the sign and the time are non-empty; an empty
            // content text alone does not hide it.
            if(!TextUtils.isEmpty(specialReport.getData().getGoal().getSign())&&!TextUtils.isEmpty(specialReport.getData().getGoal().getTime())){
                View goal = View.inflate(this,R.layout.prevention_cure,null);
                ImageView iconView = goal.findViewById(R.id.iv_icon);
                iconView.setImageResource(R.mipmap.group7);
                TextView goalContent = goal.findViewById(R.id.et_paint);
                TextView goalSign = goal.findViewById(R.id.tv_name);
                TextView goalDate = goal.findViewById(R.id.tv_date);
                TextView reportTitle = goal.findViewById(R.id.tv_report_title);
                goalContent.setText(specialReport.getData().getGoal().getControlGoal());
                goalSign.setText(specialReport.getData().getGoal().getSign());
                goalDate.setText(specialReport.getData().getGoal().getTime());
                reportTitle.setText("防治目标");
                LayoutContainer.addView(goal);
            }
        }
        //添加防治计划
        if(specialReport.getData().getPlan()!=null){
            // The plan block uses the same layout and the same both-non-empty rule as the goal
            // block, with a different icon and title.
            if(!TextUtils.isEmpty(specialReport.getData().getPlan().getSign())&&!TextUtils.isEmpty(specialReport.getData().getPlan().getTime())){
                View goal = View.inflate(this,R.layout.prevention_cure,null);
                ImageView iconView = goal.findViewById(R.id.iv_icon);
                iconView.setImageResource(R.mipmap.group8);
                TextView goalContent = goal.findViewById(R.id.et_paint);
                TextView goalSign = goal.findViewById(R.id.tv_name);
                TextView goalDate = goal.findViewById(R.id.tv_date);
                TextView reportTitle = goal.findViewById(R.id.tv_report_title);
                // The plan's text is read through getControlGoal, the same getter the goal block
                // uses.
                goalContent.setText(specialReport.getData().getPlan().getControlGoal());
                goalSign.setText(specialReport.getData().getPlan().getSign());
                goalDate.setText(specialReport.getData().getPlan().getTime());
                reportTitle.setText("防治计划");
                LayoutContainer.addView(goal);
            }
        }



        // Only the guidance report (btn_2) gets the tips footer; reportType 0 or 1 adds nothing
        // here.
        if (reportType == 2) {
            //添加底部布局
            View bottomView = View.inflate(this, R.layout.personal_report_tips, null);
            LayoutContainer.addView(bottomView);
        }

        // The container moves into the popup's ScrollView; the screenshot action later captures
        // this same container.
        showReportPopup(LayoutContainer);
    }

    // 添加一个标题和它的所有子控件
    private void addCategorySection(LinearLayout parentLayout, String sectionTitle, List<View> childViews) {
        // Inflates one titled card, picks its icon by section title, and moves the section's views
        // into the card's children layout.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.cardview_layout, null);
        TextView reportTitle = view.findViewById(R.id.tv_report_title);
        ImageView reportIcon = view.findViewById(R.id.iv_icon);
        LinearLayout childrenLayout = view.findViewById(R.id.childrenLayout);
        reportTitle.setText(sectionTitle);
        // Titles not listed here keep the icon from the card layout; several titles share group9.
        if ("基本信息".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group1);
        } else if ("健康信息".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group2);
        } else if ("疾病诊断与用药".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group3);
        } else if ("功能评估".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group4);
        } else if ("综合征评估".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group5);
        } else if ("社会问题".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group6);
        } else if ("皮肤".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group9);
        } else if ("评估信息".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group9);
        } else if ("筛查信息".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group9);
        } else if ("社会评估".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group9);
        } else if ("认知评估".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group10);
        } else if ("医生建议".equals(sectionTitle)) {
            reportIcon.setImageResource(R.mipmap.group11);
        }
        // The same views are held by the builder across calls, so each must be freed from its
        // current parent before reuse.
        for (View childView : childViews) {
            // addView throws when a child already has a parent; removeAllViews clears every
            // sibling in that parent too, not only this view.
            if (childView.getParent() != null) {
                ((ViewGroup) childView.getParent()).removeAllViews();
            }
            // Views are appended in list order, so the card shows them in the order the builder
            // stored them.
            childrenLayout.addView(childView);
        }
        parentLayout.addView(view);
    }

    /**
     * 显示生成报告弹窗
     */
    private void showReportPopup(LinearLayout llBootomBtnContainer) {
        // The popup is sized from the display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.show_img_popupwindow, null);
        // Six sevenths of each dimension, for example 1080x1920 pixels gives 925x1645 after
        // integer division.
        final PopupWindow popupWindow = new PopupWindow(contentView, screenWidth
                * 6 / 7, screenHeight * 6 / 7, true);
        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);
        ImageView ivDelete = (ImageView) contentView.findViewById(R.id.iv_delete);
        TextView tvExportPdf = (TextView) contentView.findViewById(R.id.tv_export_pdf);
        TextView tvExportHistoryPdf = (TextView) contentView.findViewById(R.id.tv_export_history_pdf);
        TextView tvClose = (TextView) contentView.findViewById(R.id.tv_close);
        LinearLayout llHistoryItem = contentView.findViewById(R.id.ll_history_item);
        LinearLayout llExportPdf = contentView.findViewById(R.id.ll_export_pdf);
        // cgaType 2 and 4 get no PDF export row.
        if (cgaType == 2 || cgaType == 4) {
            llExportPdf.setVisibility(View.GONE);
        }

        scrollView.addView(llBootomBtnContainer);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim2);
        // The constructor made the popup focusable; this turns that off, and with outside touches
        // ignored only the buttons close it.
        popupWindow.setFocusable(false);
        // A background drawable is set after this, as PopupWindow needs one for its outside-touch
        // and dismiss handling.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity window is dimmed to half opacity while the popup is open; the dismiss
        // listener restores full opacity and clears the dim flag.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        // Every way of closing the popup goes through this listener, so the dimming is always
        // undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // Closes the popup and then saves a screenshot of the report container, asking for storage
        // permission first.
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The screenshot is taken only when both storage permissions are granted; a denial
                // shows the settings prompt instead.
                checkPermissions(new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                try {
                                    // The file name is the person's name plus the current time in
                                    // milliseconds, so repeated saves do not share a name.
                                    CommonUtils.saveScreenshot(ReportActivity.this,
                                            llBootomBtnContainer, headBaseInfo.getName() + "_" + System.currentTimeMillis());
                                } catch (Exception e) {
                                    ToastFacade.showToast("保存失败,请重试");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                showStoragePermissionDialog();
                            }
                        });
            }
        });
        // Each cgaType maps to its own export endpoint, sending the report type and the builder's
        // selected types; other values send nothing.
        tvExportPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives in onSuccess as EXPORTREPORT, which downloads and opens the
                // PDF.
                switch (cgaType) {
                    case 0:
                        presenter.exportReport(actionExportReport, ApiPaths.cgaAppExportScreeningReport, evaluateId, reportType, reportBuilder.selectedTypes, recordNo);
                        break;
                    case 1:
                        presenter.exportReport(actionExportReport, ApiPaths.cgaAppExportReport, evaluateId, reportType, reportBuilder.selectedTypes, recordNo);
                        break;
                    case 2:
                        presenter.exportReport(actionExportReport, ApiPaths.cgaAppExportLtcDemandReport, evaluateId, reportType, reportBuilder.selectedTypes, recordNo);
                        break;
                    case 3:
                        presenter.exportReport(actionExportReport, ApiPaths.cgaAppSkinExportReport, evaluateId, reportType, reportBuilder.selectedTypes, recordNo);
                        break;
                    case 4:
                        presenter.exportReport(actionExportReport, ApiPaths.cgaAppExportCognitiveReport, evaluateId, reportType, reportBuilder.selectedTypes, recordNo);
                        break;
                }
            }
        });
        // Opens the list of earlier exports for this evaluation, passing the current report type
        // and header info.
        tvExportHistoryPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ExportHistoryActivity.class);
                intent.putExtra("evaluateId", evaluateId);
                intent.putExtra("cgaType", cgaType);
                intent.putExtra("reportType", reportType);
                intent.putExtra("headInfo", specialReport.getData().getHeadBaseInfo());
                startActivity(intent);

            }
        });
        // The popup is centred using a freshly inflated base layout as the anchor view.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_base, null);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 下载文件
     */
    private void downloadPdf(String url, final String name) {
        // The loading dialog is shown before the request and dismissed on the UI thread in both
        // the failure and response callbacks.
        LoadingDialogHelper.showLoading(this, "加载中...");
        if (!TextUtils.isEmpty(url)) {
            // 只在判断协议头时忽略大小写，相对路径补全服务器地址
            String lowerUrl = url.toLowerCase(Locale.ROOT);
            if (!(lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://"))) {
                url = ApiPaths.serverHost + url;
            }
        }
        // The request runs with OkHttp's enqueue, so both callbacks arrive on a background thread.
        Request request = new Request.Builder().url(url).build();
        final Call call = mOkHttpClient.newCall(request);
        // A failed request only removes the loading dialog, with no message.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The dialog is a UI object, so dismissing it is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.dismiss();
                    }
                });

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                File file = null;
                // The download helper writes the response body to a file under the given name.
                file = AppUtils.downloadFile(name, response);
                Intent intent = new Intent(ReportActivity.this, PdfDetailActivity.class);
                intent.putExtra("type", "reportPdf");
                // The viewer is started even when no file came back, in which case no
                // DOCUMENT_FILE path is passed.
                if (file != null) {
                    intent.putExtra("DOCUMENT_FILE", file.getCanonicalPath());
                }
                // startActivity is called from OkHttp's background thread, before the loading
                // dialog is dismissed.
                startActivity(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.dismiss();
                    }
                });
            }


        });
    }


    /**
     * 提示开启存储权限的对话框
     */
    private void showStoragePermissionDialog() {
        // Two-button prompt: the first button only closes it, the second also opens the app's
        // permission settings.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        ((ConfirmDialog) dialog.content("您的手机存储权限还未开启，是否前往打开权限？")
                .btnTextColor(new int[]{-7829368, getResources().getColor(R.color.main_theme_blue)})
                .style(1).textSize(23.0F))
                .showAnim(new DialogShowAnimation()).show();
        // Listeners are given in button order, so the second entry belongs to the blue-themed
        // button.
        dialog.setOnButtonClickListeners(new OnButtonClickListener[]{new OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                dialog.dismiss();
            }
        }, new OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                dialog.dismiss();
                PermissionUtils.openPermissionSettings();
            }
        }});
    }


}
