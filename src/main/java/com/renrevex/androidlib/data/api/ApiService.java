/*
 * Sends a photo search to the server as a signed form POST and wraps the reply. getInstance
 * returns null until initInstance has run; that call keeps the key and token, with null turned
 * into empty text, and the application context when the config is a Context, which is used for the
 * device id and the signing.
 */
package com.renrevex.androidlib.data.api;

import android.content.Context;

import com.renrevex.androidlib.data.IDXHConfig;
import com.renrevex.androidlib.data.bean.SnapSearchResult;
import com.renrevex.androidlib.utils.LogUtils;
import com.renrevex.androidlib.utils.Utils;
import com.renrevex.enc.DXHEnc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The library's requests to the question-search server. Each request carries the app key, token,
 * device, version, time and platform, signed like the question look-up
 * (RenreVexLibQueryActivity.getUrl).
 */
public class ApiService {

	private static ApiService sInstance;

	private final Context mContext;
	private final String mAppKey;
	private final String mToken;

	private ApiService(Context context, String appKey, String token) {
		mContext = context;
		mAppKey = appKey == null ? "" : appKey;
		mToken = token == null ? "" : token;
	}

	/**
	 * Called by each library screen on start with itself (a Context and the config).
	 */
	public static synchronized void initInstance(IDXHConfig config) {
		// A config that is not a Context leaves the context null, so deviceId is sent empty.
		Context context = config instanceof Context ? ((Context) config).getApplicationContext() : null;
		sInstance = new ApiService(context, config.getAppKey(), config.getToken());
	}

	public static synchronized ApiService getInstance() {
		return sInstance;
	}

	/**
	 * Posts the photo (params, with imgBase64) to url; the signature covers the first 32 characters
	 * of the picture (imgKey) instead of the whole of it.
	 */
	public SnapSearchResult snapSearch(String url, Map<String, String> params, String imgKey) {
		try {
			// Built once so that the time stamp and the other signed values are the very ones
			// sent.
			String common = "&appkey=" + mAppKey
					+ "&token=" + mToken
					+ "&deviceId=" + (mContext == null ? "" : Utils.getMacAddress(mContext))
					+ "&version=" + "V1.0"
					+ "&timeStamp=" + System.currentTimeMillis()
					+ "&plat=" + "android";
			// The sign covers imgBase64 with the image key plus the common fields, not the posted
			// params.
			String sign = DXHEnc.encodeSDK(mContext, "imgBase64=" + imgKey + common, mToken);
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			body.append(common).append("&sign=").append(URLEncoder.encode(sign, "UTF-8"));

			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives an empty result with neither flag set, as does any
			// exception below.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.d("snapSearch: HTTP " + connection.getResponseCode());
				return new SnapSearchResult();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The whole reply is gathered as bytes before decoding, so UTF-8 characters split
			// across buffers stay whole.
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				text.write(buffer, 0, n);
			}
			in.close();
			String type = String.valueOf(connection.getContentType());
			String result = text.toString("UTF-8");
			// A reply counts as JSON when its content type says so or its text starts with a
			// brace; otherwise it is taken as HTML, e.g. a text/html page without a leading brace.
			boolean json = type.contains("json") || result.trim().startsWith("{");
			return new SnapSearchResult(result, !json, json);
		} catch (Exception e) {
			LogUtils.d("snapSearch: " + e);
			return new SnapSearchResult();
		}
	}
}
