/*
 * Shows province names in a list and highlights one chosen row. The caller stores the chosen index
 * with setSelectedPosition, and getView then paints that row white and every other row F6F6F6,
 * with the same text color for both. The setter does not refresh the list, so the caller must call
 * notifyDataSetChanged for the change to show.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.bean.Area;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;
    private List<Area.DataBean> list;
    private Context context;

    public ProvinceAdapter(Context context, List<Area.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Item lookup is not offered: getItem always returns null and getItemId always returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; recycled rows carry their holder
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_double_listview_left, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_home_double_lv_left_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, because a recycled row may still
        // show the other state.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_323232));
        }else{
            convertView.setBackgroundColor(context.getResources().getColor(R.color.F6F6F6));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_323232));
        }
        holder.nameView.setText(list.get(position).getProvinceName());
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }


}
