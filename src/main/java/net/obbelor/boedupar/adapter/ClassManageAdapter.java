/*
 * Renders the answer options of one class-management question as rows labelled A., B. and C.,
 * marks at most one as chosen, and builds the single ClassManageSubmit that getList hands back.
 * When a prior result letter is given, the row whose label letter matches it is marked. Otherwise
 * the marked row is the one whose index and click text were last passed to getIndex. The
 * submission is created inside getView, so it exists only after the chosen row has been drawn.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.stjc.ClassManageBean;
import net.obbelor.boedupar.stjc.ClassManageSubmit;

public class ClassManageAdapter extends BaseAdapter {

    private Activity activity;

    private List<ClassManageBean.ResultBean.ManageOptionsBean> data;

    private String result;

    private int selectIndex;

    /**
     * Starts as "0", which never equals the text compared in getView, so with no prior result no
     * row is selected until getIndex supplies a matching text.
     */
    private String clickText = "0";

    private List<ClassManageSubmit> submitList = new ArrayList<>();

    private String studentUuid;

    private int elementUuid;
    public ClassManageAdapter(Activity activity, List<ClassManageBean.ResultBean.ManageOptionsBean> data,String result,
                              String studentUuid,int elementUuid) {
        this.activity = activity;
        this.data = data;
        this.result = result;
        this.studentUuid = studentUuid;
        this.elementUuid = elementUuid;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the submission only when it holds exactly one entry and null otherwise, so null
     * means nothing has been selected and drawn yet.
     */
    public List<ClassManageSubmit> getList(){
        if (submitList.size() == 1) {
            return submitList;
        }
        return null;
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must map positions to
     * options through their own data.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_class_namage_list, null, false);
            viewHolder = new ViewHolder();
            viewHolder.selectStatus = (TextView) convertView.findViewById(R.id.select_status);
            viewHolder.classManageXuanxiang = (TextView) convertView.findViewById(R.id.class_manage_xuanxiang);
            viewHolder.select = (LinearLayout) convertView.findViewById(R.id.select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassManageBean.ResultBean.ManageOptionsBean manageOptionsBean = data.get(position);
        String emo = null;
        // Only the first three positions get a label letter.
        if (position == 0) {
            emo = "A." ;
        } else if (position == 1){
            emo = "B.";
        } else if (position == 2){
            emo = "C.";
        }
        viewHolder.classManageXuanxiang.setText(emo + manageOptionsBean.getQuestionOption());
        String temp = viewHolder.classManageXuanxiang.getText().toString();
        // Keeps the label letter before the first dot, so "B.Often late" gives "B". That letter is
        // what a prior result is compared against and what gets submitted.
        temp = temp.substring(0,temp.indexOf("."));
        // When a prior result exists, the matching row replaces the list on every getView call, so
        // redraws still leave exactly one entry.
        if (!TextUtils.isEmpty(result)) {
            if (TextUtils.equals(result,temp)) {
                submitList = new ArrayList<>();
                viewHolder.selectStatus.setBackgroundResource(R.drawable.box_selected);
                ClassManageSubmit classManageSubmit = new ClassManageSubmit();
                classManageSubmit.setElementUuid(elementUuid);
                classManageSubmit.setStudentUuid(studentUuid);
                classManageSubmit.setResult(temp);
                submitList.add(classManageSubmit);
            } else {
                viewHolder.selectStatus.setBackgroundResource(R.drawable.box_unselect);
            }
        }else {
            String str = "点击了" + position;
            // Both the stored index and the stored text must match this row, and the text must be
            // exactly the prefix used here followed by the position.
            if (selectIndex == position && clickText.equals(str)) {
                submitList = new ArrayList<>();
                viewHolder.selectStatus.setBackgroundResource(R.drawable.box_selected);
                ClassManageSubmit classManageSubmit = new ClassManageSubmit();
                classManageSubmit.setElementUuid(elementUuid);
                classManageSubmit.setStudentUuid(studentUuid);
                classManageSubmit.setResult(temp);
                submitList.add(classManageSubmit);
            } else {
                viewHolder.selectStatus.setBackgroundResource(R.drawable.box_unselect);
            }
        }
        return convertView;
    }

    /**
     * Only records the click. The caller must refresh the list so getView redraws and rebuilds the
     * submission.
     */
    public void getIndex(int index, String text) {
        this.selectIndex = index;
        this.clickText = text;
    }

    static class ViewHolder {
        private TextView selectStatus;
        private TextView classManageXuanxiang;
        private LinearLayout select;
    }
}
