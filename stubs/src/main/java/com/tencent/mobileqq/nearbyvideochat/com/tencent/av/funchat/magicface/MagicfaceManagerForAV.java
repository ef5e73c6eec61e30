// Stands in for the magic face resource service of the video chat (its emoticon packages are
// downloaded from the maker's servers, which this build cannot reach). It knows no magic face,
// so every request is answered as failed.
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

import android.os.Handler;
import android.os.Looper;

import java.util.BitSet;
import java.util.HashMap;

/** The magic faces (interactive emoticons) of the nearby video chat, by emoticon package id. */
public class MagicfaceManagerForAV {
	private static MagicfaceManagerForAV instance;

	private final HashMap<String, EmotionInfo> infos = new HashMap<String, EmotionInfo>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** A magic face: kind 1 full animation, 2 face/pendant effect; flags bit 0 multi-result, bit 1 unsupported. */
	public static class EmotionInfo {
		public String epId;
		public int kind;
		public String facePath;
		public String pendantPath;
		public boolean fullScreen;
		public final BitSet flags = new BitSet();
	}

	/** Told whether a magic face's resources are ready. */
	public interface Callback {
		void onResult(String mfId, boolean success);
	}

	public static synchronized MagicfaceManagerForAV getInstance() {
		if (instance == null)
			instance = new MagicfaceManagerForAV();
		return instance;
	}

	public synchronized EmotionInfo getEmotionInfo(String epId) {
		return infos.get(epId);
	}

	/** Fetches a magic face's resources for the local user. */
	public void request(String mfId, Callback callback) {
		loadMagicface(mfId, callback);
	}

	/** Fetches a magic face's resources; the answer comes on the main thread. */
	public void loadMagicface(final String mfId, final Callback callback) {
		final boolean known = getEmotionInfo(mfId) != null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(mfId, known);
			}
		});
	}
}
