/*
 * Shows a single-item dialog, reusing the window_timer layout, that lets the user delete one
 * message entry. The caller records the list position with clickMsg before showing. Tapping the
 * item passes that position to MsgListWindowCB.onDelMsg, and each click then dismisses the dialog.
 * recycleView clears the callback and the item's listener.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 * 消息列表选择对话框
 */
public class MsgListWindow extends BaseUserDialog implements View.OnClickListener{

    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 50;

    private MsgListWindowCB mCB;

    private TextView mItem1;

    /**
     * This index is passed to onDelMsg. It is 0 until clickMsg sets it and is not reset between
     * shows, so it must be set before each show.
     */
    private int mPosition = 0;

    public MsgListWindow(Context context,MsgListWindowCB cb) {
        super(context, R.style.CircleDialog);
        mCB = cb;
    }

    @Override
    public void initUserView(View view) {
        mItem1 = (TextView)view.findViewById(R.id.windowtimer_item1);
        mItem1.setOnClickListener(this);
    }

    @Override
    public void recycleView() {
        mCB = null;
        if(mItem1 != null){
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout ret = new WindowLayout();
        ret.mHeight = EDITHEIGHT;
        ret.mWidth = EDITWIDTH;
        return ret;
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
        switch (v.getId()){
            case R.id.windowtimer_item1:
                // Skipped once recycleView has cleared mCB, but the dialog is still dismissed
                // below.
                if(mCB != null){
                    mCB.onDelMsg(mPosition);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_timer;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    public void clickMsg(int pos){
        mPosition = pos;
    }

    public interface MsgListWindowCB {
        void onDelMsg(int pos);
    }

}
