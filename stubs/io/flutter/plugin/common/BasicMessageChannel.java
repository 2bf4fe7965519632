/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * BasicMessageChannel: a named channel of messages encoded by a codec. send goes through the
 * messenger (toward Dart: see DartExecutor); the handler gets what the messenger delivers on the
 * channel's name.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {

    private final BinaryMessenger mMessenger;
    private final String mName;
    private final MessageCodec<T> mCodec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        mMessenger = messenger;
        mName = name;
        mCodec = codec;
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends the message; the callback gets the decoded reply (null when nobody answers). */
    public void send(T message, final Reply<T> callback) {
        BinaryMessenger.BinaryReply binaryReply = null;
        if (callback != null) {
            binaryReply = new BinaryMessenger.BinaryReply() {
                @Override
                public void reply(ByteBuffer reply) {
                    callback.reply(mCodec.decodeMessage(reply));
                }
            };
        }
        mMessenger.send(mName, mCodec.encodeMessage(message), binaryReply);
    }

    /** Keeps the handler for messages arriving on this channel; null removes it. */
    public void setMessageHandler(final MessageHandler<T> handler) {
        if (handler == null) {
            mMessenger.setMessageHandler(mName, null);
            return;
        }
        // A handler that throws propagates from here; Flutter catches the RuntimeException, logs
        // it and replies null.
        mMessenger.setMessageHandler(mName, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                handler.onMessage(mCodec.decodeMessage(message), new Reply<T>() {
                    @Override
                    public void reply(T answer) {
                        if (reply != null) {
                            reply.reply(mCodec.encodeMessage(answer));
                        }
                    }
                });
            }
        });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
