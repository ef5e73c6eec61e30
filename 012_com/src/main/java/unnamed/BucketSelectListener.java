/*
 * Click handler that toggles a whole image bucket. It flips the clicked view's check box and
 * selects or clears every image in the bucket to match. It then recounts across all buckets and
 * reports the totals before redrawing.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.R;
import com.tencent.huanji.media.image.ImageBucket;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.switchphone.SPAlbumAdapter;

import java.util.ArrayList;

public class BucketSelectListener implements View.OnClickListener {


    final SPAlbumAdapter adapter;

    final ImageBucket bucket;

    public BucketSelectListener(SPAlbumAdapter spPicsAlbumAdapter, ImageBucket imageBucket) {

        this.adapter = spPicsAlbumAdapter;

        this.bucket = imageBucket;

    }

    @Override
    public void onClick(View view) {

        // The check box inside the clicked view holds the state; its new value becomes the
        // bucket's checked flag.
        view.findViewById(R.id.pic_item_cb).setSelected(!view.findViewById(R.id.pic_item_cb).isSelected());

        this.bucket.checked = view.findViewById(R.id.pic_item_cb).isSelected();

        if (this.bucket.checked) {
            this.bucket.selectAll();
        } else {
            this.bucket.deselectAll();
        }


        //切换bucket选择信息后，需要重新计算选中内容数和总大小
        if (SPAlbumAdapter.getSelectedChangeListener(this.adapter) != null) {

            // The counts are rebuilt from scratch over all buckets, not adjusted by this bucket's
            // change.
            int selectedBytes = 0, totalCount = 0, selectedCount = 0;

            // A null bucket list reports zero for all three values.
            if (SPAlbumAdapter.getBuckets(this.adapter) != null) {

                for (ImageBucket b : (ArrayList<ImageBucket>) SPAlbumAdapter.getBuckets(this.adapter)) {

                    // totalCount counts every image, selected or not; the selected values count
                    // only selectedImages. Example: buckets of 10 and 5 images, with 3 selected of
                    // sizes 100, 200 and 300, give 15 in total, 3 selected and 600 bytes.
                    totalCount += b.images.size();

                    if ((b.selectedImages != null) && (b.selectedImages.size() > 0)) {

                        for (int j = 0; j < b.selectedImages.size(); j++) {

                            selectedBytes += ((ImageInfo) b.selectedImages.get(j)).size;

                            selectedCount++;

                        }

                    }

                }

            }

            String selectedSummary = "共" + totalCount + "张照片,已选" + selectedCount + "张";

            SPAlbumAdapter.getSelectedChangeListener(this.adapter).onSelectionChanged(SPAlbumAdapter.checkAllBucketsSelected(this.adapter),selectedBytes, selectedSummary);

        }

        // The redraw happens even when no listener is set.
        this.adapter.notifyDataSetChanged();

    }
}
