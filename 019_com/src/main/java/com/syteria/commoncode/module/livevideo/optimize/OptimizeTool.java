/*
 * Keeps a process-wide on/off switch for view optimization, which is set either from a config
 * value or directly. It also has a helper that re-measures and re-lays out a view at its current
 * size and position, and logs instead of throwing if that fails.
 */
package com.syteria.commoncode.module.livevideo.optimize;

import android.util.Log;
import android.view.View;

import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

public class OptimizeTool {
	
    public static final boolean STRICT_MODE = LiveVideoEnvPolicy.g().isDebug();
	
	/**
	 * initOptimization and setOptimization both overwrite this flag, so whichever runs last wins.
	 */
	public static boolean OPT_ON = false;	 // 是否开启Viewoptimize，默认是关闭的，必要时可打开
  
    public static void log(String string)
    {
    	Log.i("OptimizeTool",string);
    }
  
    public static void forceRelayoutChildren(View view)
    {
        try
        {
            view.forceLayout();
            // EXACTLY specs built from the last measured size make the children re-measure while
            // the view keeps its size; a view that was never measured gets 0x0.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        catch (Throwable e) {
            log("forceRelayoutChildren:" + e.getMessage());
        }
    }
    
    public static void setOptimization(boolean enable){
    	OPT_ON = enable;
    }
    
    public static void initOptimization() {
    	// A missing setting falls back to 1, so optimization is on unless the config holds some
    	// other value.
    	OPT_ON = LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "ViewOptimize", 1)==1;
    }
}
