/*
 * Session task that, when run, fast-uploads photos through the facade, using the long id in its
 * first argument and the photo list in its second.
 */
package unnamed;

import android.os.Message;

import java.util.List;

class FastUploadPhotoTask extends SessionTask {
    final FavoriteCloudProxy cloud;

    FastUploadPhotoTask(FavoriteCloudProxy cloud, SKeyManager manager, Message message, Object... args) {
        super(manager, message, args);
        this.cloud = cloud;
    }

    @Override
    public void run() {
        cloud.velneliaFacade.fastUploadPhoto((long) args[0], (List) args[1]);
    }
}
