/*
 * Lists report history for the evaluation id held by the host AccurateAssResultActivity and loads
 * it from the server page by page into one shared list. Every resume and every swipe refresh goes
 * back to page 0, clears the list and requests again. Scrolling to the end asks for the next page
 * until the list holds totalCount items. Replies tagged "REPORTHIS" append their page and update
 * the total, and a failed page request rolls pageNumber back. Each row's check-report link opens
 * TogetherRecordActivity with the report and evaluation ids.
 */
package cn.mitevo.cgaapp.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.AccurateAssResultActivity;
import cn.mitevo.cgaapp.activity.TogetherRecordActivity;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.base.LoadMoreScrollListener;
import cn.mitevo.cgaapp.bean.ReportHis;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegrationResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    private String evaluateId;
    /**
     * This tag goes with each page request and is matched in both callbacks. Because it is a final
     * field set from a literal, it can serve as a switch case label.
     */
    private final String reportType = "REPORTHIS";
    /**
     * Total item count from the last reply; paging stops once the list reaches it.
     */
    private int totalCount;
    /**
     * Zero-based index of the last page requested.
     */
    private int pageNumber;
    /**
     * List shared with the adapter. It is cleared and refilled in place, so the adapter keeps the
     * same reference.
     */
    private List<ReportHis.DataBean.ContentBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<ReportHis.DataBean.ContentBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integration_result;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so the list is fresh whenever the screen
        // returns.
        pageNumber = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        presenter.getReportHistoryPage(reportType, ApiPaths.cgaAppReportHis, evaluateId, pageNumber);
    }

    @Override
    public void initView() {
        swiprefresh.setOnRefreshListener(this);
        // The cast requires the host activity to be AccurateAssResultActivity.
        evaluateId = ((AccurateAssResultActivity) getActivity()).evaluateId;
        adapter = new BaseRecyclerAdapter<ReportHis.DataBean.ContentBean>(getContext(), list, R.layout.history_item) {
            @Override
            public void bindItem(BaseViewHolder holder, final ReportHis.DataBean.ContentBean item, final int position) {
                ((TextView) holder.findView(R.id.tv_date)).setText(item.getReportTimeFormat());
                ((TextView) holder.findView(R.id.tv_describe)).setText(item.getTitle());
                ((TextView) holder.findView(R.id.tv_content)).setText(item.getContent());

                holder.findView(R.id.tv_check_report).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TogetherRecordActivity.class);
                        intent.putExtra("reportId", item.getId());
                        intent.putExtra("evaluateId", evaluateId);
                        startActivity(intent);
                    }
                });
            }
        };

        recyview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(adapter);
    }

    @Override
    public void onFailure(String function, String msg, Exception exception, Object data) {
        super.onFailure(function, msg, exception, data);
        swiprefresh.setRefreshing(false);
        // Only failed page requests roll back, and page 0 stays at 0. For example, a failed
        // request for page 3 sets pageNumber to 2, so the next scroll asks for page 3 again.
        if (reportType.equals(function) && pageNumber > 0) {
            pageNumber--;
        }
    }

    @Override
    public void onSuccess(String function, Object data) {
        super.onSuccess(function, data);
        swiprefresh.setRefreshing(false);
        switch (function) {
            case reportType:
                ReportHis reportHis = (ReportHis) data;
                // A reply whose result flag is false leaves the list and the total unchanged.
                if (reportHis.isResult()) {
                    list.addAll(reportHis.getData().getContent());
                    totalCount = reportHis.getData().getTotalElements();
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(2);
                    RecyclerViewUtils.setEmptyView(getContext(), recyview, "");

                }
                break;
        }
    }

    @Override
    public void initListener() {
        RecyclerViewUtils.bindRefreshLayout(recyview, swiprefresh);
        recyview.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                adapter.setFooterState(1);
                // For example, with 10 items loaded and totalCount 25 the next page is fetched. At
                // 25 of 25 no request is sent and the footer changes state instead.
                if (list.size() < totalCount) {
                    pageNumber++;
                    presenter.getReportHistoryPage(reportType, ApiPaths.cgaAppReportHis, evaluateId, pageNumber);
                } else {
                    adapter.setFooterState(3);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Same reset as onResume: back to page 0 with an empty list, then a new request.
        pageNumber = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        presenter.getReportHistoryPage(reportType, ApiPaths.cgaAppReportHis, evaluateId, pageNumber);

    }
}
