/*
 * Controller for the WeiShi recommendation page. Before the shared refresh decision runs, it takes
 * any pending push article ids and extra info from the WeishiManager, so the page refreshes with
 * them. Its loadData always reads 20 articles from the database, and saveExitTime stores when the
 * user left the channel.
 */
package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.engine.WeishiManager;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyRequestParams$Request0xbedParams$InnerMsg;
import com.tencent.biz.pubaccount.readinjoy.struct.SimpleChannelInfo;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.ArrayList;
import java.util.List;

public class WeiShiRecommendViewController
  extends WeiShiViewController
{
  private QQAppInterface app;
  
  public WeiShiRecommendViewController(Activity activity, SimpleChannelInfo channelInfo, int videoFromType, int source)
  {
    super(activity, channelInfo, videoFromType, source);
    this.app = ((BaseActivity)activity).app;
  }
  
  @Override
  public void checkNeedRefresh(int articleCount)
  {
    WeishiManager manager = (WeishiManager)this.app.getManager(273);
    List pushIds = manager.getPushArticleIds();
    // When push ids exist, they are copied into pushArticleIds, a fresh InnerMsg carries any
    // non-empty extInfo, and isPushRefresh is set. That flag makes the base checkNeedRefresh
    // refresh no matter how many articles or how much time has passed.
    if ((pushIds != null) && (pushIds.size() > 0))
    {
      this.pushArticleIds = new ArrayList<>(pushIds);
      this.innerMsg = new ReadInJoyRequestParams$Request0xbedParams$InnerMsg();
      String extInfo = manager.getPushExtInfo();
      if (!TextUtils.isEmpty(extInfo)) {
        this.innerMsg.extInfo = extInfo;
      }
      this.isPushRefresh = true;
    }
    // Push info is cleared whether or not any was present, so a push is used by only one check.
    manager.clearPushInfo(this.context);
    super.checkNeedRefresh(articleCount);
  }
  
  @Override
  public void loadData()
  {
    ReadInJoyLogicEngine.getInstance().loadChannelArticlesFromDb((int)this.channelInfo.channelId, 20, Long.MAX_VALUE, true);
  }
  
  public void saveExitTime()
  {
    if (QLog.isColorLevel()) {
      QLog.d("WeiShiRecommendViewController", 2, "saveExitTime for recommendFragment of WeiShi");
    }
    // The saved time is read back as lastExitTime when a controller for this channel is next
    // constructed, and it drives the ten-minute refresh rule.
    ReadInJoyHelper.setChannelLastExitTime((QQAppInterface)ReadInJoyUtils.getAppRuntime(), System.currentTimeMillis(), this.channelId);
  }
}
