/*
 * Builds the same four hard-coded evidence entries as the NotSubmit fragment but gives the adapter
 * a mode value of 1. newInstance stores a page number under ARGS_PAGE. onCreateView inflates the
 * shared applied layout, fills a fresh list on every call and sets a new adapter on it. The list
 * view stays a local variable, so the fragment holds no reference to its views between calls.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ComprehensiveQualityEvidenceAdapter;
import net.obbelor.boedupar.bean.ComprehensiveQualityAppliedBean;

public class ComprehensiveQualityEvidenceSubmitFragment extends Fragment {

    // 通过 newInstance 实例化 Fragment，并以 Arguments 传递页码
    public static final String ARGS_PAGE = "args_page";

    /**
     * Wraps the page in the arguments bundle before the fragment is returned, so it is in place
     * before any lifecycle callback runs.
     */
    public static ComprehensiveQualityEvidenceSubmitFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        ComprehensiveQualityEvidenceSubmitFragment fragment = new ComprehensiveQualityEvidenceSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A null parent means the view is not attached here; the framework adds the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_comprehensive_quality_applied, null);

        ListView applyList = view.findViewById(R.id.apply_list);

        // 数据构建
        List<ComprehensiveQualityAppliedBean> dataList = new ArrayList<>();

        ComprehensiveQualityAppliedBean bean = new ComprehensiveQualityAppliedBean();
        bean.setApplyLevel("国家级");
        bean.setApplyPrise("一等奖");
        bean.setApplyText("荣获国家级技能大赛一等奖，特此申报");
        bean.setApplyTitle("技能类大赛");
        bean.setApplyType("荣誉类");
        dataList.add(bean);

        ComprehensiveQualityAppliedBean bean2 = new ComprehensiveQualityAppliedBean();
        bean2.setApplyLevel("省级");
        bean2.setApplyPrise("一等奖");
        bean2.setApplyText("在钢琴比赛中获取优异成绩，特此申报");
        bean2.setApplyTitle("钢琴等级证书");
        bean2.setApplyType("证书类");
        dataList.add(bean2);

        ComprehensiveQualityAppliedBean bean3 = new ComprehensiveQualityAppliedBean();
        bean3.setApplyLevel("国家级");
        bean3.setApplyPrise("一等奖");
        bean3.setApplyText("参与研究小发明，获得国家一等奖");
        bean3.setApplyTitle("小发明创造");
        bean3.setApplyType("实践项");
        dataList.add(bean3);

        // Duplicates the third entry's text under the first entry's title and type, giving four
        // rows with overlapping values.
        ComprehensiveQualityAppliedBean bean4 = new ComprehensiveQualityAppliedBean();
        bean4.setApplyLevel("国家级");
        bean4.setApplyPrise("一等奖");
        bean4.setApplyText("参与研究小发明，获得国家一等奖");
        bean4.setApplyTitle("技能类大赛");
        bean4.setApplyType("荣誉类");
        dataList.add(bean4);





        // Passing 1 is the only difference in adapter input from the NotSubmit fragment, which
        // passes 0.
        ComprehensiveQualityEvidenceAdapter comprehensiveQualityEvidenceAdapter =
                new ComprehensiveQualityEvidenceAdapter(getActivity(), dataList, 1);

        applyList.setAdapter(comprehensiveQualityEvidenceAdapter);

        return view;

    }
}
