/*
 * Runs one assessment session for an elderly person. It loads the question sets for the assessment
 * kind in cgaType from the local subject store and shows one CGAFragment per group in a ViewPager.
 * Beside the pager sit a read-only base-info form, an editable health-info form for type 1 only,
 * and a side drawer that shows progress per group and per item. Answers live in three parallel
 * slots indexed by group 0 to 2: a cache JSON, an items string and an input map. The slots are
 * seeded from a local ElderInfo draft or a viewed result, then refreshed from the fragments by
 * syncFragmentData or syncFragmentCache. Saving writes the slots back to the draft, while
 * submitting first uploads local pictures and then posts to an endpoint chosen by evaluateType.
 */
package cn.mitevo.cgaapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.CacheBean;
import cn.mitevo.cgaapp.bean.CheckLongCareInfo;
import cn.mitevo.cgaapp.bean.CommonEvaluateDetail;
import cn.mitevo.cgaapp.bean.DataBean;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.bean.NewPersonField;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.PlanInfo;
import cn.mitevo.cgaapp.bean.RealTimeReport;
import cn.mitevo.cgaapp.bean.SaveSpecialBean;
import cn.mitevo.cgaapp.fragment.CGAFragment;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.ElderInfo;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.utils.ActivityCollector;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.AssessmentAnswerCollector;
import cn.mitevo.cgaapp.utils.AssessmentReceiver;
import cn.mitevo.cgaapp.utils.BitmapUtils;
import cn.mitevo.cgaapp.utils.ClickThrottle;
import cn.mitevo.cgaapp.utils.DiagnosisFormBuilder;
import cn.mitevo.cgaapp.utils.EncryptUtils;
import cn.mitevo.cgaapp.utils.IdCardUtils;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.ProxyCacheHolder;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.StringUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CircleImgaView;
import cn.mitevo.cgaapp.widget.NoScrollGridView;
import cn.mitevo.greendao.gen.SubjectDao;
import cn.mitevo.greendao.gen.TaskUserDao;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.animation.enter.DialogEnterAnimation;
import com.mitevo.cus_dialog.animation.exit.DialogExitAnimation;
import com.mitevo.cus_dialog.dialog.listener.OnBtnClickListener;
import com.mitevo.cus_dialog.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 评估界面：基本信息、健康信息以及各评估分组的填写、暂存和提交
 */
