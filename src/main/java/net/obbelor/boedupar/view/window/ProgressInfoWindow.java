/*
 * Shows a titled message dialog with confirm and cancel buttons that report to a
 * ProgressInfoWindowCB but leave the window open, so the caller decides when to dismiss it.
 * setTitle and setContent store the title and message as strings, and initUserView copies them
 * into the views. upDateContent also writes straight to the message view when it exists and shows
 * the window again. show forces the window height to 200 dp before showing, and recycleView drops
 * the callback and every view reference.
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
 * 带标题的确认窗体，点击按钮后不自动关闭
 *
 */
public class ProgressInfoWindow extends BaseUserDialog implements View.OnClickListener {
    private ProgressInfoWindowCB mCB;
    /**
     * Nothing in this class changes it, so canCancel keeps returning false and the user cannot
     * dismiss the dialog by cancelling.
     */
    private boolean mCancelable = false;
    private final int EDITWIDTH = 250;    //窗体宽度
    private final int EDITHEIGHT = 200;    //窗体高度
    private Button negative;//取消
    private Button positive;//确定
    private TextView content;//提示内容
    private TextView title;
    private String contentStr;//提示内容
    private String titleStr;

    public interface ProgressInfoWindowCB {
        public void onPositiveClick();

        public void onNegativeClick();
    }

    public ProgressInfoWindow(Context context, ProgressInfoWindowCB cb) {
        super(context, R.style.CircleDialog);
        this.mCB = cb;
    }

    /**
     * 更新窗体内容
     */
    public void upDateContent(String content) {
        // The text is stored as well as applied, so it still appears if initUserView builds the
        // views later.
        contentStr = content;
        if (this.content != null)
            this.content.setText(contentStr);
        // Shows the window on every update, so a caller can push new progress text without
        // tracking whether the dialog is visible.
        show();
    }

    @Override
    public void initUserView(View v) {
        title = (TextView) v.findViewById(R.id.windowprogress_title);
        content = (TextView) v.findViewById(R.id.windowprogress_content);
        positive = (Button) v.findViewById(R.id.windowprogress_positive);
        negative = (Button) v.findViewById(R.id.windowprogress_negative);
        title.setText(titleStr);
        content.setText(contentStr);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Converts 200 dp to pixels with the screen density, e.g. 400 px at a density of 2.0;
        // getWindowAttr reports the same 200 as a raw value.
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

        title = null;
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
        // Neither branch dismisses the window, which is what keeps it open after a button press; a
        // recycled window ignores taps because mCB is null.
        switch (v.getId()) {
            case R.id.windowprogress_positive:
                if (mCB != null)
                    mCB.onPositiveClick();
                break;
            case R.id.windowprogress_negative:
                if (mCB != null)
                    mCB.onNegativeClick();
                break;
            default:
                break;
        }
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_progressinfo;
    }

    @Override
    public boolean canCancel() {
        return mCancelable;
    }

    public TextView getContent() {
        return content;
    }

    public Button getPositiveButton() {
        return positive;
    }

    /**
     * Only stores the message; it reaches the screen in initUserView or through upDateContent.
     */
    public void setContent(String content) {
        this.contentStr = content;
    }

    /**
     * Stored title text is applied only in initUserView, so call this before the view is built.
     */
    public void setTitle(String content) {
        this.titleStr = content;
    }
}
