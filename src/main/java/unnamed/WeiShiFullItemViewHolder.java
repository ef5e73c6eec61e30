package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.WeiShiVideoArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelAdapter;
import com.tencent.biz.pubaccount.readinjoy.weishi.WeiShiChannelAdapter$ViewHolder;
import com.tencent.mobileqq.R;

/**
 * A video of a WeiShi channel shown across the whole row: its cover and title; a tap opens
 * the video feeds on it from its cover.
 */
public class WeiShiFullItemViewHolder extends WeiShiChannelAdapter$ViewHolder implements View.OnClickListener {
	public final View coverView;
	public final TextView titleView;
	private final WeiShiChannelAdapter channelAdapter;

	public WeiShiFullItemViewHolder(WeiShiChannelAdapter adapter, ViewGroup parent, int layoutId) {
		super(adapter, parent, layoutId);
		this.channelAdapter = adapter;
		this.coverView = this.itemView.findViewById(R.id.weishi_item_cover);
		this.titleView = (TextView) this.itemView.findViewById(R.id.weishi_item_title);
		this.itemView.setOnClickListener(this);
		this.itemView.setOnLongClickListener(this);
	}

	@Override
	public void bindData(WeiShiVideoArticleInfo info) {
		super.bindData(info);
		this.titleView.setText(info.title);
	}

	@Override
	public void onClick(View view) {
		if (this.articleInfo == null)
			return;
		this.channelAdapter.reportClick(this.articleInfo);
		WeiShiChannelAdapter.jumpToVideoFeeds(this.channelAdapter, this.articleInfo, this);
	}
}
