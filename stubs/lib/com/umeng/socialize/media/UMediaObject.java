// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central: something to share.
package com.umeng.socialize.media;

public interface UMediaObject {
}
