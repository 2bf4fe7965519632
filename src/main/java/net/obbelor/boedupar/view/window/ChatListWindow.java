/*
 * Shows a single-item dialog over the window_timer layout that lets the user delete one chat
 * entry. The caller stores the list position with clickChat before showing. Tapping the item hands
 * that position to ChatListWindowCB.onDelChat, and every click dismisses the dialog. recycleView
 * drops the callback and the item's listener, so the dialog no longer refers to the caller.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 * 会话列表选择对话框
 */
public class ChatListWindow extends BaseUserDialog implements View.OnClickListener{

    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 50;

    private ChatListWindowCB mCB;

    private TextView mItem1;

    /**
     * This is the position reported to onDelChat. It stays 0 until clickChat is called and keeps
     * its last value across shows, so set it before each show.
     */
    private int mPosition = 0;

    public ChatListWindow(Context context,ChatListWindowCB cb) {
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
                if(mCB != null){
                    mCB.onDelChat(mPosition);
                }
                break;
            default:
                break;
        }
        // This runs for any clicked view, including ids outside the switch, so the dialog always
        // closes after a click.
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

    public void clickChat(int pos){
        mPosition = pos;
    }

    public interface ChatListWindowCB {
        void onDelChat(int pos);
    }

}
