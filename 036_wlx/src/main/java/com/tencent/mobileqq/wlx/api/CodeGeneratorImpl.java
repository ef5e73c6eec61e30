/*
 * Requests a fresh card certificate from the server and applies the result locally. generateCode
 * copies its arguments into fields, builds the request parameters (including an MD5 of the current
 * cert data and a millisecond timestamp) and hands netCallback to the request manager. netCallback
 * reads those same fields back, so every reply is labelled with the most recent generateCode call.
 * It parses a CardCertInfo and branches on refresh_result: 1 inserts the cert with a server clock
 * offset, 2 updates the stored cert's use tag, and 3 saves the request context in SettingsManager.
 * Listener calls are posted to the default handler.
 */
package com.tencent.mobileqq.wlx.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.card.CardCertDAO;
import com.tencent.mobileqq.wlx.model.CardCertInfo;
import com.tencent.mobileqq.wlx.model.CodeSession;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import tencent.com.cftutils.CertUtil;

public class CodeGeneratorImpl implements CodeGenerator {
  /**
   * onCardCertLoaded receives the parsed certificate. onCardCertRefresh receives either the code
   * from the code-carrying callback or a negative use-tag result.
   */
  public interface CardCertListener {
    void onCardCertLoaded(boolean isRetry, String cn, String ycc, CardCertInfo newCardCert, JSONObject res);

    void onCardCertRefresh(boolean isRetry, String cn, String ycc, String ykt, int result, JSONObject res);
  }

  private CardCertListener listener;

  /**
   * Written by generateCode and read by netCallback to tag each reply passed to the listener.
   */
  private boolean retryEnabled;
  private String cityName;
  private String cityCode;
  private String yktId;
  private CardCertInfo cardCert;
  private CodeSession cityInfo;

  public CodeGeneratorImpl(CardCertListener listener) {
    this.listener = listener;
  }

  /**
   * Does nothing when certInfo is null. The request's cn comes from cityInfo.getCn(), not from the
   * cn argument, which is only echoed back to the listener as cityName.
   */
  @Override
  public void generateCode(boolean isRetry, String cn, String ycc, CodeSession cityInfo, CardCertInfo certInfo,
      int refresh, String ptoken, String ptokenParams) {
    if (certInfo != null) {
      retryEnabled = isRetry;
      cityName = cn;
      cityCode = ycc;
      yktId = certInfo.getYktId();
      cardCert = certInfo;
      this.cityInfo = cityInfo;

      ArrayMap<String, String> params = new ArrayMap<String, String>();
      params.put("cn", cityInfo.getCn());
      params.put("city_code", ycc + "");
      params.put("ykt_id", certInfo.getYktId());
      params.put("refresh_type", refresh + "");
      params.put("cc_no", certInfo.getCcNo());
      params.put("cc_use_count", certInfo.getUseCount() + "");
      params.put("cc_use_limit", certInfo.getUseLimit() + "");
      params.put("ptoken", ptoken);
      params.put("ptoken_params", ptokenParams);

      // cc_md5 is computed over getCcData() by CertUtil. The timestamp is in milliseconds, whereas
      // svr_timestamp in the reply is treated as seconds.
      String s = CertUtil.getInstance().md5(certInfo.getCcData());
      params.put("cc_md5", s);
      params.put("timestamp", System.currentTimeMillis() + "");
      ArrayList<String> keys = new ArrayList<String>();
      keys.add("enc_data");
      CgiRequestManager.getInstance().request(0,
          "https://api.payment.example/cgi-bin/qrcode/wlx_refresh.cgi", params, null, keys, true, cityInfo, true,
          this.netCallback, 2, ReportConstant.ModuleEventName.CARDCERT, "cardcert_cgi");
    }
  }

