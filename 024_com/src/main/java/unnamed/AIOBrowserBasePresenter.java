/*
 * Gives a media browser presenter that forwards almost every lifecycle, playback, overlay and item
 * query to an AioBrowserCore. The core is bound when setRelyPresenter receives one, or when
 * bindPresenter is called directly. Each forwarding method checks coreComponent, and for item
 * calls also its playerController or overlayController. While nothing is bound it falls back to
 * doing nothing or returning null, false or -1, so calls made before binding return defaults
 * instead of failing. The presenter also owns an ImmersionHelper built around itself, keeps the
 * AioGalleryView passed through setGalleryView, and dims or restores the content view; several
 * hooks have empty bodies here.
 */
package unnamed;

import android.support.annotation.RequiresApi;

import com.tencent.TMG.utils.QLog;
import com.tencent.mobileqq.comment.DanmuItemBean;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.richmediabrowser.ImmersionHelper;
import com.tencent.richmediabrowser.model.RichMediaBrowserInfo;
import com.tencent.richmediabrowser.presenter.BasePresenter;
import com.tencent.richmediabrowser.presenter.BrowserBasePresenter;
import com.tencent.richmediabrowser.view.BaseView;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AIOBrowserBasePresenter extends BrowserBasePresenter {
    /**
     * Null until bound; every method below tests it before use.
     */
    public AioBrowserCore coreComponent;

    /**
     * Concurrent map from a Long key to a set of DanmuItemBean entries, usable from several
     * threads without outside locking.
     */
    public ConcurrentHashMap<Long, Set<DanmuItemBean>> danmuCache = new ConcurrentHashMap<>();

    /**
     * Built in the field initializer with this presenter, so one helper lives as long as the
     * presenter; reached through getImmersionHelper.
     */
    private ImmersionHelper immersionHelper = new ImmersionHelper(this);

    public AIOBrowserBasePresenter() {
    }

    public void onPauseView() {
        if (this.coreComponent != null) {
            this.coreComponent.onPauseView();
        }
    }

    public boolean isAutoPlayEnabled() {
        return false;
    }

    /**
     * View.setAlpha needs API 11, hence the annotation; full opacity reverses dimContent.
     */
    @RequiresApi(api = 11)
    public void undimContent() {
        if (this.getContentView() != null) {
            this.getContentView().setAlpha(1.0F);
        }
    }

    /**
     * Returns null when no core is bound, so callers must check.
     */
    public MediaContainer getContainer() {
        return this.coreComponent != null ? this.coreComponent.getContainer() : null;
    }

    public void setActivity(boolean z) {
        if (this.coreComponent != null) {
            this.coreComponent.setActivity(z);
        }
    }

    public void onShortVideoShared(long seq, int peerType, int videoOwnerType, String videoId, String[] userIds, String uin, MessageForShortVideo tmpMessageForShortVideo, int opType) {
    }

    public void reloadEx() {
        if (this.coreComponent != null) {
            this.coreComponent.reloadEx();
        }
    }

    public void onDanmuSent(long peerUin, int peerType, int videoOwner, int playTime, String text, boolean isHighlight) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean hasItem() {
        // True only when a core and its player controller are both bound and the controller
        // reports media items; any missing link gives false.
        return this.coreComponent != null && this.coreComponent.playerController != null && this.coreComponent.playerController.hasMediaItems();
    }

    @Override
    public void setGalleryView(BaseView galleryView) {
        // The base class gets the view first; the typed reference is stored only for
        // AioGalleryView instances, and any other view leaves aioView unchanged rather than
        // cleared.
        super.setGalleryView(galleryView);
        if (galleryView instanceof AioGalleryView) {
            this.aioView = (AioGalleryView) galleryView;
        }
    }

    public void updateItem(long seq, int peerType, int videoOwner) {
        if (this.coreComponent != null && this.coreComponent.playerController != null) {
            this.coreComponent.playerController.updateItem(seq, peerType, videoOwner);
        }
    }

    public boolean checkFeature(int tmpCheckResult) {
        // An unbound presenter reports every feature as unavailable.
        return this.coreComponent != null ? this.coreComponent.checkFeature(tmpCheckResult) : false;
    }

    public AioOverlayController getOverlayController() {
        return this.coreComponent != null ? this.coreComponent.getOverlayController() : null;
    }

    @RequiresApi(api = 11)
    public void dimContent() {
        if (this.getContentView() != null) {
            // Alpha 0.3 leaves the content faintly visible; undimContent sets it back to 1.0.
            this.getContentView().setAlpha(0.3F);
        }
    }

    public void selectItem(int i) {
        if (this.coreComponent != null) {
            this.coreComponent.selectItem(i);
        }
    }

    public long getStartTime() {
        return 0L;
    }

    @Override
    public void setRelyPresenter(BasePresenter relyPresenter) {
        // Binding happens as a side effect: an AioBrowserCore becomes coreComponent, while any
        // other presenter type goes only to the base class and leaves the previous core in place.
        super.setRelyPresenter(relyPresenter);
        if (relyPresenter instanceof AioBrowserCore) {
            this.bindPresenter((AioBrowserCore) relyPresenter);
        }
    }

    public PlayerController getPlayerController() {
        return this.coreComponent != null ? this.coreComponent.getPlayerController() : null;
    }

    public void bindPresenter(AioBrowserCore aioComponent) {
        // Replaces any earlier core without notifying it.
        this.coreComponent = aioComponent;
    }

    public void onDanmuSentEx(long uniseq, int peerType, int videoOwner, int videoTitle, long videoGcode, boolean isHighlight) {
    }

    public void onInit() {
    }

    public void onDanmakuDrawFinish() {
        if (QLog.isColorLevel()) {
            QLog.d("AIOBrowserBasePresenter", 0, "onDanmakuDrawFinish");
        }
        // shouldShowDanmaku returns false in this class, so here the method only logs; when it
        // returns true and the screen is not immersive, immersion is cancelled and then started
        // again.
        if (this.shouldShowDanmaku() && !this.getImmersionHelper().isImmersive) {
            this.getImmersionHelper().cancelImmersion();
            this.getImmersionHelper().startImmersion();
        }
    }

    @Override
    public void back() {
        // The base back handling runs before the core hears onBack.
        super.back();
        if (this.coreComponent != null) {
            this.coreComponent.onBack();
        }
    }

    public void onPageChanged(int position) {
    }

    public void onStopView() {
        if (this.coreComponent != null) {
            this.coreComponent.onStopView();
        }
    }

    public void setOverlayVisible(boolean visible) {
        if (this.coreComponent != null && this.coreComponent.overlayController != null) {
            this.coreComponent.overlayController.setVisible(visible);
        }
    }

    public boolean isOverlayVisible() {
        // False when either the core or its overlay controller is missing.
        return this.coreComponent != null && this.coreComponent.overlayController != null ? this.coreComponent.overlayController.isVisible() : false;
    }

    public RichMediaBrowserInfo getCurrentInfo() {
        return this.coreComponent != null && this.coreComponent.playerController != null ? this.coreComponent.playerController.getCurrentInfo() : null;
    }

    public ImmersionHelper getImmersionHelper() {
        return this.immersionHelper;
    }

    public void reload() {
        if (this.coreComponent != null) {
            this.coreComponent.reload();
        }
    }

    public int dispatchAction(long seq, int peerType, int videoOwner, String userId) {
        // -1 means no core or player controller was there to take the action.
        return this.coreComponent != null && this.coreComponent.playerController != null ? this.coreComponent.playerController.dispatchAction(seq, peerType, videoOwner, userId) : -1;
    }

    public RichMediaBrowserInfo getItem(long seq, long subSeq) {
        return this.coreComponent != null && this.coreComponent.playerController != null ? this.coreComponent.playerController.getItem(seq, subSeq) : null;
    }

    public boolean checkInfo(RichMediaBrowserInfo browserInfo) {
        // Validation is left entirely to BrowserInfoUtils.isValid; the bound core is not
        // consulted.
        return BrowserInfoUtils.isValid(browserInfo);
    }

    /**
     * Set only by setGalleryView when the view is an AioGalleryView; otherwise stays null.
     */
    public AioGalleryView aioView;

    public void onReleaseView() {
        if (this.coreComponent != null) {
            this.coreComponent.onReleaseView();
        }
    }

    public void onResumeView() {
        if (this.coreComponent != null) {
            this.coreComponent.onResumeView();
        }
    }

    public RichMediaBrowserInfo findRealItem(long seq) {
        return this.coreComponent != null && this.coreComponent.playerController != null ? this.coreComponent.playerController.findRealItem(seq) : null;
    }

    public void notifyItemChanged(long seq, long subSeq, String extra) {
        if (this.coreComponent != null) {
            this.coreComponent.notifyItemChanged(seq, subSeq, extra);
        }
    }

    public boolean shouldShowDanmaku() {
        // Default off, which keeps onDanmakuDrawFinish from touching immersion.
        return false;
    }
}
