/*
 * Reads app log files from external storage on a worker thread and turns them into one list of
 * network events, which it hands to the UI thread. startAnalysis reuses the list cached in
 * LogToolsUtils.logList when the requested time range equals the last one; otherwise it clears the
 * list and posts run. run checks and sorts the files, then reads every non-MSF file to build maps
 * of inserted and sent messages keyed by uniseq and appSeq. It then reads the MSF files, adds one
 * map per netSend, connection-open or socket-close line, and pairs netRecv replies by ssoSeq.
 * Success or an error code goes to resultHandler, and resetState clears the per-run maps and
 * flags.
 */
package com.tencent.mobileqq.debug;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import com.tencent.mobileqq.app.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogFileComparator;
import unnamed.LogFileFilter;
import unnamed.LogResultHandler;

/**
 * The instance is itself the Runnable, so the fields below carry parse state between the file
 * passes of one run until resetState clears them.
 */
public class LogToolsHandler implements Runnable{
	private Context context;
	/**
	 * Filled and sorted by checkLogFiles, then read by isColorLogFiles and by both passes of
	 * analyseLogFiles.
	 */
	File[] logFiles;
	/**
	 * One reader field is shared by every method that reads a file; each method reassigns it and
	 * closes it in its own finally block.
	 */
	BufferedReader reader = null;
	private String logDirPath; //log路径
	/**
	 * Set for each netSend entry to its position in logList, so that a later netRecv line with the
	 * same ssoSeq can update that entry in place.
	 */
	HashMap seqIndexMap = null; //ssoseq－－itemcount 匹配表
	HashMap pbSendMap = null; //appseq - HashMap[msfsendTime,appseq,friendUin,uniseq,istroop,message] 匹配表
	/**
	 * Holds the map built from the most recent insertToList line that was accepted.
	 */
	HashMap currentMsg = null;
	HashMap pbInsertMap = null; //uniseq - HashMap[friendUin,uniseq,istroop,message,appSeq]
	/**
	 * Maps a uniseq to the latest appSeq recorded for it, so that a <PbSendMsg><R> line can find
	 * its pbSendMap entry.
	 */
	HashMap seqToAppSeq = null;
	
	private boolean analysing;
	/**
	 * These three flags form a small state machine across comm lines: an accepted insertToList
	 * sets awaitingSendMatch; a matching <PbSendMsg><S> clears acceptInsert and sets
	 * awaitingMsfSend; the next "MSF Send" sets acceptInsert again.
	 */
	private boolean acceptInsert = true;
	private boolean awaitingSendMatch;
	boolean awaitingMsfSend = false;
    /**
     * Static, so the range of the cached list is shared by every instance and is what
     * startAnalysis compares against.
     */
    private static Time startTime;
    private static Time endTime;
    
    private LogToolsHandler$OnAnalysisLogListener listener;
    
    //正则表达式模式
    private Pattern datePattern = Pattern.compile("\\d{2}.\\d{2}.\\d{2}.(\\d{2})");//年.月.日.(时)
    /**
     * Captures the single character after " cmd:", which is a letter, a hyphen or a digit;
     * isColorLogFiles decides on that character.
     */
    private Pattern cmdPattern = Pattern.compile("\\scmd:([a-zA-Z]|[\\-0-9])");
    private Pattern timePattern = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");//时:分:秒
    private Pattern wifiPattern = Pattern.compile("SignalStrengths wifi:(\\d+)");
    private Pattern ssoSeqPattern = Pattern.compile("ssoSeq:(\\d+)");
    private Pattern cmdNamePattern = Pattern.compile("cmd:([^\\s]+)");
    private Pattern costTimePattern = Pattern.compile("costTime:(\\d+)");
    private Pattern friendUinPattern = Pattern.compile("friendUin:(\\d+)");
    private Pattern uniseqPattern = Pattern.compile("uniseq:(\\d+)");
    private Pattern istroopPattern = Pattern.compile("istroop:(\\d+)");
    /**
     * Captures at most one character, then a '|', then digits.
     */
    private Pattern msgPattern = Pattern.compile("msg:(.?\\|\\d+)");
    private Pattern replyCodePattern = Pattern.compile("replyCode:(\\d+)");
    /**
     * Allows one leading minus sign, so negative appSeq values are kept as strings with the sign.
     */
    private Pattern appSeqPattern = Pattern.compile("appSeq:([\\-0-9]\\d*)");
    
    
    /**
     * setFinished calls notifyAll on this object after changing analysing.
     */
    volatile Object lock = new Object();
    
