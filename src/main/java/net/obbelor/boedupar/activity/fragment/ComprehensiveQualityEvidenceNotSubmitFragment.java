/*
 * Shows four hard-coded evidence entries in a ListView and gives the adapter a mode value of 0.
 * newInstance stores a page number in the arguments bundle. onCreateView inflates the shared
 * applied layout, builds the entries in code and binds them through
 * ComprehensiveQualityEvidenceAdapter. Only that mode value and the list view field set it apart
 * from the Submit fragment.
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

public class ComprehensiveQualityEvidenceNotSubmitFragment extends Fragment {

    // 通过 newInstance 实例化 Fragment，并以 Arguments 传递页码
    public static final String ARGS_PAGE = "args_page";

    /**
     * Puts the page under ARGS_PAGE in the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static ComprehensiveQualityEvidenceNotSubmitFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        ComprehensiveQualityEvidenceNotSubmitFragment fragment = new ComprehensiveQualityEvidenceNotSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set again on each onCreateView call, so it always points into the most recently inflated
     * view.
     */
    private ListView applyList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so nothing is attached here; the fragment framework attaches
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_comprehensive_quality_applied, null);
        applyList = view.findViewById(R.id.apply_list);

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

        // The fourth entry reuses the third entry's text with the first entry's title and type, so
        // some rows repeat content.
        ComprehensiveQualityAppliedBean bean4 = new ComprehensiveQualityAppliedBean();
        bean4.setApplyLevel("国家级");
        bean4.setApplyPrise("一等奖");
        bean4.setApplyText("参与研究小发明，获得国家一等奖");
        bean4.setApplyTitle("技能类大赛");
        bean4.setApplyType("荣誉类");
        dataList.add(bean4);



        // The third argument is 0 here and 1 in the Submit fragment; what it changes is decided
        // inside the adapter.
        ComprehensiveQualityEvidenceAdapter comprehensiveQualityEvidenceAdapter =
                new ComprehensiveQualityEvidenceAdapter(getActivity(), dataList, 0);

        applyList.setAdapter(comprehensiveQualityEvidenceAdapter);

        return view;

    }



}
