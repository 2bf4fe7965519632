package net.obbelor.boedupar.utils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import net.obbelor.boedupar.interfaces.IShowMessage;

/**
 * Method calls from the Flutter page: "send" hands its text argument to the screen's
 * onShowMessage (e.g. "PopFlutterPage" closes the page); other methods are not implemented.
 */
public class MethodChannelPlugin implements MethodChannel.MethodCallHandler {

    private static final String CHANNEL = "MethodChannelPlugin";

    private final IShowMessage mShowMessage;

    private MethodChannelPlugin(IShowMessage showMessage) {
        mShowMessage = showMessage;
    }

    public static void registerWith(BinaryMessenger messenger, IShowMessage showMessage) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new MethodChannelPlugin(showMessage));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("send".equals(call.method)) {
            if (mShowMessage != null) {
                // An argument of any type is passed on as its text; no argument gives null.
                mShowMessage.onShowMessage(call.arguments == null ? null : String.valueOf(call.arguments));
            }
            // Answers success even with no listener, so the Flutter call is always completed.
            result.success(null);
        } else {
            // Any other method name gets notImplemented, which the Dart side receives as a
            // MissingPluginException.
            result.notImplemented();
        }
    }
}
