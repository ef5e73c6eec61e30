/*
 * Fetches a notice for a city and card id and delivers it to a CardOpenListener. requestNotice
 * sends city_code and ykt_id to the notice endpoint, using the private callback. The callback's
 * overload that carries a code is forwarded as onError(code). The other overload builds a
 * NoticeInfo from the reply's content and url and forwards it as onNotice. Both overloads post
 * through the default handler and post nothing when no listener was given.
 */
package com.tencent.mobileqq.wlx.api;

import android.support.v4.util.ArrayMap;

import com.tencent.mobileqq.wlx.model.NoticeInfo;
import com.tencent.mobileqq.wlx.net.CgiRequestManager;
import com.tencent.mobileqq.wlx.net.ResultCallback;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.util.HandlerUtil;

import org.json.JSONObject;

public class CardOpenFlow {
  private CardOpenListener listener;

  public interface CardOpenListener {
    void onError(int code);
    void onNotice(NoticeInfo notice);
  }

  public CardOpenFlow(CardOpenListener listener) {
    this.listener = listener;
  }

  private ResultCallback callback = new ResultCallback() {
    @Override
    public void onResult(int requestId, final int code, ArrayMap<String, String> params, ArrayMap<String, String> headers,
        JSONObject jObj) {
      if (listener != null) {
        HandlerUtil.getDefaultHandler().post(new Runnable() {
          @Override
          public void run() {
            listener.onError(code);
          }
        });
      }
    }
    
    @Override
    public void onResult(int requestId, ArrayMap<String, String> params, ArrayMap<String, String> headers,
        JSONObject jObj) {
      // A NoticeInfo is delivered even when jObj is null; content and url are then left at
      // whatever NoticeInfo sets by default.
      final NoticeInfo info = new NoticeInfo();
      
      if (jObj != null) {
        info.content = jObj.optString("content");
        info.url = jObj.optString("url");
      }
      
      if (listener != null) {
        HandlerUtil.getDefaultHandler().post(new Runnable() {
          @Override
          public void run() {
            listener.onNotice(info);
          }
        });
      }
    }
  };
  
  /**
   * Null arguments go into the parameter map as they are. The request id returned by the manager
   * is discarded.
   */
  public void requestNotice(String cityCode, String yktId) {
    ArrayMap<String, String> params = new ArrayMap<String, String>();
    params.put("city_code", cityCode);
    params.put("ykt_id", yktId);
    
    CgiRequestManager.getInstance().request(0,
        "https://api.payment.example/cgi-bin/wlx_mqq_notice/wlx_mqq_get_notice.cgi", params, null, null, false, null,
        false, this.callback, 3, ReportConstant.ModuleEventName.NOTICE,
        "reqnotice_cgi");
  }
  
}
