package com.tencent.qqservice.sub.qzone.report;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One report about a qzone request, carried in the request's "paraBundle" under "ReportClass".
 * The senders stamp sendTime when the request leaves; downloads fill in receivedSize and resultCode.
 */
public class ReportClass implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The reported action name, e.g. "actUpdateMood". */
  public String action;
  /** Whether the report is sent on its own (false: it only rides along with its request). */
  public boolean reportFlag;
  public HashMap<String, String> params = new HashMap<String, String>();
  public int resultCode;
  /** Bytes received; -1 when the transfer failed before the first read. */
  public int receivedSize;
  /** Time (ms) the request was handed to the send handler. */
  public long sendTime;
}
