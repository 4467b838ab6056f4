/*
 * Shows the user's consultations as a paged list that can be narrowed by status, by a start and
 * end date range, and by a search keyword. A row can open its detail screen or join its Zoom
 * meeting. Every query goes through presenter.getMyConsultations with the same tag and the current
 * filter fields, so each request carries the status, dates and keyword chosen so far. Filter
 * changes, searches and pull-to-refresh reset to page 0 and clear the list first, because
 * onSuccess only appends the page it receives. The load-more listener set in onRetry asks for
 * further pages until the list holds totalCount rows.
 */
package cn.mitevo.cgaapp.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.ConsultationAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.LoadMoreScrollListener;
import cn.mitevo.cgaapp.bean.MyConsultation;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyConsultationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.recyview)
    RecyclerView recyview;

    /**
     * Zero-based page to request next; only load-more advances it, and any change to the query
     * resets it to 0.
     */
    private int pageIndex;
    /**
     * Server-side total from the last successful response; load-more stops once the list size
     * reaches it.
     */
    private int totalCount;

    /**
     * Must equal the "MYCONSULTATIONLIST" case in onSuccess, which is how responses are routed
     * back to this list.
     */
    private final String consultationListTag;
    /**
     * Shared with consultationAdapter, so the list is changed in place (clear, addAll) and never
     * reassigned; the adapter redraws only after notifyDataSetChanged.
     */
    private List<MyConsultation.DataBean.ContentBean> list;
    private ConsultationAdapter consultationAdapter;
    private ListPopupWindow statusPopup;
    /**
     * Status code sent with each request. It stays null until a status is picked, after which "全部"
     * sends an empty string; the dates and keyword are likewise null until set.
     */
    private String statusFilter;
    private String startTime, endTime;
    private String keyword;

    public MyConsultationActivity() {
        this.consultationListTag = "MYCONSULTATIONLIST";
        this.list = new ArrayList<>();
    }

    @Override
    public void initView() {
        setRightLayoutVisible(false);
        setTitleText("我的会诊");
        swiprefresh.setOnRefreshListener(this);
        // The time label starts with today's date, even though no date filter applies until both
        // pickers have been used.
        tvTime.setText(AppUtils.formatShortDate(new Date()));
        consultationAdapter = new ConsultationAdapter(this, list);
        recyview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(consultationAdapter);
        consultationAdapter.setActionListener(new ConsultationAdapter.OnConsultationActionListener() {
            @Override
            public void onDetailClick(int consultationId) {
                Intent intent = new Intent(MyConsultationActivity.this, ConsultationDetailActivity.class);
                intent.putExtra("consultationId", consultationId);
                startActivity(intent);
            }

            @Override
            public void onZoomClick(String meetingNo, String password) {
                // Both the meeting number and the password must be non-empty; otherwise only a
                // toast is shown and no join is attempted.
                if (!TextUtils.isEmpty(meetingNo) && !TextUtils.isEmpty(password)) {
                    joinMeeting(meetingNo, password);
                } else {
                    ToastHelper.showToast("房间号和密码不能为空");
                }
            }
        });
    }

    private void joinMeeting(String conferId, String password) {
        us.zoom.sdk.MeetingService ms = us.zoom.sdk.ZoomSDK.getInstance().getMeetingService();
        us.zoom.sdk.JoinMeetingOptions opts = new us.zoom.sdk.JoinMeetingOptions();
        // The name shown in the meeting is the stored realName preference, or an empty string when
        // none is saved; the join options are left at their defaults.
        ms.joinMeeting(this, conferId, PrefsUtils.getString("realName", ""), password, opts);
    }

    @OnClick({R.id.rl_progress, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_progress:
                showStatusPopup();
                break;
            case R.id.rl_time:
                // Picking a date range takes two steps: a selection in this start picker opens the
                // end picker.
                showStartTimePicker().show(view);
                break;
        }
    }

    private TimePickerView showStartTimePicker() {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2012, 0, 1) is 1 January 2012; the picker allows
        // dates from then up to now, with today preselected.
        startDate.set(2012, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startTime = AppUtils.formatShortDate(date);
                // The formatted start text is passed on so the end picker can build the combined
                // "start--end" label.
                if (!TextUtils.isEmpty(startTime))
                    showEndTimePicker(AppUtils.formatShortDate(date)).show();
            }
        })
                .setTitleText("起始时间")
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .build();
        return pvTime;
    }

    private TimePickerView showEndTimePicker(String startText) {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2012, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = AppUtils.formatShortDate(date);
                tvTime.setText(startText + "--" + AppUtils.formatShortDate(date));
                // Reloads only when both dates are set, restarting at page 0 with the list cleared
                // and keeping the current status filter and keyword.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    pageIndex = 0;
                    list.clear();
                    presenter.getMyConsultations(consultationListTag, ApiPaths.cgaAppMyConsultationList, pageIndex, statusFilter, startTime, endTime, keyword);
                }
            }
        })
                .setTitleText("截止时间")
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .build();
        return pvTime;
    }

    private void showStatusPopup() {
        // A new popup is built on each open; the field keeps the latest one so the item listener
        // can dismiss it.
        statusPopup = new ListPopupWindow(this);
        final String[] statuses = new String[]{"全部", "未开始", "进行中", "结算中", "已结算", "已拒绝", "已取消"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, statuses);
        statusPopup.setAdapter(adapter);

        statusPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        statusPopup.setWidth(ListPopupWindow.WRAP_CONTENT);

        statusPopup.setAnchorView(rlProgress);
        statusPopup.setModal(true);

        statusPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                statusPopup.dismiss();
                tvProgress.setText(statuses[position]);
                // Labels map to status codes in list order: "全部" sends an empty filter and the
                // rest send "0" to "5". For example, "进行中" at position 2 sends "1".
                switch (statuses[position]) {
                    case "全部":
                        statusFilter = "";
                        break;
                    case "未开始":
                        statusFilter = "0";
                        break;
                    case "进行中":
                        statusFilter = "1";
                        break;
                    case "结算中":
                        statusFilter = "2";
                        break;
                    case "已结算":
                        statusFilter = "3";
                        break;
                    case "已拒绝":
                        statusFilter = "4";
                        break;
                    case "已取消":
                        statusFilter = "5";
                        break;
                }
                // Any status choice, including "全部", restarts the list at page 0 with the current
                // dates and keyword.
                pageIndex = 0;
                list.clear();
                presenter.getMyConsultations(consultationListTag, ApiPaths.cgaAppMyConsultationList, pageIndex, statusFilter, startTime, endTime, keyword);

            }
        });
        statusPopup.show();
    }

    @Override
    public void initData() {
        // The first load sends page 0 with every filter field still null.
        presenter.getMyConsultations(consultationListTag, ApiPaths.cgaAppMyConsultationList, pageIndex, statusFilter, startTime, endTime, keyword);
    }

    @Override
    public void onRetry() {
        // Attaches the refresh-layout binding and the load-more listener that drive paging for
        // this list.
        RecyclerViewUtils.bindRefreshLayout(recyview, swiprefresh);
        recyview.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // load the next page while more items remain on the server
                consultationAdapter.setFooterState(1);
                // Example: with 20 rows loaded and totalCount 45, pageIndex moves from 0 to 1 and
                // the next page is requested; at 45 of 45 the footer is set to state 3 and no
                // request is sent.
                if (list.size() < totalCount) {
                    pageIndex++;
                    presenter.getMyConsultations(consultationListTag, ApiPaths.cgaAppMyConsultationList, pageIndex, statusFilter, startTime, endTime, keyword);
                } else {
                    consultationAdapter.setFooterState(3);
                }
            }
        });
    }

    //搜索
    @Override
    public void onSearch(boolean isSearch, String searchContent) {
        // The keyword is stored so that later pages and filter changes keep the same search.
        keyword = searchContent;
        list.clear();
        consultationAdapter.notifyDataSetChanged();
        pageIndex = 0;
        presenter.getMyConsultations(consultationListTag, ApiPaths.cgaAppMyConsultationList, pageIndex, statusFilter, startTime, endTime, keyword);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps every filter and only restarts at page 0 with the list emptied and
        // redrawn.
        pageIndex = 0;
        list.clear();
        consultationAdapter.notifyDataSetChanged();
        presenter.getMyConsultations(consultationListTag, ApiPaths.cgaAppMyConsultationList, pageIndex, statusFilter, startTime, endTime, keyword);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        // The refresh spinner is stopped for every response, whatever its tag.
        swiprefresh.setRefreshing(false);
        switch (tag) {
            case "MYCONSULTATIONLIST":
                MyConsultation myConsultation = (MyConsultation) result;
                // When the response reports no result, nothing is appended and totalCount keeps
                // its previous value.
                if (myConsultation.isResult()) {
                    list.addAll(myConsultation.getData().getContent());
                    // totalElements is the count across all pages, which onLoadMore compares with
                    // list.size().
                    totalCount = myConsultation.getData().getTotalElements();
                    consultationAdapter.setFooterState(2);
                    RecyclerViewUtils.setEmptyView(this, recyview, "");
                    consultationAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailure(String tag, String msg, Exception e, Object o) {
        super.onFailure(tag, msg, e, o);
        // A failed request leaves the list and pageIndex unchanged here; only the spinner is
        // stopped so the user can pull again.
        swiprefresh.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_consultation;
    }
}