    /**
     * Bound to the main looper, so every result message is handled on the UI thread.
     */
    private Handler resultHandler = new LogResultHandler(this, Looper.getMainLooper());
    
    public static Time getStartTime() {
		return startTime;
	}

	public static Time getEndTime() {
		return endTime;
	}

	public LogToolsHandler(Context context){
    	this.context = context;
    	logDirPath = Environment.getExternalStorageDirectory().getPath()+"/tencent/msflogs/com/tencent/mobileqq";//QQ log路径
    	Log.d("--analysisTool--", "--log Path--"+logDirPath);
    } 
   
    public void setListener(LogToolsHandler$OnAnalysisLogListener listener) {
		this.listener = listener;
	}
    
    public void startAnalysis(Time startTime, Time endTime) {
        // A cache hit needs a non-null list and both stored times equal to the new ones in
        // milliseconds; calling twice with the same range then sends success at once without
        // reading the files again.
        if (LogToolsUtils.logList != null && 
        	LogToolsHandler.startTime != null && LogToolsHandler.endTime != null &&
        	LogToolsHandler.startTime.toMillis(false) == startTime.toMillis(false) &&
        	LogToolsHandler.endTime.toMillis(false) == endTime.toMillis(false)) {
            sendSuccessMessage();
        } else {
        	// Nulling the list means the cache test above fails until analyseLogFiles creates a
        	// new list.
        	LogToolsUtils.logList = null;
        	LogToolsHandler.startTime = startTime;
        	LogToolsHandler.endTime = endTime;
            ThreadManager.post(this, 8, null, false);
        }
    }

    //分析日志的主函数
    @Override
    public void run() {
    	// Only used to log how long the whole analysis took.
    	long start = System.currentTimeMillis();
    	//检查日志文件是否存在，是否为彩色日志
    	int errorCode = checkLogFiles();
    	
    	// Zero here means the directory exists, matching files were found and the first command
    	// found starts with a letter.
    	if(errorCode == 0) {
    		//分析数据，分析失败返回错误码。成功后返回0
    		int status = analyseLogFiles();
	    	long analysistime = System.currentTimeMillis() - start;
	    	Log.d("--analysisTool--", "处理文件花费时间："+analysistime+"毫秒");
	    	// The size check comes before the status branch, so an empty list sends the -4 error
	    	// once and the status branch does not send it again.
	    	if(LogToolsUtils.logList.size() == 0) {
	    		status = errorCode = -4;
	    		sendErrorMessage(errorCode);
	    	}
	    	
	    	//处理返回数据，交给UI线程显示
	    	if(status == 0) {
	    		sendSuccessMessage();
	    	} else if(status != -4) {
	    		sendErrorMessage(status);
	    	}
    	} else {//有错误发生时
    		sendErrorMessage(errorCode);
    	}
    	
    	// Runs on every path, after the result message has been queued.
    	resetState();
    }
    
    /**
     * Returns -1 when the directory is absent, -2 when no file is listed, -3 when isColorLogFiles
     * fails, and 0 otherwise; getErrorMessage maps each of these to text.
     */
    private int checkLogFiles() {
    	int result = 0;
    	
    	//检查文件是否存在
		File logDir = new File(logDirPath);
		if(!logDir.exists()) {
			result = -1;
		} else {
			// listFiles returns null when the directory cannot be listed, and that case gives -2
			// just as an empty result does.
			logFiles = logDir.listFiles(new LogFileFilter(this));
			if((logFiles == null) || (logFiles.length <= 0)){
				result = -2;
			} else {//如果日志文件存在，排序，如果有掉颜色日志，就不能分析了
				// Both analysis passes follow this order, and isColorLogFiles scans it from the
				// end.
				Arrays.sort(logFiles, new LogFileComparator(this));
				if(!isColorLogFiles()) {
					result = -3;
				} 
			}
		}
		return result;
    }
    
