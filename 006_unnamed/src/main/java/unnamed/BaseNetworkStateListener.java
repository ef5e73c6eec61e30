/*
 * Turns network state callbacks into a message 86 on the activity's handler, delivered three
 * seconds later with the new state boxed as a Boolean.
 */
package unnamed;

import android.os.Message;

import com.syteria.activities.base.BaseActivity;
import com.tencent.component.common.NetworkState;

public class BaseNetworkStateListener implements NetworkState.NetworkStateListener {

    final BaseActivity activity;

    public BaseNetworkStateListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNetworkStateChanged(boolean paramBoolean)
    {
        // Dropping any pending 86 first collapses rapid changes into one message carrying only the
        // last state.
        this.activity.handler.removeMessages(86);
        Message localMessage = Message.obtain();
        localMessage.what = 86;
        localMessage.obj = Boolean.valueOf(paramBoolean);
        this.activity.handler.sendMessageDelayed(localMessage, 3000L);
    }

}
