/*
 * Shows a paged list of assessment records for one assessment type and lets the user start a new
 * assessment from an ID number. List requests go through the presenter with the tag "CGA_LIST",
 * and the results come back in onSuccess or onFailure. Those handlers replace or append rows in
 * dataList, which backs CgaListAdapter. The finished/pending and personal/institution filters live
 * in the hasFinished and wasAgency fields and are mirrored into the "Finished" preferences, which
 * pull-to-refresh and search read back. Sort order "2" is applied locally by moving rows that
 * match locally stored task users to the front. The add button opens an ID dialog, which OCR can
 * fill, then posts a lookup whose outcome is routed through the same onSuccess and onFailure
 * handlers to open SinglePersonalDataActivity2.
 */
package cn.mitevo.cgaapp.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.CgaListAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.base.ResponseResult;
import cn.mitevo.cgaapp.bean.CgaList;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.OldPersonInfo201;
import cn.mitevo.cgaapp.bean.OldpersonInfoByIdCard;
import cn.mitevo.cgaapp.bean.PlanInfo;
import cn.mitevo.cgaapp.http.ResultChecker;
import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.IdCardUtils;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.RecyclerViewUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.greendao.gen.TaskUserDao;

import com.common.util.JsonUtils;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Serves as the refresh listener for both swipe layouts, so a pull on either one runs onRefresh.
 */