    private boolean isMsfLogFile(File file) {
		String filename = file.getName();
		// A case-sensitive test on the file name only; it splits the files between the comm pass
		// and the MSF pass.
		return filename.contains("MSF");
	}
    
    
	/**
	 * Scans files from the last in sorted order back; the first line anywhere that matches
	 * cmdPattern decides the result. A file that throws is logged and the scan moves to the
	 * previous file; if no line matches in any file the result is false.
	 */
	private boolean isColorLogFiles() {
		boolean result = true;
		
		for(int i=logFiles.length-1; i>=0; i--) {
			try {
				reader = new BufferedReader(new FileReader(logFiles[i]));
				String line = null;
				while((line = reader.readLine()) != null) {
					Matcher matcher = cmdPattern.matcher(line);
					if(matcher.find()) {
						String cmdString = matcher.group(1);
						// For example " cmd:S" gives true, while " cmd:-" or " cmd:5" gives false
						// and stops the scan.
						if(cmdString.matches("[a-zA-Z]")) {
							return result;
						} else {
							return false;
						}
					}
				}
			} catch (Exception e) {
				Log.d("--analysisTool--", "--isColorLog--"+e.toString());
			} finally {
				// The finally block also runs on the early returns inside the loop, so the file
				// that decided the result is closed as well.
				if(reader != null) {
					try {
						reader.close();
					} catch (IOException e) { e.printStackTrace(); }
				}
			}
		}
		return false;
	}
	
	/**
	 * Both strings are expected as "HH:MM:SS" and are compared as seconds of the day. Example:
	 * "10:20:31" against "10:20:33" gives a difference of 2, which is close, and "10:20:29"
	 * against "10:20:30" is close as well. A string that does not split into 3 fields is never
	 * close.
	 */
	private boolean isTimeClose(String timeA, String timeB) {
		//判断两个时间是否足够接近
		boolean result = false;
		// A null argument is logged and counts as not close.
		if (timeA != null && timeB != null) {
			String[] date0 = timeA.split(":");
        	String[] date1 = timeB.split(":");
        	if (date0.length == 3 && date1.length == 3) {//时分秒三段
        		// For example "10:20:31" becomes 10*3600 + 20*60 + 31 = 37231 seconds; a
        		// non-numeric field throws NumberFormatException out to the caller.
        		int second0 = Integer.parseInt(date0[0]) * 3600 + Integer.parseInt(date0[1]) * 60 + Integer.parseInt(date0[2]);
        		int second1 = Integer.parseInt(date1[0]) * 3600 + Integer.parseInt(date1[1]) * 60 + Integer.parseInt(date1[2]);
        		int timeDiff = second0 - second1;//秒数相减
        		Log.d("--analysisTool--", "--timeChecker--"+timeA+" - "+timeB+" = "+Integer.toString(timeDiff));
        		if(Math.abs(timeDiff) < 3) {
        			result = true;//相差2秒之内
        		}
        	} 
		} else {
			Log.d("--analysisTool--", "--timeChecker--比较的时间不能为空！");
		}
		return result;
	}

	// 比较两个时间大小，0 = 时间相同，1 = B时间晚，2 = A时间晚，-1 = 时间不确定
    private int compareTimes(String timeA, String timeB, String[] time_info0, String[] time_info1) {
        int relation = -1;
        if (timeA != null && timeB != null) {
            String[] time_info00 = timeA.split(":");
            String[] time_info11 = timeB.split(":");
            
            if (time_info00.length == 3 && time_info11.length == 3) {
                for(int i=0; i<3; i++)
                {
                    if(Integer.parseInt(time_info00[i])>Integer.parseInt(time_info11[i]))
                    {
                        relation = 2;
                        break;
                    }
                    if(Integer.parseInt(time_info00[i])<Integer.parseInt(time_info11[i])) {
                        relation = 1;
                        break;
                    }
                    if(i==2) {
                        relation = 0;
                        break;
                    }
                }
            }              
        } else {
            Log.d("--analysisTool--", "--timeCompare--比较的时间不能为空！");
        }
        return relation;
    }
    
