/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * BinaryMessenger: sends byte messages on named channels and keeps one handler per channel.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Has none of Flutter's TaskQueue overloads.
 */
public interface BinaryMessenger {

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Keeps the handler for the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
