/*
 * Shows a wishes screen: a header with a title string, the cached avatar and the student name,
 * then three fixed term entries written in the code. onUserInit runs initHeader and then
 * initContent. Each entry goes through a Data holder into setData2Item, which inflates one row and
 * appends it, so rows appear in the order they are added.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.CircleImageView;

public class CqaWishesControl extends BaseControl {
    private LinearLayout contentView;
    /**
     * Title and content pair handed to setData2Item. As a non-static inner class, each instance
     * also keeps a reference to the enclosing control.
     */
    class Data {
        String title;
        String content;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View v) {
        initHeader();
        initContent();
    }

    private void initContent() {
        // contentView must be set before any setData2Item call, because each row is appended to
        // it.
        contentView = mRootView.findViewById(R.id.cqa_notes_content);
        Data data = new Data();
        data.setTitle("2015-2016学年 下学期");
        data.setContent("本学期各方面都还可以，希望他下学期再接再厉更胜一层楼");
        setData2Item(data);

        Data data1 = new Data();
        data1.setTitle("2015-2016学年 上学期");
        data1.setContent("本学期成绩有所下滑，不能顾此失彼");
        setData2Item(data1);

        Data data2 = new Data();
        data2.setTitle("2014-2015学年 下学期");
        data2.setContent("该生性格过于腼腆，望多参与集体活动");
        setData2Item(data2);

    }

    private void setData2Item(Data data) {
        // Passing contentView with attachToRoot false gives the row the parent's layout params
        // without attaching it. The addView below does the attaching, and with true, inflate would
        // return contentView itself.
        View itemView = LayoutInflater.from(mBaseActivity).inflate(R.layout.layout_cqa_wishes_item, contentView, false);
        TextView title = (TextView) itemView.findViewById(R.id.cqa_wishes_item_title);
        title.setText(data.getTitle());
        TextView content = (TextView) itemView.findViewById(R.id.cqa_wishes_item_content);
        content.setText(data.getContent());
        contentView.addView(itemView);
    }

    private void initHeader() {
        TextView title = mRootView.findViewById(R.id.cqa_notes_title);
        title.setText(R.string.string_cqa_wishes_title);

        CircleImageView avatar = mRootView.findViewById(R.id.cqa_notes_avatar);
        // As on the notes screen, a user without an icon keeps the layout's default image.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon()))
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        // The name is read from StudentCache, whereas the notes screen reads it from
        // UserInfoCache.
        TextView userName = mRootView.findViewById(R.id.cqa_notes_username);
        userName.setText(StudentCache.getInstance().getStuName());
    }

    @Override
    public void onEventMainThread(Object object) {

    }
}
