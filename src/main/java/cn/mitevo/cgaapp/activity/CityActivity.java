/*
 * Lets the user pick a city in two levels: a ListView of provinces and a TagFlowLayout of the
 * selected province's cities. onRetry requests the area list, and onSuccess appends the provinces
 * to areaList and fills subAreaList with the first province's cities; both adapters render those
 * same list objects. Clicking a province swaps subAreaList's contents for that province's sub
 * list, and clicking a city tag hands its id and name back to the caller and closes the screen.
 * onSuccess uses the adapters created in initView, so it relies on initView having run first.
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
import cn.mitevo.cgaapp.adapter.ProvinceAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.Area;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener, TagFlowLayout.OnTagClickListener {

    @BindView(R.id.home_popup_tv_advice_location)
    TextView homePopupTvAdviceLocation;
    @BindView(R.id.home_pop_listview_left)
    ListView listview;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowLayout;

    /**
     * Its selected position marks which province's cities are currently shown as tags.
     */
    private ProvinceAdapter cityAdapter;
    /**
     * Shared with cityAdapter, so it is only changed in place and then notified.
     */
    private List<Area.DataBean> areaList = new ArrayList<>();
    /**
     * Cities of the selected province; the tag adapter and onTagClick both index into this same
     * list.
     */
    private List<Area.DataBean.SubListBean> subAreaList = new ArrayList<>();
    private TagAdapter<Area.DataBean.SubListBean> flowAdapter;

    private final int resultCode = 1;

    /**
     * A compile-time constant, which is what lets it serve as a case label in onSuccess's switch.
     */
    private final String requestTag = "AREASELECT";

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    public void initView() {
        setTitleText("选择城市");
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        cityAdapter = new ProvinceAdapter(this, areaList);
        listview.setAdapter(cityAdapter);
        // Position 0 is marked before data arrives, matching onSuccess, which shows the first
        // province's cities.
        cityAdapter.setSelectedPosition(0);//  设置默认选中

        flowAdapter = new TagAdapter<Area.DataBean.SubListBean>(subAreaList) {
            @Override
            public View getView(FlowLayout parent, int position, Area.DataBean.SubListBean o) {
                // Inflated against flowLayout with attachToRoot false, so the TextView gets the
                // flow layout's parameters while TagFlowLayout adds it itself; the text comes from
                // subAreaList by position.
                TextView tv = (TextView) layoutInflater.inflate(R.layout.city_second_item,
                        flowLayout, false);
                tv.setText(subAreaList.get(position).getCityName());
                return tv;
            }
        };
        flowLayout.setAdapter(flowAdapter);

    }

    @Override
    public void onRetry() {

        presenter.getAreas(requestTag, ApiPaths.cgaAppAreaSelect, "");

    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag){

            case requestTag:

                Area area = (Area) o;

                // A false result leaves both lists and adapters untouched.
                if (area.isResult()){

                    areaList.addAll(area.getData());
                    cityAdapter.notifyDataSetChanged();   // 更新第一级

                    // Fills the tags only when a first province with a non-null sub list exists.
                    if (!areaList.isEmpty() && areaList.get(0).getSubList() != null) {
                        subAreaList.addAll(areaList.get(0).getSubList());
                    }
                    // Notified even when no sub list was added, so the tags redraw after every
                    // successful load.
                    flowAdapter.notifyDataChanged();
                }

                break;
        }
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(this);
        flowLayout.setOnTagClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        List<Area.DataBean.SubListBean> subListBeans = areaList.get(position).getSubList();

        // For a province with a null or empty sub list the click returns early, and the selection
        // and tags stay as they were.
        if (subListBeans == null || subListBeans.size() == 0){  // 不存在子集

            String provinceId = areaList.get(position).getProvinceId();

            return;

        }

        ProvinceAdapter adapter = (ProvinceAdapter) parent.getAdapter();

        // Re-clicking the selected province does nothing, so the same tags are not cleared and
        // refilled.
        if (adapter.getSelectedPosition() == position){
            return;
        }

        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        // Cleared and refilled in place because the tag adapter holds this list object.
        subAreaList.clear();
        subAreaList.addAll(subListBeans);
        flowAdapter.notifyDataChanged();

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Intent getValues = new Intent();
        // position indexes subAreaList, which matches the tags on screen because each change to
        // the list is followed by notifyDataChanged.
        getValues.putExtra("cityId", subAreaList.get(position).getCityId());
        getValues.putExtra("cityName", subAreaList.get(position).getCityName());
        // The caller receives result code 1 with the extras cityId and cityName.
        setResult(1, getValues);
        finish();
        return true;
    }
}
