/*
 * Feeds a list view of evaluation types: each row shows the type's display value, an icon chosen
 * from its name and a selection marker. The marker is read from the host activity's selectedType
 * field on every bind, so the context passed in must be a PersonalAssessmentActivity, and markers
 * only change on screen after the list is rebound.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.PersonalAssessmentActivity;
import cn.mitevo.cgaapp.bean.PersonalListData;

import java.util.List;

public class EvaluateTypeAdapter extends BaseAdapter {
    private final List<PersonalListData.DataBean.EvaluateTypeListBean> evaluateTypes;
    private Context mContext;

    public EvaluateTypeAdapter(Context context, List<PersonalListData.DataBean.EvaluateTypeListBean> evaluateTypes) {
        this.mContext = context;
        this.evaluateTypes = evaluateTypes;
    }

    @Override
    public int getCount() {
        return evaluateTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in place; no holder is kept, so the three views are looked up
        // again on every call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.type_list_item, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
        ImageView iv_select_state = (ImageView) convertView.findViewById(R.id.iv_select_state);
        tv_name.setText(evaluateTypes.get(position).getValue());
        // Only the names "screening" and "special" set an icon; any other name leaves whatever
        // image the layout or the reused row already had.
        switch (evaluateTypes.get(position).getName()) {
            case "screening":
                iv_type.setImageResource(R.mipmap.pop_icon1);
                break;
            case "special":
                iv_type.setImageResource(R.mipmap.pop_icon2);
                break;
        }
        // The comparison is by list position, so selectedType must hold an index into this list;
        // for example, selectedType 1 marks the second row and all others show the normal marker.
        if (((PersonalAssessmentActivity) mContext).selectedType == position) {
            iv_select_state.setImageResource(R.mipmap.long_click_oral_selected);
        } else {
            iv_select_state.setImageResource(R.mipmap.long_click_oral_normal);
        }
        return convertView;
    }

}
