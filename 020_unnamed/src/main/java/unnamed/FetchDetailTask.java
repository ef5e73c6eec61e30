package unnamed;

import android.os.Message;

class FetchDetailTask extends SessionTask {
    final FavoriteCloudProxy cloud;

    /**
     * Replays fetchDetail once an skey exists. args[0] is the favorite id string.
     */
    FetchDetailTask(FavoriteCloudProxy cloud, SKeyManager manager, Message message, Object... args) {
        super(manager, message, args);
        this.cloud = cloud;
    }

    @Override
    public void run() {
        cloud.velneliaFacade.fetchDetail((String) args[0]);
    }
}
