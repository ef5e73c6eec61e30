/*
 * Handler that applies one photo's selection change to a LocalPictureViewer once message 999977
 * reports success. The new selected state and the PhotoInfo are fixed when the handler is built.
 * On success the select view, the photo and selectedCount are updated together, and then
 * registerExitReceiver is called.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syteria.preview.LocalPictureViewer;
import com.syteria.preview.model.PhotoInfo;

public class LocalSelectHandler extends Handler {
    final PhotoInfo info;
    final boolean selected;
    final LocalPictureViewer viewer;

    public LocalSelectHandler(LocalPictureViewer localPictureViewer, boolean z, PhotoInfo photoInfo) {
        viewer = localPictureViewer;
        selected = z;
        info = photoInfo;
    }

    @Override
    public void handleMessage(Message message) {
        // For this code, message.obj must be a Bundle. When param_is_success is false, the view,
        // the photo and the count all stay unchanged.
        if (message.what == 999977 && ((Bundle) message.obj).getBoolean("param_is_success")) {
            viewer.selectView.setSelected(selected);
            info.selected = selected;
            // selectedCount moves by exactly one for each confirmed change.
            if (selected) {
                viewer.selectedCount++;
            } else {
                viewer.selectedCount--;
            }
            viewer.registerExitReceiver();
        }
    }
}
