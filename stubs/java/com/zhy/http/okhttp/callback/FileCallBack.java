// Stand-in for okhttputils' callback.FileCallBack (not served by any registry): writes the body to
// dir/name, reporting progress from 0 to 1 on the main thread, and delivers the file.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir, destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buf = new byte[8192];
        long sum = 0;
        int n, percent = -1;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                final float progress = total > 0 ? sum * 1f / total : 0;
                // Progress is posted only when its whole percent changes, so a known length gives
                // at most 101 posts; the public FileCallBack posts after every chunk read.
                if ((int) (progress * 100) != percent) {
                    percent = (int) (progress * 100);
                    main.post(new Runnable() {
                        public void run() { inProgress(progress, total, id); }
                    });
                }
            }
        }
        return file;
    }
}
