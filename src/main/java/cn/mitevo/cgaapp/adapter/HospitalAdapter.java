/*
 * Backs a ListView of hospital names in which one row can be marked as selected. getView reuses
 * rows through a holder stored in the view tag. It paints the row at selectedPosition white and
 * the other rows grey. The selection is kept only here and changes only through
 * setSelectedPosition.
 */
package cn.mitevo.cgaapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.bean.Hospital;

import java.util.List;

/**
 *医院左边的listview的adapter
 */
public class HospitalAdapter extends BaseAdapter {

	private Context context;
	private List<Hospital.DataBean> list;
	/**
	 * -1 marks no row as selected, because no position equals it.
	 */
	private int selectedPosition = -1;
	public HospitalAdapter(Context context, List<Hospital.DataBean> list) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HospitalViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; otherwise the holder saved in
		// the view's tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_double_listview_left, null);
			holder = new HospitalViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_home_double_lv_left_name);
			convertView.setTag(holder);
		}else {
			holder = (HospitalViewHolder) convertView.getTag();
		}

		if (position == selectedPosition) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_323232));
		}else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.F6F6F6));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_323232));
		}

		holder.nameView.setText(list.get(position).getName());
		return convertView;
	}

	private class HospitalViewHolder{
		TextView nameView;
	}

	/**
	 * Does not refresh the list; the new highlight appears only once rows are redrawn, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

}
