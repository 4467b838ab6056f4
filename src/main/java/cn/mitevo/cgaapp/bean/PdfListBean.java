/*
 * Lists files under a result flag. Each DataBean gives a category, fileName, fileSize, md5Value,
 * fileCode, fileType and fileUrl, all as strings. Because the size is text, comparing or summing
 * sizes needs parsing. The md5 value is only stored; nothing here computes or checks a hash.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class PdfListBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String category;
        private String fileName;
        private String fileSize;
        private String md5Value;
        private String fileCode;
        private String fileType;
        private String fileUrl;

        public String getCategory() {
            return category;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getMd5Value() {
            return md5Value;
        }

        public String getFileCode() {
            return fileCode;
        }

        public String getFileType() {
            return fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
