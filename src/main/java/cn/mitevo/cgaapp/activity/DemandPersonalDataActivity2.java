/*
 * Shows and edits an elderly person's personal-data form, whose fields come from a definition list
 * that is either read back from a cached preference or fetched from the server, and handles the
 * person's photo. initView reads intent extras and preferences and finds the views. initListener
 * then calls loadPersonInfoData, and the server answer reaches onSuccess, which fills
 * contentLayout through DiagnosisFormBuilder. The buttons validate the form with collectFormData
 * and then take one of three routes: write a local database row, post an add or update request
 * after an optional photo upload, or open the cognitive assessment screen. selectedImages,
 * picChanged, data, personDataHelper, evaluateId and several preference keys carry state between
 * these steps.
 */
package cn.mitevo.cgaapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.base.BaseResponse;
import cn.mitevo.cgaapp.bean.DataBean;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.OldPersonInfo;
import cn.mitevo.cgaapp.bean.PlanInfo;
import cn.mitevo.cgaapp.bean.PostOldManInfo;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.UserProfile;
import cn.mitevo.cgaapp.utils.ActivityCollector;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils2;
import cn.mitevo.cgaapp.utils.CommonUtils;
import cn.mitevo.cgaapp.utils.DiagnosisFormBuilder;
import cn.mitevo.cgaapp.utils.IdCardUtils;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.SerializableMap;
import cn.mitevo.cgaapp.utils.StringUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CircleImgaView;
import cn.mitevo.greendao.gen.UserDao;

import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.animation.enter.EnterAnimation;
import com.mitevo.cus_dialog.view.listener.OnButtonClickListener;
import com.mitevo.cus_dialog.view.listener.OnOptionItemClickListener;
import com.mitevo.cus_dialog.view.widget.ConfirmDialog;
import com.mitevo.cus_dialog.view.widget.OptionListDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for presenter, backIcon, the loading dialog and the title; this class
 * itself implements the click, success and permission callbacks.
 */
public class DemandPersonalDataActivity2 extends BaseActivity {

    /**
     * Used as the log tag in compressAndUploadPhoto.
     */
    protected String TAG = getClass().getSimpleName();
    private LinearLayout contentLayout;
    private RelativeLayout photoLayout;
    private CircleImgaView photoView;
    private TextView nameText;
    private Button finishButton;
    private Button confirmButton;
    private Button confirmButton2;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout2;
    private UserProfile userEntity;
    /**
     * Photo picked for the person; only element 0 is ever read. In update mode it is pre-filled
     * with the locally stored path, and onRestart may clear it.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Holds the path of the current pick; onActivityResult hands it to
     * personDataHelper.photoPaths.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();
    private ScrollView scrollView;
    private int userId;
    private String planId;
    private PlanInfo.PagesBean.ContentBean.AddressBean address;
    private Gson gson;
    /**
     * Snapshot of the form as a map, refreshed whenever data is saved or posted. The confirm
     * buttons compare its Gson JSON with the helper's current data to detect edits; while it is
     * still null it serialises as "null", so the first comparison counts as changed.
     */
    private Map<String, Object> personDataMap;
    private String orderId;
    private int role;
    private String evaluateId;
    private OldPerson oldPerson;
    private String type;
    /**
     * Holds the launching intent at first; goToAssessmentList reuses it for the outgoing intent.
     */
    private Intent intent;
    private String fromSource;
    private UserDao userDao;
    private String idName;
    private String ethnic;
    private String addressText;
    /**
     * Row id of a locally stored person, or -1 when the extra is absent, which skips every
     * database step.
     */
    private long longId;
    private String oldPersonPic;
    private String norm;
    private String cityId;
    private String idcard;
    private String orderRealname;
    private String oldPersonInfoJson;
    private Boolean addMode;
    private boolean fromCache;
    private boolean updateMode;
    private long startTime;
    private boolean specialCard;
    private boolean newPerson;
    /**
     * Set by onNewIntent; it forces the discard confirmation on back even when the form is
     * unchanged.
     */
    private boolean newIntentReceived;
    /**
     * Paths collected from results with request code 102; onNewIntent empties it.
     */
    private ArrayList<String> extraPictures;
    private boolean personal;
    private String permissionMessage;
    /**
     * Field definitions that drive the form; null until loaded, and the save paths return early
     * while it is null.
     */
    private List<DataBean> data;
    private DiagnosisFormBuilder personDataHelper;

