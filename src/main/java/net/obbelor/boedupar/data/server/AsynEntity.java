/*
 * Describes one asynchronous request: its server URL, business and protocol codes, hosting page,
 * payload object, reply class, flag number and cache lifetime. addParams turns an entity into
 * RequestParams, adding the stored token and student id only when they are non-empty, and wraps
 * any payload in a one-element list before converting it to JSON. toString joins serverUrl with
 * those parameters. The nested enums choose whether a loading dialog is shown and which prompt
 * AsynCallBack.onEmpty and onException return.
 */
package net.obbelor.boedupar.data.server;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * 异步请求时使用的实体
 *  
 */
public class AsynEntity implements Serializable {

    private static final long serialVersionUID = 1L;

	/** 业务号码 */
	private String bussinessCode;

	private String protocolCode;// 协议号

	private String serverUrl;// 服务器地址

	private FragmentActivity curAct;// 当前页面

	// 请求接口时是否显示loading的标志,默认显示loading框 NO表示不显示用户表示显示
	private LoadingType loadType = LoadingType.User;

	private Object userValue;// 用户请求时封装的数据类，涉及到json数据时使用

	private Class<?> backType;// 异步请求时接受回调的类型

	private int flag = 0;
	
	/**
	 * 60 * 1000 = 60000. CacheUtil.addData2Cache adds its lifetime argument to
	 * System.currentTimeMillis(), so this value, passed there, keeps an entry for one minute.
	 */
	private long lifetime = 60 * 1000;// 网络请求缓存时间

	@Override
	public String toString() {
		// Builds new parameters on every call, so curAct must be set. The result also reflects the
		// token and student id stored at that moment, so the same entity can give a different
		// string after a login change.
		return serverUrl + addParams(this).toString();
	}

	/**
	 * 将实体数据解析成参数形式
	 * 
	 * @param entity
	 *            实体数据
	 */
	public RequestParams addParams(AsynEntity entity) {
		// Every parameter name is read from the string resources of the given entity's curAct. If
		// curAct is null, getString throws a NullPointerException before any parameter is added.
		RequestParams params = new RequestParams();
		params.put(entity.getCurAct().getString(R.string.key_bussinesscode),
				entity.getBussinessCode());
		params.put(entity.getCurAct().getString(R.string.key_protocolcode),
				entity.getProtocolCode());
		// The token is added only when the stored token is non-empty, so a logged-out request
		// carries no token parameter.
		if (!TextUtils.isEmpty(UserInfoCache.getInstance().getToken())) {
			params.put(entity.getCurAct().getString(R.string.key_token),
					UserInfoCache.getInstance().getToken());
		}
		if (!TextUtils.isEmpty(StudentCache.getInstance().getStuId())) {
			params.put(entity.getCurAct().getString(R.string.key_stuid),
					StudentCache.getInstance().getStuId());
		}
		// This parameter is sent on every request with the fixed value "1".
		params.put(entity.getCurAct().getString(R.string.key_appKbn), "1");
		if (null != entity.getUserValue()) {
			// The payload is placed in a list before conversion, so the JSON string handed to the
			// server is built from a one-element list, not from the object itself.
			List<Object> data = new ArrayList<Object>();
			data.add(entity.getUserValue());
			params.put(entity.getCurAct().getString(R.string.key_data),
					JsonConvertService.getInstance().convertJsonStr(data));
		}

		return params;
	}

	public Class<?> getBackType() {
		return backType;
	}

	public String getBussinessCode() {
		return bussinessCode;
	}

	public FragmentActivity getCurAct() {
		return curAct;
	}

	public int getFlag() {
		return flag;
	}

	public long getLifetime() {
		return lifetime;
	}

	public LoadingType getLoadType() {
		return loadType;
	}

	public String getProtocolCode() {
		return protocolCode;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public Object getUserValue() {
		return userValue;
	}

	public void setBackType(Class<?> backType) {
		this.backType = backType;
	}

	public void setBussinessCode(String bussinessCode) {
		this.bussinessCode = bussinessCode;
	}

	public void setCurAct(FragmentActivity curAct) {
		this.curAct = curAct;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setLifetime(long lifetime) {
		this.lifetime = lifetime;
	}

	/**
	 * The default is User, so a loading dialog is shown unless this is set to No.
	 */
	public void setLoadType(LoadingType loadType) {
		this.loadType = loadType;
	}

	public void setProtocolCode(String protocolCode) {
		this.protocolCode = protocolCode;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setUserValue(Object userValue) {
		this.userValue = userValue;
	}

	public enum LoadingType {
		No, User
	}

	public enum PromptType {
		Default, User
	}

}
