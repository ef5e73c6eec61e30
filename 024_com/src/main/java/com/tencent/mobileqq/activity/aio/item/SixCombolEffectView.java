/*
 * Plays a celebratory overlay above a poke message in the chat list: ten scaled "six" bitmaps fly
 * along curved paths, and a hand bitmap is drawn in several phases. play() records the message,
 * marks it as playing and posts message 3, which makes the view visible and starts the show
 * animator. startEffects() builds each item's path and posts message 1, which starts a clock;
 * message 2 then polls every 25 ms, starting each item once its delay has passed. Each onDraw
 * finds the message's row again and places everything relative to that row. hide() runs when the
 * row leaves the screen or the last item rises out of view, and it clears the shared static state
 * and ends every animator.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.immersion.stickersampleapp.HapticManager;
import com.tencent.biz.qqstory.takevideo.doodle.util.DisplayUtil;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.core.BaseChatPie;
import com.tencent.mobileqq.app.utils.PokeBigResHandler;
import com.tencent.mobileqq.bubble.ChatXListView;
import com.tencent.mobileqq.data.MessageForPoke;
import com.tencent.mobileqq.shortvideo.util.ScreenUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BezierPath;
import unnamed.BitmapDecoder;
import unnamed.ChatAdapter;
import unnamed.GrowAnimatorListener;
import unnamed.GrowUpdateListener;
import unnamed.HideAnimatorListener;
import unnamed.HideUpdateListener;
import unnamed.LastEffectListener;
import unnamed.MoveAnimatorListener;
import unnamed.MoveUpdateListener;
import unnamed.PokeItemHolder;
import unnamed.PulseUpdateListener;
import unnamed.SettleUpdateListener;
import unnamed.ShakeAnimatorListener;
import unnamed.ShakeUpdateListener;
import unnamed.ShowAnimatorListener;
import unnamed.ShowUpdateListener;
import unnamed.SixCombolEffectListener;
import unnamed.SixCombolTouchListener;
import unnamed.SixEffectItem;

public class SixCombolEffectView extends View implements Handler.Callback {
   /**
    * Static, so it is shared by every instance: play() does nothing while it is true, and only
    * hide() sets it back to false.
    */
   public static boolean playing;
   /**
    * Selects how onDraw draws the hand: 1 and 3 rotate it, 2 slides it sideways, and any other
    * value draws no hand. In this file it is only ever set to 0, by message 3 and by hide().
    */
   public static int phase;
   Bitmap handBitmap;
   Bitmap sixBitmap;
   Bitmap mirroredHandBitmap;
   /**
    * Both decodes share these options: no downsampling (sample size 1) and mutable bitmaps.
    */
   BitmapFactory.Options options = new BitmapFactory.Options();
   /**
    * Set in initEffects as sixWidth divided by the bitmap's pixel width, and read by createEffect
    * for the grow and settle ranges. If sixBitmap failed to load, it stays 0. Example: sixWidth
    * 300 px and a 200 px bitmap give 1.5, so the grow range is 0.2 to 1.35 and the settle range is
    * 1.35 to 1.5.
    */
   float sixScale;
   private boolean hapticEnabled;
   private MessageForPoke message;
   private Context context;
   private ChatXListView listView;
   private ChatAdapter adapter;
   private Handler handler;
   private Matrix matrix;
   private SixEffectItem anchorEffect;
   private ValueAnimator showAnimator;
   private ValueAnimator shakeAnimator;
   private ValueAnimator hideAnimator;
   private SixCombolEffectListener listener;
   private int hapticId;
   private boolean resetting;
   private int screenWidth;
   private int screenHeight;
   /**
    * Drives the rotation in phases 1 and 3 as 90 - progress*90 degrees: 0 gives 90°, 1 gives 0°.
    * No code in this file writes it.
    */
   public float progress;
   /**
    * Drives the phase-2 sideways offset of (position - 0.5)*100 px, so 0 shifts the hand -50 px
    * and 1 shifts it +50 px. No code in this file writes it.
    */
   public float position;
   float handWidth = ScreenUtil.dip2px(120.0F);
   float handHeight = ScreenUtil.dip2px(120.0F);
   private String hapticKey = "chat_item_for_qq666";
   private int handMargin = ScreenUtil.dip2px(60.0F);
   float sixWidth = ScreenUtil.dip2px(100.0F);
   int spacingX = ScreenUtil.dip2px(30.0F);
   int spacingY = ScreenUtil.dip2px(30.0F);
   int drawOffset = ScreenUtil.dip2px(13.0F);
   int anchorOffset = ScreenUtil.dip2px(50.0F);
   private boolean sentBySelf;
   private ArrayList<SixEffectItem> effects;
   private long startTime;
   /**
    * Recomputed on every onDraw from the row's position on screen. It is the vertical reference
    * for both the hand and the flying items.
    */
   private int anchorY;

   /**
    * These static accessors take the view as an argument, so the separate listener classes can
    * reach private state.
    */
   public static PokeItemHolder getHolder(SixCombolEffectView view) {
      return view.findHolder();
   }

   public static SixCombolEffectListener getListener(SixCombolEffectView view) {
      return view.listener;
   }

   public static ValueAnimator getShakeAnimator(SixCombolEffectView view) {
      return view.shakeAnimator;
   }

   public static boolean isResetting(SixCombolEffectView view) {
      return view.resetting;
   }

   public static ValueAnimator getHideAnimator(SixCombolEffectView view) {
      return view.hideAnimator;
   }

   public MessageForPoke getMessage() {
      return this.message;
   }

   public SixCombolEffectView(Context context) {
      super(context);
      this.init(context);
   }

   public SixCombolEffectView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
      this.init(context);
   }

   public SixCombolEffectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   /**
    * listView and adapter are only set when the context is a FragmentActivity. Otherwise
    * findHolder always returns null, so onDraw hides the view as soon as a message is set.
    */
   private void init(Context context) {
      this.context = context;
      if(this.context instanceof FragmentActivity) {
         BaseChatPie chatPie = ((FragmentActivity)this.context).getChatFragment().getChatPie();
         this.listView = chatPie.listView;
         this.adapter = chatPie.listAdapter;
      }

      this.setOnTouchListener(new SixCombolTouchListener(this));
      this.options.inSampleSize = 1;
      this.options.inMutable = true;
      // The bitmaps are decoded only when the resources are ready. Otherwise all three stay null
      // and onDraw draws nothing.
      if(PokeBigResHandler.isResReady) {
         try {
            // An OutOfMemoryError is caught separately for each bitmap, leaving that one null.
            // Drawing needs both bitmaps, so a single failure disables the effect.
            this.handBitmap = BitmapDecoder.decode(PokeBigResHandler.resPath + "/666_caidan/666send_caidan_hand.png", this.options);
         } catch (OutOfMemoryError e) {
            this.handBitmap = null;
            if(QLog.isColorLevel()) {
               QLog.d("Six Hand", 2, e.toString());
            }
         }

         try {
            this.sixBitmap = BitmapDecoder.decode(PokeBigResHandler.resPath + "/666_caidan/666send_caidan_hand6.png", this.options);
         } catch (OutOfMemoryError e) {
            this.sixBitmap = null;
            if(QLog.isColorLevel()) {
               QLog.d("Six Six", 2, e.toString());
            }
         }

         // mirrorBitmap returns null when handBitmap is null.
         this.mirroredHandBitmap = this.mirrorBitmap(this.handBitmap);
      }

      // Runs from -0.2 to 1 over 300 ms.
      this.showAnimator = ValueAnimator.ofFloat(new float[]{-0.2F, 1.0F});
      this.showAnimator.setDuration(300L);
      this.showAnimator.addUpdateListener(new ShowUpdateListener(this));
      this.showAnimator.addListener(new ShowAnimatorListener(this));
      // Goes 0→1→0 in 300 ms and repeats 7 times, so it plays 8 cycles, about 2400 ms in total.
      this.shakeAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F, 0.0F}).setDuration(300L);
      this.shakeAnimator.setInterpolator(new DecelerateInterpolator());
      this.shakeAnimator.setRepeatCount(7);
      this.shakeAnimator.addUpdateListener(new ShakeUpdateListener(this));
      this.shakeAnimator.addListener(new ShakeAnimatorListener(this));
      this.hideAnimator = ValueAnimator.ofFloat(new float[]{1.0F, -0.2F});
      this.hideAnimator.setDuration(300L);
      this.hideAnimator.addUpdateListener(new HideUpdateListener(this));
      this.hideAnimator.addListener(new HideAnimatorListener(this));
      // Must run after the decodes above, because createEffect reads sixScale, which depends on
      // sixBitmap.
      this.initEffects(this.getContext());
   }

   void initEffects(Context context) {
      // Uses the main looper with this view as the callback, so handleMessage runs on the UI
      // thread.
      this.handler = new Handler(Looper.getMainLooper(), this);
      this.matrix = new Matrix();
      int windowWidth = DisplayUtil.getWindowScreenWidth(context);
      int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
      this.screenWidth = windowWidth;
      this.screenHeight = heightPixels;
      if(this.sixBitmap != null) {
         this.sixScale = this.sixWidth / (float)this.sixBitmap.getWidth();
      }
      this.effects = new ArrayList<SixEffectItem>();
      // Arguments are type, delay, startY, endY, duration and totalDuration. Every item starts 70
      // dp above the screen bottom with endY at 60% of the screen height. There are three items of
      // type 0, four of type 1 and three of type 2.
      this.effects.add(this.createEffect(0, 800, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 700, 2000));
      this.effects.add(this.createEffect(0, 1600, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 600, 1400));
      this.effects.add(this.createEffect(0, 1800, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 600, 1800));
      this.effects.add(this.createEffect(1, 0, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1500));
      this.effects.add(this.createEffect(1, 600, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1400));
      this.effects.add(this.createEffect(1, 1200, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1500));
      this.effects.add(this.createEffect(1, 2000, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1800));
      this.effects.add(this.createEffect(2, 300, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1500));
      this.effects.add(this.createEffect(2, 1000, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1500));
      this.effects.add(this.createEffect(2, 1400, heightPixels - ScreenUtil.dip2px(70.0F), (int)((float)heightPixels * 0.6F), 500, 1900));
      // Index 6 has a 2000 ms delay, the largest in the list, so it is the last item to start.
      // Message-2 polling stops once it has started, and onDraw uses it to decide when to hide.
      this.anchorEffect = this.effects.get(6);
      this.anchorEffect.moveAnimator.addListener(new LastEffectListener(this));
   }

   // Path: from (startX, startY) through a control point raised by lift above startY at endX, down to (endX, endY).
   private void setupPath(SixEffectItem item, int startX, int endX, int lift) {
      // Clears done and rebuilds the three path points. startEffects calls this for every item
      // before posting message 1.
      item.startX = startX;
      item.endX = endX;
      item.done = false;
      item.path.setPoints(new PointF[]{new PointF((float)startX, (float)item.startY), new PointF((float)endX, (float)(item.startY - lift)), new PointF((float)endX, (float)item.endY)});
   }

   @TargetApi(11)
   private SixEffectItem createEffect(int type, int delay, int startY, int endY, int duration, int totalDuration) {
      SixEffectItem item = new SixEffectItem(this);
      item.type = type;
      item.started = false;
      item.delay = delay;
      item.startY = startY;
      item.endY = endY;
      item.duration = duration;
      item.done = false;
      item.path = new BezierPath(this);
      item.growAnimator = ValueAnimator.ofFloat(new float[]{0.2F, this.sixScale - 0.15F});
      item.growAnimator.setDuration((long)((int)((double)duration * 1.2D)));
      item.growAnimator.addListener(new GrowAnimatorListener(this, item));
      item.growAnimator.addUpdateListener(new GrowUpdateListener(this, item));
      item.settleAnimator = ValueAnimator.ofFloat(new float[]{this.sixScale - 0.15F, this.sixScale});
      item.settleAnimator.setDuration((long)totalDuration);
      item.settleAnimator.addUpdateListener(new SettleUpdateListener(this, item));
      item.moveAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 2.5F});
      item.moveAnimator.setDuration((long)((double)(totalDuration - duration) * 2.1D));
      item.moveAnimator.setInterpolator(new DecelerateInterpolator());
      item.moveAnimator.addListener(new MoveAnimatorListener(this));
      item.moveAnimator.addUpdateListener(new MoveUpdateListener(this, item));
      item.pulseAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 2.2F});
      item.pulseAnimator.setDuration((long)(totalDuration - duration));
      item.pulseAnimator.setInterpolator(new LinearInterpolator());
      item.pulseAnimator.addUpdateListener(new PulseUpdateListener(this, item));
      return item;
   }

   // 1: start the effect clock, 2: launch due effects and poll again, 3: show the hand.
   @Override
   public boolean handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // Uses the animation clock, the same time base that message 2 measures against. Clearing
         // started lets every item launch again.
         this.startTime = AnimationUtils.currentAnimationTimeMillis();
         Iterator<SixEffectItem> iterator = this.effects.iterator();

         while(iterator.hasNext()) {
            SixEffectItem item = iterator.next();
            item.started = false;
         }

         this.handler.sendEmptyMessage(2);
         break;
      case 2:
         // Drops any poll already queued, so only one message 2 is pending at a time.
         this.handler.removeMessages(2);
         long elapsed = AnimationUtils.currentAnimationTimeMillis() - this.startTime;

         for(int index = 0; index < this.effects.size(); ++index) {
            SixEffectItem item = this.effects.get(index);
            // Each item starts once, when elapsed time reaches its delay. At 610 ms elapsed, the
            // items with delays 0, 300 and 600 have started.
            if(elapsed >= (long)item.delay && !item.started) {
               item.started = true;
               item.growAnimator.start();
               item.moveAnimator.start();
            }
         }

         // Polling continues every 25 ms until the 2000 ms anchor item starts. Its delay is the
         // largest, so every other item has started by then.
         if(!this.anchorEffect.started) {
            Message next = this.handler.obtainMessage();
            next.what = 2;
            this.handler.sendMessageDelayed(next, 25L);
         }
         break;
      case 3:
         // 0 is View.VISIBLE. phase is reset before the show animator begins.
         this.setVisibility(0);
         this.requestLayout();
         phase = 0;
         this.showAnimator.start();
      }

      // Returning false declares the message unhandled.
      return false;
   }

   private PokeItemHolder findHolder() {
      PokeItemHolder holder = null;
      if(this.listView != null && this.adapter != null) {
         // Looks up the message's adapter position by uniseq, then fetches the visible row at that
         // position plus one. The result is null when that row is not on screen.
         int position = AIOUtils.findMessagePosition(this.message.uniseq, this.adapter);
         View itemView = AIOUtils.getViewByPostion(this.listView, position + 1);
         if(itemView != null) {
            holder = (PokeItemHolder)AIOUtils.getHolder(itemView);
         }
      }

      return holder;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(this.message != null) {
         PokeItemHolder holder = this.findHolder();
         if(holder == null) {
            this.hide();
         } else {
            int[] location = new int[2];
            holder.contentView.getLocationOnScreen(location);
            int locationX = location[0];
            int locationY = location[1];
            // Example: a content-view top of 800, handHeight 360 and anchorOffset 150 give anchorY
            // 1010.
            this.anchorY = (int)((float)locationY + this.handHeight - (float)this.anchorOffset);
            if(this.sixBitmap != null && this.handBitmap != null) {
               Iterator<SixEffectItem> iterator = this.effects.iterator();

               while(iterator.hasNext()) {
                  SixEffectItem item = iterator.next();
                  if(item.started) {
                     this.matrix.reset();
                     if(item.progress > 1.0F) {
                        float overshoot = item.progress - 1.0F;
                        // Above progress 1, the x-position still comes from the path. The
                        // y-position rises linearly from the 60% line: progress 1.5 gives
                        // 0.3*screenHeight, 2.0 gives 0, and 2.5 gives -0.3*screenHeight.
                        int itemY = (int)((double)this.screenHeight * 0.6D * (double)(1.0F - overshoot));
                        PointF point = item.path.getPoint(item.progress, null, null);
                        // Paths are laid out in full-screen coordinates, starting near the bottom.
                        // Subtracting (screenHeight - anchorY) moves the screen bottom onto
                        // anchorY. With screenHeight 2000 and anchorY 1010, every item is drawn
                        // 990 px higher.
                        this.matrix.postTranslate(point.x, (float)(itemY - (this.screenHeight - this.anchorY) + this.drawOffset));
                     } else {
                        PointF point = item.path.getPoint(item.progress, null, null);
                        this.matrix.postTranslate(point.x, point.y - (float)(this.screenHeight - this.anchorY) + (float)this.drawOffset);
                     }

                     // Pre-scaling after the translation applies the scale first, about the
                     // bitmap's top-left corner, and then moves the result to the point.
                     this.matrix.preScale(item.scale, item.scale);
                     canvas.drawBitmap(this.sixBitmap, this.matrix, null);
                  }
               }

               // Hide once the last effect has moved above the top of the screen.
               if(this.anchorEffect.started) {
                  int anchorTop;
                  if(this.anchorEffect.progress > 1.0F) {
                     // Uses the same y formula as the drawing loop, so the hide test matches what
                     // is drawn for the anchor item.
                     anchorTop = (int)((double)(1.0F - (this.anchorEffect.progress - 1.0F)) * ((double)this.screenHeight * 0.6D)) - (this.screenHeight - this.anchorY) + this.drawOffset;
                  } else {
                     PointF point = this.anchorEffect.path.getPoint(this.anchorEffect.progress, null, null);
                     anchorTop = (int)(point.y - (float)(this.screenHeight - this.anchorY) + (float)this.drawOffset);
                  }

                  // The bottom edge is its top plus the bitmap height times its current scale.
                  // Once that is above 0, the whole item is off the top of the view.
                  float bottom = (float)anchorTop + (float)this.sixBitmap.getHeight() * this.anchorEffect.scale;
                  if(bottom < 0.0F) {
                     this.hide();
                  }
               }

               switch(phase) {
               case 1:
                  if(this.sentBySelf) {
                     // For the sender's own message, the hand is centred handWidth/2 + handMargin
                     // from the right edge and turns from 90° to 0°. Otherwise the mirrored hand
                     // is centred the same distance from the left edge and turns from -90° to 0°.
                     this.drawRotated(canvas, null, this.handBitmap, 90.0F - this.progress * 90.0F, (float)this.getWidth() - this.handWidth / 2.0F - (float)this.handMargin, (float)this.anchorY - this.handHeight / 2.0F);
                  } else {
                     this.drawRotated(canvas, null, this.mirroredHandBitmap, -90.0F + this.progress * 90.0F, this.handWidth / 2.0F + (float)this.handMargin, (float)this.anchorY - this.handHeight / 2.0F);
                  }
                  break;
               case 2:
                  if(this.sentBySelf) {
                     // Here (x, y) is the top-left corner, so the hand's bottom sits on anchorY
                     // and it swings ±50 px around its resting spot.
                     this.drawTranslated(canvas, null, this.handBitmap, (float)this.getWidth() - this.handWidth + (this.position - 0.5F) * 100.0F - (float)this.handMargin, (float)this.anchorY - this.handHeight);
                  } else {
                     this.drawTranslated(canvas, null, this.mirroredHandBitmap, -(this.position - 0.5F) * 100.0F + (float)this.handMargin, (float)this.anchorY - this.handHeight);
                  }
                  break;
               case 3:
                  if(this.sentBySelf) {
                     // Same as phase 1, but the centre moves drawOffset inward and downward.
                     this.drawRotated(canvas, null, this.handBitmap, 90.0F - this.progress * 90.0F, (float)this.getWidth() - this.handWidth / 2.0F - (float)this.handMargin - (float)this.drawOffset, (float)this.anchorY - this.handHeight / 2.0F + (float)this.drawOffset);
                  } else {
                     this.drawRotated(canvas, null, this.mirroredHandBitmap, -90.0F + this.progress * 90.0F, this.handWidth / 2.0F + (float)this.handMargin + (float)this.drawOffset, (float)this.anchorY - this.handHeight / 2.0F + (float)this.drawOffset);
                  }
               }

            }
         }
      }
   }

   /**
    * Scales the bitmap to handHeight tall and moves its centre to the origin. It then rotates
    * about the origin and moves the centre to (x, y), so the rotation turns the hand in place.
    */
   private void drawRotated(Canvas canvas, Paint paint, Bitmap bitmap, float degrees, float x, float y) {
      canvas.save();
      Matrix drawMatrix = new Matrix();
      float scale = this.handHeight / (float)bitmap.getHeight();
      drawMatrix.postScale(scale, scale);
      drawMatrix.postTranslate(-this.handWidth / 2.0F, -this.handHeight / 2.0F);
      drawMatrix.postRotate(degrees);
      drawMatrix.postTranslate(x, y);
      canvas.drawBitmap(bitmap, drawMatrix, paint);
      canvas.restore();
   }

   /**
    * Scales the bitmap to handHeight tall and places its top-left corner at (x, y).
    */
   private void drawTranslated(Canvas canvas, Paint paint, Bitmap bitmap, float x, float y) {
      canvas.save();
      Matrix drawMatrix = new Matrix();
      float scale = this.handHeight / (float)bitmap.getHeight();
      drawMatrix.postScale(scale, scale);
      drawMatrix.postTranslate(x, y);
      canvas.drawBitmap(bitmap, drawMatrix, paint);
      canvas.restore();
   }

   public void play(PokeItemHolder holder, boolean hapticEnabled) {
      // A call made while another effect is playing is ignored. reset() clears the previous run
      // before the new message is recorded.
      if(!playing) {
         this.hapticEnabled = hapticEnabled;
         this.reset();
         this.message = (MessageForPoke)holder.message;
         this.message.mFrameState.effectPlaying = true;
         this.sentBySelf = this.message.isSend();
         playing = true;
         // Posting message 3 shows the view and starts the show animator. startEffects is a
         // separate call that starts the flying items.
         this.handler.sendEmptyMessage(3);
         if(this.hapticEnabled) {
            // The returned id is stored so reset() can pass it back to HapticManager.
            this.hapticId = HapticManager.a_4().a(this.hapticKey, 2);
         }

      }
   }

   /**
    * Example with screenWidth 1080, 50 dp = 150 px and handWidth 360: startX is 750. When sent by
    * self, type 0 ends at 750/3*2 = 500, type 1 ends at 250, and type 2 ends at 10 dp with a 50 px
    * lift. Otherwise every item starts at 330, type 1 ends at 580, and type 2 ends one sixWidth
    * plus 10 dp from the right edge.
    */
   public void startEffects() {
      int startX;
      Iterator<SixEffectItem> iterator;
      SixEffectItem item;
      if(this.sentBySelf) {
         startX = (int)(this.screenWidth - ScreenUtil.dip2px(50.0F) - this.handWidth / 2.0F);
         iterator = this.effects.iterator();

         while(iterator.hasNext()) {
            item = iterator.next();
            if(item.type == 0) {
               this.setupPath(item, startX, startX / 3 * 2, 0);
            } else if(item.type == 1) {
               this.setupPath(item, startX, startX / 3, 0);
            } else {
               this.setupPath(item, startX, ScreenUtil.dip2px(10.0F), 50);
            }
         }
      } else {
         iterator = this.effects.iterator();

         while(iterator.hasNext()) {
            item = iterator.next();
            int leftX = (int)(ScreenUtil.dip2px(50.0F) + this.handWidth / 2.0F);
            startX = (int)(this.screenWidth - ScreenUtil.dip2px(50.0F) - this.handWidth / 2.0F);
            if(item.type == 0) {
               this.setupPath(item, leftX, leftX, 0);
            } else if(item.type == 1) {
               this.setupPath(item, leftX, startX / 3 + leftX, 0);
            } else {
               this.setupPath(item, leftX, (int)(this.screenWidth - this.sixWidth - ScreenUtil.dip2px(10.0F)), 50);
            }
         }
      }

      // Posted only after every path is set, because message 1 clears started and message 2 begins
      // launching items along these paths.
      this.handler.sendEmptyMessage(1);
   }

   public void hide() {
      // 8 is View.GONE.
      this.setVisibility(8);
      PokeItemHolder holder = this.findHolder();
      // The listener is notified only when the row is still found, and it is cleared afterwards,
      // so it gets at most one onEffectEnd per setListener call.
      if(this.listener != null && holder != null) {
         this.listener.onEffectEnd(holder);
         this.listener = null;
      }

      if(this.message != null) {
         this.message.mFrameState.effectPlaying = false;
      }

      playing = false;
      phase = 0;
      this.reset();
   }

   private void reset() {
      // resetting is true only while these three end() calls run. Listener classes can read it
      // through isResetting.
      this.resetting = true;
      this.handler.removeMessages(2);
      this.shakeAnimator.end();
      this.showAnimator.end();
      this.hideAnimator.end();
      this.resetting = false;
      Iterator<SixEffectItem> iterator = this.effects.iterator();

      while(iterator.hasNext()) {
         SixEffectItem item = iterator.next();
         // Zeroing scale and progress and clearing started means onDraw skips every item until a
         // new run starts it.
         item.pulseAnimator.end();
         item.growAnimator.end();
         item.moveAnimator.end();
         item.settleAnimator.end();
         item.scale = 0.0F;
         item.progress = 0.0F;
         item.started = false;
      }

      // The haptic is cancelled with the stored id only when play() enabled it. The id is then
      // zeroed.
      if(this.hapticEnabled) {
         HapticManager.a_4().c(this.hapticId);
      }

      this.hapticId = 0;
   }

   public void release() {
      // listView is nulled before hide() runs, so findHolder returns null there and the listener
      // is not called.
      this.context = null;
      this.listView = null;
      this.adapter = null;
      this.hide();
   }

   public void setListener(SixCombolEffectListener listener) {
      this.listener = listener;
   }

   public Bitmap mirrorBitmap(Bitmap bitmap) {
      Bitmap mirrored = null;
      if(bitmap != null) {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         Matrix flipMatrix = new Matrix();
         // A horizontal scale of -1 flips the image left to right. createBitmap keeps the original
         // width and height.
         flipMatrix.postScale(-1.0F, 1.0F);

         try {
            mirrored = Bitmap.createBitmap(bitmap, 0, 0, width, height, flipMatrix, true);
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
            mirrored = null;
         }
      }

      return mirrored;
   }
}
