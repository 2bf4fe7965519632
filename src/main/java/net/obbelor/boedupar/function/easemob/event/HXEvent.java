package net.obbelor.boedupar.function.easemob.event;

import java.io.Serializable;

/**
 * 聊天相关的EventBus事件：code 为 HXEventType 的序号，msg 为附带的数据（消息位置、用户id等）
 */
public class HXEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * code holds the ordinal, so both sides must use the same enum. Inserting a value in the
	 * middle shifts the codes of every later value.
	 */
	public enum HXEventType {
		/** 会话列表刷新 */
		ChatListRefresh,
		/** 重发消息，msg 为消息位置 */
		ReSend,
		/** 复制文字消息，msg 为消息位置 */
		CopyMsg,
		/** 删除消息，msg 为消息位置 */
		DelMsg,
		/** 清空聊天记录 */
		ClearAll,
		/** 粘贴复制的图片 */
		CopyAndPasteImg,
		/** 加入黑名单，msg 为消息位置 */
		AddBlackList,
		/** 聊天列表刷新 */
		AdapterRefresh,
		/** 同步未知的联系人，msg 为用户id */
		SyncNew
	}

	private int code;
	/**
	 * What it holds depends on the type; several types carry nothing.
	 */
	private Object msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Object getMsg() {
		return msg;
	}

	public void setMsg(Object msg) {
		this.msg = msg;
	}
}
