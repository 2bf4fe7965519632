/*
 * Helpers for chat: a storage check, and a short text for each message type, which HXNotifier uses
 * as its default notification text.
 */
package net.obbelor.boedupar.function.easemob.util;

import android.content.Context;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;

import net.obbelor.boedupar.R;

/**
 * 聊天用的小工具
 */
public class CommonUtils {

	/**
	 * 检测Sdcard是否存在
	 */
	public static boolean isExitsSdcard() {
		// True only for the mounted state itself, so read-only or removed storage gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		// Message types without a case return this empty string.
		String digest = "";
		switch (message.getType()) {
		case TXT:
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			// A missing text body gives an empty digest instead of an exception.
			digest = txtBody == null ? "" : txtBody.getMessage();
			break;
		case IMAGE:
			digest = context.getString(R.string.hx_digest_picture);
			break;
		case VOICE:
			digest = context.getString(R.string.hx_digest_voice);
			break;
		case VIDEO:
			digest = context.getString(R.string.hx_digest_video);
			break;
		case LOCATION:
			digest = context.getString(R.string.hx_digest_location);
			break;
		case FILE:
			FileMessageBody fileBody = (FileMessageBody) message.getBody();
			// The label is joined straight to the file name, so a body named "a.pdf" gives the
			// file label followed by "a.pdf"; without a body only the label remains.
			digest = context.getString(R.string.hx_digest_file) + (fileBody == null ? "" : fileBody.getFileName());
			break;
		default:
			break;
		}
		return digest;
	}
}
