/*
 * Runnable that, when executed, takes focus away from the captured EditText and hides its text
 * cursor, ending visible editing on that field.
 */
package dov.com.qq.im.ae.camera.ui.watermark;

import android.widget.EditText;

import unnamed.WatermarkEditListAdapter;

public class WatermarkEditListAdapter$7 implements Runnable {

    final WatermarkEditListAdapter adapter;
    final EditText editText;

    public WatermarkEditListAdapter$7(WatermarkEditListAdapter watermarkEditListAdapter, EditText editText) {
        this.adapter = watermarkEditListAdapter;
        this.editText = editText;
    }

    public void run() {
        this.editText.clearFocus();
        this.editText.setCursorVisible(false);
    }
}
