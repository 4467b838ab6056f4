/*
 * Shows a title bar over three tabbed guide pages, each a child fragment in a ViewPager linked to
 * a TabLayout.
 */
package cn.mitevo.cgaapp.fragment;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FragmentTabAdapter;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AssGuideFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitleContainer;

    @Override
    public void initListener() {

    }


    @Override
    public void initView() {
        tvTitle.setText("评估指南");
        // Above KitKat, the 50dp title bar gets a top margin equal to the status bar height, so it
        // starts below the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = com.zhy.autolayout.utils.ScreenUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(getActivity(), 50));
            params.topMargin = statusBarHeight;
            rlTitleContainer.setLayoutParams(params);
        }
        // titles and fragments are passed together to FragmentTabAdapter in matching order. The
        // child fragment manager is used because the pages live inside this fragment.
        List<String> titles = new ArrayList<>();
        titles.add("评估指南");
        titles.add("防治指南");
        titles.add("评估理论");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GuideFragment1());
        fragments.add(new GuideFragment2());
        fragments.add(new GuideFragment3());
        viewpager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(),fragments,titles));
        tabs.setupWithViewPager(viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onRefresh() {
    }
}
