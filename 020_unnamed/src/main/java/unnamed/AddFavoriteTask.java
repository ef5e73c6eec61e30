/*
 * Session task that, when run, passes its first argument, cast to FavoriteData, to the cloud proxy
 * facade's addFavorite.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.data.FavoriteData;

class AddFavoriteTask extends SessionTask {
    final FavoriteCloudProxy cloud;

    AddFavoriteTask(FavoriteCloudProxy cloud, SKeyManager manager, Message message, Object... args) {
        super(manager, message, args);
        this.cloud = cloud;
    }

    @Override
    public void run() {
        cloud.velneliaFacade.addFavorite((FavoriteData) args[0]);
    }
}
