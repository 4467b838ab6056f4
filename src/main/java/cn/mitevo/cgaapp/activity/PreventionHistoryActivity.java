/*
 * Shows the prevention plan history for one evaluation as collapsible cards. initView reads the
 * evaluation id from the intent, initData requests the history under requestKey, and onSuccess
 * matches that key, stores the PlanHistory and adds the built layout to the scroll view.
 * buildHistoryView makes one card per plan entry; buildPersonHeader fills each card with the
 * entry's person details, then addReportSections turns the entry's consult result maps into
 * diagnosis, text and option sections chosen by each map's "flag". Expanded or collapsed state
 * lives only in view visibility, reached from click listeners through maps keyed by list position.
 */
package cn.mitevo.cgaapp.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.PlanHistory;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreventionHistoryActivity extends BaseActivity {

    /**
     * Shared by initData and onSuccess so a response can be matched to this request; as a final
     * field with a constant initializer it is a constant variable, which is what lets it serve as
     * a switch case label.
     */
    private final String requestKey = "CONTROLPLANHIS";
    /**
     * Read from the "evaluateId" intent extra in initView and sent as the request argument in
     * initData, so it must be set before initData runs; it is null when the extra is absent.
     */
    private String evaluateId;
    /**
     * Assigned in onSuccess before the view is built, because buildPersonHeader reads the person
     * fields from this field by position rather than from its parameters.
     */
    private PlanHistory planHistory;
    /**
     * Maps each plan card's index to its body container so the card's click listener can find what
     * to show or hide; keys restart at 0 on every buildHistoryView call, so a later build replaces
     * earlier entries.
     */
    private Map<Integer, View> childLayouts = new HashMap<>();

    /**
     * Receives the whole history as a single LinearLayout, since a ScrollView hosts only one
     * direct child.
     */
    @BindView(R.id.lv_report)
    ScrollView lvReport;
    @Override
    public int getLayoutId() {
        return R.layout.activity_prevention_history;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initView() {
       setTitleText("防治计划");

       evaluateId = getIntent().getStringExtra("evaluateId");
    }

    @Override
    public void initData() {
        // The response comes back through onSuccess with requestKey as its key.
        presenter.getPlanHistory(requestKey, ApiPaths.cgaAppControlPlanHis, evaluateId);
    }

    @Override
    public void onSuccess(String key, Object v) {
        super.onSuccess(key, v);
        switch (key) {
            // Responses under any other key pass through here with no effect.
            case requestKey:
                // The cast relies on the presenter delivering a PlanHistory for this key; storing
                // it before building is required because buildPersonHeader reads this field.
                this.planHistory = (PlanHistory) v;
                // When isResult() is false nothing is added and the scroll view stays empty.
                if (this.planHistory.isResult()) {
                    LinearLayout view = buildHistoryView(this.planHistory);
                    lvReport.addView(view);
                }
                break;
        }
    }

    /**
     * build history view
     * @param planHistory plan history data
     * @return layout holding one collapsible card per plan
     */
    private LinearLayout buildHistoryView(PlanHistory planHistory) {
        // A null data list yields an empty vertical layout; otherwise cards are appended in list
        // order, so card i shows entry i.
        List<PlanHistory.DataBean> datas = planHistory.getData();
        LinearLayout llHistory = new LinearLayout(this);
        llHistory.setOrientation(LinearLayout.VERTICAL);
        llHistory.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // build item view of history
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                View item = View.inflate(this, R.layout.plan_history, null);
                RelativeLayout cardView = item.findViewById(R.id.card_view);
                // The card's expandable body; it receives the person header followed by all report
                // sections for this entry.
                LinearLayout childrenLayout = item.findViewById(R.id.childrenLayout);
                TextView tvName = item.findViewById(R.id.tv_name);
                TextView tvTime = item.findViewById(R.id.tv_time);
                ImageView ivArrow = item.findViewById(R.id.iv_arrow);

                tvName.setText(datas.get(i).getName());
                tvTime.setText(datas.get(i).getTime());
                // remove layout first
                if (childrenLayout.getChildCount() > 0)
                    childrenLayout.removeAllViews();
                // add layout
                LinearLayout normalLayout = buildPersonHeader(datas.get(i).getConsultResult(), i);
                childrenLayout.addView(normalLayout);
                // Registering the body under i lets the listener below find it; it is the same
                // view as childrenLayout, reached through the map.
                childLayouts.put(i, childrenLayout);
                // Anonymous listeners can only capture effectively final locals, so the loop index
                // is copied.
                final int position = i;
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View childLayout = childLayouts.get(position);
                        // Tapping a visible body hides it and sets the arrow icon, tapping a
                        // hidden one shows it with arrow_down; what the first tap does depends on
                        // the body's initial visibility in plan_history.
                        if (childLayout.getVisibility() == LinearLayout.VISIBLE) {
                            childLayout.setVisibility(View.GONE);
                            ivArrow.setImageResource(R.mipmap.arrow);
                        } else {
                            childLayout.setVisibility(View.VISIBLE);
                            ivArrow.setImageResource(R.mipmap.arrow_down);
                        }
                    }
                });
                llHistory.addView(item);
            }
        }
        return llHistory;
    }

    /**
     * 个人信息头
     * @param data 列表数据
     * @param position 列表位置
     * @return 包含个人信息头和各项评估数据的布局
     */
    private LinearLayout buildPersonHeader(List<Map<String, Object>> data, int position) {
        // The person fields come from planHistory.getData().get(position), not from data, so
        // position must index the same list data was taken from; data only feeds the report
        // sections.
        LinearLayout reportHistoryLayout = new LinearLayout(this);
        reportHistoryLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reportHistoryLayout.setOrientation(LinearLayout.VERTICAL);

        View personHeaderView = View.inflate(this, R.layout.head_report_history, null);
        CircleImgaView ivFavicon = personHeaderView.findViewById(R.id.iv_favicon);
        TextView tvName = personHeaderView.findViewById(R.id.tv_name);
        TextView tvSex = personHeaderView.findViewById(R.id.tv_sex);
        TextView tvAge = personHeaderView.findViewById(R.id.tv_age);

        tvName.setText(planHistory.getData().get(position).getName());
        tvSex.setText(planHistory.getData().get(position).getGender());
        tvAge.setText(String.valueOf(planHistory.getData().get(position).getAge()));
        // Glide loads the entry's picture value asynchronously into the round image and shows
        // base_info_unfinish when loading fails.
        Glide.with(this).load(planHistory.getData().get(position).getPictures()).error(R.mipmap.base_info_unfinish).into(ivFavicon);
        // Index 0 keeps the header above the sections that addReportSections appends after it.
        reportHistoryLayout.addView(personHeaderView, 0);

        // 各项评估数据
        addReportSections(data, reportHistoryLayout);
        return reportHistoryLayout;
    }

    /**
     * add report history section, include sub title and sub model detail
     * @param datas  datas of model
     * @param layout layout for model view
     */
    private void addReportSections(List<Map<String, Object>> datas, LinearLayout layout) {
        // Works in two passes over datas. The first collects diagnosis lists from maps whose
        // "flag" is null or empty; if several such maps carry the same key, the last one wins, so
        // [{主要诊断: [A]}, {主要诊断: [B]}] renders only B.
        List<Map<String, Object>> mainList = null;
        List<Map<String, Object>> otherList = null;
        for (Map<String, Object> map : datas) {
            // The cast needs "flag" to be a String or absent; any other type throws
            // ClassCastException.
            String flag = (String) map.get("flag");
            if (TextUtils.isEmpty(flag)) {
                if (map.get("主要诊断") != null)
                    mainList = (List<Map<String, Object>>) map.get("主要诊断");
                if (map.get("次要诊断") != null)
                    otherList = (List<Map<String, Object>>) map.get("次要诊断");
            }
        }

        // 诊断结果
        if (mainList != null || otherList != null) {
            // 创建诊断结果的view
            View diseaseView = LayoutInflater.from(this).inflate(R.layout.report_history_content, null);
            TextView tvTitlt = diseaseView.findViewById(R.id.tv_report_title);
            ImageView ivIcon = diseaseView.findViewById(R.id.iv_icon);
            LinearLayout childrenLayout = diseaseView.findViewById(R.id.childrenLayout);
            tvTitlt.setText("疾病诊断");
            ivIcon.setImageResource(R.mipmap.ic_launcher_round);

            if (mainList != null) {
                // Local to this group, so primary item indexes and secondary item indexes each run
                // from 0 without clashing.
                Map<Integer, LinearLayout> subLayouts = new HashMap<>();
                // title for main
                TextView tvTitle = new TextView(this);
                tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvTitle.setTextSize(AppUtils.dp2px(this, 5));
                tvTitle.setText("主要诊断");
                tvTitle.setTextColor(Color.BLACK);
                childrenLayout.addView(tvTitle);
                // add main diagnose
                for (int i = 0; i < mainList.size(); i++) {
                    // "value" is the item's shown label and must be a String or null.
                    String value = (String) mainList.get(i).get("value");

                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, null);
                    TextView tvItemName = itemView.findViewById(R.id.tv_item_name);
                    final ImageView ivArrow = itemView.findViewById(R.id.iv_arrow);
                    LinearLayout llValueDetail = itemView.findViewById(R.id.ll_value_detail);
                    ImageView ivSwitch = itemView.findViewById(R.id.iv_switch);

                    tvItemName.setText(value);
                    // 本次页面不需要显示切换
                    ivSwitch.setVisibility(View.GONE);
                    // Each item needs a "subValue" list; a missing one makes size() throw
                    // NullPointerException. The arrow shows only when there is something to
                    // expand.
                    List<String> subValues = (List<String>) mainList.get(i).get("subValue");
                    if (subValues.size() > 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        ivArrow.setVisibility(View.GONE);
                    }
                    // build sub layout for sub value
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // One vertical layout per item holds a plain TextView per sub value, in list
                    // order.
                    LinearLayout subLayout = new LinearLayout(this);
                    subLayout.setOrientation(LinearLayout.VERTICAL);
                    subLayout.setLayoutParams(params1);

                    for (int j = 0; j < subValues.size(); j++) {
                        String subString = subValues.get(j);
                        TextView txtView = new TextView(this);
                        txtView.setText(subString);
                        subLayout.addView(txtView);
                    }
                    llValueDetail.addView(subLayout);
                    // The stored view is llValueDetail, the whole detail container, so the toggle
                    // hides the sub values together with anything else the item layout places
                    // there.
                    subLayouts.put(i, llValueDetail);
                    final int position = i;
                    tvItemName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hidden details get arrow_up and shown ones arrow_down; items without
                            // sub values still toggle, but their arrow stays hidden.
                            LinearLayout subLayout = subLayouts.get(position);
                            if (subLayout != null) {
                                if (subLayout.getVisibility() == LinearLayout.VISIBLE) {
                                    subLayout.setVisibility(View.GONE);
                                    ivArrow.setImageResource(R.mipmap.arrow_up);
                                } else {
                                    subLayout.setVisibility(View.VISIBLE);
                                    ivArrow.setImageResource(R.mipmap.arrow_down);
                                }
                            }
                        }
                    });
                    childrenLayout.addView(itemView);
                }
            }
            // Built the same way as the primary group and appended after it in the same card under
            // its own title.
            if (otherList != null) {
                Map<Integer, LinearLayout> subLayouts = new HashMap<>();
                // title for secondary
                TextView tvTitle = new TextView(this);
                tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                tvTitle.setTextSize(AppUtils.dp2px(this, 5));
                tvTitle.setText("次要诊断");
                tvTitle.setTextColor(Color.BLACK);
                childrenLayout.addView(tvTitle);
                // sub diagnose
                for (int i = 0; i < otherList.size(); i++) {
                    String value = (String) otherList.get(i).get("value");

                    View itemView = LayoutInflater.from(this).inflate(R.layout.view_disease_item, null);
                    TextView tvItemName = itemView.findViewById(R.id.tv_item_name);
                    final ImageView ivArrow = itemView.findViewById(R.id.iv_arrow);
                    LinearLayout llValueDetail = itemView.findViewById(R.id.ll_value_detail);
                    ImageView ivSwitch = itemView.findViewById(R.id.iv_switch);

                    tvItemName.setText(value);
                    // 本次页面不需要显示切换
                    ivSwitch.setVisibility(View.GONE);
                    List<String> subValues = (List<String>) otherList.get(i).get("subValue");
                    if (subValues.size() > 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        ivArrow.setVisibility(View.GONE);
                    }
                    // build sub layout for sub value
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout subLayout = new LinearLayout(this);
                    subLayout.setOrientation(LinearLayout.VERTICAL);
                    subLayout.setLayoutParams(params1);

                    for (int j = 0; j < subValues.size(); j++) {
                        String subString = subValues.get(j);
                        TextView txtView = new TextView(this);
                        txtView.setText(subString);
                        subLayout.addView(txtView);
                    }
                    llValueDetail.addView(subLayout);
                    subLayouts.put(i, llValueDetail);
                    final int position = i;
                    tvItemName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinearLayout subLayout = subLayouts.get(position);
                            if (subLayout != null) {
                                if (subLayout.getVisibility() == LinearLayout.VISIBLE) {
                                    subLayout.setVisibility(View.GONE);
                                    ivArrow.setImageResource(R.mipmap.arrow_up);
                                } else {
                                    subLayout.setVisibility(View.VISIBLE);
                                    ivArrow.setImageResource(R.mipmap.arrow_down);
                                }
                            }
                        }
                    });
                    childrenLayout.addView(itemView);
                }
            }

            if (childrenLayout.getChildCount() > 0) {
                layout.addView(diseaseView);
            }
        }


        // Second pass: maps with a non-empty "flag" become sections in datas order, after the
        // diagnosis card; flags other than textarea, sub and checkbox add nothing.
        for (Map<String, Object> map : datas) {
            String type = (String) map.get("flag");
            // Picks the section icon for sub and checkbox sections; values other than elderly,
            // function and social leave the layout's own icon.
            String iconFlag = (String) map.get("iconFlag");
            if (TextUtils.isEmpty(type))
                continue;
            switch (type) {
                case "textarea":
                    View view = LayoutInflater.from(this).inflate(R.layout.item_multi_history, null);
                    ImageView ivIcon = view.findViewById(R.id.iv_icon);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                    tvTitle.setLayoutParams(params);
                    String text = (String) map.get("name");
                    tvTitle.setText(text);
                    // Switching on a String throws NullPointerException when "name" is absent; a
                    // name matching neither case still adds the card with its title but no icon or
                    // text.
                    switch (text) {
                        case "防治目标":
                            ivIcon.setImageResource(R.mipmap.group7);

                            final EditText etPlan1 = view.findViewById(R.id.et);
                            // "value" must be a CharSequence or null; when it is null or empty the
                            // hint, set to the section name, shows instead.
                            CharSequence planGoal = (CharSequence) map.get("value");
                            etPlan1.setText(planGoal);
                            // Not focusable, so the plan text is shown without taking keyboard
                            // input.
                            etPlan1.setFocusable(false);
                            // The cast requires the EditText's parent in item_multi_history to be
                            // a LinearLayout.
                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) etPlan1.getLayoutParams();
                            layoutParams1.leftMargin = AppUtils.dp2px(this, 10);
                            etPlan1.setLayoutParams(layoutParams1);
                            etPlan1.setHint(text);
                            break;
                        case "防治计划":
                            ivIcon.setImageResource(R.mipmap.group8);

                            final EditText etPlan = view.findViewById(R.id.et);
                            CharSequence plan = (CharSequence) map.get("value");
                            etPlan.setText(plan);
                            etPlan.setFocusable(false);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etPlan.getLayoutParams();
                            layoutParams.leftMargin = AppUtils.dp2px(this, 10);
                            etPlan.setLayoutParams(layoutParams);
                            etPlan.setHint(text);
                            break;
                    }
                    layout.addView(view);
                    break;
                case "sub":
                    // A "sub" map's "value" is a list of nested maps; only nested maps flagged
                    // "checkbox" contribute, each of their options becoming one line under this
                    // section's title.
                    View subView = LayoutInflater.from(this).inflate(R.layout.report_history_content, null);
                    TextView tvReportTitle = subView.findViewById(R.id.tv_report_title);
                    ImageView ivSubIcon = subView.findViewById(R.id.iv_icon);
                    LinearLayout childrenLayout = subView.findViewById(R.id.childrenLayout);
                    String subText = (String) map.get("name");
                    tvReportTitle.setText(subText);
                    if ("elderly".equals(iconFlag))
                        ivSubIcon.setImageResource(R.mipmap.group5);
                    else if ("function".equals(iconFlag))
                        ivSubIcon.setImageResource(R.mipmap.group4);
                    else if ("social".equals(iconFlag))
                        ivSubIcon.setImageResource(R.mipmap.group6);

                    List<Map<String, Object>> maps = (List<Map<String, Object>>) map.get("value");
                    for (Map<String, Object> subMap : maps) {
                        String subMapType = (String) subMap.get("flag");
                        // Each nested map needs a String "flag"; switching on a null one throws
                        // NullPointerException.
                        switch (subMapType) {
                            case "checkbox":
                                List<Map<String, Object>> subs = (List<Map<String, Object>>) subMap.get("value");
                                TextView txt = new TextView(this);
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params2.leftMargin = AppUtils.dp2px(this, 20);
                                txt.setLayoutParams(params2);
                                txt.setText((String) subMap.get("name"));

                                for (Map<String, Object> map1 : subs) {
                                    TextView textView = new TextView(this);
                                    textView.setTextSize(AppUtils.dp2px(this, 5));
                                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params1.topMargin = AppUtils.dp2px(this, 10);
                                    params1.bottomMargin = AppUtils.dp2px(this, 10);
                                    textView.setLayoutParams(params1);
                                    textView.setText((CharSequence) map1.get("name"));
                                    // The option's "code" travels as the view tag while its "name"
                                    // is the shown text.
                                    textView.setTag((String) map1.get("code"));
                                    childrenLayout.addView(textView);
                                }

                                break;
                        }
                    }
                    // A section with no options is dropped rather than shown as an empty card.
                    if (childrenLayout.getChildCount() > 0)
                        layout.addView(subView);
                    break;
                // A top-level "checkbox" map lists its options directly in "value", one line each,
                // with no nested grouping.
                case "checkbox":
                    View checkView = LayoutInflater.from(this).inflate(R.layout.report_history_content, null);
                    TextView tvReportTitle1 = checkView.findViewById(R.id.tv_report_title);
                    ImageView ivCheckIcon = checkView.findViewById(R.id.iv_icon);
                    LinearLayout checkChildrenLayout = checkView.findViewById(R.id.childrenLayout);
                    String checkText = (String) map.get("name");
                    tvReportTitle1.setText(checkText);
                    if ("elderly".equals(iconFlag))
                        ivCheckIcon.setImageResource(R.mipmap.group5);
                    else if ("function".equals(iconFlag))
                        ivCheckIcon.setImageResource(R.mipmap.group4);
                    else if ("social".equals(iconFlag))
                        ivCheckIcon.setImageResource(R.mipmap.group6);

                    // "value" must be a list here; a missing one makes the loop throw
                    // NullPointerException.
                    List<Map<String, Object>> checkMaps = (List<Map<String, Object>>) map.get("value");
                    for (Map<String, Object> map1 : checkMaps) {
                        TextView textView = new TextView(this);
                        textView.setTextSize(AppUtils.dp2px(this, 5));
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params1.topMargin = AppUtils.dp2px(this, 10);
                        params1.bottomMargin = AppUtils.dp2px(this, 10);
                        textView.setLayoutParams(params1);
                        textView.setText((CharSequence) map1.get("name"));
                        textView.setTag((String) map1.get("code"));
                        checkChildrenLayout.addView(textView);
                    }
                    // Dropped when it has no options, like sub sections.
                    if (checkChildrenLayout.getChildCount() > 0)
                        layout.addView(checkView);
                    break;

            }
        }
    }
}
