/*
 * Builds and submits a prevention and control plan form from the consult entries of a report
 * passed in the launching intent. initView reads the intent extras and hands the consult list to
 * fillItems. Each entry's flag picks one kind of section: disease rows with a toggle icon, a
 * remove icon and expandable detail lines; flat checkbox groups; nested checkbox groups; or two
 * text boxes. fillItems keeps the disease toggles, remove icons, checkboxes and edit boxes in
 * fields, and the commit and edit handlers read those fields later, so they only have content
 * after fillItems has run. On commit, buildSubmitData turns the widget states into a map for
 * presenter.submitConsult, and onSuccess opens the result screen when the server reports success.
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
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.StringUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.utils.ViewPositionUtils;
import cn.mitevo.cgaapp.widget.guideview.GuideBuilder;
import cn.mitevo.cgaapp.widget.guideview.GuideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The views annotated with BindView are filled by ButterKnife from the layout ids; the other
 * fields hold input passed in the intent and the widgets created at run time that are read back on
 * submit.
 */
public class MultiDiagnoseActivity extends BaseActivity {

    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_disease_container)
    LinearLayout llDiseaseContainer;
    @BindView(R.id.iv_edit_disease)
    ImageView ivEditDisease;
    @BindView(R.id.ll_disease)
    LinearLayout llDisease;
    /**
     * The report passed as a serializable extra. Its consult list drives fillItems and also fills
     * the goal and plan text boxes; when it is null, no form is built.
     */
    private SpecialReport.DataBean data;
    private String recordNo;
    private String evaluateId;
    private EditText goalEdit;
    private EditText planEdit;
    /**
     * This action name is passed to submitConsult and matched in onSuccess. Because it is a final
     * String set from a literal, it is a constant, which lets it serve as a case label.
     */
    private final String consultAction = "SAVECONSULT";
    /**
     * Maps each disease text to its toggle icon. A repeated disease name replaces the earlier
     * entry, so only the last row with that name is submitted. Removing a row deletes its key, so
     * removed diseases are left out of the submission.
     */
    private Map<String, ImageView> diseaseSwitches;
    /**
     * Holds every checkbox from the checkbox and sub sections in creation order; each one's tag is
     * its item code, which is collected on submit.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Holds the remove icons of the disease rows for setEditMode. An icon stays in this list even
     * after its row is removed from the screen.
     */
    private List<ImageView> removeIcons;
    private int cgaType;
    /**
     * Tracks whether the remove icons are shown; it is flipped by taps on iv_edit_disease.
     */
    private boolean editMode;
    /**
     * Set from the integration extra; it decides whether the help button opens a popup or goes
     * straight to the guide help screen.
     */
    private boolean integrationMode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_diagnose;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("防治计划");
        setRightText("帮助", -1);
        // Missing extras give false for integration and -1 for cgaType. recordNo and evaluateId
        // stay null when absent and are passed unchanged to the submit call and the result screen.
        integrationMode = getIntent().getBooleanExtra("integration", false);
        recordNo = getIntent().getStringExtra("recordNo");
        evaluateId = getIntent().getStringExtra("evaluateId");
        cgaType = getIntent().getIntExtra("cgaType", -1);
        data = (SpecialReport.DataBean) getIntent().getSerializableExtra("data");
        //让ScrollView先于子视图获取焦点，触摸时请求焦点
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        // Requesting focus on the scroll view at touch time pulls focus away from an edit box when
        // the user touches elsewhere. Returning false lets the normal touch handling and scrolling
        // go on.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // Without data no section is built. A commit would then send an empty checkBoxCode list
        // and empty goal and plan strings, with no disease key, because diseaseSwitches is still
        // null.
        if (data != null) {
            fillItems(data.getConsult());
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void rightTextOnclick(View view) {
        // In integration mode the popup offers both guide help and history. Otherwise only the
        // guide help screen is reachable from here.
        if (integrationMode) {
            showHelpPopup(view);
        } else {
            startActivity(new Intent(this, GuideHelpActivity.class));
        }
    }

    /**
     * Shows a focusable popup with two entries and dims the window to half alpha while it is open.
     */
    private void showHelpPopup(View view) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.multi_popwindow, null);
        TextView tvGuide = (TextView) inflate.findViewById(R.id.tv_guide_help);
        TextView tvHistory = (TextView) inflate.findViewById(R.id.tv_history_help);
        final PopupWindow popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        // Restores full window alpha on every dismissal, whether it comes from tapping an entry or
        // from closing the popup in any other way.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
                attributes1.alpha = 1f;
                getWindow().setAttributes(attributes1);
            }
        });
        tvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the next screen starts, which also fires the
                // listener that restores the window alpha.
                popupWindow.dismiss();
                Intent intent = new Intent(MultiDiagnoseActivity.this, GuideHelpActivity.class);
                startActivity(intent);
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(MultiDiagnoseActivity.this, PreventionHistoryActivity.class);
                // The history screen gets evaluateId, which may be null if the extra was missing.
                intent.putExtra("evaluateId", evaluateId);
                startActivity(intent);
            }
        });
        // computePosition returns an x and y pair for the popup. x is moved 20 px left, so a
        // computed x of 600 becomes 580. With START and TOP gravity, both offsets are measured
        // from the top-left of the window.
        int[] location = ViewPositionUtils.computePosition(view, inflate);
        location[0] = location[0] - 20;
        popupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Walks the consult entries in order and appends one section per recognised flag; unknown
     * flags add nothing. Each flag must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private void fillItems(List<Map<String, Object>> list) {
        // Starts a fresh checkbox list so that a later call does not keep boxes from views that
        // are no longer shown.
        checkBoxes = new ArrayList<>();
        if (list != null) {
            for (Map<String, Object> map : list) {
                String flag = (String) map.get("flag");
                String iconFlag = (String) map.get("iconFlag");
                switch (flag) {
                    case "switch":
                        // Every switch entry creates new lists for removeIcons and
                        // diseaseSwitches. If several switch entries appear, only the rows of the
                        // last one are tracked for edit mode and submission.
                        removeIcons = new ArrayList<>();
                        diseaseSwitches = new HashMap<>();
                        // Catches cast or null failures while reading valueDetail and subValue and
                        // only logs them. Rows added before the failure stay on screen and stay
                        // tracked.
                        try {

                            final Map<Integer, LinearLayout> detailLayouts = new HashMap<>();
                            final List<Map<String, Object>> list1 = new ArrayList<>();

                            // Disease rows are only built when the report has no consult yet.
                            // Otherwise list1 stays empty, no row is added, and the submission
                            // carries an empty disease map.
                            if (!data.isHasConsult()) {
                                list1.addAll((List<Map<String, Object>>) map.get("valueDetail"));
                            }

                            // The disease section is only ever switched to visible here; nothing
                            // hides it again.
                            if (list1.size() > 0) {
                                llDisease.setVisibility(View.VISIBLE);
                            }
                            ImageView guideSwitch = null;
                            for (int i = 0; i < list1.size(); i++) {
                                final String disease = (String) list1.get(i).get("value");
                                // An entry with a null or empty value is skipped completely: no
                                // row, no switch and no remove icon.
                                if (!TextUtils.isEmpty(disease)) {
                                    final View view = LayoutInflater.from(this).inflate(R.layout.view_disease_item, null);
                                    ImageView ivRemove = (ImageView) view.findViewById(R.id.iv_remove);
                                    TextView tvName = (TextView) view.findViewById(R.id.tv_item_name);
                                    final ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
                                    tvName.setText(disease);
                                    final ImageView ivSwitch = (ImageView) view.findViewById(R.id.iv_switch);
                                    // Every toggle starts on diagnose_main, which buildSubmitData
                                    // reads as true, so an untouched disease is submitted as true.
                                    ivSwitch.setImageResource(R.mipmap.diagnose_main);
                                    final LinearLayout llValueDetail = (LinearLayout) view.findViewById(R.id.ll_value_detail);
                                    List<String> subValue = (List<String>) list1.get(i).get("subValue");
                                    // subValue must be a non-null list. The arrow only appears
                                    // when there is at least one detail line.
                                    if (subValue.size() > 0) {
                                        ivArrow.setVisibility(View.VISIBLE);
                                    } else {
                                        ivArrow.setVisibility(View.GONE);
                                    }
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    LinearLayout linearLayout = new LinearLayout(this);
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    linearLayout.setLayoutParams(params);
                                    // Adds one TextView per detail string, stacked inside a
                                    // vertical layout.
                                    for (int j = 0; j < subValue.size(); j++) {
                                        String content = subValue.get(j);
                                        TextView textView = new TextView(this);
                                        textView.setText(content);
                                        linearLayout.addView(textView);
                                    }
                                    llValueDetail.addView(linearLayout);
                                    // index is the position in list1, so detailLayouts has no
                                    // entries for positions that were skipped for an empty value.
                                    final int index = i;
                                    detailLayouts.put(i, llValueDetail);
                                    // Tapping the name shows or hides this row's details. The
                                    // arrow shows arrow_up when the details are collapsed and
                                    // arrow_down when they are expanded; before the first tap it
                                    // keeps the layout's image.
                                    tvName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LinearLayout linearLayout = detailLayouts.get(index);
                                            if (linearLayout != null) {
                                                if (linearLayout.getVisibility() == View.VISIBLE) {
                                                    linearLayout.setVisibility(View.GONE);
                                                    ivArrow.setImageResource(R.mipmap.arrow_up);
                                                } else {
                                                    linearLayout.setVisibility(View.VISIBLE);
                                                    ivArrow.setImageResource(R.mipmap.arrow_down);
                                                }
                                            }


                                        }
                                    });

                                    ivRemove.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Removes the row from the screen and its key from
                                            // diseaseSwitches, so the disease drops out of the
                                            // submission.
                                            llDiseaseContainer.removeView(view);
                                            diseaseSwitches.remove(disease);
                                        }
                                    });
                                    final ImageView switchIcon = ivSwitch;
                                    // The final alias lets the listener flip this row's own icon
                                    // between the two states.
                                    ivSwitch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toggleSwitchIcon(switchIcon);
                                        }
                                    });
                                    removeIcons.add(ivRemove);
                                    diseaseSwitches.put(disease, ivSwitch);
                                    // 引导只指向第一个开关
                                    if (guideSwitch == null) {
                                        guideSwitch = ivSwitch;
                                    }
                                    llDiseaseContainer.addView(view);

                                }
                            }
                            // The guide is shown at most once: the multiDis preference is set to
                            // true as soon as the guide is posted. Posting waits until the icon
                            // has been laid out, so the guide can find its position.
                            if (!PrefsUtils.getBoolean("multiDis", false) && guideSwitch != null) {
                                final ImageView guideTarget = guideSwitch;
                                guideSwitch.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showGuideView(guideTarget);
                                    }
                                });
                                PrefsUtils.put("multiDis", true);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("疾病诊断", "数据转换异常");
                        }

                        break;
                    case "checkbox":
                        // Builds one card with a title, an icon chosen by iconFlag and one
                        // checkbox per child. An iconFlag other than elderly, function or social
                        // keeps the layout's default icon.
                        View view = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout, null);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_report_title);
                        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                        LinearLayout llChildContainer = (LinearLayout) view.findViewById(R.id.childrenLayout);
                        String title2 = (String) map.get("name");

                        tvTitle.setText(title2);
                        if ("elderly".equals(iconFlag)) {
                            ivIcon.setImageResource(R.mipmap.group5);
                        } else if ("function".equals(iconFlag)) {
                            ivIcon.setImageResource(R.mipmap.group4);
                        } else if ("social".equals(iconFlag)) {
                            ivIcon.setImageResource(R.mipmap.group6);
                        }
                        // value must be a list. Unlike the switch branch, this branch has no try
                        // around it, so a bad entry here ends fillItems.
                        List<Map<String, Object>> childrenList = (List<Map<String, Object>>) map.get("value");

                        for (Map<String, Object> objectMap : childrenList) {
                            CheckBox checkBox1 = new CheckBox(this);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            checkBox1.setLayoutParams(layoutParams2);
                            String text = (String) objectMap.get("name");
                            checkBox1.setText(text);
                            // Every item starts checked and its code is kept as the tag, so an
                            // untouched item is submitted.
                            checkBox1.setChecked(true);
                            checkBox1.setTag((String) objectMap.get("code"));
                            checkBoxes.add(checkBox1);
                            llChildContainer.addView(checkBox1);
                        }

                        // A group with no children adds no card.
                        if (llChildContainer.getChildCount() > 0) {
                            llContainer.addView(view);
                        }
                        break;
                    case "sub":
                        // Builds a card for nested groups. Each child flagged checkbox adds a
                        // label followed by its checkboxes; children with any other flag are
                        // ignored.
                        View view1 = LayoutInflater.from(this).inflate(R.layout.report_plan_item_layout, null);
                        TextView tvTitle1 = (TextView) view1.findViewById(R.id.tv_report_title);
                        ImageView ivIcon1 = (ImageView) view1.findViewById(R.id.iv_icon);
                        LinearLayout llChildContainer1 = (LinearLayout) view1.findViewById(R.id.childrenLayout);
                        tvTitle1.setText((String) map.get("name"));
                        if ("elderly".equals(iconFlag)) {
                            ivIcon1.setImageResource(R.mipmap.group5);
                        } else if ("function".equals(iconFlag)) {
                            ivIcon1.setImageResource(R.mipmap.group4);
                        } else if ("social".equals(iconFlag)) {
                            ivIcon1.setImageResource(R.mipmap.group6);
                        }
                        List<Map<String, Object>> childList = (List<Map<String, Object>>) map.get("value");
                        for (Map<String, Object> mapSon : childList) {
                            String flagSon1 = (String) mapSon.get("flag");
                            switch (flagSon1) {
                                case "checkbox":
                                    List<Map<String, Object>> valueSubList = (List<Map<String, Object>>) mapSon.get("value");
                                    TextView tvSonName1 = new TextView(this);
                                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tvSonName1.setLayoutParams(layoutParams3);
                                    String sonName1 = (String) mapSon.get("name");
                                    tvSonName1.setText(sonName1);
                                    llChildContainer1.addView(tvSonName1);
                                    for (Map<String, Object> checkBox : valueSubList) {
                                        CheckBox checkBox2 = new CheckBox(this);
                                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        checkBox2.setLayoutParams(layoutParams2);
                                        String text = (String) checkBox.get("name");
                                        checkBox2.setText(text);
                                        checkBox2.setChecked(true);
                                        checkBox2.setTag((String) checkBox.get("code"));
                                        checkBoxes.add(checkBox2);
                                        llChildContainer1.addView(checkBox2);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The label counts as a child. A nested group with an empty value list
                        // still yields one child, so the card is added with only the label.
                        if (llChildContainer1.getChildCount() > 0) {
                            llContainer.addView(view1);
                        }

                        break;
                    case "textarea":
                        // Builds one text box card. Its name picks which edit field is bound and
                        // which consult field fills it; a card with any other name is shown but
                        // its text is never submitted.
                        View plan = LayoutInflater.from(this).inflate(R.layout.item_multi_diagnose, null);
                        ImageView ivIcon2 = (ImageView) plan.findViewById(R.id.iv_icon);
                        TextView tvPlan = (TextView) plan.findViewById(R.id.tv_title);
                        String name = (String) map.get("name");
                        tvPlan.setText(name);
                        switch (name) {
                            case "防治目标":
                                ivIcon2.setImageResource(R.mipmap.group7);
                                goalEdit = (EditText) plan.findViewById(R.id.et);
                                Map<String, Object> goalMap = null;
                                // The scan does not stop early, so if several entries have the
                                // field controlGoal, the last one supplies the text.
                                for (Map<String, Object> map1 : data.getConsult()) {
                                    if (Objects.equals(map1.get("field"), "controlGoal")) {
                                        goalMap = map1;
                                    }
                                }

                                if (goalMap != null) {
                                    Object value = goalMap.get("value");
                                    if (value != null) {
                                        String text = (String) value;
                                        // Only a non-empty stored value is placed in the box;
                                        // otherwise the box starts empty and shows only its hint.
                                        if (!StringUtils.isEmpty(text)) {
                                            goalEdit.setText(text);
                                        }
                                    }
                                }
                                goalEdit.setHint(name);
                                break;
                            case "防治计划":
                                ivIcon2.setImageResource(R.mipmap.group8);
                                planEdit = (EditText) plan.findViewById(R.id.et);
                                Map<String, Object> planMap = null;
                                // Same scan as for the goal: the last entry with the field
                                // controlPlan supplies the text.
                                for (Map<String, Object> map1 : data.getConsult()) {
                                    if (Objects.equals(map1.get("field"), "controlPlan")) {
                                        planMap = map1;
                                    }
                                }

                                if (planMap != null) {
                                    Object value = planMap.get("value");
                                    if (value != null) {
                                        String text = (String) value;
                                        if (!StringUtils.isEmpty(text)) {
                                            planEdit.setText(text);
                                        }
                                    }
                                }
                                planEdit.setHint(name);
                                break;
                            default:
                                break;
                        }

                        // The card is added for any name, including names that bind no edit field.
                        llContainer.addView(plan);

                        break;
                    default:
                        break;
                }

            }
        }

    }

    /**
     * Flips a disease toggle between diagnose_main and diagnose_less. The current image is
     * recognised by comparing its ConstantState with that of a freshly loaded diagnose_main, which
     * relies on drawables from the same resource sharing one ConstantState. Any image other than
     * diagnose_main switches to diagnose_main, and an icon with no drawable is left unchanged.
     */
    public void toggleSwitchIcon(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            Drawable.ConstantState constantState = drawable.getCurrent().getConstantState();
            Drawable drawable1 = getResources().getDrawable(R.mipmap.diagnose_main);
            if (drawable1.getConstantState() == constantState) {
                imageView.setImageResource(R.mipmap.diagnose_less);
            } else {
                imageView.setImageResource(R.mipmap.diagnose_main);
            }
        }
    }

    /**
     * 高亮引导页
     */
    public void showGuideView(View target) {
        final GuideBuilder builder = new GuideBuilder();
        // The guide overlay uses alpha 150 with padding in dp around the target. Auto dismiss is
        // turned off, so the guide stays until the layer's button is tapped.
        builder.setTargetView(target).setAlpha(150).setHighlightCorner(20).setHighlightPaddingLeft(AppUtils.dp2px(this, -4f)).setHighlightPaddingTop(AppUtils.dp2px(this, 15f)).setHighlightPaddingRight(AppUtils.dp2px(this, 2f)).setHighlightPaddingBottom(AppUtils.dp2px(this, 2f)).setAutoDismiss(false).setOverlayTarget(false);

        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        GuideLayerImpl guideLayer = new GuideLayerImpl();
        builder.addComponent(guideLayer);
        final GuideView guide = builder.createGuide();

        // The button in the guide layer is the only path shown here that closes the guide.
        guideLayer.setListener(new GuideLayerImpl.KnowListener() {
            @Override
            public void onKnowClick() {
                if (guide != null) {
                    guide.dismiss();
                }
            }
        });
        guide.setCheckLocationInWindow(true);
        guide.show(MultiDiagnoseActivity.this);
    }


    @Override
    public void onSuccess(String actionName, Object response) {
        super.onSuccess(actionName, response);
        switch (actionName) {
            case consultAction:
                SpecialReport specialReport = (SpecialReport) response;
                if (specialReport.isResult()) {
                    ToastHelper.showToast("提交成功");
                    Intent intent = new Intent(this, AccurateAssResultActivity.class);
                    intent.putExtra("cgaType", cgaType);
                    intent.putExtra("evaluateId", evaluateId);
                    // With CLEAR_TOP, if a result screen is already in the task, the screens above
                    // it are closed. This screen then finishes, so going back does not return to
                    // the submitted form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.bt_commit, R.id.iv_edit_disease})
    public void onViewClicked(View view) {
        // Tapping iv_edit_disease toggles the remove icons, and tapping bt_commit submits the
        // current form state.
        switch (view.getId()) {
            case R.id.iv_edit_disease:
                if (editMode) {
                    setEditMode(false);
                    editMode = false;
                } else {
                    setEditMode(true);
                    editMode = true;
                }
                break;
            case R.id.bt_commit:
                // The map is built from the current widget states at tap time, then sent together
                // with evaluateId and recordNo under consultAction.
                Map<String, Object> map = buildSubmitData();
                presenter.submitConsult(consultAction, ApiPaths.evaluateSaveConsult, evaluateId, recordNo, map);
                break;
            default:
                break;
        }
    }

    /**
     * Returns disease, checkBoxCode, controlGoal and controlPlan; disease is only present when a
     * switch entry was handled. Example: toggles A on diagnose_main and B on diagnose_less,
     * checked tags c1 and c3, and a goal box holding " x " give disease {A=true, B=false},
     * checkBoxCode [c1, c3], controlGoal "x", and controlPlan "" when no plan box exists.
     */
    public Map<String, Object> buildSubmitData() {
        Map<String, Object> submitDataMap = new HashMap<>();
        Map<String, Boolean> diseaseMap = new HashMap<>();
        if (diseaseSwitches != null) {
            for (Map.Entry<String, ImageView> entry : diseaseSwitches.entrySet()) {
                String key = entry.getKey();
                ImageView imageView = entry.getValue();
                Drawable drawable = imageView.getDrawable();
                // A toggle with no drawable is left out of the disease map rather than being sent
                // as false.
                if (drawable != null) {
                    Drawable.ConstantState cur = drawable.getCurrent().getConstantState();
                    Drawable currentState = getResources().getDrawable(R.mipmap.diagnose_main);
                    // Uses the same ConstantState comparison as toggleSwitchIcon, so diagnose_main
                    // means true and any other image means false.
                    if (currentState.getConstantState() == cur) {
                        diseaseMap.put(key, true);
                    } else {
                        diseaseMap.put(key, false);
                    }
                }
            }
            submitDataMap.put("disease", diseaseMap);
        }

        List<String> listCode = new ArrayList<>();
        // Codes follow the creation order of the checkboxes and include only boxes that are still
        // checked.
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                listCode.add(checkBox.getTag().toString());
            }
        }
        submitDataMap.put("checkBoxCode", listCode);
        submitDataMap.put("controlGoal", goalEdit != null ? goalEdit.getText().toString().trim() : "");
        submitDataMap.put("controlPlan", planEdit != null ? planEdit.getText().toString().trim() : "");
        return submitDataMap;
    }


    /**
     * Shows or hides every remove icon in the list, including those whose rows are already off
     * screen. It needs removeIcons to have been created by a switch entry.
     */
    public void setEditMode(boolean enable) {
        if (enable) {
            for (ImageView imageView : removeIcons) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            for (ImageView imageView : removeIcons) {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
