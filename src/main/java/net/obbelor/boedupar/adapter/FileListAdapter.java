/*
 * Lists attachments by file name, one row per FileListBean from the caller's list; a null list
 * shows no rows.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.FileListBean;

/**
 * Attachments under a notice: one row with the file name each; a tap downloads it (the screen's
 * item click).
 */
public class FileListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FileListBean> mList;

    public FileListAdapter(Context context, List<FileListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FileListBean getItem(int position) {
        // The typed return lets the item click handler get a FileListBean without a cast.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent with attach false; a recycled row only has its name set
            // again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file_list, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.file_name);
        name.setText(getItem(position).getFileName());
        return convertView;
    }
}
