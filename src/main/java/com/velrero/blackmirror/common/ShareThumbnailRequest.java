/*
 * One-shot callback holder: complete delivers bytes at most once, run delivers null, and cancel
 * drops the callback so later completions do nothing.
 */
package com.velrero.blackmirror.common;

public final class ShareThumbnailRequest implements Runnable {

  private Callback callback;

  public ShareThumbnailRequest(Callback callback) {
    this.callback = callback;
  }

  public void cancel() {
    callback = null;
  }

  public void complete(byte[] bytes) {
    Callback callbackToRun = callback;
    // Cleared before invoking, so a nested or repeated complete call finds null.
    callback = null;
    if (callbackToRun != null) {
      callbackToRun.onReady(bytes);
    }
  }

  @Override
  public void run() {
    complete(null);
  }

  public interface Callback {
    void onReady(byte[] bytes);
  }
}
