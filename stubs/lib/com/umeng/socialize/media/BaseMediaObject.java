// Stand-in for umeng share (com.umeng.socialize), not served by Maven Central: title, description
// and thumbnail shared by the media kinds.
package com.umeng.socialize.media;

public abstract class BaseMediaObject implements UMediaObject {
    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
