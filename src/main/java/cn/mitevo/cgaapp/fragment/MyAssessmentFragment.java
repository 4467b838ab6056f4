/*
 * Shows one evaluation type's CGA assessment list in a ListView, loaded from the server page by
 * page. Each resume and each pull-to-refresh reads the search box of the host MyAssessmentActivity
 * and reloads from page 0. Scrolling to the bottom asks for the next page, with loadingPage
 * blocking a second request while one is pending. Replies reach onSuccess, where page 0 replaces
 * the list and later pages append to it, and onFailure steps the page back after a failed
 * next-page request. onResume relies on initView having already set activity and built the
 * adapter.
 */
package cn.mitevo.cgaapp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.MyAssessmentActivity;
import cn.mitevo.cgaapp.activity.SinglePersonalDataActivity2;
import cn.mitevo.cgaapp.adapter.CgaListAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.bean.CgaList;
import cn.mitevo.cgaapp.bean.OldpersonInfoByIdCard;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;

import com.baidu.ocr.sdk.model.IDCardResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评估
 */
public class MyAssessmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.recyview)
    ListView recyview;
    @BindView(R.id.swiprefresh2)
    SwipeRefreshLayout swiprefresh2;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    public List<CgaList.DataBean.ContentBean> contentList;

    public CgaListAdapter adapter;
    /**
     * Zero-based page of the last list request; raised before a next-page request and stepped back
     * if that request fails.
     */
    public int page;
    private int totalPages;//总页数
    /**
     * The server's total row count; paging stops once contentList holds this many rows.
     */
    private int totalElements;//总记录数
    /**
     * Set when a next-page request is sent and cleared on its reply or failure, so the idle-scroll
     * check sends one request at a time.
     */
    private boolean loadingPage;// 下一页请求进行中
    public String searchContent;
    /**
     * Within this class only onRefresh assigns it, to an empty string; until then it is null.
     */
    public String orderType;
    /**
     * Passed to every list request unchanged; this class never assigns it, so it stays 0 unless it
     * is set from outside.
     */
    public int wasAgency;

    /**
     * Sent with every list request and handed to the adapter.
     */
    public int evaluateType = 0;// 评估类型

    public MyAssessmentFragment() {

    }

    /**
     * The system recreates fragments through the no-argument constructor, so after such a
     * recreation evaluateType is back to 0; the lint warning for this constructor is suppressed.
     */
    @SuppressLint("ValidFragment")
    public MyAssessmentFragment(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public MyAssessmentActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_assessment;
    }

    @Override
    public void initView() {
        activity = (MyAssessmentActivity) getActivity();
        setupViews();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onRetry() {
        // The scroll listener that loads further pages is installed only here, so paging works
        // only after onRetry has run.
        recyview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 当不滚动时
                        // 判断是滚动到底部
                        if (recyview.getLastVisiblePosition() == (recyview.getCount() - 1) && contentList.size() < totalElements && !loadingPage) {
                            // Example: 20 rows loaded of totalElements 45 and the last row
                            // visible, so page becomes 1 and its rows are appended. At 40 rows the
                            // next load asks for page 2, and at 45 the size check stops further
                            // requests.
                            loadingPage = true;
                            page++;
                            loadCgaList(page, searchContent, orderType, wasAgency);
                        }
                        // 判断滚动到顶部
                        if (recyview.getFirstVisiblePosition() == 0) {
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        readSearchContent();
        // Every resume reloads from page 0 with the latest search text.
        page = 0;
        loadCgaList(page, searchContent, orderType, wasAgency);
        // The adapter's progress dialog, if one is open, is closed on every return to this page.
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
    }

    private void setupViews() {
        // 设置下拉刷新的按钮的颜色
        swiprefresh.setOnRefreshListener(this);// 下拉刷新接口回调
        swiprefresh.setColorSchemeColors(getResources().getColor(R.color.main_theme_blue), getResources().getColor(R.color.main_theme_green), getResources().getColor(R.color.colorAccent));

        swiprefresh2.setOnRefreshListener(this);
        swiprefresh2.setColorSchemeColors(getResources().getColor(R.color.main_theme_blue), getResources().getColor(R.color.main_theme_green), getResources().getColor(R.color.colorAccent));

        contentList = new ArrayList<>();
        // The adapter gets the host activity and the evaluation type along with the shared list.
        adapter = new CgaListAdapter(activity, contentList, evaluateType);
        recyview.setAdapter(adapter);
    }


    /**
     * 获取CGA评估列表
     */
    public void loadCgaList(int page, String searchContent, String orderType, int wasAgency) {
        // The "CGA_LIST" tag is what onSuccess and onFailure match to tell this reply from the
        // others.
        Map<String, Object> params = new HashMap<>();
        params.put("searchContent", searchContent);
        params.put("page", page);
        params.put("wasAgency", wasAgency);
        params.put("evaluateType", evaluateType);// 评估类型
        params.put("orderType", orderType);//排序类型

        presenter.getCgaList("CGA_LIST", ApiPaths.cgaAppCgaList, params);
    }


    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {

            case "CGA_LIST":// 获取CGA评估列表
                CgaList cgaList = (CgaList) data;
                // The reply clears the in-flight flag whether it came from a refresh or from a
                // next-page request.
                loadingPage = false;
                tv_count.setText("总人数：共" + cgaList.getData().getTotalElements() + "人");
                // Page 0 replaces the current rows and later pages are appended, so a resume or
                // refresh leaves no stale rows behind.
                if (page == 0) {
                    contentList.clear();
                }
                contentList.addAll(cgaList.getData().getContent());

                totalPages = cgaList.getData().getTotalPages();// 总页数
                totalElements = cgaList.getData().getTotalElements();// 总记录数

                adapter.notifyDataSetChanged();

                swiprefresh.setRefreshing(false);
                swiprefresh2.setRefreshing(false);
                // Both refresh spinners stop and the empty view is updated after every list reply.
                RecyclerViewUtils.updateEmptyView(activity, recyview, swiprefresh, swiprefresh2, "");

                break;
            case "GET_OLDPERSON_INFO_BY_IDCARD":
                OldpersonInfoByIdCard oldpersonInfo = (OldpersonInfoByIdCard) data;
                if (oldpersonInfo.isResult()) {
                    String idcard = idCardInput.getText().toString().trim();
                    // No stored record means a new person: the typed ID number opens the data
                    // screen in add mode. Scanned card fields are filled in only when the scanned
                    // number equals the typed one, and the scan is then cleared so it is not
                    // reused for another number.
                    if (oldpersonInfo.getData() == null) {
                        Intent intent2 = new Intent(activity, SinglePersonalDataActivity2.class);
                        intent2.putExtra("idcard", idcard);
                        intent2.putExtra("isAdd", true);
                        intent2.putExtra("isSpecialCard", isSpecialCard);

                        if (null != idCardResult && String.valueOf(idCardResult.getIdNumber()).equals(idcard)) {
                            if (!TextUtils.isEmpty(String.valueOf(idCardResult.getName()))) {
                                intent2.putExtra("idName", String.valueOf(idCardResult.getName()));
                            }
                            if (idCardResult.getEthnic() != null && !TextUtils.isEmpty(String.valueOf(idCardResult.getEthnic()))) {
                                intent2.putExtra("ethnic", String.valueOf(idCardResult.getEthnic()));
                            }
                            if (!TextUtils.isEmpty(String.valueOf(idCardResult.getAddress()))) {
                                intent2.putExtra("address", String.valueOf(idCardResult.getAddress()));
                            }
                            idCardResult = null;
                        }

                        startActivity(intent2);
                    } else {
                        // An existing person is passed both as an object and as JSON, together
                        // with the evaluation id and a flag telling the screen not to load the
                        // data again.
                        Intent intent2 = new Intent(activity, SinglePersonalDataActivity2.class);
                        intent2.putExtra("idcard", idcard);
                        intent2.putExtra("oldpersonInfo", oldpersonInfo.getData().getOldPerson());
                        intent2.putExtra("isAdd", true);
                        intent2.putExtra("oldPersonInfoJson", com.alibaba.fastjson.JSON.toJSONString(oldpersonInfo.getData().getOldPerson()));
                        intent2.putExtra("evaluateId", oldpersonInfo.getData().getEvaluateId());
                        intent2.putExtra("isNotLoadData", true);
                        intent2.putExtra("isSpecialCard", isSpecialCard);
                        startActivity(intent2);
                    }
                    popupWindow.dismiss();
                } else {
                    // On a false result the server's error text is shown and the popup stays open.
                    ToastFacade.showToast(oldpersonInfo.getError());
                }
                break;

        }
    }

    @Override
    public void onFailure(String tag, String errorMsg, Exception e, Object data) {
        super.onFailure(tag, errorMsg, e, data);
        // Only a failed next-page request steps page back, so the next bottom scroll asks for the
        // same page again; a failed request for page 2 leaves page at 1. Any failure stops both
        // spinners.
        if ("CGA_LIST".equals(tag) && loadingPage) {
            loadingPage = false;
            if (page > 0) {
                page--;
            }
        }
        swiprefresh.setRefreshing(false);
        swiprefresh2.setRefreshing(false);
    }

    /**
     * 读取输入框中的搜索内容
     */
    private EditText searchEdit;

    /**
     * Reads the trimmed text of the host activity's search box, so activity must already have been
     * set in initView.
     */
    public void readSearchContent() {
        searchEdit = (EditText) activity.findViewById(R.id.et_search_content);
        String trim = searchEdit.getText().toString().trim();
        if (trim != null) {
            searchContent = trim;
        } else {
            searchContent = "";
        }
    }

    /**
     * Pull-to-refresh on either layout empties the list at once, clears the sort order and
     * requests page 0 with the current search text.
     */
    @Override
    public void onRefresh() {
        page = 0;
        readSearchContent();
        orderType = "";
        contentList.clear();
        adapter.notifyDataSetChanged();
        loadCgaList(page, searchContent, orderType, wasAgency);
    }


    /**
     * 查询弹窗
     */
    private PopupWindow popupWindow;
    /**
     * Scanned ID card result; it is used once to prefill the add screen and then set to null.
     */
    private IDCardResult idCardResult;
    private EditText idCardInput;
    private boolean isSpecialCard;
}
