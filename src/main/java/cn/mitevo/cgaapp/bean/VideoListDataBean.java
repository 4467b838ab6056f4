/*
 * Models a flat video list: each entry has an id, name, time, play count, image and video links, a
 * type and a size.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class VideoListDataBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id and playerNum are ints that read 0 if never assigned, so an id of 0 cannot be told
         * from a missing one.
         */
        private int id;
        private String videoName;
        private String time;
        private int playerNum;
        private String imgUrl;
        private String videoUrl;
        /**
         * Free text; no set of allowed values is checked here.
         */
        private String type;
        private String size;

        public int getId() {
            return id;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getTime() {
            return time;
        }

        public int getPlayerNum() {
            return playerNum;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getType() {
            return type;
        }

        public String getSize() {
            return size;
        }
    }
}
