/*
 * Reads stored stat logs from STTable one type at a time and packs each type's rows into a
 * StatReportItem. loadLogs collects these items, up to a size limit, together with the row ids to
 * delete after a successful upload. loadStruct applies the per-type network mask and policy before
 * loading. deleteLogs removes rows by id.
 */
package com.tencent.huanji.st;

import com.tencent.huanji.Settings;
import com.tencent.huanji.db.table.STTable;
import com.tencent.huanji.protocol.jce.StatReportItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 日志的加载器, 从数据库中读取日志数据。 至于读取到内存当中后如何上报，那是另外一块的事情。
 */
public class STLogLoader {
	
	private static final String TAG = STLogLoader.class.getSimpleName();
	
	public ILogger listener;
	
	/**
	 * 设置日志监听者。
	 * 
	 * @param listener
	 */
	public void setListener(ILogger listener) {
		this.listener = listener;
	}
	
	/**
	 * 加载日志(总大小最多2MB)
	 * 
	 * @param l
	 *            接收加载到的StatReportItem
	 * @param forceUpload
	 *            为false时, 日志数量和大小都未达到阀值则不上报
	 * @return 加载到的日志记录, 上报成功后用于删除
	 */
	public List loadLogs(ArrayList l, boolean forceUpload) {
		// Row ids of every item added to l; the list stays empty when l is null or STTable returns
		// no types.
		List removeList = new ArrayList();
		if (l != null) {
			List typeList = STTable.getInstance().getTypes();
			if (typeList != null) {
				int size = 0;
				long total = 0L;

				for (Iterator i = typeList.iterator(); i.hasNext();) {
					Integer type = (Integer) i.next();
					if (type == null) {
						continue;
					}
					STStruct struct = loadStruct(type.byteValue());
					if (struct == null) {
						continue;
					}
					size += struct.records.size();
					// Counts are added before the limit check, so the struct that passes 2097152
					// bytes is counted but not sent. With 1.5 MB loaded, a 0.8 MB struct brings
					// the total to 2.3 MB, the loop breaks, and only the first struct is kept.
					total += struct.item.data.length;

					if (total > 2097152L) {
						break;
					}
					l.add(struct.item);
					removeList.addAll(struct.records);
				}
				// Unless forced, a batch that stays below the byte limit and has fewer records
				// than the minimum report size is dropped, so small uploads wait; a batch that hit
				// the limit is always kept.
				if (!forceUpload && (total < 2097152L) && (size < Settings.getInstance().getStReportMinSize())) {
					l.clear();
					removeList.clear();
				}
			}
		}

		return removeList;
	}
	
	/**
	 * 加载指定类型的日志
	 * 
	 * 当前网络允许上报该类型时, 从数据库中加载该类型的DataWrapper，然后用其中的数据组装为STStruct。
	 * 
	 * @param logType
	 *            类型
	 * @return 结构
	 */
	public STStruct loadStruct(byte logType) {
		// A negative value means this type is not loaded at all.
		int reportType = STLogConfig.getPolicyLimit(logType);
		int mask = STLogConfig.getMaxCount(logType);
		
		STStruct s = null;
		// The current network type must be enabled in the mask returned by getMaxCount.
		if (STUtils.isNetworkAllowed(mask) && reportType >= 0) {
			
			STTable.DataWrapper o = STTable.getInstance().load(logType, reportType);
			if (o != null && o.data != null && o.data.size() != 0) {
				// Rows are joined as 4-byte length plus data; a null result, for example from a
				// null row, skips this type.
				byte[] data = STUtils.packBytes(o.data);
				if (data != null) {
					StatReportItem item = new StatReportItem();
					item.type = logType;
					item.data = data;
					item.version = STLogConfig.getItemVersion();

					if (listener != null) {

					}

					s = new STStruct();
					s.item = item;
					// These ids are what onReport later passes to deleteLogs.
					s.records = o.ids;

				}
			}
		}

		return s;
	}

	/**
	 * 从数据库中删除指定的行
	 * 
	 * @param identifiers
	 *            行号的索引
	 */
	public void deleteLogs(List identifiers) {
		STTable.getInstance().delete(identifiers);
		
	}
}
