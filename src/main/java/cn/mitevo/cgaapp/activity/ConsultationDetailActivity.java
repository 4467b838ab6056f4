/*
 * Shows one consultation: its header fields, a countdown and a vertical list of the experts taking
 * part. initView reads consultationId from the launching intent, with -1 when the extra is absent,
 * and sets up the expert adapter over list. onRetry requests the detail for that id, and onSuccess
 * appends the experts, fills the header text views, starts the countdown with the order time and
 * loads the header image with center crop and rounded corners. Tapping an expert row opens
 * ExpertDetailActivity with that expert's id.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.bean.ConsultationDetail;
import cn.mitevo.cgaapp.utils.RoundedCornersTransformation;
import cn.mitevo.cgaapp.widget.CircleImgaView;
import cn.mitevo.cgaapp.widget.CountDownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ConsultationDetailActivity extends BaseActivity {

    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_favicon)
    ImageView ivFavicon;
    @BindView(R.id.tv_initiator)
    TextView tvInitiator;
    @BindView(R.id.tv_assessor)
    TextView tvAssessor;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_count_time)
    CountDownView tvCountTime;

    /**
     * Compile-time constant, so it can be a case label in onSuccess.
     */
    private final String requestTag = "CONSULTATIONDETAIL";
    /**
     * Set in initView; onRetry sends whatever value is stored here.
     */
    private int consultationId;

    private BaseRecyclerAdapter<ConsultationDetail.DataBean.ExpertsBean> expertAdapter;
    /**
     * Shared with expertAdapter; onSuccess appends to it in place and then notifies.
     */
    List<ConsultationDetail.DataBean.ExpertsBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() { return R.layout.activity_consultation_detail; }

    @Override
    public void initView() {

        setTitleText("会诊详情");


        consultationId = getIntent().getIntExtra("consultationId", -1);

        expertAdapter = new BaseRecyclerAdapter<ConsultationDetail.DataBean.ExpertsBean>(this, list,
                R.layout.consultation_detail_item) {

            @Override
            public void bindItem(BaseViewHolder item, final ConsultationDetail.DataBean.ExpertsBean expert, int position) {

                Glide.with(ConsultationDetailActivity.this).load(expert.getFavicon()).into((CircleImgaView) item.findView(R.id.iv_favicon));

                ((TextView)item.findView(R.id.tv_name)).setText(expert.getRealName());

                ((TextView)item.findView(R.id.tv_office)).setText(expert.getAreaLevelName());

                ((TextView)item.findView(R.id.tv_personaltitle)).setText(expert.getProfessional_title());

                ((TextView)item.findView(R.id.tv_hospital)).setText(expert.getAgencyName());


                // Each bind sets a new listener, so a recycled row always opens the expert it
                // currently shows.
                item.findView(R.id.ll_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ConsultationDetailActivity.this, ExpertDetailActivity.class);
                        intent.putExtra("expertId", expert.getId());

                        startActivity(intent);
                    }
                });


            }
        };

        recyview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyview.setAdapter(expertAdapter);

    }

    @Override
    public void onRetry() {

        // The reply returns to onSuccess under requestTag.
        presenter.getConsultationDetail(requestTag, ApiPaths.cgaAppConsultationDetail, consultationId);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag){

            case requestTag:

                ConsultationDetail consultaionDetail = (ConsultationDetail) o;

                // A false result leaves the list, header and countdown unchanged.
                if (consultaionDetail.isResult()) {

                    list.addAll(consultaionDetail.getData().getExperts());
                    expertAdapter.notifyDataSetChanged();
                    expertAdapter.setFooterState(2);

                    tvTime.setText("开始时间：" + consultaionDetail.getData().getStartTime());
                    tvNumber.setText("会诊人数：" + consultaionDetail.getData().getExpertNumber());
                    tvInitiator.setText("发起方：" + consultaionDetail.getData().getOldPersonName());
                    tvAssessor.setText("被评估人：" + consultaionDetail.getData().getOldPersonName());
                    tvStatus.setText(consultaionDetail.getData().getFlowStatus());
                    // The countdown starts from the order time value sent by the server.
                    tvCountTime.start(consultaionDetail.getData().getOrderTime());

                    // The header image is center-cropped before its corners are rounded, shows
                    // ic_empty_picture while loading, caches all versions on disk and cross-fades
                    // in.
                    Glide.with(this).load(consultaionDetail.getData().getFavicon())
                            .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(this), new RoundedCornersTransformation(this))
                            .placeholder(R.mipmap.ic_empty_picture)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .into(ivFavicon);

                    }
            break;
        }

    }

}
