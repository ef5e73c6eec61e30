/*
 * Shows a horizontal strip of pendant templates during a video chat and keeps its selection
 * matched to the pendant that InteractivePlayManager reports as current. setupView builds the item
 * list from PtvTemplateManager's template list and wraps it in a QAVPtvTemplateAdapter. It then
 * selects the current pendant and registers a config broadcast receiver and a template load
 * callback. onShow and onPause add and remove the pendant update listener as a pair, onHide clears
 * the effect controller's state, and onRelease unregisters the receiver and drops the list view
 * and adapter. templateMap is shared state that buildItemList refills with the same templates it
 * puts in the list.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.tencent.av.AVLog;
import com.tencent.av.ui.QAVPtvTemplateAdapter;
import com.tencent.av.ui.QavListItemBase;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.InteractivePlayManager;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface.InteractivePlayManager$PendantUpdateListener;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectFilterTools;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigReceiver;
import unnamed.EffectItemCallback;
import unnamed.PendantUpdateHandler;
import unnamed.TemplateLoadCallback;
import unnamed.TemplateSelectListener;

public class EffectToolbar
  extends BaseToolbar
{
  /**
   * Created in setupView and set to null in onRelease; selectItem calls made outside that span
   * receive null and return -1.
   */
  public QAVPtvTemplateAdapter adapter;
  QAVPtvTemplateAdapter.IEffectCallback effectCallback = new EffectItemCallback(this);
  /**
   * Templates that need gestures are listed only when this is true and
   * EffectFilterTools.isSupported also passes; it starts false.
   */
  boolean gestureEnabled = false;
  InteractivePlayManager$PendantUpdateListener pendantListener = new PendantUpdateHandler(this);
  /**
   * Set by registerConfigReceiver; while it is non-null, later registerConfigReceiver calls do not
   * register a second receiver.
   */
  BroadcastReceiver receiver = null;
  public HorizontalListView listView;
  public ArrayList<QavListItemBase.ItemInfo> itemList = null;
  /**
   * Maps template id to PtvTemplateInfo for every template shown in the list; each buildItemList
   * call clears and refills it.
   */
  public Map templateMap = new HashMap();
  
  /**
   * Static entry that lets code outside this class run the private template callback registration.
   */
  public static void callRegisterTemplateCallback(EffectToolbar paramEffectToolbar, NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    paramEffectToolbar.registerTemplateCallback(paramNearbyVideoAppInterface);
  }
  
  public EffectToolbar(NearbyVideoAppInterface paramNearbyVideoAppInterface, AVActivity paramAVActivity)
  {
    super(paramNearbyVideoAppInterface, paramAVActivity);
    this.layoutRes = R.layout.qav_toolbar;
  }
  
  private void registerTemplateCallback(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    PtvTemplateManager.getInstance(paramNearbyVideoAppInterface).registerCallback(new TemplateLoadCallback(this, paramNearbyVideoAppInterface));
  }
  
  /**
   * Finds the item whose id equals the given id and asks the adapter to select it. If the adapter
   * accepts, it scrolls the list toward that item. Returns the found index, or -1 when the list,
   * adapter or view is null or no id matches.
   */
  public static int selectItem(String paramString, ArrayList<QavListItemBase.ItemInfo> paramArrayList, QAVPtvTemplateAdapter paramQAVPtvTemplateAdapter, HorizontalListView paramHorizontalListView)
  {
    if ((paramArrayList == null) || (paramQAVPtvTemplateAdapter == null)) {
      return -1;
    }
    if (paramHorizontalListView == null) {
      return -1;
    }
    // Starts at 1 because index 0 is the fixed entry with id -1 that buildItemList always puts
    // first, so that entry is never matched.
    int i = 1;
    for (;;)
    {
      if (i >= paramArrayList.size())
      {
        i = -1;
        break;
      }
      // A null id never equals a string here, so a null current pendant gives -1.
      if (((QavListItemBase.ItemInfo)paramArrayList.get(i)).id.equals(paramString)) {
        break;
      }
      i += 1;
    }
    // The adapter is still asked to select -1 when nothing matched; scrolling happens only if
    // select returns true.
    if (paramQAVPtvTemplateAdapter.select(i))
    {
      int j;
      // Only items past the visible count scroll. The offset is the first item's width plus one
      // item width for each item between it and the target. Example: i = 6 with 4 visible,
      // firstItemWidth 100 and itemWidth 80 gives 100 + 80 * 5 = 500, while i = 3 scrolls to 0.
      if ((i > 0) && (i > QAVPtvTemplateAdapter.getVisibleItemCount(paramQAVPtvTemplateAdapter.context))) {
        j = paramQAVPtvTemplateAdapter.firstItemWidth + paramQAVPtvTemplateAdapter.itemWidth * (i - 1);
      } else {
        j = 0;
      }
      paramHorizontalListView.scrollToOffset(j);
    }
    return i;
  }
  
  private void unregisterConfigReceiver(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    if (this.receiver != null) {
      paramNearbyVideoAppInterface.getApp().unregisterReceiver(this.receiver);
    }
  }
  
  /**
   * Synchronized so two rebuilds cannot interleave their clearing and filling of templateMap.
   */
  public synchronized ArrayList<QavListItemBase.ItemInfo> buildItemList(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    ArrayList localObject1 = new ArrayList();
    QavListItemBase.ItemInfo localItemInfo = new QavListItemBase.ItemInfo();
    // Two fixed entries lead the list: index 0 with id -1 and no icon, and index 1 with id 0
    // showing the no-effect icon. onShow and setupView map the empty_normal pendant to id 0.
    localItemInfo.id = "-1";
    localObject1.add(localItemInfo);
    localItemInfo = new QavListItemBase.ItemInfo();
    localItemInfo.id = "0";
    localItemInfo.iconUrl = String.valueOf(R.drawable.qav_no_effect);
    localObject1.add(localItemInfo);
    this.templateMap.clear();
    boolean bool = EffectFilterTools.isSupported(paramNearbyVideoAppInterface.getApp().getBaseContext());
    ArrayList localTemplateList = PtvTemplateManager.getInstance(paramNearbyVideoAppInterface).getTemplateList();
    if ((localTemplateList != null) && (!localTemplateList.isEmpty()))
    {
      AVLog.printLog("EffectSettingUi", String.format("双人挂件, size[%s], isSupport[%s], bEnableGesture[%s]", new Object[] { Integer.valueOf(localTemplateList.size()), Boolean.valueOf(bool), Boolean.valueOf(this.gestureEnabled) }));
      // Locks the shared template list while iterating it.
      synchronized (localTemplateList)
      {
        for (PtvTemplateManager.PtvTemplateInfo localPtvTemplateInfo : (ArrayList<PtvTemplateManager.PtvTemplateInfo>)localTemplateList)
        {
          if (localPtvTemplateInfo.isshow)
          {
            QavListItemBase.ItemInfo localItemInfo1 = toItemInfo(localPtvTemplateInfo);
            // Templates with isshow false are already skipped. A gesture template is also skipped
            // unless the device supports the effect filter and gestureEnabled is set.
            if ((localPtvTemplateInfo.hasGesture()) && ((!bool) || (!this.gestureEnabled))) {
              continue;
            }
            localObject1.add(localItemInfo1);
            this.templateMap.put(localPtvTemplateInfo.id, localPtvTemplateInfo);
          }
        }
      }
    }
    return localObject1;
  }
  
  @Override
  public void onHide()
  {
    // Reads the activity from activityRef and clears the state of the effect controller tied to
    // its outer activity, when such a controller exists.
    Object localObject = (AVActivity)this.activityRef.get();
    localObject = VideoController.getInstance().getEffectController(((AVActivity)localObject).getOutActivity());
    if (localObject != null)
    {
      if (QLog.isDevelopLevel()) {
        QLog.d("EffectSettingUi", 1, "onHide clear state");
      }
      ((EffectController)localObject).clearState();
    }
  }
  
  @Override
  protected void onPause()
  {
    // Undoes the listener registration made in onShow, so pendant updates stop reaching this
    // toolbar while it is paused.
    InteractivePlayManager.getInstance(this.appInterface).removePendantUpdateListener(this.pendantListener);
  }
  
  @Override
  protected void onRelease(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    // Unregisters the config receiver before dropping the view references that setupView created.
    unregisterConfigReceiver(paramNearbyVideoAppInterface);
    this.listView = null;
    this.adapter = null;
  }
  
  @Override
  protected void onShow()
  {
    String str2 = InteractivePlayManager.getInstance(this.appInterface).getCurrentPendantId();
    String str1;
    // The empty_normal pendant id is mapped to 0, the no-effect entry at index 1.
    if ((str2 != null) && (str2.equals("empty_normal"))) {
      str1 = "0";
    } else {
      str1 = str2;
    }
    selectItem(str1, this.itemList, this.adapter, this.listView);
    InteractivePlayManager.getInstance(this.appInterface).addPendantUpdateListener(this.pendantListener);
  }
  
  private boolean registerConfigReceiver(NearbyVideoAppInterface paramNearbyVideoAppInterface)
  {
    boolean bool = true;
    // Registers at most once per instance and returns true when a receiver already exists. It
    // returns false when registerReceiver returns null, which on Android means no sticky broadcast
    // matched the filter, not a failed registration.
    if (this.receiver == null)
    {
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("tencent.video.q2v.config");
      this.receiver = new ConfigReceiver(this, paramNearbyVideoAppInterface);
      if (paramNearbyVideoAppInterface.getApp().registerReceiver(this.receiver, localIntentFilter) == null) {
        bool = false;
      }
    }
    return bool;
  }
  
  @Override
  protected void setupView(AVActivity paramAVActivity)
  {
    // Makes sure the template list is loaded before buildItemList reads it.
    PtvTemplateManager.getInstance(this.appInterface);
    if (!PtvTemplateManager.isTemplateListLoaded()) {
      PtvTemplateManager.getInstance(this.appInterface).getTemplateList();
    }
    this.listView = ((HorizontalListView)this.view.findViewById(R.id.hsv_content));
    this.listView.setStayDisplayOffsetZero(true);
    // The adapter takes both itemList and listView, so both are set first; selectItem then needs
    // all three to be non-null.
    this.itemList = buildItemList(this.appInterface);
    this.adapter = new QAVPtvTemplateAdapter(this.appInterface, paramAVActivity, this.itemList, this.listView);
    this.adapter.setAutoDownload(true);
    this.adapter.setEffectCallback(this.effectCallback);
    this.adapter.setItemDownloadMgr(new TemplateSelectListener(this));
    this.listView.setAdapter(this.adapter);
    String str = InteractivePlayManager.getInstance(this.appInterface).getCurrentPendantId();
    if ((str != null) && (str.equals("empty_normal"))) {
      str = "0";
    }
    selectItem(str, this.itemList, this.adapter, this.listView);
    registerConfigReceiver(this.appInterface);
    registerTemplateCallback(this.appInterface);
  }
  
  /**
   * Copies the id, icon URL, name, usable flag and downloading flag from the template into a new
   * list item of type 0.
   */
  private QavListItemBase.ItemInfo toItemInfo(PtvTemplateManager.PtvTemplateInfo paramPtvTemplateInfo)
  {
    QavListItemBase.ItemInfo localItemInfo = new QavListItemBase.ItemInfo();
    localItemInfo.itemType = 0;
    localItemInfo.id = paramPtvTemplateInfo.id;
    localItemInfo.iconUrl = paramPtvTemplateInfo.iconurl;
    localItemInfo.name = paramPtvTemplateInfo.name;
    localItemInfo.usable = paramPtvTemplateInfo.usable;
    localItemInfo.downloading = paramPtvTemplateInfo.downloading;
    return localItemInfo;
  }
}
