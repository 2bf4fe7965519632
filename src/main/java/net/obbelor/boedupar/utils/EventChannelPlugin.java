/*
 * Attaches a stream handler to the event channel that sends the string given to registerWith as
 * one success event on each listen. Cancelling needs no cleanup. registerWith must run before the
 * Dart side starts listening.
 */
package net.obbelor.boedupar.utils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

/**
 * Streams the page's start parameters to the Flutter page once it listens.
 */
public class EventChannelPlugin implements EventChannel.StreamHandler {

    private static final String CHANNEL = "EventChannelPlugin";

    private final String mInitParams;

    private EventChannelPlugin(String initParams) {
        mInitParams = initParams;
    }

    public static void registerWith(BinaryMessenger messenger, String initParams) {
        new EventChannel(messenger, CHANNEL).setStreamHandler(new EventChannelPlugin(initParams));
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Each new listen gets the same string again, and the stream is never ended.
        events.success(mInitParams);
    }

    @Override
    public void onCancel(Object arguments) {
    }
}
