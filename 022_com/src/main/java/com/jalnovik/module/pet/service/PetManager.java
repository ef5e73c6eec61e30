/*
 * Runs one lazily created pet controller that hosts a native Cocos2d-x/Lua renderer in a floating
 * view over the current activity, keeps a per-uin PetModel cache, and turns app events, activity
 * lifecycle calls and Lua callbacks into Lua commands. Startup runs in order: the constructor
 * loads the native library on a heavy thread, success posts INIT_PETVIEW so the main thread builds
 * the Cocos2dxFrameLayout and RenderDriver, attachActivity or the delayed ADD_VIEW message puts
 * that view into the decor view, and the surface-ready message runs surfaceReady, which reconciles
 * cached models and shows the focus pet. Lua commands go out through LuaTransaciton inside
 * mHelperListener.runOnGLThread, while model flags are read and written on the main thread and
 * from Lua callbacks. isInitReady needs the library loaded, the engine reported loaded by Lua and
 * the view added. Models live in ModelLruCache keyed by uin string; eviction clears a model from
 * Lua unless it belongs to the login uin or the focus uin.
 */
package com.jalnovik.module.pet.service;

import MELRINOR.PetActionSet;
import MELRINOR.PetFeedRsp;
import MELRINOR.RspGameValue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.PetHelper;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.jalnovik.app.internal.ReportInfo;
import com.jalnovik.module.pet.PlatformConfig;
import com.jalnovik.module.pet.business.PetCommentEmotionResManager;
import com.jalnovik.module.pet.business.PetFeedsQuickComment;
import com.jalnovik.module.pet.business.PetPraise;
import com.jalnovik.module.pet.chat.ChatBean;
import com.jalnovik.module.pet.chat.OnChatEventListener;
import com.jalnovik.module.pet.chat.PetChatInfo;
import com.jalnovik.module.pet.chat.ui.QZonePetChatPanelActivity;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetActionSet;
import com.jalnovik.module.pet.model.CellPetContentInfo;
import com.jalnovik.module.pet.model.CellPetFile;
import com.jalnovik.module.pet.model.CellPetInfo;
import com.jalnovik.module.pet.model.PetDBService;
import com.jalnovik.module.pet.model.PetFeedQuickCommentData;
import com.jalnovik.module.pet.model.PetInteractActionData;
import com.jalnovik.module.pet.model.PetPraiseData;
import com.jalnovik.module.pet.model.PetSwitchStateData;
import com.jalnovik.module.pet.model.PetUgcEventData;
import com.jalnovik.module.pet.model.QzonePetBaseInfoData;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxFrameLayout;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxHelper;
import com.jalnovik.module.pet.org.cocos2dx.lib.RenderDriver;
import com.jalnovik.module.pet.transaciton.JavaTransaction;
import com.jalnovik.module.pet.transaciton.LuaProtocol;
import com.jalnovik.module.pet.transaciton.LuaTransaciton;
import com.jalnovik.module.pet.utils.PetSoManager;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.cache.common.LruCache;
import com.tencent.component.hdasync.HdAsync;
import com.tencent.component.hdasync.HdAsyncAction;
import com.tencent.component.hdasync.HdAsyncResult;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.component.thread.HeavyThreadPool;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;
import com.tencent.component.utils.preference.PreferenceManager;

import com.syteria.component.util.SecurityUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

/**
 * Static holder for the single IPetManager; all real work happens in the nested PetManagerImpl.
 */
public class PetManager {
	/**
	 * Set to true just before the screen receiver is registered, back to false if registration
	 * throws, and false again on unregister.
	 */
	public static boolean isRegisterReceiver = false;
	/**
	 * volatile so the double-checked locking in g() never hands another thread a half-built
	 * instance.
	 */
	private static volatile IPetManager instance = null;

	/**
	 * Double-checked lazy creation; the first call has side effects, because the constructor
	 * starts native library loading, subscribes to events through initOther and registers the
	 * screen receiver.
	 */
	public static IPetManager g() {
		if (instance == null) {
			synchronized (PetManager.class) {
				if (instance == null) {
					instance = new PetManagerImpl();
				}
			}
		}
		return instance;
	}

