package net.obbelor.boedupar.interfaces;

/**
 * Receives a text message, such as a reply coming back from a Flutter page.
 */
public interface IShowMessage {

    void onShowMessage(String message);
}
