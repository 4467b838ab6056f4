package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.cmmlib.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import us.zoom.androidlib.util.StringUtils;

public class RawResourceCopier {
    private static final String TAG = RawResourceCopier.class.getSimpleName();
    
    /**
     * Does nothing without a context or a data path; the copy result is discarded.
     */
    public static void copyRawResourceToDataDir(Context context, int id, String fileName) {
        if (context == null) {
            return;
        }
        String dataDir = AppUtil.getDataPath(true, false);
        if (StringUtils.isEmptyOrNull(dataDir)) {
            return;
        }
        copyRawResourceToFile(context, id, dataDir + "/" + fileName);
    }
    
    /**
     * Returns false when arguments are missing, an existing file is non-empty, nothing is read, or
     * any exception occurs. A non-empty file is never overwritten.
     */
    public static boolean copyRawResourceToFile(Context context, int id, String file) {
        if (context == null || id == 0 || file == null) {
            return false;
        }
        File writeFile = new File(file);
        if (writeFile.exists() && writeFile.length() != 0) {
            return false;
        }
        FileOutputStream output = null;
        InputStream input = null;
        try {
            input = context.getResources().openRawResource(id);
            if (input == null) {
                return false;
            }
            output = new FileOutputStream(writeFile);
            byte[] buffer = new byte[input.available()];
            int length = input.read(buffer);
            if (length <= 0) {
                return false;
            }
            output.write(buffer, 0, length);
        } catch (Exception e) {
            return false;
        } finally {
            // Streams are closed on every exit path; close failures are ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
        
        return true;
    }
}