  /**
   * Forwards the code and the raw reply to onCardCertRefresh, labelled with the fields from the
   * last generateCode.
   */
  private ResultCallback netCallback = new ResultCallback() {
    @Override
    public void onResult(int requestId, final int code, ArrayMap<String, String> params,
        ArrayMap<String, String> headers, final JSONObject jObj) {
      if (listener != null) {
        HandlerUtil.getDefaultHandler().post(new Runnable() {
          @Override
          public void run() {
            listener.onCardCertRefresh(retryEnabled, cityName, cityCode, yktId, code, jObj);
          }
        });
      }
    }

    @Override
    public void onResult(int requestId, ArrayMap<String, String> params, ArrayMap<String, String> headers,
        final JSONObject jObj) {
      // Defaults for missing keys: qrcode_show_time 60, cc_use_limit 10, preupdate time and count
      // -1, qrcode_type 1, and 0 or "" otherwise. With a null jObj this empty cert still reaches
      // onCardCertLoaded.
      final CardCertInfo cert = new CardCertInfo();

      if (jObj != null) {
        int refreshResult = jObj.optInt("refresh_result", 0);
        int maxDeviationTime = jObj.optInt("max_deviation_time", 0);
        int qrcode_show_time = jObj.optInt("qrcode_show_time", 60); // 默认60秒

        String cc_no = jObj.optString("cc_no", "");
        String cc = jObj.optString("cc", "");
        int cc_use_limit = jObj.optInt("cc_use_limit", 10);
        long cc_valid_begin_time = jObj.optLong("cc_valid_begin_time", 0);
        long cc_valid_end_time = jObj.optLong("cc_valid_end_time", 0);
        int cc_preupdate_time = jObj.optInt("cc_preupdate_time", -1);
        int cc_perupdate_count = jObj.optInt("cc_preupdate_count", -1);
        int qrcode_type = jObj.optInt("qrcode_type", 1);

        String cc_mac = jObj.optString("cc_mac_key", "");
        String cc_tac = jObj.optString("cc_tac_key", "");
        String cc_alg_id = jObj.optString("cc_alg_id", "");

        long timestamp = jObj.optLong("svr_timestamp", 0);
        String resYktId = jObj.optString("ykt_id", "");
        String city_code = jObj.optString("city_code", "");
        String cn = jObj.optString("cn", "");

        cert.setCityCode(city_code);
        cert.setCn(cn);
        cert.setYktId(resYktId);
        cert.setQrcodeType(qrcode_type);

        cert.setCcNo(cc_no);
        cert.setCcData(cc);
        cert.setUseLimit(cc_use_limit);
        cert.setUseCount(0); // 使用次数置0
        cert.setValidBeginTime(cc_valid_begin_time);
        cert.setValidEndTime(cc_valid_end_time);
        cert.setPreupdateTime(cc_preupdate_time);
        cert.setPreupdateCount(cc_perupdate_count);

        cert.setQrcodeShowTime(qrcode_show_time);
        cert.setMaxDeviationTime(maxDeviationTime);

        // The algorithm id arrives as hex text. For example, "0x1A" becomes "1A" once every "0x"
        // is removed, then parses in base 16 to 26. An empty value keeps the default 1.
        int cc_alg_id_int = 1; // 默认算法为1
        if (!TextUtils.isEmpty(cc_alg_id)) {
          // 十六进制字符串转成10进制
          cc_alg_id = cc_alg_id.replace("0x", "");
          cc_alg_id_int = Integer.parseInt(cc_alg_id, 16);
        }
        cert.setAlgId(cc_alg_id_int);
        cert.setMacKey(cc_mac);
        cert.setTransKey(cc_tac);

        // 当前城市名
        String ystCityName = "";
        // Taken from the cityInfo stored by generateCode; only the refresh_result 2 branch uses
        // it.
        if (cityInfo != null) {
          ystCityName = cityInfo.getCn();
        }

        // The offset is server seconds minus device seconds. For example, svr_timestamp 1000 with
        // a device clock of 995000 ms gives 1000 - 995 = 5. It stays 0 when svr_timestamp is
        // missing.
        if (refreshResult == 1) {
          long serverDeviationTime = 0;
          if (timestamp > 0) {
            serverDeviationTime = timestamp - System.currentTimeMillis() / 1000;
          }
          cert.setTimeOffset(serverDeviationTime);

          // Stored under the reply's ykt_id, not the yktId field from the request.
          CardCertDAO.getInstance().insertCardCert(cert, resYktId);

        } else if (refreshResult == 2) {
          // A negative result stops the method before onCardCertLoaded. With retry enabled, the
          // listener gets onCardCertRefresh carrying that negative value as the code; otherwise no
          // listener call is made at all.
          final int updateUseTagResult = CardCertDAO.getInstance().updateUseTag(timestamp, ystCityName, cert, true);

          // 如果该卡数据无法更新，允许重试时通知刷新失败
          if (updateUseTagResult < 0 && retryEnabled && listener != null) {
            HandlerUtil.getDefaultHandler().post(new Runnable() {
              @Override
              public void run() {
                listener.onCardCertRefresh(retryEnabled, cityName, cityCode, yktId, updateUseTagResult, jObj);
              }
            });
          }

          if (updateUseTagResult < 0) {
            return;
          }
        } else if (refreshResult == 3) {
          // 保存本次请求信息
          String ptokenParams = jObj.optString("ptoken_params", "");
          // Saves the certificate that was sent, not the one just parsed, together with the
          // reply's ptoken_params and the requested city name and code. Values of refresh_result
          // other than 1, 2 and 3 store nothing.
          SettingsManager.getInstance().put("last_req_cardcert", cardCert);
          SettingsManager.getInstance().put("last_res_ptoken_params", ptokenParams);
          SettingsManager.getInstance().put("last_req_cityname", cityName);
          SettingsManager.getInstance().put("last_req_citycode", cityCode);
        }
      }

      // Reached for refresh_result 1, 3, a non-negative 2, any other value, and a null jObj.
      if (listener != null) {
        HandlerUtil.getDefaultHandler().post(new Runnable() {
          @Override
          public void run() {
            listener.onCardCertLoaded(retryEnabled, cityName, cityCode, cert, jObj);
          }
        });
      }
    }
  };
}
