/*
 * An adapter for a PinnedSectionListView that shows per-question score rows from
 * XTDFXDDetailRowItem. Each item's getViewType picks the layout: 1 is an objective row with seven
 * columns, 2 is a subjective row with five, and 0 is a section row that also shows getPinned
 * summary text. The meaning of col1 to col7 depends on the layout, so callers must fill items to
 * match their type. A section row at position 0 uses the objective layout; any later section row
 * uses the subjective one.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.XTDFXDDetailRowItem;
import net.obbelor.boedupar.view.PinnedSectionListView;

public class XTDFXDDetailListAdapter extends BaseAdapter implements PinnedSectionListView
				.PinnedSectionListAdapter {
	
	private LayoutInflater mLayoutInflater;
	private List<XTDFXDDetailRowItem> mListData;
	
	
	/**
	 * listData may be null; getCount then reports 0 and getItem returns null.
	 */
	public XTDFXDDetailListAdapter(Context context, List<XTDFXDDetailRowItem> listData) {
		mListData = listData;
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return mListData != null ? mListData.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// getViewType must return 0, 1 or 2, because ListView requires view types below this
		// count.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null list reports type 0, but getCount is 0 in that case, so no row is bound.
		return mListData != null ? mListData.get(position).getViewType() : 0;
	}
	
	@Override
	public boolean isItemViewTypePinned(int position) {
		return position == 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		int type = 0;
		type = getItemViewType(position);
		switch (type) {
			
			// objective question row
			case 1:
				// Objective rows reuse convertView through its tag; the ListView hands back only
				// views of the same type.
				if (convertView == null) {
					convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_objque_row, null);
					viewHolder = findObjectiveHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// The layout contains a summary view, which is hidden here because only section
				// rows show it.
				viewHolder.queSummary.setVisibility(View.GONE);
				viewHolder.queID.setText(mListData.get(position).getCol1());
				// Objective mapping: col1 is the id, col2 and col3 the two answers, col4 and col5
				// the scores, col6 and col7 the averages.
				viewHolder.stdAnswer.setText(mListData.get(position).getCol2());
				viewHolder.stuAnswer.setText(mListData.get(position).getCol3());
				viewHolder.fullScore.setText(mListData.get(position).getCol4());
				viewHolder.stuScore.setText(mListData.get(position).getCol5());
				viewHolder.classAvg.setText(mListData.get(position).getCol6());
				viewHolder.gradeAvg.setText(mListData.get(position).getCol7());
				viewHolder.layout.setBackgroundColor(mListData.get(position).getBgColor());
				
				break;
			// subjective question row
			case 2:
				
				// Subjective rows use the same reuse pattern; this holder has no stdAnswer or
				// stuAnswer views.
				if (convertView == null) {
					convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_subque_row, null);
					viewHolder = findSubjectiveHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.queSummary.setVisibility(View.GONE);
				
				viewHolder.queID.setText(mListData.get(position).getCol1());
				// Subjective mapping: col1 is the id, col2 and col3 the scores, col4 and col5 the
				// averages.
				viewHolder.fullScore.setText(mListData.get(position).getCol2());
				viewHolder.stuScore.setText(mListData.get(position).getCol3());
				viewHolder.classAvg.setText(mListData.get(position).getCol4());
				viewHolder.gradeAvg.setText(mListData.get(position).getCol5());
				viewHolder.layout.setBackgroundColor(mListData.get(position).getBgColor());
				
				break;
			
			// section row with summary text, always freshly inflated
			case 0:
				// Section rows ignore convertView and set no tag, so each bind inflates a fresh
				// layout. The layout is chosen by position, not by content.
				if (position == 0) {
					convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_objque_row, null);
					viewHolder = findObjectiveHolder(convertView);
				} else {
					convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_subque_row, null);
					viewHolder = findSubjectiveHolder(convertView);
				}
				if (position == 0) {
					
					viewHolder.queSummary.setText(mListData.get(position).getPinned());
					viewHolder.queSummary.setVisibility(View.VISIBLE);
					String expect_txt = viewHolder.queSummary.getText().toString();
					// Only text that contains 失分 after index 0 is coloured; text without it, or
					// starting with it, stays plain. For "ab失分3" the red span covers indices 2 to
					// 5.
					if (expect_txt.indexOf("失分") > 0) {
						
						SpannableStringBuilder expect = new SpannableStringBuilder(viewHolder
										.queSummary.getText().toString());
						ForegroundColorSpan sp = new ForegroundColorSpan(Color.RED);
						// With INCLUSIVE_EXCLUSIVE, text inserted at the span's start extends the
						// span, and text inserted at its end does not.
						expect.setSpan(sp, expect_txt.indexOf("失分"), expect_txt.length(), Spanned
										.SPAN_INCLUSIVE_EXCLUSIVE);
						viewHolder.queSummary.setText(expect);
					}
					
					viewHolder.queID.setText(mListData.get(position).getCol1());
					viewHolder.stdAnswer.setText(mListData.get(position).getCol2());
					viewHolder.stuAnswer.setText(mListData.get(position).getCol3());
					viewHolder.fullScore.setText(mListData.get(position).getCol4());
					viewHolder.stuScore.setText(mListData.get(position).getCol5());
					viewHolder.classAvg.setText(mListData.get(position).getCol6());
					viewHolder.gradeAvg.setText(mListData.get(position).getCol7());
					viewHolder.layout.setBackgroundColor(mListData.get(position).getBgColor());
					
				} else {
					// A later section row gets the same summary and red-marking treatment, then
					// fills the five subjective columns.
					viewHolder.queSummary.setText(mListData.get(position).getPinned());
					viewHolder.queSummary.setVisibility(View.VISIBLE);
					String expect_txt = viewHolder.queSummary.getText().toString();
					if (expect_txt.indexOf("失分") > 0) {
						
						SpannableStringBuilder expect = new SpannableStringBuilder(viewHolder
										.queSummary.getText().toString());
						ForegroundColorSpan sp = new ForegroundColorSpan(Color.RED);
						expect.setSpan(sp, expect_txt.indexOf("失分"), expect_txt.length(), Spanned
										.SPAN_INCLUSIVE_EXCLUSIVE);
						viewHolder.queSummary.setText(expect);
					}
					
					viewHolder.queID.setText(mListData.get(position).getCol1());
					viewHolder.fullScore.setText(mListData.get(position).getCol2());
					viewHolder.stuScore.setText(mListData.get(position).getCol3());
					viewHolder.classAvg.setText(mListData.get(position).getCol4());
					viewHolder.gradeAvg.setText(mListData.get(position).getCol5());
					viewHolder.layout.setBackgroundColor(mListData.get(position).getBgColor());
					
				}
				
				break;
		}
		// A type outside 0–2 skips every case and returns convertView as passed.
		return convertView;
	}
	
	/**
	 * Looks up the summary, all seven objective column views and the background layout from the
	 * objective row layout.
	 */
	private ViewHolder findObjectiveHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.queSummary = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_que_summary);
		holder.queID = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_queid);
		holder.stdAnswer = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_objque_stdanswer);
		holder.stuAnswer = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_objque_stuanswer);
		holder.fullScore = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_objque_fullscore);
		holder.stuScore = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_objque_stuscore);
		holder.classAvg = (TextView) convertView
						.findViewById(R.id.cjd_xtdfxddetail_objque_classavg);
		holder.gradeAvg = (TextView) convertView
						.findViewById(R.id.cjd_xtdfxddetail_objque_gradeavg);
		holder.layout = (LinearLayout) convertView.findViewById(R.id
						.cjd_xtdfxddetail_objque_col_layout);
		
		return holder;
	}
	
	/**
	 * Looks up the subjective views; stdAnswer and stuAnswer stay null, and the subjective
	 * branches never touch them.
	 */
	private ViewHolder findSubjectiveHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.queSummary = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_que_summary);
		holder.queID = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_queid);
		holder.fullScore = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_subque_fullscore);
		holder.stuScore = (TextView) convertView.findViewById(R.id
						.cjd_xtdfxddetail_subque_stuscore);
		holder.classAvg = (TextView) convertView
						.findViewById(R.id.cjd_xtdfxddetail_subque_classavg);
		holder.gradeAvg = (TextView) convertView
						.findViewById(R.id.cjd_xtdfxddetail_subque_gradeavg);
		holder.layout = (LinearLayout) convertView.findViewById(R.id
						.cjd_xtdfxddetail_subque_col_layout);
		
		return holder;
	}
	
	/**
	 * One holder type serves both layouts; which fields are filled depends on the finder method
	 * that built it.
	 */
	public static class ViewHolder {
		
		TextView queSummary, queID, stdAnswer, stuAnswer;
		TextView fullScore, stuScore, classAvg, gradeAvg;
		TextView maxScore, minScore;
		
		LinearLayout layout;
		
	}
}
