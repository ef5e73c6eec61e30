/*
 * Drives a profile header background that shows one of four looks: a plain background, a
 * gender-based default image, one panning photo, or one big image with two small ones. The look is
 * chosen from the album keys carried by a Card. Card callbacks (init2, onGotCard2, onReqAlbum2,
 * onAddPortrait2, onDeletePortrait2) pass key lists to setPhotoKeys, which picks the mode through
 * setMode and fills display slots through loadSlot. Each slot request becomes a PhotoState in an
 * eight-entry array, is queued in downloadQueue and is signalled to the handler by
 * flushDownloadQueue. loadPhotoState then reads the file from disk or asks the photo manager for
 * it, and posts decoded bitmaps at least 300 ms apart. isPaused gates loading, and card updates
 * that arrive while paused are kept in pendingKeys.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ContactCard;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.MovingView;

import java.util.LinkedList;
import java.util.Random;

import unnamed.FadeInAnimationListener;
import unnamed.WallMessageHandler;

/**
 * Must be inflated from XML, because onFinishInflate looks up the child views. init2 must run
 * after that, since it calls movingView.setScale, and setCoverView must run before any mode
 * change, because setMode reads coverView.
 */
public class ProfileBackgroundWall extends LinearLayout
{
  /**
   * Same value as the 5000 ms delay that startPhotoAnimation and showNextPhoto pass to
   * scheduleAnimation.
   */
  public static final int ANIMATION_TIME = 5000;
  public static final long DEFAULT_BG_ANIM_DURATION = 300L;
  public static final int DOWNLOAD_STATE_FINISHED = 3;
  public static final int DOWNLOAD_STATE_GET_INITIMG = 1;
  public static final int DOWNLOAD_STATE_GET_MOREIMG = 2;
  public static final int DOWNLOAD_STATE_UNKNOW = 0;
  /**
   * These values match the PhotoState.type codes. loadSlot assigns 1 to 4 for first display and 5
   * for background prefetch, and nextAnimationType returns 6 to 9 for rotating photos.
   */
  public static final int FLAG_ANIMATION_ONE = 6;
  public static final int FLAG_ANIMATION_THREE_ONE = 7;
  public static final int FLAG_ANIMATION_THREE_THREE = 9;
  public static final int FLAG_ANIMATION_THREE_TWO = 8;
  public static final int FLAG_INIT_ONE = 1;
  public static final int FLAG_INIT_THREE_ONE = 2;
  public static final int FLAG_INIT_THREE_THREE = 4;
  public static final int FLAG_INIT_THREE_TWO = 3;
  public static final int FLAG_MORE = 5;
  public static final int FLAG_UNKNOW = 0;
  /**
   * Match the local image kind that loadPhotoState derives from a type. 1 is a full big image, 2 a
   * big image cut to cutWidth by albumHeight, 3 a square thumbnail cut, and 0 means no bitmap is
   * decoded.
   */
  private static final int IMG_FLAG_LEFT = 2;
  private static final int IMG_FLAG_ONE = 1;
  private static final int IMG_FLAG_RIGHT = 3;
  private static final int IMG_FLAG_UNKNOW = 0;
  /**
   * Passed as the third argument to movingView.setScale in init2.
   */
  public static final float K = 1.2F;
  /**
   * Same value as the delay of message 9 that onPause2 posts and onResume2 cancels.
   */
  public static final long MAX_PAUSE_TIME = 10000L;
  public static final int MAX_PHOTO_NUM = 8;
  /**
   * Mode codes used by setMode. 1 gives the 42 dp plain background, 2 to 4 give the 95 dp default
   * images (4 when gender is 1, 3 otherwise), 5 gives one panning photo and 6 gives three images,
   * both at 170 dp.
   */
  public static final int MODE_ALBUM_ONGIMG = 5;
  public static final int MODE_ALBUM_THREEIMG = 6;
  public static final int MODE_DEFAULT = 2;
  public static final int MODE_DEFAULT_FEMALE = 4;
  public static final int MODE_DEFAULT_MALE = 3;
  public static final int MODE_NOALBUM = 1;
  public static final int MODE_UNKNOW = 0;
  /**
   * Handler message codes; MSG_START and MSG_REQ_ALBUM share the value 1, and onDestroy removes
   * every code from 1 to 12.
   */
  public static final int MSG_ANIMATION = 4;
  public static final int MSG_CHANGED_HEIGHT = 6;
  public static final int MSG_END = 12;
  public static final int MSG_INIT_IMG_FINISHED = 5;
  public static final int MSG_LOAD_PHOTO = 11;
  public static final int MSG_PAUSE = 9;
  public static final int MSG_REQ_ALBUM = 1;
  public static final int MSG_RESUME = 7;
  public static final int MSG_SET_GENDER_BG = 10;
  public static final int MSG_START = 1;
  public static final int MSG_TRANSIT_END = 8;
  public static final int MSG_UPDATE_DOWNLOAD_STATE = 3;
  public static final int MSG_UPDATE_PHOTO = 2;
  /**
   * Heights in dp; setMode multiplies them by density before writing the layout height.
   */
  public static final int PHOTOWALLBG_HEIGHT_ALBUM = 170;
  public static final int PHOTOWALLBG_HEIGHT_DEFAULT_ALBUM = 95;
  public static final int PHOTOWALLBG_HEIGHT_NOALBUM = 42;
  public static final int PHOTO_DOWNLOADSTATE_FAILED = 2;
  public static final int PHOTO_DOWNLOADSTATE_SUCCEED = 1;
  public static final int PHOTO_DOWNLOADSTATE_UNKNOW = 0;
  /**
   * Minimum spacing in ms between bitmap messages, applied through nextShowTime in loadPhotoState.
   */
  public static final int PHOTO_SHOW_GAP = 300;
  /**
   * Values of loadState. onFinishInflate sets 0, init2 sets 1, the first card sets 2, a successful
   * album reply sets 3, and startPhotoAnimation sets 4.
   */
  public static final int STATE_ANIMATION = 4;
  public static final int STATE_INIT = 1;
  public static final int STATE_INITIMG = 3;
  public static final int STATE_REQALBUM = 2;
  public static final int STATE_UNKNOW = 0;
  /**
   * Length of the fade and cross-fade in transitionImage, and the delay of its message 8.
   */
  public static final long TRANSIT_ANIM_TIME = 600L;
  /**
   * Start of the circular search over the eight photo states. showNextPhoto advances it modulo 8,
   * and startPhotoAnimation moves it past the photos shown at first.
   */
  private int animIndex;
  private QQAppInterface app;
  private ImageView bgImage;
  /**
   * Scale argument for the big image, passed to CardHandler.getPortrailPath and requestPortrait;
   * thumbScale is the thumbnail counterpart.
   */
  private int bigImgScale;
  /**
   * Width of the slot 0 cut in three-image mode, computed as minScreenSize minus half of
   * albumHeight. For a 1080x1920 screen at density 3, albumHeight is 510, cutWidth is 825 and
   * halfAlbumHeight is 255.
   */
  private float cutWidth;
  private byte gender;
  /**
   * Drives an animated height change started in setMode; scrollDy is reset to 0 at each start.
   */
  public Scroller heightScroller;
  /**
   * Compared with 3 in onReqAlbum2 to decide whether a failed album request is posted again; init2
   * resets it.
   */
  public int reqAlbumRetry;
  private View coverView;
  private float density;
  private Handler handler = new WallMessageHandler(this);
  private float halfAlbumHeight;
  /**
   * Set when a card update arrives while paused. pendingKeys then holds its key list instead of
   * applying it.
   */
  private boolean hasPendingCard;
  private ImageView leftImage;
  private int lastRandomIndex;
  private float minScreenSize;
  private int loadState;
  private float albumHeight;
  private MovingView movingView;
  private LinkedList<String> pendingKeys;
  /**
   * PhotoStates waiting to be loaded. enqueueDownload adds a state only when contains reports it
   * absent, and onPause2 empties the queue.
   */
  private LinkedList<ProfileBackgroundWall$PhotoState> downloadQueue;
  private boolean isPaused;
  private String uin;
  private Random random;
  /**
   * For slots 0 (big or moving image), 1 (left) and 2 (right), the index into photoKeys shown
   * there, or -1 when the slot is empty.
   */
  private int[] selectedIndexes;
  private LinkedList<String> photoKeys;
  private int screenArea;
  private View shadowView;
  /**
   * Stays 0 until the first setPhotoKeys, which then loads the initial slots directly; later calls
   * go through refreshPhotos2.
   */
  private int initPhase;
  private int mode;
  private ImageView rightImage;
  /**
   * Scratch copy of selectedIndexes used by refreshPhotos2 to pick free photo indexes without
   * changing the real selection.
   */
  int[] refreshedSlots;
  public int scrollDy;
  /**
   * Earliest time in ms at which the next decoded bitmap may be delivered; loadPhotoState also
   * uses it as its lock object.
   */
  private Long nextShowTime;
  /**
   * One entry per album key up to MAX_PHOTO_NUM. An entry is created on first use by loadSlot and
   * cleared by setPhotoKeys when the key list shrinks.
   */
  private ProfileBackgroundWall$PhotoState[] photoStates;
  /**
   * Sampled once in init2. isWifiEnabled returns this cached value, while onReqAlbum2 checks the
   * live network state.
   */
  private boolean isWifi;
  private int thumbScale;
  private LinearLayout threeImgGroup;
  
