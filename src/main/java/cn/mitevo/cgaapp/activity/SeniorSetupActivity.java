/*
 * Lets the user switch the API base URL between two preset entries, or open
 * NewServiceAddressActivity through the floating button. Picking an entry from the list popup
 * anchored to rlProgress sets the static ApiPaths.apiBaseUrl, saves the same value under
 * "serviceAddress", and closes the screen. onResume reads that preference back and labels the
 * current choice.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.utils.PrefsUtils;

/**
 * <p>高级设置页面，用于切换服务器地址。
 */
public class SeniorSetupActivity extends BaseActivity {
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.floatbutton)
    ImageView floatbutton;


    @OnClick({R.id.rl_progress,R.id.floatbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_progress:
                showServicePicker();
                break;
            case R.id.floatbutton:
                startActivity(new Intent(this,NewServiceAddressActivity.class));
                break;
        }
    }

    /**
     * Parallel arrays: the label at index i names the URL at index i, so the adapter position
     * indexes both.
     */
    private String[] strings = {"本地服务", "正式服务"};
    private String[] serviceUrls = {"http://192.168.1.82:8080/cgaapi", "http://203.0.113.10/cgaapi"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_senior_setup;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitleText("高级设置");
    }

    @Override
    public void onRetry() {

    }

    private void showServicePicker() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        //实例化一个ArrayAdapter
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strings);
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        listPopupWindow.setAnchorView(rlProgress);

        //设置模式为true，点击空白区域可以屏蔽事件
        listPopupWindow.setModal(true);

        //设置ListPopupWindow的点击事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listPopupWindow.dismiss();
                // Changing the static field affects later requests in this process, and the saved
                // preference is what onResume reads back.
                ApiPaths.apiBaseUrl = serviceUrls[position];
                PrefsUtils.put("serviceAddress", serviceUrls[position]);
                finish();
            }
        });
        listPopupWindow.show();
    }


    /**
     * Also runs after returning from NewServiceAddressActivity, so the label reflects any newly
     * saved address.
     */
    @Override
    public void onResume() {
        super.onResume();
        String serviceUrl = PrefsUtils.getString("serviceAddress", "");
        // An empty preference leaves both labels as they are.
        if (TextUtils.isEmpty(serviceUrl)) {
        } else {
            if (etAddress != null) {
                // Example: a saved value equal to serviceUrls[1] sets both views to strings[1];
                // any other non-empty value sets only etAddress to the custom-address text.
                if(serviceUrls[0].equals(serviceUrl)){
                    etAddress.setText(strings[0]);
                    tvAddress.setText(strings[0]);
                }else if(serviceUrls[1].equals(serviceUrl)){
                    etAddress.setText(strings[1]);
                    tvAddress.setText(strings[1]);
                }else{
                    etAddress.setText("自定义服务器地址");
                }
            }
        }
    }
}
