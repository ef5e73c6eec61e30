/*
 * On click, reads the MusicInfo from the view's tag and sends its singer field to the rich-content
 * adapter's handler as what 5, with an isVideoUrl flag set to true in the message data. The tag
 * must hold a MusicInfo or the cast fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.MusicInfo;
import com.syteria.detail.adapter.FeedDetailRichContentAdapter;

public class MusicClickListener implements android.view.View.OnClickListener
{
    final FeedDetailRichContentAdapter adapter;

    public MusicClickListener(FeedDetailRichContentAdapter feeddetailrichcontentadapter)
    {
        adapter = feeddetailrichcontentadapter;
    }

    @Override
    public void onClick(View view)
    {
        String singer = ((MusicInfo)view.getTag()).singer;
        Message message = Message.obtain();
        message.what = 5;
        message.obj = singer;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideoUrl", true);
        message.setData(bundle);
        adapter.handler.sendMessage(message);
    }
}
