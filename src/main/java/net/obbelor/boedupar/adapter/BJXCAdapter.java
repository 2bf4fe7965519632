/*
 * Shows class albums in a grid as square cover images with a name, a photo count and a selection
 * checkbox. Tapping the checkbox flips that album's selected flag in the shared data list and
 * rebinds the grid. Callers read the selections through getAllData. Covers are fetched through a
 * server image endpoint, with the cover address URL-encoded as a query parameter.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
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
import net.obbelor.boedupar.bean.AllAlbnmBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.ScreenUtils;

public class BJXCAdapter extends BaseAdapter {

    private List<AllAlbnmBean.DataBean> data;
    private Activity mContext;
    /**
     * Read once at construction, so the cell size does not follow later changes in screen width.
     */
    private int screeWidth;

    public BJXCAdapter(Activity mContext, List<AllAlbnmBean.DataBean> data) {
        this.data = data;
        this.mContext = mContext;
        screeWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AllAlbnmBean.DataBean getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album, null);
            holder = new ViewHolder();
            holder.xcImage = convertView.findViewById(R.id.xc_image);
            holder.xcName = convertView.findViewById(R.id.xc_name);
            holder.xcList = convertView.findViewById(R.id.xc_total);
            holder.xcSelect = convertView.findViewById(R.id.xc_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the checkbox and read back when it is clicked. A recycled cell
        // therefore always toggles the album it is currently showing.
        holder.xcSelect.setTag(position);
        holder.xcSelect.setImageResource(data.get(position).isSelected() ? R.drawable.box_selected : R.drawable.box_unselect);
        holder.xcSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag();
                data.get(i).setSelected(!data.get(i).isSelected());
                notifyDataSetChanged();
            }
        });

        ViewGroup.LayoutParams layoutParams = holder.xcImage.getLayoutParams();
        // Half the screen width minus 20 px, for example 1080 / 2 - 20 = 520 px on a 1080 px
        // screen.
        layoutParams.height = screeWidth / 2-20;
        layoutParams.width = screeWidth / 2-20;
        holder.xcImage.setLayoutParams(layoutParams);
        AllAlbnmBean.DataBean dataBean = data.get(position);
        String coverUrl = dataBean.getCoverUrl();
        if (!TextUtils.isEmpty(coverUrl)){
            try {
                // If encoding throws, the catch below swallows it and no image is requested for
                // this cell.
                String   encode = URLEncoder.encode(coverUrl, "UTF-8");
                String url = new LeaveUrl().getUuidUrl()+"api/commons/showImg?imgUrl="+encode;
                Picasso.get().load(url).
                        resize(screeWidth / 2-20, screeWidth / 2-20)
                        .centerCrop().error(R.drawable.default_xc).placeholder(R.drawable.img_loading) .into(holder.xcImage);
            } catch (Exception e){
            }
        } else {
            // Albums without a cover show the default album image at the same size.
            Picasso.get().load(R.drawable.default_xc).
                    resize(screeWidth / 2-20, screeWidth / 2-20)
                    .centerCrop().into(holder.xcImage);
        }
        holder.xcName.setText(dataBean.getName());
        // The count is followed by a fixed unit character.
        holder.xcList.setText(dataBean.getTotal()+"张");
        return convertView;
    }

    public List<AllAlbnmBean.DataBean> getAllData(){
        // Returns the live list, which includes the current selected flags.
        return data;
    }

    class ViewHolder {
        private ImageView xcImage,xcSelect;
        private TextView xcName,xcList;
    }
}
