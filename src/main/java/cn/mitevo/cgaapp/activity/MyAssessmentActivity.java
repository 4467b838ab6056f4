/*
 * Shows the user's assessment history as five scrollable tabs, each backed by a
 * MyAssessmentFragment built with its tab index. initView creates the titles, the fragments and
 * the pager adapter, and initData then requests any location, storage and phone-state permissions
 * not yet granted. The activity keeps the fragment list and works directly on each fragment's
 * page, orderType, searchContent, wasAgency, contentList and adapter fields. onSearch reloads
 * every tab, while the sort dialog changes the order of the tab currently shown in the pager.
 */
package cn.mitevo.cgaapp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FragmentTabAdapter;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.fragment.MyAssessmentFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAssessmentActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private int height;
    private int width;
    private String permissionDenyLog;
    /**
     * Holds the fragments in tab order, so index i matches titles.get(i) in initView and the pager
     * position that viewpager.getCurrentItem() returns in sort.
     */
    private List<Fragment> fragments;

    @TargetApi(23)
    private void checkAndRequestPermissions() {
        // Runtime permission checks exist only from API 23 on; on earlier releases nothing is
        // checked or requested.
        if (Build.VERSION.SDK_INT >= 23) {

            ArrayList permissions2Check = new ArrayList();
            // A result other than 0 (PERMISSION_GRANTED) means the permission is missing, so it
            // joins the list to request.
            if (this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0)
                permissions2Check.add("android.permission.ACCESS_FINE_LOCATION");
            if (this.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0)
                permissions2Check.add("android.permission.ACCESS_COARSE_LOCATION");


            // A true result appends a line to permissionDenyLog, and the permission is still added
            // to the request.
            if (addIfPermissionMissing(permissions2Check, "android.permission.WRITE_EXTERNAL_STORAGE"))
                permissionDenyLog = permissionDenyLog + "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            if (addIfPermissionMissing(permissions2Check, "android.permission.READ_PHONE_STATE"))
                permissionDenyLog = permissionDenyLog + "Manifest.permission.READ_PHONE_STATE Deny \n";

            // All missing permissions go out in one request under request code 127; when every
            // permission is already granted, no request is made.
            if (permissions2Check.size() > 0) {
                this.requestPermissions((String[]) permissions2Check.toArray(new String[permissions2Check.size()]), 127);
            }
        }
    }

    /**
     * Adds the permission whenever it is not granted. It returns true only when a rationale
     * should be shown, and false when the permission is already granted or no rationale is due.
     */
    @TargetApi(23)
    private boolean addIfPermissionMissing(ArrayList<String> permissions, String permission) {
        if (this.checkSelfPermission(permission) != 0) {
            permissions.add(permission);
            if (this.shouldShowRequestPermissionRationale(permission))
                return true;
            else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void initView() {
        setTitleText("评估历史");
        setPlusVisible(false);
        setRightLayoutVisible(false);

        // Reads the screen size in pixels from the default display into the height and width
        // fields.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;

        List<String> titles = new ArrayList<>();
        titles.add("筛查版");
        titles.add("标准版");
        titles.add("失能综合评估");
        titles.add("皮肤评估");
        titles.add("认知评估");

        fragments = new ArrayList<>();
        // Creates one fragment per title, and the loop index becomes the fragment's constructor
        // argument: tab 0 (筛查版) gets 0 and tab 4 (认知评估) gets 4.
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = createFragment(i);
            fragments.add(fragment);
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // A limit equal to the fragment count (5) keeps every tab's fragment alive while another
        // tab is shown, so none is torn down between swipes.
        viewpager.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager builds the tabs from the adapter's pages, so the title list and the
        // fragment list must stay the same length and order.
        tabs.setupWithViewPager(viewpager);
        // Scrollable mode lets the five titles run past the screen width instead of being squeezed
        // to fit.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private Fragment createFragment(int i) {
        MyAssessmentFragment fragment = new MyAssessmentFragment(i);
        // The Bundle is empty; the tab index reaches the fragment only through the constructor.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        checkAndRequestPermissions();
    }

    @Override
    public void onRetry() {

    }

    //搜索
    @Override
    public void onSearch(boolean isSearch, String searchContent) {
        super.onSearch(isSearch, searchContent);
        // Every tab, not just the visible one, is reset to page 0 and reloaded with the new search
        // text, keeping that fragment's own orderType and wasAgency. The cast holds because
        // createFragment only makes MyAssessmentFragment instances.
        for (int i = 0; i < fragments.size(); i++) {
            MyAssessmentFragment fragment = (MyAssessmentFragment) fragments.get(i);
            fragment.page = 0;
            //通过对象调用特定方法
            fragment.loadCgaList(fragment.page, searchContent, fragment.orderType, fragment.wasAgency);
        }
    }

    //筛选
    @Override
    public void sort() {
        View view = View.inflate(this, R.layout.pop_ass_first_n, null);
        LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        LinearLayout ll_submit = (LinearLayout) view.findViewById(R.id.ll_submit);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        // The dialog is shown before its window receives the content view; the null check skips
        // only the setContentView call.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }
        iv_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Time ordering sets orderType "1" on the tab in view, resets it to page 0 and empties its
        // list before reloading, so rows in the old order are not kept. The reload passes 0 for
        // wasAgency instead of the fragment's own value.
        ll_time.setOnClickListener(v -> {
            tv_time.setTextColor(getResources().getColor(R.color.main_theme_blue));
            MyAssessmentFragment fragment = (MyAssessmentFragment) fragments.get(viewpager.getCurrentItem());
            fragment.orderType = "1";
            fragment.page = 0;
            fragment.contentList.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.loadCgaList(fragment.page, fragment.searchContent, fragment.orderType, 0);
            dialog.dismiss();

        });

        // Submit ordering sets orderType "2" and reloads with the fragment's current page, leaving
        // contentList as it is, unlike the time option.
        ll_submit.setOnClickListener(v -> {
            tv_submit.setTextColor(getResources().getColor(R.color.main_theme_blue));
            MyAssessmentFragment fragment = (MyAssessmentFragment) fragments.get(viewpager.getCurrentItem());
            fragment.orderType = "2";
            fragment.loadCgaList(fragment.page, fragment.searchContent, fragment.orderType, 0);
            fragment.adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_assessment;
    }
}
