/*
 * Shortens spannable text that runs past the maximum line count by cutting it at the last visible
 * character of the final allowed line and appending an ellipsis, while keeping the uncut text. A
 * later measure with a different width spec restores the full text first, so the cut is redone for
 * the new width.
 */
package com.tencent.biz.pubaccount.readinjoy.video

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.tencent.qphone.base.util.QLog

class VideoFeedsTitleTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : TextView(context, attrs, defStyle) {

  private var fullText: CharSequence? = null
  private var shownText: CharSequence? = null
  private var trimmedWidthSpec = 0

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val full = fullText
    // The identity check means text set by a caller after trimming discards the remembered full
    // text.
    if (full != null && text === shownText && widthMeasureSpec != trimmedWidthSpec) {
      fullText = null
      shownText = null
      setText(full)
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    if (QLog.isColorLevel()) {
      QLog.d(TAG, 2, "onMeasure: text=$text, type=${text.javaClass}")
    }
    //超出最大行数时截断到最后一行可见处,并以省略号结尾
    val maxLine = TextViewCompat.getMaxLines(this)
    if (lineCount > maxLine) {
      val lineEnd = layout.getLineVisibleEnd(maxLine - 1)
      val builder = text

      // Only editable spannable text is trimmed; other text types are left uncut.
      if (builder is SpannableStringBuilder) {
        fullText = builder
        // One character is dropped to make room for the ellipsis: a visible end of 40 keeps
        // characters 0 to 38.
        setText(SpannableStringBuilder(builder, 0, lineEnd - "\u2026".length).append("\u2026"))
        shownText = text
        trimmedWidthSpec = widthMeasureSpec
      }
    }
  }

  companion object {
    private const val TAG = "VideoFeedsTitleTextView"
  }
}
