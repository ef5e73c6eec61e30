/*
 * Scans the helper's pending uins and sends one batch to downloadHeadImages. Any message triggers
 * the scan, and its contents are never read. Each examined uin is recorded in the helper's
 * requestedUins, so later scans skip it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.GetHeadImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class HeadImageDownloadHandler extends Handler {

    public HeadImageDownloadHandler(GetHeadImageHelper headImageHelper) {
        super();
        helper = headImageHelper;
    }

    final GetHeadImageHelper helper;

    public void handleMessage(Message msg) {

        ArrayList batch = new ArrayList();
        Iterator uinIterator = helper.pendingUins.iterator();
        while (true) {
            // The size check runs before each add, so a batch stops at 11 uins. Unexamined uins
            // stay in pendingUins for the next message.
            if (!uinIterator.hasNext() || batch.size() > 10) {
                if (!batch.isEmpty()) {
                    helper.downloadHeadImages(batch);
                }
                return;
            }
            String uin = (String) uinIterator.next();
            // add returns false for a duplicate. A uin stays marked even when its file exists and
            // it is not batched.
            if (helper.requestedUins.add(uin)) {
                if (helper.forceDownload) {
                    batch.add(uin);
                } else {
                    File headFile = new File("head/" + uin + ".png");
                    if (!headFile.exists()) {
                        batch.add(uin);
                    }
                }
            }
        }
    }
}
