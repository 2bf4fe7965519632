/*
 * Overlays a full-size empty-page or network-error view on a caller's RelativeLayout or
 * FrameLayout, toggles its visibility, and routes taps on it to a registered ExceptionCB.
 * onUserInit must run first, because showError and hiddenError use the inflated layout directly.
 * The int type stored by showError decides which callback a tap reaches. onUserRecycle drops every
 * reference, after which onUserInit inflates a fresh layout.
 */
package net.obbelor.boedupar.function.error;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.InvalidParameterException;

import miky.android.common.util.GcMemoryUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.function.CommonHolderCB;

/**
 * 异常提示类
 * <p>此类是空页面或网络异常的一个view控制类，使用方法为：
 * <p>1.new该类的实例对象，建议在BaseActivity的initThisActivity()中一次性实例化。如：
 * <br>baseErrorHolder = new ErrorHolder();
 * <p>2.在处理视图的方法initView()里，调用onUserInit()方法。如：
 * <br>baseErrorHolder.onUserInit(view);
 * <p>3.如果对此提示语进行自定义，则在initView()里调用updateRes()方法。如：
 * <br>baseErrorHolder.updateRes(R.drawable.ic_launcher, R.string.app_name);
 * <p>4.方法showError(int)和hiddenError()可以对此提示语进行展现和隐藏。
 * <p>5.针对此视图的点击监听事件，交给以下类处理。如果在某一个类中完成所有的异常处理事件，则相应的类实现此接口。如：
 * <br>baseErrorHolder.registExceptionCB(this);
 */
public class ErrorHolder implements CommonHolderCB{

	/** 异常提示的界面布局 */
	private View mErrorLayout;
	/** 图标视图 */
	private View mImgView;
	/** 文字视图 */
	private TextView mTextView;
	/** 网络异常的类型 */
	private int mType = ExceptionType.Empty.ordinal();
	/** 异常提示获取焦点后的监听对象的回调类 */
	private ExceptionCB mExceptionCB;

	/** CommonHolderCB的接口方法 */
	@Override
	public void onUserInit(View view) {
		// Inflation and attachment happen once; later calls, even with another container, change
		// nothing while a layout exists.
		if(mErrorLayout == null){
			// 引用common_error布局
			mErrorLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.common_error, null);
			if(view instanceof RelativeLayout){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				((RelativeLayout) view).addView(mErrorLayout, params);
			}else if(view instanceof FrameLayout){
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				((FrameLayout) view).addView(mErrorLayout, params);
			}else {
				// Any container other than RelativeLayout or FrameLayout is rejected here.
				throw new InvalidParameterException("can not add exception layout. the userRootView must is a RelativeLayout or FrameLayout type...");
			}
			initView(mErrorLayout);
			// The holder is the click listener, so onClick receives the inflated root view.
			mErrorLayout.setOnClickListener(this);
		}
	}

	/** 展现异常信息 */
	public void showError(int type){
		setExceptionType(type);
		// Throws NullPointerException if called before onUserInit or after onUserRecycle.
		if(mErrorLayout.getVisibility() != View.VISIBLE){
			mErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 隐藏异常信息 */
	public void hiddenError(){
		// Same precondition as showError.
		if(mErrorLayout.getVisibility() != View.GONE){
			mErrorLayout.setVisibility(View.GONE);
		}
	}

	/** 对view的初始化操作 */
	private void initView(View view){
		mImgView = view.findViewById(R.id.common_errorimg);
		mTextView = (TextView) view.findViewById(R.id.common_errortext);
	}

	/** 更新背景图和文字 */
	public void updateRes(int backgroundID, int textId){
		// Before onUserInit both views are null and this call changes nothing.
		if(mImgView != null){
			mImgView.setBackgroundResource(backgroundID);
		}
		if(mTextView != null){
			mTextView.setText(textId);
		}
	}

	/** CommonHolderCB的接口方法 */
	@Override
	public void onUserRecycle() {
		mExceptionCB = null;
		mImgView = null;
		mTextView = null;
		if(mErrorLayout != null){
			mErrorLayout.setOnClickListener(null);
			GcMemoryUtil.clearMemorys(mErrorLayout);
			mErrorLayout = null;
		}
	}

	/** 点击事件回调，执行点空页面或网络异常时的操作 */
	@Override
	public void onClick(View view) {
		// Taps are ignored until registExceptionCB supplies a callback.
		if(mExceptionCB == null){
			return;
		}
		switch (view.getId()) {
		// Only a view whose id is common_errorlayout is handled, so the root of common_error must
		// carry that id for taps to reach the callback.
		case R.id.common_errorlayout:
			// mType holds an enum ordinal: 0 (Empty, the default) calls onClickEmpty, 1 (Net)
			// calls onClickNet, and any other int does nothing.
			if(mType == ExceptionType.Empty.ordinal()){
				mExceptionCB.onClickEmpty();
			}else if(mType == ExceptionType.Net.ordinal()){
				mExceptionCB.onClickNet();
			}
			break;
		default:
			break;
		}
	}

	/** 返回图标视图 */
	public View getImgView(){
		return mImgView;
	}

	/** 返回文字视图 */
	public TextView getTextView(){
		return mTextView;
	}

	/** 注册异常回调的实现对象 */
	public void registExceptionCB(ExceptionCB exceptionCB){
		this.mExceptionCB = exceptionCB;
	}

	/** 设置异常类型 */
	public void setExceptionType(int type) {
		this.mType = type;
	}

	/** 异常类型的回调接口 */
	public interface ExceptionCB{

		public abstract void onClickEmpty();

		public abstract void onClickNet();
	}

	/** 异常类型枚举类 */
	public enum ExceptionType{

		/** 空页面 */
		Empty,
		/** 网络异常 */
		Net;
	}
}
