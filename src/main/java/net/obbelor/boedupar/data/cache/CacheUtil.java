/*
 * Keeps network response strings in memory for a limited time, keyed by a digest of the request
 * URL. One lazily created instance owns an LruCache of CacheEntity objects. addData2Cache wraps a
 * value with an absolute deadline, and getDataFromCache returns it only before that deadline,
 * dropping it on the first read after. LruCache may also evict the least recently used entry
 * before it expires, once the cache is full.
 */
package net.obbelor.boedupar.data.cache;

import android.util.LruCache;

import miky.android.common.util.MD5Utils;

/**
 * 网络缓存类（保存到内存）
 */

public class CacheUtil {
    private static CacheUtil cacheUtil;
    private LruCache<String, CacheEntity> mUrlDataCache;
    private static final String TAG = "CacheUtil";
    /**
     * This is the maximum heap in KiB, and the cache capacity is a tenth of it. Because sizeOf is
     * not overridden, that capacity counts entries, not bytes: a 256 MiB heap gives 268435456 /
     * 1024 = 262144, so there is room for 26214 entries.
     */
    private int MAXMEMONRY = (int) (Runtime.getRuntime().maxMemory() / 1024);

    private CacheUtil() {

        if (mUrlDataCache == null) {
            mUrlDataCache = new LruCache<String, CacheEntity>(MAXMEMONRY / 10);
        }
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot create two caches.
     */
    public static synchronized CacheUtil getInstance() {
        if (cacheUtil == null) {
            cacheUtil = new CacheUtil();
        }
        return cacheUtil;
    }

    /**
     * 清空所有缓存
     */
    public void clearCache() {
        if (mUrlDataCache != null) {
            if (mUrlDataCache.size() > 0) {
                mUrlDataCache.evictAll();
            }
        }

    }

    /**
     * 将获取到的网络数据放入缓存
     *
     * @param url
     * @param value
     * @param lifetime
     */
    public synchronized void addData2Cache(String url, String value,
                                           long lifetime) {
        // Equal URLs map to one key, so a later put for the same URL replaces both the earlier
        // value and its deadline.
        String cacheKey = MD5Utils.MD5(url);
        CacheEntity mCacheEntity = new CacheEntity(value, lifetime);
        mUrlDataCache.put(cacheKey, mCacheEntity);
    }

    /**
     * 从缓存里获取信息，如果缓存被打扫无效，则返回null
     */
    public synchronized String getDataFromCache(String url) {
        String cacheKey = MD5Utils.MD5(url);
        CacheEntity mCacheEntity = null;
        mCacheEntity = mUrlDataCache.get(cacheKey);
        if (mCacheEntity != null) {
            // The comparison is strict: an entry added at t=1000 with lifetime 60000 expires at
            // 61000 and is already refused when read at 61000.
            if (mCacheEntity.getLifetime() > System.currentTimeMillis()) {
                return mCacheEntity.getValue();
            } else {
                mUrlDataCache.remove(cacheKey);
                return null;
            }
        }
        return null;
    }

    /**
     * 数据缓存封装类
     */
    class CacheEntity {
        private String value;
        private long lifetime;

        public CacheEntity(String value, long lifetime) {
            super();
            this.value = value;
            // The deadline is fixed when the entry is created, not when it is read.
            this.lifetime = System.currentTimeMillis() + lifetime;
        }

        public long getLifetime() {
            return lifetime;
        }

        public String getValue() {
            return value;
        }
    }

}