	/**
	 * Implements the handler callback for its own mUIHandler, the surface and snapshot callbacks,
	 * the so-loader listener, the quick comment and praise helper hooks and the UI event observer.
	 * The field initializers at the bottom of the class (mUIHandler, mPetActionPlay, mPetPraise,
	 * mWAQuickComment, display size) run before the constructor body, so the constructor can
	 * already use them.
	 */
	private static class PetManagerImpl implements Handler.Callback,
			PetFeedsQuickComment.PetFeedsQuickCommentHandler,
			PetPraise.PraiseHelper, IPetManager,
			IPetManager.ISnapShotCallback, IPetManager.SurfaceCallback,
			PetSoManager.LoadListener, IObserver.main {
		private static final String TAG = "PetManager";
		private static final String LIBRARY = "cocos2dlua";
		/**
		 * Switch-state preference keys; isEnableFromShare and setEnableFromShare prefix them with
		 * the login uin so each account keeps its own values.
		 */
		private static final String KEY_MY_PET_EXSIT = "my_pet_exsit_key";
		private static final String KEY_MY_PET_HIDE = "my_pet_hide_key";
		private static final String KEY_MY_PET_QUICK_COMMENT_RECOMMEND = "my_pet_quick_comment_recommed_key";

		/**
		 * Message codes for mUIHandler. Some senders use the raw numbers instead: obtainMessage(4)
		 * is SHOW_WELCOM, 5 is BACK_TO_TOP, 12 is PLAY_PUSH and 13 is SHOW_CHAT_PANEL, so
		 * renumbering these constants alone would break those senders.
		 */
		private static final int WHAT_MESSAGE_LOAD_LIBRARY = 1;
		private static final int WHAT_MESSAGE_INIT_PETVIEW = 2;
		private static final int WHAT_MESSAGE_UPDATE_PET_INFO = 3;
		private static final int WHAT_MESSAGE_SHOW_WELCOM = 4;
		private static final int WHAT_MESSAGE_BACK_TO_TOP = 5;
		/**
		 * EVENT_ID_* values live in a different number space from the WHAT_MESSAGE_* codes, so the
		 * shared value 10 with WHAT_MESSAGE_ADD_VIEW does not clash.
		 */
		private static final int EVENT_ID_GO_BACK = 10;
		private static final int EVENT_ID_APPEARANCE = 16;
		private static final int WHAT_MESSAGE_SHOW_MENU = 8;
		private static final int WHAT_MESSAGE_HIDE_MENU = 9;
		private static final int WHAT_MESSAGE_ADD_VIEW = 10;
		private static final int WHAT_MESSAGE_REMOVE_VIEW = 11;
		private static final int WHAT_MESSAGE_PLAY_PUSH = 12;
		private static final int WHAT_MESSAGE_SHOW_CHAT_PANEL = 13;
		private static final int WHAT_MESSAGE_SHOW_LAUNCHER_SERVICE = 14;
		private static final int WHAT_MESSAGE_READY_SHOW = 15;
		private static final int WHAT_MESSAGE_CREATE_MENU = 16;
		private static final int WHAT_MESSAGE_UGC_REQUST = 18;
		private static final int WHAT_MESSAGE_CHAT_SILENT_TIMEOUT = 19;
		private static final int EVENT_TYPE_PRESET_CATE = 2;
		private static final int EventIDFloorChanged = 11;
		/**
		 * Channel passed to the last startPetChat call; onPetChatEvent forwards it to
		 * notifyChatPanelShow when the chat panel opens.
		 */
		private int lastChannelId;
		private Activity mAttachActivity;
		private Cocos2dxHelper.Cocos2dxHelperListener mHelperListener;
		private RenderDriver mRenderDriver;
		/**
		 * mLastScene only changes when attachActivity gets a different scene; ensurePetModelRemove
		 * checks it for scene 3 to reset the owner pet to its default position, and showPetMenu
		 * refuses menus while mScene is 3.
		 */
		private int mScene = 0;
		private int mLastScene = 0;
		/**
		 * -1 until the first attachActivity with showPet true; all focus lookups use
		 * String.valueOf of this value as the cache key.
		 */
		private long mFocusUin = -1L;
		private boolean isPrivateQuickComment = false;
		private boolean isWeakNetWork = false;
		/**
		 * Last requested floating view visibility; addView copies it onto the frame and the GL
		 * view when the view is re-added.
		 */
		private boolean mFloatViewVisibility = true;
		private boolean isChating = false;
		private boolean isCommenting = false;
		/**
		 * Written only by onSurfaceVisibleChanged and reset by doOnDestroy; gates snapshots,
		 * dress-up loading, praise and model loading in updatePetInfo.
		 */
		private boolean isSurfaceViewShown = false;
		private boolean mIsForbidShow = false;
		/**
		 * Guards initOther so its setup runs once per cycle; doOnDestroy sets it back to true so
		 * the next attachActivity subscribes and configures again.
		 */
		private boolean isNeedInit = true;
		private boolean isLibLoaded = false;
		private boolean isViewAdded = false;
		/**
		 * Set by addView and consumed by surfaceReady, which then drops stale models and reloads
		 * the focus pet; removeView clears it.
		 */
		private boolean initAddView = false;
		private boolean isResumeFromBackground = false;
		private boolean isGameEngineLoaded = false;
		private boolean isLauncherServiceShowed = false;
		private boolean isGLContextReady = false;
		private boolean isRecordingRoad = false;
		/**
		 * Set by clearCache; the next surfaceReady deletes every cached model and refetches the
		 * focus pet's data.
		 */
		private boolean isNeedReloadAll = false;
		/**
		 * One-shot flag so the first load of the login user's model is reported only once per
		 * process.
		 */
		private boolean isOwerFirstLoadModelForMTAReport = true;
		private boolean isDataChanged = false;
		/**
		 * One-shot flag for the total-load-time report; loadPetModel also sets it when it skips a
		 * load, which gives up that report for the session.
		 */
		private boolean hasReported = false;
		/**
		 * Action type attached to exposure and click reports; setFloatPetViewVisible replaces it
		 * whenever the view is shown.
		 */
		private String reportActionType = "302";
		private Cocos2dxFrameLayout mCocosView;
		private Rect cameraRect = new Rect();
		private Rect coverRect = new Rect();
		/**
		 * Set by startLoading; loadPetModel measures total load time from this point.
		 */
		private long startLoadTime;
		/**
		 * Last recorded road point; starts at (0, 0) and is not reset when recording stops.
		 */
		private Point lastPoint = new Point();
		private HashMap<String, ArrayList<String>> mMapAnimList = new HashMap();

		private ArrayList<String> mAnimTitleList = new ArrayList();
		private ArrayList<Point> lstRoadPoints = new ArrayList<Point>();

		private ArrayList<String> lstCurrentCombineNames = new ArrayList<String>();
		/**
		 * Shared switch state (has pet, hidden, quick comment recommendation); onSwitchChanged and
		 * updatePetSwitchHide write it and saveMyPetSwitchState persists it.
		 */
		private PetSwitchStateData mWASwitchState = new PetSwitchStateData();
		private LinkedList<PetUgcViewInfo> mLstUgcView = new LinkedList();
		/**
		 * Loaded from config by loadFpsConfig; when false, enableRender(false) never stops the
		 * render driver.
		 */
		private boolean isCanStopRender = true;
		private CellPetActionSet mWACameraAction;
		/**
		 * Cover widget presence for the focus model; reset on surface destroy so the next
		 * setHasCoverWidget(true) notifies Lua again.
		 */
		private boolean isHasCoverWidget = false;

		private PetManagerImpl() {
			this.mWAQuickComment.registerFeedQuickComment(this);
			// Cache size comes from config, default 5 models.
			this.modelLruCache = new ModelLruCache(getLruCacheMax());
			this.mSharePre = PreferenceManager.getDefaultGlobalPreference(PetEnvPolicy.g().getContext());
			// First run of the one-time setup; attachActivity calls it again and it only does work
			// when isNeedInit is true.
			initOther();

			this.mJavaTransaction = new JavaTransaction(this);
			this.MAX_QUICK_COMMENT_PIC_NUM = PetUtil.getQuickCommentMaxPicNum();

			QZLog.d("PetManager", "PetManagerImpl()");
			// The native library is loaded only on supported hardware and off the main thread; on
			// unsupported hardware isLibLoaded stays false, so isInitReady never becomes true.
			if (PetHelper.isHardwareSupport()) {
				HdAsync.with(this).then(new HdAsyncAction(HeavyThreadPool.getHeavyThreadPool()) {
					public HdAsyncResult call(Object arg0) {
						PetManager.PetManagerImpl.this.loadLibrary();
						return doNext(false);
					}
				}).call();
			}
			// Registered on the application context so the receiver outlives any single activity.
			registerReceiver();
		}

		/**
		 * Touches the PetDBService singleton only to create it early.
		 */
		public void preload() {
			QZLog.i(TAG, "preload()");
			PetDBService.getInstance();
		}

		/**
		 * Screen on and off broadcasts are only delivered to receivers registered at runtime,
		 * which is why this is done in code.
		 */
		private void registerReceiver() {
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("android.intent.action.SCREEN_OFF");
			mFilter.addAction("android.intent.action.SCREEN_ON");
			try {
				PetManager.isRegisterReceiver = true;
				PetEnvPolicy.g().getApplicationContext().registerReceiver(this.mReceiver, mFilter);
			} catch (Exception e) {
				e.printStackTrace();
				PetManager.isRegisterReceiver = false;
			}
		}

		public void unregisterReceiver() {
			try {
				QZLog.i(TAG, "unregister receiver");
				PetManager.isRegisterReceiver = false;
				PetEnvPolicy.g().getApplicationContext().unregisterReceiver(this.mReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Starts rendering when the screen turns on and asks to stop when it turns off;
		 * enableRender may still keep rendering when stopping is disabled or two or more models
		 * are visible.
		 */
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
			public void onReceive(Context c, Intent intent) {
				if (intent == null) {
					return;
				}
				try {
					if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
						PetManager.PetManagerImpl.this.enableRender(true, "screen on");
						QZLog.i(PetManager.PetManagerImpl.TAG, 2, "screen on enable render");
					} else if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
						PetManager.PetManagerImpl.this.enableRender(false, "screen off");
						QZLog.i(PetManager.PetManagerImpl.TAG, 2, "screen off disable render");
					}
				} catch (Exception e) {
					QZLog.e(PetManager.PetManagerImpl.TAG, QZLog.getStackTraceString(e));
				}
			}
		};

		/**
		 * A missing native library raises UnsatisfiedLinkError, an Error, so it is caught
		 * separately here.
		 */
		private void loadLibrary() {
			try {
				QZLog.d(TAG, "load library begin");
				System.loadLibrary("cocos2dlua");
				this.isLibLoaded = true;
				this.mUIHandler.sendEmptyMessage(WHAT_MESSAGE_INIT_PETVIEW);
				QZLog.d(TAG, "load library success");
			} catch (Exception e) {
				QZLog.e(TAG, "load library failed, " + e.toString());
			} catch (UnsatisfiedLinkError e) {
				QZLog.e(TAG, "load library failed, " + e.toString());
			}
		}

		/**
		 * Second entry point for a successful load reported by PetSoManager; the isLibLoaded check
		 * keeps initPetView from being posted twice when both paths succeed.
		 */
		public void onSoLoaded(boolean suc) {
			if ((suc) && (!this.isLibLoaded)) {
				this.isLibLoaded = true;
				this.mUIHandler.sendEmptyMessage(WHAT_MESSAGE_INIT_PETVIEW);
				QZLog.d(TAG, "load library success");
			}
		}

		/**
		 * Marks the start of a loading session; the first model load after this is timed against
		 * it.
		 */
		public void startLoading() {
			this.startLoadTime = System.currentTimeMillis();
			QZLog.i(TAG, "report  startLoading");
		}

		/**
		 * While the launcher service is shown, remote polling stops and onEventUIThread ignores
		 * every event except the switch-state event 12.
		 */
		public void setLauncherServiceShowed(boolean flag) {
			this.isLauncherServiceShowed = flag;
			if (this.isLauncherServiceShowed) {
				PetRemoteServerManager.getSingleInstance().stopPollRemoteData();
			} else {
				PetRemoteServerManager.getSingleInstance().startPollRemoteData();
			}
		}

		/**
		 * Only forwards when the view exists, the engine is loaded and the surface is shown;
		 * otherwise the callback is never called.
		 */
		public void snapShotPet(long uin, long seq, IPetManager.ISnapShotCallback callback) {
			if ((this.mCocosView != null) && (this.isGameEngineLoaded) && (this.isSurfaceViewShown)) {
				this.mCocosView.doSnapShot(uin, seq, callback);
			}
		}

		/**
		 * Draws the mask at the origin, then the logo at (leftFix, topFix) on a new bitmap of the
		 * mask's size and config, so logo pixels past the mask's edges are clipped. A null mask
		 * gives null and a null logo returns the mask object itself, not a copy.
		 */
		private Bitmap mergeBitmap(Bitmap maskBit, Bitmap logoBit, int leftFix,
				int topFix) {
			if (maskBit == null) {
				return null;
			}
			if (logoBit == null) {
				return maskBit;
			}
			Bitmap newBit = Bitmap.createBitmap(maskBit.getWidth(), maskBit
					.getHeight(), maskBit.getConfig());
			Canvas canvas = new Canvas(newBit);

			canvas.drawBitmap(maskBit, new Matrix(), null);

			canvas.drawBitmap(logoBit, leftFix, topFix, null);

			return newBit;
		}

		public void onSnapShot(int[] bitmap, int left, int top, int w,
				int h, long seq, int errorCode) {
		}

		/**
		 * The third argument is stored as the right edge and the bottom as top + height, e.g. (0,
		 * 100, 720, 400) gives a rect from 0,100 to 720,500.
		 */
		public void setCameraRect(int left, int top, int width, int height) {
			if (this.cameraRect != null) {
				this.cameraRect.set(left, top, width, top + height);
			}
		}

		/**
		 * Only a change of the top edge updates the rect and re-evaluates the pet; a call with the
		 * same top but a new height or width is ignored.
		 */
		public void setCoverRect(int left, int top, int width, int height) {
			if (this.coverRect.top != top) {
				this.coverRect.set(left, top, width, top + height);
				triggerPetShowByCoverChange();
			}
		}

		/**
		 * Re-checks the focus pet against the new cover rect. In a busy state (mBusiState not 0)
		 * the last sipper position decides: 1 restores the pet and shows it, 0 leaves it as is and
		 * -1 (cover not set) does nothing. In the idle state the current position decides through
		 * handleCoverChangedInNoneBusiScene.
		 */
		private void triggerPetShowByCoverChange() {
			PetModel model = getPetModel(String.valueOf(getFocusUin()));

			if (model == null) {
				return;
			}
			if (model.mBusiState != 0) {
				if (isLastSipperPosInCurCoverValidArea(model, this.coverRect) > 0) {
					restorePetOriPos();

					setPetVisibleByTrans(model, true, "");
				} else if (isLastSipperPosInCurCoverValidArea(model, this.coverRect) == 0) {
					return;
				}
			} else {
				int ret = isInCoverValidArea(model, this.coverRect);
				handleCoverChangedInNoneBusiScene(model, ret);
			}
		}

		/**
		 * ret 0 means the pet is below the cover bottom, so a visible pet fades out; ret 1 fades a
		 * hidden pet in; -1 leaves it unchanged.
		 */
		private void handleCoverChangedInNoneBusiScene(PetModel model, int ret) {
			if (ret == 0) {
				if (model.isVisible) {
					setPetVisibleByTrans(model, false, "cover rect not enough Pet show");
				}

			} else if ((ret == 1) && (!model.isVisible)) {
				setPetVisibleByTrans(model, true, "cover enough Pet show");
			}
		}

		/**
		 * Acts only for a loaded, visible focus-style model in busy state 1 with a cover rect;
		 * maxDistanceCached forces a restore, otherwise the restore happens only when the last
		 * sipper position is still inside the cover.
		 */
		private void handleCoverChangedInUgcScene(PetModel model,
				boolean maxDistanceCached) {
			if ((model != null) && (model.isLoaded) && (model.isVisible)
					&& (model.mBusiState == 1) && (this.coverRect != null)) {
				if (!maxDistanceCached) {
					if (isLastSipperPosInCurCoverValidArea(model, this.coverRect) > 0) {
						restorePetOriPos();
					} else if (isLastSipperPosInCurCoverValidArea(model, this.coverRect) == 0) {
						return;
					}
				} else
					restorePetOriPos();
			}
		}

		/**
		 * Returns 1 when the pet's y is at or above the cover bottom, 0 when below it, and -1 when
		 * the rect or model is missing or the bottom is 0 (cover not set). Example: bottom 600,
		 * posY 650 gives 0; posY 600 gives 1.
		 */
		private int isInCoverValidArea(PetModel model, Rect rect) {
			if ((rect != null) && (model != null)) {
				float modelPosY = model.getPosY();
				if (rect.bottom != 0) {
					return modelPosY > rect.bottom ? 0 : 1;
				}
				return -1;
			}
			return -1;
		}

		/**
		 * Same test as isInCoverValidArea but on the y recorded for the last sipper position by
		 * updatePosAndBoundBoxLua.
		 */
		private int isLastSipperPosInCurCoverValidArea(PetModel model, Rect rect) {
			if ((rect != null) && (model != null)) {
				float modelPosY = model.getLastSipperPosY();
				if (rect.bottom != 0) {
					return modelPosY > rect.bottom ? 0 : 1;
				}
				return -1;
			}
			return -1;
		}

		/**
		 * A missing model or a non-focus model may always show; the focus model is blocked only
		 * when it is below the cover bottom, so an unset cover (-1) still allows showing.
		 */
		private boolean canShowPetCoverRefine(PetModel model) {
			if (model == null)
				return true;
			return (model.getUin() != getFocusUin()) || (isInCoverValidArea(model, this.coverRect) != 0);
		}

		public boolean canShowPetCoverRefine(String uin) {
			PetModel model = getPetModel(uin);
			return canShowPetCoverRefine(model);
		}

		public boolean isLauncherServiceShowed() {
			return this.isLauncherServiceShowed;
		}

		/**
		 * Bounds come from the values Lua pushed through updatePosAndBoundBoxLua; null when the
		 * focus model is not cached.
		 */
		public RectF getPetBound() {
			PetModel model = getPetModel(String.valueOf(this.mFocusUin));
			return model != null ? model.getBoundRect() : null;
		}

		public RectF getPetBound(long uin) {
			PetModel model = getPetModel(String.valueOf(uin));
			return model != null ? model.getBoundRect() : null;
		}

		/**
		 * GL-space bounds are only returned while the model is both visible and loaded.
		 */
		public RectF getPetBoundGL(long uin) {
			PetModel model = getPetModel(String.valueOf(uin));
			return (model != null) && (model.isVisible) && (model.isLoaded) ? model
					.getBoundRectGL() : null;
		}

		public Activity getAttachActivity() {
			return this.mAttachActivity;
		}

		/**
		 * The refreshTime argument is not used; every call reloads quick comment resources in the
		 * background.
		 */
		public void notifyPetQuickCommentSwitchChanged(boolean refreshTime) {
			updateQuickCommentRes();
		}

		/**
		 * Called for each activity that may host the pet. Nothing but the location request happens
		 * unless showPet is true. A focus change updates the remote poller's uin and turns quick
		 * comment recommendation off in other users' spaces and back to the saved switch in one's
		 * own.
		 */
		public void attachActivity(Activity context, long focusUin,
				boolean showPet, int showScene) {
			QZLog.d(TAG, "attachActivity: uin=" + focusUin + ", mCocosView = "
					+ this.mCocosView + ", mAttachActivity = "
					+ this.mAttachActivity + ", activity = " + context
					+ ", show=" + showPet);

			// The location request is sent on every call, even when showPet is false.
			QzonePetLBSManager.getSingleInstance().getLbsInfo(1);

			if (showPet) {
				if (this.mScene != showScene) {
					this.mLastScene = this.mScene;
					this.mScene = showScene;
				}
				// Re-runs setup after doOnDestroy; otherwise a no-op.
				initOther();

				if (mFocusUin != focusUin) {
					QZLog.d(TAG, "attachActivity: newuin=" + focusUin + ", olduin=" + mFocusUin);
					this.mFocusUin = focusUin;
					PetRemoteServerManager.getSingleInstance().setCurUin(this.mFocusUin);
					if (isInGuests()) {

						PetCommentEmotionResManager.getInstance().setQuickCommentEnabled(false);
					} else {

						PetCommentEmotionResManager.getInstance().setQuickCommentEnabled(this.mWASwitchState.isQuickCommentRecomendEnabled);
					}
				}

				// Without a view yet only the activity is stored; initPetView schedules the add
				// once the view exists.
				if (this.mCocosView == null) {
					this.mAttachActivity = context;

				} else if (this.mAttachActivity == null) {
					this.mAttachActivity = context;
					addView(context);
					QZLog.i(TAG, "attachActivity: first attach");
				} else if (this.mAttachActivity != context) {
					// removeView sets mAttachActivity to null, so the new activity is assigned
					// afterwards; the delayed ADD_VIEW message reads mAttachActivity when
					// delivered, 600 ms later.
					removeView(this.mAttachActivity);
					this.mAttachActivity = context;
					this.mUIHandler.sendEmptyMessageDelayed(WHAT_MESSAGE_ADD_VIEW, 600L);

					QZLog.i(TAG, "attachActivity: attach to other activity");
				} else {
					QZLog.d(TAG, "attachActivity: same activity, do nothing.");
				}

			}

		}

		/**
		 * Removes the view only when the given activity is the one it is attached to; other
		 * activities are ignored.
		 */
		public void detachActivity(Activity context) {
			if ((this.mAttachActivity == context) && (context != null)) {
				removeView(this.mAttachActivity);
			}
		}

		public void doOnResume() {
			this.isResumeFromBackground = false;
			// A resume always ends chat mode; the null listener keeps the previously set chat
			// listener.
			setChatting(false, null);
			if (!this.isViewAdded) {
				QZLog.d(TAG, "doOnResume, view is not added");
				return;
			}
			if ((!this.isResumeFromBackground) || (this.isChating)
					|| (this.isCommenting)) {
				return;
			}
			Message ms = this.mUIHandler.obtainMessage(5);
			this.mUIHandler.sendMessageDelayed(ms, 1000L);
		}

		public void doOnStop() {
		}

		/**
		 * Clears per-session state (menus, queued actions, praise, quick comments, event
		 * subscriptions, remote data) but keeps the native view, the renderer and the cached
		 * models. isNeedInit is set so the next attachActivity subscribes to events again.
		 */
		public void doOnDestroy() {
			this.isWeakNetWork = false;
			clearAllPetMenu();
			this.mPetActionPlay.clearAll();
			this.mPetPraise.clear();
			this.mWAQuickComment.clear();
			deleteInterestedThing();
			MyPetsDataManager.getInstance().clear();
			PetRemoteServerManager.getSingleInstance().clear();
			this.isSurfaceViewShown = false;
			this.isNeedInit = true;
			this.isResumeFromBackground = false;
			QZLog.d(TAG, "doOnDestroy()");
		}

		/**
		 * Turning recording off discards the collected points; turning it on keeps whatever was
		 * there.
		 */
		public void setRecordingRoadState(boolean enable) {
			this.isRecordingRoad = enable;
			if (!this.isRecordingRoad)
				this.lstRoadPoints.clear();
		}

		public boolean isRecordingRoad() {
			return this.isRecordingRoad;
		}

		/**
		 * Keeps a point only when it moved more than 6 dp in x or y from the last kept point. At
		 * 3x density (18 px): from (100, 100), (110, 115) is skipped and (100, 120) is kept and
		 * becomes the new reference.
		 */
		public void addRecodingRoadPoint(int x, int y) {
			if ((Math.abs(x - this.lastPoint.x) > ViewUtils.dpToPx(6.0F))
					|| (Math.abs(y - this.lastPoint.y) > ViewUtils.dpToPx(6.0F))) {
				this.lstRoadPoints.add(new Point(x, y));
				this.lastPoint.set(x, y);
			}
		}

		/**
		 * Replaces, not appends, the animation part names sent with the recorded road.
		 */
		public void addRecordAnimParts(ArrayList<String> names) {
			this.lstCurrentCombineNames.clear();
			this.lstCurrentCombineNames.addAll(names);
		}

		public boolean isSurfaceViewShown() {
			return this.isSurfaceViewShown;
		}

		/**
		 * Shows or hides the floating view with View.VISIBLE (0) or View.INVISIBLE (4). When
		 * showing outside combine mode, a focus model whose visible state is 0 is put into
		 * half-entry state 1. Praise animations are cleared and interrupted on every call unless
		 * the view was opened from a push and the reason is "MyFeedFragment".
		 */
		public void setFloatPetViewVisible(boolean flag, String actionType, String reason) {
			QZLog.d(TAG, "setFloatPetViewVisible, newV=" + flag + ", oldV=" + this.mFloatViewVisibility + ", isViewAdded=" + this.isViewAdded + ", reason=" + reason + ", isFromPush=" + this.isFromPush);
			this.mFloatViewVisibility = flag;
			if (this.mCocosView != null) {
				if (flag) {
					this.reportActionType = actionType;
					this.mCocosView.setVisibility(0);
					if (!PlatformConfig.isCombine) {
						PetModel model = getPetModel(String.valueOf(this.mFocusUin));
						if ((model != null) && (model.mVisibleState == 0)) {
							setPetEnter(model, 1);
							QZLog.d(TAG, "showFloatPetView: set pet half entry, " + model);
						}
					}
				} else {
					this.mCocosView.setVisibility(4);
				}
			}
			// Equivalent to !isFromPush || !reason.equals("MyFeedFragment"); reason must be
			// non-null while isFromPush is set. The push origin is kept only for that one feed
			// call, and any other reason clears it.
			if ((!this.isFromPush) ||
					((this.isFromPush) && (!reason.equals("MyFeedFragment")))) {
				this.isFromPush = false;
				this.mPetPraise.clearAllPetPraise("click Tab");
				interruptPetPraise();
			}
		}

		/**
		 * Set by startFromPush and cleared by the next setFloatPetViewVisible whose reason is not
		 * "MyFeedFragment".
		 */
		private boolean isFromPush = false;

		/**
		 * Lua reports a failed model creation. If deleting the model's local resources succeeds,
		 * fresh pet info is requested so they are downloaded again; the model is then removed from
		 * the cache and Lua and the failure is reported with model name and error code.
		 */
		public void onPetModelCreateFailed(String uin, String modelName, String errCode) {
			QZLog.d(TAG, "Pet model create failed:" + uin + " modelName:" + modelName + ", errCode = " + errCode);
			try {
				PetModel tmpModel = getPetModel(uin);
				if (tmpModel != null) {
					if (tmpModel.deleteRes()) {
						PetRemoteServerManager.getSingleInstance().getUinPetInfo(tmpModel.mUin, "modelCreateFailed");
					}

					clearPetModel(tmpModel, "model create failed");
				}
				QZLog.e(TAG, "model create failed, error code:" + errCode);
				Properties mProperties = new Properties();
				mProperties.put("model_name", modelName);
				mProperties.put("load_model_err_code", errCode);
				PetEnvPolicy.g().reportMTA("QzonePet.load_model_failed", mProperties);
			} catch (Exception e) {
				QZLog.e(TAG, "notify model create failed:" + QZLog.getStackTraceString(e));
			}
		}

		/**
		 * Only reports the successful creation; model flags are set elsewhere.
		 */
		public void onPetModelCreateSuc(String uin, String modelName) {
			QZLog.d(TAG, "Pet model create success:" + uin + " modelName:" + modelName);
			Properties mProperties = new Properties();
			mProperties.put("model_name", modelName);
			PetEnvPolicy.g().reportMTA("QzonePet.load_model_success", mProperties);
		}

		/**
		 * Marks the model's animations as loaded and runs, once on the main thread, any runnable
		 * that doPetPraiseInner parked while loading was still in progress.
		 */
		public void onPetLoadAnimationFinish(String uin, String modelName, int errCode) {
			QZLog.d(TAG, "Pet load animation finish:" + uin + " model name:" + modelName);
			try {
				PetModel tmpModel = getPetModel(uin);
				if (tmpModel != null) {
					tmpModel.isLoadAnimFinished = true;
					Runnable runnable = tmpModel.getAnimLoadedRunnable();

					if ((runnable != null) && (this.mUIHandler != null)) {
						QZLog.i(TAG, "hava animation loaded runnable need do!");
						this.mUIHandler.post(runnable);
						tmpModel.setAnimLoadedRunnable(null);
					}
				}
			} catch (Exception e) {
				QZLog.e(TAG, "onPetLoadAnimationFinish failed:" + QZLog.getStackTraceString(e));
			}
		}

		/**
		 * Always 0.
		 */
		public int isNeedLoadMiniJson() {
			return 0;
		}

		/**
		 * Configurable delay in ms, default 1200.
		 */
		public int getHalfEnterTime() {
			return PetEnvPolicy.g().getIntConfig("Pet", "PetHalfEnterDelayTime", 1200);
		}

		/**
		 * Chooses the weak-network variant of the load-time reports; doOnDestroy clears it.
		 */
		public void setWeakNetWorkState() {
			this.isWeakNetWork = true;
		}

		/**
		 * Runs on the GL thread. It skips when the model is already in the target state with no
		 * pending fade, or when the model is not loaded. It sends the Lua command and then sets
		 * both isVisible and isWillVisible, hides bubble and menu on hide, and marks the model
		 * recently used on show. The welcome action (message 4) is queued 800 ms after the first
		 * show of each model only, and an exposure report is sent on every change.
		 */
		private void setPetVisibleInner(PetModel model,
				boolean visible) {
			if (((model.isVisible == visible) && (model.isVisible == model.isWillVisible))
					|| (!model.isLoaded)) {
				QZLog.d(TAG, "setPetVisibleInner: do nothing, visible=" + visible
						+ ", model=" + model);
				return;
			}
			LuaProtocol.CMD_SetPetVisible cmd = new LuaProtocol.CMD_SetPetVisible();
			cmd.addParam("ModelName", model.mModelName);
			cmd.addParam("Uin", model.mUin);
			cmd.addParam("IsVisible", visible);
			LuaTransaciton.transaciton(cmd);

			model.isVisible = visible;
			model.isWillVisible = visible;
			QZLog.d(TAG, "setPetVisibleInner: success, model=" + model);
			if (!visible) {
				hidePetBubble(model, false, "set Pet visible");
				model.hideMenu();
			} else {
				this.modelLruCache.updateLruCache(model.mUin);
			}

			if ((visible) && (!model.hasPlayWelcom)) {
				Message ms = this.mUIHandler.obtainMessage(4);
				ms.obj = model;
				model.hasPlayWelcom = true;
				this.mUIHandler.sendMessageDelayed(ms, 800L);
			}

			PetReport.g().exposureReport(model, getActionType());
		}

		/**
		 * Checks run on the calling thread; the change itself runs on the GL thread, so isVisible
		 * still holds the old value right after this returns. Hiding is never blocked except by a
		 * missing GL listener. Showing also needs canShowPet and the cover check, and is refused
		 * for the focus model while mIsForbidShow is set.
		 */
		public void setPetVisible(final PetModel model,
				final boolean visible, String reason) {
			if (model == null) {
				return;
			}
			QZLog.d(TAG, "setPetVisible, visible=" + visible + ",model="
					+ model + ",canShowPet" + model.canShowPet() + ", reason="
					+ reason);

			PetModel focusModel = getFocusUinModel();
			if ((focusModel != null) && (focusModel == model) && (this.mIsForbidShow) && (visible)) {
				QZLog.i(TAG, "set Petvisible is failed forbisshow");
				return;
			}

			QZLog.d(TAG, "cover rect bottom before:" + this.coverRect.bottom + " model y:" + model.getPosY());

			if ((this.mHelperListener == null)
					|| (visible && ((!model.canShowPet()) || (!canShowPetCoverRefine(model))))) {
				return;
			}
			QZLog.d(TAG, "cover rect bottom:" + this.coverRect.bottom + " model y:" + model.getPosY());
			this.mHelperListener.runOnGLThread(new Runnable() {
				public void run() {
					PetManager.PetManagerImpl.this.setPetVisibleInner(model, visible);
				}
			});
		}

		/**
		 * Fade variant: only isWillVisible is set here, and isVisible follows when Lua reports the
		 * final state through updatePetVisibleLua. Returning when isWillVisible already equals the
		 * target keeps repeated calls from restarting a fade that is already running.
		 */
		private void setPetVisibleByTransInner(PetModel model,
				boolean visible) {
			if ((model.isVisible == visible) || (!model.isLoaded)
					|| (model.isWillVisible == visible)) {
				QZLog.d(TAG, "setPetVisibleByTransInner: do nothing, visible="
						+ visible + ", model=" + model);
				return;
			}
			model.isWillVisible = visible;
			LuaProtocol.CMD_SetVisibleByTrans cmd = new LuaProtocol.CMD_SetVisibleByTrans();
			cmd.addParam("ModelName", model.mModelName);
			cmd.addParam("Uin", model.mUin);
			cmd.addParam("IsVisible", visible);
			LuaTransaciton.transaciton(cmd);

			QZLog.d(TAG, "setPetVisibleByTransInner: success, model=" + model);
			if (!visible) {
				hidePetBubble(model, false, "set Pet visible");
				model.hideMenu();
			} else {
				this.modelLruCache.updateLruCache(model.mUin);
			}

			if ((visible) && (!model.hasPlayWelcom)) {
				Message ms = this.mUIHandler.obtainMessage(4);
				ms.obj = model;
				model.hasPlayWelcom = true;
				this.mUIHandler.sendMessageDelayed(ms, 800L);
			}

			PetReport.g().exposureReport(model, getActionType());
		}

		/**
		 * Unlike setPetVisible, there is no cover-area check, and the GL listener and canShowPet
		 * are checked before the forbid rule.
		 */
		public void setPetVisibleByTrans(final PetModel model,
				final boolean visible, String reason) {
			if (model == null) {
				return;
			}
			QZLog.d(TAG, "setPetVisibleByTrans~, visible=" + visible
					+ ",model=" + model + ",canShowPet=" + model.canShowPet()
					+ ", reason=" + reason);

			if ((this.mHelperListener == null)
					|| (visible && (!model.canShowPet())))
				return;
			PetModel focusModel = getFocusUinModel();
			if ((focusModel != null) && (focusModel == model) && (this.mIsForbidShow) && (visible)) {
				QZLog.i(TAG, "setPetVisibleByTrans is failed forbisshow");
				return;
			}
			this.mHelperListener.runOnGLThread(new Runnable() {
				public void run() {
					PetManager.PetManagerImpl.this.setPetVisibleByTransInner(model, visible);
				}
			});
		}

		/**
		 * Tells Lua whether a widget covers the focus pet; nothing is sent for an unloaded model
		 * or before the GL listener exists.
		 */
		private void notifyFocusModelCoverWidgetChanged(
				final boolean isHasCoverWidget) {
			final PetModel model = getFocusUinModel();
			if (model == null) {
				return;
			}
			if (!model.isLoaded) {
				QZLog.d(TAG, "notifyFocusModelCoverWidgetChanged: do nothing, model=" + model);
				return;
			}
			if (this.mHelperListener == null) {
				return;
			}
			this.mHelperListener.runOnGLThread(new Runnable() {
				public void run() {
					LuaProtocol.CMD_NotifyCoverWidgetChange cmd = new LuaProtocol.CMD_NotifyCoverWidgetChange();
					cmd.addParam("ModelName", model.mModelName);
					cmd.addParam("Uin", model.mUin);
					cmd.addParam("WidgetExist", isHasCoverWidget);
					LuaTransaciton.transaciton(cmd);
					QZLog.d(PetManager.PetManagerImpl.TAG, "notifyChatPanelInputHide end");
				}
			});
		}

		/**
		 * Null guard only; mPetActionPlay is set by its field initializer.
		 */
		void setDefaultPos(PetModel model) {
			if (this.mPetActionPlay != null)
				this.mPetActionPlay.setDefaultPos(model);
		}

		public void setupBones(String uin) {
			if (this.mPetActionPlay != null) {
				PetModel model = getPetModel(uin);
				if (model != null)
					this.mPetActionPlay.setupBones(model);
			}
		}

		/**
		 * Hides bubble and menu and then calls setPetVisibleInner on the calling thread, bypassing
		 * the forbid and cover checks and the GL-thread dispatch of setPetVisible.
		 */
		public void hidePetModelWhenDispose(PetModel model) {
			if (model != null) {
				QZLog.i(TAG, "hidePetModelWhenDispose, uin=" + model.mUin + ",modelName=" + model.mModelName);

				QZLog.i(TAG, "setPetVisible begin, uin=" + model.mUin + ",modelName=" + model.mModelName);

				hidePetBubble(model, false, "hide Petmodel dispose");
				model.hideMenu();
				setPetVisibleInner(model, false);
			}
		}

		/**
		 * When a bubble is showing, pendingTask is handed to the action player to run after it
		 * hides; when none is showing, the task runs right away on the calling thread. A null
		 * model runs nothing.
		 */
		public void hidePetBubbleImmediately(final PetModel model,
				final Runnable pendingTask) {
			if (model != null) {
				boolean isShow = this.mPetActionPlay
						.getModelBubbleVisiable(model);
				if (isShow) {
					this.mPetActionPlay.hidePetBubbleImmediately(model,
							pendingTask);

				} else if (pendingTask != null) {
					pendingTask.run();
				}
			}
		}

		/**
		 * Hides any bubble at once, then tells Lua on the GL thread that the chat input panel
		 * closed.
		 */
		public void notifyChatPanelInputHide(final PetModel model) {
			QZLog.d(TAG, "notifyChatPanelInputHide begin");
			if (model != null) {
				boolean isShow = this.mPetActionPlay
						.getModelBubbleVisiable(model);
				if (isShow) {
					this.mPetActionPlay.hidePetBubbleImmediately(model, null);
				}
				if (this.mHelperListener == null) {
					return;
				}
				this.mHelperListener.runOnGLThread(new Runnable() {
					public void run() {
						LuaProtocol.CMD_ChatPanelInputHide cmd = new LuaProtocol.CMD_ChatPanelInputHide();
						cmd.addParam("ModelName", model.mModelName);
						cmd.addParam("Uin", model.mUin);
						LuaTransaciton.transaciton(cmd);
						QZLog.d(PetManager.PetManagerImpl.TAG, "notifyChatPanelInputHide end");
					}
				});
			}
		}

		/**
		 * Copies the action's content into a ChatBean flagged as coming from the pet and hands it
		 * to the chat listener, only while chat mode is on.
		 */
		private void petChatWithoutBubble(CellPetActionInfo actionInfo) {
			QZLog.d(TAG, "petChatWithoutBubble");
			if ((actionInfo == null) || (actionInfo.stContentInfo == null))
				return;
			ChatBean bean = new ChatBean();
			bean.fromPet = true;
			bean.chatContent = actionInfo.stContentInfo.strText;
			bean.chatImage = actionInfo.stContentInfo.stFile;
			bean.iContentType = actionInfo.stContentInfo.iContentType;
			bean.strUrl = actionInfo.stContentInfo.strUrl;
			if (isChatting())
				this.mPetActionPlay.onChatWithoutBubble(bean);
		}

		/**
		 * Refused in scene 3 and for empty uin or model name; the menu is shown on the Cocos view.
		 */
		public void showPetMenu(String uin, String modelName) {
			if (this.mScene == 3) {
				return;
			}
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				QZLog.e(TAG, "show bubble failed, because uin or modelname is null");
				return;
			}
			PetModel modle = getPetModel(uin);
			if (modle == null)
				return;
			modle.showMenu(this.mCocosView);
		}

