/*
 * Runs one cognitive assessment: it builds a tabbed pager of DemandFragment2 pages from a locally
 * stored assessment definition, checks every page's answers on submit, and sends the result to the
 * server. Submission is a chain of callbacks. validateAllFragments fills inputContentMap and
 * items, a confirm dialog calls submitEvaluate, which may first upload the first selected photo
 * and, when tag is "demand", the image panels of page 3. postEvaluate then creates or updates the
 * old person record. Its reply in onSuccess calls uploadEvaluate, whose reply leads to signing or
 * to the assessment list. A location listener fills evaluateAddrGps in the background, and the
 * static instance plus the fragment list are the state the pages and this activity share.
 */
package cn.mitevo.cgaapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.adapter.DemandPagerAdapter;
import cn.mitevo.cgaapp.adapter.PhotoGridAdapter;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.CheckLongCareInfo;
import cn.mitevo.cgaapp.bean.CommonEvaluateDetail;
import cn.mitevo.cgaapp.bean.DiseaseBean2;
import cn.mitevo.cgaapp.bean.EvaluateDetail;
import cn.mitevo.cgaapp.bean.ImgGroup;
import cn.mitevo.cgaapp.bean.ImgSingle;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.PostOldManInfo;
import cn.mitevo.cgaapp.bean.SaveDemandBean;
import cn.mitevo.cgaapp.fragment.DemandFragment2;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.model.ServiceRecord;
import cn.mitevo.cgaapp.service.LocationHelper;
import cn.mitevo.cgaapp.utils.ActivityCollector;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.AssessmentAnswerCollector;
import cn.mitevo.cgaapp.utils.BitmapUtils;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.DataSyncHelper;
import cn.mitevo.cgaapp.utils.EncryptUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.SerializableMap;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.utils.VoiceUtils;
import cn.mitevo.greendao.gen.SubjectDao;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mitevo.cus_dialog.animation.enter.EnterAnimation;
import com.mitevo.cus_dialog.widget.dialog.NormalDialog;
import com.mitevo.cus_dialog.widget.listener.OnBtnClickListener;
import com.google.gson.Gson;
import com.json.util.JsonUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估项目页面
 *
 */
