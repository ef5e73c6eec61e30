/*
 * Inflates a banner row, sets its icon only when a positive resource id is given, and caches its
 * label and status text views. For type 12, the status text is built from two string resources
 * around a status string taken from the running application. getItems and getTitleView return
 * null, so generic RowHolder callers must check for null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.List;

public class MessageBannerHolder
  implements RowHolder
{
  private TextView labelView;
  private View rootView;
  private TextView statusView;
  
  public MessageBannerHolder(ViewGroup parent, int layoutRes, int iconRes, int type)
  {
    this.rootView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    ImageView iconView = (ImageView)this.rootView.findViewById(2131367910);
    if ((iconView != null) && (iconRes > 0)) {
      iconView.setImageResource(iconRes);
    }
    this.labelView = ((TextView)this.rootView.findViewById(2131369073));
    this.statusView = ((TextView)this.rootView.findViewById(2131365127));
    // statusView is used without a null check, so any layout passed with type 12 must contain it.
    if (type == 12) {
      this.statusView.setText(StringResourceUtil.getString(2131714037) + AppStatusHelper.getStatusText((QQAppInterface)BaseApplicationImpl.getApplication().getRuntime(), BaseApplicationImpl.getContext()) + StringResourceUtil.getString(2131714036));
    }
  }
  
  @Override
  public List<RowItem> getItems()
  {
    return null;
  }
  
  @Override
  public TextView getSubtitleView()
  {
    // The label view serves as the subtitle for this holder.
    return this.labelView;
  }
  
  @Override
  public TextView getTitleView()
  {
    return null;
  }
  
  @Override
  public View getView()
  {
    return this.rootView;
  }
}
