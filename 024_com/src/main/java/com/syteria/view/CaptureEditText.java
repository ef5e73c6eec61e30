/*
 * Intercepts the back key before the input method handles it, so an attached EmoEditPanel can
 * close its emoji view or panel first. Without a container from setContainer, back keeps its
 * default behaviour.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CaptureEditText extends EditText {

    private EmoEditPanel container;

    private int beforeChangeLineCount;

    private int captureState;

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

    public void setBeforeChangeLineCount(int beforeChangeLineCount) {
        this.beforeChangeLineCount = beforeChangeLineCount;
    }

    public void setCaptureState(int captureState) {
        this.captureState = captureState;
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Starts as true so the back branch that acts on the panel consumes the key without the
        // default handling.
        boolean b = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (container == null || (!container.isEmoVisible() && !container.isPanelVisible())) {
                    b = super.onKeyPreIme(keyCode, event);
                    break;
                }
                // Acting only on ACTION_DOWN makes one press act once, while the matching
                // ACTION_UP is still consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back closes the panel when it is showing without the emoji view; when the
                    // emoji view is shown it hides that view instead.
                    if (!container.isEmoVisible() && container.isPanelVisible())
                        container.dismiss(false);
                    else if (container.isEmoVisible())
                        container.hideEmoView();
                }
                break;
            default:
                b = super.onKeyPreIme(keyCode, event);
        }
        // Back is consumed here only while the panel or emoji view is showing.
        return b;
    }

}
