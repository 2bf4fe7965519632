/*
 * Lists group members in the given order with a letter header above the first member of each
 * letter, so the list must already be sorted by header to get one header per letter. As a
 * SectionIndexer, sections are character codes: getSectionForPosition gives a row's first header
 * character and getPositionForSection finds the first row whose upper-cased header starts with it.
 * The name falls back from nick to username, and avatars load through Picasso.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.GroupMember;
import net.obbelor.boedupar.utils.QiNiuImageUtil;

/**
 * 班级群成员列表：按首字母分组，每组第一行显示字母
 */
public class GroupMemberAdapter extends BaseAdapter implements SectionIndexer {

	private List<GroupMember> list;
	private LayoutInflater inflater;

	public GroupMemberAdapter(Context context, List<GroupMember> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_group_member, parent, false);
			holder = new ViewHolder();
			holder.header = (TextView) convertView.findViewById(R.id.groupmember_item_header);
			holder.avatar = (ImageView) convertView.findViewById(R.id.groupmember_item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.groupmember_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupMember member = list.get(position);
		// 该组的第一行显示字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.header.setText(member.getHeader());
			holder.header.setVisibility(View.VISIBLE);
		} else {
			// Hidden on every other row, including recycled views that showed a header before.
			holder.header.setVisibility(View.GONE);
		}
		// An empty nick falls back to the username.
		holder.name.setText(TextUtils.isEmpty(member.getNick()) ? member.getUsername() : member.getNick());
		// An empty avatar URL uses the bundled default picture without any network load.
		if (TextUtils.isEmpty(member.getAvatar())) {
			holder.avatar.setImageResource(R.drawable.default_avatar);
		} else {
			// The placeholder while loading and the error image on failure are both the default
			// avatar.
			Picasso.get().load(QiNiuImageUtil.getThumbnail(member.getAvatar(), 100, 100)).placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar).into(holder.avatar);
		}
		return convertView;
	}

	/**
	 * 第 position 行所在分组的字母
	 */
	@Override
	public int getSectionForPosition(int position) {
		String header = list.get(position).getHeader();
		// Returns the character code, e.g. header "B" gives 66; an empty header gives '#' (35),
		// which getPositionForSection never returns because it skips empty headers, so such rows
		// show no letter.
		return TextUtils.isEmpty(header) ? '#' : header.charAt(0);
	}

	/**
	 * 以字母 section 开头的第一行，没有时为 -1
	 */
	@Override
	public int getPositionForSection(int section) {
		// Scans from the top on each call, and getView calls it once per bound row.
		for (int i = 0; i < getCount(); i++) {
			String header = list.get(i).getHeader();
			if (!TextUtils.isEmpty(header) && header.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are given; indexing works only through the two character-code methods.
		return null;
	}

	private static class ViewHolder {
		TextView header;
		ImageView avatar;
		TextView name;
	}
}
