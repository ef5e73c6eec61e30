/*
 * When run, asks the detail activity behind the adapter's context to build picture cut info for
 * the image view. It stores the result in the adapter's cutInfoMap under the captured position,
 * replacing any earlier entry. The context must be that activity type for the cast to succeed.
 */
package unnamed;

import com.syteria.activities.QzoneDetailActivity;
import com.syteria.detail.adapter.FeedDetailMultiImageAdapter;
import com.syteria.view.FeedImageView;

public class PostLayoutRunnable2 implements Runnable
{
    final FeedDetailMultiImageAdapter adapter;
    final FeedImageView imageView;
    final int position;

    public PostLayoutRunnable2(FeedDetailMultiImageAdapter feeddetailmultiimageadapter, int i, FeedImageView feedimageview)
    {
        adapter = feeddetailmultiimageadapter;
        position = i;
        imageView = feedimageview;
    }

    @Override
    public void run()
    {
        adapter.cutInfoMap.put(position, ((QzoneDetailActivity) adapter.context).buildPictureCutInfo(imageView));
    }
}
