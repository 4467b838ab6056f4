/*
 * Displays the name, introduction, play count and producer of one video. showVideoDetail fills the
 * four bound text views and does nothing when given null.
 */
package cn.mitevo.cgaapp.fragment;

import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.bean.VideoAboutBean;

public class VideoDetailFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_look_number)
    TextView tvLookNumber;
    @BindView(R.id.producer)
    TextView producer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onRetry() {

    }


    public void showVideoDetail(VideoAboutBean.DataBean.ValueBean value) {
        if (value!=null){
            tvName.setText(value.getVideoName());
            tvDetail.setText(value.getVideoIntroduction());
            // The count is converted to text because TextView.setText(int) would treat the number
            // as a string resource id.
            tvLookNumber.setText(String.valueOf(value.getPlayerNum()));
            producer.setText(value.getProducer());
        }

    }


}
