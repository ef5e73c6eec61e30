/*
 * Caches one file row's widgets together with its entity and the status code set by
 * FileManagerChildAdapter.bindState. A recycled row can then be rebound without looking up its
 * views again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

public class FileManagerChildHolder
{
  public CheckBox checkBox;
  public Object entity;
  public TextView nameView;
  public AsyncImageView thumbView;
  /**
   * A value from 0 to 3 written by bindState; an unlisted status leaves the previous value.
   */
  public int state;
  public CircleFileStateView stateView;
  public TextView sizeView;
  public RelativeLayout container;
  final FileManagerChildAdapter adapter;
  
  public FileManagerChildHolder(FileManagerChildAdapter adapter)
  {
    this.adapter = adapter;
  }
}
