/*
 * Sets up the Universal Image Loader singleton and builds display options for it. The first
 * `getInstance` call configures the global `ImageLoader` with size limits, thread pool, caches
 * under the app's own cache directory, decoder and network timeouts. After that, `getImageLoader`
 * returns that configured loader. `displayOption` and `roundedFadeIn` then build per-request
 * options that round corners and fade in images not served from memory. `removeFile` evicts a URI
 * from both caches.
 */
package net.obbelor.boedupar.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import miky.android.common.util.ContextUtil;

public class UniversalImageLoader {
    /** 内存缓存，可理解为一级缓存，最大缓存2M */
    private static final int MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
    /** 本地缓存，可理解为二级缓存，最大缓存50M */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * In milliseconds; passed to `BaseImageDownloader` as the connect timeout.
     */
    private static final int CONNECT_TIME = 5 * 1000; // 连接超时
    private static final int READ_TIME = 30 * 1000; // 读取数据超时
    /**
     * Passed as the disk cache file-count limit.
     */
    private static final int CACHE_MAX_FILE = 100; // 本地缓存文件个数
    // 防止图片加载过大，最大只允许480x800下
    private static final int WIDTH = 480;
    /**
     * Decoded images are sized against 480x800, both for the memory cache and for disk cache
     * extras.
     */
    private static final int HEIGHT = 800;
    /**
     * Lazily created on the first `getInstance`. `initConfig` runs only in that same call.
     */
    private static UniversalImageLoader mUniversalImageLoader;
    /**
     * Fade-in duration in milliseconds, handed to `roundedFadeIn`.
     */
    private final int FADE_TIME = 100; // 动画时间

    /**
     * Must be called before `getImageLoader` is used for display, because `ImageLoader` is only
     * initialised here.
     */
    public static UniversalImageLoader getInstance() {
        if (mUniversalImageLoader == null) {
            mUniversalImageLoader = new UniversalImageLoader();
            initConfig();
        }
        return mUniversalImageLoader;
    }

    private static void initConfig() {

        // Needs the application context from `ContextUtil` to be available already. Using the
        // application context avoids holding on to an activity.
        Context context = ContextUtil.getInstance()
                .getApplicationContext();
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "Android/data/com.obbelor.boedu/imgCache");

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).memoryCacheExtraOptions(WIDTH, HEIGHT)
                .threadPoolSize(
                        Runtime.getRuntime().availableProcessors() * 2).diskCacheExtraOptions(WIDTH, HEIGHT, null)
                .threadPriority(Thread.NORM_PRIORITY - 1) // 对线程优先级设置
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE))// 高速缓存设置
                .memoryCacheSize(MEMORY_CACHE_SIZE)
                .diskCacheSize(DISK_CACHE_SIZE)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5
                // 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(CACHE_MAX_FILE)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new BaseImageDownloader(context, CONNECT_TIME,
                                READ_TIME)) // connectTimeOut
                .writeDebugLogs().build(); // 开发测试 输出日志
        ImageLoader.getInstance().init(config);
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * 根据路径删除图片
     *
     * @param uri
     */
    public void removeFile(String uri) {
        // Removes the disk copy by URI, then removes every memory-cached size of the same URI, so
        // the next display downloads it again.
        getImageLoader().getDiskCache().remove(uri);
        MemoryCacheUtils.removeFromCache(uri, getImageLoader().getMemoryCache());

    }

    /**
     * The three drawable ids are shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, stretched exactly to the view, and decoded as RGB_565, which
     * uses half the memory of ARGB_8888.
     */
    public DisplayImageOptions displayOption(int defaultdrable, int emptyId,
                                             int errorId, int radius) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultdrable).showImageForEmptyUri(emptyId)
                .showImageOnFail(errorId).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(roundedFadeIn(radius, FADE_TIME)).build();
    }

    /**
     * Wraps `RoundedBitmapDisplayer` so that every bitmap is rounded, while the fade animation
     * runs only for bitmaps loaded from disk or network. Memory-cache hits therefore appear at
     * once, without flicker on reuse.
     */
    private static BitmapDisplayer roundedFadeIn(int radius, final int fadeTime) {
        final BitmapDisplayer rounded = new RoundedBitmapDisplayer(radius);
        return new BitmapDisplayer() {
            @Override
            public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                rounded.display(bitmap, imageAware, loadedFrom);
                if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
                    FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), fadeTime);
                }
            }
        };
    }

}
