/*
 * Builds the "hopes" page of the quality assessment screen. A header shows a fixed title, the
 * user's avatar and the student's name, and a list shows three fixed term-and-comment entries.
 * onUserInit fills the header and then the list. Each entry is put into a small Data holder, and
 * setData2Item inflates one row for it and appends the row to the content layout.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.CircleImageView;

/**
 * "综合素质评价","寄语列表" Control
 */
public class CqaHopeControl extends BaseControl {
	/** 内容View */
	private LinearLayout contentView;

	/**
	 * 空实现，由系统调用，不由主动调用
	 */
	@Override
	public void onEventMainThread(Object event) {

	}

	/**
	 * 用于界面配置改变，由系统调用，不由主动调用
	 */
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	/**
	 * 资源的回收操作，由系统调用，不由主动调用
	 */
	@Override
	protected void onUserRecycle() {

	}

	/**
	 * 初始化Control ， 由系统调用，不由主动调用
	 */
	@Override
	protected void onUserInit(View rootView) {
		// The header reads only cached user and student data; the list entries are written in
		// code.
		initHeader();
		initContent();
	}

	/**
	 * 初始化内容
	 */
	private void initContent() {
		// Entries are appended in call order, so the first entry added appears at the top.
		contentView = (LinearLayout) mRootView.findViewById(R.id.cqa_notes_content);

		Data data01 = new Data();
		data01.setTitle("2015-2016学年 下学期");
		data01.setContent("本学期各方面都还可以，希望他下学期再接再厉更胜一层楼");
		setData2Item(data01);

		Data data02 = new Data();
		data02.setTitle("2015-2016学年 上学期");
		data02.setContent("本学期成绩有所下滑，不能顾此失彼");
		setData2Item(data02);

		Data data03 = new Data();
		data03.setTitle("2014-2015学年 下学期");
		data03.setContent("该生性格过于腼腆，望多参与集体活动");
		setData2Item(data03);
	}

	private void setData2Item(Data data) {
		// Inflated against contentView without attaching, so the row takes layout params for that
		// parent; addView attaches it below the rows already added.
		View view = LayoutInflater.from(mBaseActivity).inflate(
				R.layout.layout_cqa_hope_item, contentView, false);

		TextView titleTV = (TextView) view.findViewById(R.id.cqa_hope_item_title);
		titleTV.setText(data.getTitle());

		TextView contentTV = (TextView) view.findViewById(R.id.cqa_hope_item_content);
		contentTV.setText(data.getContent());

		contentView.addView(view);
	}

	/**
	 * 初始化Header头部
	 */
	private void initHeader() {
		TextView titleTV = (TextView) mRootView.findViewById(R.id.cqa_notes_title);
		titleTV.setText(R.string.string_cqa_hope_title);

		CircleImageView avatarIV = (CircleImageView) mRootView.findViewById(R.id.cqa_notes_avatar);
		// Picasso is called only when the icon address is non-empty; otherwise the avatar keeps
		// whatever the layout sets.
		if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
			Picasso.get()
					.load(UserInfoCache.getInstance().getUserIcon())
					.into(avatarIV);
		}

		TextView usernameTV = (TextView) mRootView.findViewById(R.id.cqa_notes_username);

		// The name comes from StudentCache, while the avatar comes from UserInfoCache.
		usernameTV.setText(StudentCache.getInstance().getStuName());
	}

	/**
	 * Mutable title/content pair used only to pass one entry to setData2Item.
	 */
	class Data {
		String title;
		String content;

		public String getContent() {
			return content;
		}

		public String getTitle() {
			return title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
