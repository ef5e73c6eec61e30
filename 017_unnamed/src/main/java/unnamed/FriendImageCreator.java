/*
 * Keeps one friend's face request and, each time createDrawable runs, returns the app's face
 * drawable for the stored type, uin and unboxed refresh flag, with a fixed true last argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.FriendListAdapter;
import com.tencent.mobileqq.util.ImageCreator;

  public class FriendImageCreator implements ImageCreator
  {
    final FriendListAdapter adapter;
    final int type;
    final String uin;
    /**
     * Must be non-null, since createDrawable unboxes it.
     */
    final Boolean forceRefresh;

    public FriendImageCreator(FriendListAdapter adapter, int type, String uin, Boolean forceRefresh)
    {
      this.adapter = adapter;
      this.type = type;
      this.uin = uin;
      this.forceRefresh = forceRefresh;
    }
    
    @Override
    public Drawable createDrawable()
    {
      return this.adapter.app.getFaceDrawable(this.type, this.uin, this.forceRefresh.booleanValue(), true);
    }
  }