    /**
     * Gathers the location, storage and phone-state permissions that are not yet granted and
     * requests them together with request code 127.
     */
    @TargetApi(23)
    private void requestRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> missingPermissions = new ArrayList<>();
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // The storage and phone-state checks go through addPermissionIfMissing, which adds a
            // missing permission to the list and reports whether a rationale should be shown; only
            // then is the message text extended.
            if (addPermissionIfMissing(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionMessage += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermissionIfMissing(missingPermissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionMessage += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // Nothing is requested when all four permissions are already granted.
            if (missingPermissions.size() > 0) {
                String[] permissions = new String[missingPermissions.size()];
                missingPermissions.toArray(permissions);
                requestPermissions(permissions, 127);
            }
        }
    }

    /**
     * Returns true only when the permission is not granted and the system says a rationale should
     * be shown; a granted permission is neither added nor reported.
     */
    @TargetApi(23)
    private boolean addPermissionIfMissing(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void initView() {
        ActivityCollector.addActivity(this);
        setTitleText("人员信息");
        // Clears the photo flags left by an earlier visit, so onRestart does not act on a photo
        // taken for another person.
        PrefsUtils.put("pic_exists", false);
        SharedPreferences.Editor preEdit = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        preEdit.putBoolean("isTakedPhoto", false);
        preEdit.putString("oldPersonPhoto", "");
        preEdit.commit();
        requestRequiredPermissions();
        intent = getIntent();
        oldPersonPic = intent.getStringExtra("oldPersonPic");
        orderId = intent.getStringExtra("orderId");
        orderRealname = intent.getStringExtra("orderRealname");
        fromSource = intent.getStringExtra("from");
        type = intent.getStringExtra("type");
        addMode = intent.getBooleanExtra("isAdd", false);
        specialCard = intent.getBooleanExtra("isSpecialCard", false);
        newPerson = intent.getBooleanExtra("isNewPerson", false);
        personal = getIntent().getBooleanExtra("isPersonal", false);
        // The static AppPaths.debugEnabled flag is shared with the rest of the app. initListener
        // may overwrite it again from the person's id card.
        if (specialCard) AppPaths.debugEnabled = true;
        else {
            AppPaths.debugEnabled = false;
        }
        gson = new Gson();
        intent = getIntent();
        evaluateId = intent.getStringExtra("evaluateId");
        // A missing extra leaves address null; a present one must be this AddressBean type or the
        // cast fails.
        Serializable address = getIntent().getSerializableExtra("addressList");
        this.address = (PlanInfo.PagesBean.ContentBean.AddressBean) address;
        // A missing userId yields -1, which is sent as the string "-1" in operaterId.
        userId = getSharedPreferences("userInfo", MODE_PRIVATE).getInt("userId", -1);
        planId = getSharedPreferences("planInfo", MODE_PRIVATE).getString("planId", "");
        role = getSharedPreferences("userInfo", MODE_PRIVATE).getInt("role", -1);
        norm = getSharedPreferences("planInfo", MODE_PRIVATE).getString("norm", "A");
        cityId = getSharedPreferences("planInfo", MODE_PRIVATE).getString("cityId", "");
        idcard = getIntent().getStringExtra("idcard");
        oldPersonInfoJson = getIntent().getStringExtra("oldPersonInfoJson");
        // initListener copes with a null result here by creating an empty OldPerson, so later code
        // can call its getters.
        oldPerson = JsonUtils2.parseJsonUnchecked(oldPersonInfoJson, OldPerson.class);
        fromCache = getIntent().getBooleanExtra("cache", false);
        updateMode = getIntent().getBooleanExtra("isUpdate", false);
        longId = getIntent().getLongExtra("LongId", -1);
        idName = getIntent().getStringExtra("idName");
        ethnic = getIntent().getStringExtra("ethnic");
        addressText = getIntent().getStringExtra("address");
        // The stored row keeps the local photo path in its city column, as saveAndProceed writes
        // it. Pre-loading it into selectedImages makes a photo tap open the option dialog instead
        // of the picker.
        if (updateMode && longId != -1) {
            userDao = BaseApplication.getInstance().getDaoSession().getUserDao();
            userEntity = userDao.queryBuilder().where(UserDao.Properties.id.eq(longId)).unique();
            ImageItem item = new ImageItem();
            if (!TextUtils.isEmpty(userEntity.getCity())) {
                item.path = userEntity.getCity();
                selectedImages.add(item);
            }

        }
        startTime = System.currentTimeMillis();
        // initViews must run before bindClickListeners, because it assigns the buttons and views
        // that get the listeners.
        initViews();
        bindClickListeners();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initListener() {
        if (oldPerson != null) {
            String idcard = oldPerson.getIdcard();
            try {
                // This runs after the specialCard setting from initView, so with an old person
                // present the id-card check decides debugEnabled. A ParseException leaves the
                // earlier value in place.
                AppPaths.debugEnabled = !IdCardUtils.isValidIdCard(idcard);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Loads the field definitions before the photo is shown; on the network path the form is
        // filled later, in onSuccess.
        loadPersonInfoData();
        if (oldPerson != null) {
            if (updateMode) {
                // Update mode first tries the local file recorded in the row; if that path is
                // empty or the file no longer exists, a gender placeholder is shown.
                if (!TextUtils.isEmpty(userEntity.getCity())) {
                    file = new File(userEntity.getCity());
                }
                if (file != null && file.exists()) {
                    Glide.with(this)
                            .load(file)
                            .into(photoView);
                } else {
                    // Gender "1" selects the male placeholder; any other value, null included,
                    // selects the female one.
                    photoView.setImageResource("1".equals(oldPerson.getGender()) ?
                            R.mipmap.oldperson_man : R.mipmap.oldperson_women);
                }

            } else {
                // Outside update mode the remote picture is loaded by Glide, with the same gender
                // fallback.
                if (!StringUtils.isEmpty(oldPerson.getPictures())) {
                    Glide.with(DemandPersonalDataActivity2.this)
                            .load(oldPerson.getPictures())
                            .into(photoView);
                } else {
                    photoView.setImageResource("1".equals(oldPerson.getGender()) ?
                            R.mipmap.oldperson_man : R.mipmap.oldperson_women);
                }
            }
        }
        photoView.setOnClickListener(this);
        if (oldPerson != null) {
            if (!StringUtils.isEmpty(oldPerson.getName())) {
                nameText.setText(oldPerson.getName());
            }
        } else {
            // From here on oldPerson is never null, which onClick and showPhotoOptionDialog rely
            // on when they read its picture.
            oldPerson = new OldPerson();
            nameText.setText("请完善资料");
        }
    }

    //加载个人信息
    public void loadPersonInfoData() {
        // An existing, non-new person's own address replaces the one from the intent before the
        // builder captures it.
        if (oldPerson != null && !newPerson) address = oldPerson.getAddress();
        personDataHelper = new DiagnosisFormBuilder(
                this, oldPersonInfoJson, address, idcard, photoView, scrollView);
        // Uses the same "from" extra stored in fromSource. The cached branch fills the form
        // synchronously from the JSON that onSuccess stored earlier and makes no network call; if
        // the cache is empty, the form stays blank.
        if ("cache".equals(intent.getStringExtra("from"))) {
            String jsonData = PrefsUtils.getString("OldPersonInfoField", "");
            if (!TextUtils.isEmpty(jsonData)) {
                LogUtils.e("PersonalDataActivity2:本地缓存字段");
                List<DataBean> data = JsonUtils.fromJson2(jsonData, OldPersonInfo.class).getData();
                this.data = data;
                if (data != null) {
                    personDataHelper.fillLayout(contentLayout, photoLayout, data, idName, ethnic, addressText);
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout2.setVisibility(View.GONE);
                }
            }
        } else {//保存当前户籍省市信息,用于查询人员信息字段
            // Network branch. It builds a fixed address object, overwriting the address field
            // after the builder has already received the earlier one, and sends it with the
            // operator, plan and "cognitive" type. The reply comes back to onSuccess under the tag
            // "getOldPersonInfoField".
            Map<String, Object> map = new HashMap<>();
            address = new PlanInfo.PagesBean.ContentBean.AddressBean();
            address.setCityId(Long.parseLong("1433100000000"));
            address.setCityName("湘西土家族苗族自治州");
            address.setFullAddr("湖南省湘西土家族苗族自治州");
            address.setProvinceId(Long.parseLong("1430"));
            address.setProvinceName("湖南");
            map.put("address", address);
            map.put("operaterId", String.valueOf(userId));
            map.put("clientType", "1");
            map.put("type", "cognitive");
            map.put("planId", planId);
            presenter.getOldPersonInfo("getOldPersonInfoField", ApiPaths.agedGetAgedBaseInfoByAddr, map);
        }
    }


    @Override
    public void onSuccess(String tag, Object o1) {
        super.onSuccess(tag, o1);
        switch (tag) {
            case "getOldPersonInfoField":
                // Caches the raw response under the key that the "cache" path of
                // loadPersonInfoData reads back.
                PrefsUtils.put("OldPersonInfoField", com.alibaba.fastjson.JSON.toJSONString(o1));
                OldPersonInfo apiResult = (OldPersonInfo) o1;
                // A result flag of false shows an error toast and closes the screen.
                if (apiResult.isResult()) {
                    data = apiResult.getData();
                    if (data != null) {
                        personDataHelper.fillLayout(contentLayout, photoLayout, data, idName, ethnic, addressText);
                        if (personal) {
                            // In personal mode the filled form is made read-only.
                            AppUtils.disableViews(contentLayout);
                        }
                        // && binds tighter than ||, so this reads (addMode and module is neither
                        // "special" nor "cognitive") or module is "ltc". Example: addMode false
                        // with module "ltc" shows bottomLayout; addMode true with module "special"
                        // shows bottomLayout2 with the finish button relabelled.
                        if (addMode && (!"special".equals(PrefsUtils.getString("module", ""))
                                && !"cognitive".equals(PrefsUtils.getString("module", ""))) || "ltc".equals(PrefsUtils.getString("module", ""))) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                        } else {
                            if ("special".equals(PrefsUtils.getString("module", ""))) {
                                finishButton.setText("保存信息");
                            }
                            bottomLayout2.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                        }

                        // Personal mode overrides the choice above and always shows bottomLayout
                        // with a result-viewing label.
                        if (personal) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            confirmButton.setText("查看答题结果");
                        }
                    }
                } else {
                    Toast.makeText(DemandPersonalDataActivity2.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }


    private void bindClickListeners() {
        photoView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        confirmButton2.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // backIcon is inherited, not declared in this class; its clicks reach the R.id.iv_back
        // case of onClick.
        backIcon.setOnClickListener(this);
    }

    private void initViews() {
        finishButton = (Button) findViewById(R.id.bt_finish);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton2 = (Button) findViewById(R.id.bt_confirm2);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        photoView = (CircleImgaView) findViewById(R.id.iv_photo);
        nameText = (TextView) findViewById(R.id.tv_per_name);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomLayout2 = (LinearLayout) findViewById(R.id.ll_bottom2);
        scrollView = (ScrollView) findViewById(R.id.sc_old);
        // updateMode is already read from the intent by this point, so the label matches the mode.
        if (updateMode) confirmButton.setText("确定");
        else confirmButton.setText("下一步");
    }

    /**
     * Positions 0 and 1 match the cases in showPhotoOptionDialog: view large photo and change
     * photo.
     */
    String[] dialogOptions = {"查看大图", "更换照片"};
    /**
     * Local photo file used only in update mode by initListener.
     */
    private File file;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                v.setTag(this);
                handleBackPressed();
                break;
            case R.id.iv_photo://照片
                // The picker opens directly when there is no photo yet: in update mode that means
                // nothing is selected, and otherwise it means the person has no remote picture.
                // Both branches need storage and camera; request code 6 reopens the picker from
                // onRequestPermissionsResult once both are granted. When a photo exists, the
                // option dialog is shown instead.
                if (updateMode && selectedImages != null && selectedImages.size() == 0) {
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        openImagePicker();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 6);
                    }
                } else if (!updateMode && TextUtils.isEmpty(oldPerson.getPictures())) {
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        openImagePicker();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 6);
                    }
                } else showPhotoOptionDialog();
                break;
            case R.id.bt_confirm: {
                // Compares the last saved snapshot with the live form so the server update runs
                // only for valid, changed data.
                String json = gson.toJson(personDataMap);
                if ("special".equals(PrefsUtils.getString("module", ""))) {
                    // In the "special" module a valid, changed form is posted with flag true,
                    // which keeps the screen open. saveAndProceed then runs whether or not that
                    // post happened.
                    if (personDataHelper.collectFormData(data, true, true)
                            && !json.equals(gson.toJson(personDataHelper.getData()))) {
                        uploadPhotoAndSave(true);
                    }
                    saveAndProceed();
                } else saveAndProceed();
            }
            break;
            case R.id.bt_confirm2: {
                String json = gson.toJson(personDataMap);
                if (data == null) {
                    return;
                }
                // Validation is the gate here; an invalid form does nothing further.
                if (personDataHelper.collectFormData(data, true, true)) {
                    if ("special".equals(PrefsUtils.getString("module", ""))) {
                        // Adding a new person posts it first; with false, uploadNewOldMan calls
                        // saveAndProceed after the server returns success.
                        if (addMode) {
                            compressAndUploadPhoto(false);
                        } else {
                            if (!json.equals(gson.toJson(personDataHelper.getData())))
                                uploadPhotoAndSave(true);
                            saveAndProceed();
                        }
                    } else saveAndProceed();
                }
            }
            break;
            case R.id.bt_finish:
                if (data == null)
                    return;
                if (!personDataHelper.collectFormData(data, true, true)) return;
                // Add mode passes true so the screen closes after a successful add. The update
                // path passes false, and in updatePersonInfo false is the value that closes the
                // screen.
                if (addMode) compressAndUploadPhoto(true);
                else uploadPhotoAndSave(false);
                break;
            default:
                break;
        }
    }

