package net.obbelor.boedupar.data.server;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import miky.android.common.util.LogUtil;

/**
 * 第三方异步请求工具类
 */
public class AsynClients {

	/**
	 * A single shared AsyncHttpClient is used. It carries the timeout and redirect settings for
	 * every request made through this class.
	 */
	private static AsynClients mAsynHttpClients;
	private AsyncHttpClient mAsyncHttpClient;

	/**
	 * The timeout is in ms, so this is 30 seconds. AsyncHttpClient.setTimeout applies it to both
	 * connecting and reading.
	 */
	public static final int TIME = 30 * 1000;// 网络请求最长时间，超过时间则认为请求失败

	private AsynClients() {
		if (null == mAsyncHttpClient) {
			mAsyncHttpClient = new AsyncHttpClient();
			mAsyncHttpClient.setTimeout(TIME);
			// 允许循环重定向
			mAsyncHttpClient.getHttpClient().getParams()
					.setParameter("http.protocol.allow-circular-redirects", true);

		}
	}

	/**
	 * This lazy singleton is not synchronized. Concurrent first calls could each build a separate
	 * client with its own settings.
	 */
	public static AsynClients getInstance() {
		if (null == mAsynHttpClients) {
			mAsynHttpClients = new AsynClients();
		}
		// The Apache client ignores the JVM's http.proxyHost/http.proxyPort: follow them here
		String proxyHost = System.getProperty("http.proxyHost");
		if (null != proxyHost && proxyHost.length() > 0) {
			mAsynHttpClients.mAsyncHttpClient.setProxy(proxyHost,
					Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}
		return mAsynHttpClients;
	}

	/**
	 * 上传文件
	 * @param uriString
	 * @param params
	 * @param responseHandler
	 */
	public void upLoadFile(String uriString, RequestParams params,
			ResponseHandlerInterface responseHandler) {
        // The params are forced to UTF-8 form encoding instead of the JSON streamer before they
        // are sent.
        setRequestParams(params);
		mAsyncHttpClient.post(uriString, params, responseHandler);
	}

	/**
	 * http post 请求
	 * 
	 * @param uriString
	 * @param params
	 * @param responseHandler
	 */
	public void post(final String uriString, RequestParams params,
			ResponseHandlerInterface responseHandler) {
        // setRequestParams ignores null, so calling it before the null check is safe.
        setRequestParams(params);
		if (null != params) {
			mAsyncHttpClient.post(uriString, params, responseHandler);
			// 参数中含有token，不写入日志
			LogUtil.log_I("AsynClients", "URL = " + uriString);
		} else {
			mAsyncHttpClient.post(uriString, responseHandler);
			LogUtil.log_I("AsynClients", "URL = " + uriString);
		}
	}

    /**
     * The params object is changed in place. The caller's RequestParams keeps UTF-8 encoding and
     * the non-JSON setting afterwards.
     */
    private void setRequestParams(RequestParams params) {
        if (null != params) {
            params.setContentEncoding("UTF-8");
            params.setUseJsonStreamer(false);
        }
    }

    /**
	 * http post 请求
	 * 
	 * @param uriString
	 * @param responseHandler
	 */
	public void post(String uriString, ResponseHandlerInterface responseHandler) {
		// This overload sends no params, so no encoding is set.
		mAsyncHttpClient.post(uriString, responseHandler);
	}

	/**
	 * 下载文件
	 * @param url
	 * @param binaryHttpResponseHandler
	 */
	public void downloadFile(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
		get(url, binaryHttpResponseHandler);
	}

	/**
	 * http get 请求
	 * 
	 * @param uriString
	 * @param mHandler
	 */
	public void get(String uriString, AsyncHttpResponseHandler mHandler) {
		mAsyncHttpClient.get(uriString, mHandler);
	}

	/**
	 * http get 请求
	 * 
	 * @param uriString
	 * @param params
	 * @param handler
	 */
	public void get(String uriString, RequestParams params,
			AsyncHttpResponseHandler handler) {
        setRequestParams(params);
		// GET params are appended to the URL as a query string.
		mAsyncHttpClient.get(uriString, params, handler);
	}

	/**
	 * http get 请求
	 * 
	 * @param uriString
	 * @param handler
	 */
	public void get(String uriString, JsonHttpResponseHandler handler) {
		mAsyncHttpClient.get(uriString, handler);
	}

	/**
	 * http get 请求
	 * 
	 * @param uriString
	 * @param params
	 * @param handler
	 */
	public void get(String uriString, RequestParams params,
			JsonHttpResponseHandler handler) {
        setRequestParams(params);
		mAsyncHttpClient.get(uriString, params, handler);
	}

	/**
	 * 获取文件流
	 * @param uriString
	 * @param handler
	 */
	public void get(String uriString, BinaryHttpResponseHandler handler) {
		mAsyncHttpClient.get(uriString, handler);
	}

}
