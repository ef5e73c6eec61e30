/*
 * Handler for the cloud file browser: message 1 hides the over-scroll header on both the slide
 * list and the image list, and every other message goes to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

public class CloudFileHandler extends Handler {

    final CloudFileBrowserActivity activity;

    public CloudFileHandler(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                activity.slideListView.hideOverScrollHeader();
                activity.imageListView.hideOverScrollHeader();
                break;
            }
            default: {
                super.handleMessage(message);
            }
        }
    }
}
