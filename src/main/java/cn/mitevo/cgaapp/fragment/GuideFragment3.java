/*
 * Reuses the layout and the four card ids of GuideFragment1, but each tap opens the video list
 * instead, with a videoType from 1 to 4 and no guideType extra. The lifecycle hooks are empty;
 * Butter Knife binds the cards and routes their clicks to onViewClicked.
 */
package cn.mitevo.cgaapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.VideoListActivity;
import cn.mitevo.cgaapp.base.BaseFragment;

public class GuideFragment3 extends BaseFragment {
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
        // Shares fragment_guide1 with GuideFragment1, so the bound ids must stay the same in both
        // classes.
        return R.layout.fragment_guide1;
    }

    @OnClick({R.id.yc_card_screening, R.id.yc_card_comprehensive, R.id.yc_card_nursing, R.id.yc_card_special})
    public void onViewClicked(View view) {
        // Here the card number goes out as videoType, not assessType.
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        switch (view.getId()) {
            case R.id.yc_card_screening:
                intent.putExtra("videoType", 1);
                break;
            case R.id.yc_card_comprehensive:
                intent.putExtra("videoType", 2);
                break;
            case R.id.yc_card_nursing:
                intent.putExtra("videoType", 3);
                break;
            case R.id.yc_card_special:
                intent.putExtra("videoType", 4);
                break;
        }
        startActivity(intent);
    }
}
