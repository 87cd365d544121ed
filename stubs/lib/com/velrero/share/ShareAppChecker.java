// Stand-in for the maker's own share module (com.velrero.share), which can't be had. It answers
// through the umeng share stand-in: a platform's app counts as installed when the package manager
// knows it.
package com.velrero.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAppChecker {
    private final Context context;

    public ShareAppChecker(Context context) {
        this.context = context;
    }

    public static boolean isWechatAvailable(Context context) {
        return UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN);
    }

    public static boolean isFacebookAvailable(Context context) {
        return UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.FACEBOOK);
    }

    public void share(SHARE_MEDIA platform, ShareInfo info) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity) || info == null || !UMShareAPI.get(c).isInstall(c, platform)) {
            return;
        }
        UMWeb web = new UMWeb(info.targetUrl);
        web.setTitle(info.title);
        web.setDescription(info.content);
        if (info.uMediaObject instanceof UMImage) {
            web.setThumb((UMImage) info.uMediaObject);
        }
        new ShareAction((Activity) c).setPlatform(platform).withMedia(web).share();
    }
}
