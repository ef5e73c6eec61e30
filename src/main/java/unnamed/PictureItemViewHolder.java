package unnamed;

import com.tencent.preview.ViewFlowAdapter;
import com.tencent.preview.view.ImageViewTouch;
import com.tencent.preview.view.ProgressCircle;

/**
 * A viewer page's views, kept in the page's tag (ViewFlowAdapter).
 */
public class PictureItemViewHolder
{
  final ViewFlowAdapter adapter;
  public ImageViewTouch imageView;
  public ProgressCircle progressCircle;

  public PictureItemViewHolder(ViewFlowAdapter paramAdapter)
  {
    this.adapter = paramAdapter;
  }
}
