// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central: the platforms the
// app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, FACEBOOK, QQ
}
