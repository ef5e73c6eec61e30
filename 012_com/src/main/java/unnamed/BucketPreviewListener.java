/*
 * Click handler that collects the paths of a bucket's selected images and passes them, with the
 * bucket id, to the adapter's mStartActivityHelper.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.media.image.ImageBucket;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.switchphone.SPAlbumAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class BucketPreviewListener implements View.OnClickListener {

    final SPAlbumAdapter adapter;

    final ImageBucket bucket;

    public BucketPreviewListener(SPAlbumAdapter spPicsAlbumAdapter, ImageBucket imageBucket) {

        this.adapter = spPicsAlbumAdapter;
        this.bucket = imageBucket;

    }

    @Override
    public void onClick(View view) {

        // Without a helper, the click does nothing.
        if (this.adapter.mStartActivityHelper != null) {

            ArrayList paths = new ArrayList();

            // A null selectedImages still makes the call below, with an empty path list.
            if (this.bucket.selectedImages != null) {

                Iterator iter = this.bucket.selectedImages.iterator();
                while (iter.hasNext()) {

                    // Paths keep the iteration order of selectedImages.
                    paths.add(((ImageInfo) iter.next()).path);

                }

            }

            this.adapter.mStartActivityHelper.onBucketSelectionChanged(this.bucket.bucketId, paths);

        }

    }

}
