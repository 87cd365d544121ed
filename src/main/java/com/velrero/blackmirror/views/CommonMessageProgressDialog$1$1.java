/*
 * Runnable posted to the progress bar so the UI thread shows the new value on both the bar and the
 * text, with 42 shown as 42%.
 */
package com.velrero.blackmirror.views;

class CommonMessageProgressDialog$1$1 implements Runnable {
    final CommonMessageProgressDialog$1 outer;
    final int progress;

    public CommonMessageProgressDialog$1$1(CommonMessageProgressDialog$1 commonMessageProgressDialog$1, int i8) {
        this.outer = commonMessageProgressDialog$1;
        this.progress = i8;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.progressBar.setProgress(this.progress);
        this.outer.progressText.setText(this.progress + "%");
    }
}
