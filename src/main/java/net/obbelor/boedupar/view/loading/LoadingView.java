/*
 * Shows a loading dialog built on BaseUserDialog, with a progress wheel driven by the shared
 * CircleProgressHelper and an optional message. initUserView binds the text view and starts the
 * wheel. show(int) stores a string resource that onStart then writes into the text, and
 * hideLoading dismisses the dialog. A back press hides the dialog and then notifies the optional
 * LoadingCB, and recycleView releases the callback, the text view and the helper's animation.
 */
package net.obbelor.boedupar.view.loading;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

public class LoadingView
extends BaseUserDialog
implements View.OnClickListener{

//--------------------------------------属性定义--------------------------------------
    
    /*LoadingView的基本属性*/
    private int mRes;
    /**
     * Null until initUserView runs; onStart skips the message while it is null.
     */
    private TextView mLoadingTextView;
    
//--------------------------------------控件属性--------------------------------------
    
    /*LoadingView的基本属性*/
    private final int EDITWIDTH=200;
    /**
     * Read only by getWindowAttr, where it becomes mHeight; EDITWIDTH above becomes mWidth in the
     * same way.
     */
    private final int EDITHEIGHT=100;
//----------------------------------------回调----------------------------------------
    
    /*回调接口*/
    private LoadingCB mLoadingCB;
    public interface LoadingCB{
        void onBack();
    }
    
    public LoadingView(Context context,LoadingCB cb){
        super(context,R.style.CircleDialog);
        setCB(cb);
    }
    public LoadingView(Context context){
        super(context,R.style.CircleDialog);
        setCB(null);
    }
    
    @Override
    public void initUserView(View view) {
    	mLoadingTextView=(TextView)view.findViewById(R.id.common_loadingtext);
        CBCircularProgressBar circularProgressBar=(CBCircularProgressBar)view.findViewById(R.id.common_loadingprogress);
        // Hands the bar to the singleton helper, so a LoadingView initialised later takes over the
        // same animator.
        CircleProgressHelper.getInstance().initProgress(circularProgressBar);
    }
    
    @Override
    public void onClick(View v) {
        
    }
    
    @Override
    public void recycleView() {
        mLoadingCB=null;
        mLoadingTextView=null;
        // Stops the shared animation, which also affects any other LoadingView using the helper at
        // that moment.
        CircleProgressHelper.getInstance().recycleView();
    }
    
    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout windowLayout=new WindowLayout();
        windowLayout.mHeight=EDITHEIGHT;
        windowLayout.mWidth=EDITWIDTH;
        return windowLayout;
    }
    
    public void show(){
        // Keeps any resource stored by an earlier show(int), so that message is shown again.
        super.show();
    }
    public void show(int res){
        this.mRes=res;
        super.show();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // A resource id of 0 or below leaves the text unchanged, and that includes the default 0
        // when only show() has been used.
        if(mLoadingTextView!=null&&mRes>0){
            mLoadingTextView.setText(getContext().getString(mRes));
        }
    }
    
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * 隐藏进度
     */
    public void hideLoading() {
        dismiss();
        System.gc() ;
    }
    
    @Override
    public void onBackPressed() {
        // The callback runs after the dialog is dismissed, so onBack is called with the dialog
        // already hidden.
        super.onBackPressed();
        hideLoading();
        if(mLoadingCB!=null){
            mLoadingCB.onBack();
        }
    }
    
    @Override
    public int addUserLayout() {
        return R.layout.common_loading;
    }
    @Override
    public boolean canCancel() {
        return false;
    }
    public void setCB(LoadingCB mLoadingCB) {
        this.mLoadingCB = mLoadingCB;
    }
}
