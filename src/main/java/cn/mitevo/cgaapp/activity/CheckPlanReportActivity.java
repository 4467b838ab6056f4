/*
 * Shows a read-only care-plan report for the person passed in the launching Intent under the
 * "data" extra. The report has a header (avatar, name, gender, age), then sections built from the
 * consultation-result maps, then a button. The button rebuilds the same header and sections into a
 * fresh container and shows it in a popup that dims the window; the popup's close action also asks
 * for storage permissions and saves that container as a screenshot. The data field is set in
 * initView before any builder reads it, and every builder method depends on it.
 */
package cn.mitevo.cgaapp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.PermissionUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CircleImgaView;
import cn.mitevo.cgaapp.widget.MyEditText;

import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.animation.effect.DialogShowAnimation;
import com.mitevo.cus_dialog.widget.dialog.MessageDialog;
import com.mitevo.cus_dialog.widget.listener.OnButtonClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * 查看计划报告的Activity
 */
public class CheckPlanReportActivity extends BaseActivity {

    /**
     * Receives exactly one child, the container built in initReportView; a ScrollView accepts only
     * one direct child, so that method may run only once per view.
     */
    @BindView(R.id.lv_report)
    ScrollView lvReport;

    /**
     * Deserialized from the "data" extra in initView; if the extra is missing, this is null and
     * the first builder call throws NullPointerException.
     */
    private SpecialReport.DataBean data;
    /**
     * Replaced with a new layout on every buildReportContainer call; the popup shows it and the
     * screenshot is taken from it, so both always see the latest build.
     */
    private LinearLayout reportContainer;   // 生成报告时的控件容器
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Handed to BaseActivity, which inflates this layout and binds lvReport before initView runs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_check_plan_report;
    }

    /**
     * Sets the title, reads the report bean from the Intent, then builds the on-screen report; the
     * bean must be read before initReportView, which dereferences it.
     */
    @Override
    public void initView() {
        setTitleText("查看计划");
        data = (SpecialReport.DataBean) getIntent().getSerializableExtra("data");
        initReportView();
    }

    /**
     * 初始化报告数据视图
     */
    private void initReportView() {
        // The -1 arguments are MATCH_PARENT for both dimensions. Children are added in order:
        // header first, then the consultation sections, then the create-report button last.
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(createHeadView(data.getHeadBaseInfo()));
        addReportItems(data.getConsultResult().getConsultationResult(), container);
        container.addView(createReportButton());
        lvReport.addView(container);
    }

    /**
     * 生成按钮布局
     */
    private View createReportButton() {
        // The button's clicks go to the activity's own onClick, which starts the popup flow for
        // this id.
        View view = View.inflate(this, R.layout.create_report_button, null);
        Button btn = view.findViewById(R.id.btn_create_plan_report);
        btn.setOnClickListener(this);
        return view;
    }

    /**
     * Always returns a vertical wrap-height layout, so callers can add it unconditionally; when
     * headBaseInfo is null it stays empty. A gender of exactly "男" selects the male icon, badge
     * background and avatar placeholder; any other value, including null, gets the female
     * variants. For example, gender "女" gives report_female, shape_sex_female and oldperson_women.
     */
    private LinearLayout createHeadView(SpecialReport.DataBean.HeadBaseInfo headBaseInfo) {
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        if (headBaseInfo != null) {
            // 构建头部信息布局
            View view = View.inflate(this, R.layout.head_report_checkplan, null);
            CircleImgaView ivFavicon = view.findViewById(R.id.iv_favicon);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvSex = view.findViewById(R.id.tv_sex);
            TextView tvAge = view.findViewById(R.id.tv_age);
            ImageView iv_sex = view.findViewById(R.id.iv_sex);

            LinearLayout ll_sex = view.findViewById(R.id.ll_sex);
            tvName.setText(headBaseInfo.getName());
            tvSex.setText(headBaseInfo.getGender());
            tvAge.setText(headBaseInfo.getAge());
            iv_sex.setImageResource("男".equals(headBaseInfo.getGender()) ? R.mipmap.man_icon : R.mipmap.report_female);
            ll_sex.setBackgroundResource("男".equals(headBaseInfo.getGender()) ? R.drawable.shape_sex : R.drawable.shape_sex_female);
            // 使用glide加载头像
            Glide.with(this).load(headBaseInfo.getPictures())
                    .placeholder("男".equals(headBaseInfo.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women)
                    .into(ivFavicon);
            // Inserted at index 0, although the layout is still empty at this point.
            headerLayout.addView(view, 0);
        }
        return headerLayout;
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View view) {
        // The base handler runs first, then only the create-report button id is acted on; any
        // other id falls through the switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_create_plan_report:   // 生成计划的报告
                showReportPopup();
                break;
        }
    }

    /**
     * buildReportContainer must run first: the popup's scroll view adopts reportContainer, and a
     * view that already has a parent cannot be added again. Rebuilding each time gives a
     * parentless container. The popup is 6/7 of the screen in each dimension, using integer
     * division; a 1080x1920 display gives 6480/7 = 925 by 11520/7 = 1645 pixels.
     */
    private void showReportPopup() {
        buildReportContainer();      // 构建视图
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        View contentView = LayoutInflater.from(this).inflate(R.layout.show_img_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, width * 6 / 7, height * 6 / 7, true);
        ScrollView scrollView = contentView.findViewById(R.id.scrollView);
        ImageView ivDelete = contentView.findViewById(R.id.iv_delete);
        TextView tvClose = contentView.findViewById(R.id.tv_close);
        TextView tv_export_pdf = contentView.findViewById(R.id.tv_export_pdf);
        LinearLayout ll_export_pdf = contentView.findViewById(R.id.ll_export_pdf);
        // The whole export row is hidden, so its PDF link is not shown in this popup.
        ll_export_pdf.setVisibility(View.GONE);

        // 将视图加入popup中
        scrollView.addView(reportContainer);

        // 设置动画
        popupWindow.setAnimationStyle(R.style.popupwindow_anim2);
        // 设置焦点
        popupWindow.setFocusable(true);
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置窗口为半透明，并且更新
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Halves the activity window's alpha and sets the dim flag while the popup is open; the
        // dismiss listener below restores alpha 1 and clears the flag, so every way of closing the
        // popup undoes the dimming.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // 监听消失事件，使背景恢复
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again rather than reusing the outer lp, then writes
                // back full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // 设置删除图片按钮的响应事件
        ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The delete icon only closes the popup; nothing is saved.
                popupWindow.dismiss();
            }

        });
        // 设置关闭按钮的响应事件
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses first, which also restores the window's opacity, then requests write
                // and read storage access. When granted, reportContainer is saved as a screenshot
                // named "<oldPerson name>_<current millis>". Any exception from the save is caught
                // and a retry toast is shown. When denied, the settings dialog is offered.
                popupWindow.dismiss();
                checkPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            CommonUtils.saveScreenshot(CheckPlanReportActivity.this, reportContainer, data.getOldPerson().getName() + "_" + System.currentTimeMillis());
                        } catch (Exception e) {
                            ToastFacade.showToast("保存失败,请重试");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onDenied(List<String> list) {
                        showStoragePermissionDialog();
                    }
                });


            }
        });

        tv_export_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty PDF address shows a toast; otherwise NewsDetailActivity opens
                // with the address as "url" and "report" as "type".
                if (!TextUtils.isEmpty(data.getConsultResult().getPdf())) {
                    Intent intent = new Intent(CheckPlanReportActivity.this, NewsDetailActivity.class);
                    intent.putExtra("url", data.getConsultResult().getPdf());
                    intent.putExtra("type", "report");
                    startActivity(intent);
                } else {
                    ToastHelper.showToast("暂无pdf");
                }

            }
        });
        // The activity_base view is inflated only to serve as the parent argument; the popup is
        // centred with no x or y offset.
        LayoutInflater inflater=(LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view2=inflater.inflate(R.layout.activity_base,null);
        popupWindow.showAtLocation(view2, Gravity.CENTER, 0, 0);

    }

    /**
     * A two-button dialog: the first (grey) button only closes it; the second (theme blue) closes
     * it and opens the app's permission settings. The listeners are attached after show(), in the
     * same order as the buttons.
     */
    private void showStoragePermissionDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setContent("您的手机存储权限还未开启，是否前往打开权限？")
                .setButtonTextColors(new int[]{0xFF888888,getResources().getColor(R.color.main_theme_blue)})
                .setButtonCount(2).setCornerRadius(23f)
                .setShowAnimation(new DialogShowAnimation())
                .show();
        // 设置按钮点击事件
        dialog.setOnButtonClickListeners(new OnButtonClickListener[] {
                new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                    }

                }
                , new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        dialog.dismiss();
                        PermissionUtils.openPermissionSettings();
                    }

                }
        });

    }

    /**
     * 构建报告的容器
     */
    private void buildReportContainer() {
        // Builds a padded copy of the on-screen report: the same header and sections, but no
        // create-report button, so the saved screenshot shows report content only. It starts as a
        // brand-new empty layout on each call.
        reportContainer = new LinearLayout(this);
        reportContainer.removeAllViews();
        // The padding is 5dp on every side.
        reportContainer.setPadding(AppUtils.dp2px(this, 5), AppUtils.dp2px(this, 5), AppUtils.dp2px(this, 5), AppUtils.dp2px(this, 5));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        reportContainer.setOrientation(LinearLayout.VERTICAL);
        reportContainer.setLayoutParams(params);
        LinearLayout headerView = createHeadView(data.getHeadBaseInfo());
        reportContainer.addView(headerView);
        addReportItems(data.getConsultResult().getConsultationResult(), reportContainer);
    }

    /**
     * 根据报告数据 加入条目
     */
    public void addReportItems(List<Map<String, Object>> consultationResult, LinearLayout layout) {
        // First pass: only entries whose "flag" is null or empty can supply diagnoses. If several
        // such entries hold the same key, the later entry overwrites the earlier one. A non-String
        // "flag" value throws ClassCastException here.
        List<Map<String, Object>> primaryDiagnose = null;
        List<Map<String, Object>> secondaryDiagnose = null;
        for (Map<String, Object> stringObjectMap : consultationResult) {
            // 如果存在疾病诊断相关的字段则添加疾病诊断
            if (TextUtils.isEmpty((String) stringObjectMap.get("flag"))) {
                if (stringObjectMap.get("主要诊断") != null) {
                    primaryDiagnose = (List<Map<String, Object>>) stringObjectMap.get("主要诊断");
                }
                if (stringObjectMap.get("次要诊断") != null) {
                    secondaryDiagnose = (List<Map<String, Object>>) stringObjectMap.get("次要诊断");
                }
            }
        }
        // The disease-diagnosis section is created only when at least one diagnosis list was
        // found. Each list that is present adds its own label and items inside the section.
        if (primaryDiagnose != null || secondaryDiagnose != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout2, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_report_title);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
            LinearLayout childrenLayout = view.findViewById(R.id.childrenLayout);
            tvTitle.setText("疾病诊断");
            iv.setImageResource(R.mipmap.group3);
            if (primaryDiagnose != null) {
                // Maps each diagnosis's position to its detail layout, so the click listener for
                // item i toggles only that item's details.
                Map<Integer, LinearLayout> detailLayouts = new HashMap<>();
                // 设置"主要诊断"的文字
                TextView tvPrimary = new TextView(this);
                tvPrimary.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                tvPrimary.setTextSize(AppUtils.dp2px(this, 5));
                tvPrimary.setText("主要诊断");
                tvPrimary.setTextColor(0xff000000);
                childrenLayout.addView(tvPrimary);
                // Each diagnosis map supplies its display name under "value" and an optional list
                // of detail strings under "subValue". The arrow shows only when that list has at
                // least one entry, and each string becomes one TextView in the item's detail area.
                for (int i = 0; i < primaryDiagnose.size(); i++) {
                    String name = (String) primaryDiagnose.get(i).get("value");
                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, null);
                    TextView title = itemView.findViewById(R.id.tv_item_name);
                    ImageView iv_arrow = itemView.findViewById(R.id.iv_arrow);
                    LinearLayout ll_value_detail = itemView.findViewById(R.id.ll_value_detail);
                    ImageView ivSwitch = itemView.findViewById(R.id.iv_switch);
                    title.setText(name);
                    ivSwitch.setVisibility(View.GONE);
                    List<String> subList = (List<String>) primaryDiagnose.get(i).get("subValue");
                    if (subList != null && subList.size() > 0) {
                        iv_arrow.setVisibility(View.VISIBLE);
                    } else {
                        iv_arrow.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                    LinearLayout layout1 = new LinearLayout(this);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    layout1.setLayoutParams(params1);
                    if (subList != null) {
                        for (int j = 0; j < subList.size(); j++) {
                            String s = subList.get(j);
                            TextView textView = new TextView(this);
                            textView.setText(s);
                            layout1.addView(textView);
                        }
                    }
                    ll_value_detail.addView(layout1);
                    detailLayouts.put(i, ll_value_detail);
                    final int index = i;
                    // Toggles that item's details. A visible detail area is hidden and the arrow
                    // becomes arrow_up; otherwise the area is shown and the arrow becomes
                    // arrow_down. The starting state comes from view_disease_item's layout.
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 展开或收起详情
                            LinearLayout ll_value_detail = detailLayouts.get(index);
                            if (ll_value_detail != null) {
                                if (ll_value_detail.getVisibility() == View.VISIBLE) {
                                    ll_value_detail.setVisibility(View.GONE);
                                    iv_arrow.setImageResource(R.mipmap.arrow_up);
                                } else {
                                    ll_value_detail.setVisibility(View.VISIBLE);
                                    iv_arrow.setImageResource(R.mipmap.arrow_down);
                                }
                            }
                        }
                    });
                    childrenLayout.addView(itemView);
                }
            }
            // Same construction as the primary list, under the "次要诊断" label, with its own
            // index-to-detail map.
            if (secondaryDiagnose != null) {
                Map<Integer, LinearLayout> detailLayouts = new HashMap<>();
                // 设置"次要诊断"的文字
                TextView tvPrimary = new TextView(this);
                tvPrimary.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                tvPrimary.setTextSize(AppUtils.dp2px(this, 5));
                tvPrimary.setText("次要诊断");
                tvPrimary.setTextColor(0xff000000);
                childrenLayout.addView(tvPrimary);
                for (int i = 0; i < secondaryDiagnose.size(); i++) {
                    String name = (String) secondaryDiagnose.get(i).get("value");
                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, null);
                    TextView title = itemView.findViewById(R.id.tv_item_name);
                    ImageView iv_arrow = itemView.findViewById(R.id.iv_arrow);
                    LinearLayout ll_value_detail = itemView.findViewById(R.id.ll_value_detail);
                    ImageView ivSwitch = itemView.findViewById(R.id.iv_switch);
                    title.setText(name);
                    ivSwitch.setVisibility(View.GONE);
                    List<String> subList = (List<String>) secondaryDiagnose.get(i).get("subValue");
                    if (subList != null && subList.size() > 0) {
                        iv_arrow.setVisibility(View.VISIBLE);
                    } else {
                        iv_arrow.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
                    LinearLayout layout1 = new LinearLayout(this);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    layout1.setLayoutParams(params1);
                    if (subList != null) {
                        for (int j = 0; j < subList.size(); j++) {
                            String s = subList.get(j);
                            TextView textView = new TextView(this);
                            textView.setText(s);
                            layout1.addView(textView);
                        }
                    }
                    ll_value_detail.addView(layout1);
                    detailLayouts.put(i, ll_value_detail);
                    final int index = i;
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 展开或收起详情
                            LinearLayout ll_value_detail = detailLayouts.get(index);
                            if (ll_value_detail != null) {
                                if (ll_value_detail.getVisibility() == View.VISIBLE) {
                                    ll_value_detail.setVisibility(View.GONE);
                                    iv_arrow.setImageResource(R.mipmap.arrow_up);
                                } else {
                                    ll_value_detail.setVisibility(View.VISIBLE);
                                    iv_arrow.setImageResource(R.mipmap.arrow_down);
                                }
                            }
                        }
                    });
                    childrenLayout.addView(itemView);
                }
            }
            // 如果有子view 就添加到视图中
            if (childrenLayout.getChildCount() > 0) {
                layout.addView(view);
            }
        }
        // Second pass, in list order: entries without a flag were already used for diagnoses and
        // are skipped. Any flag other than "sub", "checkbox" or "textarea" renders nothing.
        for (Map<String, Object> root : consultationResult) {
            String flag = (String) root.get("flag");
            String iconFlag = (String) root.get("iconFlag");

            if (TextUtils.isEmpty(flag)) continue;
            switch (flag) {
                // A group whose "value" is a list of sub-entries; only sub-entries flagged
                // "checkbox" contribute. Each of their options becomes a line showing its "name",
                // with its "code" as the view tag.
                case "sub":
                    View view = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout2, null);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_report_title);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv_icon);
                    LinearLayout childrenLayout = view.findViewById(R.id.childrenLayout);
                    tvTitle.setText((String) root.get("name"));
                    // The iconFlag picks the icon: "elderly" is group5, "function" is group4 and
                    // "social" is group6. Any other value keeps the layout's default icon.
                    if ("elderly".equals(iconFlag)) {
                        iv.setImageResource(R.mipmap.group5);
                    } else if ("function".equals(iconFlag)) {
                        iv.setImageResource(R.mipmap.group4);
                    } else if ("social".equals(iconFlag)) {
                        iv.setImageResource(R.mipmap.group6);
                    }
                    List<Map<String, Object>> values = (List<Map<String, Object>>) root.get("value");
                    // Each sub-entry must carry a non-null flag, because switching on a null
                    // String throws NullPointerException.
                    for (Map<String, Object> subMap : values) {
                        String subFlag = (String) subMap.get("flag");
                        switch (subFlag) {
                            case "checkbox":  // 多选框
                                List<Map<String, Object>> examinationResultSubList = (List<Map<String, Object>>) subMap.get("value");
                                TextView textView = new TextView(this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                                layoutParams.leftMargin = AppUtils.dp2px(this, 20);
                                textView.setLayoutParams(layoutParams);
                                textView.setText((String) subMap.get("name"));
                                for (Map<String, Object> map1 : examinationResultSubList) {
                                    TextView textView2 = new TextView(this);
                                    // Options get a size from the 5dp conversion and 10dp margins
                                    // above and below.
                                    textView2.setTextSize(AppUtils.dp2px(this, 5));
                                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-2, -2);
                                    params1.topMargin = AppUtils.dp2px(this, 10);
                                    params1.bottomMargin = AppUtils.dp2px(this, 10);
                                    textView2.setLayoutParams(params1);
                                    textView2.setText((CharSequence) map1.get("name"));
                                    textView2.setTag((String) map1.get("code"));
                                    childrenLayout.addView(textView2);
                                }
                                break;
                        }
                    }
                    // 如果有子view 就添加到视图中
                    if (childrenLayout.getChildCount() > 0) {
                        layout.addView(view);
                    }
                    break;
                // A flat option group: "value" is directly the list of options. Each option adds
                // one line with its "name", tagged with its "code".
                case "checkbox":
                    View view2 = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout2, null);
                    TextView tvTitle2 = (TextView) view2.findViewById(R.id.tv_report_title);
                    ImageView iv2 = (ImageView) view2.findViewById(R.id.iv_icon);
                    LinearLayout childrenLayout2 = view2.findViewById(R.id.childrenLayout);
                    tvTitle2.setText((String) root.get("name"));
                    if ("elderly".equals(iconFlag)) {
                        iv2.setImageResource(R.mipmap.group5);
                    } else if ("function".equals(iconFlag)) {
                        iv2.setImageResource(R.mipmap.group4);
                    } else if ("social".equals(iconFlag)) {
                        iv2.setImageResource(R.mipmap.group6);
                    }
                    List<Map<String, Object>> valueList2 = (List<Map<String, Object>>) root.get("value");
                    for (Map<String, Object> map : valueList2) {
                        TextView textView = new TextView(this);
                        textView.setTextSize(AppUtils.dp2px(this, 5));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                        params.topMargin = AppUtils.dp2px(this, 10);
                        params.bottomMargin = AppUtils.dp2px(this, 10);
                        textView.setLayoutParams(params);
                        textView.setText((CharSequence) map.get("name"));
                        textView.setTag((String) map.get("code"));
                        childrenLayout2.addView(textView);
                    }
                    // 如果有子view 就添加到视图中
                    if (childrenLayout2.getChildCount() > 0) {
                        layout.addView(view2);
                    }
                    break;
                // Text sections are always added, even when empty. The "name" doubles as the title
                // and as the key that picks the icon and fills the text field; a null name throws
                // NullPointerException in the switch below. Any other title shows only its title
                // and no value.
                case "textarea":
                    View treatmentArea = LayoutInflater.from(this).inflate(R.layout.item_multi_diagnose2, null);
                    ImageView imageView = treatmentArea.findViewById(R.id.iv_icon);
                    TextView tvTitle1 = treatmentArea.findViewById(R.id.tv_title);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle1.getLayoutParams();
                    tvTitle1.setLayoutParams(params);
                    String title = (String) root.get("name");
                    tvTitle1.setText(title);
                    switch (title) {
                        // Goal text: icon group7. The value is shown in the field, which is made
                        // non-focusable so it cannot be edited. The field is indented 10dp and
                        // uses the title as its hint.
                        case "防治目标":
                            imageView.setImageResource(R.mipmap.group7);
                            EditText editText = treatmentArea.findViewById(R.id.et);
                            editText.setText((CharSequence) root.get("value"));
                            editText.setFocusable(false);
                            LinearLayout.LayoutParams editLayoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
                            editLayoutParams.leftMargin = AppUtils.dp2px(this, 10);
                            editText.setLayoutParams(editLayoutParams);
                            editText.setHint(title);
                            break;
                        // Plan text: icon group8, with the same read-only setup. The view with id
                        // et is read here as MyEditText, so the inflated layout must declare it as
                        // that type.
                        case "防治计划":
                            imageView.setImageResource(R.mipmap.group8);
                            MyEditText editText1 = treatmentArea.findViewById(R.id.et);
                            editText1.setText((CharSequence) root.get("value"));
                            editText1.setFocusable(false);
                            LinearLayout.LayoutParams editLayoutParams1 = (LinearLayout.LayoutParams) editText1.getLayoutParams();
                            editLayoutParams1.leftMargin = AppUtils.dp2px(this, 10);
                            editText1.setLayoutParams(editLayoutParams1);
                            editText1.setHint(title);
                            break;
                    }
                    layout.addView(treatmentArea);
                    break;
            }
        }
    }

}
