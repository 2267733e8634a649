package com.renralio.lottery.util;

public class StringUtilities {
	
	public static boolean isNullOrEmpty(String string) {
		return string == null || string.isEmpty();
	}
	
	/**
	 * Formats with grouping commas, e.g. 5000000 gives "$5,000,000". Returns null for null, zero
	 * or negative input.
	 */
	public static String dollarsFromInteger(Integer dollars) {
		String dollarsString;
		if (dollars != null && dollars > 0) {
			dollarsString = String.format("$%,d", dollars);
		} else {
			dollarsString = null;
		}
		return dollarsString;
	}

}
