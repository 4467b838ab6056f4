/*
 * A least-recently-used cache: a map holds the values, and a list holds the keys from oldest to
 * newest use. put and a successful get move the key to the newest end. put evicts the oldest key
 * once the count exceeds the size given at construction; with size 0, each new entry is evicted at
 * once.
 */
package com.belrozo.videobox.util;

import java.util.HashMap;
import java.util.LinkedList;

public class RecentlyUsedCache<Key, Value> {
	private LinkedList<Key> keyOrder = new LinkedList<>();
	private HashMap<Key, Value> valueMap = new HashMap<>();
	private int maxSize = 0;

	public RecentlyUsedCache(int size) {
		maxSize = size;
	}
	
	public void put(Key key, Value val) {
		keyOrder.remove(key);
		valueMap.put(key, val);
		keyOrder.add(key);
		if (keyOrder.size() > maxSize) {
		    Key remove = keyOrder.removeFirst();
		    if (null != remove) {
		        valueMap.remove(remove);
		    }
		}
	}
	
	public void remove(Key key)
	{
		keyOrder.remove(key);
		valueMap.remove(key);
	}
	
	public Value get(Key key) {
		Value val = valueMap.get(key);
		
		// A null result, whether stored or absent, does not refresh the key's position.
		if (null != val) {
			keyOrder.remove(key);
			keyOrder.add(key);
		}
		
		return val;
	}
	
	public void clear() {
		keyOrder.clear();
		valueMap.clear();
	}
}