		public void hidePetBubble(PetModel model, boolean immediately,
				String reason) {
			this.mPetActionPlay.hidePetBubble(model, immediately, reason);
		}

		public void hidePetBubble(String uin) {
			PetModel model = getPetModel(uin);
			if (model != null)
				this.mPetActionPlay.hidePetBubble(model, false, "hide petbubble from outer");
		}

		/**
		 * Chat actions during chat mode go to the chat panel as text when the model is missing,
		 * hidden or cannot show a bubble. All other actions need a model that can act, and
		 * non-chat actions are dropped while chatting.
		 */
		public void playAction(CellPetActionInfo actionInfo, boolean hasBubble,
				boolean isChat) {
			if (actionInfo == null) {
				return;
			}
			PetModel model = getPetModel(actionInfo.getStrUin());
			if ((isChat) && (isChatting()) && ((model == null) || (!model.isVisible) || (!model.canShowBubble()))) {
				petChatWithoutBubble(actionInfo);
				return;
			}
			if ((model == null) || (!model.canDoAction()) || ((isChatting()) && (!isChat)))
				return;
			this.mPetActionPlay.playAction(model, actionInfo, hasBubble, true, isChat);
		}

		/**
		 * Queues message 12, which runs playPushEvent; a delay of 0 or less sends it immediately.
		 */
		public void playWaitingAction(PetModel model, long delay) {
			if (model == null)
				return;
			Message ms = this.mUIHandler.obtainMessage(12);

			ms.obj = model;
			if (delay > 0L)
				this.mUIHandler.sendMessageDelayed(ms, delay);
			else
				this.mUIHandler.sendMessage(ms);
		}

		public int getCurScene() {
			return this.mScene;
		}

		/**
		 * Praise animations are played only on supported hardware.
		 */
		public void playPetPraise(View actionView, String strActionKey,
				long lActionUin) {
			if (PetHelper.isHardwareSupport())
				this.mPetPraise.playPetPraise(actionView, strActionKey, lActionUin);
		}

		public void playPassivePraise(View actionView, String strActionKey,
				long lActionUin) {
			if (PetHelper.isHardwareSupport())
				this.mPetPraise.playPassivePraise(actionView, strActionKey, lActionUin);
		}

		public boolean processAutoPlayPraise(int position, View actionView,
				String strActionKey, long lActionUin) {
			return this.mPetPraise.processAutoPlayPraise(position, actionView, strActionKey, lActionUin);
		}

		public long getFeedsQuickCommentIdleInterval() {
			return this.mWAQuickComment != null ? this.mWAQuickComment.getFeedsQuickIdleInterval() : 0L;
		}

		/**
		 * Shows the quick comment bubble (type 7) for a feed only when the model's stored view
		 * info still matches the stored feed key, the feed's top plus 20 dp is visible and no
		 * comment is being typed. Request times are updated only after the bubble is shown.
		 */
		public void showFeedsQuickComment(String uin, String modelName) {
			PetModel model = getPetModel(uin);
			if (model == null) {
				return;
			}

			PetUgcViewInfo viewInfo = model.getFeedsQuickCommentViewInfo();
			PetFeedQuickCommentData petFeedsData = model.getPetFeedsQuickCommentData();

			if ((viewInfo == null) || (petFeedsData == null) || (!viewInfo.matchKey(petFeedsData.feedsKey))) {
				return;
			}
			View feedView = viewInfo.getUgcView();
			if (feedView == null)
				return;

			int actionXY[] = new int[2];
			feedView.getLocationOnScreen(actionXY);
			int actionY = actionXY[1] + ViewUtils.dpToPx(20.0F);

			if ((!this.mWAQuickComment.isFeedsCanSee(actionY)) || (isCommenting())) {
				return;
			}

			PetBubble.ContentInfo info = PetBubble.ContentInfo.createFrom(petFeedsData.contentInfo);

			info.ownerModel = model;
			info.mType = 7;
			info.scene = 0;
			info.comFrom = "play feeds quickcomment";
			info.showRight = false;
			info.showAnyState = true;
			this.mPetActionPlay.showPetBubble(info, false);
			this.mWAQuickComment.updateFeedsReqTime(petFeedsData.feedsKey);
			this.mWAQuickComment.updateLastReqTime();
		}

		public void cleanPetModelQuickComment(String uin) {
			PetModel model = getPetModel(uin);
			if (model != null)
				model.cleanFeedsQuickInfo();
		}

		/**
		 * Does nothing unless the focus model is loaded, busy (mBusiState not 0) and not already
		 * restoring; petStateChangedLua clears isRestoring once the busy state returns to 0.
		 * Clearing isWillVisible lets a later fade-in go through, and comment mode ends.
		 */
		public void restorePetOriPos() {
			PetModel model = getFocusUinModel();
			if ((model == null) || (!model.isLoaded) || (model.mBusiState == 0)
					|| (model.isRestoring))
				return;
			model.isWillVisible = false;
			model.hideMenu();
			this.mPetActionPlay.hidePetBubble(model, true, "restore pet ori pos and state");
			this.mPetActionPlay.restorePosAndState(model);
			setIsComment(false);
			QZLog.d(TAG, "restorePetOriPos");
		}

		/**
		 * Stores the quick comment data on the model of data.ownUin and hands it to the action
		 * player; always returns false.
		 */
		public boolean onTriggerQuickComment(PetUgcViewInfo viewInfo,
				PetFeedQuickCommentData data) {
			if ((viewInfo == null) || (data == null))
				return false;
			PetModel model = getPetModel(String.valueOf(data.ownUin));
			if (model == null)
				return false;
			if ((viewInfo != null) && (data != null)) {
				model.setPetFeedsQuickComment(data, viewInfo);
				this.mPetActionPlay.setPetModelQuickComment(model);
			}

			return false;
		}

