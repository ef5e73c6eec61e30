package unnamed;

import com.syteria.business.service.QZoneAlbumService;

/**
 * Applies a write-operation event that QZoneAlbumService subscribed to (3, 5, 21) to its photo and
 * album cache, on the common task thread: 3 a comment added on a photo (key at 1), 5 a like
 * toggled (liked at 1, key at 2), 21 a photo deleted (lloc at 1, album id at 3).
 */
public final class AlbumEventRunnable implements Runnable {
    private final QZoneAlbumService service;
    private final Object sender;
    private final int eventId;
    private final Object[] data;

    public AlbumEventRunnable(QZoneAlbumService service, Object sender, int eventId, Object[] data) {
        this.service = service;
        this.sender = sender;
        this.eventId = eventId;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            return;
        }
        switch (eventId) {
            case 3:
                if (data.length > 1 && data[1] instanceof String) {
                    service.incrementPhotoCount((String) data[1]);
                }
                break;
            case 5:
                if (data.length > 2 && data[1] instanceof Boolean && data[2] instanceof String) {
                    service.updatePhotoLike((Boolean) data[1], (String) data[2]);
                }
                break;
            case 21:
                if (data.length > 3 && data[1] instanceof String) {
                    service.removePhoto((String) data[1], (String) data[3]);
                }
                break;
            default:
                break;
        }
    }
}
