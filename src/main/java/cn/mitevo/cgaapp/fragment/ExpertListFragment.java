/*
 * Shows a paged, filterable list of experts with pull-to-refresh, keyword search and load-more,
 * and lets the user narrow it by city, hospital, department or professional title. Every query
 * path resets pageNo to 0, clears the shared list and calls presenter.getExpertList with the
 * current filterId and trimmed search text. onSuccess appends each returned page and stores
 * totalCount, which the load-more listener compares with the list size. Choosing a city requests
 * hospitals into hospitalList, and confirming a hospital requests departments into officeList, so
 * each picker can open only after the previous step's response has arrived.
 */
package cn.mitevo.cgaapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.activity.CityActivity;
import cn.mitevo.cgaapp.activity.ExpertDetailActivity;
import cn.mitevo.cgaapp.activity.MyConsultationActivity;
import cn.mitevo.cgaapp.activity.PersonalTitleActivity;
import cn.mitevo.cgaapp.adapter.HospitalRecyclerAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseFragment;
import cn.mitevo.cgaapp.base.BaseRecyclerAdapter;
import cn.mitevo.cgaapp.base.BaseViewHolder;
import cn.mitevo.cgaapp.base.LoadMoreScrollListener;
import cn.mitevo.cgaapp.bean.ExpertList;
import cn.mitevo.cgaapp.bean.Hospital;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.widget.CircleImgaView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnRefreshListener so the swipe layout, wired up in onRetry, calls onRefresh.
 */
