/*
 * An edit field that tells one observer when the soft keyboard has likely opened or closed, and
 * can show a single drawable at its start as a preview icon. A touch-up that was not flagged as a
 * long press, or DPAD center, reports the keyboard as open; IME done, editor-action enter and back
 * report it as closed. Delete with the cursor at position 0 and no selection removes the preview
 * icon, and showLoading puts a rotating drawable in that same start slot.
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

import com.syteria.component.util.QZLog;
import com.tencent.component.widget.ExtendEditText;

public class ChatEditText extends ExtendEditText {

    private String mTag = "Wang Lei ChatEditText";
    private ChatEditTextObserver mObserver;

    private boolean mIsLongClicked = false;
    RotateDrawable loadingDrawable = null;

    public interface ChatEditTextObserver {
        public void onInputMethodOpen(boolean isOpen, boolean byTouch);
    }

    public ChatEditText(Context context, AttributeSet attr) {
        super(context, attr);
        // 加载中的旋转图标
        loadingDrawable = (RotateDrawable) context.getResources().getDrawable(2130837592);

        // Focus is cleared at creation; onTouchEvent requests it again on touch.
        this.clearFocus();
    }

    //是否发生过长按事件
    public void setLongClicked(boolean isLongClicked) {
        // The caller sets this during a long press, and onTouchEvent clears it on the next
        // ACTION_UP, so it suppresses exactly one touch-up report.
        mIsLongClicked = isLongClicked;
    }

    public void setObserver(ChatEditTextObserver observer) {
        mObserver = observer;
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
        // Only DONE is handled here, and super is never called, so other editor actions get no
        // default handling. The observer is told only when the input method service was found.
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(false, false);
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int cursorPositionStart = getSelectionStart();
        int cursorPositionEnd = getSelectionEnd();
        QZLog.d("ChartEditText", "keyCode ==" + keyCode + "  cursorPositionStart:" + cursorPositionStart + "  cursorPositionEnd" + cursorPositionEnd);
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                if ((event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {//键盘上的回车键
                    if (mObserver != null) {
                        mObserver.onInputMethodOpen(false, false);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                if (cursorPositionStart == cursorPositionEnd && cursorPositionStart == 0) {
                    this.clearEditTextPhoto();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(true, false);
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(false, false);
                }
                break;
        }

        // The observer calls above only add to the default key handling, which always runs
        // afterwards.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        this.requestFocus();

        boolean rc;
        try {
            // An exception from the default touch handling is treated as a handled event, so the
            // touch-up can still report the keyboard as open.
            rc = super.onTouchEvent(event);
        } catch (Exception e) {
            rc = true;
        }

        if (action == MotionEvent.ACTION_UP) {
            if (rc && !mIsLongClicked) {
                if (mObserver != null) {
                    mObserver.onInputMethodOpen(true, true);
                }
            }

            mIsLongClicked = false;
        }

        return rc;
    }

    /**
     * 在EditText编辑框的开头插入图片
     * @param drawable 图片参数
     */
    public void insertPreviewIconToEditTextView(Drawable drawable) {
        // All four compound drawables are replaced, so any right, top or bottom drawables are
        // cleared too.
        this.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setImage(Object album) {

    }

    public void showLoading() {
        insertPreviewIconToEditTextView(loadingDrawable);
    }

    public void clearEditTextPhoto() {
        Boolean hasPreviewIcon = this.hasPreviewIconThumbnail();
        if (hasPreviewIcon) {
            // Clearing also removes every compound drawable, not just the start one.
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public boolean hasPreviewIconThumbnail() {
        Boolean hasPreviewIcon = false;
        Drawable[] drawable = this.getCompoundDrawables();
        // Index 0 is the left (start) slot that insertPreviewIconToEditTextView fills.
        if (drawable != null && drawable[0] != null) {
            hasPreviewIcon = true;
        }

        return hasPreviewIcon;
    }
}
