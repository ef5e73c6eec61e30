/*
 * Reacts to a row sliding open or shut in LocalFileBrowserActivity's list. Opening records the
 * row's FileInfo as the slide item. It also arms the row's delete button with the row position and
 * deleteClickListener, which LocalFileDeleteClickListener reads back. Closing undoes each of these
 * steps. While picking for a chat, slides are refused.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;

public class LocalFileSlideListener
    implements SlideDetectListView.OnSlideListener
{
    final LocalFileBrowserActivity activity;

    public LocalFileSlideListener(LocalFileBrowserActivity paramLocalFileBrowserActivity)
    {
        this.activity = paramLocalFileBrowserActivity;
    }

    @Override
    public void onSlideOpen(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
    {
        // no slide-to-delete while picking files for a chat
        if (FMDataCache.isFromAio())
        {
            // The slide is undone at once and the row's pressed state is cleared.
            LocalFileBrowserActivity._access$300(this.activity).setSlideItem(null);
            LocalFileBrowserActivity._access$400(this.activity).resetSlide();
            paramView.setPressed(false);
            return;
        }
        View localView = paramView.findViewById(2131296361);
        FileInfo localFileInfo = (FileInfo)LocalFileBrowserActivity._access$300(this.activity).getItem(paramInt);
        // The slide item is set even when the row has no view 2131296361.
        LocalFileBrowserActivity._access$300(this.activity).setSlideItem(localFileInfo);
        // The found view is cast to ShaderAnimLayout, and its layout-param width becomes the
        // delete area width.
        if (localView != null)
        {
            Button localButton = (Button)localView.findViewById(2131297218);
            // This boxed position is read back by LocalFileDeleteClickListener to pick the row.
            localButton.setTag(Integer.valueOf(paramInt));
            localButton.setOnClickListener(this.activity.deleteClickListener);
            ((ShaderAnimLayout)localView).show();
            LocalFileBrowserActivity._access$400(this.activity).setDeleteAreaWidth(localView.getLayoutParams().width);
        }
    }

    public void onSlideClose(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
    {
        View localView = paramView.findViewById(2131296361);
        LocalFileBrowserActivity._access$300(this.activity).setSlideItem(null);
        if (localView != null)
        {
            ((ShaderAnimLayout)localView).hide();
            Button localButton = (Button)localView.findViewById(2131297218);
            localButton.setTag(null);
            localButton.setOnClickListener(null);
        }
        // _access$500 runs on every close, whether or not the view was found.
        LocalFileBrowserActivity._access$500(this.activity);
    }
}
