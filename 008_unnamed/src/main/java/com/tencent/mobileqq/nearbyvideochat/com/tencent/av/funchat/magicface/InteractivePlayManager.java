/*
 * Tracks which magic face and which pendant are running in a video call and keeps them consistent
 * as faces are played, paused, restarted and stopped. A face is playback driven through the
 * superclass's startPlay and stopWithReason. A pendant is either the same item as a face that
 * carries one, or a template applied through an EffectController. Pausing moves the active items
 * into the paused fields and stops playback with reason 2. When playback ends, onPlayEnd brings
 * the paused items back through restartAll. The single pendant listener receives each new pendant
 * id, and "0" when a face's pendant is dropped.
 */
package com.tencent.mobileqq.nearbyvideochat.com.tencent.av.funchat.magicface;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.av.AVLog;
import com.tencent.av.funchat.magicface.InteractivePlayManager$PendantUpdateListener;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;


public class InteractivePlayManager
  extends MagicfaceViewControllerForAV
{
  /**
   * Created once by getInstance; the app interface of the first call is kept and later arguments
   * are ignored.
   */
  private static InteractivePlayManager instance;
  NearbyVideoAppInterface appInterface;
  /**
   * In state 2 this is the same object as pendant, so clearing one without the other leaves them
   * out of step.
   */
  PlayItem currentFace = null;
  boolean forceShow = false;
  boolean hidden = false;
  /**
   * Returned by getCurrentFaceId when no pendant is active or paused.
   */
  private String idleStateId = "empty_normal";
  boolean isLocalSender = false;
  boolean showOnRestart = false;
  InteractivePlayManager$PendantUpdateListener pendantListener = null;
  /**
   * Holds the item set aside by pauseFace or pausePendant until restartFace resumes it or a stop
   * method drops it.
   */
  PlayItem pausedFace = null;
  PlayItem pausedPendant = null;
  /**
   * Either a state 2 item shared with currentFace or a state 3 template item applied through an
   * EffectController.
   */
  PlayItem pendant = null;
  ViewGroup rootView = null;
  
  private InteractivePlayManager(NearbyVideoAppInterface app)
  {
    this.appInterface = app;
  }
  
  /**
   * The null check runs under the class lock, so concurrent first calls create only one instance.
   */
  public static InteractivePlayManager getInstance(NearbyVideoAppInterface app)
  {
    synchronized (InteractivePlayManager.class)
    {
      if (instance == null) {
        instance = new InteractivePlayManager(app);
      }
    }
    return instance;
  }
  
  // Item states: 0 short face, 1 face, 2 face with pendant, 3 single pendant
  public boolean playFace(ViewGroup root, boolean show, String faceId, boolean isSender, int senderType)
  {
    // Returns false before touching any field when the id has no loaded emotion info.
    MagicfaceManagerForAV.EmotionInfo emotionInfo = MagicfaceManagerForAV.getInstance().getEmotionInfo(faceId);
    if (emotionInfo == null) {
      return false;
    }
    this.isLocalSender = isSender;
    // Kind 2 faces can share an item with a pendant; kind 1 is a short face that pauses everything
    // else.
    if (emotionInfo.kind == 2)
    {
      PlayItem singlePendant;
      // True when a sender bit in senderType has a matching path, e.g. senderType 1 with a
      // non-empty pendantPath.
      if (isPendantType(emotionInfo, senderType))
      {
        // Every requested sender bit is already on the running pendant, so playback is not
        // restarted.
        if ((this.pendant != null) && (this.pendant.id.equals(faceId)) && ((this.pendant.type & senderType) == senderType))
        {
          AVLog.info("InteractivePlayManager", String.format("playFace| face(has pendant) already running.id=%s, curType=%s, newType=%s", new Object[] { faceId, Integer.valueOf(this.pendant.type), Integer.valueOf(senderType) }));
          return true;
        }
        stopPendant();
        // A running pendant-only face with the same id is promoted in place to state 2 and becomes
        // the pendant, without restarting playback.
        if ((this.currentFace != null) && (this.currentFace.id.equals(faceId)) && (isPendantOnly(this.currentFace.data)))
        {
          this.currentFace.addFlags(senderType, 1);
          this.currentFace.state = 2;
          this.pendant = this.currentFace;
          notifyPendantUpdate(emotionInfo.epId);
          return true;
        }
        // Falls through to stopFace below; because the new pendant has state 2, it then also
        // becomes currentFace.
        this.pendant = new PlayItem(emotionInfo.epId, emotionInfo, 2, senderType);
        notifyPendantUpdate(emotionInfo.epId);
        singlePendant = null;
      }
      else
      {
        if ((this.currentFace != null) && (this.currentFace.id.equals(faceId)) && ((this.currentFace.type & senderType) == senderType))
        {
          AVLog.info("InteractivePlayManager", String.format("playFace| face already running.id=%s, curType=%s, newType=%s", new Object[] { faceId, Integer.valueOf(this.currentFace.type), Integer.valueOf(senderType) }));
          return true;
        }
        // The same item already runs as a pendant-only pendant, so it is only shared as
        // currentFace.
        if ((this.pendant != null) && (this.pendant.id.equals(faceId)) && (isPendantOnly(this.pendant.data)))
        {
          this.pendant.addFlags(senderType, 1);
          this.currentFace = this.pendant;
          return true;
        }
        // Switching to a plain face while a face with a pendant runs: the pendant is kept as a
        // separate state 3 template built from the entity's pendant info.
        if ((this.pendant != null) && (this.pendant.state == 2)) {
          singlePendant = new PlayItem(this.pendant.id, this.pendant.entity.getPendantInfo(), 3, senderType);
        } else {
          singlePendant = null;
        }
      }
      // If the old face was state 2, this also clears pendant and sends "0", so the branch below
      // creates a new state 1 item.
      stopFace(false);
      if ((this.pendant != null) && (this.pendant.state == 2)) {
        this.currentFace = this.pendant;
      } else {
        this.currentFace = new PlayItem(emotionInfo.epId, emotionInfo, 1, senderType);
      }
      // Applied after stopFace so the template survives the old face being stopped.
      if (singlePendant != null) {
        setSinglePendant(null, singlePendant.id, (PtvTemplateManager.PtvTemplateInfo)singlePendant.data, false);
      }
    }
    else if (emotionInfo.kind == 1)
    {
      // The paused face and pendant are resumed by onPlayEnd once this short face finishes.
      pauseAll();
      this.currentFace = new PlayItem(emotionInfo.epId, emotionInfo, 0, senderType);
    }
    AVLog.d("InteractivePlayManager", "playFace:" + emotionInfo.epId + "|" + show + "|" + isSender + "|" + senderType + "|" + emotionInfo.kind);
    // The epId replaces the placeholder in the URL template, and the config file name is appended.
    String configUrl = EmoticonUtils.EP_URL_TEMPLATE.replace("[epId]", emotionInfo.epId) + "config.json";
    MagicFaceDataEntity entity = createMagicEntity(emotionInfo, resolveConfigPath(configUrl), isSender, senderType);
    this.currentFace.setEntity(entity);
    this.currentFace.addFlags(senderType, 1);
    this.rootView = root;
    root = this.rootView;
    // Playback still starts with no view when hidden, or when full screen is not forced; setHidden
    // and setForceShow attach it later.
    if ((this.hidden) || ((!this.forceShow) && (emotionInfo.fullScreen))) {
      root = null;
    }
    return startPlay(root, emotionInfo.epId, null, show, entity);
  }
  
  /**
   * With shortOnly true, a running face is stopped only if it is a state 0 short face; a paused
   * face is always discarded.
   */
  public void stopFace(boolean shortOnly)
  {
    if (this.pausedFace != null)
    {
      // A paused state 2 face is the same item as the paused pendant, so both are dropped.
      if (this.pausedFace.state == 2) {
        this.pausedPendant = null;
      }
      this.pausedFace = null;
    }
    // Uses reason 0, unlike the pause methods' reason 2.
    if ((this.currentFace != null) && ((!shortOnly) || (this.currentFace.state == 0)))
    {
      AVLog.info("InteractivePlayManager", "stopFace|id = mCurrFace" + this.currentFace.id);
      if (this.currentFace.state == 2)
      {
        this.pendant = null;
        notifyPendantUpdate("0");
      }
      this.currentFace = null;
      super.stopWithReason(0);
    }
  }
  
  /**
   * Returns early when no face is running.
   */
  public void pauseFace()
  {
    AVLog.info("InteractivePlayManager", "pauseFace.");
    if (this.currentFace == null)
    {
      AVLog.info("InteractivePlayManager", "pauseFace|mCurrFace = null.");
      return;
    }
    AVLog.d("InteractivePlayManager", "pauseFace| id=" + this.currentFace.id);
    // A face carrying a pendant pauses the pendant with it, so both can be resumed together.
    if (this.currentFace.state == 2)
    {
      this.pausedPendant = this.pendant;
      this.pendant = null;
    }
    this.pausedFace = this.currentFace;
    this.currentFace = null;
    super.stopWithReason(2);
  }
  
  /**
   * A null root leaves every field unchanged.
   */
  public void restartFace(ViewGroup root, boolean show)
  {
    AVLog.info("InteractivePlayManager", "restartFace.");
    if (root == null)
    {
      AVLog.info("InteractivePlayManager", "restartFace|rootView = null.");
      return;
    }
    this.rootView = root;
    this.showOnRestart = show;
    // Short faces are never resumed; a paused one is simply discarded.
    if ((this.pausedFace == null) || (this.pausedFace.state == 0))
    {
      AVLog.info("InteractivePlayManager", "restartFace|mPauseFace = null or mPauseFace.type == Face_short.");
      this.pausedFace = null;
      return;
    }
    AVLog.d("InteractivePlayManager", "restartFace| id=" + this.pausedFace.id);
    root = this.rootView;
    // Same view choice as playFace: no view while hidden or while full screen is not forced.
    if ((this.hidden) || ((!this.forceShow) && (((MagicfaceManagerForAV.EmotionInfo)this.pausedFace.data).fullScreen))) {
      root = null;
    }
    // Replays with the paused item's id and sender bits.
    playFace(root, this.showOnRestart, this.pausedFace.id, this.isLocalSender, this.pausedFace.type);
    // playFace returns false without setting currentFace when the emotion info is unknown, so it
    // may still be null here.
    if ((this.currentFace != null) && (this.currentFace.state == 2)) {
      this.pausedPendant = null;
    }
    this.pausedFace = null;
  }
  
  /**
   * The controller comes from VideoController while it is recording, otherwise from the app
   * interface; a null controller leaves all state unchanged.
   */
  public void setSinglePendant(Context context, String pendantId, PtvTemplateManager.PtvTemplateInfo templateInfo, boolean stopOthers)
  {
    EffectController effectController;
    if ((VideoController.getInstance() != null) && (VideoController.getInstance().isRecording())) {
      effectController = VideoController.getInstance().getEffectController(context);
    } else {
      effectController = this.appInterface.getEffectController(context);
    }
    if (effectController == null)
    {
      AVLog.e("InteractivePlayManager", "setSinglePendant|effectController = null.");
      return;
    }
    // Stops any pendant and only a short face, so a longer face keeps running next to the new
    // template.
    if (stopOthers)
    {
      stopPendant();
      stopFace(true);
    }
    // A null templateInfo applies nothing, though other items may already have been stopped above.
    if (templateInfo != null)
    {
      effectController.applyTemplate(PtvTemplateManager.TEMPLATE_DIR + templateInfo.name, templateInfo);
      this.pendant = new PlayItem(pendantId, templateInfo, 3, 0);
      notifyPendantUpdate(pendantId);
      AVLog.d("InteractivePlayManager", "setSinglePendant|new pendant id=" + pendantId);
    }
  }
  
  /**
   * Only clears state 3 pendants; a state 2 pendant belongs to a face and is stopped with it.
   */
  public void clearSinglePendant()
  {
    if ((this.pendant != null) && (this.pendant.state == 3))
    {
      EffectController effectController;
      if ((VideoController.getInstance() != null) && (VideoController.getInstance().isRecording())) {
        effectController = VideoController.getInstance().getEffectController(null);
      } else {
        effectController = this.appInterface.getEffectController(null);
      }
      if (effectController == null)
      {
        AVLog.e("InteractivePlayManager", "clearSinglePendant|effectController = null.");
        return;
      }
      // An empty path with null info removes the applied template.
      effectController.applyTemplate("", null);
      this.pendant = null;
    }
  }
  
  /**
   * Default is "empty_normal".
   */
  public void setIdleStateId(String stateId)
  {
    this.idleStateId = stateId;
  }
  
  /**
   * Drops any paused pendant first, then stops the active one according to its state.
   */
  public void stopPendant()
  {
    if (this.pausedPendant != null)
    {
      // A paused state 2 pendant is the same item as the paused face, so the face is dropped too.
      if (this.pausedPendant.state == 2) {
        this.pausedFace = null;
      }
      this.pausedPendant = null;
    }
    if (this.pendant != null)
    {
      // State 3 only removes the template; state 2 sends a stat and affects the running face.
      if (this.pendant.state == 3)
      {
        clearSinglePendant();
      }
      else if (this.pendant.state == 2)
      {
        this.appInterface.sendStat(3, "STOP_" + this.pendant.id);
        // A pendant-only face whose type has bit 0x2 keeps playing as a state 1 face, e.g. type 3
        // gets addFlags(1, 0) and stays as currentFace; otherwise the whole face is stopped.
        if ((isPendantOnly(this.pendant.data)) && ((this.pendant.type & 0x2) != 0))
        {
          this.pendant.addFlags(1, 0);
          this.pendant.state = 1;
          this.currentFace = this.pendant;
          this.pendant = null;
          notifyPendantUpdate("0");
        }
        else
        {
          stopFace(false);
        }
      }
    }
  }
  
  /**
   * Does nothing when no pendant is active.
   */
  public void pausePendant()
  {
    if (this.pendant != null)
    {
      AVLog.d("InteractivePlayManager", "pausePendant|id=" + this.pendant.id);
      this.pausedPendant = this.pendant;
      // A state 2 pendant can only pause together with its face, so currentFace is moved to
      // pausedFace as well.
      if (this.pendant.state == 2)
      {
        this.pausedFace = this.currentFace;
        this.currentFace = null;
        super.stopWithReason(2);
      }
      else
      {
        clearSinglePendant();
      }
      this.pendant = null;
    }
  }
  
  /**
   * Returns with a warning when nothing is paused.
   */
  public void restartPendant(ViewGroup root, boolean show)
  {
    if (this.pausedPendant == null)
    {
      AVLog.warn("InteractivePlayManager", "restartPendant| mPausePendant = null");
      return;
    }
    AVLog.d("InteractivePlayManager", "restartPendant|id=" + this.pausedPendant.id);
    // A state 2 pendant is resumed by replaying its face and needs a root; a state 3 one reapplies
    // its template.
    if (this.pausedPendant.state == 2)
    {
      if (root == null)
      {
        AVLog.e("InteractivePlayManager", "restartPendant|rootView = null");
        return;
      }
      this.rootView = root;
      this.showOnRestart = show;
      playFace(this.rootView, this.showOnRestart, this.pausedPendant.id, this.isLocalSender, this.pausedPendant.type);
      this.pausedFace = null;
    }
    else
    {
      // stopOthers is true, so any other pendant and a short face are stopped first.
      setSinglePendant(null, this.pausedPendant.id, (PtvTemplateManager.PtvTemplateInfo)this.pausedPendant.data, true);
    }
    this.pausedPendant = null;
  }
  
  /**
   * When the face carried a pendant, pauseFace already moved it, so pausePendant finds pendant
   * null and does nothing more.
   */
  public void pauseAll()
  {
    pauseFace();
    pausePendant();
  }
  
  /**
   * Has no effect on attachment unless the current face is full screen; forcing with a null root
   * detaches it.
   */
  public void setForceShow(ViewGroup root, boolean show)
  {
    if (this.forceShow == show) {
      return;
    }
    this.forceShow = show;
    if ((this.currentFace == null) || (!((MagicfaceManagerForAV.EmotionInfo)this.currentFace.data).fullScreen)) {
      return;
    }
    if ((this.forceShow) && (root != null))
    {
      this.rootView = root;
      attachTo(this.rootView);
      return;
    }
    attachTo(null);
  }
  
  /**
   * Unhiding attaches only a non full screen face or a forced one; any other change, including a
   * null root or no face, clears rootView and detaches.
   */
  public void setHidden(ViewGroup root, boolean hide)
  {
    if (this.hidden == hide) {
      return;
    }
    this.hidden = hide;
    if ((!this.hidden) && (this.currentFace != null) && (root != null))
    {
      if ((!((MagicfaceManagerForAV.EmotionInfo)this.currentFace.data).fullScreen) || (this.forceShow))
      {
        this.rootView = root;
        attachTo(this.rootView);
      }
      return;
    }
    this.rootView = null;
    attachTo(null);
  }
  
  /**
   * If the face was state 2, restartFace clears pausedPendant, so restartPendant only logs a
   * warning.
   */
  public void restartAll(ViewGroup root, boolean show)
  {
    restartFace(root, show);
    restartPendant(root, show);
  }
  
  /**
   * Despite the name, gives the active pendant's id, then the paused pendant's, then the idle id.
   */
  public String getCurrentFaceId()
  {
    if (this.pendant != null) {
      return this.pendant.id;
    }
    if (this.pausedPendant != null) {
      return this.pausedPendant.id;
    }
    return this.idleStateId;
  }
  
  /**
   * Loading runs through the manager with a listener holding this manager, the root, the id and
   * the show flag.
   */
  public void onReceiveMagicface(String faceId, ViewGroup root, boolean show)
  {
    AVLog.info("InteractivePlayManager", "onReceiveMagicface:" + faceId + "|" + show + "|");
    MagicfaceManagerForAV.getInstance().loadMagicface(faceId, new MagicfaceLoadListener(this, root, faceId, show));
  }
  
  /**
   * Flag 0 selects the multi-result entity; flag 1 alone, or null info, gives null; neither flag
   * gives a plain entity.
   */
  protected MagicFaceDataEntity createMagicEntity(MagicfaceManagerForAV.EmotionInfo emotionInfo, String configPath, boolean isSender, int senderType)
  {
    if (emotionInfo != null)
    {
      AVLog.info("InteractivePlayManager", String.format("createMagicEntity: id=%s, senderType%s.", new Object[] { emotionInfo.epId, Integer.valueOf(senderType) }));
      String epId = emotionInfo.epId;
      int kind = emotionInfo.kind;
      if (emotionInfo.flags.get(0)) {
        return new MagicFaceDataEntityMultiResult(this.appInterface, epId, kind, configPath, isSender, senderType);
      }
      if (!emotionInfo.flags.get(1)) {
        return new MagicFaceDataEntity(this.appInterface, epId, kind, configPath, isSender, senderType);
      }
    }
    return null;
  }
  
  @Override
  protected boolean onPlayEnd()
  {
    boolean bool = true;
    boolean bool1 = super.onPlayEnd();
    AVLog.d("InteractivePlayManager", String.format("onMagicfacePlayEnd|haveNext=%s, stopReason=%s.", new Object[] { Boolean.valueOf(bool1), Integer.valueOf(this.stopReason) }));
    // Paused items are restored only when the superclass reports no next item and something is
    // paused; otherwise a state 3 template is applied again.
    if ((bool1) || ((this.pausedFace == null) && (this.pausedPendant == null)))
    {
      if ((this.pendant != null) && (this.pendant.state == 3))
      {
        EffectController effectController = this.appInterface.getEffectController(null);
        if (effectController != null)
        {
          PtvTemplateManager.PtvTemplateInfo templateInfo = (PtvTemplateManager.PtvTemplateInfo)this.pendant.data;
          effectController.applyTemplate(PtvTemplateManager.TEMPLATE_DIR + templateInfo.name, templateInfo);
        }
      }
      return bool1;
    }
    // Uses the view and show flag saved by the last restart or play call, then reports true.
    restartAll(this.rootView, this.showOnRestart);
    return bool;
  }
  
  private boolean isPendantType(MagicfaceManagerForAV.EmotionInfo emotionInfo, int senderType)
  {
    return (((senderType & 0x1) != 0) && (!TextUtils.isEmpty(emotionInfo.pendantPath))) || (((senderType & 0x2) != 0) && (!TextUtils.isEmpty(emotionInfo.facePath)));
  }
  
  /**
   * True only for emotion info with a pendant path and no face path; template data or null gives
   * false.
   */
  private boolean isPendantOnly(Object data)
  {
    if ((data != null) && ((data instanceof MagicfaceManagerForAV.EmotionInfo)))
    {
      MagicfaceManagerForAV.EmotionInfo emotionInfo = (MagicfaceManagerForAV.EmotionInfo)data;
      if ((!TextUtils.isEmpty(emotionInfo.pendantPath)) && (TextUtils.isEmpty(emotionInfo.facePath))) {
        return true;
      }
    }
    return false;
  }
  
  public void setPendantUpdateListener(InteractivePlayManager$PendantUpdateListener listener)
  {
    this.pendantListener = listener;
  }
  
  /**
   * Only clears the listener when the same instance is passed, so removing a stale listener keeps
   * the current one.
   */
  public void removePendantUpdateListener(InteractivePlayManager$PendantUpdateListener listener)
  {
    if (this.pendantListener == listener) {
      this.pendantListener = null;
    }
  }
  
  /**
   * With no listener set, updates are dropped.
   */
  private void notifyPendantUpdate(String pendantId)
  {
    if (this.pendantListener != null) {
      this.pendantListener.onPendantUpdate(pendantId);
    }
  }
}