    public void saveAndProceed() {
        if (data == null)
            return;
        // Validates again, since callers such as uploadNewOldMan's success path reach here without
        // a fresh check.
        if (!personDataHelper.collectFormData(data, true, true)) return;
        oldPerson = personDataHelper.toOldPerson();
        personDataMap = personDataHelper.getData();
        // Residence code "8" is stored as a boolean preference, read elsewhere.
        if ("8".equals(oldPerson.getResidenceInfo())) {
            PrefsUtils.put("isResidence", true);
        } else {
            PrefsUtils.put("isResidence", false);
        }
        // Update mode writes to the local row: county receives the gender, zipCode the form map as
        // JSON, and city the picked photo path. It then closes this screen. Without a row id it
        // only closes.
        if (updateMode) { //更新模式
            if (longId != -1) {
                userEntity.setUserName(oldPerson.getName());
                userEntity.setIdcard(oldPerson.getIdcard());
                userEntity.setCounty(oldPerson.getGender());
                if (oldPerson.getAddress() != null)
                    userEntity.setAddress(oldPerson.getAddress().getAddrDetail());
                userEntity.setZipCode(gson.toJson(personDataMap));
                if (selectedImages != null && selectedImages.size() > 0) {
                    String picturePath = selectedImages.get(0).path;
                    userEntity.setCity(picturePath);//转存图片路径
                }
                userDao.update(userEntity);
            }
            finish();
            ToastFacade.showToast("修改成功");
        } else {
            // REORDER_TO_FRONT brings an existing assessment screen forward instead of stacking a
            // new one. The form map travels wrapped in SerializableMap inside a Bundle, together
            // with the current evaluateId, which may have come from the add response.
            Intent intent = new Intent(DemandPersonalDataActivity2.this, AssessmentItemActivityCognitive.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("planId", planId);
            intent.putExtra("role", role);
            intent.putExtra("evaluateId", evaluateId);
            LogUtils.e("=========================编辑老人orderId" + orderId);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderRealname", orderRealname);
            intent.putExtra("oldPerson", oldPerson);
            intent.putExtra("source", "DemandPersonalDataActivity2");
            PrefsUtils.put("educationLevel",oldPerson.getEduLeval()); //保存受教育程度等级
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(personDataMap);
            Bundle bundle = new Bundle();
            bundle.putSerializable("oldPersonMap", serializableMap);
            intent.putExtras(bundle);
            intent.putExtra("selImageList", selectedImages);
            intent.putExtra("isCache", fromCache);
            intent.putExtra("homeType", type);
            intent.putExtra("isPersonal", personal);
            // Reads checkResult from the current intent, which onNewIntent may have replaced.
            intent.putExtra("checkResult", getIntent().getSerializableExtra("checkResult"));
            startActivity(intent);
        }
    }

    private void showPhotoOptionDialog() {
        OptionListDialog alertDialog = new OptionListDialog(this, dialogOptions, null);
        alertDialog.showTitle(false).show();
        alertDialog.setOnItemClickListener(new OnOptionItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The large-photo screen receives the remote URL and the gender for its
                        // fallback, plus the local path when a photo has been picked.
                        Intent intent = new Intent(DemandPersonalDataActivity2.this, BigPhotoActivity.class);
                        intent.putExtra("picUrl", oldPerson.getPictures());
                        intent.putExtra("gender", oldPerson.getGender());
                        if (selectedImages != null && selectedImages.size() > 0) {
                            intent.putExtra("localPicUrl", selectedImages.get(0).path);
                        }
                        startActivity(intent);
                        alertDialog.dismiss();
                        break;
                    case 1:
                        // Same permission gate as the direct photo tap, again using request code
                        // 6.
                        if ((ContextCompat.checkSelfPermission(DemandPersonalDataActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                && (ContextCompat.checkSelfPermission(DemandPersonalDataActivity2.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                            openImagePicker();
                        } else {
                            ActivityCompat.requestPermissions(DemandPersonalDataActivity2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 6);
                        }
                        alertDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onRestart() { //返回界面
        super.onRestart();
        // compressAndUploadPhoto sets pic_exists and the photo URL after an upload. If those exist
        // and no newer pick is pending, the selection is cleared. Example: after an add upload,
        // picChanged has been reset to false, so returning to this screen empties selectedImages.
        boolean isTakePhoto = PrefsUtils.getBoolean("pic_exists", false);
        //以默认的形式从SharedPreferences中取出数据
        SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
        String selectUrl = settings.getString("oldPersonPhoto", ""); //照片在线地址
        if (isTakePhoto && !TextUtils.isEmpty(selectUrl)) {
            if (!picChanged) selectedImages.clear();
        }
    }

    /**
     * Temporary compressed copy shared by both upload methods and read inside their callbacks;
     * each callback deletes it after a successful upload.
     */
    File compressedFile = null;
    /**
     * True after a new photo is picked; it is set back to false after a successful update or add,
     * or when the picker returns no items.
     */
    boolean picChanged = false;

    //更新人员信息照片
    private void uploadPhotoAndSave(boolean finish) {
        //选择相册或拍照回来的path
        if (selectedImages.size() > 0) {
            // Decodes a downsampled bitmap and writes it to a new file. If either step yields
            // null, a toast asks for a retry and nothing is posted.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectedImages.get(0).path);
            File compressedFile2 = new File(selectedImages.get(0).path);
            if (bitmap != null)
                compressedFile = AppUtils.saveBitmapToFile(bitmap);
            else
                compressedFile = null;
            if (compressedFile == null) {
                ToastHelper.showToast("发生未知错误,请重新上传");
                return;
            }
            // On a successful upload the temporary file is removed and the person update is posted
            // with the returned URL.
            QiniuUploader.upload(this, compressedFile, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String imageUrl, String key) {
                    dismissLoadingDialog();
                    if (compressedFile.exists()) {
                        compressedFile.delete();
                    }
                    updatePersonInfo(imageUrl, finish);
                }

                @Override
                public void onUploadFailure(String error) {
                    dismissLoadingDialog();

                }
            });
        } else
            updatePersonInfo("", finish);
    }

    private void updatePersonInfo(String imageUrl, boolean finish) {
        oldPerson = personDataHelper.toOldPerson();
        personDataMap = personDataHelper.getData();
        // A non-empty URL overrides the picture both on the object and in the map that is posted.
        if (!TextUtils.isEmpty(imageUrl)) {
            oldPerson.setPictures(imageUrl);
            personDataMap.put("pictures", imageUrl);
        }
        Map<String, Object> map = new HashMap<>();
        // The update request is keyed by evaluateId and carries the full form map under
        // "oldPerson".
        map.put("evaluateId", evaluateId);
        map.put("operaterId", String.valueOf(userId));
        map.put("oldPerson", personDataMap);
        HttpClient.postRequest("update", ApiPaths.agedUpdateOldPerson, map, new HttpCallback() {
            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onSuccess(String tag, Object o1) {
                BaseResponse result = (BaseResponse) o1;
                if (result.isResult()) {
                    picChanged = false;//老人信息更新成功,重置变化标记
                    // Here finish set to false closes the screen, on success and on a failed
                    // result alike; true keeps it open.
                    if (!finish)
                        finish();
                } else {
                    Toast.makeText(DemandPersonalDataActivity2.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    if (!finish) finish();
                }
            }

            @Override
            public void onFailure(String tag, String errorNo, Exception e, Object o1) {
            }

            @Override
            public void onFinish(String tag) {

            }
        }, BaseResponse.class, this);
    }

    //更新老人照片
    void openImagePicker() {
        // Limits the picker to one image; request code 100 is matched in onActivityResult.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(1); //不需要多选
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 6 comes from the photo taps and the change-photo option.
        if (requestCode == 6) {
            // Both results, storage and camera, must be granted before the picker opens.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // Every request code, 6 included, is still passed to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with request 100 replaces the selection. A null item list clears
        // picChanged and keeps the old selection.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    picturePaths.clear();
                    picturePaths.add(selectedImages.get(0).path);
                    picChanged = true; //原图变化
                } else {
                    picChanged = false;
                }
            }
        }

        // Runs for any result, so after a cancelled pick the previous photo is shown again if one
        // is selected.
        if (selectedImages.size() > 0) {
            Bitmap bitmap = BitmapUtils2.decodeScaledBitmap(selectedImages.get(0).path);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            }
        }
        // Passes the current path list to the form builder after every result, even when it is
        // unchanged.
        personDataHelper.photoPaths = picturePaths;

        if (resultCode == 1004) {
            // Results for request 102 add all returned paths to extraPictures and never replace
            // earlier ones.
            if (data != null && requestCode == 102) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    if (extraPictures == null) extraPictures = new ArrayList<>();
                    for(int i = 0;i < images.size(); i++)
                        extraPictures.add(images.get(i).path);
                }
            }
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap outside a focused field hides the soft keyboard and consumes the event with the
        // hide result.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the checkResult read in saveAndProceed,
        // see the new extras.
        setIntent(intent);
        overridePendingTransition(0, 0);
        // A new evaluation id from the returning flow replaces the old one for later update
        // requests.
        evaluateId = intent.getStringExtra("evaluateId");
        // Outside personal mode the first bottom bar is restored, whichever bar onSuccess chose.
        if(!personal) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.GONE);
        }
        newIntentReceived = true;
        if (extraPictures != null) {
            extraPictures.clear();
        }
        dismissLoadingDialog();
    }

