/*
 * Starts a card-certificate refresh. It records the request's inputs in package-visible fields,
 * then sends a signed request whose reply arrives in CardCertResponseHandler. The handler reads
 * those fields back to build its callbacks, so they always describe the latest refresh call. A
 * second call made before the first reply arrives overwrites them.
 */
package com.tencent.mobileqq.wlx.service2;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.model.CardCert;
import com.tencent.mobileqq.wlx.model.CertInfo;
import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;

import java.util.ArrayList;

import tencent.com.cftutils.CertUtil;

public class CardCertRefresher
  implements RefreshListener
{
  /**
   * Holds refresh's first string argument. It is passed back as the string argument of
   * RefreshCallback and is stored as last_req_cityname on a type-3 result.
   */
  String cardCert = null;
  String cityCode = null;
  CardCert cardCert1 = null;
  CertInfo cityInfo = null;
  RefreshCallback listener = null;
  boolean notifyOnError = false;
  private ApiCallback responseHandler = new CardCertResponseHandler(this);
  String yktId = null;

  public CardCertRefresher(RefreshCallback paramRefreshCallback)
  {
    this.listener = paramRefreshCallback;
  }

  @Override
  public void refresh(boolean paramBoolean, String paramString1, String paramString2, CertInfo paramCertInfo, CardCert paramCardCert, int paramInt, String paramString3, String paramString4)
  {
    // A null CardCert makes the call do nothing, so no callback ever fires for it.
    if (paramCardCert != null)
    {
      this.notifyOnError = paramBoolean;
      this.cardCert = paramString1;
      this.cityCode = paramString2;
      this.yktId = paramCardCert.getYktId();
      this.cardCert1 = paramCardCert;
      this.cityInfo = paramCertInfo;
      ArrayMap localArrayMap = new ArrayMap();
      localArrayMap.put("cn", paramCertInfo.getCn());
      // Appending "" turns a null city code into the text "null" rather than a null value.
      localArrayMap.put("city_code", paramString2 + "");
      localArrayMap.put("ykt_id", paramCardCert.getYktId());
      localArrayMap.put("refresh_type", paramInt + "");
      localArrayMap.put("cc_no", paramCardCert.getCcNo());
      localArrayMap.put("cc_use_count", paramCardCert.getUseCount() + "");
      localArrayMap.put("cc_use_limit", paramCardCert.getUseLimit() + "");
      localArrayMap.put("ptoken", paramString3);
      localArrayMap.put("ptoken_params", paramString4);
      // The certificate body is sent only as the digest that CertUtil.md5 returns. The timestamp
      // is the epoch time in milliseconds.
      localArrayMap.put("cc_md5", CertUtil.getInstance().md5(paramCardCert.getCc()));
      localArrayMap.put("timestamp", System.currentTimeMillis() + "");
      ArrayList localArrayList = new ArrayList();
      localArrayList.add("enc_data");
      NetRequestManager.getInstance().sendSignedRequest(0, "https://wlx.gardatec.com/cgi-bin/qrcode/wlx_refresh.cgi", localArrayMap, null, localArrayList, true, paramCertInfo, true, this.responseHandler, 2, ReportConstant.ModuleEventName.CARDCERT, "cardcert_cgi");
    }
  }
}
