package unnamed;

import android.graphics.Bitmap;

import com.tencent.biz.topic.common.TroopTopicIconBuilder;
import com.tencent.biz.topic.common.TroopTopicIconBuilder$GetTopicIconListener;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One topic icon TroopTopicIconBuilder makes: it asks the face decoder for the members' faces
 * (the builder fills bitmaps as they come), then puts them together, keeps the icon in the app's
 * image cache under the members' key, tells the listener and lets the next queued task start.
 */
public class TopicIconTask {
	/** The size in pixels of a combined icon. */
	static final int ICON_SIZE = 100;

	final TroopTopicIconBuilder builder;
	public final String topicId;
	final String[] uins;
	final TroopTopicIconBuilder$GetTopicIconListener listener;
	public final AtomicInteger pendingCount = new AtomicInteger();
	public final AtomicBoolean running = new AtomicBoolean();
	public Bitmap[] bitmaps;

	public TopicIconTask(TroopTopicIconBuilder builder, String topicId, String[] uins, TroopTopicIconBuilder$GetTopicIconListener listener) {
		this.builder = builder;
		this.topicId = topicId;
		this.uins = uins;
		this.listener = listener;
		this.bitmaps = new Bitmap[uins.length];
	}

	public void start() {
		running.set(true);
		pendingCount.set(uins.length);
		for (String uin : uins) {
			// friend faces are type 1
			builder.faceDecoder.requestDecodeFace(uin, 1, true);
		}
	}

	public void onIconsDecoded() {
		Bitmap icon = TroopTopicIconBuilder.createPuzzleAvatarFor(builder, ICON_SIZE, bitmaps);
		if (icon != null && BaseApplicationImpl.sImageCache != null) {
			BaseApplicationImpl.sImageCache.put(builder.buildCacheKey(uins), icon);
		}
		if (listener != null) {
			listener.onResult(icon != null, icon);
		}
		running.set(false);
		builder.pendingTasks.remove(this);
		TopicIconTask next = (TopicIconTask) builder.pendingTasks.peek();
		if (next != null && !next.running.get()) {
			next.start();
		}
	}
}
