/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * MethodChannel: a named channel of method calls (encoded as JsonEnvelopes describes). invokeMethod
 * goes through the messenger; the handler gets the calls the messenger delivers on the name.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class MethodChannel {

    private final BinaryMessenger mMessenger;
    private final String mName;

    public MethodChannel(BinaryMessenger messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Sends the call; the callback hears success, error or notImplemented (nobody answered). */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        BinaryMessenger.BinaryReply reply = null;
        if (callback != null) {
            reply = new BinaryMessenger.BinaryReply() {
                @Override
                public void reply(ByteBuffer answer) {
                    JsonEnvelopes.decodeResult(answer, callback);
                }
            };
        }
        mMessenger.send(mName, JsonEnvelopes.encodeCall(method, arguments), reply);
    }

    /** Keeps the handler for calls arriving on this channel; null removes it. */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            mMessenger.setMessageHandler(mName, null);
            return;
        }
        mMessenger.setMessageHandler(mName, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                // A throwing handler propagates from here; Flutter catches the RuntimeException
                // and replies an "error" envelope with its message.
                handler.onMethodCall(JsonEnvelopes.decodeCall(message), new Result() {
                    @Override
                    public void success(Object result) {
                        if (reply != null) {
                            reply.reply(JsonEnvelopes.encodeSuccess(result));
                        }
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        if (reply != null) {
                            reply.reply(JsonEnvelopes.encodeError(errorCode, errorMessage, errorDetails));
                        }
                    }

                    @Override
                    public void notImplemented() {
                        if (reply != null) {
                            reply.reply(null);
                        }
                    }
                });
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
