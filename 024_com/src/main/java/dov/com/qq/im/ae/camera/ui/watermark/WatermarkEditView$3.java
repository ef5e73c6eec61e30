/*
 * Runnable that sets the captured view to GONE; onClick posts it 200 ms after hiding the keyboard.
 */
package dov.com.qq.im.ae.camera.ui.watermark;

import android.view.View;

class WatermarkEditView$3 implements Runnable {
    final WatermarkEditView view;

    WatermarkEditView$3(WatermarkEditView watermarkEditView) {
        this.view = watermarkEditView;
    }

    public void run() {
        this.view.setVisibility(View.GONE);
    }
}
