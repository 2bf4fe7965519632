/*
 * Feeds a one-line picker with either plain strings or dictionary entries from student base info,
 * showing the string itself or each entry's dictValue. Callers fill one of eight lists through its
 * setter and read the chosen entry back through the matching typed getter. Setting a list clears
 * none of the others, and getCount, getItem and getView each use the first list that is set, in a
 * fixed order starting with the sex strings. The setters do not refresh the view.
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
import net.obbelor.boedupar.bean.stuinfo.StudentBaseInfo;

public class TeaInfoAdapter extends BaseAdapter {
    private Context context;
    private List<String> sexList;
    private List<StudentBaseInfo.ResultBean.HkxzBean> hkxz;
    private List<StudentBaseInfo.ResultBean.GxBean> gx;
    private List<StudentBaseInfo.ResultBean.JzzjlxBean> jzzjlx;
    private List<StudentBaseInfo.ResultBean.NationalBean> national;
    private List<StudentBaseInfo.ResultBean.JdfsBean> jdfs;
    private List<StudentBaseInfo.ResultBean.Gjdq> gjdq;
    private List<StudentBaseInfo.ResultBean.ZzmmBean> zzmmBeans;

    /**
     * Each typed getter reads its own list directly, whichever list the adapter is showing, and
     * fails on a null list or an out-of-range position.
     */
    public StudentBaseInfo.ResultBean.ZzmmBean getZzmm(int position) {
        return zzmmBeans.get(position);
    }

    public StudentBaseInfo.ResultBean.Gjdq getGj(int position) {
        return gjdq.get(position);
    }

    public StudentBaseInfo.ResultBean.JdfsBean getJdfs(int position) {
        return jdfs.get(position);
    }

    public StudentBaseInfo.ResultBean.JzzjlxBean getJzzjlx(int position) {
        return jzzjlx.get(position);
    }

    public StudentBaseInfo.ResultBean.NationalBean getNational(int position) {
        return national.get(position);
    }

    public StudentBaseInfo.ResultBean.HkxzBean getHkxzData(int position) {
        return hkxz.get(position);
    }

    public StudentBaseInfo.ResultBean.GxBean getGx(int position) {
        return gx.get(position);
    }

    /**
     * All lists start null, so until a setter runs the count is 0 and nothing is drawn.
     */
    public TeaInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Order decides: if the sex list and the nationality list are both set, the sex list's
        // size is used.
        if (sexList != null) {
            return sexList.size();
        } else if (hkxz != null) {
            return hkxz.size();
        } else if (gx != null) {
            return gx.size();
        } else if (jzzjlx != null) {
            return jzzjlx.size();
        } else if (national != null) {
            return national.size();
        } else if (jdfs != null) {
            return jdfs.size();
        } else if (gjdq != null) {
            return gjdq.size();
        } else if (zzmmBeans != null) {
            return zzmmBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw element of the first list that is set, or the Integer 0 as a fallback.
        if (sexList != null) {
            return sexList.get(position);
        } else if (hkxz != null) {
            return hkxz.get(position);
        } else if (gx != null) {
            return gx.get(position);
        } else if (jzzjlx != null) {
            return jzzjlx.get(position);
        } else if (national != null) {
            return national.get(position);
        } else if (jdfs != null) {
            return jdfs.get(position);
        } else if (gjdq != null) {
            return gjdq.get(position);
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is stored in the view's tag so a recycled row skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tea_info_select, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.selecting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike getCount, a list must also be non-empty to be picked here; if none qualifies the
        // row shows an empty string.
        String str = "";
        if (sexList != null && sexList.size() > 0) {
            str = sexList.get(position);
        } else if (hkxz != null && hkxz.size() > 0) {
            str = hkxz.get(position).getDictValue();
        } else if (gx != null && gx.size() > 0) {
            str = gx.get(position).getDictValue();
        } else if (jzzjlx != null && jzzjlx.size() > 0) {
            str = jzzjlx.get(position).getDictValue();
        } else if (national != null && national.size() > 0) {
            str = national.get(position).getDictValue();
        } else if (jdfs != null && jdfs.size() > 0) {
            str = jdfs.get(position).getDictValue();
        } else if (gjdq != null && gjdq.size() > 0) {
            str = gjdq.get(position).getDictValue();
        } else if (zzmmBeans != null && zzmmBeans.size() > 0) {
            str = zzmmBeans.get(position).getDictValue();
        }
        viewHolder.nameTV.setText(str);
        return convertView;
    }

    static class ViewHolder {
        public TextView nameTV;
    }

    /**
     * Setters only store the reference; nothing is redrawn here, so the caller must notify the
     * adapter.
     */
    public void setGj(List<StudentBaseInfo.ResultBean.Gjdq> gjdq) {
        this.gjdq = gjdq;
    }

    public void setGx(List<StudentBaseInfo.ResultBean.GxBean> gx) {
        this.gx = gx;
    }

    public void setHkxzData(List<StudentBaseInfo.ResultBean.HkxzBean> hkxz) {
        this.hkxz = hkxz;
    }

    public void setJdfs(List<StudentBaseInfo.ResultBean.JdfsBean> jdfs) {
        this.jdfs = jdfs;
    }

    public void setJzzjlx(List<StudentBaseInfo.ResultBean.JzzjlxBean> jzzjlx) {
        this.jzzjlx = jzzjlx;
    }

    public void setNational(List<StudentBaseInfo.ResultBean.NationalBean> national) {
        this.national = national;
    }

    public void setSexData(List<String> sexList) {
        this.sexList = sexList;
    }

    public void setZzmm(List<StudentBaseInfo.ResultBean.ZzmmBean> zzmm) {
        this.zzmmBeans = zzmm;
    }
}
