/*
 * Runs the screen for adding or editing an elderly person's record through a form built from a
 * field list. initView reads intent extras and preferences, parses the passed JSON into oldPerson
 * and, for a locally stored record, loads its User row. initData then calls loadPersonInfo, which
 * gets the field list from a local cache or from the server, and DiagnosisFormBuilder draws the
 * form into contentLayout. On confirm the form is validated, the first picked image is uploaded
 * through QiniuUploader, and the data is posted to an add or update endpoint. selectedImages is
 * shared by the photo picker, onActivityResult, onRestart and every save path, and only its first
 * entry is used as the photo.
 */
package cn.mitevo.cgaapp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitevo.cgaapp.R;
import cn.mitevo.cgaapp.base.ApiPaths;
import cn.mitevo.cgaapp.base.AppPaths;
import cn.mitevo.cgaapp.base.BaseActivity;
import cn.mitevo.cgaapp.base.BaseApplication;
import cn.mitevo.cgaapp.bean.AddPerson;
import cn.mitevo.cgaapp.bean.DataBean;
import cn.mitevo.cgaapp.bean.NewPersonField;
import cn.mitevo.cgaapp.bean.OldPerson;
import cn.mitevo.cgaapp.bean.OldPersonInfo;
import cn.mitevo.cgaapp.bean.OldPersonInfoCache;
import cn.mitevo.cgaapp.bean.PlanInfo;
import cn.mitevo.cgaapp.http.HttpCallback;
import cn.mitevo.cgaapp.http.HttpClient;
import cn.mitevo.cgaapp.model.ServiceDetail;
import cn.mitevo.cgaapp.model.UserProfile;
import cn.mitevo.cgaapp.utils.ActivityCollector;
import cn.mitevo.cgaapp.utils.AppUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils;
import cn.mitevo.cgaapp.utils.BitmapUtils2;
import cn.mitevo.cgaapp.utils.DiagnosisFormBuilder;
import cn.mitevo.cgaapp.utils.IdCardUtils;
import cn.mitevo.cgaapp.utils.JsonUtils;
import cn.mitevo.cgaapp.utils.JsonUtils2;
import cn.mitevo.cgaapp.utils.LoadingDialogHelper;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.Logger;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.utils.QiniuUploader;
import cn.mitevo.cgaapp.utils.StringUtils;
import cn.mitevo.cgaapp.utils.ToastFacade;
import cn.mitevo.cgaapp.utils.ToastHelper;
import cn.mitevo.cgaapp.widget.CircleImgaView;
import cn.mitevo.greendao.gen.SubjectDao;
import cn.mitevo.greendao.gen.UserDao;

import com.bumptech.glide.Glide;
import com.mitevo.cus_dialog.animation.enter.DialogEnterAnimation;
import com.mitevo.cus_dialog.animation.exit.DialogExitAnimation;
import com.mitevo.cus_dialog.widget.dialog.ActionSheetDialog;
import com.mitevo.cus_dialog.widget.dialog.ConfirmDialog;
import com.mitevo.cus_dialog.widget.listener.OnButtonClickListener;
import com.mitevo.cus_dialog.widget.listener.OnSheetItemClickListener;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老人信息
 */
