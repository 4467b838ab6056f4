/*
 * Binds evaluation result rows, each showing a date and a description. Tapping a row's report
 * button opens ReportActivity with cgaType, the row's evaluateId and its record id.
 */
package cn.mitevo.cgaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.ReportActivity;
import cn.mitevo.cgaapp.bean.EvaluateResult;

import java.util.List;

public class ResultAdapter extends BaseAdapter {


    /**
     * Held as the Activity passed to the constructor, so startActivity below works without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private List<EvaluateResult.DataBean.ContentBean> list;
    private int cgaType;

    public ResultAdapter(Activity context, List<EvaluateResult.DataBean.ContentBean> list, int cgaType) {
        super();
        this.context = context;
        this.list = list;
        this.cgaType = cgaType;

    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder = null;
        // The row is inflated only when none is recycled, and the three TextViews are cached in a
        // ResultViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.result_item, null);
            holder = new ResultViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.describeText = (TextView) convertView.findViewById(R.id.tv_describe);
            holder.reportButton = (TextView) convertView.findViewById(R.id.tv_check_report);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        holder.dateText.setText(list.get(position).getEvaluateDate());
        holder.describeText.setText(list.get(position).getContent());


        //查看详细报告
        holder.reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("cgaType", cgaType);
                intent.putExtra("evaluateId", list.get(position).getEvaluateId());
                // The bean's recordId is sent under the extra key "recordNo".
                intent.putExtra("recordNo", list.get(position).getRecordId());


                context.startActivity(intent);


            }
        });
        return convertView;
    }


    private class ResultViewHolder {
        TextView dateText, describeText, reportButton;
    }


}
