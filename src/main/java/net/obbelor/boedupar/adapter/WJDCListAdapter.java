/*
 * Keeps its own list of questionnaires, filled page by page: resetList loads the first page and
 * appendList adds later ones. Each item is drawn with its title, creator, end time, a state label
 * and an unread dot. updateReadFlag and updateQuesFlag change matching items in place, and getNum
 * counts the items still unread. Every mutator ends with notifyDataSetChanged, so the widget
 * redraws after each change.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.WJDCItem;
import net.obbelor.boedupar.entity.enumtype.QuesFlag;
import net.obbelor.boedupar.entity.enumtype.ReadType;
import net.obbelor.boedupar.utils.DateUtils;

/**
 * 问卷调查列表: title, creator, end time and state (未作答 / 已作答 / 已过期) of each questionnaire,
 * with a dot on the unread ones.
 */
public class WJDCListAdapter extends BaseAdapter
{

	/**
	 * Created empty and owned by the adapter. Pages are copied in with addAll, so later changes to
	 * a caller's list object are not seen, although the items themselves are shared.
	 */
	private List<WJDCItem> mList;
	private Context mContext;

	public WJDCListAdapter(FragmentActivity context)
	{
		mList = new ArrayList<WJDCItem>();
		mContext = context;
	}

	/**
	 * Counts the unread questionnaires.
	 */
	public int getNum()
	{
		int num = 0;
		for (WJDCItem item : mList)
		{
			// Only the UnReaded value counts. Any other flag value is treated as read here and in
			// the dot shown by getView.
			if (item.getReadFlag() == ReadType.UnReaded.value()) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Marks the questionnaire with this quesId read (or unread).
	 */
	public void updateReadFlag(int quesId, boolean isRead)
	{
		// The loop does not stop at the first match, so every item sharing this quesId is updated.
		for (WJDCItem item : mList)
		{
			if (quesId == item.getQuesId()) {
				item.setReadFlag(isRead ? ReadType.Readed.value() : ReadType.UnReaded.value());
			}
		}
		// Called even when no item matched, which costs one redraw and nothing more.
		notifyDataSetChanged();
	}

	/**
	 * Marks the questionnaire with this quesId answered (or not).
	 */
	public void updateQuesFlag(int quesId, boolean isAnswered)
	{
		for (WJDCItem item : mList)
		{
			if (quesId == item.getQuesId()) {
				item.setQuesFlag(isAnswered ? QuesFlag.YES.value() : QuesFlag.NO.value());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds the next page at the end.
	 */
	public void appendList(List<WJDCItem> list)
	{
		// A null page adds nothing but the list is still refreshed.
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list with the first page.
	 */
	public void resetList(List<WJDCItem> list)
	{
		// Cleared before the null check, so resetList(null) leaves the list empty.
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public WJDCItem getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wjdclist_item, null);
		}
		WJDCItem item = mList.get(position);
		TextView tv = (TextView) ViewHolderUtils.get(convertView, R.id.wjdclist_title);
		tv.setText(item.getQuesTitle());
		tv = (TextView) ViewHolderUtils.get(convertView, R.id.wjdclist_creater);
		// The prefix resource and the value are joined by string concatenation, so a null creator
		// or end time is shown as the text "null".
		tv.setText(mContext.getString(R.string.wjdclist_createrprex) + item.getCreater());
		tv = (TextView) ViewHolderUtils.get(convertView, R.id.wjdclist_time);
		tv.setText(mContext.getString(R.string.wjdclist_endprex) + item.getEndTime());
		tv = (TextView) ViewHolderUtils.get(convertView, R.id.wjdclist_state);
		// States are checked in order. Any quesFlag other than NO shows the answered label in the
		// common text colour, whatever the date. Only unanswered items go on to the date check.
		if (item.getQuesFlag() != QuesFlag.NO.value()) {
			tv.setText(R.string.wjdclist_stateprex1);
			tv.setTextColor(mContext.getResources().getColor(R.color.common_textcolor));
		} else if (DateUtils.compareDate(DateUtils.getCurrentDate(), item.getEndTime()) == 1) {
			tv.setText(R.string.wjdclist_stateprex2);
			tv.setTextColor(mContext.getResources().getColor(R.color.common_red));
		} else {
			tv.setText(R.string.wjdclist_stateprex);
			tv.setTextColor(mContext.getResources().getColor(R.color.common_blue));
		}
		View readFlag = ViewHolderUtils.get(convertView, R.id.wjdclist_readstatus);
		// GONE rather than INVISIBLE, so the dot takes no space on read items.
		readFlag.setVisibility(item.getReadFlag() == ReadType.UnReaded.value() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
