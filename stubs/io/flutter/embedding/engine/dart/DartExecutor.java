/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * DartExecutor: the messenger between this app and the (absent) Dart side. A message the app sends
 * toward Dart is recorded (getMessagesSentToDart) and answered with no reply (null), as a channel
 * nobody listens on. The channel handlers the app sets are kept per channel name and get what
 * dispatchFromDart delivers: that method is the stand-in's own, for a test or host that plays the
 * Dart side.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> mHandlers = new HashMap<>();
    private final List<SentMessage> mSentToDart = new ArrayList<>();
    private final List<Runnable> mSendObservers = new ArrayList<>();
    private DartEntrypoint mEntrypoint;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Records the entry point; no Dart code runs. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        mEntrypoint = entrypoint;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Records the message and answers the callback with null (nobody on the Dart side). */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        List<Runnable> observers;
        synchronized (this) {
            mSentToDart.add(new SentMessage(channel, copy(message)));
            observers = new ArrayList<>(mSendObservers);
        }
        for (Runnable observer : observers) {
            observer.run();
        }
        // The reply comes at once, on the caller's thread, before send returns; in Flutter it
        // arrives later from the engine.
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            mHandlers.remove(channel);
        } else {
            mHandlers.put(channel, handler);
        }
    }

    /**
     * STAND-IN ONLY: delivers a message "from Dart" to the handler kept for the channel; the handler's
     * reply goes to callback. With no handler the callback gets null. Returns whether a handler took it.
     */
    public boolean dispatchFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = mHandlers.get(channel);
        }
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return false;
        }
        handler.onMessage(message, callback);
        return true;
    }

    /** STAND-IN ONLY: the messages sent toward Dart so far, oldest first. */
    public synchronized List<SentMessage> getMessagesSentToDart() {
        return new ArrayList<>(mSentToDart);
    }

    /** STAND-IN ONLY: run after each message sent toward Dart (the host page uses it to show them). */
    public synchronized void addSendObserver(Runnable observer) {
        mSendObservers.add(observer);
    }

    /** STAND-IN ONLY. */
    public synchronized void removeSendObserver(Runnable observer) {
        mSendObservers.remove(observer);
    }

    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer source = message.duplicate();
        ByteBuffer copy = ByteBuffer.allocate(source.remaining());
        copy.put(source);
        copy.flip();
        return copy;
    }

    /** STAND-IN ONLY: one message sent toward Dart. */
    public static final class SentMessage {
        public final String channel;
        public final ByteBuffer message;

        SentMessage(String channel, ByteBuffer message) {
            this.channel = channel;
            this.message = message;
        }
    }

    /** The Dart function an engine would start with; here only a name. */
    public static class DartEntrypoint {

        public final String dartEntrypointFunctionName;

        /**
         * Only the function name here; Flutter's DartEntrypoint also takes the path to the app
         * bundle.
         */
        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
