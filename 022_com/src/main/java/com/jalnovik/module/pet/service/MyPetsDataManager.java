/*
 * Keeps an in-memory cache of pet data keyed by user ID string, plus a per-user record of change
 * flags, behind a process-wide singleton. Creating the singleton runs init, which starts with an
 * empty store. On a background thread it then restores the logged-in user's entry from the
 * database cache and posts a data-changed event if that entry's base model resources are present
 * locally. Writers (setQzonePetBaseInfoData, forceUpdateBaseInfoData) store entries under
 * getStrUin and then refresh the stored entry's local resource paths. Readers look entries up
 * under the same key, and checkIsDataUpdated combines the stored entry with the change record to
 * decide whether incoming data differs. Reads and writes of both maps happen under the manager's
 * own lock, including those made by the restore thread.
 */
package com.jalnovik.module.pet.service;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetActionSet;
import com.jalnovik.module.pet.model.CellPetFile;
import com.jalnovik.module.pet.model.CellPetMenuItemInfo;
import com.jalnovik.module.pet.model.PetDBService;
import com.jalnovik.module.pet.model.QzonePetBaseInfoData;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxFrameLayout;
import com.tencent.mobileqq.app.ThreadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyPetsDataManager {
    private static final String TABLE_ALL_PETS_DATA = "table_all_pets_data";
    private static final String TAG = "MyPetsDataManager";
    /**
     * Volatile because getInstance() reads it outside the lock. It is assigned only after init()
     * has run, so a non-null value always refers to a manager whose store already exists.
     */
    private static volatile MyPetsDataManager instance = null;
    /**
     * Pet entries reached through getData(), keyed by user ID string. It is created in init and is
     * never replaced afterwards.
     */
    private MyPetsData allPetData;
    /**
     * Change records keyed by the same user strings as the store. Entries are created lazily,
     * either on first lookup or when data is stored, and are removed by clearPetData or clear.
     */
    private HashMap<String, PetInfoChangedState> infoChangedStateMap = new HashMap();
    /**
     * checkHaveBaseModelLocalRes sets this to true on any failed check. Nothing in this class sets
     * it back to false, so once true it stays true for the life of this manager.
     */
    private boolean isFirstLoad = false;
    /**
     * Plain holder, written and read through setFirstPUllDataCopy and getFirstPUllDataCopy. init
     * and clear both reset it to null.
     */
    private QzonePetBaseInfoData loginFirstPullDataCopy;

    private MyPetsDataManager() {
    }

    /**
     * The reference argument is ignored, and this builds the same empty manager as the no-argument
     * constructor.
     */
    private MyPetsDataManager(WeakReference<Cocos2dxFrameLayout> weakReference) {
    }

    public boolean IsFirstLoadModel() {
        return this.isFirstLoad;
    }

    /**
     * Double-checked creation: the second null test inside the class lock stops two racing threads
     * from each building a manager. init() runs on the local variable before publication, so the
     * background restore is started exactly once per instance.
     */
    public static MyPetsDataManager getInstance() {
        if (instance == null) {
            synchronized (MyPetsDataManager.class) {
                if (instance == null) {
                    MyPetsDataManager manager = new MyPetsDataManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Builds the manager without taking the class lock. The passed reference only selects the
     * constructor and is not kept.
     */
    public static MyPetsDataManager getInstance(WeakReference<Cocos2dxFrameLayout> weakReference) {
        if (instance == null) {
            instance = new MyPetsDataManager(weakReference);
            instance.init();
        }
        return instance;
    }

    /**
     * Empties both maps and drops the singleton, so the next getInstance builds a new manager and
     * runs the cache restore again. Code still holding this object keeps an emptied manager.
     */
    public synchronized void clear() {
        if (!(this.allPetData == null || this.allPetData.getData() == null)) {
            this.allPetData.clear();
        }
        this.infoChangedStateMap.clear();
        this.loginFirstPullDataCopy = null;
        instance = null;
    }

    public void setFirstPUllDataCopy(QzonePetBaseInfoData qzonePetBaseInfoData) {
        this.loginFirstPullDataCopy = qzonePetBaseInfoData;
    }

    public QzonePetBaseInfoData getFirstPUllDataCopy() {
        return this.loginFirstPullDataCopy;
    }

    /**
     * Returns the existing record for the data's user key, or creates and stores one. Repeated
     * calls for the same user therefore share one object. Returns null when the data or its cell
     * info is null.
     */
    public synchronized PetInfoChangedState getInfoChangedState(QzonePetBaseInfoData qzonePetBaseInfoData) {
        if (qzonePetBaseInfoData == null || qzonePetBaseInfoData.getCellPetInfo() == null) {
            return null;
        }
        String strUin = qzonePetBaseInfoData.getStrUin();
        PetInfoChangedState petInfoChangedState = (PetInfoChangedState) this.infoChangedStateMap.get(strUin);
        if (petInfoChangedState != null) {
            return petInfoChangedState;
        }
        PetInfoChangedState newState = new PetInfoChangedState();
        this.infoChangedStateMap.put(strUin, newState);
        return newState;
    }

    /**
     * The argument supplies only the lookup key. The result is whatever object is stored under
     * that key, which may differ from the argument.
     */
    public synchronized QzonePetBaseInfoData getQzonePetBaseInfoData(QzonePetBaseInfoData qzonePetBaseInfoData) {
        if (this.allPetData == null || qzonePetBaseInfoData == null || qzonePetBaseInfoData.getCellPetInfo() == null) {
            return null;
        }
        return (QzonePetBaseInfoData) this.allPetData.getData().get(qzonePetBaseInfoData.getStrUin());
    }

    /**
     * Replaces the stored entry only when isPrepareResource is false; otherwise the call is
     * silently ignored. After storing, it makes sure a change record exists and refreshes the
     * stored entry's resource paths with force set.
     */
    public synchronized void setQzonePetBaseInfoData(QzonePetBaseInfoData qzonePetBaseInfoData) {
        if (this.allPetData != null && qzonePetBaseInfoData != null && qzonePetBaseInfoData.getCellPetInfo() != null && !isPrepareResource(qzonePetBaseInfoData)) {
            String strUin = qzonePetBaseInfoData.getStrUin();
            this.allPetData.getData().put(strUin, qzonePetBaseInfoData);
            if (((PetInfoChangedState) this.infoChangedStateMap.get(strUin)) == null) {
                this.infoChangedStateMap.put(strUin, new PetInfoChangedState());
            }
            updateAllLocalResPath(qzonePetBaseInfoData, true);
        }
    }

    // True while the stored data is still preparing the same model zip as the new data.
    private boolean isPrepareResource(QzonePetBaseInfoData qzonePetBaseInfoData) {
        String strUin = qzonePetBaseInfoData.getStrUin();
        QzonePetBaseInfoData oldData = (QzonePetBaseInfoData) this.allPetData.getData().get(strUin);
        // Example: the stored entry has isPrepareRes true and strUrl "m.zip", and the new data
        // also names "m.zip". In that case true is returned and the download in progress is not
        // replaced. An empty stored URL never blocks.
        if (oldData != null && oldData.getCellPetInfo().getStModelFile() != null && qzonePetBaseInfoData.getCellPetInfo().getStModelFile() != null && oldData.getCellPetInfo().getStModelFile().isPrepareRes) {
            String url = oldData.getCellPetInfo().getStModelFile().strUrl;
            if (!(TextUtils.isEmpty(url) || !url.equals(qzonePetBaseInfoData.getCellPetInfo().getStModelFile().strUrl))) {
                QZLog.e("MyPetsDataManager", "setQzonePetBaseInfoData: old data is downing resource");
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a non-zero lUin and a non-zero cell-info uin. Otherwise the input is returned
     * unchanged and nothing is stored.
     */
    public synchronized QzonePetBaseInfoData forceUpdateBaseInfoData(QzonePetBaseInfoData qzonePetBaseInfoData) {
        QzonePetBaseInfoData petData;
        if (!(this.allPetData == null || qzonePetBaseInfoData == null || qzonePetBaseInfoData.getlUin() == 0 || qzonePetBaseInfoData.getCellPetInfo() == null || qzonePetBaseInfoData.getCellPetInfo().uin == 0)) {
            String strUin = qzonePetBaseInfoData.getStrUin();
            // The lookup uses String.valueOf(lUin) while stores use getStrUin. getPetData also
            // returns null when the stored entry lacks base model resources, and in that case the
            // whole input replaces the entry.
            petData = getPetData(String.valueOf(qzonePetBaseInfoData.lUin));
            if (petData == null) {
                this.allPetData.getData().put(strUin, qzonePetBaseInfoData);
                petData = qzonePetBaseInfoData;
            } else {
                // Merges into the existing object in place, so other holders of that object see
                // the new cell info.
                if (qzonePetBaseInfoData.getCellPetInfo() != null) {
                    petData.setCellPetInfo(qzonePetBaseInfoData.getCellPetInfo());
                }
                // An empty or null action map keeps the existing one rather than clearing it.
                if (!(qzonePetBaseInfoData.getMapCateActions() == null || qzonePetBaseInfoData.getMapCateActions().size() <= 0)) {
                    petData.setMapCateActions(qzonePetBaseInfoData.getMapCateActions());
                }
            }
            if (((PetInfoChangedState) this.infoChangedStateMap.get(strUin)) == null) {
                this.infoChangedStateMap.put(strUin, new PetInfoChangedState());
            }
            QZLog.d("MyPetsDataManager", "setQzonePetBaseInfoData: updateAllLocalResPath");
            // Refreshes paths on the entry stored under getStrUin. The merged petData is returned
            // to the caller.
            updateAllLocalResPath(petData, true);
        } else {
            petData = qzonePetBaseInfoData;
        }
        return petData;
    }

    /**
     * Reports an entry as missing when its base model resources are not on disk. This also passes
     * through checkHaveBaseModelLocalRes, which may set isFirstLoad.
     */
    public synchronized QzonePetBaseInfoData getPetData(String uin) {
        if (this.allPetData == null || this.allPetData.getData() == null) {
            return null;
        }
        QzonePetBaseInfoData qzonePetBaseInfoData = (QzonePetBaseInfoData) this.allPetData.getData().get(uin);
        return (qzonePetBaseInfoData == null || !checkHaveBaseModelLocalRes(qzonePetBaseInfoData, false)) ? null : qzonePetBaseInfoData;
    }

    /**
     * Removes both the stored entry and its change record, so the next lookup for this user starts
     * from scratch.
     */
    public synchronized void clearPetData(String uin) {
        if (!(this.allPetData == null || this.allPetData.getData() == null)) {
            this.allPetData.getData().remove(uin);
        }
        if (this.infoChangedStateMap != null) {
            this.infoChangedStateMap.remove(uin);
        }
    }

    /**
     * Re-resolves only the cell info's local paths. It does nothing for unknown users.
     */
    public synchronized void reloadPetRes(String uin) {
        QZLog.d("MyPetsDataManager", "reloadPetRes ,uin : " + uin);
        if (!(this.allPetData == null || this.allPetData.getData() == null)) {
            QzonePetBaseInfoData qzonePetBaseInfoData = (QzonePetBaseInfoData) this.allPetData.getData().get(uin);
            if (!(qzonePetBaseInfoData == null || qzonePetBaseInfoData.getCellPetInfo() == null)) {
                qzonePetBaseInfoData.getCellPetInfo().updateLocalResPath();
            }
        }
    }

    // Deletes the pet's resource directory unless some pet is still preparing the same model zip.
    public synchronized boolean tryDeletePetRes(String uin) {
        QZLog.d("MyPetsDataManager", "tryDeletePetRes ,uin : " + uin);
        if (this.allPetData == null || this.allPetData.getData() == null) {
            return false;
        }
        boolean isResBusy = false;
        String zipUrl = null;
        QzonePetBaseInfoData qzonePetBaseInfoData = (QzonePetBaseInfoData) this.allPetData.getData().get(uin);
        if (qzonePetBaseInfoData != null && qzonePetBaseInfoData.getCellPetInfo() != null) {
            CellPetFile stModelFile = qzonePetBaseInfoData.getCellPetInfo().getStModelFile();
            if (stModelFile != null) {
                zipUrl = stModelFile.strUrl;
            }
        }
        if (zipUrl != null) {
            // Scans every entry, including the pet's own, so its own in-progress preparation also
            // marks the files busy.
            for (String modelUin : this.allPetData.getData().keySet()) {
                QzonePetBaseInfoData modelData = (QzonePetBaseInfoData) this.allPetData.getData().get(modelUin);
                if (!(modelData == null || modelData.getCellPetInfo() == null)) {
                    CellPetFile modelZipFile = modelData.getCellPetInfo().getStModelFile();
                    // Matching uses endsWith. For example, a zipUrl of "dir/model.zip" matches
                    // another entry whose strUrl is "model.zip" and whose isPrepareRes is true.
                    if (modelZipFile != null && !TextUtils.isEmpty(modelZipFile.strUrl) && zipUrl.endsWith(modelZipFile.strUrl) && modelZipFile.isPrepareRes) {
                        isResBusy = true;
                    }
                }
            }
        }
        QZLog.d("MyPetsDataManager", "tryDeletePetRes ,isResBusy : " + isResBusy);
        // An unknown user or missing cell info returns false, the same result as busy files.
        if (qzonePetBaseInfoData == null || qzonePetBaseInfoData.getCellPetInfo() == null || isResBusy) {
            return false;
        }
        return qzonePetBaseInfoData.getCellPetInfo().deleteResDirectory();
    }

    /**
     * Acts on the stored object under the argument's key, not on the argument itself. It is a
     * no-op when nothing is stored. force is passed through unchanged.
     */
    public void updateAllLocalResPath(QzonePetBaseInfoData qzonePetBaseInfoData, boolean force) {
        QzonePetBaseInfoData storedData = getQzonePetBaseInfoData(qzonePetBaseInfoData);
        if (storedData != null) {
            storedData.updateLocalRes(force);
        }
    }

    /**
     * Checks the stored entry, not the argument. Returns true only when the stored cell info
     * reports its base model resources present. Each of the three failure paths sets isFirstLoad.
     */
    public boolean checkHaveBaseModelLocalRes(QzonePetBaseInfoData qzonePetBaseInfoData, boolean fromLoadModel) {
        qzonePetBaseInfoData = getQzonePetBaseInfoData(qzonePetBaseInfoData);
        if (qzonePetBaseInfoData == null) {
            this.isFirstLoad = true;
        } else if (qzonePetBaseInfoData.getCellPetInfo() == null) {
            this.isFirstLoad = true;
        } else if (qzonePetBaseInfoData.getCellPetInfo().checkHaveBaseModelLocalRes(fromLoadModel)) {
            return true;
        } else {
            this.isFirstLoad = true;
        }
        return false;
    }

    /**
     * Like the base model check, this resolves the stored entry first. It is false when no entry
     * or no cell info exists.
     */
    public boolean checkHaveDressedUpLocalRes(QzonePetBaseInfoData qzonePetBaseInfoData) {
        qzonePetBaseInfoData = getQzonePetBaseInfoData(qzonePetBaseInfoData);
        if (qzonePetBaseInfoData == null || qzonePetBaseInfoData.getCellPetInfo() == null) {
            return false;
        }
        return qzonePetBaseInfoData.getCellPetInfo().checkHaveDressedUpLocalRes();
    }

    /**
     * A null menu list counts as fully present. Otherwise every item must report its resources,
     * and the first missing one returns false. An unknown user returns false.
     */
    public boolean checkHavePetMenuLocalRes(QzonePetBaseInfoData qzonePetBaseInfoData) {
        qzonePetBaseInfoData = getQzonePetBaseInfoData(qzonePetBaseInfoData);
        if (qzonePetBaseInfoData != null) {
            if (qzonePetBaseInfoData.getVecMenuItem() == null) {
                return true;
            }
            for (CellPetMenuItemInfo menuItem : qzonePetBaseInfoData.getVecMenuItem()) {
                if (!menuItem.checkHavePetMenuRes()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True only when the new value is non-null and differs. For example, (null,"a") gives true,
     * ("a",null) gives false, ("a","a") gives false and ("a","b") gives true.
     */
    public static boolean checkStrUpdated(String strOrigin, String strNew) {
        if (strOrigin == null) {
            return strNew != null;
        } else {
            return strNew != null && !strNew.equals(strOrigin);
        }
    }

    /**
     * Null input returns false. The event checks that follow only log and do not affect the
     * result.
     */
    public boolean checkIsDataUpdated(QzonePetBaseInfoData qzonePetBaseInfoData) {
        if (qzonePetBaseInfoData == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w("MyPetsDataManager", "checkIsDataUpdated---1");
            }
            return false;
        }
        ArrayList priorityEventAction = qzonePetBaseInfoData.getPriorityEventAction();
        if (priorityEventAction != null && priorityEventAction.size() > 0) {
            QZLog.d("MyPetsDataManager", "checkIsDataUpdated: has push event," + priorityEventAction);
        }
        if (qzonePetBaseInfoData.getStoryEventActions(2) != null) {
            CellPetActionSet storyEventActions = qzonePetBaseInfoData.getStoryEventActions(2);
            if (storyEventActions != null) {
                CellPetActionInfo firstActionInfo = storyEventActions.getFirstActionInfo();
                if (firstActionInfo != null) {
                    QZLog.d("MyPetsDataManager", "checkIsDataUpdated: has click story event," + firstActionInfo.stContentInfo.getLuaString());
                }
            }
        }
        if (qzonePetBaseInfoData.getStoryEventActions(1) != null) {
            QZLog.d("MyPetsDataManager", "checkIsDataUpdated: has once story event");
        }
        if (QZLog.isColorLevel()) {
            QZLog.w("MyPetsDataManager", "checkIsDataUpdated---2, uin = " + qzonePetBaseInfoData.getStrUin());
        }
        PetInfoChangedState infoChangedState = getInfoChangedState(qzonePetBaseInfoData);
        QzonePetBaseInfoData storedData = getQzonePetBaseInfoData(qzonePetBaseInfoData);
        // A record already marked as new data returns true without being reset. The flag therefore
        // stays set, and this method keeps returning true, until the record is removed or reset
        // elsewhere.
        if (infoChangedState.isNewData()) {
            if (QZLog.isColorLevel()) {
                QZLog.w("MyPetsDataManager", "checkIsDataUpdated---3");
            }
            return true;
        }
        // Clears all flags and the event count before the stored entry is compared with the
        // incoming data.
        infoChangedState.reset();
        // Without a stored entry, the record is marked as new data and true is returned.
        if (storedData == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w("MyPetsDataManager", "checkIsDataUpdated---4");
            }
            infoChangedState.setIsNewData();
            return true;
        } else if (storedData.checkISUpdated(qzonePetBaseInfoData)) {
            if (QZLog.isColorLevel()) {
                QZLog.w("MyPetsDataManager", "checkIsDataUpdated---5");
            }
            return true;
        } else {
            if (QZLog.isColorLevel()) {
                QZLog.w("MyPetsDataManager", "checkIsDataUpdated--6");
            }
            return false;
        }
    }

    /**
     * Creates the store synchronously, so lookups work immediately and see an empty store until
     * the background restore finishes.
     */
    private void init() {
        this.allPetData = new MyPetsData();
        this.loginFirstPullDataCopy = null;
        ThreadManager.executeOnSubThread(new Runnable() {
            public void run() {
                // The database read and login lookup run outside the lock, so they do not block
                // other callers.
                List petInfoListFromCacheSync = PetDBService.getInstance().getPetInfoListFromCacheSync();
                long loginUin = PetEnvPolicy.g().getLoginUin();
                String valueOf = String.valueOf(loginUin);
                synchronized (MyPetsDataManager.this) {
                    // Skips the restore when the cache is empty or when an entry for the logged-in
                    // user was already stored. Data written before the thread gets here is
                    // therefore never overwritten by cached data.
                    if (petInfoListFromCacheSync == null || petInfoListFromCacheSync.size() == 0 || MyPetsDataManager.this.allPetData.getData().get(valueOf) != null) {
                        QZLog.e("MyPetsDataManager", "restore Pet data failed, list = " + petInfoListFromCacheSync + ", allPetData length=" + MyPetsDataManager.this.allPetData.getData().size());
                        return;
                    }
                    Iterator it = petInfoListFromCacheSync.iterator();
                    while (it.hasNext()) {
                        QzonePetBaseInfoData qzonePetBaseInfoData = (QzonePetBaseInfoData) it.next();
                        // Only entries for the logged-in user are restored. If several match, each
                        // is stored and checked in turn, and the last one stays in the store.
                        if (qzonePetBaseInfoData.getlUin() == loginUin) {
                            MyPetsDataManager.this.allPetData.getData().put(valueOf, qzonePetBaseInfoData);
                            if (!MyPetsDataManager.this.infoChangedStateMap.containsKey(valueOf)) {
                                MyPetsDataManager.this.infoChangedStateMap.put(valueOf, new PetInfoChangedState());
                            }
                            // This lookup finds the entry stored just above. The lock is
                            // reentrant, so the synchronized getter can be called while it is
                            // already held.
                            if (MyPetsDataManager.this.checkHaveBaseModelLocalRes(qzonePetBaseInfoData, false)) {
                                QZLog.d("MyPetsDataManager", "restore Pet data success, send to pet manager");
                                // Only an entry whose base model resources exist is trimmed and
                                // posted. An entry without resources stays stored but is not
                                // announced.
                                qzonePetBaseInfoData.clearUnnecessaryInfo();
                                PetRemoteServerManager.getSingleInstance().postDataChangedEvent(qzonePetBaseInfoData, 1);
                            } else {
                                QZLog.d("MyPetsDataManager", "restore Pet data success, but no resource");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Per-user change flags, each 0 or 1, plus a count of setter calls since the last reset.
     * Calling a setter again increments the count even if its flag is already 1, so two identical
     * calls give a count of 2 with one flag. The class takes no lock of its own.
     */
    public class PetInfoChangedState {
        private int baseInfoChangedForBasicArgs = 0;
        private int baseInfoChangedForVisibility = 0;
        private int baseInfoChangedForZipRes = 0;
        private int baseInfoChangedForDressup = 0;
        private int baseInfoChangedForActionMap = 0;
        private int baseInfoChangedForPriorityEvent = 0;
        private int baseInfoChangedForStoryEvent = 0;
        private int baseInfoChangedForPetAvatar = 0;
        private int baseInfoChangedForPetMenu = 0;
        /**
         * Kept apart from the counted flags: setIsNewData does not change changedEventCount.
         */
        private boolean isNewData = false;
        private int changedEventCount = 0;

        public void reset() {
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

        public boolean isNewData() {
            return this.isNewData;
        }

        public boolean isPetMenuChanged() {
            return this.baseInfoChangedForPetMenu > 0;
        }

        public boolean isPetAvatarChanged() {
            return this.baseInfoChangedForPetAvatar > 0;
        }

        public boolean isPetBasicArgsChanged() {
            return this.baseInfoChangedForBasicArgs > 0;
        }

        public boolean isPetVisibilityChanged() {
            return this.baseInfoChangedForVisibility > 0;
        }

        public boolean isPetModelZipResChanged() {
            return this.baseInfoChangedForZipRes > 0;
        }

        public boolean isPetDressedUpResChanged() {
            return this.baseInfoChangedForDressup > 0;
        }

        public boolean isPetActionMapChanged() {
            return this.baseInfoChangedForActionMap > 0;
        }

        public boolean isPetGotPriorityEvent() {
            return this.baseInfoChangedForPriorityEvent > 0;
        }

        public boolean isPetGotStoryEvent() {
            return this.baseInfoChangedForStoryEvent > 0;
        }

        /**
         * Counts down and never goes below zero. For example, 2 becomes 1, 1 becomes 0, and 0
         * stays 0; the value after the change is returned.
         */
        public int decreaseChangedEventCount() {
            if (this.changedEventCount > 0) {
                this.changedEventCount--;
            }
            return this.changedEventCount;
        }

        public void setIsNewData() {
            QZLog.d("MyPetsDataManager", "check update, setIsNewData!");
            this.isNewData = true;
        }

        public void setPetBasicArgsChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetBasicArgsChanged!");
            this.baseInfoChangedForBasicArgs = 1;
            this.changedEventCount++;
        }

        public void setPetVisibilityChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetVisibilityChanged!");
            this.baseInfoChangedForVisibility = 1;
            this.changedEventCount++;
        }

        public void setPetModelZipResChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetModelZipResChanged!");
            this.baseInfoChangedForZipRes = 1;
            this.changedEventCount++;
        }

        public void setPetDressedUpResChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetDressedUpResChanged!");
            this.baseInfoChangedForDressup = 1;
            this.changedEventCount++;
        }

        public void setPetActionMapChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetActionMapChanged!");
            this.baseInfoChangedForActionMap = 1;
            this.changedEventCount++;
        }

        public void setPetGotPriorityEvent() {
            QZLog.d("MyPetsDataManager", "check update, setPetGotPriorityEvent!");
            this.baseInfoChangedForPriorityEvent = 1;
            this.changedEventCount++;
        }

        public void setPetGotStoryEvent() {
            QZLog.d("MyPetsDataManager", "check update, setPetGotStoryEvent!");
            this.baseInfoChangedForStoryEvent = 1;
            this.changedEventCount++;
        }

        public void setPetAvatarChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetAvatarChanged!");
            this.baseInfoChangedForPetAvatar = 1;
            this.changedEventCount++;
        }

        public void setPetMenuChanged() {
            QZLog.d("MyPetsDataManager", "check update, setPetMenuChanged!");
            this.baseInfoChangedForPetMenu = 1;
            this.changedEventCount++;
        }
    }
}
