/*
 * Makes an ImageProgressCircle visible when a message with what equal to 1 carries that circle as
 * its obj; every other message is ignored.
 */
package unnamed;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.adapter.FriendProfileImageAdapter;
import com.tencent.mobileqq.widget.ImageProgressCircle;

public class FaceProgressHandler extends Handler {
    
    final FriendProfileImageAdapter adapter;
    
    public FaceProgressHandler(FriendProfileImageAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || !(msg.obj instanceof ImageProgressCircle)) {
            return;
        }
        ImageProgressCircle imageProgressCircle = (ImageProgressCircle) msg.obj;
        // The visibility check skips a redundant setVisibility call when the circle already shows.
        if (imageProgressCircle.getVisibility() != View.VISIBLE) {
            imageProgressCircle.setVisibility(View.VISIBLE);
        }
    }
}
