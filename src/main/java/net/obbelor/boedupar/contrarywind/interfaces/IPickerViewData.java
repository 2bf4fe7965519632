/*
 * Declares a single method, getPickerViewText, through which implementers return a String.
 */
package net.obbelor.boedupar.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