public class SinglePersonalDataActivity2 extends BaseActivity {
    /**
     * Log tag used by the Logger.logError calls in uploadPhotoAndSave.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Set to the epoch millisecond time at which initView ran.
     */
    private long startTime;
    private String planId;
    private int role;
    /**
     * Read from the "userInfo" preferences with -1 when absent, and sent as the string operaterId
     * in every request this screen makes.
     */
    private int userId;
    private String cityId;
    private LinearLayout bottomLayout;
    private Button confirmButton;
    private RelativeLayout photoLayout;
    private LinearLayout contentLayout;
    private CircleImgaView photoView;
    private TextView nameView;
    /**
     * Raw person JSON from the intent; it is parsed into oldPerson and also handed whole to
     * DiagnosisFormBuilder, which prefills the form from it.
     */
    private String oldPersonInfoJson;
    /**
     * Field definitions that drive the form; null until a cache branch or the server response
     * fills it, and the confirm and save paths return early while it is null.
     */
    private List<DataBean> data;
    /**
     * Starts as the intent's "addressList" extra; loadPersonInfo replaces it with the parsed
     * person's address unless isNewPerson is set.
     */
    private PlanInfo.PagesBean.ContentBean.AddressBean address;
    private DiagnosisFormBuilder formHelper;
    /**
     * May be null after parsing; initData then swaps in an empty OldPerson, and each submit
     * rebuilds it from the form with toOldPerson().
     */
    private OldPerson oldPerson;
    private String orderId;
    private String idcard;
    private String orderRealname;
    private Intent intent;
    private String ethnic;
    private String addressText;
    private String idName;
    private String evaluateId;
    private String from;
    /**
     * True when a record saved on the device is being edited; together with longId it selects the
     * local database path instead of a server update.
     */
    private boolean isUpdate;
    private String type;
    private boolean isSpecialCard;
    private ScrollView scrollView;
    private String norm;
    /**
     * Chooses the title in initView and, on confirm, whether uploadPhotoAndSave (add) or
     * uploadPhotoAndSubmit (edit) runs.
     */
    private boolean isAdd;
    private Gson gson;
    /**
     * Receives a note for storage or phone-state permission when the system says a rationale
     * should be shown.
     */
    private String permissionMessage;
    /**
     * Key-value form data from formHelper.getData(), with "pictures" added once an upload returns
     * a path; it is nested under "oldPerson" in requests and stored as JSON in the local row.
     */
    private Map<String, Object> oldPersonMap;
    /**
     * Assigned only when isUpdate is true and longId is not -1, the same condition saveEditedData
     * checks before writing.
     */
    private UserDao userDao;
    /**
     * Picks the personal endpoints instead of the aged ones for both add and update requests.
     */
    private boolean isGeRen;
    /**
     * When true, loadPersonInfo keeps the address from the intent instead of the parsed person's
     * address.
     */
    private boolean isNewPerson;
    /**
     * Id of the local User row from the "LongId" extra; -1 means no local row.
     */
    private long longId;
    /**
     * Local User row; its city column holds the local photo path, county the gender and zipCode
     * the form map as Gson JSON, as written in saveEditedData.
     */
    private UserProfile userEntity;
    /**
     * Local photo file taken from the row's city column; initData shows it only when it exists on
     * disk.
     */
    private File file;
    private boolean cache;
    private String oldPersonPic;
    /**
     * Collects paths from picker results with request code 102; created lazily and never cleared,
     * so repeated results accumulate.
     */
    private ArrayList<String> extraPaths;

