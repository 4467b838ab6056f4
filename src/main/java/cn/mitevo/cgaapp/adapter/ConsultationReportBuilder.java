/*
 * Builds a consultation report as one vertical LinearLayout from a list of evaluation categories,
 * with an optional patient header on top and a fixed tips footer at the bottom. createReportView
 * stores the category list in the data field first. Every private helper then reads entries from
 * that field by index (i for category, j for entry, k for sub-item), so the helpers only work
 * during or after that call. Each category becomes an inflated card holding entry rows, sub-item
 * lines, collapsible detail groups and conclusion rows. Sub-items that have their own children get
 * a right-hand arrow, and its touch handler shows or hides the group stored in the text view's
 * tag.
 */
package cn.mitevo.cgaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.bean.ReportConsultationBean;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultationReportBuilder {
    private Context context;
    private Map<Integer, LinearLayout> layoutCache = new HashMap<>();
    private Map<Integer, ImageView> iconCache = new HashMap<>();

    /**
     * The activity is kept as the Context for inflating views, for Glide and for resource lookups.
     */
    public ConsultationReportBuilder(Activity activity) {
        this.context = activity;
    }

    /**
     * Returns a new root layout that is not attached to any parent, so the caller adds it. Each
     * call replaces data, itemViews and childViews. categoryViews keeps entries from earlier calls
     * and only overwrites names that match.
     */
    public View createReportView(List<ReportConsultationBean.DataBean.EvaluateResultBean> data,
                                 SpecialReport.DataBean.HeadBaseInfo headBaseInfo) {
        // Must be assigned before the loop, because createTextView, createSubItemText,
        // createSubRadioGroup and createConclusionRow read this field instead of taking the list
        // as an argument.
        this.data = data;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // With a null headBaseInfo the report starts directly with the first category card.
        if(headBaseInfo != null) {
            //头像, 总的分类
            View head = View.inflate(context, R.layout.head_report, null);
            CircleImgaView civImg = (CircleImgaView) head.findViewById(R.id.iv_favicon);
            TextView tvName = (TextView) head.findViewById(R.id.tv_name);
            TextView tvSex = (TextView) head.findViewById(R.id.tv_sex);
            TextView tvAge = (TextView) head.findViewById(R.id.tv_age);
            ImageView ivSex = (ImageView) head.findViewById(R.id.iv_sex);
            LinearLayout llSex = (LinearLayout) head.findViewById(R.id.ll_sex);


            tvName.setText(headBaseInfo.getName());
            tvSex.setText(headBaseInfo.getGender());
            tvAge.setText(String.valueOf(headBaseInfo.getAge()));
            // Only the exact string 男 selects the male icon, badge background and placeholder; any
            // other gender value, including null, falls through to the female assets.
            ivSex.setImageResource("男".equals(headBaseInfo.getGender())?R.mipmap.man_icon:R.mipmap.report_female);
            llSex.setBackgroundResource("男".equals(headBaseInfo.getGender())?R.drawable.shape_sex:R.drawable.shape_sex_female);
            // Glide shows the gender-matched placeholder until the picture has loaded.
            Glide.with(context).load(headBaseInfo.getPictures()).placeholder("男".equals(headBaseInfo.getGender())?R.mipmap.oldperson_man:R.mipmap.oldperson_women).into(civImg);

            // Index 0 puts the header first; the root is still empty at this point.
            layout.addView(head, 0);
        }
        itemViews = new ArrayList<>();
        childViews = new ArrayList<>();
        // One card per category; a card reaches the root only if its childrenLayout ends up with
        // at least one child.
        for (int i = 0; i < data.size(); i++) {
            View groupView = View.inflate(context, R.layout.check_consultation_report_item, null);
            RelativeLayout rlItem = (RelativeLayout) groupView.findViewById(R.id.card_view);
            final LinearLayout ll = (LinearLayout) groupView.findViewById(R.id.childrenLayout);
            TextView tvCatgoryName = (TextView) groupView.findViewById(R.id.tv_report_title);
            ImageView ivIcon = (ImageView) groupView.findViewById(R.id.iv_icon);
            tvCatgoryName.setText(data.get(i).getName());
            // 分类标题图片
            if("基本信息".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group1);
            }else if("健康信息".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group2);
            }else if("疾病诊断与用药".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group3);
            }else if("功能评估".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group4);
            }else if("综合征评估".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group5);
            }else if("社会问题".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group6);
            }else if("皮肤".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group9);
            }else if("评估信息".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group9);
            }else if("筛查信息".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group9);
            }else if("社会评估".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group9);
            }else if("认知评估".equals(data.get(i).getName())){
                ivIcon.setImageResource(R.mipmap.group10);
            }

            // The card is freshly inflated, so this only clears children declared in the item
            // layout itself.
            if (ll.getChildCount() > 0) {
                ll.removeAllViews();//防止重复加载
            }
            // A category with an empty value list adds nothing to ll, so its card is later
            // skipped.
            if (data.get(i).getValue().size()>0){
                final List<View> views = new ArrayList<>();
                // Maps a new list to the category name; an earlier entry with the same name is
                // overwritten.
                categoryViews.put(data.get(i).getName(), views);
                // Every entry is built twice. Rows go into ll, which belongs to the card, and
                // matching copies go into lin, whose detail groups start visible instead of
                // hidden.
                for (int j = 0; j < data.get(i).getValue().size(); j++) {
                    LinearLayout lin = new LinearLayout(context);
                    lin.setOrientation(LinearLayout.VERTICAL);
                    lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    LinearLayout llItem = createLinearLayout();
                    LinearLayout llItem2 = createLinearLayout();
                    llItem.addView(createTextView(i, j));
                    llItem2.addView(createTextView(i, j));
                    ll.addView(llItem);
                    lin.addView(llItem2);
                    // Both checks are needed: an entry with a null or empty sub list yields only
                    // its header row and possibly a conclusion row.
                    if (data.get(i).getValue().get(j).getSub() != null) {
                        if (data.get(i).getValue().get(j).getSub().size() > 0) {

                            for (int k = 0; k < data.get(i).getValue().get(j).getSub().size(); k++) {
                                LinearLayout ll2 = createItemContainer();
                                TextView textV = createSubItemText(i, j, k);
                                View view2 = createDividerView();
                                LinearLayout ll22 = createItemContainer();
                                TextView textV2 = createSubItemText(i, j, k);
                                View view22 = createDividerView();
                                ll2.addView(textV);
                                ll.addView(ll2);
                                ll.addView(view2);
                                ll22.addView(textV2);
                                lin.addView(ll22);
                                lin.addView(view22);
                                // This condition matches the one in createSubItemText, so exactly
                                // the text views that got an arrow receive a group in their tag. A
                                // text view without an arrow has no tag, and its touch handler
                                // returns before reading one.
                                if (data.get(i).getValue().get(j).getSub().get(k).getSub().size() > 0) {
                                    // This field is reassigned for each expandable sub-item. Each
                                    // arrow's text view holds its own group as its tag, which the
                                    // touch listener reads at touch time.
                                    subRadioGroup = createSubRadioGroup(i, j, k);
                                    ll.addView(subRadioGroup);
                                    textV.setTag(subRadioGroup);
                                    RadioGroup radioGroup2 = createSubRadioGroup(i, j, k);
                                    // Overrides the GONE state that createSubRadioGroup sets, so
                                    // this copy starts expanded.
                                    radioGroup2.setVisibility(View.VISIBLE);
                                    lin.addView(radioGroup2);
                                    textV2.setTag(radioGroup2);
                                    lin.setTag("radioGroup");
                                }
                            }
                        }
                    }
                    // A conclusion row needs both a non-empty entry value and a flag other than
                    // general; for example, a non-empty value with flag general adds no row.
                    if (!TextUtils.isEmpty(data.get(i).getValue().get(j).getValue()) && !"general".equals(data.get(i).getValue().get(j).getFlag())) {//结论
                        LinearLayout linTip = createConclusionRow(i, j);
                        View viewTip = createDividerView();
                        ll.addView(linTip);
                        ll.addView(viewTip);
                        LinearLayout linTip2 = createConclusionRow(i, j);
                        View viewTip2 = createDividerView();
                        lin.addView(linTip2);
                        lin.addView(viewTip2);
                    }
                }

            }
            if (ll.getChildCount() > 0) {
                layout.addView(groupView);
            }
        }

        // The tips footer always comes last, after the header and every non-empty card.
        layout.addView(View.inflate(context, R.layout.consultation_root_tips, null));
        return layout;
    }

    @NonNull
    private LinearLayout createConclusionRow(int i, int j) {
        // Reuses the indented sub-item container so the conclusion lines up with sub-item rows,
        // with the red label and the entry's value side by side.
        LinearLayout linTip = createItemContainer();
        linTip.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv = new TextView(context);
        tv.setText("结论:  ");
        tv.setTextColor(Color.RED);
        TextView tvValue = new TextView(context);
        tvValue.setText(data.get(i).getValue().get(j).getValue());

        linTip.addView(tv);
        linTip.addView(tvValue);
        return linTip;
    }

    public List<View> itemViews;
    public List<View> childViews;
    private RadioGroup subRadioGroup;
    private List<ReportConsultationBean.DataBean.EvaluateResultBean> data;
    public Map<String, String> labelMap = new HashMap<>();
    public Map<String, List<View>> categoryViews = new HashMap<>();

    /**
     * Builds a collapsed group listing the children of sub-item k as name: value lines, each
     * followed by a spacer, so y children give 2y views. No radio buttons are added; the
     * RadioGroup only stacks rows vertically, and its 120 px left margin indents them past the
     * sub-item text.
     */
    private RadioGroup createSubRadioGroup(int i, int j, int k) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 120;

        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setLayoutParams(params);
        for (int y = 0; y < data.get(i).getValue().get(j).getSub().get(k).getSub().size(); y++) {
            LinearLayout.LayoutParams ll3Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout ll3 = new LinearLayout(context);
            ll3.setLayoutParams(ll3Params);
            TextView textV3 = new TextView(context);
            textV3.setText(data.get(i).getValue().get(j).getSub().get(k).getSub().get(y).getName() + ":  " + data.get(i).getValue().get(j).getSub().get(k).getSub().get(y).getValue());
            textV3.setPadding(0, 20, 0, 20);
            ll3.addView(textV3);
            View view3 = createDividerView();
            radioGroup.addView(ll3);
            radioGroup.addView(view3);
        }

        // Starts hidden; the arrow toggles it, while createReportView makes its second copy
        // visible.
        radioGroup.setVisibility(View.GONE);
        return radioGroup;
    }

    @NonNull
    private TextView createSubItemText(final int i, final int j, final int k) {
        final TextView textV = new TextView(context);
        if (data.get(i).getValue().get(j).getSub().get(k).getSub().size() > 0) {
            textV.setText(data.get(i).getValue().get(j).getSub().get(k).getName());
            Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.arrow_down);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            textV.setCompoundDrawables(null, null, rightDrawable, null);
            textV.setCompoundDrawablePadding(30);
        } else {
            textV.setText(data.get(i).getValue().get(j).getSub().get(k).getName() + ":  " + data.get(i).getValue().get(j).getSub().get(k).getValue());
        }
        // Tapping the right arrow toggles the sub-item group
        textV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable; leaf text views have
                // none, so they ignore touches.
                Drawable drawableRight = textV.getCompoundDrawables()[2];
                if (drawableRight == null) {
                    return false;
                }
                // Only ACTION_DOWN can toggle, so one tap toggles the group once.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                // The hit area is a strip at the right edge, as wide as the right padding plus the
                // drawable. Example: width 600, right padding 0 and drawable 40 px means a press
                // at x greater than 560 toggles, while one at x 300 does not.
                if (event.getX() > textV.getWidth() - textV.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    View group = (View) textV.getTag();
                    if (group.getVisibility() == View.VISIBLE) {
                        group.setVisibility(View.GONE);
                    } else {
                        group.setVisibility(View.VISIBLE);
                    }
                    // Returning true consumes the press, so the view's own touch handling does not
                    // run for it.
                    return true;
                }
                return false;
            }
        });
        return textV;
    }

    @NonNull
    private LinearLayout createItemContainer() {
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        childParams.leftMargin = AppUtils.dp2px(context, 35);
        childParams.topMargin = 20;
        childParams.bottomMargin = 20;
        LinearLayout lin = new LinearLayout(context);
        lin.setLayoutParams(childParams);
        return lin;
    }

    @NonNull
    private View createDividerView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        View view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setLayoutParams(params);
        return view;
    }

    @NonNull
    private LinearLayout createLinearLayout() {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.topMargin = 20;
        ll.rightMargin = 15;
        LinearLayout llInner = new LinearLayout(context);
        llInner.setOrientation(LinearLayout.HORIZONTAL);
        llInner.setLayoutParams(ll);
        llInner.setPadding(0, AppUtils.dp2px(context, 5), 0, AppUtils.dp2px(context, 5));
        return llInner;
    }

    @NonNull
    private TextView createTextView(int i, int j) {
        TextView textView = new TextView(context);
        //加前面的竖线
        Drawable drawableRight = context.getResources().getDrawable(R.mipmap.expert_line);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        textView.setCompoundDrawables(drawableRight, null, null, null);
        textView.setCompoundDrawablePadding(15);
        if(TextUtils.isEmpty(data.get(i).getValue().get(j).getName())){
            textView.setText("暂无信息");
        }else{
            textView.setText(data.get(i).getValue().get(j).getName());
        }
        textView.setTextColor(Color.parseColor("#333333"));
        // With no unit given, setTextSize treats 16 as sp.
        textView.setTextSize(16);
        textView.setPadding(AppUtils.dp2px(context,25), 0, 0, 0);
        return textView;
    }
}
