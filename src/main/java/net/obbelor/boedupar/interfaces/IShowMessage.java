package net.obbelor.boedupar.interfaces;

/**
 * Receives a text message, such as a reply coming back from a Flutter page, and sends one to it.
 */
public interface IShowMessage {

    /**
     * Called with a message that arrived from the other side.
     */
    void onShowMessage(String message);

    /**
     * The outgoing direction, the counterpart of onShowMessage.
     */
    void sendMessage(String message);
}
