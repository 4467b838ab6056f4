/*
 * Models a video response grouped in two levels: data is a list of groups and each group lists
 * video entries with name, introduction, play count, producer, time, image and video links and
 * size.
 */
package cn.mitevo.cgaapp.bean;

import java.util.List;

public class VideoAboutBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ValueBean> value;

        public List<ValueBean> getValue() {
            return value;
        }

        /**
         * Shares most fields with VideoListDataBean.DataBean but adds videoIntroduction and
         * producer and lacks type; the two are unrelated types, so converting means copying field
         * by field.
         */
        public static class ValueBean {

            private int id;
            private String videoName;
            private String videoIntroduction;
            /**
             * An int count that reads 0 if never assigned, while time and size stay strings.
             */
            private int playerNum;
            private String producer;
            private String time;
            private String imgUrl;
            private String videoUrl;
            private String size;

            public int getId() {
                return id;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoIntroduction() {
                return videoIntroduction;
            }

            public int getPlayerNum() {
                return playerNum;
            }

            public String getProducer() {
                return producer;
            }

            public String getTime() {
                return time;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getSize() {
                return size;
            }
        }
    }
}
