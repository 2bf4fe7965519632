/*
 * Dropdown popup whose content is an inflated layout holding a ListView, exposed as lv so the
 * caller can attach an adapter such as the nested one. The constructor stores the activity in a
 * static field, then inflates the view, then configures the window; that order matters because the
 * configuring step uses the inflated view. The nested adapter inflates its rows through that same
 * static activity, so a popup must be built before rows are drawn, and each new popup replaces the
 * activity the adapter uses.
 */
package net.obbelor.boedupar.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;

/**
 * 更多弹框
 **/

public class MenuMore_PopupWindow extends PopupWindow {
    View view;
    public ListView lv;
    static Activity activity;

    @SuppressWarnings("deprecation")
    public MenuMore_PopupWindow(Activity activity) {
        MenuMore_PopupWindow.activity = activity;
        initpopView();
        iniPopupWindow();

    }

    public void initpopView() {
        view = LayoutInflater.from(activity).inflate(
                R.layout.viewpopupwindow_menumore, null);
        lv = (ListView) view.findViewById(R.id.viewpopu_lv);

    }

    public void iniPopupWindow() {

        view.startAnimation(AnimationUtils.loadAnimation(activity,
                R.anim.fade_ins));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);





        // A touch that reaches the content view clears focus and closes the window; returning true
        // consumes the event.
        this.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                setFocusable(false);

                dismiss();

                return true;

            }

        });

    }
    public  static class MenuMore_PopupWindowAdapter extends BaseAdapter {
        List<String> typeArr = null;

        /**
         * Static, so one value is shared by every instance of this adapter.
         */
        static int mposition =-1; // 选中的position


        public void select(int position) {
            mposition = position;

            this.notifyDataSetInvalidated();    //动态更新数据
        }

        public MenuMore_PopupWindowAdapter(List<String> arr) {

            typeArr = arr;

        }

        @Override
        public int getCount() {
            return typeArr.size();
        }

        @Override
        public Object getItem(int arg0) {

            return  typeArr.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so no state
            // carries over between rows.
            View view = LayoutInflater.from(activity).inflate(R.layout.popupwindow, null);
            TextView txt = (TextView) view.findViewById(R.id.popupwindow_txt);
            // Only rows 0 and 1 get an icon and text; any later row is returned as inflated.
            if (position==0){
                Drawable nav_up=activity.getResources().getDrawable(R.drawable.back);
                // setCompoundDrawables draws at the drawable's bounds, so they are set to its
                // minimum size first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                txt.setCompoundDrawables(nav_up, null, null, null);
                txt.setCompoundDrawablePadding(10);
                txt.setText(typeArr.get(position));
            } else if (position==1){
                Drawable nav_up=activity.getResources().getDrawable(R.drawable.leave_tongji);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                txt.setCompoundDrawables(nav_up, null, null, null);
                txt.setCompoundDrawablePadding(10);
                txt.setText(typeArr.get(position));
            }


            return view;
        }
    }
}
