/*
 * Captures 8 kHz mono 16-bit PCM from the microphone and encodes it to AMR through a piped stream,
 * and estimates an AMR file's play time from its size. start builds a RecordThread with this
 * recorder, and the static _access methods expose private state and steps to it: reopening the
 * AudioRecord, making and closing the pipes, encoding a chunk, setting the output path and adding
 * to the byte count. encodeChunk needs createPipes to have run first. stop only clears the
 * thread's running flag.
 */
package com.tencent.mobileqq.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.media.audio.AmrInputStreamWrapper;
import com.tencent.qphone.base.util.QLog;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.math.BigDecimal;

import unnamed.RecordThread;

public class QQRecorder
{
	public static final String TAG = "QQRecorder";
	/**
	 * Bytes per frame, indexed by the 3-bit value that getAmrFilePlayTime reads from the file.
	 */
	private static int frameSize[] = new int[]{ 13, 14, 16, 18, 20, 21, 27, 32 };
	private AudioRecord audioRecord = null;
	private final int sampleRate = 8000;
	private final int bufferSize = 10240 * 2;
	/**
	 * 1600 bytes of 16-bit mono PCM is 800 samples, which is 100 ms at 8000 Hz.
	 */
	private final int chunkSize = 1600;   ///byte
	public RecordThread recordThread;
	private QQRecorder$OnQQRecorderListener listener;
	private String outputPath = null;
	
	
	private PipedOutputStream pipeOut;
	private PipedInputStream pipeIn;
	private AmrInputStreamWrapper amrStream;
	private int bytesRecorded = 0;
	
	public QQRecorder(){
		pipeOut = null;
		pipeIn = null;
		amrStream = null;
	}

	/** As callers that hold a context create it: the recorder itself needs none. */
	public QQRecorder(android.content.Context context){
		this();
	}

	public static QQRecorder$OnQQRecorderListener _access$000(QQRecorder r) { return r.listener; }
	public static void _access$100(QQRecorder r) { r.restartAudioRecord(); }
	public static void _access$200(QQRecorder r) throws IOException { r.createPipes(); }
	public static byte[] _access$300(QQRecorder r, byte[] chunk, int size) throws IOException { return r.encodeChunk(chunk, size); }
	public static void _access$400(QQRecorder r) throws IOException { r.closePipes(); }
	public static void _access$500(QQRecorder r, String path) { r.outputPath = path; }
	public static void _access$600(QQRecorder r, int bytes) { r.bytesRecorded += bytes; }
	public static int _access$700(QQRecorder r) { return r.chunkSize; }
	
	public int getBytesRecorded()
	{
		// Reports zero whenever no thread exists, whatever the counter holds.
		return (recordThread == null ? 0 : bytesRecorded);
	}
	
	public AudioRecord getAudioRecord()
	{
		return audioRecord;
	}
	
	public boolean isRecording()
	{
		return recordThread != null;
	}
	
	public boolean isFinished()
	{
		return recordThread == null || recordThread.running == false;
	}
	
	private void restartAudioRecord(){
    	// Releases the previous instance before opening a new one, so two recorders never hold the
    	// microphone at once.
    	if (audioRecord != null)
            audioRecord.release();
    	
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        
    }
	
	private void createPipes() throws IOException {
		pipeOut = new PipedOutputStream();
		// The 3200-byte buffer holds one full chunk plus the under-320-byte remainder that
		// encodeChunk leaves, so a chunk write fits.
		pipeIn = new PipedInputStream(pipeOut, chunkSize * 2);
		amrStream = new AmrInputStreamWrapper(pipeIn);
	}
	
	/**
	 * Pushes raw PCM into the pipe, then pulls AMR from the wrapper while at least 320 PCM bytes
	 * wait; fewer stay in the pipe for the next call. The collected output is copied into an array
	 * of exactly its length.
	 */
	private byte[] encodeChunk(byte[] chunk, int chunkSize) throws IOException {
		byte[] encodedChunk = new byte[800];
		byte[] amrBuffer = new byte[64];
		
		pipeOut.write(chunk, 0, chunkSize);
		
		int encodedChunkSize = 0;
		while (pipeIn.available() >= 320) {
			int size = amrStream.read(amrBuffer);
			
			// copy the amr data from amrBuffer to encodedChunk
			System.arraycopy(amrBuffer, 0, encodedChunk, encodedChunkSize, size);
			encodedChunkSize += size;
		}
		
		byte[] results = new byte[encodedChunkSize];
		System.arraycopy(encodedChunk, 0, results, 0, encodedChunkSize);
		return results;
	}
	
