/*
 * Builds the Android view tree for a special report: an optional person header, then one
 * collapsible card per section listing its items, their sub-entries, nested sub-entry groups,
 * picture grids and results. createReportView is the entry point. It stores the section list in
 * data, and every private create helper then reads data by section, item and sub-entry index, so
 * the helpers only work after that call. Each item is built twice: once into the card that is
 * shown, and once into a detached expanded copy collected in sectionViews. Checkbox listeners keep
 * selectedCodes, selectedTypes and sectionViews in step with what the user ticks, while click and
 * touch listeners fold cards and nested groups open or shut.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ImageGridAdapter;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecialReportViewBuilder {
    /**
     * Maps each section's list index to the container holding its rows; the card click listener
     * reads it to toggle that container. Nothing here clears it, so a second createReportView call
     * writes over the same indices.
     */
    public Map<Integer, LinearLayout> childLayouts = new HashMap<>();
    /**
     * Section index to that card's arrow image, which is swapped between the two arrow images when
     * the card folds or opens.
     */
    private Map<Integer, ImageView> arrowViews = new HashMap<>();
    private Context context;
    /**
     * Codes of the checked items, stored as both key and value so the map works as a set. A code
     * is removed again when its item is unchecked.
     */
    public Map<String, String> selectedCodes = new HashMap<>();
    /**
     * Item type to the code of a checked item of that type, kept in step by the checkbox listener
     * below.
     */
    public Map<Integer,String> selectedTypes = new HashMap<>();
    /**
     * Section name to the expanded copies of its items, in first-insertion order. Each copy is
     * added once when built and again each time its checkbox is checked; unchecking removes one
     * occurrence.
     */
    public LinkedHashMap<String, List<View>> sectionViews = new LinkedHashMap<>();
    /**
     * Holds only the checkboxes actually placed in a row, which are those of sections outside the
     * three info sections (基本信息, 健康信息, 疾病诊断与用药).
     */
    public List<View> checkBoxes = new ArrayList<>();
    public List<View> pendingViews = new ArrayList<>();
    /**
     * Section list from the last createReportView call. The helpers index into it with the same
     * section, item and sub-entry indices that the builder loop uses.
     */
    private List<SpecialReport.DataBean.EvaluateResultBean> data;
    private RadioGroup expandGroup;

    public SpecialReportViewBuilder(Activity activity) {
        this.context = activity;
    }

    /**
     * Builds and returns the whole report. list gives the sections, headBaseInfo the optional
     * header, and status_code an optional line of text appended to the last section.
     */
    public View createReportView(List<SpecialReport.DataBean.EvaluateResultBean> list, SpecialReport.DataBean.HeadBaseInfo headBaseInfo, String status_code, int target_id) {
        // Must be set before any helper runs, because every helper reads data rather than list.
        data = list;
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Gender "男" picks the male icon, badge background and placeholder; any other value,
        // including null, takes the female ones. Glide shows the placeholder until the picture
        // loads, and index 0 keeps the header above every card.
        if (headBaseInfo != null) {
            View view_head = View.inflate(context, R.layout.head_report, null);
            CircleImgaView iv_favicon = (CircleImgaView) view_head.findViewById(R.id.iv_favicon);
            TextView tv_name = (TextView) view_head.findViewById(R.id.tv_name);
            TextView tv_sex = (TextView) view_head.findViewById(R.id.tv_sex);
            TextView tv_age = (TextView) view_head.findViewById(R.id.tv_age);
            ImageView iv_sex = (ImageView) view_head.findViewById(R.id.iv_sex);
            LinearLayout ll_sex = (LinearLayout) view_head.findViewById(R.id.ll_sex);
            tv_name.setText(headBaseInfo.getName());
            tv_sex.setText(headBaseInfo.getGender());
            tv_age.setText(headBaseInfo.getAge());
            iv_sex.setImageResource("男".equals(headBaseInfo.getGender()) ? R.mipmap.man_icon : R.mipmap.report_female);
            ll_sex.setBackgroundResource("男".equals(headBaseInfo.getGender()) ? R.drawable.shape_sex : R.drawable.shape_sex_female);
            Glide.with(context)
                    .load(headBaseInfo.getPictures())
                    .placeholder("男".equals(headBaseInfo.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women)
                    .into(iv_favicon);
            rootLayout.addView(view_head, 0);
        }
        // Each pass builds one section card. The card is added to the root only if its child
        // container ends up holding at least one view.
        for (int i = 0; i < list.size(); i++) {
            View itemView = View.inflate(context, R.layout.special_report_item, null);
            RelativeLayout rl_root_item = (RelativeLayout) itemView.findViewById(R.id.card_view);
            LinearLayout childrenLayout = (LinearLayout) itemView.findViewById(R.id.childrenLayout);
            TextView tv_report_title = (TextView) itemView.findViewById(R.id.tv_report_title);
            ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ImageView iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            final int finalI = i;
            // Keyed by index rather than name, so two sections with the same name keep separate
            // arrows.
            arrowViews.put(finalI, iv_arrow);
            tv_report_title.setText(list.get(finalI).getName());
            // The section name picks the icon. Several names share group9, and a name that matches
            // none leaves whatever icon the inflated layout defines.
            if ("基本信息".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group1);
            } else if ("健康信息".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group2);
            } else if ("疾病诊断与用药".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group3);
            } else if ("功能评估".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group4);
            } else if ("综合征评估".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group5);
            } else if ("社会问题".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group6);
            } else if ("皮肤".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group9);
            } else if ("评估信息".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group9);
            } else if ("筛查信息".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group9);
            } else if ("社会评估".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group9);
            } else if ("认知评估".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group10);
            } else if ("医生建议".equals(list.get(finalI).getName())) {
                iv_icon.setImageResource(R.mipmap.group11);
            }


            // Clears any children the inflated item layout starts with, so the container holds
            // only the rows built below.
            if (childrenLayout.getChildCount() > 0) {
                childrenLayout.removeAllViews();
            }


            // A section with an empty value list gets no sectionViews entry and no item rows. Its
            // card then appears only if it is the last section and status_code adds the signature
            // row.
            if (list.get(finalI).getValue().size() > 0) {
                List<View> childViews = new ArrayList<>();
                // Putting the same section name twice replaces the earlier list but keeps the
                // key's first position.
                sectionViews.put(list.get(finalI).getName(), childViews);
                for (int jj = 0; jj < list.get(finalI).getValue().size(); jj++) {
                    // linearLayout_root is this item's expanded copy. It is never added to the
                    // card, only to childViews, for other code to place.
                    LinearLayout linearLayout_root = new LinearLayout(context);
                    linearLayout_root.setOrientation(LinearLayout.VERTICAL);
                    linearLayout_root.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    final int finalJ = jj;
                    // Collects this item's nested groups in the card tree so the checkbox can show
                    // or hide them together.
                    final List<RadioGroup> itemGroups = new ArrayList<>();
                    // Despite its name, type holds the item's code; the value "suggest" changes
                    // the layout in several helpers.
                    String type = list.get(finalI).getValue().get(finalJ).getCode();
                    // titleLayout goes into the card and expandTitleLayout into the expanded copy.
                    // A view can have only one parent, so each tree needs its own rows.
                    LinearLayout titleLayout = createHorizontalRow();
                    LinearLayout expandTitleLayout = createHorizontalRow();
                    CheckBox checkBox = new CheckBox(context);
                    // The three info sections show no checkbox. The box is still created and given
                    // a listener, but it is never attached or recorded in checkBoxes.
                    if (!"基本信息".equals(list.get(finalI).getName())
                            && !"健康信息".equals(list.get(finalI).getName())
                            && !"疾病诊断与用药".equals(list.get(finalI).getName())) {
                        checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        titleLayout.addView(checkBox);
                        checkBoxes.add(checkBox);
                    }
                    // The listener reads list, not data, through the captured section and item
                    // indices.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Example: checking an item with code A and type 3 puts A to A in
                            // selectedCodes and 3 to A in selectedTypes, and appends this item's
                            // expanded copy to its section's list.
                            if (isChecked) {
                                selectedCodes.put(list.get(finalI).getValue().get(finalJ).getCode(), list.get(finalI).getValue().get(finalJ).getCode());
                                // Keyed by getType(), so two checked items with the same type
                                // share one entry. The later check overwrites the earlier one, and
                                // the entry goes only when no item of that type stays checked.
                                selectedTypes.put(list.get(finalI).getValue().get(finalJ).getType(), list.get(finalI).getValue().get(finalJ).getCode());
                                childViews.add(linearLayout_root);
                                // Only items whose expanded copy received nested groups carry this
                                // tag. Their card groups start hidden and become visible while the
                                // box is checked.
                                if ("radioGroup".equals(linearLayout_root.getTag())) {
                                    for (RadioGroup group : itemGroups) {
                                        group.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // On uncheck, the code and the type are dropped. Then every
                                // section is scanned for still-checked items of the same type, and
                                // each match re-puts the type, so the last match in list order
                                // ends up as the value.
                                selectedCodes.remove(list.get(finalI).getValue().get(finalJ).getCode());
                                selectedTypes.remove(list.get(finalI).getValue().get(finalJ).getType());
                                for (SpecialReport.DataBean.EvaluateResultBean section : list) {
                                    for (SpecialReport.DataBean.EvaluateResultBean.ValueBean item : section.getValue()) {
                                        if (item.getType() == list.get(finalI).getValue().get(finalJ).getType() && selectedCodes.containsKey(item.getCode())) {
                                            selectedTypes.put(item.getType(), item.getCode());
                                        }
                                    }
                                }
                                childViews.remove(linearLayout_root);
                                if ("radioGroup".equals(linearLayout_root.getTag())) {
                                    for (RadioGroup group : itemGroups) {
                                        group.setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                    });

                    // Suggest items get no title text, so titleLayout keeps only its checkbox, if
                    // any, and expandTitleLayout stays empty.
                    if (!"suggest".equals(type)) {
                        if ("基本信息".equals(list.get(finalI).getName())
                                || "健康信息".equals(list.get(finalI).getName())
                                || "疾病诊断与用药".equals(list.get(finalI).getName())) {
                            // The info sections show label and value here. Other sections show
                            // only the name next to the checkbox, while the expanded copy always
                            // gets the label and value pair.
                            titleLayout.addView(createLabelValueRow(finalI, finalJ));
                        } else {
                            TextView tv_title = createLabelView(finalI, finalJ);
                            titleLayout.addView(tv_title);
                        }
                        LinearLayout titleExpandLayout = createLabelValueRow(finalI, finalJ);
                        expandTitleLayout.addView(titleExpandLayout);
                    }
                    // Added even when empty, so every item puts at least one view in the container
                    // and a section with items is never dropped from the root.
                    childrenLayout.addView(titleLayout);

                    linearLayout_root.addView(expandTitleLayout);

                    List<SpecialReport.DataBean.EvaluateResultBean.Sub> sub = list.get(finalI).getValue().get(finalJ).getSub();
                    // For each sub-entry, the card gets an indented title block and a spacer, and
                    // the expanded copy gets its own title block, picture block and spacer, in
                    // that order.
                    if (sub != null && sub.size() > 0) {
                        for (int i1 = 0; i1 < list.get(finalI).getValue().get(finalJ).getSub().size(); i1++) {
                            final int finalI1 = i1;
                            String flag = sub.get(i1).getFlag();
                            LinearLayout sub_title_layout = createColumnLayout(type);

                            LinearLayout subTitle = createIndentedLayout(type);
                            TextView tv_sub_title = createSubTitleView(finalI, finalJ, finalI1);
                            subTitle.addView(tv_sub_title);
                            View dashView = createDividerView();

                            LinearLayout expandLayout = createColumnLayout(type);

                            LinearLayout expandSubLayout = createIndentedLayout(type);
                            TextView tv_sub_expand = createSubTitleView(finalI, finalJ, finalI1);
                            View expandDashView = createDividerView();

                            sub_title_layout.addView(subTitle);
                            // A "pic" sub-entry gets a grid fed by its picture data. The grid is
                            // inflated once per tree because a view can hold only one parent.
                            if ("pic".equals(flag)) {
                                View picItem = View.inflate(context, R.layout.pic_item, null);
                                GridView gridview = (GridView) picItem.findViewById(R.id.gridview);
                                ImageGridAdapter adapter = new ImageGridAdapter(context, sub.get(finalI1).getPicData());
                                gridview.setAdapter(adapter);
                                sub_title_layout.addView(picItem);
                            }
                            childrenLayout.addView(sub_title_layout);
                            childrenLayout.addView(dashView);
                            if ("pic".equals(flag)) {
                                View picItem = View.inflate(context, R.layout.pic_item, null);
                                GridView gridview = (GridView) picItem.findViewById(R.id.gridview);
                                ImageGridAdapter adapter = new ImageGridAdapter(context, sub.get(finalI1).getPicData());
                                gridview.setAdapter(adapter);
                                expandLayout.addView(picItem);
                            }
                            expandSubLayout.addView(tv_sub_expand);
                            linearLayout_root.addView(expandSubLayout);
                            linearLayout_root.addView(expandLayout);
                            linearLayout_root.addView(expandDashView);


                            List<SpecialReport.DataBean.EvaluateResultBean.Sub> sub2 = list.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub();
                            // A sub-entry with its own children gets two radio groups. The card's
                            // group starts hidden and is tagged onto the sub-title so tapping its
                            // arrow toggles it; the expanded copy's group is made visible at once
                            // and tagged onto that copy's sub-title.
                            if (sub2 != null && sub2.size() > 0) {
                                final RadioGroup radioGroup_sub = createSubRadioGroup(finalI, finalJ, finalI1);

                                // expandGroup is a single field, reassigned each time a nested
                                // group is built, so it always holds the most recently created
                                // one. The checkbox listener and the sub-title touch handler use
                                // the groups of their own item and sub-title instead. If
                                // no section has nested subs, it stays null.
                                expandGroup = radioGroup_sub;
                                itemGroups.add(radioGroup_sub);
                                tv_sub_title.setTag(radioGroup_sub);
                                childrenLayout.addView(expandGroup);

                                RadioGroup expandRadioGroup = createSubRadioGroup(finalI, finalJ, finalI1);
                                expandRadioGroup.setVisibility(View.VISIBLE);
                                tv_sub_expand.setTag(expandRadioGroup);
                                linearLayout_root.addView(expandRadioGroup);
                                // The checkbox listener uses this tag to decide whether to show or
                                // hide the item's nested groups.
                                linearLayout_root.setTag("radioGroup");
                            }
                        }
                    }
                    // The result block goes into both trees only when the item has a non-empty
                    // value and its flag is not "general".
                    if (!TextUtils.isEmpty(list.get(finalI).getValue().get(finalJ).getValue()) && !"general".equals(list.get(finalI).getValue().get(finalJ).getFlag())) {

                        LinearLayout endLayout = createResultLayout(finalI, finalJ);
                        View dashView1 = createDividerView();
                        childrenLayout.addView(endLayout);
                        childrenLayout.addView(dashView1);

                        LinearLayout expandEndLayout = createResultLayout(finalI, finalJ);
                        View expandDashView1 = createDividerView();
                        linearLayout_root.addView(expandEndLayout);
                        linearLayout_root.addView(expandDashView1);
                    }

                    // Each item's copy enters childViews here, whether or not its box is checked.
                    childViews.add(linearLayout_root);
                }
            }
            final int finalI1 = i;
            childLayouts.put(finalI1, childrenLayout);
            // Tapping the card toggles its rows and swaps the arrow image. The rows start with
            // whatever visibility the inflated layout gives them.
            rl_root_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childLayouts.get(finalI1).getVisibility() == View.VISIBLE) {
                        childLayouts.get(finalI1).setVisibility(View.GONE);
                        arrowViews.get(finalI1).setImageResource(R.mipmap.arrow);
                    } else {
                        childLayouts.get(finalI1).setVisibility(View.VISIBLE);
                        arrowViews.get(finalI1).setImageResource(R.mipmap.arrow_down);
                    }
                }
            });

            // The signature row with status_code goes only into the last section's container, and
            // only when status_code is non-empty.
            if (finalI1 == list.size() - 1 && !TextUtils.isEmpty(status_code)) {
                LinearLayout signatureLayout = createHorizontalRow();
                TextView tv_signature = new TextView(context);
                tv_signature.setText(status_code);
                tv_signature.setTextColor(Color.parseColor("#FF42DDA8"));
                signatureLayout.addView(tv_signature);
                childrenLayout.addView(signatureLayout);
            }

            if (childrenLayout.getChildCount() > 0) {
                rootLayout.addView(itemView);
            }
        }
        return rootLayout;
    }

    /**
     * Builds one item's result block. isMasculine marks the value with a leading asterisk coloured
     * green; for example, value "正常" becomes "*正常", and the span from 0 to 1 colours only the
     * asterisk. Suggest items get a vertical block with no label and no left indent, while all
     * other items get a horizontal row starting with the fixed result label.
     */
    @NonNull
    private LinearLayout createResultLayout(int finalI, int finalJ) {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 50px right margin plus 40px right padding keep long values away from the card edge.
        layoutParams1.rightMargin = 50;
        String type = data.get(finalI).getValue().get(finalJ).getCode();
        boolean isRequired = data.get(finalI).getValue().get(finalJ).isMasculine();
        LinearLayout endLayout = createIndentedLayout(type);

        TextView end_value = new TextView(context);
        end_value.setTextColor(context.getResources().getColor(R.color.textcolor_999));
        String  value = isRequired ? ("*" + data.get(finalI).getValue().get(finalJ).getValue()) : data.get(finalI).getValue().get(finalJ).getValue();
        if (isRequired) {
            SpannableString spString1 = new SpannableString(
                    value);
            spString1.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF42DDA8")),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            end_value.setText(spString1);
        } else {
            end_value.setText(value);
        }
        end_value.setLayoutParams(layoutParams1);
        end_value.setPadding(0, 0, 40, 0);

        if ("suggest".equals(type)) {
            endLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            endLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView tv_end = new TextView(context);
            tv_end.setText("评估结果:  ");
            tv_end.setTextColor(Color.parseColor("#323232"));
            endLayout.addView(tv_end);
        }
        endLayout.addView(end_value);
        return endLayout;
    }

    /**
     * Builds the collapsible group for one sub-entry's children. Each child becomes a "name:
     * value" row followed by a spacer, and a non-empty sub-entry value adds a result row at the
     * end. RadioGroup only stacks the rows vertically here, since the group contains no radio
     * buttons.
     */
    private RadioGroup createSubRadioGroup(int finalI, int finalJ, int finalI1) {
        RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // The 90px left margin indents the group past the 60px indent of the sub-entry title.
        radioLayoutParams.leftMargin = 90;
        RadioGroup radioGroup_sub = new RadioGroup(context);
        radioGroup_sub.setLayoutParams(radioLayoutParams);
        for (int i2 = 0; i2 < data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub().size(); i2++) {
            final int finalI2 = i2;
            String flag = data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub().get(finalI2).getFlag();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout layout_sub2 = new LinearLayout(context);
            layout_sub2.setLayoutParams(layoutParams);
            TextView tv_sub2 = new TextView(context);
            tv_sub2.setTextColor(context.getResources().getColor(R.color.textcolor_999));
            String str = data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub().get(finalI2).getName() + ":  " + data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub().get(finalI2).getValue();
            SpannableString spString = new SpannableString(str);
            // The span end of name length plus 1 covers the name and its colon. For example, name
            // "BMI" with value "22" gives "BMI:  22" and a span from 0 to 4, so "BMI:" is dark and
            // the value keeps the grey text colour.
            spString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#323232")),
                    0, data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub().get(finalI2).getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_sub2.setText(spString);
            tv_sub2.setPadding(0, 20, 0, 20);
            layout_sub2.addView(tv_sub2);
            View dashView1 = createDividerView();
            radioGroup_sub.addView(layout_sub2);
            radioGroup_sub.addView(dashView1);
        }
        if (!TextUtils.isEmpty(data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getValue())) {
            LinearLayout linearLayout2 = createValueRow(data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getValue());
            radioGroup_sub.addView(linearLayout2);
        }
        // The group starts hidden. createReportView re-shows the expanded copy's group, while the
        // card's group waits for the checkbox or an arrow tap.
        radioGroup_sub.setVisibility(View.GONE);
        return radioGroup_sub;
    }

    /**
     * Builds a sub-entry title. With nested children it shows only the darker name plus a right
     * arrow drawable. Otherwise it shows "name:  value" with the name and colon dark, and an empty
     * value leaves just "name:  ".
     */
    @NonNull
    private TextView createSubTitleView(int finalI, int finalJ, int finalI1) {
        TextView tv_sub_textView = new TextView(context);
        tv_sub_textView.setTextColor(context.getResources().getColor(R.color.textcolor_999));
        List<SpecialReport.DataBean.EvaluateResultBean.Sub> sub = data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getSub();
        if (sub != null && sub.size() > 0) {
            tv_sub_textView.setTextColor(context.getResources().getColor(R.color.color_323232));
            tv_sub_textView.setText(data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getName());
            Drawable jrt = context.getResources().getDrawable(R.mipmap.arrow);
            jrt.setBounds(0, 0, jrt.getMinimumWidth(), jrt.getMinimumHeight());
            tv_sub_textView.setCompoundDrawables(null, null, jrt, null);
            tv_sub_textView.setCompoundDrawablePadding(30);
        } else {
            String str = data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getName() + ":  " + (TextUtils.isEmpty(data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getValue()) ? "" : data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getValue());
            SpannableString spString = new SpannableString(str);
            spString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#323232")),
                    0, data.get(finalI).getValue().get(finalJ).getSub().get(finalI1).getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_sub_textView.setText(spString);
        }
        // Only titles with the right arrow react. A press landing within the drawable's width of
        // the right padding edge toggles the view stored in the tag. For example, with width 600,
        // right padding 0 and a 40px drawable, any x above 560 toggles it. Returning true consumes
        // that press; other touches fall through. The tag must be set before a tap, which
        // createReportView does for every title that gets an arrow.
        tv_sub_textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = tv_sub_textView.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是按下事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_DOWN)
                    return false;
                if (event.getX() > tv_sub_textView.getWidth()
                        - tv_sub_textView.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    View group = (View) v.getTag();
                    if (group.getVisibility() == View.VISIBLE)
                        group.setVisibility(View.GONE);
                    else
                        group.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
        return tv_sub_textView;
    }

    /**
     * Row with the fixed result label followed by value, with vertical margins from
     * createMarginRow. It closes a sub-entry's group when that sub-entry has its own value.
     */
    @NonNull
    private LinearLayout createValueRow(String value) {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = 50;
        LinearLayout linearLayout2 = createMarginRow();

        TextView tv_sub_value = new TextView(context);
        tv_sub_value.setText(value);
        tv_sub_value.setTextColor(context.getResources().getColor(R.color.textcolor_999));
        tv_sub_value.setLayoutParams(layoutParams1);
        tv_sub_value.setPadding(0, 0, 40, 0);

        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        TextView tv_end = new TextView(context);
        tv_end.setText("评估结果:  ");
        tv_end.setTextColor(Color.parseColor("#323232"));
        linearLayout2.addView(tv_end);
        linearLayout2.addView(tv_sub_value);
        return linearLayout2;
    }

    /**
     * Full-width row with 20px margins above and below. Orientation is left to the caller.
     */
    @NonNull
    private LinearLayout createMarginRow() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(layoutParams);
        return linearLayout2;
    }

    /**
     * LinearLayout's default horizontal orientation applies. Every type except "suggest" is
     * indented 60px from the left, so suggest content lines up with the card edge; all types get
     * 20px above and below.
     */
    @NonNull
    private LinearLayout createIndentedLayout(String type) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!"suggest".equals(type))
            layoutParams.leftMargin = 60;
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        LinearLayout subTitle = new LinearLayout(context);
        subTitle.setLayoutParams(layoutParams);
        return subTitle;
    }

    /**
     * Full-width vertical column that holds a sub-entry title and any picture grid beneath it.
     */
    @NonNull
    private LinearLayout createColumnLayout(String type) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout sub_title_layout = new LinearLayout(context);
        sub_title_layout.setOrientation(LinearLayout.VERTICAL);
        sub_title_layout.setLayoutParams(layoutParams);
        return sub_title_layout;
    }

    /**
     * A 2px-high transparent strip, so it separates blocks as a spacer rather than drawing a
     * visible line.
     */
    @NonNull
    private View createDividerView() {
        LinearLayout.LayoutParams donLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                2);
        View dashView = new View(context);
        dashView.setBackgroundColor(Color.TRANSPARENT);
        dashView.setLayoutParams(donLayoutParams);
        return dashView;
    }

    /**
     * Full-width horizontal row with a 10px top margin and a 15px right margin, padded above and
     * below by AppUtils.dp2px(context, 5.0F).
     */
    @NonNull
    private LinearLayout createHorizontalRow() {
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.topMargin = 10;
        cardParams.rightMargin = 15;
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setLayoutParams(cardParams);
        titleLayout.setPadding(0, AppUtils.dp2px(context, 5.0F), 0, AppUtils.dp2px(context, 5.0F));
        return titleLayout;
    }

    /**
     * Item name label used beside a checkbox. A null or empty name shows the fixed placeholder
     * text; the label is 13sp, with the expert_line drawable on its left.
     */
    @NonNull
    private TextView createLabelView(int finalI, int finalJ) {
        TextView tv_title = new TextView(context);
        if (TextUtils.isEmpty(data.get(finalI)
                .getValue().get(finalJ).getName())) {
            tv_title.setText("暂无信息");
        } else {
            tv_title.setText(data.get(finalI)
                    .getValue().get(finalJ).getName());
        }
        tv_title.setTextColor(Color.parseColor("#323232"));
        tv_title.setTextSize(13);
        Drawable jrt = context.getResources().getDrawable(R.mipmap.expert_line);
        jrt.setBounds(0, 0, jrt.getMinimumWidth(), jrt.getMinimumHeight());
        tv_title.setCompoundDrawables(jrt, null, null, null);
        tv_title.setCompoundDrawablePadding(15);
        return tv_title;
    }

    /**
     * Label and value pair. The label reads "name : ", or the placeholder with no separator when
     * the name is empty. Suggest items leave the value blank. The info sections show the value, or
     * the placeholder only when it is null, so an empty value stays blank. All other sections
     * leave it blank.
     */
    @NonNull
    private LinearLayout createLabelValueRow(int finalI, int finalJ) {
        String type = data.get(finalI).getValue().get(finalJ).getCode();
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView labelView = new TextView(context);
        TextView value_tv = new TextView(context);
        if (TextUtils.isEmpty(data.get(finalI)
                .getValue().get(finalJ).getName())) {
            labelView.setText("暂无信息");
        } else {
            labelView.setText(data.get(finalI)
                    .getValue().get(finalJ).getName() + " : ");
        }

        if ("suggest".equals(type)) {
        } else {
            if ("基本信息".equals(data.get(finalI).getName())
                    || "健康信息".equals(data.get(finalI).getName())
                    || "疾病诊断与用药".equals(data.get(finalI).getName())) {
                value_tv.setText(data.get(finalI)
                        .getValue().get(finalJ).getValue() ==  null ? "暂无信息" : data.get(finalI)
                        .getValue().get(finalJ).getValue());
            } else {
                value_tv.setText("");
            }
        }

        labelView.setTextColor(Color.parseColor("#323232"));
        value_tv.setTextColor(Color.parseColor("#999999"));
        labelView.setTextSize(13);
        value_tv.setTextSize(13);
        Drawable jrt = context.getResources().getDrawable(R.mipmap.expert_line);
        jrt.setBounds(0, 0, jrt.getMinimumWidth(), jrt.getMinimumHeight());
        labelView.setCompoundDrawables(jrt, null, null, null);
        labelView.setCompoundDrawablePadding(15);

        titleLayout.addView(labelView);
        titleLayout.addView(value_tv);
        return titleLayout;
    }
}
