package com.tencent.biz.qqstory.model;

import android.text.TextUtils;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tribe.async.dispatch.Dispatchers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the vids of a list into their videos: first those the process already knows (an event
 * with isLocal), then those the story server answers (an event without), each a
 * PlayerVideoListEvent tagged with the asker's tag. Runs on the caller's thread.
 */
public class VidToVideoInfoPuller {
	public static final String CMD_VID_TO_VIDEO_INFO = "StorySvc.batch_get_video_info";

	/** The videos the server has answered, by vid, for this process. */
	private static final Map<String, StoryVideoItem> known = new HashMap<String, StoryVideoItem>();

	public final String tag;
	public final String listId;
	public final int kind;

	public VidToVideoInfoPuller(String tag, String listId, int kind) {
		this.tag = tag;
		this.listId = listId;
		this.kind = kind;
	}

	public void start(List<String> vids) {
		DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent local = newEvent();
		local.isLocal = true;
		synchronized (known) {
			for (String vid : vids) {
				StoryVideoItem item = known.get(vid);
				if (item != null)
					local.items.add(item);
			}
		}
		Dispatchers.get().dispatch(local);

		ToServiceMsg req = new ToServiceMsg("mobileqq.service", null, CMD_VID_TO_VIDEO_INFO);
		req.extraData.putStringArrayList("vids", new ArrayList<String>(vids));
		req.extraData.putString("listId", listId);
		req.extraData.putInt("kind", kind);
		FromServiceMsg res = MsfServiceSdk.get().answer(req);
		DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent net = newEvent();
		net.isEnd = true;
		if (res != null && res.isSuccess()) {
			net.items.addAll(parse(res.getWupBuffer()));
			synchronized (known) {
				for (StoryVideoItem item : net.items)
					known.put(item.mVid, item);
			}
		} else {
			int code = res == null || res.getResultCode() == 0 ? -1 : res.getResultCode();
			net.result = new ErrorMessage(code, res == null ? "no answer" : res.getBusinessFailMsg());
		}
		Dispatchers.get().dispatch(net);
	}

	private DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent newEvent() {
		DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent event = new DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent();
		event.tag = tag;
		return event;
	}

	/** The server's answer: one video a line, "vid,url". */
	static List<StoryVideoItem> parse(byte[] answer) {
		List<StoryVideoItem> items = new ArrayList<StoryVideoItem>();
		if (answer == null)
			return items;
		String text;
		try {
			text = new String(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return items;
		}
		for (String line : text.split("\n")) {
			int comma = line.indexOf(',');
			if (comma > 0 && !TextUtils.isEmpty(line.substring(comma + 1).trim()))
				items.add(new StoryVideoItem(line.substring(0, comma).trim(), line.substring(comma + 1).trim()));
		}
		return items;
	}
}
