package cn.lorrolix.frame;

import java.util.Map;

/**
 * Reads screen context values the way VGame reads its game data: by parsing toString(), so a
 * number stored as a String and one stored as an Integer read the same.
 */
public class VUtil {

	/**
	 * Any stored value whose text is not "true" (case ignored) gives false.
	 */
	public static boolean getBooleanValue(Map<String, Object> map, String key, boolean defValue) {
		Object value = map.get(key);
		if (value != null) {
			return Boolean.parseBoolean(value.toString());
		}
		return defValue;
	}

	public static int getIntValue(Map<String, Object> map, String key, int defValue) {
		Object value = map.get(key);
		if (value != null) {
			return Integer.parseInt(value.toString());
		}
		return defValue;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getObjectValue(Map<String, Object> map, String key, T defValue, Class<T> clazz) {
		Object value = map.get(key);
		if (value != null) {
			return (T) value;
		}
		return defValue;
	}
}
