/*
 * Scans image buckets for the album adapter and tells the empty-content callback when none are
 * found. It then posts SimilarImageRefreshTask, which applies the given image list as selected
 * paths on the main handler, and clears the loading flag.
 */
package unnamed;

import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.switchphone.SPAlbumAdapter;
import com.tencent.huanji.utils.HandlerUtils;

import java.util.ArrayList;

public class SimilarImageLoadTask implements Runnable {

    final SPAlbumAdapter adapter;

    final ArrayList images;

    public SimilarImageLoadTask(SPAlbumAdapter spPicsAlbumAdapter, ArrayList arrayList) {

        this.adapter = spPicsAlbumAdapter;

        this.images = arrayList;

    }

    @Override
    public void run() {

        SPAlbumAdapter.setBuckets(this.adapter,SimilarImageManager.
                getInstance().scanBuckets(SPAlbumAdapter.getContext(this.adapter),
                SimilarImageManager.BUCKET_NAMES));

        // Empty is reported only for a null or zero-size bucket list, and only when a callback is
        // set. A non-empty result sends nothing; false is never sent.
        if (    (   (SPAlbumAdapter.getBuckets(this.adapter) == null)
                ||  (SPAlbumAdapter.getBuckets(this.adapter).size() == 0)
                )

                && (SPAlbumAdapter.getEmptyContentCallback(this.adapter) != null)) {

            SPAlbumAdapter.getEmptyContentCallback(this.adapter).onEmptyStateChanged(true);

        }


        HandlerUtils.getMainHandler().post(new SimilarImageRefreshTask(this));

        // The flag is cleared right after the post, not after the refresh runs, so it can be false
        // before the selection is applied.
        SPAlbumAdapter.setLoading(this.adapter,false);

    }

}
