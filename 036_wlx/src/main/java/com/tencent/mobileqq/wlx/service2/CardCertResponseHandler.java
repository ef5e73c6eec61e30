/*
 * Builds a CardCert from the refresh reply, acts on refresh_result, and posts the outcome to the
 * main thread for CardCertRefresher's RefreshCallback. It reads the owner's fields, which the
 * refresh call sets, so that call must run first. Result 1 stores the certificate in
 * CardCertCache. Result 2 verifies it before storing and may stop there. Result 3 saves the last
 * request's inputs to SettingsManager. Any other value only reports success.
 */
package com.tencent.mobileqq.wlx.service2;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.manager.CardCertCache;
import com.tencent.mobileqq.wlx.model.CardCert;
import com.tencent.mobileqq.wlx.net.ApiCallback;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

import org.json.JSONObject;

class CardCertResponseHandler
  implements ApiCallback
{
  final CardCertRefresher owner;

  CardCertResponseHandler(CardCertRefresher paramCardCertRefresher)
  {
    this.owner = paramCardCertRefresher;
  }

  @Override
  public void onFailure(int paramInt1, int paramInt2, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    if (this.owner.listener != null)
      MainThreadHandler.getHandler().post(new RefreshErrorTask(this, paramInt2, paramJSONObject));
  }

  @Override
  public void onSuccess(int paramInt, ArrayMap<String, String> paramArrayMap1, ArrayMap<String, String> paramArrayMap2, JSONObject paramJSONObject)
  {
    // Created even when the reply is null, so a null JSON still posts a success with an empty
    // CardCert.
    CardCert localCardCert = new CardCert();
    if (paramJSONObject != null)
    {
      int i = paramJSONObject.optInt("refresh_result", 0);
      String str1 = paramJSONObject.optString("cc_no", "");
      String str2 = paramJSONObject.optString("cc", "");
      int j = paramJSONObject.optInt("cc_use_limit", 10);
      long l1 = paramJSONObject.optLong("cc_valid_begin_time", 0L);
      long l2 = paramJSONObject.optLong("cc_valid_end_time", 0L);
      int k = paramJSONObject.optInt("cc_preupdate_time", -1);
      int m = paramJSONObject.optInt("cc_preupdate_count", -1);
      int n = paramJSONObject.optInt("qrcode_type", 1);
      String str3 = paramJSONObject.optString("cc_mac_key", "");
      String str4 = paramJSONObject.optString("cc_tac_key", "");
      String str5 = paramJSONObject.optString("cc_alg_id", "");
      long l3 = paramJSONObject.optLong("svr_timestamp", 0L);
      String str6 = paramJSONObject.optString("ykt_id", "");
      String str7 = paramJSONObject.optString("city_code", "");
      String str8 = paramJSONObject.optString("cn", "");
      localCardCert.setCityCode(str7);
      localCardCert.setCn(str8);
      localCardCert.setYktId(str6);
      localCardCert.setQrcodeType(n);
      localCardCert.setCcNo(str1);
      localCardCert.setCc(str2);
      localCardCert.setUseLimit(j);
      // A newly issued certificate starts with a use count of zero. A missing cc_use_limit
      // defaults to 10.
      localCardCert.setUseCount(0);
      localCardCert.setValidBeginTime(l1);
      localCardCert.setValidEndTime(l2);
      localCardCert.setPreupdateTime((long) k);
      localCardCert.setPreupdateCount(m);
      int i1;
      // cc_alg_id is parsed as hex after a 0x prefix is stripped, so "0x1A" gives 26, and an empty
      // value defaults to 1. A value that is not hex throws NumberFormatException out of
      // onSuccess.
      if (TextUtils.isEmpty(str5))
        i1 = 1;
      else
        i1 = Integer.parseInt(str5.replace("0x", ""), 16);
      localCardCert.setAlgId(i1);
      localCardCert.setMacKey(str3);
      localCardCert.setTacKey(str4);
      String str9;
      // The request's city cn is what verifyAndPut checks the new certificate against; it is empty
      // when the request had none.
      if (this.owner.cityInfo != null)
        str9 = this.owner.cityInfo.getCn();
      else
        str9 = "";
      if (i == 1)
      {
        CardCertCache.getInstance().put(localCardCert, str6);
      }
      else if (i == 2)
      {
        // A negative result means verification failed. A retry task is posted only if
        // notifyOnError was set and a callback exists, and in every case the method returns before
        // the success post.
        int i2 = CardCertCache.getInstance().verifyAndPut(l3, str9, localCardCert, true);
        if ((i2 < 0) && (this.owner.notifyOnError) && (this.owner.listener != null))
          MainThreadHandler.getHandler().post(new RefreshRetryTask(this, i2, paramJSONObject));
        if (i2 < 0)
          return;
      }
      else if (i == 3)
      {
        String str10 = paramJSONObject.optString("ptoken_params", "");
        // Saves the CardCert that was sent in the request, not the one parsed from this reply.
        SettingsManager.getInstance().put("last_req_cardcert", this.owner.cardCert1);
        SettingsManager.getInstance().put("last_res_ptoken_params", str10);
        SettingsManager.getInstance().put("last_req_cityname", this.owner.cardCert);
        SettingsManager.getInstance().put("last_req_citycode", this.owner.cityCode);
      }
    }
    if (this.owner.listener != null)
      MainThreadHandler.getHandler().post(new RefreshSuccessTask(this, localCardCert, paramJSONObject));
  }
}
