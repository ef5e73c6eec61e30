/*
 * Keeps up to five page views removed by PictureViewerAdapter so that new pages can reuse them,
 * either the oldest pooled view or the one whose Integer tag matches a position.
 */
package unnamed;

import android.view.View;

import com.syteria.preview.view.AsyncMultiTransformImageView;
import com.syteria.preview.view.ProgressCircle;

import java.util.ArrayList;

class ViewRecycler
{
  private static final int MAX_POOL_SIZE = 5;
  final PictureViewerAdapter owner;
  private ArrayList<View> pool;

  ViewRecycler(PictureViewerAdapter paramPictureViewerAdapter)
  {
    this.owner = paramPictureViewerAdapter;
    this.pool = new ArrayList<View>();
  }

  /**
   * The image is kept only while the viewer's reuse mode is on, so a page rebuilt later at the
   * same position skips reloading; the progress is reset in every case. A view is pooled only
   * while fewer than five are held, and it is first laid out to zero size.
   */
  public void recycle(View paramView)
  {
    AsyncMultiTransformImageView imageView = (AsyncMultiTransformImageView)paramView.findViewById(2131298056);
    if (!this.owner.viewer.reuseRecycledViews)
      imageView.setImageDrawable(null);
    ProgressCircle pc = (ProgressCircle)paramView.findViewById(2131298057);
    pc.setProgress(0.0F);

    if (pool.size() < MAX_POOL_SIZE)
    {
      paramView.layout(0, 0, 0, 0);
      pool.add(paramView);
    }
  }

  public View obtain()
  {
    return this.pool.size() > 0 ? this.pool.remove(0) : null;
  }

  public View obtainForPosition(int paramInt)
  {
    for (int i = 0; i < this.pool.size(); i++)
    {
      // The first view whose tag matches is removed and returned; null means the caller inflates a
      // new view.
      if (paramInt == ((Integer)this.pool.get(i).getTag()).intValue())
        return this.pool.remove(i);
    }
    return null;
  }

  public int size()
  {
    return this.pool.size();
  }

  public void clear()
  {
    this.pool.clear();
  }
}
