/*
 * Registering creates the channel on the given messenger and installs this object as its handler
 * straight away. A later registration under the same messenger and name replaces this handler.
 * Incoming strings go to the screen, if one was given. Outgoing strings go through send, with the
 * caller's reply callback.
 */
package net.obbelor.boedupar.utils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;

import net.obbelor.boedupar.interfaces.IShowMessage;

/**
 * String messages between the Flutter page and the app: send() goes to the page; what the page
 * sends is handed to the screen's onShowMessage.
 */
public class BasicMessageChannelPlugin implements BasicMessageChannel.MessageHandler<String> {

    /**
     * The Flutter side must open a BasicMessageChannel with this same name and a string codec.
     */
    private static final String CHANNEL = "BasicMessageChannelPlugin";

    private final BasicMessageChannel<String> mChannel;
    private final IShowMessage mShowMessage;

    private BasicMessageChannelPlugin(BinaryMessenger messenger, IShowMessage showMessage) {
        mShowMessage = showMessage;
        mChannel = new BasicMessageChannel<>(messenger, CHANNEL, StringCodec.INSTANCE);
        mChannel.setMessageHandler(this);
    }

    public static BasicMessageChannelPlugin registerWith(BinaryMessenger messenger, IShowMessage showMessage) {
        return new BasicMessageChannelPlugin(messenger, showMessage);
    }

    @Override
    public void onMessage(String message, BasicMessageChannel.Reply<String> reply) {
        if (mShowMessage != null) {
            mShowMessage.onShowMessage(message);
        }
        // The handler always replies null, even when there is no screen, so the Flutter side's
        // send completes.
        reply.reply(null);
    }

    public void send(String message, BasicMessageChannel.Reply<String> callback) {
        mChannel.send(message, callback);
    }
}
