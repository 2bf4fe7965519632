/*
 * Carries one event as a pair: a code picked from the fixed set of event kinds below and a payload
 * of any type. Both fields start as null and are set and read only through plain accessors.
 */
package net.obbelor.boedupar.entity.event;

import java.io.Serializable;

public class SimpleEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum UserEventType {
		EnterApp, Tel, NewVersion, ExitApp, UnReadChatNum, JTZYList,
		 WJDCList, WJDCListQues, TZGGList, HomeUnReadNum,HomeBanner,HomeComplete,
		 JiazhangComplete, MyComplete,MyActResultByParent, PhoneFindComplete, EmailFindComplete, ExitForgetUI,
		 CJDList,GROUPCONTACT,SaveContactSuc,
		 AdviceSug,AdviceSugSuccess,ReloadMain,UpdateAlbum,
		SAReportItemSave,SAReportItemCTJSave,
		VipCourses,TeacherEmChatDelComplete,NetState,VIPState,
		WXSuccess,WXOrderInfo;
	}

	private UserEventType code;
	/**
	 * Untyped payload, so a reader that needs a specific type must cast it to whatever type goes
	 * with the current code.
	 */
	private Object msg;

	public UserEventType getCode() {
		return code;
	}

	public Object getMsg() {
		return msg;
	}

	public void setCode(UserEventType code) {
		this.code = code;
	}

	public void setMsg(Object msg) {
		this.msg = msg;
	}
}
