package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.syteria.ui.gift.EditorController;

public class GiftEditor extends EditText {
    private EditorController controller;

    public GiftEditor(Context context) {
        super(context);
    }

    public GiftEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(EditorController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean handled = true;
        // BACK is consumed before the input method sees it when the controller has
        // content, and the release clears it.
        if (keyCode == KeyEvent.KEYCODE_BACK && controller != null && controller.hasContent()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                controller.clear();
            }
        } else {
            // Everything else gets the default handling.
            handled = super.onKeyPreIme(keyCode, event);
        }
        return handled;
    }

}
