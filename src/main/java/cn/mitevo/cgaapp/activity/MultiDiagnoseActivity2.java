/*
 * Builds a prevention-plan screen from the consult sections of a report that arrives in the
 * launching Intent, lets the user adjust it, and submits the result. initView reads reportId,
 * evaluateId and the serialized report data, then fillConsultData dispatches each consult entry on
 * its "flag" value to build disease rows, checkbox cards or text areas inside the layout
 * containers. While building, it records the widgets whose state is read later: checkBoxes,
 * diseaseSwitches, removeButtons and the two EditTexts. On commit, collectSubmitData turns that
 * state into a map that the presenter sends under the SAVECONSULT action, and onSuccess opens the
 * result screen once the server reports success.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.GuideLayerImpl;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ViewPositionUtils;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.guideview.GuideBuilder;
import cn.mitevo.cgaapp.widget.guideview.GuideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiDiagnoseActivity2 extends BaseActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.ll_disease_container)
    LinearLayout llDiseaseContainer;
    @BindView(R.id.ll_disease)
    LinearLayout llDisease;
    @BindView(R.id.iv_edit_disease)
    ImageView ivEditDisease;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Every plan CheckBox created by fillConsultData, each tagged with its service code;
     * collectSubmitData submits the tags of the checked ones.
     */
    private List<CheckBox> checkBoxes;
    /**
     * Assigned only when a textarea entry is named exactly "防治目标"; otherwise it stays null.
     */
    private EditText controlGoalEdit;
    /**
     * Assigned only when a textarea entry is named exactly "防治计划"; otherwise it stays null.
     */
    private EditText controlPlanEdit;
    private String reportId;
    /**
     * Delete icons of the disease rows; setDiseaseArrowsVisible shows or hides all of them
     * together.
     */
    private List<ImageView> removeButtons;
    /**
     * Starts false and is flipped by each tap on the edit icon; it decides whether the next tap
     * shows or hides the delete icons.
     */
    private boolean isEditing;
    /**
     * A duplicate disease name overwrites the earlier switch. Deleting a row removes its entry, so
     * that disease is left out of the submission.
     */
    private Map<String,ImageView> diseaseSwitches;//存储疾病名称和是否复选
    /**
     * Sent with the submit request and matched in onSuccess; because it is final and set from a
     * literal, it is a constant and can serve as a case label.
     */
    private final String saveConsultAction = "SAVECONSULT";
    /**
     * May be null, in which case initView skips fillConsultData and no consult content is built.
     */
    private SpecialReport.DataBean data;
    private String evaluateId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_diagnose;
    }

    @Override
    public void initView() {
        setTitleText("防治计划");
        setRightText("帮助",-1);
        reportId = getIntent().getStringExtra("reportId");
        evaluateId = getIntent().getStringExtra("evaluateId");
        data = (SpecialReport.DataBean) getIntent().getSerializableExtra("data");
        // The ScrollView takes focus before its children, and every touch on it requests focus.
        // Tapping outside an EditText therefore moves focus away from it. The listener returns
        // false so the ScrollView still handles scrolling.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        if (data != null) {
            List<Map<String, Object>> consult = data.getConsult();
            fillConsultData(consult);
        }
    }

    /**
     * The "帮助" text in the title bar opens the help popup, anchored at that text view.
     */
    @Override
    public void rightTextOnclick(View view) {
        showHelpPopup(view);
    }

    //显示帮助界面
    private void showHelpPopup(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.multi_popwindow, null);
        TextView guideTv = (TextView) contentView.findViewById(R.id.tv_guide_help);//向导
        TextView historyTv = (TextView) contentView.findViewById(R.id.tv_history_help);//记录
        // The popup is focusable, and a background drawable is set so that outside touches and the
        // back key dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Dims the whole window to half opacity while the popup is open. The dismiss listener
        // restores it to 1.0, and both menu items close the popup through dismiss(), so every way
        // of closing it undoes the dim.
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = MultiDiagnoseActivity2.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                MultiDiagnoseActivity2.this.getWindow().setAttributes(lp);
            }
        });

        guideTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MultiDiagnoseActivity2.this, GuideHelpActivity.class);
                startActivity(intent);
            }
        });

        historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(MultiDiagnoseActivity2.this, PreventionHistoryActivity.class);
                intent.putExtra("evaluateId",evaluateId);
                startActivity(intent);
            }
        });

        //计算出控件需要显示的位置
        int[] location = ViewPositionUtils.computePosition(view, contentView);
        // Shifts the popup 20 pixels left of the computed position.
        location[0] = location[0] - 20;

        //显示PopupWindow
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    /**
     * Walks the consult entries in order and appends a view for each one to the containers.
     * Entries whose flag is not one of the four handled cases are ignored.
     */
    private void fillConsultData(List<Map<String, Object>> consults) {
        // 主要是用来得到全部的 CheckBox 进行提交信息时使用
        checkBoxes = new ArrayList<>();

        // checkBoxes is already reset at this point, so a null list still leaves it empty rather
        // than null.
        if (consults == null) {
            return;
        }

        for (Map<String, Object> consult : consults) {
            switch ((String) consult.get("flag")) {
                // removeButtons and diseaseSwitches are replaced for each "switch" entry, so only
                // the rows of the last such entry are tracked.
                case "switch":
                    removeButtons = new ArrayList<>();
                    diseaseSwitches = new HashMap<>();
                    try {
                        ImageView isCheck=null;
                        final Map<Integer, LinearLayout> map = new HashMap<>();
                        List<Map<String, Object>> list = new ArrayList<>();
                        // Disease rows come from "valueDetail" only when the report's hasConsult
                        // flag is false. Otherwise the list stays empty and llDisease stays
                        // hidden.
                        if (!data.isHasConsult()) {
                            list.addAll((List<Map<String, Object>>) consult.get("valueDetail"));
                        }
                        if (list.size() > 0) {
                            llDisease.setVisibility(View.VISIBLE);
                        }
                        // A row is created only for a non-empty "value". Skipped entries still
                        // advance i, so the keys of map follow positions in the list, not the rows
                        // on screen.
                        for (int i = 0; i < list.size(); i++) {
                            final String diseaseName = (String) list.get(i).get("value");
                            if (!TextUtils.isEmpty(diseaseName)) {
                                View disease = LayoutInflater.from(this).inflate(R.layout.view_disease_item, null);
                                ImageView im_remove = (ImageView) disease.findViewById(R.id.iv_remove);
                                TextView tvDiseaseName = (TextView) disease.findViewById(R.id.tv_item_name);
                                ImageView ivArrow=(ImageView) disease.findViewById(R.id.iv_arrow);
                                tvDiseaseName.setText(diseaseName);
                                final ImageView iv_switch = (ImageView) disease.findViewById(R.id.iv_switch);
                                iv_switch.setImageResource(R.mipmap.diagnose_main);
                                final LinearLayout value_detail = (LinearLayout) disease.findViewById(R.id.ll_value_detail);
                                // Each subValue string becomes one TextView in a vertical layout
                                // inside the row's detail area. The arrow is shown only when there
                                // is at least one string.
                                List<String> subValue = (List<String>) list.get(i).get("subValue");
                                if(subValue.size()>0){
                                    ivArrow.setVisibility(View.VISIBLE);
                                }else {
                                    ivArrow.setVisibility(View.GONE);
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                LinearLayout linearLayout=new LinearLayout(this);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setLayoutParams(params);
                                for (int j = 0; j < subValue.size(); j++) {
                                    String subValueText = subValue.get(j);
                                    TextView textView = new TextView(this);
                                    textView.setText(subValueText);
                                    linearLayout.addView(textView);
                                }
                                value_detail.addView(linearLayout);
                                // Lets the name click find this row's detail area. Hiding the
                                // details shows arrow_up, and showing them shows arrow_down.
                                map.put(i, value_detail);
                                // 点击名称，可以展开布局
                                final int index = i;
                                tvDiseaseName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LinearLayout value = map.get(index);
                                        if (value != null) {
                                            if (value.getVisibility() == View.VISIBLE) {
                                                value.setVisibility(View.GONE);
                                                ivArrow.setImageResource(R.mipmap.arrow_up);
                                            } else {
                                                value.setVisibility(View.VISIBLE);
                                                ivArrow.setImageResource(R.mipmap.arrow_down);
                                            }
                                        }
                                    }
                                });
                                // 点击删除，删除图标和父布局
                                im_remove.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dropping the name from diseaseSwitches keeps a deleted
                                        // disease out of collectSubmitData. Its icon stays in
                                        // removeButtons.
                                        llDiseaseContainer.removeView(disease);
                                        diseaseSwitches.remove(diseaseName);
                                    }
                                });
                                iv_switch.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //控制图片的显示状态
                                        toggleDiseaseIcon(iv_switch);
                                    }
                                });


                                removeButtons.add(im_remove);
                                diseaseSwitches.put(diseaseName, iv_switch);
                                // Remembers the first row's switch as the anchor for the one-time
                                // guide.
                                if(isCheck==null){
                                    isCheck=iv_switch;
                                }
                                llDiseaseContainer.addView(disease);
                            }
                        }
                        //只有在页面渲染成功以后，才能找到该控件，截取坐标信息
                        if (!PrefsUtils.getBoolean("multiDis", false)&&isCheck!=null) {
                            final ImageView finalIsCheck = isCheck;
                            isCheck.post(new Runnable() {
                                @Override
                                public void run() {
                                    showGuideView(finalIsCheck);
                                }
                            });
                            PrefsUtils.put("multiDis",true);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError("疾病诊断", "数据转换异常");
                    }
                    break;
                // Builds a card with a title and an icon chosen by iconFlag; an unknown iconFlag
                // leaves the layout's default icon. Of the child entries, only those flagged
                // "checkbox" are used; each adds a subtitle and one CheckBox per service. Every
                // CheckBox starts checked and is tagged with its code.
                case "sub":
                    View planView = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout, null);
                    TextView tvPlanTitle = (TextView) planView.findViewById(R.id.tv_report_title);
                    ImageView ivIcon = (ImageView) planView.findViewById(R.id.iv_icon);
                    LinearLayout childrenLayout = (LinearLayout) planView.findViewById(R.id.childrenLayout);
                    tvPlanTitle.setText((String) consult.get("name"));
                    // 设置图标信息
                    String iconFlag = (String) consult.get("iconFlag");
                    if ("elderly".equals(iconFlag)) {
                        ivIcon.setImageResource(R.mipmap.group5);
                    } else if ("function".equals(iconFlag)) {
                        ivIcon.setImageResource(R.mipmap.group4);
                    } else if ("social".equals(iconFlag)) {
                        ivIcon.setImageResource(R.mipmap.group6);
                    }
                    List<Map<String, Object>> values = (List<Map<String, Object>>) consult.get("value");
                    // 只处理 flag 为 checkbox 的子分类
                    for (Map<String, Object> typeDetail : values) {
                        switch ((String) typeDetail.get("flag")) {
                            case "checkbox":
                                List<Map<String, Object>> services = (List<Map<String, Object>>) typeDetail.get("value");
                                // 动态创建 服务分类TextView 和 服务CheckBox
                                // 服务分类TextView
                                TextView tvPlanSubTitle = new TextView(this);
                                tvPlanSubTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                tvPlanSubTitle.setText((String) typeDetail.get("name"));
                                childrenLayout.addView(tvPlanSubTitle);
                                // 服务CheckBox
                                for (Map<String, Object> service : services) {
                                    CheckBox planCheckBox = new CheckBox(this);
                                    planCheckBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    planCheckBox.setText((CharSequence) service.get("name"));
                                    planCheckBox.setChecked(true);
                                    planCheckBox.setTag((String) service.get("code"));
                                    checkBoxes.add(planCheckBox);
                                    childrenLayout.addView(planCheckBox);
                                }
                                break;
                        }
                    }
                    // The card is added only if at least one "checkbox" child produced a view. A
                    // subtitle alone is enough, even when that child has no services.
                    if (childrenLayout.getChildCount() > 0) {
                        llContainer.addView(planView);
                    }
                    break;
                // Builds the same kind of card, but with CheckBoxes made straight from the value
                // list and no subtitles. The card is added only if that list is non-empty.
                case "checkbox":
                    View reportPlanView = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout, null);
                    TextView reportPlanTitle = (TextView) reportPlanView.findViewById(R.id.tv_report_title);
                    ImageView reportPlanImage = (ImageView) reportPlanView.findViewById(R.id.iv_icon);
                    final LinearLayout reportPlanChildrenLayout = (LinearLayout) reportPlanView.findViewById(R.id.childrenLayout);
                    reportPlanTitle.setText((String) consult.get("name"));
                    // 设置图标信息
                    String iconFlag_ = (String) consult.get("iconFlag");
                    if ("elderly".equals(iconFlag_)) {
                        reportPlanImage.setImageResource(R.mipmap.group5);
                    } else if ("function".equals(iconFlag_)) {
                        reportPlanImage.setImageResource(R.mipmap.group4);
                    } else if ("social".equals(iconFlag_)) {
                        reportPlanImage.setImageResource(R.mipmap.group6);
                    }
                    List<Map<String, Object>> planServices = (List<Map<String, Object>>) consult.get("value");
                    // 动态创建 服务CheckBox
                    for (Map<String, Object> typeDetail : planServices) {
                        CheckBox planCheckBox = new CheckBox(this);
                        planCheckBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        planCheckBox.setText((CharSequence) typeDetail.get("name"));
                        planCheckBox.setChecked(true);
                        planCheckBox.setTag((String) typeDetail.get("code"));
                        checkBoxes.add(planCheckBox);
                        reportPlanChildrenLayout.addView(planCheckBox);
                    }
                    if (reportPlanChildrenLayout.getChildCount() > 0) {
                        llContainer.addView(reportPlanView);
                    }
                    break;
                // Edit Text
                case "textarea":
                    // The entry's name picks the icon and which field keeps the EditText. A view
                    // with any other name is still added, but no field refers to its input.
                    View editViewContainer = LayoutInflater.from(this).inflate(R.layout.item_multi_diagnose, null);
                    ImageView ivEditIcon = (ImageView) editViewContainer.findViewById(R.id.iv_icon);
                    TextView tvEditTitle = (TextView) editViewContainer.findViewById(R.id.tv_title);
                    final String name = (String) consult.get("name");
                    tvEditTitle.setText((String) consult.get("name"));
                    switch (name) {
                        case "防治目标":
                            ivEditIcon.setImageResource(R.mipmap.group7);
                            controlGoalEdit = (EditText) editViewContainer.findViewById(R.id.et);
                            controlGoalEdit.setHint(name);
                            break;
                        case "防治计划":
                            ivEditIcon.setImageResource(R.mipmap.group8);
                            controlPlanEdit = (EditText) editViewContainer.findViewById(R.id.et);
                            controlPlanEdit.setHint(name);
                            break;
                    }
                    llContainer.addView(editViewContainer);
                    break;
            }
        }
    }


    /**
     * 切换病名的switch图标
     */
    public void toggleDiseaseIcon(ImageView iv_switch) {
        // Resources loaded from the same drawable id share a ConstantState. So an equal state
        // means the icon currently shows diagnose_main, and the tap swaps it to diagnose_less; any
        // other state swaps it back. A null drawable leaves the icon unchanged.
        Drawable currentDrawable = iv_switch.getDrawable();
        if (currentDrawable!=null){
            Drawable.ConstantState state = currentDrawable.getCurrent().getConstantState();
            Drawable left_icon = getResources().getDrawable(R.mipmap.diagnose_main);
            if (left_icon.getConstantState() == state) {
                iv_switch.setImageResource(R.mipmap.diagnose_less);
            } else {
                iv_switch.setImageResource(R.mipmap.diagnose_main);
            }
        }
    }

    /**
     * 显示引导图
     */

    public void showGuideView(final View anchorView) {
        // The overlay uses alpha 150, a corner radius of 20 and dp-converted padding around the
        // anchor; the negative top padding pulls the highlight's top edge in. Auto-dismiss is off,
        // so the guide closes only through the "know" button of GuideLayerImpl.
        final GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetView(anchorView)
                .setAlpha(150)
                .setHighlightCorner(20)
                .setHighlightPaddingTop(AppUtils.dp2px(this, -4.0F))
                .setHighlightPaddingBottom(AppUtils.dp2px(this, 15.0F))
                .setHighlightPaddingLeft(AppUtils.dp2px(this, 2.0F))
                .setHighlightPaddingRight(AppUtils.dp2px(this, 2.0F))
                .setOverlayTarget(false)
                .setAutoDismiss(false);
        // The shown and dismissed callbacks are empty.
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onShown() {
            }
        });
        final GuideLayerImpl component = new GuideLayerImpl();
        builder.addComponent(component);
        final GuideView guideView = builder.createGuide();
        component.setListener(new GuideLayerImpl.KnowListener() {
            @Override
            public void onKnowClick() {
                if (guideView != null) {
                    guideView.dismiss();
                }
            }
        });
        guideView.setCheckLocationInWindow(true);
        guideView.show(this);
    }

    @Override
    public void onSuccess(String action, Object obj) {
        super.onSuccess(action, obj);
        switch (action) {
            case saveConsultAction:
                SpecialReport specialReport = (SpecialReport) obj;
                if (specialReport.isResult()) {
                    ToastHelper.showToast("提交成功");

                    // Opens the assessment result with cgaType 1, the same evaluateId and
                    // "locationintegrate" set to "true". CLEAR_TOP removes activities stacked
                    // above an existing instance, and finish() removes this screen.
                    Intent intent = new Intent(MultiDiagnoseActivity2.this
                            , AccurateAssResultActivity.class);
                    intent.putExtra("cgaType", 1);
                    intent.putExtra("evaluateId", evaluateId);
                    intent.putExtra("locationintegrate", "true");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    @OnClick({R.id.bt_commit, R.id.iv_edit_disease})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                Map<String, Object> submitData = collectSubmitData();
                presenter.submitReportConsult(saveConsultAction, ApiPaths.cgaAppSaveTogetherPlan, reportId, submitData);
                break;
            case R.id.iv_edit_disease://编辑
                if (isEditing) {
                    setDiseaseArrowsVisible(false);
                    isEditing = false;
                } else {
                    setDiseaseArrowsVisible(true);
                    isEditing = true;
                }
                break;
        }
    }

    /**
     * Builds the request body. "disease" maps each tracked name to true while its switch shows
     * diagnose_main; after one tap the switch shows diagnose_less and the value becomes false.
     * Switches with no drawable are left out, and the key is absent when no "switch" entry was
     * read. "checkBoxCode" lists the tags of the checked boxes in creation order. "controlGoal"
     * and "controlPlan" hold the trimmed text of the two EditTexts.
     */
    public Map<String, Object> collectSubmitData() {
        Map<String, Object> submitData = new HashMap<>();
        if (diseaseSwitches!=null) {
            Map<Object, Boolean> disease = new HashMap<>();
            for (Map.Entry<String, ImageView> entry : diseaseSwitches.entrySet()) {
                Drawable currentDrawable = entry.getValue().getDrawable();
                if (currentDrawable != null) {
                    Drawable.ConstantState state = currentDrawable.getCurrent().getConstantState();
                    // A fresh diagnose_main drawable is loaded for each entry and used only to
                    // compare its ConstantState, as in toggleDiseaseIcon.
                    Drawable left_icon = getResources().getDrawable(R.mipmap.diagnose_main);
                    if (left_icon.getConstantState() == state) {
                        disease.put(entry.getKey(), true);
                    } else {
                        disease.put(entry.getKey(), false);
                    }
                }
            }
            submitData.put("disease", disease);
        }
        List<String> cbCodes = new ArrayList<>();
        for (CheckBox cb : checkBoxes) {
            if (cb.isChecked()) {
                cbCodes.add(cb.getTag().toString());
            }
        }
        submitData.put("checkBoxCode", cbCodes);
        submitData.put("controlGoal", controlGoalEdit.getText().toString().trim());
        submitData.put("controlPlan", controlPlanEdit.getText().toString().trim());
        return submitData;
    }

    /**
     * Sets every delete icon in removeButtons to VISIBLE or GONE; GONE also removes the icon from
     * the row's layout.
     */
    public void setDiseaseArrowsVisible(boolean visible) {
        if (visible) {
            for (ImageView iv : removeButtons) {
                iv.setVisibility(View.VISIBLE);
            }
        } else {
            for (ImageView iv : removeButtons) {
                iv.setVisibility(View.GONE);
            }
        }
    }
}
