/*
 * Builds and caches the video filter list for the pendant chosen in the video session.
 * setCurrentPendant writes the chosen path and template into the shared session info and sets or
 * clears bit 1 of its flags. getVideoPendant reads them back, rebuilds the filter list only when
 * the path or template id differs from the cached pair, and otherwise returns the cached list.
 * When a new pendant replaces one in use, the time spent on the old one is reported as a user
 * action, and a trigger tip is posted through EffectPendantTips.
 */
package com.tencent.mobileqq.nearbyvideochat.opengl.effects;

import android.text.TextUtils;

import com.tencent.av.AVLog;
import com.tencent.av.app.SessionInfo;
import com.tencent.beacon.event.UserAction;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;
import com.tencent.mobileqq.shortvideo.ptvfilter.VideoFilterList;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.QQVideoMaterial;
import com.tencent.mobileqq.shortvideo.ptvfilter.material.TemplateParser;
import com.tencent.mobileqq.shortvideo.ptvfilter.utils.VideoFilterUtil;
import com.tencent.ttpic.cache.VideoMemoryManager;
import com.tencent.ttpic.util.DecryptListener;
import com.tencent.ttpic.util.VideoMaterialUtil;

import java.util.HashMap;
import java.util.Map;

public class EffectPendantTools {

	public static String EVENT_NAME = "actAVFunChatDecorate";
    /**
     * Together with currentPatternPath, this field forms the cache key checked in getVideoPendant.
     */
    private PtvTemplateManager.PtvTemplateInfo currentTemplate;//cache template of video
    private VideoFilterList filterList;//cache filterlist of video
    /**
     * Zero after clearPendant, which forces setSize on the next getVideoPendant call that has a
     * real size.
     */
    private int width, height;//cache size of video
    private String currentPatternPath;//cache pattern of video
    private EffectPendantTips tips;
    private boolean needsReset;

    public EffectPendantTools(EffectPendantTips tips) {
        this.tips = tips;
        needsReset = false;
    }

    /**
     * Returns the session's selected template, which can differ from the cached currentTemplate
     * until getVideoPendant next rebuilds.
     */
    public PtvTemplateManager.PtvTemplateInfo getCurrentTemplate() {
    	return VideoController.a_2().a_6().a_6;
    }

    public void setCurrentPendant(final String pendantPath, PtvTemplateManager.PtvTemplateInfo templateInfo) {
    	SessionInfo info = VideoController.a_2().a_6();
    	info.x_2 = pendantPath;
    	info.a_6 = templateInfo;
    	
    	// Bit 1 of the session flags records whether a pendant path is set; getVideoPendant reads
    	// it to decide whether to free the old images and report usage.
    	if(android.text.TextUtils.isEmpty(pendantPath)){
    		info.a_9.clear(1);
    	} else{
    		info.a_9.set(1);
    	}
    }
    