    /**
     * Runs after both passes: it drops netSend entries that never got a reply, then places each
     * send left in pbSendMap into the list by time, marked with netStatus 2.
     */
    private void filterAndFillMessages() {
    	//滤除没有网络回包的项，将没有匹配到网络发送的PbSendMsg按发送时间插入列表
        Log.d("--analysisTool--", "滤除前列表项个数："+LogToolsUtils.logList.size());
        //去掉没有回包的项（signalStrength为-2）
        try {
            Iterator iterator = LogToolsUtils.logList.iterator();
            while(iterator.hasNext()) {
            	HashMap map = (HashMap) iterator.next();
                // -2 is the default given to netSend entries and is only replaced by a matching
                // netRecv; connection entries have no signalStrength and are kept.
                if(map.get("signalStrength") != null && (Integer)map.get("signalStrength") == -2) { 
                	iterator.remove();
                }   
            }
        } catch (Exception e) {
            Log.d("--analysisTool--", "--滤除没有网络回包项--"+e.toString());
        }
            
        //将没有返回信息的填入list,mPbSendMsg = HashMap shipInfo[msfSendTime,appSeq,friendUin,uniSeq,istroop,msg] 匹配表
        Log.d("--analysisTool--", "mPbSendMsg还有 "+pbSendMap.size()+"个元素");
        // Entries still here are sends whose appSeq never met a netSend line within the time
        // window, since matched ones were removed in the MSF pass.
        if(pbSendMap.size() > 0) {
            Object[] shipInfo_dic =  pbSendMap.values().toArray();//分配匹配表
        try {
        	int index = 0;
		    Iterator iter = null; //iterator
            Log.d("--analysisTool--", "滤除后列表项个数："+LogToolsUtils.logList.size());
            for(Object object : shipInfo_dic) {
                String sendTime = (String)((HashMap)object).get("msfSendTime");
                // Finds the first entry whose netSendTime is later than msfSendTime and inserts
                // before it. For example, with list times 10:00:01 and 10:00:05 and msfSendTime
                // 10:00:03, index 1 gives 2, so the send lands at index 1. Entries without a time
                // give -1 and are passed over, and a send later than every entry is not added.
                for(iter = LogToolsUtils.logList.iterator(), index = 0; iter.hasNext(); index++) {
                    HashMap map = (HashMap)iter.next();
                    String sendTime2 = (String)map.get("netSendTime");//发包时间
                    if(compareTimes(sendTime2, sendTime, null, null) == 2) {
                        ((HashMap)object).put("netStatus", 2);//为异常包
                        ((HashMap)object).put("netSendTime", sendTime);//网络发送时间由发包时间改为msfSendTime(time)
                        ((HashMap)object).put("isPBMsg",1);//Pb消息标志
                        
                        // The break right after the insert keeps the iterator from being advanced
                        // after the list changes; each leftover gets a fresh iterator.
                        LogToolsUtils.logList.add(index, (HashMap)object);
                        break;
                        
                    } 
                }
            }
        } catch (Exception e) {
            Log.d("--analysisTool--", "--insertLackMsg--"+e.toString());
        }
        	
        }
    }
    
    /**
     * Resets the shared counter, list and maps, then reads comm files before MSF files, so
     * pbSendMap is complete before any netSend line is checked against it.
     */
    private int analyseLogFiles() {
    	int i=0, length=0;
    	int result = 0;
    	
    	// 实例化表
        LogToolsUtils.itemCount = 0;
        LogToolsUtils.logList = new ArrayList();
        seqIndexMap = new HashMap();
        pbSendMap = new HashMap();
        seqToAppSeq = new HashMap();
        pbInsertMap  = new HashMap();
        
    	// 遍历所有日志文件读取数据，先读取comm日志文件获取appSeq,friendUin,uniseq,istroop,msg
        File[] allLogFiles = logFiles;
        length = allLogFiles.length;
        for(i=0; i<length ; i++){
        	File file = allLogFiles[i];
        	// result is only reassigned for non-MSF files, so MSF files in this loop leave the
        	// last value as it was.
        	if(!isMsfLogFile(file)) {
            	result = analyseCommLogFile(file);
            }
        	if(result != 0) return result;
        }
        
        // 读取MSF日志文件获取网络收发信息
        for(i=0; i<length; i++) {
        	File file = allLogFiles[i];
        	if(isMsfLogFile(file)) {
        		result = analyseMsfLogFile(file);
        	}
        	if(result != 0) return result;
        }
        
        //滤除没有网络回包的项，将没有匹配到的PbSendMsg插入列表
        filterAndFillMessages();
        
        return 0;
    }
    
