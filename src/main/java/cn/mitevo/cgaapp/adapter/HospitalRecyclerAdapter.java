/*
 * Shows hospital names in a RecyclerView, each with an icon that marks whether it is the selected
 * row. onBindViewHolder compares each position with selectedPosition to pick the icon, and wires a
 * row click to OnHospitalClickListener with that position. Clicking does not change the selection
 * here; the caller sets it through setSelectedPosition, which rebinds all rows so both the old and
 * the new selection redraw.
 */
package cn.mitevo.cgaapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.bean.Hospital;

import java.util.List;

public class HospitalRecyclerAdapter extends RecyclerView.Adapter<HospitalRecyclerAdapter.HospitalItemViewHolder> {
    private Context context;
    private List<Hospital.DataBean> data;
    private OnHospitalClickListener listener;
    /**
     * -1 means nothing is selected, since no position equals it.
     */
    private int selectedPosition = -1;
    public HospitalRecyclerAdapter(Context context, List<Hospital.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public HospitalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.normal_list_item, parent, false);
        HospitalItemViewHolder holder = new HospitalItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final HospitalItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.nameView.setText(data.get(position).getName());
        if (position == selectedPosition) {
            holder.iconView.setImageResource(R.drawable.layer);
        }else {
            holder.iconView.setImageResource(R.drawable.layer_dis);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data and empty data both give zero rows.
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    public class HospitalItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        private LinearLayout itemLayout;
        public HospitalItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_home_double_lv_left_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Calls notifyDataSetChanged so every row picks its icon again for the new selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setItemClickListener(OnHospitalClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's position; changing the selection is left to the caller.
     */
    public interface OnHospitalClickListener {
        public void onItemClick(int position);
    }
}
