/*
 * Shows a small cancelable dialog whose single item hands a stored order id to the caller and then
 * closes. The caller records the id with clickOrderItem before the user taps. onClick passes that
 * id to OrderWindowCB.onDelOrder and dismisses the window, and recycleView drops the callback and
 * the click listener.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 * 条目删除命令的窗体
 *
 */
public class OrderActionWindow extends BaseUserDialog implements View.OnClickListener {

    private OrderWindowCB mCB;
    private final int EDITWIDTH = 250;    //窗体宽度
    private final int EDITHEIGHT = 50;    //窗体高度
    private TextView mItem1;
    /**
     * Keeps its initial value until clickOrderItem is called, and that value is what a tap
     * reports.
     */
    private String mOrderId = "";   //删除的条目ID

    public interface OrderWindowCB {
        public void onDelOrder(String mOrderId);
    }

    public OrderActionWindow(Context context, OrderWindowCB cb) {
        super(context, R.style.CircleDialog);
        this.mCB = cb;
    }

    @Override
    public void initUserView(View v) {
        mItem1 = (TextView) v.findViewById(R.id.windowtimer_item1);
        mItem1.setOnClickListener(this);
    }

    @Override
    public void recycleView() {
        mCB = null;
        if (mItem1 != null) {
            mItem1.setOnClickListener(null);
            mItem1 = null;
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
        // The callback is skipped once recycleView has cleared it, but every click still ends in
        // dismiss, even for an unmatched view id.
        switch (v.getId()) {
            case R.id.windowtimer_item1:
                if (mCB != null)
                    mCB.onDelOrder(mOrderId);
                break;
            default:
                break;
        }
        //关闭窗体
        this.dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_timer;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    /**
     * Only stores the id and touches no view, so it can be called before or while the window
     * shows; the latest call wins when the item is tapped.
     */
    public void clickOrderItem(String orderId) {
        this.mOrderId = orderId;
    }
}
