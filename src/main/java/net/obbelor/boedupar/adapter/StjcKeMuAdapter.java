/*
 * Lists subjects, one row each, showing the subject name and an icon picked by comparing that name
 * with a fixed set of Chinese subject names. Any name that matches none of them, null included,
 * falls back to the course_other icon.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.KeMuBean;

public class StjcKeMuAdapter extends BaseAdapter {

    class ViewHolder {
        private ImageView kemuImg;
        private TextView kemuName;
        private TextView errorNum;
    }

    private Context mContext;
    /**
     * Held by reference; count, item lookup and binding all read this list directly.
     */
    private List<KeMuBean.DataBean> items;
    public StjcKeMuAdapter(Context context, List<KeMuBean.DataBean> sreach) {
        super();
        mContext = context;
        items=sreach;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order and not the entry.
        return position;
    }

    @Override
    public KeMuBean.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mViewHolder;
            // Inflates only when there is no recycled view; the holder travels in the tag so a
            // reused row skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_kemu, null);
                mViewHolder = new ViewHolder();
                mViewHolder.kemuImg =(ImageView) convertView.findViewById(R.id.kemu_img);
                mViewHolder.kemuName = (TextView) convertView.findViewById(R.id.kemu_name);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

        String kmName=items.get(position).getKeMuName();
        mViewHolder.kemuName.setText(kmName);

        //根据科目名称显示对应科目的图标
        int wrongNum = R.drawable.course_other;
        if (TextUtils.equals(kmName,"语文")) {
            wrongNum = R.drawable.course_yuwen;
        } else if(TextUtils.equals(kmName,"数学")) {
            wrongNum =R.drawable.course_shuxue;
        } else if(TextUtils.equals(kmName,"英语")) {
            wrongNum = R.drawable.course_yingyu;
        } else if(TextUtils.equals(kmName,"地理")) {
            wrongNum =R.drawable.course_dili;
        } else if(TextUtils.equals(kmName,"历史")) {
            wrongNum = R.drawable.course_lishi;
        } else if(TextUtils.equals(kmName,"生物")) {
            wrongNum =R.drawable.course_shengwu;
        } else if(TextUtils.equals(kmName,"政治")) {
            wrongNum = R.drawable.course_zhengzhi;
        } else if(TextUtils.equals(kmName,"化学")) {
            wrongNum = R.drawable.course_huaxue;
        } else if(TextUtils.equals(kmName,"生物")) {
            wrongNum = R.drawable.course_shengwu;
        }else {
            wrongNum = R.drawable.course_other;
        }

        // Set on every bind so that a recycled row never keeps the icon of its earlier subject.
        mViewHolder.kemuImg.setBackgroundResource(wrongNum);//设置对应科目的图标

        return convertView;
    }
}
