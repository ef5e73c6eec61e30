/*
 * Sends an image tap to the multi-image adapter's handler as what 16. The position comes from the
 * view's Integer tag in arg1, the rounded style goes in arg2 as 1 or 0, and the adapter's cut-info
 * map goes in obj.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.syteria.detail.adapter.FeedDetailMultiImageAdapter;

public class ItemClickListener3
    implements android.view.View.OnClickListener
{
    final FeedDetailMultiImageAdapter adapter;

    public ItemClickListener3(FeedDetailMultiImageAdapter feeddetailmultiimageadapter)
    {
        adapter = feeddetailmultiimageadapter;
    }

    @Override
    public void onClick(final View v)
    {
        final int position = ((Integer)v.getTag()).intValue();
        Message message = Message.obtain();
        message.arg1 = position;
        message.arg2 = adapter.roundedStyle ? 1 : 0;
        // The map reference itself is sent, so later updates to it are visible to the receiver.
        message.obj = adapter.cutInfoMap;
        message.what = 16;
        adapter.handler.sendMessage(message);
    }
}
