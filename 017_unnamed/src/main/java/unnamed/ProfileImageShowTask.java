package unnamed;

import android.view.View;
import com.tencent.mobileqq.adapter.FriendProfileImageAdapter;
import com.tencent.mobileqq.widget.ImageProgressCircle;

public class ProfileImageShowTask implements Runnable {
	
  final FriendProfileImageAdapter adapter;
  final ImageProgressCircle progressCircle;

  public ProfileImageShowTask(FriendProfileImageAdapter adapter, ImageProgressCircle progressCircle) {
    this.adapter = adapter;
    this.progressCircle = progressCircle;
  }

  @Override
  public void run()
  {
    // 0 is View.VISIBLE. This task only makes the progress circle visible.
    this.progressCircle.setVisibility(View.VISIBLE);
  }
}
