/*
 * Static holder for the selected server environment, read and written through getServiceType and
 * setServiceType.
 */
package cn.mitevo.cgaapp.base;

/**
 * 项目中的一些配置信息存放类
 */
public class ServerConfig {

    //服务器类型(测试,uat)
    public enum ServiceType {
        SERVICE_TYPE_TEST, SERVICE_TYPE_UAT
    }

    //当前的服务类型 默认为SERVICE_TYPE_TEST
    private static ServiceType currentServiceType = ServiceType.SERVICE_TYPE_TEST;

    /**
     * 获取当前的服务类型
     * @return currentServiceType
     */
    public static ServiceType getServiceType() {
        return currentServiceType;
    }

    /**
     * 设置当前的服务类型
     * @param serviceType 服务类型
     */
    public static void setServiceType(ServiceType serviceType) {
        ServerConfig.currentServiceType = serviceType;
    }

}
