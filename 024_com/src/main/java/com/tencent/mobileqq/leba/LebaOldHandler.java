/*
 * Decides when to show a guide listing plugins the user rarely uses, and which plugins count as
 * rarely used. Guide settings arrive as JSON, either from the config listener registered in the
 * constructor or from the stored config string read by loadLebaSettingGuideConfig. Once parsed, if
 * the configured interval since the last showing has passed, a click-ranking request is sent. Its
 * reply becomes the often-used plugin set, which is kept in memory and preferences, and observers
 * are notified with type 1. Until that set is known (null), canShowLebaSettingGuide,
 * isGrayTipCanShow and isPluginNotOften all return false.
 */
package com.tencent.mobileqq.leba;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.config.CfgProcess$CfgParseResult;
import com.tencent.mobileqq.config.CfgProcess$OnGetConfigListener;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.DynamicPluginSvc.DynamicPluginSvc$PluginData;
import tencent.im.DynamicPluginSvc.DynamicPluginSvc$ReqDynamicPluginStat;
import tencent.im.DynamicPluginSvc.DynamicPluginSvc$RspDynamicPluginStat;

import unnamed.OftenUsePluginLoader;

public class LebaOldHandler extends BusinessHandler implements CfgProcess$OnGetConfigListener
{
  /**
   * Trimmed, non-empty plugin names from the last ranking reply or preferences; null means not yet
   * known, while an empty set is a valid known result.
   */
  protected HashSet<String> oftenUsePlugins;
  protected JSONObject guideConfig;
  public boolean destroyed;
  /**
   * -1 means not yet read from preferences; it is also the stored default when the guide was never
   * recorded.
   */
  protected long lastGuideTime = -1L;
  
  // Entry points for the background loader, which lives outside this class
  public static void accessLoadLebaSettingGuideConfig(LebaOldHandler handler)
  {
    handler.loadLebaSettingGuideConfig();
  }
  
  public static void accessLoadOftenUsePlugins(LebaOldHandler handler)
  {
    handler.loadOftenUsePlugins();
  }
  
  public LebaOldHandler(QQAppInterface paramQQAppInterface)
  {
    super(paramQQAppInterface);
    paramQQAppInterface.getCfgProcess().addConfigListener("leba_setting_guide", this);
    ThreadManager.getSubThreadHandler().post(new OftenUsePluginLoader(this));
  }
  
  private boolean canShowLebaSettingGuideInner()
  {
    if ((this.guideConfig != null) && (this.guideConfig.optInt("enableShowDialog") == 1))
    {
      if (this.lastGuideTime == -1L) {
        // Read lazily and once; recordGuideShown keeps it current afterwards, so later checks skip
        // the preference read.
        this.lastGuideTime = app.getPreferences().getLong("leba_set_guide_last_time", -1L);
      }
      // configured interval in seconds, at least one day
      long l2 = Math.max(this.guideConfig.optInt("showDiffDays"), 1) * 24 * 60 * 60;
      // If no time was ever recorded, lastGuideTime stays -1, so the elapsed value is the server
      // time plus one.
      long l1 = MessageCache.getServerTime() - this.lastGuideTime;
      if (QLog.isColorLevel()) {
        QLog.d("Q.lebaold", 2, "canShowLebaSettingGuideInner gap:" + l2 + "  realGap:" + l1 + " lastTime:" + this.lastGuideTime + " res:" + (l2 <= l1));
      }
      // Equality counts as elapsed: with showDiffDays 3 the gap is 259200, and an elapsed value of
      // exactly 259200 returns true.
      if (l2 <= l1) {
        return true;
      }
    }
    return false;
  }
  
