/*
 * Lists wrong questions, each row showing its title with page number and the question image in a
 * WebView. Rows are recycled through a tag-stored holder, and both views are rebound on every
 * call.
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
import android.widget.TextView;

import java.util.ArrayList;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindWrong;

public class IntelligenHomeworkPdfAdapter extends BaseAdapter {
    /**
     * Kept by reference; getCount and getView read it directly.
     */
    private ArrayList<FindWrong.DataBean> adviceItems;
    private Context mContext;

    public IntelligenHomeworkPdfAdapter(Context mContext, ArrayList<FindWrong.DataBean> adviceItems) {
        this.adviceItems = adviceItems;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public FindWrong.DataBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_pdf, null);
            holder = new ViewHolder();
            holder.imagePdf = (WebView) convertView.findViewById(R.id.image_pdf);
            holder.homeworkPdfTitle = (TextView) convertView.findViewById(R.id.homework_pdf_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, title "7" on page 2 renders as "题目：7(第2页) " with a trailing space.
        holder.homeworkPdfTitle.setText("题目：" + adviceItems.get(position).getTitle() + "(第" + adviceItems.get(position).getPageNum() + "页) ");
        // Wide viewport with overview mode scales the image to fit the WebView's width. An empty
        // URL loads a blank page, so a recycled row does not keep its old page.
        if (!TextUtils.isEmpty(adviceItems.get(position).getQuestionImg())) {
            WebSettings settings = holder.imagePdf.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            holder.imagePdf.loadUrl(adviceItems.get(position).getQuestionImg());
        } else {
            holder.imagePdf.loadUrl("about:blank");
        }

        return convertView;
    }

    /**
     * Caches the WebView and title view so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        private WebView imagePdf;
        private TextView homeworkPdfTitle;
    }
}
