/*
 * Handles clicks on one image cell in a similar-image list, with the adapter, view holder, image
 * and list position fixed at construction. Each click flips the cell's selected icon, copies that
 * state into the image's checked flag and shows or hides the check mark. getStatInfo builds a
 * statistics record from the adapter's context and the section name for the stored position.
 */
package unnamed;

import com.tencent.huanji.switchphone.SimilarImgAdapter$ViewHolder;

import android.view.View;

import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.huanji.media.image.ImageInfo;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.switchphone.SimilarImgAdapter;

public class SimilarImgClickListener extends OnTMAParamClickListener {

    final /* synthetic */ SimilarImgAdapter adapter;
    final /* synthetic */ SimilarImgAdapter$ViewHolder holder;
    final /* synthetic */ ImageInfo info;
    final /* synthetic */ int position;

    public SimilarImgClickListener(SimilarImgAdapter adapter, SimilarImgAdapter$ViewHolder holder, ImageInfo info, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onTMAClick(View view) {
        // The view's selected state drives info.checked and the mask.
        holder.selectedIcon.setSelected(holder.selectedIcon.isSelected() ? false : true);
        // The flag is read back from the icon after the flip, so it holds the new state rather
        // than the old one.
        info.checked = holder.selectedIcon.isSelected();
        if (info.checked) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }
    }

    @Override
    public STInfoV2 getStatInfo() {
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(SimilarImgAdapter.getContext(adapter), 200);
        stInfo.slotId = SimilarImgAdapter.getSectionName(adapter, position);
        // The status code comes from the icon's state at the moment of the call.
        stInfo.status = holder.selectedIcon.isSelected() ? "02" : "01";
        return stInfo;
    }
}
