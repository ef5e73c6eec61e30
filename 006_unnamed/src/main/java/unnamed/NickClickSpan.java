/*
 * Clickable span for a nickname. It paints its text in the given link color and, on a click,
 * passes the nickname to the listener set through setClickListener. The context argument is not
 * stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syteria.view.EmoWindow$NickClickSpanIntf;

public class NickClickSpan extends ClickableSpan
  implements View.OnClickListener
{
  private EmoWindow$NickClickSpanIntf clickListener = null;
  private int linkColor = -16776961;
  private String nickText = null;

  public NickClickSpan(Context context, String nickText, int linkColor)
  {
    this.nickText = nickText;
    this.linkColor = linkColor;
  }

  public void onClick(View view)
  {
    // Clicks before a listener is set do nothing; the second argument is always 0.
    if (this.clickListener != null)
      this.clickListener.onNickClick(this.nickText, 0);
  }

  public void setClickListener(EmoWindow$NickClickSpanIntf clickListener)
  {
    this.clickListener = clickListener;
  }

  /**
   * Only the color is applied, so ClickableSpan's default underline is not drawn.
   */
  public void updateDrawState(TextPaint paint)
  {
    paint.setColor(this.linkColor);
  }
}
