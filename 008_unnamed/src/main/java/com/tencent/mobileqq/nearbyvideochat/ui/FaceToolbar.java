/*
 * Builds the face-effect strip of the video chat toolbar. It turns the magicface manager's emotion
 * map into list items and binds them to a horizontal list through a template adapter. setupView
 * must run first, because it creates the adapter that onDataChanged later reuses without a null
 * check. onRelease drops the view, adapter and list, after which refreshAdapter does nothing.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import com.tencent.av.funchat.MagicDataReport;
import com.tencent.av.ui.QAVPtvTemplateAdapter;
import com.tencent.av.ui.QavListItemBase;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.MagicfaceManagerForAV;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.MagicfaceManagerForAV$EmotionInfo;
import com.tencent.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FaceToolbar
  extends BaseToolbar
{
  public static String TAG = "FaceToolbar";
  QAVPtvTemplateAdapter adapter;
  QAVPtvTemplateAdapter.IEffectCallback effectCallback;
  HorizontalListView listView;
  ArrayList<QavListItemBase.ItemInfo> itemList;
  QAVPtvTemplateAdapter.IItemDownloadMgr downloadMgr;
  /**
   * Emotion ids in this list are left out of every list that buildItemList produces.
   */
  private ArrayList<String> excludedIds = new ArrayList<String>();
  int type;
  
  public FaceToolbar(NearbyVideoAppInterface paramNearbyVideoAppInterface, AVActivity paramAVActivity)
  {
    super(paramNearbyVideoAppInterface, paramAVActivity);
    this.layoutRes = 2131559335;
  }
  
  /**
   * Items follow the map's value iteration order; a null or empty map gives an empty list, or only
   * the "no effect" entry when the type is 2.
   */
  private ArrayList<QavListItemBase.ItemInfo> buildItemList(int paramInt)
  {
    Map localMap = MagicfaceManagerForAV.getInstance().getEmotionInfoMap();
    ArrayList localArrayList = new ArrayList();
    boolean bool2 = MagicfaceManagerForAV.getInstance().isFeatureSupported();
    boolean bool3 = MagicfaceManagerForAV.getInstance().isUnlocked();
    // For type 2 a "no effect" entry with id "0" goes first; it is disabled only while the manager
    // reports not unlocked.
    if (paramInt == 2)
    {
      QavListItemBase.ItemInfo localObject = new QavListItemBase.ItemInfo();
      localObject.id = "0";
      localObject.iconUrl = String.valueOf(R.drawable.qav_no_effect);
      localObject.disabled = !bool3;
      localArrayList.add(localObject);
    }
    if ((localMap != null) && (localMap.size() != 0))
    {
      for (MagicfaceManagerForAV$EmotionInfo localEmotionInfo : (Collection<MagicfaceManagerForAV$EmotionInfo>)localMap.values())
      {
        if ((localEmotionInfo.visible) && (localEmotionInfo.type == paramInt) && (!this.excludedIds.contains(localEmotionInfo.id)))
        {
          QavListItemBase.ItemInfo localItemInfo = new QavListItemBase.ItemInfo();
          localItemInfo.itemType = 1;
          localItemInfo.id = localEmotionInfo.id;
          localItemInfo.name = localEmotionInfo.name;
          localItemInfo.iconUrl = localEmotionInfo.iconUrl;
          localItemInfo.description = localEmotionInfo.description;
          // For example, with the feature supported, not unlocked and a locked emotion, the item
          // is disabled; an unsupported feature disables every item whatever its lock.
          localItemInfo.disabled = (!bool2) || ((!bool3) && (localEmotionInfo.locked));
          // Disabled items are marked usable without a download check; only enabled items depend
          // on isDownloaded.
          if (localItemInfo.disabled) {
            localItemInfo.usable = true;
          } else {
            localItemInfo.usable = MagicfaceManagerForAV.getInstance().isDownloaded(localEmotionInfo);
          }
          localArrayList.add(localItemInfo);
        }
      }
    }
    return localArrayList;
  }
  
  @Override
  protected void onPause() {}
  
  @Override
  public void onDataChanged(Object[] paramVarArgs)
  {
    // The varargs are not read: the list is always rebuilt from type 1 emotions and pushed into
    // the existing adapter.
    this.itemList = buildItemList(1);
    this.adapter.setItemList(this.itemList);
    refreshAdapter(this.type);
  }
  
  @Override
  protected void onRelease(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    this.listView = null;
    this.adapter = null;
    this.itemList = null;
  }
  
  @Override
  protected void onShow() {}
  
  public void refreshAdapter(int paramInt)
  {
    if (this.listView != null)
    {
      // The report key comes from the peer of the current session and is turned into a string by
      // concatenation.
      String str = "" + this.appInterface.getVideoController().getReportKey(this.appInterface.getVideoController().getSessionInfo().peerId);
      this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
      MagicDataReport.reportShow(str);
    }
  }
  
  @Override
  protected void setupView(AVActivity paramAVActivity)
  {
    this.listView = ((HorizontalListView)this.view.findViewById(R.id.hsv_content));
    this.listView.setStayDisplayOffsetZero(true);
    this.itemList = buildItemList(1);
    this.adapter = new QAVPtvTemplateAdapter(this.appInterface, paramAVActivity, this.itemList, this.listView);
    this.adapter.faceMode = true;
    // The callback and download manager are read from the fields at this moment, so they must be
    // assigned before setupView; later changes to the fields do not reach the adapter.
    this.adapter.setEffectCallback(this.effectCallback);
    this.adapter.setItemDownloadMgr(this.downloadMgr);
    this.adapter.setSelectOnClick(false);
    this.adapter.setAutoDownload(false);
    refreshAdapter(1);
  }
  
  public static boolean canShow(VideoController paramVideoController)
  {
    // Returns true for any controller, including null.
    return true;
  }
}