  private void handleOftenUsePluginList(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    boolean bool1 = false;
    // All three values must be present for the reply to be parsed; otherwise it is only logged as
    // a failure.
    if ((paramToServiceMsg != null) && (paramFromServiceMsg != null) && (paramObject != null)) {
      bool1 = true;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "handleGetOftenUsePluginList isSuc:" + bool1);
    }
    if (bool1)
    {
      DynamicPluginSvc$RspDynamicPluginStat localRsp = new DynamicPluginSvc$RspDynamicPluginStat();
      try
      {
        DynamicPluginSvc$RspDynamicPluginStat localResult = localRsp.mergeFrom((byte[])paramObject);
        // ret 0 with a list present is the success case; an empty list still saves an empty,
        // non-null set.
        if ((localResult != null) && (localResult.list_data.has()) && (localResult.ret.has()) && (localResult.ret.get() == 0))
        {
          HashSet<String> localHashSet = new HashSet<String>();
          List<DynamicPluginSvc$PluginData> localList = localResult.list_data.get();
          if (localList != null)
          {
            for (DynamicPluginSvc$PluginData localPluginData : localList)
            {
              String str = "";
              if (localPluginData.plugin_name.has()) {
                str = localPluginData.plugin_name.get().toStringUtf8();
              }
              // The id is used only for logging; set membership depends on the name alone.
              int i = localPluginData.plugin_id.has() ? localPluginData.plugin_id.get() : -1;
              if (QLog.isColorLevel()) {
                QLog.d("Q.lebaold", 2, "handleGetOftenUsePluginList id:" + i + " name:" + str);
              }
              // Names are trimmed before storing, so isPluginNotOften must be given names without
              // surrounding spaces to match.
              if ((!TextUtils.isEmpty(str)) && (!TextUtils.isEmpty(str.trim()))) {
                localHashSet.add(str.trim());
              }
            }
          }
          saveOftenUsePluginList(localHashSet);
          notifyObservers(1, true, null);
        }
        else if ((localResult != null) && (localResult.ret.has()) && (localResult.ret.get() == 1))
        {
          recordGuideShown(false);
        }
      }
      catch (InvalidProtocolBufferMicroException localException)
      {
        // A malformed payload leaves the current plugin set and guide time unchanged.
        QLog.d("Q.lebaold", 1, "handleGetOftenUsePluginList exp:" + localException.toString());
      }
    }
  }
  
  private void loadLebaSettingGuideConfig()
  {
    String str = SharedPreUtils.getConfigString(app.getApp(), app.getAccount(), "leba_setting_guide");
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "loadLebaSettingGuideConfig config:" + str);
    }
    // An empty stored string leaves guideConfig as it is rather than clearing it.
    if (!TextUtils.isEmpty(str)) {
      setLebaSettingGuideConfig(str);
    }
  }
  
  private void loadOftenUsePlugins()
  {
    Set<String> localSet = app.getPreferences().getStringSet("leba_often_plugins", null);
    // A missing key leaves the field unchanged, so it stays null on first load.
    if (localSet != null)
    {
      // Copied into a new set so the in-memory set is a separate object from the one returned by
      // preferences.
      this.oftenUsePlugins = new HashSet<String>();
      this.oftenUsePlugins.addAll(localSet);
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "loadOftenUsePlugins mOftenUsePlugins:" + this.oftenUsePlugins);
    }
  }
  
  private void setLebaSettingGuideConfig(String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "setLebaSettingGuideConfig jsonStr:" + paramString);
    }
    if (!TextUtils.isEmpty(paramString))
    {
      try
      {
        // guideConfig is replaced before the check, so the new interval and enable flag take
        // effect at once; on a parse error the previous config is kept.
        this.guideConfig = new JSONObject(paramString);
        if (canShowLebaSettingGuideInner()) {
          requestOftenUsePluginList();
        }
      }
      catch (JSONException localJSONException)
      {
        QLog.d("Q.lebaold", 2, "setLebaSettingGuideConfig error:" + localJSONException.getMessage());
      }
    }
  }
  
  public boolean canShowLebaSettingGuide()
  {
    boolean bool = false;
    // The plugin set must also be known, so the guide waits for a ranking reply or stored list
    // even after the interval has passed.
    if ((canShowLebaSettingGuideInner()) && (this.oftenUsePlugins != null)) {
      bool = true;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "canShowLebaSettingGuide res:" + bool + "  mOftenUsePlugins:" + this.oftenUsePlugins);
    }
    return bool;
  }
  
  public String getDetailText()
  {
    // Defaults apply only when no config exists; a config lacking the key yields an empty string
    // from optString.
    if (this.guideConfig != null) {
      return this.guideConfig.optString("detailText");
    }
    return "以下功能你已30天以上未使用，如需关闭，请在动态列表右上角中设置。";
  }
  
  public String getGrayTipsText()
  {
    if (this.guideConfig != null) {
      return this.guideConfig.optString("grayTipsText");
    }
    return "超30天未使用";
  }
  
  public String getLeftButtonText()
  {
    if (this.guideConfig != null) {
      return this.guideConfig.optString("leftButtonText");
    }
    return "我知道了";
  }
  
  public String getRightButtonText()
  {
    if (this.guideConfig != null) {
      return this.guideConfig.optString("rightButtonText");
    }
    return "查看设置";
  }
  
  @Override
  protected Class<? extends BusinessObserver> getObserverClass()
  {
    return LebaOldObserver.class;
  }
  
  public String getTitleText()
  {
    if (this.guideConfig != null) {
      return this.guideConfig.optString("titleText");
    }
    return "动态页不常使用功能";
  }
  
  public boolean isGrayTipCanShow()
  {
    // The flag is set by recordGuideShown(true) and cleared by setGrayTipCanShow(false).
    return (app.getPreferences().getBoolean("leba_set_gray_tip_can_show", false)) && (this.oftenUsePlugins != null);
  }
  
  public boolean isPluginNotOften(String paramString)
  {
    // With no set known, every plugin reports false, so nothing is marked rarely used before data
    // arrives.
    return (this.oftenUsePlugins != null) && (!this.oftenUsePlugins.contains(paramString));
  }
  
  @Override
  public void onDestroy()
  {
    this.destroyed = true;
    // Unregisters the listener added in the constructor before the superclass tears down.
    app.getCfgProcess().removeConfigListener(this);
    super.onDestroy();
  }
  
  @Override
  public void onGetConfig(QQAppInterface paramQQAppInterface, int paramInt, String paramString, CfgProcess$CfgParseResult paramCfgParseResult)
  {
    // Only the guide key with non-empty content is applied; other keys and empty results are
    // ignored.
    if ((TextUtils.equals("leba_setting_guide", paramString)) && (paramCfgParseResult != null) && (!TextUtils.isEmpty(paramCfgParseResult.strContent)))
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.lebaold", 2, "onGetConfig result.strContent:" + paramCfgParseResult.strContent);
      }
      setLebaSettingGuideConfig(paramCfgParseResult.strContent);
    }
  }
  
  @Override
  public void onServiceResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject)
  {
    if ((paramToServiceMsg != null) && (paramFromServiceMsg != null))
    {
      // Only the click-ranking command sent by requestOftenUsePluginList is handled; other
      // commands are dropped silently.
      if ("DynamicPluginSvc.click_ranking".equals(paramFromServiceMsg.getServiceCmd())) {
        handleOftenUsePluginList(paramToServiceMsg, paramFromServiceMsg, paramObject);
      }
      return;
    }
    QLog.d("Q.lebaold", 1, "req or res is null");
  }
  
  public void recordGuideShown(boolean paramBoolean)
  {
    long l = MessageCache.getServerTime();
    // commit writes synchronously, so the stored time is in place before the cached copy is
    // updated.
    app.getPreferences().edit().putLong("leba_set_guide_last_time", l).commit();
    this.lastGuideTime = l;
    if (paramBoolean) {
      setGrayTipCanShow(true);
    }
  }
  
  public void requestOftenUsePluginList()
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "reqOftenUsePluginList");
    }
    ToServiceMsg localToServiceMsg = new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), "DynamicPluginSvc.click_ranking");
    // The request body is an empty ranking request; the reply comes back through onServiceResponse
    // under the same command.
    localToServiceMsg.putWupBuffer(new DynamicPluginSvc$ReqDynamicPluginStat().toByteArray());
    localToServiceMsg.extraData.putString("uin", app.getCurrentAccountUin());
    sendRequest(localToServiceMsg);
  }
  
  public void saveOftenUsePluginList(HashSet<String> paramHashSet)
  {
    if (QLog.isColorLevel()) {
      QLog.d("Q.lebaold", 2, "saveOftenUsePluginList oftenUsePlugins:" + paramHashSet);
    }
    // Replaces the whole set with a copy, so later changes to the caller's set do not reach the
    // handler.
    this.oftenUsePlugins = new HashSet<String>();
    this.oftenUsePlugins.addAll(paramHashSet);
    app.getPreferences().edit().putStringSet("leba_often_plugins", this.oftenUsePlugins).commit();
  }
  
  public void setGrayTipCanShow(boolean paramBoolean)
  {
    SharedPreferences localSharedPreferences = app.getPreferences();
    if (paramBoolean)
    {
      localSharedPreferences.edit().putBoolean("leba_set_gray_tip_can_show", paramBoolean).commit();
      return;
    }
    // Removing the key instead of storing false gives the same result in isGrayTipCanShow, which
    // reads a default of false.
    localSharedPreferences.edit().remove("leba_set_gray_tip_can_show").commit();
  }
}