		/**
		 * Shows an emotion list bubble (type 101, no timeout) after playing action (2, 19). Images
		 * are square, default 55 px. The loop index counts empty URLs too: with a maximum of 3 and
		 * ["a", "", "b", "c"], only "a" and "b" are added.
		 */
		public void showQuickComentEmotionList(String uin,
				ArrayList<String> lstFaceUrl) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (lstFaceUrl == null))
				return;
			int size = PetEnvPolicy.g().getIntConfig("Pet", "pet_quick_coment_image_size", 55);
			PetBubble.ContentInfo info = new PetBubble.ContentInfo();
			info.ownerModel = model;
			info.mType = 101;
			info.scene = 0;
			info.comFrom = "play quickcomment";
			info.showRight = false;
			info.showAnyState = true;
			info.mDuration = -1;
			for (int i = 0; (i < lstFaceUrl.size()) && (i < this.MAX_QUICK_COMMENT_PIC_NUM); i++) {
				String url = lstFaceUrl.get(i);
				if (!TextUtils.isEmpty(url)) {
					CellPetFile petFile = new CellPetFile(url, size, size);
					info.lstFaceImage.add(petFile);
				}
			}
			this.mPetActionPlay.playAction(model, 2, 19, false, false, true);
			this.mPetActionPlay.showPetBubble(info, false);
		}

		public Rect getCoverRect() {
			return this.coverRect;
		}

		public void setIsPrivateQuickComment(boolean isPrivate) {
			this.isPrivateQuickComment = isPrivate;
		}

		public boolean getIsPrivateQuickComment() {
			return this.isPrivateQuickComment;
		}

		/**
		 * The listener is replaced only when non-null.
		 */
		public void setChatting(boolean on,
				OnChatEventListener listener) {
			QZLog.d(TAG, "setChatState: oldState=" + this.isChating + ", newState=" + on);
			this.isChating = on;
			if (listener != null)
				this.mPetActionPlay.setChatEventListener(listener);
		}

		public boolean isChatting() {
			return this.isChating;
		}

		/**
		 * Acts only when the focus pet sits below the cover bottom, i.e. in the feed area. x is
		 * 90% of the display width, e.g. 972 on a 1080 px display, and comment mode turns on.
		 */
		public void showQuickCommentInFeedArea(int bottomY) {
			PetModel model = getFocusUinModel();
			if ((model != null) && (model.isLoaded) &&
					(isInCoverValidArea(model, this.coverRect) == 0)) {
				model.hideMenu();
				hidePetBubble(model, true, "input start");
				int x = (int) (this.displayW * 0.9D);
				this.mPetActionPlay.showQuickCommentInFeedArea(model, x, bottomY, "show QuickComment");
				setIsComment(true);
			}
		}

		/**
		 * True whenever the focus uin differs from the login uin, including before any attach when
		 * the focus uin is -1.
		 */
		public boolean isInGuests() {
			long uin = PetEnvPolicy.g().getLoginUin();
			boolean flag = this.mFocusUin != uin;
			QZLog.d(TAG, "isInGuests: " + flag);
			return flag;
		}

		/**
		 * Hit test over all cached visible models; always false while a comment is being typed.
		 * Locked on the manager like the other cache accesses.
		 */
		public boolean isInPetRect(float x, float y) {
			synchronized (this) {
				if (isCommenting()) {
					return false;
				}
				Map<String, PetModel> map = this.modelLruCache.snapshot();
				for (Map.Entry<String, PetModel> entry : map.entrySet()) {
					if (entry != null) {
						PetModel model = (PetModel) entry.getValue();
						if ((model != null) && (model.isVisible)
								&& (model.isInPetRect(x, y))) {
							return true;
						}
					}
				}
				return false;
			}
		}

		public boolean isHasMyPet() {
			return (PetHelper.isHardwareSupport())
					&& (this.mWASwitchState.isHasPet);
		}

		/**
		 * Unlike isHasMyPet, this ignores hardware support and also requires the pet not to be
		 * hidden.
		 */
		public boolean isSettingOpen() {
			return (this.mWASwitchState.isHasPet)
					&& (!this.mWASwitchState.isHided);
		}

		/**
		 * An empty uin gives false and any uin other than the login uin gives true. For the login
		 * uin with the setting closed, a fresh switch state is requested, the H5 change flag is
		 * cleared and false is returned; with the setting open, true is returned and the H5 flag
		 * is cleared when an owner model exists.
		 */
		public boolean checkCanPullThisUin(String uin) {
			if (!TextUtils.isEmpty(uin)) {
				long loginUin = PetEnvPolicy.g().getLoginUin();
				if (uin.equals(String.valueOf(loginUin))) {
					if (!isSettingOpen()) {
						boolean needChange = true;
						if (needChange) {
							PetRemoteServerManager.getSingleInstance().getPetSwtichReq(false);
							setMyDataChangeFromH5(false);
						}
						return false;
					} else {
						PetModel ownermodel = getOwnerPetModel();
						if (ownermodel != null) {
							if (!isMyDataChangeFromH5()) {
								return true;
							}

							setMyDataChangeFromH5(false);
						}
					}
				}
				return true;
			}
			return false;
		}

		/**
		 * Cached defaults are: pet exists true, hidden false, quick comment false. Runs inside
		 * initOther's background job under the manager lock.
		 */
		private void loadMyPetSwitchStateLocal() {
			boolean isEnable = isEnableFromShare("my_pet_exsit_key", true);
			boolean isHide = isEnableFromShare("my_pet_hide_key", false);
			boolean isQuickCommentEnabled = isEnableFromShare("my_pet_quick_comment_recommed_key", false);
			onSwitchChanged(isEnable, isHide, isQuickCommentEnabled);
			QZLog.i(TAG, "load Pet swtich cache:" + isEnable + " isHide:" + isHide + "isQuickCommend: " + isQuickCommentEnabled);
		}

		public PetModel getFocusUinModel() {
			return getPetModel(String.valueOf(this.mFocusUin));
		}

		public long getFocusUin() {
			return this.mFocusUin;
		}

		/**
		 * A null model falls back to the focus model; any bubble is hidden before the enter state
		 * is applied.
		 */
		public void setPetEnter(PetModel model, int state) {
			if (model == null)
				model = getPetModel(String.valueOf(this.mFocusUin));
			if ((model == null) || (!model.isLoaded))
				return;
			hidePetBubble(model, false, "set Pet enter");
			this.mPetActionPlay.setPetEnter(model, state);
			QZLog.d(TAG, "setPetEnter, state=" + state + " model=" + model);
		}

		/**
		 * Same as setPetEnter for the focus model, but any bubble is left showing.
		 */
		public void setFocusPetEnter(int state) {
			PetModel model = getPetModel(String.valueOf(this.mFocusUin));
			if ((model == null) || (!model.isLoaded))
				return;
			this.mPetActionPlay.setPetEnter(model, state);
			QZLog.d(TAG, "setFocusPetEnter, state=" + state + " model=" + model);
		}

		/**
		 * Hides the focus pet and opens the chat panel activity through message 13 on the main
		 * thread; without a focus model nothing happens.
		 */
		public void startPetChat(Activity activity, int channel) {
			lastChannelId = channel;
			PetModel model = getPetModel(String.valueOf(this.mFocusUin));
			if (model != null)
				try {
					setPetVisible(model, false, "startPetChat");
					this.mUIHandler.sendEmptyMessage(13);
				} catch (Exception e) {
					QZLog.e(TAG, "start Pet chat failed:" + QZLog.getStackTraceString(e));
				}
		}

		public void setChatStrTrace(String strTrace) {
			this.mChatTrace = strTrace;
			QZLog.d(TAG, "setChatStrTrace: " + strTrace);
		}

		/**
		 * A delay above 0 packs the arguments into the bundle of message 18; handleMessage reads
		 * them back and uses mFocusUin as it is at delivery time, not at this call. Nothing is
		 * sent on unsupported hardware.
		 */
		public void sendPetUgcEventReq(int eventid, String strUgc,
										long hostuin, HashMap<String, String> extInfo,
										String feedUniKey, long delay) {
			if (PetHelper.isHardwareSupport()) {
				if (delay > 0L) {
					Message mss = this.mUIHandler
							.obtainMessage(WHAT_MESSAGE_UGC_REQUST);
					Bundle bundle = mss.getData();
					bundle.putInt("eventid", eventid);
					bundle.putString("strUgc", strUgc);
					bundle.putLong("hostuin", hostuin);
					bundle.putSerializable("extInfo", extInfo);
					bundle.putString("feedUniKey", feedUniKey);
					this.mUIHandler.sendMessageDelayed(mss, delay);
				} else {
					PetRemoteServerManager.getSingleInstance()
							.sendPetUgcEventReq(eventid, strUgc, hostuin,
									this.mFocusUin, extInfo, feedUniKey);
				}
			}
		}

		public String getActionType() {
			return this.reportActionType;
		}

		public HashMap<String, ArrayList<String>> getAnimList() {
			return this.mMapAnimList;
		}

		public ArrayList<String> getTitleList() {
			return this.mAnimTitleList;
		}

		/**
		 * True when there is no owner model yet but the data is for the (non-zero) login uin, or
		 * when the owner model's key differs from the data's model key or its scale differs by
		 * more than 1e-6. Example: scale 1.0 against 1.0000005 is not a change.
		 */
		public boolean isOwnerModelChanged(QzonePetBaseInfoData mCurData) {
			boolean isModelChanged = false;
			PetModel ownermodel = getOwnerPetModel();
			if ((ownermodel == null) && (mCurData != null) && (mCurData.getlUin() != 0L) && (mCurData.getlUin() == PetEnvPolicy.g()
					.getLoginUin())) {
				isModelChanged = true;
			} else if ((ownermodel != null) && (mCurData != null) && (mCurData.getStrUin() != null) && (mCurData.getCellPetInfo() != null) && (mCurData.getStrUin().equals(ownermodel.mUin)) && ((!ownermodel.mModelName.equals(mCurData.getCellPetInfo().getStrModelKey())) || (Math.abs(ownermodel.mScale
							- mCurData.getCellPetInfo().getfDisplayScale()) > 1.0E-006D))) {
				isModelChanged = true;
			}
			return isModelChanged;
		}

		/**
		 * Lua reports the engine ready; retryUpdatePetInfo then queues one update if the view is
		 * added and the library loaded.
		 */
		public void gameEngineLoadedLua() {
			QZLog.d(TAG, "gameEngineLoadedLua()");
			this.isGameEngineLoaded = true;
			retryUpdatePetInfo();
		}

		/**
		 * Lua reports the real visibility after a fade. Both flags are set so setPetVisibleByTrans
		 * and setPetVisible see a settled state, and bubble and menu are hidden when a visible pet
		 * goes away.
		 */
		public void updatePetVisibleLua(String uin, String modelname,
				boolean visible) {
			QZLog.d(TAG, "updatePetVisibleLua: uin=" + uin + ", name=" + modelname + ", visible="
					+ visible);

			synchronized (this) {

				PetModel model = getPetModel(uin);
				if ((model == null) || (model.isVisible == visible))
					return;
				if (model.isVisible) {
					hidePetBubble(model, false, "pet hide from lua");
					model.hideMenu();
				}
				model.isVisible = visible;
				model.isWillVisible = visible;
				QZLog.d(TAG, "updatePetVisibleLua, uin = " + uin
						+ ",modelName =  " + modelname + ", visible = "
						+ visible + ", reason=" + "onUpdatePetVisible");
				return;
			}
		}

		/**
		 * Falls back to "{}" so Lua always gets a valid table string, even when the model, its
		 * data or the lookup fails.
		 */
		public String getActionInfoLua(String modelname, String uin,
				int actiontype, int eventid) {
			QZLog.d(TAG, "getActionInfoLua, eventid = " + eventid);
			String actionlist = null;
			PetModel petModel = getPetModel(uin);
			try {
				if ((petModel != null) && (petModel.mData != null)) {
					actionlist = petModel.mData.getSpecifiedLuaString(
							actiontype, eventid);
				}
			} catch (Exception e) {
				QZLog.e(TAG, "exception: " + e.getMessage());
			}
			if (null == actionlist) {
				actionlist = "{}";
			}
			QZLog.d(TAG, "getActionInfoLua, actionlist = " + actionlist);
			return actionlist;
		}

		public void storePartAnimationLua(String animations) {
		}

		/**
		 * Bubble type 1 for plain text, 3 when a URL is present; the model must be able to act.
		 */
		public void showBubbleLua(String uin, String modelName, String text,
				String url, String strTrace) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				QZLog.e(TAG, "show bubble failed, because uin or modelname is null");

				return;
			}
			PetModel model = getPetModel(uin);
			if ((model == null) || (!model.canDoAction()))
				return;
			PetBubble.ContentInfo info = new PetBubble.ContentInfo();
			info.comFrom = "show from lua";
			info.ownerModel = model;
			info.mType = (TextUtils.isEmpty(url) ? 1 : 3);
			info.strText = text;
			info.strUrl = url;
			info.strTrace = strTrace;
			info.showRight = model.checkBubbleShowRight();
			this.mPetActionPlay.showPetBubble(info, false);
		}

		/**
		 * Stores the screen-space position, bounds and last sipper position that the cover checks
		 * and the drag clamps read later.
		 */
		public void updatePosAndBoundBoxLua(String uin, String modelName,
				float posX, float posY, float boundX, float boundY,
				float width, float height, float sipperX, float sipperY) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				QZLog.e(TAG, "updatePosAndBoundBoxLua: failed, because uin or modelname is null");

				return;
			}
			PetModel model = getPetModel(uin);
			if (model != null) {
				model.setBoundBox(boundX, boundY, width, height);
				model.setPos(posX, posY);
				model.setLastSipperPos(sipperX, sipperY);
			}
		}

		/**
		 * GL-space counterpart, read by getPetBoundGL.
		 */
		public void updateGLPosAndBoundBoxLua(String uin, String modelName,
				float posX, float posY, float boundX, float boundY,
				float width, float height) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				QZLog.e(TAG, "updateGLPosAndBoundBoxLua, because uin or modelname is null");

				return;
			}
			PetModel model = getPetModel(uin);
			if (model != null) {
				model.setGLBoundBox(boundX, boundY, width, height);
				model.setGLPos(posX, posY);
			}
		}

		public void hideMenuLua(String uin, String modelName) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				QZLog.e(TAG, "hideMenuLua failed, because uin or modelname is null");

				return;
			}

			PetModel petModel = getPetModel(uin);
			if (petModel != null) {
				petModel.hideMenu();
			}
			QZLog.e(TAG, "hideMenuLua, uin = " + uin + ", modelName = " + modelName);
		}

		public void hideBubbleLua(String uin, String modelName) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				QZLog.e(TAG, "hideBubbleLua failed, because uin or modelname is null");
				return;
			}
			PetModel petModel = getPetModel(uin);
			if (petModel != null) {
				this.mPetActionPlay.hidePetBubble(petModel, false, "close from lua");
			}

			QZLog.e(TAG, "hideBubbleLua, uin = " + uin + ", modelName = " + modelName);
		}

		/**
		 * Plays the click reaction and sends click report "201" subtype "2" with the pet id when
		 * pet info exists.
		 */
		public void clickPetLua(final String uin, final String modelName) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				return;
			}
			QZLog.d(TAG, "onClickPet: uin=" + uin + ", model=" + modelName);
			PetModel model = getPetModel(uin);
			if (model != null) {
				this.mPetActionPlay.playClickAction(model);
				if ((model.mData != null) && (model.mData.getCellPetInfo() != null)) {
					String rese2 = String.valueOf(model.mData.getCellPetInfo().getiPetId());
					PetReport.g().report(getPetModel(uin), getActionType(), "201", "2", rese2);
				}
			}
		}

		/**
		 * Lua reports the new state triple. A busi state of 0 ends any restore in progress and
		 * lets unfinished actions resume. A callback for a uin with no cached model is ignored.
		 */
		public void petStateChangedLua(String uin, String modelName,
				int visibleState, int motionState, int busiState) {
			if ((TextUtils.isEmpty(uin)) || (TextUtils.isEmpty(modelName))) {
				return;
			}
			PetModel model = getPetModel(uin);
			if (model == null) {
				return;
			}
			int oldVS = model.mVisibleState;
			int oldMS = model.mMotionState;
			int oldBS = model.mBusiState;
			model.mVisibleState = visibleState;
			model.mMotionState = motionState;
			model.mBusiState = busiState;
			if (busiState == 0) {
				model.isRestoring = false;
			}
			QZLog.d(TAG, "petStateChangedLua: oldVS = " + oldVS + ", newVS="
					+ visibleState + ", oldMS=" + oldMS + " , newMS:"
					+ motionState + ", oldBS=" + oldBS + " , newBS:"
					+ busiState + ", model=" + model);
			// Leaving motion state 12 (praise) ends that uin's auto praise.
			if ((oldMS == 12) && (oldMS != motionState)) {
				this.mPetPraise.finishAutoPetPraise(uin);
			}
			// Returning to busy state 0 gives the unfinished click, action or push queue a chance
			// to play.
			if (model.mBusiState == 0) {
				checkPlayUnfinishAction(model);
			}

			// Entering motion state 3 sends report "201" subtype "3"; this path reads model.mData
			// without a null check, so it needs pet info on the model.
			if ((oldMS != motionState)
					&& (motionState == 3)) {
				String rese2 = String.valueOf(model.mData.getCellPetInfo().getiPetId());
				PetReport.g().report(getPetModel(uin), getActionType(), "201", "3", rese2);
			}
		}

		/**
		 * Shows the bubble text of a stored action picked by type, event and index. Events 17 and
		 * 15 also store the action's trace as the chat trace through PetManager.g(), which is this
		 * same instance. Scene 1 is used while the pet is in praise motion 12.
		 */
		public void showBubbleLua(String uin, String modelname,
									int actiontype, int eventid, int index,
									boolean showright) {
			QZLog.e(TAG, "showBubbleLua, uin=" + uin
					+ ", eventtype=" + actiontype + ", eventid="
					+ eventid + ", index=" + index + ", showright = "
					+ showright);
			PetModel model = getPetModel(uin);
			if ((model == null) || (!model.canDoAction())
					|| (model.mData == null)) {
				QZLog.e(TAG, "showBubbleLua: can not show bubble, model=" + model);
				return;
			}
			CellPetActionInfo actionInfo = model.mData.getActionInfo(actiontype, eventid, index);
			if ((actionInfo == null) || (actionInfo.stContentInfo == null)
					|| (TextUtils.isEmpty(actionInfo.stContentInfo.strText)))
				return;
			QZLog.d(TAG, "showBubbleLua: text = " + actionInfo.stContentInfo.strText);
			if ((eventid == 17) || (eventid == 15)) {
				PetManager.g().setChatStrTrace(actionInfo.strTrace);
			}
			PetReport.g().report(actionInfo.lUin, actionInfo.strTrace, 0, null);

			PetBubble.ContentInfo info = PetBubble.ContentInfo.createFrom(actionInfo.stContentInfo);
			info.ownerModel = model;
			info.showRight = showright;
			info.fromChat = false;
			info.strTrace = actionInfo.strTrace;
			if (model.mMotionState == 12) {
				info.comFrom = "show bubble lua";
				info.scene = 1;
			} else {
				info.comFrom = "show bubble lua";
				info.scene = 0;
			}
			this.mPetActionPlay.showPetBubble(info, false);
		}

		/**
		 * Sends the switch request, reports subaction "2" for hide or "1" for show, and applies
		 * and saves the change locally right away without waiting for the server.
		 */
		public void setMyPetSwitch(boolean hide) {
			PetRemoteServerManager.getSingleInstance().setPetSwitchReq(hide);
			String subAction = "";
			if (hide) {
				subAction = "2";
			} else {
				subAction = "1";
			}
			if (!TextUtils.isEmpty(subAction)) {
				ReportInfo info = ReportInfo.obtain();
				info.uin = PetEnvPolicy.g().getLoginUin();
				info.actionType = "1004";
				info.subactionType = subAction;
				info.reserves = "2";
				info.isNeedSample = false;
				PetEnvPolicy.g().reportClick(info);
			}
			onSwitchChanged(this.mWASwitchState.isHasPet, hide, this.mWASwitchState.isQuickCommentRecomendEnabled);
			saveMyPetSwitchState();
		}

		public boolean checkBubbleVisibleLua(String uin, String modelName) {
			PetModel model = getPetModel(uin);
			return (model != null) && (
					this.mPetActionPlay.isPetBubbleVisible(model));
		}

		/**
		 * Clamps x so the pet's half width stays inside the camera rect. Example: left 0, right
		 * 720, width 100: touch 20 gives 50, touch 700 gives 670, touch 300 stays 300.
		 */
		public int getValidCameraDragX(String uin, String modelName,
				float touchX) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (this.cameraRect == null)) {
				return (int) touchX;
			}
			RectF modelRect = model.getBoundRect();
			if (touchX - modelRect.width() / 2.0F < this.cameraRect.left) {
				return this.cameraRect.left + (int) modelRect.width() / 2;
			}
			if (touchX + modelRect.width() / 2.0F > this.cameraRect.right) {
				return this.cameraRect.right - (int) modelRect.width() / 2;
			}

			return (int) touchX;
		}

		/**
		 * touchY is treated as the pet's bottom edge, clamped to top + height up to the rect
		 * bottom. Example: top 100, bottom 800, height 80: touch 150 gives 180, touch 900 gives
		 * 800.
		 */
		public int getValidCameraDragY(String uin, String modelName,
				float touchY) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (this.cameraRect == null)) {
				return (int) touchY;
			}
			RectF modelRect = model.getBoundRect();
			int centerY = this.cameraRect.top + this.cameraRect.height();
			if (touchY - modelRect.height() < this.cameraRect.top) {
				return this.cameraRect.top + (int) modelRect.height();
			}

			if (touchY > this.cameraRect.bottom) {
				return this.cameraRect.bottom;
			}

			return (int) touchY;
		}

		/**
		 * Same clamp against the cover rect; an empty cover (zero width or height) returns the
		 * touch unchanged.
		 */
		public int getValidCoverDragX(String uin, String modelName,
				float touchX) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (this.coverRect == null) || (this.coverRect.width() == 0) || (this.coverRect.height() == 0)) {
				return (int) touchX;
			}
			RectF modelRect = model.getBoundRect();
			if (touchX - modelRect.width() / 2.0F < this.coverRect.left) {
				return this.coverRect.left + (int) modelRect.width() / 2;
			}
			if (touchX + modelRect.width() / 2.0F > this.coverRect.right) {
				return this.coverRect.right - (int) modelRect.width() / 2;
			}

			return (int) touchX;
		}

		/**
		 * Keeps the pet's full height below the cover top and snaps it to the cover bottom once it
		 * comes within 3 dp of it. At 3x density with bottom 600, touch 595 gives 600.
		 */
		public int getValidCoverDragY(String uin, String modelName,
				float touchY) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (this.coverRect == null) || (this.coverRect.width() == 0) || (this.coverRect.height() == 0)) {
				return (int) touchY;
			}
			RectF modelRect = model.getBoundRect();
			if (touchY - modelRect.height() < this.coverRect.top) {
				return this.coverRect.top + (int) modelRect.height();
			}

			if (touchY > this.coverRect.bottom - ViewUtils.dpToPx(3.0F)) {
				return this.coverRect.bottom;
			}

			return (int) touchY;
		}

		public void resetAction(String uin) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (!model.isLoaded))
				return;
			this.mPetActionPlay.resetAction(model);
		}

		/**
		 * Saves all three switch values, but does not push the new value to the emotion resource
		 * manager.
		 */
		public void setQuickCommentEnabled(boolean enable) {
			this.mWASwitchState.isQuickCommentRecomendEnabled = enable;
			saveMyPetSwitchState();
		}

		public void setPetVisibleByTrans(String uin, boolean visible,
				String reason) {
			setPetVisibleByTrans(getPetModel(uin), visible, reason);
		}

		public void setPetPos(String uin, int x, int y) {
			PetModel model = getPetModel(uin);
			if ((model == null) || (!model.isLoaded))
				return;
			this.mPetActionPlay.setPetPos(model, x, y);
		}

		/**
		 * Moves the pet vertically by diffY pixels from its last reported position, keeping x.
		 */
		public void setPetOffsetY(String uin, int diffY) {
			PetModel model = getPetModel(uin);
			if ((model != null) && (model.isLoaded)) {
				float curY = model.getPosY();
				curY += diffY;
				setPetPos(uin, (int) model.getPosX(), (int) curY);
			}
		}

		/**
		 * Sends the recorded points and part names to the focus model; the lists themselves are
		 * not cleared here.
		 */
		public void setRecordRoadInfo() {
			PetModel model = getPetModel(String.valueOf(this.mFocusUin));
			if ((model != null) && (model.isLoaded))
				this.mPetActionPlay.setPetRecordRoadFinsh(model,
						this.lstCurrentCombineNames,
						this.lstRoadPoints);
		}

		public void setCustomAction() {
			PetModel model = getPetModel(String.valueOf(this.mFocusUin));
			if ((model != null) && (model.isLoaded))
				this.mPetActionPlay.setPetCustomAction(model);
		}

		public void setFps(int Fps) {
			if (this.mRenderDriver != null)
				this.mRenderDriver.setFps(Fps);
		}

		/**
		 * Starting always goes through; stopping needs the config flag and fewer than 2 visible
		 * models, so it stops with 0 or 1 visible pets.
		 */
		public void enableRender(boolean enable, String reason) {
			if (enable) {
				if (this.mRenderDriver != null)
					this.mRenderDriver.startRender(reason);
			} else if ((this.mRenderDriver != null) && (this.isCanStopRender)
					&& (getVisibleModelCnt() < 2))
				this.mRenderDriver.stopRender(reason);
		}

		/**
		 * Levels outside 0..3 are ignored.
		 */
		public void setFpsLevel(int level) {
			if ((this.mRenderDriver != null) && (level < FpsLevel.length)
					&& (level > -1))
				this.mRenderDriver.setFps(FpsLevel[level]);
		}

		/**
		 * Static table shared by every instance, overwritten at runtime by loadFpsConfig; index =
		 * level.
		 */
		static final int[] FpsLevel = { 12, 20, 25, 50 };

		/**
		 * Clearing isHasCoverWidget makes the next setHasCoverWidget(true) notify Lua again on the
		 * new surface.
		 */
		public void onSurfaceDestroyed() {
			QZLog.d(TAG, "onSurfaceDestroyed()");
			this.isGLContextReady = false;
			this.isHasCoverWidget = false;
			onSurfaceVisibleChanged(false);
		}

		/**
		 * Posted at the front of the queue so surfaceReady runs before other pending UI messages;
		 * isGLContextReady is set here and may be cleared again by surfaceReady's checks.
		 */
		public void onSurfaceReady() {
			if (this.mUIHandler != null) {
				Message ms = Message.obtain();
				ms.what = WHAT_MESSAGE_READY_SHOW;
				this.mUIHandler.sendMessageAtFrontOfQueue(ms);
				QZLog.d(TAG, "surface ready msg");
			}
			this.isGLContextReady = true;
		}

		/**
		 * Marks the library unusable, which makes isInitReady false, and tells PetHelper so
		 * hardware support checks can react.
		 */
		public void callNativeMethodFailed(String method) {
			QZLog.e(TAG, "call native method failed: oldLoaded=" + this.isLibLoaded
					+ ",methodname=" + method);

			this.isLibLoaded = false;
			PetHelper.callNativeMethodFailed();
		}

		/**
		 * Marks all models for deletion at the next surfaceReady, which then refetches the focus
		 * pet.
		 */
		public synchronized void clearCache() {
			PetDBService.getInstance().clearAllCache();
			this.isNeedReloadAll = true;
			this.mPetActionPlay.clearAll();
			clearAllPetMenu();
			QZLog.d(TAG, "clearCache()");
		}

		public void onPetChangeFromH5() {
			this.isDataChanged = true;
		}

		public boolean isMyDataChangeFromH5() {
			return this.isDataChanged;
		}

		public void setMyDataChangeFromH5(boolean dataChange) {
			this.isDataChanged = dataChange;
		}

		public void startFromPush() {
			this.isFromPush = true;
		}

		public void setForbidShow(boolean isForbidShow) {
			this.mIsForbidShow = isForbidShow;
		}

		/**
		 * Runs on the main thread from READY_SHOW. isGLContextReady stays true only if the view,
		 * its GL surface view, holder and surface exist and the surface is valid. A fresh add or a
		 * pending reload first drops or hides stale models and reloads the focus pet; then the
		 * surface counts as shown.
		 */
		private void surfaceReady() {
			QZLog.e(TAG, "surface ready begin");
			if (this.mCocosView == null)
				this.isGLContextReady = false;
			else {
				GLSurfaceView view = this.mCocosView.getGLSurfaceView();
				if (view == null) {
					QZLog.e(TAG, "glsurfaceview is null");
					this.isGLContextReady = false;
				} else {
					QZLog.i(TAG, " surfaceview state:" + view.getVisibility() + " holder:" + view.getHolder() + "valid:" + view.getHolder().getSurface().isValid());

					if (view.getHolder() == null) {
						QZLog.e(TAG, "glview holder is null");
						this.isGLContextReady = false;
					} else if (view.getHolder().getSurface() == null) {
						this.isGLContextReady = false;
						QZLog.e(TAG, "glview surface is null");
					} else if (view.getHolder().getSurface().isValid()) {
					} else {
						this.isGLContextReady = false;
						QZLog.e(TAG, "glview surface is valid, maybe affect pet show");
					}
				}
				if (!this.isGLContextReady) {
					QZLog.e(TAG, "glContext doesn't ready");

					return;
				}
				if ((this.initAddView) || (this.isNeedReloadAll)) {
					QZLog.d(TAG, "surface ready after init addview");
					this.initAddView = false;
					ensurePetModelRemove();
					ensurePetModelVisible();
				}
				onSurfaceVisibleChanged(true);
			}
		}

		/**
		 * Every branch returns false, so Handler also calls its own handleMessage, which does
		 * nothing by default.
		 */
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case WHAT_MESSAGE_LOAD_LIBRARY:
					break;
				case WHAT_MESSAGE_INIT_PETVIEW:
					initPetView();
					break;
				case WHAT_MESSAGE_UPDATE_PET_INFO:
					updatePetInfo(null, true, "handle message");
					break;
				case WHAT_MESSAGE_SHOW_WELCOM:
					this.mPetActionPlay.playWelcomeAction((PetModel) msg.obj);

					break;
				case WHAT_MESSAGE_BACK_TO_TOP:
					this.mPetActionPlay.playBackToTopAction(getPetModel(String.valueOf(this.mFocusUin)));

					break;
				case WHAT_MESSAGE_SHOW_MENU:
					// msg.obj must be a PetModel; unlike CREATE_MENU there is no type check here.
					PetModel modle = (PetModel) msg.obj;
					modle.showMenu(this.mCocosView);

					break;
				case WHAT_MESSAGE_HIDE_MENU:
					PetModel model = (PetModel) msg.obj;
					model.hideMenu();

					break;
				case WHAT_MESSAGE_ADD_VIEW:
					addView(this.mAttachActivity);

					break;
				case WHAT_MESSAGE_REMOVE_VIEW:
					removeView(this.mAttachActivity);

					break;
				case WHAT_MESSAGE_PLAY_PUSH:
					playPushEvent((PetModel) msg.obj);

					break;
				case WHAT_MESSAGE_SHOW_CHAT_PANEL:
					if (this.mAttachActivity != null) {
						Intent intent = new Intent();
						intent.setClass(this.mAttachActivity,
								QZonePetChatPanelActivity.class);
						this.mAttachActivity.startActivity(intent);
					} else {
						QZLog.e(TAG, "start Pet chat activity is null");
					}
					break;
				case WHAT_MESSAGE_SHOW_LAUNCHER_SERVICE:
					break;
				case WHAT_MESSAGE_READY_SHOW:
					surfaceReady();
					break;
				case WHAT_MESSAGE_CREATE_MENU:
					if ((this.mCocosView == null) || (msg.obj == null)
							|| (!(msg.obj instanceof PetModel))) {
						QZLog.e(TAG, "create menu failed: PetModel is null or cocosview is null");

						return false;
					}
					PetModel model2 = (PetModel) msg.obj;
					model2.createMenu(this.mCocosView);

					break;
				// Reads back the bundle packed by sendPetUgcEventReq; a missing bundle sends
				// nothing.
				case WHAT_MESSAGE_UGC_REQUST:
					int eventid = 0;
					long hostuin = 0L;
					String feedUniKey = "";
					String strUgc = "";
					HashMap extInfo = null;
					Bundle bundle = msg.getData();
					if (bundle != null) {
						eventid = bundle.getInt("eventid");
						hostuin = bundle.getLong("hostuin");
						feedUniKey = bundle.getString("feedUniKey");
						strUgc = bundle.getString("strUgc");
						extInfo = (HashMap) bundle
								.getSerializable("extInfo");
						PetRemoteServerManager.getSingleInstance().sendPetUgcEventReq(eventid, strUgc, hostuin,
								this.mFocusUin, extInfo, feedUniKey);
					}

					break;
			}
			return false;
		}

		/**
		 * Dispatches pet events by code: 1 and 7 update info, 8 updates info as a push, 2 plays a
		 * UGC reaction, 3 and 4 update model data, 6 dresses up, 9 rebuilds the menu, 10 runs an
		 * interaction, 11 handles chat, 12 changes switches, 13 handles a feed reply, 15 and 16
		 * play timeout texts. Any exception, such as a wrong params type, is logged instead of
		 * thrown.
		 */
		public void onEventUIThread(Event event) {
			QZLog.d(TAG, "onEventMainThread: what = "
					+ event.what + ", isSurfaceViewShown = " + this.isSurfaceViewShown);
			if ((this.isLauncherServiceShowed) && (event.what != 12)) {
				QZLog.d(TAG, "onEventMainThread, isLauncherServiceShowed return! event.what = " + event.what);
				return;
			}
			try {
				switch (event.what) {
					case 1:
					case 7:
						updatePetInfo((QzonePetBaseInfoData) event.params, false,
								"on event main thread");
						break;
					case 2:
						doUgcEventOwner((PetUgcEventData) event.params);
						break;
					case 6:
						onDressedUp(event.params);
						break;
					case 10:
						if ((event.params == null) || (!(event.params instanceof PetInteractActionData))) {
							return;
						}
						onInteractionAction((PetInteractActionData) event.params);
						break;
					case 11:
						onPetChatEvent(event.params);
						break;
					case 12:
						PetSwitchStateData data = (PetSwitchStateData) event.params;

						boolean changed = onSwitchChanged(data.isHasPet, data.isHided, data.isQuickCommentRecomendEnabled);
						// Saving only on a real change keeps the stored values from being
						// rewritten for repeated server answers.
						if (changed)
							saveMyPetSwitchState();
						break;
					case 13:
						onPetFeedResponse(event.params);
						break;
					case 8:
						updatePetInfo((QzonePetBaseInfoData) event.params, true,
								"on event main thread");
						break;
					case 9:
						updatePetMenu((QzonePetBaseInfoData) event.params);
						break;
					case 15:
						playEmptyChatActionInfo(this.mFocusUin, 1);
						break;
					case 16:
						playPetFeedFailedActionInfo(this.mFocusUin);
						break;
					case 3:
					case 4:
						updateModelData((QzonePetBaseInfoData) event.params);
				}

			} catch (Exception ex) {
				QZLog.e(TAG, "onEventMainthread error:" + QZLog.getStackTraceString(ex));
			}
		}

		/**
		 * Model data is updated in place unless the pet was switched off (iShowPet not 1) for the
		 * matching uin, in which case the model is cleared on the main thread under the manager
		 * lock.
		 */
		private void updateModelData(final QzonePetBaseInfoData data) {
			final PetModel model = getPetModel(data.getStrUin());
			if (model == null)
				return;
			if ((data == null) || (data.getCellPetInfo() == null)
					|| (data.getCellPetInfo().iShowPet == 1)
					|| (data.getStrUin() == null)
					|| (!data.getStrUin().equals(model.mUin))
					|| (this.mUIHandler == null)) {
				model.updateFromData(data, false);
				model.dataConsumed = true;
			} else
				this.mUIHandler.post(new Runnable() {
					public void run() {
						synchronized (PetManager.PetManagerImpl.this) {
							PetManager.PetManagerImpl.this.clearPetModel(model, "model has been closed");
						}
					}
				});
		}

		/**
		 * On show, polling starts and, once init is ready, the focus model is reloaded if it has
		 * unconsumed data or shown if already loaded (skipped while chatting). When viewing a
		 * guest space, the owner model is also loaded if its data is unconsumed and it was not
		 * just loaded as the focus model. On hide, praise is cleared and polling stops.
		 */
		private void onSurfaceVisibleChanged(boolean visible) {
			QZLog.d(TAG, "onSurfaceVisibleChanged: oldvisible="
					+ this.isSurfaceViewShown + ",visible=" + visible);
			if (visible == this.isSurfaceViewShown)
				return;
			if (visible) {
				QZLog.d(TAG, "onSurfaceVisibleChanged: show");
				PetRemoteServerManager.getSingleInstance().startPollRemoteData();
				if (isInitReady()) {
					PetModel currModel = getPetModel(String.valueOf(this.mFocusUin));
					boolean isLoadCurModel = false;
					if ((currModel != null) && (!this.isChating)) {
						if (!currModel.dataConsumed) {
							currModel.isLoaded = false;
							loadPetModel(currModel, "onSurfaceVisibleChanged data");
							isLoadCurModel = true;
							setPetVisible(currModel, true, "onShow");
						} else if (currModel.isLoaded) {
							setPetVisible(currModel, true, "model is loaded");
						}
					}
					PetModel ownermodel = getOwnerPetModel();
					if ((isInGuests()) && (ownermodel != null)
							&& (!ownermodel.dataConsumed)
							&& ((ownermodel != currModel) || (!isLoadCurModel))) {
						loadPetModel(ownermodel, "onSurfaceVisibleChanged owner");
					}
				}
			} else {
				QZLog.d(TAG, "onSurfaceVisibleChanged: hide, so stop poll");
				this.mPetPraise.clearAllPetPraise("surface not visible");
				PetRemoteServerManager.getSingleInstance().stopPollRemoteData();
			}
			this.isSurfaceViewShown = visible;
		}

		/**
		 * Code 0 updates the focus model's game values and food amount and animates the score
		 * change; the first action of the returned set is played as a non-chat bubble action for
		 * the focus uin whatever the code.
		 */
		private void onPetFeedResponse(Object params) {
			if (params != null) {
				PetFeedRsp rsp = (PetFeedRsp) params;
				int iCode = rsp.iCode;
				RspGameValue stNewestGameVal = rsp.stNewestGameVal;
				RspGameValue stChangeGameVal = rsp.stChangeGameVal;
				PetActionSet stActionSet = rsp.stActionSet;


				PetModel model = getFocusUinModel();
				if (iCode == 0) {
					if (stNewestGameVal != null) {
						model.updateWithFeedResponse(stNewestGameVal);
						model.onPetFeedResponse(stNewestGameVal.iPetFoodAmount);
					}
					if (stChangeGameVal != null) {
						model.playScoreUpdateAnimation(stChangeGameVal);
					}
				}

				if ((stActionSet != null) && (stActionSet.vecActionInfo != null) && (stActionSet.vecActionInfo.size() > 0)) {
					CellPetActionInfo action = new CellPetActionInfo(stActionSet.vecActionInfo.get(0), Long.valueOf(model.mUin).longValue());

					playAction(action, true, false);
				}
			}
		}

		/**
		 * Negative positions fall back to 30 dp in x and 50 dp in y; the pet is shown before the
		 * panel animation starts.
		 */
		private void notifyChatPanelShow(PetModel model, int xPos, int yPos,
										boolean playWelcom, int channelId) {
			if ((model != null) && (model.isLoaded)) {
				int tmpY = yPos;
				int tmpX = xPos;
				if (yPos < 0) {
					tmpY = ViewUtils.dpToPx(50.0F);
				}
				if (xPos < 0) {
					tmpX = ViewUtils.dpToPx(30.0F);
				}

				setPetVisible(model, true, "notifyChatPanelShow");
				this.mPetActionPlay.notifyChatPanelShow(model, tmpX, tmpY, playWelcom, channelId);
			}
		}

		/**
		 * Runs once per isNeedInit cycle. The background job reads the cached switch state under
		 * the manager lock and then asks the server for the current one. Rendering is stopped at
		 * the end, and later callers start it.
		 */
		private void initOther() {
			if (this.isNeedInit) {
				this.isNeedInit = false;
				this.mPetPraise.init();
				loadFpsConfig();
				addInterestedThing();
				PetRemoteServerManager.getSingleInstance();
				PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
					public Object run(ThreadPool.JobContext arg0) {
						synchronized (PetManager.PetManagerImpl.this) {
							SecurityUtil.encrypt("groffa");
							PetManager.PetManagerImpl.this.loadMyPetSwitchStateLocal();
							PetRemoteServerManager.getSingleInstance().getPetSwtichReq(false);
							return null;
						}
					}
				}
						, PriorityThreadPool.Priority.HIGH);

				QZLog.e(TAG, "initOther()");
				enableRender(false, "initOther");
			}
		}

		/**
		 * Parses up to four space-separated fps values into FpsLevel; extra values are ignored. A
		 * bad value stops parsing, keeping the earlier entries: "15 x 30" sets only the first
		 * level to 15.
		 */
		private void loadFpsConfig() {
			PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
				public Object run(ThreadPool.JobContext arg0) {
					synchronized (PetManager.PetManagerImpl.this) {
						String config = PetEnvPolicy.g().getStrConfig("Pet", "petFpsConfig", "12 25 30 50");

						PetManager.PetManagerImpl.this.isCanStopRender = (PetEnvPolicy.g().getIntConfig("Pet", "SecondaryPetRenderStop", 1) == 1);
						try {
							String arry[] = config.split(" ");
							int maxLen = PetManager.PetManagerImpl.FpsLevel.length;
							int i = 0;
							for (String fps : arry) {
								if (i >= maxLen) {
									break;
								}
								PetManager.PetManagerImpl.FpsLevel[i] = Integer.valueOf(fps).intValue();
								i++;
							}
						} catch (Exception ex) {
							QZLog.e(PetManager.PetManagerImpl.TAG, "fps load field:" + QZLog.getStackTraceString(ex));
						}
						return null;
					}
				}
			}
					, PriorityThreadPool.Priority.HIGH);
		}

		/**
		 * Creates the Cocos view, wires it to the action player and surface callbacks and builds
		 * the render driver. A failure marks hardware support as forbidden, so later hardware
		 * checks fail. The view is added 700 ms later if an activity is already known.
		 */
		private void initPetView() {
			if (!PetHelper.isHardwareSupport()) {
				QZLog.d(TAG, "initPetView, isHardwareSupport, false, no mCocosView!");
			} else {
				try {
					this.mCocosView = new Cocos2dxFrameLayout(PetEnvPolicy.g()
							.getContext());
					this.mHelperListener = this.mCocosView;
					this.mPetActionPlay.attachView(this.mCocosView,
							this.mHelperListener);
					this.mCocosView.setVisibility(0);
					this.mCocosView.setSurfaceCallback(this);
					this.mRenderDriver = new RenderDriver(this.mCocosView
							.getGLSurfaceView());

					if (this.mAttachActivity != null) {
						this.mUIHandler.sendEmptyMessageDelayed(
								WHAT_MESSAGE_ADD_VIEW, 700L);

						QZLog.d(TAG, "initPetView: send add view message");
					}
				} catch (Exception ex) {
					com.syteria.commoncode.module.calbevel.PetHelper
							.forbidSupport();

					QZLog.e(TAG, "initPetView: failed " + QZLog.getStackTraceString(ex));
				}
			}
		}

		/**
		 * Adds the view to the activity's decor view at most once until removeView. initAddView
		 * makes the next surfaceReady reconcile models, and the frame and GL view get the stored
		 * visibility.
		 */
		private void addView(Activity newActivity) {
			QZLog.d(TAG, "addView: isViewAdded = " + this.isViewAdded + ", mFocusUin=" + this.mFocusUin);
			if ((this.isViewAdded) || (this.mCocosView == null))
				return;
			this.isViewAdded = true;
			this.initAddView = true;
			ViewGroup decorview = (ViewGroup) newActivity.getWindow().getDecorView();
			decorview.addView(this.mCocosView);
			this.mCocosView.attachToActivity(newActivity);
			if (this.mFloatViewVisibility) {
				if (this.mCocosView.getVisibility() != 0) {
					this.mCocosView.setVisibility(0);
					QZLog.d(TAG, "addView: set cocosview true");
				}
				if (this.mCocosView.getGLSurfaceView().getVisibility() != 0) {
					this.mCocosView.getGLSurfaceView().setVisibility(0);
					QZLog.d(TAG, "addView: set cocosview true");
				}
			} else {
				if (this.mCocosView.getVisibility() != 4) {
					this.mCocosView.setVisibility(4);
					QZLog.d(TAG, "addView: set cocosview true");
				}
				if (this.mCocosView.getGLSurfaceView().getVisibility() != 4) {
					this.mCocosView.getGLSurfaceView().setVisibility(4);
					QZLog.d(TAG, "addView: set cocosview true");
				}
			}
		}

		/**
		 * For an existing focus model: an invalid model stops here, a pet switched off is cleared,
		 * otherwise it is forced to reload and shown. Without a model, and once init is ready, a
		 * model is built from cached data unless the pet is off or it is the user's own pet with
		 * the setting closed, and push events play 4 s later. The resulting model gets a menu.
		 */
		private void ensurePetModelVisible() {
			PetModel model = null;
			try {
				model = getPetModel(String.valueOf(this.mFocusUin));
				CellPetInfo info;
				if (model != null) {
					if (!model.isValid()) {
						QZLog.e(TAG, "model is invalid!");
						return;
					}
					info = model.mData.getCellPetInfo();
					if (info.iShowPet != 1) {
						clearPetModel(model, "ensurePetModelVisible, cellpetinfo");
						return;
					}
					model.isLoaded = false;
					loadPetModel(model, "ensurePetModelVisible1");
					setPetVisible(model, true, "ensurePetModelVisible, has model");
				} else if (isInitReady()) {
					QzonePetBaseInfoData data = MyPetsDataManager.getInstance().getPetData(String.valueOf(this.mFocusUin));

					if (data != null) {
						info = data.getCellPetInfo();
						if (info.iShowPet != 1) {
							return;
						}
						long uin = PetEnvPolicy.g().getLoginUin();

						if ((uin == this.mFocusUin) && (!isSettingOpen())) {
							return;
						}
						model = new PetModel(data);
						savePetModel(model);
						loadPetModel(model, "ensurePetModelVisible2");
						setPetVisible(model, true, "ensurePetModelVisible, has data");
						Message ms = this.mUIHandler.obtainMessage(12);
						ms.obj = model;
						this.mUIHandler.sendMessageDelayed(ms, 4000L);
					} else {
						QZLog.d(TAG, "ensurePetModelVisible,  getPetData = null, mFocusUin = "
								+ this.mFocusUin);

						return;
					}
				}

				if (model != null)
					model.createMenu(this.mCocosView);
			} catch (Exception ex) {
				QZLog.e(TAG, "ensurePetmodel is failed:" + QZLog.getStackTraceString(ex));
			}
		}

		/**
		 * A pending delayed add is cancelled even when nothing is removed, so it cannot re-add the
		 * view after detaching.
		 */
		private void removeView(Activity oldActivity) {
			QZLog.d(TAG, "removeView: isViewAdded = " + this.isViewAdded);
			this.initAddView = false;

			this.mUIHandler.removeMessages(WHAT_MESSAGE_ADD_VIEW);
			if ((!this.isViewAdded) || (this.mCocosView == null)
					|| (oldActivity == null)) {
				return;
			}
			ViewGroup viewGroup = (ViewGroup) oldActivity.getWindow().getDecorView();
			viewGroup.removeView(this.mCocosView);
			this.isViewAdded = false;
			this.mAttachActivity = null;
		}

		/**
		 * With a reload pending, every model is deleted and the focus data refetched after 1 s.
		 * Otherwise owner and focus models are only hidden (the owner is reset to its default
		 * position after scene 3) and all others are deleted. Models are collected first and
		 * cleared afterwards, because clearPetModel removes them from the cache.
		 */
		private void ensurePetModelRemove() {
			synchronized (this) {
				ArrayList<PetModel> pendingDeleteModels = new ArrayList<PetModel>();
				try {
					Map<String, PetModel> map = this.modelLruCache.snapshot();
					Set<String> keySet = map.keySet();
					PetModel model = null;
					long owneruin = PetEnvPolicy.g().getLoginUin();
					for (String key : keySet) {
						model = (PetModel) map.get(key);
						QZLog.d(TAG, "ensurePetModelRemove: key=" + key + ", visible="
								+ model.isVisible + ", model.mUin=" + model.mUin
								+ ", owneruin=" + owneruin);

						model.hideMenu();
						if (this.isNeedReloadAll) {
							pendingDeleteModels.add(model);
						} else if (model.mUin.equals(String.valueOf(owneruin))) {
							if (this.mLastScene == 3)
								setDefaultPos(model);
							setPetVisible(model, false, "ensurePetModelRemove, owner");
						} else if (model.mUin
								.equals(String.valueOf(this.mFocusUin))) {
							setPetVisible(model, false, "ensurePetModelRemove, focus");
						} else {
							pendingDeleteModels.add(model);
						}
					}
					for (PetModel tmpModel : pendingDeleteModels) {
						clearPetModel(tmpModel, "ensurePetModelRemove, other");
					}
					if (this.isNeedReloadAll) {
						PetRemoteServerManager.getSingleInstance().getPetInfoDelay(String.valueOf(this.mFocusUin), 1000L, "reload all");
						this.isNeedReloadAll = false;
					}
				} catch (Exception e) {
					QZLog.e(TAG, "ensurePetModelRemove error:" + QZLog.getStackTraceString(e));
				}
			}
		}

		/**
		 * Hides every cached model directly through hidePetModelWhenDispose, under the manager
		 * lock.
		 */
		public void surfacePetDispose() {

			synchronized (this) {
				try {
					Map<String, PetModel> map = this.modelLruCache.snapshot();
					Set<String> keySet = map.keySet();
					PetModel model = null;
					for (String key : keySet) {
						model = (PetModel) map.get(key);
						QZLog.d(TAG, "surfacePetDispose: key=" + key + ", model=" + model);

						hidePetModelWhenDispose(model);
					}
				} catch (Exception e) {
					QZLog.e(TAG, "surfacePetDispose error:" + QZLog.getStackTraceString(e));
				}
			}
		}

		/**
		 * Removes menus from all cached models; the models themselves stay in the cache.
		 */
		private void clearAllPetMenu() {
			Map<String, PetModel> map = this.modelLruCache.snapshot();
			Set<String> keySet = map.keySet();
			PetModel model = null;
			for (String key : keySet) {
				model = (PetModel) map.get(key);
				model.removeMenu();
			}
		}

		/**
		 * Order matters: the hide and unload commands are queued on the GL thread in that order
		 * before the model leaves the cache, the action player and the data store. The cache
		 * remove is not an eviction, so entryRemoved ignores it.
		 */
		private synchronized void clearPetModel(PetModel model, String reason) {
			QZLog.d(TAG, "clearPetModel: reason=" + reason + ", " + model);
			model.removeMenu();
			setPetVisible(model, false, reason);
			unloadPetModel(model);
			this.modelLruCache.remove(model.mUin);
			this.mPetActionPlay.clearPetModel(model);
			MyPetsDataManager.getInstance().clearPetData(model.mUin);
		}

		/**
		 * Returns true only when a load job was queued on the GL thread. Skipped loads (chatting,
		 * no model or GL listener, already loaded, not showable, empty name) set hasReported,
		 * which gives up the total-time report. Missing local base resources trigger a pet info
		 * request instead of a load.
		 */
		private boolean loadPetModel(final PetModel model, String reason) {
			boolean flag = false;
			if ((model != null) && (model.getUin() == PetEnvPolicy.g().getLoginUin()) && (this.isOwerFirstLoadModelForMTAReport)) {
				this.isOwerFirstLoadModelForMTAReport = false;
				PetEnvPolicy.g().reportMTA("QzonePet.PetFirstLoadModel", null);
			}
			if ((isChatting()) || (model == null) || (this.mHelperListener == null) || (model.isLoaded) || (!model.canShowPet()) || (TextUtils.isEmpty(model.mModelName))) {
				this.hasReported = true;
			} else {
				if ((model.getUin() == PetEnvPolicy.g().getLoginUin()) && (this.isOwerFirstLoadModelForMTAReport)) {
					this.isOwerFirstLoadModelForMTAReport = false;
					PetEnvPolicy.g().reportMTA("QzonePet.PetFirstLoadModel", null);
				}
				try {
					final long startLoadModelTime = System.currentTimeMillis();
					QZLog.d(TAG, "loadPetModel: begin, canShowPet=" + model.canShowPet() + ", reason=" + reason + ",isLoaded=" + model.isLoaded);
					if (!MyPetsDataManager.getInstance().checkHaveBaseModelLocalRes(model.mData, true)) {
						QZLog.d(TAG, "loadPetModel: checkHaveBaseModelLocalRes, return false!");

						PetRemoteServerManager.getSingleInstance().getUinPetInfo(model.mUin, "loadModelResCheckFailed");
					} else {
						model.dataConsumed = true;
						// dataConsumed is set when the job is queued, but isLoaded only once the
						// command has run on the GL thread; resources are checked again there
						// because they may change between queueing and running.
						this.mHelperListener.runOnGLThread(new Runnable() {
							public void run() {
								try {
									if (!MyPetsDataManager.getInstance().checkHaveBaseModelLocalRes(model.mData, true)) {
										QZLog.d(PetManager.PetManagerImpl.TAG, "loadPetModel: checkHaveBaseModelLocalRes, return false!");

										PetRemoteServerManager.getSingleInstance().getUinPetInfo(model.mUin, "loadModelResCheckFailed");
									} else if (!model.isLoaded) {
										LuaProtocol.CMD_LoadModel cmd = new LuaProtocol.CMD_LoadModel();
										cmd.addParam("ModelName", model.mModelName);
										cmd.addParam("ModelPath", model.mModelPath);
										cmd.addParam("Uin", String.valueOf(model.mUin));
										cmd.addParam("Scale", String.valueOf(model.mScale));
										cmd.addParam("CurrSkinPath", model.getBaseSkinPath());
										cmd.addMapParam("DressUPMap", PetUtil.transMapToLuaString(model.mMapImage));
										LuaTransaciton.transaciton(cmd);
										model.isLoaded = true;
										QZLog.e(PetManager.PetManagerImpl.TAG, "loadPetModel: success, model = " + String.valueOf(model));
										long afterLoadTime = System.currentTimeMillis();

										Properties properties = new Properties();
										properties.put("pet_time_cost", String.valueOf(afterLoadTime - startLoadModelTime));
										PetEnvPolicy.g().reportMTATimeCost("QzonePet.pet_load_model_time_report", properties, (int) (afterLoadTime - startLoadModelTime));
										QZLog.i(PetManager.PetManagerImpl.TAG, "report_load_time: load time = " + (afterLoadTime - startLoadModelTime));
										if (!PetManager.PetManagerImpl.this.hasReported) {
											PetManager.PetManagerImpl.this.hasReported = true;
											// Total time is measured from startLoading and
											// reported once, only below the limit (default 14000
											// ms). Example: loaded 9000 ms after startLoading on a
											// normal network, first load, gives the first-load
											// metric.
											long timecost = afterLoadTime - PetManager.PetManagerImpl.this.startLoadTime;

											long exceptTime = PetEnvPolicy.g().getLongConfig("Pet", "SecondaryPetLoadExcepttime", 14000L);

											Properties properties1 = new Properties();
											properties1.put("pet_time_cost", String.valueOf(timecost));
											if (timecost < exceptTime) {
												if (MyPetsDataManager.getInstance().IsFirstLoadModel()) {
													if (PetManager.PetManagerImpl.this.isWeakNetWork) {
														PetEnvPolicy.g().reportMTATimeCost("QzonePet.pet_weak_first_load_total_time_report", properties1, (int) timecost);
													} else {
														PetEnvPolicy.g().reportMTATimeCost("QzonePet.pet_first_load_total_time_report", properties1, (int) timecost);
													}
													QZLog.i(PetManager.PetManagerImpl.TAG, "report_load_time: first load time = " + timecost);
												} else if (PetManager.PetManagerImpl.this.isWeakNetWork) {
													PetEnvPolicy.g().reportMTATimeCost("QzonePet.pet_weak_load_total_time_report", properties1, (int) timecost);
												} else {
													PetEnvPolicy.g().reportMTATimeCost("QzonePet.pet_load_total_time_report", properties1, (int) timecost);
												}
												QZLog.i(PetManager.PetManagerImpl.TAG, "report_load_time: total load time = " + timecost);
											}
										}
									}
								} catch (Exception ex) {
									QZLog.e(PetManager.PetManagerImpl.TAG, "load model error:" + QZLog.getStackTraceString(ex));
								}
							}
						});
						flag = true;
					}
				} catch (Exception ex) {
					QZLog.e(TAG, "load pet model error:" + QZLog.getStackTraceString(ex));
				}
			}
			return flag;
		}

		/**
		 * The model name is captured before posting, so the removal targets the model Lua knew
		 * even if the object's name changes before the job runs.
		 */
		private void unloadPetModel(final PetModel model) {
			if ((model == null) || (this.mHelperListener == null)) {
				QZLog.e(TAG, "remove model failed becasue model may be null:" + model);
				return;
			}
			final String name = model.mModelName;
			this.mHelperListener.runOnGLThread(new Runnable() {
				public void run() {
					LuaProtocol.CMD_RemovePetModel cmd = new LuaProtocol.CMD_RemovePetModel();
					cmd.addParam("ModelName", name);
					cmd.addParam("Uin", model.mUin);
					LuaTransaciton.transaciton(cmd);
					model.isLoaded = false;
					QZLog.d(PetManager.PetManagerImpl.TAG, "removePetModel, model = " + String.valueOf(model));
				}
			});
		}

		/**
		 * Sends the skin path and dress-up map to Lua for a model that is already loaded;
		 * dataConsumed turns true only after the command runs.
		 */
		private void loadDressUpRes(final PetModel model) {
			QZLog.d(TAG, "load dress up begin");
			final long startDressUpTime = System.currentTimeMillis();
			if ((model == null) || (this.mHelperListener == null)) {
				return;
			}
			if (!MyPetsDataManager.getInstance().checkHaveBaseModelLocalRes(model.mData, true)) {
				QZLog.d(TAG, "loadPetModel: checkHaveBaseModelLocalRes, return false!");

				PetRemoteServerManager.getSingleInstance().getUinPetInfo(model.mUin, "loadDressupResCheckFailed");
			} else {
				this.mHelperListener.runOnGLThread(new Runnable() {
					public void run() {
						LuaProtocol.CMD_UpdateDressUp cmd = new LuaProtocol.CMD_UpdateDressUp();
						cmd.addParam("ModelName", model.mModelName);
						cmd.addParam("Uin", String.valueOf(model.mUin));
						cmd.addParam("CurrSkinPath", model.getBaseSkinPath());
						cmd.addMapParam("DressUPMap", PetUtil.transMapToLuaString(model.mMapImage));
						LuaTransaciton.transaciton(cmd);
						model.dataConsumed = true;
						long afterDressUpTime = System.currentTimeMillis();
						QZLog.d(PetManager.PetManagerImpl.TAG, "load dress up end, time cost: " + (afterDressUpTime - startDressUpTime));

						Properties properties = new Properties();
						properties.put("pet_time_cost", String.valueOf(afterDressUpTime - startDressUpTime));
						PetEnvPolicy.g().reportMTATimeCost("QzonePet.SkinChangeDuration", properties, (int) (afterDressUpTime - startDressUpTime));
					}
				});
			}
		}

		/**
		 * Leaving chat hides the focus pet.
		 */
		public void onChatStop() {
			setChatting(false, null);
			setPetVisible(getFocusUinModel(), false, "clearBlurBackground");
		}

		/**
		 * Re-entering chat shows the pet only when the keyboard is shown.
		 */
		public void onChatRestart(boolean isShowKeyborad) {
			setChatting(true, null);
			if (isShowKeyborad)
				setPetVisible(getFocusUinModel(), true, "restoreBlurBackground");
			else
				setPetVisible(getFocusUinModel(), false, "restoreBlurBackground");
		}

		public View getCocosView() {
			return this.mCocosView;
		}

		public void notifyChatPanelClose() {
			notifyChatPanelClose(getFocusUinModel());
		}

		private void notifyChatPanelClose(PetModel model) {
			if ((model != null) && (model.isLoaded)) {
				setPetVisible(model, true, "notifyChatPanelClose");
				this.mPetActionPlay.notifyChatPanelClose(model);
			}
		}

		/**
		 * Subscribes to the 14 event codes that onEventUIThread handles; a new code must be added
		 * in both places.
		 */
		private void addInterestedThing() {
			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 1);
			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 7);
			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 2);
			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 6);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 10);
			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 11);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 12);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 8);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 13);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 9);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 15);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 16);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 4);

			EventCenter.getInstance().addUIObserver(this,
					new EventSource("QZonePetEvent", "PetManager"), 3);
		}

		private void deleteInterestedThing() {
			EventCenter.getInstance().removeObserver(this);
		}

		/**
		 * An empty local path keeps the old model path. dataConsumed is cleared so the dress-up is
		 * applied now if the surface is shown, or on the next surface show through a reload.
		 */
		private void onDressedUp(Object data) {
			if (data != null) {
				CellPetInfo petInfo = (CellPetInfo) data;
				if (petInfo.getStModelFile() == null) {
					return;
				}
				PetModel model = getPetModel(String.valueOf(petInfo.uin));
				if (model == null) {
					QZLog.e(TAG, "mCurrModel is null");
					return;
				}
				String newModelPath = petInfo.getStModelFile().localPath;
				if (newModelPath.isEmpty()) {
					newModelPath = model.mModelPath;
				}
				model.mModelPath = newModelPath;

				model.mMapImage = petInfo.getMapImage();
				model.dataConsumed = false;
				if (this.isSurfaceViewShown) {
					loadDressUpRes(model);
				}
				QZLog.d(TAG, "onDressedUp success, uin=" + model.mUin + ", patch" + model.mModelPath);
			}
		}

		/**
		 * Runs only in a guest space when the event's guest uin is the focus uin and both the
		 * guest and owner models exist; both animation lists go to Lua in one command.
		 */
		private void onInteractionAction(PetInteractActionData data) {
			if ((this.mHelperListener == null) || (data == null))
				return;
			if ((isInGuests()) && (data.getGuestUin() == this.mFocusUin)) {
				final PetModel guestmodel = getPetModel(String.valueOf(this.mFocusUin));
				final PetModel ownermodel = getOwnerPetModel();
				if ((guestmodel != null) && (ownermodel != null)) {
					final LuaProtocol.CMD_InteractAction interactAction = new LuaProtocol.CMD_InteractAction();
					final String ownerUin = ownermodel.mUin;
					String ownerName = ownermodel.mModelName;
					String guestUin = guestmodel.mUin;
					String guestName = guestmodel.mModelName;
					interactAction.addParam("MasterUin", ownerUin);
					interactAction.addParam("MasterModelName", ownerName);
					interactAction.addMapParam("MasterAnims", data.getActionListLuaString(true));
					interactAction.addParam("GuestUin", guestUin);
					interactAction.addParam("GuestModelName", guestName);
					interactAction.addMapParam("GuestAnims", data.getActionListLuaString(false));
					this.mHelperListener.runOnGLThread(new Runnable() {
						public void run() {
							LuaTransaciton.transaciton(interactAction);
						}
					});
				}
			}
		}

		/**
		 * Rebuilds the menu from new items and reshows it only if it was showing on a loaded,
		 * visible model.
		 */
		private void updatePetMenu(QzonePetBaseInfoData mCurData) {
			QZLog.e(TAG, "updatePetMenu()");
			if (mCurData == null) {
				return;
			}
			PetModel model = getPetModel(mCurData.getStrUin());
			if (model == null) {
				return;
			}
			boolean oldMenuVisiableSate = model.isMenuVisiable();
			model.removeMenu();
			model.vecMenuItem = mCurData.getVecMenuItem();
			model.updateMenu();
			if ((model.isLoaded) && (model.isVisible) && (oldMenuVisiableSate))
				model.showMenu(this.mCocosView);
		}

		/**
		 * Removing before sending collapses several retries into one pending update.
		 */
		private void retryUpdatePetInfo() {
			if (isInitReady()) {
				this.mUIHandler.removeMessages(WHAT_MESSAGE_UPDATE_PET_INFO);
				this.mUIHandler.sendEmptyMessage(WHAT_MESSAGE_UPDATE_PET_INFO);
			}
		}

		/**
		 * Data is read on a worker thread (falling back to the cached focus data when none is
		 * given) and applied on the main thread once init is ready. A pet switched off is cleared;
		 * a missing model is created unless it is the user's own pet with the setting closed; a
		 * changed model key hides and unloads a clone of the old model before the real one takes
		 * the new data. Loading happens only while the surface is shown and chat mode is off.
		 */
		private void updatePetInfo(final QzonePetBaseInfoData mCurData,
				final boolean ispush, final String reason) {
			// Drops a queued retry, since this call already performs the update.
			this.mUIHandler.removeMessages(WHAT_MESSAGE_UPDATE_PET_INFO);

			PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
				public Object run(ThreadPool.JobContext arg0) {
					QzonePetBaseInfoData curData = mCurData;
					if (curData == null)
						curData = MyPetsDataManager.getInstance().getPetData(String.valueOf(PetManager.PetManagerImpl.this.mFocusUin));
					final QzonePetBaseInfoData data = curData;
					PetManager.PetManagerImpl.this.mUIHandler.post(new Runnable() {
						public void run() {
							QZLog.e(PetManager.PetManagerImpl.TAG, new StringBuilder().append("updatePetInfo: isGameEngineLoaded = ").append(PetManager.PetManagerImpl.this.isGameEngineLoaded).append(", isViewAdded = ").append(PetManager.PetManagerImpl.this.isViewAdded).append(", isSurfaceViewShown = ").append(PetManager.PetManagerImpl.this.isSurfaceViewShown).append(", datauin = ").append(data != null ? data.getStrUin() : null).append(", isInGuests = ").append(PetManager.PetManagerImpl.this.isInGuests()).append(", mCurData = ").append(data).append(", reason = ").append(reason).toString());

							if ((data == null) || (!PetManager.PetManagerImpl.this.isInitReady())) {
								return;
							}
							long ownerUin = PetEnvPolicy.g().getLoginUin();
							CellPetInfo petInfo = data.getCellPetInfo();
							PetModel model = PetManager.PetManagerImpl.this.getPetModel(data.getStrUin());
							if (petInfo.iShowPet != 1) {
								if (model != null) {
									PetManager.PetManagerImpl.this.clearPetModel(model, "cellPetinfo params");
								}
								return;
							}
							if (model == null) {
								long loginuin = PetEnvPolicy.g().getLoginUin();
								if ((loginuin == PetManager.PetManagerImpl.this.mFocusUin) && (!PetManager.PetManagerImpl.this.isSettingOpen())) {
									QZLog.e(PetManager.PetManagerImpl.TAG, "updatePetInfo: cann't show pet, because setting");

									return;
								}
								model = new PetModel(data);
								PetManager.PetManagerImpl.this.savePetModel(model);

								model.createMenu(PetManager.PetManagerImpl.this.mCocosView);
							} else if (!model.mModelName.equals(petInfo.getStrModelKey())) {
								PetModel oldmodel = null;
								try {
									oldmodel = (PetModel) model.clone();
								} catch (CloneNotSupportedException e) {
									e.printStackTrace();
								}
								PetManager.PetManagerImpl.this.setPetVisible(oldmodel, false, "updatePetInfo，old model");

								PetManager.PetManagerImpl.this.unloadPetModel(oldmodel);
								model.updateFromData(data, true);
							} else {
								model.updateFromData(data, false);
							}
							if ((!PetManager.PetManagerImpl.this.isSurfaceViewShown) || (PetManager.PetManagerImpl.this.isChatting())) {
								return;
							}
							// A push for a focus model that is already loaded does not reload; it
							// only marks the data consumed when the last data was. Any other
							// update forces a reload, restoring isLoaded if no load was queued.
							// Push events play 4 s later in both cases.
							if (petInfo.uin == PetManager.PetManagerImpl.this.mFocusUin) {
								if ((ispush) && (model.isLoaded)) {
									if (model.lastDataConsumed)
										model.dataConsumed = true;
								} else {
									boolean oldState = model.isLoaded;
									model.isLoaded = false;
									boolean result = PetManager.PetManagerImpl.this.loadPetModel(model, "updatePetInfo, focus");

									if (!result)
										model.isLoaded = oldState;
									PetManager.PetManagerImpl.this.setPetVisible(model, true, "updatePetInfo");
								}
								Message ms = PetManager.PetManagerImpl.this.mUIHandler.obtainMessage(12);
								ms.obj = model;
								PetManager.PetManagerImpl.this.mUIHandler.sendMessageDelayed(ms, 4000L);
							}
							// When viewing a guest space, an update for the owner's pet also loads
							// the owner model.
							if ((PetManager.PetManagerImpl.this.isInGuests()) && (petInfo.uin == ownerUin)) {
								PetManager.PetManagerImpl.this.loadPetModel(model, "updatePetInfo, owner");
							}
						}
					});
					return null;
				}
			}
					, PriorityThreadPool.Priority.HIGH);
		}

		public boolean isCanShowUgcPetLua(String feedKey) {
			return this.mPetPraise.canShowUgcPet(feedKey);
		}

		/**
		 * Puts the focus pet next to the input panel: x is 90% of the display width and y is 26 dp
		 * below the cover bottom, without the welcome action; comment mode turns on.
		 */
		public void notifyPetOnInputPanel(int cover_bottom) {
			PetModel model = getPetModel(String.valueOf(this.mFocusUin));
			if (model == null) {
				return;
			}
			model.hideMenu();
			hidePetBubble(null, false, "input start");

			int x = (int) (this.displayW * 0.9D);
			notifyChatPanelShow(model, x,
					cover_bottom + ViewUtils.dpToPx(26.0F), false, -1);
			setIsComment(true);
		}

		public void notifyPetInputPanelBack() {
			this.mPetActionPlay.hideChatBubble();
			hidePetBubble(null, false, "input panel cancel");
			notifyChatPanelClose();
			setIsComment(false);
		}

		/**
		 * Priority: a pending click reaction first, then the model's unfinished action, otherwise
		 * queued push events at once. Nothing runs if the model cannot show a bubble.
		 */
		private void checkPlayUnfinishAction(PetModel model) {
			if ((model == null) || (!model.canShowBubble())) {
				return;
			}
			if (this.mPetActionPlay.mClickModel != null) {
				QZLog.d(TAG, "checkPlayUnfinishAction: play click action");
				this.mPetActionPlay.playClickAction(this.mPetActionPlay.mClickModel);

				return;
			}
			if ((model.needContinuePlay) && (model.mLastActionInfo != null)) {
				QZLog.d(TAG, "checkPlayUnfinishAction: play unfinish action, "
						+ model.mLastActionInfo);
				playAction(model.mLastActionInfo, model.mLastShowBubble, false);

				return;
			}
			Message ms = this.mUIHandler.obtainMessage(12);
			ms.obj = model;
			this.mUIHandler.sendMessageDelayed(ms, 0L);
		}

		/**
		 * Chat states 1 and 7 open the panel beside the pet (welcome only for 1). x is 85% of the
		 * display width and y is panelY plus 45% of the pet's height: panelY 1200 and height 200
		 * give 1290. State 3 cancels chat and hides the pet. State 6 plays the reply after the
		 * model's bubble delay, if chat mode is still on by then.
		 */
		private void onPetChatEvent(Object params) {
			if (params != null) {
				PetModel model = getPetModel(String.valueOf(this.mFocusUin));
				if (model == null) {
					return;
				}
				final PetChatInfo chatInfo = (PetChatInfo) params;
				switch (chatInfo.chatState) {
					case 1: {
						hidePetBubble(null, false, "chat start");

						int x = (int) (this.displayW * 0.85D);
						notifyChatPanelShow(model, x, (int) (chatInfo.panelY + model.getBoundRect().height() * 0.45D), true, lastChannelId);
						break;
					}
					case 3:
						this.mPetActionPlay.hideChatBubble();
						hidePetBubble(null, false, "chat cancel");
						setPetVisible(model, false, "CHAT_STATE_CANCEL");
						break;
					case 6:
						if (isChating) {
							model.setPetChatTime(System.currentTimeMillis());

							long delay = model.getPetChatBubbleDelayMills();
							this.mUIHandler.postDelayed(new Runnable() {
								public void run() {
									if (chatInfo.isEmpty()) {
										QZLog.d(PetManager.PetManagerImpl.TAG, "server return null action");
										if (PetManager.PetManagerImpl.this.isChatting()) {
											PetManager.PetManagerImpl.this.playEmptyChatActionInfo(PetManager.PetManagerImpl.this.mFocusUin, 0);
										}
									} else if (PetManager.PetManagerImpl.this.isChatting()) {
										CellPetActionSet mActionSet = chatInfo.eventData.getActionSet();
										if (mActionSet != null)
											PetManager.PetManagerImpl.this.playNextPetChatAction(mActionSet);
									}
								}
							}
									, delay);
						}
						break;
					case 7: {
						hidePetBubble(null, false, "chat start");

						int x = (int) (this.displayW * 0.85D);
						notifyChatPanelShow(model, x, (int) (chatInfo.panelY + model.getBoundRect().height() * 0.45D), false, lastChannelId);
						break;
					}
					case 2:
					case 4:
					case 5:
					default:
						break;
				}
			}
		}

		/**
		 * Plays one action and re-posts itself after the action's delay, or 2000 ms when the delay
		 * is 0 or less. The chain ends when the set has no next action or chat mode is off.
		 */
		private void playNextPetChatAction(final CellPetActionSet cellPetActionSet) {
			if (isChatting()) {
				final CellPetActionInfo action = cellPetActionSet.getNextActionInfo();
				if (action != null) {
					int delayMills = 0;
					if (action.iDelayMs > 0)
						delayMills = action.iDelayMs;
					else
						delayMills = 2000;
					if (!action.isEmpty()) {
						playAction(action, true, true);
					} else {
						playEmptyChatActionInfo(cellPetActionSet.lUin, 0);
					}
					this.mUIHandler.postDelayed(new Runnable() {
						public void run() {
							PetManager.PetManagerImpl.this.playNextPetChatAction(cellPetActionSet);
						}
					}
							, delayMills);
				}
			}
		}

		/**
		 * Type 0 uses the configured empty-reply text, any other type the response-timeout text;
		 * only while chatting.
		 */
		private void playEmptyChatActionInfo(long uin, int type) {
			if (isChatting()) {
				CellPetContentInfo petContentInfo = new CellPetContentInfo(null);
				if (type == 0) {
					petContentInfo.strText = PetUtil.getEmptyChatContentFromConfig();
				} else
					petContentInfo.strText = PetUtil.getChatPetResponseTimeoutContentFromConfig();
				petContentInfo.stFile = null;
				petContentInfo.iContentType = 1;
				petContentInfo.iStayTimeMs = 0;
				petContentInfo.strUrl = "";
				petContentInfo.vecChoice = new ArrayList<>();
				CellPetActionInfo action = new CellPetActionInfo();
				action.fillContentInfo(petContentInfo);
				action.lUin = uin;
				playAction(action, true, true);
			}
		}

		/**
		 * Plays the configured feed timeout text as a non-chat bubble, so it is suppressed while
		 * chat mode is on.
		 */
		private void playPetFeedFailedActionInfo(long uin) {
			CellPetContentInfo petContentInfo = new CellPetContentInfo(null);

			petContentInfo.strText = PetUtil.getPetFeedResponseTimeoutToastFromConfig();
			petContentInfo.stFile = null;
			petContentInfo.iContentType = 1;
			petContentInfo.iStayTimeMs = 0;
			petContentInfo.strUrl = "";
			petContentInfo.vecChoice = new ArrayList<>();
			CellPetActionInfo action = new CellPetActionInfo();
			action.fillContentInfo(petContentInfo);
			action.lUin = uin;
			playAction(action, true, false);
		}

		/**
		 * Timeout from config, default 30000 ms; the uin is boxed into msg.obj.
		 */
		private void sendSilentTimeOutMessage(long uin) {
			int silentTimeOut = PetEnvPolicy.g().getIntConfig("QZoneSetting", "QZPetSilentTimeOut", 30000);
			Message msg = this.mUIHandler.obtainMessage(WHAT_MESSAGE_CHAT_SILENT_TIMEOUT);
			msg.obj = Long.valueOf(uin);
			this.mUIHandler.sendMessageDelayed(msg, silentTimeOut);
		}

		private void saveMyPetSwitchState() {
			setEnableFromShare("my_pet_exsit_key", this.mWASwitchState.isHasPet);
			setEnableFromShare("my_pet_hide_key", this.mWASwitchState.isHided);
			setEnableFromShare("my_pet_quick_comment_recommed_key", this.mWASwitchState.isQuickCommentRecomendEnabled);
			QZLog.i(TAG, "save Pet switch state, hasPet:" + this.mWASwitchState.isHasPet + " isHide:" + this.mWASwitchState.isHided + " isQuickComment: " + this.mWASwitchState.isQuickCommentRecomendEnabled);
		}

		/**
		 * Returns false, changing nothing, when all three values match. Visible means has pet and
		 * not hidden. Becoming visible fetches the focus pet's info right away if the surface is
		 * shown, else after 2 s. Becoming hidden removes the user's own model and forces quick
		 * comment off, overriding the argument. The effective quick comment value is always pushed
		 * to the emotion resource manager.
		 */
		private boolean onSwitchChanged(boolean isHasPet,
										boolean hided,
										boolean isQuickCommentEnable) {
			QZLog.d(TAG, "onPetSwitchScore: newHP=" + isHasPet + ", oldHP="
					+ this.mWASwitchState.isHasPet + ", newHide=" + hided
					+ ", oldHide=" + this.mWASwitchState.isHided);
			if ((isHasPet == this.mWASwitchState.isHasPet)
					&& (hided == this.mWASwitchState.isHided)
					&& (isQuickCommentEnable == this.mWASwitchState.isQuickCommentRecomendEnabled))
				return false;
			boolean oldVisible = (this.mWASwitchState.isHasPet)
					&& (!this.mWASwitchState.isHided);

			boolean newVisible = (isHasPet) && (!hided);
			boolean oldIsQuickCommentRecomendEnabled = this.mWASwitchState.isQuickCommentRecomendEnabled;

			boolean newIsQuickCommentRecoedEnabled = isQuickCommentEnable;
			this.mWASwitchState.isHasPet = isHasPet;
			this.mWASwitchState.isHided = hided;
			this.mWASwitchState.isQuickCommentRecomendEnabled = isQuickCommentEnable;
			long loginuin = PetEnvPolicy.g().getLoginUin();
			if ((!oldVisible) && (newVisible)) {
				if (isSurfaceViewShown())
					PetRemoteServerManager.getSingleInstance().getUinPetInfo(String.valueOf(this.mFocusUin), "petSwitchChanged");
				else
					PetRemoteServerManager.getSingleInstance().getPetInfoDelay(String.valueOf(this.mFocusUin), 2000L, "petSwitchChangedDelay");
			} else if ((oldVisible) && (!newVisible)) {
				PetModel model = getPetModel(String.valueOf(loginuin));
				if (model != null) {
					// isStateChanged is true only for the duration of clearPetModel, so code
					// reading it during the clear can tell this cause apart.
					this.mWASwitchState.isStateChanged = true;
					clearPetModel(model, "onSwitchChanged, chang to invisible");

					this.mWASwitchState.isStateChanged = false;
					QZLog.d(TAG, "onSwitchChanged: delete myself pet");
					this.mWASwitchState.isQuickCommentRecomendEnabled = false;
				}
			}
			if ((newVisible) && (newIsQuickCommentRecoedEnabled)) {
				updateQuickCommentRes();
			}
			PetCommentEmotionResManager.getInstance().setQuickCommentEnabled(this.mWASwitchState.isQuickCommentRecomendEnabled);

			return true;
		}

		/**
		 * Changes only the hidden flag. Becoming visible fetches data after 3 s and reloads quick
		 * comment resources. Becoming hidden removes the user's own model and turns quick comment
		 * off. The state is saved on every real change.
		 */
		public void updatePetSwitchHide(boolean changedHiden) {
			if (changedHiden == this.mWASwitchState.isHided) {
				return;
			}
			boolean oldVisible = (this.mWASwitchState.isHasPet)
					&& (!this.mWASwitchState.isHided);

			boolean newVisible = (this.mWASwitchState.isHasPet) && (!changedHiden);

			this.mWASwitchState.isHided = changedHiden;
			long loginuin = PetEnvPolicy.g().getLoginUin();
			if ((!oldVisible) && (newVisible)) {
				PetRemoteServerManager.getSingleInstance().getPetInfoDelay(String.valueOf(this.mFocusUin), 3000L, "petSwitchChanged");

				updateQuickCommentRes();
			} else if ((oldVisible) && (!newVisible)) {
				PetModel model = getPetModel(String.valueOf(loginuin));
				if (model != null) {
					this.mWASwitchState.isStateChanged = true;
					clearPetModel(model, "onSwitchChanged, chang to invisible");

					this.mWASwitchState.isStateChanged = false;
					QZLog.d(TAG, "onSwitchChanged: delete myself Pet");
					this.mWASwitchState.isQuickCommentRecomendEnabled = false;
					PetCommentEmotionResManager.getInstance().setQuickCommentEnabled(false);
				}
			}

			saveMyPetSwitchState();
		}

		/**
		 * Reads from a snapshot instead of the cache's get, which updateLruCache uses to mark an
		 * entry as recently used.
		 */
		public PetModel getPetModel(String uin) {
			synchronized (this) {
				Map<String, PetModel> map = this.modelLruCache.snapshot();

				return (PetModel) map.get(uin);
			}
		}

		/**
		 * A put can evict the least recently used entry, which runs entryRemoved and may clear
		 * that model.
		 */
		private void savePetModel(PetModel model) {
			synchronized (this) {
				this.modelLruCache.put(model.mUin, model);
			}
		}

		/**
		 * Plays only for the focus model when not chatting or commenting, no bubble is shown and
		 * the model can act outside busy states 1 and 2. Story event 1 wins over queued waiting
		 * actions.
		 */
		private void playPushEvent(PetModel model) {
			if ((this.isChating) || (!model.canDoAction())
					|| (!model.mUin.equals(String.valueOf(this.mFocusUin)))
					|| (this.mPetActionPlay.isPetBubbleVisible(model))
					|| (isCommenting())
					|| (model.mBusiState == 1)
					|| (model.mBusiState == 2))
				return;
			PetBubble.ContentInfo contentInfo;
			if (model.mData.getStoryEventActions(1) != null) {
				QZLog.d(TAG, "playPushEvent: play story event");
				contentInfo = new PetBubble.ContentInfo();
				contentInfo.ownerModel = model;
				contentInfo.mType = 4;
				contentInfo.scene = 0;
				contentInfo.comFrom = "play story event";
				contentInfo.mStoryEventID = 1;
				contentInfo.showRight = model.checkBubbleShowRight();
				this.mPetActionPlay.showPetBubble(contentInfo, false);
			} else if (model.mWaitingPlayActions.size() > 0) {
				QZLog.d(TAG, "playPushEvent: play push event, size=" + model.mWaitingPlayActions.size());
				this.mPetActionPlay.playWaitingAction(model, false);
			} else {
				QZLog.d(TAG, "playPushEvent: do nothing");
			}
		}

		private void updateQuickCommentRes() {
			PriorityThreadPool.getDefault().submit(
					new ThreadPool.Job<Object>() {
						public Object run(ThreadPool.JobContext arg0) {
							PetCommentEmotionResManager.getInstance().loadConfigs();
							PetRemoteServerManager.getSingleInstance().sendPetQuickCommentResRequest();
							return null;
						}
					}
					, PriorityThreadPool.Priority.HIGH);
		}

		/**
		 * The key is prefixed with the login uin, e.g. uin 12345 reads "12345my_pet_exsit_key";
		 * without preferences the default is returned.
		 */
		private boolean isEnableFromShare(String key, boolean def) {
			return this.mSharePre != null ? this.mSharePre.getBoolean(PetEnvPolicy.g().getLoginUin() + key, def) : def;
		}

		private void setEnableFromShare(String key, boolean isEnable) {
			if (this.mSharePre != null) {
				this.mSharePre.edit().putBoolean(PetEnvPolicy.g().getLoginUin() + key, isEnable).apply();
			}
		}

		/**
		 * Below the cover bottom (and outside busy state 2) a random action plays at y 500, or at
		 * the feed view's center when that lies between 80 dp and the screen height. Inside the
		 * cover a randomly chosen action is played through playAction when the model can act. An
		 * unset cover (-1) plays nothing.
		 */
		private void doUgcEventOwner(PetUgcEventData data) {
			if (data != null) {
				int size = data.getActionNum();
				PetModel model = getPetModel(String.valueOf(data.getPetUin()));
				if ((model == null) || (size <= 0))
					return;
				if ((isInCoverValidArea(model, this.coverRect) == 0)
						&& (model.mBusiState != 2)) {
					int yPos = 500;
					if (!TextUtils.isEmpty(data.feedkey)) {
						View view = findViewByfeedkey(data.feedkey);
						if (view != null) {
							int xy[] = new int[2];
							int height = view.getHeight();
							view.getLocationOnScreen(xy);
							int ugcY = xy[1] + height / 2;
							boolean isCanShow = ugcY > ViewUtils.dpToPx(80.0F)
									&& ugcY < ViewUtils.getScreenHeight();
							if (isCanShow)
								yPos = ugcY;
						}
					}
					CellPetActionInfo action = data.getActionSet().getRandomActionInfo();
					QZLog.d(TAG, "doUgcEventOwner:not in cover, action = " + action.getLuaString());
					this.mPetActionPlay.playActionInInvisibleRect(model, true, yPos, action);
					if (action != null) {
						PetReport.g().report(action.lUin, action.strTrace, 0, null);
					}
				} else if (isInCoverValidArea(model, this.coverRect) == 1) {
					if (model.canDoAction()) {
						Random rand = new Random();
						int position = rand.nextInt(size);
						CellPetActionInfo action = data.getActionSet().vecActionInfo.get(position);
						playAction(action, true, false);
						QZLog.d(TAG, "doUgcEventOwner:in cover, action = " + action.getLuaString());
					} else {
						QZLog.e(TAG, "doUgcEventOwner: cann't do action, because num = " + size + ", model = " + model);
					}
				}
			}
		}

		/**
		 * No cached model means praise is allowed.
		 */
		public boolean canPlayPetPraise(String uin) {
			PetModel model = getPetModel(uin);
			return model != null ? model.canPlayPetPraise() : true;
		}

		/**
		 * Needs friend data, a ready engine and a shown surface before a friend's pet can praise a
		 * feed.
		 */
		public boolean doPetPraise(UgcFullData fullData, boolean passivePraise) {
			if ((fullData == null) || (fullData.mFriendData == null) || (!isInitReady()) || (!this.isSurfaceViewShown)) {
				QZLog.d(TAG, " doPetPraise: cann't show friend pet");
				return false;
			}
			QZLog.d(TAG, "doPetPraise: show friend pet");
			QzonePetBaseInfoData data = fullData.mFriendData;
			return doPetPraiseStep(data, fullData.feedUniKey, passivePraise);
		}

		/**
		 * Always false; praise data of this type is not handled.
		 */
		public boolean doPetPraise(PetPraiseData petPraiseData,
				boolean isPassivePraise) {
			return false;
		}

		public void setPetCameraAction(CellPetActionSet actionSet) {
			this.mWACameraAction = actionSet;
		}

		public String getCameraAction() {
			return this.mWACameraAction != null ? this.mWACameraAction.getLuaString() : "";
		}

		/**
		 * Lua is notified only on a change; the flag is stored either way.
		 */
		public void setHasCoverWidget(boolean isHasCoverWidget) {
			if (this.isHasCoverWidget != isHasCoverWidget) {
				notifyFocusModelCoverWidgetChanged(isHasCoverWidget);
			}
			this.isHasCoverWidget = isHasCoverWidget;
		}

		/**
		 * Returns the cover widget flag only when uin and model name match the focus model.
		 */
		public boolean isHasCoverWidgetRefine(String uin, String modelName) {
			PetModel model = getFocusUinModel();
			if (model == null) {
				QZLog.d(TAG, "has cover widetrefine is null");
				return false;
			}
			if (model.isTheModel(uin, modelName))
				return this.isHasCoverWidget;
			return false;
		}

		/**
		 * Marks the friend's model as recently used, creates it or swaps in a new model key the
		 * same way updatePetInfo does, queues its load and then schedules the praise.
		 */
		boolean doPetPraiseStep(QzonePetBaseInfoData data, String ugcKey,
				boolean isPassivePraise) {
			CellPetInfo petInfo = data.getCellPetInfo();
			PetModel model = getPetModel(data.getStrUin());
			this.modelLruCache.updateLruCache(data.getStrUin());

			if (model == null) {
				model = new PetModel(data);
				savePetModel(model);

				model.createMenu(this.mCocosView);
			} else if (!model.mModelName.equals(petInfo.getStrModelKey())) {
				PetModel oldmodel = null;
				try {
					oldmodel = (PetModel) model.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				setPetVisible(oldmodel, false, "doPetPraiseStep，old model");

				unloadPetModel(oldmodel);
				model.updateFromData(data, true);
			}
			loadPetModel(model, "doPetPraiseStep");
			boolean isSuccess = doPetPraiseInner(model, ugcKey, isPassivePraise);

			return isSuccess;
		}

		/**
		 * The praise waits until animations are loaded and then runs on the main thread. It looks
		 * up the feed view by key and plays at x 80 dp and the view's vertical center if that is
		 * visible, and always reports "210". Returns true once scheduled, even if the view is
		 * later not found.
		 */
		boolean doPetPraiseInner(final PetModel model, final String feedKey,
				final boolean isPassivePraise) {
			boolean isSuccess = false;
			if (model.canPlayPetPraise()) {
				final Runnable runnable = new Runnable() {
					public void run() {
						QZLog.i(PetManager.PetManagerImpl.TAG, "doPetPraiseInner: run");
						PetUgcViewInfo viewInfo = PetManager.PetManagerImpl.this.mPetPraise.findMatchUgcView(feedKey);
						if (viewInfo == null) {
							return;
						}
						View feedView = viewInfo.getUgcView();
						if (feedView != null) {
							int actionXY[] = new int[2];
							feedView.getWidth();
							int viewheight = feedView.getHeight();
							feedView.getLocationOnScreen(actionXY);
							int actionY = actionXY[1] + viewheight / 2;

							boolean isCanSee = PetPraise.isFeedsCanSee(actionY);

							if (isCanSee) {
								int x = PetUtil.dip2px(80.0F);

								PetManager.PetManagerImpl.this.mPetActionPlay.playPetPraiseAction(model, x, actionY, feedKey, isPassivePraise);
							}
						}
						PetReport.g().report(model, PetManager.PetManagerImpl.this.getActionType(), "210", "2", "");
					}
				};
				if (!model.isLoadAnimFinished) {
					QZLog.i(TAG, "doPetPraiseInner: load animation not finish");
					model.setAnimLoadedRunnable(runnable);
				} else {
					QZLog.i(TAG, "doPetPraiseInner: animation already finish");

					this.mUIHandler.post(runnable);
				}
				isSuccess = true;
			}
			return isSuccess;
		}

		/**
		 * All three must hold: library loaded, engine loaded and view added.
		 */
		private boolean isInitReady() {
			return (this.isLibLoaded) && (this.isGameEngineLoaded) && (this.isViewAdded);
		}

		private void setIsComment(boolean isComment) {
			this.isCommenting = isComment;
		}

		public boolean isCommenting() {
			return this.isCommenting;
		}

		/**
		 * Interrupts every cached pet that is in praise motion 12.
		 */
		private void interruptPetPraise() {
			Map<String, PetModel> map = this.modelLruCache.snapshot();
			for (Map.Entry entry : map.entrySet()) {
				PetModel val = (PetModel) entry.getValue();
				if (val.mMotionState == 12) {
					QZLog.d(TAG, "interrupt pet praise, model = " + val);
					this.mPetActionPlay.interruptPetAction(val, 1);
				}
			}
		}

		/**
		 * Counts cached models flagged visible; enableRender uses it to keep rendering with two or
		 * more visible pets.
		 */
		private int getVisibleModelCnt() {
			Map<String, PetModel> map = this.modelLruCache.snapshot();
			Iterator it = map.entrySet().iterator();
			int Cnt = 0;
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				PetModel val = (PetModel) entry.getValue();
				if (val.isVisible) {
					Cnt++;
				}
			}
			return Cnt;
		}

		/**
		 * A login uin of 0 or less means no owner, so null is returned.
		 */
		private synchronized PetModel getOwnerPetModel() {
			long luin = PetEnvPolicy.g().getLoginUin();
			if (luin <= 0L) {
				return null;
			}
			return getPetModel(String.valueOf(luin));
		}

		private int getLruCacheMax() {
			return PetEnvPolicy.g().getIntConfig("Pet", "PetLruCacheMax", 5);
		}

		/**
		 * Calls a public findViewByFeedKey(String) on the attached activity by reflection;
		 * activities without it, or a failed call, give null.
		 */
		private View findViewByfeedkey(String feedKey) {
			if (this.mAttachActivity != null) {
				try {
					Method method = this.mAttachActivity.getClass().getMethod("findViewByFeedKey", new Class[] { String.class });

					Object view = method.invoke(this.mAttachActivity, new Object[] { feedKey });
					return (View) view;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		/**
		 * Bound to the main looper, so every message and post runs on the UI thread whatever
		 * thread sends it.
		 */
		private Handler mUIHandler = new Handler(Looper.getMainLooper(), this);
		/**
		 * Set in the constructor from PetUtil; the emotion list shows at most this many images.
		 */
		private int MAX_QUICK_COMMENT_PIC_NUM = 0;
		/**
		 * Display size is read once when the manager is created and not refreshed on rotation.
		 */
		private int displayH = PetEnvPolicy.g().getContext().getResources()
				.getDisplayMetrics().heightPixels;
		private int displayW = PetEnvPolicy.g().getContext().getResources()
				.getDisplayMetrics().widthPixels;
		/**
		 * Initialized before the constructor body runs, which registers with mWAQuickComment and
		 * relies on mPetPraise and mPetActionPlay.
		 */
		private PetActionPlay mPetActionPlay = new PetActionPlay();
		private PetPraise mPetPraise = new PetPraise(this);
		private PetFeedsQuickComment mWAQuickComment = new PetFeedsQuickComment();
		private String mChatTrace;
		private ModelLruCache modelLruCache;
		private JavaTransaction mJavaTransaction;
		private SharedPreferences mSharePre;

		/**
		 * Cache of PetModel by uin string whose evictions also unload models from Lua.
		 */
		class ModelLruCache extends LruCache<String, PetModel> {
			ModelLruCache(int max) {
				super(max);
			}

			/**
			 * Only real evictions are handled, so explicit removes from clearPetModel do not
			 * recurse.
			 */
			protected void entryRemoved(boolean evicted, String key,
					PetModel oldValue,
					PetModel newValue) {
				if ((!evicted) || (oldValue == null)) {
					return;
				}

				// Compares the evicted key with the login uin and the focus uin. The entry is
				// already gone from the map, so a model lookup would miss it; the key decides
				// whether it is put back.
				boolean isOwner = key != null && key.equals(String.valueOf(PetEnvPolicy.g().getLoginUin()));
				boolean isFoucs = key != null && key.equals(String.valueOf(PetManager.PetManagerImpl.this.mFocusUin));
				// Putting the owner or focus model back makes it the most recent entry and may
				// evict a different model in turn.
				if ((isOwner) || (isFoucs)) {
					PetManager.PetManagerImpl.this.savePetModel(oldValue);
				} else {
					PetManager.PetManagerImpl.this.clearPetModel(oldValue, "lru cache");
				}
			}

			/**
			 * get is called only for its side effect of marking the uin as recently used; empty
			 * uins are ignored.
			 */
			private void updateLruCache(String uin) {
				if (!TextUtils.isEmpty(uin)) {
					synchronized (PetManager.PetManagerImpl.this) {
						PetManager.PetManagerImpl.this.modelLruCache.get(uin);
					}
				}
			}
		}
	}
}
