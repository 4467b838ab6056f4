/*
 * Reads the file in 8 KB blocks, inverts every bit and overwrites each block in place, reporting
 * the bytes done after each block. Errors are only printed, so a failure can leave the file partly
 * inverted.
 */
package cn.mitevo.cgaapp.utils;

import java.io.RandomAccessFile;

/**
 * 文件加密：原地把每个字节取反，再执行一次即还原
 */
public class FileCipher {

    public interface ProgressListener2 {
        void onProgress(long progress, long totalSize);
    }

    public static void encryptFile(String path, ProgressListener2 listener) {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            long total = file.length();
            byte[] buf = new byte[8192];
            long done = 0;
            int len;
            while ((len = file.read(buf)) > 0) {
                for (int i = 0; i < len; i++) {
                    buf[i] = (byte) ~buf[i];
                }
                // The read moved the file pointer past the block, so the pointer goes back to the
                // block start before writing.
                file.seek(done);
                file.write(buf, 0, len);
                done += len;
                listener.onProgress(done, total);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
