/*
 * Hosts a template-provider view inside a panel that slides up from below the capture screen.
 * setCaptureControllerAndPreloadView must run first: it stores the controller, builds the provider
 * view and sets the inflated flag. doOpenProviderView then opens the panel, and onPanelClosed
 * slides it away and notifies the panel listeners and the panel controller. Lifecycle calls such
 * as resume, stop, destroy and activity results are passed on to the provider view whenever it
 * exists. The static accessors let the panel animation listeners read the private controllers, the
 * provider view and the listener list.
 */
package dov.com.qq.im.capture.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PanelListener;
import unnamed.CaptureController;
import unnamed.ManagerRegistry;
import unnamed.CaptureResourceManager;
import unnamed.AnimationUtil;
import unnamed.OpenPanelAnimatorListener;
import unnamed.OpenPanelAnimationListener;
import unnamed.ClosePanelAnimatorListener;
import unnamed.ClosePanelAnimationListener;
import unnamed.ProviderStateListener;
import unnamed.DisplayUtil;
import unnamed.CaptureMode;
import unnamed.PanelController;

public class QIMVideoStoryPtvTplView
  extends FrameLayout
{
  private CaptureController captureController;
  /**
   * Slide distance in pixels for the open and close animations. It uses the same 242 dp as
   * initPanelLayout, so the open animation starts exactly where initPanelLayout parks the panel.
   */
  public int panelHeight = DisplayUtil.dpToPx(getContext(), 242.0F);
  private List<PanelListener> panelListeners;
  private PanelController panelController;
  /**
   * Set true by openPanel and false by closePanel. onPanelClosed checks it so that an already
   * closed panel does not replay the closing slide.
   */
  private boolean panelShowing;
  private QIMPtvTemplateProviderView providerView;
  /**
   * Told false each time the provider is prepared and true on every resume; null entries are
   * skipped in both cases.
   */
  private List<ProviderStateListener> stateListeners = new ArrayList();
  /**
   * Set only after the provider view has been preloaded; doOpenProviderView refuses to open the
   * panel while it is false.
   */
  private boolean inflated;
  
  // Accessors used by the panel animation listeners.
  public static CaptureController accessCaptureController(QIMVideoStoryPtvTplView paramView)
  {
    return paramView.captureController;
  }
  
  public static QIMPtvTemplateProviderView accessProviderView(QIMVideoStoryPtvTplView paramView)
  {
    return paramView.providerView;
  }
  
  public static List accessPanelListeners(QIMVideoStoryPtvTplView paramView)
  {
    return paramView.panelListeners;
  }
  
  public static PanelController accessPanelController(QIMVideoStoryPtvTplView paramView)
  {
    return paramView.panelController;
  }
  
  public QIMVideoStoryPtvTplView(Context paramContext)
  {
    super(paramContext);
  }
  
  public QIMVideoStoryPtvTplView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public QIMVideoStoryPtvTplView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public void onDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.i("QIMVideoStoryPtvTplView", 2, "onDestroy()");
    }
    // The field is cleared after destroy, so later lifecycle calls skip the provider and
    // prepareProviderView would build a new one.
    if (this.providerView != null)
    {
      this.providerView.onDestroy();
      this.providerView = null;
    }
  }
  
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (QLog.isColorLevel()) {
      QLog.i("QIMVideoStoryPtvTplView", 2, "onActivityResult()");
    }
    if (this.providerView != null) {
      this.providerView.onActivityResult(paramInt1, paramInt2, paramIntent);
    }
  }
  
  // Sizes the panel and moves it just below its visible position.
  @TargetApi(11)
  public void initPanelLayout()
  {
    // getLayoutParams must be non-null here, which means the view needs a parent, or setting the
    // height throws a NullPointerException.
    ViewGroup.LayoutParams localLayoutParams = getLayoutParams();
    localLayoutParams.height = DisplayUtil.dpToPx(getContext(), 242.0F);
    setLayoutParams(localLayoutParams);
    setTranslationY(DisplayUtil.dpToPx(getContext(), 242.0F));
    setVisibility(0);
  }
  
  /**
   * Builds, configures and adds a new provider child on each call. It registers captureController
   * as the provider's listener, so the controller must be set before this runs.
   */
  void preloadProviderView()
  {
    this.providerView = new QIMPtvTemplateProviderView(getContext());
    if (this.providerView != null)
    {
      this.providerView.setCaptureScene(0);
      this.providerView.setTabBarPosition(1);
      this.providerView.setSourceType(206);
      this.providerView.setup(null);
      addView(this.providerView);
      this.providerView.setProviderViewListener(this.captureController);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.e("QIMVideoStoryPtvTplView", 2, "preloadProviderView failed!");
    }
  }
  
  /**
   * Creates the provider lazily and loads its data only once. The flag decides the provider's
   * visibility: false shows it, while true, which openPanel passes, leaves it GONE at full alpha.
   * captureController must be non-null, since it is used for the state update and captureState is
   * copied from it.
   */
  private void prepareProviderView(boolean paramBoolean)
  {
    if (this.providerView == null) {
      preloadProviderView();
    }
    if (this.providerView != null)
    {
      if (!this.providerView.loaded) {
        this.providerView.loadData(null, true);
      }
      if (!paramBoolean)
      {
        this.providerView.setAlpha(1.0F);
        this.providerView.setVisibility(0);
      }
      else
      {
        this.providerView.setAlpha(1.0F);
        this.providerView.setVisibility(8);
      }
      // The controller's state is updated only when the provider's id differs from that one
      // resource id.
      if (this.providerView.getId() != 2131428034) {
        this.captureController.updateState(false);
      }
      Iterator localIterator = this.stateListeners.iterator();
      while (localIterator.hasNext())
      {
        ProviderStateListener localListener = (ProviderStateListener)localIterator.next();
        if (localListener != null) {
          localListener.onStateChanged(false);
        }
      }
      this.providerView.refresh();
      this.providerView.captureState = this.captureController.captureState;
    }
  }
  
  public void setCaptureControllerAndPreloadView(CaptureController paramCaptureController)
  {
    // The controller is stored before preloading because preloadProviderView registers it as the
    // provider's listener. inflated is set only afterwards.
    this.captureController = paramCaptureController;
    preloadProviderView();
    this.inflated = true;
    if (QLog.isColorLevel()) {
      QLog.d("QIMVideoStoryPtvTplView", 2, "preloadProviderView");
    }
  }
  
  public void setControllersAndPreloadView(CaptureController paramCaptureController, PanelController paramPanelController)
  {
    // The panel controller is stored first, so it is already in place when the shared setup path
    // runs.
    this.panelController = paramPanelController;
    setCaptureControllerAndPreloadView(paramCaptureController);
  }
  
  public void onPanelClosed()
  {
    // The provider is closed and hidden first. After that the slide-out runs only if the panel is
    // open, then listeners are notified, and finally the panel controller receives its event.
    if (this.providerView != null)
    {
      this.providerView.onClose();
      this.providerView.setVisibility(8);
    }
    if (this.panelShowing) {
      closePanel();
    }
    if (this.panelListeners != null)
    {
      Iterator localIterator = this.panelListeners.iterator();
      while (localIterator.hasNext()) {
        ((PanelListener)localIterator.next()).onPanelClosed();
      }
    }
    if (this.panelController != null) {
      this.panelController.sendEvent(196613);
    }
    if (QLog.isColorLevel()) {
      QLog.d("QIMVideoStoryPtvTplView", 2, "panel closed");
    }
  }
  
  @TargetApi(12)
  private void openPanel()
  {
    this.panelShowing = true;
    prepareProviderView(true);
    AnimatorSet localAnimatorSet = new AnimatorSet();
    // Slides from panelHeight, which is off screen below, to 0 over 300 ms. For example, a 242 dp
    // height gives a 242 dp upward move.
    localAnimatorSet.play(ObjectAnimator.ofFloat(this, "translationY", new float[] { this.panelHeight, 0.0F }));
    localAnimatorSet.addListener(new OpenPanelAnimatorListener(this));
    localAnimatorSet.setDuration(300L).start();
    Animation localAnimation = AnimationUtil.createAlphaAnimation(this.providerView, 0.0F, 1.0F);
    // The fade runs from 200 ms to 300 ms, so it ends together with the 300 ms slide.
    localAnimation.setStartOffset(200L);
    localAnimation.setDuration(100L);
    localAnimation.setAnimationListener(new OpenPanelAnimationListener(this));
    startAnimation(localAnimation);
  }
  
  private void closePanel()
  {
    this.panelShowing = false;
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[] { 0.0F, this.panelHeight });
    AnimatorSet localAnimatorSet = new AnimatorSet();
    localAnimatorSet.play(localObjectAnimator);
    localAnimatorSet.addListener(new ClosePanelAnimatorListener(this));
    localAnimatorSet.setDuration(300L).start();
    Animation localAnimation = AnimationUtil.createAlphaAnimation(this.providerView, 1.0F, 0.0F);
    // The fade-out begins at once and ends after 100 ms, long before the 300 ms slide-down
    // finishes.
    localAnimation.setStartOffset(0L);
    localAnimation.setDuration(100L);
    localAnimation.setAnimationListener(new ClosePanelAnimationListener(this));
    startAnimation(localAnimation);
  }
  
  public void onStop()
  {
    if (QLog.isColorLevel()) {
      QLog.i("QIMVideoStoryPtvTplView", 2, "onStop()");
    }
    if (this.providerView != null) {
      this.providerView.onStop();
    }
  }
  
  public void onResume()
  {
    if (QLog.isColorLevel()) {
      QLog.i("QIMVideoStoryPtvTplView", 2, "onResume()");
    }
    if (this.providerView != null) {
      this.providerView.onResume();
    }
    // State listeners are told true on every resume, even when there is no provider view.
    Iterator localIterator = this.stateListeners.iterator();
    while (localIterator.hasNext())
    {
      ProviderStateListener localListener = (ProviderStateListener)localIterator.next();
      if (localListener != null) {
        localListener.onStateChanged(true);
      }
    }
    // Only a provider that is currently VISIBLE (0) is refreshed.
    if ((this.providerView != null) && (this.providerView.getVisibility() == 0)) {
      this.providerView.refresh();
    }
  }
  
  public void onClear()
  {
    if (QLog.isColorLevel()) {
      QLog.i("QIMVideoStoryPtvTplView", 2, "onClear()");
    }
    // Clears the provider if one exists. It then clears the registry's resource manager for the
    // host context, which is cast to Activity and so must be one.
    if (this.providerView != null) {
      this.providerView.clear();
    }
    ((CaptureResourceManager)ManagerRegistry.getManager(5)).clear((Activity)getContext());
  }
  
  public QIMPtvTemplateProviderView getProviderView()
  {
    return this.providerView;
  }
  
  public void doOpenProviderView(int paramInt, String paramString1, String paramString2, boolean paramBoolean)
  {
    // Opening is refused before setCaptureControllerAndPreloadView has run, since the provider and
    // controller would still be missing.
    if (!this.inflated)
    {
      if (QLog.isColorLevel()) {
        QLog.e("QIMVideoStoryPtvTplView", 2, "doOpenProviderView failed isInflated" + this.inflated);
      }
      return;
    }
    openPanel();
    // The panel is opened first, so a specific tab is chosen only after the provider view has been
    // prepared.
    if (paramBoolean)
    {
      if (QLog.isColorLevel()) {
        QLog.d("QIMVideoStoryPtvTplView", 2, "openSpecificTabByWeb categoryId=" + paramInt + ",categoryName=" + paramString1 + "itemId=" + paramString2);
      }
      if (this.providerView != null) {
        this.providerView.openSpecificTab(paramInt, paramString1, paramString2);
      }
    }
  }
  
  public void setCaptureMode(CaptureMode paramCaptureMode)
  {
    if (this.providerView != null) {
      // GIF mode is on only for CaptureMode.GIF; every other mode turns it off.
      this.providerView.setGIFMode(paramCaptureMode == CaptureMode.GIF);
    }
  }
}
