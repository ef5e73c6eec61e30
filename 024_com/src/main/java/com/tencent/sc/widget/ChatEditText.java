/*
 * An EditText for chat input that takes focus on every touch, hides the soft keyboard on the Done
 * action and drops its left compound drawable when Delete is released with the caret at offset 0.
 * An AnimationDrawable loaded in the constructor can be set as the left icon and started. The
 * longClicked flag is set from outside and cleared on each touch release, and the observer set
 * from outside is stored for the nested interface.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Designed to supply some useful utils to an edittext.
 * 
 */
public class ChatEditText extends EditText {

    private ChatEditTextObserver observer;

    private String tag = "Zhang San ChatEditText";
    
    private boolean longClicked = false;

    AnimationDrawable animationDrawable;

    private Context context;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The cast requires R.anim.animation to resolve to an AnimationDrawable; otherwise
        // construction throws ClassCastException.
        animationDrawable = (AnimationDrawable)this.context.getResources().getDrawable(R.anim.animation);
        clearFocus();
    }

    public void setLongClicked(boolean flag) {
        longClicked = flag;
    }

    public void setObserver(ChatEditTextObserver observer) {
        this.observer = observer;
    }

    public void setImage(Object bitmap) {
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
        
    }

    @Override
    public boolean onPrivateIMECommand(String action, Bundle data) {
        // Returning false reports every private IME command as not handled.
        return false;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Only IME_ACTION_DONE is acted on; other action codes are neither handled here nor passed
        // to the superclass.
        switch (actionCode) {
            case EditorInfo.IME_ACTION_DONE:
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        int startSelection = getSelectionStart();
        int endSelection = getSelectionEnd();

        switch(keyCode) {
            case KeyEvent.KEYCODE_DEL: 
                // An empty selection at offset 0 means the caret is at the very start of the text,
                // so releasing Delete there removes the left icon.
                if (startSelection == endSelection && startSelection == 0) {
                    clearCompoundDrawables();
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                if ((event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Focus is requested before the superclass sees the event, so any touch focuses the field.
        requestFocus();
        boolean rst = true;
        // Exceptions from the superclass are swallowed and the event is then reported as handled,
        // since rst stays true.
        try {
            rst = super.onTouchEvent(event);
        } catch (Exception e) {
            
        }
        if (action == MotionEvent.ACTION_UP) {
            longClicked = false;
        }
        return rst;
    }

    private void setLeftDrawable(Drawable dra) {
        setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
    }

    private void startIconAnimation() {
        setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
        (animationDrawable).start();
    }

    private void clearCompoundDrawables() {
        Boolean isTranslucent = false;
        Drawable[] drawables = getCompoundDrawables();
        // Only the left slot (index 0) is checked, but when it is set, all four slots are cleared.
        isTranslucent = (drawables != null && drawables[0] != null) ? true : false;
        if (isTranslucent) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private boolean hasCompoundDrawable() {
        Boolean isTranslucent = false;
        Drawable[] drawables = getCompoundDrawables();
        isTranslucent = (drawables != null && drawables[0] != null) ? true : false;
        return isTranslucent;
    }

    public interface ChatEditTextObserver {

        public boolean isIconShown();

        public void onAnimationRequested();
    }

}
