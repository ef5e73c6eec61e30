/*
 * Attaches a loaded emoticon drawable to the EmoCell carried as the tag in the load options. The
 * progress, start and failure callbacks do nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.syteria.component.compound.image.ImageLoader$ImageLoadListener;
import com.syteria.component.compound.image.ImageLoader$Options;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.component.textwidget.EmoCell;

import java.util.ArrayList;

public class EmoImageListener
  implements ImageLoader$ImageLoadListener
{
  final CellTextView view;

  public EmoImageListener(CellTextView view)
  {
    this.view = view;
  }

  @Override
  public void onLoadProgress(String url, float progress, ImageLoader$Options op)
  {
  }

  @Override
  public void onLoadSucceed(String url, Drawable d, ImageLoader$Options op)
  {
    EmoCell cell = (EmoCell)op.tag;
    ArrayList arrayList = this.view.emoCells;
    // The result is applied only if the tagged cell is still in the view's emoCells list; a
    // drawable for a cell no longer listed is dropped.
    if ((cell != null) && (arrayList != null) && (arrayList.contains(cell)))
    {
      // The bounds are square, at the emoticon size for the current font and never below 20: if
      // getEmoSize returns 16, the drawable gets 20×20.
      int w = Math.max(view.getEmoSize(this.view.getFontSize()), 20);
      if (d != null)
      {
        d.setBounds(0, 0, w, w);
        cell.drawable = d;
        // requestLayout makes the view measure and draw again with the drawable now attached.
        this.view.requestLayout();
      }
    }
  }

  @Override
  public void onLoadStarted(String url, ImageLoader$Options op)
  {
  }

  @Override
  public void onLoadFailed(String url, ImageLoader$Options op)
  {
  }
}
