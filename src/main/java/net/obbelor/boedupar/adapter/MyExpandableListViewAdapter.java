/*
 * Feeds a two-level expandable list: group_list holds the header texts, and item_list holds, at
 * the same index, the ZHSZBean rows under each header. Group rows show the header, an arrow that
 * follows the expanded state and a one-letter badge picked by position. Child rows show a bean's
 * name and action. Both lists are kept by reference, and views are recycled through holders stored
 * in each row's tag.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.stjc.ZHSZBean;

/**
 * 
 * 二级列表适配器
 *
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter{

    private Activity context;
    private List<String> group_list;
    private List<List<ZHSZBean>> item_list;
    private int renshu ;
    private int cishu ;
    
    public MyExpandableListViewAdapter(Activity context, List<String> group_list,List<List<ZHSZBean>> item_list,int renshu, int cishu) {
		super();
		this.context = context;
		this.group_list = group_list;
		this.item_list = item_list;
		this.renshu = renshu;
		this.cishu = cishu;
	}

	@Override
    public int getGroupCount() {
        return group_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // item_list needs an entry at every group index, or this lookup throws.
        return item_list.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return item_list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids that are plain positions hold only while the lists are not reordered or
        // changed in place.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	GroupHolder holder;
    	if(convertView == null){
    		convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
    		holder = new GroupHolder();
    		holder.txt = (TextView) convertView.findViewById(R.id.group_text);
			holder.msg = (TextView) convertView.findViewById(R.id.count_click_tianshu);
    		holder.img = (ImageView) convertView.findViewById(R.id.group_img);
    		convertView.setTag(holder);
    	}else{
    		holder = (GroupHolder) convertView.getTag();
    	}
    	// The arrow is set on every bind because one holder is reused by groups in either state.
    	if(!isExpanded){
    		holder.img.setBackgroundResource(R.drawable.jiantou_right);
    	}else{
    		holder.img.setBackgroundResource(R.drawable.jiantou_xia);
    	}

		// Positions 0 and 3 get "A" in colour #E75353, and positions 1, 2 and 4 get "B" in colour
		// #30C479. From position 5 on nothing is set, so a reused group view keeps whatever badge
		// it showed before.
		if(groupPosition == 0){
			holder.msg.setText("A");
			holder.msg.setTextColor(Color.parseColor("#E75353"));
		}else if (groupPosition == 1){
			holder.msg.setText("B");
			holder.msg.setTextColor(Color.parseColor("#30C479"));
		}else if (groupPosition == 2){
			holder.msg.setText("B");
			holder.msg.setTextColor(Color.parseColor("#30C479"));
		}else if (groupPosition == 3){
			holder.msg.setText("A");
			holder.msg.setTextColor(Color.parseColor("#E75353"));
		}else if (groupPosition == 4){
			holder.msg.setText("B");
			holder.msg.setTextColor(Color.parseColor("#30C479"));
		}

    	holder.txt.setText(group_list.get(groupPosition));


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	ItemHolder holder;
    	if(convertView == null){
    		convertView = LayoutInflater.from(context).inflate(R.layout.activity_leave_item, null);
    		holder = new ItemHolder();
    		holder.txt = (TextView) convertView.findViewById(R.id.leave_count_item);
    		holder.leaveCountItem1 = (TextView) convertView.findViewById(R.id.leave_count_item1);
    		convertView.setTag(holder);
    	}else{
    		holder = (ItemHolder) convertView.getTag();
    	}
    	// Name and action come from the bean at the same group and child index, and both are set
    	// on every bind.
    	String name = item_list.get(groupPosition).get(childPosition).getName();
    	holder.txt.setText(name);
		String ret = item_list.get(groupPosition).get(childPosition).getAction();
		holder.leaveCountItem1.setText(ret);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and selected.
        return true;
    }
    
    /**
     * As static classes, the holders keep no reference to the adapter instance.
     */
    public static class GroupHolder{
    	public TextView txt;
    	public TextView msg;
    	public ImageView img;
    }
    
    public static class ItemHolder{
    	public TextView txt;
    	public TextView leaveCountItem1;
    }
    
}
