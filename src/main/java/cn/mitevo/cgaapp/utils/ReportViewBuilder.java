/*
 * Builds one scrollable report view from an IntegrationReport.DataBean: a header with name,
 * gender, age and photo, followed by one collapsible card per evaluate entry. Entries with
 * category data get one row per category, showing a title and an evaluator label. Tapping a label
 * opens a dialog that lets the user pick another evaluator, and the pick is written back to that
 * label's text and tag. Card and row checkboxes feed the public collections, which record the
 * selected labels by type and the checked rows by group name. createCategoryRow reads the data
 * field that buildReportView stores, so rows can only be built during that call.
 */
package cn.mitevo.cgaapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.IntegrationReportActivity;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.bean.IntegrationReport;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportViewBuilder
{
    private Context context;
    /**
     * Set by buildReportView. It is read by createCategoryRow and by the label click listeners, so
     * those listeners see whichever bean was built last.
     */
    private IntegrationReport.DataBean data;
    private RadioGroup radioGroup;
    //分类布局
    private Map<Integer, LinearLayout> childLayouts = new HashMap<>();
    /**
     * Keyed by card index like childLayouts. The card click listener looks up both to toggle a
     * card and its arrow.
     */
    private Map<Integer, ImageView> arrowViews = new HashMap<>();

    public Map<String, String> extraValues = new HashMap<>();
    /**
     * buildReportView adds to these public collections and never clears them, so building twice on
     * one instance keeps the entries from the first build.
     */
    public Map<String, List<View>> groupItemViews = new HashMap<>();
    /**
     * Holds every card checkbox, plus every row checkbox that was actually added to a row, in
     * build order.
     */
    public List<View> checkBoxes = new ArrayList<>();
    /**
     * Maps a card index to all of its row checkboxes, including those left out of the layout
     * because the row has no evaluators. The card checkbox sets the state of each one.
     */
    public Map<Integer, List<CheckBox>> checkBoxesByPosition = new HashMap<>();

    /**
     * Maps a type string to the label whose tag carries the chosen record id. Entries are added
     * when a checkbox is checked and removed when it is unchecked. Two items with the same type
     * share one key, so the later one replaces the earlier.
     */
    public Map<String, TextView> selectedTextViews = new HashMap<>();

    public ReportViewBuilder(IntegrationReportActivity context)
    {
        this.context = context;
    }


    /**
     * Builds the header first, then inflates one card per evaluate entry in list order and appends
     * it. Each card's listeners capture its index, so later clicks look items up in dataBean by
     * position.
     */
    public View buildReportView(final IntegrationReport.DataBean dataBean)
    {
        this.data = dataBean;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayoutParams);

        View headView = View.inflate(context, R.layout.head_report, null);
        CircleImgaView ivFavicon = (CircleImgaView) headView.findViewById(R.id.iv_favicon);
        TextView tvName = (TextView) headView.findViewById(R.id.tv_name);
        TextView tvSex = (TextView) headView.findViewById(R.id.tv_sex);
        TextView tvAge = (TextView) headView.findViewById(R.id.tv_age);
        ImageView ivSex = (ImageView) headView.findViewById(R.id.iv_sex);
        LinearLayout llSex = (LinearLayout) headView.findViewById(R.id.ll_sex);
        tvName.setText(dataBean.getName());
        tvSex.setText(dataBean.getGender());
        tvAge.setText(String.valueOf(dataBean.getAge()));
        // Only the exact value "男" selects the male icon, background and placeholder. Any other
        // value, including null, selects the female ones.
        ivSex.setImageResource("男".equals(dataBean.getGender()) ? R.mipmap.man_icon : R.mipmap.report_female);
        llSex.setBackgroundResource("男".equals(dataBean.getGender()) ? R.drawable.shape_sex : R.drawable.shape_sex_female);
        Glide.with(context).load(dataBean.getHeadPic()).placeholder("男".equals(dataBean.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women).into(ivFavicon);
        // Inserted at index 0 so the header stays above every card added afterwards.
        linearLayout.addView(headView, 0);
        for (int i = 0; i < dataBean.getEvaluate().size();i++)
        {
            View contentView = View.inflate(context, R.layout.integration_report_item, null);
            //分类头部
            RelativeLayout cardView = (RelativeLayout) contentView.findViewById(R.id.card_view);
            //content
            LinearLayout childrenLayout = (LinearLayout) contentView.findViewById(R.id.childrenLayout);
            //标题名称
            TextView reportName = (TextView) contentView.findViewById(R.id.tv_report_title);
            //评估人
            TextView history = (TextView) contentView.findViewById(R.id.tv_history);
            //左边图标
            ImageView ivIcon = (ImageView) contentView.findViewById(R.id.iv_icon);
            //右边箭头
            final ImageView ivArrow = (ImageView) contentView.findViewById(R.id.iv_arrow);
            //复选框
            CheckBox cbItem = (CheckBox) contentView.findViewById(R.id.cb_item);
            arrowViews.put(i, ivArrow);
            reportName.setText(dataBean.getEvaluate().get(i).getName());
            // base and health cards hide the arrow and fill their own label from the first
            // getDataObject entry, tagging it with that record id. F1 to F3 cards show the arrow
            // and keep the label text from the layout. Any other type changes neither the icon nor
            // the arrow.
            if ("base".equals(dataBean.getEvaluate().get(i).getType()))
            {
                ivIcon.setImageResource(R.mipmap.group1);
                ivArrow.setVisibility(View.GONE);
                history.setText(dataBean.getEvaluate().get(i).getDataObject().get(0).getEvaluatorName()+"("+ dataBean.getEvaluate().get(i).getDataObject().get(0).getEvaluateTime()+")");
                history.setTag(dataBean.getEvaluate().get(i).getDataObject().get(0).getRecordId());
            }
            else if ("health".equals(dataBean.getEvaluate().get(i).getType()))
            {
                ivIcon.setImageResource(R.mipmap.group2);
                ivArrow.setVisibility(View.GONE);
                history.setText(dataBean.getEvaluate().get(i).getDataObject().get(0).getEvaluatorName()+"("+ dataBean.getEvaluate().get(i).getDataObject().get(0).getEvaluateTime()+")");
                history.setTag(dataBean.getEvaluate().get(i).getDataObject().get(0).getRecordId());

            }
            else if ("F1".equals(dataBean.getEvaluate().get(i).getType()))
            {
                ivIcon.setImageResource(R.mipmap.group4);
                ivArrow.setVisibility(View.VISIBLE);
            }
            else if ("F2".equals(dataBean.getEvaluate().get(i).getType()))
            {
                ivIcon.setImageResource(R.mipmap.group5);
                ivArrow.setVisibility(View.VISIBLE);
            }
            else if ("F3".equals(dataBean.getEvaluate().get(i).getType()))
            {
                ivIcon.setImageResource(R.mipmap.group6);
                ivArrow.setVisibility(View.VISIBLE);
            }
            final int position = i;
            // Opens the evaluator picker over all of this card's getDataObject records, or shows a
            // toast when there are none.
            history.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (dataBean.getEvaluate().get(position).getDataObject().size() > 0)
                    {
                        showEvaluatorDialog(dataBean.getEvaluate().get(position).getDataObject(), history);
                    }
                    else
                    {
                        ToastHelper.showToast("暂无评估历史");
                    }
                }
            });
            // Setting each row checkbox fires that row's own listener, so the rows' labels enter
            // or leave selectedTextViews along with the card. For base and health, the card's own
            // label is also stored under the card's type.
            cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked)
                {
                    List<CheckBox> list = checkBoxesByPosition.get(position);
                    if (list != null)
                    {
                        for (int i = 0; i < list.size(); i++)
                        {
                            list.get(i).setChecked(ischecked);
                        }
                    }
                    if ("base".equals(dataBean.getEvaluate().get(position).getType()) || "health".equals(dataBean.getEvaluate().get(position).getType()))
                    {
                        if (ischecked)
                            selectedTextViews.put(dataBean.getEvaluate().get(position).getType(), history);
                        else
                            selectedTextViews.remove(dataBean.getEvaluate().get(position).getType());
                    }
                }
            });
            checkBoxes.add(cbItem);
            if (childrenLayout.getChildCount()>0)
            {
                childrenLayout.removeAllViews();
            }
            // Only cards with category data build rows and get a checkBoxesByPosition entry. For
            // other cards the card checkbox finds a null list and skips the loop.
            if (dataBean.getEvaluate().get(i).getData()!=null && dataBean.getEvaluate().get(i).getData().size()>0)
            {
                // Keyed by group name, so two groups with the same name overwrite each other. The
                // list holds the lineLayout of each row whose checkbox is checked.
                final List<View> groupViews = new ArrayList<>();
                groupItemViews.put(dataBean.getEvaluate().get(i).getName(), groupViews);
                List<CheckBox> checkBoxesList = new ArrayList<>(); //每一组的cb
                // Each category produces two row views. llItemRoot goes into the card's visible
                // children layout. lineLayout holds a second copy of the category row and is never
                // attached here; it only goes into groupViews when the row's checkbox is checked.
                for (int j = 0; j < dataBean.getEvaluate().get(i).getData().size(); j++)
                {
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    //每项布局
                    final LinearLayout lineLayout = new LinearLayout(context);
                    lineLayout.setOrientation(LinearLayout.VERTICAL);
                    lineLayout.setLayoutParams(layoutParams1);
                    LinearLayout llItemRoot = createRowLayout();
                    llItemRoot.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout rowItemRoot = createRowLayout();

                    CheckBox cb = new CheckBox(context);
                    cb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // A row without evaluators gets a checkbox that is never shown and is left out
                    // of checkBoxes. It is still added to checkBoxesList, so the card checkbox can
                    // toggle it.
                    if (dataBean.getEvaluate().get(i).getData().get(j).getEvaluators()!=null && dataBean.getEvaluate().get(i).getData().get(j).getEvaluators().size()>0)
                    {
                        llItemRoot.addView(cb);
                        checkBoxes.add(cb);
                    }
                    // createCategoryRow runs twice per row, so the visible row and the lineLayout
                    // copy have separate labels. Only the visible one's label is stored on
                    // selection.
                    LinearLayout categoryRow = createCategoryRow(i , j);

                    llItemRoot.addView(categoryRow);
                    childrenLayout.addView(llItemRoot);

                    final int rowPosition = i;
                    final int categoryPosition = j;
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked)
                        {
                            if (ischecked)
                            {
                                // Child 1 of the category row is the evaluator label, since
                                // createCategoryRow adds the title first and the label second.
                                selectedTextViews.put(dataBean.getEvaluate().get(rowPosition).getData().get(categoryPosition).getType(), (TextView)categoryRow.getChildAt(1));
                                groupViews.add(lineLayout);
                                if ("radioGroup".equals(lineLayout.getTag()))
                                    radioGroup.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                selectedTextViews.remove(dataBean.getEvaluate().get(rowPosition).getData().get(categoryPosition).getType());
                                groupViews.remove(lineLayout);
                                if ("radioGroup".equals(lineLayout.getTag()))
                                    radioGroup.setVisibility(View.GONE);
                            }
                        }
                    });
                    LinearLayout categoryRow1 = createCategoryRow(i , j);
                    rowItemRoot.addView(categoryRow1);
                    lineLayout.addView(rowItemRoot);
                    if (cb.isChecked())
                        groupViews.add(lineLayout);
                    checkBoxesList.add(cb);
                }
                checkBoxesByPosition.put(i, checkBoxesList);
            }
            childLayouts.put(i, childrenLayout);
            final int groupPosition = i;
            // Toggles between expanded (VISIBLE, arrow_down) and collapsed (GONE, arrow). A
            // children layout with no rows is forced back to GONE after either branch, so a card
            // without rows never opens.
            cardView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (childLayouts.get(groupPosition).getVisibility() == View.VISIBLE) // 已展开
                    {
                        childLayouts.get(groupPosition).setVisibility(View.GONE);
                        arrowViews.get(groupPosition).setImageResource(R.mipmap.arrow);
                        if (childLayouts.get(groupPosition).getChildCount() == 0)
                            childLayouts.get(groupPosition).setVisibility(View.GONE);
                    }
                    else // 未展开
                    {
                        childLayouts.get(groupPosition).setVisibility(View.VISIBLE);
                        arrowViews.get(groupPosition).setImageResource(R.mipmap.arrow_down);
                        if (childLayouts.get(groupPosition).getChildCount() == 0)
                            childLayouts.get(groupPosition).setVisibility(View.GONE);
                    }
                }
            });
            linearLayout.addView(contentView);
        }
        return linearLayout;
    }


    @NonNull
    private LinearLayout createRowLayout()
    {
        // A full-width horizontal row with a 10 px top margin and 5 dp of padding above and below,
        // used both for the visible row and for the lineLayout copy.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        LinearLayout llItemRoot = new LinearLayout(context);
        llItemRoot.setOrientation(LinearLayout.HORIZONTAL);
        llItemRoot.setLayoutParams(layoutParams);
        llItemRoot.setPadding(0, AppUtils.dp2px(context, 5.0F), 0, AppUtils.dp2px(context, 5.0F));
        return llItemRoot;
    }

    @NonNull
    private LinearLayout createCategoryRow(final int position, final int categoryIndex)
    {
        LinearLayout rowItemRoot;
        LinearLayout.LayoutParams layoutParams2;
        rowItemRoot = new LinearLayout(context);
        layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = 15;
        rowItemRoot.setLayoutParams(layoutParams2);
        rowItemRoot.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvTitle = new TextView(context);
        TextView tvHistory = new TextView(context);
        tvTitle.setText(data.getEvaluate().get(position).getData().get(categoryIndex).getName());
        if (data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators() != null && data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators().size()>0)
        {
            tvHistory.setText(data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators().get(0).getEvaluatorName() + "(" + data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators().get(0).getEvaluateTime() + ")");
            tvHistory.setTag(data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators().get(0).getRecordId());
        }
        else
            tvHistory.setText("暂无评估");
        tvTitle.setTextColor(Color.parseColor("#323232"));
        tvHistory.setTextColor(Color.parseColor("#999999"));
        tvTitle.setTextSize(15);
        tvHistory.setTextSize(13);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.expert_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(drawable, null, null, null);
        tvTitle.setCompoundDrawablePadding(15);
        // The label shares layoutParams2 with the row, so it takes full width with a 15 px right
        // margin, and gravity END puts its text at the right edge after the title.
        tvHistory.setLayoutParams(layoutParams2);
        tvHistory.setGravity(Gravity.END);
        rowItemRoot.addView(tvTitle);
        rowItemRoot.addView(tvHistory);
        // The evaluators are read again at click time from the stored data field, not from the
        // values captured when the row was built.
        tvHistory.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators() != null && data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators().size() > 0)
                {
                    showEvaluatorDialog(data.getEvaluate().get(position).getData().get(categoryIndex).getEvaluators(), tvHistory);
                }
                else
                {
                    ToastHelper.showToast("暂无评估历史");
                }
            }
        });
        return rowItemRoot;
    }

    /**
     * Lists the given evaluators in a dialog. Tapping one writes "name(time)" and its record id
     * into valueView, in the same format the rows use, and closes the dialog. selectedTextViews
     * stores these same TextView objects, so its entries carry the last picked record id.
     */
    private void showEvaluatorDialog(List<IntegrationReport.DataBean.EvaluateBean.Category.Evaluators> evaluators, final TextView valueView)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.integration_dialog_msg, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyview);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.show();
        dialog.setCancelable(true);
        if (dialog.getWindow() != null)
            dialog.getWindow().setContentView(view);
        // Each item's name view gets its own listener, which captures that evaluator and the
        // shared dialog.
        BaseRecyclerAdapter bra = new BaseRecyclerAdapter<IntegrationReport.DataBean.EvaluateBean.Category.Evaluators>(context, evaluators, R.layout.integration_history_item)
        {
            @Override
            public void bindItem(BaseViewHolder holder, final IntegrationReport.DataBean.EvaluateBean.Category.Evaluators evaluator, int position)
            {
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                tvName.setText(evaluator.getEvaluatorName() + "  " + evaluator.getEvaluateTime());
                holder.findView(R.id.tv_name).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        valueView.setText(evaluator.getEvaluatorName() + "(" + evaluator.getEvaluateTime() + ")");
                        valueView.setTag(evaluator.getRecordId());
                        dialog.dismiss();
                    }
                });
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL ,false);
        // The vertical LinearLayoutManager, not reversed, lists the evaluators in the order given.
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(bra);

    }
}
