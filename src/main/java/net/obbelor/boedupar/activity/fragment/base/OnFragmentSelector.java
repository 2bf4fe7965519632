/*
 * Host activity contract; BaseFragment casts its activity to this, failing otherwise.
 */
package net.obbelor.boedupar.activity.fragment.base;

public interface OnFragmentSelector {

    void onFragment(int flag);
}
