package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.util.ImageCreator;

  public class ForwardFriendImageCreator implements ImageCreator
  {
    final ForwardFriendListAdapter adapter;
    final int type;
    final String uin;
    final Boolean forceRefresh;

    public ForwardFriendImageCreator(ForwardFriendListAdapter adapter, int type, String uin, Boolean forceRefresh)
    {
      this.adapter = adapter;
      this.type = type;
      this.uin = uin;
      this.forceRefresh = forceRefresh;
    }
    
    @Override
    public Drawable createImage()
    {
      // forceRefresh is a boxed Boolean, so unboxing it throws NullPointerException if the creator
      // was built with null.
      return this.adapter.app.getFaceDrawable(this.type, this.uin, this.forceRefresh.booleanValue(), true);
    }
  }
