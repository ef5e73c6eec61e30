/*
 * Toggles an image's selection when an item is clicked. Deselecting hides the row's mark, cancels
 * and removes the pending job for that image and passes the file size to _access$122. Selecting
 * happens only when _access$600 allows it and _access$700 accepts the path. It shows the mark,
 * submits an ImageSendJob to the thread pool and passes the file size to _access$114. The images
 * sit in the list from _access$1100 and their jobs in the list from _access$1000.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.welveno.activities.LiteImageActivity;
import com.welveno.util.file.ImageInfo;
import com.syteria.component.thread.Future;
import com.syteria.component.thread.ThreadPool;

import java.io.File;

public class LiteImageItemClickListener implements AdapterView.OnItemClickListener
{
    final LiteImageActivity activity;

    public LiteImageItemClickListener(LiteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter_view, View view, int pos, long id) {
        Adapter adapter = adapter_view.getAdapter();
        Object item;
        // With no adapter, or with an item that is not an ImageInfo, the click is ignored.
        if (adapter == null) {
            item = null;
        } else {
            item = adapter.getItem(pos);
        }
        if ((item != null) && ((item instanceof ImageInfo))) {
            ImageInfo imageInfo = (ImageInfo) item;
            // The clicked view's tag must be an ImageItemViewHolder.
            ImageItemViewHolder viewHolder = (ImageItemViewHolder)view.getTag();
            // When _access$500 returns true, this branch undoes the selection.
            if (LiteImageActivity._access$500(activity, imageInfo)) {
                // 4 is View.INVISIBLE, so the mark keeps its space in the layout.
                viewHolder.selectedMark.setVisibility(4);
                // The future is read at the image's index, so the two lists must stay in the same
                // order. Removing by that same index keeps them aligned.
                int index = LiteImageActivity._access$1100(activity).indexOf(imageInfo);
                Future future = (Future) LiteImageActivity._access$1000(activity).get(index);
                // A job that is already cancelled is not cancelled again.
                if ((future != null) && (!future.isCancelled())) {
                    future.cancel();
                }
                LiteImageActivity._access$1000(activity).remove(index);
                LiteImageActivity._access$1200(activity, imageInfo);
                // File.length returns 0 for a missing file, so such an image passes 0.
                File file = new File(imageInfo.getPath());
                LiteImageActivity._access$122(activity, file.length());
                return;
            }
            // If _access$600 returns false, no image can be newly selected and the click ends
            // here.
            if (!LiteImageActivity._access$600(activity)) {
                return;
            }
            if (LiteImageActivity._access$700(activity, imageInfo.getPath())) {
                LiteImageActivity._access$800(activity, imageInfo);
                // 0 is View.VISIBLE.
                viewHolder.selectedMark.setVisibility(0);
                // The future is appended at the end of the job list after _access$800 has run for
                // the image.
                Future future = ThreadPool.getInstance().submit(new ImageSendJob(this, imageInfo));
                LiteImageActivity._access$1000(activity).add(future);
                File file = new File(imageInfo.getPath());
                LiteImageActivity._access$114(activity, file.length());
                return;
            }
        }
    }

}
