/*
 * Defines an address type nested three levels deep; PlanInfo, PagesBean and ContentBean have no
 * members here and only serve as enclosing names. AddressBean implements Serializable and is
 * filled through setters for province and city ids and names, the full address and the detail.
 * Only fullAddr and addrDetail can be read back.
 */
package cn.mitevo.cgaapp.bean;

import java.io.Serializable;

public class PlanInfo {

    public static class PagesBean {

        public static class ContentBean {

            public static class AddressBean implements Serializable {

                /**
                 * Ids are long while names are strings, so an id and its name are set separately
                 * and nothing keeps them matched.
                 */
                private long provinceId;
                private String provinceName;
                private long cityId;
                private String cityName;
                private String fullAddr;
                private String addrDetail;

                public void setProvinceId(long provinceId) {
                    this.provinceId = provinceId;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public void setCityId(long cityId) {
                    this.cityId = cityId;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public void setFullAddr(String fullAddr) {
                    this.fullAddr = fullAddr;
                }

                public String getFullAddr() {
                    return fullAddr;
                }

                public String getAddrDetail() {
                    return addrDetail;
                }

                public void setAddrDetail(String addrDetail) {
                    this.addrDetail = addrDetail;
                }
            }
        }
    }
}
