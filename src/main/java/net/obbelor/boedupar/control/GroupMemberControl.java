/*
 * Shows the members of a chat group, one class at a time. On init it reads the chat group id and a
 * grade code from the intent and looks up the local group. It then requests the class list for
 * that grade and the cached school. The first class in the reply is selected and its members are
 * requested; the title's right-hand popup lets the user pick another class. Each member reply gets
 * an initial-letter header from the converted nick and is sorted to match the side bar. It is then
 * shown in the list, added to the local group and saved as contacts. Tapping a member opens a
 * chat.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.MainApplication;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.GroupMemberActivity;
import net.obbelor.boedupar.adapter.GroupMemberAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.GroupMember;
import net.obbelor.boedupar.entity.RequestGroupMember;
import net.obbelor.boedupar.entity.ResultGroupMember;
import net.obbelor.boedupar.entity.groupchart.ClassEntity;
import net.obbelor.boedupar.entity.groupchart.RequestClassList;
import net.obbelor.boedupar.entity.groupchart.ResultClassData;
import net.obbelor.boedupar.function.easemob.activity.ChatActivity;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.slidebar.CharacterParser;
import net.obbelor.boedupar.view.slidebar.SideBar;

public class GroupMemberControl extends BaseControl implements
	AdapterView.OnItemClickListener {
	private CharacterParser characterParser;
	private List<GroupMember> data;
	private GroupMemberAdapter adapter;
	private SideBar mSideBar;
	private ListView lvContacts;
	private CommonTitleHolder mCommonTitle;
	/**
	 * Class picker shown below the title's right view; the toggle registered in initTitle reads
	 * it, and initPopupWindow creates it.
	 */
	private PopupWindow popupWin;
	private ListView topMenu;
	private ArrayAdapter<ClassEntity> topAdapter;
	private TextView tvSHeader;
	/** 获取班级群群成员 */
	private int flag_contacts = 17;
	/** 获取班级列表 */
	private int flag_class_list = 18;
	/**
	 * Local chat group found in initTitle; usernames from each member reply are added to it and it
	 * is written back to the local store.
	 */
	private EMGroup group;
	private String mHXChatId;
	private String mGroupCode;

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleContent();
	}

	private void recycleContent() {
		if (lvContacts != null) {
			lvContacts.setOnItemClickListener(null);
			lvContacts = null;
		}
		adapter = null;
		group = null;
		if (data != null) {
			data.clear();
			data = null;
		}
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	@Override
	protected void onUserInit(View container) {
		// The first extra is the chat group id used for the group lookup and the member request;
		// the second is sent as the grade code of the class-list request.
		mHXChatId = mBaseActivity.getIntent().getStringExtra("activity_params");
		mGroupCode = mBaseActivity.getIntent().getStringExtra("activity_params1");
		characterParser = CharacterParser.getInstance();
		initTitle();
		if (mBaseActivity.isFinishing()) {
			return;
		}
		// initContent must create lvContacts and its click listener before any member reply is
		// handled; getClassList only posts the request, and its reply fills topAdapter, which
		// initPopupWindow creates.
		initContent();
		getClassList();
		initPopupWindow();
	}

	/**
	 * Asks for the classes of grade mGroupCode in the cached school; the reply comes back through
	 * postServer under flag_class_list.
	 */
	private void getClassList() {
		AsynEntity asynObject = new AsynEntity();
		asynObject.setBackType(ResultClassData.class);
		asynObject.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CLASSLIST);
		asynObject.setCurAct(mBaseActivity);
		asynObject.setFlag(flag_class_list);
		asynObject.setLoadType(AsynEntity.LoadingType.User);
		asynObject.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		
		RequestClassList requestClassList = new RequestClassList();
		requestClassList.setGradeCode(mGroupCode);
		requestClassList.setSchoolCode(UserInfoCache.getInstance()
				.getSchoolCode());		
		
		asynObject.setUserValue(requestClassList);
		postServer(asynObject);
	}

	private void getLocalGroupContacts() {
		data = new ArrayList<GroupMember>();
		List<String> members = group.getMembers();
		Map<String, EMUser> contactsList = HXDBManager.getInstance()
				.getContactList();
		for (int i = 0; i < members.size(); i++) {
			if (TextUtils.isEmpty(members.get(i))) {
				continue;
			}
			EMUser curUser = contactsList.get(members.get(i));
			GroupMember curMember = new GroupMember();
			curMember.setAvatar(curUser.getAvatar());
			curMember.setHeader(curUser.getHeader());
			curMember.setNick(curUser.getNick());
			curMember.setUsername(curUser.getUsername());
			data.add(curMember);
		}
		sortData();
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			// group stays null when the id is unknown. The screen then toasts and finishes, and
			// onUserInit stops there.
			group = EMGroupManager.getInstance().getGroup(mHXChatId);
			if (group != null) {
				mCommonTitle.setTitle(group.getGroupName());
				// The right title text stays blank until the class-list reply names the selected
				// class.
				mCommonTitle.getRight().setText("");
				mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

					@Override
					public void clickRight(View right) {
						// Each tap on the right title view toggles the popup open or closed.
						if (popupWin.isShowing()) {
							popupWin.dismiss();
						} else {
							popupWin.showAsDropDown(mCommonTitle.getRight());
						}
					}

					@Override
					public void clickLeft(View left) {
						((GroupMemberActivity) mBaseActivity)
								.scrollToFinishActivity();

					}

				});
			} else {
				ToastUtils.show(ContextUtil.getInstance()
						.getApplicationContext(), R.string.jzq_group_nomember);
				((GroupMemberActivity) mBaseActivity).scrollToFinishActivity();
			}
		}
	}

	private void initContent() {
		mSideBar = (SideBar) mRootView.findViewById(R.id.groupmember_sidebar);
		tvSHeader = (TextView) mRootView
				.findViewById(R.id.groupmember_header);
		mSideBar.setTextView(tvSHeader);
		lvContacts = (ListView) mRootView
				.findViewById(R.id.groupmember_contacts);
		lvContacts.setOnItemClickListener(this);
		// 设置右侧SideBar触摸监听
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter != null && adapter.getCount() > 0) {
					// Finds the first row whose header starts with the touched letter; -1 means no
					// member has that header, so the list does not move.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						lvContacts.setSelection(position);
					}
				}
				
			}
		});

	}

	private void initPopupWindow() {
		View popupTopMenu = LayoutInflater.from(mBaseActivity).inflate(
				R.layout.popup_top_menu, null);
		popupWin = new PopupWindow(popupTopMenu,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWin.setTouchable(true);
		popupWin.setOutsideTouchable(true);
		popupWin.setBackgroundDrawable(new BitmapDrawable(mBaseActivity
				.getResources(), (Bitmap) null));
		topMenu = (ListView) popupTopMenu.findViewById(R.id.popup_top_list);
		topAdapter = new ArrayAdapter<ClassEntity>(mBaseActivity,R.layout.single_text_list_row,R.id.single_text);
		topMenu.setAdapter(topAdapter);
		topMenu.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a class requests its members and puts its name on the title's right
				// view, the same steps the class-list reply does for the first class.
				ClassEntity selectEntity = topAdapter.getItem(position);
				getGroupContacts(selectEntity.getClassCode());
				mCommonTitle.getRight().setText(selectEntity.getClassName());
				popupWin.dismiss();
			}
		});
		popupWin.setFocusable(true);
	}
	
	/**
	 * 获得班级群组联系人
	 * @param classCode
	 */
	private void getGroupContacts(String classCode) {
		// Members are requested for this chat group id together with the class code; the reply
		// comes back under flag_contacts.
		AsynEntity asynObject = new AsynEntity();
		asynObject.setBackType(ResultGroupMember.class);
		asynObject.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETGROUPMEMBER);
		asynObject.setCurAct(mBaseActivity);
		asynObject.setFlag(flag_contacts);
		asynObject.setLoadType(AsynEntity.LoadingType.User);
		asynObject.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		
		RequestGroupMember requestGroupMember = new RequestGroupMember();
        requestGroupMember.setChatGroupCode(mHXChatId);
        requestGroupMember.setClassCode(classCode);
		
		asynObject.setUserValue(requestGroupMember);
		postServer(asynObject);
	}

	/**
	 * One callback serves both requests and branches on the flag set on the entity, so each
	 * request must use a distinct flag.
	 */
	private void postServer(AsynEntity asynObject) {
		AsynServerManager.getInstance().postServer(asynObject,
				new AsynCallBack() {
					// Classes from the last class-list reply, kept for picking the default entry.
					private List<ClassEntity> mobileClassList;

					@SuppressWarnings("deprecation")
					@Override
					public void showLoading(int flag) {
						if (flag == flag_contacts) {
							GroupMemberControl.this.showLoading(null,
									R.string.loadingtext_prompt);
						} else if (flag == flag_class_list) {
							GroupMemberControl.this.showLoading(null,
									R.string.loadingtext_prompt);
						} 
					}

					@SuppressWarnings("deprecation")
					@Override
					public void hiddenLoading(int flag) {
						// Only the member request hides the prompt here; a non-empty class list
						// leads straight into the member request, so the prompt stays up until
						// that one ends.
						if (flag == flag_contacts ) {
							GroupMemberControl.this.hideLoading();
						}
					}

					@Override
					public void onServerComplete(int flag) {
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onServerSuc(Object object, int flag) {
						if (flag == flag_contacts ) {
							// Replaces the shown members with the reply for the newly chosen
							// class.
							data = ((ResultGroupMember) object)
									.getData();
							// Headers must be filled before sorting, because the comparator reads
							// nothing but the header.
							filledData(data);
							sortData();
							adapter = new GroupMemberAdapter(mBaseActivity, data);
							if (lvContacts != null) {
								lvContacts.setAdapter(adapter);
							}
							// Members with an empty username stay in the list but are not added to
							// the group or saved as contacts.
							List<EMUser> emUsers=new ArrayList<EMUser>();
							for (int i = 0; i < data.size(); i++) {
								if(TextUtils.isEmpty(data.get(i).getUsername())){
									continue;
								}
								EMUser emuser = new EMUser(data.get(i).getUsername());
								emuser.setAvatar(data.get(i).getAvatar());
								emuser.setNick(data.get(i).getNick());
								emuser.setType("ut_parent");
								emUsers.add(emuser);
								group.addMember(data.get(i).getUsername());
							}
							// The group, with its new usernames, is written to the local store and
							// all groups are reloaded.
							EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
							EMGroupManager.getInstance().loadAllGroups();
							MainApplication.saveContactList(emUsers);
						}else if (flag == flag_class_list && object instanceof ResultClassData) {
							// The first class is selected by default. An empty class list only
							// hides the loading prompt.
							mobileClassList = ((ResultClassData) object).getData().getMobileClassList();
							// The classes go into the picker before the empty check, so the popup
							// shows whatever the reply held.
							topAdapter.addAll(mobileClassList);
							if (mobileClassList.isEmpty()) {
								GroupMemberControl.this.hideLoading();
								return;
							}
							mCommonTitle.getRight().setText(mobileClassList.get(0).getClassName());
							mCommonTitle.getRight().setVisibility(View.VISIBLE);
							getGroupContacts(mobileClassList.get(0).getClassCode());
						}
					}

					@SuppressWarnings("deprecation")
					@Override
					public AsynEntity.PromptType onException(int flag) {
						// Both request kinds hide the prompt on failure and leave the prompt
						// choice to the default.
						if (flag == flag_contacts || flag == flag_class_list) {
							GroupMemberControl.this.hideLoading();
						}
						return AsynEntity.PromptType.Default;
					}

					@SuppressWarnings("deprecation")
					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						if (flag == flag_contacts || flag == flag_class_list) {
							GroupMemberControl.this.hideLoading();
						}
						return AsynEntity.PromptType.Default;
					}
				});
	}

	/**
	 * Sets each header to the upper-cased first letter of the converted nick; a result beginning
	 * "zhang" gives "Z", and a first character outside A–Z, such as a digit, gives "#". The
	 * converted nick needs at least one character for substring(0, 1).
	 */
	protected void filledData(List<GroupMember> data) {
		for (int i = 0; i < data.size(); i++) {
			GroupMember sortModel = data.get(i);
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(data.get(i).getNick());
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setHeader(sortString.toUpperCase());
			} else {
				sortModel.setHeader("#");
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserConfigChanged(Configuration config) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the adapter built from the latest member reply.
		GroupMember groupMember = adapter.getItem(position);
		String userName = groupMember.getUsername();
		// No chat with the user's own account.
		if (TextUtils.isEmpty(userName)
				|| userName.equals(UserInfoCache.getInstance().getHXAccount())) return;
		Intent intent = new Intent(mBaseActivity, ChatActivity.class);
		intent.putExtra("activity_params", userName);
		intent.putExtra("userType", 1);
		mBaseActivity.startActivity(intent);

	}

	/**
	 * Puts "@" headers first, "#" last, and the rest alphabetically, matching the SideBar order.
	 * Equal headers compare as 0.
	 */
	private void sortData() {
		Collections.sort(data, new Comparator<GroupMember>() {

			@Override
			public int compare(GroupMember o1, GroupMember o2) {
				if (o1.getHeader().equals(o2.getHeader())) {
					return 0;
				} else if (o1.getHeader().equals("@")
						|| o2.getHeader().equals("#")) {
					return -1;
				} else if (o1.getHeader().equals("#")
						|| o2.getHeader().equals("@")) {
					return 1;
				} else {
					return o1.getHeader().compareTo(o2.getHeader());
				}
			}

		});
	}

}
