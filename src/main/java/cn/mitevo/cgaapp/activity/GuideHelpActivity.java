/*
 * Help screen with three tabs, each backed by its own guide fragment in a ViewPager. The titles
 * and fragments lists are built in matching order, so the first title belongs to GuideFragment1
 * and so on. FragmentTabAdapter receives both lists together with the support fragment manager.
 */
package cn.mitevo.cgaapp.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FragmentTabAdapter;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.fragment.GuideFragment1;
import cn.mitevo.cgaapp.fragment.GuideFragment2;
import cn.mitevo.cgaapp.fragment.GuideFragment3;

import java.util.ArrayList;
import java.util.List;

public class GuideHelpActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    public void initView() {
        setTitleText("评估指南");
        List<String> titles = new ArrayList<>();
        titles.add("评估指南");
        titles.add("防治指南");
        titles.add("评估理论");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GuideFragment1());
        fragments.add(new GuideFragment2());
        fragments.add(new GuideFragment3());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // Called after setAdapter so the tab strip is built from the pager's adapter and follows
        // swipes between pages.
        tabs.setupWithViewPager(viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_help;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRetry() {

    }
}
