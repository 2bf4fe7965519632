/*
 * Stand-in for the vendor's URL signing (com.renrevex.enc.DXHEnc), written from this app's call.
 * NOT a working signer: the vendor's key cannot be had, so encodeSDK signs nothing and answers an
 * empty signature; a request carrying it is unsigned.
 */
package com.renrevex.enc;

import android.content.Context;

public class DXHEnc {

    private DXHEnc() {
    }

    /** Answers "" (unsigned) for any params and token. */
    public static String encodeSDK(Context context, String params, String token) {
        return "";
    }
}
