/*
 * Loads the school's contact list from the server and shows each contact as a tappable row;
 * tapping a row opens the phone dialer with that number. onUserInit sets up the title, then finds
 * the container layout, then sends the request. This order matters because the success callback
 * fills mContentLayout. Rows are stacked in a RelativeLayout, each one anchored below the
 * previously added child through view ids.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ContactSchoolItem;
import net.obbelor.boedupar.entity.ResultContactSchool;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class ContactSchoolControl extends BaseControl {
	private CommonTitleHolder mCommonTitle;
	private RelativeLayout mContentLayout;
	/**
	 * Request flag sent with the request and checked in onServerSuc, so only a response carrying
	 * 17 is treated as this list.
	 */
	private final int server_flag = 17;
	
	@Override
	public void onEventMainThread(Object event) {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
	}

	@Override
	protected void onUserInit(View rootView) {
		initTitle();
		// Must run before postServer, because updateInfo adds rows to the layout found here.
		inint();
		postServer();
	}

	/**初始化界面*/
	private void inint() {
		mContentLayout = (RelativeLayout) mRootView.findViewById(R.id.contactschool_content);
	}
	
	/**连接网络,获取学校数据*/
	private void postServer() {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultContactSchool.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CONTACTSCHOOL);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		// The request carries no extra user value; the business and protocol codes select the
		// contact-list service.
		entity.setUserValue(null);
		entity.setFlag(server_flag);
		postServer(entity);
		System.out.println("这是家长学堂接口"+entity.toString());
	}
	
	/**
     * 请求服务器数据
     */
    private void postServer(AsynEntity entity) {
    	AsynServerManager.getInstance()
				.postServer(entity, new AsynCallBack() {

					@Override
					public void showLoading(int theLoadTye) {
						// Shows the shared loading prompt text whatever load type is passed in.
						ContactSchoolControl.this.showLoading(null, R.string.loadingtext_prompt);
					}

					@Override
					public void onServerSuc(Object theBackObj, int theReqFlag) {
						// A response with a different flag is ignored, and the cast to
						// ResultContactSchool happens only after the flag matches.
						if (server_flag == theReqFlag) {
							updateInfo(((ResultContactSchool) theBackObj).getData());
						}
					}

					@Override
					public AsynEntity.PromptType onException(int aHttpAndBusiState) {
						// Both exception and empty results leave the user prompt at the Default
						// type.
						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int aHttpAndBusiState) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void hiddenLoading(int theLoadTye) {
						hideLoading();
					}

					@Override
					public void onServerComplete(int aHttpAndBusiState) {

					}

				});
    }
    /**刷新数据*/
    private void updateInfo(List<ContactSchoolItem> resultList) {
    	// An empty list adds no rows; a null list throws at size().
    	int size = resultList.size();
		for (int i = 0; i < size; i++) {
			ContactSchoolItem item = resultList.get(i);
			View contentView = LayoutInflater.from(mBaseActivity).inflate(
					R.layout.contactschool_item, null);
					
			// Ids start at 1 so the first row never gets 0, which RelativeLayout treats as "no
			// anchor" in a BELOW rule; for example, the row with i = 2 gets id 3 and sits below id
			// 2.
			contentView.setId(i + 1);
			
			ImageView mFlag = (ImageView) contentView.findViewById(R.id.contactschoolitem_flag);
			TextView mName = (TextView) contentView.findViewById(R.id.contactschoolitem_name);
			TextView mTel = (TextView) contentView.findViewById(R.id.contactschoolitem_tel);
			TextView mBzpr = (TextView) contentView.findViewById(R.id.contactschoolitem_beizhu);
			
			View line1 =  contentView.findViewById(R.id.contactschoolitem_line1);
			View line2 =  contentView.findViewById(R.id.contactschoolitem_line2);
			
			// The item is stored as the tag so the shared click logic can read it back from the
			// tapped view.
			contentView.setTag(item);
			
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ContactSchoolItem bean = (ContactSchoolItem)v.getTag();
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getContactTel()));  
					mBaseActivity.startActivity(mIntent);
				}
			});
			
			// Alternates the marker colour by index: rows 0, 2, 4 get the first colour and rows 1,
			// 3 the second.
			if(i  % 2 == 0){
				mFlag.setBackgroundColor(Color.parseColor("#ff690e"));
			}else{
				mFlag.setBackgroundColor(Color.parseColor("#ff960e"));
			}
			
			mName.setText(item.getContactName());
			mTel.setText(item.getContactTel());
			mBzpr.setText(mBaseActivity.getString(R.string.contactschool_bzprx)+item.getContactComment());

			RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// The choice depends on the container's child count, not on i, so a second call
			// appends its rows below the existing ones. Only the first row shows line1 and is
			// pinned to the top.
			if (mContentLayout.getChildCount() <= 0) {
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else {
				line1.setVisibility(View.GONE);
				// Takes the last child added so far as the anchor; its id was set above, so the
				// BELOW rule resolves.
				View curView = mContentLayout.getChildAt(mContentLayout
						.getChildCount() - 1);
				mLayoutParams.addRule(RelativeLayout.BELOW, curView.getId());
			}
			mContentLayout.addView(contentView, mLayoutParams);
		}
    }
    /**
     * 回收顶部条资源
     */
    private void recycleTitle() {
    	if (mCommonTitle != null) {
    		mCommonTitle.recycle();
    		mCommonTitle = null;
    	}
    }
    /**
     * 初始化顶部条
     */
    private void initTitle() {
    	// Creates and wires the title holder only when none exists; recycleTitle clears it so it
    	// can be rebuilt.
    	if (mCommonTitle == null) {
    		mCommonTitle = new CommonTitleHolder();
    		mCommonTitle.init(mRootView);
    		mCommonTitle.setTitle(R.string.contactschool_title);
    		mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
    			
    			@Override
    			public void clickRight(View view) {

    			}
    			
    			@Override
    			public void clickLeft(View view) {
    				((BaseActivity) mBaseActivity).scrollToFinishActivity();
    			}
    		});
    	}
    }
}
