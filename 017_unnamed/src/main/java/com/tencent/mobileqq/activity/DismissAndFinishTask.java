/*
 * Runnable posted by the tips handler that dismisses the preview's progress dialog and then
 * finishes the preview.
 */
package com.tencent.mobileqq.activity;

class DismissAndFinishTask implements Runnable {
    final TipsHandler handler;
    DismissAndFinishTask(TipsHandler tipsHandler){
        handler = tipsHandler;
    }
    @Override
    public void run() {
        handler.preview.requestProgressDlg.dismiss();
        handler.preview.finish();
    }
}
