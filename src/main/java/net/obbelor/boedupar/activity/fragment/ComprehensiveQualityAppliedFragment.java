/*
 * Shows a ListView of four application records built in code, each with a level, prize, text,
 * title and type, bound through ComprehensiveQualityAppliedAdapter. newInstance is the factory
 * that stores a page number in the arguments before the fragment is shown.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ComprehensiveQualityAppliedAdapter;
import net.obbelor.boedupar.bean.ComprehensiveQualityAppliedBean;

public class ComprehensiveQualityAppliedFragment extends Fragment {

    /**
     * Bundle key for the page number set by newInstance.
     */
    public static final String ARGS_PAGE = "args_page";

    private ListView applyList;

    /**
     * Passing the page through setArguments keeps it across recreation, where a constructor
     * argument would be lost.
     */
    public static ComprehensiveQualityAppliedFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE,page);
        ComprehensiveQualityAppliedFragment fragment = new ComprehensiveQualityAppliedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not taken from container.
        View view = inflater.inflate(R.layout.fragment_comprehensive_quality_applied,null);
        applyList = (ListView)view.findViewById(R.id.apply_list);
        // Filled fresh on every onCreateView, so returning to the fragment rebuilds the same four
        // entries; nothing is fetched from a server.
        List<ComprehensiveQualityAppliedBean> list = new ArrayList<>();
        ComprehensiveQualityAppliedBean bean1 = new ComprehensiveQualityAppliedBean();
        bean1.setApplyLevel("国家级");
        bean1.setApplyPrise("一等奖");
        bean1.setApplyText("荣获国家级技能大赛一等奖，特此申报");
        bean1.setApplyTitle("技能类大赛");
        bean1.setApplyType("荣誉类");
        list.add(bean1);
        ComprehensiveQualityAppliedBean bean2 = new ComprehensiveQualityAppliedBean();
        bean2.setApplyLevel("省级");
        bean2.setApplyPrise("一等奖");
        bean2.setApplyText("在钢琴比赛中获取优异成绩，特此申报");
        bean2.setApplyTitle("钢琴等级证书");
        bean2.setApplyType("证书类");
        list.add(bean2);
        ComprehensiveQualityAppliedBean bean3 = new ComprehensiveQualityAppliedBean();
        bean3.setApplyLevel("国家级");
        bean3.setApplyPrise("一等奖");
        bean3.setApplyText("参与研究小发明，获得国家一等奖");
        bean3.setApplyTitle("小发明创造");
        bean3.setApplyType("实践项");
        list.add(bean3);
        // The fourth entry reuses the third's text with the first's level, prize, title and type.
        ComprehensiveQualityAppliedBean bean4 = new ComprehensiveQualityAppliedBean();
        bean4.setApplyLevel("国家级");
        bean4.setApplyPrise("一等奖");
        bean4.setApplyText("参与研究小发明，获得国家一等奖");
        bean4.setApplyTitle("技能类大赛");
        bean4.setApplyType("荣誉类");
        list.add(bean4);

        ComprehensiveQualityAppliedAdapter adapter = new ComprehensiveQualityAppliedAdapter(getActivity(),list);
        applyList.setAdapter(adapter);
        return view;
    }
}
