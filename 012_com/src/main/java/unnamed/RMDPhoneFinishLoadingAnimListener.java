/*
 * Animation listener for RMDPhoneFinishActivityV2 that acts only when the loading-finish animation
 * ends. It turns the header's successful-finish state off, hides the bottom bar and writes a debug
 * log. Start and repeat only log. Its effect is the reverse of RMDPhoneFinishAnimListener for the
 * header.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 加载完成动画结束时隐藏完成状态与底部栏
 */
public class RMDPhoneFinishLoadingAnimListener implements Animation.AnimationListener {

    final RMDPhoneFinishActivityV2 activity;
    
    public RMDPhoneFinishLoadingAnimListener(RMDPhoneFinishActivityV2 mActivity){
        activity = mActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFul7QwOHVGEEgzrzmFA7eBAesgqc3KKycGfpHeordBNiPYl75t5huPf/xI3DwV8r0xGknK/Q6FDxf6Ud0LOUhkgEGUUU4mxZA=");
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFul7QwOHVGEEgzrzmFA7eBAesgqc3KKycGfpHeordBNiPYl75t5huPf/xI3DwV8r0CQh+CVpyTIX3KB6vNom/qLsIarWCOlUc=");
        // Passing false hides the finished state, whereas RMDPhoneFinishAnimListener passes true.
        // The null check skips the header if the activity has none.
        if (RMDPhoneFinishActivityV2.getHeaderView(activity) != null)
            RMDPhoneFinishActivityV2.getHeaderView(activity).setSuccessfulFinishVisibility(false);
        // Here the bar is set to GONE without clearAnimation, unlike RMDPhoneFinishAnimListener,
        // so any animation still attached to it stays attached.
        if (RMDPhoneFinishActivityV2.getBottomBar(activity) != null)
            RMDPhoneFinishActivityV2.getBottomBar(activity).setVisibility(View.GONE);
        // This debug line is the only trace of the end callback beyond the PreciseLogCat entry
        // above.
        XLog.b("RMDPhoneFinishActivityV2",
                "loadingFinishAnimAnimationListener onAnimationEnd. start showProgressView..");
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFul7QwOHVGEEgzrzmFA7eBAesgqc3KKycGfpHeordBNiPYl75t5huPf/xI3DwV8r21P36LRUBsPQuOcuKgDTDlDIgVdE0dwsA=");
    }
    
}
