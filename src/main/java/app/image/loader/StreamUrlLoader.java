/*
 * Builds Glide load data that fetches a GlideUrl through HttpUrlFetcher, with a timeout read from
 * the request options. With a non-null config, a URL that hits an existing cache entry is swapped
 * for the GlideUrl already stored there.
 */
package app.image.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import app.util.MemoryCache;

import option.Option;
import option.Options;

import model.GlideUrl;
import model.ModelKeyCache;
import model.LazyListBuilder;
import model.LoadData;
import model.ModelLoader;

import config.BleManagerConfig;

public final class StreamUrlLoader implements ModelLoader {
    public static final Option TIMEOUT_OPTION;
    public final BleManagerConfig modelCache;

    static {
        // 2500 is passed along with the key. buildLoadData unboxes what options returns for this
        // option, so that value must be a non-null Integer.
        TIMEOUT_OPTION = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    }

    public StreamUrlLoader(BleManagerConfig modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object obj) {
        GlideUrl url = (GlideUrl) obj;
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) obj;
        BleManagerConfig config = this.modelCache;
        if (config != null) {
            LazyListBuilder lazyListBuilder = LazyListBuilder.obtain(url);
            MemoryCache cache = (ModelKeyCache) config.cache;
            Object cached = cache.get(lazyListBuilder);
            // The lookup key goes back to the shared queue, under the queue's lock, right after
            // the get, so a separate key is obtained for the put.
            ArrayDeque<LazyListBuilder> arrayDeque = LazyListBuilder.QUEUE;
            synchronized (arrayDeque) {
                arrayDeque.offer(lazyListBuilder);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            // A miss stores this url; a hit replaces it, so the LoadData key and the fetcher both
            // use the cached object.
            if (cachedUrl == null) {
                cache.put(LazyListBuilder.obtain(url), url);
            } else {
                url = cachedUrl;
            }
        }
        int intValue = (Integer) options.get(TIMEOUT_OPTION);
        return new LoadData(url, new HttpUrlFetcher(url, intValue));
    }
}
