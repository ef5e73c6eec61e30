/*
 * Holds one pet's state for a given uin, copied from a server AiWidgetInfo, and wraps its avatar,
 * model file and dress-up images in CellWAFile objects built with that uin. updateWithFeedRep
 * patches score and food from a feed response. checkIsUpdated compares this instance with the one
 * inside a newer QzoneWABaseInfoData and records each kind of change on the state WADataManager
 * returns for that data. The check methods report whether local resources exist, and the model
 * check can delete bad folders. updateLocalResPath refreshes every wrapper's local path, and
 * deleteResDirectory clears the model path at once and removes its folders on the file thread.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetInfo;
import SYLATIX.RspGameValue;

import android.os.Build;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.WAFileUtil;
import com.jalnovik.module.pet.service.WADataManager;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CellWAInfo implements SmartParcelable {
    private static final String TAG = "CellWAInfo";
    @NeedParcel
    private int iPetId;
    @NeedParcel
    private int iScore;
    @NeedParcel
    private int iPhase;
    @NeedParcel
    private int iLevel;
    @NeedParcel
    private int iState;
    @NeedParcel
    public int iShowPet;
    @NeedParcel
    public int iFoodAmount;
    @NeedParcel
    public int iLearnedWords;
    @NeedParcel
    public double fDisplayScale;
    @NeedParcel
    private String strPetName;
    @NeedParcel
    private String strModelKey;
    @NeedParcel
    public CellWAFile stPetAvatar;
    @NeedParcel
    private CellWAFile stModelFile;
    @NeedParcel
    private HashMap<String, CellWAFile> mapImage;
    @NeedParcel
    private Map<String, String> mapExtInfo;
    @NeedParcel
    public long uin;
    
    /**
     * Names start empty rather than null, so the getters and the checkStrUpdated comparisons get
     * non-null strings. stModelFile, mapImage and mapExtInfo stay null, which the check methods
     * treat as having nothing to download.
     */
    public CellWAInfo () {
        strPetName = "";
        strModelKey = "";
        stPetAvatar = null;
        iShowPet = 0;
        iFoodAmount = 0;
        iLearnedWords = 0;
        fDisplayScale = 0;
    }
    /**
     * With a null stPetInfo this returns right after this(), so uin stays 0 and every file wrapper
     * stays null.
     */
    public CellWAInfo ( AiWidgetInfo stPetInfo, long uin ) {
        this();
        if (stPetInfo == null) {
            QZLog.d(TAG, "stPetInfo  is  empty");
            return;
        }
        this.uin = uin;
        iPetId = stPetInfo.iAiWidgetId;
        iScore = stPetInfo.iScore;
        iPhase = stPetInfo.iPhase;
        iLevel = stPetInfo.iLevel;
        iState = stPetInfo.iState;
        iShowPet = stPetInfo.iShowAiWidget;
        iFoodAmount = stPetInfo.iFoodAmount;
        iLearnedWords = stPetInfo.iLearnedWords;
        fDisplayScale = stPetInfo.fDisplayScale;

        // String.isEmpty exists only from API level 9, so older devices use equals(""). In both
        // branches a null or empty server value keeps the default empty string.
        if ( Build.VERSION.SDK_INT >= 9){
            if ( stPetInfo.strAiWidgetName != null && ! stPetInfo.strAiWidgetName.isEmpty() ) {
                strPetName = stPetInfo.strAiWidgetName;
            }

            if ( stPetInfo.strModelKey != null && ! stPetInfo.strModelKey.isEmpty() ) {
                strModelKey = stPetInfo.strModelKey;
            }
        } else {
            if ( stPetInfo.strAiWidgetName != null && !stPetInfo.strAiWidgetName.equals("") ) {
                strPetName = stPetInfo.strAiWidgetName;
            }

            if ( stPetInfo.strModelKey != null && !stPetInfo.strModelKey.equals("") ) {
                strModelKey = stPetInfo.strModelKey;
            }
        }
        // Every wrapper gets the same uin string. The completeness check and deleteResDirectory
        // later look for "_" plus this uin in the model's local path.
        stPetAvatar = new CellWAFile(stPetInfo.stAiWidgetAvatar, String.valueOf(this.uin));
        stModelFile = new CellWAFile(stPetInfo.stModelFile, String.valueOf(this.uin));
        // This map is always created here, even when the server sent no images, while the default
        // constructor leaves it null. checkIsUpdated counts null against non-null as a dress-up
        // change, even when the non-null map is empty.
        mapImage = new HashMap<String, CellWAFile>();

        if ( stPetInfo.mapImage != null && stPetInfo.mapImage.size() > 0 ){
            Set<String> keySet = stPetInfo.mapImage.keySet();
            for ( String key : keySet )
            {
                CellWAFile tmpPetFile = new CellWAFile(stPetInfo.mapImage.get(key), String.valueOf(this.uin));
                mapImage.put(key, tmpPetFile);
            }
        }
    }

    /**
     * Only score and food amount change; a null response is ignored and every other field keeps
     * its value.
     */
    public void updateWithFeedRep(RspGameValue rsp){
        if (rsp != null) {
            iScore = rsp.iUserScore;
            iFoodAmount = rsp.iAiWidgetFoodAmount;
        }
    }
    
    /**
     * 仅检查头像
     */
    public boolean checkHaveAvatarLocalRes()
    {
        // Only a non-empty localPath counts as present; this method never checks the file on disk.
        if (stPetAvatar == null ||
                stPetAvatar.localPath == null || stPetAvatar.localPath.equals(""))
        {
            return false;
        }
        return true;
    }
    
    /**
     * 检查基础模型配置资源是否完整
     * fromLoadModel 为 true 时，校验失败会删除本地资源目录
     */
    public  boolean checkHaveBaseModelLocalRes(boolean fromLoadModel)
    {
        // No model URL means there is nothing to fetch, so this counts as complete. The ||
        // short-circuits, so an empty localPath returns false before checkBasePNGResCompleteness
        // runs, and nothing is deleted in that case.
        if (stModelFile == null || stModelFile.strUrl == null || stModelFile.strUrl.isEmpty()) return true;
        else if ( stModelFile.localPath == null || stModelFile.localPath.isEmpty() || !checkBasePNGResCompleteness(fromLoadModel)) {
            return false;
        }
        return true;
    }

    public  boolean checkHaveDressedUpLocalRes()
    {
        // A null or empty map counts as complete. Null entries are skipped; any other entry
        // without local resources makes the result false.
        if (mapImage == null || mapImage.size() < 1) return true;
        else {
            Set<String> keySet = mapImage.keySet();
            for ( String key : keySet )
            {
                CellWAFile tmpPetFile = mapImage.get(key);
                if (tmpPetFile != null && !tmpPetFile.checkHaveLocalRes()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every comparison runs, even after one has matched, so each changed category gets flagged,
     * not just the first. For example, if the score goes from 10 to 12 and the avatar also
     * differs, both setPetBasicArgsChanged and setPetAvatarChanged are called and the method
     * returns true.
     */
    public boolean checkIsUpdated(QzoneWABaseInfoData newQzonePetBaseInfoData){
        boolean ret = false;
        if (newQzonePetBaseInfoData == null) return ret;
        CellWAInfo newCellPetInfo = newQzonePetBaseInfoData.getCellCalbeVelInfo();
        if (newCellPetInfo == null) return ret;
        if (iScore != newCellPetInfo.getiScore()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }

        if (iPhase != newCellPetInfo.getiPhase()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }

        if (iLevel != newCellPetInfo.getiLevel()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }
        
        if (iState != newCellPetInfo.getiState()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }

        // Visibility has its own flag, separate from the basic-argument changes.
        if (iShowPet != newCellPetInfo.getiShowPet()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetVisibilityChanged();
            ret = true;
        }
        if (iFoodAmount != newCellPetInfo.getiFoodAmount()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }
        if (iLearnedWords != newCellPetInfo.getiLearnedWords()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }
        // The scales are compared as exact doubles, with no tolerance.
        if (fDisplayScale != newCellPetInfo.getfDisplayScale()) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }
        if ( WADataManager.checkStrUpdated( strPetName, newCellPetInfo.getStrPetName() ) ) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }
        if ( WADataManager.checkStrUpdated( strModelKey, newCellPetInfo.getStrModelKey() ) ) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            ret = true;
        }
        // With no model file here, any model file in the new data counts as a change. Otherwise
        // the wrapper's own checkIsUpdated decides.
        if  (stModelFile == null) {
            if (newCellPetInfo.stModelFile != null) {
                WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetModelZipResChanged();
                ret = true;
            }
        } else if (stModelFile.checkIsUpdated(newCellPetInfo.stModelFile) ) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetModelZipResChanged();
            ret = true;
        }
        if  (stPetAvatar == null ) {
            if (newCellPetInfo.stPetAvatar != null) {
                WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetAvatarChanged();
                ret = true;
            }
        } else if (stPetAvatar.checkIsUpdated(newCellPetInfo.stPetAvatar) ) {
            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetAvatarChanged();
            ret = true;
        }
        if (mapImage == null) {
            if (newCellPetInfo.getMapImage() != null) {
                WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                ret = true;
            }
        } else {
            if (newCellPetInfo.getMapImage() == null) {
                WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                ret = true;
            } else {
                // Different sizes are a change. With equal non-zero sizes, each new key must exist
                // here with an unchanged file. Since the sizes match, a missing key means the key
                // sets differ: {a,b} against {a,c} flags c. Two empty maps count as unchanged.
                int originSize = mapImage.size();
                int newSize = newCellPetInfo.getMapImage().size();
                if (originSize != newSize){
                    WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                    ret = true;
                } else if (originSize > 0 && newSize > 0){
                    Set<String> newKeyset = newCellPetInfo.getMapImage().keySet();
                    for ( String key : newKeyset )
                    {
                        CellWAFile originCellPetFile = mapImage.get(key);
                        // get returns null both for an absent key and for a stored null value, and
                        // both count as a change.
                        if (originCellPetFile == null) {
                            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                            ret = true;
                        } else if (originCellPetFile.checkIsUpdated(
                                newCellPetInfo.getMapImage().get(key)))
                        {
                            WADataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                            ret = true;
                        }
                    }
                }
            }
        }

        return ret;
    }

    public CellWAFile getStPetAvatar() {
        return stPetAvatar;
    }

    public CellWAFile getStModelFile() {
        return stModelFile;
    }

    public int getiLevel() {
        return iLevel;
    }

    public int getiPetId() {
        return iPetId;
    }

    public int getiPhase() {
        return iPhase;
    }

    public int getiScore() {
        return iScore;
    }

    public int getiState() {
        return iState;
    }

    public int getiShowPet() {
        return iShowPet;
    }

    public double getfDisplayScale() {
        return fDisplayScale;
    }

    /**
     * Returns the live field, so changes a caller makes to it change this instance.
     */
    public HashMap<String, CellWAFile> getMapImage() {
        return mapImage;
    }

    private Map<String, String> getMapExtInfo() {
        return mapExtInfo;
    }

    public String getStrModelKey() {
        return strModelKey;
    }

    public String getStrPetName() {
        return strPetName;
    }

    public int getiFoodAmount() {
        return iFoodAmount;
    }

    public int getiLearnedWords() {
        return iLearnedWords;
    }

    /**
     * Defaults force to true.
     */
    public void updateLocalResPath() {  updateLocalResPath(true); }

    /**
     * Refreshes the avatar, then the model, then every dress-up image; force is passed through
     * unchanged.
     */
    public void updateLocalResPath(boolean force) {
        if ( stPetAvatar != null ) {
            stPetAvatar.updateLocalPath(force);
        }
        if ( stModelFile != null ) {
            stModelFile.updateLocalPath(force);
        }
        updateDressupRes(force);
    }

    /**
     * Null entries are skipped; a null map does nothing.
     */
    public void updateDressupRes(boolean force){
        if (mapImage == null) {
            return;
        }
        Set<String> keySet = mapImage.keySet();
        for ( String key : keySet ) {
            CellWAFile tmpPetFile = mapImage.get(key);
            if (tmpPetFile != null) {
                tmpPetFile.updateLocalPath(force);
            }
        }
    }

    /**
     * Returns true only when the model has a non-empty localPath, isPrepareRes is false, and
     * checkPetResRealy accepts that path. The origin-folder check can only trigger a deletion; it
     * never changes the result.
     */
    private boolean checkBasePNGResCompleteness(boolean fromLoadModel)
    {
        boolean bRet = false;
        QZLog.d(TAG, "checkBasePNGResCompleteness:");
        if (stModelFile != null &&
                stModelFile.localPath != null && !stModelFile.localPath.isEmpty() && !stModelFile.isPrepareRes) {
            // the original resource folder is the local path without its "_<uin>" suffix
            int index = stModelFile.localPath.indexOf("_"+uin);
            // index > 0 rules out a missing suffix (-1) and a suffix at position 0, which would
            // leave an empty origin path. For example, with uin 123 and localPath "base_123",
            // index is 4 and originPath is "base".
            if (index > 0 && index < stModelFile.localPath.length()) {
                String originPath = stModelFile.localPath.substring(0, index);
                if (!WAFileUtil.checkPetResRealy(originPath, fromLoadModel)) {
                    QZLog.d(TAG, "checkBasePNGResCompleteness, originPath, checkCalbeVelResRealy failed, fromLoadModel = " + fromLoadModel );
                    if (fromLoadModel) {
                        QZLog.d(TAG, "delete origin folder");
                        WAFileUtil.deleteDirectory(originPath);
                    }
                }
            }
            if (!WAFileUtil.checkPetResRealy(stModelFile.localPath, fromLoadModel))
            {
                QZLog.d(TAG, "checkBasePNGResCompleteness, checkCalbeVelResRealy return false, fromLoadModel = " + fromLoadModel);
                if (fromLoadModel){
                    QZLog.d(TAG, "deleteDirectory: " + stModelFile.localPath);
                    WAFileUtil.deleteDirectory(stModelFile.localPath);
                    // Clearing the path makes the next checkHaveBaseModelLocalRes fail early on
                    // the empty-path test, without checking again.
                    stModelFile.localPath = "";
                }
            } else {
                QZLog.d(TAG, "checkBasePNGResCompleteness, return true!");
                bRet = true;
            }
        }

        return bRet;
    }

    /**
     * true means a deletion was queued on the file thread, not that it has finished; false means
     * nothing qualified.
     */
    public boolean deleteResDirectory(){
        boolean ret = false;
        QZLog.d(TAG, "deleteResDirectory!");
        if (stModelFile != null && stModelFile.localPath != null && !stModelFile.localPath.isEmpty() && !stModelFile.isPrepareRes) {
            int index = stModelFile.localPath.indexOf("_"+uin);
            // As in checkBasePNGResCompleteness, a localPath lacking "_" plus the uin has no
            // origin folder to delete.
            final String originPath = index > 0 ? stModelFile.localPath.substring(0, index) : null;
            // A copy is taken before the field is cleared below, because the Runnable needs its
            // own final value.
            final String deleteLocalPath = new String(stModelFile.localPath);

            // The path is cleared right away, so callers see no local model even before the
            // background deletion runs.
            stModelFile.localPath = "";

            // The origin folder is deleted first, then the uin-suffixed folder.
            ThreadManager.executeOnFileThread(new Runnable() {
                @Override
                public void run() {
                    if (originPath != null) {
                        WAFileUtil.deleteDirectory(originPath);
                    }
                    WAFileUtil.deleteDirectory(deleteLocalPath);
                }
            });
            ret = true;
        }
        return ret;
    }

}
