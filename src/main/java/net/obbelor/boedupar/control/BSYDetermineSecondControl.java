/*
 * Serves as the second intro page of the test. Its next button opens the begin-test activity and
 * passes on every extra from this page's own intent, and the title bar's left button leaves the
 * page.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYDetermineBeginActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * @description: 码表测评第二页
 */
public class BSYDetermineSecondControl extends BaseControl{

	private CommonTitleHolder mCommonTitle;  //标题栏
	private TextView nextTV;
	
	/**
	 * 　　需要回收的视图释放
	 */
	@Override
	protected void onUserRecycle() {
		
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}
	
	/**
	 * 　　初始化标题栏
	 */
	private void initTitle() {
		// The null guard builds the title holder only once; onUserRecycle nulls it so that the
		// next init rebuilds it.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.bsy_determine_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
			
				@Override
				public void clickLeft(View v) {
					//点击标题栏左边按钮
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
				
				@Override
				public void clickRight(View v) {
					//点击标题栏右边按钮
				}
			});
		}
	}
	
	/**
	 *初始化
	 * @param root 根视图
	 */
	@Override
	protected void onUserInit(View root) {
		initTitle();
		nextTV = (TextView)root.findViewById(R.id.bt_next_second);
		//点击下一步，直接跳转
		nextTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到开始测评页面
				Intent intent = new Intent(mBaseActivity, BSYDetermineBeginActivity.class);
				// The test's requestId and testName, handed on from the first intro page.
				intent.putExtras(mBaseActivity.getIntent());
				// This page is not finished here, so it stays in the back stack behind the begin
				// page.
				mBaseActivity.startActivity(intent);
			}
		});
		
	}
	
	
	/**
	 * 　　转屏之前的操作
	 */
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	
	}
	
	/**
	 * 　　接收回调
	 * @param eventBean
	 */
	@Override
	public void onEventMainThread(Object eventBean) {
	
	}
}
