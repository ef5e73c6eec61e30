/*
 * Exposes static entry points that the Lua layer invokes, each forwarding its arguments to a
 * single IWAManager held in a static field. They also translate between Lua-friendly ints and Java
 * booleans. Constructing an instance installs that manager for every static method, so
 * construction must come before Lua makes any call; until then pm is null and each forwarding call
 * throws NullPointerException. A later construction replaces the manager for all callers. Boolean
 * arguments arrive as ints and boolean results go back as 1/0, except isCanShowUgcPetFromLua,
 * which returns 0 or -1.
 */
package com.jalnovik.module.pet.transaciton;

import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.jalnovik.module.pet.service.IWAManager;
import com.tencent.mobileqq.utils.ViewUtils;

// 供lua层调用的java接口类
public class JavaTransaction {

    /**
     * Shared by all static methods and written only by the constructor.
     */
    private static IWAManager pm;

    public JavaTransaction(IWAManager _pm) {
        pm = _pm;
    }

    /**
     * Only visible == 1 counts as visible; 0, 2 and -1 all map to false.
     */
    public static void onNotifyObjVisibleFromLua(String uin, String modelName, int visible) {
        pm.updatePetVisibleLua(uin,modelName,visible == 1);
    }

    public static void gameEngineLoaded() {
        pm.gameEngineLoadedLua();
    }
    
    /**
     * Returns the string the manager builds for this model, action type and id, unchanged.
     */
    public static String getActionInfoFromJava(String modelName, String uin, int type, int id) {
        return pm.getActionInfoLua(modelName,uin,type,id);
    }

    public static void showBubbleFromLua(String uin, String modelName, String msg, String url) {
        pm.showBubbleLua(uin,modelName,msg,url);
    }

    public static void notifyPetClickEventFromLua(String uin, String modelName) {
        pm.clickCalbeVelLua(uin,modelName);
    }

    public static void notifyPetStateChangeFromLua(String uin, String modelName, int enterState, int gameState) {
        pm.calbeVelStateChangedLua(uin, modelName, enterState, gameState);
    }

    public static void showMenuFromLua(String uin, String modelName) {
    }
    
    public static void notifyModelPartAnimationFromLua(String modelParts) {
        pm.storePartAnimationLua(modelParts);
    }

    public static void closeBubbleFromLua(String uin, String modelName) {
        pm.hideBubbleLua(uin,modelName);
    }
    
    public static void closeMenuFromLua(String uin, String modelName) {
        pm.hideMenuLua(uin,modelName);
    }

    public static int dpToPxFromLua(float size) {
        return ViewUtils.dpToPx(size);
    }
    
    /**
     * showRight follows the same rule: only 1 means true. This overload passes action type, id and
     * index rather than a message and url.
     */
    public static void notifyShowBubbleByActionInfo(String uin, String modelName, int actionType, int actionId, int index, int showRight) {
    	pm.showBubbleLua(uin, modelName, actionType, actionId, index, showRight == 1);
    }
    
    /**
     * Goes to updatePosAndBoundBoxLua; the GL variant below goes to updateGLPosAndBoundBoxLua with
     * the same argument order.
     */
    public static void updatePetPosAndBoundBoxFromLua(String uin, String modelName, float posX, float posY, float boundX, float boundY, float width, float height) {
        pm.updatePosAndBoundBoxLua(uin,modelName,posX,posY,boundX,boundY,width,height);
    }
    
    public static void updateGLPetPosAndBoundBoxFromLua(String uin, String modelName, float posX, float posY, float boundX, float boundY, float width, float height) {
    	pm.updateGLPosAndBoundBoxLua(uin,modelName,posX,posY,boundX,boundY,width,height);
    }

	public static void notifyModelCreateFailedFromLua(String uin, String modelName, String errorMsg) {
		pm.onCalbeVelModelCreateFailed(uin, modelName, errorMsg);
	}
    
    public static void notifyModelCreateSucFromLua(String uin, String modelName) {
    	pm.onCalbeVelModelCreateSuc(uin, modelName);
    }
    
    public static void notifyShowFrameRateFromLua(float fps) {
    }
    
    public static void notifyModelLoadAnimationFinish(String uin, String modelName, int id) {
        pm.onPetLoadAnimationFinish(uin, modelName, id);
    }
    
    /**
     * Unlike the other boolean results, returns 0 when the manager answers true for feedKey and -1
     * when it answers false.
     */
    public static int isCanShowUgcPetFromLua(String feedKey) {
    	return pm.isCanShowUgcPetLua(feedKey)?0:-1;
    }

    public static int isCanLoadMiniJsonFromLua() {
        return pm.isNeedLoadMiniJson();
    }
    
    public static int getHalfEnterDelayTimeFromLua() {
    	return pm.getHalfEnterTime();
    }
    
    public static int checkBubbleVisibleLua(String uin,String modelName) {
    	return pm.checkBubbleVisibleLua(uin,modelName)?1:0;
    }
    
    public static int getCurSceneFromLua() {
    	return pm.getCurScene();
    }
    
    /**
     * Reads from the WAEnvPolicy singleton rather than pm, so it does not depend on a manager
     * being installed; defaultVal is passed straight to that lookup.
     */
    public static int getWnsConfigIntLua(String section, String item, int defaultVal) {
    	return WAEnvPolicy.getInstance().getIntConfig(section, item, defaultVal);
    }
    
    /**
     * A fixed 1, independent of manager state.
     */
    public static int getVersion() {
    	return 1;
    }
    
    public static int getValidCameraDragX(String uin, String modelName, float orDragX) {
    	return pm.getValidCameraDragX(uin, modelName, orDragX);
    }
    	
    public static int getValidCameraDragY(String uin, String modelName, float orDragY) {
    	return pm.getValidCameraDragY(uin, modelName, orDragY);
    }
    
    public static int getValidCoverDragX(String uin, String modelName, float orDragX) {
    	return pm.getValidCoverDragX(uin, modelName, orDragX);
    }
    	
    public static int getValidCoverDragY(String uin, String modelName, float orDragY) {
    	return pm.getValidCoverDragY(uin, modelName, orDragY);
    }

    public static int isHasCoverWidgetRefineLua(String uin, String modelName) {
        return pm.isHasCoverWidgetRefine(uin, modelName) ? 1 : 0;
    }
    
    public static String getCameraActionLua() {
        return pm.getCameraAction();
    }
    
    public static void setFpsLevelFromLua(int fpsLevel) {
    	pm.setFpsLevel(fpsLevel);
    }
    
    /**
     * Any positive value enables rendering; 0 and negatives disable it, so 2 enables and -1
     * disables.
     */
    public static void enableRenderFromLua(int value) {
    	pm.enableRender(value > 0 ? true : false);
    }

    public static void showFeedsQuickComment(final String uin, final String modelName)
    {
    	pm.showFeedsQuickComment(uin, modelName);
    }

    /**
     * Only uin reaches the manager; modelName is accepted but not consulted.
     */
    public static int canShowPetCoverRefine(final String uin, final String modelName){
        return pm.canShowPetCoverRefine(uin) ? 1 : 0;
    }
}
