/*
 * An EditText that catches the Back key before the input method sees it and uses it to close the
 * attached EmoEditPanel's panel or act on its emoticon view.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CaptureEditText extends EditText {

    private EmoEditPanel container;

    public CaptureEditText(Context context) {
        super(context);
    }

    public CaptureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptureEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setContainer(EmoEditPanel container) {
        this.container = container;
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Starts true, so every Back event, with or without a container and on key down or up, is
        // reported as handled and is not passed to the input method.
        boolean b = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (container == null)
                    break;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only key down acts. With the emoticon view hidden and the panel visible,
                    // dismiss(false) is called; with the emoticon view shown, showEmoView is
                    // called instead.
                    if (!container.isEmoViewShown() && container.panelView.getVisibility() == VISIBLE)
                        container.dismiss(false);
                    else if (container.isEmoViewShown())
                        container.showEmoView();
                }
                break;
            default:
                b = super.onKeyPreIme(keyCode, event);
        }
        return b;
    }

}
