/*
 * Converts RDBean records into the IpMonitor, DomainMonitor or EventRecord objects, choosing by
 * the bean's type tag "IP", "DN" or "UA". It also builds RDBeans from a CountBean or from a new
 * real-time event. Event values are kept in the bean's map as strings, and the converters parse
 * them back, returning null on a type mismatch, a missing map or any value that fails to parse.
 * createRealTimeBean fills the keys (isok, elapse, size, apn, srcip) that toEventRecord reads
 * later.
 */
package com.tencent.feedback.ua;

import android.content.Context;

import com.tencent.feedback.common.CommonInfo;
import com.tencent.feedback.common.ELog;
import com.tencent.feedback.common.NetStateUtil;
import com.tencent.feedback.common.Utils;
import com.tencent.feedback.count.CountBean;

import eventrecord.EventRecord;

import java.util.HashMap;
import java.util.Map;

import speedmonitor.DomainMonitor;
import speedmonitor.IpMonitor;

public final class UaBeanConverter {

	/**
	 * 将RDBean转换为IpMonitor
	 * 
	 * @param abean : RDBean
	 * @return IpMonitor , when RDBean invalid, return null
	 */
	public static IpMonitor toIpMonitor(RDBean abean) {
		// Only beans tagged "IP" convert; any other type returns null.
		if ((abean == null) || (!"IP".equals(abean.getTP()))) {
			return null;
		}
		Map map = abean.getEMap();
		if (map == null)
			return null;
		try {
			IpMonitor ipMonitor = new IpMonitor();
			ipMonitor.setApn((String) map.get("apn"));
			// A missing or non-numeric elapse throws and is caught below, so the method returns
			// null.
			ipMonitor.setConnectTime(Long.parseLong((String) map.get("elapse")));
			String[] DestIp_DestPort = abean.getEN().split(":");
			ipMonitor.setDestIp(DestIp_DestPort[0]);
			ipMonitor.setDestPort(Integer.parseInt(DestIp_DestPort[1]));
			ipMonitor.setSrcIp((String) map.get("srcip"));
			ipMonitor.setTestTime(abean.getTM());
			return ipMonitor;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			ELog.error(localThrowable.getMessage());
		}
		return null;
	}

	/**
	 * 将RDBean转换为DomainMonitor
	 * 
	 * @param abean : RDBean
	 * @return DomainMonitor , when RDBean invalid, return null
	 */
	public static DomainMonitor toDomainMonitor(RDBean abean) {
		if ((abean == null) || (!"DN".equals(abean.getTP()))) {
			return null;
		}
		Map map = abean.getEMap();
		if (map == null)
			return null;
		try {
			DomainMonitor domainMonitor = new DomainMonitor();
			domainMonitor.setApn((String) map.get("apn"));
			domainMonitor.setDestDomain(abean.getEN());
			domainMonitor.setDnsServerIp((String) map.get("dnsserver"));
			// All four timing keys, and tcptime, must hold numeric strings, or the whole
			// conversion returns null.
			domainMonitor.setDnsTime(Long.parseLong((String) map.get("dnstime")));
			domainMonitor.setRequestSendTime(Long.parseLong((String) map.get("requestsendtime")));
			domainMonitor.setNetWaitTime(Long.parseLong((String) map.get("netwaittime")));
			domainMonitor.setResponseRecvReadTime(Long.parseLong((String) map.get("responserecvreadtime")));
			domainMonitor.setSrcIp((String) map.get("srcip"));
			domainMonitor.setTargetIp((String) map.get("targetip"));
			domainMonitor.setTcpTime(Long.parseLong((String) map.get("tcptime")));
			domainMonitor.setTestTime(abean.getTM());
			return domainMonitor;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			ELog.error(localThrowable.getMessage());
		}
		return null;
	}

	/**
	 * convert RDBean to EventRecord
	 * 
	 * @param abean : RDBean
	 * @return EventRecord , when RDBean invalid, return null
	 */
	public static EventRecord toEventRecord(RDBean abean) {
		if ((abean == null) || (!"UA".equals(abean.getTP()))) {
			return null;
		}
		Map map = abean.getEMap();
		if (map == null)
			return null;
		try {
			EventRecord eventRecord = new EventRecord();
			eventRecord.setApn((String) map.get("apn"));
			eventRecord.setEventName(abean.getEN());
			eventRecord.setEventTime(abean.getTM());
			eventRecord.setSrcIp((String) map.get("srcip"));
			eventRecord.setCosumeTime(Long.parseLong((String) map.get("elapse")));
			eventRecord.setEventResult(Boolean.parseBoolean((String) map.get("isok")));
			eventRecord.setPackageSize(Long.parseLong((String) map.get("size")));
			// Counted records from processUACount are marked with type 1 and plain events with 0.
			eventRecord.setEventType(abean.isCR() ? 1 : 0);

			// apn and srcip are removed because they already went into their own fields, so the
			// event value string carries only the remaining entries.
			map.remove("apn");
			map.remove("srcip");

			// RQD_WAN reports how many of the time and size limits were crossed, and rqdSEC
			// reports the merge count cT of counted records.
			if (abean.isExPRD()) {
				map.put("RQD_WAN", "" + abean.getExPCT());
			}

			if (abean.isCR()) {
				map.put("rqdSEC", "" + abean.getcT());
			}

			eventRecord.setEventValue(Utils.parseMapToString(map));

			ELog.debug("new event record:%s", eventRecord);

			return eventRecord;
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			ELog.error(localThrowable.getMessage());
		}
		return null;
	}

