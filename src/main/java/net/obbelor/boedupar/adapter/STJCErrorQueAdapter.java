/*
 * Shows a list of wrong-answer questions, each with a title, an HTML body rendered in a WebView,
 * and a button that takes it out of the list. The TitleAndLoading passed in serves as the loading
 * indicator: getView hides it once the last row is bound, and a button click shows it, removes the
 * item from the shared list, refreshes and hides it again. getData hands out the same list the
 * adapter edits, so callers see those removals.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.ErrorQuestionBean;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 错题列表
 */

public class STJCErrorQueAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Backing list, edited in place by the remove button; it must not be null.
     */
    private List<ErrorQuestionBean.DataBeanX.DataBean> items;
    private List<Spanned> queImageList;
    private int flag;
    private TitleAndLoading titleAndLoading;

    public STJCErrorQueAdapter(Activity mContext, List<ErrorQuestionBean.DataBeanX.DataBean> items, int flag,TitleAndLoading titleAndLoading) {
        this.mContext = mContext;
        this.items = items;
        this.flag = flag;
        queImageList = new ArrayList<>();
        this.titleAndLoading = titleAndLoading;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ErrorQuestionBean.DataBeanX.DataBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_que, null);
            viewHolder = new ViewHolder();
            viewHolder.queTitle = (TextView) convertView.findViewById(R.id.que_title);
            viewHolder.queBody = (WebView) convertView.findViewById(R.id.que_body);
            viewHolder.queSelect = (TextView) convertView.findViewById(R.id.que_select);
            viewHolder.queAdd = (TextView) convertView.findViewById(R.id.que_add);
            viewHolder.errorLy = (LinearLayout) convertView.findViewById(R.id.error_ly);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.queTitle.setText(items.get(position).getTitle());
        String body = items.get(position).getSubjectBody();
        // Only a non-empty body is loaded, wrapped in html tags and loaded with a fixed base URL
        // so that relative image and style links in the body resolve against it.
        if (!TextUtils.isEmpty(body)) {

            Log.d("AAAAAAAA", body);

            String data2 = "<html><body>" + body + "</html></body>";
            viewHolder.queBody.loadDataWithBaseURL("http://static.zujuan.xkw.com", data2, "text/html", "UTF-8", null);
        }

        // Together these fit the page to the view width and allow pinch zoom; they are applied
        // again on every bind.
        viewHolder.queBody.getSettings().setLoadWithOverviewMode(true);
        viewHolder.queBody.getSettings().setUseWideViewPort(true);
        viewHolder.queBody.getSettings().setBuiltInZoomControls(true);
        // Row 0's isAdd flag decides for every row: when set, the whole remove bar is hidden,
        // otherwise it shows with the remove label and the delete icon. Reading items.get(0) is in
        // range whenever a row is being bound.
        if (items.get(0).isAdd()) {
            viewHolder.errorLy.setVisibility(View.GONE);
        } else {
            viewHolder.errorLy.setVisibility(View.VISIBLE);
            viewHolder.queSelect.setText("移出错题本");
            viewHolder.queAdd.setBackgroundResource(R.drawable.stjc_delete);
        }
        // The position is stored on the button at every bind, so a recycled button removes the row
        // it now shows, not the one it was first made for.
        viewHolder.queSelect.setTag(position);
        viewHolder.queSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                int pos = (Integer) view.getTag();
                // pos is an int, so this is remove by index rather than by object; later items
                // shift down one, and the rebind gives their buttons fresh tags.
                items.remove(pos);
                notifyDataSetChanged();
                // The removal is local, so its loading ends here: after removing the only row, or
                // with the last row scrolled away, no final row is bound again.
                titleAndLoading.hideLoading();
            }
        });
        // Binding the final row is taken as the end of a refresh.
        if( (position + 1) == items.size()){
            titleAndLoading.hideLoading();
        }
        return convertView;
    }

    class ViewHolder {
        private TextView queTitle;
        private WebView queBody;
        private TextView queSelect;
        private TextView queAdd;
        private LinearLayout errorLy;
    }

    /**
     * Returns the field itself, not a copy, so callers see the removals made by the button.
     */
    public List<ErrorQuestionBean.DataBeanX.DataBean> getData(){
        return items;
    }
}