	//处理MSF日志
	private int analyseMsfLogFile(File file) {
		
		// Each line is tested for netSend, netRecv, "try open Conn" and "close Socket" in that
		// order, so a line is handled by the first test it passes.
		HashMap dic = null;
		String ssoSeqString = null, appSeqString = null;
		
		try {
			reader = new BufferedReader(new FileReader(file));
			
			String line = null;
			Matcher matcher = null;
			while((line = reader.readLine()) != null) {
				//分析信息为“netSend”的日志
				if(line.contains("netSend")) {
					dic = new HashMap();
					dic.put("isPBMsg", 0);
					// 提取日志的时间
					matcher = timePattern.matcher(line);
					Matcher appSeqMatcher = appSeqPattern.matcher(line);
					
					Matcher ssoSeqMatcher = ssoSeqPattern.matcher(line);
					Matcher cmdNameMatcher = cmdNamePattern.matcher(line);
					
					// netSendTime is the HH:MM:SS of the line and later orders the entry in
					// filterAndFillMessages.
					if(matcher.find()) dic.put("netSendTime", matcher.group());
					// appSeqString keeps its old value when the current line has no match, so a
					// line without a match reuses the previous line's value.
					ssoSeqString = ssoSeqMatcher.find() ? ssoSeqMatcher.group(1) : null;
					if(appSeqMatcher.find()) appSeqString = appSeqMatcher.group(1);
					if(cmdNameMatcher.find()) dic.put("cmd", cmdNameMatcher.group(1));
					
					// A known appSeq pairs only when this line's time is within 2 seconds of
					// msfSendTime or msfRecvTime; for example "10:20:32" against "10:20:30"
					// differs by 2 and pairs.
					if(pbSendMap != null && pbSendMap.containsKey(appSeqString)) {
						HashMap dict = (HashMap)pbSendMap.get(appSeqString);
						String sendTime = matcher.group();
						String sendTmTim = (String)dict.get("msfSendTime");						
                        String recvTmTim = (String)dict.get("msfRecvTime");
                        if(isTimeClose(sendTime, sendTmTim) || isTimeClose(sendTime, recvTmTim)) { 
                        	dic.put("isPBMsg", 1);
                        	dic.put("netStatus", 1);  //网络连接正常
                        	dic.put("msfSendTime", dict.get("msfSendTime"));
                        	dic.put("msfRecvTime", dict.get("msfRecvTime"));
                        	dic.put("friendUin", dict.get("friendUin"));
                        	dic.put("uinseq", dict.get("uinseq"));
                        	dic.put("istroop", dict.get("istroop"));
                        	dic.put("message", dict.get("message"));
                        	dic.put("replyCode", dict.get("replyCode"));
                        	// Removing the matched send keeps filterAndFillMessages from inserting
                        	// it a second time and stops a later netSend with the same appSeq from
                        	// claiming it.
                        	pbSendMap.remove(appSeqString);
                        	Log.d("--analysisTool--", "--MSFLog netSendMatcher--,appSeq:"+appSeqMatcher.group(1)+",friendUin:"+dict.get("friendUin")+",uniseq:"+dict.get("uinseq")+",isTroop:"+dict.get("istroop")+",Msg:"+dict.get("message"));
                        }else{
                        	dic.put("netStatus", 0);//网络连接异常
                        }
                        
					} else {
						dic.put("netStatus", 0);//网络连接异常
					}
					// ssoSeq is what a later netRecv line is matched on; costTime and
					// signalStrength are defaults that netRecv overwrites.
					dic.put("ssoSeq", ssoSeqString);//ssoSeq与详细数据挂钩
					dic.put("costTime", 0); //返回包则为回包花费时间
					dic.put("signalStrength", -2); //尚未收到回包时为-2
					LogToolsUtils.logList.add(dic);
					// itemCount is reset at the start of the run and incremented for every add in
					// this pass, and the comm pass adds nothing, so the value stored is the
					// entry's index; for example the third entry added gets 2.
					seqIndexMap.put(ssoSeqString, LogToolsUtils.itemCount++);//建立匹配表    
				}
				//分析信息为“netRecv”的日志
				else if(line.contains("netRecv")) {
					matcher = ssoSeqPattern.matcher(line);
					// 解析seq
					if(matcher.find() && seqIndexMap.containsKey(matcher.group(1))) {
						dic = (HashMap)LogToolsUtils.logList.get((Integer) seqIndexMap.get(matcher.group(1)));
						// 确定cost time
						matcher = costTimePattern.matcher(line);
						if(matcher.find()) dic.put("costTime", Integer.parseInt(matcher.group(1)));
						// 提取信号强度
						matcher = wifiPattern.matcher(line);
						// -1 marks a reply without a wifi value; the filter removes only -2, so
						// such entries stay.
						if(matcher.find()) dic.put("signalStrength", Integer.parseInt(matcher.group(1))); 
						else dic.put("signalStrength", -1);//没有wifi信号强度信息
					}
				}
				//分析信息为“try open Conn”的行，表示正在尝试连接网络
				else if(line.contains("try open Conn")) {
					// Connection events have no ssoSeq, but itemCount is still incremented so the
					// indices in seqIndexMap stay equal to list positions.
					dic = new HashMap();
					matcher = timePattern.matcher(line);
					if(matcher.find()) dic.put("netSendTime", matcher.group());
					dic.put("isPBMsg", 0);
					dic.put("netStatus", 4);// 尝试网络连接
					LogToolsUtils.logList.add(dic);
					LogToolsUtils.itemCount++;
				} 
				//分析内容为“close Socket”的行,连接以被断开
				else if(line.contains("close Socket")) {
					dic = new HashMap();
					matcher = timePattern.matcher(line);
					if(matcher.find()) dic.put("netSendTime", matcher.group());
					dic.put("isPBMsg", 0);
					dic.put("netStatus", 3);// 网络连接已关闭
					LogToolsUtils.logList.add(dic);
					LogToolsUtils.itemCount++;
				}
			}
		} catch (Exception e) {
			// An exception stops reading this file only; the method still returns 0 and the next
			// file is read.
			Log.d("--analysisTool--", "----analysisMSFLogFiles add list----"+e.toString());
		} finally {				
			try {
				Log.d("--analysisTool--", "filename = " + file.getName());
				if (reader != null) reader.close();
			} catch (IOException e) {
				Log.d("--analysisTool--", "----analysisMSFLogFiles close BufferReader----"+e.toString());
			}
		}
		return 0;
	}
	
