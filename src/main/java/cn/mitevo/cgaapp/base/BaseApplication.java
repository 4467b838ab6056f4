/*
 * Application singleton that sets up shared services when the process starts. It publishes itself
 * as the static instance, initializes analytics and the SDK contexts, applies a saved API base URL
 * and selects the UAT server type. It then configures the image preview loader and the image
 * picker, opens the local greenDAO database, starts asynchronous OCR authorization and creates the
 * location helper. Other code reaches it through getInstance and getDaoSession, which return null
 * until onCreate has run.
 */
package cn.mitevo.cgaapp.base;

import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.mitevo.cgaapp.utils.GlideImagePickerLoader;
import cn.mitevo.cgaapp.utils.GlidePreviewLoader;
import cn.mitevo.cgaapp.utils.LogUtils;
import cn.mitevo.cgaapp.utils.PrefsUtils;
import cn.mitevo.cgaapp.service.LocationHelper;
import cn.mitevo.cgaapp.db.DatabaseOpenHelper;
import cn.mitevo.greendao.gen.DaoMaster;
import cn.mitevo.greendao.gen.DaoSession;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication instance;  //静态 单例

    public static String serverAddress;
    public static boolean initialized;

    /**
     * Built once in initDatabase; getDaoSession returns null before onCreate reaches that step.
     */
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SQLiteDatabase database;

    public LocationHelper dataService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, so code that calls getInstance during startup, such as
        // AppPaths' static fields, finds it.
        instance = this;
        MultiDex.install(this);
        // the meeting-SDK pieces reach the app through AppContext2 and read the "config" preferences
        com.belrozo.videobox.AppContext2.setGlobalContext(this);
        com.belrozo.videobox.util.PreferenceStore.initialize(this);
        com.belrozo.videobox.util.UiModeUtil.initialize(this);
        com.umeng.analytics.MobclickAgent.setScenarioType(this, com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);
        MultiDex.install(this);
        // A saved non-empty address replaces ApiPaths.apiBaseUrl; an empty or missing one keeps
        // its default value.
        String serviceAddress = PrefsUtils.getString("serviceAddress", "");
        if(!TextUtils.isEmpty(serviceAddress)){
            ApiPaths.apiBaseUrl = serviceAddress;
        }
        // Runs on every launch, so ServerConfig's TEST default is replaced by UAT during startup.
        ServerConfig.setServiceType(ServerConfig.ServiceType.SERVICE_TYPE_UAT);//默认uat环境
        com.previewlibrary.ZoomMediaLoader.getInstance().init(new GlidePreviewLoader());//预览图加载器
        // Database setup is synchronous and finished when onCreate returns; OCR setup only starts
        // a token request whose result arrives later.
        initImagePicker();  // 初始化图片选择相关
        initDatabase();// 初始化数据库
        initOcr();//初始化百度OCR
        dataService = new LocationHelper(getApplicationContext());
    }

    /**
     * 初始化相册选择器imagePicker的一些配置
     */
    private void initImagePicker() {
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImagePickerLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                         //显示拍照按钮
        imagePicker.setCrop(false);                         //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                          //是否按矩形区域保存
        // A limit of 1 makes the picker single-select.
        imagePicker.setSelectLimit(1);                      //选中数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

    }


    /**
     * mkdir creates only the final directory level and its result is not checked, so callers
     * cannot assume the returned directory exists.
     */
    public File getAssessmentDir() {
        File dir = new File(AppPaths.assessmentDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * 获取单例
     */

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 初始化百度ocr
     */
    private void initOcr() {
        // 通用文字识别图片参数设置
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                initCameraNative();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                LogUtils.e(error.getMessage());
            }
        }, getApplicationContext(), "YOUR_API_KEY", "YOUR_SECRET_KEY");//密钥
    }

    /**
     * 初始化证件扫描
     */
    private void initCameraNative() {
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10 to 12 get fixed messages; any other code is logged as its bare
                        // number, for example 13 logs "13".
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        LogUtils.e(msg);
                    }
                });
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {

        // The helper opens the database file named notes-db, and a single session is created for
        // the whole process.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(this, "notes-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * 获取数据库
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }
}
