/*
 * Binds a screen's shared title bar and forwards clicks on its left and right actions to that
 * screen. A caller first calls init or initTitle to look up the bar's views, then setEventCB to
 * attach click listeners, because listeners go only on views already found at that moment. The
 * setters quietly do nothing for any view that was not found. recycle detaches the listeners and
 * drops every view reference, after which the holder must be initialised again before use.
 */
package net.obbelor.boedupar.function.title;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.R;

/**
 * 标题操作类
 */
public class CommonTitleHolder {
    /**标题*/
    private TextView mTitle;
    /**左边*/
    private View mLeft;
    /**右边*/
    private TextView mRight;
    /**总背景*/
    private RelativeLayout mTitleBg;

    /**
     * Set only through setEventCB; the listeners read it at click time, so clearing it silences
     * them without removing them.
     */
    private EventCB mEventCB;


    /**提供给使用方界面的监听*/
    public interface EventCB{
        void clickLeft(View view);

        void clickRight(View view);
    }

    /**设置回调监听*/
    public void setEventCB(EventCB eventCB){
        // A null callback is ignored, so this cannot clear an earlier one; recycle does that.
        if(eventCB != null){
            this.mEventCB = eventCB;
            // Must run after init or initTitle, otherwise mLeft and mRight are still null and no
            // listener is attached.
            this.setClickEvent();
        }
    }

    /**取消监听*/
    private void setUnClickEvent(){
        this.mEventCB = null;
        if(mLeft != null){
            mLeft.setOnClickListener(null);
            // With the reference cleared, a later setEventCB attaches nothing until the views are
            // looked up again.
            mLeft = null;
        }
        if(mRight != null){
            mRight.setOnClickListener(null);
            mRight = null;
        }
    }

    /**事件处理*/
    private void setClickEvent(){

        if(mLeft != null){
            mLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mEventCB != null){
                        mEventCB.clickLeft(view);
                    }
                }
            });
        }

        if(mRight != null){
            mRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mEventCB != null){
                        mEventCB.clickRight(view);
                    }
                }
            });
        }
    }


    /**标题栏*/
    public void setTitle(String titleName){
        if(mTitle != null){
            if (titleName != null && titleName.trim() != "") {
                mTitle.setText(titleName);
            } else {
                // A null title shows as empty text rather than the word "null".
                mTitle.setText("");
            }
        }
    }

    /**标题栏*/
    public void setTitle(String titleName,int type){
        if(mTitle != null){
            if (titleName != null && titleName.trim() != "") {
                mTitle.setText(titleName);
            } else {
                mTitle.setText("");
            }
        }
    }

    /**标题栏标题设置颜色*/
    public void setTitleTextViewColor(int color) {
        if (null != mTitle) {
            mTitle.setTextColor(color);
        }
    }

    /**标题栏设置背景*/
    public void setTitleBackgroundResource(int resID) {
        if (null != mTitleBg) {
            mTitleBg.setBackgroundResource(resID);
        }
    }


    /**设置标题栏背景*/
    public void setTitleBackgroundColor(int resID){
        if(null != mTitleBg){
            mTitleBg.setBackgroundColor(resID);
        }
    }

    public void setTitle(int titleId){
        // Resolves the id through the application-wide resources, then reuses the String overload
        // and its null handling.
        setTitle(ContextUtil.getInstance().getApplicationResource().getString(titleId));
    }

    public void setStringTitle(String title){
        mTitle.setText(title);
    }

    /**标题栏初始化*/
    public void init(View mRoot){
        // Lookups are relative to the given root, so this suits a layout other than the activity's
        // content view. An id missing from the layout leaves its field null, and a view of the
        // wrong class makes the cast throw ClassCastException.
        mTitleBg = (RelativeLayout) mRoot.findViewById(R.id.common_titlebg);
        mTitle   = (TextView) mRoot.findViewById(R.id.common_title);
        mLeft    = mRoot.findViewById(R.id.common_leftaction);
        // Must be a TextView because setRight writes text into it; the left action can be any
        // view.
        mRight   = (TextView) (mRoot.findViewById(R.id.common_rightaction));
    }

    /**初始化*/
    public void initTitle(Activity activity){
        // Same lookups as init, but against the activity's content view.
        mTitleBg = (RelativeLayout) activity.findViewById(R.id.common_titlebg);
        mTitle   = (TextView) activity.findViewById(R.id.common_title);
        mLeft    = activity.findViewById(R.id.common_leftaction);
        mRight   = (TextView) (activity.findViewById(R.id.common_rightaction));
    }

    public void setRight(String str){
        if (mRight != null) {
            mRight.setText(str);
            // Any text, even empty, also makes the right action visible; nothing in this class
            // hides it again.
            mRight.setVisibility(View.VISIBLE);
        }
    }

    /**回收*/
    public void recycle(){
        // Listeners are removed before the references are dropped, since afterwards the views
        // could no longer be reached.
        this.setUnClickEvent();
        mTitle = null;
        mTitleBg = null;
    }

    public View getLeft(){
        return this.mLeft;
    }

    public TextView getRight(){
        return this.mRight;
    }

    public View getRootView(){
        // The background container serves as the bar's root; it is null before init and after
        // recycle.
        return this.mTitleBg;
    }

    public TextView getTitle(){
        return this.mTitle;
    }
}
