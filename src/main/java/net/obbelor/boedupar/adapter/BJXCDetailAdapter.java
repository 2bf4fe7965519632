/*
 * Shows the photos of one album as square thumbnails in a grid, each loaded through the server
 * image endpoint. Tapping a cell opens PictureActivity with the same endpoint URL for that photo.
 * getDeletedData turns the selected entries into a query-string fragment of image uuids. getData
 * exposes the live list.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.QueryImagesByAlbum;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.ScreenUtils;

public class BJXCDetailAdapter extends BaseAdapter {

    private List<QueryImagesByAlbum.DataBean> data;
    private Context mContext;
    private int screeWidth;

    public BJXCDetailAdapter(Context mContext, List<QueryImagesByAlbum.DataBean> data) {
        this.data = data;
        this.mContext = mContext;
        screeWidth = ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Appends one "&imageUuids=" pair for each selected item, in list order. For example, selected
     * uuids u1 and u2 give "&imageUuids=u1&imageUuids=u2". It returns an empty string when nothing
     * is selected.
     */
    public String getDeletedData(){
        String s = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()){
                s += "&imageUuids="+data.get(i).getUuid();
            }
        }
        return s;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public QueryImagesByAlbum.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_detail, null);
            holder = new ViewHolder();
            holder.xcImage = convertView.findViewById(R.id.xc_detail_image);
            holder.xcSelect = convertView.findViewById(R.id.xc_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams layoutParams = holder.xcImage.getLayoutParams();
        // Uses the same cell size as the album grid: half the screen width minus 20 px.
        layoutParams.height = screeWidth / 2-20;
        layoutParams.width = screeWidth / 2-20;
        holder.xcImage.setLayoutParams(layoutParams);

        String coverUrl = data.get(position).getThumbnailUrl();
        // When the thumbnail address is empty nothing is loaded, so a recycled cell keeps its
        // previous image.
        if (!TextUtils.isEmpty(coverUrl)){
            try {
                String   encode = URLEncoder.encode(coverUrl, "UTF-8");
                String url = new LeaveUrl().getUuidUrl()+"api/commons/showImg?imgUrl="+encode;
                Picasso.get().load(url).
                        resize(screeWidth / 2-20, screeWidth / 2-20).centerCrop().error(R.drawable.default_xc).placeholder(R.drawable.img_loading) .into(holder.xcImage);
            } catch (Exception e){
            }
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read again at click time from the position captured when this
                // cell was bound.
                String coverUrl = data.get(position).getThumbnailUrl();
                if (!TextUtils.isEmpty(coverUrl)){
                    try {
                        coverUrl = URLEncoder.encode(coverUrl, "UTF-8");
                        // If encoding throws, coverUrl still holds the raw address. A null or
                        // empty address is passed on as it is.
                        coverUrl = new LeaveUrl().getUuidUrl()+"api/commons/showImg?imgUrl="+coverUrl;
                    } catch (Exception e){
                    }
                }
                Intent intent = new Intent(mContext, PictureActivity.class);
                // PictureActivity reads the URL under the extra key "PictureActivity".
                intent.putExtra("PictureActivity",coverUrl);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    public List<QueryImagesByAlbum.DataBean> getData(){
        return data;
    }

    class ViewHolder {
        private ImageView xcImage,xcSelect;
    }
}
