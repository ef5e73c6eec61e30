/*
 * Holds the state of one displayed pet: identity, model and skin paths taken from a
 * QzonePetBaseInfoData, screen and GL bounding rectangles and positions, visibility and motion
 * flags, a queue of actions waiting to play, and a lazily created PetMenu. The constructor and
 * later refreshes both go through updateFromData, which copies the cell info, replaces the waiting
 * queue, recomputes atlas info and drops the menu when its items differ. Geometry, the anim-loaded
 * runnable and the quick-comment fields are guarded by the model's own monitor, while the waiting
 * queue is guarded by its own list. Predicates such as canDoAction and canShowBubble combine
 * isLoaded, isVisible, mVisibleState and mMotionState to decide what the pet may do.
 */
package com.jalnovik.module.pet.service;

import MELRINOR.RspGameValue;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.module.pet.PlatformConfig;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetFile;
import com.jalnovik.module.pet.model.CellPetInfo;
import com.jalnovik.module.pet.model.CellPetMenuItemInfo;
import com.jalnovik.module.pet.model.PetFeedQuickCommentData;
import com.jalnovik.module.pet.model.QzonePetBaseInfoData;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.mobileqq.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PetModel implements Cloneable
{
    private static final String TAG = "petmanager_PetModel";

    /**
     * Latest data handed to updateFromData; removePushAction edits its priority action list in
     * place.
     */
    public QzonePetBaseInfoData mData;
    String mNickName = "";
    public String mModelAvatar;
    String mModelName = "";
    String mModelPath = "";
    String mAtlasPath = "";
    public String mUin = "";
    public int mBusiState;
    public int mVisibleState;
    int mMotionState;
    float mScale;
    /**
     * Volatile so the getters read without locking; setPos and setGLPos write each pair under the
     * model's monitor.
     */
    private volatile float posX, posY;
    private volatile float glPosX, glPosY;
    //停止吸口水的位置记录
    public float sipperX=-1, sipperY=-1;
    //这两个时间只是为了控制：宠物与用户聊天冲突时，宠物的聊天气泡要比用户聊天气泡延迟关闭
    private long lastUserChatBubbleShowTime = 0; //记录用户最近一次展示聊天气泡时间
    private long lastPetChatBubbleShowTime = 0; //记录宠物最近一次展示聊天气泡时间

    private RectF mRect = new RectF(); // 宠物的URL显示范围
    private RectF mGLRect = new RectF(); // 宠物OPENGL的范围
    PetMenu petMenu;
    CellPetActionInfo mLastActionInfo;
    boolean mLastShowBubble;
    /**
     * Volatile and also read and written through synchronized accessors.
     */
    volatile Runnable mActionWhenAnimLoaded; //新动画加载完成后需要执行的Runnable


    /**
     * 是不是正在还原
     */
    boolean isRestoring = false;
    boolean canVisible = false;//控制动画能是显示出来，通过isValid和isVisible共同控制
    boolean isVisible = false;
    boolean isWillVisible=false; //标记是不是即将加载动画
    /**
     * Reset to false on every updateFromData, with its previous value kept in lastDataConsumed.
     */
    boolean dataConsumed = false;
    boolean lastDataConsumed= false;
    boolean isAtlasCopied = false;
    /**
     * Set by checkAtlas; checkAtlasOK combines it with isAtlasCopied.
     */
    boolean isBasePNGFromAtlas = false;
    boolean needContinuePlay = false; //需要连续播放动画
    boolean hasPlayWelcom = false; //是否播放过首次进入动画
    ArrayList<CellPetMenuItemInfo> vecMenuItem;
    HashMap<String, CellPetFile> mMapImage;

    volatile boolean isLoaded=false;
    volatile boolean isLoadAnimFinished=false;
    /**
     * Final so it can serve as the lock for its own contents in updateFromData and
     * removePushAction.
     */
    final ArrayList<CellPetActionInfo> mWaitingPlayActions = new ArrayList<CellPetActionInfo>();// 待播放的action

    //新鲜事快速评论后的气泡
    private PetFeedQuickCommentData mFeedsQuickCommentData;
    private PetUgcViewInfo mFeedsQuickCommentUgcViewInfo;
    /**
     * Passing true as isFirstLoad clears isLoaded, isVisible and isWillVisible for a new model.
     */
    public PetModel(QzonePetBaseInfoData data)
    {
        QZLog.d(TAG, "PetModel()");
        updateFromData(data, true);
    }

    /**
     * Replaces petMenu without destroying any existing one; showMenu only calls this while petMenu
     * is null.
     */
    void createMenu(ViewGroup view)//由外部来控制该动画是否展现出来
    {
        petMenu = new PetMenu(view,this);
    }

    /**
     * Destroys the menu if present and always nulls the reference, so a later showMenu builds a
     * fresh one.
     */
    void removeMenu()//由外部来负责清理该动画
    {
        if (petMenu != null)
        {
            petMenu.destroy();
        }
        petMenu = null;
    }

    void updateMenu()
    {
        if (petMenu != null)
            petMenu.update();
    }

    /**
     * 发起吸口水请求的返回方法里面，记录宠物最后的位置
     */
    public void setLastSipperPos(float x, float y){
        // Writes both coordinates under the monitor, while the getters read them without locking.
        synchronized (this) {
            sipperX=x;
            sipperY=y;
        }
    }


    /**
     * 最近一次宠物主动聊天气泡显示时间
     */
    void setPetChatTime(long chatTime){
        lastPetChatBubbleShowTime = chatTime;
    }

    /**
     * 最近一次用户主动聊天气泡显示时间
     */
    void setUserChatTime(long chatTime){
        lastUserChatBubbleShowTime = chatTime;
    }

    /**
     * Only delays when the pet bubble came after the user bubble within the configured window.
     * Example: max 3000, pet shown 1000 after user gives delta 1000 and delay 2000; a negative
     * delta or one of 3000 or more gives 0.
     */
    long getPetChatBubbleDelayMills(){
        long delay = 0;
        long maxDelayTime = PetUtil.getChatDelayMillsFromConfig();
        long timeDelta = lastPetChatBubbleShowTime - lastUserChatBubbleShowTime; //有可能是负数
        if(timeDelta>0 && timeDelta<maxDelayTime)
            delay = maxDelayTime - timeDelta;
        QZLog.d(TAG,"delay = "+delay+", delta="+timeDelta);
        return delay;
    }

    public long getUin()
    {
        // Long.valueOf throws NumberFormatException when mUin is empty or not numeric, as with its
        // initial empty value.
        return Long.valueOf(mUin);
    }

    public boolean isTheModel(String uin, String modelName)
    {
        // Any empty or null value on either side yields false, so two models without names never
        // match.
        return !TextUtils.isEmpty(uin)
                && !TextUtils.isEmpty(modelName)
                && !TextUtils.isEmpty(mUin)
                && mUin.equals(uin)
                && !TextUtils.isEmpty(mModelName)
                && mModelName.equals(modelName);
    }

    RectF getBoundRect()
    {
        // Returns the same RectF instance that setBoundBox mutates in place; the lock covers only
        // reading the reference.
        synchronized (PetModel.this)
        {
            return mRect;
        }
    }

    RectF getBoundRectGL()
    {
        synchronized (PetModel.this)
        {
            return mGLRect;
        }
    }

    boolean checkAtlasOK()
    {
        // True unless the base PNG comes from an atlas that has not yet been copied.
        return !isBasePNGFromAtlas
                || (isBasePNGFromAtlas&&isAtlasCopied);
    }

    void updateFromData(QzonePetBaseInfoData data, boolean isFirstLoad)
    {
        // Null data leaves every field unchanged.
        if(data==null)
            return;
        CellPetInfo cellPetInfo = data.getCellPetInfo();
        if(cellPetInfo!=null)
        {
            mNickName = cellPetInfo.getStrPetName();
            mModelName = cellPetInfo.getStrModelKey();
            mModelPath = cellPetInfo.getStModelFile() != null ? cellPetInfo.getStModelFile().localPath : null;
            mModelAvatar = cellPetInfo.getStPetAvatar() != null ? cellPetInfo.getStPetAvatar().localPath : null;
            mUin = data.getStrUin();
            mScale = (float)cellPetInfo.getfDisplayScale();
            mMapImage = cellPetInfo.getMapImage();
            // The pet may be shown only when iShowPet is exactly 1.
            canVisible = (cellPetInfo.getiShowPet() == 1);
        }

        ArrayList<CellPetActionInfo> leads = data.getPriorityEventAction();

        // The queue is replaced wholesale under its lock, so earlier pending actions are
        // discarded.
        synchronized (mWaitingPlayActions)
        {
            mWaitingPlayActions.clear();

            if (leads != null && leads.size() > 0)
            {
                mWaitingPlayActions.addAll(leads);
            }
        }

        // Must run before vecMenuItem is overwritten, because it compares the old items with the
        // new ones.
        boolean needUpdateMenu = isMenuUpdated(data);
        QZLog.d(TAG, "needUpdateMenu = " + needUpdateMenu);
        vecMenuItem = data.getVecMenuItem();
        mData = data;

        lastDataConsumed = dataConsumed;
        dataConsumed=false;

        // On a refresh the loaded and visible flags are kept, so an already displayed pet stays
        // displayed.
        if (isFirstLoad)
        {
            isLoaded = false;
            isVisible = false;
            isWillVisible = false;
        }

        // Uses mMapImage as set above; if the cell info was null it still holds the previous
        // data's map.
        checkAtlas();

        // After removeMenu the reference is null, so a new PetMenu appears on the next showMenu
        // call.
        if (needUpdateMenu)
        {
            removeMenu();
            updateMenu();
        }
    }

    /**
     * Both null gives false; exactly one null or a size difference gives true. Otherwise each old
     * item needs a new item with the same iItemID for which checkIsUpdated is false. Example: old
     * ids {1,2} against new {1,3} marks item 2 unmatched and returns true.
     */
    private boolean isMenuUpdated(QzonePetBaseInfoData newQzonePetBaseInfoData) {
        boolean isUpdated = false;
        if (vecMenuItem == null) {
            if (newQzonePetBaseInfoData.getVecMenuItem() != null) {// 原来没有菜单信息，现在加上菜单信息
                isUpdated = true;
            }
        } else {
            if (newQzonePetBaseInfoData.getVecMenuItem() == null) { // 去掉菜单
                isUpdated = true;
            } else { // 判断菜单的种类是否一样
                if (vecMenuItem.size() != newQzonePetBaseInfoData.getVecMenuItem().size()) {
                    isUpdated = true;
                } else {
                    //老的有新的是否没有
                    for (CellPetMenuItemInfo originPetMenuItemInfo : vecMenuItem) {
                        boolean findSameMenuItem = false;
                        for (CellPetMenuItemInfo newPetMenuItemInfo : newQzonePetBaseInfoData.getVecMenuItem()) {
                            if (newPetMenuItemInfo.iItemID == originPetMenuItemInfo.iItemID) {
                                if (!originPetMenuItemInfo.checkIsUpdated(newPetMenuItemInfo))
                                    findSameMenuItem = true;
                            }
                        }

                        if (!findSameMenuItem) {
                            isUpdated = true;
                        }
                    }
                }
            }
        }
        return isUpdated;
    }

    public boolean deleteRes()
    {
        // Deletion is attempted only when data with cell info is present; otherwise false.
        return (mData != null && mData.getCellPetInfo()!=null)?MyPetsDataManager.getInstance().tryDeletePetRes(mUin):false;
    }

    private void checkAtlas()
    {
        // Reset first so data without an atlas entry clears a flag left by earlier data.
        isBasePNGFromAtlas = false;
        mAtlasPath = "";
        if (mMapImage != null)
        {
            Set<String> keySet = mMapImage.keySet();
            for (String key : keySet)
            {
                // Matches the key case-insensitively; if several keys match, the last one iterated
                // from the HashMap wins.
                if ("atlas".equalsIgnoreCase(key))
                {
                    isBasePNGFromAtlas = true;
                    mAtlasPath = mMapImage.get(key).localPath;
                }
            }
        }
    }

    boolean isValid()
    {
        return !TextUtils.isEmpty(mModelName);
    }

    /**
     * Falls back to mModelPath/mModelName.png when there is no atlas or its file is missing on
     * disk, e.g. "/a" and "cat" give "/a/cat.png".
     */
    String getBaseSkinPath()
    {
        if (isBasePNGFromAtlas && !TextUtils.isEmpty(mAtlasPath))
        {
            File atlasFile = new File(mAtlasPath);
            if (atlasFile.exists())
            {
                return mAtlasPath;
            }
        }

        return mModelPath + "/" + mModelName + ".png";
    }

    public String getNickName()
    {
        return mNickName;
    }

    int getFoodAmount()
    {
        // Reports 0 when no data or cell info is present.
        return (mData != null && mData.getCellPetInfo() != null) ? mData.getCellPetInfo().iFoodAmount : 0;
    }

    void onPetFeedResponse(int iPetFoodAmount)
    {
        if (petMenu != null)
            petMenu.onPetFeedResponse(iPetFoodAmount);
    }

    /**
     * Mutates the held cell info in place rather than replacing mData.
     */
    void updateWithFeedResponse(RspGameValue rsp)
    {
        if (mData != null)
        {
            CellPetInfo pet = mData.getCellPetInfo();

            if (pet != null)
                pet.updateWithFeedRep(rsp);
        }
    }

    void playScoreUpdateAnimation(RspGameValue stChangeGameVal)
    {
        if (petMenu != null)
            petMenu.playScoreUpdateAnimation(stChangeGameVal);
    }

    public boolean isHost()
    {
        // Compares the stored uin string with the login uin rendered as a decimal string.
        return mUin.equals(String.valueOf(PetEnvPolicy.g().getLoginUin()));
    }

    boolean isInPetRect(float x, float y)
    {
        // In combined mode edges are strict and the top is lowered by 10dp, so touches on the top
        // strip miss; otherwise RectF.contains includes left and top but not right and bottom.
        if(PlatformConfig.isCombine){
            return x > mRect.left &&
                    x < mRect.right &&
                    y > mRect.top + ViewUtils.dpToPx(10.0F) &&
                    y < mRect.bottom;
        }else {
            return mRect.contains(x, y);
        }
    }

    /**
     * y is the bottom edge: x=10, y=200, w=50, h=80 gives left 10, top 120, right 60, bottom 200.
     */
    void setBoundBox(float x, float y, float w, float h)
    {
        synchronized (PetModel.this)
        {
            //改为基于底边计算的，这里对底边做个适配
            mRect.set(x, y - h, x + w, y);
        }
    }

    void setGLBoundBox(float x, float y, float w, float h)
    {
        synchronized (PetModel.this)
        {
            // GL y grows upward, so top is y+h and bottom is y: y=0, h=80 gives top 80, bottom 0.
            mGLRect.set(x, y + h, x + w, y);
        }
    }

    void setGLPos(float x, float y)
    {
        synchronized (PetModel.this)
        {
            this.glPosX = x;
            this.glPosY = y;
        }
    }

    void setPos(float x, float y)
    {
        synchronized (PetModel.this)
        {
            this.posX = x;
            this.posY = y;
        }

    }


    public float getLastSipperPosX() {
        return sipperX;
    }

    public float getLastSipperPosY() {
        return sipperY;
    }

    public float getPosX()
    {
        return posX;
    }

    public float getPosY()
    {
        return posY;
    }

    boolean isMenuVisiable()
    {
        return petMenu != null && petMenu.isVisible();
    }

    /**
     * The first call only creates the menu; later calls show the existing one.
     */
    void showMenu(ViewGroup view)
    {
        if (petMenu == null)
        {
            createMenu(view);
        }
        else
        {
            petMenu.show();
        }
    }

    void hideMenu()
    {
        if (petMenu != null)
        {
            petMenu.hide();
        }
    }

    /**
     * Requires canDoAction, mVisibleState 2 and mMotionState one of 1, 2, 8 or 12.
     */
    boolean canShowBubble()
    {
        QZLog.d(TAG,"canShowBubble: mVisibleState = " + mVisibleState + ", isVisible = " + isVisible + ", mMotionState = " + mMotionState);
        //需要把mMotionState设置成为可以显示气泡的类型
        return canDoAction() && mVisibleState == 2
                && (mMotionState == 1
                || mMotionState == 2
                || mMotionState == 8
                || mMotionState == 12
                );
    }


    /**
     * 一些动画下不能弹出“播放中”提示
     */
    public boolean canPlayPetPraise(){
        return mMotionState != 12;
    }


    /**
     * 当其处于STATE_TYPE_HALF_WALKING_LEFT/RIGHT时，是半身显示，这个条件不满足给半身喂食检查用
     */
    boolean isHalfShowState()
    {
        // True only for mVisibleState 1 combined with mMotionState 1 or 2.
        return mVisibleState == 1
                && (mMotionState == 1
                || mMotionState == 2);
    }

    boolean canSetFullEntry()
    {
        // True only when mVisibleState is not 2 and mMotionState is 1.
        return mVisibleState != 2
                && (mMotionState == 1);
    }

    boolean canShowPet()
    {
        // Other users' pets can always show; the logged-in user's own pet only while the setting
        // is open.
        long lguin = PetEnvPolicy.g().getLoginUin();
        String lguinstr = String.valueOf(lguin);
        //都可以显示，特殊情况的host判断一下状态
        return !lguinstr.equals(mUin) || PetManager.g().isSettingOpen();
    }

    boolean canDoAction()
    {
        QZLog.d(TAG,"canDoAction: isLoaded = "+isLoaded + ", isVisible = " + isVisible+", mMotionState = "+mMotionState);
        // Both flags must be true; mMotionState is only logged here.
        return isLoaded && isVisible;
    }


    //获得宠物的位置，是在屏幕的左边还是右边
    boolean getPetPosIsRight()
    {
        // Integer half of the screen width; a pet exactly at the midpoint counts as left.
        return getPosX() > ViewUtils.getScreenWidth() / 2;
    }

    public boolean checkBubbleShowRight()
    {
        QZLog.d(TAG, " check show right:" + (!getPetPosIsRight()));
        // The bubble goes to the right when the pet is on the left half.
        return !getPetPosIsRight();
    }

    synchronized void setAnimLoadedRunnable(Runnable runnable)
    {
        mActionWhenAnimLoaded = runnable;
    }

    synchronized Runnable getAnimLoadedRunnable()
    {
        return mActionWhenAnimLoaded;
    }

    @Override
    public String toString()
    {
        return "PetModel:" + hashCode() + ",name=" + mModelName + ", uin=" + mUin + ", visible=" + isVisible + ", isLoaded=" + isLoaded + ", rect=" + mRect + "visibleState=" + mVisibleState + ", mMotionState=" + mMotionState + ", posX=" + posX + ", posY=" + posY + ", path=" + mModelPath;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Object.clone is shallow, so the clone shares the rectangles, lists, data and menu with
        // the original.
        return (PetModel)super.clone();
    }

	/**
     * 保存快速“评论”宠物回复数据
     */
    public synchronized void setPetFeedsQuickComment(PetFeedQuickCommentData petFeedsQuickCommentData, PetUgcViewInfo ugcViewInfo) {
    	// Data and view info are stored together under the monitor, so readers see them as one
    	// pair.
    	this.mFeedsQuickCommentData  = petFeedsQuickCommentData;
    	this.mFeedsQuickCommentUgcViewInfo  = ugcViewInfo;
    }
    
    
    public synchronized PetFeedQuickCommentData getPetFeedsQuickCommentData() {
		return mFeedsQuickCommentData;
	}

	public synchronized PetUgcViewInfo getFeedsQuickCommentViewInfo() {
		return mFeedsQuickCommentUgcViewInfo;
	}
	
	/**
	 * Clears both quick-comment fields together under the same monitor as the setter.
	 */
	public synchronized void cleanFeedsQuickInfo()
	{
		this.mFeedsQuickCommentData = null;
		this.mFeedsQuickCommentUgcViewInfo = null;
	}

	/**
	 * Locks the waiting queue but removes the action from mData's priority list, which uses
	 * equals; mWaitingPlayActions itself keeps its entries.
	 */
	public void removePushAction(CellPetActionInfo actionInfo){
        synchronized (mWaitingPlayActions) {
            QzonePetBaseInfoData data = mData;
            if(data!=null){
                ArrayList<CellPetActionInfo> cellPetActionInfoArrayList = data.getPriorityEventAction();
                if(actionInfo!=null && cellPetActionInfoArrayList!=null && cellPetActionInfoArrayList.contains(actionInfo))
                    cellPetActionInfoArrayList.remove(actionInfo);
            }
        }
    }
}
