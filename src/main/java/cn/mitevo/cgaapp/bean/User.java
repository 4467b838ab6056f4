/*
 * Models a response with an int code and a message, whose data holds the account profile, a
 * version list and seven module switches. UserBean carries the profile: some of its fields have
 * setters so callers can change them in place, the rest are read-only. VersionListBean reuses
 * Value, and SaveInfo reuses UserBean.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;
import java.util.List;

public class User {

    /**
     * An int, unlike the boolean result of the other responses here; it reads 0 if never assigned.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null until assigned; check it before reading the user or module fields.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        /**
         * Entries are Value objects, the same type VersionListBean lists.
         */
        private List<Value> version;
        /**
         * Each of the seven ModuleBean fields is null until assigned, so getSpecial().isValue()
         * and the like throw NullPointerException without a check.
         */
        private ModuleBean special;
        private ModuleBean ltcDemand;
        private ModuleBean zhuanXiang;
        private ModuleBean specialScreening;
        private ModuleBean specialSpecial;
        private ModuleBean zhuanXiangSkin;
        private ModuleBean zhuanXiangCognitive;

        public UserBean getUser() {
            return user;
        }

        public List<Value> getVersion() {
            return version;
        }

        public ModuleBean getSpecial() {
            return special;
        }

        public ModuleBean getLtcDemand() {
            return ltcDemand;
        }

        public ModuleBean getZhuanXiang() {
            return zhuanXiang;
        }

        public ModuleBean getSpecialScreening() {
            return specialScreening;
        }

        public ModuleBean getSpecialSpecial() {
            return specialSpecial;
        }

        public ModuleBean getZhuanXiangSkin() {
            return zhuanXiangSkin;
        }

        public ModuleBean getZhuanXiangCognitive() {
            return zhuanXiangCognitive;
        }

        /**
         * Not Serializable, unlike Value. Setters exist for favicon, mobilePhone, email, the
         * education, profession and professional fields and both idcard pictures; id, username,
         * realName, roles, the area fields, gender, personalSignature, isNoLogin, idcard, id_photo
         * and aptitudePic are read-only.
         */
        public static class UserBean {

            private int id;
            private String username;
            private String realName;
            private List<String> roles;
            /**
             * An int id paired with the areaLevelName text; 0 if never assigned.
             */
            private int areaLevelId;
            private String areaLevelName;
            private String gender;
            private String favicon;
            private String personalSignature;
            /**
             * Held as an int, not a boolean, so callers compare values rather than test truth.
             */
            private int isNoLogin;
            private String idcard;
            private String mobilePhone;
            private String email;
            /**
             * Snake_case names such as id_photo and professional_title carry into getters like
             * getId_photo().
             */
            private String id_photo;
            private String aptitudePic;
            private String education;
            private String educationPic;
            private String profession;
            private String professionPic;
            private String professionalOther;
            private String professional_title;
            private String professional_titlePic;
            private String idcardPic1;
            private String idcardPic2;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getRealName() {
                return realName;
            }

            public List<String> getRoles() {
                // Returns the stored list itself, so changes made through it alter this object.
                return roles;
            }

            public int getAreaLevelId() {
                return areaLevelId;
            }

            public String getAreaLevelName() {
                return areaLevelName;
            }

            public String getGender() {
                return gender;
            }

            public String getFavicon() {
                return favicon;
            }

            /**
             * Setters only overwrite the field in this object; nothing here sends the change
             * anywhere.
             */
            public void setFavicon(String favicon) {
                this.favicon = favicon;
            }

            public String getPersonalSignature() {
                return personalSignature;
            }

            public int getIsNoLogin() {
                return isNoLogin;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getId_photo() {
                return id_photo;
            }

            public String getAptitudePic() {
                return aptitudePic;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getEducationPic() {
                return educationPic;
            }

            public void setEducationPic(String educationPic) {
                this.educationPic = educationPic;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public String getProfessionPic() {
                return professionPic;
            }

            public void setProfessionPic(String professionPic) {
                this.professionPic = professionPic;
            }

            public String getProfessionalOther() {
                return professionalOther;
            }

            public void setProfessionalOther(String professionalOther) {
                this.professionalOther = professionalOther;
            }

            public String getProfessional_title() {
                return professional_title;
            }

            public void setProfessional_title(String professional_title) {
                this.professional_title = professional_title;
            }

            public String getProfessional_titlePic() {
                return professional_titlePic;
            }

            public void setProfessional_titlePic(String professional_titlePic) {
                this.professional_titlePic = professional_titlePic;
            }

            public String getIdcardPic1() {
                return idcardPic1;
            }

            public void setIdcardPic1(String idcardPic1) {
                this.idcardPic1 = idcardPic1;
            }

            public String getIdcardPic2() {
                return idcardPic2;
            }

            public void setIdcardPic2(String idcardPic2) {
                this.idcardPic2 = idcardPic2;
            }
        }

        /**
         * Serializable on its own even though the enclosing DataBean and User are not.
         */
        public static class Value implements Serializable {

            private String flag;
            /**
             * An Integer, so it can be null; unboxing it in a comparison like version > 2 throws
             * NullPointerException when it is.
             */
            private Integer version;
            private String category;
            private String name;
            private String type;

            public String getFlag() {
                return flag;
            }

            public Integer getVersion() {
                return version;
            }

            public String getCategory() {
                return category;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * A switch with a title; value reads false if never assigned, so an unset module looks the
         * same as a disabled one.
         */
        public static class ModuleBean {

            private boolean value;
            private String title;

            public boolean isValue() {
                return value;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
