/*
 * Shows one expert's profile. initView reads the expertId intent extra, initData requests the
 * detail under requestTag, and onSuccess fills the views from the response. Tapping the price row
 * opens a message dialog explaining the reference price.
 */
package cn.mitevo.cgaapp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.bean.ExpertDetail;
import cn.mitevo.cgaapp.utils.MessageDialogUtil;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

public class ExpertDetailActivity extends BaseActivity {
    /**
     * Must equal the case label in onSuccess, which matches on the literal string.
     */
    private final String requestTag = "GETEXPERTSDETAIL";

    @BindView(R.id.iv_favor)
    CircleImgaView ivFavor;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_expert_name)
    TextView tvExpertName;
    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.tv_job_title)
    TextView tvJobTitle;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_specialty)
    TextView tvSpecialty;
    @BindView(R.id.tv_background)
    TextView tvBackground;

    private int expertId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    public void initView() {
        setTitleText("专家详情");
        // Falls back to -1 when the extra is missing; initData still sends the request with that
        // id.
        expertId = getIntent().getIntExtra("expertId",-1);
    }

    @Override
    public void initData() {
        presenter.getExpertDetail(requestTag, ApiPaths.cgaAppGetExpertsDetail, expertId);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onSuccess(String requestTag, Object result) {
        super.onSuccess(requestTag, result);
        switch (requestTag) {
            case "GETEXPERTSDETAIL":
                ExpertDetail expertDetail = (ExpertDetail) result;
                // A false result leaves every field at its layout defaults and shows no error.
                if (expertDetail.isResult()) {
                    Glide.with(this).load(expertDetail.getData().getFavicon()).placeholder(R.mipmap.expert_normal_icon).into(ivFavor);
                    tvExpertName.setText(expertDetail.getData().getRealName());
                    tvOffice.setText(expertDetail.getData().getAreaLevelName());
                    tvJobTitle.setText(expertDetail.getData().getProfessional_title());
                    tvHospital.setText(expertDetail.getData().getAgencyName());
                    // An empty price shows ￥0.0; a price of 200 shows ￥200.
                    tvPrice.setText(TextUtils.isEmpty(expertDetail.getData().getReferencePrice()) ? "￥0.0" : "￥" + expertDetail.getData().getReferencePrice());
                    // A duration of 30 becomes (30分钟) in parentheses, but an empty duration shows
                    // 0分钟 without them.
                    tvTime.setText(TextUtils.isEmpty(expertDetail.getData().getReferenceDuration()) ? "0分钟" : "(" + expertDetail.getData().getReferenceDuration() + "分钟)");
                    tvSpecialty.setText(expertDetail.getData().getSkill());
                    tvBackground.setText(expertDetail.getData().getIntroduce());
                }
                break;
        }
    }

    @OnClick(R.id.rl_price)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_price:
                // The dialog text tells the user the price is only a reference and the actual fee
                // depends on the consultation.
                MessageDialogUtil.showMessageDialog(this,"因病情差异咨询时长不同，价格仅供参考，以实际沟通后的费用为准。",12,false);
                break;
        }
    }
}