	private void closePipes() throws IOException {
		// The null checks let this run when the pipes were never made or were already closed.
		if (pipeOut != null) {
			pipeOut.close();
			pipeOut = null;
		}
		if (pipeIn != null) {
			pipeIn.close();
			pipeIn = null;
		}
		if (amrStream != null) {
			amrStream.close();
			amrStream = null;
		}
	}
	
	/** Checks that the microphone opens for recording at this rate; throws when it does not. */
	public void init() {
		// Opens a throwaway recorder only to read its state, releasing it before the check so the
		// microphone is not held.
		AudioRecord probe = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		int state = probe.getState();
		probe.release();
		if (state != AudioRecord.STATE_INITIALIZED)
			throw new IllegalStateException("the microphone does not open");
	}

	public String getOutputPath() {
		return outputPath;
	}
	
	public void start(String path){
		if (QLog.isColorLevel()) {
			long end = System.currentTimeMillis();
			QLog.d("ChatActivity",2, "thread is:"+ recordThread+",time is:"+end);
		}
		// A second start while a thread exists makes no thread and reports onRecordStop instead,
		// so setListener must have been called first.
		if(recordThread == null)
		{			
			recordThread = new RecordThread(this,path);
			recordThread.start();
		}
		else{
		    listener.onRecordStop(path);
		}
	}
	
	public void stop()
	{
		if (QLog.isColorLevel()) {
			long end = System.currentTimeMillis();
			QLog.d("ChatActivity",2, "thread is:"+ recordThread+",time is:"+end);
		}
		if(recordThread != null)
		{
			// The thread is expected to see the flag and end on its own.
			recordThread.running = false;   ///停止
		}
	}
	
    public void setListener(QQRecorder$OnQQRecorderListener listener)
    {
            this.listener = listener;
    }
    
    public static int getAmrFilePlayTime(String f)
    {
    	FileInputStream fis = null;
    	DataInputStream dis = null;
    	
    	try {
    		fis = new FileInputStream(f);
    		dis = new DataInputStream(fis);
    		// The bytes available right after opening are taken as the file size.
    		double result = fis.available();

    		int len = 0;
    		byte encodedByte = 0;
    		byte btemp;
    		// Stops at the seventh positive byte, or at the first zero or negative byte, which
    		// gives index 0.
    		while (true) {
    			// 取第7个字节的3~5位作为帧大小表的索引
    			btemp = dis.readByte();
    			
    			if (btemp <= 0){
    				encodedByte = 0;
    				break;
    			}
    			
    			++len;
    			if (len == 7){
    				// Bits 3 to 5 give an index from 0 to 7.
    				encodedByte = (byte)(((btemp >> 3)) & 0x07);
    				break;
    			}
    		}
    		
    		// Skips 6 header bytes and counts 50 frames per second: a 6006-byte file with index 7
    		// gives 6000/32 = 187.5 frames, 3.75 s, rounded to 4.
    		double playTime = ((result - 6) / frameSize[encodedByte]) / 50;    		
    		dis.close();
    		fis.close();
    		
        	// Lifts short clips so they round to 1, not 0: 0.3 becomes 0.8.
        	if(playTime <= 0.5d && playTime > 0.0d)
        	{
        		playTime += 0.5d;
        	}
        	
    		double miaoshu60 = 60.0d;
    		playTime = playTime > miaoshu60 ? miaoshu60 : playTime;
    		return new BigDecimal(playTime).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(fis != null)
					fis.close();
				if(dis != null)
					dis.close();
			} catch (Exception ex) {	}
		}
		// Reached after any exception, such as a missing file or a file ending before the loop
		// breaks.
		return 0;  ///播放时间默认为0
    }
}
