/*
 * Forwards any click on its view to AlbumListActivity.onBackEvent and does nothing else.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.AlbumListActivity;

public class AlbumListBackClickListener
  implements View.OnClickListener
{
  final AlbumListActivity activity;
  
  public AlbumListBackClickListener(AlbumListActivity paramAlbumListActivity)
  {
    this.activity = paramAlbumListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.onBackEvent();
  }
}