	// 分析comm日志文件，提取需要的内容
	private int analyseCommLogFile(File file) {
		// The four checks below are separate ifs, so one line can take part in more than one step
		// of the state machine.
		Matcher matcher = null;
		String seq = null, appSeqString = null;
		
		try {      			
			reader = new BufferedReader(new FileReader(file));
			
			String line = null;
			while((line = reader.readLine()) != null) {
				// 根据等待PbSendMsg设置获取PbSendMsg发送请求
                if(awaitingSendMatch && line.contains("<PbSendMsg><S>")) {
                	matcher = uniseqPattern.matcher(line);
                	if(matcher.find()) {
                		seq = matcher.group(1); // PBMsg 发送包seq
                		awaitingSendMatch = false;
                		// Only a uniseq that an earlier insertToList recorded moves the state on
                		// to waiting for "MSF Send"; seq keeps that uniseq for that step.
                		if(pbInsertMap != null && pbInsertMap.containsKey(seq)) {
                			acceptInsert = false;
                			awaitingMsfSend = true;
                		}                			
                	}
                }
                // 匹配insertToList消息
                if(acceptInsert && line.contains("insertToList")) {
                	if(currentMsg != null) currentMsg = null; 
                	currentMsg = new HashMap();
                	Matcher friendUinMatcher = friendUinPattern.matcher(line);
                	Matcher uniseqMatcher = uniseqPattern.matcher(line);
                	Matcher istroopMatcher = istroopPattern.matcher(line);
                	Matcher msgMatcher = msgPattern.matcher(line);
                	// All four fields must be found; otherwise currentMsg stays an empty map,
                	// nothing is stored and awaitingSendMatch is unchanged.
                	if(friendUinMatcher.find() && uniseqMatcher.find() && istroopMatcher.find() && msgMatcher.find()){
                		currentMsg.put("friendUin", friendUinMatcher.group(1));
                		currentMsg.put("uinseq", uniseqMatcher.group(1));
                		currentMsg.put("istroop", istroopMatcher.group(1));
                		currentMsg.put("message", msgMatcher.group(1));
                		// A second insert with the same uniseq replaces the earlier entry.
                		pbInsertMap.put(uniseqMatcher.group(1), currentMsg);
                		awaitingSendMatch = true;
                	}
                }
                // 匹配PbSendMsg消息：MSF Send 
                if(awaitingMsfSend && line.contains("MSF Send")) {
                	acceptInsert = true;
                	awaitingMsfSend = false;
                	if(currentMsg != null) {
                		matcher = timePattern.matcher(line);
                		Matcher appseqmatcher = appSeqPattern.matcher(line);
                		if(matcher.find() && appseqmatcher.find()) {
                			appSeqString = appseqmatcher.group(1);
                			// The same map object is stored in both pbInsertMap and pbSendMap, so
                			// later changes through either one show in the other.
                			HashMap dict = (HashMap)pbInsertMap.get(seq);
                			// When the entry already holds an appSeq, the old key is removed, and
                			// the stored appSeq field is then set to the new appSeqString key
                			// under which the entry goes in.
                			if(dict.get("appSeq") != null) {
                				String lastAppSeq = (String)dict.get("appSeq");
                				pbSendMap.remove(lastAppSeq);//已存在则丢弃重复的appSeq
                			}
                			dict.put("appSeq", appSeqString); //存入新appSeq
                			
                			dict.put("msfSendTime", matcher.group()); //存入msfSendTime
                			pbSendMap.put(appSeqString, dict);
                			this.seqToAppSeq.put(seq, appSeqString);
                			Log.d("--analysisTool--", "--PBSendMatcher--appSeq:"+appseqmatcher.group(1)+"frienduin:"+	currentMsg.get("friendUin")+"uniseq:"+currentMsg.get("uinseq")+"isTroop:"+currentMsg.get("istroop")+"message:"+currentMsg.get("message"));
                		}
                	}
                }
               // 匹配到pbsend<r>包          
               if(line.contains("<PbSendMsg><R>")) {     
                    matcher = uniseqPattern.matcher(line);
                    if(matcher.find() && pbInsertMap != null && pbInsertMap.containsKey(matcher.group(1))) {
                    	
                        if(pbSendMap != null) {                        
                            Matcher timeMatcher = timePattern.matcher(line);
                            Matcher replyCodeMatcher = replyCodePattern.matcher(line);
                            if(timeMatcher.find() && replyCodeMatcher.find()) {
                            	Log.d("--analysisTool--", "--<PbSendMsg><R>--time="+timeMatcher.group()+",replycode="+replyCodeMatcher.group(1));
                            	// A uniseq with no recorded appSeq looks up a null key, gets null
                            	// and is skipped.
                            	HashMap pbSendMsg = (HashMap)pbSendMap.get(this.seqToAppSeq.get(matcher.group(1)));
                            	if(pbSendMsg != null) {
                            		pbSendMsg.put("replyCode", replyCodeMatcher.group(1));
                            		pbSendMsg.put("msfRecvTime", timeMatcher.group());
                            	}
                            }   
                        }             
                    }   
               }
			} // end while
		} catch(Exception e) {
		     Log.d("--analysisTool--", "----analysisCommLogFiles try----"+e.toString());
		} finally {
			try {
				Log.d("--analysisTool--", "comm log filename = "+file.getName());
				if (reader != null) reader.close();
			} catch(IOException e) {
			    Log.d("--analysisTool--", "----analysisCommLogFiles finally----"+e.toString());
			}
		}
		
		return 0;
	}


