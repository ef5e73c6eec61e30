/*
 * Scans the device images in SimilarImageManager.BUCKET_NAMES and groups the similar ones. It
 * stores the groups and the scan time on the manager, clears its scanning flag, notifies its
 * callbacks, and reports counts and duration through BeaconReport.
 */
package unnamed;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.media.image.ImageBucket;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.utils.BeaconReport;

import java.util.ArrayList;
import java.util.Iterator;

import mqq.app.MobileQQ;

public class ImageScanTask implements Runnable {

    final SimilarImageManager manager;

    public ImageScanTask(SimilarImageManager similarImageManager) {
        manager = similarImageManager;
    }

    @Override
    public void run() {
        ArrayList buckets;
        // start is taken before the bucket scan, so the reported duration covers scanning and
        // grouping but not the callback notification.
        long start = System.currentTimeMillis();
        SimilarImageManager similarImageManager = manager;
        QHuanjiAppInterface.getMobileQQ();
        buckets = similarImageManager.scanBuckets(MobileQQ.getContext(), SimilarImageManager.BUCKET_NAMES);
        System.currentTimeMillis();
        // On a null bucket list, nothing is stored, notified or reported.
        if (buckets != null) {
            ArrayList allImages = new ArrayList();
            Iterator it = buckets.iterator();
            while (it.hasNext()) {
                // Images from all buckets are merged into one list before findSimilarGroups runs
                // on it.
                allImages.addAll(((ImageBucket) it.next()).images);
            }
            SimilarImageManager.setGroups(manager, manager.findSimilarGroups(allImages));
            SimilarImageManager.setLastScanTime(manager, System.currentTimeMillis());
            SimilarImageManager.setScanning(manager, false);
            long end = System.currentTimeMillis();
            SimilarImageManager.notifyManagerCallbacks(manager);
            int similarCount = 0;
            if (!(SimilarImageManager.getGroups(manager) == null || SimilarImageManager.getGroups(manager).isEmpty())) {
                Iterator it2 = SimilarImageManager.getGroups(manager).iterator();
                while (it2.hasNext()) {
                    // similarCount sums the group sizes. For example, groups of 3 and 2 images
                    // give 5, and a null or empty group list gives 0.
                    similarCount += ((ArrayList) it2.next()).size();
                }
            }
            // The report carries the total image count and the similar-image sum, both as strings.
            BeaconReport.report("SimilarImageScan", true, end - start, new String[]{String.valueOf(allImages.size()), String.valueOf(similarCount)});
        }
    }
}
