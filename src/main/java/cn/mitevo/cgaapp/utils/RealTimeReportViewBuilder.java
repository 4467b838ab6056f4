/*
 * Turns evaluation results into a vertical LinearLayout: an optional header with the person's
 * name, gender, age and photo, then one card per result section whose rows are plain TextViews.
 * Rows come from createText with a color and a left indent in dp, so the depth of an item shows as
 * a 0, 20 or 40 dp indent. Tapping a card's title opens or closes its rows, and a card that ends
 * up with no rows is left out. The builder keeps only the context and can build several views.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ImageGridAdapter;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.widget.CircleImgaView;

/**
 * 提交前的实时报告：与SpecialReportViewBuilder相同的头部和可折叠分组，只读，没有勾选
 */
public class RealTimeReportViewBuilder {
    private final Context context;

    public RealTimeReportViewBuilder(Activity activity) {
        this.context = activity;
    }

    public View createReportView(List<SpecialReport.DataBean.EvaluateResultBean> list, SpecialReport.DataBean.HeadBaseInfo headBaseInfo, String tips, int cgaType) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (headBaseInfo != null) {
            View head = View.inflate(context, R.layout.head_report, null);
            // Any gender other than exactly 男, null included, gets the female icon, background and
            // placeholder.
            boolean man = "男".equals(headBaseInfo.getGender());
            ((TextView) head.findViewById(R.id.tv_name)).setText(headBaseInfo.getName());
            ((TextView) head.findViewById(R.id.tv_sex)).setText(headBaseInfo.getGender());
            ((TextView) head.findViewById(R.id.tv_age)).setText(headBaseInfo.getAge());
            ((ImageView) head.findViewById(R.id.iv_sex)).setImageResource(man ? R.mipmap.man_icon : R.mipmap.report_female);
            head.findViewById(R.id.ll_sex).setBackgroundResource(man ? R.drawable.shape_sex : R.drawable.shape_sex_female);
            Glide.with(context).load(headBaseInfo.getPictures())
                    .placeholder(man ? R.mipmap.oldperson_man : R.mipmap.oldperson_women)
                    .into((CircleImgaView) head.findViewById(R.id.iv_favicon));
            rootLayout.addView(head);
        }
        for (int i = 0; list != null && i < list.size(); i++) {
            SpecialReport.DataBean.EvaluateResultBean section = list.get(i);
            View itemView = View.inflate(context, R.layout.special_report_item, null);
            final LinearLayout childrenLayout = (LinearLayout) itemView.findViewById(R.id.childrenLayout);
            final ImageView arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ((TextView) itemView.findViewById(R.id.tv_report_title)).setText(section.getName());
            ((ImageView) itemView.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.group9);
            // Clears any rows the inflated layout may carry, so the card's children are only the
            // rows added below.
            childrenLayout.removeAllViews();
            // These three sections are shown as flat name : value rows; every other section goes
            // through the fuller layout below.
            boolean basic = "基本信息".equals(section.getName()) || "健康信息".equals(section.getName()) || "疾病诊断与用药".equals(section.getName());
            for (int j = 0; section.getValue() != null && j < section.getValue().size(); j++) {
                String name = section.getValue().get(j).getName();
                String value = section.getValue().get(j).getValue();
                if (basic) {
                    // An empty name becomes 暂无信息 without the separator, and a null value becomes
                    // 暂无信息, while an empty value string stays empty.
                    childrenLayout.addView(createText((TextUtils.isEmpty(name) ? "暂无信息" : name + " : ") + (value == null ? "暂无信息" : value), "#323232", 0));
                    continue;
                }
                // Items coded suggest skip their own name row but still get their sub rows and
                // their result row.
                if (!"suggest".equals(section.getValue().get(j).getCode())) {
                    childrenLayout.addView(createText(TextUtils.isEmpty(name) ? "暂无信息" : name, "#323232", 0));
                }
                List<SpecialReport.DataBean.EvaluateResultBean.Sub> subs = section.getValue().get(j).getSub();
                for (int k = 0; subs != null && k < subs.size(); k++) {
                    SpecialReport.DataBean.EvaluateResultBean.Sub sub = subs.get(k);
                    // Sub rows are indented 20dp, and a null or empty value prints as nothing
                    // after the colon.
                    childrenLayout.addView(createText(sub.getName() + ":  " + (TextUtils.isEmpty(sub.getValue()) ? "" : sub.getValue()), "#999999", 20));
                    // A sub flagged pic gets an image grid right after its text row.
                    if ("pic".equals(sub.getFlag())) {
                        View picItem = View.inflate(context, R.layout.pic_item, null);
                        ((GridView) picItem.findViewById(R.id.gridview)).setAdapter(new ImageGridAdapter(context, sub.getPicData()));
                        childrenLayout.addView(picItem);
                    }
                    // Second-level subs are indented 40dp, and their value is joined into the text
                    // as it is.
                    for (int m = 0; sub.getSub() != null && m < sub.getSub().size(); m++) {
                        childrenLayout.addView(createText(sub.getSub().get(m).getName() + ":  " + sub.getSub().get(m).getValue(), "#999999", 40));
                    }
                }
                // The result row needs a non-empty value and a flag other than general.
                if (!TextUtils.isEmpty(value) && !"general".equals(section.getValue().get(j).getFlag())) {
                    childrenLayout.addView(createText("评估结果:  " + value, "#999999", 20));
                }
            }
            // 提示语放在最后一个分组末尾
            if (i == list.size() - 1 && !TextUtils.isEmpty(tips)) {
                childrenLayout.addView(createText(tips, "#FF42DDA8", 0));
            }
            itemView.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the rows between VISIBLE and GONE and sets the arrow to match
                    // the new state.
                    boolean visible = childrenLayout.getVisibility() == View.VISIBLE;
                    childrenLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
                    arrow.setImageResource(visible ? R.mipmap.arrow : R.mipmap.arrow_down);
                }
            });
            // A card with no rows is not added, for example a section with a null value list and
            // no tips.
            if (childrenLayout.getChildCount() > 0) {
                rootLayout.addView(itemView);
            }
        }
        return rootLayout;
    }

    /**
     * Text is 13sp, and the padding is the given indent on the left, 5dp on top and bottom and
     * 15dp on the right, each converted with AppUtils.dp2px.
     */
    private TextView createText(String text, String color, int indentDp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor(color));
        textView.setPadding(AppUtils.dp2px(context, indentDp), AppUtils.dp2px(context, 5), AppUtils.dp2px(context, 15), AppUtils.dp2px(context, 5));
        return textView;
    }
}
