/*
 * Builds the app's storage directory paths as static strings, each ending in a slash so a file
 * name can be appended directly. All but assessmentDir derive from BaseApplication.getInstance(),
 * so this class must first be touched after BaseApplication.onCreate has set the instance; earlier
 * access fails static initialization.
 */
package cn.mitevo.cgaapp.base;

import android.os.Environment;

public class AppPaths {
    public static final String assessmentDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Assessment/";
    /**
     * Not final, unlike the others, so it can be reassigned at run time.
     */
    public static String internalAssessmentDir = BaseApplication.getInstance().getFilesDir().getAbsolutePath()+"/Assessment/";
    public static final String documentCacheDir = BaseApplication.getInstance().getCacheDir()+"/Document_Assessment/";
    public final static String imageDir = BaseApplication.getInstance().getFilesDir()+"/images/";
    public final static String splashPicDir =  BaseApplication.getInstance().getCacheDir()+"/splashPic/";//启动页面图片
    /**
     * These subfolders build on imageDir, which is already set because static fields initialize
     * top to bottom.
     */
    public static final String slideshowPicDir = imageDir +"picSlideshow/" ;//轮播图
    public static final String modulePicDir = imageDir + "picMoudle/";//模块上的图标等图片
    public static final String pressureSorePicDir = imageDir + "picPressureSore/";//压疮图片路径
    public static final String rashPicDir = imageDir +"rashPic/" ;//皮疹图片
    public static final String specialPicDir = imageDir +"specialPic/" ;//特殊图片

    public static boolean debugEnabled = false;
}