  /**
   * No setup happens here; child views are bound in onFinishInflate and state is built in init2.
   */
  public ProfileBackgroundWall(Context paramContext)
  {
    super(paramContext);
  }
  
  public ProfileBackgroundWall(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * Empties the view for a slot. Slot 0 means the moving view in mode 5 or bgImage in mode 6, and
   * in any other mode slot 0 is left alone.
   */
  private void clearSlot(int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      if (mode == 5)
      {
        movingView.setBitmap(null);
        break;
      }
      if (mode == 6) {
        bgImage.setImageDrawable(null);
      }
      break;
    case 1: 
      leftImage.setImageDrawable(null);
      break;
    case 2: 
      rightImage.setImageDrawable(null);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Calls flushDownloadQueue even when the state is already queued, so a repeat request still
   * signals a pending load.
   */
  private void enqueueDownload(ProfileBackgroundWall$PhotoState paramPhotoState)
  {
    if (paramPhotoState != null)
    {
      if (!downloadQueue.contains(paramPhotoState)) {
        downloadQueue.addLast(paramPhotoState);
      }
      flushDownloadQueue();
    }
  }
  
  /**
   * Checks whether the file needed for an animation type is already on disk. Types 6 and 7 need
   * the big image, while 8 and 9 accept the thumbnail or the big image. Any other type, or a null
   * state, gives false.
   */
  private boolean hasPhotoFile(ProfileBackgroundWall$PhotoState paramPhotoState, int paramInt)
  {
    boolean bool = false;
    if (paramPhotoState != null)
    {
      if (paramInt == 6)
      {
        bool = FileUtils.fileExistsAndNotEmpty(CardHandler.getPortrailPath(paramPhotoState.decodedKey, bigImgScale));
      }
      else if (paramInt == 7)
      {
        bool = FileUtils.fileExistsAndNotEmpty(CardHandler.getPortrailPath(paramPhotoState.decodedKey, bigImgScale));
      }
      else if ((paramInt == 8) || (paramInt == 9))
      {
        bool = FileUtils.fileExistsAndNotEmpty(CardHandler.getPortrailPath(paramPhotoState.decodedKey, thumbScale));
        if (!bool) {
          bool = FileUtils.fileExistsAndNotEmpty(CardHandler.getPortrailPath(paramPhotoState.decodedKey, bigImgScale));
        }
      }
    }
    return bool;
  }
  
  /**
   * Unlike onGotCard2, this applies a card whatever loadState is and posts no album request. An
   * empty key list shows the gender default image instead of the plain one.
   */
  private void updateFromCard(Card paramCard)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "update()");
    }
    gender = ((byte)paramCard.shGender);
    LinkedList<String> localLinkedList = null;
    if (paramCard.iFaceNum > 0) {
      localLinkedList = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
    }
    if ((localLinkedList == null) || (localLinkedList.size() == 0))
    {
      showDefaultBg(true);
      return;
    }
    setPhotoKeys(localLinkedList);
  }
  
  /**
   * Remaps each slot's selected index from the old photoKeys to the new list by key text. It must
   * run before photoKeys is replaced. A key that vanished, or a new index past the limit for the
   * mode and Wi-Fi state, gives -1, and the slot view is then cleared. For example, old keys
   * [a,b,c] with slot 1 at index 1 (b) and new list [b,c] give index 0.
   */
  private void updateSelection(LinkedList<String> paramLinkedList)
  {
    int j = 0;
    if (photoKeys != null) {
      j = photoKeys.size();
    }
    int i = 0;
    while (i < 3)
    {
      int k = selectedIndexes[i];
      String str;
      if ((k >= 0) && (k < j)) {
        str = (String)photoKeys.get(k);
      } else {
        str = null;
      }
      if (str == null)
      {
        selectedIndexes[i] = -1;
      }
      else
      {
        selectedIndexes[i] = paramLinkedList.indexOf(str);
        // Limits on Wi-Fi and without it: mode 5 keeps indexes up to 2 or only 0, and mode 6 keeps
        // indexes up to 7 or up to 2.
        if (mode == 5)
        {
          if ((isWifiEnabled()) && (selectedIndexes[i] > 2)) {
            selectedIndexes[i] = -1;
          } else if ((!isWifiEnabled()) && (selectedIndexes[i] > 0)) {
            selectedIndexes[i] = -1;
          }
        }
        else if (mode == 6)
        {
          if ((isWifiEnabled()) && (selectedIndexes[i] > 7)) {
            selectedIndexes[i] = -1;
          } else if ((!isWifiEnabled()) && (selectedIndexes[i] > 2)) {
            selectedIndexes[i] = -1;
          }
        }
      }
      // Only a slot that held a photo before and lost it is cleared; a slot that was already empty
      // is left as it is.
      if ((k != -1) && (selectedIndexes[i] == -1)) {
        clearSlot(i);
      }
      i += 1;
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onFinishInflate()");
    }
    this.bgImage = ((ImageView)findViewById(2131297745));
    this.threeImgGroup = ((LinearLayout)findViewById(2131297747));
    this.leftImage = ((ImageView)findViewById(2131297748));
    this.rightImage = ((ImageView)findViewById(2131297750));
    this.shadowView = findViewById(2131297746);
    this.movingView = ((MovingView)findViewById(2131297751));
    // Starts paused, so nothing loads or animates until onResume2 runs.
    this.isPaused = true;
    this.loadState = 0;
  }
  
  public void setCoverView(View paramView)
  {
    this.coverView = paramView;
  }
  
  /**
   * Must run before any card callback, because it builds photoStates, selectedIndexes,
   * downloadQueue and the size fields that the later calls read. If the flag is true but the
   * object is not a Card, a ContactCard or a Byte, no mode is set and the view stays in mode 0.
   */
  public void init2(QQAppInterface paramQQAppInterface, String paramString, boolean paramBoolean, Object paramObject)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "init() uin = " + paramString + ", bShowPhotoWallBg = " + paramBoolean);
    }
    app = paramQQAppInterface;
    uin = paramString;
    this.reqAlbumRetry = 0;
    this.heightScroller = new Scroller(getContext(), new LinearInterpolator());
    // Wi-Fi is read once here; later network changes do not affect isWifiEnabled.
    this.isWifi = NetworkUtil.isWifiEnabled(BaseApplication.getContext());
    this.photoStates = new ProfileBackgroundWall$PhotoState[8];
    this.selectedIndexes = new int[3];
    this.selectedIndexes[0] = -1;
    this.selectedIndexes[1] = -1;
    this.selectedIndexes[2] = -1;
    this.bigImgScale = CardHandler.getAlbumBigImgScale(getContext());
    this.thumbScale = CardHandler.getAlbumThumbScale(getContext());
    this.nextShowTime = Long.valueOf(0L);
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "init() w = " + localDisplayMetrics.widthPixels + ", h = " + localDisplayMetrics.heightPixels);
    }
    this.density = localDisplayMetrics.density;
    this.screenArea = (localDisplayMetrics.widthPixels * localDisplayMetrics.heightPixels);
    this.minScreenSize = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
    // albumHeight is the 170 dp album height in pixels; cutWidth and halfAlbumHeight derive from
    // it and from minScreenSize.
    this.albumHeight = (this.density * 170.0F);
    this.cutWidth = (this.minScreenSize - this.albumHeight / 2.0F);
    this.halfAlbumHeight = (this.albumHeight / 2.0F);
    this.movingView.setScale((int)this.minScreenSize, (int)(this.density * 170.0F), 1.2F);
    // Set before the dispatch below so that onGotCard2 takes its first-card branch.
    this.loadState = 1;
    this.mode = 0;
    this.initPhase = 0;
    this.downloadQueue = new LinkedList<ProfileBackgroundWall$PhotoState>();
    // Seeded from the current account number, so the random slot order is the same each time for
    // one account. A non-numeric value makes Long.parseLong throw.
    this.random = new Random(Long.parseLong(paramQQAppInterface.getCurrentUin()));
    if (paramBoolean)
    {
      if ((paramObject instanceof Card))
      {
        onGotCard2((Card)paramObject);
        return;
      }
      if ((paramObject instanceof ContactCard))
      {
        onGotContactCard2((ContactCard)paramObject);
        return;
      }
      if ((paramObject instanceof Byte))
      {
        this.gender = ((Byte)paramObject).byteValue();
        showDefaultBg(false);
        return;
      }
    }
    else
    {
      showNoAlbumBg();
    }
  }
  
  /**
   * Contact cards carry no album, so only gender is taken and the gender default image is shown.
   */
  public void onGotContactCard2(ContactCard paramContactCard)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onGotContactCard() state = " + this.loadState);
    }
    if (paramContactCard != null)
    {
      this.gender = paramContactCard.bSex;
      showDefaultBg(true);
    }
  }
  
  /**
   * Only the first card, with loadState 1, sets up the album. It moves loadState to 2, shows the
   * photos or the plain default background, and posts message 1 with the card. Any later card only
   * updates gender.
   */
  public void onGotCard2(Card paramCard)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onGotCard() state = " + this.loadState);
    }
    if (paramCard != null)
    {
      this.uin = paramCard.uin;
      if (this.loadState == 1)
      {
        this.gender = ((byte)paramCard.shGender);
        this.loadState = 2;
        LinkedList<String> localLinkedList = null;
        if (paramCard.iFaceNum > 0) {
          localLinkedList = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
        }
        if ((localLinkedList != null) && (localLinkedList.size() > 0)) {
          setPhotoKeys(localLinkedList);
        } else {
          showDefaultBg(false);
        }
        Message localMessage = Message.obtain();
        localMessage.what = 1;
        localMessage.obj = paramCard;
        this.handler.sendMessage(localMessage);
      }
      else
      {
        setGender((byte)paramCard.shGender);
      }
    }
  }
  
  /**
   * Switches between the two gender default images when gender changes. In mode 3 a change to
   * gender 1 moves to mode 4, and in mode 4 a change away from 1 moves to mode 3. Other modes only
   * record the value.
   */
  public void setGender(byte paramByte)
  {
    if (this.gender != paramByte)
    {
      this.gender = paramByte;
      if ((this.gender == 1) && (this.mode == 3)) {
        setMode(4);
      }
    }
    else
    {
      return;
    }
    if ((this.gender != 1) && (this.mode == 4))
    {
      setMode(3);
      return;
    }
  }
  
  /**
   * Ignored outside mode 5, where the moving view is hidden.
   */
  private void setBitmapToMoving(Bitmap paramBitmap)
  {
    if (this.mode == 5) {
      this.movingView.setBitmap(paramBitmap);
    }
  }
  
  /**
   * Compares by identity, not equals, and returns -1 when the state is not in photoStates.
   */
  private int indexOfPhotoState(ProfileBackgroundWall$PhotoState paramPhotoState)
  {
    int i = 0;
    int j = -1;
    while ((j == -1) && (i < 8))
    {
      if (photoStates[i] == paramPhotoState) {
        j = i;
      }
      i += 1;
    }
    return j;
  }
  
  /**
   * Does nothing when the mode is unchanged. Otherwise it sets child visibility and background for
   * the new mode and then moves the layout height to the mode's dp value. An unknown mode keeps
   * the 42 dp height.
   */
  private void setMode(int paramInt)
  {
    if (mode != paramInt)
    {
      int i = 42;
      if ((paramInt == 1) || (paramInt == 2))
      {
        if (paramInt == 1)
        {
          i = 42;
          setBackgroundResource(2130837764);
        }
        else
        {
          i = 95;
          setBackgroundResource(2130839287);
        }
        this.movingView.setBitmap(null);
        if (this.movingView.getVisibility() != 8) {
          this.movingView.setVisibility(8);
        }
        if (this.coverView.getVisibility() != 8) {
          this.coverView.setVisibility(8);
        }
        this.bgImage.setImageDrawable(null);
        if (this.bgImage.getVisibility() != 8) {
          this.bgImage.setVisibility(8);
        }
        if (this.shadowView.getVisibility() != 8) {
          this.shadowView.setVisibility(8);
        }
        this.leftImage.setImageDrawable(null);
        this.rightImage.setImageDrawable(null);
        if (this.threeImgGroup.getVisibility() != 8) {
          this.threeImgGroup.setVisibility(8);
        }
      }
      else if ((paramInt == 3) || (paramInt == 4))
      {
        setBackgroundResource(2130839287);
        if (this.coverView.getVisibility() != 8) {
          this.coverView.setVisibility(8);
        }
        this.movingView.setBitmap(null);
        if (this.movingView.getVisibility() != 8) {
          this.movingView.setVisibility(8);
        }
        if (this.bgImage.getVisibility() != 0) {
          this.bgImage.setVisibility(0);
        }
        if (this.shadowView.getVisibility() != 8) {
          this.shadowView.setVisibility(8);
        }
        this.leftImage.setImageDrawable(null);
        this.rightImage.setImageDrawable(null);
        if (this.threeImgGroup.getVisibility() != 8) {
          this.threeImgGroup.setVisibility(8);
        }
        // The fade-in applies only when leaving mode 2 while running on a device not matched by
        // isSpecialDevice. This test reads the old mode, which is why mode is assigned only at the
        // end.
        if ((this.mode == 2) && (!this.isPaused) && (!isSpecialDevice()))
        {
          Animation localAnimation = new AlphaAnimation(0.0F, 1.0F);
          localAnimation.setDuration(300L);
          localAnimation.setFillAfter(true);
          localAnimation.setAnimationListener(new FadeInAnimationListener(this));
          this.bgImage.setImageDrawable(null);
          this.bgImage.clearAnimation();
          this.bgImage.startAnimation(localAnimation);
          i = 95;
        }
        else
        {
          this.bgImage.clearAnimation();
          this.bgImage.setImageResource(gender == 1 ? 2130839332 : 2130839333);
          i = 95;
        }
      }
      if (paramInt == 5)
      {
        i = 170;
        setBackgroundResource(2130839287);
        if (this.coverView.getVisibility() != 0) {
          this.coverView.setVisibility(0);
        }
        if (this.movingView.getVisibility() != 0) {
          this.movingView.setVisibility(0);
        }
        this.bgImage.setImageDrawable(null);
        this.bgImage.clearAnimation();
        if (this.bgImage.getVisibility() != 8) {
          this.bgImage.setVisibility(8);
        }
        if (this.shadowView.getVisibility() != 8) {
          this.shadowView.setVisibility(8);
        }
        this.rightImage.setImageDrawable(null);
        this.leftImage.setImageDrawable(null);
        if (this.threeImgGroup.getVisibility() != 8) {
          this.threeImgGroup.setVisibility(8);
        }
      }
      else if (paramInt == 6)
      {
        i = 170;
        setBackgroundResource(2130839287);
        if (this.coverView.getVisibility() != 0) {
          this.coverView.setVisibility(0);
        }
        if (this.movingView.getVisibility() != 8) {
          this.movingView.setVisibility(8);
        }
        this.bgImage.clearAnimation();
        this.bgImage.setImageDrawable(null);
        if (this.bgImage.getVisibility() != 0) {
          this.bgImage.setVisibility(0);
        }
        if (this.shadowView.getVisibility() != 0) {
          this.shadowView.setVisibility(0);
        }
        this.leftImage.setImageDrawable(null);
        this.rightImage.setImageDrawable(null);
        if (this.threeImgGroup.getVisibility() != 0) {
          this.threeImgGroup.setVisibility(0);
        }
      }
      // A height change still running is stopped before a new one starts, so two scrolls never
      // overlap.
      if (!this.heightScroller.isFinished()) {
        this.heightScroller.forceFinished(true);
      }
      int j = (int)(i * this.density);
      // The parent must be a RelativeLayout, or this cast throws.
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
      if (localLayoutParams.height != j)
      {
        // While paused the new height is written at once. Otherwise the scroller runs for 3.5 ms
        // per pixel, so going from 95 to 170 dp at density 3 (285 to 510 px) takes 787 ms, and
        // message 6 is posted after 10 ms.
        if (this.isPaused)
        {
          localLayoutParams.height = j;
        }
        else
        {
          int k = localLayoutParams.height;
          this.heightScroller.startScroll(0, 0, 0, j - k, (int)(3.5D * Math.abs(j - k)));
          this.scrollDy = 0;
          this.handler.sendEmptyMessageDelayed(6, 10L);
          if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.PhotoWall.Bg", 2, "开始改变高度： dy = " + (j - k));
          }
        }
      }
      this.mode = paramInt;
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.PhotoWall.Bg", 2, "updatePhotoWallBackground() nHeight = " + j + ", mode = " + paramInt);
      }
    }
  }
  
  /**
   * The card must not be null in the paused branch and the success branch. While paused the card
   * is kept pending. On success loadState moves from 2 to 3 and the card is applied. A failure
   * matters only in state 2: on live Wi-Fi with fewer than 3 retries, message 1 is posted again;
   * otherwise the plain default background turns into the gender default.
   */
  public void onReqAlbum2(boolean paramBoolean1, Card paramCard, boolean paramBoolean2)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onReqAlbum()  isSuccess = " + paramBoolean1 + ", isPause = " + this.isPaused);
    }
    if (this.isPaused)
    {
      this.hasPendingCard = true;
      this.gender = ((byte)paramCard.shGender);
      this.pendingKeys = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
      return;
    }
    if (paramBoolean1)
    {
      this.hasPendingCard = false;
      this.pendingKeys = null;
      if (this.loadState == 2) {
        this.loadState = 3;
      }
      updateFromCard(paramCard);
      return;
    }
    if (this.loadState != 2) {
      return;
    }
    this.hasPendingCard = false;
    this.pendingKeys = null;
    if (NetworkUtil.isWifiEnabled(BaseApplication.getContext()))
    {
      if (this.reqAlbumRetry < 3)
      {
        Message localMessage = Message.obtain();
        localMessage.what = 1;
        localMessage.obj = paramCard;
        this.handler.sendMessage(localMessage);
        return;
      }
      if (this.mode == 2) {
        showDefaultBg(true);
      }
      return;
    }
    if (this.mode == 2) {
      showDefaultBg(true);
    }
  }
  
  /**
   * Failed deletions are ignored. A success is kept pending while paused and is applied at once
   * otherwise, without changing loadState.
   */
  public void onDeletePortrait2(boolean paramBoolean1, Card paramCard, int paramInt, byte[] paramArrayOfByte)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onDeletePortrait()  isSuccess = " + paramBoolean1 + ", isPause = " + this.isPaused);
    }
    if (paramBoolean1)
    {
      if (this.isPaused)
      {
        this.hasPendingCard = true;
        this.gender = ((byte)paramCard.shGender);
        this.pendingKeys = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
        return;
      }
      this.hasPendingCard = false;
      this.pendingKeys = null;
      updateFromCard(paramCard);
    }
  }
  
  /**
   * Handled the same way as onDeletePortrait2: failures are ignored, and successes are held while
   * paused or applied through updateFromCard.
   */
  public void onAddPortrait2(boolean paramBoolean1, String paramString, int paramInt, Card paramCard)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onAddPortrait()  isSuccess = " + paramBoolean1 + ", isPause = " + this.isPaused);
    }
    if (paramBoolean1)
    {
      if (this.isPaused)
      {
        this.hasPendingCard = true;
        this.gender = ((byte)paramCard.shGender);
        this.pendingKeys = CardHandler.getFileKeysHexStr(paramCard.getStrJoinHexAlbumFileKey());
        return;
      }
      this.hasPendingCard = false;
      this.pendingKeys = null;
      updateFromCard(paramCard);
    }
  }
  
  /**
   * Applies a new album key list. Only the first eight keys are compared, so a list that matches
   * there returns early and changes nothing. For example, old [a,b,c] and new [a,b,d] first differ
   * at index 2, so the update goes on.
   */
  private void setPhotoKeys(LinkedList<String> paramLinkedList)
  {
    // index of the first key that differs from the current list, -1 if none does
    int i = 0;
    while (true)
    {
      if (i >= 8)
      {
        i = -1;
        break;
      }
      String str1 = (this.photoKeys != null) && (this.photoKeys.size() > i) ? (String)this.photoKeys.get(i) : null;
      String str2 = (paramLinkedList != null) && (paramLinkedList.size() > i) ? (String)paramLinkedList.get(i) : null;
      if (!Utils.equalsWithNullCheck(str1, str2)) {
        break;
      }
      i += 1;
    }
    if (i < 0) {
      return;
    }
    updateSelection(paramLinkedList);
    this.photoKeys = paramLinkedList;
    int k;
    if (this.photoKeys == null) {
      k = 0;
    } else {
      k = this.photoKeys.size();
    }
    int j = 0;
    // Existing states take their new key and are reset to downloadState 0 but keep their type.
    // States past the end of the list are dropped.
    while (j < 8)
    {
      if (j < k)
      {
        if (this.photoStates[j] != null)
        {
          this.photoStates[j].fileKey = ((String)this.photoKeys.get(j));
          this.photoStates[j].decodedKey = HexUtil.hexString2String(this.photoStates[j].fileKey);
          this.photoStates[j].downloadState = 0;
        }
      }
      else {
        this.photoStates[j] = null;
      }
      j += 1;
    }
    int m = this.mode;
    // k counts all keys, including those past eight, so three or fewer keys give the single
    // panning photo and more keys give the three-image layout.
    if (k <= 3) {
      setMode(5);
    } else {
      setMode(6);
    }
    // A mode switch gives the slots a new meaning, so every selection is reset.
    if (m != this.mode)
    {
      this.selectedIndexes[0] = -1;
      this.selectedIndexes[1] = -1;
      this.selectedIndexes[2] = -1;
    }
    // On the first key list, mode 5 loads photo 0 as type 1. Mode 6 loads photos 0, 1 and 2 into
    // slots 0, 1 and 2, which loadSlot turns into types 2, 3 and 4.
    if (this.initPhase == 0)
    {
      this.initPhase = 1;
      if (this.mode == 5)
      {
        loadSlot(0, 0, true, true);
      }
      else if (this.mode == 6)
      {
        j = 0;
        while (j < 3)
        {
          loadSlot(j, j, false, true);
          j += 1;
        }
      }
    }
    else
    {
      refreshPhotos2();
    }
  }
  
  /**
   * Handles file transfer results for this view's account only. States are matched on decodedKey,
   * not on fileKey.
   */
  public void handleFileTransMsg2(Message paramMessage)
  {
    if ((paramMessage == null) || (paramMessage.obj == null)) {
      return;
    }
    FileMsg localFileMsg = (FileMsg)paramMessage.obj;
    if ((!uin.equals(localFileMsg.uin)) || (localFileMsg.fileKey == null)) {
      return;
    }
    // Code 2003 is treated as a finished download. A prefetch (type 5) only posts message 3; any
    // other type is queued again so it can be decoded and shown.
    if (2003 == paramMessage.what)
    {
      int i = 0;
      while (i < 8)
      {
        ProfileBackgroundWall$PhotoState localPhotoState = photoStates[i];
        if ((localPhotoState != null) && (Utils.equalsWithNullCheck(localFileMsg.fileKey, localPhotoState.decodedKey)))
        {
          localPhotoState.downloadState = 1;
          if (localPhotoState.type != 5) {
            enqueueDownload(localPhotoState);
          } else {
            this.handler.sendEmptyMessage(3);
          }
          if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.PhotoWall.Bg", 2, "handleFileTransMsg() download succeed photoState = " + localPhotoState);
          }
        }
        i += 1;
      }
    }
    else if ((2006 == paramMessage.what) || (1004 == paramMessage.what) || (1005 == paramMessage.what))
    {
      boolean bool = false;
      int i = 0;
      while (i < 8)
      {
        ProfileBackgroundWall$PhotoState localPhotoState = photoStates[i];
        if ((localPhotoState != null) && (Utils.equalsWithNullCheck(localFileMsg.fileKey, localPhotoState.decodedKey)))
        {
          localPhotoState.downloadState = 2;
          if (QLog.isColorLevel()) {
            QLog.i("Q.profilecard.PhotoWall.Bg", 2, "handleFileTransMsg()  download fail : " + localPhotoState);
          }
          bool = true;
        }
        i += 1;
      }
      if (bool) {
        this.handler.sendEmptyMessage(3);
      }
    }
  }
  
  /**
   * Stops loading by clearing the queue and dropping any pending message 11. It also posts message
   * 9 after MAX_PAUSE_TIME, which onResume2 cancels if the view comes back sooner.
   */
  public void onPause2()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onPause()");
    }
    this.isPaused = true;
    this.movingView.pause();
    this.downloadQueue.clear();
    this.handler.removeMessages(11);
    this.handler.sendEmptyMessageDelayed(9, 10000L);
  }
  
  /**
   * Message 7 is skipped while loadState is still 1, because no card has been applied yet.
   */
  public void onResume2()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onResume()");
    }
    this.isPaused = false;
    if (this.loadState != 1) {
      this.handler.sendEmptyMessage(7);
    }
    this.handler.removeMessages(9);
  }
  
  /**
   * Removes every message code from 1 to 12, so no delayed handler work runs after destruction.
   */
  public void onDestroy()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "onDestroy");
    }
    this.movingView.clearBitmap();
    int i = 1;
    while (i <= 12)
    {
      this.handler.removeMessages(i);
      i += 1;
    }
  }
  
  /**
   * Does nothing while paused. It maps the type to a scale and image kind, marks the state as
   * downloaded if a usable file exists, then either decodes and posts the bitmap or requests the
   * download. A failed state (2) is neither decoded nor requested again.
   */
  public void loadPhotoState(ProfileBackgroundWall$PhotoState paramPhotoState)
  {
    if ((paramPhotoState == null) || (this.isPaused)) {
      return;
    }
    int i;
    int j;
    // For example, type 8 (left slot rotation) uses thumbScale and kind 3: the thumbnail file is
    // tried first and the big file second. Type 5 uses kind 0, so it only makes sure the file is
    // present.
    switch (paramPhotoState.type)
    {
    case 1: 
    case 6: 
      j = this.bigImgScale;
      i = 1;
      break;
    case 2: 
    case 7: 
      j = this.bigImgScale;
      i = 2;
      break;
    case 3: 
    case 4: 
    case 8: 
    case 9: 
      j = this.thumbScale;
      i = 3;
      break;
    case 5: 
      j = this.bigImgScale;
      i = 0;
      break;
    default: 
      j = this.bigImgScale;
      i = 0;
      break;
    }
    String str2 = CardHandler.getPortrailPath(paramPhotoState.decodedKey, this.thumbScale);
    boolean bool;
    if (i == 3) {
      bool = FileUtils.fileExistsAndNotEmpty(str2);
    } else {
      bool = false;
    }
    String str1 = CardHandler.getPortrailPath(paramPhotoState.decodedKey, this.bigImgScale);
    if (!bool) {
      bool = FileUtils.fileExistsAndNotEmpty(str1);
    }
    if (bool) {
      paramPhotoState.downloadState = 1;
    }
    if ((paramPhotoState.downloadState == 1) && ((i == 1) || (i == 2) || (i == 3)))
    {
      Bitmap localBitmap = null;
      if ((i == 3) && (FileUtils.fileExistsAndNotEmpty(str2))) {
        // Bitmaps are decoded with screenArea as the pixel limit passed to tryGetBitmap.
        localBitmap = ImageUtil.tryGetBitmap(str2, -1, this.screenArea);
      }
      if ((localBitmap == null) && (FileUtils.fileExistsAndNotEmpty(str1))) {
        localBitmap = ImageUtil.tryGetBitmap(str1, -1, this.screenArea);
      }
      // Kind 2 is cut to cutWidth by albumHeight for slot 0. Kind 3 is cut to a square of
      // halfAlbumHeight for the side slots.
      if (i == 2) {
        localBitmap = ImageUtil.cutOutImg(localBitmap, this.cutWidth, this.albumHeight);
      } else if (i == 3) {
        localBitmap = ImageUtil.cutOutImg(localBitmap, this.halfAlbumHeight, this.halfAlbumHeight);
      }
      if (localBitmap != null)
      {
        Message localMessage = Message.obtain();
        localMessage.what = 2;
        localMessage.obj = localBitmap;
        localMessage.arg1 = paramPhotoState.type;
        // arg1 carries the type and arg2 the index in photoStates, which is -1 if the state is no
        // longer in the array.
        localMessage.arg2 = indexOfPhotoState(paramPhotoState);
        // photos are shown at least PHOTO_SHOW_GAP ms apart
        synchronized (this.nextShowTime)
        {
          // Spaces deliveries 300 ms apart. At time 1000 with nextShowTime 0 the message goes now
          // and the next slot becomes 1300. A second bitmap at 1100 then waits 200 ms and moves
          // the slot to 1600.
          long l1 = System.currentTimeMillis();
          long l2 = this.nextShowTime.longValue() - l1;
          if (l2 < 0L)
          {
            this.nextShowTime = Long.valueOf(l1 + 300L);
            this.handler.sendMessage(localMessage);
          }
          else
          {
            this.nextShowTime = Long.valueOf(this.nextShowTime.longValue() + 300L);
            this.handler.sendMessageDelayed(localMessage, l2);
          }
        }
      }
    }
    else if (paramPhotoState.downloadState == 0)
    {
      // The cache is checked by decodedKey plus scale, so big and thumbnail copies are tracked
      // apart, and the download targets the path that matches the chosen scale.
      String str3 = paramPhotoState.decodedKey + j;
      if (app.getPhotoManager().getCachedFile(str3) == null) {
        app.getPhotoManager().requestPortrait(uin, j == this.bigImgScale ? str1 : str2, paramPhotoState.decodedKey, (short)j, 0, 1);
      }
    }
    // Sent for any state found on disk, including prefetches that decode nothing.
    if (paramPhotoState.downloadState == 1) {
      this.handler.sendEmptyMessage(3);
    }
  }
  
  /**
   * Prefetches the first eight keys at most, each as a type 5 state. The slot argument -1 has no
   * effect because these are not display requests.
   */
  private void startDownloadMorePhoto2()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "startDownloadMorePhoto()");
    }
    int j = Math.min(8, photoKeys == null ? 0 : photoKeys.size());
    int i = 0;
    while (i < j)
    {
      loadSlot(-1, i, false, false);
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.PhotoWall.Bg", 2, "startDownloadMorePhoto() index = " + i + ", photoState = " + null);
      }
      i += 1;
    }
  }
  
  /**
   * Searches circularly from animIndex for a photo that is not on screen and whose file for the
   * given type is on disk, and returns null if there is none. For example, with animIndex 6, slots
   * [0,1,2] and files only for 3 and 7, index 7 is returned.
   */
  private ProfileBackgroundWall$PhotoState findPhotoToLoad(int paramInt)
  {
    ProfileBackgroundWall$PhotoState localPhotoState = null;
    int i = this.animIndex;
    while (i < 8)
    {
      if ((i != this.selectedIndexes[0]) && (i != this.selectedIndexes[1]) && (i != this.selectedIndexes[2]) && (hasPhotoFile(this.photoStates[i], paramInt)))
      {
        localPhotoState = this.photoStates[i];
        break;
      }
      i += 1;
    }
    if (localPhotoState == null)
    {
      i = 0;
      while (i < this.animIndex)
      {
        if ((i != this.selectedIndexes[0]) && (i != this.selectedIndexes[1]) && (i != this.selectedIndexes[2]) && (hasPhotoFile(this.photoStates[i], paramInt))) {
          return this.photoStates[i];
        }
        i += 1;
      }
    }
    return localPhotoState;
  }
  
  /**
   * Uses the same circular order as findPhotoToLoad but needs only an existing state. No file
   * check is made.
   */
  private ProfileBackgroundWall$PhotoState findLoadedPhoto()
  {
    ProfileBackgroundWall$PhotoState localPhotoState = null;
    int i = this.animIndex;
    while (i < 8)
    {
      if ((i != this.selectedIndexes[0]) && (i != this.selectedIndexes[1]) && (i != this.selectedIndexes[2]) && (this.photoStates[i] != null))
      {
        localPhotoState = this.photoStates[i];
        break;
      }
      i += 1;
    }
    if (localPhotoState == null)
    {
      i = 0;
      while (i < this.animIndex)
      {
        if ((i != this.selectedIndexes[0]) && (i != this.selectedIndexes[1]) && (i != this.selectedIndexes[2]) && (this.photoStates[i] != null)) {
          return this.photoStates[i];
        }
        i += 1;
      }
    }
    return localPhotoState;
  }
  
  /**
   * Gives 6 in mode 5. In mode 6 it fills the first empty slot, or else a random slot different
   * from the last one, mapped as slots 0, 1 and 2 to types 7, 8 and 9. Any other mode gives 7.
   */
  private int nextAnimationType()
  {
    int i = 6;
    if (this.mode != 5)
    {
      if (this.mode == 6)
      {
        int j = -1;
        int k = 0;
        while ((j < 0) && (k < 3))
        {
          if (this.selectedIndexes[k] == -1) {
            j = k;
          }
          k += 1;
        }
        if (j == -1)
        {
          j = this.random.nextInt(3);
          // A repeat is avoided by stepping to the next slot: if random gives 2 and the last slot
          // was 2, slot 0 is used and type 7 is returned.
          if (j == this.lastRandomIndex) {
            j = (this.lastRandomIndex + 1) % 3;
          }
          this.lastRandomIndex = j;
        }
        else
        {
          this.lastRandomIndex = j;
        }
        switch (j)
        {
        case 0: 
          return 7;
        case 1: 
          return 8;
        case 2: 
          return 9;
        default: 
          break;
        }
      }
      i = 7;
    }
    return i;
  }
  
  /**
   * True only for codes 1 to 4, the types loadSlot assigns for first display of a slot.
   */
  private boolean isAnimationFlag(int paramInt)
  {
    return (paramInt >= 1) && (paramInt <= 4);
  }
  
  /**
   * Matches Build.MODEL by substring. A match disables the fade-in that setMode uses when leaving
   * mode 2.
   */
  private boolean isSpecialDevice()
  {
    boolean bool2 = false;
    boolean bool1 = bool2;
    if (QLog.isColorLevel())
    {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "MANUFACTURER = " + Build.MANUFACTURER + ", MODEL = " + Build.MODEL);
      bool1 = bool2;
    }
    if (Build.MODEL.contains("GT-I93")) {
      bool1 = true;
    }
    if (Build.MODEL.contains("HTC Sensation Z710e")) {
      return true;
    }
    return bool1;
  }
  
  private boolean isWifiEnabled()
  {
    return this.isWifi;
  }
  
  /**
   * Keeps at most one pending message 4, and schedules none while paused.
   */
  private void scheduleAnimation(long paramLong)
  {
    if ((this.isPaused) || (this.handler.hasMessages(4))) {
      return;
    }
    this.handler.sendEmptyMessageDelayed(4, paramLong);
  }
  
  /**
   * Clears every slot selection first. false selects the plain default (mode 2), and true picks
   * mode 4 for gender 1 and mode 3 otherwise.
   */
  private void showDefaultBg(boolean paramBoolean)
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "showDefaultPhotoWallBg(), bShowDefaultWithGender = " + paramBoolean);
    }
    int i = 0;
    while (i < 3)
    {
      this.selectedIndexes[i] = -1;
      i += 1;
    }
    if (!paramBoolean)
    {
      setMode(2);
      return;
    }
    if (this.gender == 1)
    {
      setMode(4);
      return;
    }
    setMode(3);
  }
  
  /**
   * On Wi-Fi the result of findPhotoToLoad is replaced by findLoadedPhoto. The chosen state gets
   * the animation type and downloadState 0, so loadPhotoState checks the disk again. If no photo
   * is found, no further rotation is scheduled from here.
   */
  private void showNextPhoto()
  {
    int i = nextAnimationType();
    ProfileBackgroundWall$PhotoState localPhotoState = findPhotoToLoad(i);
    if (isWifiEnabled()) {
      localPhotoState = findLoadedPhoto();
    }
    if (localPhotoState != null)
    {
      localPhotoState.type = i;
      localPhotoState.downloadState = 0;
      enqueueDownload(localPhotoState);
      this.animIndex = ((this.animIndex + 1) % 8);
      scheduleAnimation(5000L);
    }
  }
  
  private void showNoAlbumBg()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "showNoAlbumPhotoWallBg(), state = " + this.loadState);
    }
    setMode(1);
  }
  
  /**
   * The first call in state 3 moves to state 4 and sets animIndex past the photos already shown: 1
   * in mode 5 and 3 in mode 6. On Wi-Fi it also prefetches the album. In any other state the call
   * only reschedules.
   */
  private void startPhotoAnimation()
  {
    if (this.loadState == 3)
    {
      this.loadState = 4;
      if (this.mode == 5) {
        this.animIndex = 1;
      }
    }
    else
    {
      scheduleAnimation(5000L);
      return;
    }
    if (this.mode == 6) {
      this.animIndex = 3;
    }
    if (isWifiEnabled()) {
      startDownloadMorePhoto2();
    }
    scheduleAnimation(5000L);
  }
  
  /**
   * Acts only in mode 6. An empty view fades the bitmap in over 600 ms. Otherwise the old and new
   * images cross-fade, and message 8, carrying the new drawable and the slot, is posted when the
   * 600 ms transition ends.
   */
  private void transitionImage(ImageView paramImageView, Bitmap paramBitmap, int paramInt)
  {
    if (this.mode == 6)
    {
      Drawable localDrawable = paramImageView.getDrawable();
      if (localDrawable == null)
      {
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation.setDuration(600L);
        paramImageView.setImageBitmap(paramBitmap);
        paramImageView.clearAnimation();
        paramImageView.startAnimation(localAlphaAnimation);
        return;
      }
      Drawable[] arrayOfDrawable = new Drawable[] { localDrawable, new BitmapDrawable(paramBitmap) };
      TransitionDrawable localTransitionDrawable = new TransitionDrawable(arrayOfDrawable);
      paramImageView.setImageDrawable(localTransitionDrawable);
      localTransitionDrawable.startTransition(600);
      Message localMessage = Message.obtain();
      localMessage.what = 8;
      localMessage.obj = arrayOfDrawable[1];
      localMessage.arg1 = paramInt;
      this.handler.sendMessageDelayed(localMessage, 600L);
    }
  }
  
  /**
   * Returns 1 when the slot already shows a drawable and no reload is needed. It returns 0 when a
   * reload was started or the photo index is outside 0 to 7. Slot 0 is judged by bgImage, even in
   * mode 5.
   */
  public int reloadPhoto2(int paramInt1, int paramInt2)
  {
    int i = 0;
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "reloadPhoto() [" + paramInt1 + "," + paramInt2 + "]");
    }
    if ((paramInt2 >= 0) && (paramInt2 < 8))
    {
      boolean bool;
      if ((paramInt1 == 0) && (this.bgImage.getDrawable() == null)) {
        bool = true;
      } else if ((paramInt1 == 1) && (this.leftImage.getDrawable() == null)) {
        bool = true;
      } else if ((paramInt1 == 2) && (this.rightImage.getDrawable() == null)) {
        bool = true;
      } else {
        bool = false;
      }
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.PhotoWall.Bg", 2, "reloadPhoto() bNeedReload = " + bool);
      }
      if (bool) {
        loadSlot(paramInt1, paramInt2, false, true);
      } else {
        i = 1;
      }
    }
    return i;
  }
  
  /**
   * Mode 5 reloads photo 0 into slot 0 if nothing is selected there. Mode 6 gives each empty slot
   * the first index from 0 to 2 not held by any slot. One always exists, because at most two other
   * slots hold values. For example, [1,-1,-1] sends photo 0 to slot 1 and photo 2 to slot 2.
   */
  private void refreshPhotos2()
  {
    if (QLog.isColorLevel()) {
      QLog.i("Q.profilecard.PhotoWall.Bg", 2, "refreshPhotos() mMode = " + this.mode + ", [" + this.selectedIndexes[0] + "," + this.selectedIndexes[1] + "," + this.selectedIndexes[2] + "]");
    }
    if (this.mode == 5)
    {
      if (this.selectedIndexes[0] == -1) {
        loadSlot(0, 0, true, true);
      }
    }
    else if (this.mode == 6)
    {
      if (this.refreshedSlots == null) {
        this.refreshedSlots = new int[3];
      }
      int i = 0;
      while (i < 3)
      {
        this.refreshedSlots[i] = this.selectedIndexes[i];
        i += 1;
      }
      i = 0;
      while (i < 3)
      {
        if (this.refreshedSlots[i] == -1)
        {
          // first photo index among 0..2 not yet shown in any slot
          int j = -1;
          int k = 0;
          while ((j < 0) && (k < 3))
          {
            if ((k != this.refreshedSlots[0]) && (k != this.refreshedSlots[1]) && (k != this.refreshedSlots[2])) {
              j = k;
            }
            k += 1;
          }
          this.refreshedSlots[i] = j;
          loadSlot(i, j, false, true);
          int m = j + 1;
        }
        i += 1;
      }
      if (QLog.isColorLevel()) {
        QLog.i("Q.profilecard.PhotoWall.Bg", 2, "refreshPhotos() deal:[" + this.refreshedSlots[0] + "," + this.refreshedSlots[1] + "," + this.refreshedSlots[2] + "]");
      }
    }
  }
  
  /**
   * The photo index must be below photoKeys.size(). With the show flag set, a single photo gets
   * type 1 and slots 0, 1 and 2 get types 2, 3 and 4, while any other slot keeps its old type.
   * Without the flag the state becomes a type 5 prefetch.
   */
  private void loadSlot(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    ProfileBackgroundWall$PhotoState localPhotoState2 = this.photoStates[paramInt2];
    ProfileBackgroundWall$PhotoState localPhotoState1 = localPhotoState2;
    if (localPhotoState2 == null)
    {
      localPhotoState1 = new ProfileBackgroundWall$PhotoState(this);
      this.photoStates[paramInt2] = localPhotoState1;
    }
    localPhotoState1.fileKey = ((String)this.photoKeys.get(paramInt2));
    localPhotoState1.decodedKey = HexUtil.hexString2String(localPhotoState1.fileKey);
    if (paramBoolean2)
    {
      if (paramBoolean1) {
        localPhotoState1.type = 1;
      } else if (paramInt1 == 0) {
        localPhotoState1.type = 2;
      } else if (paramInt1 == 1) {
        localPhotoState1.type = 3;
      } else if (paramInt1 == 2) {
        localPhotoState1.type = 4;
      }
      localPhotoState1.downloadState = 0;
    }
    else
    {
      localPhotoState1.type = 5;
      localPhotoState1.downloadState = 0;
    }
    enqueueDownload(localPhotoState1);
  }
  
  /**
   * Posts message 11 only when running, when the queue is not empty and when no 11 is already
   * pending. Repeated calls therefore leave a single pending signal.
   */
  public synchronized void flushDownloadQueue()
  {
    if ((this.isPaused) || (this.downloadQueue.size() <= 0) || (this.handler.hasMessages(11))) {
      return;
    }
    this.handler.sendEmptyMessage(11);
  }
}