    /**
     * On API 23 and later, gathers every listed permission not yet granted (fine and coarse
     * location, storage write, phone state) and asks for them in one request with code 127.
     * onRequestPermissionsResult only acts on code 6, so the answer to this request goes straight
     * to super.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // addIfNotGranted adds the permission to the list whether or not it returns true; true
            // only adds a note to permissionMessage.
            if (addIfNotGranted(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionMessage += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addIfNotGranted(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionMessage += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            }
        }
    }

    /**
     * Adds the permission to the list when it is not granted and returns the system's
     * show-rationale answer for it; a granted permission gives false and leaves the list
     * unchanged.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addIfNotGranted(List<String> permissions, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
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
        // Registers the activity with ActivityCollector so it can be tracked with the others.
        ActivityCollector.addActivity(this);
        intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);

        if (isAdd) {
            setTitleText("新增信息");
        } else {
            setTitleText("编辑信息");
        }

        // Resets the photo flags from any earlier session; uploadPhotoAndSave sets them again
        // after a successful upload and onRestart reads them.
        PrefsUtils.put("pic_exists", false);
        SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isTakedPhoto", false);
        editor.putString("oldPersonPhoto", "");
        // commit() writes synchronously, so the reset is stored before any later read of these
        // keys.
        editor.commit();
        requestPermissionsIfNeeded();
        oldPersonPic = intent.getStringExtra("oldPersonPic");
        orderId = intent.getStringExtra("orderId");
        orderRealname = intent.getStringExtra("orderRealname");
        from = intent.getStringExtra("from");
        type = intent.getStringExtra("type");
        isSpecialCard = intent.getBooleanExtra("isSpecialCard", false);
        isNewPerson = intent.getBooleanExtra("isNewPerson", false);
        isGeRen = intent.getBooleanExtra("isGeRen", false);
        // initData assigns this flag again from the ID card check whenever oldPerson is non-null.
        if (isSpecialCard) {
            AppPaths.debugEnabled = true;
        } else {
            AppPaths.debugEnabled = false;
        }

        gson = new Gson();

        intent = getIntent();
        evaluateId = intent.getStringExtra("evaluateId");
        address = (PlanInfo.PagesBean.ContentBean.AddressBean) getIntent().getSerializableExtra("addressList");
        // Missing preferences give -1 for ids and role, "" for plan and city ids, and "A" for
        // norm.
        userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("userId", -1);
        planId = getSharedPreferences("planInfo", Context.MODE_PRIVATE).getString("planId", "");
        role = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("role", -1);
        norm = getSharedPreferences("planInfo", Context.MODE_PRIVATE).getString("norm", "A");
        cityId = getSharedPreferences("planInfo", Context.MODE_PRIVATE).getString("cityId", "");
        idcard = getIntent().getStringExtra("idcard");
        oldPersonInfoJson = getIntent().getStringExtra("oldPersonInfoJson");
        // oldPerson is null when nothing usable was parsed; initData and onClick rely on the null
        // replacement made in initData.
        oldPerson = JsonUtils2.parseJsonUnchecked(oldPersonInfoJson, OldPerson.class);
        cache = getIntent().getBooleanExtra("cache", false);
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        // -1 is the default used when no local row id was passed.
        longId = getIntent().getLongExtra("LongId", -1);
        idName = getIntent().getStringExtra("idName");
        ethnic = getIntent().getStringExtra("ethnic");
        addressText = getIntent().getStringExtra("address");

        if (isUpdate && longId != -1) {
            // 编辑本地保存的记录时，从数据库取出对应数据
            userDao = BaseApplication.getInstance().getDaoSession().getUserDao();

            userEntity = userDao.queryBuilder().where(UserDao.Properties.id.eq(longId)).unique();
            // The row's city column is the saved photo path; putting it into selectedImages makes
            // a photo tap open the options dialog instead of the picker, and lets saves upload or
            // store that same image.
            ImageItem me = new ImageItem();
            if (!TextUtils.isEmpty(userEntity.getCity())) {
                me.path = userEntity.getCity();
                selectedImages.add(me);
            }
        }

        startTime = System.currentTimeMillis();
        // Views must be bound before bindClickListeners attaches listeners to them and before
        // initData and loadPersonInfo use them.
        bindViews();
        bindClickListeners();
    }

    @Override
    public void initData() {
        if (oldPerson != null) {
            String idCard = oldPerson.getIdcard();
            try {
                boolean arIDCard = IdCardUtils.isValidIdCard(idCard);
                // An ID card that fails validation turns debugEnabled on. This replaces the value
                // set from isSpecialCard in initView. A ParseException leaves the earlier value
                // in place.
                AppPaths.debugEnabled = !arIDCard;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // loadPersonInfo builds formHelper and starts loading the fields; on the server path the
        // form is filled later, in onSuccess.
        loadPersonInfo();
        if (oldPerson != null) {
            // A local edit shows the file from the row's city column when it exists on disk;
            // otherwise gender "1" picks the man image and any other value the woman image.
            if (isUpdate) {
                if (!TextUtils.isEmpty(userEntity.getCity())) {
                    file = new File(userEntity.getCity());
                }
                if (file != null && file.exists()) {
                    Glide.with(this).load(file).into(photoView);
                } else {
                    photoView.setImageResource("1".equals(oldPerson.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women);
                }
            } else {
                // A server record shows its pictures URL through Glide, with the same gender
                // fallback when it is empty.
                if (!StringUtils.isEmpty(oldPerson.getPictures())) {
                    Glide.with(this).load(oldPerson.getPictures()).into(photoView);
                } else {
                    photoView.setImageResource("1".equals(oldPerson.getGender()) ? R.mipmap.oldperson_man : R.mipmap.oldperson_women);
                }
            }
        }
        photoView.setOnClickListener(this);
        if (oldPerson != null) {
            if (!StringUtils.isEmpty(oldPerson.getName())) {
                nameView.setText(oldPerson.getName());
            }
        } else {
            // Guarantees a non-null oldPerson for onClick and the options dialog. The server path
            // calls fillForm later in onSuccess and gets this object, while the cache paths have
            // already called fillForm with the value before this replacement.
            oldPerson = new OldPerson();
            nameView.setText("请完善资料");

        }
    }

    /**
     * Creates formHelper, then either fills the form at once from a local cache (when the "from"
     * extra is "cache") or requests the field list from the server, whose answer arrives in
     * onSuccess.
     */
    public void loadPersonInfo() {
        if (oldPerson != null) {
            if (!isNewPerson) {
                address = oldPerson.getAddress();
            }
        }
        // formHelper must exist before onSuccess, confirm, confirmExit or onActivityResult use it;
        // it gets the same photo and scroll views bound in bindViews.
        formHelper = new DiagnosisFormBuilder(this, oldPersonInfoJson, address, idcard, photoView, scrollView);

        if ("cache".equals(intent.getStringExtra("from"))) {
            // For the "ltc" module the fields come from the SubjectDao row flagged "ltcBaseInfo";
            // its code column holds OldPersonInfoCache JSON, and the value list of the first data
            // entry becomes the form.
            if ("ltc".equals(PrefsUtils.getString("module", ""))){
                ServiceDetail serviceDetail = BaseApplication.getInstance().getDaoSession().getSubjectDao().queryBuilder()
                        .where(SubjectDao.Properties.flag.eq("ltcBaseInfo")).unique();
                if (serviceDetail != null) {
                    String subjectJson = serviceDetail.getCode();
                    if (!TextUtils.isEmpty(subjectJson)) {
                        LogUtils.e("DemandPersonalDataActivity2:本地缓存字段DB");
                        OldPersonInfoCache oldPersonInfoCache;
                        oldPersonInfoCache = JsonUtils.fromJson2(subjectJson, OldPersonInfoCache.class);
                        data = oldPersonInfoCache.getData().get(0).getValue();
                        if (data != null) {
                            //再次将数据写回去即可
                            formHelper.fillForm(contentLayout, photoLayout, data,  idName, ethnic, addressText, oldPerson);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Only a missing row shows this toast; a row with empty JSON leaves the screen
                    // without a form and with the bottom bar in its layout state.
                    ToastHelper.showToast("数据未缓存");
                }
            }else {
                // Reads the JSON that onSuccess stores under "OldPersonInfoField" after each
                // server fetch, now parsed as OldPersonInfo.
                String oldPersonInfoField = PrefsUtils.getString("OldPersonInfoField", "");
                if (!TextUtils.isEmpty(oldPersonInfoField)) {

                    LogUtils.e("PersonalDataActivity2:本地缓存字段");
                    OldPersonInfo oldPersonInfo = JsonUtils.fromJson2(oldPersonInfoField, OldPersonInfo.class);
                    data = oldPersonInfo.getData();
                    if (data != null) {
                        //再次将数据写回去即可
                        formHelper.fillForm(contentLayout, photoLayout, data,  idName, ethnic, addressText, oldPerson);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Online path: asks for the field list with the tag "getOldPersonInfoField", which
            // onSuccess matches; "type" carries the application's serverAddress.
            Map<String, Object> oldPersonInfoMap = new HashMap<>();
            oldPersonInfoMap.put("operaterId", String.valueOf(userId));
            oldPersonInfoMap.put("clientType", "1");
            oldPersonInfoMap.put("type", BaseApplication.getInstance().serverAddress);
            presenter.fetchNewPersonField("getOldPersonInfoField", ApiPaths.agedGetAgedHealthInfoByAddr, oldPersonInfoMap);

        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        super.onSuccess(tag, obj);
        switch (tag) {
            case "getOldPersonInfoField":
                // The response is stored before isResult is checked, so the offline branch of
                // loadPersonInfo later reads whatever the last response was, failed ones included.
                PrefsUtils.put("OldPersonInfoField", com.alibaba.fastjson.JSON.toJSONString(obj));
                NewPersonField newPersonField = (NewPersonField) obj;
                if (newPersonField.isResult()) {
                    data = newPersonField.getData().getBaseInfo();
                    if (data != null) {
                        formHelper.fillForm(contentLayout, photoLayout, data, idName, ethnic, addressText, oldPerson);
                        // The bottom bar with the confirm button is shown only once a form has
                        // been filled.
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    // A failed result closes the screen, since there are no fields to edit.
                    finish();
                }
                break;
        }

    }

    private void bindClickListeners() {
        photoView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The on-screen back icon routes to confirmExit, the same as the hardware back key in
        // onKeyDown.
        backIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmExit();

                    }
                }
        );
    }

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        photoView = (CircleImgaView) findViewById(R.id.iv_photo);
        nameView = (TextView) findViewById(R.id.tv_per_name);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        scrollView = (ScrollView) findViewById(R.id.sc_old);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Photo taps choose between the picker and the options dialog; confirm taps validate and
        // then ask before saving.
        switch (view.getId()) {
            case R.id.iv_photo:
                {
                    // A photo is missing when a local edit has nothing in selectedImages, or a
                    // server record has no pictures value; then the picker opens at once, after
                    // asking for storage and camera with code 6 if needed. Otherwise the options
                    // dialog lets the user view or replace the photo.
                    if (isUpdate && selectedImages != null && selectedImages.size()==0) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            pickPhotoWithPermission();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    6);
                        }
                    } else if(!isUpdate && TextUtils.isEmpty(oldPerson.getPictures())){
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            pickPhotoWithPermission();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    6);
                        }
                    } else {
                        showPhotoOptionsDialog();
                    }
                    break;
                }

