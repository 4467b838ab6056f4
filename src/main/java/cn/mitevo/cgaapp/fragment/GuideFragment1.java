/*
 * Presents four assessment cards and opens the document list for the one tapped. The BaseFragment
 * hooks are empty. Butter Knife binds the cards and sends their clicks to onViewClicked, which
 * tags the intent with an assessType from 1 to 4 and a guideType of 1.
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

public class GuideFragment1 extends BaseFragment {
    @BindView(R.id.yc_card_screening)
    LinearLayout ycCardScreening;
    @BindView(R.id.yc_card_comprehensive)
    LinearLayout ycCardComprehensive;
    @BindView(R.id.yc_card_nursing)
    LinearLayout ycCardNursing;
    @BindView(R.id.yc_card_special)
    LinearLayout ycCardSpecial;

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
        return R.layout.fragment_guide1;
    }

    @OnClick({R.id.yc_card_screening, R.id.yc_card_comprehensive, R.id.yc_card_nursing, R.id.yc_card_special})
    public void onViewClicked(View view) {
        // The intent is built before the switch; only the four card ids are wired, so every click
        // gets an assessType.
        Intent intent = new Intent(getActivity(), DocumentListActivity.class);
        switch (view.getId()) {
            case R.id.yc_card_screening:
                intent.putExtra("assessType", 1);
                break;
            case R.id.yc_card_comprehensive:
                intent.putExtra("assessType", 2);
                break;
            case R.id.yc_card_nursing:
                intent.putExtra("assessType", 3);
                break;
            case R.id.yc_card_special:
                intent.putExtra("assessType", 4);
                break;
        }
        // guideType 1 goes with every card here, while GuideFragment2 sends 2 to the same
        // activity.
        intent.putExtra("guideType", 1);
        startActivity(intent);
    }
}
