/*
 * Shows address book entries, each a department, teacher and phone from AddressBook.DataBean,
 * supplied through setTeacherPhoneData. Every bound row gets a click listener that opens the
 * dialer with that row's number, and rows without a number do nothing on tap.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.AddressBook;

/**
 * 学校通讯录：部门、老师和电话，点一行拨打该电话
 */
public class DepartmentInfoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so the list can be shown before data arrives and getCount never sees null.
     */
    private List<AddressBook.DataBean> mData = new ArrayList<>();

    public DepartmentInfoAdapter(Context context) {
        mContext = context;
    }

    public void setTeacherPhoneData(List<AddressBook.DataBean> data) {
        // Null becomes an empty list, so passing null clears the rows; a non-null list is kept
        // itself, not copied.
        mData = data == null ? new ArrayList<AddressBook.DataBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AddressBook.DataBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_department_info, parent, false);
            holder = new ViewHolder();
            holder.department = (TextView) convertView.findViewById(R.id.department_name);
            holder.teacher = (TextView) convertView.findViewById(R.id.department_teacher);
            holder.phone = (TextView) convertView.findViewById(R.id.department_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressBook.DataBean item = mData.get(position);
        holder.department.setText(item.getDepartmentName());
        // Set on every bind because a recycled row may still be GONE from an earlier item.
        holder.department.setVisibility(TextUtils.isEmpty(item.getDepartmentName()) ? View.GONE : View.VISIBLE);
        holder.teacher.setText(item.getTeacherName());
        holder.phone.setText(item.getPhone());
        // A new listener on each bind captures the current item, so a recycled row dials its own
        // number and not the previous one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getPhone())) {
                    // ACTION_DIAL only fills the number into the dialer; the user still starts the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone()));
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from a non-Activity context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView department;
        TextView teacher;
        TextView phone;
    }
}