    //数据未改变时直接返回列表,否则先确认
    private void handleBackPressed() {
        // Personal mode leaves without a prompt and also closes any open assessment screen.
        if (personal) {
            ActivityCollector.finishActivityByClass(AssessmentItemActivityCognitive.class);
            finish();
            return;
        }

        // Compares the builder's JSON of the current data with its stored currentKey. A
        // difference, or an earlier onNewIntent, shows the discard confirmation; otherwise it
        // leaves at once.
        if (!personDataHelper.toJson3(data).equals(personDataHelper.currentKey) || newIntentReceived) {
            ConfirmDialog dialog = new ConfirmDialog(DemandPersonalDataActivity2.this);
            dialog.content("返回后将不会保存当前操作，确认返回？")
                    .buttonTextColors(new int[]{0xff888888, getResources().getColor(R.color.main_theme_blue)})
                    .style(1)
                    .textSize(23f)
                    .showAnimation(new EnterAnimation())
                    .show();
            dialog.setOnButtonClickListeners(new OnButtonClickListener[]{new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // The first button only closes the dialog; the second one leaves.
                    dialog.dismiss();
                }
            }, new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    dialog.dismiss();
                    goToAssessmentList();
                }
            }});
        } else {
            goToAssessmentList();
        }
    }

    private void goToAssessmentList() {
        intent = new Intent(this, AssessmentListActivity.class);
        intent.putExtra("cgaType", 4);
        // CLEAR_TOP removes any screens above an existing assessment list, and this screen then
        // finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish never skips the unsaved-changes check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void compressAndUploadPhoto(boolean finish) {
        //选择相册或拍照回来的path
        if (selectedImages != null && selectedImages.size() > 0) {
            // Same compression as uploadPhotoAndSave, with the original and compressed file sizes
            // logged for comparison.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectedImages.get(0).path);
            File compressedFile2 = new File(selectedImages.get(0).path);
            if (bitmap != null)
                compressedFile = AppUtils.saveBitmapToFile(bitmap);
            else
                compressedFile = null;
            Logger.logError(TAG, "原文件大小 ---》" + compressedFile2.length());
            if (compressedFile != null)
                Logger.logError(TAG, "压缩后--->" + compressedFile.length());
            if (compressedFile == null) {
                ToastFacade.showToast("发生未知错误,请重新上传");
                return;
            }
            QiniuUploader.upload(this, compressedFile, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String imageUrl, String key) {
                    dismissLoadingDialog();
                    // Records the uploaded URL and the photo flags in preferences, where onRestart
                    // reads them, then posts the new person with the URL.
                    PrefsUtils.put("pic_exists", true);
                    SharedPreferences.Editor preEdit = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                    preEdit.putBoolean("isTakedPhoto", true);
                    preEdit.putString("oldPersonPhoto", imageUrl);
                    preEdit.commit();
                    if (compressedFile.exists()) {
                        Logger.logError(TAG, "最新生成文件删除成功");
                        compressedFile.delete();
                    }
                    uploadNewOldMan(imageUrl, finish);
                }

                @Override
                public void onUploadFailure(String error) {
                    dismissLoadingDialog();
                    Logger.logError(TAG, error);
                }
            });
        } else {
            // Without a picked photo the loading dialog is dismissed and the person is posted with
            // an empty URL.
            dismissLoadingDialog();
            if (!PrefsUtils.getBoolean("pic_exists", false)) {
                PrefsUtils.put("pic_exists", false);
            }
            uploadNewOldMan("", finish);
        }
    }

    private void uploadNewOldMan(String imageUrl, boolean finish) {
        // Validates again, since this also runs after an asynchronous upload; an invalid form
        // sends nothing.
        if (!personDataHelper.collectFormData(data, true, true)) return;
        oldPerson = personDataHelper.toOldPerson();
        personDataMap = personDataHelper.getData();
        if (!TextUtils.isEmpty(imageUrl)) {
            oldPerson.setPictures(imageUrl);
            personDataMap.put("pictures", imageUrl);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("operaterId", String.valueOf(userId));
        map.put("oldPerson", personDataMap);
        // The add request also carries the module name from CommonUtils as assessmentType.
        map.put("assessmentType", CommonUtils.getModuleName());
        HttpClient.postRequest("newSetOldMan", ApiPaths.agedAddOldPerson, map, new HttpCallback() {
            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onSuccess(String tag, Object o1) {
                PostOldManInfo apiResult = (PostOldManInfo) o1;
                if (apiResult.isResult()) {
                    // The server's new evaluation id is kept so that saveAndProceed forwards it to
                    // the assessment screen.
                    evaluateId = apiResult.getEvaluate().getId();
                    picChanged = false;
                    ToastFacade.showToast("老人信息上传成功");
                    // With finish true the screen closes; otherwise it continues to the assessment
                    // screen. A failed result only shows the server's error text.
                    if (finish) finish();
                    else saveAndProceed();
                } else {
                    ToastFacade.showToast(apiResult.getError());
                }
            }

            @Override
            public void onFailure(String tag, String errorNo, Exception e, Object o1) {
            }

            @Override
            public void onFinish(String tag) {
            }

        }, PostOldManInfo.class, this);
    }
}
