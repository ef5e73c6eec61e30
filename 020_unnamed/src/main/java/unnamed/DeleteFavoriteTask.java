/*
 * Session task that, when run, has the cloud proxy's facade delete the favorite whose id string is
 * its first argument.
 */
package unnamed;

import android.os.Message;

class DeleteFavoriteTask extends SessionTask {
    final FavoriteCloudProxy cloud;

    DeleteFavoriteTask(FavoriteCloudProxy cloud, SKeyManager manager, Message message, Object... args) {
        super(manager, message, args);
        this.cloud = cloud;
    }

    @Override
    public void run() {
        cloud.velneliaFacade.deleteFavorite((String) args[0]);
    }
}
