/*
 * Lists course names from ResultBean items, one centred TextView per row in a recycled
 * stjc_history layout. getCourseCode lets a caller read the code behind a tapped position as text.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanErrorCourseBean;

public class YueJuanCourseAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<YueJuanErrorCourseBean.ResultBean> items;
	
	/**
	 * The list is kept by reference, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	public YueJuanCourseAdapter(Context mContext, List<YueJuanErrorCourseBean.ResultBean> items) {
		this.mContext = mContext;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public YueJuanErrorCourseBean.ResultBean getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * Appending an empty string turns whatever getCourseCode returns into its string form.
	 */
	public String getCourseCode(int position) {
		return items.get(position).getCourseCode()+"";
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// The first bind inflates the row and stores the holder in the view tag; later binds read
		// it back.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_history, null);
			viewHolder = new ViewHolder();
			viewHolder.stjcLiciName = (TextView) convertView.findViewById(R.id.stjc_lici_name);
			convertView.setTag(viewHolder);
		} else {
			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Gravity is set on every bind, so each row centres its text whether it is new or
		// recycled.
		viewHolder.stjcLiciName.setGravity(Gravity.CENTER);
		viewHolder.stjcLiciName.setText(items.get(position).getCourseName());
		return convertView;
	}
	
	class ViewHolder {
		
		private TextView stjcLiciName;
	}
}
