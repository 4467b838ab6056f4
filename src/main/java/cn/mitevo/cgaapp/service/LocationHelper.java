/*
 * Wraps a Baidu location client that is created with a cached default option: high accuracy,
 * bd09ll coordinates, address and nearby places. Callers register listeners, call start, and later
 * call stop and remove their listeners. setOption stops a running client before it swaps in a new
 * option, so start has to be called again afterwards. Creating, starting and stopping the client
 * happen under one lock.
 */
package cn.mitevo.cgaapp.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	/**
	 * 定位类
	 * 默认配置前台定位模式
	 * 可动态修改设置
	 */
	
	private LocationClient locationClient = null;//定位SDK的客户端
	private LocationClientOption mOption,customOption;//定位的配置参数
	private Object lock = new Object();//线程锁
	
	/**
	 * 构造函数
	 * @param locationContext   ：上下文
	 */
	public LocationHelper (Context locationContext){
		// The lock belongs to this instance and the client is always null at this point, so each
		// helper builds its own client.
		synchronized (lock) {
			if (locationClient == null) {
				locationClient = new LocationClient(locationContext);//创建定位SDK的客户端
				locationClient.setLocOption(getDefaultOption());//设置定位的配置参数
			}
		}
	}
	
	/**
	 * 添加定位的回调
	 * 记得在使用完成后一定要移除
	 * 定位回调记得开启定位
	 * @param listener
	 * @return 回调不为空时返回true
	 */
	public boolean addListener(BDLocationListener listener){
		boolean isSuccess = false;
		// A null listener is ignored, and the method returns false.
		if (listener != null) {
			locationClient.registerLocationListener(listener);//添加定位回调
			isSuccess = true;
		}
		return isSuccess;
	}
	
	/**
	 * 移除定位回调
	 * @param listener
	 */
	public void removeListener(BDLocationListener listener){
		if (listener != null) {
			locationClient.unRegisterLocationListener(listener);//移除定位回调
		}
	}
	
	/**
	 * 修改定位的配置并设置,设置后定位会停止
	 * @param option 定位的配置参数
	 * @return 始终返回false
	 */
	public boolean setOption(LocationClientOption option){
		boolean reSet = false;
		if (option != null) {
			if(locationClient.isStarted()){//判断定位是否打开
				locationClient.stop();//定位关闭
			}
			// Kept only so that getCustomOption can return it; it stays null until a non-null
			// option is set.
			this.customOption = option;
			locationClient.setLocOption(option);//设置定位参数
		}
		return reSet;
	}
	/**
	 * 获取上一次设置的配置
	 * @return 定位的配置参数
	 */
	public LocationClientOption getCustomOption() {
		return customOption;
	}
	/**
	 * 获取预设定位配置
	 * @return 定位的配置参数
	 */
	public LocationClientOption getDefaultOption(){
		// Built once and cached. Each later call returns the same object, so changes a caller
		// makes to it also change this helper's default.
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
			mOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
			mOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
			mOption.setIsNeedLocationDescribe(true);//位置语义化描述
			mOption.setNeedDeviceDirect(false);//不需要手机机头的方向
			mOption.setLocationNotify(true);
			mOption.setIgnoreKillProcess(true);//停止定位时不杀死定位进程
			mOption.setIsNeedLocationDescribe(true);//位置语义化描述
			mOption.setIsNeedLocationPoiList(true);
			mOption.SetIgnoreCacheException(false);
			mOption.setIsNeedAltitude(false);
		}
		return mOption;
	}
	
	/**
	 * 启动定位
	 */
	public void start(){
		synchronized (lock) {
			// Checking isStarted makes repeated start or stop calls do nothing instead of
			// restarting the client.
			if (locationClient != null && !locationClient.isStarted()) {
				locationClient.start();//定位启动
			}
		}
	}

	/**
	 * 停止定位
	 */
	public void stop(){
		synchronized (lock) {
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.stop();//定位关闭
			}
		}
	}

}
