package com.belrozo.videobox.util;

/**
 * Strings are immutable, so the corrected value is seen only through the return value.
 */
public interface StringValidator {
	/**
	 * Corrects the input string as needed.
	 * 
	 * @param input input string
	 * @return  output string
	 */
	String validate(String input);
}
