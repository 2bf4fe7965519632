/*
 * Shows the homework score page by inflating activity_intelligen_score without loading any data.
 * newInstance stores the page number under ARGS_PAGE in the fragment's arguments.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.obbelor.boedupar.R;

/**
 * 我的成绩（智能作业成绩单列表）
 */
public class IntelligenHomeworkScoreListFragment extends Fragment {

    public static final String ARGS_PAGE = "score_page";

    public static IntelligenHomeworkScoreListFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        IntelligenHomeworkScoreListFragment fragment = new IntelligenHomeworkScoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_intelligen_score,null);
    }
}
