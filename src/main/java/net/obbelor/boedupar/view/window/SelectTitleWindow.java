/*
 * Shows a dialog with up to two text options, reports which one was tapped through
 * ConfirmWindowCB, then closes. Labels are stored first, either from string resources or as plain
 * strings via setStr. initUserView hides any option whose label is still null. show fixes the
 * height at 100 dp, and recycleView clears the callback and both listeners.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 * 两个选项的选择弹窗
 *
 */
public class SelectTitleWindow extends BaseUserDialog implements View.OnClickListener {
    private ConfirmWindowCB mCB;
    private final int EDITWIDTH = 250;    //窗体宽度
    private final int EDITHEIGHT = 100;    //窗体高度
    private TextView mItem1;
    private TextView mItem2;
    private String mItem1Str;
    private String mItem2Str;

    public interface ConfirmWindowCB {
        public void onClickItem1();

        public void onClickItem2();
    }

    public SelectTitleWindow(Context context, ConfirmWindowCB cb) {
        super(context, R.style.CircleDialog);
        this.mCB = cb;
    }

    /**
     * 控制textview的显示与隐藏
     */
    public void setStr(int item1, int item2) {
        // Resource ids of 0 or less are skipped and leave that label unchanged, so setStr(id, 0)
        // sets only the first label, and a second label never set stays hidden.
        if (item1 > 0) {
            mItem1Str = getContext().getString(item1);
        }
        if (item2 > 0) {
            mItem2Str = getContext().getString(item2);
        }
    }

    @Override
    public void initUserView(View v) {
        mItem1 = (TextView) v.findViewById(R.id.windowselecttitle_item1);
        mItem2 = (TextView) v.findViewById(R.id.windowselecttitle_item2);
        // Only a null label hides an option; the text is applied either way.
        if (mItem1Str != null) {
            mItem1.setVisibility(View.VISIBLE);
        } else {
            mItem1.setVisibility(View.GONE);
        }
        mItem1.setText(mItem1Str);
        if (mItem2Str != null) {
            mItem2.setVisibility(View.VISIBLE);
        } else {
            mItem2.setVisibility(View.GONE);
        }
        mItem2.setText(mItem2Str);

        // Both options get the listener even when hidden, but a view set to GONE receives no taps.
        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
    }

    @Override
    public void recycleView() {
        mCB = null;
        if (mItem1 != null) {
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }
        if (mItem2 != null) {
            mItem2.setOnClickListener(null);
            mItem2 = null;
        }

    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout layout = new WindowLayout();
        layout.mHeight = EDITHEIGHT;
        layout.mWidth = EDITWIDTH;
        return layout;
    }

    @Override
    public void show() {
        // Converts 100 dp to pixels with the display density, e.g. 200 px at a density of 2.0;
        // getWindowAttr reports the raw 100.
        getWindow().getAttributes().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDITHEIGHT, getContext().getResources()
                .getDisplayMetrics());
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Each option fires its own callback, and the window closes after any tap.
        switch (v.getId()) {
            case R.id.windowselecttitle_item1:
                if (mCB != null)
                    mCB.onClickItem1();
                break;
            case R.id.windowselecttitle_item2:
                if (mCB != null)
                    mCB.onClickItem2();
                break;
            default:
                break;
        }
        this.dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_selecttitle;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    /**
     * Overwrites both labels; a null argument hides that option once the view is built.
     */
    public void setStr(String mItem1Str, String mItem2Str) {
        this.mItem1Str = mItem1Str;
        this.mItem2Str = mItem2Str;
    }
}
