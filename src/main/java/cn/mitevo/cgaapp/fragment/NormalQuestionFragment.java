/*
 * Shows a paged, searchable list of common questions and opens a detail screen for the tapped one.
 * initView wires the pull-to-refresh callback and a RecyclerView adapter over contentList, and
 * initData requests page 0 with an empty search string. Replies arrive through onSuccess and
 * onFailure, which append a page to contentList, store the total count and keep pageIndex in step.
 * onRetry installs the keyboard search action and the load-more listener. Both of these, like
 * onRefresh, reset or advance pageIndex and call requestQuestions with the current search text.
 */
package cn.mitevo.cgaapp.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.NormalDetailActivity;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.base.LoadMoreScrollListener;
import cn.mitevo.cgaapp.bean.NormalQuestion;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */

public class NormalQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyview)
    RecyclerView recyclerView;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_edit_content)
    LinearLayout llEditContent;
    @BindView(R.id.et_search_content)
    ClearEditText etSearchContent;

    /**
     * Shares contentList with this fragment. Every change to the list here is followed by a
     * notifyDataSetChanged call.
     */
    private BaseRecyclerAdapter<NormalQuestion.DataBean.ContentBean> adapter;
    //请求参数
    private int pageIndex;
    /**
     * Total matches from the last successful reply. Load-more compares contentList.size() against
     * it, and it stays 0 until a reply arrives.
     */
    private int totalCount;
    //请求标签
    private final String requestTag = "NORMALQUESTIONS";
    //实体集合
    private List<NormalQuestion.DataBean.ContentBean> contentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new BaseRecyclerAdapter<NormalQuestion.DataBean.ContentBean>(getContext(), contentList, R.layout.normal_item) {
            @Override
            public void bindItem(BaseViewHolder holder, final NormalQuestion.DataBean.ContentBean content, int position) {
                ((TextView) holder.findView(R.id.tv_title)).setText(content.getTitle());
                //Item点击
                holder.findView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), NormalDetailActivity.class);
                        // putExtra with an object requires ContentBean to be Serializable or
                        // Parcelable.
                        intent.putExtra("detailData", content);
                        startActivity(intent);

                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // pageIndex is still 0 on first load, so the first page is fetched with no search filter.
        requestQuestions(pageIndex, "");
    }

    //常见问题请求方法
    private void requestQuestions(int pageIndex, String searchString) {
        // onSuccess and onFailure compare the tag they receive with requestTag to pick out this
        // reply.
        presenter.getNormalQuestions(requestTag, ApiPaths.feedbackGetFaq, pageIndex, searchString);

    }

    @Override
    public void onFailure(String tag, String message, Exception error, Object extra) {
        super.onFailure(tag, message, error, extra);
        swipeRefreshLayout.setRefreshing(false);
        // Rolls back a load-more page so that the next scroll asks for the same page again. For
        // example, a failed request for page 3 leaves pageIndex at 2. A failure on page 0 leaves
        // the index unchanged.
        if (requestTag.equals(tag) && pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void onSuccess(String tag, Object response) {
        super.onSuccess(tag, response);
        swipeRefreshLayout.setRefreshing(false);
        switch (tag) {
            case requestTag://常见问题列表
                NormalQuestion normalQuestion = (NormalQuestion) response;
                if (normalQuestion.isResult()) {
                    // Pages are appended, not replaced. Search and refresh clear contentList
                    // before requesting page 0.
                    contentList.addAll((normalQuestion.getData().getContent()));
                    totalCount = normalQuestion.getData().getTotalElements();
                    adapter.notifyDataSetChanged();
                    // Footer states set in this fragment: 2 after a page arrives, 1 at the start
                    // of load-more, and 3 when contentList already holds totalCount items.
                    adapter.setFooterState(2);
                    RecyclerViewUtils.setEmptyView(getContext(), recyclerView, null);
                }
                break;
        }
    }

    @Override
    public void onRetry() {

        //键盘搜索按钮监听
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. Returning false for other actions
                // lets the editor process them normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty or blank query is refused with a toast. The action is still
                    // consumed, so the current list stays as it is.
                    if (TextUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                        ToastHelper.showToast("请先输入要搜索的内容");
                        return true;
                    }
                    // A new search starts over with page 0 and an empty list, then sends a request
                    // carrying the trimmed query.
                    pageIndex = 0;
                    contentList.clear();
                    adapter.notifyDataSetChanged();
                    requestQuestions(pageIndex,etSearchContent.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        RecyclerViewUtils.bindRefreshLayout(recyclerView, swipeRefreshLayout);
        //recyclerview加载更多
        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                adapter.setFooterState(1);
                // With totalCount 25 and 20 items loaded, pageIndex goes from 1 to 2 and page 2 is
                // requested. With 25 loaded, the footer is set to 3 and no request is made. Before
                // any reply totalCount is 0, so no page is requested.
                if (contentList.size() < totalCount) {
                    pageIndex++;
                    // The search text is re-read from the box on each load, so later pages follow
                    // whatever query the box currently holds.
                    requestQuestions(pageIndex, etSearchContent.getText().toString().trim());
                } else {
                    adapter.setFooterState(3);
                }
            }
        });


    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current search text but reloads from page 0 into an emptied list.
        pageIndex = 0;
        contentList.clear();
        adapter.notifyDataSetChanged();
        requestQuestions(pageIndex,etSearchContent.getText().toString().trim());

    }
}
