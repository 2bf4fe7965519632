/*
 * Supplies the home-page icon grid, where each IconInfoBean in the list becomes one
 * layout_home_icon cell showing its name and a picture picked by getIconResource. The picture
 * comes from the name alone: first by exact match with the school's composition and reading names
 * from UserInfoCache, then by the first ICONS text the name contains, and otherwise a default.
 */
package net.obbelor.boedupar.activity.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * The icon grid of the home pages. An icon carries only its text, so the picture is chosen by the
 * text (the texts the "more" pages pair with their pictures; a server module name matches when it
 * contains one of them).
 */
class IconGridViewAdapter extends BaseAdapter {

    /** text (or part of a module name) and its picture, tried in this order */
    private static final Object[][] ICONS = {
            {"更多", R.drawable.home_icon_more},
            {"成绩单", R.drawable.home_icon_cjd},
            {"智慧作业", R.drawable.home_icon_zhzy},
            {"素质评价", R.drawable.home_icon_zhsz},
            {"随堂检测", R.drawable.home_icon_stjc},
            {"在线考试", R.drawable.home_icon_exam},
            {"考试答案", R.drawable.home_icon_answer},
            {"档案查询", R.drawable.home_icon_answer},
            {"课表", R.drawable.home_icon_kebiao},
            {"请假", R.drawable.home_icon_leave},
            {"问卷", R.drawable.home_icon_wenjuan},
            {"家长建议", R.drawable.home_icon_advice},
            {"出谋划策", R.drawable.home_icon_advice},
            {"相册", R.drawable.home_icon_phone},
            {"通讯录", R.drawable.home_icon_txl},
            {"通信录", R.drawable.home_icon_txl},
            {"通知公告", R.drawable.home_icon_tz},
            {"视频点播", R.drawable.home_icon_vedio},
            {"在线直播", R.drawable.home_icon_live},
            {"留言", R.drawable.home_icon_leave_msg},
            {"食谱", R.drawable.home_icon_mrsp},
            {"书写", R.drawable.klsx},
            {"健康", R.drawable.home_icon_health},
            {"心理", R.drawable.home_icon_answer},
            {"评教", R.drawable.home_icon_pingjiao},
            {"走班", R.drawable.home_icon_zbxk},
            {"常规选课", R.drawable.home_icon_xuanke},
            {"社团", R.drawable.home_icon_shetuan},
            {"俱乐部", R.drawable.home_icon_shetuan},
            {"卡充值", R.drawable.home_icon_recharge},
            {"消费", R.drawable.home_icon_xiaofei},
            {"成长大师", R.drawable.home_icon_czds},
            {"作文", R.drawable.bg_composition},
            {"阅读", R.drawable.yuedu},
    };

    /**
     * Used only as the context for inflating cells.
     */
    private Activity mActivity;
    /**
     * Stored as given, without a copy; grid positions index straight into it.
     */
    private List<IconInfoBean> mList;

    public IconGridViewAdapter(Activity activity, List<IconInfoBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public IconInfoBean getIconInfo(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so no cells are requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the grid's layout params apply; a
            // recycled cell is reused, and only its picture and text are reset below.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_icon, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.home_icon_image);
        TextView name = (TextView) convertView.findViewById(R.id.home_icon_name);
        String iconName = mList.get(position).getIconName();
        image.setImageResource(getIconResource(iconName));
        name.setText(iconName);
        return convertView;
    }

    private static int getIconResource(String iconName) {
        // A null or empty name skips all matching and gets home_icon_default.
        if (!TextUtils.isEmpty(iconName)) {
            // the composition and reading icons are named by the server per school
            if (TextUtils.equals(iconName, UserInfoCache.getInstance().getCompositionIconName())) {
                // An exact server-given name is checked before the substring table, so a school's
                // own name for these pages still gets the right picture.
                return R.drawable.bg_composition;
            }
            if (TextUtils.equals(iconName, UserInfoCache.getInstance().getReadIconName())) {
                return R.drawable.yuedu;
            }
            // Substring match where the first hit in table order wins: "心理健康" contains "健康", which
            // comes before "心理", so it gets home_icon_health. A name that matches nothing falls
            // through to the default.
            for (Object[] icon : ICONS) {
                if (iconName.contains((String) icon[0])) {
                    // The resource ids were autoboxed into the Object table, so they are unboxed
                    // back here.
                    return (Integer) icon[1];
                }
            }
        }
        return R.drawable.home_icon_default;
    }
}
