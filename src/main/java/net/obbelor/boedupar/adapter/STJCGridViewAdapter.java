/*
 * Fills a grid of subject buttons, one per KemuBean, each labelled with the subject name and its
 * count and given a left icon. Icons come from a fixed table by position. Past the end of that
 * table, each bind picks one at random from a second set.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.stjc.KemuBean;

/**
 * 科目适配器
 */
public class STJCGridViewAdapter extends BaseAdapter{

    /**
     * 科目图标
     */
    private int[] iconIds = {R.drawable.icon_course0,R.drawable.icon_course1,R.drawable.icon_course2,
            R.drawable.icon_course3,R.drawable.icon_course4,R.drawable.icon_course5,R.drawable.icon_course_o1,
            R.drawable.icon_course7,R.drawable.icon_course8};

    /**
     * Fallback icons for positions past iconIds; any of the three may appear.
     */
    private int[] iconOrIds = {R.drawable.icon_course_o1, R.drawable.icon_course_o2, R.drawable.icon_course_o3};

    private Activity activity;
    private List<KemuBean> typeresult;

    public STJCGridViewAdapter(Activity activity, List<KemuBean> typeresult){
        this.activity = activity;
        this.typeresult = typeresult;
    }

    @Override
    public int getCount() {
        return typeresult.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is given out, so callers must read typeresult themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused without a holder, so the TextView is looked up on every bind.
        if(convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gridview_stjc,null,false);
        }
        TextView semesterText = (TextView) convertView.findViewById(R.id.btn_course);

        // A subject named Math with count 3 shows as "Math(3次)".
        semesterText.setText(typeresult.get(position).getCourseName()+"("+typeresult.get(position).getCount() + "次)");

        setDrawableLeft(semesterText,getDrawableId(position));

        return convertView;
    }

    private void setDrawableLeft(TextView tv, int drawableId) {
        Drawable d = activity.getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(d, null, null, null);
    }

    private int getDrawableId(int position){
        // Positions 0 to 8 map one to one onto the nine iconIds; position 9 or more takes one of
        // the three iconOrIds with a new Random each call, so the same cell can change icon when
        // it is bound again.
        return position>=iconIds.length ? iconOrIds[new Random().nextInt(iconOrIds.length)] : iconIds[position];
    }

}
