/*
 * Offers two items that each open the document list with assessType 1 or 2 and guideType 2. The
 * lifecycle hooks are empty; Butter Knife binds the items and routes their clicks to
 * onViewClicked.
 */
package cn.mitevo.cgaapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.DocumentListActivity;
import cn.mitevo.cgaapp.base.BaseFragment;

public class GuideFragment2 extends BaseFragment {
    @BindView(R.id.yc_item1)
    LinearLayout ycItem1;
    @BindView(R.id.yc_item2)
    LinearLayout ycItem2;

    @Override
    public void initView() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide2;
    }

    @OnClick({R.id.yc_item1, R.id.yc_item2})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getActivity(), DocumentListActivity.class);
        switch (view.getId()) {
            case R.id.yc_item1:
                intent.putExtra("assessType", 1);
                break;
            case R.id.yc_item2:
                intent.putExtra("assessType", 2);
                break;
        }
        // Both items share guideType 2; GuideFragment1 sends 1 to the same activity.
        intent.putExtra("guideType", 2);
        startActivity(intent);
    }
}
