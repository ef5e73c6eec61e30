/*
 * Bottom-anchored dialog for editing a text caption with a color bar and cancel and confirm
 * buttons. setContentView ignores its layout id: it sizes the window, then builds the views and
 * helper listeners, so it must run before setTextInfo, which touches those views. setBottomOffset
 * should be called first, because the window height is computed from bottomOffset during
 * setContentView. setTextInfo loads a caption into the dialog's own TextInfo and the edit box.
 * When the dialog's window detaches, the current text is written back into that TextInfo and
 * reported through onEditFinished(false, ...).
 */
package com.tencent.biz.qqstory.takevideo.doodle.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.takevideo.EditVideoParams;
import com.tencent.biz.qqstory.takevideo.doodle.layer.TextLayer;
import com.tencent.biz.qqstory.takevideo.doodle.layer.model.TextInfo;
import com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;
import com.tencent.biz.qqstory.takevideo.view.widget.colorbar.HorizontalSelectColorLayout;
import com.tencent.biz.qqstory.takevideo.view.widget.colorbar.strategy.EditDialogStrokeStrategy;
import com.tencent.biz.qqstory.takevideo.view.widget.colorbar.stroke.HorizontalStroke;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.StringUtil;

import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;
import unnamed.EditTextFocusListener;
import unnamed.EditTextTouchListener;
import unnamed.EditTextWatcher;
import unnamed.LayoutStateListener;
import unnamed.StrokeSelectedListener;
import unnamed.ViewTreeLayoutListener;

