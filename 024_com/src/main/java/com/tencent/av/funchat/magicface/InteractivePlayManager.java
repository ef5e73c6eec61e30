/*
 * Coordinates interactive magic-face playback during a video call, holding one current face and
 * one current pendant plus one paused copy of each. A face with a pendant (type 2) is one
 * PlaybackTask referenced from both currentFace and currentPendant, so most methods move or clear
 * the two together, while a single pendant (type 3) is applied through an EffectController.
 * playFace decides whether to reuse, promote, demote or replace tasks before handing an entity to
 * the base class's playMagicface. Short faces pause everything else, and onPlayEnd resumes the
 * paused tasks through restartAll once the base class has nothing queued. Pendant changes reach
 * one listener as the new id, or "0" when the pendant is cleared.
 */
package com.tencent.av.funchat.magicface;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.av.AVLog;
import com.tencent.av.VideoController;
import com.tencent.av.app.SessionInfo;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.opengl.effects.EffectController;
import com.tencent.av.switchface.SwitchFaceMagicFaceDataEntity;
import com.tencent.mobileqq.emoticonview.EmoticonUtils;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager$PtvTemplateInfo;

import unnamed.MagicfaceLoadCallback;
import unnamed.PlaybackTask;

public class InteractivePlayManager
  extends MagicfaceViewControllerForAV
{
  private static InteractivePlayManager instance;
  /**
   * Root view and play flag from the latest play or restart call; onPlayEnd passes them back into
   * restartAll, and a null view there stops faces from resuming.
   */
  ViewGroup rootView = null;
  boolean playFlag = false;
  // PlaybackTask types: 0 short face, 1 face, 2 face with pendant, 3 single pendant
  PlaybackTask pausedPendant = null;
  PlaybackTask pausedFace = null;
  PlaybackTask currentPendant = null;
  PlaybackTask currentFace = null;
  /**
   * pendantEnabled and faceHidden decide whether playback gets the root view: a hidden face, or an
   * emotion with requiresPendant while pendants are disabled, plays with a null view.
   */
  boolean pendantEnabled = false;
  boolean faceHidden = false;
  /**
   * Entity flag from the last playFace call, reused when paused tasks are replayed.
   */
  boolean entityFlag = false;
  private String defaultFaceId = "empty_normal";
  /**
   * Only one listener is kept; setPendantListener replaces any earlier one.
   */
  InteractivePlayManager$PendantUpdateListener pendantListener = null;
  VideoAppInterface app;
  
  private InteractivePlayManager(VideoAppInterface paramVideoAppInterface)
  {
    this.app = paramVideoAppInterface;
  }
  
  /**
   * Only the first call constructs the instance; later calls return it and ignore their argument.
   */
  public static InteractivePlayManager getInstance(VideoAppInterface paramVideoAppInterface)
  {
    synchronized (InteractivePlayManager.class)
    {
      if (instance == null) {
        instance = new InteractivePlayManager(paramVideoAppInterface);
      }
    }
    return instance;
  }
  
  private void notifyPendantUpdate(String paramString)
  {
    if (this.pendantListener != null) {
      this.pendantListener.onPendantUpdate(paramString);
    }
  }
  
  /**
   * The flag only matters for a type-3 pendant, where it decides whether "0" is sent to the
   * listener.
   */
  public void resetPendant(boolean paramBoolean)
  {
    if (this.pausedPendant != null)
    {
      // A paused type-2 pendant is paired with the paused face, so both are dropped together.
      if (this.pausedPendant.type == 2) {
        this.pausedFace = null;
      }
      this.pausedPendant = null;
    }
    if (this.currentPendant != null)
    {
      if (this.currentPendant.type == 3)
      {
        clearSinglePendant();
        if (paramBoolean) {
          notifyPendantUpdate("0");
        }
      }
      else if (this.currentPendant.type == 2)
      {
        // Event 3 with "STOP_" plus the id is posted before the face-with-pendant is torn down.
        this.app.getBusiness().notifyEvent(3, "STOP_" + this.currentPendant.id);
        // When only senderPendant is set and bit 0x2 is present, the task stays playing as a plain
        // type-1 face instead of being stopped, and only the pendant is reported cleared.
        if ((isOneSidedPendant(this.currentPendant.info)) && ((this.currentPendant.senderType & 0x2) != 0))
        {
          this.currentPendant.updateSenderType(1, 0);
          this.currentPendant.type = 1;
          this.currentFace = this.currentPendant;
          this.currentPendant = null;
          notifyPendantUpdate("0");
        }
        else
        {
          // stopFace also clears currentPendant and sends "0" when the current face is type 2.
          stopFace(false);
        }
      }
    }
  }
  
  /**
   * When no effect controller is found, the type-3 task stays in currentPendant.
   */
  public void clearSinglePendant()
  {
    if ((this.currentPendant != null) && (this.currentPendant.type == 3))
    {
      EffectController localEffectController;
      // The VideoController's effect controller is preferred; otherwise the business layer is
      // asked, here with a null context.
      if ((VideoController.getInstance() != null) && (VideoController.getInstance().hasEffectController())) {
        localEffectController = VideoController.getInstance().getEffectController();
      } else {
        localEffectController = this.app.getBusiness().getEffectController(null);
      }
      if (localEffectController == null)
      {
        AVLog.error("InteractivePlayManager", "clearSinglePendant|effectController = null.");
      }
      else
      {
        localEffectController.setPendant("", null);
        this.currentPendant = null;
      }
    }
  }
  
  /**
   * Id precedence: current pendant, then paused pendant, then "empty_id".
   */
  public String getCurrentId()
  {
    if (this.currentPendant != null) {
      return this.currentPendant.id;
    }
    if (this.pausedPendant != null) {
      return this.pausedPendant.id;
    }
    return "empty_id";
  }
  
  /**
   * The entity class is chosen by the first set entityTypes index in the order 0, 1, 2; for
   * example, with indices 1 and 2 set, a volume entity is built. A null emotion info returns null.
   */
  protected MagicFaceDataEntity getMagicfaceEntity(MagicfaceManagerForAV$EmotionInfo paramEmotionInfo, String paramString, boolean paramBoolean, int paramInt)
  {
    MagicFaceDataEntity localMagicFaceDataEntity = null;
    if (paramEmotionInfo != null)
    {
      AVLog.debug("InteractivePlayManager", String.format("createMagicEntity: id=%s, senderType%s.", paramEmotionInfo.id, Integer.valueOf(paramInt)));
      String str = paramEmotionInfo.id;
      int i = paramEmotionInfo.type;
      localMagicFaceDataEntity = paramEmotionInfo.entityTypes.get(0) ? new MagicFaceDataEntityMultiResult(this.app, str, i, paramString, paramBoolean, paramInt)
          : paramEmotionInfo.entityTypes.get(1) ? new MagicFaceDataEntityVolume(this.app, str, i, paramString, paramBoolean, paramInt)
          : paramEmotionInfo.entityTypes.get(2) ? new SwitchFaceMagicFaceDataEntity(this.app, str, i, paramString, paramBoolean, paramInt)
          : new MagicFaceDataEntity(this.app, str, i, paramString, paramBoolean, paramInt);
    }
    return localMagicFaceDataEntity;
  }
  
  public void onReceiveMagicface(String paramString, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    AVLog.debug("InteractivePlayManager", "onReceiveMagicface:" + paramString + "|" + paramBoolean + "|");
    // Loading goes to MagicfaceManagerForAV, with the view, id and flag handed to the callback.
    MagicfaceManagerForAV.getInstance().loadMagicface(paramString, new MagicfaceLoadCallback(this, paramViewGroup, paramString, paramBoolean));
  }
  
  @Override
  protected boolean onPlayEnd()
  {
    boolean bool2 = true;
    // bool1 tells whether the base class has another magic face to play.
    boolean bool1 = super.onPlayEnd();
    AVLog.info("InteractivePlayManager", String.format("onMagicfacePlayEnd|haveNext=%s, stopReason=%s.", Boolean.valueOf(bool1), Integer.valueOf(this.stopReason)));
    // With nothing queued and something paused, the paused tasks are resumed and true is returned.
    if ((!bool1) && ((this.pausedFace != null) || (this.pausedPendant != null)))
    {
      restartAll(this.rootView, this.playFlag);
    }
    else
    {
      // Otherwise a type-3 pendant is applied again to the business effect controller, and the
      // base result is returned.
      if ((this.currentPendant != null) && (this.currentPendant.type == 3))
      {
        EffectController localEffectController = this.app.getBusiness().getEffectController(null);
        if (localEffectController != null)
        {
          PtvTemplateManager$PtvTemplateInfo localPtvTemplateInfo = (PtvTemplateManager$PtvTemplateInfo)this.currentPendant.info;
          localEffectController.setPendant(PtvTemplateManager.TEMPLATE_PATH + localPtvTemplateInfo.name, localPtvTemplateInfo);
        }
      }
      bool2 = bool1;
    }
    return bool2;
  }
  
  /**
   * Paused pendants are always dropped. Reason 1 clears only a type-3 pendant, without notifying.
   * Reason 3 ends a type-2 pendant, demoting it where possible as resetPendant does. Other reasons
   * keep the current pendant.
   */
  public void onStopReason(int paramInt)
  {
    if (this.pausedPendant != null)
    {
      if (this.pausedPendant.type == 2) {
        this.pausedFace = null;
      }
      this.pausedPendant = null;
    }
    if (this.currentPendant != null)
    {
      switch (paramInt)
      {
      case 1: 
        if (this.currentPendant.type == 3) {
          clearSinglePendant();
        }
        break;
      case 3: 
        if (this.currentPendant.type == 2)
        {
          this.app.getBusiness().notifyEvent(3, "STOP_" + this.currentPendant.id);
          if ((isOneSidedPendant(this.currentPendant.info)) && ((this.currentPendant.senderType & 0x2) != 0))
          {
            this.currentPendant.updateSenderType(1, 0);
            this.currentPendant.type = 1;
            this.currentFace = this.currentPendant;
            this.currentPendant = null;
            notifyPendantUpdate("0");
            break;
          }
          stopFace(false);
        }
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * pauseFace runs first: when it pauses a type-2 task it also moves the pendant, so pausePendant
   * finds nothing. A type-1 face with a type-3 pendant is paused in two steps.
   */
  public void pauseAllPlayback()
  {
    pauseFace();
    pausePendant();
  }
  
  public void pauseFace()
  {
    AVLog.debug("InteractivePlayManager", "pauseFace.");
    if (this.currentFace == null)
    {
      AVLog.debug("InteractivePlayManager", "pauseFace|mCurrFace = null.");
    }
    else
    {
      AVLog.info("InteractivePlayManager", "pauseFace| id=" + this.currentFace.id);
      // The face-with-pendant takes its pendant into the paused slot, so restartFace can bring
      // both back with one playFace call.
      if (this.currentFace.type == 2)
      {
        this.pausedPendant = this.currentPendant;
        this.currentPendant = null;
      }
      this.pausedFace = this.currentFace;
      this.currentFace = null;
      // Reason 2 marks a pause; stopFace uses reason 0.
      super.stop(2);
    }
  }
  
  public void pausePendant()
  {
    if (this.currentPendant != null)
    {
      AVLog.info("InteractivePlayManager", "pausePendant|id=" + this.currentPendant.id);
      this.pausedPendant = this.currentPendant;
      if (this.currentPendant.type == 2)
      {
        this.pausedFace = this.currentFace;
        this.currentFace = null;
        super.stop(2);
      }
      else
      {
        // currentPendant is cleared below even if clearSinglePendant found no controller.
        clearSinglePendant();
      }
      this.currentPendant = null;
    }
  }
  
  /**
   * Returns false for an unknown id, true when an existing task is reused, and otherwise the
   * playMagicface result. Only emotion types 1 and 2 create a new task.
   */
  public boolean playFace(ViewGroup paramViewGroup, boolean paramBoolean1, String paramString, boolean paramBoolean2, int paramInt)
  {
    MagicfaceManagerForAV$EmotionInfo localEmotionInfo = MagicfaceManagerForAV.getInstance().getEmotionInfo(paramString);
    boolean bool;
    if (localEmotionInfo == null)
    {
      bool = false;
    }
    else
    {
      this.entityFlag = paramBoolean2;
      if (localEmotionInfo.type == 2)
      {
        PlaybackTask localPlaybackTask;
        if (hasPendant(localEmotionInfo, paramInt))
        {
          // The running task must already cover every requested bit: senderType 3 with a request
          // of 1 gives 3 & 1 = 1, already running; senderType 1 with a request of 2 gives 0, so
          // play continues.
          if ((this.currentPendant != null) && (this.currentPendant.id.equals(paramString)) && ((this.currentPendant.senderType & paramInt) == paramInt))
          {
            AVLog.debug("InteractivePlayManager", String.format("playFace| face(has pendant) already running.id=%s, curType=%s, newType=%s", paramString, Integer.valueOf(this.currentPendant.senderType), Integer.valueOf(paramInt)));
            return true;
          }
          // After this the old type-2 task has been either demoted into currentFace or stopped.
          resetPendant();
          // A one-sided face with the same id is promoted in place to a face-with-pendant, without
          // replaying.
          if ((this.currentFace != null) && (this.currentFace.id.equals(paramString)) && (isOneSidedPendant(this.currentFace.info)))
          {
            this.currentFace.updateSenderType(paramInt, 1);
            this.currentFace.type = 2;
            this.currentPendant = this.currentFace;
            notifyPendantUpdate(localEmotionInfo.id);
            return true;
          }
          // The new type-2 task becomes currentFace as well, through the check after stopFace.
          this.currentPendant = new PlaybackTask(localEmotionInfo.id, localEmotionInfo, 2, paramInt);
          notifyPendantUpdate(localEmotionInfo.id);
          localPlaybackTask = null;
        }
        else
        {
          if ((this.currentFace != null) && (this.currentFace.id.equals(paramString)) && ((this.currentFace.senderType & paramInt) == paramInt))
          {
            AVLog.debug("InteractivePlayManager", String.format("playFace| face already running.id=%s, curType=%s, newType=%s", paramString, Integer.valueOf(this.currentFace.senderType), Integer.valueOf(paramInt)));
            return true;
          }
          // A one-sided pendant with the same id is reused as the face instead of starting a new
          // one.
          if ((this.currentPendant != null) && (this.currentPendant.id.equals(paramString)) && (isOneSidedPendant(this.currentPendant.info)))
          {
            this.currentPendant.updateSenderType(paramInt, 1);
            this.currentFace = this.currentPendant;
            return true;
          }
          if ((this.currentPendant != null) && (this.currentPendant.type == 2)) {
            // A type-3 task is built from the current type-2 emotion's pendant template so the
            // pendant stays applied once the face changes.
            localPlaybackTask = new PlaybackTask(this.currentPendant.id, this.currentPendant.emotionInfo.getPendantTemplate(), 3, paramInt);
          } else {
            localPlaybackTask = null;
          }
        }
        // When currentFace is that type-2 task, stopFace clears currentPendant too, so a new
        // type-1 face is created below.
        stopFace(false);
        if ((this.currentPendant != null) && (this.currentPendant.type == 2)) {
          this.currentFace = this.currentPendant;
        } else {
          this.currentFace = new PlaybackTask(localEmotionInfo.id, localEmotionInfo, 1, paramInt);
        }
        if (localPlaybackTask != null) {
          // false here keeps setSinglePendant from resetting pendants and stopping faces again.
          setSinglePendant(null, localPlaybackTask.id, (PtvTemplateManager$PtvTemplateInfo)localPlaybackTask.info, false);
        }
      }
      else if (localEmotionInfo.type == 1)
      {
        // A short face pauses all other playback; onPlayEnd resumes it when nothing is queued.
        pauseAllPlayback();
        this.currentFace = new PlaybackTask(localEmotionInfo.id, localEmotionInfo, 0, paramInt);
      }
      AVLog.info("InteractivePlayManager", "playFace:" + localEmotionInfo.id + "|" + paramBoolean1 + "|" + paramBoolean2 + "|" + paramInt + "|" + localEmotionInfo.type);
      // The config is read from MAGIC_FACE_PATH with "[epId]" replaced by the emotion id, plus
      // "config.json".
      MagicFaceDataEntity localMagicFaceDataEntity = getMagicfaceEntity(localEmotionInfo, readConfig(EmoticonUtils.MAGIC_FACE_PATH.replace("[epId]", localEmotionInfo.id) + "config.json"), paramBoolean2, paramInt);
      this.currentFace.setEntity(localMagicFaceDataEntity);
      this.currentFace.updateSenderType(paramInt, 1);
      this.rootView = paramViewGroup;
      ViewGroup localViewGroup = this.rootView;
      // A null view is passed while the face is hidden, or when the emotion needs pendants and
      // they are disabled.
      bool = playMagicface((this.faceHidden) || ((!this.pendantEnabled) && (localEmotionInfo.requiresPendant)) ? null : localViewGroup, localEmotionInfo.id, null, paramBoolean1, localMagicFaceDataEntity);
    }
    return bool;
  }
  
  public void removePendantListener(InteractivePlayManager$PendantUpdateListener paramPendantUpdateListener)
  {
    if (this.pendantListener == paramPendantUpdateListener) {
      this.pendantListener = null;
    }
  }
  
  public void resetPendant()
  {
    resetPendant(false);
  }
  
  /**
   * restartFace runs first: when it brings back a type-2 task it clears pausedPendant, so
   * restartPendant then has nothing to do.
   */
  public void restartAll(ViewGroup paramViewGroup, boolean paramBoolean)
  {
    restartFace(paramViewGroup, paramBoolean);
    restartPendant(paramViewGroup, paramBoolean);
  }
  
  public void restartFace(ViewGroup paramViewGroup, boolean paramBoolean)
  {
    AVLog.debug("InteractivePlayManager", "restartFace.");
    // A null view leaves pausedFace untouched for a later call.
    if (paramViewGroup == null)
    {
      AVLog.debug("InteractivePlayManager", "restartFace|rootView = null.");
    }
    else
    {
      this.rootView = paramViewGroup;
      this.playFlag = paramBoolean;
      // A paused short face (type 0) is dropped without being replayed.
      if ((this.pausedFace != null) && (this.pausedFace.type != 0))
      {
        AVLog.info("InteractivePlayManager", "restartFace| id=" + this.pausedFace.id);
        ViewGroup localViewGroup = this.rootView;
        playFace((this.faceHidden) || ((!this.pendantEnabled) && (((MagicfaceManagerForAV$EmotionInfo)this.pausedFace.info).requiresPendant)) ? null : localViewGroup, this.playFlag, this.pausedFace.id, this.entityFlag, this.pausedFace.senderType);
        // playFace turned this into a face-with-pendant task, which already brings back the
        // pendant. playFace leaves currentFace null when the emotion info is unknown.
        if ((this.currentFace != null) && (this.currentFace.type == 2)) {
          this.pausedPendant = null;
        }
        this.pausedFace = null;
      }
      else
      {
        AVLog.debug("InteractivePlayManager", "restartFace|mPauseFace = null or mPauseFace.type == Face_short.");
        this.pausedFace = null;
      }
    }
  }
  
  public void restartPendant(ViewGroup paramViewGroup, boolean paramBoolean)
  {
    if (this.pausedPendant == null)
    {
      AVLog.verbose("InteractivePlayManager", "restartPendant| mPausePendant = null");
    }
    else
    {
      AVLog.info("InteractivePlayManager", "restartPendant|id=" + this.pausedPendant.id);
      if (this.pausedPendant.type == 2)
      {
        // Without a view, pausedPendant is kept so a later restart can try again.
        if (paramViewGroup == null)
        {
          AVLog.error("InteractivePlayManager", "restartPendant|rootView = null");
          return;
        }
        this.rootView = paramViewGroup;
        this.playFlag = paramBoolean;
        playFace(this.rootView, this.playFlag, this.pausedPendant.id, this.entityFlag, this.pausedPendant.senderType);
        this.pausedFace = null;
      }
      else
      {
        // true makes setSinglePendant reset pendants and call stopFace(true) before applying the
        // template.
        setSinglePendant(null, this.pausedPendant.id, (PtvTemplateManager$PtvTemplateInfo)this.pausedPendant.info, true);
      }
      this.pausedPendant = null;
    }
  }
  
  public void setFaceHidden(ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // Nothing happens unless the hidden state actually changes.
    if (this.faceHidden != paramBoolean)
    {
      this.faceHidden = paramBoolean;
      if ((!this.faceHidden) && (this.currentFace != null) && (paramViewGroup != null))
      {
        // When unhiding a face that needs pendants while they are disabled, nothing is attached
        // and the view stays detached.
        if ((!((MagicfaceManagerForAV$EmotionInfo)this.currentFace.info).requiresPendant) || (this.pendantEnabled))
        {
          this.rootView = paramViewGroup;
          setRootView(this.rootView);
        }
      }
      else
      {
        this.rootView = null;
        setRootView((ViewGroup)null);
      }
    }
  }
  
  public void setPendantEnabled(ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // Only faces with requiresPendant are reattached or detached here.
    if (this.pendantEnabled != paramBoolean)
    {
      this.pendantEnabled = paramBoolean;
      if ((this.currentFace != null) && (((MagicfaceManagerForAV$EmotionInfo)this.currentFace.info).requiresPendant))
      {
        if ((this.pendantEnabled) && (paramViewGroup != null))
        {
          this.rootView = paramViewGroup;
          setRootView(this.rootView);
        }
        else
        {
          setRootView((ViewGroup)null);
        }
      }
    }
  }
  
  public void setPendantListener(InteractivePlayManager$PendantUpdateListener paramPendantUpdateListener)
  {
    this.pendantListener = paramPendantUpdateListener;
  }
  
  /**
   * The context is only used when the effect controller comes from the business layer. With a null
   * template info, a true flag still resets pendants and stops a short face.
   */
  public void setSinglePendant(Context paramContext, String paramString, PtvTemplateManager$PtvTemplateInfo paramPtvTemplateInfo, boolean paramBoolean)
  {
    EffectController localEffectController;
    if ((VideoController.getInstance() != null) && (VideoController.getInstance().hasEffectController())) {
      localEffectController = VideoController.getInstance().getEffectController();
    } else {
      localEffectController = this.app.getBusiness().getEffectController(paramContext);
    }
    if (localEffectController == null)
    {
      AVLog.error("InteractivePlayManager", "setSinglePendant|effectController = null.");
    }
    else
    {
      if (paramBoolean)
      {
        resetPendant();
        stopFace(true);
      }
      if (paramPtvTemplateInfo != null)
      {
        localEffectController.setPendant(PtvTemplateManager.TEMPLATE_PATH + paramPtvTemplateInfo.name, paramPtvTemplateInfo);
        // Single pendants carry sender type 0.
        this.currentPendant = new PlaybackTask(paramString, paramPtvTemplateInfo, 3, 0);
        notifyPendantUpdate(paramString);
        AVLog.info("InteractivePlayManager", "setSinglePendant|new pendant id=" + paramString);
      }
    }
  }
  
  /**
   * With true, only a short face (type 0) is stopped; any paused face, and a paired paused
   * pendant, are always dropped.
   */
  public void stopFace(boolean paramBoolean)
  {
    if (this.pausedFace != null)
    {
      if (this.pausedFace.type == 2) {
        this.pausedPendant = null;
      }
      this.pausedFace = null;
    }
    if ((this.currentFace != null) && ((!paramBoolean) || (this.currentFace.type == 0)))
    {
      AVLog.debug("InteractivePlayManager", "stopFace|id = mCurrFace" + this.currentFace.id);
      if (this.currentFace.type == 2)
      {
        // Ending a face-with-pendant ends its pendant too, and the listener gets "0".
        this.currentPendant = null;
        notifyPendantUpdate("0");
      }
      this.currentFace = null;
      super.stop(0);
    }
  }
  
  /**
   * Only a one-sided pendant emotion with the same id is affected: with bit 0x1 set it calls
   * updateSenderType(2, 0) and keeps playing, otherwise it is stopped.
   */
  public void stopFaceIfMatches(String paramString)
  {
    if ((this.currentFace != null) && (this.currentFace.id.equals(paramString)) && (isOneSidedPendant(this.currentFace.info)))
    {
      if ((this.currentFace.senderType & 0x1) != 0) {
        this.currentFace.updateSenderType(2, 0);
      } else {
        stopFace(false);
      }
    }
  }
  
  /**
   * Bit 0x1 checks senderPendant and bit 0x2 checks receiverPendant; for example, a request of 2
   * with only senderPendant set gives false.
   */
  private boolean hasPendant(MagicfaceManagerForAV$EmotionInfo paramEmotionInfo, int paramInt)
  {
    return ((paramInt & 0x1) != 0) && (!TextUtils.isEmpty(paramEmotionInfo.senderPendant)) || ((paramInt & 0x2) != 0) && (!TextUtils.isEmpty(paramEmotionInfo.receiverPendant));
  }
  
  /**
   * True only for an EmotionInfo with senderPendant set and receiverPendant empty; template infos
   * from type-3 tasks give false.
   */
  private boolean isOneSidedPendant(Object paramObject)
  {
    boolean bool = false;
    if ((paramObject != null) && ((paramObject instanceof MagicfaceManagerForAV$EmotionInfo)))
    {
      MagicfaceManagerForAV$EmotionInfo localEmotionInfo = (MagicfaceManagerForAV$EmotionInfo)paramObject;
      if ((!TextUtils.isEmpty(localEmotionInfo.senderPendant)) && (TextUtils.isEmpty(localEmotionInfo.receiverPendant))) {
        bool = true;
      }
    }
    return bool;
  }
  
  /**
   * True only when the current face id is "huanlian" and the session has no remoteInfo; any
   * exception, such as a missing VideoController instance, gives false.
   */
  public boolean isSwitchFace()
  {
    boolean bool = false;
    try
    {
      SessionInfo localSessionInfo = VideoController.getInstance().getSessionInfo();
      if ((this.currentFace != null) && (localSessionInfo != null) && (localSessionInfo.remoteInfo == null)) {
        bool = this.currentFace.id.equals("huanlian");
      }
    }
    catch (Exception localException)
    {
      AVLog.debug("InteractivePlayManager", "WL_DEBUG getIsSwitchFace e = " + localException);
    }
    return bool;
  }
  
  /**
   * True only while a face-with-pendant (type 2) is the current pendant.
   */
  public boolean hasFacePendant()
  {
    return (this.currentPendant != null) && (this.currentPendant.type == 2);
  }
}