public class AssessmentListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiprefresh) SwipeRefreshLayout swiprefresh;
    @BindView(R.id.swiprefresh2) SwipeRefreshLayout swiprefresh2;
    @BindView(R.id.recyview) SwipeMenuListView recyview;
    @BindView(R.id.tv_count) TextView tv_count;
    @BindView(R.id.tv_cutname) TextView tv_cutname;
    @BindView(R.id.iv_add) ImageView iv_add;
    @BindView(R.id.tofinish_view) View tofinish_view;
    private int hasFinished=0;//是否完成评估
    private int wasAgency=0;//是否是机构评估
    private String searchContent;//客户端传入的查询内容
    /**
     * Zero-based. It is reset to 0 whenever the filter or sort changes, raised by one on each
     * scroll-to-bottom load, and lowered again if a list request fails.
     */
    private int page;//当前页数
    private int totalElements;//所有条数
    private int totalPages;//所有页数
    private CgaListAdapter adapter;
    /**
     * Read from the "cgaType" extra, which defaults to 0. It is sent with every list request and
     * passed to the adapter.
     */
    private int evaluateType;
    private int height;
    private int width;
    /**
     * A new dialog is built on each tap of the add button. It is dismissed by its close control,
     * by the cancel button when not in special-card mode, or after a successful lookup.
     */
    private Dialog idCardDialog;
    private EditText idCardEditText;
    private String permissionLog;
    /**
     * Reset to false each time the dialog opens. It becomes true once the typed number fails the
     * length or format check. After that, the cancel button submits the number without validation,
     * and the flag travels to the next screen as an extra.
     */
    private boolean isSpecialCard;
    /**
     * Created in setupRefresh and handed to the adapter by reference. Later code clears and
     * refills it in place so that notifyDataSetChanged shows the changes. Anything that touches it
     * relies on setupRefresh having run through onRetry.
     */
    private List<CgaList.DataBean.ContentBean> dataList;
    private EditText searchEditText;
    /**
     * Holds the "hasFinished" and "wasAgency" ints. onRefresh and onSearch read the filter from
     * here rather than from the fields, so every filter change writes both keys.
     */
    private SharedPreferences finishedPrefs;
    /**
     * Null until set. onRefresh sets it to "". "1" is a server-side sort by creation time, and "2"
     * triggers the local reordering in sortByIdCardPriority.
     */
    private String orderType;
    /**
     * Holds the last OCR result that contained an ID number. It is used only when its number
     * equals the number typed in the dialog, and then it is cleared.
     */
    private IDCardResult idCardResult;
    /**
     * Collects every missing permission into one list and makes a single request with code 127.
     * The last two permissions go through addPermissionIfDenied, which also appends a line to
     * permissionLog when a rationale is due. Below Android M nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissions() {
        // Marshmallow+ Permission APIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> requestPermissionsList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionsList.add(Manifest.permission.CALL_PHONE);
            }
            // The permission is added to the list whether or not a rationale is due. The return
            // value only decides whether a log line is appended.
            if (addPermissionIfDenied(requestPermissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionLog+="Manifest.permission.WRITE_EXTERNAL_STORAGE "+"Deny \n";
            }
            if (addPermissionIfDenied(requestPermissionsList, Manifest.permission.READ_PHONE_STATE)) {
                permissionLog+="Manifest.permission.READ_PHONE_STATE "+"Deny \n";
            }
            // An empty array is never requested, so when everything is already granted no system
            // dialog appears.
            if (requestPermissionsList.size() > 0) {
                requestPermissions(requestPermissionsList.toArray(new String[requestPermissionsList.size()]), 127);
            }
        }
    }

    /**
     * Adds the permission whenever it is not granted. It returns true only when a rationale
     * should be shown, and false when the permission is already granted or no rationale is due.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionIfDenied(ArrayList<String> requestPermissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // Check for Rationale Option
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissionsList.add(permission);
                return true;
            }
            requestPermissionsList.add(permission);
            return false;
        }
        return false;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_cga_list;
    }

    @Override
    public void initView() {
        // The same private file that onRetry, the tab buttons and the toggle write to, and that
        // onRefresh and onSearch read.
        finishedPrefs = getSharedPreferences("Finished", MODE_PRIVATE);
        // A missing extra gives 0, which selects the screening-version title. Values outside 0 to
        // 4 fall to default and leave the title unchanged.
        evaluateType = getIntent().getIntExtra("cgaType", 0);
        switch (evaluateType) {
            case 0://筛查版
                setTitleText("老年综合评估(筛查版)");
                break;
            case 1://标准版
                setTitleText("老年综合评估(标准版)");
                break;
            case 2://护理
                setTitleText("护理需求评估");
                break;
            case 3://皮肤
                setTitleText("皮肤专项评估");
                break;
            case 4://认知
                setTitleText("认知评估");
                break;
            default:
                break;
        }
        setPlusVisible(false);
        setRightLayoutVisible(false);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        // The indicator is half the screen wide so that it sits under one of the two tabs. For
        // example, on a 1080-pixel screen it is 540 pixels wide, and the slide animations move it
        // between translationX 0 and 540.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = tofinish_view.getLayoutParams();
        params.width = widthPixels/2;
        tofinish_view.setLayoutParams(params);
    }

    @Override
    public void onRetry() {
        //在这里请求网络
        checkAndRequestPermissions();
        setupRefresh();
        hasFinished = 0;
        wasAgency = 0;
        // These stored values are what onRefresh and onSearch pass to the server. If these writes
        // were skipped, those handlers would read -1 for both keys.
        finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
        finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
        // Uses the current page, searchContent and orderType fields. Before any handler has
        // changed them, these are 0, null and null.
        requestList(page, searchContent, orderType, hasFinished, wasAgency);
    }
    /**
     * Calling this again would replace dataList and the adapter, dropping every loaded row. It
     * must run before any list result arrives, because onSuccess writes into dataList.
     */
    private void setupRefresh() {
        swiprefresh.setOnRefreshListener(this);
        swiprefresh.setColorSchemeColors(getResources().getColor(R.color.main_theme_blue),
                getResources().getColor(R.color.main_theme_green),
                getResources().getColor(R.color.colorAccent));
        swiprefresh2.setOnRefreshListener(this);
        swiprefresh2.setColorSchemeColors(getResources().getColor(R.color.main_theme_blue),
                getResources().getColor(R.color.main_theme_green),
                getResources().getColor(R.color.colorAccent));
        dataList = new ArrayList<>();
        adapter = new CgaListAdapter(this, dataList, evaluateType);
        recyview.setAdapter(adapter);
    }
    /**
     * 将指示视图滑到右侧（已完成）
     */
    public void slideOutFinishView() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The animation always starts from 0 rather than from the current position, so tapping the
        // finished tab twice makes the indicator jump back and slide again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tofinish_view, "translationX",
                0,widthPixels - tofinish_view.getWidth()
        );
        animator.setDuration(300);
        animator.start();
    }
    /**
     * 将指示视图滑回左侧（待完成）
     */
    public void slideInFinishView() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The mirror image of slideOutFinishView. It runs from the right-hand position back to 0,
        // also with a fixed start point.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tofinish_view, "translationX",
                widthPixels - tofinish_view.getWidth(),0
        );
        animator.setDuration(300);
        animator.start();
    }
    /**
     * Looked up in initListener rather than bound. Each tab listener recolors both buttons, so
     * both must be found before either one can be tapped.
     */
    private Button toFinishButton;
    private Button finishButton;
    private Button cutButton;
    @Override
    public void initListener() {
        // The pending tab resets the view to unfinished, personal records. It also resets the
        // toggle label so that the label and wasAgency stay in step.
        toFinishButton = (Button) findViewById(R.id.to_finish);
        toFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishButton.setTextColor(Color.GRAY);
                toFinishButton.setTextColor(Color.BLACK);
                slideInFinishView();
                hasFinished = 0;
                wasAgency = 0;
                tv_cutname.setText("个人");
                finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
                finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
                readSearchContent();
                // The page must be 0 here so that onSuccess clears dataList before adding the new
                // results instead of appending to the other tab's rows.
                page=0;
                requestList(page, searchContent, orderType, hasFinished, wasAgency);
            }

        });
        finishButton = (Button) findViewById(R.id.finish);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishButton.setTextColor(Color.BLACK);
                toFinishButton.setTextColor(Color.GRAY);
                slideOutFinishView();
                hasFinished = 1;
                wasAgency = 0;
                tv_cutname.setText("个人");
                finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
                finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
                readSearchContent();
                page=0;
                requestList(page, searchContent, orderType, hasFinished, wasAgency);
            }

        });
        cutButton = (Button) findViewById(R.id.cut);
        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the only record of the personal/institution state. Toggling
                // flips wasAgency, keeps the current hasFinished and restarts at page 0.
                if(tv_cutname.getText().toString().equals("个人")){
                    tv_cutname.setText("机构内");
                    page=0;
                    // clear() removes both keys from the "Finished" file. The two puts in each
                    // branch then rewrite them, so the file is never left without a value.
                    finishedPrefs.edit().clear().commit();
                    // The two branches differ only in the hasFinished value they write back, so
                    // the pending or finished tab stays selected while the scope changes.
                    if(hasFinished==0){
                        hasFinished = 0;
                        wasAgency = 1;
                        finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
                        finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
                        readSearchContent();
                        requestList(page, searchContent, orderType, hasFinished, wasAgency);
                    }else{
                        hasFinished = 1;
                        wasAgency = 1;
                        finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
                        finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
                        readSearchContent();
                        requestList(page, searchContent, orderType, hasFinished, wasAgency);
                    }
                }else if(tv_cutname.getText().toString().equals("机构内")){
                    tv_cutname.setText("个人");
                    page=0;
                    finishedPrefs.edit().clear().commit();
                    if(hasFinished==0){
                        hasFinished = 0;
                        wasAgency = 0;
                        finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
                        finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
                        readSearchContent();
                        requestList(page, searchContent, orderType, hasFinished, wasAgency);
                    }else{
                        hasFinished = 1;
                        wasAgency = 0;
                        finishedPrefs.edit().putInt("hasFinished",hasFinished).commit();
                        finishedPrefs.edit().putInt("wasAgency",wasAgency).commit();
                        readSearchContent();
                        requestList(page, searchContent, orderType, hasFinished, wasAgency);
                    }
                }
            }
        });
        // Opens the ID dialog in normal mode. Any special-card state from an earlier dialog is
        // discarded here.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpecialCard = false;
                showIdCardInputDialog();
            }
        });
        recyview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滚动停止时，到底部则加载下一页
                        // The next page loads only when the list comes to rest with its last row
                        // visible, fewer rows are held than the server total, and page is below
                        // totalPages. For example, if pages 0 to 2 of a 3-page, 25-row result have
                        // already filled dataList with 25 rows, the size test stops a fourth
                        // request even though page 2 is below 3.
                        if (recyview.getLastVisiblePosition()==recyview.getCount()-1
                                &&dataList.size()<totalElements&&page<totalPages) {
                            page++;
                            requestList(page, searchContent, orderType, hasFinished, wasAgency);
                        }
                        int lp=recyview.getFirstVisiblePosition();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    /**
     * The parameters shadow the fields of the same names, so callers choose which filter values to
     * send. A null searchContent or orderType goes into the map as null. The presenter's answer
     * comes back under the tag "CGA_LIST".
     */
    private void requestList(int page, String searchContent, String orderType, int hasFinished, int wasAgency) {
        Map<String, Object> params = new HashMap<>();
        //网络请求..............
        params.put("searchContent", searchContent);//搜索内容
        params.put("hasFinished",hasFinished);//是否完成评估
        params.put("wasAgency",wasAgency);//是否是机构评估
        params.put("page", page);//页数
        params.put("evaluateType", evaluateType);//评估类型
        params.put("orderType", orderType);//排序类型
        presenter.getCgaList("CGA_LIST", ApiPaths.cgaAppCgaList, params);
    }
    /**
     * Moves rows whose ID number matches a locally stored task user for the current serverAddress
     * to the front, ordered by that user's most recent updateTime. All other rows keep their
     * relative order behind them. For example, with rows [A, B, C] and local users ordered [C, A],
     * the list becomes [C, A, B]. No request is made.
     */
    private void sortByIdCardPriority() {
        List<ElderInfo> elderInfos = BaseApplication.getInstance().getDaoSession().getTaskUserDao()
                .queryBuilder().where(TaskUserDao.Properties.type.eq(BaseApplication.getInstance().serverAddress))
                .orderDesc(TaskUserDao.Properties.updateTime).list();
        List<CgaList.DataBean.ContentBean> tempList=new ArrayList<>();
        List<CgaList.DataBean.ContentBean> finalList=new ArrayList<>();
        List<CgaList.DataBean.ContentBean> tempList2=new ArrayList<>();
        // Removals happen on a copy, so dataList is not changed while the inner loop iterates over
        // it.
        tempList2.addAll(dataList);
        for (ElderInfo info : elderInfos) {
            for (CgaList.DataBean.ContentBean data : dataList) {
                if (info.getIdcard().equals(data.getIdcard())) {
                    tempList.add(data);
                    tempList2.remove(data);
                }
            }
        }
        finalList.addAll(tempList);
        finalList.addAll(tempList2);
        // The list is refilled in place so the adapter, which holds this same list, sees the new
        // order after notifyDataSetChanged.
        dataList.clear();
        dataList.addAll(finalList);
    }
    /**
     * Posts the ID lookup as JSON directly with OkHttp instead of through the presenter. Every
     * outcome, including network errors and parse failures, is passed to this activity's
     * onSuccess, onFailure and onFinish under the tag "GET_OLDPERSON_INFO_BY_IDCARD", so the
     * dialog flow is handled in one place.
     */
    private void queryOldPersonInfo(final EditText editText) {
        final Gson gson = new Gson();
        final Map<String,Object> params = new HashMap<>();
        params.put("idcard", editText.getText().toString().trim());
        params.put("assessmentType", BaseApplication.getInstance().serverAddress);
        // Sends -1 when no userId has been saved in preferences.
        params.put("operaterId",PrefsUtils.getInt("userId",-1));//操作者userId
        params.put("clientType","1");//操作者类型：1-app端
        params.put("deviceInfo", AppUtils.getDeviceInfo());
        final String url = ApiPaths.apiBaseUrl + ApiPaths.evaluateGetOldPersonInfoByIdcard;
        OkHttpUtils
                .postString()
                .url(url)
                .content(gson.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // onFinish is called after onFailure here, just as it is at the end of
                        // handleResponse, so both paths end the request the same way.
                        onFailure("GET_OLDPERSON_INFO_BY_IDCARD", "请检测网络", e, null);
                        onFinish("GET_OLDPERSON_INFO_BY_IDCARD");
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String)response,id);
                    }
                    public void handleResponse(String response, int id) {
                        System.out.println("===doResponse===" + url + ">>>response:" + response);
                        try {
                            // The body is first parsed with an untyped data field because a 200
                            // and a 201 response carry differently shaped data. Those are parsed
                            // in a second step.
                            Type jsonType = new TypeToken<ResponseResult<Object>>(){}.getType();
                            ResponseResult<Object> responseResult = gson.fromJson(response, jsonType);
                            // Both codes count as success and are reported as 200, with result set
                            // to true, so onSuccess does not have to tell them apart.
                            if (responseResult.getCode() == 200||responseResult.getCode() == 201) {
                                OldpersonInfoByIdCard resp = new OldpersonInfoByIdCard();
                                resp.setCode(200);//统一认定为200
                                resp.setMsg(responseResult.getMsg());
                                resp.setError(responseResult.getError());
                                resp.setResult(true);
                                // When data is null, resp.data stays null, and onSuccess treats
                                // that as a new person with no existing record.
                                if (responseResult.getData() != null) {
                                    if(responseResult.getCode() == 201){//201只有基本信息
                                        // The untyped data is turned back into JSON and parsed
                                        // again, so Gson can fill the concrete class from the
                                        // generic tree it produced the first time.
                                        String dataJson = gson.toJson(responseResult.getData());
                                        OldPersonInfo201 oldPersonInfo201 = gson.fromJson(dataJson,OldPersonInfo201.class);
                                        // Five values from the 201 payload are stored under keys
                                        // made of a fixed prefix followed by the payload's ID
                                        // number, so each person's values are kept separately.
                                        PrefsUtils.put("p_hzzsy"+oldPersonInfo201.getSfzh(),oldPersonInfo201.getHzzsy());
                                        PrefsUtils.put("p_ksmc"+oldPersonInfo201.getSfzh(),oldPersonInfo201.getKsmc());
                                        PrefsUtils.put("p_brch"+oldPersonInfo201.getSfzh(),oldPersonInfo201.getBrch());
                                        PrefsUtils.put("p_zyhm"+oldPersonInfo201.getSfzh(),oldPersonInfo201.getZyhm());
                                        PrefsUtils.put("p_mzhm"+oldPersonInfo201.getSfzh(),oldPersonInfo201.getMzhm());

                                        OldPerson oldPerson = new OldPerson();
                                        oldPerson.setIdcard(oldPersonInfo201.getSfzh());
                                        oldPerson.setName(oldPersonInfo201.getBrxm());
                                        oldPerson.setGender(oldPersonInfo201.getBrxb());
                                        oldPerson.setMobilePhone(oldPersonInfo201.getLxdh());
                                        oldPerson.setBirthday(oldPersonInfo201.getCsrq());
                                        oldPerson.setWedStatu(oldPersonInfo201.getHy());//婚姻状况
                                        oldPerson.setOriginalProfession(oldPersonInfo201.getZy());//职业
                                        oldPerson.setNation(oldPersonInfo201.getMz());
                                        PlanInfo.PagesBean.ContentBean.AddressBean address = new PlanInfo.PagesBean.ContentBean.AddressBean();
                                        // Uses the first address field when it is not empty and
                                        // otherwise falls back to the second one.
                                        if (!TextUtils.isEmpty(oldPersonInfo201.getLxdz())) {
                                            address.setFullAddr(oldPersonInfo201.getLxdz());
                                        } else {
                                            address.setFullAddr(oldPersonInfo201.getHkdz());
                                        }
                                        oldPerson.setAddress(address);
                                        // Wraps the basic record in the same DataBean shape a 200
                                        // response produces, but without an evaluateId, so
                                        // onSuccess opens the existing-person branch either way.
                                        OldpersonInfoByIdCard.DataBean dataBean = new OldpersonInfoByIdCard.DataBean();
                                        dataBean.setOldPerson(oldPerson);
                                        resp.setData(dataBean);
                                    }else{
                                        String dataJson = gson.toJson(responseResult.getData());
                                        OldpersonInfoByIdCard.DataBean data = gson.fromJson(dataJson, OldpersonInfoByIdCard.DataBean.class);
                                        resp.setData(data);
                                    }
                                }
                                onSuccess("GET_OLDPERSON_INFO_BY_IDCARD", resp);
                            } else {
                                // Any other code is first reported as a failure with the server
                                // message, and then the raw body is passed to ResultChecker for
                                // its own handling.
                                onFailure("GET_OLDPERSON_INFO_BY_IDCARD", responseResult.getMsg(), null, responseResult);
                                ResultChecker.checkResult("GET_OLDPERSON_INFO_BY_IDCARD",response,AssessmentListActivity.this);
                            }
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            onFailure("GET_OLDPERSON_INFO_BY_IDCARD", "数据解析错误", e, null);
                            LogUtils.e("doResponse-->>com.google.gson.JsonParseException");
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure("GET_OLDPERSON_INFO_BY_IDCARD", "内部服务错误", e, null);
                            LogUtils.e("doResponse-->>" + e.getLocalizedMessage());
                        }
                        // Reached after the success, failure and exception paths alike, so
                        // onFinish runs once for each response.
                        onFinish("GET_OLDPERSON_INFO_BY_IDCARD");
                    }
                });
    }
    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        switch (tag) {
            case "CGA_LIST"://查询老人评估情况列表
                final CgaList data = (CgaList) object;
                tv_count.setText("总人数："+"共"+data.getData().getTotalElements()+"人");
                // Page 0 replaces the list, and later pages append to it. This is why every
                // filter, sort or refresh change resets page to 0 before requesting.
                if (page == 0) {
                    dataList.clear();
                }
                dataList.addAll(data.getData().getContent());

                //根据最近填写评估过的员工的老人显示
                if(!TextUtils.isEmpty(orderType)&&orderType.equals("2")){
                    sortByIdCardPriority();
                }
                // Stored after each response. The scroll listener compares dataList's size and
                // page against these totals to decide whether another page exists.
                totalPages = data.getData().getTotalPages();//所有页数
                totalElements = data.getData().getTotalElements();//所有条数

                adapter.notifyDataSetChanged();
                swiprefresh.setRefreshing(false);
                swiprefresh2.setRefreshing(false);
                RecyclerViewUtils.updateEmptyView(this, recyview, swiprefresh, swiprefresh2, "");
                break;
            case "GET_OLDPERSON_INFO_BY_IDCARD":
                OldpersonInfoByIdCard oldPersonInfo = (OldpersonInfoByIdCard) object;
                if (oldPersonInfo.isResult()) {
                    // Reads the number back from the dialog's field rather than from the request,
                    // so the dialog must still be showing. It is dismissed only after the next
                    // screen is started.
                    final String idCard = idCardEditText.getText().toString().trim();
                    // No stored record means a new person. The OCR name, ethnic group and address
                    // are passed along only when the scanned number equals the typed one, and the
                    // OCR result is then dropped so it cannot fill a later, different entry.
                    if (oldPersonInfo.getData() == null) {
                        Intent intent = new Intent(this,SinglePersonalDataActivity2.class);
                        intent.putExtra("idcard",idCard);
                        intent.putExtra("isAdd",true);
                        intent.putExtra("isSpecialCard",isSpecialCard);
                        if (idCardResult != null && String.valueOf(idCardResult.getIdNumber()).equals(idCard)) {
                            if (!TextUtils.isEmpty(String.valueOf(idCardResult.getName()))) {
                                intent.putExtra("idName",String.valueOf(idCardResult.getName()));
                            }
                            if (idCardResult.getEthnic() != null && !TextUtils.isEmpty(String.valueOf(idCardResult.getEthnic()))) {
                                intent.putExtra("ethnic",String.valueOf(idCardResult.getEthnic()));
                            }
                            if (!TextUtils.isEmpty(String.valueOf(idCardResult.getAddress()))) {
                                intent.putExtra("address",String.valueOf(idCardResult.getAddress()));
                            }
                            idCardResult = null;
                        }
                        startActivity(intent);
                    } else {
                        // Opens an existing record. The person is passed both as an object extra
                        // and as JSON, together with its evaluateId and isNotLoadData set to true.
                        Intent intent = new Intent(this,SinglePersonalDataActivity2.class);
                        intent.putExtra("idcard",idCard);
                        intent.putExtra("oldpersonInfo",oldPersonInfo.getData().getOldPerson());
                        intent.putExtra("isAdd",true);
                        intent.putExtra("oldPersonInfoJson", JsonUtils.toJson(oldPersonInfo.getData().getOldPerson()));
                        intent.putExtra("evaluateId",oldPersonInfo.getData().getEvaluateId());
                        intent.putExtra("isNotLoadData",true);
                        intent.putExtra("isSpecialCard",isSpecialCard);
                        startActivity(intent);
                    }
                    idCardDialog.dismiss();
                } else {
                    // A false result leaves the dialog open and shows the returned error text
                    // instead.
                    ToastFacade.showToast(oldPersonInfo.getError());
                }
                break;
        }
    }
    @Override
    public void onFailure(String tag, String error, Exception e, Object result) {
        super.onFailure(tag, error, e, result);
        swiprefresh.setRefreshing(false);
        swiprefresh2.setRefreshing(false);
        if ("CGA_LIST".equals(tag) && page > 0) {
            page--;
        }
    }
    public void readSearchContent() {
        // The search field is looked up on every call. Its trimmed text becomes the searchContent
        // that later page loads and refreshes send.
        searchEditText = (EditText) findViewById(R.id.et_search_content);
        String s = searchEditText.getText().toString().trim();
        if (s!=null) {
            searchContent = s;
        }else{
            searchContent = "";
        }
    }
    @Override
    public void onRefresh() {
        // A pull resets to page 0 with sort "", which turns off any local sort "2". The filter
        // comes from preferences, where a missing key gives -1, rather than from the fields.
        page = 0;//页数
        readSearchContent();
        orderType = "";//默认传入
        dataList.clear();
        int h = finishedPrefs.getInt("hasFinished",-1);
        int w = finishedPrefs.getInt("wasAgency",-1);
        requestList(page, searchContent, orderType, h, w);
    }
    @Override
    public void onSearch(boolean submit, String searchInfo) {
        super.onSearch(submit, searchInfo);
        page = 0;
        readSearchContent();
        dataList.clear();
        int h = finishedPrefs.getInt("hasFinished",-1);
        int w = finishedPrefs.getInt("wasAgency",-1);
        requestList(page, searchInfo, orderType, h, w);
    }

    @Override
    public void sort() {
        View layout = View.inflate(this, R.layout.pop_ass_first_n, null);  //创建排序弹窗布局
        LinearLayout ll_create_time = (LinearLayout) layout.findViewById(R.id.ll_time);
        LinearLayout ll_submit_time = (LinearLayout) layout.findViewById(R.id.ll_submit);
        final TextView tv_create_time = (TextView) layout.findViewById(R.id.tv_time);
        final TextView tv_submit_time = (TextView) layout.findViewById(R.id.tv_submit);
        ImageView ivCancle = (ImageView) layout.findViewById(R.id.iv_close);

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // The dialog is shown before its window content is set, so the window exists when
        // setContentView runs.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(layout);
        }

        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ll_create_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_create_time.setTextColor(getResources().getColor(R.color.main_theme_blue));
                orderType = "1";
                page = 0;
                dataList.clear();
                requestList(page, searchContent, orderType, hasFinished, wasAgency);
                dialog.dismiss();
            }
        });

        ll_submit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_submit_time.setTextColor(getResources().getColor(R.color.main_theme_blue));
                // Sort "2" does not reset the page or make a request. Only the rows already in
                // dataList are reordered, and the adapter is refreshed directly.
                orderType = "2";//单独处理
                sortByIdCardPriority();//接口不处理
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }
    /**
     * The dialog cannot be cancelled with back or an outside tap. It closes only through the close
     * icon, the cancel button in normal mode, or a successful lookup in onSuccess.
     */
    private void showIdCardInputDialog() {
        View layout = View.inflate(this, R.layout.edittext_poupwindow, null);  //创建dialog
        idCardEditText = (EditText) layout.findViewById(R.id.et_other_content);
        final TextView tv_tip = (TextView) layout.findViewById(R.id.tv_tip);
        final Button btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        final Button btn_cancle = (Button) layout.findViewById(R.id.btn_cancle);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        ImageView iv_ocr = (ImageView) layout.findViewById(R.id.iv_ocr);
        idCardDialog = new Dialog(this, R.style.MyDialog);
        idCardDialog.show();
        idCardDialog.setCancelable(false);
        if (idCardDialog.getWindow() != null) {
            idCardDialog.getWindow().setContentView(layout);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idCardDialog.dismiss();
            }
        });
        iv_ocr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera screen is given the path from getPicFile and the front-side type.
                // onActivityResult later reads the image from that same path under request code
                // 102.
                Intent intent = new Intent(AssessmentListActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath", CommonUtils.getPicFile(AssessmentListActivity.this.getApplication()).getAbsolutePath()
                );
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, 102);
            }
        });
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_type);
        tv_title.setText("请输入证件号");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tip.setVisibility(View.GONE);
                if (TextUtils.isEmpty(idCardEditText.getText().toString().trim())) {
                    ToastFacade.showToast("老人身份证号不能为空，请重新输入");
                } else {
                    // An entry of 15 or 18 characters that passes IdCardUtils is looked up
                    // straight away. A wrong length, a failed check or a ParseException switches
                    // the dialog into special-card mode instead. For example, a 10-character entry
                    // shows the length tip, and after that the relabeled cancel button submits it
                    // without validation.
                    if (idCardEditText.getText().toString().trim().length() == 15 || idCardEditText.getText().toString().trim().length() == 18) {
                        try {
                            if (IdCardUtils.isValidIdCard(idCardEditText.getText().toString().trim())) {
                                queryOldPersonInfo(idCardEditText);
                            } else {
                                isSpecialCard = true;
                                btn_sure.setText("身份证号");
                                btn_cancle.setText("特殊证件");
                                tv_tip.setText("*老人身份证号格式不正确");
                                tv_tip.setVisibility(View.VISIBLE);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            isSpecialCard = true;
                            btn_sure.setText("身份证号");
                            btn_cancle.setText("特殊证件");
                            tv_tip.setText("*老人身份证号格式不正确");
                            tv_tip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btn_cancle.setText("特殊证件");
                        btn_sure.setText("身份证号");
                        isSpecialCard = true;
                        tv_tip.setText("*检测到证件号位数错误，请确认是否为身份证号");
                        tv_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In special-card mode this button submits any non-empty number without format
                // checks. Otherwise it just closes the dialog.
                if (isSpecialCard) {//特殊证件
                    if (!TextUtils.isEmpty(idCardEditText.getText().toString().trim())) {
                        queryOldPersonInfo(idCardEditText);
                    } else {
                        ToastFacade.showToast("证件号不能为空，请重新输入");
                    }
                } else {
                    idCardDialog.dismiss();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String type = data.getStringExtra("contentType");
            String filePath = CommonUtils.getPicFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(type)) {
                if ("IDCardFront".equals(type)) {
                    recognizeIdCard("front", filePath);
                } else if ("IDCardBack".equals(type)) {
                    recognizeIdCard("back", filePath);
                }
            }
        }
    }

    /**
     * Recognizes the card photo with direction detection and an image quality of 20. A result that
     * carries an ID number is kept for onSuccess to match against and also fills the dialog's
     * field. A result without one clears the stored result, and an OCR error only shows a toast.
     */
    private void recognizeIdCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        //设置身份证正反面
        param.setIdCardSide(idCardSide);
        //启动方向检测
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    if (result.getIdNumber() != null && !TextUtils.isEmpty(String.valueOf(result.getIdNumber()))) {
                        idCardResult = result;
                        idCardEditText.setText(String.valueOf(result.getIdNumber()));
                    } else {
                        ToastFacade.showToast("身份证识别失败");
                        idCardResult = null;
                    }
                    Log.e("recognizeIDCard", result.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastFacade.showToast("身份证识别失败");
            }
        });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if(adapter.progressDialog!=null) adapter.progressDialog.dismiss();
        if(!TextUtils.isEmpty(orderType)&&orderType.equals("2")){
            sortByIdCardPriority();
            adapter.notifyDataSetChanged();
        }else{
            page=0;
            dataList.clear();
            requestList(page,searchContent,orderType,hasFinished,wasAgency);
        }
    }
}
