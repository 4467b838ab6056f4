/*
 * Shows evaluation results as two tabs, an evaluation-record page and an integration page, and
 * enables the integration-report button only once the record page has found records. initView
 * reads the evaluation id and CGA type from the launching intent, builds both fragments and
 * attaches them to the pager through FragmentTabAdapter. It may then open the second tab. The
 * record fragment reports back through a listener that sets a flag, and the right-hand title
 * button reads that flag when tapped.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.FragmentTabAdapter;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.fragment.AssResultFragment;
import cn.mitevo.cgaapp.fragment.IntegrationResultFragment;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class AccurateAssResultActivity extends BaseActivity {

    /**
     * Public so code holding this activity can read the id; it is null when the launching intent
     * carried no "evaluateId" extra.
     */
    public String evaluateId;

    /**
     * Set from the intent in initView, or -1 when the extra is absent.
     */
    public int cgaType;

    /**
     * Stays false until AssResultFragment calls back, so a tap on the report button before loading
     * finishes shows the toast.
     */
    private boolean hasEvaluateRecord;


    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accurate_result;
    }

    @Override
    public void initView() {
        evaluateId = getIntent().getStringExtra("evaluateId");
        cgaType = getIntent().getIntExtra("cgaType", -1);
        String backFrom = getIntent().getStringExtra("backFrom");
        String locationIntegrate = getIntent().getStringExtra("locationintegrate");
        setTitleText("评估结果");
        setRightText("整合报告", R.drawable.integration_report_bg);
        List<String> titles = new ArrayList<>();
        titles.add("评估记录");
        titles.add("整合记录");

        List<Fragment> fragments = new ArrayList<>();
        AssResultFragment assResultFragment = new AssResultFragment();
        IntegrationResultFragment integrationFragment = new IntegrationResultFragment();
        fragments.add(assResultFragment);
        fragments.add(integrationFragment);

        FragmentTabAdapter fragmentPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(fragmentPagerAdapter);
        //将TabLayout 与viewPager绑定在一起
        tabs.setupWithViewPager(viewpager);
        // Either extra alone selects index 1, the integration tab. Both branches set the same
        // page, so their order has no effect.
        if ("true".equals(locationIntegrate)) {
            viewpager.setCurrentItem(1);
        }
        if ("integration".equals(backFrom)) {
            viewpager.setCurrentItem(1);
        }

        // The callback only records the flag; the button handler reads it later.
        assResultFragment.setResultListener(new AssResultFragment.ResultLoadedListener() {
            @Override
            public void onResultLoaded(boolean hasEvaluateRecord) {
                AccurateAssResultActivity.this.hasEvaluateRecord = hasEvaluateRecord;
            }
        });
    }

    @Override
    public void rightTextOnclick(View view) {
        // When there are records, only evaluateId is passed on to IntegrationReportActivity.
        if (hasEvaluateRecord) {
            Intent intent = new Intent(this, IntegrationReportActivity.class);
            intent.putExtra("evaluateId", evaluateId);
            startActivity(intent);
        } else {
            ToastHelper.showToast("暂无评估记录，无法整合报告");
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }
}