	 // 重置状态
	private void resetState() {
		// LogToolsUtils.logList and the static times are left as they are, so the cache test in
		// startAnalysis can still find this run's result.
		seqIndexMap = null; 
		pbSendMap = null; 
		currentMsg = null; 
		pbInsertMap = null; 
		seqToAppSeq = null;
		logFiles = null;
		analysing = false;
		acceptInsert = true;
		awaitingSendMatch = false;
		awaitingMsfSend = false;
	}
    /**
     * Sets analysing to the given value and wakes every thread waiting on lock.
     */
    public void setFinished(boolean finished) {
        analysing = finished;
        synchronized(lock) {
        	lock.notifyAll();
        }
    }
	
	/**
	 * Sends what 1001 with the code in obj; sendSuccessMessage sends what 1000 with no obj, and
	 * resultHandler handles both on the main thread.
	 */
	private void sendErrorMessage(int errorCode) {
    	Message msg = resultHandler.obtainMessage();
        msg.what = 1001;
        msg.obj = errorCode;
        resultHandler.sendMessage(msg);
    }
    
    private void sendSuccessMessage() {
    	Message msg = resultHandler.obtainMessage();
        msg.what = 1000;
        resultHandler.sendMessage(msg);
    }
    
    /**
     * Codes -1 to -4 match those from checkLogFiles and run, 1 gives a prompt about log size, and
     * any other code gives "Failed!".
     */
    public String getErrorMessage(int errorCode) {
        String errorMessage = "Failed!" ;
         
        switch(errorCode) {
        case -1: errorMessage = "日志路径不存在！";
                    break;
        case -2: errorMessage = "没有符合条件的日志文件！";
                    break;
        case -3: errorMessage = "目前暂不支持非染色用户的文件分析!";
                    break;
        case -4: errorMessage = "日志分析失败！没有网络连接信息";
                    break;        
        case 1: 
                errorMessage = "你选择的日志大小已经超过1M,确认要分析这些日志？";
        }
         
        return errorMessage;
    }
    
