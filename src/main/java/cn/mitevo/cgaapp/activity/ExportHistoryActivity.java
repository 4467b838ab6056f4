/*
 * Lists past report exports for one evaluation and lets the user filter them by date range.
 * initView reads evaluateId, cgaType, reportType and the header person info from the intent, and
 * wires a RecyclerView adapter to the shared list. initData loads the unfiltered history; choosing
 * a start date and then an end date reloads it for that range. onSuccess replaces the list
 * contents and refreshes the adapter. Each row's report button opens its PDF URL in
 * NewsDetailActivity.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.bean.ReportHistory;
import cn.mitevo.cgaapp.bean.SpecialReport;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;

public class ExportHistoryActivity extends BaseActivity {
    private final String requestTag = "GETEXPORTHISTORY";

    @BindView(R.id.iv_favicon)
    CircleImgaView ivFavicon;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_headview_container)
    LinearLayout llHeadviewContainer;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.yc_select_time)
    LinearLayout rlSelectTime;
    @BindView(R.id.recyview)
    RecyclerView recyview;

    /**
     * The adapter, the list and the three filter fields are shared between the initial load, the
     * two date pickers and onSuccess.
     */
    private BaseRecyclerAdapter<ReportHistory.DataBean.ContentBean> adapter;
    private String evaluateId;
    private String startTime;
    private String endTime;
    private int cgaType;
    private int reportType;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private List<ReportHistory.DataBean.ContentBean> list = new ArrayList<>();

    @Override
    public void onRetry() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_export_history;
    }

    @Override
    public void initView() {
        setTitleText("历史导出记录");
        evaluateId = getIntent().getStringExtra("evaluateId");
        cgaType = getIntent().getIntExtra("cgaType", -1);
        reportType = getIntent().getIntExtra("reportType", -1);
        // The headInfo extra is required, because it is dereferenced immediately to fill the
        // header.
        SpecialReport.DataBean.HeadBaseInfo headInfo = (SpecialReport.DataBean.HeadBaseInfo) getIntent().getSerializableExtra("headInfo");
        // The placeholder depends on the gender text: exactly "男" gets the man icon, and anything
        // else, including null, gets the woman icon.
        Glide.with(this).load(headInfo.getPictures()).placeholder(
                "男".equals(headInfo.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women)
                .into(ivFavicon);
        tvName.setText(headInfo.getName());
        tvSex.setText(headInfo.getGender());
        tvAge.setText(headInfo.getAge());
        // The adapter keeps a reference to list, so rows update when onSuccess mutates list and
        // calls notifyDataSetChanged.
        adapter = new BaseRecyclerAdapter<ReportHistory.DataBean.ContentBean>(this, list, R.layout.report_history_item) {
            @Override
            public void bindItem(final BaseViewHolder holder, final ReportHistory.DataBean.ContentBean item, int position) {
                TextView tvTime = (TextView) holder.findView(R.id.tv_time);
                tvTime.setText("导出日期：" + item.getTime());
                TextView tvName = (TextView) holder.findView(R.id.tv_name);
                tvName.setText("导出人：" + item.getOperaterName());
                View tvReport = holder.findView(R.id.tv_report);
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without a PDF URL ignore the tap.
                        if (!TextUtils.isEmpty(item.getPdfUrl())){
                            Intent intent = new Intent(ExportHistoryActivity.this,NewsDetailActivity.class);
                            intent.putExtra("url",item.getPdfUrl());
                            intent.putExtra("type","report");
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Empty start and end strings request the history without a date filter.
        presenter.getReportHistory(requestTag, ApiPaths.cgaAppHistoryReport, evaluateId,
                "", "", cgaType, reportType);
    }

    @Override
    public void onSuccess(String requestTag, Object result) {
        super.onSuccess(requestTag, result);
        switch (requestTag) {
            case "GETEXPORTHISTORY":
                ReportHistory reportHistory = (ReportHistory) result;
                if (reportHistory.isResult()) {
                    // Each response replaces the rows rather than appending to them, so a filtered
                    // reload shows only the matching rows.
                    list.clear();
                    list.addAll(reportHistory.getData().getContent());
                    adapter.setFooterState(2);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @OnClick(R.id.yc_select_time)
    public void onViewClicked() {
        showStartTimePicker().show();
    }

    /**
     * First step of range selection: choosing a start date stores startTime and immediately opens
     * the end picker.
     */
    private TimePickerView showStartTimePicker() {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        Calendar betweenCalendar = Calendar.getInstance();
        // Both pickers allow dates from this fixed earliest day (months are zero-based) up to the
        // current day, and both open on the current day.
        betweenCalendar.set(2012, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中的时间
                startTime = AppUtils.formatShortDate(date);
                if (!TextUtils.isEmpty(startTime)) {
                    showEndTimePicker(AppUtils.formatShortDate(date)).show();
                }
            }
        }).setTitleText("起始时间")
                .setDate(calendar).setRangDate(betweenCalendar, calendar).build();
        return pvTime;
    }

    /**
     * startText is used only for the label; the request reads the startTime field instead.
     */
    private TimePickerView showEndTimePicker(final String startText) {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        Calendar betweenCalendar = Calendar.getInstance();
        betweenCalendar.set(2012, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中的时间
                        endTime = AppUtils.formatShortDate(date);
                        tv_select_time.setText(startText + "--" + AppUtils.formatShortDate(date));
                        // Once both short dates are set, the label reads start--end and the
                        // history reloads with that range while keeping the same evaluation and
                        // types.
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                            presenter.getReportHistory(requestTag, ApiPaths.cgaAppHistoryReport, evaluateId,
                                    startTime, endTime, cgaType, reportType);
                        }
                    }
                }).setTitleText("截止时间")
                .setDate(calendar).setRangDate(betweenCalendar, calendar).build();
        return pvTime;
    }
}