public class ExpertListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.rl_hospital)
    RelativeLayout rlHospital;
    @BindView(R.id.rl_office)
    RelativeLayout rlOffice;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.ll_area_container)
    LinearLayout ll_area_container;
    @BindView(R.id.tv_expert_title)
    TextView tvExpertTitle;
    @BindView(R.id.rl_professional_title)
    RelativeLayout rlProfessionalTitle;
    @BindView(R.id.tv_my_consultation)
    TextView tvMyConsultation;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Request codes that tell the city and title picker results apart in onActivityResult.
     */
    private final int REQUEST_CODE_CITY = 111;
    private final int REQUEST_CODE_TITLE = 112;
    /**
     * Request tags that onSuccess and onFailure branch on; the switch in onSuccess compiles only
     * because these are final fields initialised with literals, which makes them constant
     * expressions.
     */
    private final String expertListTag = "GETEXPERTSLIST";
    private final String hospitalTag = "GETHOSPITAL";
    private final String officeTag = "GETOFFICE";
    /**
     * Zero-based index of the last requested page; it starts at 0 and is reset to 0 before each
     * fresh query.
     */
    private int pageNo;
    /**
     * Total the server reports for the current query, compared with list.size() to decide whether
     * another page exists.
     */
    private int totalCount;
    /**
     * Backing list for expertAdapter; onSuccess appends pages to it, so every new query must clear
     * it first.
     */
    private List<ExpertList.DataBean.PageBean.ContentBean> list = new ArrayList<>();
    private BaseRecyclerAdapter<ExpertList.DataBean.PageBean.ContentBean> expertAdapter;
    /**
     * The single filter id sent with every expert request; the city, hospital, department and
     * title choices each overwrite it.
     */
    private String filterId;
    /**
     * Filled by hospitalTag responses after a city is chosen; the hospital picker refuses to open
     * while it is empty.
     */
    private List<Hospital.DataBean> hospitalList = new ArrayList<>();
    /**
     * Filled by officeTag responses after a hospital is confirmed; it feeds the department picker.
     */
    private List<Hospital.DataBean> officeList = new ArrayList<>();
    /**
     * Sent to the title picker as titleId; it is set only when a department is confirmed.
     */
    private String professionalTitleId;
    private q.rorbin.badgeview.QBadgeView badgeView;

    @Override
    public void initView() {
        tvTitle.setText("专家列表");
        // The consultation link is shown only when the comma-separated roles preference contains
        // 10 or 13.
        List<String> rolesList = Arrays.asList(PrefsUtils.getString("roles", "").split(","));
        if (rolesList.contains("10") || rolesList.contains("13")) {
            tvMyConsultation.setVisibility(View.VISIBLE);
        } else {
            tvMyConsultation.setVisibility(View.GONE);
        }
        // Created once here, then bound to the consultation link in onSuccess, where its number is
        // refreshed on each list load.
        badgeView = new q.rorbin.badgeview.QBadgeView(getActivity());
        //加入margin
        if (Build.VERSION.SDK_INT > 19) {
            // Above API 19 the title bar gets a top margin equal to the status bar height and a
            // fixed 50dp height; because these are LinearLayout.LayoutParams, this relies on the
            // container's parent being a LinearLayout.
            int statusBarHeight1 = com.zhy.autolayout.utils.ScreenUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp2px(getActivity(), 50.0F));
            params.topMargin = statusBarHeight1;
            rlTitleContainer.setLayoutParams(params);
        }
        // The adapter holds this same list instance, so every query updates the screen by clearing
        // or appending to list and then calling notifyDataSetChanged.
        expertAdapter = new BaseRecyclerAdapter<ExpertList.DataBean.PageBean.ContentBean>(getContext(), list, R.layout.expert_list_item) {
            @Override
            public void bindItem(BaseViewHolder holder, final ExpertList.DataBean.PageBean.ContentBean item, int position) {
                // Binds one expert row; an empty reference price shows a fixed zero price, and any
                // other value is shown behind the same prefix.
                Glide.with(getContext())
                        .load(item.getFavicon())
                        .placeholder(R.mipmap.expert_normal_icon)
                        .into(((CircleImgaView) holder.findView(R.id.iv_favor)));
                ((TextView) holder.findView(R.id.tv_name)).setText(item.getRealName());
                ((TextView) holder.findView(R.id.tv_office)).setText(item.getAreaLevelName());
                ((TextView) holder.findView(R.id.tv_job_title)).setText(item.getProfessional_title());
                ((TextView) holder.findView(R.id.tv_hospital)).setText(item.getHospitalName());
                ((TextView) holder.findView(R.id.tv_describe)).setText(item.getSkill());
                ((TextView) holder.findView(R.id.tv_price)).setText(TextUtils.isEmpty(item.getReferencePrice()) ? "\uffe50.0" : "\uffe5" + item.getReferencePrice());
                // Only the detail button opens the expert detail screen, passing the item's id as
                // expertId.
                holder.findView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //专家详情
                        Intent intent = new Intent(getActivity(), ExpertDetailActivity.class);
                        intent.putExtra("expertId", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyview.setAdapter(expertAdapter);
    }

    @Override
    public void onRetry() {
        swiprefresh.setOnRefreshListener(this);
        // A search starts a fresh query from page 0 with the trimmed text, keeping the current
        // filterId.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed; blank input shows a toast and sends nothing,
                // and other actions return false so default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        ToastHelper.showToast("请先输入要搜索的内容");
                        return true;
                    }
                    pageNo = 0;
                    list.clear();
                    expertAdapter.notifyDataSetChanged();
                    presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, filterId, etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        RecyclerViewUtils.bindRefreshLayout(recyview, swiprefresh);
        recyview.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                //底部状态：加载中
                expertAdapter.setFooterState(1);
                // Another page is requested only while fewer items are held than totalCount; with
                // totalCount 25 and 10 items per page, pages 1 and 2 are fetched, and the next
                // scroll at 25 items sets the no-more footer.
                if (list.size() < totalCount) {
                    // pageNo is advanced before the request is sent; onFailure steps it back if
                    // that page fails.
                    pageNo++;
                    presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, filterId, etSearch.getText().toString().trim());
                } else {
                    //底部状态：没有更多
                    expertAdapter.setFooterState(3);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses the field defaults: page 0, a null filterId and whatever the search
        // box holds.
        presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, filterId, etSearch.getText().toString().trim());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current filter and search text but restarts from page 0 with
        // an empty list.
        pageNo = 0;
        list.clear();
        expertAdapter.notifyDataSetChanged();
        presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, filterId, etSearch.getText().toString().trim());
    }

    @Override
    public void onFailure(String tag, String message, Exception e, Object o) {
        super.onFailure(tag, message, e, o);
        // The spinner is stopped and a failed page load is rolled back. A list cleared for a new
        // query stays empty until a later request succeeds.
        swiprefresh.setRefreshing(false);
        // Only expert-list failures past page 0 are rolled back: if page 2 fails, pageNo returns
        // to 1, so the next load-more asks for page 2 again. Hospital and department failures
        // change nothing here.
        if (expertListTag.equals(tag) && pageNo > 0) {
            pageNo--;
            expertAdapter.setFooterState(2);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        // The spinner is stopped for every tag, including hospital and department responses.
        swiprefresh.setRefreshing(false);
        switch (tag) {
            case expertListTag:
                ExpertList expertList = (ExpertList) data;
                // A response whose result flag is false is ignored, so the list and totalCount
                // stay unchanged.
                if (expertList.isResult()) {
                    badgeView.bindTarget(tvMyConsultation)
                            .setBadgeGravity(Gravity.END | Gravity.TOP)
                            .setGravityOffset(1.0F, true)
                            .setBadgeBackgroundColor(Color.RED)
                            .setBadgeNumber(expertList.getData().getMyConsultation());
                    // Appends rather than replaces, which is why every caller that starts a new
                    // query clears the list before requesting page 0.
                    list.addAll(expertList.getData().getPages().getContent());
                    totalCount = expertList.getData().getPages().getTotalElements();
                    expertAdapter.notifyDataSetChanged();
                    //底部状态：隐藏
                    expertAdapter.setFooterState(2);
                    RecyclerViewUtils.setEmptyView(getContext(), recyview, "");
                }
                break;
            case hospitalTag:
                Hospital hospital = (Hospital) data;
                if (hospital.isResult()) {
                    // Each response replaces the whole list, so the picker shows the hospitals
                    // from the latest response.
                    hospitalList.clear();
                    hospitalList.addAll(hospital.getData());
                }
                break;
            case officeTag:
                Hospital office = (Hospital) data;
                if (office.isResult()) {
                    officeList.clear();
                    officeList.addAll(office.getData());
                }
                break;
        }
    }

    /**
     * Butter Knife routes clicks on these five views here.
     */
    @OnClick({R.id.rl_area, R.id.rl_hospital, R.id.rl_office, R.id.rl_professional_title, R.id.tv_my_consultation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_area:
                Intent intent = new Intent(getActivity(), CityActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CITY);
                break;
            case R.id.rl_hospital:
                // This list is loaded only after a city result has sent a hospitalTag request and
                // its response has arrived.
                if (hospitalList != null && hospitalList.size() > 0) {
                    showSelectDialog(getActivity(), hospitalList, false, 1);
                } else {
                    ToastHelper.showToast("暂无更多医院");
                }
                break;
            case R.id.rl_office:
                // This list is loaded only after a hospital has been confirmed in the picker and
                // the officeTag response has arrived.
                if (officeList != null && officeList.size() > 0) {
                    showSelectDialog(getActivity(), officeList, false, 2);
                } else {
                    ToastHelper.showToast("暂无更多科室");
                }
                break;
            case R.id.rl_professional_title:
                Intent intent2 = new Intent(getActivity(), PersonalTitleActivity.class);
                // Sends the stored professionalTitleId, which stays null until a department is
                // confirmed.
                intent2.putExtra("titleId", professionalTitleId);
                startActivityForResult(intent2, REQUEST_CODE_TITLE);
                break;
            case R.id.tv_my_consultation:
                Intent intent1 = new Intent(getActivity(), MyConsultationActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds a picker over hospitals (type 1) or departments (type 2). The list parameter shadows
     * the expert list field, which is therefore reached as ExpertListFragment.this.list. Tapping a
     * row only marks it selected in the adapter; nothing changes until confirm is pressed.
     */
    private void showSelectDialog(final Activity context, final List<Hospital.DataBean> list, boolean cancel, final int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_dialog_msg, null);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvSure = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(type == 1 ? "请选择医院" : "请选择科室");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyview);
        final HospitalRecyclerAdapter adapter = new HospitalRecyclerAdapter(context, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HospitalRecyclerAdapter.OnHospitalClickListener() {
            @Override
            public void onItemClick(int position) {
                adapter.setSelectedPosition(position);
            }
        });

        // The dialog is shown first and only then given the inflated view through its window; with
        // cancel false, which both callers pass, the back key and outside taps do not close it.
        final Dialog dialog = new Dialog(context, R.style.MyDialog); //进行dialog的实例化
        dialog.show(); //show对话框
        dialog.setCancelable(cancel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view); //绑定布局
        }
        //取消按钮的逻辑
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative position is treated as no selection: the dialog stays open and a
                // toast asks for a choice.
                int position = adapter.getSelectedPosition();
                if (position >= 0) {
                    dialog.dismiss();
                    // Confirming resets paging, makes the chosen item's id the only filter and
                    // clears the shown experts before the list is fetched again.
                    pageNo = 0;
                    filterId = list.get(position).getId();
                    ExpertListFragment.this.list.clear();
                    expertAdapter.notifyDataSetChanged();
                    // A confirmed hospital requests its departments under officeTag so the
                    // department picker can open next; a confirmed department's id is also stored
                    // as professionalTitleId.
                    if (type != 2) {
                        presenter.getHospitals(officeTag, ApiPaths.cgaAppAreaSelect, filterId);
                        tvHospital.setText(list.get(position).getName());
                    } else {
                        professionalTitleId = list.get(position).getId();
                        tvDepartment.setText(list.get(position).getName());
                    }
                    presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, filterId, etSearch.getText().toString().trim());
                } else {
                    ToastHelper.showToast(type == 1 ? "请先选择医院" : "请先选择科室");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied whenever data is non-null; the result code is not checked.
        switch (requestCode) {
            case REQUEST_CODE_CITY:
                if (data != null) {
                    pageNo = 0;
                    // A missing cityId extra falls back to -1, which is then sent as the filter
                    // string "-1".
                    long cityId = data.getLongExtra("cityId", -1L);
                    String cityName = data.getStringExtra("cityName");
                    tvArea.setText(cityName);
                    filterId = String.valueOf(cityId);
                    list.clear();
                    expertAdapter.notifyDataSetChanged();
                    // A city change sends two requests: hospitals for the hospital picker, and
                    // page 0 of the experts filtered by that city.
                    presenter.getHospitals(hospitalTag, ApiPaths.cgaAppAreaSelect, String.valueOf(cityId));
                    presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, String.valueOf(cityId), etSearch.getText().toString().trim());
                }
                break;
            case REQUEST_CODE_TITLE:
                if (data != null) {
                    pageNo = 0;
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    tvExpertTitle.setText(name);
                    list.clear();
                    expertAdapter.notifyDataSetChanged();
                    // The title result overwrites filterId, so an earlier city or hospital filter
                    // is no longer sent.
                    filterId = id;
                    presenter.getExpertList(expertListTag, ApiPaths.cgaAppExpertsList, pageNo, id, etSearch.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_space;
    }
}
