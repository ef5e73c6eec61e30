/*
 * A full-width dialog anchored to the bottom of the screen, for editing a text item of the doodle
 * layer. setContentView sets up the window and inflates the editor. setTextInfo then loads a
 * TextInfo into the editor and makes a click on the outer view close the dialog. When the window
 * detaches, the current editor text goes into this dialog's own TextInfo copy, which is passed to
 * the event listener with a false flag. setTextInfo, setMaxLength and setClipboardCallBack all
 * reach into views that only initViews creates, so setContentView has to run first.
 */
package com.tencent.biz.qqstory.takevideo.doodle.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.takevideo.doodle.layer.TextLayer;
import com.tencent.biz.qqstory.takevideo.doodle.layer.model.TextInfo;
import com.tencent.biz.qqstory.takevideo.doodle.ui.widget.ClipboardEditText;
import com.tencent.biz.qqstory.takevideo.doodle.ui.widget.ClipboardEditText$IClipboardCallBack;
import com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.StringUtil;

import unnamed.NoColorFocusListener;
import unnamed.NoColorLayoutListener;
import unnamed.NoColorLayoutStateListener;
import unnamed.NoColorTextWatcher;
import unnamed.NoColorTouchListener;

public class EditTextNoColorDialog extends Dialog
        implements View.OnClickListener {
    /**
     * Recomputed as 100dp in pixels each time setContentView runs.
     */
    public int baseHeight;
    public final int maxHeight = 420;
    public String currentText;
    public int textColor;
    public int backgroundColor;
    public int styleType = -1;
    public ClipboardEditText editText; // 文字编辑框
    public ViewGroup dialogView;
    public EditTextNoColorDialog$EditTextDialogEventListener eventListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Working copy filled by setTextInfo through copyFrom; it is reported back, with the final
     * editor text, when the dialog detaches.
     */
    public TextInfo textInfo = new TextInfo();
    /**
     * Until setMaxLength is called, this is only a number: no filter is installed, but setTextInfo
     * still uses it to clamp the cursor.
     */
    public int maxLength = 1000;

    public EditTextNoColorDialog(Context paramContext) {
        super(paramContext, 2131624224);
    }

    public void setContentView(int paramInt) {
        // paramInt is ignored; the dialog always shows its own inflated dialogView, and the window
        // attributes are applied before that view is set.
        baseHeight = AIOUtils.dp2px(100.0F, getContext().getResources());
        setupWindow();
        initViews();
        super.setContentView(dialogView);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventListener != null) {
            String str = editText.getText().toString();
            // TextUtils.isEmpty also covers null, so the listener always gets a string, at worst
            // an empty one.
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            textInfo.text = str;
            eventListener.onEditFinished(false, textInfo);
        }
    }

    private void initViews() {
        dialogView = ((ViewGroup) LayoutInflater.from(getContext()).inflate(2130905641, null));
        layoutListener = new NoColorLayoutStateListener(this, null);
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new NoColorLayoutListener(this, null));
        this.editText = ((ClipboardEditText) this.dialogView.findViewById(2131430214));
        this.editText.setBackgroundColor(super.getContext().getResources().getColor(2131559435));

        // 左右内边距取TextLayer的边距与14dp中较大者
        if (TextLayer.horizontalPadding > DisplayUtil.dip2px(getContext(), 14.0F)) {
            this.editText.setPadding(TextLayer.horizontalPadding, DisplayUtil.dip2px(getContext(), 5.0F), TextLayer.horizontalPadding, DisplayUtil.dip2px(getContext(), 5.0F));
        } else {
            this.editText.setPadding(DisplayUtil.dip2px(getContext(), 14.0F), DisplayUtil.dip2px(getContext(), 5.0F), DisplayUtil.dip2px(getContext(), 14.0F), DisplayUtil.dip2px(getContext(), 5.0F));
        }
        // Focus is taken at once, but the cursor stays hidden until setTextInfo has placed the
        // text and the selection.
        this.editText.requestFocus();
        this.editText.setCursorVisible(false);
        this.editText.addTextChangedListener(new NoColorTextWatcher(this));
        this.editText.setOnTouchListener(new NoColorTouchListener(this));
        this.editText.setOnFocusChangeListener(new NoColorFocusListener(this));
    }
    private void setupWindow() {
        Window window = super.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = -1;
            // 0x20 is FLAG_NOT_TOUCH_MODAL, so touches outside the dialog reach the windows behind
            // it; width -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM.
            layoutParams.flags |= 0x20;
            layoutParams.gravity = 80;
            window.setAttributes(layoutParams);
        }
    }

    public void setEventListener(EditTextNoColorDialog$EditTextDialogEventListener paramEditTextNoColorDialogEventListener) {
        eventListener = paramEditTextNoColorDialogEventListener;
    }

    /**
     * editText中首行文字顶部的y坐标
     */
    public int getCursorY() {
        // The ascent is negative, so it lifts the baseline up to the top of the glyphs. Example:
        // top 20, offset 0, baseline 40, ascent -30 gives 30. The cast drops any fraction.
        return (int) (editText.getTop() + getBottomOffset() + editText.getBaseline() + editText.getPaint().ascent());
    }

    /**
     * Only getBottomOffset reads this, and nothing in this class assigns it, so it is 0 unless it
     * is set from outside.
     */
    public int bottomOffset;

    protected int getBottomOffset() {
        return bottomOffset;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Replaces every existing input filter with this single LengthFilter.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public void setTextInfo(final TextInfo info) {
        String str = info.text;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }

        // Also writes the normalised text back into the caller's object, so a null there becomes
        // an empty string.
        info.text = str; // 修正内容
        currentText = str;
        textColor = info.textColor;
        backgroundColor = info.backgroundColor;
        textInfo.copyFrom(info);
        SLog.debug("EditTextDialog", "setTextInfo:" + textInfo.toString());
        // TextInfo holds the size in pixels, while setTextSize takes sp, hence the conversion.
        editText.setTextSize(DisplayUtil.px2sp(getContext(), textInfo.textSize));
        editText.setText(textInfo.text);
        // The cursor goes to the end of the text but never past maxLength. For example, with
        // maxLength 1000 and 1200 characters loaded, it lands at 1000.
        if (maxLength < textInfo.text.length()) {
            editText.setSelection(maxLength);
        } else {
            editText.setSelection(textInfo.text.length());
        }
        editText.setCursorVisible(true);
        if (textInfo.type == 2) {
            editText.setBackgroundColor(super.getContext().getResources().getColor(2131559435));
        }
        // Click-to-close on the outer view is only enabled once text has been loaded.
        dialogView.setOnClickListener(this);
    }

    // 宽字符计3，其余字符计1
    public int getTextLength(String paramString) {
        int i = 0;
        if (!TextUtils.isEmpty(paramString)) {
            char[] arrayOfChar = paramString.toCharArray();
            int j = 0;
            int k = arrayOfChar.length;
            while (i < k) {
                // Example: two wide characters and one other count as 3 + 3 + 1 = 7.
                if (StringUtil.isWideChar(arrayOfChar[i])) {
                    j += 3;
                } else {
                    j++;
                }
                i++;
            }
            return j;
        }
        return 0;
    }

    public void onClick(View view) {
        // 点下空条，主动先隐藏键盘，再关闭dialog
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // Dismissing detaches the window, which runs onDetachedFromWindow and its report to the
        // listener.
        super.dismiss();
        return;
    }

    public void setClipboardCallBack(ClipboardEditText$IClipboardCallBack paramIClipboardCallBack) {
        // Does nothing if it is called before setContentView has created the editor.
        if (null != editText) {
            editText.setClipboardCallBack(paramIClipboardCallBack);
            return;
        }
    }
}
