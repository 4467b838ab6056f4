package cn.mitevo.cgaapp.utils;

import com.google.gson.Gson;

/**
 *  序列化工具集合
 */
public class JsonUtils {
	/**
	 * 把object封装为json
	 * @param obj
	 * @return String
	 */
	public static String toJson2(Object obj){
		// Each call builds a default Gson, so no custom adapters or naming policies apply.
		Gson gson = new Gson();
		return gson.toJson(obj);
	}
	
	/**
	 * 解析json为Object
	 * @param json
	 * @param clazz
	 * @return <T>
	 */
	public static <T>T fromJson2(String json,Class<T> clazz){
		Gson gson = new Gson();
		return gson.fromJson(json, clazz);
	}
}
