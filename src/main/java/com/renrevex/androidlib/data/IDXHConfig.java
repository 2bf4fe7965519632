package com.renrevex.androidlib.data;

/**
 * What the library's requests are signed with: the app key and token the app declares in its
 * manifest (meta-data DAOXUEHAOLIB_APPKEY / DAOXUEHAOLIB_TOKEN).
 */
public interface IDXHConfig {

	/**
	 * ApiService sends a null key or token as an empty value.
	 */
	String getAppKey();

	String getToken();
}
