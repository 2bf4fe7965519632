/*
 * Shows a message dialog with confirm and cancel buttons. Either button passes the constructor's
 * Context to a SimplenfoWindowCB and then closes the window. setContent or upDateContent stores
 * the message, and initUserView copies it into the view; upDateContent also writes it to an
 * existing view and shows the window. show fixes the height at 150 dp, canCancel returns false,
 * and recycleView clears the callback and the view references.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 * 信息窗体
 *
 */
public class SimpleInfoWindow extends BaseUserDialog implements View.OnClickListener {
    private SimplenfoWindowCB mCB;
    /**
     * Nothing in this class changes it, so canCancel stays false.
     */
    private boolean mCancelable = false;
    private final int EDITWIDTH = 250;    //窗体宽度
    private final int EDITHEIGHT = 150;    //窗体高度
    private Button negative;//取消
    private Button positive;//确定
    private TextView content;//提示内容
    private String contentStr;//提示内容

    /**
     * Kept from the constructor and handed to both callbacks, so handlers get a Context without
     * holding the window.
     */
    private Context ctx;

    public interface SimplenfoWindowCB {
        public void onPositiveClick(Context ctx);

        public void onNegativeClick(Context ctx);
    }

    public SimpleInfoWindow(Context context, SimplenfoWindowCB cb) {
        super(context, R.style.CircleDialog);
        ctx = context;
        this.mCB = cb;
    }

    /**
     * 更新窗体内容
     */
    public void upDateContent(String content) {
        contentStr = content;
        // Writes straight to the view only once it exists; otherwise initUserView applies the
        // stored text.
        if (this.content != null)
            this.content.setText(contentStr);
        show();
    }

    @Override
    public void initUserView(View v) {
        content = (TextView) v.findViewById(R.id.windowinfo_content);
        positive = (Button) v.findViewById(R.id.windowinfo_positive);
        negative = (Button) v.findViewById(R.id.windowinfo_negative);
        content.setText(contentStr);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
    }

    /*
    设置取消键消失
     */
    public void setVisibility() {
        // Uses the cancel button directly, so initUserView must have run and recycleView must not
        // have.
        negative.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Converts 150 dp to pixels, e.g. 300 px at a density of 2.0.
        getWindow().getAttributes().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDITHEIGHT, getContext().getResources()
                .getDisplayMetrics());
        super.show();
    }

    @Override
    public void recycleView() {
        mCB = null;
        if (positive != null) {
            positive.setOnClickListener(null);
            positive = null;
        }

        if (negative != null) {
            negative.setOnClickListener(null);
            negative = null;
        }

        content = null;
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout layout = new WindowLayout();
        layout.mHeight = EDITHEIGHT;
        layout.mWidth = EDITWIDTH;
        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.windowinfo_positive:
                if (mCB != null)
                    mCB.onPositiveClick(ctx);
                break;
            case R.id.windowinfo_negative:
                if (mCB != null)
                    mCB.onNegativeClick(ctx);
                break;
            default:
                break;
        }
        // Every click closes the window, after the matching callback when one is set.
        this.dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_simpleinfo;
    }

    @Override
    public boolean canCancel() {
        return mCancelable;
    }

    public TextView getContent() {
        return content;
    }

    /**
     * Returns null before initUserView runs and after recycleView.
     */
    public Button getNegativeButton() {
        return negative;
    }

    public Button getPositiveButton() {
        return positive;
    }

    public void setContent(String content) {
        this.contentStr = content;
    }
}
