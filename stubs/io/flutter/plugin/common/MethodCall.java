/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * MethodCall: a method name and its arguments (a Map, List, String, number, Boolean or null).
 */
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The argument under this key when the arguments are a Map, else null. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        // Flutter throws ClassCastException for other non-null arguments.
        return null;
    }
}
