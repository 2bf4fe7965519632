package net.obbelor.boedupar.function.easemob.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The chat images decoded so far, by path, kept in memory up to an eighth of the heap.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Must return bytes to match the byte budget above, or eviction happens at the
                    // wrong size.
                    return bitmap.getByteCount();
                }
            };

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The cached image of the path, or null. */
    public Bitmap get(String path) {
        return path == null ? null : cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        // Null keys and values are dropped here because LruCache rejects them.
        if (path != null && bitmap != null) {
            cache.put(path, bitmap);
        }
    }
}
