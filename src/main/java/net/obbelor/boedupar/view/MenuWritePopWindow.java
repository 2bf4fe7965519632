/*
 * Popup whose content is an inflated ListView, exposed as lv, with the activity kept in a static
 * field by the constructor. The window is configured only after inflation and closes on a touch to
 * the content. Two nested adapters inflate their rows through that static activity, so a popup
 * must exist before their rows are drawn. One adapter renders a selectable list with a radio
 * button on each row; the other renders plain labelled rows.
 */
package net.obbelor.boedupar.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;

/**
 * 右上角弹框
 **/

public class MenuWritePopWindow extends PopupWindow {
    View view;
    public ListView lv;
    static Activity activity;

    @SuppressWarnings("deprecation")
    public MenuWritePopWindow(Activity activity) {
        MenuWritePopWindow.activity = activity;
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
    public  static class MenuWritePopWindowAdapter extends BaseAdapter {
        List<String> typeArr = null;
        private int selectFlag;

        /**
         * Static, so the selection outlives the adapter: a new adapter opens with the previous
         * choice checked, and -1 means none.
         */
        static int mposition =-1; // 选中的position


        /**
         * Stores the chosen row and invalidates the list so every row is rebuilt with the new
         * check state; for example, select(2) checks row 2 and unchecks the rest.
         */
        public void select(int position) {
            mposition = position;

            this.notifyDataSetInvalidated();    //动态更新数据
        }

        public MenuWritePopWindowAdapter(List<String> arr) {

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
            // Rows are inflated fresh on each call; convertView is ignored.
            View view = LayoutInflater.from(activity).inflate(R.layout.write_popmean, null);
            TextView txt = (TextView) view.findViewById(R.id.popupwindow_txts);
            RadioButton rdoBtn = (RadioButton)view.findViewById(R.id.radioButtons);
            TextView leftsg = (TextView) view.findViewById(R.id.left_msg);
            RelativeLayout pop_ry = (RelativeLayout) view.findViewById(R.id.pop_ry);
            pop_ry.setBackgroundColor(Color.parseColor("#45a2ea"));
            txt.setTextColor(Color.parseColor("#ffffff"));
            txt.setText(typeArr.get(position));
            // With flag 1, the left marker is hidden on every row.
            if (selectFlag ==1) {
                leftsg.setVisibility(View.GONE);
            }
            // Only the row matching the stored position is checked; both branches set the state
            // explicitly.
            if (mposition == position) {
                rdoBtn.setChecked(true);
            }else {
                rdoBtn.setChecked(false);
            }
            return view;

        }
        /**
         * Does not refresh the list, so call it before rows are drawn or before a later select;
         * returns the value passed in.
         */
        public int setFlag(int selectFlag) {
            this.selectFlag = selectFlag;
            return selectFlag;
        }

    }

    public  static class MenuCompositionPopWindowAdapter extends BaseAdapter {
        List<String> typeArr = null;
        private int selectFlag;

        static int mposition =-1; // 选中的position


        public void select(int position) {
            mposition = position;

            this.notifyDataSetInvalidated();    //动态更新数据
        }

        public MenuCompositionPopWindowAdapter(List<String> arr) {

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
            View view = LayoutInflater.from(activity).inflate(R.layout.com_popmean, null);
            TextView txt = (TextView) view.findViewById(R.id.popupwindow_txts);
            TextView leftsg = (TextView) view.findViewById(R.id.left_msg);
            // Every row gets the same fixed background on its left marker.
            leftsg.setBackgroundResource(R.drawable.composition_zwj1);
            txt.setText(typeArr.get(position));
            return view;

        }
        public int setFlag(int selectFlag) {
            this.selectFlag = selectFlag;
            return selectFlag;
        }

    }
}
