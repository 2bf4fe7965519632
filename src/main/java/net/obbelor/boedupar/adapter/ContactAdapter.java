/*
 * Renders contacts as an ArrayAdapter of EMUser. Each row shows the nickname (with the subject
 * name in brackets when present), an avatar loaded through UserUtils.setChatAvatar, and the bantou
 * icon unless the teacher type is "1". Rows read from the userList field, while getCount and
 * getItem read ArrayAdapter's own storage, so setData keeps both holding the same items.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.util.UserUtils;

/**
 * 联系人Adapter
 */

public class ContactAdapter extends ArrayAdapter<EMUser> {
	private int res;
	/**
	 * The same list object is passed to super, which ArrayAdapter uses as its backing store, so
	 * the two agree until setData points this field at another list.
	 */
	List<EMUser> userList;
	private LayoutInflater layoutInflater;
	List<String> list;
	private UserUtils mUserUtils;

	public ContactAdapter(Context context, int resource, List<EMUser> userList) {
		super(context, resource, userList);
		res = resource;
		this.userList = userList;
		layoutInflater = LayoutInflater.from(context);
		mUserUtils = new UserUtils();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row layout is the resource id given to the constructor; the looked-up views are
		// cached in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.unreadMsgView = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.nameTextview = (TextView) convertView.findViewById(R.id.name);
			holder.bantou = (ImageView) convertView.findViewById(R.id.bantou);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EMUser user = userList.get(position);
		// A nick of Ann with subject Math shows as "Ann [ Math ] "; an empty or null subject shows
		// only the nick.
		if (TextUtils.isEmpty(user.getSubjectName()))
			holder.nameTextview.setText(user.getNick());
		else
			holder.nameTextview.setText(user.getNick() + " [ " + user.getSubjectName() + " ] ");
		// getTeacherType must not return null here, or equals throws NullPointerException.
		if (user.getTeacherType().equals("1"))
			holder.bantou.setVisibility(View.GONE);
		else
			holder.bantou.setVisibility(View.VISIBLE);
		mUserUtils.setChatAvatar(getContext(),user.getAvatar(),holder.avatar);
		// The layout from the constructor may lack unread_msg_number, and then the lookup yields
		// null. When the view is present, the unread count is always hidden but keeps its space.
		if (holder.unreadMsgView != null)
			holder.unreadMsgView.setVisibility(View.INVISIBLE);
		return convertView;
	}

	public void setData(List<EMUser> data) {
		if (data != null) {
			// Copies first because clear() empties ArrayAdapter's backing list, which may be this
			// very data list; addAll then refills it from the copy. A null argument leaves the
			// adapter unchanged.
			List<EMUser> copy = new ArrayList<EMUser>(data);
			this.userList = data;
			clear();
			addAll(copy);
			notifyDataSetChanged();
		}
	}

	@Override
	public EMUser getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView unreadMsgView;
		TextView nameTextview;
		ImageView bantou;
	}


}
