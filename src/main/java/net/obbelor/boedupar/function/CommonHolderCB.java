package net.obbelor.boedupar.function;

import android.view.View;

/**
 * Listview 里View处理的回调接口，Override 后就实现了处理
 */
public interface CommonHolderCB extends View.OnClickListener {

    /**
     * 通用处理界面初始化,处理文本、属性等相关的工具
     * @param view
     */
    public void onUserInit(View view);

    /**
     * 回收处理
     */
    public void onUserRecycle();

}
