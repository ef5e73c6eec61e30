/*
 * Lists local audio and video entries for a transfer screen. The constructor creates a loader from
 * LocalMediaManager and registers this adapter as its listener. The base class then calls
 * createItemView to build each row and bindItemView to fill it. Each row keeps its child views in
 * a holder stored as the view tag, which bindAV and updateSendIndicator read back.
 */
package com.tencent.huanji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXImageView;
import com.tencent.huanji.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.huanji.localres.LocalAVLoader;
import com.tencent.huanji.localres.LocalMediaManager;
import com.tencent.huanji.localres.model.LocalAV;
import com.tencent.huanji.utils.TimeUtil;

import unnamed.AVViewHolder;

public class AVAdapter extends WifiTransferMediaAdapter {

	private LayoutInflater layoutInflater;

	protected AVAdapter(Context context) {
		super(context);
		this.layoutInflater = LayoutInflater.from(context);
		this.mediaLoader = (LocalAVLoader) LocalMediaManager.getInstance().createLoader(6);
		this.mediaLoader.addListener(this);
	}

	@Override
	protected void bindItemView(View view, Object media, int pos) {
		this.bindAV(view, (LocalAV) media, pos);
	}

	@Override
	protected View createItemView() {
		View view = layoutInflater.inflate(1963130968, null);
		AVViewHolder holder = new AVViewHolder(this, null);
		holder.thumbImage = (TXImageView)view.findViewById(1963393262);
		holder.fileNameText = (TextView)view.findViewById(1963393134);
        holder.durationText = (TextView)view.findViewById(1963393129);
        holder.titleText = (TextView)view.findViewById(1963393386);
        holder.subtitleText = (TextView)view.findViewById(1963393387);
		view.setTag(holder);
		return view;
	}
	
	protected void bindAV(View view, LocalAV av, int pos) {
		// Locks on the loader object, so binding runs exclusive of any other code that
		// synchronizes on that same loader.
		synchronized ((LocalAVLoader) mediaLoader) {
		    AVViewHolder holder = (AVViewHolder)view.getTag();
	        holder.thumbImage.setImage(av.path, 1963065496, TXImageViewType.LOCAL_VIDEO_THUMBNAIL);
	        holder.fileNameText.setText(av.displayName);
	        // Entries whose kind is 1 show the artist on the title line; every other kind shows
	        // the title.
	        if (av.kind == 1) {
	             holder.titleText.setText(av.artist);
	        } else {
	             holder.titleText.setText(av.title);
	        }
	        holder.subtitleText.setText(TimeUtil.formatDuration(av.duration));
		}
	}

	@Override
	protected void updateSendIndicator(View view, int pos) {
		// The holder is null when the view carries no tag, and then nothing changes; otherwise the
		// duration text's selected state follows whether position pos is being sent.
		AVViewHolder holder = (AVViewHolder)view.getTag();
        if (holder != null) {
            if (this.isSending(pos)) {
                holder.durationText.setSelected(true);
            } else {
                holder.durationText.setSelected(false);
            }
        }
	}
}
