package app.media;

import java.text.DecimalFormat;

public class StringUtils {
	
	static {
		new DecimalFormat("#.#");
		new DecimalFormat("#.##");
	}

	/**
	 * Returns true if the String is not blank (null, empty or whitespace).
	 */
	public static boolean isNotBlank(String str) {
		// trim() strips every character up to U+0020, so tabs and newlines count as blank.
		return str != null && !"".equals(str.trim());
	}

	/**
	 * Returns true if the String is neither null nor empty (whitespace counts as text).
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}

}
