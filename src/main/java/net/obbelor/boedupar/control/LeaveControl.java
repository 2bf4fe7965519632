/*
 * Drives the two-tab leave screen: a request tab backed by LeaveContentFragment and a record tab
 * backed by LeaveListFragment. Both fragments are added once to the same container and then
 * swapped with hide and show transactions. fragmentItems keeps them at fixed indexes 0 and 1,
 * tagged "zero" and "one", and every switch indexes into it. Tapping a tab label moves the
 * underline, recolours the labels and swaps the visible fragment; opening the record tab also
 * reloads its data. The "EDIT" or "CHANGE" intent extras open the screen on the record tab, the
 * right title action opens a two-item drop-down menu, and onActivityResult returns to the request
 * tab and hands the result to its fragment.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LeaveCountActivity;
import net.obbelor.boedupar.activity.fragment.LeaveContentFragment;
import net.obbelor.boedupar.activity.fragment.LeaveListFragment;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.leave.LeaveApi;
import net.obbelor.boedupar.view.MenuMore_PopupWindow;

/**
 * 请假模板 操作控制类
 *
 */
public class LeaveControl extends BaseControl implements View.OnClickListener {
    private FragmentManager fragmentManager;

    private RelativeLayout leaveLayout;
    private FrameLayout leaveFragment;
    /**
     * Order is fixed: index 0 is the request fragment and index 1 the record list; every get(0)
     * and get(1) below relies on it.
     */
    private List<Fragment> fragmentItems = new ArrayList<>();
    //请假
    private TextView textLeave;
    private TextView courseLeft;
    /*请假记录*/
    private TextView textLeaveList;
    private TextView courseRight;
    private LeaveApi leaveApi;
    //标题
    private TextView commonTitle;

    private View commonLeftaction;
    private TextView commonRightaction;

    private MenuMore_PopupWindow menuMore_PopupWindow;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter;

    private LeaveContentFragment leaveContentFragment;
    /**
     * Tags under which the two fragments are added, so findFragmentByTag(ONE) can tell whether the
     * list fragment is attached.
     */
    private final String ZERO = "zero";
    private final String ONE = "one";


    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    @Override
    protected void onUserRecycle() {

    }

    /**
     * Builds the fragments, adds them, wires the click listeners and then applies the start tab
     * from the intent. The fragments must be added before refreshDate can hide or show them.
     */
    public void initView(View view) {
        textLeave = (TextView) view.findViewById(R.id.text_leave);   //请假
        textLeaveList = (TextView) view.findViewById(R.id.text_leave_list);//请假记录
        courseLeft = (TextView) view.findViewById(R.id.course_left);  //请假左下划线
        courseRight = (TextView) view.findViewById(R.id.course_right);//请假记录右下划线
        leaveFragment = (FrameLayout) view.findViewById(R.id.leave_fragment);
        commonTitle = (TextView) view.findViewById(R.id.common_title);
        commonLeftaction = view.findViewById(R.id.common_leftaction);
        commonRightaction = (TextView) view.findViewById(R.id.common_rightaction);
        leaveLayout = (RelativeLayout) view.findViewById(R.id.leave_layout);
        leaveContentFragment = new LeaveContentFragment();
        fragmentItems.add(leaveContentFragment);
        fragmentItems.add(new LeaveListFragment());
        fragmentManager = mBaseActivity.getSupportFragmentManager();
        // Three separate commits run in the order they were committed, so the list fragment is
        // added before it is hidden, and the screen starts on the request tab.
        fragmentManager.beginTransaction().add(leaveFragment.getId(), fragmentItems.get(0), ZERO).commit();
        fragmentManager.beginTransaction().add(leaveFragment.getId(), fragmentItems.get(1), ONE).commit();
        fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
        textLeave.setOnClickListener(this);
        textLeaveList.setOnClickListener(this);
        commonLeftaction.setOnClickListener(this);
        commonRightaction.setOnClickListener(this);
        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);

