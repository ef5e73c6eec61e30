/*
 * Holds one pet's state as copied from a server PetInfo, with its avatar, base model and dress-up
 * images wrapped as CellPetFile objects tagged with the owner uin. The fields marked @NeedParcel
 * are the ones carried through SmartParcelable. checkIsUpdated compares this snapshot with a newer
 * one and raises per-category flags on the change state that MyPetsDataManager keeps for the new
 * data. The local-resource methods refresh each file's local path first and then check it; the
 * base-model check can delete model folders that fail the check.
 */
package com.jalnovik.module.pet.model;

import MELRINOR.PetInfo;
import MELRINOR.RspGameValue;

import android.os.Build;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.PetFileUtil;
import com.jalnovik.module.pet.service.MyPetsDataManager;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;
import com.tencent.mobileqq.app.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 封装宠物信息，描述宠物的一些重要属性
 * 比如主人对宠物的分数，当前关卡，粮草等属性
 */
public class CellPetInfo implements SmartParcelable {


    @NeedParcel
    private int iPetId;             //宠物ID
    @NeedParcel
    private int iScore;             //主人心目中的分数
    @NeedParcel
    private int iPhase;
    @NeedParcel
    private int iLevel;
    @NeedParcel
    private int iState;             //宠物当前状态
    @NeedParcel
    private String strPetName="";   //宠物昵称
    @NeedParcel
    private String strModelKey ="";//基本模型形象ID
    /**
     * Public and read directly by other code, so it can be null on an instance made with the
     * no-argument constructor.
     */
    @NeedParcel
    public CellPetFile stPetAvatar = null;//默认头像
    /**
     * Base model package; its strUrl and localPath decide whether the model is treated as present
     * locally.
     */
    @NeedParcel
    private CellPetFile stModelFile;
    @NeedParcel
    public int iShowPet = 0;           //是否在空间展示宠物
    @NeedParcel
    public int iFoodAmount = 0; //宠物的粮草
    @NeedParcel
    public int iLearnedWords = 0;  //宠物学习的词语个数

    @NeedParcel
    public double fDisplayScale = 0;//显示比例
    /**
     * Dress-up images keyed by the server's key; after the PetInfo constructor this is never null,
     * only possibly empty.
     */
    @NeedParcel
    private HashMap<String, CellPetFile> mapImage;
	@NeedParcel
    private Map<String,String> mapExtInfo;


    /**
     * Owner uin, used both to tag each CellPetFile and as the "_" + uin suffix searched for in
     * model paths.
     */
    @NeedParcel
    public long uin;

    private static final String TAG = "CellPetInfo";

    public CellPetInfo(){

    }

    /**
     * A null stPetInfo leaves every field at its default, including a null mapImage, and only
     * logs.
     */
    public CellPetInfo(PetInfo stPetInfo, long _uin){
        if(null == stPetInfo){
            QZLog.d(TAG, "stPetInfo  is  empty");
        }else{
            uin = _uin;
            iPetId = stPetInfo.iPetId;
            iScore = stPetInfo.iScore;
            iPhase = stPetInfo.iPhase;
            iLevel = stPetInfo.iLevel;
            iState = stPetInfo.iState;
            iShowPet = stPetInfo.iShowPet;
            iFoodAmount = stPetInfo.iFoodAmount;
            iLearnedWords = stPetInfo.iLearnedWords;

            fDisplayScale = stPetInfo.fDisplayScale;

            // Both branches apply the same rule, keeping the "" default when the incoming string
            // is null or empty; the older-platform branch uses equals("") because String.isEmpty
            // is only available from API 9.
            if (Build.VERSION.SDK_INT >= 9)
            {
                if(null != stPetInfo.strPetName && false == stPetInfo.strPetName.isEmpty()){
                    strPetName = stPetInfo.strPetName;
                }

                if(null != stPetInfo.strModelKey && false == stPetInfo.strModelKey.isEmpty() ){
                    strModelKey = stPetInfo.strModelKey;
                }
            }
            else
            {
                if(null != stPetInfo.strPetName && false == stPetInfo.strPetName.equals("")){
                    strPetName = stPetInfo.strPetName;
                }

                if(null != stPetInfo.strModelKey && false == stPetInfo.strModelKey.equals("")){
                    strModelKey = stPetInfo.strModelKey;
                }
            }

            // Wrapped unconditionally, so the avatar and model are non-null objects even when the
            // server fields are absent.
            stPetAvatar = new CellPetFile(stPetInfo.stPetAvatar, String.valueOf(uin));
            stModelFile = new CellPetFile(stPetInfo.stModelFile, String.valueOf(uin));
            mapImage = new HashMap();

            // A null or empty server map leaves mapImage as an empty map rather than null, which
            // checkHaveDressedUpLocalRes treats as nothing to download.
            if(null != stPetInfo.mapImage &&  stPetInfo.mapImage.size() > 0){
                Set<String> keySet = stPetInfo.mapImage.keySet();
                for (String key : keySet) {

                    CellPetFile tmpPetFile = new CellPetFile(stPetInfo.mapImage.get(key), String.valueOf(uin));

                    mapImage.put(key, tmpPetFile);
                }
            }
        }
    }

