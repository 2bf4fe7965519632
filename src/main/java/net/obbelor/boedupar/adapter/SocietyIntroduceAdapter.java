/*
 * Pages through a society's media names in a ViewPager that appears endless: getCount reports
 * Integer.MAX_VALUE and each position is mapped into the list with a modulo. Names containing .mp4
 * show a fixed video image and open VedioActivity on tap. Other names are loaded by Picasso from
 * the server's images endpoint and open PictureActivity. A shared TextView shows the current page
 * as index/total.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.activity.VedioActivity;
import net.obbelor.boedupar.leave.LeaveUrl;

public class SocietyIntroduceAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> items;
    private TextView societyDex;

    public SocietyIntroduceAdapter(Context context, List<String> data, TextView societyDex) {
        this.items = data;
        mContext = context;
        this.societyDex = societyDex;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_society_intruduce, null);
        ImageView view1 = (ImageView) view.findViewById(R.id.society_introduce);
        // The list must not be empty, since position % 0 throws ArithmeticException. With 3 names,
        // position 7 maps to index 1 and the counter reads 2/3.
        final int newwPos = position % items.size();
        if (items.get(newwPos).contains(".mp4")) {
            Picasso.get().load(R.drawable.viedo_common_bg)
                    .placeholder(R.drawable.img_loading).into(view1);
        } else {
            Picasso.get().load(new LeaveUrl().getLeave_url() + "stgl/ClientService/images?name=" + items.get(newwPos))
                    .placeholder(R.drawable.img_loading).into(view1);
        }
        int changePostion = newwPos + 1;
        // The pager also builds neighbouring pages, so this text may briefly show a neighbour's
        // index; setPrimaryItem sets it back to the page on screen.
        societyDex.setText(changePostion + "/" + items.size());
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(newwPos).contains(".mp4")) {
                    String url = new LeaveUrl().getLeave_url() + "stgl/ClientService/videos?name=" + items.get(newwPos);
                    Intent intent = new Intent(mContext, VedioActivity.class);
                    intent.putExtra("vedio", url);
                    mContext.startActivity(intent);
                } else {
                    String url = new LeaveUrl().getLeave_url() + "stgl/ClientService/images?name=" + items.get(newwPos);
                    Intent intent = new Intent(mContext, PictureActivity.class);
                    intent.putExtra("PictureActivity", url);
                    mContext.startActivity(intent);
                }
            }
        });
        // The page view is added to the container and returned as its key, which is why
        // isViewFromObject compares identity and destroyItem removes that same view.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        societyDex.setText((position % items.size() + 1) + "/" + items.size());
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
