/*
 * Callback a parent invokes to make this component refresh its data.
 */
package net.obbelor.boedupar.activity.fragment.base;

public interface MulFragmentCB {
    //刷新数据
    public void updateFromParent();
}
