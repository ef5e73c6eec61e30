/*
 * Runnable that refreshes whichever adapter the edit view holds at run time, read through
 * WatermarkEditView.getAdapter.
 */
package dov.com.qq.im.ae.camera.ui.watermark;

class WatermarkEditView$2 implements Runnable {
    final WatermarkEditView view;

    WatermarkEditView$2(WatermarkEditView watermarkEditView) {
        this.view = watermarkEditView;
    }

    public void run() {
        WatermarkEditView.getAdapter(this.view).refresh();
    }
}
