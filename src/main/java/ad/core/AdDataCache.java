/*
 * Process-wide singleton that keeps keyed values in six lazily created HashMaps: strings, string
 * arrays paired with an integer status, and three more array maps that only clear() touches here.
 * putArray stores an array and its status under one key, and takeArray and takeCode each read and
 * remove only their own half, so each put serves one take of each. A null key, a missing key or a
 * map not yet created gives null or -1. Only instance creation is synchronized.
 */
package ad.core;

import java.util.HashMap;

public class AdDataCache {
	
	/**
	 * volatile so that the double-checked locking in getInstance hands other threads a fully
	 * constructed object.
	 */
	private volatile static AdDataCache instance;
	
	private AdDataCache() {
		
	}
	
	private HashMap<String, String[]> imageUrls;
	private HashMap<String, String[]> videoUrls;
	private HashMap<String, String[]> endUrls;
	private HashMap<String, String[]> arrayValues;
	private HashMap<String, Integer> intValues;
	private HashMap<String, String> stringValues;
	
	public static AdDataCache getInstance() {
		if(null == instance){
			synchronized(AdDataCache.class){
				if(null == instance){
					instance = new AdDataCache();
				}
			}
		}
		return instance;
	}
	/**
	 * Nulls every map after emptying it, so the next put recreates it; until then every getter
	 * returns null or -1.
	 */
	public void clear() {
		if(imageUrls != null){
			imageUrls.clear();
			imageUrls = null;
		}
		if(videoUrls != null){
			videoUrls.clear();
			videoUrls = null;
		}
		if(endUrls != null){
			endUrls.clear();
			endUrls = null;
		}
		if(arrayValues != null){
			arrayValues.clear();
			arrayValues = null;
		}
		if(intValues != null){
			intValues.clear();
			intValues = null;
		}
		if(stringValues != null){
			stringValues.clear();
			stringValues = null;
		}
	}
	
	public void removeString(final String key) {
		if(key == null) return ;
		if(stringValues == null) return ;
		stringValues.remove(key);
	}
	public void putString(final String key , final String value) {
		if(stringValues == null)
			stringValues = new HashMap<String, String>();
		if(key != null) 
			stringValues.put(key, value);
	}
	public void putArray(final String key , final String value [], final int status) {
		if(arrayValues == null)
			arrayValues = new HashMap<String, String[]>();
		if(intValues == null)
			intValues = new HashMap<String,Integer>();
		if(key != null){
			arrayValues.put(key, value);
			intValues.put(key, status) ;
		}
	}
	public String[] takeArray(final String key) {
		if(key == null) return null;
		if(arrayValues == null) return null;
		final String[] array = arrayValues.get(key);
		if(array == null) return null;
		// A copy is returned and the entry removed, but the key's status stays in intValues until
		// takeCode consumes it.
		final String[] value = array.clone();
		arrayValues.remove(key);
		return value;
	}
	public String getString(final String key) {
		if(key == null) return null ;
		if(stringValues == null) return null;
		return stringValues.get(key);
	}
	/**
	 * Returns -1 for a null key, an absent map or an unknown key; a found code is removed, so a
	 * second call for the same key gives -1.
	 */
	public int takeCode(final String key) {
		if(key == null) return -1;
		if(intValues == null) return -1;
		final Integer code = intValues.get(key);
		if(code == null) return -1;
		intValues.remove(key);
		return code;
	}
}
