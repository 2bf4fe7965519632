/*
 * Serves one of two video lists, chosen by the flag given to the constructor. A flag of 1 selects
 * the question-video list; any other value selects the wrong-question video list. Each row shows
 * the chosen video's name.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindQuestion;
import net.obbelor.boedupar.bean.intelligent.FindWrong;

public class IntelligenHomeWorkVideoAdapter extends BaseAdapter{
    private Context mContext;
    private List<FindQuestion.DataBean.VideoListBean> list;
    private List<FindWrong.DataBean.VideoListBean> wrongList;
    /**
     * Read in getCount, getItem and getView to choose the list; only the chosen list is ever
     * accessed.
     */
    private int flag;
   /**
    * A single holder field is overwritten on each getView call, so it only refers to the row most
    * recently bound.
    */
   ViewHolder vh ;
    public IntelligenHomeWorkVideoAdapter(Context mContext, List<FindQuestion.DataBean.VideoListBean> list, List<FindWrong.DataBean.VideoListBean> wrongList, int flag) {
        this.mContext = mContext;
        this.list = list;
        this.wrongList = wrongList;
        this.flag = flag;

    }

    @Override
    public int getCount() {
        // Every value except 1 falls through to wrongList.
        if (flag == 1) {
            return list.size();
        } else {
            return wrongList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (flag == 1) {
            return list.get(position);
        } else {
            return wrongList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        vh = null;
        if (arg1 == null) {
            arg1 = LayoutInflater.from(mContext).inflate(R.layout.item_homework_vedio, null);
            vh = new ViewHolder();
            vh.vedioName = (TextView) arg1.findViewById(R.id.vedio_name);
            arg1.setTag(vh);
        } else {
            vh = (ViewHolder) arg1.getTag();
        }
        if (flag == 1) {
            // An empty name leaves the TextView unwritten, so the row keeps whatever text it
            // already had, including from a recycled row.
            if (!TextUtils.isEmpty(list.get(position).getName())) {
                vh.vedioName.setText(list.get(position).getName());
            }
        } else {
            if (!TextUtils.isEmpty(wrongList.get(position).getName())) {
                vh.vedioName.setText(wrongList.get(position).getName());
            }
        }
        return arg1;
    }

    class ViewHolder {
        private TextView vedioName;

    }

}
