package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.channel.ChannelListAdapter;
import com.tencent.qqreadinjoy.channel.ChannelListViewGroup;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.struct.ArticleInfo;

/**
 * The user chose to watch an article's video off wi-fi: it plays, and the article is read.
 */
public class VideoPlayConfirmListener implements DialogInterface.OnClickListener {
	final ChannelListViewGroup group;
	final VideoPlayManager.VideoPlayParam param;
	final ArticleInfo articleInfo;

	public VideoPlayConfirmListener(ChannelListViewGroup group, VideoPlayManager.VideoPlayParam param, ArticleInfo articleInfo) {
		this.group = group;
		this.param = param;
		this.articleInfo = articleInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChannelListAdapter adapter = ChannelListViewGroup.getAdapter(this.group);
		if (adapter == null) {
			return;
		}
		ReportController.reportEvent(null, "CliOper", "", "", "0X80069AC", "0X80069AC", 0, 0, "1", "", "", this.articleInfo.mVideoVid);
		adapter.playVideo(this.param, this.articleInfo);
		ReadInJoyLogicEngine.getInstance().markArticleRead(this.articleInfo.mArticleID, System.currentTimeMillis());
		adapter.notifyDataSetChanged();
	}
}
