/*
 * Keeps an in-memory store of per-user base info data keyed by the uin string, plus one
 * PetInfoChangedState per key, behind a lazily created singleton. When the singleton is created,
 * init reads the cache synchronously on a worker thread and restores the logged-in user's entry.
 * If that entry's base model resources exist locally, it posts a data-changed event. Callers store
 * fresh data through setQzonePetBaseInfoData or forceUpdateBaseInfoData, and both then refresh
 * local resource paths on the stored copy. The check methods always look up the stored copy by the
 * passed data's uin rather than inspecting the passed object, and most methods lock the manager
 * instance, which the restore task also locks.
 */
package com.jalnovik.module.pet.service;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.CellWAActionSet;
import com.jalnovik.module.pet.model.CellWAFile;
import com.jalnovik.module.pet.model.CellWAMenuItemInfo;
import com.jalnovik.module.pet.model.QzoneWABaseInfoData;
import com.jalnovik.module.pet.model.WADBService;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxFrameLayout;
import com.tencent.mobileqq.app.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WADataManager
{
  private static final String TABLE_ALL_PETS_DATA = "table_all_pets_data";
  private static final String TAG = "WADataManager";
  /**
   * Volatile so the double-checked locking in getInstance() publishes a fully initialised manager;
   * clear() nulls it, so the next getInstance() builds a new manager and runs the cache restore
   * again.
   */
  private static volatile WADataManager instance = null;
  /**
   * Map from uin string to QzoneWABaseInfoData; init replaces it and clear() empties it.
   */
  private MyWAData allCalbeVelData;
  /**
   * Created per key when data is stored or when getInfoChangedState first sees the key, and
   * removed by clearCalbeVelData.
   */
  private HashMap<String, PetInfoChangedState> infoChangedStateMap = new HashMap<String, PetInfoChangedState>();
  /**
   * Set to true by every failing branch of checkHaveBaseModelLocalRes; no method in this class
   * sets it back to false.
   */
  private boolean isFirstLoad = false;
  /**
   * Held only for callers of getFirstPUllDataCopy; init and clear() both null it.
   */
  private QzoneWABaseInfoData loginFirstPullDataCopy;

  private WADataManager()
  {
  }

  private WADataManager(WeakReference<Cocos2dxFrameLayout> myBody)
  {
  }

  private void init()
  {
    // A fresh store is created before the restore task is scheduled, so the task always writes
    // into this instance's map.
    this.allCalbeVelData = new MyWAData();
    this.loginFirstPullDataCopy = null;
    // Restore the logged-in user's cached data in the background
    ThreadManager.executeOnSubThread(new Runnable()
    {
      @Override
      public void run()
      {
        // The cache read blocks, which is why it runs on a sub thread instead of the caller's
        // thread.
        List<QzoneWABaseInfoData> list = WADBService.getInstance().getPetInfoListFromCacheSync();
        long loginUin = WAEnvPolicy.g().getLoginUin();
        String key = String.valueOf(loginUin);
        // Locks the manager so the restore cannot interleave with the synchronized store and
        // lookup methods.
        synchronized (WADataManager.this) {
        // The login key is filled only if nothing is stored for it yet, so data stored by a server
        // pull that finished before the cache read is not overwritten; a null or empty cache list
        // goes to the error log.
        if ((list != null) && (list.size() != 0) && (WADataManager.this.allCalbeVelData.getData().get(key) == null))
        {
          for (QzoneWABaseInfoData data : list)
          {
            // Only cached entries whose uin equals the login uin are restored; all others are
            // ignored.
            if (data.getlUin() == loginUin)
            {
              WADataManager.this.allCalbeVelData.getData().put(key, data);
              if (!WADataManager.this.infoChangedStateMap.containsKey(key)) {
                WADataManager.this.infoChangedStateMap.put(key, new PetInfoChangedState());
              }
              // The check looks up the stored copy just put under this key, so it tests the
              // restored data itself; a miss also sets isFirstLoad.
              if (WADataManager.this.checkHaveBaseModelLocalRes(data, false))
              {
                QZLog.d("WADataManager", "restore calbeVel data success, send to pet manager");
                data.clearUnnecessaryInfo();
                // The event with type 1 is posted only after clearUnnecessaryInfo has run on the
                // stored object.
                WARemoteServerManager.getSingleInstance().postDataChangedEvent(data, 1);
              }
              else
              {
                QZLog.d("WADataManager", "restore calbeVel data success, but no resource");
              }
            }
          }
        }
        else
        {
          QZLog.e("WADataManager", "restore calbeVel data failed, list = " + list + ", allCalbeVelData length=" + WADataManager.this.allCalbeVelData.getData().size());
        }
        }
      }
    });
  }

  /**
   * Reports a change only when the new value is non-null and differs: null to null is false, null
   * to a value is true, a value to null is false, and a value to a different value is true.
   */
  public static boolean checkStrUpdated(String strOrigin, String strNew)
  {
    if (strOrigin == null) {
      return strNew != null;
    }
    return (strNew != null) && (!strNew.equals(strOrigin));
  }

  /**
   * Besides emptying both maps, this nulls the singleton, so getInstance() afterwards returns a
   * new manager with its own restore task.
   */
  public synchronized void clear()
  {
    if ((this.allCalbeVelData != null) && (this.allCalbeVelData.getData() != null)) {
      this.allCalbeVelData.clear();
    }
    this.infoChangedStateMap.clear();
    this.loginFirstPullDataCopy = null;
    instance = null;
  }

  public boolean IsFirstLoadModel()
  {
    return this.isFirstLoad;
  }

  /**
   * Requires a non-zero uin on both the data and its cell info; otherwise newData is returned
   * without being stored. A stored entry is merged rather than replaced: the cell info is always
   * taken from newData, and the action map only when it is non-empty.
   */
  public synchronized QzoneWABaseInfoData forceUpdateBaseInfoData(QzoneWABaseInfoData newData)
  {
    if ((this.allCalbeVelData != null) && (newData != null) && (newData.getlUin() != 0L) && (newData.getCellCalbeVelInfo() != null) && (newData.getCellCalbeVelInfo().uin != 0L))
    {
      String key = newData.getStrUin();
      // getCalbeVelData returns null when the stored entry lacks base model resources, so such an
      // entry is overwritten whole by newData instead of being merged.
      QzoneWABaseInfoData calbeVelData = getCalbeVelData(String.valueOf(newData.lUin));
      if (calbeVelData == null)
      {
        this.allCalbeVelData.getData().put(key, newData);
        calbeVelData = newData;
      }
      else
      {
        if (newData.getCellCalbeVelInfo() != null) {
          calbeVelData.setCellCalbeVelInfo(newData.getCellCalbeVelInfo());
        }
        // An empty or null action map in newData leaves the stored actions in place.
        if ((newData.getMapCateActions() != null) && (newData.getMapCateActions().size() > 0)) {
          calbeVelData.setMapCateActions(newData.getMapCateActions());
        }
      }
      if (this.infoChangedStateMap.get(key) == null) {
        this.infoChangedStateMap.put(key, new PetInfoChangedState());
      }
      QZLog.d("WADataManager", "setQzoneCalbeVelBaseInfoData: updateAllLocalResPath");
      // Paths are refreshed on the stored copy for this key, which after a merge is the older
      // object, not newData.
      updateAllLocalResPath(calbeVelData, true);
      return calbeVelData;
    }
    return newData;
  }

  /**
   * Tests the stored copy for data's uin, not data itself; fromLoadModel is passed through to the
   * cell info check. Each false result also sets isFirstLoad.
   */
  public boolean checkHaveBaseModelLocalRes(QzoneWABaseInfoData data, boolean fromLoadModel)
  {
    QzoneWABaseInfoData storedData = getQzonePetBaseInfoData(data);
    if (storedData == null)
    {
      this.isFirstLoad = true;
      return false;
    }
    if (storedData.getCellCalbeVelInfo() == null)
    {
      this.isFirstLoad = true;
      return false;
    }
    if (storedData.getCellCalbeVelInfo().checkHaveBaseModelLocalRes(fromLoadModel)) {
      return true;
    }
    this.isFirstLoad = true;
    return false;
  }

  public boolean checkHaveDressedUpLocalRes(QzoneWABaseInfoData data)
  {
    QzoneWABaseInfoData storedData = getQzonePetBaseInfoData(data);
    // True only when a stored copy exists and its cell info reports dressed-up resources present.
    return (storedData != null) && (storedData.getCellCalbeVelInfo() != null) && (storedData.getCellCalbeVelInfo().checkHaveDressedUpLocalRes());
  }

  /**
   * No stored copy gives false; a null or empty menu list gives true; otherwise every menu item
   * must report its resources, and the first that does not makes the result false.
   */
  public boolean checkHavePetMenuLocalRes(QzoneWABaseInfoData data)
  {
    QzoneWABaseInfoData storedData = getQzonePetBaseInfoData(data);
    if (storedData == null) {
      return false;
    }
    if (storedData.getVecMenuItem() == null) {
      return true;
    }
    Iterator<CellWAMenuItemInfo> iterator = storedData.getVecMenuItem().iterator();
    while (iterator.hasNext())
    {
      if (!iterator.next().checkHavePetMenuRes()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Does not store newData; it only compares newData with the stored copy and records the outcome
   * in the key's change state. The story event branches below only write logs.
   */
  public boolean checkIsDataUpdated(QzoneWABaseInfoData newData)
  {
    if (newData == null)
    {
      if (QZLog.isColorLevel()) {
        QZLog.w("WADataManager", "checkIsDataUpdated---1");
      }
      return false;
    }
    ArrayList<CellWAActionInfo> priorityActions = newData.getPriorityEventAction();
    if ((priorityActions != null) && (priorityActions.size() > 0)) {
      QZLog.d("WADataManager", "checkIsDataUpdated: has push event," + priorityActions);
    }
    if (newData.getStoryEventActions(2) != null)
    {
      CellWAActionSet actionSet = newData.getStoryEventActions(2);
      if (actionSet != null)
      {
        CellWAActionInfo actionInfo = actionSet.getFirstActionInfo();
        if (actionInfo != null) {
          QZLog.d("WADataManager", "checkIsDataUpdated: has click story event," + actionInfo.stContentInfo.getLuaString());
        }
      }
    }
    if (newData.getStoryEventActions(1) != null) {
      QZLog.d("WADataManager", "checkIsDataUpdated: has once story event");
    }
    if (QZLog.isColorLevel()) {
      QZLog.w("WADataManager", "checkIsDataUpdated---2, uin = " + newData.getStrUin());
    }
    PetInfoChangedState changedState = getInfoChangedState(newData);
    QzoneWABaseInfoData storedData = getQzonePetBaseInfoData(newData);
    // Once isNewData is set, each call returns true here without resetting or comparing, until
    // reset is called on the state or clearCalbeVelData removes it.
    if (changedState.isNewData())
    {
      if (QZLog.isColorLevel()) {
        QZLog.w("WADataManager", "checkIsDataUpdated---3");
      }
      return true;
    }
    // All flags and the event counter are cleared before comparing, so flags from an earlier check
    // do not carry over.
    changedState.reset();
    if (storedData == null)
    {
      if (QZLog.isColorLevel()) {
        QZLog.w("WADataManager", "checkIsDataUpdated---4");
      }
      // No stored copy for this uin counts as new data, and the flag is kept for the following
      // calls.
      changedState.setIsNewData();
      return true;
    }
    // The result comes from the stored copy's checkISUpdated against newData.
    if (storedData.checkISUpdated(newData))
    {
      if (QZLog.isColorLevel()) {
        QZLog.w("WADataManager", "checkIsDataUpdated---5");
      }
      return true;
    }
    if (QZLog.isColorLevel()) {
      QZLog.w("WADataManager", "checkIsDataUpdated--6");
    }
    return false;
  }

  public QzoneWABaseInfoData getFirstPUllDataCopy()
  {
    return this.loginFirstPullDataCopy;
  }

  /**
   * Returns null when data or its cell info is null; otherwise it gets or creates the state, so
   * every key has a single state object that is reused across checks.
   */
  public synchronized PetInfoChangedState getInfoChangedState(QzoneWABaseInfoData data)
  {
    PetInfoChangedState changedState = null;
    if ((data == null) || (data.getCellCalbeVelInfo() == null)) {
      return changedState;
    }
    String key = data.getStrUin();
    changedState = this.infoChangedStateMap.get(key);
    if (changedState == null)
    {
      changedState = new PetInfoChangedState();
      this.infoChangedStateMap.put(key, changedState);
    }
    return changedState;
  }

  /**
   * init runs before the instance is published, so the restore task is scheduled once per manager;
   * its data may arrive after this returns.
   */
  public static WADataManager getInstance()
  {
    if (instance == null) {
      synchronized (WADataManager.class)
      {
        if (instance == null)
        {
          WADataManager manager = new WADataManager();
          manager.init();
          instance = manager;
        }
      }
    }
    return instance;
  }

  /**
   * The argument is passed to a constructor that does not store it; this overload takes no lock.
   */
  public static WADataManager getInstance(WeakReference<Cocos2dxFrameLayout> myBody)
  {
    if (instance == null)
    {
      instance = new WADataManager(myBody);
      instance.init();
    }
    return instance;
  }

  /**
   * Keyed by data.getStrUin(); a null cell info returns null even though the key does not use it.
   */
  public synchronized QzoneWABaseInfoData getQzonePetBaseInfoData(QzoneWABaseInfoData data)
  {
    if ((this.allCalbeVelData == null) || (data == null) || (data.getCellCalbeVelInfo() == null)) {
      return null;
    }
    String key = data.getStrUin();
    return (QzoneWABaseInfoData)this.allCalbeVelData.getData().get(key);
  }

  /**
   * Returns the stored entry only when its base model resources exist locally; otherwise it
   * returns null but leaves the entry stored, and the check sets isFirstLoad.
   */
  public synchronized QzoneWABaseInfoData getCalbeVelData(String uin)
  {
    if ((this.allCalbeVelData == null) || (this.allCalbeVelData.getData() == null)) {
      return null;
    }
    QzoneWABaseInfoData data = (QzoneWABaseInfoData)this.allCalbeVelData.getData().get(uin);
    if ((data != null) && (checkHaveBaseModelLocalRes(data, false))) {
      return data;
    }
    return null;
  }

  /**
   * Removes both the data and its change state, so a later getInfoChangedState starts from a fresh
   * state.
   */
  public synchronized void clearCalbeVelData(String uin)
  {
    if ((this.allCalbeVelData != null) && (this.allCalbeVelData.getData() != null)) {
      this.allCalbeVelData.getData().remove(uin);
    }
    if (this.infoChangedStateMap != null) {
      this.infoChangedStateMap.remove(uin);
    }
  }

  /**
   * True when the stored model file for this key is still preparing and the new model file has the
   * same non-empty URL; setQzonePetBaseInfoData then keeps the old entry so the download in
   * progress is not replaced. A different URL returns false.
   */
  private boolean isPrepareResource(QzoneWABaseInfoData newData)
  {
    String key = newData.getStrUin();
    QzoneWABaseInfoData oldData = (QzoneWABaseInfoData)this.allCalbeVelData.getData().get(key);
    if ((oldData != null) && (oldData.getCellCalbeVelInfo().getStModelFile() != null) && (newData.getCellCalbeVelInfo().getStModelFile() != null) && (oldData.getCellCalbeVelInfo().getStModelFile().isPrepareRes))
    {
      String url = oldData.getCellCalbeVelInfo().getStModelFile().strUrl;
      if ((!TextUtils.isEmpty(url)) && (url.equals(newData.getCellCalbeVelInfo().getStModelFile().strUrl)))
      {
        QZLog.e("WADataManager", "setQzoneCalbeVelBaseInfoData: old data is downing resource");
        return true;
      }
    }
    return false;
  }

  /**
   * Deletes the stored entry's resource directory unless the zip is busy. Busy means any stored
   * entry, this uin's own included, has a non-empty model URL that this zip URL ends with and is
   * still preparing. Returns false when there is no entry, no cell info or the zip is busy, and
   * otherwise returns deleteResDirectory's result.
   */
  public synchronized boolean tryDeletePetRes(String uin)
  {
    QZLog.d("WADataManager", "tryDeleteCalbeVelRes ,uin : " + uin);
    String zipUrl = null;
    boolean isResBusy = false;
    if ((this.allCalbeVelData != null) && (this.allCalbeVelData.getData() != null))
    {
      QzoneWABaseInfoData data = (QzoneWABaseInfoData)this.allCalbeVelData.getData().get(uin);
      if ((data != null) && (data.getCellCalbeVelInfo() != null))
      {
        CellWAFile modelFile = data.getCellCalbeVelInfo().getStModelFile();
        if (modelFile != null) {
          zipUrl = modelFile.strUrl;
        }
      }
      // The resource is busy if any entry sharing this zip is still preparing it
      if (zipUrl != null)
      {
        Set<String> keySet = this.allCalbeVelData.getData().keySet();
        for (String modelUin : keySet)
        {
          QzoneWABaseInfoData modelData = (QzoneWABaseInfoData)this.allCalbeVelData.getData().get(modelUin);
          if ((modelData != null) && (modelData.getCellCalbeVelInfo() != null))
          {
            CellWAFile modelZipFile = modelData.getCellCalbeVelInfo().getStModelFile();
            // endsWith lets a full zip URL match an entry that stores a shorter suffix of it.
            if ((modelZipFile != null) && (!TextUtils.isEmpty(modelZipFile.strUrl)) && (zipUrl.endsWith(modelZipFile.strUrl)) && (modelZipFile.isPrepareRes)) {
              isResBusy = true;
            }
          }
        }
      }
      QZLog.d("WADataManager", "tryDeleteCalbeVelRes ,isResBusy : " + isResBusy);
      if ((data != null) && (data.getCellCalbeVelInfo() != null) && (!isResBusy)) {
        return data.getCellCalbeVelInfo().deleteResDirectory();
      }
    }
    return false;
  }

  /**
   * Only recomputes local resource paths on the stored cell info; an unknown uin does nothing.
   */
  public synchronized void reloadCalbeVelRes(String uin)
  {
    QZLog.d("WADataManager", "reloadCalbeVelRes ,uin : " + uin);
    if ((this.allCalbeVelData != null) && (this.allCalbeVelData.getData() != null))
    {
      QzoneWABaseInfoData data = (QzoneWABaseInfoData)this.allCalbeVelData.getData().get(uin);
      if ((data != null) && (data.getCellCalbeVelInfo() != null)) {
        data.getCellCalbeVelInfo().updateLocalResPath();
      }
    }
  }

  /**
   * A plain field write with no lock.
   */
  public void setFirstPUllDataCopy(QzoneWABaseInfoData data)
  {
    this.loginFirstPullDataCopy = data;
  }

  /**
   * Unlike forceUpdateBaseInfoData, this replaces the whole entry with no merge, and it skips data
   * whose model zip is still being prepared for the same URL. An existing change state is kept.
   */
  public synchronized void setQzonePetBaseInfoData(QzoneWABaseInfoData data)
  {
    if ((this.allCalbeVelData != null) && (data != null) && (data.getCellCalbeVelInfo() != null) && (!isPrepareResource(data)))
    {
      String key = data.getStrUin();
      this.allCalbeVelData.getData().put(key, data);
      if (this.infoChangedStateMap.get(key) == null) {
        this.infoChangedStateMap.put(key, new PetInfoChangedState());
      }
      updateAllLocalResPath(data, true);
    }
  }

  /**
   * Looks up the stored copy by data's key and updates that copy, so passing a different object
   * with the same uin still updates what is stored.
   */
  public void updateAllLocalResPath(QzoneWABaseInfoData data, boolean force)
  {
    QzoneWABaseInfoData storedData = getQzonePetBaseInfoData(data);
    if (storedData != null) {
      storedData.updateLocalRes(force);
    }
  }

  /**
   * Each setter sets its flag to 1 and increments changedEventCount, so flags act as booleans
   * while the counter counts set calls. Calling setPetMenuChanged twice leaves the menu flag at 1
   * and the count at 2.
   */
  public class PetInfoChangedState
  {
    private int baseInfoChangedForActionMap = 0;
    private int baseInfoChangedForBasicArgs = 0;
    private int baseInfoChangedForDressup = 0;
    private int baseInfoChangedForPetAvatar = 0;
    private int baseInfoChangedForPetMenu = 0;
    private int baseInfoChangedForPriorityEvent = 0;
    private int baseInfoChangedForStoryEvent = 0;
    private int baseInfoChangedForVisibility = 0;
    private int baseInfoChangedForZipRes = 0;
    private int changedEventCount = 0;
    private boolean isNewData = false;

    public PetInfoChangedState() {}

    /**
     * Never goes below zero: a count of 2 returns 1 and a count of 0 returns 0. Flags stay set;
     * only reset() clears them.
     */
    public int decreaseChangedEventCount()
    {
      if (this.changedEventCount > 0) {
        this.changedEventCount -= 1;
      }
      return this.changedEventCount;
    }

    public boolean isNewData()
    {
      return this.isNewData;
    }

    public boolean isPetActionMapChanged()
    {
      return this.baseInfoChangedForActionMap > 0;
    }

    public boolean isPetAvatarChanged()
    {
      return this.baseInfoChangedForPetAvatar > 0;
    }

    public boolean isPetBasicArgsChanged()
    {
      return this.baseInfoChangedForBasicArgs > 0;
    }

    public boolean isPetDressedUpResChanged()
    {
      return this.baseInfoChangedForDressup > 0;
    }

    public boolean isPetGotPriorityEvent()
    {
      return this.baseInfoChangedForPriorityEvent > 0;
    }

    public boolean isPetGotStoryEvent()
    {
      return this.baseInfoChangedForStoryEvent > 0;
    }

    public boolean isPetMenuChanged()
    {
      return this.baseInfoChangedForPetMenu > 0;
    }

    public boolean isPetModelZipResChanged()
    {
      return this.baseInfoChangedForZipRes > 0;
    }

    public boolean isPetVisibilityChanged()
    {
      return this.baseInfoChangedForVisibility > 0;
    }

    /**
     * Clears isNewData along with the flags, which lets checkIsDataUpdated compare again on the
     * next call.
     */
    public void reset()
    {
      this.baseInfoChangedForBasicArgs = 0;
      this.baseInfoChangedForVisibility = 0;
      this.baseInfoChangedForZipRes = 0;
      this.baseInfoChangedForDressup = 0;
      this.baseInfoChangedForActionMap = 0;
      this.baseInfoChangedForPriorityEvent = 0;
      this.baseInfoChangedForStoryEvent = 0;
      this.baseInfoChangedForPetAvatar = 0;
      this.baseInfoChangedForPetMenu = 0;
      this.isNewData = false;
      this.changedEventCount = 0;
    }

    /**
     * Does not touch changedEventCount, unlike every other setter.
     */
    public void setIsNewData()
    {
      QZLog.d("WADataManager", "check update, setIsNewData!");
      this.isNewData = true;
    }

    public void setPetActionMapChanged()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelActionMapChanged!");
      this.baseInfoChangedForActionMap = 1;
      this.changedEventCount += 1;
    }

    public void setPetAvatarChanged()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelAvatarChanged!");
      this.baseInfoChangedForPetAvatar = 1;
      this.changedEventCount += 1;
    }

    public void setPetBasicArgsChanged()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelBasicArgsChanged!");
      this.baseInfoChangedForBasicArgs = 1;
      this.changedEventCount += 1;
    }

    public void setPetDressedUpResChanged()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelDressedUpResChanged!");
      this.baseInfoChangedForDressup = 1;
      this.changedEventCount += 1;
    }

    public void setPetGotPriorityEvent()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelGotPriorityEvent!");
      this.baseInfoChangedForPriorityEvent = 1;
      this.changedEventCount += 1;
    }

    public void setPetGotStoryEvent()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelGotStoryEvent!");
      this.baseInfoChangedForStoryEvent = 1;
      this.changedEventCount += 1;
    }

    public void setPetMenuChanged()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelMenuChanged!");
      this.baseInfoChangedForPetMenu = 1;
      this.changedEventCount += 1;
    }

    public void setPetModelZipResChanged()
    {
      QZLog.d("WADataManager", "check update, setCalbeVelModelZipResChanged!");
      this.baseInfoChangedForZipRes = 1;
      this.changedEventCount += 1;
    }

    public void setPetVisibilityChanged()
    {
      QZLog.d("WADataManager", "check update, setPetVisibilityChanged!");
      this.baseInfoChangedForVisibility = 1;
      this.changedEventCount += 1;
    }
  }
}
