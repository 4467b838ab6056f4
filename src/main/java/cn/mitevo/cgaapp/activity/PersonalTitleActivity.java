/*
 * Lets the user pick an entry from a two-level list loaded by the presenter. Top-level items sit
 * in a ListView, and the selected item's sub entries are shown as tags in a TagFlowLayout.
 * initView reads titleId from the intent and wires both adapters to the shared hospitalList and
 * subList. initData requests the data with titleId, so it needs initView to have run first.
 * onSuccess fills the list and shows the first item's sub entries; a row click swaps the tags, and
 * a tag tap returns that tag's id and name to the caller.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.HospitalAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.Hospital;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PersonalTitleActivity extends BaseActivity implements AdapterView.OnItemClickListener, TagFlowLayout.OnTagClickListener {

    @BindView(R.id.home_popup_tv_advice_location)
    TextView homePopupTvAdviceLocation;
    @BindView(R.id.home_pop_listview_left)
    ListView listview;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowLayout;
    /**
     * Both adapters hold these list instances, so the lists are cleared and refilled in place,
     * never reassigned.
     */
    private List<Hospital.DataBean.SubListBean> subList = new ArrayList<>();
    private List<Hospital.DataBean> hospitalList = new ArrayList<>();
    private HospitalAdapter listAdapter;
    private TagAdapter<Hospital.DataBean.SubListBean> flowAdapter;
    private String titleId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public void initData() {
        presenter.getHospitals(selectAction, ApiPaths.cgaAppAreaSelect, titleId);
    }

    @Override
    public void initView() {
        setTitleText("选择职称");
        titleId = getIntent().getStringExtra("titleId");

        final LayoutInflater inflater = LayoutInflater.from(this);

        // Row 0 is marked selected before any data arrives, matching onSuccess, which shows the
        // sub entries of item 0.
        listAdapter = new HospitalAdapter(this, hospitalList);
        listview.setAdapter(listAdapter);
        listAdapter.setSelectedPosition(0);

        flowAdapter = new TagAdapter<Hospital.DataBean.SubListBean>(subList) {
            @Override
            public View getView(FlowLayout parent, int position, Hospital.DataBean.SubListBean subListBean) {
                TextView textView = (TextView) inflater.inflate(R.layout.city_second_item, flowLayout, false);
                textView.setText(subList.get(position).getName());
                return textView;
            }
        };
        flowLayout.setAdapter(flowAdapter);
    }

    /**
     * The result code the caller receives along with the chosen tag.
     */
    private final int resultCode = 2;
    /**
     * A compile-time constant, so it can serve as the case label in onSuccess.
     */
    private final String selectAction = "HOSPITALSELECT";

    @Override
    public void onSuccess(String action, Object obj) {
        super.onSuccess(action, obj);
        switch (action) {
            case selectAction:
                Hospital hospital = (Hospital) obj;
                if (hospital.isResult()) {
                    // Clearing before addAll makes a repeated response replace the rows instead of
                    // appending.
                    hospitalList.clear();
                    hospitalList.addAll(hospital.getData());
                    listAdapter.notifyDataSetChanged();
                    // The entry selected at first shows its sub entries, as in CityActivity.
                    if (!hospitalList.isEmpty() && hospitalList.get(0).getSubList() != null) {
                        subList.addAll(hospitalList.get(0).getSubList());
                    }
                    // Refreshes the tags even when no sub entries were added.
                    flowAdapter.notifyDataChanged();
                }
                break;
        }
    }


    @Override
    public void onRetry() {
        // The row and tag click handlers below are attached only here.
        listview.setOnItemClickListener(this);
        flowLayout.setOnTagClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping row 2 with a null or empty sub list only highlights row 2 and leaves
        // the current tags. Tapping a row with sub entries replaces the tags, unless that row is
        // already selected.
        final List<Hospital.DataBean.SubListBean> subLists = hospitalList.get(position).getSubList();
        HospitalAdapter adapter = (HospitalAdapter) parent.getAdapter();
        if (subLists == null || subLists.size() == 0) {
            hospitalList.get(position).getId();
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.getSelectedPosition() == position) {
                // Re-tapping the selected row keeps the current tags and skips a needless refresh.
                return;
            }
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            subList.clear();
            subList.addAll(subLists);
            flowAdapter.notifyDataChanged();
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Intent intent = new Intent();
        // position indexes subList, which holds the tags the flow layout currently shows.
        intent.putExtra("id", subList.get(position).getId());
        intent.putExtra("name", subList.get(position).getName());
        setResult(resultCode, intent);
        finish();
        return true;
    }
}
