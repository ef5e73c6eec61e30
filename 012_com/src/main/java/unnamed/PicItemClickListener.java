/*
 * Click handler for one picture. It flips the check box, stores the result on the ImageInfo and
 * shows or hides the selected mark. It then recounts the checked pictures and their file sizes
 * across the adapter and reports them.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.switchphone.SPPicAdapter;
import com.tencent.huanji.switchphone.SPPicAdapter$ViewHolder;
import com.tencent.huanji.utils.FileUtil;

import java.util.ArrayList;

public class PicItemClickListener implements View.OnClickListener {

    final SPPicAdapter adapter;

    final SPPicAdapter$ViewHolder holder;

    final ImageInfo info;

    public PicItemClickListener(SPPicAdapter spPicAdapter, SPPicAdapter$ViewHolder svh, ImageInfo imageInfo) {
        this.adapter = spPicAdapter;
        this.holder = svh;
        this.info = imageInfo;
    }

    @Override
    public void onClick(View view) {

        this.holder.checkBox.setSelected(!this.holder.checkBox.isSelected());

        // The view is the source of truth: checked is copied from the check box after the flip.
        this.info.checked = this.holder.checkBox.isSelected();

        if (this.info.checked)
            this.holder.selectedMark.setVisibility(View.VISIBLE);
        else
            this.holder.selectedMark.setVisibility(View.GONE);

        int selectedChildrenCount = 0;
        int selectedChildrenSize = 0;

        // The recount and report run only when a summary callback is set; the mark and the flag
        // change regardless.
        if (SPPicAdapter.getSummaryCallback(this.adapter) != null) {

            // Each click rescans all images. Example: 4 images, 2 of them checked with files of
            // 1000 and 3000 bytes, give a count of 2 and a size of 4000.
            for (ImageInfo i : (ArrayList<ImageInfo>) this.adapter.images) {
                if (!i.checked)
                    continue;
                selectedChildrenSize += FileUtil.getFileLength(i.path);
                selectedChildrenCount++;
            }

            // The summary reports the total number of images and how many are checked.
            String summary = "共" + this.adapter.images.size() + "张照片,已选" + selectedChildrenCount + "张";

            SPPicAdapter.getSummaryCallback(this.adapter).onSelectionChanged(this.adapter.isAllSelected(),
                    selectedChildrenSize, summary);

        }

    }

}
