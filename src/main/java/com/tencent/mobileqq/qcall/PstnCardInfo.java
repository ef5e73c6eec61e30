package com.tencent.mobileqq.qcall;

/**
 * An account's phone-call (pstn) card: whether it is a c2c or multi-person call member (and ever
 * was), its trial states, its call minutes left and when it was last asked to recharge.
 */
public class PstnCardInfo
{
  public String uin;
  public int pstn_c2c_vip;
  public int pstn_multi_vip;
  public int pstn_ever_c2c_vip;
  public int pstn_ever_multi_vip;
  public int pstn_c2c_try_status;
  public int pstn_multi_try_status;
  public int pstn_c2c_call_time;
  public int pstn_multi_call_time;
  public int pstn_c2c_last_guide_recharge_time;
  public int pstn_multi_last_guide_recharge_time;

  @Override
  public String toString()
  {
    return "PstnCardInfo{uin=" + uin + ", c2c_vip=" + pstn_c2c_vip + ", multi_vip=" + pstn_multi_vip
        + ", ever_c2c_vip=" + pstn_ever_c2c_vip + ", ever_multi_vip=" + pstn_ever_multi_vip
        + ", c2c_try_status=" + pstn_c2c_try_status + ", multi_try_status=" + pstn_multi_try_status
        + ", c2c_call_time=" + pstn_c2c_call_time + ", multi_call_time=" + pstn_multi_call_time
        + ", c2c_last_guide_recharge_time=" + pstn_c2c_last_guide_recharge_time
        + ", multi_last_guide_recharge_time=" + pstn_multi_last_guide_recharge_time + "}";
  }
}
