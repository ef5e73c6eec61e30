/*
 * On click, reads the VideoInfo from the view's tag and sends its URL to the rich-content
 * adapter's handler. The message data carries isVideoUrl set to true and the video type under
 * "videotype".
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.syteria.business.datamodel.VideoInfo;
import com.syteria.detail.adapter.FeedDetailRichContentAdapter;

public class VideoClickListener implements android.view.View.OnClickListener
{
    final FeedDetailRichContentAdapter adapter;

    public VideoClickListener(FeedDetailRichContentAdapter feeddetailrichcontentadapter)
    {
        adapter = feeddetailrichcontentadapter;
    }

    @Override
    public void onClick(View view)
    {
        VideoInfo videoInfo = (VideoInfo)view.getTag();
        String videoUrl = videoInfo.url;
        Message message = Message.obtain();
        int videoType = videoInfo.videoType;
        // Type 13 is sent as what 18; every other type is sent as what 5, the same code the other
        // URL and music clicks in this package use.
        if(videoType == 13)
            message.what = 18;
        else
            message.what = 5;
        message.obj = videoUrl;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideoUrl", true);
        bundle.putInt("videotype", videoType);
        message.setData(bundle);
        adapter.handler.sendMessage(message);
    }
}
