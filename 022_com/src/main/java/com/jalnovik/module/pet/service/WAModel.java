/*
 * Holds the state of one pet model for a user id: names and file paths copied from a
 * QzoneWABaseInfoData, screen and GL bounding boxes and positions, visibility and motion states, a
 * queue of waiting actions, chat-bubble timing and an optional WAMenu. updateFromData is the entry
 * point for new data. It refreshes these fields, replaces the waiting actions, resets the load and
 * visibility flags when asked, and rebuilds the menu when the menu items differ. Position and
 * rectangle setters lock on the model itself, while the waiting-action list is guarded by its own
 * lock. The can/is predicates combine isLoaded, isVisible, mVisibleState and mMotionState to
 * decide whether bubbles, menus and actions are allowed.
 */
package com.jalnovik.module.pet.service;

import SYLATIX.RspGameValue;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.PlatformConfig;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.CellWAFile;
import com.jalnovik.module.pet.model.CellWAInfo;
import com.jalnovik.module.pet.model.CellWAMenuItemInfo;
import com.jalnovik.module.pet.model.QzoneWABaseInfoData;
import com.jalnovik.module.pet.model.WAFeedQuickCommentData;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class WAModel implements Cloneable {
    private static final String TAG = "WidgetAImanager_CalbeVelModel";
    String mNickName = "";
    String mModelName = "";
    String mModelPath = "";
    String mAtlasPath = "";
    public String mUin = "";
    public QzoneWABaseInfoData mData;
    public String mModelAvatar;
    float mScale;
    public int mVisibleState;
    int mMotionState;
    CellWAActionInfo mLastActionInfo;
    HashMap<String, CellWAFile> mMapImage;
    ArrayList<CellWAMenuItemInfo> vecMenuItem;
    WAMenu petMenu;
    private WAFeedQuickCommentData mFeedsQuickCommentData;
    private PetUgcViewInfo mFeedsQuickCommentUgcViewInfo;
    /**
     * Timestamps set by setUserChatTime and setPetChatTime; getPetChatBubbleDelayMills compares
     * the two.
     */
    private long lastUserChatBubbleShowTime = 0;
    private long lastPetChatBubbleShowTime = 0;
    /**
     * Screen-space box written by setBoundBox and read by isInPetRect; mGLRect is the GL-space
     * counterpart written by setGLBoundBox.
     */
    private RectF mRect = new RectF();
    private RectF mGLRect = new RectF();
    /**
     * Volatile, so the unsynchronized getters see values written under the lock in setPos and
     * setGLPos.
     */
    private volatile float posX;
    private volatile float posY;
    private volatile float glPosX;
    private volatile float glPosY;
    boolean canVisible = false;
    boolean isVisible = false;
    boolean isWillVisible = false;
    boolean dataConsumed = false;
    boolean lastDataConsumed = false;
    /**
     * isBasePNGFromAtlas is set when mMapImage has an atlas key, and checkAtlasOK then also
     * requires isAtlasCopied.
     */
    boolean isAtlasCopied = false;
    boolean isBasePNGFromAtlas = false;
    boolean needContinuePlay = false;
    boolean hasPlayWelcom = false;
    /**
     * Volatile, so a write on one thread is visible to reads on another.
     */
    volatile boolean isLoaded = false;
    volatile boolean isLoadAnimFinished = false;
    volatile Runnable mActionWhenAnimLoaded;
    /**
     * Actions waiting to play, replaced on each updateFromData; every access here is synchronized
     * on the list itself.
     */
    final ArrayList<CellWAActionInfo> mWaitingPlayActions = new ArrayList<>();
    boolean mLastShowBubble = false;

    /**
     * Passes reset as true, so a new model starts with isLoaded, isVisible and isWillVisible
     * false; a null data leaves every field at its default.
     */
    public WAModel(QzoneWABaseInfoData data) {
        QZLog.d("WidgetAImanager_CalbeVelModel", "WAModel()");
        updateFromData(data, true);
    }

    void createMenu(ViewGroup parent) {
        this.petMenu = new WAMenu(parent, this);
    }

    /**
     * Destroys the menu view and clears the reference, so a later showMenu builds a fresh WAMenu.
     */
    void removeMenu() {
        if (this.petMenu != null) {
            this.petMenu.destroy();
        }
        this.petMenu = null;
    }

    void updateMenu() {
        if (this.petMenu != null) {
            this.petMenu.update();
        }
    }

    void setPetChatTime(long chatBubbleShowTime) {
        this.lastPetChatBubbleShowTime = chatBubbleShowTime;
    }

    void setUserChatTime(long chatBubbleShowTime) {
        this.lastUserChatBubbleShowTime = chatBubbleShowTime;
    }

    /**
     * Returns how long to hold back the pet bubble so that it appears at least the configured
     * delay after the user's bubble. For example, with a 3000 ms delay and the pet time 1000 ms
     * after the user time, delta is 1000 and the result is 2000. A delta of zero or less, or one
     * at or above the delay, gives 0.
     */
    long getPetChatBubbleDelayMills() {
        long chatDelayMills = PetUtil.getChatDelayMillsFromConfig();
        long delta = this.lastPetChatBubbleShowTime - this.lastUserChatBubbleShowTime;
        long delay = 0;
        if (delta > 0 && delta < chatDelayMills) {
            delay = chatDelayMills - delta;
        }
        QZLog.d("WidgetAImanager_CalbeVelModel", "delay = " + delay + ", delta=" + delta);
        return delay;
    }

    /**
     * Long.valueOf throws NumberFormatException when mUin is empty or not numeric.
     */
    public long getUin() {
        return Long.valueOf(this.mUin).longValue();
    }

    /**
     * True only when both arguments and both stored values are non-empty and both pairs match; an
     * empty uin or model name never matches.
     */
    public boolean isTheModel(String uin, String modelName) {
        return !TextUtils.isEmpty(uin) && !TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(this.mUin) && this.mUin.equals(uin) && !TextUtils.isEmpty(this.mModelName) && this.mModelName.equals(modelName);
    }

    /**
     * Returns the model's own RectF, not a copy, so later setBoundBox calls change the object the
     * caller holds.
     */
    RectF getBoundRect() {
        RectF rectF;
        synchronized (this) {
            rectF = this.mRect;
        }
        return rectF;
    }

    RectF getBoundRectGL() {
        RectF rectF;
        synchronized (this) {
            rectF = this.mGLRect;
        }
        return rectF;
    }

    /**
     * Passes when the skin does not come from an atlas, or when it does and the atlas has been
     * copied.
     */
    boolean checkAtlasOK() {
        return !this.isBasePNGFromAtlas || (this.isBasePNGFromAtlas && this.isAtlasCopied);
    }

    /**
     * Copies pet details only when data holds a CellWAInfo, but it always replaces the waiting
     * actions, the menu items and mData. The menu check runs before vecMenuItem is overwritten,
     * because isMenuUpdated compares the old list with the new one. dataConsumed is moved into
     * lastDataConsumed and then cleared, so the new data counts as unconsumed.
     */
    void updateFromData(QzoneWABaseInfoData data, boolean reset) {
        if (data != null) {
            CellWAInfo petInfo = data.getCellCalbeVelInfo();
            if (petInfo != null) {
                this.mNickName = petInfo.getStrPetName();
                this.mModelName = petInfo.getStrModelKey();
                this.mModelPath = petInfo.getStModelFile() != null ? petInfo.getStModelFile().localPath : null;
                this.mModelAvatar = petInfo.getStPetAvatar() != null ? petInfo.getStPetAvatar().localPath : null;
                this.mUin = data.getStrUin();
                this.mScale = (float) petInfo.getfDisplayScale();
                this.mMapImage = petInfo.getMapImage();
                this.canVisible = petInfo.getiShowPet() == 1;
            }
            ArrayList<CellWAActionInfo> infos = data.getPriorityEventAction();
            synchronized (this.mWaitingPlayActions) {
                this.mWaitingPlayActions.clear();
                if (infos != null && infos.size() > 0) {
                    this.mWaitingPlayActions.addAll(infos);
                }
            }
            boolean needUpdateMenu = isMenuUpdated(data);
            QZLog.d("WidgetAImanager_CalbeVelModel", "needUpdateMenu = " + needUpdateMenu);
            this.vecMenuItem = data.getVecMenuItem();
            this.mData = data;
            this.lastDataConsumed = this.dataConsumed;
            this.dataConsumed = false;
            // A reset forces the model to be loaded and shown again; without it the current load
            // and visibility flags are kept.
            if (reset) {
                this.isLoaded = false;
                this.isVisible = false;
                this.isWillVisible = false;
            }
            // Runs after mMapImage is refreshed, so the atlas flag and path reflect the new image
            // map.
            checkAtlas();
            if (needUpdateMenu) {
                removeMenu();
                updateMenu();
            }
        }
    }

    /**
     * Reports a change when exactly one list is null, when the sizes differ, or when an old item
     * has no new item with the same iItemID for which checkIsUpdated returns false. For example,
     * old IDs 1 and 2 against new IDs 1 and 3 count as a change, because item 2 finds no match.
     */
    private boolean isMenuUpdated(QzoneWABaseInfoData newQzonePetBaseInfoData) {
        boolean isUpdated = false;
        if (this.vecMenuItem == null) {
            if (newQzonePetBaseInfoData.getVecMenuItem() != null) {
                isUpdated = true;
            }
        } else if (newQzonePetBaseInfoData.getVecMenuItem() == null) {
            isUpdated = true;
        } else if (this.vecMenuItem.size() != newQzonePetBaseInfoData.getVecMenuItem().size()) {
            isUpdated = true;
        } else {
            Iterator<CellWAMenuItemInfo> it = this.vecMenuItem.iterator();
            while (it.hasNext()) {
                CellWAMenuItemInfo originPetMenuItemInfo = it.next();
                boolean found = false;
                Iterator<CellWAMenuItemInfo> it2 = newQzonePetBaseInfoData.getVecMenuItem().iterator();
                while (it2.hasNext()) {
                    CellWAMenuItemInfo newPetMenuItemInfo = it2.next();
                    if (newPetMenuItemInfo.iItemID == originPetMenuItemInfo.iItemID && !originPetMenuItemInfo.checkIsUpdated(newPetMenuItemInfo)) {
                        found = true;
                    }
                }
                if (!found) {
                    isUpdated = true;
                }
            }
        }
        return isUpdated;
    }

    /**
     * Returns false without deleting anything when there is no pet info; otherwise returns the
     * result of tryDeletePetRes for this uin.
     */
    public boolean deleteRes() {
        return (this.mData == null || this.mData.getCellCalbeVelInfo() == null) ? false : WADataManager.getInstance().tryDeletePetRes(this.mUin);
    }

    /**
     * Matches the key atlas ignoring case and takes that entry's localPath. isBasePNGFromAtlas is
     * only ever set to true, here.
     */
    private void checkAtlas() {
        if (this.mMapImage != null) {
            Set<String> keySet = this.mMapImage.keySet();
            for (String key : keySet) {
                if ("atlas".equalsIgnoreCase(key)) {
                    this.isBasePNGFromAtlas = true;
                    this.mAtlasPath = this.mMapImage.get(key).localPath;
                }
            }
        }
    }

    boolean isValid() {
        return !TextUtils.isEmpty(this.mModelName);
    }

    /**
     * Prefers the atlas file when one was found and exists on disk. Otherwise it builds model
     * path, slash, model name and .png; for example, path /a/b and name m give /a/b/m.png.
     */
    String getBaseSkinPath() {
        if (this.isBasePNGFromAtlas && !TextUtils.isEmpty(this.mAtlasPath)) {
            File atlasFile = new File(this.mAtlasPath);
            if (atlasFile.exists()) {
                return this.mAtlasPath;
            }
        }
        return this.mModelPath + "/" + this.mModelName + ".png";
    }

    public String getNickName() {
        return this.mNickName;
    }

    /**
     * Returns 0 when there is no data or no pet info.
     */
    int getFoodAmount() {
        if (this.mData == null || this.mData.getCellCalbeVelInfo() == null) {
            return 0;
        }
        return this.mData.getCellCalbeVelInfo().iFoodAmount;
    }

    void onPetFeedResponse(int iPetFoodAmount) {
        if (this.petMenu != null) {
            this.petMenu.onPetFeedResponse(iPetFoodAmount);
        }
    }

    /**
     * Updates the stored CellWAInfo in place; does nothing when the data or the pet info is
     * missing.
     */
    void updateWithFeedResponse(RspGameValue rsp) {
        if (this.mData != null) {
            CellWAInfo petInfo = this.mData.getCellCalbeVelInfo();
            if (petInfo != null) {
                petInfo.updateWithFeedRep(rsp);
            }
        }
    }

    void playScoreUpdateAnimation(RspGameValue stChangeGameVal) {
        if (this.petMenu != null) {
            this.petMenu.playScoreUpdateAnimation(stChangeGameVal);
        }
    }

    /**
     * True when mUin equals the login uin written as a decimal string.
     */
    public boolean isHost() {
        return this.mUin.equals(String.valueOf(WAEnvPolicy.g().getLoginUin()));
    }

    /**
     * In combined mode the bounds are strict and a 10 dp strip at the top of the box is excluded,
     * so touches there miss. Otherwise RectF.contains is used, which includes the left and top
     * edges.
     */
    boolean isInPetRect(float x, float y) {
        if (PlatformConfig.isCombine) {
            return x > this.mRect.left && x < this.mRect.right && y > this.mRect.top + ((float) ViewUtils.dpToPx(10.0f)) && y < this.mRect.bottom;
        }
        return this.mRect.contains(x, y);
    }

    /**
     * y is the bottom edge in screen coordinates, so the box spans y - height to y; x=10, y=200,
     * width=50, height=80 gives left 10, top 120, right 60, bottom 200.
     */
    void setBoundBox(float x, float y, float width, float height) {
        synchronized (this) {
            this.mRect.set(x, y - height, x + width, y);
        }
    }

    /**
     * In GL space the top is set to y + height and the bottom to y, the reverse of setBoundBox.
     */
    void setGLBoundBox(float x, float y, float width, float height) {
        synchronized (this) {
            this.mGLRect.set(x, y + height, x + width, y);
        }
    }

    void setGLPos(float x, float y) {
        synchronized (this) {
            this.glPosX = x;
            this.glPosY = y;
        }
    }

    void setPos(float x, float y) {
        synchronized (this) {
            this.posX = x;
            this.posY = y;
        }
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    boolean isMenuVisiable() {
        return this.petMenu != null && this.petMenu.isVisible();
    }

    /**
     * The first call only creates the menu; later calls show the existing one.
     */
    void showMenu(ViewGroup parent) {
        if (this.petMenu == null) {
            createMenu(parent);
        } else {
            this.petMenu.show();
        }
    }

    void hideMenu() {
        if (this.petMenu != null) {
            this.petMenu.hide();
        }
    }

    /**
     * Requires a loaded, visible model with mVisibleState 2 and a motion state of 1, 2, 8 or 12.
     */
    boolean canShowBubble() {
        QZLog.d("WidgetAImanager_CalbeVelModel", "canShowBubble: mVisibleState = " + this.mVisibleState + ", isVisible = " + this.isVisible + ", mMotionState = " + this.mMotionState);
        return canDoAction() && this.mVisibleState == 2 && (this.mMotionState == 1 || this.mMotionState == 2 || this.mMotionState == 8 || this.mMotionState == 12);
    }

    public boolean canPlayCalbeVelPraise() {
        return this.mMotionState != 12;
    }

    boolean isHalfShowState() {
        return this.mVisibleState == 1 && (this.mMotionState == 1 || this.mMotionState == 2);
    }

    boolean canSetFullEntry() {
        return this.mVisibleState != 2 && this.mMotionState == 1;
    }

    /**
     * The host's own pet can show only while the setting is open; the pet of any other uin can
     * always show.
     */
    boolean canShowPet() {
        String lguinstr = String.valueOf(WAEnvPolicy.g().getLoginUin());
        return !lguinstr.equals(this.mUin) || WAManager.g().isSettingOpen();
    }

    boolean canDoAction() {
        QZLog.d("WidgetAImanager_CalbeVelModel", "canDoAction: isLoaded = " + this.isLoaded + ", isVisible = " + this.isVisible + ", mMotionState = " + this.mMotionState);
        return this.isLoaded && this.isVisible;
    }

    /**
     * The pet counts as on the right when posX is greater than half the screen width, computed
     * with integer division.
     */
    boolean getPetPosIsRight() {
        return getPosX() > ((float) (ViewUtils.getScreenWidth() / 2));
    }

    public boolean checkBubbleShowRight() {
        QZLog.d("WidgetAImanager_CalbeVelModel", new StringBuilder().append(" check show right:").append(!getPetPosIsRight()).toString());
        return !getPetPosIsRight();
    }

    /**
     * Synchronized accessors for the runnable to run once the animation has loaded.
     */
    synchronized void setAnimLoadedRunnable(Runnable runnable) {
        this.mActionWhenAnimLoaded = runnable;
    }

    synchronized Runnable getAnimLoadedRunnable() {
        return this.mActionWhenAnimLoaded;
    }

    public String toString() {
        return "WAModel:" + hashCode() + ",name=" + this.mModelName + ", uin=" + this.mUin + ", visible=" + this.isVisible + ", isLoaded=" + this.isLoaded + ", rect=" + this.mRect + "visibleState=" + this.mVisibleState + ", mMotionState=" + this.mMotionState + ", posX=" + this.posX + ", posY=" + this.posY + ", path=" + this.mModelPath;
    }

    /**
     * The clone is shallow: the copy shares mRect, mGLRect, mWaitingPlayActions, mData and the
     * menu with this model.
     */
    protected Object clone() throws CloneNotSupportedException {
        WAModel model = (WAModel) super.clone();
        return model;
    }

    public synchronized void setPetFeedsQuickComment(WAFeedQuickCommentData petFeedsQuickCommentData, PetUgcViewInfo petUgcViewInfo) {
        this.mFeedsQuickCommentData = petFeedsQuickCommentData;
        this.mFeedsQuickCommentUgcViewInfo = petUgcViewInfo;
    }

    public synchronized WAFeedQuickCommentData getPetFeedsQuickCommentData() {
        return this.mFeedsQuickCommentData;
    }

    public synchronized PetUgcViewInfo getFeedsQuickCommentViewInfo() {
        return this.mFeedsQuickCommentUgcViewInfo;
    }

    public synchronized void cleanFeedsQuickInfo() {
        this.mFeedsQuickCommentData = null;
        this.mFeedsQuickCommentUgcViewInfo = null;
    }

    /**
     * Removes the action from mData's priority list while holding the waiting-actions lock, so it
     * does not interleave with updateFromData copying that list. A null action or list, or an
     * action not in the list, leaves the list unchanged.
     */
    public void removePushAction(CellWAActionInfo actionInfo) {
        synchronized (this.mWaitingPlayActions) {
            QzoneWABaseInfoData data = this.mData;
            if (data != null) {
                ArrayList<CellWAActionInfo> actionInfos = data.getPriorityEventAction();
                if (!(actionInfo == null || actionInfos == null || !actionInfos.contains(actionInfo))) {
                    actionInfos.remove(actionInfo);
                }
            }
        }
    }
}
