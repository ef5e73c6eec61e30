/*
 * When run, builds picture cut info for the image view through the detail activity behind the
 * adapter's context. It stores the result in the adapter's pictureCutInfos under the captured
 * position, and the context must be that activity for the cast to work.
 */
package unnamed;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.detail.adapter.FeedDetailRichContentAdapter;
import com.syteria.view.FeedImageView;

public class ViewPostAction implements Runnable
{
    final FeedDetailRichContentAdapter adapter;
    final FeedImageView imageView;
    final int position;

    public ViewPostAction(FeedDetailRichContentAdapter feeddetailrichcontentadapter, int i, FeedImageView feedimageview)
    {
        adapter = feeddetailrichcontentadapter;
        position = i;
        imageView = feedimageview;
    }

    @Override
    public void run()
    {
        adapter.pictureCutInfos.put(position, ((QzoneDetailActivity) adapter.context).buildPictureCutInfo(imageView));
    }
}
