package com.renralio.lottery.util;

public class StringUtilities {
	
	public static boolean isNullOrEmpty(String string) {
		return string == null || string.isEmpty();
	}
	
	/**
	 * Formats with grouping commas, e.g. 5000000 gives "$5,000,000". Returns null for null, zero
	 * or negative input, with no scaling applied despite the parameter name.
	 */
	public static String dollarsFromInteger(Integer thousands) {
		String dollarsString;
		if (thousands != null && thousands > 0) {
			dollarsString = String.format("$%,d", thousands);
		} else {
			dollarsString = null;
		}
		return dollarsString;
	}

}
