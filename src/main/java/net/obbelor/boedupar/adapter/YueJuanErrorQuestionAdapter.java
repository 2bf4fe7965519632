/*
 * Shows a list of wrong-question images. Each row has the title "题目: " plus the question name, and
 * an ImageView that Picasso loads from the item's path. Repeated titles are hidden for consecutive
 * items with the same question name, so grouping only works when a question's images sit next to
 * each other in the list.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.yunyuejuan.ImageBean;

public class YueJuanErrorQuestionAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<ImageBean> items;
	
	public YueJuanErrorQuestionAdapter(Context mContext, List<ImageBean> items) {
		this.mContext = mContext;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public ImageBean getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_que, null);
			viewHolder = new ViewHolder();
			viewHolder.errorTitle = convertView.findViewById(R.id.error_title);
			viewHolder.questionWebview = convertView.findViewById(R.id.question_webview);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The title is built and set even when it is hidden, so the TextView text always matches
		// its row.
		String errorTitle = "题目: " + items.get(position).getQuestionName();
		// the title is shown only once for consecutive images of the same question
		if (position > 0 && TextUtils.equals(items.get(position - 1).getQuestionName(), items.get(position).getQuestionName())) {
			// For names [A, A, B], titles show on rows 0 and 2 and are hidden on row 1.
			viewHolder.errorTitle.setVisibility(View.GONE);
		} else {
			// Visibility is set in both branches, so a recycled row does not keep a previous row's
			// hidden title.
			viewHolder.errorTitle.setVisibility(View.VISIBLE);
		}
		viewHolder.errorTitle.setText(errorTitle);
		// When the path is empty no load starts, so a recycled ImageView is cleared of the previous
		// row's picture.
		if (!TextUtils.isEmpty(items.get(position).getQuestionPath())) {
			// Picasso loads asynchronously; calling into() on a recycled ImageView replaces any
			// earlier request for that view.
			Picasso.get().load(items.get(position).getQuestionPath()).into(viewHolder.questionWebview);
			// setAdjustViewBounds lets the ImageView keep the loaded image's aspect ratio.
			viewHolder.questionWebview.setAdjustViewBounds(true);
			Log.d("下沉图片：", errorTitle + "  " + items.get(position).getQuestionPath());
		} else {
			Picasso.get().cancelRequest(viewHolder.questionWebview);
			viewHolder.questionWebview.setImageDrawable(null);
		}
		
		return convertView;
	}
	
	class ViewHolder {
		
		private TextView errorTitle;
		private ImageView questionWebview;
	}
}
