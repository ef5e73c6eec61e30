/*
 * Runs once after the dialog's text view is laid out. When the text spans more than maxLines
 * lines, it cuts the text so it ends with three dots inside those lines, unless EllipsisRules says
 * the source text must stay whole.
 */
package unnamed;

import android.view.ViewTreeObserver;

class EllipsizeOnLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final CommonDialog dialog;
  final int maxLines;
  final String sourceText;
  
  EllipsizeOnLayoutListener(CommonDialog dialog, int maxLines, String sourceText)
  {
    this.dialog = dialog;
    this.maxLines = maxLines;
    this.sourceText = sourceText;
  }
  
  public void onGlobalLayout()
  {
    // Removed first, so the layout that follows the setText below does not run this again.
    this.dialog.text.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    if (this.dialog.text.getLineCount() > this.maxLines)
    {
      int lineEnd = this.dialog.text.getLayout().getLineEnd(this.maxLines - 1);
      String source;
      if (this.sourceText == null) {
        source = "";
      } else {
        source = this.sourceText;
      }
      boolean keepsFull = EllipsisRules.keepsFullText(source);
      boolean forbidsEllipsis = EllipsisRules.forbidsEllipsis(source);
      if (!keepsFull && !forbidsEllipsis)
      {
        CharSequence currentText = this.dialog.text.getText();
        // Three characters are dropped to make room for the dots: if line maxLines - 1 ends at
        // offset 40, 37 characters are kept plus "..."; max keeps the end at 0 or more.
        lineEnd = Math.max(0, lineEnd - 3);
        String truncated = currentText.subSequence(0, lineEnd) + "...";
        this.dialog.text.setText(truncated);
      }
    }
  }
}
