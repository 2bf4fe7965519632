package net.obbelor.boedupar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * Picasso as a started app has it: a device creates the manifest's Picasso provider when the app
 * starts (Robolectric only on demand), and a new process holds no Picasso left from an earlier test.
 */
final class FreshPicasso {

    private FreshPicasso() {
    }

    static void start() throws Exception {
        // Registers Picasso's provider under the authority the manifest would give it, so Picasso
        // gets its context as on a device.
        Robolectric.setupContentProvider(PicassoProvider.class, "net.obbelor.boedupar.com.squareup.picasso");
        // Clearing the static singleton makes the next Picasso use build a new instance, as in a
        // fresh process.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
