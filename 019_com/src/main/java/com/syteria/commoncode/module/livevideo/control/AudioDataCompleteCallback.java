/*
 * Cuts decoded PCM audio into fixed-size chunks and feeds them to the AV SDK's audio-data
 * callback, with one shared instance obtained through a lazily created singleton. onDecode
 * receives decoded bytes, assembles full chunks from them, copies each chunk into two pooled
 * buffers and puts one on each of two bounded queues. onComplete polls the send queue for source
 * type 1 and the play queue for source type 3, copies the chunk into the SDK frame and returns the
 * buffer to the pool. onPlayStateChange sets the shared isStoped flag and flushes both queues.
 * clear() quits the handler thread and drops the singleton.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.component.utils.LogUtil;
import com.tencent.qzav.sdk.AVAudioCtrl;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioDataCompleteCallback extends AVAudioCtrl.RegistAudioDataCompleteCallback implements MusicPlayController.IOnDecodeListener, MusicPlayController.IPlayStateChangeListener
{
	private static final String TAG = "AudioDataCompleteCallback";
	private HandlerThread mHandlerThread; 
	private Handler mDecodeHandler;
	/**
	 * Both queues hold at most 30 chunks, so put in onDecode blocks the decoding thread until
	 * onComplete drains a chunk.
	 */
	private static final int BUFSIZE = 60/2;
	private static final int SAMPLERATE = 44100;
	/**
	 * volatile makes the double-checked creation in the getter publish a fully constructed
	 * instance.
	 */
	private static volatile AudioDataCompleteCallback mCallback;
	private LinkedBlockingQueue<byte[]> linkedBlockingQueue;
	private LinkedBlockingQueue<byte[]> linkedPlayBlockingQueue;
	private boolean isStoped;
	private int bufLen = 0;
	private byte[] buf;
	/**
	 * 3528 bytes is 882 stereo 16-bit sample frames, which is 20 ms at 44100 Hz; every queued
	 * buffer and every filled frame has this size.
	 */
	private static final int DATA_LEN = 1764*2;
	private ArrayList<byte[]> bytePool;
	private AudioEffectController mAudioEffectController;
	private byte[] mAudioProcess = null;
	
	int preAudioFrameCount = 0;
	
	public AudioDataCompleteCallback(){
		super();
		linkedBlockingQueue = new LinkedBlockingQueue<byte[]>(BUFSIZE);
		linkedPlayBlockingQueue = new LinkedBlockingQueue<byte[]>(BUFSIZE);
		isStoped = true;
		buf = new byte[DATA_LEN];
		bytePool = new ArrayList<byte[]>(40);
		mHandlerThread = new HandlerThread("AudioData-process");
		mHandlerThread.start();
		mDecodeHandler = new Handler(mHandlerThread.getLooper());
		// The 60 preallocated buffers match both queues being full (2 × 30).
		for (int i = 0; i < 60; i++) { 
			bytePool.add(new byte[DATA_LEN]);
        }
	}
	
	public static AudioDataCompleteCallback getAudioDataCompleteCallback()
	{
		if (mCallback == null)
		{
			synchronized (AudioDataCompleteCallback.class)
			{
				if (mCallback == null) 
				{
					mCallback = new AudioDataCompleteCallback();
				} 
			}
		}
		return mCallback;
	}
	
	@Override
	protected int onComplete(AVAudioCtrl.AudioFrame audioFrame, int srcType) {
		// returns 1 when no queued data is available for the frame
		int ret = 1;
		if(audioFrame != null){
			if(srcType == 1)
			{
				if(!isStoped)
				{
					// skip the first frames after playback starts
					if(preAudioFrameCount < 10)
					{
						preAudioFrameCount++;
						LogUtil.d(TAG, "do nothing " + preAudioFrameCount);
						return 0;
					}
					
					audioFrame.sampleRate = SAMPLERATE;
					audioFrame.channelNum = 2;
					audioFrame.bits = 16;
					audioFrame.dataLen = DATA_LEN;
					// poll does not block, so the SDK callback never waits on the decoder; an
					// empty queue yields dataLen 0 and a return of 1.
					byte[] mixtosend = linkedBlockingQueue.poll();
					if(mixtosend == null){
						audioFrame.dataLen = 0;
						return ret;
					}
					else{
						System.arraycopy(mixtosend,0,audioFrame.data,0,DATA_LEN);
						// The buffer goes back to the pool once its bytes are copied into the
						// frame.
						releaseBytetoPool(mixtosend);
					}
				}
				ret = 0;
			}else if(srcType == 6 || srcType == 2 || srcType == 5){
				ret = 0;
			}else if(srcType == 3){
				if(!isStoped)
				{
					audioFrame.sampleRate = SAMPLERATE;
					audioFrame.channelNum = 2;
					audioFrame.bits = 16;
					audioFrame.dataLen = DATA_LEN;
					byte[] mixtoplay = linkedPlayBlockingQueue.poll();
					if(mixtoplay == null){
						audioFrame.dataLen = 0;
						return ret;
					}
					else{
						System.arraycopy(mixtoplay,0,audioFrame.data,0,DATA_LEN);
						releaseBytetoPool(mixtoplay);
					}
				}
				ret = 0;
			}else{
				ret = 0;
			}
		}
		return ret;
	}
	
	/**
	 * After the singleton is nulled, the next getter call builds a new instance with a fresh
	 * thread, fresh queues and a fresh pool.
	 */
	public static void clear(){
		synchronized (AudioDataCompleteCallback.class)
		{
			if (mCallback != null) 
			{
				if(mCallback.mHandlerThread!=null)
				{
					mCallback.mHandlerThread.quit();
				}			
				if(mCallback.mDecodeHandler!=null)
				{
					mCallback.mDecodeHandler.removeCallbacksAndMessages(null);
				}
				mCallback.mHandlerThread = null;
				mCallback.mDecodeHandler = null;
				if(mCallback.mAudioEffectController != null)
				{
					mCallback.mAudioEffectController.release();
					mCallback.mAudioEffectController = null;
				}
				
				mCallback = null;
				LogUtil.d(TAG, "audioDataCompleteCallback clear");
			} 
		}	
	}

	@Override
	public void onDecode(byte[] audioData, int dataLen) {
		// buf carries an incomplete chunk of bufLen bytes between calls. For example, with bufLen
		// 1000 and dataLen 5000, the first pass sends the 1000 buffered bytes plus 2528 new ones.
		// The remaining 2472 bytes are then stored in buf and bufLen becomes 2472.
		int len = 0;
		while (len < dataLen)
		{
			if (buf == null) {
				if (dataLen - len >= DATA_LEN) {
					byte[] send = getByteFromPool();
					byte[] play = getByteFromPool();
					System.arraycopy(audioData, len, send, 0, DATA_LEN);
					System.arraycopy(audioData, len, play, 0, DATA_LEN);
					len += DATA_LEN;
					try {
						linkedBlockingQueue.put(send);
						linkedPlayBlockingQueue.put(play);
					} catch (InterruptedException e) {
						LogUtil.w(TAG, e.toString());
					}
				}else if (dataLen - len > 0) {
					System.arraycopy(audioData, len, buf, 0, dataLen - len);
					bufLen = dataLen - len;
					break;
				}
				else{
					LogUtil.d(TAG, "decode has been processed, left 0");
					break;
				}
			} else {
				if (dataLen - len + bufLen >= DATA_LEN) {
					byte[] send = getByteFromPool();
					byte[] play = getByteFromPool();
					// Each chunk is copied twice, so each queue owns its own buffer and each
					// consumer can release it independently.
					System.arraycopy(buf, 0, send, 0, bufLen);
					System.arraycopy(buf, 0, play, 0, bufLen);
					System.arraycopy(audioData, len, send, bufLen, DATA_LEN - bufLen);
					System.arraycopy(audioData, len, play, bufLen, DATA_LEN - bufLen);
					len += DATA_LEN - bufLen;
					bufLen = 0;
					try {
						linkedBlockingQueue.put(send);
						linkedPlayBlockingQueue.put(play);
					} catch (InterruptedException e) {
						LogUtil.w(TAG, e.toString());
						// Restores the interrupt flag and abandons the rest of this input.
						Thread.currentThread().interrupt();
						return;
					}
				} else {
					System.arraycopy(audioData, len, buf, bufLen, dataLen - len);
					bufLen += dataLen - len;
					break;
				}

			}
		}
	}

	@Override
	public void onPlayStateChange(int state) {
		// The bits are tested in order. Bit 4 only stops playback, the bits in 0x39 stop it and
		// flush the queues, and bit 2 resumes it.
		if((state & 4) > 0){
			isStoped = true;
			LogUtil.d(TAG, "current state :"+state);
		}else if((state & 0x39) > 0)
		{
			isStoped = true;
			if(mDecodeHandler!=null)
			{
				mDecodeHandler.removeCallbacksAndMessages(null);
				linkedBlockingQueue.clear();
				linkedPlayBlockingQueue.clear();
				// Dropping bufLen discards any partial chunk, so stale bytes never prefix the next
				// stream.
				bufLen = 0;
				LogUtil.d(TAG, "linkedBlockingQueue clear first time, linkedBlockingQueue is empty :"+linkedBlockingQueue.isEmpty());
				// The posted task clears the queues again on the handler thread, dropping chunks
				// added after the first clear.
				mDecodeHandler.post(new Runnable() {

					@Override
					public void run() {
						linkedBlockingQueue.clear();
						linkedPlayBlockingQueue.clear();
						bufLen = 0;
						LogUtil.d(TAG, "linkedBlockingQueue clear second time, linkedBlockingQueue is empty :"+linkedBlockingQueue.isEmpty());
					}
				});
			}
			LogUtil.d(TAG, "current state :"+state);
		}else if((state & 2) > 0){
			// The frame-skip counter is not reset here; resetPreAudioFrame does that.
			isStoped = false;
			LogUtil.d(TAG, "play begin : " + System.currentTimeMillis());
		}
	}
	
	/**
	 * Buffers are taken from the end of the list. When the pool is empty a new array is allocated,
	 * and releases can grow the pool past 60.
	 */
	private byte[] getByteFromPool(){
		synchronized(bytePool){
			if(bytePool.isEmpty()){
				return new byte[DATA_LEN];
			}else{
				byte[] buffer =  bytePool.get(bytePool.size()-1);
				bytePool.remove(bytePool.size()-1);
				return buffer;
			}
		}
	}
	
	private void releaseBytetoPool(byte[] buf){
		synchronized(bytePool){
			bytePool.add(buf);
		}
	}

	public void setAudioEffectController(AudioEffectController audioEffectController)
	{
		mAudioEffectController = audioEffectController;
	}
	public void resetPreAudioFrame()
	{
		// With the counter reset, the next 10 source-type-1 callbacks are skipped again.
		preAudioFrameCount = 0;
	}
	
}
