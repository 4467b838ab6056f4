/*
 * Builds a vertical Android view tree for an assessment report from a four-level list of result
 * beans: groups, their items, each item's subs, and each sub's own subs. buildReportView stores
 * the list in the data field. It optionally adds a header with the person's name, gender, age and
 * photo. Then it inflates one section per group and fills it with item rows, sub rows, optional
 * picture grids, nested sub groups, result rows and an optional closing terminology line. The
 * private builders look entries up in data by index, so they depend on buildReportView having set
 * that field for the current call. A section that gets no rows is not added.
 */
package cn.mitevo.cgaapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.IntegrationReportActivity;
import cn.mitevo.cgaapp.adapter.ImageGridAdapter;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

import java.util.List;

/*
 * 根据评估结果构建综合报告视图
 */

public class ReportViewBuilder2 {
    private Context context;
    /**
     * Assigned at the start of each buildReportView call and read by every index-based builder, so
     * a later call replaces the list those builders see.
     */
    private List<SpecialReport.DataBean.EvaluateResultBean> data;

    /**
     * Only an IntegrationReportActivity is accepted; it is kept as a plain Context for inflating
     * layouts and reading resources.
     */
    public ReportViewBuilder2(IntegrationReportActivity context) {
        this.context = context;
    }

    /**
     * Returns the root vertical layout; terminology, when non-empty, is appended inside the last
     * group's section.
     */
    public View buildReportView(List<SpecialReport.DataBean.EvaluateResultBean> data, SpecialReport.DataBean.HeadBaseInfo baseInfo, String terminology) {
        this.data = data;
        LinearLayout all = new LinearLayout(context);
        all.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        all.setLayoutParams(layoutParams);
        // The header is built only when baseInfo is present and is inserted at index 0 so it sits
        // above every group section.
        if (baseInfo != null)
        {
            View baseView = View.inflate(context, R.layout.head_report, null);
            CircleImgaView iv_favicon = (CircleImgaView) baseView.findViewById(R.id.iv_favicon);
            TextView tv_name = (TextView) baseView.findViewById(R.id.tv_name);
            TextView tv_sex = (TextView) baseView.findViewById(R.id.tv_sex);
            TextView tv_age = (TextView) baseView.findViewById(R.id.tv_age);
            ImageView iv_sex = (ImageView) baseView.findViewById(R.id.iv_sex);
            LinearLayout ll_sex = (LinearLayout) baseView.findViewById(R.id.ll_sex);
            tv_name.setText(baseInfo.getName());
            tv_sex.setText(baseInfo.getGender());
            tv_age.setText(baseInfo.getAge());
            // Only the exact gender "男" picks the male icon and background; any other value, null
            // included, falls to the female variants.
            if("男".equals(baseInfo.getGender()))
            {
                iv_sex.setImageResource(R.mipmap.man_icon);
                ll_sex.setBackgroundResource(R.drawable.shape_sex);
            }else
            {
                iv_sex.setImageResource(R.mipmap.report_female);
                ll_sex.setBackgroundResource(R.drawable.shape_sex_female);
            }

            // Glide loads the picture into the round image view, and the placeholder follows the
            // same gender test as the icon.
            Glide.with(context).load(baseInfo.getPictures()).placeholder("男".equals(baseInfo.getGender())?R.mipmap.oldperson_man:R.mipmap.oldperson_women).into(iv_favicon);

            all.addView(baseView,0);
        }
        for (int i = 0; i < data.size(); i++) //first 一级目录
        {
            View view = View.inflate(context, R.layout.review_item, null);
            TextView tv_report_title = (TextView) view.findViewById(R.id.tv_report_title);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            LinearLayout ll_list = (LinearLayout) view.findViewById(R.id.childrenLayout);
            tv_report_title.setText(data.get(i).getName());
            // The icon is chosen by exact group name, and a name not listed keeps the layout's own
            // icon. "社会问题" and "社会评估" share one icon, as do "皮肤" and "医生建议".
            if ("基本信息".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group1);
            }else if ("健康信息".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group2);
            }else if ("疾病诊断与用药".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group3);
            }else if ("功能评估".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group4);
            }else if ("综合征评估".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group5);
            }else if ("社会问题".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group6);
            }else if ("社会评估".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group6);
            }else if ("皮肤".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group9);
            }else if ("医生建议".equals(data.get(i).getName())){
                iv_icon.setImageResource(R.mipmap.group9);
            }


            // Emptying the child layout first means the count checked before attaching the section
            // only reflects rows added in this pass.
            if (ll_list.getChildCount() > 0) {
                ll_list.removeAllViews();
            }
            // getValue() is dereferenced directly, so each group needs a non-null list; an empty
            // list adds no rows for that group.
            if (data.get(i).getValue().size() > 0) {
                for (int j = 0; j < data.get(i).getValue().size(); j++) { //second 二级目录
                    // The item's code, not its flag, sets the indent of its sub rows and result
                    // row; code "suggest" removes the left margin.
                    String flag = data.get(i).getValue().get(j).getCode();
                    LinearLayout second = buildHeaderRow();
                    // Items whose flag is not "general" get a single label with a line icon.
                    // "general" items get a name and value pair with an optional divider.
                    if (!"general".equals(data.get(i).getValue().get(j).getFlag()))
                    {
                        second.addView(buildLineLabel(i, j));
                    } else
                    {
                        second.addView(buildLabeledItem(i, j));
                    }

                    ll_list.addView(second);
                    List<SpecialReport.DataBean.EvaluateResultBean.Sub> sub2 = data.get(i).getValue().get(j).getSub();
                    // A null or empty sub list skips the third level for this item.
                    if (sub2 != null && sub2.size() > 0) {
                        for (int m = 0; m < data.get(i).getValue().get(j).getSub().size(); m++)//sub# 三级目录
                        {
                            String flag2 = sub2.get(m).getFlag();
                            // Each sub gets a vertical column holding a spaced row with its text,
                            // then a picture grid when its flag is "pic". A 2px spacer follows,
                            // and then a nested group if the sub has its own subs.
                            LinearLayout layout2 = buildVerticalColumn(flag);
                            LinearLayout valueLayout = buildSpacedRow(flag);
                            TextView valueText = buildSubItem(i, j, m);
                            View line = buildDivider();

                            valueLayout.addView(valueText);
                            layout2.addView(valueLayout);

                            if ("pic".equals(flag2))
                            {
                                View picView = View.inflate(context, R.layout.pic_item, null);
                                GridView gridView = (GridView) picView.findViewById(R.id.gridview);
                                gridView.setAdapter(new ImageGridAdapter(context, sub2.get(m).getPicData()));
                                layout2.addView(picView);
                            }
                            ll_list.addView(layout2);
                            ll_list.addView(line);
                            // The nested group is added after the sub's column and spacer, so its
                            // entries appear below the heading that buildSubItem marks with a down
                            // arrow.
                            List<SpecialReport.DataBean.EvaluateResultBean.Sub> sub3 = data.get(i).getValue().get(j).getSub().get(m).getSub();
                            if (sub3 != null && sub3.size() > 0)
                            {
                                RadioGroup radioGroup = buildSubGroup(i, j, m);
                                ll_list.addView(radioGroup);
                            }
                        }
                    }

                    // A result row appears only for non-"general" items with a non-empty value;
                    // "general" items already show their value through buildLabeledItem.
                    if (!TextUtils.isEmpty(data.get(i).getValue().get(j).getValue()) && !"general".equals(data.get(i).getValue().get(j).getFlag()))
                    {
                        LinearLayout llfour = buildResultRow(i, j);
                        View line = buildDivider();
                        ll_list.addView(llfour);
                        ll_list.addView(line);
                    }
                }
            }
            // The terminology line goes into the last section only. For example, with three groups
            // it is added when i is 2, and with an empty list it is never shown.
            if (i == data.size() - 1 && !TextUtils.isEmpty(terminology)) {
                LinearLayout linearLayout = buildHeaderRow();
                TextView textView = new TextView(context);
                textView.setText(terminology);
                textView.setTextColor(Color.parseColor("#FF42DDA8"));
                linearLayout.addView(textView);
                ll_list.addView(linearLayout);
            }
            // Sections with no rows are dropped. The last section always has a row when
            // terminology is non-empty.
            if (ll_list.getChildCount() > 0) {
                all.addView(view);
            }
        }
        return all;
    }

    @NonNull
    private LinearLayout buildResultRow(int parentIndex, int childIndex) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(context, 310.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        String flag = data.get(parentIndex).getValue().get(childIndex).getCode();
        boolean isMasculine = data.get(parentIndex).getValue().get(childIndex).isMasculine();
        LinearLayout ll_4_value = buildSpacedRow(flag);
        TextView subtext = new TextView(context);
        subtext.setTextColor(context.getResources().getColor(R.color.textcolor_999));
        // When isMasculine is true, a "*" is prefixed and only that first character is colored by
        // the span. For example, "轻度" becomes "*轻度" with the span covering index 0 to 1.
        String setv = isMasculine ? "*" + data.get(parentIndex).getValue().get(childIndex).getValue() : data.get(parentIndex).getValue().get(childIndex).getValue();
        if (isMasculine) {
            SpannableString ss = new SpannableString(setv);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF42DDA8")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtext.setText(ss);
        } else {
            subtext.setText(setv);
        }
        subtext.setLayoutParams(params);
        TextView ll_param_not_value = new TextView(context);
        if (!"suggest".equals( flag)) {
            ll_4_value.setOrientation(LinearLayout.HORIZONTAL);
            ll_param_not_value.setText("评估结果:  ");
            ll_param_not_value.setTextColor(Color.parseColor("#323232"));
            ll_4_value.addView(ll_param_not_value);
        }else
            {
            ll_4_value.setOrientation(LinearLayout.VERTICAL);
        }
        ll_4_value.addView(subtext);
        return ll_4_value;
    }

    /**
     * A RadioGroup is used as a vertical container, its default orientation, for the sub's own
     * subs, indented by a 90px left margin. Each entry is shown as name and value, followed by a
     * 2px spacer.
     */
    private RadioGroup buildSubGroup(int parentIndex, int childIndex, int subIndex) {
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 90;
        final RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setLayoutParams(layoutParams);
        for (int n = 0; n < data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getSub().size(); n++) {
            String flag3 = data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getSub().get(n).getFlag();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rbLL = new LinearLayout(context);
            rbLL.setLayoutParams(lp);
            TextView rb3 = new TextView(context);
            rb3.setTextColor(context.getResources().getColor(R.color.textcolor_999));
            String texta = data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getSub().get(n).getName() + ":  " + data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getSub().get(n).getValue();
            SpannableString ssb = new SpannableString(texta);
            // The dark span ends at name length plus one, so it covers the name and its colon. For
            // example, name "血压" (length 2) darkens "血压:" and leaves the value in the grey base
            // color.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getSub().get(n).getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rb3.setText(ssb);
            rb3.setPadding(0, 20, 0, 20);
            rbLL.addView(rb3);
            View line2 = buildDivider();
            radioGroup.addView(rbLL);
            radioGroup.addView(line2);
        }
        // When the sub carries its own non-empty value, a conclusion row with the "评估结果" label
        // closes the group.
        if (!TextUtils.isEmpty(data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getValue())) {
            LinearLayout ll_value2 = buildConclusionRow(data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getValue());
            radioGroup.addView(ll_value2);
        }
        return radioGroup;
    }

    @NonNull
    private TextView buildSubItem(int parentIndex, int childIndex, int subIndex) {
        TextView rb = new TextView(context);
        rb.setTextColor(context.getResources().getColor(R.color.textcolor_999));
        List<SpecialReport.DataBean.EvaluateResultBean.Sub> subl = data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getSub();
        if (subl == null || subl.size() <= 0) {
            String length = data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getName() + ":  " + (TextUtils.isEmpty(data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getValue()) ? "" : data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getValue());
            SpannableString ss = new SpannableString(length);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rb.setText(ss);
        } else {
            rb.setTextColor(context.getResources().getColor(R.color.color_323232));
            rb.setText(data.get(parentIndex).getValue().get(childIndex).getSub().get(subIndex).getName());
            Drawable drawable = context.getResources().getDrawable(R.mipmap.arrow_down);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set from its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rb.setCompoundDrawables(null, null, drawable, null);
            int dp2px = 30;
            rb.setCompoundDrawablePadding(dp2px);
        }
        return rb;
    }

    @NonNull
    private LinearLayout buildConclusionRow(String text) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(AppUtils.dp2px(context, 310.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = buildPaddedRow();
        TextView subtext = new TextView(context);
        subtext.setText(text);
        subtext.setTextColor(context.getResources().getColor(R.color.textcolor_999));
        subtext.setLayoutParams(params);
        TextView ll_param_not_value = new TextView(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll_param_not_value.setText("评估结果:  ");
        ll_param_not_value.setTextColor(Color.parseColor("#323232"));
        ll.addView(ll_param_not_value);
        ll.addView(subtext);
        return ll;
    }

    @NonNull
    private LinearLayout buildPaddedRow() {
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        LinearLayout valueLayout_value2LL = new LinearLayout(context);
        valueLayout_value2LL.setLayoutParams(layoutParams);
        return valueLayout_value2LL;
    }

    @NonNull
    private LinearLayout buildSpacedRow(String flag) {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!"suggest".equals(flag)) {
            lp2.leftMargin = 60;
        }
        lp2.topMargin = 20;
        lp2.bottomMargin = 20;
        LinearLayout valueLayout = new LinearLayout(context);
        valueLayout.setLayoutParams(lp2);
        return valueLayout;
    }

    @NonNull
    private LinearLayout buildVerticalColumn(String flag) {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setLayoutParams(lp);
        return layout2;
    }

    @NonNull
    private View buildDivider() {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        View  line = new View(context);
        line.setBackgroundColor(Color.TRANSPARENT);
        line.setLayoutParams(lineParams);
        return line;
    }

    @NonNull
    private LinearLayout buildHeaderRow() {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 10;
        params.rightMargin = 15;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(0, AppUtils.dp2px(context, 5.0F), 0, AppUtils.dp2px(context, 5.0F));
        return linearLayout;
    }

    @NonNull
    private TextView buildLineLabel(int parentIndex, int childIndex) {
        TextView textView = new TextView(context);
        if (TextUtils.isEmpty(data.get(parentIndex).getValue().get(childIndex).getName())) {
            textView.setText("暂无信息");
        } else {
            textView.setText(data.get(parentIndex).getValue().get(childIndex).getName());
        }
        textView.setTextColor(Color.parseColor("#323232"));
        textView.setTextSize(13);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.expert_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(15);
        return textView;
    }

    @NonNull
    private LinearLayout buildLabeledItem(int parentIndex, int childIndex) {
        final String lineStr = data.get(parentIndex).getValue().get(childIndex).getLine();
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp4_first = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp4_first);

        final LinearLayout llFirst_LL = new LinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFirst_LL.setLayoutParams(lp1);
        llFirst_LL.setOrientation(LinearLayout.HORIZONTAL);
        llFirst_LL.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv = new TextView(context);
        TextView tv2 = new TextView(context);
        if (TextUtils.isEmpty(data.get(parentIndex).getValue().get(childIndex).getName())) {
            tv.setText("暂无信息");
        } else {
            tv.setText(data.get(parentIndex).getValue().get(childIndex).getName() + " : ");
        }
        if ("基本信息".equals(data.get(parentIndex).getName()) || "健康信息".equals(data.get(parentIndex).getName())) {
            tv2.setText(data.get(parentIndex).getValue().get(childIndex).getValue() == null?"暂无信息":data.get(parentIndex).getValue().get(childIndex).getValue());
        } else {
            tv2.setText("");
        }
        tv.setTextColor(Color.parseColor("#323232"));
        tv2.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(13);
        tv2.setTextSize(13);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.expert_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setCompoundDrawablePadding(15);

        // A line marker of "start" puts a divider above the pair and "end" puts one below it. Any
        // other value, including empty, adds no divider.
        if (!TextUtils.isEmpty(lineStr) && "start".equals(lineStr)) {
            View view = inflateDividerLayout();
            llFirst_LL.addView(tv);
            llFirst_LL.addView(tv2);
            layout.addView(view);
            layout.addView(llFirst_LL);
        } else if (!TextUtils.isEmpty(lineStr) && "end".equals(lineStr)) {
            View view = inflateDividerLayout();
            llFirst_LL.addView(tv);
            llFirst_LL.addView(tv2);
            layout.addView(llFirst_LL);
            layout.addView(view);
        } else {
            llFirst_LL.addView(tv);
            llFirst_LL.addView(tv2);
            layout.addView(llFirst_LL);
        }
        return layout;
    }

    @NonNull
    private View inflateDividerLayout() {
        return View.inflate(context, R.layout.divider, null);
    }
}
