/*
 * Wraps a single Qiniu UploadManager that uploads a path, a File or a byte array under a key and
 * token. Each upload first checks its arguments and throws InvalidParameterException on bad input.
 * It then builds per-call options whose progress handler and cancel signal read the caller's
 * QiNiuCB, and attaches a completion handler only if the callback asks for results. The manager is
 * configured once, when the lazily created singleton is built, with resumable-upload records kept
 * in the app's files directory.
 */
package net.obbelor.boedupar.function.qiniu;

import com.qiniu.android.http.Proxy;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.LogUtil;
import miky.android.common.util.StringUtils;

import org.json.JSONObject;

/**
 * 七牛上传类
 * 上传结果与进度通过QiNiuCB回调
 *
 * 参数无效时抛出InvalidParameterException，此类不做处理，调用时务必注意！
 */
public class QiNiuManager {

	/** 此对象 */
	private static QiNiuManager mQiNiuManager;
	/** 七牛上传类 */
	private UploadManager mUploadManager;

	/** 获取此对象 */
	public static QiNiuManager getInstance(){
		// Created on first use; all callers then share one UploadManager.
		if(mQiNiuManager == null){
			mQiNiuManager = new QiNiuManager();
		}
		return mQiNiuManager;
	}

	private QiNiuManager(){
		Configuration config = config();
		// A null configuration, returned when the recorder cannot be created, falls back to the
		// library's default settings.
		mUploadManager = config == null ? new UploadManager() : new UploadManager(config);
	}

	/** 设置默认参数 */
	private Configuration config(){
		Configuration configuration = null;
		try {
			// Records go under com.obbelor.boeduQiNiu in the app's files directory. The builder
			// below uses 256 KiB chunks, a 512 KiB put threshold, 10 second connect and 60 second
			// response timeouts, and zone0. An IOException here skips the whole configuration and
			// leaves null.
			FileRecorder fileRecorder = new FileRecorder(new File(ContextUtil.getInstance().getApplicationContext().getFilesDir(), "com.obbelor.boeduQiNiu").getAbsolutePath());
			KeyGenerator keyGenerator = new KeyGenerator(){
				public String gen(String key, File file){
					// Record names join the key with the reversed file path, so one key uploaded
					// from two files keeps separate records; for key "a" and file "/d/f" the name
					// is "a_._f/d/".
					return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
				}
			};
			// 带断点续传记录的上传配置
			configuration = new Configuration.Builder()
					.chunkSize(256 * 1024)
					.putThreshhold(512 * 1024)
					.connectTimeout(10)
					.responseTimeout(60)
					.recorder(fileRecorder)
					.recorder(fileRecorder, keyGenerator)
					.zone(Zone.zone0)
					.proxy(proxy())
					.build();
		} catch (IOException e) {
			LogUtil.log_E("QiNiuManager", e.toString());
		}
		return configuration;
	}

	/** qiniu's own client ignores the JVM's http.proxyHost/http.proxyPort: follow them here (null: none) */
	private static Proxy proxy(){
		String proxyHost = System.getProperty("http.proxyHost");
		if (null == proxyHost || proxyHost.length() == 0) {
			return null;
		}
		// The port defaults to 80 when http.proxyPort is unset, and a non-numeric value makes
		// parseInt throw; the proxy carries empty credentials.
		return new Proxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")), "", "");
	}

	/** 判断参数的有效性，在上传前执行判断 */
	private void judgeParams(UploadType uploadType, QiNiuCB qiNiuCB, Object upValue){
		String errorMessage = "";
		// A null callback is reported first, whatever the upload type, since every later step
		// dereferences it.
		if(qiNiuCB == null){
			errorMessage = "the QiNiuCB is not null...";
		}else if(uploadType == UploadType.Path){
			// String.valueOf turns a null path into the text "null", which then goes through the
			// same blank and existence checks.
			String path = String.valueOf(upValue);
			if(StringUtils.isBlank(path) || !(new File(path).exists())){
				errorMessage = "the path is invalid...";
			}
		}else if(uploadType == UploadType.File){
			File file = (File) upValue;
			if(file == null || !file.exists()){
				errorMessage = "the file is invalid...";
			}
		}else if(uploadType == UploadType.Bytes){
			byte[] bytes = (byte[]) upValue;
			// An empty array is rejected as well as null.
			if(bytes == null || bytes.length <= 0){
				errorMessage = "the bytes is invalid...";
			}
		}
		// Every message set above is non-blank, so any failed check throws before an upload
		// starts.
		if(!StringUtils.isBlank(errorMessage)){
			throw new InvalidParameterException("the class QiNiuManager has exception," + errorMessage);
		}
	}

