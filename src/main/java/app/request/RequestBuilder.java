/*
 * createRequest wraps requestCode in a new f_2 and passes it to an x0_2 constructor along with the
 * runnable, the shared DEFAULT_REQUEST_CODE encoder, 19 and false.
 */
package app.request;

import androidx.appcompat.app.x0_2;
import androidx.core.util.f_2;

import com.velrero.blackmirror.brew.controller.GifDrawableEncoder;

public abstract class RequestBuilder {

    public static final GifDrawableEncoder DEFAULT_REQUEST_CODE = new GifDrawableEncoder(17);

    public static x0_2 createRequest(int requestCode, RefreshRunnable runnable) {
        f_2 pool = new f_2(requestCode);
        GifDrawableEncoder channelConfig = DEFAULT_REQUEST_CODE;
        return new x0_2(pool, runnable, channelConfig, 19, false);
    }

}
