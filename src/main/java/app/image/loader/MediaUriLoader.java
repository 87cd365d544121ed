/*
 * Claims a Uri only on API 29 or later, and only when MediaStoreUtil.isMediaStoreUri accepts it.
 * Each load is keyed on the Uri and carried out by a MediaUriFetcher given both delegate loaders,
 * the size, the options and the data class.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import option.Options;

import model.LoadData;
import model.ModelLoader;

public final class MediaUriLoader implements ModelLoader {
    public final Context appContext;
    public final ModelLoader fileLoader;
    public final ModelLoader streamLoader;
    public final Class dataClass;

    public MediaUriLoader(Context context, ModelLoader mediaStoreLoader, ModelLoader streamLoader, Class dataClass) {
        // Only the application context is kept, not the caller's.
        this.appContext = context.getApplicationContext();
        this.fileLoader = mediaStoreLoader;
        this.streamLoader = streamLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object obj) {
        // Any model that is not a Uri throws ClassCastException here.
        Uri uri = (Uri) obj;
        return Build.VERSION.SDK_INT >= 29 && media.MediaStoreUtil.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData buildLoadData(Object obj, int width, int height, Options options) {
        Uri uri = (Uri) obj;
        return new LoadData(new keys.ObjectKey(uri), new MediaUriFetcher(this.appContext, this.fileLoader, this.streamLoader, uri, width, height, options, this.dataClass));
    }
}