	/**
	 * Given to the parser for templates without gestures, so that it can extract or copy the
	 * material files.
	 */
	final DecryptListener decryptListener = new DecryptListener() {
		
		@Override
		public void onDecryptMaterial(String inPath, String outPath) {
			VideoMaterialUtil.extractMaterial(inPath, outPath);
		}
		
		@Override
		public void onCopyMaterial(String inPath, String outPath) {
			VideoMaterialUtil.copyMaterial(inPath, outPath);
		}
	};

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The aspect ratio goes along with the size; for example, 640x480 gives 1.333.
        double r = width / ((double) height);//textureRatio
        if (filterList != null && filterList.a())
            filterList.a(width, height, r);
    }

    public boolean isRenderFirst(){
        // Defaults to true while no template is cached.
        return currentTemplate != null ? currentTemplate.renderfirst : true;
    }

    public VideoFilterList getVideoPendant(int width, int height) {
        VideoFilterList resultList = null;
        // When this controller check fails, the method returns null without touching the cache.
        if (EffectsRenderController.c_2()) {
            SessionInfo info = VideoController.a_2().a_6();
            PtvTemplateManager.PtvTemplateInfo currentTemplate = info.a_6;
            String currentPendant = info.x_2;
            if (needsReset) {
                needsReset = false;
                clearPendant();
            }
            // Any missing input means no pendant. The loaded images are cleared once, and
            // currentPatternPath is reset so that later calls skip the clear.
            if (width == 0 || height == 0
                    || currentTemplate == null
                    || TextUtils.isEmpty(currentPendant)
                    || TextUtils.isEmpty(currentTemplate.id)) {
                if (!TextUtils.isEmpty(currentPatternPath)) {
                    VideoMemoryManager.getInstance().clear();
                    currentPatternPath = null;
                }
                //not select pendant
            } else {
                if (this.width != width || this.height != height) {
                    setSize(width, height);
                }
                String id = currentTemplate.id;

                // A cache hit needs both the same path and the same template id; clearPendant
                // nulls currentTemplate, so the call after it always rebuilds.
                if (currentPendant.equals(currentPatternPath)
                        && this.currentTemplate != null
                        && id.equals(this.currentTemplate.id)) {
                    resultList = filterList;//not change
                } else {
                    //decode
                    long time = System.currentTimeMillis();
                    // Old images are cleared only when the flag is set and the path changed; a
                    // template id change on the same path keeps them.
                    if(info.a_9.get(1) && !currentPendant.equals(currentPatternPath)) {
                		VideoMemoryManager.getInstance().clear();//clear last material
                	}
                    
                    QQVideoMaterial material ;
                    // Gesture templates are parsed with their category, and the others with
                    // decryptListener.
                    if(currentTemplate.hasGesture()){
                    	AVLog.b("EffectPendantTools", String.format("getVideoPendant, mCurrentPendant do have Gesture"));
                    	material = TemplateParser.a(currentPendant, 
                                "params",
                                currentTemplate.category);
                    } else{
                    	AVLog.b("EffectPendantTools", String.format("getVideoPendant, mCurrentPendant not have Gesture"));
                    	material = TemplateParser.a(currentPendant,"params", false,
                                decryptListener);
                    }
                    // When parsing yields null, nothing is cached, so this call returns null and
                    // the next call tries again.
                    if (material != null) {
                        VideoMemoryManager.getInstance().loadAllImages(material);
                        resultList = VideoFilterUtil.a(material);
                        // With the flag set and a new path, usage of the previously cached
                        // template is reported from the old start time before the start time is
                        // reset; without the flag, only the start time is reset.
                        if(info.a_9.get(1)){
	                        if (!currentPendant.equals(currentPatternPath)) {
	                            reportPendantUsage(this.currentTemplate, info.h_2);//report use pendant info
	                            info.h_2 = time;
	                        }                        	
                        } else {
                        	info.h_2 = time;
                        }

                        // The cache key is updated before applyFilterList, so the next call with
                        // the same path and id returns filterList.
                        this.currentTemplate = currentTemplate;
                        this.currentPatternPath = currentPendant;
                        applyFilterList(resultList);

                        VideoMaterialUtil.TRIGGER_TYPE type = VideoMaterialUtil.TRIGGER_TYPE.UNKNOW;
                        // Posts the trigger tip along with its delayed empty-text follow-up.
                        this.tips.showTrigger(type.value);//update guide tips
                    }
                    AVLog.b("EffectPendantTools", String.format("getVideoPendant, patternPath[%s], id[%s], tempList[%s], cost[%s]", currentPendant, id, resultList, (System.currentTimeMillis() - time)));
                }
            }
        }
        return resultList;
    }

    //Apply the filter list,and release the old one
    void applyFilterList(VideoFilterList list){
        // b() is called on the old list only when its a() check passes. The new list is kept,
        // given d() and sized only when its own a() check passes.
        if(this.filterList != null && this.filterList.a()) {
            this.filterList.b();
            this.filterList = null;
        }
        if(list != null && list.a()) {
            this.filterList = list;
            double r = width / ((double) height);//textureRatio
            filterList.d();
            filterList.a(width, height, r);
        }
    }

    public void clearPendant(){
        // Drops the cached list, template and size. currentPatternPath stays, but the null
        // template on its own forces a rebuild.
        if(this.filterList != null){
            this.filterList.b();
            this.filterList = null;
        }
        currentTemplate = null;
        this.width = 0;
        this.height = 0;
    }

    public static void reportPendantUsage(PtvTemplateManager.PtvTemplateInfo originPendantInfo, long gadTime) {
        // Nothing is reported when the template or its id is missing.
        if (originPendantInfo != null && (!TextUtils.isEmpty(originPendantInfo.id))) {
            // Counts whole seconds since gadTime, truncated; for example, 90,500 ms elapsed gives
            // 90.
            long duration = (System.currentTimeMillis() - gadTime) / 1000;
            Map<String, String> map = new HashMap();
            map.put("tempID", originPendantInfo.id);
            map.put("duration", duration + "");
            // Sends tempID and duration as string values under EVENT_NAME.
            UserAction.onUserAction(EVENT_NAME, true, -1L, -1L, map, true);
            AVLog.b("EffectPendantTools", " ID: " + originPendantInfo.id + "  gadTime: " + gadTime);
        }
    }
}
