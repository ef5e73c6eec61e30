/*
 * Holds one cloud file row's views, its bound file and its group and child positions, so a
 * recycled row can be rebound without repeated view lookups. VelneLiaFileListAdapter fills it on
 * inflation and updates it on every bind.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

/**
 * Per-row view cache for VelneLiaFileListAdapter; stored as the tag on the row and its clickable
 * children.
 */
public class ChildViewHolder implements Cloneable {
  public Object fileInfo;
  
  public CircleFileStateView stateView;
  
  public CheckBox checkBox;
  
  /**
   * Set on every bind: 1 by default, 2 when an active transfer is found, then 1, 3 or 0 from the
   * found entity's status.
   */
  public int state;
  
  public AsyncImageView thumbnail;
  
  public int groupPosition;
  
  public int childPosition;
  
  public TextView nameText;
  
  public TextView infoText;
  
  public TextView timeText;
  
  public RelativeLayout contentLayout;
  
  final VelneLiaFileListAdapter adapter;
  
  public ChildViewHolder(VelneLiaFileListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
