/*
 * Wheel adapter that lists the viewing-time labels for a secret image. The item count is the
 * length of TIME_SHOW. Each item's text is the TIME_SHOW entry at the index passed through the
 * preview's clampTimeIndex, the same lookup that SecretSendTask uses for TIME_LIMIT. Rows use the
 * time_item layout and are built by the base class.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.activity.photopreview.PhotoPreviewConstant;
import com.tencent.mobileqq.widget.wheel.AbstractWheelTextAdapter;

/**
 * 加密图片查看时间显示的适配器
 */
public class TimeWheelAdapter extends AbstractWheelTextAdapter
{
  final NewPhotoPreview preview;

  public TimeWheelAdapter(NewPhotoPreview preview, Context context)
  {
    super(context, R.layout.time_item, 0);
    this.preview = preview;
    setTextSize(2131299505);
  }
  
  @Override
  public View getItemView(int index, View cachedView, ViewGroup parent)
  {
    // Rows are built and recycled entirely by the base class; only the text lookup is customized.
    return super.getItemView(index, cachedView, parent);

  }

  public int getItemCount()
  {
    return PhotoPreviewConstant.TIME_SHOW.length;
  }

  @Override
  protected CharSequence getItemText(int index)
  {
    return PhotoPreviewConstant.TIME_SHOW[preview.clampTimeIndex(index)];
  }
  
  
}
