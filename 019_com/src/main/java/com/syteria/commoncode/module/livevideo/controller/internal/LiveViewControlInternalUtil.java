/*
 * Resizes the live-creation title field as the user types: text that is wider than one line at the
 * normal size is switched to the small size. The watcher measures with the field's own paint,
 * restores that paint, and then applies the chosen size through setTextSize. It calls
 * resetCreateCoverView after each change in size or line count, and again 100 ms later when the
 * line count has not yet changed. The controller is held weakly, and each step stops or passes
 * null once it is gone.
 */
package com.syteria.commoncode.module.livevideo.controller.internal;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;

import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveCreatePageView;
import com.fenvotec.R;
import com.jalnovik.widget.EmoAtUrlEditText;

import java.lang.ref.WeakReference;

public class LiveViewControlInternalUtil
{
  public static class CreateEditTextWatcher
    implements TextWatcher
  {
    boolean mFirstTime = true;
    float mLastFontSize = 0.0F;
    float mLastLineNum = 0.0F;
    WeakReference<LiveVideoViewController> mController;
    EmoAtUrlEditText mEmoAtUrlEditText;
    LiveCreatePageView mLiveCreatePageView;
    /**
     * Pixel sizes read from resources on first use; -1 marks a size not yet read.
     */
    int mNormalSize = -1;
    int mSmallSize = -1;

    public CreateEditTextWatcher(LiveVideoViewController controller, EmoAtUrlEditText eet, LiveCreatePageView liveCreatePageView)
    {
      this.mController = new WeakReference<>(controller);
      this.mEmoAtUrlEditText = eet;
      this.mLiveCreatePageView = liveCreatePageView;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
      if (this.mEmoAtUrlEditText != null)
      {
        LiveVideoViewController controller = this.mController.get();
        if (controller != null)
        {
          if (this.mNormalSize == -1)
            this.mNormalSize = controller.getShellActivity().getResources().getDimensionPixelSize(R.dimen.qz_lv_create_page_title_normal_size);
          if (this.mSmallSize == -1)
            this.mSmallSize = controller.getShellActivity().getResources().getDimensionPixelSize(R.dimen.qz_lv_create_page_title_small_size);
          CharSequence text = this.mEmoAtUrlEditText.getText();
          TransformationMethod method = this.mEmoAtUrlEditText.getTransformationMethod();
          // Measures the text as displayed, after any transformation such as password masking,
          // rather than the raw content.
          if (method != null)
            text = method.getTransformation(text, this.mEmoAtUrlEditText);
          Paint paint = this.mEmoAtUrlEditText.getPaint();
          float originalTextSize = paint.getTextSize();
          // The paint's size is switched only for measuring and is restored below, so the real
          // change goes through setTextSize, which updates layout.
          paint.setTextSize(this.mNormalSize);
          // Use the small size when the title does not fit on one line at the normal size.
          int titleWidth = this.mEmoAtUrlEditText.getWidth() - this.mEmoAtUrlEditText.getPaddingLeft() - this.mEmoAtUrlEditText.getPaddingRight();
          int targetFontSize;
          if ((int)paint.measureText(text, 0, text.length()) > titleWidth)
            targetFontSize = this.mSmallSize;
          else
            targetFontSize = this.mNormalSize;
          paint.setTextSize(originalTextSize);
          int targetFontSizeInPx = targetFontSize;
          // Reapplies only when the target size or line count changed, or the view's current size
          // differs from the target, which avoids a resize loop on every keystroke.
          if ((this.mLastFontSize != targetFontSize) || (this.mLastLineNum != this.mEmoAtUrlEditText.getLineCount()) || (targetFontSizeInPx != originalTextSize))
          {
            this.mLastFontSize = targetFontSize;
            this.mLastLineNum = this.mEmoAtUrlEditText.getLineCount();
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel values read from resources.
            this.mEmoAtUrlEditText.setTextSize(0, targetFontSizeInPx);
            resetCreateCoverView(controller);
            // If the line count has not changed yet, the reset is repeated after 100 ms, once
            // layout may have caught up with the new size.
            if (this.mLastLineNum == this.mEmoAtUrlEditText.getLineCount())
              controller.postToUiThreadDelayed(new Runnable()
              {
                @Override
                public void run()
                {
                  CreateEditTextWatcher.this.resetCreateCoverView(CreateEditTextWatcher.this.mController.get());
                }
              }
              , 100L);
          }
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      // Runs the reset once on the first text change.
      if (this.mFirstTime)
      {
        this.mFirstTime = false;
        resetCreateCoverView(this.mController.get());
      }
    }

    public void resetCreateCoverView(LiveVideoViewController controller)
    {
    }
  }
}