	/**
	 * This method converts the CountBean to RDBean.
	 * 
	 * @param bean : CountBean
	 * @return RDBean, or null when CountId is empty or the consumed values are malformed
	 */
	public static RDBean fromCountBean(CountBean bean) {

		// A null bean or a blank count id gives null.
		if (bean != null && bean.getCountId().trim().length() > 0) {
			RDBean rdBean = new RDBean();
			rdBean.setCid(-1);

			rdBean.setEN(bean.getCountId());
			rdBean.setTP("UA");
			rdBean.setTM(bean.getUpdateTime());

			Map<String, String> eventValue_MAP = new HashMap<String, String>();

			// A CountBean carries no user or network data, so these keys get "unknown".
			eventValue_MAP.put("rdmuid", "unknown");
			eventValue_MAP.put("apn", "unknown");
			eventValue_MAP.put("srcip", "unknown");
			eventValue_MAP.put("isok", "true");
			eventValue_MAP.put("timescounted", bean.getCountTime() + "");
			eventValue_MAP.put("starttime", bean.getStartTime() + "");

			// The two consumed counters must have exactly three values: elapse, upload consumed
			// and size. For example {120, 4096, 8192} maps in that order, and any other length
			// returns null.
			if ("rqd_upload_nowifi_consumed".equals(rdBean.getEN()) || "rqd_upload_wifi_consumed".equals(rdBean.getEN())) {
				long[] consumedCounts = bean.getCountValue();
				if (consumedCounts.length != 3) {
					ELog.error("the values in RQD Count Consumed is not format length:" + consumedCounts.length);
					return null;
				}
				eventValue_MAP.put("elapse", consumedCounts[0] + "");
				eventValue_MAP.put("upconsumed", consumedCounts[1] + "");
				eventValue_MAP.put("size", consumedCounts[2] + "");

			} else {
				// Other counters report zero elapse and size and store each value under p plus its
				// index, so {3, 5} gives p0=3 and p1=5.
				eventValue_MAP.put("elapse", 0 + "");
				eventValue_MAP.put("size", 0 + "");

				long[] paramsCounts = bean.getCountValue();
				if (paramsCounts != null) {
					for (int i = 0; i < paramsCounts.length; ++i) {
						eventValue_MAP.put("p" + i, paramsCounts[i] + "");
					}
				}
			}
			rdBean.setEMap(eventValue_MAP);
			return rdBean;

		} else {
			return null;
		}
	}

	/**
	 * create a new realtime report bean
	 * 
	 * @param context : Context
	 * @param name : event name
	 * @param success : is event success
	 * @param elapse : time used for event
	 * @param size : data length for event
	 * @param params : more event params
	 * @return the bean, or null when name is null or CommonInfo is not created
	 */
	public static RDBean createRealTimeBean(Context context, String name,
	        boolean success, long elapse, long size, Map params) {
		// A null name or a missing CommonInfo yields null, which callers must handle.
		if (name == null) {
			return null;
		}

		CommonInfo localCommonInfo = CommonInfo.getCommonInfo();
		if (localCommonInfo == null) {
			ELog.error("CommonInfo have not been Created return null!");
			return null;
		}

		String param_rdmuid = localCommonInfo.getUserid();
		// The event time is the current time shifted by the stored server time gap.
		long time = Utils.parseCurrentToServerTime(localCommonInfo.getServerTimeGap());

		String param_srcip = localCommonInfo.getGateIP();

		String param_apn = NetStateUtil.getNetworkName(context);
		if (param_apn == null)
			param_apn = "null";

		Map eventValue_MAP = new HashMap();
		if (params != null) {
			// Caller params are copied first, so the fixed keys below overwrite any caller key
			// with the same name.
			eventValue_MAP.putAll(params);
		}

		eventValue_MAP.put("rdmuid", param_rdmuid + "");
		eventValue_MAP.put("apn", param_apn + "");
		eventValue_MAP.put("srcip", param_srcip + "");
		eventValue_MAP.put("isok", success + "");
		eventValue_MAP.put("elapse", elapse + "");
		eventValue_MAP.put("size", size + "");
		eventValue_MAP.put("param_IMEI", localCommonInfo.getImei() + "");

		RDBean bean = new RDBean();
		bean.setEN(name + "");
		bean.setTM(time);
		bean.setTP("UA");

		bean.setEMap(eventValue_MAP);
		// cT starts at 1. processUACount raises it on each merge, and toEventRecord reports it as
		// rqdSEC.
		bean.setcT(1);

		// Each limit crossed counts once: elapse of at least 1200000 ms (20 minutes) and size of
		// at least 50000000. Elapse 1500000 with size 10 gives ExPCT 1 and ExPRD true.
		int exPCount = 0;
		// 超过20分钟的事件算为异常
		if (elapse >= 20 * 60 * 1000) {
			exPCount++;
		}
		if (size >= 50 * 1000 * 1000) {
			exPCount++;
		}

		if (exPCount > 0) {
			bean.setExPCT(exPCount);
			bean.setExPRD(true);
		} else {
			bean.setExPCT(0);
			bean.setExPRD(false);
		}

		return bean;
	}
}
