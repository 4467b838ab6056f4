/*
 * Holds a string-keyed map behind a Serializable type; serializing succeeds only if the values are
 * serializable.
 */
package cn.mitevo.cgaapp.utils;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable{
	private Map<String,Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}

}
