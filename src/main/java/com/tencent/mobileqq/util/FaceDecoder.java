package com.tencent.mobileqq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FaceDecodeObserver;

/**
 * Decodes face (avatar) pictures for list rows off the main thread. A face of a type (1 friend,
 * 4 group, 101 discussion ...) and uin is read from the faces folder (see getFaceFile), kept in a
 * memory cache shared by all decoders, and reported to the DecodeTaskCompletionListener with the
 * number of requests still waiting. While paused (list flinging) requests queue up. A face that
 * the device doesn't hold yet waits for the app to report it updated (FaceDecodeObserver on the
 * app's friend list events), then is decoded again.
 */
public class FaceDecoder
{
	public interface DecodeTaskCompletionListener
	{
		void onDecodeTaskCompleted(int remaining, int type, String uin, Bitmap bitmap);
	}

	static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value)
		{
			return value.getByteCount();
		}
	};
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private final Context context;
	private Object app;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final LinkedHashSet<String> pending = new LinkedHashSet<String>();
	private DecodeTaskCompletionListener listener;
	private boolean paused;
	private boolean destroyed;
	private int running;
	/** Faces not on the device, waiting to be reported updated: uin to whether it is a group face. */
	private final HashMap<String, Boolean> waitingFaces = new HashMap<String, Boolean>();
	/** Uins whose faces were waited for once; a failed update lets them wait again. */
	private final HashSet<String> askedFaces = new HashSet<String>();
	private FriendListObserver faceObserver;

	public FaceDecoder(Context context, Object app)
	{
		this.context = context != null ? context.getApplicationContext() : BaseApplication.getContext();
		this.app = app;
	}

	public FaceDecoder(Object app)
	{
		this(null, app);
	}

	public void setAppInterface(Object app)
	{
		this.app = app;
	}

	public void setDecodeTaskCompletionListener(DecodeTaskCompletionListener listener)
	{
		this.listener = listener;
	}

	static String key(int type, String uin)
	{
		return type + "_" + uin;
	}

	/** The file a face of this type and uin is read from. */
	public static File getFaceFile(Context context, int type, String uin)
	{
		return new File(new File(context.getFilesDir(), "head"), key(type, uin) + ".png");
	}

	public Bitmap getBitmapFromCache(int type, String uin)
	{
		return uin == null ? null : CACHE.get(key(type, uin));
	}

	public Bitmap getBitmapFromCache(int type, String uin, int shape)
	{
		return getBitmapFromCache(type, uin);
	}

	public Bitmap getBitmapFromCache(int type, String uin, int shape, byte style)
	{
		return getBitmapFromCache(type, uin);
	}

	public Bitmap getCachedBitmap(int type, String uin, int shape)
	{
		return getBitmapFromCache(type, uin);
	}

	/** Queues decoding the face; false when it can't be asked for (no uin, destroyed). */
	public boolean requestDecodeFace(String uin, int type, boolean highPriority)
	{
		if (uin == null || destroyed) {
			return false;
		}
		synchronized (pending) {
			pending.add(key(type, uin));
		}
		if (!paused) {
			drain();
		}
		return true;
	}

	public boolean requestDecodeFace(String uin, int type, boolean highPriority, boolean needDownload)
	{
		return requestDecodeFace(uin, type, highPriority);
	}

	public boolean requestDecodeFace(String uin, int type, boolean highPriority, byte style)
	{
		return requestDecodeFace(uin, type, highPriority);
	}

	public boolean requestDecodeFace(String uin, int type, boolean highPriority, int shape, boolean needDownload, byte style, int idType)
	{
		return requestDecodeFace(uin, type, highPriority);
	}

	public boolean requestDecode(String uin, int type, boolean highPriority)
	{
		return requestDecodeFace(uin, type, highPriority);
	}

	private void drain()
	{
		final List<String> work;
		synchronized (pending) {
			work = new ArrayList<String>(pending);
			pending.clear();
			running += work.size();
		}
		for (final String k : work) {
			EXECUTOR.execute(new Runnable() {
				@Override
				public void run()
				{
					decode(k);
				}
			});
		}
	}

	void decode(final String k)
	{
		int cut = k.indexOf('_');
		final int type = Integer.parseInt(k.substring(0, cut));
		final String uin = k.substring(cut + 1);
		Bitmap b = null;
		File f = getFaceFile(context, type, uin);
		if (f.isFile()) {
			try {
				b = BitmapFactory.decodeFile(f.getAbsolutePath());
			} catch (OutOfMemoryError e) {
				b = null;
			}
		}
		if (b != null) {
			CACHE.put(k, b);
		}
		final Bitmap result = b;
		main.post(new Runnable() {
			@Override
			public void run()
			{
				int remaining;
				synchronized (pending) {
					running--;
					remaining = running + pending.size();
				}
				if (!destroyed && result != null && listener != null) {
					listener.onDecodeTaskCompleted(remaining, type, uin, result);
				}
				if (!destroyed && result == null) {
					waitForFace(uin, type == 4);
				}
			}
		});
	}

	/** Has the app's friend list events tell this decoder when the face of uin is updated. */
	private void waitForFace(String uin, boolean groupFace)
	{
		if (!(app instanceof AppInterface) || !askedFaces.add(uin)) {
			return;
		}
		if (waitingFaces.isEmpty()) {
			if (faceObserver == null) {
				faceObserver = new FaceDecodeObserver(this, null);
			}
			((AppInterface) app).addObserver(faceObserver);
		}
		waitingFaces.put(uin, Boolean.valueOf(groupFace));
	}

	public static HashMap<String, Boolean> _access$100(FaceDecoder decoder)
	{
		return decoder.waitingFaces;
	}

	public static FriendListObserver _access$200(FaceDecoder decoder)
	{
		return decoder.faceObserver;
	}

	public static AppInterface _access$300(FaceDecoder decoder)
	{
		return (AppInterface) decoder.app;
	}

	/** The face was updated: decode it again (group faces are type 4, the others friend faces). */
	public static void _access$400(FaceDecoder decoder, String uin, boolean groupFace)
	{
		decoder.askedFaces.remove(uin);
		decoder.requestDecodeFace(uin, groupFace ? 4 : 1, false);
	}

	public static HashSet<String> _access$500(FaceDecoder decoder)
	{
		return decoder.askedFaces;
	}

	/** Asks for the friend faces (type 1) of all the uins. */
	public void requestHeads(java.util.List<String> uins)
	{
		for (String uin : uins) {
			requestDecodeFace(uin, 1, false);
		}
	}

	/** Stops decoding: drops what waits and holds new requests until resume(). */
	public void stop()
	{
		pause();
		cancelPendingRequests();
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
		drain();
	}

	public boolean isPausing()
	{
		return paused;
	}

	public boolean isPaused()
	{
		return paused;
	}

	/** Whether decoding is under way. */
	public boolean isDecoding()
	{
		synchronized (pending) {
			return running > 0;
		}
	}

	public boolean isBusy()
	{
		return isDecoding();
	}

	/** Drops the requests not yet started. */
	public void cancelPendingRequests()
	{
		synchronized (pending) {
			pending.clear();
		}
	}

	public void clearRequests()
	{
		cancelPendingRequests();
	}

	/** Stops reporting; the decoder is not to be used again. */
	public void destroy()
	{
		destroyed = true;
		listener = null;
		cancelPendingRequests();
		if (faceObserver != null && app instanceof AppInterface) {
			((AppInterface) app).removeObserver(faceObserver);
		}
		waitingFaces.clear();
	}

	public void release()
	{
		destroy();
	}
}
