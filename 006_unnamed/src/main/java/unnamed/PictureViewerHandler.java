/*
 * Handler that passes every non-null message to the viewer's own handleMessage, so all the
 * handling logic stays in the viewer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.preview.BasePictureViewer;

public class PictureViewerHandler extends Handler {
    final BasePictureViewer viewer;

    public PictureViewerHandler(BasePictureViewer basePictureViewer) {
        viewer = basePictureViewer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            viewer.handleMessage(msg);
        }
    }
}
