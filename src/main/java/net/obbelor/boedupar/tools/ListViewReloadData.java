/*
 * Declares one callback, reloadData, which implementers use to refresh their data.
 */
package net.obbelor.boedupar.tools;

public interface ListViewReloadData {
    /**
     * 刷新数据。
     */
    void reloadData();
}