public class AssessmentActivityCGA2 extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    protected String TAG = getClass().getSimpleName();
    /**
     * Parsed from the oldPersonInfoJson extra in initView. initData replaces a null result with an
     * empty OldPerson. Its id card number, together with evaluateType, is the key of the local
     * draft row.
     */
    public OldPerson oldPerson;
    private int role;
    private int userId;
    /**
     * Sent with the field request, every submission and the signature upload, so it ties all
     * server calls from this screen to one evaluation.
     */
    private String evaluateId;
    private int width;
    /**
     * Raw person JSON from the intent. It is parsed into oldPerson, feeds the base-info form, and
     * also feeds the health form when the draft has no stored remark.
     */
    public String oldPersonInfoJson;
    private LinearLayout contentLayout;
    private LinearLayout contentLayout2;//健康信息表单容器
    private LinearLayout bottomLayout;
    private RelativeLayout photoLayout;
    private ScrollView scrollView;
    private ScrollView scrollView2;
    /**
     * Delayed-task runner taken from ProxyCacheHolder. Here its only use is to dismiss the loading
     * dialog two seconds after the second confirm button is pressed.
     */
    private com.lzh.easythread.EasyThread executor;

    private String idcard;
    private boolean newPerson;
    private boolean specialCard;
    private String evaluateAddrGps;
    private String cityId;
    private String oldPersonPhoto;
    private String oldPersonPicUrl;
    /**
     * Copied from BaseApplication.serverAddress in initData and again in postEvaluate. It is the
     * type sent to the server, the second half of the local draft key, and the string that picks
     * the submit endpoint.
     */
    private String evaluateType;
    private String orderId;
    private String orderRealname;
    private String fromSource;
    private String homeType;
    private Map<String, Object> submitParams;
    /**
     * Number of items counted by the last refreshProgress pass, finished plus unfinished, across
     * the groups whose item pages are built.
     */
    private int totalCount;
    private Gson gson;
    /**
     * Each items string is a concatenation of the selection strings of a group's items.
     * syncFragmentData and syncFragmentCache rebuild them, and buildEvaluateDetail joins the three
     * with commas.
     */
    public String itemsFirst;//第一组已选中的items
    public String itemsSecond;//第二组已选中的items
    public String itemsThird;//第三组已选中的items
    /**
     * Merged first into every submission map, so any key also present in a group map is overridden
     * by the group value.
     */
    public Map<String, Object> loadedInputMap; // 缓存或查看结果中带入的输入内容
    /**
     * Per-group CacheBean JSON with one CacheItem per assessment item, in question order. Each is
     * seeded from the draft or from buildCacheJson, then refreshed from built fragments. Slots 0,
     * 1 and 2 pair with groups 0, 1 and 2 everywhere, including the draft columns education,
     * maritalStatus and nation.
     */
    private String cacheFirst;
    private String cacheSecond;
    private String cacheThird;
    /**
     * Item strings from the draft or the viewed result. The fragments receive them as their loaded
     * selection, and syncItems copies the non-empty ones into itemsFirst to itemsThird.
     */
    private String loadedItemsFirst;
    private String loadedItemsSecond;
    private String loadedItemsThird;
    private boolean fromCache;
    /**
     * Elapsed milliseconds already spent on this assessment, loaded from the draft's createTime.
     * It is null when there is no draft, and then only this screen's time counts.
     */
    private Long usedTimeBase;
    private TextView scheduleView;
    /**
     * Holds tabFinish and sum, rewritten for every item by refreshProgress. The submit click
     * compares the two values, and refreshCacheProgress shows sum as its total, which reads -1
     * before the first write.
     */
    private SharedPreferences progressPrefs;
    /**
     * Drawer rows built by initDrawerItems. groupViews is indexed by group, childViews by group
     * and then by item, matching the fragment and CacheItem order that both progress refreshers
     * rely on.
     */
    List<View> groupViews = new ArrayList<>();
    Map<Integer, List<View>> childViews = new HashMap<>();
    /**
     * Parallel arrays chosen by cgaType in initDrawerItems, with one entry per group fragment. The
     * icon arrays are indexed by group index whenever a group's finished state is redrawn.
     */
    String[] titles;
    String[] tagNames;
    Integer[] unfinishIcons;
    Integer[] finishIcons;
    private LinearLayout processContainer;
    /**
     * Finish-position lists handed to the group fragments at creation; this class only passes them
     * in.
     */
    private ArrayList<Integer> finishPositions1 = new ArrayList<>();
    private ArrayList<Integer> finishPositions2 = new ArrayList<>();
    private ArrayList<Integer> finishPositions3 = new ArrayList<>();
    /**
     * Static handle to the live screen, set in initView and cleared in onDestroy.
     */
    public static AssessmentActivityCGA2 activeInstance;
    private TextView tabFirst, tabSecond, tabThird;

    /**
     * Group pager whose position equals the group index. Selecting a page restyles the top tabs
     * through onPageSelected.
     */
    public ViewPager mViewPager;
    /**
     * One CGAFragment per group, in the order created by initData. Every indexed lookup into cache
     * slots, drawer rows and icon arrays assumes this order.
     */
    public List<CGAFragment> fragments;
    private FragmentsAdapter pagerAdapter;

    private CircleImgaView photoView;
    private TextView nameView;
    /**
     * The three maps are cleared and refilled from CacheItem input maps by the sync methods. When
     * two groups share a key, the merges in this class let the later group win.
     */
    public HashMap<String, Object> inputMapFirst=new HashMap<>();//第一组的输入Map
    public HashMap<String, Object> inputMapSecond=new HashMap<>();//第二组的输入Map
    private HashMap<String, Object> inputMapThird=new HashMap<>();//第三组的输入Map
    private Button confirmButton;
    private Button confirmButton2;
    private DiagnosisFormBuilder formHelper;//基本信息表单
    public DiagnosisFormBuilder secondFormHelper;//健康信息表单

    /**
     * Base-info field definitions from the GET_OLDPERSON_INFO_FIELD response. The value is null
     * until that response arrives, and while it is null submitCurrentPage does nothing.
     */
    private List<DataBean> baseInfoList;
    /**
     * Health-info field definitions, loaded only for type 1. A type 1 submission is refused with a
     * toast while this is null.
     */
    private List<DataBean> healthList;
    private boolean updateMode; // 是否为编辑模式
    private String addressText;
    private String idName;
    private String ethnic;
    private String norm;

    private View baseInfoView;//基本信息容器
    private View healthView;//老人健康信息容器
    private TextView submitView; //提交按钮
    private TextView titleView;
    private DrawerLayout drawerLayout;
    /**
     * Values are 0 screening, 3 skin and 4 cognitive, each with one group; 2 with two groups; and
     * 1 with three groups plus the health form. The value is -1 when the extra is missing.
     */
    public int cgaType = 0; // 评估类型
    /**
     * Health JSON captured right after the health form is filled. When no draft exists, back()
     * compares the current health JSON with it to decide whether to leave without asking.
     */
    private String lastAnswerJson = "";
    /**
     * True while a draft row exists for this person and type. It switches saveLocalRecord between
     * insert and update, and it enables the cache fallbacks in the progress and completion checks.
     */
    private boolean hasLocalCache = false;
    /**
     * Wall-clock start of this screen in milliseconds. It is the base for getUsedTime and is sent
     * as the start time of the answers.
     */
    private long startTime;
    /**
     * Result-viewing mode: data comes from checkResult, the health form is disabled, and the save
     * and submit controls are hidden.
     */
    public boolean personalMode;
    private CheckLongCareInfo checkResult;
    /**
     * Separate mode that sends screening and special answers to the personal endpoints, hides the
     * save icon on the health page, and closes after a saved submission without the signature
     * step.
     */
    private boolean geRenMode;
    private PlanInfo.PagesBean.ContentBean.AddressBean address;
    private Intent intent;
    private ElderInfo savedRecord; // 当前老人对应的本地暂存记录
    /**
     * Question sets loaded by loadDisease for the current cgaType. Only the sets used by that type
     * are assigned; the others stay null.
     */
    DiseaseBean2 screeningDisease;
    DiseaseBean2 skinDisease;
    DiseaseBean2 lmbDisease;
    DiseaseBean2 lmcDisease;
    DiseaseBean2 functionDisease;
    DiseaseBean2 syndromeDisease;
    DiseaseBean2 societyDisease;
    DiseaseBean2 cognitiveDisease;

    // 题目缓存的分组代码
    String screeningCode="SC",skinCode="SKIN",lmbCode="LMB",lmcCode="LMC",function1Code="F1",function2Code="F2",function3Code="F3",cognitiveCode="F";

    private View moduleLayout;
    private View secondDivider;
    /**
     * Count of items whose cached finished positions equal their question count, summed over every
     * refreshCacheStatus call in initData. A value above zero enables the submit control.
     */
    int tag = 0;
    /**
     * Per input key, these maps hold the local file paths still to upload and the remote keys
     * already known. Both are cleared at the start of submitEvaluation, and remotePics grows as
     * uploads finish.
     */
    private Map<String, List<String>> localPics = new HashMap<>();
    private Map<String, List<String>> remotePics = new HashMap<>();

    /**
     * Reads the launch extras and user preferences, finds the views and resets the photo state.
     * initData depends on the fields and views set here.
     */
    @Override
    public void initView() {
        ActivityCollector.addActivity(this);
        setTitleText("人员信息");
        // Clears the photo flags, so buildEvaluateDetail attaches a picture only if one is taken
        // during this screen. commit writes the preferences synchronously.
        PrefsUtils.put("pic_exists",false);
        SharedPreferences.Editor editor = getSharedPreferences("userInfo",MODE_PRIVATE).edit();
        editor.putBoolean("isTakedPhoto",false);
        editor.putString("oldPersonPhoto","");
        editor.commit();

        progressPrefs = getSharedPreferences("tabFinishcount", MODE_PRIVATE);
        intent = getIntent();
        // -1 when the extra is absent, and that value matches none of the cgaType branches.
        cgaType = intent.getIntExtra("cgaType",-1);
        oldPersonPicUrl = intent.getStringExtra("oldPersonPic");
        orderId = intent.getStringExtra("orderId");
        orderRealname = intent.getStringExtra("orderRealname");
        fromSource = intent.getStringExtra("from");
        homeType = intent.getStringExtra("type");
        intent.getBooleanExtra("isAdd",false);
        specialCard = intent.getBooleanExtra("isSpecialCard",false);
        newPerson = intent.getBooleanExtra("isNewPerson",false);
        // The debug flag follows the special-card extra here. initData later overwrites it from id
        // card validity when a person was passed.
        if (specialCard){
            AppPaths.debugEnabled = true;
        }else{
            AppPaths.debugEnabled = false;
        }

        gson = new Gson();
        intent = getIntent();
        evaluateId = intent.getStringExtra("evaluateId");
        address = ((PlanInfo.PagesBean.ContentBean.AddressBean) getIntent().getSerializableExtra("addressList"));
        userId = PrefsUtils.getInt("userId", -1);
        role = getSharedPreferences("userInfo", MODE_PRIVATE).getInt("role", -1);
        norm = getSharedPreferences("planInfo",MODE_PRIVATE).getString("norm","A");
        cityId = getSharedPreferences("planInfo", MODE_PRIVATE).getString("cityId", "");
        idcard = getIntent().getStringExtra("idcard");
        oldPersonInfoJson = getIntent().getStringExtra("oldPersonInfoJson");
        oldPerson = JsonUtils2.parseJsonUnchecked(oldPersonInfoJson, OldPerson.class);
        if (oldPerson != null) {
            // Stores the person's education level in preferences under educationLevel.
            PrefsUtils.put("educationLevel", oldPerson.getEduLeval());
        }

        this.fromCache = getIntent().getBooleanExtra("cache", false);
        this.updateMode = getIntent().getBooleanExtra("isUpdate", false);
        personalMode = getIntent().getBooleanExtra("isPersonal", false);
        geRenMode = getIntent().getBooleanExtra("isGeRen", false);

        idName = getIntent().getStringExtra("idName");
        ethnic = getIntent().getStringExtra("ethnic");
        addressText = getIntent().getStringExtra("address");
        startTime = System.currentTimeMillis();

        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton2 = (Button) findViewById(R.id.bt_confirm2);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        contentLayout2 = (LinearLayout) findViewById(R.id.ll_content2);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        photoView = (CircleImgaView) findViewById(R.id.iv_photo);
        nameView = (TextView) findViewById(R.id.tv_per_name);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        scrollView = (ScrollView) findViewById(R.id.sc_old);
        scrollView2 = (ScrollView) findViewById(R.id.sc_old2);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        scheduleView = (TextView) findViewById(R.id.schedule);

        bottomLayout.setVisibility(View.GONE);
        // The first confirm button reads as confirm when editing and as next otherwise. Both
        // labels run submitCurrentPage.
        if (updateMode) {
            confirmButton.setText("确定");
        }else{
            confirmButton.setText("下一步");
        }
        // In result viewing, the second confirm button is relabelled to view the answer results.
        if (personalMode) {
            confirmButton2.setText("查看答题结果");
        }

        fragments = new ArrayList<>();

        activeInstance = this;

        // Reads the screen width in pixels into width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        gson = new Gson();
        homeType = getIntent().getStringExtra("homeType");
        fromCache = getIntent().getBooleanExtra("isCache", false);
        moduleLayout = findViewById(R.id.ll_module);
        mViewPager = (ViewPager) findViewById(R.id.vp_fragment);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        baseInfoView = findViewById(R.id.view_base_info);
        healthView = findViewById(R.id.view_health);
        tabFirst = (TextView) findViewById(R.id.tv_1);
        tabSecond = (TextView) findViewById(R.id.tv_2);
        tabThird = (TextView) findViewById(R.id.tv_3);
        secondDivider = findViewById(R.id.v_2);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitView = (TextView) findViewById(R.id.tv_submit);

        View rootView = getWindow().getDecorView();
        View activityRootView = findViewById(android.R.id.content);

        // Pads the content view by the height covered at the bottom of the window, which keeps
        // focused inputs above the soft keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardPadListener(rootView, activityRootView));

        AssessmentReceiver.setupDrawer(drawerLayout, this);
    }

    /**
     * Builds the forms and group pages, restores progress from a viewed result or a local draft,
     * and requests the field definitions. It needs initView to have read the extras and found the
     * views first.
     */
    @Override
    public void initData() {
        executor = ProxyCacheHolder.getProxy();
        BaseApplication.getInstance();
        // evaluateType must be set before queryLocalRecord runs, because it is half of the draft
        // key.
        evaluateType = BaseApplication.serverAddress;

        if (personalMode){
            checkResult = ((CheckLongCareInfo) getIntent().getSerializableExtra("checkResult"));
        }else{
            savedRecord = queryLocalRecord(); // 查看本地是否有老人信息缓存
            hasLocalCache = savedRecord != null;
        }

        if (oldPerson != null) {
            try {
                // The debug flag is turned on whenever the person's id card number fails
                // validation. A ParseException leaves the earlier value in place.
                AppPaths.debugEnabled = !IdCardUtils.isValidIdCard(oldPerson.getIdcard());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The base-info form is always built. The health form exists only for type 1, so
        // secondFormHelper stays null for the other types.
        initFormHelper(contentLayout, "GET_OLDPERSON_INFO_FIELD");
        if (cgaType ==1 ) {
            initFormHelper(contentLayout2, "GET_OLDPERSON_INFO_FIELD_1");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("operaterId", String.valueOf(userId));
        params.put("clientType", "1");
        params.put("type", evaluateType);
        params.put("evaluateId", evaluateId);
        // The response comes back through onSuccess under the GET_OLDPERSON_INFO_FIELD key, where
        // both forms are filled.
        presenter.fetchNewPersonField("GET_OLDPERSON_INFO_FIELD", ApiPaths.agedGetAgedHealthInfoByAddr, params);
        if (oldPerson != null){
            // Shows the stored picture URL when there is one. Otherwise a default avatar is picked
            // by gender, where "1" selects the male image.
            if (!StringUtils.isEmpty(oldPerson.getPictures())){
                Glide.with(this)
                        .load(oldPerson.getPictures())
                        .into(photoView);
            }else {
                // 默认头像设置
                photoView.setImageResource("1".equals(oldPerson.getGender())?R.mipmap.oldperson_man:R.mipmap.oldperson_women);
            }
        }
        photoView.setOnClickListener(this);
        if (oldPerson != null) {
            if (!StringUtils.isEmpty(oldPerson.getName())) {
                nameView.setText(oldPerson.getName());
            }
        }else{
            // With no person passed, an empty OldPerson is created so that later getters do not
            // meet null.
            oldPerson = new OldPerson();
            nameView.setText("请完善资料");
        }

        // 加载各类型的评估题目
        switch (cgaType){
            // Each case loads only the sets its groups use. loadDisease returns null on missing or
            // unreadable data, and a null set later stops the drawer from being built.
            case 0:
                screeningDisease = loadDisease(screeningCode);
                break;
            case 1:
                functionDisease = loadDisease(function1Code);
                syndromeDisease = loadDisease(function2Code);
                societyDisease = loadDisease(function3Code);
                break;
            case 2:
                lmbDisease = loadDisease(lmbCode);
                lmcDisease = loadDisease(lmcCode);
                break;
            case 3:
                skinDisease = loadDisease(skinCode);
                break;
            case 4:
                cognitiveDisease = loadDisease(cognitiveCode);
                break;
            default:
                break;
        }
        // In result viewing, the same items string and input map from checkResult seed every
        // group. Each group's cache JSON then marks as finished the item types that the result
        // lists for that group.
        if (personalMode && checkResult != null){
            // 数据直接从checkResult中取
            if (checkResult.getData().getInputContentMap() != null || checkResult.getData().getItems() != null) {
                this.loadedItemsFirst = checkResult.getData().getItems();
                this.loadedItemsSecond = checkResult.getData().getItems();
                this.loadedItemsThird = checkResult.getData().getItems();
                this.loadedInputMap = checkResult.getData().getInputContentMap();
            }
            switch (cgaType){
                case 0:
                    cacheFirst = buildCacheJson(screeningDisease,checkResult.getData().getScreening());
                    break;
                case 1:
                    cacheFirst = buildCacheJson(functionDisease,checkResult.getData().getFunction());
                    cacheSecond = buildCacheJson(syndromeDisease,checkResult.getData().getSyndrome());
                    cacheThird = buildCacheJson(societyDisease,checkResult.getData().getSociety());
                    break;
                case 2:
                    cacheFirst = buildCacheJson(lmbDisease,checkResult.getData().getLmb());
                    cacheSecond = buildCacheJson(lmcDisease,checkResult.getData().getLmc());
                    break;
                case 3:
                    cacheFirst = buildCacheJson(skinDisease,checkResult.getData().getSkin());
                    break;
                case 4:
                    cacheFirst = buildCacheJson(cognitiveDisease,checkResult.getData().getCognitive());
                    break;
                default:
                    break;
            }
        }else{
            // The draft row reuses ElderInfo columns. name, phone and gender hold the three item
            // strings; birthPlace holds the input map JSON; education, maritalStatus and nation
            // hold the three cache JSONs; createTime holds elapsed time; remark holds the health
            // JSON. buildRecord and saveLocalRecord write the same mapping.
            if (savedRecord != null) {
                hasLocalCache = true;
                LogUtils.e("有本地缓存");
                this.loadedItemsFirst = savedRecord.getName();
                this.loadedItemsSecond = savedRecord.getPhone();
                this.loadedItemsThird = savedRecord.getGender();

                this.loadedInputMap = AppUtils.jsonToMap(savedRecord.getBirthPlace());

                this.cacheFirst = savedRecord.getEducation();
                this.cacheSecond = savedRecord.getMaritalStatus();
                this.cacheThird = savedRecord.getNation();

                this.usedTimeBase = savedRecord.getCreateTime();
            }
        }
        // Fragments are created in group order. Each receives its loaded items, current items,
        // cache JSON, finish list, index, group code and question set. Types 0, 3 and 4 show a
        // single titled page, and type 2 hides the third tab and its divider.
        switch (cgaType) {
            case 0:
            case 3:
            case 4:
                moduleLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                if (cgaType==0) {
                    titleView.setText("老年综合征筛查");
                    fragments.add(new CGAFragment(loadedItemsFirst, itemsFirst, cacheFirst,finishPositions1,0, screeningCode, screeningDisease));
                }else if (cgaType==3) {
                    titleView.setText("皮肤专项评估");
                    fragments.add(new CGAFragment(loadedItemsFirst, itemsFirst, cacheFirst,finishPositions1,0, skinCode, skinDisease));
                }else if (cgaType==4) {
                    titleView.setText("认知评估");
                    fragments.add(new CGAFragment(loadedItemsFirst, itemsFirst, cacheFirst,finishPositions1,0, cognitiveCode, cognitiveDisease));
                }
                break;
            case 2:
                tabThird.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                fragments.add(new CGAFragment(loadedItemsFirst, itemsFirst, cacheFirst,finishPositions1,0, lmbCode, lmbDisease));
                fragments.add(new CGAFragment(loadedItemsSecond, itemsSecond, cacheSecond,finishPositions2,1, lmcCode, lmcDisease));
                break;
            case 1:
                fragments.add(new CGAFragment(loadedItemsFirst, itemsFirst, cacheFirst,finishPositions1,0, function1Code, functionDisease));
                fragments.add(new CGAFragment(loadedItemsSecond, itemsSecond, cacheSecond,finishPositions2,1, function2Code, syndromeDisease));
                fragments.add(new CGAFragment(loadedItemsThird, itemsThird, cacheThird,finishPositions3,2, function3Code, societyDisease));
                break;
            default:
                break;
        }
        // Highlights the first tab to match pager position 0.
        updateTabs(1);
        // Must run after the fragments are created, because the drawer reads each fragment's
        // question set to list the items.
        initDrawerItems(); // 目录显示
        submitView.setClickable(false);

        // Restores drawer icons and counters from the cache JSON of each existing group, then
        // enables submit when tag shows at least one fully answered item. Example: a group whose
        // items have 3 and 4 questions, with cached finish lists of 3 and 2 entries, adds 1 to
        // tag.
        if (personalMode || savedRecord != null){
            refreshCacheStatus(JsonUtils.fromJson2(cacheFirst, CacheBean.class), 0);

            if (cgaType==1 || cgaType==2) {
                refreshCacheStatus(JsonUtils.fromJson2(cacheSecond, CacheBean.class), 1);
            }
            if (cgaType==1) {
                refreshCacheStatus(JsonUtils.fromJson2(cacheThird, CacheBean.class), 2);
            }
            if (tag > 0) {
                submitView.setBackgroundResource(R.drawable.corner_shape_8);
                submitView.setClickable(true);
            } else {
                submitView.setBackgroundResource(R.drawable.corner_shape_9);
                submitView.setClickable(false);
            }
        }

        syncItems();
        // Keeping as many offscreen pages as there are groups keeps every group fragment alive.
        // Their item fragments then stay reachable by the rule and progress code.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        pagerAdapter = new FragmentsAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Type 1 opens on the health-info page; the other types go straight to the group pages.
        if (this.cgaType==1){
            // 功能评估、综合征、社会评估
            showPage(1, -1, -1, -1);
        }else {
            showPage(2, -1, -1, -1);
        }
        showGuide();
        // Result viewing hides the drawer's bottom bar and the save and submit icons.
        if (personalMode) {
            (findViewById(R.id.ll_slide_bottom)).setVisibility(View.GONE);
            (findViewById(R.id.iv_save)).setVisibility(View.GONE);
            (findViewById(R.id.iv_submit)).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the static handle only if it still points to this instance, so a newer instance keeps
     * its own handle.
     */
    @Override
    protected void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    /**
     * 由查看结果中已完成的分组类型生成缓存json,已完成的item标记为全部完成
     */
    private String buildCacheJson(DiseaseBean2 diseaseBean , List<String> sources){
        // Produces one CacheItem per assessment item, so indices line up with the drawer rows.
        // Items whose type is listed in sources get status 1, every position from 0 to num-1, and
        // the whole input map and items from checkResult; the others stay new, empty CacheItems.
        // Example: num 3 gives finishPosition [0, 1, 2]. diseaseBean must not be null.
        CacheBean bean = new CacheBean();
        List<CacheBean.CacheItem> itemList = new ArrayList<>();
        for (int i = 0; i < diseaseBean.getAssessmentItemAll().size(); i++) {
            DiseaseBean2.AssessmentItemAllBean assessmentItemAllBean = diseaseBean.getAssessmentItemAll().get(i);
            CacheBean.CacheItem item = new CacheBean.CacheItem();
            if (sources!=null && sources.contains(assessmentItemAllBean.getType())){
                List<Integer> finishPosition = new ArrayList<>();
                for (int j = 0;j<assessmentItemAllBean.getNum();j++){
                    finishPosition.add(j);
                }
                item.setFinishPosition(finishPosition);
                item.setIndex(i);
                item.setInputMap(checkResult.getData().getInputContentMap());
                item.setItems(checkResult.getData().getItems());
                item.setStatus(1);
            }
            itemList.add(item);
        }
        bean.setCacheItemList(itemList);
        return com.alibaba.fastjson.JSON.toJSONString(bean);
    }

    /**
     * Looks up the question set row whose flag equals the group code and parses its code column
     * into a DiseaseBean2. It returns null when no row matches or any step throws; a thrown error
     * also shows a toast asking the user to refresh the cache.
     */
    @Nullable
    private DiseaseBean2 loadDisease(String tag) {
        DiseaseBean2 result = null;
        try {
            ServiceDetail serviceDetail = BaseApplication.getInstance().getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq(tag)).unique();
            if (serviceDetail != null) {
                result = JsonUtils2.fromJson(serviceDetail.getCode(), DiseaseBean2.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast("缓存数据异常，请更新缓存");
        }
        return result;
    }

    /**
     * Adds a hidden empty view to the base-info layout as the highlight anchor, then shows the
     * guide page layout over it.
     */
    private void showGuide() {
        View view = new View(AssessmentActivityCGA2.this);
        contentLayout.addView(view);
        view.setVisibility(View.GONE);
        NewbieGuide.with(this)
                .setLabel("hello world")
                .addGuidePage(GuidePage.newInstance().addHighLight(view)
                        .setLayoutRes(R.layout.view_guide_simple))
                .show();
    }

    /**
     * 0为显示基本信息,1为显示健康信息,其他为显示评估分组
     *
     * @param pageIndex
     * @param groupIndex 要切换到的分组,-1不切换
     * @param itemIndex 要切换到的分组内条目,-1不切换
     */
    private void showPage(int pageIndex, int groupIndex, int itemIndex, final int orderCode) {
        // Pages 0 and 1 hide the pager and the module tabs and show a plain title instead. Any
        // other value shows the group pager.
        if (pageIndex == 0 || pageIndex == 1) {
            titleView.setVisibility(View.VISIBLE);
            moduleLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            if (pageIndex == 0) {
                // 基本信息界面
                titleView.setText("基本信息");
                healthView.setVisibility(View.GONE);
                baseInfoView.setVisibility(View.VISIBLE);
                // Save and submit icons are hidden on the base-info page. The health page shows
                // save unless a result is being viewed or geRenMode is on.
                findViewById(R.id.iv_save).setVisibility(View.GONE);
                findViewById(R.id.iv_submit).setVisibility(View.GONE);
            } else {
                // 健康信息界面
                titleView.setText("健康信息");
                baseInfoView.setVisibility(View.GONE);
                healthView.setVisibility(View.VISIBLE);
                if (!personalMode && !geRenMode) {
                    findViewById(R.id.iv_save).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.iv_submit).setVisibility(View.GONE);
            }
        } else {
            // Type 4 matches neither branch below, so its title and module visibility stay as
            // initData set them.
            if (!personalMode) {
                findViewById(R.id.iv_save).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_submit).setVisibility(View.VISIBLE);
            }
            if (this.cgaType == 1 || this.cgaType == 2) {
                moduleLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            } else if (cgaType == 0 || cgaType == 3) {
                moduleLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }
            baseInfoView.setVisibility(View.GONE);
            healthView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            // When the target group's inner pager is not built yet, the item switch is retried
            // once after 100 ms.
            if (groupIndex != -1) {
                mViewPager.setCurrentItem(groupIndex);
                if (itemIndex != -1) {
                    CGAFragment currentFragment = fragments.get(groupIndex);
                    final ViewPager vp_fragment = currentFragment.mViewPager;
                    if (vp_fragment == null) {
                        // 子页面尚未创建,稍后再切换
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fragments.get(groupIndex).mViewPager.setCurrentItem(itemIndex);
                            }
                        }, 100L);
                    } else {
                        vp_fragment.setCurrentItem(itemIndex);
                    }
                }
            }
        }
        // Closes the drawer, since most calls to this method come from drawer rows.
        drawerLayout.closeDrawers();
    }

    /**
     * 初始化侧边栏目录:各分组及其条目的图标和进度
     */
    public void initDrawerItems() {

        // The base-info row always opens page 0. The health row is wired only for type 1 and is
        // hidden otherwise.
        findViewById(R.id.ll_baseInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(0, -1, -1, -1);
                drawerLayout.closeDrawers();
            }
        });
        if (this.cgaType==1) {
            findViewById(R.id.ll_heath).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(1, -1, -1, -1);
                    drawerLayout.closeDrawers();
                }
            });
        } else {
            findViewById(R.id.ll_heath).setVisibility(View.GONE);
        }

        // Group and item rows go into one flat container, with each group row followed by its own
        // item rows.
        processContainer = (LinearLayout) findViewById(R.id.ll_container_item);

        // tagNames must match the group codes passed to the fragments in initData.
        if (cgaType== 1) {
            titles = new String[]{"功能评估", "综合征评估", "社会评估"};
            unfinishIcons = new Integer[]{R.mipmap.function_unfinish, R.mipmap.cga_unfinish, R.mipmap.social_unfinish};
            finishIcons = new Integer[]{R.mipmap.function_finish, R.mipmap.cga_finish, R.mipmap.social_finish};
            tagNames = new String[]{"F1", "F2", "F3"};
        } else if (cgaType== 2) {
            titles = new String[]{"能力评估", "老年综合征罹患情况"};
            unfinishIcons = new Integer[]{R.mipmap.function_unfinish, R.mipmap.cga_unfinish};
            finishIcons = new Integer[]{R.mipmap.function_finish, R.mipmap.cga_finish};
            tagNames = new String[]{"LMB", "LMC"};
        }else if(cgaType ==0){
            titles = new String[]{"老年综合征筛查"};
            unfinishIcons = new Integer[]{R.mipmap.cga_unfinish};
            finishIcons = new Integer[]{R.mipmap.cga_finish};
            tagNames = new String[]{"SC"};
        }else if(cgaType ==3){
            titles = new String[]{"皮肤专项评估"};
            unfinishIcons = new Integer[]{R.mipmap.cga_unfinish};
            finishIcons = new Integer[]{R.mipmap.cga_finish};
            tagNames = new String[]{"SKIN"};
        }else if(cgaType ==4){
            titles = new String[]{"认知评估"};
            unfinishIcons = new Integer[]{R.mipmap.cga_unfinish};
            finishIcons = new Integer[]{R.mipmap.cga_finish};
            tagNames = new String[]{"F"};
        }
        // Running total of items across all groups, shown as the denominator of the overall
        // progress text.
        int sum = 0;
        //组
        for (int i = 0; i < titles.length; i++) {
            View group_item = LayoutInflater.from(AssessmentActivityCGA2.this).inflate(R.layout.view_process, null);
            processContainer.addView(group_item);
            //组名和图标
            TextView tv_title = (TextView) group_item.findViewById(R.id.tv_title);
            final ImageView icon = (ImageView) group_item.findViewById(R.id.iv_icon);
            tv_title.setText(titles[i]);
            icon.setImageResource(unfinishIcons[i]);
            final int finalI = i;
            // Tapping a group row opens that group's page without choosing an item.
            group_item.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AssessmentActivityCGA2.this.showPage(2, finalI, -1, -1);
                }
            });
            // 从评估bean中取各条目名称
            ArrayList<String> items = new ArrayList<>();
            // Item names come from the fragments created in initData, one per title.
            DiseaseBean2 bean = fragments.get(i).diseaseBean;
            // A missing or failed question set stops the build at this group with a toast. Later
            // groups then get no rows, and the total text is not set.
            if (bean != null && bean.isResult()) {
                for (DiseaseBean2.AssessmentItemAllBean itemAllBean : bean.getAssessmentItemAll()) {
                    items.add(itemAllBean.getName());
                }
            }else{
                ToastHelper.showToast("题目缓存数据异常");
                return;
            }

            sum += items.size();
            groupViews.add(group_item);
            //子项
            List<View> childViews1 = new ArrayList<>();
            childViews.put(i, childViews1);
            for (int j = 0; j < items.size(); j++) {
                View item = LayoutInflater.from(AssessmentActivityCGA2.this).inflate(R.layout.view_process_child, null);
                processContainer.addView(item);
                final TextView tv_title2 = (TextView) item.findViewById(R.id.tv_title);
                final TextView tv_count = (TextView) item.findViewById(R.id.tv_count);
                RelativeLayout container = (RelativeLayout) item.findViewById(R.id.ll_item);
                tv_title2.setText(items.get(j));

                // The last item of the last group hides its divider line.
                if (i == titles.length - 1 && j == items.size() - 1) {
                    item.findViewById(R.id.v_line).setVisibility(View.INVISIBLE);
                }

                // Counters start at zero answered out of the item's question count.
                // refreshProgress and refreshCacheProgress update them later.
                tv_count.setText("0/" + bean.getAssessmentItemAll().get(j).getNum());
                final int finalI1 = i;
                final int finalJ = j;
                // Tapping an item row opens its group and moves that group's inner pager to the
                // item.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPage(2, finalI1, finalJ, -1);
                    }
                });
                childViews1.add(item);
            }
        }
        scheduleView.setText("0/" + (sum));

    }

    // 创建基本信息或健康信息的表单
    public void initFormHelper(LinearLayout contentLayout, String url) {
        // Unless the person is new, the person's own address overrides the one passed in the
        // intent.
        if (oldPerson != null && !newPerson) {
            address = oldPerson.getAddress();
        }
        if (url.equals("GET_OLDPERSON_INFO_FIELD")) {
            formHelper = new DiagnosisFormBuilder(this, oldPersonInfoJson,
                    address, idcard, photoView,scrollView);
        } else {
            String remoteJson;
            // 有本地暂存时优先使用暂存的健康信息
            String remark = "";
            // The health form starts from the draft's remark when a draft exists and the remark is
            // non-empty; otherwise it starts from the person JSON.
            if (hasLocalCache) {
                remark = savedRecord.getRemark();
            }
            remoteJson = TextUtils.isEmpty(remark) ? oldPersonInfoJson : remark;

            secondFormHelper = new DiagnosisFormBuilder(this, remoteJson,
                    address, idcard, photoView,scrollView2);
        }

    }

    /**
     * Handles the field definition response. It caches the response in preferences, fills and
     * disables the base-info form, and for type 1 fills the health form.
     */
    @Override
    public void onSuccess(String apiName, Object result) {
        super.onSuccess(apiName, result);
        switch (apiName) {
            case "GET_OLDPERSON_INFO_FIELD":
                // 缓存老人字段
                PrefsUtils.put("OldPersonInfoField", com.alibaba.fastjson.JSON.toJSONString(result));
                NewPersonField personField = (NewPersonField) result;
                if (personField.isResult()) {
                    baseInfoList = personField.getData().getBaseInfo();

                    if (baseInfoList != null) {
                        formHelper.fillLayout(contentLayout, photoLayout, baseInfoList, idName, ethnic, addressText);
                        // Base info is shown read-only.
                        AppUtils.disableViews(contentLayout);
                    }
                    if (this.cgaType==1) {
                        healthList = personField.getData().getHealthInfo();
                        // 把嵌套的frequencyValue数组提到外层
                        if(!Objects.equals(healthList,null) && healthList.size()>0) {
                            // Only the first health section is scanned. For the diagnoses field, a
                            // remark shaped like {"frequencyValue":{"frequencyValue":[...]}} is
                            // rewritten so that the outer key holds the inner array, giving
                            // {"frequencyValue":[...]}. Remarks of any other shape are left
                            // unchanged.
                            List<DataBean.ValueBean> valueList = healthList.get(0).getValue();
                            for (DataBean.ValueBean value : valueList) {
                                if (Objects.equals(value.getField(), "diagnoses")) {
                                    String remark = value.getRemark();
                                    if (!StringUtils.isEmpty(remark)){
                                        JsonObject jsonObject = new JsonParser().parse(remark).getAsJsonObject();
                                        JsonElement jsonElement = jsonObject.get("frequencyValue");
                                        if (jsonElement.isJsonObject()){
                                            JsonElement jsonElementFre = jsonElement.getAsJsonObject().get("frequencyValue");
                                            if (jsonElementFre.isJsonArray()){
                                                jsonObject.add("frequencyValue",jsonElementFre);
                                                value.setRemark(jsonObject.toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        healthList = personField.getData().getHealthInfo();
                        if (healthList != null) {
                            secondFormHelper.fillLayout(contentLayout2, photoLayout, healthList, idName, ethnic, addressText);
                            findViewById(R.id.ll_bottom2).setVisibility(View.VISIBLE);
                            // Health inputs stay editable except when a result is being viewed.
                            if (personalMode) {
                                AppUtils.disableViews(contentLayout2);
                            }
                            // This snapshot is taken after filling, so back() can tell whether the
                            // health form has changed since.
                            lastAnswerJson = buildHealthJson();
                        }
                    }
                } else {
                    // A failed field request shows a toast and closes the screen.
                    Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wires the click and drawer listeners. The drawer listener recomputes progress every time the
     * drawer opens; any exception there is printed and ignored.
     */
    @Override
    public void onRetry() {
        photoView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmButton2.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        // Type 2 uses its own labels for its two tabs.
        if(this.cgaType ==2) {
            tabFirst.setText("能力评估");
            tabSecond.setText("老年综合征罹患情况");
        }

        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                try {
                    refreshProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The real-time result button refuses only when every group checks out yet no answer
        // exists at all. Otherwise it submits in real-time mode, which collects every item,
        // finished or not.
        findViewById(R.id.tv_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAllFinished() && buildEvaluateDetail(false) == null){
                    showCannotSubmitDialog();
                }else{
                    submitEvaluation(true);
                }
            }
        });

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
                // tabFinish and sum are the finished and total item counts last stored by
                // refreshProgress. Each reads -1 if it was never written.
                final int tabFinish = progressPrefs.getInt("tabFinish", -1);
                final int sum = progressPrefs.getInt("sum", -1);
                // Type 1 cannot submit until the health form passes its required-field check; a
                // failed check moves to the health page.
                if (cgaType== 1) {
                    if (healthList == null) {
                        ToastHelper.showToast("健康信息数据为空");
                        return;
                    }
                    // 健康信息必填项未填完时不能提交
                    if (!checkHealthInfo()) return;
                }
                // Type 4 needs every item saved. For the other types, when all groups pass and
                // answers exist, the submit dialog appears if tabFinish equals sum (say 6 of 6)
                // and the unfinished dialog appears otherwise (say 4 of 6). With no answers at
                // all, the result is cannot-submit or save-or-cancel, depending on the check.
                if (cgaType==4){
                    // 认知评估专用检查
                    if (checkAllSaved()){
                        showSubmitDialog();
                    }else{
                        showSaveOrCancelDialog();
                    }
                }else {
                    if (checkAllFinished()) {
                        if (buildEvaluateDetail(false) == null) {
                            showPage(2, -1, -1, -1);
                            showCannotSubmitDialog();
                        } else if (tabFinish == sum) {
                            showSubmitDialog();
                        } else {
                            showUnfinishedDialog();
                        }
                    } else {
                        if (buildEvaluateDetail(false) == null) {
                            showSaveOrCancelDialog();
                        } else {
                            showUnfinishedDialog();
                        }
                    }
                }
            }
        });
        // The submit icon only opens the drawer, where the progress list and the submit control
        // live.
        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is throttled: a second press within five seconds shows a toast instead of
                // saving.
                if (!ClickThrottle.checkRepeatClick(5000L)){
                    saveLocalRecord();
                }else{
                    ToastFacade.showToast("操作过于频繁，请稍后再试");
                }
            }
        });
    }

    /**
     * 刷新侧边栏中各分组和条目的完成状态及进度
     */
    private void refreshProgress() {
        // For type 1, the health icon reflects a required-field check that does not move pages.
        // Height, weight and the linked rules are then pushed to the item pages.
        if (cgaType==1) {
            boolean healthFinished = secondFormHelper.collectFormData(healthList,true,false);
            ImageView iv_icon2 = (ImageView) findViewById(R.id.iv_icon2);
            if (healthFinished) {
                iv_icon2.setImageResource(R.mipmap.health_finish);
            } else {
                iv_icon2.setImageResource(R.mipmap.health_unfinish);
            }
            saveHeightWeight();
            updateDemandFields();
        }
        // Counts cover only groups whose item fragments exist. one becomes 1 as soon as any item
        // in any group is finished.
        int realFinishTabCount = 0;
        int unFinishTabCount = 0;
        int one = 0; //只要有一个条目完成就为1
        for (int i = 0; i < fragments.size(); i++) {
            CGAFragment childFragment = fragments.get(i);
            ArrayList<Fragment> itemFragments = childFragment.mFragments;
            if (itemFragments != null) {
                boolean tabIsFinish2 = true; //该分组有条目未完成时为false
                for (int j = 0; j < itemFragments.size(); j++) {
                    DiseaseBean2 bean = childFragment.diseaseBean;
                    String name = "";
                    if (bean != null && bean.isResult()) {
                        name = bean.getAssessmentItemAll().get(j).getName();
                    }
                    AssessmentAnswerCollector instance = ((DemandFragment2) itemFragments.get(j)).helper;
                    boolean itemIsFinish;
                    List<Integer> finishPositions;
                    // Built item pages are validated live. The first call gives the finished flag,
                    // and the second refreshes the finishPosition list used for the counter.
                    if (!personalMode && instance != null) {
                        itemIsFinish = instance.validateAnswers(false, true,false,-1);
                        if (!itemIsFinish) {
                            tabIsFinish2 = false;
                        } else {
                            one = 1;
                        }
                        instance.validateAnswers(false, false,false,1);
                        finishPositions = instance.finishPosition;
                        // Prints debug output for two particular item names.
                        if (name.equals("疼痛") || name.equals("尿失禁")) {
                            int size = (finishPositions == null) ? 0 : finishPositions.size();
                            System.out.println(name + "1->tabIsFinish:" + itemIsFinish + ",finishPosition:" + size);
                        }
                    } else {
                        finishPositions = null;
                        // Unbuilt item pages fall back to the group's cache JSON, chosen by index
                        // i. Without a draft or a viewed result they count as unfinished.
                        if (personalMode || hasLocalCache) {
                            // 子页面未加载时从缓存json中解析完成状态
                            CacheBean cacheBean;
                            if (i == 0) {
                                cacheBean = JsonUtils.fromJson2(cacheFirst, CacheBean.class);
                            } else if (i == 1) {
                                cacheBean = JsonUtils.fromJson2(cacheSecond, CacheBean.class);
                            } else if (i == 2) {
                                cacheBean = JsonUtils.fromJson2(cacheThird, CacheBean.class);
                            } else {
                                cacheBean = null;
                            }
                            if (cacheBean != null) {
                                if (cacheBean.getCacheItemList().get(j).getStatus() != 1) {
                                    itemIsFinish = false;
                                    tabIsFinish2 = false;
                                } else {
                                    one = 1;
                                    itemIsFinish = true;
                                }
                                finishPositions = cacheBean.getCacheItemList().get(j).getFinishPosition();
                            } else {
                                itemIsFinish = false;
                            }
                        } else {
                            itemIsFinish = false;
                        }
                        if (name.equals("疼痛") || name.equals("尿失禁")) {
                            int size = (finishPositions == null) ? 0 : finishPositions.size();
                            System.out.println(name + "2->tabIsFinish:" + itemIsFinish + ",finishPosition:" + size);
                        }
                    }
                    View childView = childViews.get(i).get(j);
                    ImageView icon = (ImageView) childView.findViewById(R.id.iv_icon);
                    final TextView counter = ((TextView) childView.findViewById(R.id.tv_count));
                    if (itemIsFinish) {
                        icon.setImageResource(R.mipmap.finish);
                        realFinishTabCount++;
                    } else {
                        icon.setImageResource(R.drawable.circle_unfinish);
                        unFinishTabCount++;
                    }
                    // Totals and preferences are rewritten for each item, so after the loop they
                    // hold the full counts. Example: 5 finished and 3 unfinished items give "5/8",
                    // with tabFinish 5 and sum 8.
                    totalCount = realFinishTabCount + unFinishTabCount;
                    scheduleView.setText(realFinishTabCount + "/" + totalCount);
                    progressPrefs.edit().putInt("tabFinish", realFinishTabCount).commit();
                    progressPrefs.edit().putInt("sum", totalCount).commit();

                    // The counter shows answered positions over the item's question count, for
                    // example 2/4.
                    if (finishPositions != null) {
                        counter.setText(finishPositions.size() + "/" + childFragment.diseaseBean.getAssessmentItemAll().get(j).getNum());
                    } else {
                        counter.setText("0/" + childFragment.diseaseBean.getAssessmentItemAll().get(j).getNum());
                    }
                }
                ImageView icon = (ImageView) groupViews.get(i).findViewById(R.id.iv_icon);
                if (tabIsFinish2) {
                    icon.setImageResource(finishIcons[i]);
                } else {
                    icon.setImageResource(unfinishIcons[i]);
                }
                // Type 4 enables submit only when its group is fully finished. The other types
                // enable it once any item is finished.
                if (cgaType==4){
                    // 认知评估需整组完成才可提交
                    if (tabIsFinish2) {
                        submitView.setBackgroundResource(R.drawable.corner_shape_8);
                        submitView.setClickable(true);
                    } else {
                        submitView.setBackgroundResource(R.drawable.corner_shape_9);
                        submitView.setClickable(false);
                    }
                }else{
                    if (one == 1) {
                        //任何一个条目完成即可提交
                        submitView.setBackgroundResource(R.drawable.corner_shape_8);
                        submitView.setClickable(true);
                    } else {
                        submitView.setBackgroundResource(R.drawable.corner_shape_9);
                        submitView.setClickable(false);
                    }
                }
            }
        }
    }

    /**
     * 按缓存刷新分组图标
     */
    private void refreshCacheStatus(CacheBean bean,int index){
        // The group icon shows finished only when refreshCacheProgress reports every cached item
        // with status 1.
        boolean bool = refreshCacheProgress(bean,index);
        ImageView icon = (ImageView) groupViews.get(index).findViewById(R.id.iv_icon);
        if (bool) {
            icon.setImageResource(finishIcons[index]);
        } else {
            icon.setImageResource(unfinishIcons[index]);
        }
    }

    /**
     * 按缓存刷新分组内各条目的状态和计数,返回该分组是否全部完成
     */
    private boolean refreshCacheProgress(CacheBean bean,int index) {
        // A null or empty cache counts as unfinished and leaves the rows untouched. Null items are
        // skipped and do not affect the result.
        if (bean != null && bean.getCacheItemList() != null && bean.getCacheItemList().size() > 0) {
            List<CacheBean.CacheItem> cacheItemList = bean.getCacheItemList();
            boolean bool = true;
            for (int i = 0; i < cacheItemList.size(); i++) {
                CacheBean.CacheItem item = cacheItemList.get(i);
                if (item != null) {
                    int status = item.getStatus();
                    if (status!=1){
                        bool=false;
                    }
                    List<Integer> finishPosition = item.getFinishPosition();
                    View childView = childViews.get(index).get(i);
                    ImageView icon = (ImageView) childView.findViewById(R.id.iv_icon);
                    final TextView counter = ((TextView) childView.findViewById(R.id.tv_count));
                    // Status 1 marks the item finished; any other status shows the unfinished
                    // circle.
                    if (status == 1) {
                        icon.setImageResource(R.mipmap.finish);
                    } else {
                        icon.setImageResource(R.drawable.circle_unfinish);
                    }
                    int num = fragments.get(index).diseaseBean.getAssessmentItemAll().get(i).getNum();
                    if (finishPosition == null){
                        counter.setText("0/" + num);
                    }else{
                        counter.setText(finishPosition.size()+"/" + num);
                        // tag counts fully answered items and is not reset here, so it accumulates
                        // across all groups restored in initData. Example: num 4 with four cached
                        // positions adds 1.
                        if (finishPosition.size() == num){
                            tag++;
                        }
                    }
                }
            }

            // The total comes from preferences and is -1 until refreshProgress has stored it.
            int sum = progressPrefs.getInt("sum", -1);
            scheduleView.setText(tag + "/" + (sum));
            return bool;
        }
        return false;
    }

    /**
     * 把载入的items作为各组的初始选中值
     */
    private void syncItems() {
        if (!TextUtils.isEmpty(loadedItemsFirst)){
            itemsFirst = loadedItemsFirst;
        }
        if (!TextUtils.isEmpty(loadedItemsSecond)){
            itemsSecond = loadedItemsSecond;
        }
        if (!TextUtils.isEmpty(loadedItemsThird)){
            itemsThird = loadedItemsThird;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Pager positions 0 to 2 map to tab styles 1 to 3.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                updateTabs(1);
                break;
            case 1:
                updateTabs(2);
                break;
            case 2:
                updateTabs(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Serves the group fragments built in initData, in list order, so pager position equals group
     * index.
     */
    class FragmentsAdapter extends FragmentPagerAdapter{
        FragmentsAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Empty override: pages leaving the offscreen range are not detached, so group fragments
         * keep their item pages.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * bt_confirm validates the health form and moves to the groups. bt_confirm2 shows loading,
     * then after 200 ms pushes height, weight and linked rules to the items and does the same. The
     * executor dismisses the loading dialog two seconds later whatever the outcome.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                gson.toJson(submitParams);
                submitCurrentPage();
                break;
            case R.id.bt_confirm2:
                LoadingDialogHelper.showLoading(this, "加载中...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveHeightWeight();
                        updateDemandFields();
                        submitCurrentPage();
                    }
                }, 200L);
                executor.setDelay(2L, TimeUnit.SECONDS).execute(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogHelper.dismiss();
                    }
                });
                break;
            case R.id.iv_back:
                back();
                break;
            // Top tabs move the group pager, which in turn restyles the tabs through
            // onPageSelected.
            case R.id.tv_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_3:
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;

        }
    }

    /**
     * 健康信息填写完整后进入评估页面
     */
    public void submitCurrentPage() {
        // Does nothing until the field definitions have arrived. The health form is then checked
        // with required fields enforced, and only a passing form moves on to the group pages.
        if (baseInfoList == null) return;
        boolean b = secondFormHelper.collectFormData(healthList , true,true);
        if (b) {
            showPage(2,-1,-1,-1);
        }
    }

    // 保存身高体重并刷新相关条目的规则
    private void saveHeightWeight() {
        // Stores the trimmed height and weight in preferences, then applies the BMI and height
        // rules on the fifth item page of the second group, relying on that fixed question order.
        // It is skipped when the fields or that group's item pages do not exist.
        if (cgaType == 1) {
            Map<String, EditText> otherInfoEdits = secondFormHelper.otherInfoEdits;
            if (otherInfoEdits != null) {
                EditText et_height = otherInfoEdits.get("height"); //身高编辑框
                EditText et_weight = otherInfoEdits.get("weight");//体重编辑框
                if (et_height != null && et_weight != null) {
                    PrefsUtils.put("height", et_height.getText().toString().trim());
                    PrefsUtils.put("weight", et_weight.getText().toString().trim());
                    CGAFragment currentFragment = fragments.get(1);
                    if (currentFragment != null && currentFragment.mFragments != null) {
                        DemandFragment2 holder = ((DemandFragment2) currentFragment.mFragments.get(4));
                        if (holder != null && holder.helper != null) {
                            holder.helper.applyBmiRules();
                            holder.helper.applyHeightRules();
                        }
                    }
                }
            }
        }
    }

    // 按健康信息刷新相关条目的联动规则
    private void updateDemandFields() {

        // Collects the health form without enforcing required fields first, so the rules read
        // current values. It then applies rules on fixed item pages: dementia on the third page of
        // group 0, and medicine on the eighth and the camera flag on the second page of group 1.
        secondFormHelper.collectFormData(healthList , true,false);

        if (cgaType == 1) {
            CGAFragment currentFragment = fragments.get(0);
            if (currentFragment != null && currentFragment.mFragments != null) {
                DemandFragment2 holder = ((DemandFragment2) currentFragment.mFragments.get(2));
                if (holder != null && holder.helper != null) {
                    holder.helper.applyDementiaRules();
                }
            }

            currentFragment = fragments.get(1);
            if (currentFragment != null && currentFragment.mFragments != null) {
                DemandFragment2 holder = ((DemandFragment2) currentFragment.mFragments.get(7));
                if (holder != null && holder.helper != null) {
                    holder.helper.applyMedicineRules();
                }
            }

            currentFragment = fragments.get(1);
            if (currentFragment != null && currentFragment.mFragments != null) {
                DemandFragment2 holder = ((DemandFragment2) currentFragment.mFragments.get(1));
                if (holder != null && holder.helper != null) {
                    holder.helper.applyCameraFlag();
                }
            }

        }
    }

    void openImagePicker() {
        // Allows one image per pick; the result returns through onActivityResult.
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 6 opens the picker when the first permission was granted and shows a denial
        // toast otherwise.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 把选中的图片交给requestCode对应的图片网格
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 1004, the picked paths go to the first item page, searched across all
        // groups, whose gridViews has a grid keyed by requestCode. The method returns after that
        // single grid is appended to.
        if (resultCode == 1004) {
            for (CGAFragment cgaFragment : fragments) {
                final ArrayList<Fragment> itemFragments = cgaFragment.mFragments;
                if (data != null) {
                    ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (imageItems != null) {
                        ArrayList<String> result = new ArrayList<>();
                        for (int i = 0; i < imageItems.size(); i++) {
                            result.add(imageItems.get(i).path);
                        }
                        for (int j = 0; j < itemFragments.size(); j++) {
                            AssessmentAnswerCollector helper = ((DemandFragment2) itemFragments.get(j)).helper;
                            if (helper != null) {
                                NoScrollGridView dataGridView = helper.gridViews.get(requestCode);
                                if (dataGridView != null) {
                                    ((PhotoGridAdapter) dataGridView.getAdapter()).appendData(result);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the keyboard when a view has focus, and the hide
        // result is returned as the handled flag.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Marks one of the three tabs as selected. Page values other than 1 to 3 change nothing.
     */
    private void updateTabs(int page) {
        switch (page) {
            case 1:
                setTabStyle(tabFirst, true, 1);
                setTabStyle(tabSecond, false, 1);
                setTabStyle(tabThird, false, 1);
                break;
            case 2:
                setTabStyle(tabFirst, false, 2);
                setTabStyle(tabSecond, true, 2);
                setTabStyle(tabThird, false, 2);
                break;
            case 3:
                setTabStyle(tabFirst, false, 3);
                setTabStyle(tabSecond, false, 3);
                setTabStyle(tabThird, true, 3);
                break;
            default:
                break;
        }
    }

    private void setTabStyle(TextView textView, boolean condition, int key) {
        // A selected tab gets white text on a left-rounded, plain theme-colour or right-rounded
        // background, depending on its position. An unselected tab gets theme-colour text on a
        // transparent background.
        if (condition) {
            textView.setTextColor(Color.WHITE);
            switch (key) {
                case 1:
                    textView.setBackground(getResources().getDrawable(R.drawable.corner_shape_left));
                    break;
                case 2:
                    // 只有两个分组时第二个是最右侧
                    if (cgaType==2) {
                        textView.setBackground(getResources().getDrawable(R.drawable.corner_shape_right));
                    } else {
                        textView.setBackgroundColor(getResources().getColor(R.color.main_theme_blue));
                    }
                    break;
                case 3:
                    textView.setBackground(getResources().getDrawable(R.drawable.corner_shape_right));
                    break;
                default:
                    break;
            }
        } else {
            textView.setTextColor(getResources().getColor(R.color.main_theme_blue));
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    private boolean checkHealthInfo() {
        // Validates the health form with required fields enforced. On failure it shows the health
        // page and closes the drawer.
        boolean tabIsFinish = secondFormHelper.collectFormData(healthList,true,true);
        if (!tabIsFinish) {
            //存在必填项未填
            showPage(1,-1,-1,-1);
            drawerLayout.closeDrawers();
            return false;
        }
        return true;
    }

    /**
     * 检查各分组是否没有未通过校验的条目;子页面未加载时按缓存状态判断
     */
    private boolean checkAllFinished() {
        // A group counts as passing unless its built item pages fail collectAnswers, or, when
        // unbuilt with a draft, a cached item has status -1. In that case the group pages are
        // shown and collectAnswers runs on the group after 300 ms, giving the pages time to build.
        // Unbuilt groups without a draft pass.
        for (int i = 0; i < fragments.size(); i++) {
            final CGAFragment holder = fragments.get(i);
            if (holder != null) {
                if (holder.mFragments == null) {
                    if (hasLocalCache && !TextUtils.isEmpty(holder.cacheJson)) {
                        CacheBean cacheBean = JsonUtils.fromJson2(holder.cacheJson, CacheBean.class);
                        if (cacheBean != null) {
                            for (CacheBean.CacheItem item : cacheBean.getCacheItemList()) {
                                if (item.getStatus() == -1) {
                                    showPage(2, -1, -1, -1);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.collectAnswers(true);
                                        }
                                    }, 300L);
                                    return false;
                                }
                            }
                        }
                    }
                } else if (!holder.collectAnswers(true)) {
                    showPage(2, -1, -1, -1);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查各分组的条目是否都已完成(认知评估用);子页面未加载时按缓存状态判断
     */
    private boolean checkAllSaved() {
        // Same walk as checkAllFinished, but it uses collectAnswersForSave and also blocks on
        // cached status 0.
        for (int i = 0; i < fragments.size(); i++) {
            final CGAFragment holder = fragments.get(i);
            if (holder != null) {
                if (holder.mFragments == null) {
                    if (hasLocalCache && !TextUtils.isEmpty(holder.cacheJson)) {
                        CacheBean cacheBean = JsonUtils.fromJson2(holder.cacheJson, CacheBean.class);
                        if (cacheBean != null) {
                            for (CacheBean.CacheItem item : cacheBean.getCacheItemList()) {
                                if (item.getStatus() == -1 || item.getStatus() == 0) {
                                    showPage(2, -1, -1, -1);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.collectAnswersForSave(true);
                                        }
                                    }, 300L);
                                    return false;
                                }
                            }
                        }
                    }
                } else if (!holder.collectAnswersForSave(true)) {
                    showPage(2, -1, -1, -1);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 提交评估答案,有本地图片时先上传图片,全部上传完成后再提交
     */
    private void submitEvaluation(final boolean isRealTime) {
        // Merges the loaded map and the three group maps, with later maps winning on repeated
        // keys, to find the picture lists.
        LoadingDialogHelper.showLoading(this, "加载中...");
        localPics.clear();
        remotePics.clear();
        Map<String, Object> allMaps = new HashMap<>();
        if (loadedInputMap!=null){
            allMaps.putAll(loadedInputMap);
        }
        if (inputMapFirst!=null){
            allMaps.putAll(inputMapFirst);
        }
        if (inputMapSecond!=null){
            allMaps.putAll(inputMapSecond);
        }
        if (inputMapThird!=null){
            allMaps.putAll(inputMapThird);
        }
        int sum =0;
        for (Map.Entry<String, Object> entry : allMaps.entrySet()) {
            // A picture list is split only when its key contains pic and its first entry contains
            // storage/, which marks a device path. Lists whose first entry is remote are left out
            // of the upload.
            if (entry.getKey().contains("pic") && entry.getValue() != null && entry.getValue() instanceof List) {
                List pics = (List) entry.getValue();
                if (pics.size() > 0 && ((String) pics.get(0)).contains("storage/")) {
                    List<String> remotePic = new ArrayList<>();
                    List<String> localPic = new ArrayList<>();
                    // 分出待上传的本地图片和已上传的图片
                    for (int i = 0; i < pics.size(); i++) {
                        if (!TextUtils.isEmpty((CharSequence) pics.get(i))) {
                            if (((String) pics.get(i)).contains("storage/")) {
                                localPic.add((String) pics.get(i));
                            } else {
                                // Remote entries lose the CDN host prefix, so only the stored key
                                // remains.
                                remotePic.add(((String) pics.get(i)).replace("http://cdn.example/", ""));
                            }
                        }
                    }
                    localPics.put(entry.getKey(), localPic);
                    remotePics.put(entry.getKey(), remotePic);
                }
            }
        }
        // sum is the local count plus the remote count. Each upload adds one remote entry, so
        // posting waits until the remote total reaches sum. Example: [a local, b local, c remote]
        // gives sum 3, and the post fires after the second upload succeeds. A zero sum posts at
        // once.
        if (localPics.size() > 0) {
            for (Map.Entry<String, List<String>> entry : localPics.entrySet()) {
                sum += entry.getValue().size();
            }
            for (Map.Entry<String, List<String>> entry : remotePics.entrySet()) {
                sum += entry.getValue().size();
            }
            if (sum > 0) {
                for (final Map.Entry<String, List<String>> entry : localPics.entrySet()) {
                    for (final String localPic : entry.getValue()) {
                        uploadPic(localPic, (ArrayList<String>) remotePics.get(entry.getKey()), "image/assessment/" + entry.getKey() + "/", sum, isRealTime);
                    }
                }
            } else {
                postEvaluate(isRealTime);
            }
        } else {
            postEvaluate(isRealTime);
        }
    }

    private void uploadPic(String localPic,final ArrayList<String> remoteList,final String type,final int totalSize,final boolean isRealTime){
        // Decodes a downsampled bitmap and writes it to a temporary file. If either step gives
        // nothing, the upload stops with a toast and the loading dialog closes.
        Bitmap bmp = BitmapUtils.decodeSampledBitmap(localPic);
        File file;
        if (bmp != null) {
            file = AppUtils.saveBitmapToFile(bmp);
        } else {
            file = null;
        }
        if (file == null) {
            ToastFacade.showToast("发生未知错误,请重新上传");
            LoadingDialogHelper.dismiss();
            return;
        }
        final File tempFile = file;
        // Uploads the file under the prefix image/assessment/ followed by the input key.
        QiniuUploader.upload(this, file, type, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String dataUrl, String key) {
                remoteList.add(dataUrl);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                // On each success the URL joins its key's remote list, the temporary file is
                // deleted, and all remote lists are summed. Reaching totalSize triggers the post.
                synchronized (this) {
                    // 所有图片都有了远程地址后再提交
                    int size = 0;
                    for (Map.Entry<String, List<String>> entry : remotePics.entrySet()) {
                        size += entry.getValue().size();
                    }
                    if (size == totalSize) {
                        postEvaluate(isRealTime);
                    }
                }
            }
            @Override
            public void onUploadFailure(String errorMsg) {
                // A failed upload closes the loading dialog and logs the error with the file name;
                // no post follows.
                LoadingDialogHelper.dismiss();
                Logger.logError("uploadPic",errorMsg+tempFile.getName());
            }
        });
    }

    /**
     * 组装数据提交评估
     */
    private void postEvaluate(boolean isRealTime) {
        // Builds the answers, then lets the remote picture lists replace the raw picture entries
        // by key in the input map.
        String url = "";
        CommonEvaluateDetail commonEvaluateDetail = buildEvaluateDetail(isRealTime);
        Map<String, Object> inputContentMap = commonEvaluateDetail.getInputContentMap();
        if (inputContentMap != null){
            inputContentMap.putAll(remotePics);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        params.put("commonEvaluateDetail", commonEvaluateDetail);
        params.put("clientType", "1");
        BaseApplication.getInstance();
        evaluateType = BaseApplication.serverAddress;
        params.put("type", evaluateType);
        // The endpoint depends on evaluateType and the real-time flag. In geRenMode, screening and
        // special go to the personal endpoints; special also sends the health form data, and an
        // unknown type leaves url empty.
        switch (evaluateType){
            case "screening":
                if (geRenMode) {
                    url = isRealTime ?ApiPaths.personalRealTimeResult : ApiPaths.personalSaveEvaluate;
                }else{
                    url = isRealTime ?ApiPaths.evaluateSaveScreeningRealTime : ApiPaths.cgaAppSaveScreening;
                }
                break;
            case "special":
                if (geRenMode) {
                    url = isRealTime ?ApiPaths.personalRealTimeResult : ApiPaths.personalSaveEvaluate;
                }else{
                    url = isRealTime ?ApiPaths.evaluateSaveSpecialRealTime : ApiPaths.cgaAppSaveSpecial;
                }
                params.put("oldPerson", secondFormHelper.getData());
                break;
            case "ltcDemand":
                url = isRealTime ?ApiPaths.evaluateSaveLtcDemandRealTime : ApiPaths.cgaAppSaveLtcDemand;
                break;
            case "skin":
                url = isRealTime ?ApiPaths.evaluateSaveSkinRealTime : ApiPaths.cgaAppSaveSkinEvaluate;
                break;
            case "cognitive":
                url = isRealTime ?ApiPaths.evaluateSaveCognitiveRealTime : ApiPaths.evaluateSaveCognitive;
                break;
            default:
                break;
        }

        // A real-time post opens the report screen with the result. A saved post shows success,
        // deletes the draft and goes on to the signature step.
        if (isRealTime){
            HttpClient.postRequest("real_time_result", url, params, new HttpCallback() {
                @Override
                public void onStart(String tag) {
                    LoadingDialogHelper.showLoading(AssessmentActivityCGA2.this, "加载中...");
                }

                @Override
                public void onFinish(String tag) {
                    LoadingDialogHelper.dismiss();
                }

                @Override
                public void onFailure(String tag, String msg, Exception e, Object origin) {
                    ToastHelper.showToast(msg);
                }

                @Override
                public void onSuccess(String tag, Object involve) {
                    try {
                        RealTimeReport result = (RealTimeReport) involve;
                        if (result.isResult()) {
                            Intent intent = new Intent(AssessmentActivityCGA2.this ,RealTimeReportActivity.class );
                            intent.putExtra("reportData",result);
                            startActivity(intent);
                            LoadingDialogHelper.dismiss();
                            drawerLayout.closeDrawers();
                        } else {
                            ToastFacade.showToast(result.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, RealTimeReport.class,this);
        }else {
            HttpClient.postRequest("commitAnswer", url, params, new HttpCallback() {
                @Override
                public void onStart(String tag) {
                    LoadingDialogHelper.showLoading(AssessmentActivityCGA2.this, "加载中...");
                }

                @Override
                public void onFinish(String tag) {
                    LoadingDialogHelper.dismiss();
                }

                @Override
                public void onFailure(String tag, String msg, Exception e, Object origin) {
                    ToastHelper.showToast(msg);
                }

                @Override
                public void onSuccess(String tag, Object involve) {
                    ToastFacade.showToast("提交成功");
                    deleteLocalRecord();
                    handleSaveResult((SaveSpecialBean) involve);
                }
            }, SaveSpecialBean.class,this);
        }

    }

    /**根据身份证号和评估类型查询本地暂存记录*/
    private ElderInfo queryLocalRecord() {
        // Looks the draft up by id card number plus evaluateType. Any exception shows a toast and
        // returns null.
        ElderInfo record = null;
        try {
            TaskUserDao dao = BaseApplication.getInstance().getDaoSession().getTaskUserDao();
            record = dao.queryBuilder().where(TaskUserDao.Properties.idcard.eq(this.oldPerson.getIdcard()),
                    TaskUserDao.Properties.type.eq(this.evaluateType)).unique();
        }  catch (Exception e) {
            ToastFacade.showLongToast("数据操作异常,请尝试重新安装软件");
        }
        return record;
    }

    /**
     * 删除本地暂存记录
     */
    private void deleteLocalRecord() {
        // Runs only while a draft is known to exist. It removes the row by the same key without
        // touching entities already loaded, then clears the flag.
        if (hasLocalCache) {
            TaskUserDao dao = BaseApplication.getInstance().getDaoSession().getTaskUserDao();
            dao.queryBuilder().where(
                            TaskUserDao.Properties.idcard.eq(this.oldPerson.getIdcard()),
                            TaskUserDao.Properties.type.eq(this.evaluateType))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            hasLocalCache = false;
        }
    }

    /**
     * Builds a record from the current state using the field mapping described in initData.
     */
    private ElderInfo buildRecord() {
        // The result carries no id card, type or times. saveLocalRecord adds those on insert, and
        // back() uses the record only for comparison.
        String jsonString = buildHealthJson();
        syncFragmentData();
        Map map = collectInputMap();

        ElderInfo record = new ElderInfo();
        record.setName(itemsFirst);
        record.setPhone(itemsSecond);
        record.setGender(itemsThird);
        record.setBirthPlace(new Gson().toJson(map));

        fillRecordFields(record);

        record.setRemark(jsonString);
        return record;
    }

    private String buildHealthJson() {
        // Returns an empty string unless the screen is type 1 and the health fields are loaded.
        // Otherwise it collects the form without enforcing required fields and serialises the
        // form's result map.
        String jsonString = "";
        if (cgaType==1 && healthList != null){
            secondFormHelper.collectFormData(healthList, false,false);
            jsonString = com.alibaba.fastjson.JSON.toJSONString(secondFormHelper.resultMap);
        }
        return jsonString;
    }

    private Map collectInputMap() {
        // Later groups win when two groups share a key.
        Map fragmentMap = new HashMap();
        if (inputMapFirst != null) {
            fragmentMap.putAll(inputMapFirst);
        }
        if (inputMapSecond != null) {
            fragmentMap.putAll(inputMapSecond);
        }
        if (inputMapThird != null) {
            fragmentMap.putAll(inputMapThird);
        }
        return fragmentMap;
    }

    private void handleSaveResult(SaveSpecialBean bean) {

        // In geRenMode the screen closes without the signature check below.
        if (geRenMode) {
            finish();
            return;
        }
        // Signing is needed only when the response data asks for it.
        boolean b = false;
        if (bean.getData() != null) {
            b = bean.getData().isNeedSign();
        }
        if (b) {
            // 有本地签名时直接上传,否则去签名页面
            String localSignature = PrefsUtils.getString("personalSignature", "");
            // With a stored signature, it uploads directly once a secondary password has been
            // verified in this process (verifySecondPwd sets the flag), and otherwise asks for the
            // password first. With no stored signature it opens the signature screen and closes
            // this one.
            if (!TextUtils.isEmpty(localSignature)) {
                if (BaseApplication.initialized) {
                    uploadSignature(localSignature);
                } else {
                    showSecondPwdDialog(localSignature);
                }
            } else {
                Intent intent = new Intent(AssessmentActivityCGA2.this, SignatureActivity.class);
                intent.putExtra("evaluateId", evaluateId);
                intent.putExtra("from", "Assessment");
                intent.putExtra("tag",evaluateType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }

    private void uploadSignature(String signature) {
        // Posts the stored signature for this evaluation and type. The screen closes only when the
        // response field result is true.
        Map<String, Object> params = new HashMap<>();
        params.put("evaluateId", evaluateId);
        params.put("signature", signature);
        params.put("type", evaluateType);
        HttpClient.postRequest("saveSignatureByType", ApiPaths.evaluateSaveSignatureByType, params, new HttpCallback() {
            @Override
            public void onStart(String tag) {
                LoadingDialogHelper.showLoading(AssessmentActivityCGA2.this, "加载中...");
            }

            @Override
            public void onFinish(String tag) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String tag, String msg, Exception e, Object origin) {
                ToastHelper.showToast("网络错误");
            }

            @Override
            public void onSuccess(String tag, Object involve) {
                try {
                    JSONObject result = (JSONObject) com.alibaba.fastjson.JSON.toJSON(involve);
                    if (result.getBooleanValue("result")) {
                        ToastFacade.showToast("上传成功");
                        AssessmentActivityCGA2.this.finish();
                    } else {
                        ToastFacade.showToast("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Object.class,this);
    }

    /**
     * 输入二级密码的对话框,也可选择去签名页面
     */
    private void showSecondPwdDialog(final String localSignature) {
        // The dialog cannot be cancelled: the user either verifies the password or goes to the
        // signature screen, and the latter is throttled to one press per two seconds.
        View contentView = LayoutInflater.from(this).inflate(R.layout.second_pwd, null);
        final EditText et_second_pwd = (EditText) contentView.findViewById(R.id.et_second_pwd);
        TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView tv_signature_site = (TextView) contentView.findViewById(R.id.tv_signature_site);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(contentView);
        }
        dialog.setCancelable(false);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = et_second_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastFacade.showToast("密码不能为空");
                    return;
                }
                verifySecondPwd(pwd,dialog,localSignature);
            }
        });
        tv_signature_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.checkRepeatClick(2000L)) {
                    return;
                }
                Intent intent = new Intent(AssessmentActivityCGA2.this, SignatureActivity.class);
                intent.putExtra("evaluateId", evaluateId);
                intent.putExtra("from", "Assessment");
                intent.putExtra("tag",evaluateType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 校验二级密码
     */
    private void verifySecondPwd(String pwd,final Dialog dialog,final String signature) {
        Map<String, Object> params = new HashMap<>();
        // The password is encrypted before sending, and pType tells the server so. Success sets
        // the application flag, closes the dialog and uploads the signature.
        params.put("userId", userId);
        params.put("secondaryPassword", EncryptUtils.encrypt(pwd));
        params.put("pType", "encrypt");
        HttpClient.postRequest("verifySecondPwd", ApiPaths.userVerifySecondaryPassword, params, new HttpCallback() {
            @Override
            public void onStart(String tag) {
                LoadingDialogHelper.showLoading(AssessmentActivityCGA2.this, "加载中...");
            }

            @Override
            public void onFinish(String tag) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String tag, String msg, Exception e, Object origin) {
                ToastHelper.showToast(msg);
            }

            @Override
            public void onSuccess(String tag, Object involve) {
                try {
                    JSONObject result = (JSONObject) com.alibaba.fastjson.JSON.toJSON(involve);
                    if (result.getBooleanValue("result")) {
                        ToastFacade.showToast("密码校验成功");
                        BaseApplication.initialized = true;
                        dialog.dismiss();
                        uploadSignature(signature);
                    } else {
                        ToastFacade.showToast("密码校验失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Object.class,this);
    }

    /**
     * 构建评估答案;非实时提交时若没有任何答案则返回null
     */
    private CommonEvaluateDetail buildEvaluateDetail(boolean isRealTime) {
        // Real-time mode collects every item through syncFragmentData; saved mode collects only
        // finished items through syncFragmentCache.
        long endTime = System.currentTimeMillis();
        final String operaterName = getSharedPreferences("userInfo", MODE_PRIVATE).getString("realName", "");
        if (isRealTime){
            syncFragmentData();
        }else{
            syncFragmentCache(false);
        }
        // Joins the group strings with commas and drops the text null left by unset groups.
        // Example: itemsFirst "a," with the other two null gives "a,,null,null", which becomes
        // "a,,,".
        String itemsTotal = (itemsFirst + "," + itemsSecond + "," + itemsThird).replace("null", "");

        Map<String, Object> submitMap = new HashMap<>();

        if (loadedInputMap != null) {
            submitMap.putAll(loadedInputMap);
        }
        if (inputMapFirst != null) {
            submitMap.putAll(inputMapFirst);
        }
        if (inputMapSecond != null) {

            // List values in the second group's map lose the CDN host prefix in place before
            // merging. A non-string entry throws; the exception is printed and that list is left
            // as it was.
            for (Map.Entry entry:inputMapSecond.entrySet()){
                try {
                    if (entry.getValue() instanceof List){
                        List value = (List) entry.getValue();
                        List toList = new ArrayList();
                        for (String e : (List<String>) value){
                            toList.add(e.replace("http://cdn.example/",""));
                        }
                        if (toList.size()>0) {
                            inputMapSecond.put((String) entry.getKey(), toList);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            submitMap.putAll(inputMapSecond);
        }
        if (inputMapThird != null) {
            submitMap.putAll(inputMapThird);
        }

        // Example: ",," with an empty map counts as no answers, which yields null for saved
        // submissions only.
        if (!isRealTime && TextUtils.isEmpty(itemsTotal.replace(",","")) && submitMap.size()<=0){
            return null;
        }

        CommonEvaluateDetail commonDetail = new CommonEvaluateDetail();
        commonDetail.setStartTime(startTime);
        // 有暂存时累加之前的用时
        commonDetail.setUsedTime(usedTimeBase==null?getUsedTime():(usedTimeBase+getUsedTime()));
        commonDetail.setEndTime(endTime);
        commonDetail.setEvaluateAddrGps(evaluateAddrGps);
        commonDetail.setEvaluaterId(userId);
        commonDetail.setEvaluateRealName(operaterName);
        commonDetail.setEvaluateType(evaluateType);
        commonDetail.setInputContentMap(submitMap);
        commonDetail.setItems(itemsTotal);
        // A photo is attached only if one was taken this session. When pic_exists is set the
        // stored photo is sent if non-empty; otherwise the picture is sent as null.
        if (getSharedPreferences("userInfo", MODE_PRIVATE).getBoolean("isTakedPhoto", false)) {
            if (PrefsUtils.getBoolean("pic_exists",false)){
                oldPersonPhoto = getSharedPreferences("userInfo", MODE_PRIVATE).getString("oldPersonPhoto", "");
                if (!TextUtils.isEmpty(oldPersonPhoto)){
                    commonDetail.setOldPersonPicture(oldPersonPhoto);
                }
            }else{
                commonDetail.setOldPersonPicture(null);
            }
        }

        return commonDetail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same unsaved-changes check as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Result viewing closes at once.
        if (personalMode){
            finish();
        }else {
            final NormalDialog dialogBuilder2 = new NormalDialog(this);
            // Builds the current record, which also syncs the fragment data, and compares it with
            // the stored draft on remark, the three item strings and the input map JSON. With no
            // draft, only the health JSON is compared with lastAnswerJson.
            ElderInfo savedRecord = queryLocalRecord();
            ElderInfo currentRecord = buildRecord();
            boolean checkBoolean;
            // 与暂存内容(或初始健康信息)相同时直接退出
            if (savedRecord != null) {
                checkBoolean = (currentRecord != null &&
                        Objects.equals(savedRecord.getRemark(), currentRecord.getRemark())
                        && Objects.equals(savedRecord.getName(), currentRecord.getName())
                        && Objects.equals(savedRecord.getPhone(), currentRecord.getPhone())
                        && Objects.equals(savedRecord.getBirthPlace(), currentRecord.getBirthPlace())
                        && Objects.equals(savedRecord.getGender(), currentRecord.getGender())
                );
            } else {
                checkBoolean = currentRecord != null && currentRecord.getRemark() != null && this.lastAnswerJson.equals(currentRecord.getRemark());
            }
            if (checkBoolean) {
                finish();
            } else {
                dialogBuilder2.content("退出评估后本次评估数据将不被保存")
                        .style(1)
                        .btnText("退出","继续评估","暂存")
                        .btnNum(3)
                        .btnTextColor(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue), Color.GRAY})
                        .contentTextSize(18.0F)
                        .showAnim(new DialogEnterAnimation())
                        .show();
                // Listeners follow the button order: exit, continue, save draft.
                dialogBuilder2.setOnBtnClickListener(new OnBtnClickListener[]{
                        new OnBtnClickListener() {
                            @Override
                            public void onBtnClick() {
                                dialogBuilder2.dismiss();
                                AssessmentActivityCGA2.this.finish();
                            }
                        }, new OnBtnClickListener() {
                            @Override
                            public void onBtnClick() {
                                dialogBuilder2.dismiss();
                            }
                        },new OnBtnClickListener() {
                            @Override
                            public void onBtnClick() {
                                saveLocalRecord();
                                dialogBuilder2.dismiss();
                            }
                        }
                });
            }
        }
    }

    /**
     * 提交按钮点击后的各种状态对话框
     */
    public void showCannotSubmitDialog() {
        // Single-button notice that closes on confirm.
        final NormalDialog dialogBuilder = new NormalDialog(this);
        dialogBuilder.content("无法提交")
                .style(1)
                .btnTextColor(new int[]{getResources().getColor(R.color.main_theme_blue)})
                .contentTextSize(25.0F)
                .btnTextSize(new float[]{12.0F})
                .btnNum(1)
                .btnText("确定")
                .showAnim(new DialogEnterAnimation())
                .show();
        dialogBuilder.setOnBtnClickListener(new OnBtnClickListener[]{
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialogBuilder.dismiss();
                    }
                },
        });
    }

    private void showSaveOrCancelDialog() {
        // Buttons in order: cancel, then save draft.
        final NormalDialog dialogBuilder2 = new NormalDialog(this);
        dialogBuilder2.content("无法提交")
                .style(1)
                .btnTextColor(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                .contentTextSize(18.0F)
                .btnTextSize(new float[]{12.0F})
                .btnNum(2)
                .btnText("取消","暂存")
                .showAnim(new DialogEnterAnimation())
                .dismissAnim(new DialogExitAnimation())
                .show();
        dialogBuilder2.setOnBtnClickListener(new OnBtnClickListener[]{
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialogBuilder2.dismiss();
                    }
                },
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        saveLocalRecord();
                        dialogBuilder2.dismiss();
                    }
                },
        });
    }


    private void showUnfinishedDialog() {

        // Submit leads to the final confirm dialog; the other button returns to the assessment.
        final NormalDialog dialogBuilder2 = new NormalDialog(this);
        dialogBuilder2.content("您还有未评估的项，是否要去完善？")
                .style(1)
                .btnTextColor(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                .btnNum(2)
                .contentTextSize(18.0F)
                .btnText("提交","去完善")
                .showAnim(new DialogEnterAnimation())
                .dismissAnim(new DialogExitAnimation())
                .show();
        dialogBuilder2.setOnBtnClickListener(new OnBtnClickListener[]{
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        showConfirmSaveDialog();
                        dialogBuilder2.dismiss();
                    }
                },
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialogBuilder2.dismiss();
                    }
                }
        });
    }

    private void showConfirmSaveDialog() {

        // Buttons in order: cancel, save draft, then a saved (not real-time) submit.
        final NormalDialog dialogBuilder2 = new NormalDialog(this);
        dialogBuilder2.content("是否确定提交？如”暂存”则可保留当前进度。")
                .style(1)
                .btnTextColor(new int[]{Color.GRAY,Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                .contentTextSize(18.0F)
                .btnNum(3)
                .btnText("取消","暂存","提交")
                .showAnim(new DialogEnterAnimation())
                .dismissAnim(new DialogExitAnimation())
                .show();
        dialogBuilder2.setOnBtnClickListener(new OnBtnClickListener[]{
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialogBuilder2.dismiss();
                    }
                },
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        saveLocalRecord();
                        dialogBuilder2.dismiss();
                    }
                },
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        submitEvaluation(false);
                        dialogBuilder2.dismiss();
                    }
                }
        });
    }

    private void showSubmitDialog() {

        // Buttons: cancel, or a saved (not real-time) submit.
        final NormalDialog dialogBuilder2 = new NormalDialog(this);
        dialogBuilder2.content("是否确定提交？")
                .style(1)
                .btnTextColor(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                .contentTextSize(18.0F)
                .btnNum(2)
                .btnText("取消","提交")
                .showAnim(new DialogEnterAnimation())
                .dismissAnim(new DialogExitAnimation())
                .show();
        dialogBuilder2.setOnBtnClickListener(new OnBtnClickListener[]{
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        dialogBuilder2.dismiss();
                    }
                }, new OnBtnClickListener() {
                    @Override
                    public void onBtnClick() {
                        submitEvaluation(false);
                        dialogBuilder2.dismiss();
                    }
                }
        });
    }

    private long getUsedTime() {
        // Milliseconds since this screen started; time from earlier sessions lives in
        // usedTimeBase.
        return System.currentTimeMillis() - startTime;
    }

    /**
     * 本地暂存:没有暂存记录时新增,否则更新
     */
    private void saveLocalRecord() {
        // Runs on the UI thread. Without a draft it inserts a new row keyed by id card and
        // evaluateType; a return of -1 or an exception leaves hasLocalCache false.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskUserDao dao = BaseApplication.getInstance().getDaoSession().getTaskUserDao();
                if (!hasLocalCache) {
                    ElderInfo record = buildRecord();
                    record.setIdcard(AssessmentActivityCGA2.this.oldPerson.getIdcard());
                    record.setType(AssessmentActivityCGA2.this.evaluateType);
                    // createTime holds elapsed milliseconds of work on this assessment, not a
                    // timestamp. initData reads it back into usedTimeBase.
                    record.setCreateTime(getUsedTime()); // 累计用时
                    record.setUpdateTime(System.currentTimeMillis()); // 最后更新时间
                    try {
                        if (dao.insert(record) != -1L){
                            hasLocalCache = true;
                            showToastOnUi("暂存成功");
                        }else {
                            hasLocalCache = false;
                            showToastOnUi("数据操作异常，请退出重新提交");
                        }

                    } catch (Exception e) {
                        hasLocalCache = false;
                        e.printStackTrace();
                        showToastOnUi("数据操作异常，请退出重新提交");
                    }
                } else {

                    // savedRecord stays null after an insert made in this screen, so the update
                    // path first reads it back by key.
                    if (savedRecord==null) savedRecord = queryLocalRecord();
                    String jsonString = buildHealthJson();
                    syncFragmentData();
                    Map fragmentMap = collectInputMap();
                    // Adds this screen's elapsed time to the total loaded at start. For example,
                    // 120000 ms loaded plus 60000 ms now gives 180000 ms.
                    savedRecord.setCreateTime((usedTimeBase == null ? 0L : usedTimeBase) + getUsedTime());
                    savedRecord.setUpdateTime(System.currentTimeMillis());
                    savedRecord.setName(itemsFirst);
                    savedRecord.setPhone(itemsSecond);
                    savedRecord.setGender(itemsThird);
                    savedRecord.setBirthPlace(new Gson().toJson(fragmentMap));
                    fillRecordFields(savedRecord);
                    savedRecord.setRemark(jsonString);
                    dao.update(savedRecord);
                    showToastOnUi("暂存成功");
                    hasLocalCache = true;
                }
            }
        });
    }


    private void showToastOnUi(final String msg) {
        // Posts the long toast to the UI thread, so callers need not be on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastFacade.showLongToast(msg);
            }
        });
    }

    private void fillRecordFields(ElderInfo record) {
        // Only non-empty cache JSON is written, so a group with nothing cached keeps the column's
        // previous value.
        if (!TextUtils.isEmpty(cacheFirst)) {
            record.setEducation(cacheFirst);
        }
        if (!TextUtils.isEmpty(cacheSecond)) {
            record.setMaritalStatus(cacheSecond);
        }
        if (!TextUtils.isEmpty(cacheThird)) {
            record.setNation(cacheThird);
        }
    }

    /**
     * 同步各组缓存,只收集已完成条目的items和输入内容
     */
    private boolean syncFragmentCache(boolean isRealTime) {
        // Refreshes the cache JSON from groups whose item pages are built; unbuilt groups keep the
        // JSON they were loaded with.
        CGAFragment firstFragment = fragments.get(0);
        if (firstFragment != null && firstFragment.mFragments != null) {
            cacheFirst = firstFragment.buildCacheJson();
        }

        if (cgaType==1||cgaType==2) {
            CGAFragment secondFragment = fragments.get(1);
            if (secondFragment != null && secondFragment.mFragments != null) {
                cacheSecond = secondFragment.buildCacheJson();
            }
        }
        if (cgaType==1) {
            CGAFragment thirdFragment = fragments.get(2);
            if (thirdFragment != null && thirdFragment.mFragments != null) {
                cacheThird = thirdFragment.buildCacheJson();
            }
        }

        // Each group's items string and input map are rebuilt from status 1 items only. Example:
        // statuses [1, 0, 1] keep items 0 and 2. With isRealTime true, a status -1 item returns
        // false at once and leaves that group partly rebuilt; this class passes false.
        if (!TextUtils.isEmpty(cacheFirst)) {
            itemsFirst = "";
            inputMapFirst.clear();
            CacheBean fromJson = JsonUtils.fromJson2(cacheFirst, CacheBean.class);
            List<CacheBean.CacheItem> cacheItemList = fromJson.getCacheItemList();
            for (CacheBean.CacheItem item:cacheItemList){
                if (item.getStatus()==1) {
                    itemsFirst = itemsFirst + item.getItems();
                    inputMapFirst.putAll(item.getInputMap());
                }else if (item.getStatus()==-1 && isRealTime){
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(cacheSecond)) {
            itemsSecond = "";
            inputMapSecond.clear();
            CacheBean fromJson = JsonUtils.fromJson2(cacheSecond, CacheBean.class);
            List<CacheBean.CacheItem> cacheItemList = fromJson.getCacheItemList();
            for (CacheBean.CacheItem item:cacheItemList){
                if (item.getStatus()==1) {
                    itemsSecond = itemsSecond + item.getItems();
                    inputMapSecond.putAll(item.getInputMap());
                }else if (item.getStatus()==-1 && isRealTime){
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(cacheThird)) {
            itemsThird = "";
            inputMapThird.clear();
            CacheBean fromJson = JsonUtils.fromJson2(cacheThird, CacheBean.class);
            List<CacheBean.CacheItem> cacheItemList = fromJson.getCacheItemList();
            for (CacheBean.CacheItem item:cacheItemList){
                if (item.getStatus()==1) {
                    itemsThird = itemsThird + item.getItems();
                    inputMapThird.putAll(item.getInputMap());
                }else if (item.getStatus()==-1 && isRealTime){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 同步各组缓存,收集所有条目的items和输入内容
     */
    private void syncFragmentData() {
        // Same refresh as syncFragmentCache, except that every item contributes its non-empty
        // items string and non-null input map regardless of status.
        CGAFragment firstFragment = fragments.get(0);
        if (firstFragment != null && firstFragment.mFragments != null) {
            cacheFirst = firstFragment.buildCacheJson();
        }
        if (cgaType==1 || cgaType==2) {
            CGAFragment secondFragment = fragments.get(1);
            if (secondFragment != null && secondFragment.mFragments != null) {
                cacheSecond = secondFragment.buildCacheJson();
            }
        }
        if (cgaType==1) {
            CGAFragment thirdFragment = fragments.get(2);
            if (thirdFragment != null && thirdFragment.mFragments != null) {
                cacheThird = thirdFragment.buildCacheJson();
            }
        }

        if (!TextUtils.isEmpty(cacheFirst)) {
            itemsFirst = "";
            inputMapFirst.clear();
            CacheBean fromJson = JsonUtils.fromJson2(cacheFirst, CacheBean.class);
            List<CacheBean.CacheItem> cacheItemList = fromJson.getCacheItemList();
            for (CacheBean.CacheItem item:cacheItemList){
                if (!TextUtils.isEmpty(item.getItems())) {
                    itemsFirst = itemsFirst +  item.getItems();
                }
                if (item.getInputMap() != null) {
                    inputMapFirst.putAll(item.getInputMap());
                }
            }
        }
        if (!TextUtils.isEmpty(cacheSecond)) {
            itemsSecond = "";
            inputMapSecond.clear();
            CacheBean fromJson = JsonUtils.fromJson2(cacheSecond, CacheBean.class);
            List<CacheBean.CacheItem> cacheItemList = fromJson.getCacheItemList();
            for (CacheBean.CacheItem item:cacheItemList){
                if (!TextUtils.isEmpty(item.getItems())) {
                    itemsSecond = itemsSecond +  item.getItems();
                }
                if (item.getInputMap() != null) {
                    inputMapSecond.putAll(item.getInputMap());
                }
            }
        }
        if (!TextUtils.isEmpty(cacheThird)) {
            itemsThird = "";
            inputMapThird.clear();
            CacheBean fromJson = JsonUtils.fromJson2(cacheThird, CacheBean.class);
            List<CacheBean.CacheItem> cacheItemList = fromJson.getCacheItemList();
            for (CacheBean.CacheItem item:cacheItemList){
                if (!TextUtils.isEmpty(item.getItems())) {
                    itemsThird = itemsThird +  item.getItems();
                }
                if (item.getInputMap() != null) {
                    inputMapThird.putAll(item.getInputMap());
                }
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener createKeyboardPadListener(final View rootView, final View activityRootView) {
        // Runs on every layout pass of the decor view.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Calculate the height of the covered bottom area
                int coveredHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
                if (coveredHeight != 0) {
                    //键盘遮盖高度
                    if (activityRootView.getPaddingBottom() != coveredHeight) {
                        // Set the bottom padding of the root view
                        activityRootView.setPadding(0, 0, 0, coveredHeight);
                    }
                } else {
                    if (activityRootView.getPaddingBottom() != 0) {
                        // Reset the bottom padding of the root view
                        activityRootView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each press outside the focused text field the keyboard is hidden; the event is still
        // dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (shouldHideKeyboard(currentFocus, event)) {
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 点击位置在当前获得焦点的输入框之外时返回true
    private boolean shouldHideKeyboard(View view, MotionEvent event) {
        // Bounds are strict, so a touch exactly on an edge counts as outside. Example: a field at
        // x 100 with width 200 keeps the keyboard only for x strictly between 100 and 300. Focus
        // on anything other than a text field never hides it.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessment;
    }

    @Override
    public boolean shouldUseBaseLayout() {
        return false;
    }
}
