/*
 * Builds and binds chat items for two kinds of funny-face message: a turntable that spins and
 * lands on one member's avatar, and a bomb drawn as a frame animation. getContentView inflates or
 * reuses the item view, resets its parts and passes it to updateTurntableView or updateBombView
 * according to faceId. Both paths share animStartTimes, keyed by message id, so a rebound or
 * recycled view resumes a running animation at the right moment instead of restarting it. On first
 * play the message is also written back with its play flag cleared, so it is not animated again.
 * The class also supplies the delete menu, the summary text and the delete confirmation for these
 * items.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivityFacade;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder$ViewHolder;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.activity.aio.OnLongClickAndTouchListener;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.bubble.BubbleAnimationView;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.FunnyFaceMessage;
import com.tencent.mobileqq.data.MessageForFunnyFace;
import com.tencent.mobileqq.funnyface.BombFlashDialog;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenuItem;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.FunnyFaceAnimationListener;
import unnamed.ResetImageRunnable;
import unnamed.BombFrameCallback;
import unnamed.DeleteClickListener2;
import unnamed.CancelClickListener;
import unnamed.FunnyFaceViewHolder;

public class FunnyFaceItemBuilder extends BaseBubbleBuilder {

	/**
	 * Spin length in milliseconds; it also decides when a stored start time is old enough to jump
	 * straight to the result.
	 */
	private static final int BIG_WHEEL_ANIMATION_TIME = 4000;
	/**
	 * Bomb length in milliseconds; updateBombView and playBombAnimation use the literal 2000
	 * rather than this constant.
	 */
	private static final int BOMB_ANIMATION_TIME = 2000;
	private static final int BURST_FRAME = 11;

	/**
	 * Maps a message id to the wall-clock millisecond time its animation began. An entry is set to
	 * null once that animation is over, so the next bind falls through to the played-flag check
	 * instead of resuming.
	 */
	private HashMap animStartTimes;
	BombFlashDialog bombDialog;
	/**
	 * Bubble size in pixels, derived in the constructor and used to shrink the turntable when it
	 * is wider than the allowed bubble width.
	 */
	private float bubbleHeight;
	private float bubbleWidth;
	private Drawable defaultFaceDrawable;
	String logTag;
	/**
	 * Wheel image decoded once on first turntable bind and reused. Its size sets the spin pivot,
	 * and rotated copies of it show the result.
	 */
	private Bitmap wheelBitmap;

	/**
	 * Static forwarders that take the builder as their first argument and call its private
	 * showHitResult, resetImageView and sendPlayedMessage.
	 */
	public static void access$000(FunnyFaceItemBuilder paramFunnyFaceItemBuilder, FunnyFaceViewHolder paramFunnyFaceViewHolder, FunnyFaceMessage.Turntable paramTurntable) {
		paramFunnyFaceItemBuilder.showHitResult(paramFunnyFaceViewHolder, paramTurntable);
	}

	public static void access$100(FunnyFaceItemBuilder paramFunnyFaceItemBuilder, ImageView paramImageView) {
		paramFunnyFaceItemBuilder.resetImageView(paramImageView);
	}

	public static void access$200(FunnyFaceItemBuilder paramFunnyFaceItemBuilder, FunnyFaceViewHolder paramFunnyFaceViewHolder, FunnyFaceMessage paramFunnyFaceMessage) {
		paramFunnyFaceItemBuilder.sendPlayedMessage(paramFunnyFaceViewHolder, paramFunnyFaceMessage);
	}

	public FunnyFaceItemBuilder(QQAppInterface paramQQAppInterface, BaseAdapter paramBaseAdapter, Context paramContext, SessionInfo paramSessionInfo, BubbleAnimationView paramBubbleAnimationView) {
		super(paramQQAppInterface, paramBaseAdapter, paramContext, paramSessionInfo, paramBubbleAnimationView);
		this.logTag = getClass().getSimpleName();
		this.defaultFaceDrawable = this.context.getResources().getDrawable(2130838348);
		this.animStartTimes = new HashMap();
		this.bubbleWidth = -1.0F;
		this.bubbleHeight = -1.0F;
		DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
		// Unit 1 is density-independent pixels, so 201 x 195 dp becomes, for example, 603 x 585 px
		// at a density of 3.
		this.bubbleWidth = TypedValue.applyDimension(1, 201.0F, localDisplayMetrics);
		this.bubbleHeight = TypedValue.applyDimension(1, 195.0F, localDisplayMetrics);
	}

	@Override
	public QQCustomMenuItem[] getMenuItems(View paramView) {
		QQCustomMenu localQQCustomMenu = new QQCustomMenu();
		ChatActivityFacade.addDelMsgMenu(localQQCustomMenu, this.context, this.sessionInfo.uinType);
		return localQQCustomMenu.getItems();
	}

	@Override
	public void onMenuItemSelected(int paramInt, Context paramContext, ChatMessage paramChatMessage) {
		// Only the delete entry added by getMenuItems is handled; any other id is ignored.
		if (paramInt == 2131299817) {
			ChatActivityFacade.delMsg(this.context, this.app, paramChatMessage);
		}
	}

	@Override
	protected BaseBubbleBuilder$ViewHolder createViewHolder() {
		return new FunnyFaceViewHolder(this);
	}

	// Places the member avatars evenly around the center of the wheel.
	private void layoutWheelFaces(int wheelNum, FunnyFaceViewHolder holder, FunnyFaceMessage.Turntable turntable) {
		// The holder keeps six avatar views. Only the first wheelNum are shown, and the rest are
		// hidden.
		ArrayList faceViews = holder.faceViews;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float tableSize = TypedValue.applyDimension(1, 176.0F, metrics);
		float faceViewLen = TypedValue.applyDimension(1, 44.0F, metrics);
		float faceViewSize = TypedValue.applyDimension(1, 30.0F, metrics);
		// Half of one slice, in whole degrees. With 4 members it is 360 / 4 / 2 = 45, so avatars
		// sit at 45, 135, 225 and 315 degrees.
		int angle = 360 / wheelNum / 2;
		int i = 0;
		while (i < faceViews.size()) {
			View view = (View) faceViews.get(i);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			if (i < wheelNum) {
				view.setVisibility(View.VISIBLE);
				// Odd multiples of the half-slice put each avatar in the middle of its slice.
				// Angles are measured clockwise from the top, because sine moves right and cosine
				// moves up.
				int currentAngle = (i * 2 + 1) * angle;
				double sin = faceViewLen * Math.sin(currentAngle * Math.PI / 180);
				double cos = faceViewLen * Math.cos(currentAngle * Math.PI / 180);
				// Offsets from the centre of the 176 dp table by a 44 dp radius, minus half of the
				// 30 dp avatar, so the avatar's centre lies on the circle.
				layoutParams.topMargin = (int) (tableSize / 2 - cos - faceViewSize / 2);
				layoutParams.leftMargin = (int) (tableSize / 2 + sin - faceViewSize / 2);
				view.setBackgroundDrawable(FaceDrawable.getFaceDrawable(app, 1, turntable.uinList.get(i) + "", 3, defaultFaceDrawable, defaultFaceDrawable, false));
			} else {
				view.setVisibility(View.GONE);
			}
			i++;
		}
	}

	private void showHitResult(FunnyFaceViewHolder holder, FunnyFaceMessage.Turntable turntable) {
		// Shows the result state: the hit member's name is filled into a format string, and the
		// spinning wheel gives way to the pre-rotated hit image.
		holder.hitNameView.setText(String.format(context.getString(2131495165), turntable.hitNickName));
		holder.hitNameView.setVisibility(View.VISIBLE);
		holder.wheelView.setVisibility(View.INVISIBLE);
		holder.hitView.setVisibility(View.VISIBLE);
	}

	private void startWheelAnimation(int i, FunnyFaceViewHolder holder, float angle, FunnyFaceMessage message, long paramLong) {
		holder.hitNameView.setVisibility(View.INVISIBLE);
		holder.wheelView.setVisibility(View.VISIBLE);
		holder.hitView.setVisibility(View.INVISIBLE);
		// Turns 7200 degrees (20 full turns) plus the hit angle, so it ends at the same angle as
		// the rotated bitmap in hitView. The pivot is the centre of the wheel bitmap, in pixels.
		Animation localAnimation = new RotateAnimation(0.0F, 7200.0F + angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);
		localAnimation.setDuration(BIG_WHEEL_ANIMATION_TIME);
		// A negative start offset moves the animation forward by the elapsed time. A view bound
		// partway through the spin therefore continues from where it should be rather than from
		// zero.
		localAnimation.setStartOffset(-paramLong);
		// The listener receives the holder and message, which lets it use the static forwarders
		// when the spin ends.
		localAnimation.setAnimationListener(new FunnyFaceAnimationListener(this, holder, message));
		localAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		holder.wheelView.startAnimation(localAnimation);
	}

	// Marks the animation as played and stores the updated message content.
	private void sendPlayedMessage(FunnyFaceViewHolder holder, FunnyFaceMessage message) {
		// The in-memory flag is cleared first, so this message will not animate again in this
		// session even if saving below throws.
		message.playAnimation = false;
		try {
			// A FunnyFaceMessage built from the message is serialized and stored under this
			// session's uin and type and the holder's message id. Any failure is only logged.
			FunnyFaceMessage localFunnyFaceMessage = new FunnyFaceMessage(message);
			localFunnyFaceMessage.playAnimation = false;
			app.getMessageFacade().updateMsgContent(sessionInfo.uin, sessionInfo.uinType, holder.msgId, localFunnyFaceMessage.getBytes());
			return;
		} catch (Exception localException) {
			QLog.e(logTag, 2, localException.toString());
		}
	}

	private void resetImageView(ImageView imageView) {
		imageView.setBackgroundResource(2130839240);
		// The runnable is posted to the view's queue, so it runs after the background change, on
		// the UI thread.
		imageView.post(new ResetImageRunnable(this, imageView));
	}

	@Override
	protected View getContentView(ChatMessage chatMessage, BaseBubbleBuilder$ViewHolder viewHolder, View convertView, BaseChatItemLayout layout, OnLongClickAndTouchListener listener) {
		FunnyFaceViewHolder faceViewHolder = (FunnyFaceViewHolder) viewHolder;
		MessageForFunnyFace message = (MessageForFunnyFace) chatMessage;
		// A fresh layout is inflated only when there is no view to reuse. The holder's view
		// references are filled only if the first avatar view exists in it.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(2130903579, null);
			if (convertView.findViewById(2131298376) != null) {
				faceViewHolder.faceViews = new ArrayList();
				faceViewHolder.faceViews.add(convertView.findViewById(2131298376));
				faceViewHolder.faceViews.add(convertView.findViewById(2131298377));
				faceViewHolder.faceViews.add(convertView.findViewById(2131298378));
				faceViewHolder.faceViews.add(convertView.findViewById(2131298379));
				faceViewHolder.faceViews.add(convertView.findViewById(2131298380));
				faceViewHolder.faceViews.add(convertView.findViewById(2131298381));
				faceViewHolder.turntableView = ((ViewGroup) convertView.findViewById(2131298374));
				faceViewHolder.wheelView = ((ImageView) convertView.findViewById(2131298383));
				faceViewHolder.hitView = ((ImageView) convertView.findViewById(2131298382));
				faceViewHolder.hitNameView = ((TextView) convertView.findViewById(2131298385));
				faceViewHolder.bombView = ((ImageView) convertView.findViewById(2131298384));
				faceViewHolder.tagView = ((ImageView) convertView.findViewById(2131298375));
				// Keeps the aspect ratio when the bubble is too wide. For example, a max width of
				// 500 px with a 603 x 585 px bubble gives 500 * 585 / 603 = 485 px of height.
				if (bubbleWidth > BaseChatItemLayout.bubbleMaxWidth) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) faceViewHolder.turntableView.getLayoutParams();
					layoutParams.width = BaseChatItemLayout.bubbleMaxWidth;
					layoutParams.height = (int) (BaseChatItemLayout.bubbleMaxWidth * bubbleHeight / bubbleWidth);
					faceViewHolder.turntableView.setLayoutParams(layoutParams);
				}
			}
		}
		// Message fields are copied into the holder on every bind, because the holder may come
		// from a recycled view that showed another message.
		faceViewHolder.msgId = message.msgId;
		faceViewHolder.extraFlag = message.extraflag;
		faceViewHolder.istroop = message.istroop;
		faceViewHolder.issend = message.issend;
		faceViewHolder.frienduin = message.frienduin;
		faceViewHolder.senderUin = message.senderuin;
		faceViewHolder.msg = message.msg;
		// Clears any animation and hides the optional parts left over from the last bind. Each
		// update method then shows only what it needs.
		faceViewHolder.wheelView.setAnimation(null);
		faceViewHolder.turntableView.setVisibility(View.GONE);
		faceViewHolder.tagView.setVisibility(View.GONE);
		faceViewHolder.hitNameView.setVisibility(View.GONE);
		faceViewHolder.bombView.setVisibility(View.GONE);
		faceViewHolder.textBuffer.replace(0, faceViewHolder.textBuffer.length(), "");
		// faceId 1 selects the turntable. Every other value is treated as a bomb.
		if (message.mFunnyFaceMessage.faceId == 1) {
			faceViewHolder.turntableView.setOnTouchListener(listener);
			faceViewHolder.turntableView.setOnLongClickListener(listener);
			updateTurntableView(faceViewHolder, message);
		} else {
			faceViewHolder.bombView.setOnTouchListener(listener);
			faceViewHolder.bombView.setOnLongClickListener(listener);
			updateBombView(faceViewHolder, message);
		}
		return convertView;
	}

	private void updateBombView(FunnyFaceViewHolder holder, MessageForFunnyFace message) {
		// A recycled bomb view may still carry the frame player of another message in its tag.
		// That player is stopped and removed before a new one is started.
		FrameAnimationActor frameAnimationActor = (FrameAnimationActor) holder.bombView.getTag();
		if (frameAnimationActor != null) {
			frameAnimationActor.stop();
			holder.bombView.setTag(null);
		}
		holder.bombView.setVisibility(View.VISIBLE);
		// Three cases follow. A running entry resumes at its elapsed time, or shows the final
		// frame after 2000 ms. An unplayed message starts now and saves its played state.
		// Otherwise the final frame is shown directly.
		Long startTime = (Long) animStartTimes.get(holder.msgId);
		long curTime = System.currentTimeMillis();
		if (startTime != null) {
			long elapsedTime = curTime - startTime;
			if (elapsedTime > 2000L) {
				animStartTimes.put(holder.msgId, null);
				showBombFrame(holder, message);
			} else {
				playBombAnimation(holder, message, elapsedTime);
			}
		} else if (message.mFunnyFaceMessage.playAnimation) {
			animStartTimes.put(holder.msgId, curTime);
			sendPlayedMessage(holder, message.mFunnyFaceMessage);
			playBombAnimation(holder, message, 0L);
		} else {
			showBombFrame(holder, message);
		}
	}

	private void playBombAnimation(FunnyFaceViewHolder holder, MessageForFunnyFace message, long elapsedTime) {
		// Both arrays have 16 frames and share their first nine. isBurst true picks the first
		// array and false picks the second.
		int[] bombResIds = new int[]{2130839249, 2130839257, 2130839258, 2130839259, 2130839260,
				2130839261, 2130839262, 2130839263, 2130839264, 2130839242, 2130839243, 2130839244,
				2130839245, 2130839246, 2130839247, 2130839248};
		int[] burstResIds = new int[]{2130839249, 2130839257, 2130839258, 2130839259, 2130839260,
				2130839261, 2130839262, 2130839263, 2130839264, 2130839250, 2130839251, 2130839252,
				2130839253, 2130839254, 2130839255, 2130839256};
		int[] frameArray = bombResIds;
		if (!message.mFunnyFaceMessage.bomb.isBurst) {
			frameArray = burstResIds;
		}
		// The total time is split evenly, so each of the 16 frames lasts 2000 / 16 = 125 ms.
		// Starting at elapsedTime lets a rebound view skip frames that have already played.
		FrameAnimationActor frameAnimationActor = new FrameAnimationActor(holder.bombView, frameArray, 2000 / frameArray.length);
		frameAnimationActor.setEndFrame(frameArray.length - 1);
		frameAnimationActor.setFrameListener(new BombFrameCallback(this, message));
		frameAnimationActor.start(elapsedTime);
		// Storing the player in the tag lets the next bind find it and stop it.
		holder.bombView.setTag(frameAnimationActor);
	}

	private void showBombFrame(FunnyFaceViewHolder holder, MessageForFunnyFace message) {
		// Each static image equals the last entry of the array that playBombAnimation uses for the
		// same isBurst value, so the still view matches the end of the animation.
		int resourceId = 2130839248;
		if (!message.mFunnyFaceMessage.bomb.isBurst) {
			resourceId = 2130839256;
		}
		holder.bombView.setBackgroundResource(resourceId);
	}

	public final void showBombDialog() {
		// One dialog is created lazily and reused for later calls.
		if (bombDialog == null) {
			bombDialog = new BombFlashDialog(context, 2131558922);
		}
		bombDialog.show();
	}

	private void updateTurntableView(FunnyFaceViewHolder holder, MessageForFunnyFace message) {
		int bgId = 2130839239;
		holder.turntableView.setVisibility(View.VISIBLE);
		FunnyFaceMessage.Turntable turntable = message.mFunnyFaceMessage.turntable;
		int wheelNum = turntable.uinList.size();
		// Member counts from 2 to 5 get their own background. Any other count keeps the default
		// set above.
		switch (wheelNum) {
			case 2:
				bgId = 2130839235;
				break;
			case 3:
				bgId = 2130839236;
				break;
			case 4:
				bgId = 2130839237;
				break;
			case 5:
				bgId = 2130839238;
				break;
		}
		holder.turntableView.setBackgroundResource(bgId);
		layoutWheelFaces(wheelNum, holder, turntable);
		// The angle points at the centre of the hit member's slice. For example, with 4 members
		// and the hit at index 2, it is 90 * 2.5 = 225 degrees.
		float angle = 360.0F / wheelNum * (turntable.uinList.indexOf(turntable.hitUin) + 0.5F);
		Matrix localMatrix = new Matrix();
		localMatrix.setRotate(angle);
		if (wheelBitmap == null) {
			wheelBitmap = BitmapFactory.decodeResource(context.getResources(), 2130839241);
		}
		// The rotated copy is the still result image. The wheel animation ends at this same angle.
		Bitmap rotatedBitmap = Bitmap.createBitmap(wheelBitmap, 0, 0, wheelBitmap.getWidth(), wheelBitmap.getHeight(), localMatrix, true);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), rotatedBitmap);
		holder.hitView.setBackgroundDrawable(bitmapDrawable);
		// If the message has no nickname, one is looked up and stored on the message. getSummary
		// later reads this field.
		if ((message.mFunnyFaceMessage.turntable.hitNickName == null) || (message.mFunnyFaceMessage.turntable.hitNickName.length() == 0)) {
			message.mFunnyFaceMessage.turntable.hitNickName = ContactUtils.getNicknameInSession(app, sessionInfo, message.mFunnyFaceMessage.turntable.hitUin);
		}
		// This follows the same resume, start or show-result steps as updateBombView, using
		// BIG_WHEEL_ANIMATION_TIME as the cut-off.
		Long startTime = (Long) animStartTimes.get(holder.msgId);
		long curTime = System.currentTimeMillis();
		if (startTime != null) {
			long elapsedTime = curTime - startTime;
			if (elapsedTime > BIG_WHEEL_ANIMATION_TIME) {
				animStartTimes.put(holder.msgId, null);
				showHitResult(holder, message.mFunnyFaceMessage.turntable);
			} else {
				startWheelAnimation(wheelNum, holder, angle, message.mFunnyFaceMessage, elapsedTime);
			}
		} else if (message.mFunnyFaceMessage.playAnimation) {
			animStartTimes.put(holder.msgId, curTime);
			sendPlayedMessage(holder, message.mFunnyFaceMessage);
			startWheelAnimation(wheelNum, holder, angle, message.mFunnyFaceMessage, 0L);
		} else {
			showHitResult(holder, message.mFunnyFaceMessage.turntable);
		}
	}

	@Override
	public int getBubbleType(ChatMessage paramChatMessage) {
		// Every funny-face item reports bubble type 0.
		return 0;
	}

	@Override
	protected String getSummary(ChatMessage paramChatMessage) {
		MessageForFunnyFace localMessageForFunnyFace = (MessageForFunnyFace) paramChatMessage;
		// faceId 2 gives bomb text, which includes the sender's nickname only when isBurst is
		// true. faceId 1 uses the stored hit nickname, and any other id gives null.
		if (localMessageForFunnyFace.mFunnyFaceMessage.faceId == 2) {
			return ((localMessageForFunnyFace.mFunnyFaceMessage.bomb.isBurst) ? String.format(this.context.getString(2131495170), ContactUtils.getNicknameInSession(this.app, this.sessionInfo, localMessageForFunnyFace.senderuin)) : this.context.getString(2131495169));
		}
		if (localMessageForFunnyFace.mFunnyFaceMessage.faceId == 1) {
			return String.format(this.context.getString(2131495167), localMessageForFunnyFace.mFunnyFaceMessage.turntable.hitNickName);
		}
		return null;
	}

	@Override
	protected void showDeleteDialog(View paramView) {
		super.showDeleteDialog(paramView);
		// The base dialog is shown first. The extra custom confirmation appears only for messages
		// sent from this device.
		MessageForFunnyFace localMessageForFunnyFace = (MessageForFunnyFace) AIOUtils.getMessage(paramView);
		String str1 = this.context.getString(2131495334);
		String str2 = this.context.getString(2131495335);
		if (localMessageForFunnyFace.isSendFromLocal()) {
			DialogUtil.createCustomDialog(this.context, 230, str1, str2, new DeleteClickListener2(this, localMessageForFunnyFace), new CancelClickListener(this)).show();
		}
	}
}
