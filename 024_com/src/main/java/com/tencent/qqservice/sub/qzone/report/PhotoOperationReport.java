/*
 * Base for photo operation reports that collect their fields into the params map. report writes
 * the common entries, and adds failure details only when success is false. It then calls the
 * subclass's fillParams last, so a subclass can add keys or overwrite the common ones. The shown
 * code only fills the map and does not send it.
 */
package com.tencent.qqservice.sub.qzone.report;

import com.syteria.module.statistics.rdm.PlatformInfor;

import java.util.HashMap;

public abstract class PhotoOperationReport
{
  public long duration;
  public long endTime;
  public int failCode;
  public long fileSize;
  public String fileMd5 = "";
  public HashMap params = new HashMap();
  public String reportAction;
  public String netType = "";
  public String errorDesc = "";
  public String serverUrl = "";
  public long startTime;
  public boolean success;

  public abstract void fillParams();

  public final void report()
  {
    this.params.put("param_modify", "2012.12.26");
    HashMap localHashMap = this.params;
    String str;
    if (this.netType != null)
      str = this.netType;
    else
      str = "";
    // A null netType is stored as "", so the key is always present.
    localHashMap.put("param_netType", str + "");
    this.params.put("param_Server", this.serverUrl);
    this.params.put("param_IMEI", PlatformInfor.getInstance().getImei());
    // Machine info, fail code, error text and file MD5 are added only for failed operations.
    if (!this.success)
    {
      HashMap localHashMap2 = this.params;
      PlatformInfor.getInstance();
      localHashMap2.put("param_machine", PlatformInfor.getMachineInfor());
      this.params.put("param_FailCode", this.failCode + "");
      this.params.put("param_errorDesc", this.errorDesc);
      this.params.put("param_fmd5", this.fileMd5);
    }
    fillParams();
  }
}
