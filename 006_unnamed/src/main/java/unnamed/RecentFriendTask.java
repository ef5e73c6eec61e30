package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.syteria.business.service.QzoneFriendService;
import com.syteria.business.service.ServiceHandlerEvent;

import java.util.List;

/**
 * Reads the account's recent friends (QzoneFriendService.getRecentFriends, from the local recent
 * list) off the UI thread and hands the list, or null, to the handler as
 * MSG_GET_FRIEND_LIST_FROM_CACHE_FINISH.
 */
public class RecentFriendTask implements Runnable {
    final QzoneFriendService service;
    final Context context;
    final Handler handler;

    public RecentFriendTask(QzoneFriendService service, Context context, Handler handler) {
        this.service = service;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<?> friends = this.service.getRecentFriends(this.context);
        if (this.handler != null) {
            Message.obtain(this.handler, ServiceHandlerEvent.MSG_GET_FRIEND_LIST_FROM_CACHE_FINISH, friends).sendToTarget();
        }
    }
}
