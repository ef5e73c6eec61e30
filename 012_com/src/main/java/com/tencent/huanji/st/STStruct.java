/*
 * Pairs a report item with its source row ids and a realtime flag.
 */
package com.tencent.huanji.st;

import com.tencent.huanji.protocol.jce.StatReportItem;

import java.util.List;

/**
 * 日志信息对象, 从数据库中加载具体的日志时，会填充具体的信息。
 */
public class STStruct {
	
	public StatReportItem item;
	
	/** 注意这个字段，影响到了那些数据库日志的删除 */
	public List records;
	
	/** 是否为实时上报的日志 */
	public boolean realtime;
	
}
