/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * JsonEnvelopes: the stand-in's own encoding of method calls and their results, as UTF-8 JSON text:
 * a call is {"method": name, "args": arguments}; a success is [result]; an error is
 * [code, message, details]; "not implemented" is no reply (null).
 */
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class JsonEnvelopes {

    private JsonEnvelopes() {
    }

    static ByteBuffer encodeCall(String method, Object arguments) {
        try {
            JSONObject call = new JSONObject();
            call.put("method", method);
            call.put("args", wrap(arguments));
            return StringCodec.INSTANCE.encodeMessage(call.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException("cannot encode call " + method, e);
        }
    }

    static MethodCall decodeCall(ByteBuffer message) {
        try {
            JSONObject call = new JSONObject(StringCodec.INSTANCE.decodeMessage(message));
            return new MethodCall(call.getString("method"), unwrap(call.opt("args")));
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a method call", e);
        }
    }

    static ByteBuffer encodeSuccess(Object result) {
        JSONArray array = new JSONArray();
        array.put(wrap(result));
        return StringCodec.INSTANCE.encodeMessage(array.toString());
    }

    static ByteBuffer encodeError(String code, String message, Object details) {
        JSONArray array = new JSONArray();
        array.put(wrap(code));
        array.put(wrap(message));
        array.put(wrap(details));
        return StringCodec.INSTANCE.encodeMessage(array.toString());
    }

    /** Hands a reply envelope to the result: null is notImplemented. */
    static void decodeResult(ByteBuffer reply, MethodChannel.Result result) {
        if (reply == null) {
            result.notImplemented();
            return;
        }
        try {
            JSONArray array = new JSONArray(StringCodec.INSTANCE.decodeMessage(reply));
            if (array.length() == 1) {
                result.success(unwrap(array.opt(0)));
            } else {
                Object code = unwrap(array.opt(0));
                Object message = unwrap(array.opt(1));
                result.error(code == null ? null : code.toString(), message == null ? null : message.toString(),
                        unwrap(array.opt(2)));
            }
        } catch (JSONException e) {
            // Flutter logs an unparsable reply and calls nothing on the result; here it becomes a
            // "bad-reply" error.
            result.error("bad-reply", e.getMessage(), null);
        }
    }

    private static Object wrap(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.NULL : wrapped;
    }

    static Object unwrap(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, unwrap(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        return value;
    }
}