    /**
     * Only score and food come from a feeding reply; a null reply changes nothing.
     */
    public void updateWithFeedRep(RspGameValue gameValue){
        if(gameValue != null){
            iScore = gameValue.iUserScore;
            iFoodAmount = gameValue.iPetFoodAmount;
        }
    }

    public boolean checkHaveAvatarLocalRes(){
        if(null != stPetAvatar && null != stPetAvatar.localPath
                && false == stPetAvatar.localPath.equals("") ){

            return true;
        }

        return false;
    }

    /**
     * Returns true when the model has no URL, since there is nothing to fetch. With a URL it
     * returns false when there is no local path, and otherwise it returns the PNG completeness
     * result, which may delete folders when fromLoadModel is true.
     */
    public boolean checkHaveBaseModelLocalRes(boolean fromLoadModel){
        boolean ret = true;

        if((null != stModelFile && null != stModelFile.strUrl
                && false == stModelFile.strUrl.isEmpty()) ){

            if(null != stModelFile.localPath &&  false == stModelFile.localPath.isEmpty() ){
                if(!checkBasePNGResCompleteness(fromLoadModel)){
                    ret = false;
                }
            }else{
                ret = false;
            }
        }

        return ret;
    }


    /**
     * Null entries are skipped, and the first entry without a local resource ends the check with
     * false.
     */
    public boolean checkHaveDressedUpLocalRes( ){

        if(null == mapImage || ( mapImage.size() < 1 ) ){
            return true;
        }
        Set<String> keySet = mapImage.keySet();

        for (String key : keySet) {

            CellPetFile tmpPetFile = mapImage.get(key);

            if(null != tmpPetFile){
                if( false == tmpPetFile.checkHaveLocalRes()){
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * 比较宠物属性是不是有更新，若有更新，在对应的更新类型中注册
     * 目前的宠物基础属性，宠物头像，宠物基础模型，宠物变装资源有更新
     * newQzonePetBaseInfoData是新的数据
     * @param newQzonePetBaseInfoData
     * @return 是否发生了更新
     */
    public boolean checkIsUpdated(QzonePetBaseInfoData  newQzonePetBaseInfoData) {
        // The checks do not short-circuit, so every changed category is flagged on the same
        // change-state object, not just the first one found.
        boolean updated=false;
        if(newQzonePetBaseInfoData==null){
            return false;
        }
        CellPetInfo newCellPetInfo = newQzonePetBaseInfoData.getCellPetInfo();

        if(newCellPetInfo == null){
            return false;
        }

        if(iScore!=newCellPetInfo.getiScore()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(iPhase!=newCellPetInfo.getiPhase()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(iLevel!=newCellPetInfo.getiLevel()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(iState!=newCellPetInfo.getiState()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(iShowPet!=newCellPetInfo.getiShowPet()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetVisibilityChanged();
            updated=true;
        }

        if(iFoodAmount!=newCellPetInfo.getiFoodAmount()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(iLearnedWords!=newCellPetInfo.getiLearnedWords()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        // Exact double comparison: any bit difference in the scale counts as a change.
        if(fDisplayScale!=newCellPetInfo.getfDisplayScale()){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(MyPetsDataManager.checkStrUpdated(strPetName,newCellPetInfo.getStrPetName())){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        if(MyPetsDataManager.checkStrUpdated(strModelKey,newCellPetInfo.getStrModelKey())){
            MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetBasicArgsChanged();
            updated=true;
        }

        //检测宠物模型
        if(stModelFile==null){
            if(newCellPetInfo.stModelFile!=null){
                MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetModelZipResChanged();
                updated=true;
            }
        }else{
            if(stModelFile.checkIsUpdated(newCellPetInfo.stModelFile)){
                MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetModelZipResChanged();
                updated=true;
            }
        }

        //检测宠物头像
        if(stPetAvatar==null){
            if(newCellPetInfo.stPetAvatar!=null){
               MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetAvatarChanged();
                updated=true;
            }
        }else{
            if(stPetAvatar.checkIsUpdated(newCellPetInfo.stPetAvatar)){
                MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetAvatarChanged();
                updated=true;
            }
        }

        //检测宠物变装资源
        if(mapImage==null){
            if(newCellPetInfo.getMapImage()!=null){
                MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                updated=true;
            }
        }else{
            // Example: old keys {a,b} and new keys {a,c} have the same size, so the loop runs,
            // finds that c is not in the old map and flags dress-up. Old {a} and new {a,b} are
            // flagged on size alone. Two empty maps flag nothing.
            if(newCellPetInfo.getMapImage()!=null){
               int originSize = mapImage.size();
               int newSize = newCellPetInfo.getMapImage().size();
                if(originSize != newSize){
                    MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                    updated=true;
                }else{
                    if(originSize  > 0 && newSize > 0){
                        Set<String> newKeyset = newCellPetInfo.getMapImage().keySet();
                        for (String key : newKeyset) {
                            CellPetFile originCellPetFile= mapImage.get(key);
                            //若原有的元素的集合中没有新元素集合中的这个key，表示变装资源更改了
                            if(originCellPetFile==null){
                                MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                                updated=true;
                            }else{
                                //检测宠物变装资源更改
                                if(originCellPetFile.checkIsUpdated(newCellPetInfo.getMapImage().get(key))){
                                    MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                                    updated=true;
                                }
                            }
                        }
                    }
                }
            }else{
                // The old map exists but the new one is null, so the dress-up set counts as
                // changed.
                MyPetsDataManager.getInstance().getInfoChangedState(newQzonePetBaseInfoData).setPetDressedUpResChanged();
                updated=true;
            }
        }
        return updated;
    }

    public CellPetFile getStPetAvatar() {
        return stPetAvatar;
    }

    public CellPetFile getStModelFile() {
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

    public HashMap<String, CellPetFile> getMapImage() {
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
     * Defaults to checking completeness while refreshing each file's local path.
     */
    public void updateLocalResPath(){
        updateLocalResPath(true);
    }
    /**
     * Refreshes the avatar, then the model, then every dress-up image, skipping null ones.
     */
    public void updateLocalResPath(boolean chkCompleteness){
        if(null != stPetAvatar){
            stPetAvatar.updateLocalPath(chkCompleteness);
        }

        if(null != stModelFile){
            stModelFile.updateLocalPath(chkCompleteness);
        }
        updateDressupRes(chkCompleteness);
    }

    public void updateDressupRes(boolean chkCompleteness){
        if(mapImage == null){
            return;
        }
        Set<String> keySet = mapImage.keySet();

        for (String key : keySet) {

            CellPetFile tmpPetFile = mapImage.get(key);

            if(tmpPetFile != null){
                tmpPetFile.updateLocalPath(chkCompleteness);
            }

        }
    }

    /**
     * Returns false without touching disk when there is no local path or the model's isPrepareRes
     * flag is set.
     */
    private boolean checkBasePNGResCompleteness(boolean fromLoadModel) {


        QZLog.d(TAG, "checkBasePNGResCompleteness:");

        if(null == stModelFile || null == stModelFile.localPath || true == stModelFile.localPath.isEmpty() || stModelFile.isPrepareRes){
            return false;
        }
        //首先看看原来的目录是不是符合条件
        int index = stModelFile.localPath.indexOf("_" + uin);
        if(index > 0 && index < stModelFile.localPath.length()){
            String originPath = stModelFile.localPath.substring(0, index);
            // The result for the origin folder never changes the return value; a failing origin
            // folder is only deleted, and only when loading the model.
            if( PetFileUtil.checkPetResRealy(originPath, fromLoadModel) == false){
                QZLog.d(TAG, "checkBasePNGResCompleteness, originPath, checkPetResRealy failed, fromLoadModel = " + fromLoadModel);
                if(fromLoadModel){
                    QZLog.d(TAG, "delete origin folder");
                    PetFileUtil.deleteDirectory(originPath);
                }
            }
        }

        // The uin-suffixed folder decides the result. On failure during model load it is deleted
        // and localPath is cleared, so later calls to checkHaveBaseModelLocalRes report the model
        // as missing.
        if(PetFileUtil.checkPetResRealy(stModelFile.localPath,fromLoadModel) == false){
            QZLog.d(TAG, "checkBasePNGResCompleteness, checkPetResRealy return false, fromLoadModel = " + fromLoadModel);
            if(fromLoadModel){
                QZLog.d(TAG, "deleteDirectory: "+stModelFile.localPath);
                PetFileUtil.deleteDirectory(stModelFile.localPath);
                stModelFile.localPath = "";
            }

            return false;
        }
        QZLog.d(TAG, "checkBasePNGResCompleteness, return true!");
        return true;
    }

    /**
     * Returns true once deletion is scheduled, not when it finishes, and false when there is no
     * local path or isPrepareRes is set.
     */
    public boolean deleteResDirectory(){

        QZLog.d(TAG, "deleteResDirectory!");

        if(null == stModelFile || null == stModelFile.localPath || true == stModelFile.localPath.isEmpty() || stModelFile.isPrepareRes){
            return false;
        }

        int index = stModelFile.localPath.indexOf("_" + uin);
        // 路径中没有uin后缀时不存在原目录
        final String originPath = index >= 0 ? stModelFile.localPath.substring(0, index) : null;

        //直接删除整个目录
        final String deleteLocalPath = new String(stModelFile.localPath);
        stModelFile.localPath = "";
        ThreadManager.executeOnFileThread(new Runnable() {

            @Override
            public void run() {
                if (originPath != null) {
                    PetFileUtil.deleteDirectory(originPath);
                }
                PetFileUtil.deleteDirectory(deleteLocalPath);
            }
        });

        return true;
    }

}