	/** 七牛上传接口的封装方法，此方法提供简单的上传管理 */

	/** 以filepath路径上传文件 */
	public void uploadSimpleFile(String filePath, String key, String token, QiNiuCB qiNiuCB){
		/** 判断参数的有效性 */
		judgeParams(UploadType.Path, qiNiuCB, filePath);
		UploadOptions uploadOptions = getUploadOptions(qiNiuCB);
		// When isUpCompletion is false no completion handler is passed, so the callback's complete
		// method is not reached for this upload.
		SimpleUpHandler upComp = qiNiuCB.isUpCompletion() ? new SimpleUpHandler(qiNiuCB) : null; 
		mUploadManager.put(filePath, key, token, upComp, uploadOptions);
	}

	/** 以file路径上传文件 */
	public void uploadSimpleFile(File file, String key, String token, QiNiuCB qiNiuCB){
		/** 判断参数的有效性 */
		judgeParams(UploadType.File, qiNiuCB, file);
		UploadOptions uploadOptions = getUploadOptions(qiNiuCB);
		SimpleUpHandler upComp = qiNiuCB.isUpCompletion() ? new SimpleUpHandler(qiNiuCB) : null; 
		mUploadManager.put(file, key, token, upComp, uploadOptions);
	}

	/** 以byte[]数据上传文件 */
	public void uploadSimpleFile(byte[] data, String key, String token, QiNiuCB qiNiuCB){
		/** 判断参数的有效性 */
		judgeParams(UploadType.Bytes, qiNiuCB, data);
		UploadOptions uploadOptions = getUploadOptions(qiNiuCB);
		SimpleUpHandler upComp = qiNiuCB.isUpCompletion() ? new SimpleUpHandler(qiNiuCB) : null; 
		mUploadManager.put(data, key, token, upComp, uploadOptions);
	}

	/** 获取上传设置参数，由于在回调方法里对设置所需的字段进行了封装，因此此方法每次使用都要重新设置 */
	private UploadOptions getUploadOptions(QiNiuCB qiNiuCB){
		// Cancellation is read from the callback each time the uploader checks it, so a running
		// upload can still be cancelled.
		// The options are built per upload because the progress handler and the cancel signal are
		// tied to this callback.
		return new UploadOptions(null, null, false, qiNiuCB.isProgress() ? new uploadProgress(qiNiuCB) : null, new UploadCancelSignal(qiNiuCB));
	}

	/** 上传操作会在此类返回的回调方法中完成结果回调 */
	public interface QiNiuCB{

		/** 是否展现上传结果 */
		public abstract boolean isUpCompletion();

		/** 是否展现上传进度 */
		public abstract boolean isProgress();

		/** 是否取消上传 */
		public abstract boolean isCancelled();

		/** 完成上传后返回结果 */
		public void complete(String key, ResponseInfo info, JSONObject response);

		/** 展现上传进度 */
		public void progress(String key, double percent);
	}

	/** 接收七牛文件上传结果的Handler对象 */
	public class SimpleUpHandler implements UpCompletionHandler{

		/** 页面对接的数据接收对象 */
		private QiNiuCB cb;

		public SimpleUpHandler(QiNiuCB cb){
			this.cb = cb;
		}

		@Override
		public void complete(String key, ResponseInfo info, JSONObject response) {
			// Forwards the key, response info and JSON body unchanged.
			cb.complete(key, info, response);
		}
	}

	/** 接收七牛上传进度的Handler对象 */
	private class uploadProgress implements UpProgressHandler{

		/** 页面对接的数据接收对象 */
		private QiNiuCB cb;

		public uploadProgress(QiNiuCB cb){
			this.cb = cb;
		}

		@Override
		public void progress(String key, double percent) {
			// Exists only when isProgress was true at upload start; percent is passed on as the
			// library reports it.
			cb.progress(key, percent);
		}
	}

	/** 取消七牛上传文件时需要的监听对象 */
	private class UploadCancelSignal implements UpCancellationSignal{

		/** 页面对接的数据接收对象 */
		private QiNiuCB cb;

		public UploadCancelSignal(QiNiuCB cb){
			this.cb = cb;
		}

		@Override
		public boolean isCancelled() {
			// Returns the callback's current answer on every check the uploader makes.
			return cb.isCancelled();
		}
	}

	/** 上传类型枚举类 */
	private enum UploadType{

		/** 根据路径上传 */
		Path,
		/** 根据文件上传 */
		File,
		/** 根据数组上传 */
		Bytes;
	}
}
