package com.belrozo.cmmlib;

import android.content.Context;

import com.belrozo.videobox.AppContext2;

import java.io.File;

/**
 * The SDK's directories inside the app's storage.
 */
public class AppUtil {

    public static String getDataPath() {
        return getDataPath(true, false);
    }

    /**
     * {files}/data, or {external files}/data when external (null when there is no external storage).
     */
    public static String getDataPath(boolean create, boolean external) {
        Context ctx = AppContext2.getGlobalContext();
        File base = external ? ctx.getExternalFilesDir(null) : ctx.getFilesDir();
        if (base == null) {
            return null;
        }
        File dir = new File(base, "data");
        if (create) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getTempPath() {
        File dir = new File(AppContext2.getGlobalContext().getCacheDir(), "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A free file path for a shared file named like the last segment of {@code name}, in
     * {@code dir} ({cache}/share when empty): "a.pdf", then "a (1).pdf" and so on, keeping the
     * extension. Null without a name.
     */
    public static String getShareCachePathByExtension(String dir, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        File folder = (dir == null || dir.length() == 0)
                ? new File(AppContext2.getGlobalContext().getCacheDir(), "share") : new File(dir);
        folder.mkdirs();
        String fileName = name.substring(name.lastIndexOf('/') + 1);
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        File file = new File(folder, fileName);
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, base + " (" + n + ")" + ext);
        }
        return file.getAbsolutePath();
    }

    public static String getCachePath() {
        return AppContext2.getGlobalContext().getCacheDir().getAbsolutePath();
    }

    /** True when the folder of {@code path} has more than {@code size} bytes free. */
    public static boolean hasEnoughDiskSpace(String path, long size) {
        File f = new File(path).getAbsoluteFile();
        while (!f.exists() && f.getParentFile() != null) {
            f = f.getParentFile();
        }
        return f.getUsableSpace() > size;
    }
}
