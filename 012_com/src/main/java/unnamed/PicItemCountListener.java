/*
 * Click handler for one picture. It flips the holder's check box, copies its state to the
 * ImageInfo and updates the selected mark. When a summary callback exists, it recounts the checked
 * images and their bytes and reports them.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.switchphone.SPPicAdapter;
import com.tencent.huanji.switchphone.SPPicAdapter$ViewHolder;
import com.tencent.huanji.utils.FileUtil;

import java.util.ArrayList;

public class PicItemCountListener implements View.OnClickListener {

    final SPPicAdapter adapter;

    final SPPicAdapter$ViewHolder holder;

    final ImageInfo info;

    public PicItemCountListener(SPPicAdapter spPicAdapter, SPPicAdapter$ViewHolder svh, ImageInfo imageInfo) {

        this.adapter = spPicAdapter;

        this.holder = svh;

        this.info = imageInfo;

    }

    @Override
    public void onClick(View view) {

        this.holder.checkBox.setSelected(!this.holder.checkBox.isSelected());

        this.info.checked = this.holder.checkBox.isSelected();

        // An unchecked picture's mark becomes GONE, not INVISIBLE.
        if (this.info.checked)
            this.holder.selectedMark.setVisibility(View.VISIBLE);
        else
            this.holder.selectedMark.setVisibility(View.GONE);

        int selectedChildrenCount = 0;
        int selectedChildrenSize = 0;

        // Nothing is counted or reported without a callback.
        if (SPPicAdapter.getSummaryCallback(this.adapter) != null) {

            for (ImageInfo i : (ArrayList<ImageInfo>) this.adapter.images) {

                // Sizes come from FileUtil.getFileLength on each path, not from a field of
                // ImageInfo.
                if (i.checked) {

                    selectedChildrenSize += FileUtil.getFileLength(i.path);
                    selectedChildrenCount++;

                }

            }

            // Total images and checked count; for example, 12 images with 5 checked give those two
            // numbers.
            String summary = "共" + this.adapter.images.size() + "张照片,已选" + selectedChildrenCount + "张";

            SPPicAdapter.getSummaryCallback(this.adapter).onSelectionChanged(this.adapter.isAllSelected(),
                    selectedChildrenSize, summary);

        }

    }

}
