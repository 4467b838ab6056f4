/*
 * Shows two fixed tabs in a ViewPager, a common-questions list and a question-submission form,
 * plus a right-hand title button that leads to the user's own questions.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FragmentTabAdapter;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.fragment.AskQuestionFragment;
import cn.mitevo.cgaapp.fragment.NormalQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setTitleText("问题反馈");
        setRightText("我的提问",R.drawable.my_question_shape);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("常见问题");
        titles.add("问题反馈");
        fragments.add(new NormalQuestionFragment());
        fragments.add(new AskQuestionFragment());
        // Titles and fragments are matched by index, so both lists must be filled in the same
        // order.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments,titles);
        viewpager.setAdapter(fragmentTabAdapter);
        tabs.setupWithViewPager(viewpager);
        // Fixed mode spreads the two tabs evenly across the bar instead of letting them scroll.
        tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void rightTextOnclick(View view) {
        startActivity(new Intent(this,MyFeedBackActivity.class));
        // Finishes this screen after starting MyFeedBackActivity, so pressing back from there does
        // not return here.
        finish();
    }
}