public class EditTextDialog extends Dialog
        implements View.OnClickListener {
    /**
     * Set to 100dp in pixels each time setContentView runs.
     */
    public int baseHeight;
    public final int maxHeight = 420;
    /**
     * Text as loaded by setTextInfo, normalized so it is never null after that call.
     */
    public String currentText;
    public int textColor;
    public int backgroundColor;
    public int styleType = -1;
    public EditText editText; // 文字编辑框
    public HorizontalSelectColorLayout colorLayout;
    public TextView cancelButton;
    public TextView confirmButton;
    public ViewGroup dialogView;
    /**
     * When null, detaching from the window reports nothing.
     */
    public EditTextDialog$EditTextDialogEventListener eventListener;
    /**
     * Created for the helper listeners; the listener actually registered on the view tree in
     * initViews is a separate ViewTreeLayoutListener instance.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The dialog's own caption state: filled through copyFrom in setTextInfo, updated with the
     * final text on detach, and passed to onEditFinished.
     */
    public TextInfo textInfo = new TextInfo();
    public EditVideoParams videoParams;
    public EditTextDialog(Context paramContext) {
        super(paramContext, 2131624213);
    }

    public void setContentView(int paramInt) {
        baseHeight = AIOUtils.dp2px(100.0F, getContext().getResources());
        setupWindow();
        initViews();
        super.setContentView(dialogView);
    }

    /**
     * Runs after dismiss removes the window, so every close path, including a click on the root
     * view, ends by reporting the current text with the flag false.
     */
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventListener != null) {
            String str = editText.getText().toString();
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            textInfo.text = str;
            eventListener.onEditFinished(false, textInfo);
        }
    }

    private void initViews() {
        // Inflated with no parent, so the size comes from the window attributes set in setupWindow
        // rather than from the root's layout params.
        dialogView = ((ViewGroup) LayoutInflater.from(getContext()).inflate(2130905482, null));

        layoutListener = new LayoutStateListener(this, null);
        dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeLayoutListener(this, null));
        this.editText = ((EditText) this.dialogView.findViewById(2131430214));
        this.editText.setBackgroundColor(super.getContext().getResources().getColor(2131559435));
        this.cancelButton = ((TextView) this.dialogView.findViewById(2131438113));
        this.confirmButton = ((TextView) this.dialogView.findViewById(2131438114));
        // 左右内边距取TextLayer的边距与14dp中较大者
        if (TextLayer.horizontalPadding > DisplayUtil.dip2px(getContext(), 14.0F)) {
            // Example: with horizontalPadding 60px and 14dp = 42px, both sides get 60px; vertical
            // padding is always 5dp.
            this.editText.setPadding(TextLayer.horizontalPadding, DisplayUtil.dip2px(getContext(), 5.0F), TextLayer.horizontalPadding, DisplayUtil.dip2px(getContext(), 5.0F));
        } else {
            this.editText.setPadding(DisplayUtil.dip2px(getContext(), 14.0F), DisplayUtil.dip2px(getContext(), 5.0F), DisplayUtil.dip2px(getContext(), 14.0F), DisplayUtil.dip2px(getContext(), 5.0F));
        }
        // Focus is taken at once, but the cursor stays hidden until setTextInfo shows it with real
        // text in place.
        this.editText.requestFocus();
        this.editText.setCursorVisible(false);
        this.editText.addTextChangedListener(new EditTextWatcher(this));
        this.editText.setOnTouchListener(new EditTextTouchListener(this));
        this.editText.setOnFocusChangeListener(new EditTextFocusListener(this));
        this.colorLayout = (HorizontalSelectColorLayout) this.dialogView.findViewById(2131430204);
        this.colorLayout.setStrokeStrategy(new EditDialogStrokeStrategy(), false, 0);
        // Default selection is HorizontalStroke.colors[7]; a type 2 caption in setTextInfo
        // replaces it with the caption's own color.
        this.colorLayout.setSelectedStrokeWithColor(HorizontalStroke.colors[7]);
        this.colorLayout.setOnStrokeSelectedListener(new StrokeSelectedListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
    /**
     * Width -1 is MATCH_PARENT, flag 0x20 is FLAG_NOT_TOUCH_MODAL so touches outside reach the
     * windows behind, and gravity 80 is BOTTOM. The height leaves bottomOffset uncovered: a 1920px
     * screen with offset 400 gives 1520px.
     */
    private void setupWindow() {
        Window window = super.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = DisplayUtil.getScreenHeight(getContext()) - getBottomOffset();
        layoutParams.flags |= 0x20;
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
    }

    public void setEventListener(EditTextDialog$EditTextDialogEventListener paramEditTextDialogEventListener) {
        eventListener = paramEditTextDialogEventListener;
    }

    public int bottomOffset;

    public void setBottomOffset(int paramInt) {
        bottomOffset = paramInt;
    }

    /**
     * editText中首行文字顶部的y坐标
     */
    public int getCursorY() {
        // ascent is negative, so it lifts the baseline to the top of the glyphs. Example: top 0,
        // offset 200, baseline 50, ascent -40 gives 210.
        return (int) (editText.getTop() + getBottomOffset() + editText.getBaseline() + editText.getPaint().ascent());
    }

    protected int getBottomOffset() {
        return bottomOffset;
    }

    /**
     * Requires setContentView to have run. It also writes "" back into the caller's info when the
     * text is null or empty.
     */
    public void setTextInfo(final TextInfo info) {
        String str = info.text;
        if (TextUtils.isEmpty(str)) {
            str = "";
            // An empty caption leaves confirm grey and disabled; any text makes it blue and
            // enabled.
            confirmButton.setTextColor(Color.parseColor("#bbbbbb"));
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setTextColor(Color.parseColor("#12b7f5"));
            confirmButton.setEnabled(true);
        }
        info.text = str; // 修正内容
        currentText = str;
        textColor = info.textColor;
        backgroundColor = info.backgroundColor;
        textInfo.copyFrom(info);
        SLog.debug("EditTextDialog", "setTextInfo:" + textInfo.toString());
        // textSize is held in pixels, and setTextSize(float) expects sp, hence the conversion.
        editText.setTextSize(DisplayUtil.px2sp(getContext(), textInfo.textSize));
        editText.setTextColor(textInfo.textColor);
        editText.setText(textInfo.text);
        // Places the cursor after the last character.
        editText.setSelection(textInfo.text.length());
        editText.setCursorVisible(true);
        // Only type 2 shows the color bar, preselected to the caption's color.
        if (textInfo.type == 2) {
            editText.setBackgroundColor(super.getContext().getResources().getColor(2131559435));
            colorLayout.setVisibility(0);
            colorLayout.setSelectedStrokeWithColor(textInfo.textColor);
        }
        // A tap on the root area outside the child views dismisses the dialog through onClick.
        dialogView.setOnClickListener(this);
    }

    // 宽字符计3，其余字符计1
    public int getTextLength(String paramString) {
        // Example: two non-wide characters and one wide character give 1 + 1 + 3 = 5; null or
        // empty gives 0.
        int i = 0;
        if (!TextUtils.isEmpty(paramString)) {
            char[] arrayOfChar = paramString.toCharArray();
            int j = 0;
            int k = arrayOfChar.length;
            while (i < k) {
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
        super.dismiss();
        return;
    }

    public void setVideoParams(EditVideoParams editVideoParams) {
        videoParams = editVideoParams;
    }
}
