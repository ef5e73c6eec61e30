/*
 * Keeps one trace per name in a static map that is created on the first getTrace call. Each trace
 * prefixes its messages with its name in brackets and logs them at info level when logging is on.
 * Both flags start false, so nothing is written until setLogEnabled(true) is called.
 */
package com.syteria.component.debug;

import com.syteria.component.util.QZLog;

import java.util.HashMap;

public class KeyPointTrace {
	private String traceName;
	private boolean logEnabled = false;
	private boolean reportEnabled = false;
	public static HashMap<String,KeyPointTrace> map;
	private KeyPointTrace(String name)
	{
		this.traceName = name;
	}
	
	public void logParts(String... logItems)
	{
		if( logItems == null || logItems.length<=0) return;
		if(! logEnabled && !reportEnabled) return;
		// Items are joined with no separator, and a null item appends the text null.
		StringBuilder sb = new StringBuilder();
		for(String item:logItems)
		{
			sb.append(item);
		}
		logMessage(sb.toString());
	}
	
	public void logMessage(String message)
	{
		if(!logEnabled && !reportEnabled) return;
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(traceName).append("]").append(message);
		if(logEnabled)
		{
			QZLog.i("QZLog", sb.toString());
		}
		if(reportEnabled)
		{
		}
	}
	
	public void setLogEnabled(boolean value)
	{
		this.logEnabled = value;
	}
	
	public void setReportEnabled(boolean value)
	{
		this.reportEnabled = value;
	}
	
	public static KeyPointTrace getTrace(String name)
	{
		if(map == null)
		{
			map = new HashMap<String,KeyPointTrace>();
		}
		// A repeated name returns the same instance, so flags set once apply to every caller that
		// uses that name.
		KeyPointTrace trace = map.get(name);
		if( trace != null)
		{
			return trace;
		}
		else 
		{
			trace = new KeyPointTrace(name);
			map.put(name, trace);
			return trace;
		}
	}
}