public class AssessmentItemActivityCognitive extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Set in initView and cleared in onDestroy, so it points at the live activity or is null when
     * none exists.
     */
    public static AssessmentItemActivityCognitive instance;
    /**
     * Tab titles in the same order as mFragments, so index i of both lists refers to the same
     * assessment item; the pager adapter reads titles from here.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private TabLayout tabLayout;

    /**
     * Screen width in pixels, captured once in initView.
     */
    private int width;
    private boolean isCache;
    /**
     * Parsed assessment definition; stays null when no subject record matches norm, and then no
     * pages are built.
     */
    public DiseaseBean2 diseaseBean;

    /**
     * Concatenation of every page collector's items, rebuilt by validateAllFragments and copied
     * into the upload by buildEvaluateDetail.
     */
    public String items; //提交的检评项
    /**
     * Earlier check result from the intent; only read when personal is true, to pre-fill each page
     * with its items and input map.
     */
    private CheckLongCareInfo checkResult;

    //定位----------------------------
    private LocationHelper locationService;
    /**
     * Last fix as "longitude,latitude"; stays null if no fix arrived before submit, and is sent as
     * it stands.
     */
    private String evaluateAddrGps;
    /**
     * Norm code used twice: as the flag that selects the local subject record and as the norm
     * value sent with each upload and passed to each page.
     */
    private String norm="F";
    public boolean ready=true;



    private ArrayList<HashMap<Integer, String>> inputMaps = new ArrayList<>();
    /**
     * Answers of all pages, recreated on each validateAllFragments call; uploadImage later adds
     * the uploaded image URL lists under each panel's input name.
     */
    private HashMap<String, Object> inputContentMap; //录入项Map形式键值对
    private ArrayList<Integer> pageIndexes = new ArrayList<>();
    private HashMap<String, String> stringMap = new HashMap<>();
    /**
     * Sent as an Integer by buildEvaluateDetail, so it must be null or a numeric string.
     */
    private String orderId;
    private String orderRealname;
    /**
     * Null or empty means no evaluation exists yet, so postEvaluate creates the old person record;
     * the id from that reply is stored here before the assessment is uploaded.
     */
    private String evaluateId;
    private EvaluateDetail evaluateDetail;
    /**
     * Operator id from the userInfo preferences, -1 when none is stored.
     */
    private int userId;
    private String oldPersonPicPath;
    private OldPerson oldPerson;
    private Map<String, Object> oldPersonMap;
    /**
     * Holds BaseApplication.serverAddress; its value chooses the image-panel branch in
     * submitEvaluate, the rule refresh in onNewIntent and the signature type.
     */
    private String tag;
    /**
     * Taken in initView and sent as the assessment start time; the end time is taken when the
     * upload is built.
     */
    private long startTime;
    private String planId;
    private LinearLayout contentLayout;
    /**
     * One object reused for every upload; buildEvaluateDetail overwrites its fields, and a picture
     * URL from an earlier attempt stays unless replaced.
     */
    private CommonEvaluateDetail commonEvaluateDetail;
    private Gson gson;
    /**
     * When true, pages are pre-filled from checkResult and the commit button is never shown.
     */
    public boolean personal;
    /**
     * Photos passed in by the launching activity; only the first is uploaded as the old person
     * picture, and onNewIntent replaces the list.
     */
    private ArrayList<ImageItem> selectedImages;
    private String oldPersonPicture;
    /**
     * Snapshots of the two panels' path lists taken in prepareImageUpload; their sizes are the
     * targets that tell uploadImage when every upload has finished.
     */
    private List<String> firstImageGroup,secondImageGroup;
    /**
     * Public URLs of finished uploads for each panel, cleared at the start of each
     * prepareImageUpload.
     */
    private ArrayList<String> uploadedFirstGroup = new ArrayList<>();
    private ArrayList<String> uploadedSecondGroup = new ArrayList<>();
    /**
     * URL of the uploaded old person picture, copied into the upload only when not empty.
     */
    private String uploadedPersonPicUrl;
    /**
     * Popup of the page last checked in dispatchTouchEvent.
     */
    private PopupWindow popupWindow;
    // ViewPager
    private List<Fragment> mFragments;
    public ViewPager mViewPager;
    private DemandPagerAdapter fragmentAdapter;
    private Button commitButton;

    /**
     * Marks a tab after its page was checked: true puts a TextView in the R.color.tab colour as
     * the tab's custom view, unless it already has one, and false removes the custom view so the
     * default tab look returns. The handler in initTabs calls it with the result of validating the
     * tab that was just left.
     */
    public void updateTabView(boolean bool, int flag) {
        TabLayout.Tab tab = tabLayout.getTabAt(flag);
        if (bool) {
            TextView textView = new TextView(this);
            textView.setText(tabTitles.get(flag));
            textView.setTextColor(getResources().getColor(R.color.tab));
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (tab.getCustomView() == null) {
                tab.setCustomView(textView);
            }
        } else {
            if (tab != null) {
                tab.setCustomView(null);
            }
        }
    }
    @Override
    public void initView() {
        // Set first, so pages created later in initData can reach this activity through the static
        // field.
        instance = AssessmentItemActivityCognitive.this;
        // Resets these preference flags to false before any page is built, so values stored by an
        // earlier assessment are not read by the new pages.
        PrefsUtils.put("isCheckAnswer", false);
        PrefsUtils.put("retsore",false);
        PrefsUtils.put("isPain",false);

        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        commitButton = (Button) findViewById(R.id.iv_commit);
        contentLayout = (LinearLayout) findViewById(R.id.ll_assessment_content);
        commonEvaluateDetail = new CommonEvaluateDetail();

        //初始化百度定位sdk
        initLocation();

        gson = new Gson();
        // Read from the intent but not used by any other code in this class.
        isCache = getIntent().getBooleanExtra("isCache", false);
        BaseApplication.getInstance();
        tag = BaseApplication.serverAddress;
        setTitleText("认知评估");

        orderId = this.getIntent().getStringExtra("orderId");
        Intent intent = getIntent();
        // The same key is read again in buildEvaluateDetail, so both places see the same stored
        // id.
        userId = getSharedPreferences("userInfo", MODE_PRIVATE).getInt("userId", -1);
        orderRealname = intent.getStringExtra("orderRealname");
        evaluateId = intent.getStringExtra("evaluateId");
        oldPerson = (OldPerson) intent.getSerializableExtra("oldPerson");
        // The launching intent must carry a SerializableMap under "oldPersonMap"; the cast and
        // getMap() call assume the extra is present.
        oldPersonMap = ((SerializableMap) getIntent().getExtras().get("oldPersonMap")).getMap();
        // submitEvaluate calls size() on this list, so the launching intent is expected to pass
        // it.
        selectedImages = (ArrayList<ImageItem>) intent.getSerializableExtra("selImageList");
        //关联护理计划
        planId = (String) getSharedPreferences("planInfo", MODE_PRIVATE).getString("planId", "");
        oldPersonPicture = getIntent().getStringExtra("oldPersonPic");
        personal = getIntent().getBooleanExtra("isPersonal",false);
        // Only dereferenced when personal is true; then the intent must carry it with data.
        checkResult = (CheckLongCareInfo) getIntent().getSerializableExtra("checkResult");
        evaluateDetail = new EvaluateDetail();
        startTime = System.currentTimeMillis();
        mFragments = new ArrayList<>();

        // Page changes drive commit button visibility in onPageSelected.
        mViewPager.setOnPageChangeListener(this);
        commitButton.setOnClickListener(this);
        PrefsUtils.put("coma",false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessmentitem;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initData() {
        // Everything below runs synchronously, so the loading dialog is dismissed in this same
        // call once the database lookups end.
        showLoadingDialog("加载中...");
        /**
         * 为各评估项加载页面内容
         */

        ServiceRecord record1 = DataSyncHelper.queryImageCache("typeDemand1");
        List<String> value1 = null;
        if (record1 != null) {
            String remark1 = record1.getRemark();
            if (!TextUtils.isEmpty(remark1)) {
                ImgGroup singleArray1List = JsonUtils2.fromJson(remark1, ImgGroup.class);
                // typeDemand1 holds several image groups; nextInt(5) gives 0 to 4, so one of the
                // first five groups is chosen and the list is assumed to hold at least five.
                Random random = new Random();
                int x = random.nextInt(5);
                value1 = singleArray1List.getImgValue().get(x);
            }
        }

        ServiceRecord record2 = DataSyncHelper.queryImageCache("typeDemand3");
        List<String> value2 = null;
        if (record2 != null) {
            String remark2 = record2.getRemark();
            if (!TextUtils.isEmpty(remark2)) {
                ImgSingle singleArrayList2 = JsonUtils2.fromJson(remark2, ImgSingle.class);
                value2 = singleArrayList2.getImgValue();
            }
        }

        ServiceRecord record3 = DataSyncHelper.queryImageCache("typeDemand2");
        List<String> value3 = null;
        if (record3 != null) {
            String remark3 = record3.getRemark();
            if (!TextUtils.isEmpty(remark3)) {
                ImgSingle singleArrayList3 = JsonUtils2.fromJson(remark3, ImgSingle.class);
                value3 = singleArrayList3.getImgValue();
            }
        }

        ServiceRecord record4 = DataSyncHelper.queryImageCache("typeDemand4");
        List<String> value4 = null;
        if (record4 != null) {
            String remark4 = record4.getRemark();
            if (!TextUtils.isEmpty(remark4)) {
                ImgSingle singleArrayList4 = JsonUtils2.fromJson(remark4, ImgSingle.class);
                value4 = singleArrayList4.getImgValue();
            }
        }

        // Loads the one subject row whose flag equals norm; greenDAO's unique() expects at most
        // one match and returns null for none, in which case no page is built.
        ServiceDetail serviceDetailOfResidence = BaseApplication.getInstance().getDaoSession().getSubjectDao().queryBuilder().where(SubjectDao.Properties.flag.eq(norm)).unique();
        dismissLoadingDialog();
        if (serviceDetailOfResidence != null) {
            String code = serviceDetailOfResidence.getCode();
            // The row's code column holds the whole definition as JSON.
            diseaseBean = JsonUtils2.fromJson(code, DiseaseBean2.class);
            // A false result flag leaves the pager empty.
            if (diseaseBean.isResult()) {
                for (int i = 0; i < diseaseBean.getAssessmentItemAll().size(); i++) {
                    // Both branches add the same title, so every item gets a title in item order.
                    if ("B".equals(norm) && "6".equals(diseaseBean.getAssessmentItemAll().get(i).getType()) || "A".equals(norm) && "4".equals(diseaseBean.getAssessmentItemAll().get(i).getType())) {
                        tabTitles.add(diseaseBean.getAssessmentItemAll().get(i).getName());
                    } else {
                        tabTitles.add(diseaseBean.getAssessmentItemAll().get(i).getName());
                    }
                    // Each item records its tab position; validateAllFragments later reads the
                    // page's pageIndex to scroll to a page.
                    diseaseBean.getAssessmentItemAll().get(i).setPageIndex(i);
                    // Personal mode also passes the earlier items and input map from checkResult
                    // so the page opens with those answers.
                    if (personal){
                        DemandFragment2 demandFragment = new DemandFragment2((ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean>) diseaseBean.getAssessmentItemAll().get(i).getValue(),
                                diseaseBean.getAssessmentItemAll().get(i).getType(), norm,i,value1,value2,value3,value4,checkResult.getData().getItems(),checkResult.getData().getInputContentMap());
                        mFragments.add(demandFragment);
                    } else {
                        DemandFragment2 demandFragment = new DemandFragment2((ArrayList<DiseaseBean2.AssessmentItemAllBean.ValueBean>) diseaseBean.getAssessmentItemAll().get(i).getValue(),
                                diseaseBean.getAssessmentItemAll().get(i).getType(), norm,i,value1,value2,value3,value4);
                        mFragments.add(demandFragment);
                    }
                    // setupWithViewPager in initTabs rebuilds the tabs from the adapter's titles,
                    // which are the same names in the same order.
                    tabLayout.addTab(tabLayout.newTab().setText(diseaseBean.getAssessmentItemAll().get(i).getName()));
                }
                // Called only after the loop, because the adapter takes the finished fragment and
                // title lists.
                initTabs();
            }
        }
    }

    private void initTabs() {
        // The adapter gets the same lists, so page i, title i and tab i stay aligned.
        fragmentAdapter = new DemandPagerAdapter(getSupportFragmentManager(), mFragments, tabTitles, AssessmentItemActivityCognitive.this);
        mViewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Bound to the looper of the thread running initTabs; tab views are only changed in
        // handleMessage, never on the worker thread. msg.what carries the tab position and msg.obj
        // the Boolean result.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                boolean b = (boolean) msg.obj;
                updateTabView(b, msg.what);
            }
        };

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // Validation runs on a new thread each time a tab is left; the result goes back
                // through mHandler.
                new Thread() {
                    @Override
                    public void run() {
                        int pos = tab.getPosition();
                        // The collector is null until its page has built its content, and then the
                        // tab is left unchanged.
                        AssessmentAnswerCollector answerCollector = ((DemandFragment2) mFragments.get(pos)).helper;
                        if (answerCollector != null) {
                            boolean b = answerCollector.validateAnswers(false, true, false, -1);
                            Message msg = new Message();
                            msg.what = pos;
                            msg.obj = b;
                            mHandler.sendMessage(msg);
                        }
                    }
                }.start();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (personal){
            commitButton.setVisibility(View.GONE);
            return;
        }
        // Example: with 5 pages the button shows at position 4 and hides at positions 0 to 3.
        if (mFragments.size()-1 == position) {
            commitButton.setVisibility(View.VISIBLE);
        } else {
            commitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back in the title bar reorders the personal data screen to the front, like the
            // hardware back key.
            case R.id.iv_back:
                openPersonalData();
                break;

            case R.id.iv_commit:
                // The dialog opens only when every built page passes; a failing page makes
                // validateAllFragments return false at once.
                boolean flag = validateAllFragments();
                if (flag) {
                    final NormalDialog builder = new NormalDialog(AssessmentItemActivityCognitive.this);
                    builder.content("确认要提交评估信息？提交后评估信息不可修改")
                            .btnTextColor(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                            .btnNum(2)
                            .textSize(23)
                            .showAnim(new EnterAnimation())
                            .show();
                    // The first, grey button only closes the dialog; the second closes it and
                    // starts the upload chain in submitEvaluate.
                    builder.setOnBtnClickListener(new OnBtnClickListener() {
                                  @Override
                                  public void onBtnClick() {
                                      builder.dismiss();
                                  }
                              },
                            new OnBtnClickListener() {
                                @Override
                                public void onBtnClick() {
                                    builder.dismiss();
                                    builder.dismiss();
                                    submitEvaluate();
                                }
                            });
                }
                break;
        }
    }
    /**
     * 网络请求失败
     */
    @Override
    public void onFailure(String tag, String msg, Exception e, Object headers) {
        // Any failed request ends the chain, so the loading dialog is closed here.
        super.onFailure(tag, msg, e, headers);
        dismissLoadingDialog();
    }
    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(String tag, Object result) {
        // Each case is one step of the submit chain, told apart by the tag passed with its
        // request.
        super.onSuccess(tag, result);
        switch (tag) {
            // This tag must match the one passed to saveDemand in uploadEvaluate, spelling
            // included.
            case "UPLOAD_TO_SERVER_FOR_CONGITIVE":
                SaveDemandBean saveDemandBean = (SaveDemandBean) result;
                // A true result plus needSign leads to signing; without needSign the user goes
                // straight to the assessment list.
                if (saveDemandBean.isResult()) {
                    boolean needSign = saveDemandBean.getData().isNeedSign();
                    Toast.makeText(AssessmentItemActivityCognitive.this, "评估成功", Toast.LENGTH_SHORT).show();
                    if (needSign){
                        // A stored signature is sent directly when the second password was already
                        // verified in this process, otherwise after the password dialog succeeds.
                        String personalSignature = PrefsUtils.getString("personalSignature", "");
                        if (!TextUtils.isEmpty(personalSignature)){
                            if (BaseApplication.initialized){
                                saveSignatureByType(personalSignature);
                            }else{
                               showSecondPasswordDialog(personalSignature);
                            }
                        }else{
                            // With no stored signature the user signs in SignatureActivity; the
                            // personal data screen and this one are finished so back does not
                            // return to the submitted form.
                            Intent intent_send = new Intent(this, SignatureActivity.class);
                            intent_send.putExtra("evaluateId",evaluateId);
                            intent_send.putExtra("from", "Assessment");
                            intent_send.putExtra("tag",this.tag);
                            intent_send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent_send);
                            ActivityCollector.finishActivityByClass(DemandPersonalDataActivity2.class);
                            finish();
                        }
                    }else{
                        Intent intent = new Intent(this, AssessmentListActivity.class);
                        intent.putExtra("evaluateId", evaluateId);
                        intent.putExtra("oldPersonPic", oldPersonPicPath);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderRealname", orderRealname);
                        // cgaType 4 is only passed on this successful, no-signature path.
                        intent.putExtra("cgaType",4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        ActivityCollector.finishActivityByClass(DemandPersonalDataActivity2.class);
                        finish();
                    }
                } else {
                    // A rejected assessment still leads to the assessment list and closes both
                    // screens.
                    Toast.makeText(AssessmentItemActivityCognitive.this, "评估失败", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, AssessmentListActivity.class);
                    intent.putExtra("evaluateId", evaluateId);
                    intent.putExtra("oldPersonPic", oldPersonPicPath);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderRealname", orderRealname);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ActivityCollector.finishActivityByClass(DemandPersonalDataActivity2.class);
                    finish();
                }
                break;
            case "NEW_SET_OLDMAN":
                // The server created the old person and evaluation; its id must be stored before
                // uploadEvaluate, because the upload is sent against evaluateId.
                PostOldManInfo postOldManInfo = (PostOldManInfo) result;
                if (postOldManInfo.isResult()) {
                    evaluateId = postOldManInfo.getEvaluate().getId();
                    uploadEvaluate();
                } else {
                    // On an error reply the chain stops here and the error text is shown.
                    ToastFacade.showToast(postOldManInfo.getError());
                }
                break;
            // The update reply is not inspected; the assessment upload follows regardless.
            case "UPDATE":
                uploadEvaluate();
                break;
            case "SAVE_SIGNATURE_BY_TYPE":
                try {
                    // The raw reply is parsed for its result flag; a parse error is only printed,
                    // and the user stays on this screen.
                    JSONObject jsonObject = (JSONObject) JsonUtils.toJson(result);
                    boolean result2 = jsonObject.getBoolean("result");
                    if (result2){
                        ToastFacade.showToast("上传成功");
                        Intent intent = new Intent(this, AssessmentListActivity.class);
                        intent.putExtra("evaluateId", evaluateId);
                        intent.putExtra("oldPersonPic", oldPersonPicPath);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderRealname", orderRealname);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        ActivityCollector.finishActivityByClass(DemandPersonalDataActivity2.class);
                        finish();
                    }else{
                        ToastFacade.showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Last server step: posts the built assessment with the evaluation id, operator id, norm and
     * client type "1"; the reply is handled in onSuccess.
     */
    private void uploadEvaluate(){
        CommonEvaluateDetail commonEvaluateDetail = buildEvaluateDetail();
        Map<String, Object> postDataMap = new HashMap<>();
        postDataMap.put("evaluateId", evaluateId);
        postDataMap.put("operaterId", String.valueOf(userId));
        postDataMap.put("commonEvaluateDetail", commonEvaluateDetail);
        postDataMap.put("norm", norm);
        postDataMap.put("clientType","1");
        LogUtils.d("============================上传的数据json: "+ commonEvaluateDetail);
        presenter.saveDemand("UPLOAD_TO_SERVER_FOR_CONGITIVE", ApiPaths.evaluateSaveCognitive, postDataMap);
    }

    /**
     * Maps tag to the signature type; only the five listed values give a type, and any other tag
     * sends an empty string. Example: tag "cognitive" gives type "cognitive".
     */
    private void saveSignatureByType(String personalSignature) {
        String type = "";
        switch (tag) {
            case "ltcDemand":
                type = "ltcDemand";
                break;
            case "screening":
                type = "screening";
                break;
            case "special":
                type = "special";
                break;
            case "skin":
                type = "skin";
                break;
            case "cognitive":
                type = "cognitive";
                break;
        }
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("evaluateId",evaluateId);
        paramsMap.put("signature",personalSignature);
        paramsMap.put("type",type);
        // The reply arrives in onSuccess under "SAVE_SIGNATURE_BY_TYPE".
        presenter.sendRaw("SAVE_SIGNATURE_BY_TYPE", ApiPaths.evaluateSaveSignatureByType,paramsMap);
    }

    /**
     * Asks for the second password before a stored signature may be used; the dialog cannot be
     * cancelled, so the user either confirms a password or chooses to sign on site.
     */
    private void showSecondPasswordDialog(final String personalSignature) {
        View view = LayoutInflater.from(this).inflate(R.layout.second_pwd, null);
        final EditText et_second_pwd = (EditText) view.findViewById(R.id.et_second_pwd);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_signature_site = (TextView) view.findViewById(R.id.tv_signature_site);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
        }
        dialog.setCancelable(false);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is rejected locally, so no request is sent for it.
                String pwd = et_second_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    ToastFacade.showToast("密码不能为空");
                    return;
                }
                verifySecondPassword(pwd,dialog,personalSignature);
            }
        });

        // Signing on site opens SignatureActivity with the same extras as onSuccess and closes
        // both screens.
        tv_signature_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_send = new Intent(AssessmentItemActivityCognitive.this, SignatureActivity.class);
                intent_send.putExtra("evaluateId",evaluateId);
                intent_send.putExtra("from", "Assessment");
                intent_send.putExtra("tag",tag);
                intent_send.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_send);
                ActivityCollector.finishActivityByClass(DemandPersonalDataActivity2.class);
                finish();
            }
        });
    }

    /**
     * Checks the second password with the server, sending it through EncryptUtils with pType
     * "encrypt". On success it sets BaseApplication.initialized, so later submits in this process
     * skip the dialog, then closes the dialog and sends the signature; on failure the dialog stays
     * open for another try.
     */
    private void verifySecondPassword(String pwd, final Dialog dialog, final String personalSignature) {
        Map<String,Object> map = new HashMap<>();
        map.put("userId",userId);
        map.put("secondaryPassword",EncryptUtils.encrypt(pwd));
        map.put("pType","encrypt");
        // Uses its own callback, so this tag never reaches the activity's onSuccess; the loading
        // helper is shown on start and closed on finish.
        HttpClient.postRequest("VERIFY_SECONDARY_PASSWORD", ApiPaths.userVerifySecondaryPassword, map, new HttpCallback() {
            @Override
            public void onStart(String tag) {
                LoadingDialogHelper.showLoading(AssessmentItemActivityCognitive.this,"加载中...");
            }

            @Override
            public void onFinish(String tag) {
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onFailure(String tag, String msg, Exception e, Object headers) {
                ToastHelper.showToast("网络错误");
            }

            @Override
            public void onSuccess(String tag, Object json) {
                try {
                    JSONObject jsonObject = (JSONObject) JsonUtils.toJson(json);
                    boolean result = jsonObject.getBoolean("result");
                    if (result){
                        ToastFacade.showToast("密码校验成功");
                        BaseApplication.initialized = true;
                        dialog.dismiss();
                        saveSignatureByType(personalSignature);
                    }else {
                        ToastFacade.showToast("密码校验失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },Object.class,this);
    }

    /**
     * Fills the reused upload object with times, norm, evaluator, location, answers, order and
     * evaluator name; inputContentMap must already be built by validateAllFragments.
     */
    private CommonEvaluateDetail buildEvaluateDetail() {
        // Reads the evaluator id from preferences again, not from the field.
        int userId = getSharedPreferences("userInfo", MODE_PRIVATE).getInt("userId", -1);
        long endTime = System.currentTimeMillis();
        gson.toJson(inputContentMap);
        commonEvaluateDetail.setStartTime(startTime);
        commonEvaluateDetail.setEndTime(endTime);
        commonEvaluateDetail.setNorm(norm);
        commonEvaluateDetail.setEvaluaterId(userId);
        commonEvaluateDetail.setEvaluateAddrGps(evaluateAddrGps);
        commonEvaluateDetail.setInputContentMap(inputContentMap);
        // A non-numeric orderId would throw here; example "42" is sent as 42, null as null.
        commonEvaluateDetail.setOrderId(orderId == null ? null : Integer.parseInt(orderId));
        commonEvaluateDetail.setEvaluateRealName(getSharedPreferences("userInfo", MODE_PRIVATE).getString("realName", ""));
        commonEvaluateDetail.setItems(items);
        // Without an uploaded picture the object keeps whatever picture value it held before.
        if (!TextUtils.isEmpty(uploadedPersonPicUrl))
            commonEvaluateDetail.setOldPersonPicture(uploadedPersonPicUrl);
        return commonEvaluateDetail;
    }

    /**
     * First step after confirmation: uploads the first selected photo when there is one, then goes
     * on to the image panels or straight to postEvaluate. The selected list must not be null.
     */
    private void submitEvaluate(){
        showLoadingDialog("加载中...");
        final File temp;
        if (selectedImages.size() > 0) {
            final Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectedImages.get(0).path);
            File f = new File(selectedImages.get(0).path);
            final File file;

            // The photo is decoded downsampled and saved to a new file; a failed decode or save
            // stops the submit with a toast.
            if (null != bitmap) {
                file = AppUtils.saveBitmapToFile(bitmap);
            } else {
                file = null;
            }
            temp = file;

            if (temp == null) {
                ToastFacade.showToast("发生未知错误,请重新上传");
                return;
            }

            // Runs asynchronously; the chain continues only from onUploadSuccess.
            QiniuUploader.upload(this, temp,new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String fullUrl, String baseUrl) {
                    // Stored before the next step so buildEvaluateDetail can attach it.
                    uploadedPersonPicUrl = fullUrl;
                    if (temp.exists()) {
                        LogUtils.e("最新生成文件删除成功");
                        temp.delete();
                    }
                    // Image panels exist only for the "demand" tag, and they are uploaded only
                    // when at least one panel holds a path.
                    if ("demand".equals(tag)) {
                        if ((getFirstImageGroup() != null && getFirstImageGroup().getData().size() > 0) ||
                                (getSecondImageGroup() != null && getSecondImageGroup().getData().size() > 0)) {
                            prepareImageUpload();
                        } else {
                            postEvaluate();
                        }
                    } else {
                        postEvaluate();
                    }
                }

                @Override
                public void onUploadFailure(String errorMessage) {
                    dismissLoadingDialog();
                    ToastFacade.showToast("上传失败");
                    LogUtils.e("" + errorMessage);
                }
            });
        } else {

            if (!PrefsUtils.getBoolean("pic_exists",false)){
                PrefsUtils.put("pic_exists",false);
            }
            // Same branching as after a photo upload, so both paths reach postEvaluate or
            // prepareImageUpload.
            if ("demand".equals(tag)) {
                if ((getFirstImageGroup() != null && getFirstImageGroup().getData().size() > 0) ||
                        (getSecondImageGroup() != null && getSecondImageGroup().getData().size() > 0)) {
                    prepareImageUpload();
                } else {
                    postEvaluate();
                }
            }else{
                postEvaluate();
            }
        }
    }

    /**
     * Starts one upload per non-empty path in both panels of page 3. It clears the result lists,
     * snapshots each panel's paths and removes one empty-string entry, since List.remove(Object)
     * drops only the first match. The snapshots' sizes tell uploadImage when all uploads are done.
     * Example: first panel ["a","b",""] becomes ["a","b"] and starts two uploads; a missing second
     * panel gives an empty snapshot of size 0.
     */
    private void prepareImageUpload() {
        uploadedFirstGroup.clear();
        uploadedSecondGroup.clear();
        if (getFirstImageGroup() != null) {
            firstImageGroup = getFirstImageGroup().getData(); //第一组图片路径集合
            if (firstImageGroup != null) {
                // Dropping the empty entry makes the snapshot size equal the number of uploads
                // started.
                firstImageGroup.remove("");
                for (int i = 0; i < firstImageGroup.size(); i++) {
                    if (!TextUtils.isEmpty(firstImageGroup.get(i))) {
                        uploadImage(firstImageGroup.get(i),uploadedFirstGroup,"image/assessment/"+getFirstImageGroup().inputName+"/");
                    }
                }
            }else{
                // An empty snapshot has size 0, so the completion check in uploadImage is met with
                // no URLs for this panel.
                firstImageGroup = new ArrayList<>();
            }
        }else{
            firstImageGroup = new ArrayList<>();
        }

        if (getSecondImageGroup() != null) {
            secondImageGroup = getSecondImageGroup().getData(); //第二组图片路径集合
            if (secondImageGroup != null) {
                secondImageGroup.remove("");
                for (int i = 0; i < secondImageGroup.size(); i++) {
                    if (!TextUtils.isEmpty(secondImageGroup.get(i))) {
                        uploadImage(secondImageGroup.get(i),uploadedSecondGroup,"image/assessment/"+getSecondImageGroup().inputName+"/");
                    }
                }
            }else{
                secondImageGroup = new ArrayList<>();
            }
        }else{
            secondImageGroup = new ArrayList<>();
        }
    }

    /**
     * Decodes and saves one image, then uploads it under "image/assessment/<panel input name>/".
     * Each success appends its URL, so URL order follows the order in which callbacks arrive.
     */
    private void uploadImage(String path, final ArrayList<String> imageList, String folderName) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path);
        File temp;
        if (null != bitmap) {
            temp = AppUtils.saveBitmapToFile(bitmap);
        } else {
            temp = null;
        }
        if (temp != null) {
            QiniuUploader.upload(this, temp,folderName, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String fullUrl, String baseUrl) {
                    // Adds to the list passed in, which is uploadedFirstGroup or
                    // uploadedSecondGroup.
                    imageList.add(fullUrl);
                    if (temp.exists()) {
                        temp.delete();
                    }
                    //如果上传集合中有空字符串，删除
                    if (getFirstImageGroup() != null)
                        getFirstImageGroup().getData().remove("");
                    if (getSecondImageGroup() != null)
                        getSecondImageGroup().getData().remove("");
                    // The last upload to finish meets both size targets. Example: targets 2 and 1
                    // are met when the lists hold 2 and 1 URLs. Each list's toString form, such as
                    // "[url1, url2]", is then stored under the panel's input name and the chain
                    // moves to postEvaluate.
                    if (uploadedFirstGroup.size() == firstImageGroup.size() &&
                            uploadedSecondGroup.size() == secondImageGroup.size()) {
                        if (getFirstImageGroup() != null && !TextUtils.isEmpty(uploadedFirstGroup.toString())) {
                            inputContentMap.put(getFirstImageGroup().inputName, uploadedFirstGroup.toString());
                        }
                        if (getSecondImageGroup() != null && !TextUtils.isEmpty(uploadedSecondGroup.toString())) {
                            inputContentMap.put(getSecondImageGroup().inputName, uploadedSecondGroup.toString());
                        }
                        postEvaluate();
                    }

                }

                @Override
                public void onUploadFailure(String errorMessage) {
                    // A failed upload keeps the lists short of their targets, so postEvaluate is
                    // not reached for this submit.
                    dismissLoadingDialog();
                    LogUtils.e("" + errorMessage);
                }
            });
        } else {
            ToastFacade.showToast( "发生未知错误,请重新上传");
        }
    }

    /**
     * Creates the old person record, with the plan id and module name, when no evaluation id
     * exists yet, otherwise updates it under the existing id. Both replies lead to uploadEvaluate
     * through onSuccess.
     */
    private void postEvaluate(){
        if (evaluateId == null || evaluateId.isEmpty()) {
            Map<String, Object> postDataMap = new HashMap<>();
            postDataMap.put("operaterId", String.valueOf(userId));
            postDataMap.put("oldPerson", oldPersonMap);
            postDataMap.put("planId",planId);
            postDataMap.put("assessmentType", CommonUtils.getModuleName());
            presenter.postOldManInfo("NEW_SET_OLDMAN", ApiPaths.agedAddOldPerson, postDataMap);
        } else {
            Map<String, Object> postDataMap = new HashMap<>();
            postDataMap.put("evaluateId", evaluateId);
            postDataMap.put("operaterId", String.valueOf(userId));
            postDataMap.put("oldPerson", oldPersonMap);
            presenter.postOldManInfo("UPDATE", ApiPaths.agedUpdateOldPerson, postDataMap);
        }
    }

    private void initLocation() {
        // Uses the application's shared location service; the listener is added before start so
        // the first fix is not missed.
        locationService = ((BaseApplication) getApplication()).dataService;
        //注册监听
        locationService.addListener(locationListener);
        // "from" is a String extra, as every sender puts it: none (the default) or "0" uses the
        // default option and "1" the custom one. Other values keep the service's current option.
        String type = getIntent().getStringExtra("from");
        if (type == null || "0".equals(type)) {
            locationService.setOption(locationService.getDefaultOption());
        } else if ("1".equals(type)) {
            locationService.setOption(locationService.getCustomOption());
        }
        // Runs until onDestroy stops it.
        locationService.start();// 定位SDK
    }

    /**
     * 实现实位回调监听
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                //标准经纬度格式：经度，纬度
                evaluateAddrGps = (bdLocation.getLongitude() + "," + bdLocation.getLatitude());

            } else {
                ToastFacade.showToast("定位失败.请稍后重试");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    /**
     * 滚动viewPager到指定位置(n项目指定位置)
     */
    public void scrollToFragmentItem(int fragmentPosition, final int insidePos) {
        if (((DemandFragment2) mFragments.get(fragmentPosition)).helper == null) {
            mViewPager.setCurrentItem(fragmentPosition, false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((DemandFragment2) mFragments.get(fragmentPosition)).scrollToItem(insidePos);
                }
            }, 100);
        } else {
            mViewPager.setCurrentItem(fragmentPosition, false);
            ((DemandFragment2) mFragments.get(fragmentPosition)).scrollToItem(insidePos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openPersonalData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openPersonalData() {
        // REORDER_TO_FRONT reuses a running instance of that screen instead of starting a new one.
        Intent intent = new Intent(AssessmentItemActivityCognitive.this, DemandPersonalDataActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("evaluateId", evaluateId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        if (locationService != null) {
            locationService.removeListener(locationListener);
            locationService.stop();
        }
        if (locationListener != null)
            locationListener = null;
        // Only collectors that exist and hold a receiver are unregistered.
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 demandFragment = (DemandFragment2) mFragments.get(i);
            if (demandFragment.helper != null && demandFragment.helper.assessmentReceiver != null){
                unregisterReceiver(demandFragment.helper.assessmentReceiver);
            }
        }
        // Stops speech so it does not go on after the screen closes.
        VoiceUtils.stopSpeaking();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        oldPerson = (OldPerson) intent.getSerializableExtra("oldPerson");
        oldPersonMap = ((SerializableMap) intent.getExtras().get("oldPersonMap")).getMap();
        if ("demand".equals(tag)) {
            // Residence info "8" sets the isResidence preference, page 0's collector re-applies
            // its coma rules and page 3 toggles its value text.
            boolean isResidence = "8".equals(oldPerson.getResidenceInfo());
            PrefsUtils.put("isResidence",isResidence);
            ((DemandFragment2) mFragments.get(0)).helper.applyComaRules();
            AssessmentAnswerCollector demandFragment = ((DemandFragment2) mFragments.get(3)).helper;
            if (demandFragment != null) demandFragment.toggleValueText(isResidence);

        } else if ("cognitive".equals(tag)) {
            AssessmentAnswerCollector demandFragment = ((DemandFragment2) mFragments.get(2)).helper;
            // For the cognitive tag, page 2's collector re-applies its recall rules when it
            // exists.
            if (demandFragment != null) demandFragment.applyRecallRules(5961);
        }
        selectedImages = (ArrayList<ImageItem>) intent.getSerializableExtra("selImageList");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 demandFragment = (DemandFragment2) mFragments.get(i);
            popupWindow = demandFragment.getPopupWindow();
            if (popupWindow != null  && popupWindow.isShowing()){
                return false;
            }
        }
       return super.dispatchTouchEvent(event);
    }

    /**
     * Result photo panel of page 3; null when that page has none, and callers check for null.
     */
    public PhotoGridAdapter getFirstImageGroup() {
        DemandFragment2 demandFragment = (DemandFragment2) mFragments.get(3);
        PhotoGridAdapter resultPanel = demandFragment.getResultPanel();
        return resultPanel;
    }

    /**
     * Second photo panel of page 3, used the same way as the first.
     */
    public PhotoGridAdapter getSecondImageGroup() {
        DemandFragment2 demandFragment = (DemandFragment2) mFragments.get(3);
        PhotoGridAdapter secondPanel = demandFragment.getSecondaryPanel();
        return secondPanel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // Only the file path of each picked item is kept.
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (items != null) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        ImageItem imageItem = items.get(i);
                        pathList.add(imageItem.path);
                    }
                    PhotoGridAdapter picAdapter = ((DemandFragment2) mFragments.get(3)).helper.picAdapter;
                    if (picAdapter != null) {
                        picAdapter.appendData(pathList);
                    }
                }
            }else if (data != null && requestCode == 101) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (items != null) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        ImageItem imageItem = items.get(i);
                        pathList.add(imageItem.path);
                    }
                    PhotoGridAdapter confirmDialogPicAdapter = ((DemandFragment2) mFragments.get(3)).helper.confirmDialog;
                    if (confirmDialogPicAdapter != null) {
                        confirmDialogPicAdapter.appendData(pathList);
                    }
                }
            }else if (data != null && requestCode == 101) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (items != null) {
                    ArrayList<String> pathList = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        ImageItem imageItem = items.get(i);
                        pathList.add(imageItem.path);
                    }
                    PhotoGridAdapter picAdapter = ((DemandFragment2) mFragments.get(3)).helper.confirmDialog;
                    if (picAdapter != null) {
                        picAdapter.appendData(pathList);
                    }
                }
            }
        }
    }

    /**
     * Collects all answers for submit. It starts with a fresh map and empty items, so repeated
     * taps don't add to old results. Each page with a collector is validated in order, and the
     * first failure returns false. A page whose collector is not built is not checked: the pager
     * moves to it and the loop goes on. Example: if page 2 of 4 fails, the result is false and the
     * map holds only pages 0 and 1.
     */
    public boolean validateAllFragments() {
        inputContentMap = new HashMap<>();
        items = "";
        for (int i = 0; i < mFragments.size(); i++) {
            DemandFragment2 demandFragment2 = (DemandFragment2) mFragments.get(i);
            AssessmentAnswerCollector answerCollector = demandFragment2.helper;
            if (answerCollector != null) {
                boolean b = answerCollector.validateAnswers(true, true, true, -1);
                if (b) {
                    inputContentMap.putAll(answerCollector.extras);
                    // Items are joined with no separator, in page order.
                    items += answerCollector.items;
                    continue;
                } else {
                    return false;
                }
            } else {
                scrollToFragmentItem(demandFragment2.pageIndex, 0);
            }
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech is paused while the screen is hidden and resumed in onResume.
        VoiceUtils.pauseSpeaking();
    }

    @Override
    public void onResume() {
        super.onResume();
        VoiceUtils.resumeSpeaking();
    }
}
