/*
 * Holds one app-wide, unbounded queue of comments waiting to become sprites. offer builds a
 * MetaData with a random scroll speed and a serial number and enqueues it. A consumer takes
 * entries with peek, poll and remove. Sprite later fills in the position and scale fields and
 * moves x by speed.
 */
package com.syteria.commoncode.module.livevideo.widget.danmu.legacy;

import android.os.Build;

import com.tencent.component.utils.Singleton;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;

public class SpriteGenerator {
	
	public static final String TAG = "SpriteGenerator";
	
	private static Singleton<SpriteGenerator, Void> sInstance = new Singleton<SpriteGenerator, Void>() {
		@Override
		protected SpriteGenerator create(Void p) {
			return new SpriteGenerator();
		}
	};

	private LinkedBlockingDeque<MetaData> mMetaDataList = new LinkedBlockingDeque<MetaData>();
	private Random mRandom = new Random();
	
	/**
	 * Static counter that grows by one for each offer made on API 17 or above.
	 */
	private static int SERIAL = 0;
	
	private int danmuSpeed;
	private int danmuLen;
	
	public SpriteGenerator() {
		// The first value is passed to Random.nextInt, which throws unless it is positive.
		danmuSpeed = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "danmakuSpeedLoc", 50);
		danmuLen = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "danmakuSpeedLen", 50);
	}
	
	public static SpriteGenerator instance() {
		return sInstance.get(null);
	}
	
	public boolean offer(String uin, String nickname, String comment, int profilelevel) {
		
		// do not generate sprite for API less than 17
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return false;
		}
		
		MetaData meta = new MetaData();
		meta.text = comment;
		meta.uin = uin;
		meta.nickname = nickname;
		meta.serial = SERIAL++;
   	 	// Example: a draw of 25 plus 50 is 75 dp, or 225 px at density 3, and 225 * 16 / 1000
   	 	// gives speed 3; results that round to 0 become 1.
   	 	meta.speed = Math.max(1, ViewUtils.dpToPx(mRandom.nextInt(danmuSpeed) + danmuLen) * 16 / 1000);
	 	meta.track = 0;
	 	meta.profilelevel = profilelevel;
	 	
		// The deque has no capacity limit, so this succeeds.
		return mMetaDataList.offer(meta);
	}
	
	public MetaData poll() {
		return mMetaDataList.poll();
	}
	
	public MetaData peek() {
		return mMetaDataList.peek();
	}
	
	public boolean remove(MetaData s) {
		return mMetaDataList.remove(s);
	}
	
	public void clear() {
		mMetaDataList.clear();
	}
	
	public static class MetaData {
		public String uin;
		public String nickname;
		public String text;
		
		public int serial;
		public int scaleX;
		public int scaleY;
		public int x;
		public int y;
		public int speed;
		public int track;
		public int profilelevel;
	}
}
