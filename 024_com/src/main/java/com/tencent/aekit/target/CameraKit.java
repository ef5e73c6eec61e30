/*
 * Performs one-time global setup for the rendering and AI stack. It stores the application
 * context, initializes AEModule with resource paths, starts each FeatureManager feature, installs
 * the given detector classes, and sets up the logging, bitmap and resource-path helpers. The
 * static inited flag turns every later call into a no-op once setup has finished.
 */
package com.tencent.aekit.target;

import android.content.Context;

import com.tencent.aekit.api.standard.AEModule;
import com.tencent.aekit.api.standard.AEModuleConfig;
import com.tencent.aekit.api.standard.ai.AIManager;
import com.tencent.aekit.plugin.core.IDetect;
import com.tencent.ttpic.baseutils.bitmap.BitmapUtils;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.manager.FeatureManager;
import com.tencent.ttpic.openapi.util.FilterUtils;
import com.tencent.ttpic.openapi.util.ResourcePathMapper;
import com.tencent.ttpic.util.VideoGlobalContext;

import java.io.File;
import java.util.List;

public class CameraKit {
    private  static boolean inited = false;
    public static final CameraKit INSTANCE = new CameraKit();

    private CameraKit() {
    }

    /**
     * The flag is set only at the very end, so a call with a null context returns early and a
     * later call can still retry; aiDetectors must not be null, because it is iterated.
     */
    public static void initAll(Context context, List<Class<? extends IDetect>> aiDetectors, String soDir, String resourceDir) {
        if (!inited ) {
            if (context != null) {
                VideoGlobalContext.setContext(context);
            } else {
                return;
            }

            AEModuleConfig config;
            // With a resourceDir of R and a '/' separator, LUTs are read from R/video_lut and
            // models from R/yt_model; with no resourceDir, the builder's defaults are used.
            if(resourceDir != null){
                String lutDir = resourceDir+File.separator+"video_lut";
                String ytModelDir = resourceDir+File.separator+"yt_model";
                String lisenceName =  "com_tencent_2118.lic";
                config = AEModuleConfig.newBuilder().setLutDir(lutDir).setModelDir(ytModelDir).setLicense(lisenceName).build();
            }else{
                config = AEModuleConfig.newBuilder().build();
            }
            AEModule.initialize(context, config);

            FilterUtils.checkLibraryInit(false);
            FeatureManager.initVideoFaceDetection();
            FeatureManager.initPicFaceDetection();
            FeatureManager.init3DGameplay();
            FeatureManager.initVoiceChanger();
            FeatureManager.initParticleSystem();
            for (Class<? extends IDetect> iDetectClass : aiDetectors) {
                AIManager.installDetector(iDetectClass, soDir, resourceDir);
            }
            LogUtils.setEnable(true);
            // Reads back the context stored at the start, so setContext must run before this line.
            BitmapUtils.context = VideoGlobalContext.getContext();
            ResourcePathMapper.init(ResourcePathMapper.MODE.LOCAL);
            inited = true;
        }
    }
}
