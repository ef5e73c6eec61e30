package unnamed;

import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.troopalbum.activity.QzoneTroopAblumViewPhotoActivity;

/**
 * The troop album photo screen's handling of the qun album service's events, on the UI thread:
 * event 2 (args: the album id) reloads the screen's photos when they are its album's.
 */
public class UiNotifyRunnable implements Runnable {
    final QzoneTroopAblumViewPhotoActivity activity;
    final Object sender;
    final int event;
    final Object[] params;

    public UiNotifyRunnable(QzoneTroopAblumViewPhotoActivity activity, Object sender, int event, Object[] params) {
        this.activity = activity;
        this.sender = sender;
        this.event = event;
        this.params = params;
    }

    @Override
    public void run() {
        if (sender instanceof QZoneQunAlbumService && event == 2 && params != null && params.length > 0
                && params[0] != null && params[0].equals(activity.albumId)) {
            activity.reloadPhotos();
        }
    }
}
