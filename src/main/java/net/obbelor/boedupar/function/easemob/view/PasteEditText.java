/*
 * Intercepts the paste action of a chat text field. When the clipboard's first item is text
 * starting with ChatControl.COPY_IMAGE, it posts an HXEvent of type CopyAndPasteImg on the default
 * EventBus and pastes nothing. Every other menu action, and every other paste, goes to EditText as
 * usual.
 */
package net.obbelor.boedupar.function.easemob.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import net.obbelor.boedupar.function.easemob.controller.ChatControl;
import net.obbelor.boedupar.function.easemob.event.HXEvent;

/**
 * 聊天输入框：粘贴复制的聊天图片（剪贴板文字以 ChatControl.COPY_IMAGE 开头）时不粘贴文字，
 * 而是通知聊天页面发送这张图片。
 */
public class PasteEditText extends EditText {

	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			// A missing clipboard service or an empty clip falls through to the normal paste.
			ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
			if (clip != null && clip.getItemCount() > 0) {
				CharSequence text = clip.getItemAt(0).getText();
				// Only the first clip item is checked. An item without text, such as a URI-only
				// item, gives null and is pasted normally.
				if (text != null && text.toString().startsWith(ChatControl.COPY_IMAGE)) {
					HXEvent event = new HXEvent();
					// The event's code is the enum's ordinal, so reordering HXEventType changes
					// the number posted.
					event.setCode(HXEvent.HXEventType.CopyAndPasteImg.ordinal());
					EventBus.getDefault().post(event);
					// Returning true marks the menu item as handled, so the marker text never
					// reaches the field.
					return true;
				}
			}
		}
		return super.onTextContextMenuItem(id);
	}
}
