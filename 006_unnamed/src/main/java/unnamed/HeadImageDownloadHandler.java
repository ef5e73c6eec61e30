/*
 * On any message, builds one batch of pending uins whose head images still need fetching and
 * passes it to downloadHeadImages. A uin is taken only when requestedUins.add returns true for it.
 * Unless forceDownload is set, it must also have no local png.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.app.GetHeadImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class HeadImageDownloadHandler extends Handler {

    public HeadImageDownloadHandler(GetHeadImageHelper paramGetHeadImageHelper) {
        super();
        helper = paramGetHeadImageHelper;
    }

    final GetHeadImageHelper helper;

    public void handleMessage(Message paramMessage) {

        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = helper.pendingUins.iterator();
        while (true) {
            // The size test runs before each add, so a batch can hold 11 uins: with 10 collected
            // the loop goes on, adds an 11th, then stops. The rest wait for the next message.
            if (!localIterator.hasNext() || localArrayList.size() > 10) {
                if (!localArrayList.isEmpty()) {
                    helper.downloadHeadImages(localArrayList);
                }
                return;
            }
            String str = (String) localIterator.next();
            // The uin is marked requested before the file check, so a uin skipped for having a
            // local file is not picked again while add keeps returning false for it.
            if (helper.requestedUins.add(str)) {
                if (helper.forceDownload) {
                    localArrayList.add(str);
                } else {
                    // Relative path, resolved against the process working directory.
                    File localFile = new File("head/" + str + ".png");
                    if (!localFile.exists()) {
                        localArrayList.add(str);
                    }
                }
            }
        }
    }
}
