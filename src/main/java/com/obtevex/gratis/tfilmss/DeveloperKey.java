package com.obtevex.gratis.tfilmss;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

	/**
	 * Replace this with a valid API key enabled for the YouTube services.
	 */
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