        // Either extra with its expected value switches to the record tab. If both are present,
        // refreshDate runs twice and ends in the same state.
        String edit = mBaseActivity.getIntent().getStringExtra("EDIT");
        String change = mBaseActivity.getIntent().getStringExtra("CHANGE");

        // isEmpty also covers a missing extra (null), so the equals call below never sees null.
        if (!TextUtils.isEmpty(edit)) {
            if (edit.equals("edit")) {
                refreshDate();
            }
        }
        if (!TextUtils.isEmpty(change)) {
            if (change.equals("change")) {
                refreshDate();
            }
        }

    }

    /**
     * Moves the underline to the record tab and swaps the fragments. Unlike the record-tab click,
     * it leaves the label colours as they are and does not call reloadData.
     */
    public void refreshDate() {
        courseLeft.setVisibility(View.INVISIBLE);
        courseRight.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
        fragmentManager.beginTransaction().show(fragmentItems.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_leave:  //请假
                courseLeft.setVisibility(View.VISIBLE);
                courseRight.setVisibility(View.INVISIBLE);
                // The selected label gets the darker colour and the other the grey one; the
                // record-tab case below mirrors this.
                textLeave.setTextColor(Color.parseColor("#524F4F"));
                textLeaveList.setTextColor(Color.parseColor("#999999"));
                // Hides the list fragment only when the manager holds it under tag "one"; the
                // request fragment is shown either way.
                if (fragmentManager.findFragmentByTag(ONE) != null) {
                    fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
                }
                fragmentManager.beginTransaction().show(fragmentItems.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.text_leave_list://请假记录
                courseLeft.setVisibility(View.INVISIBLE);
                courseRight.setVisibility(View.VISIBLE);
                textLeave.setTextColor(Color.parseColor("#999999"));
                textLeaveList.setTextColor(Color.parseColor("#524F4F"));
                fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
                fragmentManager.beginTransaction().show(fragmentItems.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                /*请假记录刷新界面*/
                ((LeaveListFragment) fragmentItems.get(1)).reloadData();
                break;
            case R.id.common_leftaction:
                mBaseActivity.finish();
                break;
            case R.id.common_rightaction:
                //xialakuang
                final List<String> data = new ArrayList<>();
                data.add("返回首页");
                data.add("请假统计");
                lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(data);
                menuMore_PopupWindow.lv.setAdapter(lvadapter);
                // Dims the layout while the popup is open by saving its current background and
                // swapping in black at alpha 0x66 (102 of 255, about 40%). The dismiss listener
                // puts the saved background back.
                final Drawable previousBackground = leaveLayout.getBackground();
                leaveLayout.setBackgroundDrawable(null);
                leaveLayout.setBackgroundColor(Color.parseColor("#66000000"));
                // Replaced on every open so it restores the background captured for this
                // particular opening.
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        leaveLayout.setBackgroundDrawable(previousBackground);
                    }
                });
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.bg_xialakuang));
                // Anchors the menu below the right action, shifted right by the anchor's own
                // width.
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (position == 0) { //返回首页
                            mBaseActivity.finish();
                        } else if (position == 1) { // 请假统计

                            Intent intent = new Intent(mBaseActivity, LeaveCountActivity.class);

                            mBaseActivity.startActivity(intent);

                        }
                        // Every item tap dismisses the popup, which triggers the dismiss listener
                        // and restores the background.
                        menuMore_PopupWindow.dismiss();

                    }
                });
                break;
        }
    }

    /**
     * Forces the request tab visible and passes the result straight to LeaveContentFragment by
     * calling its method directly. The underline and label colours are left unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (fragmentManager.findFragmentByTag(ONE) != null) {
            fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
        }
        fragmentManager.beginTransaction().show(fragmentItems.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        fragmentItems.get(0).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onEventMainThread(Object message) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

}
