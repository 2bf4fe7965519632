/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * EventChannel: a named stream of events. A "listen" call arriving on the channel (a method call as
 * JsonEnvelopes describes) hands the stream handler a sink whose events go out through the
 * messenger as success envelopes ([event]) or error envelopes; endOfStream sends null. "cancel"
 * calls onCancel.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class EventChannel {

    private final BinaryMessenger mMessenger;
    private final String mName;

    public EventChannel(BinaryMessenger messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    /** Keeps the stream handler; null removes it. */
    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            mMessenger.setMessageHandler(mName, null);
            return;
        }
        mMessenger.setMessageHandler(mName, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = JsonEnvelopes.decodeCall(message);
                // A second listen does not cancel the first, and cancel succeeds with no active
                // stream; Flutter cancels the old one and answers that cancel with an error.
                if ("listen".equals(call.method)) {
                    handler.onListen(call.arguments, new Sink());
                    reply(reply, JsonEnvelopes.encodeSuccess(null));
                } else if ("cancel".equals(call.method)) {
                    handler.onCancel(call.arguments);
                    reply(reply, JsonEnvelopes.encodeSuccess(null));
                } else {
                    reply(reply, null);
                }
            }
        });
    }

    private static void reply(BinaryMessenger.BinaryReply reply, ByteBuffer answer) {
        if (reply != null) {
            reply.reply(answer);
        }
    }

    private final class Sink implements EventSink {

        private boolean mEnded;

        @Override
        public void success(Object event) {
            if (!mEnded) {
                mMessenger.send(mName, JsonEnvelopes.encodeSuccess(event));
            }
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            if (!mEnded) {
                mMessenger.send(mName, JsonEnvelopes.encodeError(errorCode, errorMessage, errorDetails));
            }
        }

        @Override
        public void endOfStream() {
            if (!mEnded) {
                mEnded = true;
                mMessenger.send(mName, null);
            }
        }
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
