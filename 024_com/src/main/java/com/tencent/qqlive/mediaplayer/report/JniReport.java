/*
 * Collects playback timing values and a capped list of underscore-joined integer records for
 * statistics reporting. Each timing setter stores its duration and, when the native statistics
 * library reported a successful load, passes one of the two-element long arrays to
 * JniStatistic.getTimeVal through fetchTimeVal. Records are appended by addRecord, rendered by
 * buildRecordString and emptied by clearRecords, all on the same list.
 */
package com.tencent.qqlive.mediaplayer.report;

import com.tencent.qqlive.api.JniStatistic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JniReport implements Serializable
{
	private static final long serialVersionUID = -4230208944569370501L;
	public static String statHost = "report.example"; 
	public static String bkStatHost = "backup-report.example";
	/**
	 * Evaluated once, at class initialization, so a later change in the library's load state is
	 * not seen by this class.
	 */
	private static boolean jniLoaded = JniStatistic.isLoadSucceed();
	private ArrayList<String> records = new ArrayList<String>();

	private long connectTime;
	private long firstFrameTime;
	private long seekTime;
	private long bufferTime;
	private long pendingTime;

	/**
	 * Two-slot buffers handed to JniStatistic.getTimeVal. Each setter passes its own array, so
	 * consecutive calls do not overwrite each other's slots.
	 */
	private long[] connectVals = new long[2];
	private long[] firstFrameVals = new long[2];
	private long[] seekVals = new long[2];
	private long[] bufferVals = new long[2];
	private long[] sampleVals = new long[2];
	private long[] endVals = new long[2];
	private long[] pendingVals = new long[2];

	public Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();

    public void addRecord(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth)
    {
        // At most 16 records are kept; any call after that is silently dropped. For example,
        // addRecord(1,2,3,4,5,6,7,8) stores "1_2_3_4_5_6_7_8".
        if (records.size() < 16)
        {
            String str = first + "_" + second + "_" + third + "_" + fourth + "_" + fifth +
                    "_" + sixth + "_" + seventh + "_" + eighth;

            records.add(str);
        }
    }

    public synchronized void setConnectTime(long connectTime)
    {
        this.connectTime = connectTime;

        try
        {
        	// Any Throwable from the native call, including a link error, is swallowed so setting
        	// the time never fails.
        	if(jniLoaded)
        		fetchTimeVal(connectVals);
        }
        catch (Throwable e)
        {
        }
    }

    // Joins the records as [record]_[record]_...
    public String buildRecordString()
    {
        StringBuilder sb = new StringBuilder();
        int size = records.size();
        for (int i = 0; i < size; i++)
        {
            // The buffer is empty only before the first record, so the separator goes between
            // entries and never leads. Two records give "[1_2_3_4_5_6_7_8]_[9_9_9_9_9_9_9_9]", and
            // an empty list gives "".
            if (sb.length() != 0)
                sb.append('_');

            String str = records.get(i);

            sb.append("[").append(str).append("]");
        }

        return sb.toString();
    }

    public void clearRecords()
    {
        if (records != null)
            records.clear();
    }

    public synchronized void setBufferTime(long bufferTime)
    {
        this.bufferTime = bufferTime;

        if(jniLoaded)
        	fetchTimeVal(bufferVals);
    }

    public void setFirstFrameTime(long firstFrameTime)
    {
        this.firstFrameTime = firstFrameTime;
    	
        if(jniLoaded)
        	fetchTimeVal(sampleVals);
    }

    public void setSeekTime(long seekTime)
    {
        this.seekTime = seekTime;

        if(jniLoaded)
        	fetchTimeVal(endVals);
    }

    public synchronized long getPendingTime()
    {
        return pendingTime;
    }
    
    /**
     * Checks jniLoaded again and catches Throwable, so callers may call it without a guard and a
     * missing native method never escapes.
     */
    public void fetchTimeVal(long[] arrayOfLong)
    {
        try
        {
        	if(jniLoaded)
        		JniStatistic.getTimeVal(arrayOfLong);
        }
        catch (Throwable e)
        {

        }
    }
}
