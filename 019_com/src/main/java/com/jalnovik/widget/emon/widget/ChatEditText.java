/*
 * Chat input field that reports soft-keyboard opening and closing to one registered observer and
 * can show a preview icon or a loading spinner in its left compound drawable slot. Touch release
 * and D-pad center report the keyboard as opening, while back, editor-action enter and the done
 * action report it closing. Deleting at cursor position zero with no selection removes the preview
 * icon. setLongClicked lets a long-press handler suppress the next touch-up notification.
 */
package com.jalnovik.widget.emon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.oblarel.qzone.R;
import com.syteria.adapter.livevideo.FLog;
import com.syteria.component.widget.ExtendEditText;

public class ChatEditText extends ExtendEditText {
    private String mTag = "Alex Doe ChatEditText";
    private ChatEditTextObserver mObserver;
    /**
     * Set by setLongClicked and reset on every ACTION_UP, so it suppresses at most one touch-up
     * notification.
     */
    private boolean mIsLongClicked = false;
    RotateDrawable loadingDrawable;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Loaded once and reused by showLoading; the cast throws at construction if the resource
        // is not a rotate drawable.
        loadingDrawable = (RotateDrawable) context.getResources().getDrawable(R.drawable.qz_shape_progressbar);
        clearFocus();
    }

    public void setLongClicked(boolean aIsLongClicked) {
        this.mIsLongClicked = aIsLongClicked;
    }

    public void setObserver(ChatEditTextObserver aObserver) {
        this.mObserver = aObserver;
    }

    public void setImage(Object message){
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        return super.onCreateInputConnection(outAttrs);
    }

    // 输入法感知接口
    @Override
    public boolean onPrivateIMECommand(String action, Bundle data)
    {
        // Returning false reports every private IME command as unhandled.
        return false;
    }

    @Override
    public void onEditorAction(int actionCode)
    {
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The observer is notified only when the input method service is available.
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
                // Like the other branches, the observer is only notified once setObserver has
                // been called.
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(false,false);
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int aKeyCode, KeyEvent aEvent){
        int cursorPositionStart = getSelectionStart();
        int cursorPositionEnd = getSelectionEnd();
        FLog.v("ChartEditText", "keyCode ==" + aKeyCode + "  cursorPositionStart:" + cursorPositionStart + "  cursorPositionEnd"+cursorPositionEnd);
        switch(aKeyCode){
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(true, false);
                }
                break;
            }
            case KeyEvent.KEYCODE_ENTER: {
                // Only enter key-ups produced by an editor action notify the observer; plain enter
                // presses go straight to the default handling.
                if((aEvent.getFlags()& KeyEvent.FLAG_EDITOR_ACTION) != 0)
                {
                    if(this.mObserver != null)
                        this.mObserver.onInputMethodOpen(false, false);
                }
                break;
            }
            case KeyEvent.KEYCODE_BACK: {
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(false, false);
                }
                break;
            }
            case KeyEvent.KEYCODE_DEL:
                // Example: with the cursor at 0 and no selection, a delete key-up removes the
                // preview icon; with text selected from 0 to 3 it does not.
                if (cursorPositionStart == cursorPositionEnd && cursorPositionStart == 0) {
                    this.clearEditTextPhoto();
                }
                break;
        }
        return super.onKeyUp(aKeyCode, aEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Focus is requested before the event is handled, on every touch action and not only on
        // release.
        requestFocus();
        boolean rc = true;
        try {
            // rc starts as true, so if the superclass throws, the event is still reported as
            // consumed.
            rc = super.onTouchEvent(event);
        }catch (Exception e) {
        }
        if (action == MotionEvent.ACTION_UP) {
            // A keyboard opening by touch is reported only when the release was consumed and did
            // not end a long press.
            if (rc && !mIsLongClicked && mObserver != null) {
                mObserver.onInputMethodOpen(true,true);
            }
            mIsLongClicked = false;
        }
        return rc;
    }

    public void insertPreviewIconToEditTextView(Drawable drawable) {
        // Only the left slot is set, so this replaces any earlier preview icon; a null drawable
        // clears it.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void showLoading() {
        insertPreviewIconToEditTextView(loadingDrawable);
    }

    public void clearEditTextPhoto() {
        boolean has = hasPreviewIconThumbnail();
        if (has) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    public boolean hasPreviewIconThumbnail() {
        boolean result = false;
        Drawable[] drawable = getCompoundDrawables();
        // Index 0 is the left drawable, the slot that insertPreviewIconToEditTextView fills.
        if (drawable != null && drawable[0] != null) {
            result = true;
        }
        return result;
    }

    public interface ChatEditTextObserver {
        /**
         * aAnimation is true for touch release and D-pad center, and isTouch is true only for
         * touch release.
         */
        public void onInputMethodOpen(boolean aAnimation,boolean isTouch);
        public boolean onBackKeyInEmotionMode();
    }
}
