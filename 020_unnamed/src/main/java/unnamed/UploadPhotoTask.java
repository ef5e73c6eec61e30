/*
 * Session task that, when run, uploads photos through the facade, using the long id in its first
 * argument and the photo list in its second.
 */
package unnamed;

import android.os.Message;

import java.util.List;

class UploadPhotoTask extends SessionTask {
    final FavoriteCloudProxy cloud;

    UploadPhotoTask(FavoriteCloudProxy cloud, SKeyManager manager, Message message, Object... args) {
        super(manager, message, args);
        this.cloud = cloud;
    }

    @Override
    public void run() {
        cloud.velneliaFacade.uploadPhoto((long) args[0], (List) args[1]);
    }
}
