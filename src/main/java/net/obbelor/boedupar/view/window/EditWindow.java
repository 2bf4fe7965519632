/*
 * Shows a titled dialog with a single text field and two buttons, and hands the typed text to
 * EditWindowCB. The title and button labels are applied once in initUserView. The field's hint is
 * applied and its text cleared on every show. Either button sends the current text to its callback
 * method while one is still held, then dismisses the dialog; hasCancelable sets what canCancel
 * reports.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

public class EditWindow extends BaseUserDialog implements View.OnClickListener{

    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 200;

    private EditWindowCB mCB;

    private Button mItem1;
    private Button mItem2;
    private EditText mContent;
    private TextView mTitle;

    private String mItem1Str;
    private String mItem2Str;
    private String mContentStr;
    private String mTitleStr;

    private boolean mCancelable = true;

    public EditWindow(Context context,EditWindowCB cb) {
        super(context, R.style.CircleDialog);
        mCB = cb;
    }

    /**
     * Resolves four string resource ids through the context. The content id supplies the field's
     * hint, not its text.
     */
    public void setStr(int item1,int item2,int content,int title){
        mItem1Str = getContext().getString(item1);
        mItem2Str = getContext().getString(item2);
        mContentStr = getContext().getString(content);
        mTitleStr = getContext().getString(title);
    }

    @Override
    public void initUserView(View view) {
        mItem1 = (Button) view.findViewById(R.id.windowedit_item1);
        mItem2 = (Button) view.findViewById(R.id.windowedit_item2);
        mContent = (EditText) view.findViewById(R.id.windowedit_content);
        mTitle = (TextView) view.findViewById(R.id.windowedit_title);
        mTitle.setText(mTitleStr);
        mItem1.setText(mItem1Str);
        mItem2.setText(mItem2Str);
        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
    }

    @Override
    public void recycleView() {
        // Drops the callback so later clicks notify nobody. mContent and mTitle are left as they
        // are.
        mCB = null;
        if(mItem1 != null){
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }
        if(mItem2 != null){
            mItem2.setOnClickListener(null);
            mItem2 = null;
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
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts 200 dp to pixels for the current density; for example, 400 px at density 2.0.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDITHEIGHT,
                this.getContext().getResources().getDisplayMetrics());
        super.show();
        // This check is needed because mContent is null until initUserView runs. Clearing the text
        // means each show starts with an empty field that displays only the hint.
        if(mContent != null){
            mContent.setHint(mContentStr);
            mContent.setText("");
        }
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
            case R.id.windowedit_item1:
                if(mCB != null){
                    // The text is read at click time, so the callback gets exactly what is in the
                    // field, which may be empty.
                    mCB.onClickItem1(mContent.getText().toString());
                }
                break;
            case R.id.windowedit_item2:
                if(mCB != null){
                    mCB.onClickItem2(mContent.getText().toString());
                }
                break;
            default:
                break;
        }
        // The dialog closes after any click, so a callback cannot keep it open.
        dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_edit;
    }

    @Override
    public boolean canCancel() {
        return mCancelable;
    }

    public void hasCancelable(boolean cancelable){
        mCancelable = cancelable;
    }

    public void setStr(String item1,String item2,String content,String title){
        mItem1Str = item1;
        mItem2Str = item2;
        mContentStr = content;
        mTitleStr = title;
    }

    /**
     * Replaces only the hint, which takes effect on the next show.
     */
    public void setEditHit(String hit){
        mContentStr = hit;
    }

    public interface EditWindowCB{
        void onClickItem1(String msg);
        void onClickItem2(String msg);
    }


}