    /**
     * Takes the first datePattern match and splits it on a literal dot; since the pattern's dots
     * match any character, another separator gives the wrong field count and null. A year below
     * 100 has 2000 added.
     */
    private Time parseTime(String text) {
        // 匹配年.月.日.时
        Matcher matcher = datePattern.matcher(text);
        if(matcher.find()) {
        	Time time = parseTimeString(matcher.group(), "\\.");
            if(time != null) {
                 if(time.year < 100) time.year += 2000;
                 return time;
            }  
        }      
        return null;
    }
    
    /**
     * separator is a regex passed to split. Four fields set year, month, day and hour, three set
     * only the date, and any other count returns null; the month is lowered by one because Time
     * months are zero-based. A non-numeric field is caught and gives null.
     */
    public static Time parseTimeString(String dateTimeString, String separator) {
        Time dateTime = null;

        try {
            String[] array = dateTimeString.split(separator);
            if(array.length == 4) {
                 dateTime = new Time();
                 dateTime.year = Integer.parseInt(array[0]);
                 dateTime.month = Integer.parseInt(array[1]) - 1;
                 dateTime.monthDay = Integer.parseInt(array[2]);
                 dateTime.hour = Integer.parseInt(array[3]);
            }else if (array.length == 3) {
                 dateTime = new Time();
                 dateTime.year = Integer.parseInt(array[0]);
                 dateTime.month = Integer.parseInt(array[1]) - 1;
                 dateTime.monthDay = Integer.parseInt(array[2]);
            }
        } catch(Exception e) {
             e.printStackTrace();
             dateTime = null;
        }
        return dateTime;
    }
    
    /**
     * Static accessors like this one take the instance so that other classes can reach its private
     * members.
     */
    public static Time parseLogTime(LogToolsHandler handler, String logTimeString) {
    	return handler.parseTime(logTimeString);
    }

	public static LogToolsHandler$OnAnalysisLogListener getListener(
			LogToolsHandler logToolsHandler) {
		return logToolsHandler.listener;
	}

	public static Pattern getDatePattern(LogToolsHandler logToolsHandler) {
		return logToolsHandler.datePattern;
	}

}
