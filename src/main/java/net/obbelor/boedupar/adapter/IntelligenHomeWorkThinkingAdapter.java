/*
 * Fills a list widget with one WebView row per practice question and loads that question's image
 * address into the row's WebView. The flag is set once in the constructor and never changed, so
 * getCount, getItem and getView always read from the same list.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindQuestion;
import net.obbelor.boedupar.bean.intelligent.FindWrong;

/**
 * Lists similar questions (举一反三) as their images from one of two lists: flag 1 uses list, any
 * other value uses wrongList. Only the chosen list has to be non-null.
 */
public class IntelligenHomeWorkThinkingAdapter extends BaseAdapter {
    private Context mContext;
    private List<FindQuestion.DataBean.PracticeListBean> list;
    private List<FindWrong.DataBean.PracticeListBean> wrongList;
    /**
     * Read on every call and never reassigned, so showing the other list needs a new adapter.
     */
    private int flag;

    public IntelligenHomeWorkThinkingAdapter(Context mContext, List<FindQuestion.DataBean.PracticeListBean> list, List<FindWrong.DataBean.PracticeListBean> wrongList, int flag) {
        this.mContext = mContext;
        this.list = list;
        this.wrongList = wrongList;
        this.flag = flag;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        WebView practiceImg;
        // Only a null convertView is inflated. The null parent means the layout params of the
        // row's root are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_practice, null);
        }
        // Looked up on every call because no holder is kept, whether the row is new or recycled.
        practiceImg = (WebView) convertView.findViewById(R.id.practice_img);
        String url;
        if (flag == 1) {
            url = list.get(position).getQuestionImg();
        } else {
            url = wrongList.get(position).getQuestionImg();
        }
        // A null or empty address skips both the settings and the load.
        if (!TextUtils.isEmpty(url)) {
            WebSettings settings = practiceImg.getSettings();
            // Wide viewport together with overview mode zooms the page out, so an image wider than
            // the row fits its width.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            practiceImg.loadUrl(url);
        }
        return convertView;
    }
}
