/*
 * Loads the results of one personal assessment and lists them in an expandable list; the
 * assessment is picked by the personalEvaluateId extra. Each group is a result category with a
 * type-specific icon, and each child shows an assessment time and its result. initView reads the
 * id and attaches the inner adapter. initData posts the id to the history endpoint and, on
 * success, appends the returned groups to the data list that the adapter reads. Tapping a child
 * opens PersonalReportActivity only when its group has detail. An empty-page view is shown when a
 * successful reply holds no groups.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.PersonalResultData;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*用于展示　我的评估记录的　具体结果解读*/

public class PersonalAssResultListActivity extends BaseActivity
        implements ExpandableListView.OnChildClickListener {

    @BindView(R.id.expanded_listview)
    ExpandableListView expandedListview;
    @BindView(R.id.ll_empty_page)
    LinearLayout ll_empty_page;




    /**
     * Shared by the request callback and ResultAdapter. The adapter reads it directly, so each
     * change must be followed by notifyDataSetChanged.
     */
    private List<PersonalResultData.DataBean> data = new ArrayList<>();



    private ResultAdapter resultAdapter;

    //用于关联　该次评估结果记录　与该次评估具体项目结果列表
    private String personalEvaluateId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_result_list;
    }

    /**
     * Uses personalEvaluateId and resultAdapter, so it relies on initView having set both first. A
     * failure, or a reply whose result flag is false, leaves the screen unchanged.
     */
    @Override
    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("personalEvaluateId", personalEvaluateId);

        HttpClient.postRequest("findHistoryByIdForCga", ApiPaths.personalFindHistoryByIdForCga, params, new HttpCallback() {
            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onFinish(String tag) {

            }

            @Override
            public void onSuccess(String tag, Object result) {

                PersonalResultData personalResultData = (PersonalResultData) result;
                if (personalResultData.isResult()) {
                    // Appends to the list; groups already present are kept.
                    data.addAll(personalResultData.getData());
                    resultAdapter.notifyDataSetChanged();

                    // The empty view is updated only after a successful reply.
                    if (data.size() > 0) {
                        ll_empty_page.setVisibility(View.GONE);
                    } else {
                        ll_empty_page.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailure(String tag, String message, Exception e, Object response) {

            }
        }, PersonalResultData.class, this);
    }

    @Override
    public void initView() {
        setTitleText("评估结果");
        personalEvaluateId = getIntent().getStringExtra("personalEvaluateId");
        resultAdapter = new ResultAdapter();
        expandedListview.setAdapter(resultAdapter);
        expandedListview.setGroupIndicator(null);
        expandedListview.setOnChildClickListener(this);
    }

    /**
     * Passes the child's record number, the evaluation id and the group type to the report screen.
     * The click is always reported as handled, so a child whose group has no detail does nothing
     * when tapped.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        //  具体的结果解读页面
        if (data.get(groupPosition).isHasDetail()) {
            Intent intent = new Intent(PersonalAssResultListActivity.this, PersonalReportActivity.class);
            intent.putExtra("recordNo", data.get(groupPosition).getSub().get(childPosition).getRecordNo());
            intent.putExtra("personalEvaluateId", personalEvaluateId);
            intent.putExtra("type", data.get(groupPosition).getType());
            startActivity(intent);
        }

        return true;
    }

    @Override
    public void onRetry() {

    }

    /**
     * Groups are the DataBean entries of data and children are their sub items. Group and child
     * ids are simply their positions.
     */
    private class ResultAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }

        /**
         * Assumes each group's sub list is non-null; an empty list gives a group with no children.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).getSub().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition).getName();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getSub().get(childPosition).getResult();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses convertView when one is given. The flag b tells whether the group is expanded; it
         * picks the arrow image and which of the two background images is visible.
         */
        @Override
        public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_group, null);
            }

            ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            ImageView iv_bg2 = (ImageView) convertView.findViewById(R.id.iv_bg2);
            ImageView iv_bg4 = (ImageView) convertView.findViewById(R.id.iv_bg4);
            ImageView iv_type = (ImageView) convertView.findViewById(R.id.iv_type);

            // The type must be non-null, since a switch on a null string throws. Only "screening"
            // and "special" set an icon; other types show no icon.
            switch (data.get(groupPosition).getType()) {
                case "screening":
                    iv_type.setImageResource(R.mipmap.group3);
                    break;
                case "special":
                    iv_type.setImageResource(R.mipmap.group4);
                    break;
                default:
                    iv_type.setImageDrawable(null);
                    break;
            }

            if (b) {
                iv_arrow.setImageResource(R.mipmap.arrow_down);
                iv_bg2.setVisibility(View.VISIBLE);
                iv_bg4.setVisibility(View.GONE);
            } else {
                iv_arrow.setImageResource(R.mipmap.arrow);
                iv_bg2.setVisibility(View.GONE);
                iv_bg4.setVisibility(View.VISIBLE);
            }


            TextView tv_pwd = (TextView) convertView.findViewById(R.id.tv_pwd);
            tv_pwd.setText(data.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the row view when possible; otherwise the child layout is inflated
                // without a parent.
                convertView = getLayoutInflater().inflate(R.layout.personal_item_child, null);
            }
            // The white background is set each time, because a reused view may have come from
            // another row.
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            TextView tv_pwd = (TextView) convertView.findViewById(R.id.tv_child);
            ImageView iv_bg4 = (ImageView) convertView.findViewById(R.id.iv_bg4);
            ImageView iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            String type = data.get(groupPosition).getType();

            //针对贫困户画像类型, childItem 右侧无箭头
            if ("poverty".equals(type)) {
                iv_arrow.setVisibility(View.GONE);
            } else {
                iv_arrow.setVisibility(View.VISIBLE);
            }

            //需要等级模式
            if ("demand".equals(type)) {
                // A child with time T and result 3 reads "T评估    3级"; other types leave off the 级
                // suffix.
                tv_pwd.setText(data.get(groupPosition).getSub().get(childPosition).getTime() + "评估    " + data.get(groupPosition).getSub().get(childPosition).getResult() + "级");


            } else {
                tv_pwd.setText(data.get(groupPosition).getSub().get(childPosition).getTime() + "评估    " + data.get(groupPosition).getSub().get(childPosition).getResult());

            }

            // The bottom background image appears only under the last child of a group.
            iv_bg4.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child is selectable, so onChildClick receives taps on all rows.
            return true;
        }
    }
}
