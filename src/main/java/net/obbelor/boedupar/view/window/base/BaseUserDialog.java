/*
 * Base for dialogs that show either a layout supplied by a subclass or a built-in loading view of
 * an animated icon above a line of text. onCreate reads the abstract hooks in order: canCancel for
 * both cancel settings, getWindowAttr for window size and offset in dp, then addUserLayout to
 * choose the content, calling initUserView on any layout it inflates. Values passed to the update
 * methods before onCreate are stored in mDefaultHolder, which the loading view reads when it is
 * built; after that, the same methods change the live views. recycleDialog runs the subclass
 * cleanup and then hands the root view to GcMemoryUtil.
 */
package net.obbelor.boedupar.view.window.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import miky.android.common.util.GcMemoryUtil;

import net.obbelor.boedupar.R;

public abstract class BaseUserDialog extends Dialog {
	/**
	 * Fallback window size in dp, used when getWindowAttr returns null; at a display density of
	 * 2.0 it becomes 400 by 100 pixels.
	 */
	private final int WIDTH = 200;
	private final int HEIGHT = 50;
	private final int TEXT_SIZE = 14; // sp
	/**
	 * Fixed view ids let updateDefaultText, updateDefaultAnim and recycleDialog find the views
	 * built in code through findViewById.
	 */
	private final int ROOT_ID = 0x04;
	private final int ICON_ID = 0x03;
	private final int TEXT_ID = 0x02;
	private final String DEFAULT_TEXT = "loading...";
	private final int DEFAULT_ICON = R.anim.loading;
	private InitAttr mDefaultHolder;
	private View mRoot;

	public BaseUserDialog(Context context) {
		super(context, R.style.UserDialog);
		inital();
	}

	public BaseUserDialog(Context context, int theme) {
		// A theme of zero or below falls back to the UserDialog style.
		super(context, theme <= 0 ? R.style.UserDialog : theme);
		inital();
	}

	private void inital() {		
		mDefaultHolder = new InitAttr();
		mDefaultHolder.mIconAnim = DEFAULT_ICON;
		mDefaultHolder.mText = DEFAULT_TEXT;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout rootLayout = new LinearLayout(getContext());
		rootLayout.setId(ROOT_ID);
		rootLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParam = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParam.gravity = (Gravity.CENTER);
		setContentView(rootLayout, layoutParam);
		mRoot = rootLayout;
		
		// The same flag governs both the back key and touches outside the window.
		setCancelable(canCancel());
		setCanceledOnTouchOutside(canCancel());

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.gravity = Gravity.CENTER;
		WindowLayout windowLayout = getWindowAttr();
		int width = WIDTH;
		int height = HEIGHT;
		int x = 0;
		int y = 0;
		// A null result from the subclass keeps the 200 by 50 dp size at zero offset.
		if (windowLayout != null) {
			width = windowLayout.mWidth;
			height = windowLayout.mHeight;
			x = windowLayout.mX;
			y = windowLayout.mY;
		}

		// Each dp value is scaled by display density and truncated to int; because the window
		// gravity is CENTER, x and y shift the window away from the center.
		attr.width = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				width,
				getContext().getResources().getDisplayMetrics());
		attr.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				height,
				getContext().getResources().getDisplayMetrics());

		attr.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				x, getContext().getResources().getDisplayMetrics());
		attr.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				y, getContext().getResources().getDisplayMetrics());

		int userLayout = addUserLayout();
		// The shared common_loading layout is mapped to -1 so it takes the built-in loading view
		// below, as does any id of zero or less.
		userLayout=R.layout.common_loading==userLayout?-1:userLayout;
		if (userLayout > 0) {
			View userRoot = LayoutInflater.from(getContext()).inflate(
					userLayout, null);
			rootLayout.addView(userRoot, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			initUserView(userRoot);
		} else {
			ImageView image = new ImageView(getContext());
			image.setId(ICON_ID);
			image.setBackgroundResource(mDefaultHolder.mIconAnim);
			LayoutParams imageParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			image.setLayoutParams(imageParam);
			rootLayout.addView(image);

			TextView text = new TextView(getContext());
			text.setId(TEXT_ID);
			// Converting with the pixel unit returns 14 unchanged, and the one-argument
			// setTextSize treats it as sp, so the text ends up at 14 sp.
			text.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE, getContext()
							.getResources().getDisplayMetrics()));
			text.setGravity(Gravity.CENTER);
			text.setTextColor(Color.BLACK);
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setText(mDefaultHolder.mText);
			text.setText(R.string.loadingtext_prompt);
			rootLayout.addView(text);

			rootLayout.setGravity(Gravity.CENTER);
			startIconAnim(image);
		}
	}
	
	/**
	 * Before onCreate the text is only stored; afterwards the TextView with TEXT_ID is changed in
	 * place, and that view exists only when the built-in loading view was created.
	 */
	public void updateDefaultText(int textRes){
		String text=getContext().getResources().getString(textRes);
		View view=mRoot;
		if (view!=null) {
			TextView textView =(TextView) view.findViewById(TEXT_ID);
			textView.setText(text);
		}else {
			mDefaultHolder.mText=text;
		}
	}
	
	/**
	 * Works like updateDefaultText; a background set after onCreate needs its animation started
	 * again, so startIconAnim runs once more.
	 */
	public void updateDefaultAnim(int animRes){
		View view=mRoot;
		if (view!=null) {
			ImageView imageView =(ImageView) view.findViewById(ICON_ID);
			imageView.setBackgroundResource(animRes);
			startIconAnim(imageView);
		}else {
			mDefaultHolder.mIconAnim=animRes;
		}
	}
	
	/**
	 * The background must come from an animation-list resource, otherwise the cast throws
	 * ClassCastException.
	 */
	private void startIconAnim(ImageView icon){
		AnimationDrawable anim = (AnimationDrawable) (icon.getBackground());
		anim.start();
	}
	
	/**
	 * 释放dialog资源
	 */
	public void recycleDialog() {
		// Subclass cleanup runs before the root view, found by ROOT_ID, is passed to GcMemoryUtil.
		recycleView();
		GcMemoryUtil.clearMemorys(findViewById(ROOT_ID));
	}
	
	/**
	 * Size and offset in dp, returned by getWindowAttr; as an inner non-static class, each
	 * instance needs an enclosing dialog.
	 */
	public class WindowLayout {
		public int mWidth;
		public int mHeight;
		public int mX;
		public int mY;
	}

	private class InitAttr{
		private String mText;
		private int mIconAnim;
	}

	/**
	 * 释放资源
	 */
	public abstract void recycleView();

	/**
	 * 是否能够取消
	 * 
	 * @return
	 */
	public abstract boolean canCancel();

	/**
	 * 窗体大小的属性
	 * 
	 * @return
	 */
	public abstract WindowLayout getWindowAttr();

	/**
	 * 初始化界面
	 * 
	 * @param root
	 */
	public abstract void initUserView(View root);

	/**
	 * 返回界面
	 * 
	 * @return
	 */
	public abstract int addUserLayout();

}
