/*
 * Shows one row per live session from the list it was given, which it keeps by reference. Each
 * row's views are found once, stored in a ViewHolder set as the row's tag and reused when the row
 * is recycled. Rows with a photo load it through Picasso from a server image endpoint, and rows
 * without one fall back to a bundled background.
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

import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.LeaveBean;
import net.obbelor.boedupar.leave.LeaveUrl;

public class LeaveListAdapter  extends BaseAdapter {
    private List<LeaveBean.DataBean> items;
    private Context mContext;
    public LeaveListAdapter(Context context, List<LeaveBean.DataBean> items) {
        // items must not be null, since getCount reads its size directly.
        this.items = items;
       this.mContext = context;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public LeaveBean.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A new row is inflated only when there is no view to reuse; otherwise the holder stored
        // in its tag supplies the child views.
        if (convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_live,null);
            viewHolder=new ViewHolder();
            viewHolder.liveSubject= (TextView) convertView.findViewById(R.id.live_subject);
            viewHolder.liveTeacher= (TextView) convertView.findViewById(R.id.live_teacher);
            viewHolder.liveStart= (TextView) convertView.findViewById(R.id.live_start);
            viewHolder.liveEnd= (TextView) convertView.findViewById(R.id.live_end);
            viewHolder.liveImage= (ImageView) convertView.findViewById(R.id.live_image);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        //设置基本的布局
        LeaveBean.DataBean itemEntify=items.get(position);
        // Each field gets a fixed label and is always overwritten, so reused rows carry no old
        // text.
        viewHolder.liveSubject.setText("科目："+itemEntify.getLiveName());
        viewHolder.liveTeacher.setText("教师："+itemEntify.getLiveUserName());
        viewHolder.liveStart.setText("开始时间："+itemEntify.getBeginLiveTime());
        viewHolder.liveEnd.setText("结束时间："+itemEntify.getEndLiveTime());
        if (!TextUtils.isEmpty(itemEntify.getPhoto())){//用直播列表网址图片
            String photoUrl = itemEntify.getPhoto();
            // If encoding or building the address throws, the exception is ignored and loading
            // goes on with the path as far as it got, either raw or only encoded.
            try {
                // The photo path is URL-encoded as UTF-8 and passed as the imgUrl query parameter
                // after the base address from LeaveUrl.
                photoUrl = URLEncoder.encode(photoUrl,"UTF-8");
                photoUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl="+photoUrl;
            }catch (Exception e){

            }
            // The image is scaled and center-cropped to 340 by 220 pixels, and the loading
            // drawable shows until it arrives.
            Picasso.get().load(photoUrl).resize(340,220).centerCrop()
                    .placeholder(R.drawable.img_loading).into(viewHolder.liveImage);

        }else {//只使用此默认的图片
            // A recycled row may hold an earlier Picasso image in the src slot; it is cleared
            // and any pending load cancelled so the default background shows.
            Picasso.get().cancelRequest(viewHolder.liveImage);
            viewHolder.liveImage.setImageDrawable(null);
            viewHolder.liveImage.setBackgroundResource(R.drawable.live_big);
        }

        return convertView;
    }
    class ViewHolder{
        private TextView liveSubject;
        private TextView liveTeacher;
        private TextView liveStart;
        private TextView liveEnd;
        private ImageView liveImage;
    }
}
