/*
 * Chat SDK model built by HXSDKManager.createModel: it switches off the SDK's own roster, turns
 * debug mode on and names the process after the package. It also reads and writes the contact list
 * through HXDBManager.
 */
package net.obbelor.boedupar.function.easemob;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.model.DefaultHXSDKModel;

public class UserHXSDKModel extends DefaultHXSDKModel {

	public UserHXSDKModel(Context context) {
		super(context);
	}

	/**
	 * 是否使用环信提供的好友扩展
	 */
	@Override
	public boolean getUseHXRoster() {
		return false;
	}

	/**
	 * 是否开始调试模式，生产环境记得关闭
	 */
	@Override
	public boolean isDebugMode() {
		return true;
	}

	@Override
	public String getAppProcessName() {
		// The process name equals the package name, which is the default name of an Android app's
		// main process.
		return mBaseModelContext.getPackageName();
	}

	/**
	 * 保存环信好友扩展列表
	 * @param contactList
	 */
	public boolean saveContactList(List<EMUser> contactList) {
		HXDBManager.getInstance().saveContactList(contactList);
		// Always returns true; the outcome of the save call is not checked.
		return true;
	}

	/**
	 * 环信好友扩展列表
	 * @return
	 */
	public Map<String, EMUser> getContactList() {
		return HXDBManager.getInstance().getContactList();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		HXDBManager.getInstance().closeDB();
	}

}