            case R.id.bt_confirm:
            {
                // No form has been loaded yet, so there is nothing to validate or save.
                if (data==null){
                    return;
                }
                // A false result from validation leaves the screen as it is with no dialog.
                if (!formHelper.collectFormData(data, true, true)) {
                    return;
                }else {
                    final ConfirmDialog minDialog = new ConfirmDialog(SinglePersonalDataActivity2.this);

                    minDialog.setContent("确定保存数据吗？")
                            .setStyle(1)
                            .setButtonTextColors(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                            .setContentTextSize(18)//设置消息体的字体大小为18sp
                            .setButtonTexts("取消", "确定");
                    minDialog.setShowAnimation(new DialogEnterAnimation()).setDismissAnimation(new DialogExitAnimation());

                    minDialog.show();

                    minDialog.setOnButtonClickListeners(new OnButtonClickListener[]{
                            //取消
                            new OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    minDialog.dismiss();
                                }
                            },
                            //确定
                            new OnButtonClickListener() {
                                @Override
                                public void onButtonClick() {
                                    // Adding goes through uploadPhotoAndSave(true), whose success
                                    // callback finishes the screen; editing goes through
                                    // uploadPhotoAndSubmit.
                                    if (isAdd){
                                        uploadPhotoAndSave(true);
                                    }else {
                                        uploadPhotoAndSubmit(false);
                                    }

                                    minDialog.dismiss();
                                }
                            }
                    });
                }
            }
        }
    }



    /**
     * 上传老人资料
     */
    private void uploadPhotoAndSubmit(final boolean isAdd) {

        if (selectedImages.size() > 0) {
            // Decodes a downsampled bitmap and writes it to a new file; a failed decode leaves
            // compressedFile unassigned by this call.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectedImages.get(0).path);
            File file = new File(selectedImages.get(0).path);
            if (bitmap != null) {
                compressedFile = AppUtils.saveBitmapToFile(bitmap);
            }
            if (compressedFile == null) {
                ToastHelper.showToast("发生未知错误,请重新上传");
                return;
            }
            // Only a successful upload leads to submitOldPerson; a failure only dismisses the
            // loading dialog, so nothing is posted.
            QiniuUploader.upload(this, compressedFile, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String filePath,String newFileName) {
                    dismissLoadingDialog();
                    if (compressedFile.exists()) {
                        // Removes the compressed temporary copy once the server has it; the picked
                        // original is kept.
                        compressedFile.delete();
                    }
                    submitOldPerson(filePath, isAdd);
                }

                @Override
                public void onUploadFailure(String msg) {
                    dismissLoadingDialog();
                }
            });
        } else {
            submitOldPerson("", isAdd);
        }
    }

    /**
     * 上传修改老人资料
     *
     * @param filename
     * @param isSpecialCard
     */
    private void submitOldPerson(String filename, boolean isSpecialCard) {
        oldPerson = formHelper.toOldPerson();
        oldPersonMap = formHelper.getData();
        if (!TextUtils.isEmpty(filename)) {
            oldPerson.setPictures(filename);
            oldPersonMap.put("pictures", filename);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("evaluateId", evaluateId);
        map.put("operaterId", String.valueOf(userId));
        map.put("oldPerson", oldPersonMap);
        // specialEvaluateType carries the application's serverAddress, the same value
        // loadPersonInfo sends as "type".
        String oldSimpleType = BaseApplication.serverAddress;
        map.put("specialEvaluateType", oldSimpleType);
        HttpClient.postRequest(
                "update",
                isGeRen ? ApiPaths.personalUpdateOldPerson : ApiPaths.agedUpdateOldPerson,
                map,
                new HttpCallback() {
                    @Override
                    public void onFinish(String invokeTag) {
                    }
                    @Override
                    public void onStart(String invokeTag) {
                        LoadingDialogHelper.showLoading(SinglePersonalDataActivity2.this, "加载中...");
                    }
                    @Override
                    public void onFailure(String invokeTag, String message, Exception exception, Object object) {
                        // On failure the server message is shown and the loading dialog closed, so
                        // the user stays on the form and can try again.
                        ToastHelper.showToast( message);
                        LoadingDialogHelper.dismiss();
                    }
                    @Override
                    public void onSuccess(String invokeTag, Object object) {
                        picChanged = false;
                        ToastHelper.showToast("更新成功");
                        LoadingDialogHelper.dismiss();
                        finish();
                    }
                },
                Object.class,
                this
        );

    }

    /**
     * Entry point once storage and camera access are granted; it opens the photo popup.
     */
    void pickPhotoWithPermission() {
        showPhotoPopup();
    }

    /**
     * Shows a bottom popup with three rows while dimming the activity window to half alpha;
     * dismissal restores full alpha. The first row opens BigPhotoActivity with the first selected
     * image, or shows a toast when none is selected; the second opens the image picker with
     * request code 100.
     */
    private void showPhotoPopup() {

        final View view = View.inflate(SinglePersonalDataActivity2.this, R.layout.take_carma_or_selectpic, null);
        final PopupWindow window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, false);

        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);

        final LinearLayout rl_takephoto = (LinearLayout) view
                .findViewById(R.id.rl_takephoto);
        LinearLayout rl_selectphoto = (LinearLayout) view
                .findViewById(R.id.rl_selectphoto);
        LinearLayout rl_cancel = (LinearLayout) view.findViewById(R.id.rl_cancel);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dim is done by lowering the window alpha to 0.5 and is undone in the dismiss
        // listener below.
        lp.alpha = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });

        rl_takephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(SinglePersonalDataActivity2.this, BigPhotoActivity.class);
                if (selectedImages.size() > 0) {
                    intent.putExtra("picUrl", selectedImages.get(0).path);
                    startActivity(intent);
                } else {
                    ToastHelper.showToast("请选择头像");
                }
            }
        });

        rl_selectphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                ImagePicker picker = ImagePicker.getInstance();
                // The picker is a shared singleton, so the limit of one image is set again before
                // each launch.
                picker.setSelectLimit(1);
                Intent intent = new Intent(SinglePersonalDataActivity2.this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        View rootview = LayoutInflater.from(SinglePersonalDataActivity2.this).inflate(R.layout.activity_base, null);
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * For code 6 only grantResults[0], the storage answer, decides whether the popup opens; the
     * camera answer is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoWithPermission();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Item order matches the positions handled in showPhotoOptionsDialog: 0 views the large photo,
     * 1 replaces it.
     */
    String[] dialogItems = {"查看大图", "更换照片"};

    /**
     * Images from the picker or the local row; only index 0 is shown, uploaded or stored as the
     * person's photo.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    /**
     * Holds the path of the first picked image and is handed to formHelper as photoPaths.
     */
    private ArrayList<String> picturePaths = new ArrayList<>();
    /**
     * Compressed copy made just before an upload; it is deleted after the upload succeeds.
     */
    File compressedFile = null;

    /**
     * Set when the picker returns images, so onRestart keeps the new selection; cleared after a
     * successful update.
     */
    boolean picChanged = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 with request code 100 is the avatar pick started from showPhotoPopup;
        // any other result leaves the selection alone.
        if (resultCode == 1004 && data != null && requestCode == 100) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                selectedImages.clear();
                selectedImages.addAll(images);
                picturePaths.clear();
                // Only the first returned path is kept, matching the limit of one set before the
                // picker opens.
                picturePaths.add(selectedImages.get(0).path);

                picChanged = true;
            } else {
                picChanged = false;
            }


        }
        Bitmap bitmap;
        // Runs for every result, cancelled ones included, and re-shows the first selected image in
        // the avatar view.
        if (selectedImages.size() > 0) {
            bitmap = BitmapUtils2.decodeScaledBitmap(selectedImages.get(0).path);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            }
        }
        // Reassigned on each result so the form builder always holds the current list.
        formHelper.photoPaths = picturePaths;
        // Request code 102 results add each returned path to extraPaths without clearing earlier
        // ones.
        if (resultCode == 1004 && data != null && requestCode == 102) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                if (extraPaths == null) {
                    extraPaths = new ArrayList<>();
                }
                for (int i = 0; i < images.size(); i++) {
                    extraPaths.add(images.get(i).path);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity hides the soft keyboard when a view has focus, and the
        // event counts as handled when the keyboard was hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // An upload in this session sets pic_exists and oldPersonPhoto; if no newer image was
        // picked, the selection is cleared so a later save skips the upload.
        boolean pic_exists = PrefsUtils.getBoolean("pic_exists", false);
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String oldPersonPhoto = preferences.getString("oldPersonPhoto", "");
        if (pic_exists && !TextUtils.isEmpty(oldPersonPhoto) && !picChanged) {
            selectedImages.clear();
        }
    }

    private void confirmExit() {
        // Compares the current form JSON with formHelper.currentKey; an unchanged form ends the
        // activity, a changed one asks first.
        String json = formHelper.toJson3(data);

        if (json.equals(formHelper.currentKey)) {
            finish();
        } else {
            // The dialog buttons are cancel (index 0), which keeps the screen, and confirm (index
            // 1), which closes it without saving.
            final ConfirmDialog exitDialog = new ConfirmDialog(SinglePersonalDataActivity2.this);
            exitDialog.setContent("返回后将不会保存当前操作，确认返回？")
                    .setStyle(1)
                    .setButtonTextColors(new int[]{Color.GRAY, getResources().getColor(R.color.main_theme_blue)})
                    .setContentTextSize(18)
                    .setButtonTexts("取消", "确定");
            exitDialog.setShowAnimation(new DialogEnterAnimation()).setDismissAnimation(new DialogExitAnimation());
            exitDialog.show();
            exitDialog.setOnButtonClickListeners(new OnButtonClickListener[]{
                    //取消
                    new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            exitDialog.dismiss();
                        }
                    },
                    //确定
                    new OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            exitDialog.dismiss();
                            finish();
                        }
                    }
            });
        }
    }

    /**
     * Validates the form, records whether residenceInfo is "8" in the "isResidence" preference,
     * then either writes the edit into the local User row or sends it through the upload paths.
     * Nothing happens when data is null or validation fails.
     */
    public void saveEditedData() {

        if (data == null) {
            return;
        }
        boolean collectFormData = formHelper.collectFormData(data, true, true);
        if (collectFormData) {//信息完整
            oldPerson = formHelper.toOldPerson();
            boolean residence = "8".equals(oldPerson.getResidenceInfo());
            oldPersonMap = formHelper.getData();
            if (residence) {
                PrefsUtils.put("isResidence", true);
            } else {
                PrefsUtils.put("isResidence", false);
            }
            if (isUpdate) {
                //更新id的数据
                if (longId != -1) {
                    userEntity.setUserName(oldPerson.getName());
                    userEntity.setIdcard(oldPerson.getIdcard());
                    // Column reuse: county stores gender, zipCode the form map as JSON, city the
                    // local photo path that initView reads back.
                    userEntity.setCounty(oldPerson.getGender());//性别
                    if (oldPerson.getAddress() != null) {
                        userEntity.setAddress(oldPerson.getAddress().getAddrDetail());
                    }
                    userEntity.setZipCode(gson.toJson(oldPersonMap));
                    if (selectedImages != null) {
                        if (selectedImages.size() > 0) {
                            userEntity.setCity(selectedImages.get(0).path);
                        }
                    }
                    userDao.update(userEntity);
                }

                finish();
                ToastFacade.showToast("修改成功");
            } else {
                if (data == null) {
                    return;
                }
                // Same choice as the confirm button: uploadPhotoAndSave for an add,
                // uploadPhotoAndSubmit for an edit.
                if (isAdd) {
                    uploadPhotoAndSave(true);
                } else {
                uploadPhotoAndSubmit(false);
                }
            }
        } else {
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through confirmExit and is reported as handled, so the default finish
        // does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Action sheet for a person who already has a photo. Position 0 opens BigPhotoActivity with
     * the server URL, the gender and, if present, the local path; position 1 checks storage and
     * camera and opens the picker popup or asks for them with code 6.
     */
    private void showPhotoOptionsDialog() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                dialogItems,
                null);
        dialog.setTitleShown(false).show();
        dialog.setOnItemClickListener(new OnSheetItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(SinglePersonalDataActivity2.this, BigPhotoActivity.class);
                        intent.putExtra("picUrl", oldPerson.getPictures());
                        intent.putExtra("gender", oldPerson.getGender());
                        if (selectedImages != null && selectedImages.size() > 0) {
                            intent.putExtra("localPicUrl", selectedImages.get(0).path);
                        }
                        startActivity(intent);

                        dialog.dismiss();
                        break;
                    case 1:
                        final int REQUEST_CODE_ASK_PERMISSIONS = 6;
                        if (ContextCompat.checkSelfPermission(SinglePersonalDataActivity2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SinglePersonalDataActivity2.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            pickPhotoWithPermission();
                        } else {
                            ActivityCompat.requestPermissions(SinglePersonalDataActivity2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    REQUEST_CODE_ASK_PERMISSIONS);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * 上传服务存储
     */
    private void uploadPhotoAndSave(final boolean isSpecialCard) {
        if (selectedImages != null && selectedImages.size() > 0) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(selectedImages.get(0).path);
            File file = new File(selectedImages.get(0).path);
            if (bitmap != null) {
                compressedFile = AppUtils.saveBitmapToFile(bitmap);
            }
            // length() of the picked original, shown next to the compressed size below; it reads 0
            // when the file does not exist.
            Logger.logError(TAG, "原文件大小 ---》" + file.length());
            if (compressedFile == null) {
                ToastFacade.showToast("发生未知错误,请重新上传");
                return;
            }
            Logger.logError(TAG, "压缩后--->" + compressedFile.length());
            // Only a successful upload leads to submitNewPerson; a failure logs the message and
            // posts nothing.
            QiniuUploader.upload(SinglePersonalDataActivity2.this, compressedFile, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(String filePath,String newFileName) {
                    dismissLoadingDialog();
                    PrefsUtils.put("pic_exists", true);
                    SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isTakedPhoto", true);
                    editor.putString("oldPersonPhoto", filePath);
                    editor.commit();
                    if (compressedFile.exists()) {
                        Logger.logError(TAG, "最新生成文件删除成功");
                        compressedFile.delete();
                    }
                    submitNewPerson(filePath, isSpecialCard);
                }

                @Override
                public void onUploadFailure(String msg) {
                    dismissLoadingDialog();
                    Logger.logError(TAG, msg);
                }
            });
        } else {
            dismissLoadingDialog();
            if (!PrefsUtils.getBoolean("pic_exists", false)) {
                PrefsUtils.put("pic_exists", false);
            }
            submitNewPerson("", isSpecialCard);
        }
    }

    /**
     * 新增老人资料
     *
     * @param filename
     * @param isSpecialCard
     */
    private void submitNewPerson(String filename, final boolean isSpecialCard) {
        if (!formHelper.collectFormData(data, true, true)) {
            return;
        }
        oldPerson = formHelper.toOldPerson();
        oldPersonMap = formHelper.getData();

        if (!TextUtils.isEmpty(filename)) {
            oldPerson.setPictures(filename);
            oldPersonMap.put("pictures", filename);
        }

        Map<String, Object> oldPersonMap = new HashMap<>();
        oldPersonMap.put("operaterId", String.valueOf(userId));
        oldPersonMap.put("oldPerson", this.oldPersonMap);
        String oldSimpleType = BaseApplication.getInstance().serverAddress;

        oldPersonMap.put("assessmentType", oldSimpleType);

        // The preference key is "p_hzzsy" followed by the idcard extra, so an empty value for this
        // person leaves the key out of the request.
        String hzzsy = PrefsUtils.getString("p_hzzsy" + idcard, "");
        if (!TextUtils.isEmpty(hzzsy)) {
            oldPersonMap.put("hzzsy", hzzsy);
        }

        HttpClient.postRequest(
                "newSetOldMan",
                isGeRen ?  ApiPaths.personalAddOldPerson:ApiPaths.agedAddOldPersonSpecial,
                oldPersonMap,
                new HttpCallback() {
                    @Override
                    public void onStart(String invokeTag) {
                        LoadingDialogHelper.showLoading(SinglePersonalDataActivity2.this, "加载中...");
                    }

                    @Override
                    public void onFinish(String invokeTag) {
                        // onFinish closes the loading dialog, so onFailure only has to show the
                        // message.
                        LoadingDialogHelper.dismiss();
                    }


                    @Override
                    public void onFailure(String invokeTag, String message, Exception exception, Object object) {
                        ToastHelper.showToast( message);
                    }

                    @Override
                    public void onSuccess(String invokeTag, Object object) {
                            ToastFacade.showToast("老人信息上传成功");
                            // Both callers in this file pass true, so a successful add closes the
                            // screen; false would go on to saveEditedData.
                            if (isSpecialCard) {
                                finish();
                            } else {
                                saveEditedData();
                            }
                    }
                },
                AddPerson.class,
                this
        );
    }

    /**
     * Supplies the layout whose ids bindViews looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data2;
    }

    @Override
    public void onRetry() {

    }
}
