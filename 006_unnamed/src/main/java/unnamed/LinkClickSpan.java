/*
 * Click span for a text cell's link. It draws in the paint's link colour without an underline. On
 * click it starts the cell's Intent from the widget's context, but only when the cell has links
 * enabled and supplies a non-null Intent.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syteria.component.textwidget.TextCell;

public class LinkClickSpan extends ClickableSpan
{
  final TextCell cell;

  public LinkClickSpan(TextCell cell)
  {
    this.cell = cell;
  }

  @Override
  public void updateDrawState(TextPaint ds)
  {
    ds.setColor(ds.linkColor);
    ds.setUnderlineText(false);
  }

  @Override
  public void onClick(View widget)
  {
    if (this.cell.isLinkEnabled())
    {
      Intent intent = this.cell.getIntent();
      if (intent != null)
        widget.getContext().startActivity(intent);
    }
  }
}
