package unnamed;

import android.os.Message;

class FetchFavoriteListTask extends SessionTask {
    final FavoriteCloudProxy cloud;

    /**
     * Replays fetchFavoriteList. args holds from, offset and count in that order, boxed by the
     * varargs call.
     */
    FetchFavoriteListTask(FavoriteCloudProxy cloud, SKeyManager manager, Message message, Object ... args) {
        super(manager, message, args);
        this.cloud = cloud;
    }

    @Override
    public void run() {
        cloud.velneliaFacade.fetchFavoriteList((long) args[0], (Integer) args[1], (Integer) args[2]);
    }
}
