/*
 * Backs a notice list with its own internal list of SysInfoEntity. The list is filled through
 * appendList or resetList and edited in place by updateReadFlag, and each of these ends with
 * notifyDataSetChanged so the list view redraws. Rows show the notice title and the publish-time
 * label followed by the send time. Both fill methods empty the list they are passed after copying
 * it, so callers must not rely on its contents afterwards.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.enumtype.ReadType;
import net.obbelor.boedupar.entity.notification.SysInfoEntity;

/**
 * 通知公告
 */
@SuppressWarnings("SpellCheckingInspection")
public class SYSInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<SysInfoEntity> mList;

    public SYSInfoAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<SysInfoEntity>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sysinfo_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvdate = (TextView) convertView.findViewById(R.id.sysinfo_list_item_layout_txt_date);
            holder.tvtitle = (TextView) convertView.findViewById(R.id.sysinfo_list_item_layout_txt_title);
            holder.tvred = convertView.findViewById(R.id.sysinfo_list_item_layout_txt_red);
            holder.tvjiantou = convertView.findViewById(R.id.sysinfo_list_item_layout_txt_jiantou);
            holder.content = convertView.findViewById(R.id.sysinfo_list_item_layout_content);
            holder.content.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList.size() == 0 && mList.size() <= 0) {
            holder.tvtitle.setText("");
            holder.tvdate.setText("");
        } else {
            SysInfoEntity model = mList.get(position);
            holder.tvtitle.setText(model.getMsgTitle());
            holder.tvdate.setText(mContext.getResources().getString(R.string.publish_time) + model.getMsgSendTime());
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tvdate;
        public TextView tvtitle;
        public View tvjiantou;
        public View tvred;
        public HorizontalScrollView hSView;
        public View content;
    }

    /**
     * Sets the read flag on every entry whose message id equals msg_id: Readed when b is true,
     * UnReaded otherwise. The list is redrawn even when nothing matched or the list is empty.
     */
    public void updateReadFlag(int msg_id, boolean b) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                SysInfoEntity model = mList.get(i);
                if (msg_id == model.getMsgID()) {
                    model.setMsgReadFlag((b ? ReadType.Readed : ReadType.UnReaded).value());
                    mList.set(i, model);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the new entries after the existing ones, keeping duplicates, then clears the caller's
     * list. A null or empty list only triggers a redraw.
     */
    public void appendList(List<SysInfoEntity> list) {
        if (list != null && list.size() > 0) {
            for (SysInfoEntity sysInfoEntity : list) {
                mList.add(sysInfoEntity);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the content only when the new list has entries; a null or empty list leaves the
     * current notices showing. Duplicates within the new list are dropped by addNewData.
     */
    public void resetList(List<SysInfoEntity> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            this.addNewData(mList, list);
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 检测新添加的数据是否已存在,已存在的从新数据中移除,其余插入到对应位置
     */
    private <T> List<T> addNewData(List<T> arr01, List<T> arr02) {
        // Walks arr02 and copies each element into arr01 unless arr01 already contains an equal
        // one. If it does, the element is removed from arr02 and i steps back so the next element
        // is not skipped. With arr01 empty, as resetList passes it, the two lists stay aligned and
        // add(i) appends, so [A, B, A] gives [A, B].
        for (int i = 0; i < arr02.size(); i++) {
            T dataDB = arr02.get(i);
            if (arr01.contains(dataDB)) {
                arr02.remove(i);
                i--;
            } else {
                arr01.add(i, arr02.get(i));
            }
        }
        return arr01;
    }

    public List<SysInfoEntity> getList() {
        return mList;
    }
}
