/*
 * Shows a list of recommended contacts that the user can add as friends, or swipe open to reveal a
 * delete button, and loads their avatars through a FaceDecoder. onInit reads the work mode, then
 * builds the list and registers a handler, a friend-list observer, a contact-bind observer and the
 * decoder listener. onStart and onStop resume or pause decoding and add or drop the contact-bind
 * observer, and onDestroy removes the rest. Data loads by handing a RecommendDataCallback to
 * app.execute, and reloads when an add or contact request returns.
 */
package com.tencent.mobileqq.activity.contact.newfriend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.data.RecommendContactMsg;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.ShaderAnimLayout;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ListView;

import java.util.List;

import mqq.os.MqqHandler;

import unnamed.RecommendHandler;
import unnamed.RecommendDataCallback;
import unnamed.DeleteClickListener2;
import unnamed.ButtonClickListener;
import unnamed.ContactBindListener;
import unnamed.FriendListChangeObserver;
import unnamed.HideViewTask;
import unnamed.ShowViewTask;
import unnamed.RecommendTask;
import unnamed.RecommendAdapter;
import unnamed.RecommendViewHolder;

public class RecommendListView extends BaseNewFriendView
  implements View.OnClickListener, FaceDecoder.DecodeTaskCompletionListener, SlideDetectListView.OnScrollToTopListener, SlideDetectListView.OnSlideListener
{
  /**
   * Intent extra read in onInit to pick MODE_DEFAULT or MODE_EMBEDDED; a missing extra or a null
   * intent gives 0.
   */
  public static final String KEY_WORK_MODE = "key_work_mode";
  public static final int MODE_DEFAULT = 0;
  public static final int MODE_EMBEDDED = 1;
  /**
   * Sent with the add-friend intent in onClick; onActivityResult reloads data when this code or
   * REQUEST_CODE_CONTACT comes back.
   */
  private static final int REQUEST_CODE_ADD = 1;
  private static final int REQUEST_CODE_CONTACT = 2;
  /**
   * Fallback bitmap, filled once on first need and shared by every row whose avatar is not yet in
   * the decoder cache.
   */
  private Bitmap defaultAvatar;
  private FaceDecoder faceDecoder;
  private FriendListObserver friendListObserver;
  private ContactBindObserver mContactBindObserver;
  /**
   * Registered with the app under RecommendListView.class in initDependencies and removed under
   * the same key in onDestroy.
   */
  MqqHandler mainHandler = new RecommendHandler(this);
  public SlideDetectListView recommendList;
  /**
   * reportValueA, reportValueB, sourceId, reportTag and reportIndex are read only by the
   * work-mode-0 report sent from onDestroy.
   */
  public long reportValueA = 0L;
  public long reportValueB = 0L;
  /**
   * Handed out through getDataLock; nothing in this class synchronizes on it itself.
   */
  private Object dataLock = new Object();
  private View.OnClickListener deleteClickListener = new DeleteClickListener2(this);
  public View emptyView;
  /**
   * Set once initListView has run, so later calls return false and keep the existing adapter.
   */
  private boolean listInitialized;
  /**
   * Time in milliseconds of the last click accepted by canClickNow.
   */
  private long lastClickTime;
  public int lastPosition = -1;
  public List recommendMsgs;
  public String reportTag;
  public int reportIndex = 0;
  public RecommendAdapter recommendAdapter;
  private RecommendTask recommendTask;
  public String sourceId;
  /**
   * Last state from onScrollStateChanged; 0 means idle, and decoded avatars are applied to rows
   * only then.
   */
  private int scrollState = 0;
  /**
   * 0 unless the intent sets KEY_WORK_MODE; 0 turns on swipe, the start-up progress and the
   * destroy report, other values add a right button instead.
   */
  private int workMode = 0;

  // Accessors used by the helper classes of this view
  public static int getWorkMode(RecommendListView view)
  {
    return view.workMode;
  }

  public static View.OnClickListener getDeleteClickListener(RecommendListView view)
  {
    return view.deleteClickListener;
  }

  public static Object getDataLock(RecommendListView view)
  {
    return view.dataLock;
  }

  public static RecommendTask getRecommendTask(RecommendListView view)
  {
    return view.recommendTask;
  }

  /**
   * Returns the task it stored, so a caller can assign and use it in one expression.
   */
  public static RecommendTask setRecommendTask(RecommendListView view, RecommendTask task)
  {
    view.recommendTask = task;
    return task;
  }

  public static void callRequestRecommendData(RecommendListView view)
  {
    view.requestRecommendData();
  }

  /**
   * faceType goes to the decoder as the face type and, with avatarKey, forms the cache lookup.
   */
  public static void callLoadAvatar(RecommendListView view, RecommendViewHolder holder, String avatarKey, int paramInt1, int faceType)
  {
    view.loadAvatar(holder, avatarKey, paramInt1, faceType);
  }

  public static boolean isListInitialized(RecommendListView view)
  {
    return view.listInitialized;
  }

  public RecommendListView(Context paramContext)
  {
    super(paramContext);
    PreciseLogCat_raven.getInstance().log("+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhCzVcGM77rLlBSV16pz9X8OXVL5kRR01YehoDXaA2194=");
  }

  /**
   * Scans visible children in order and sets the bitmap on the first one whose holder key equals
   * paramString, then stops; rows with no holder are skipped. Nothing happens while scrolling,
   * because onScrollStateChanged refills visible rows from the cache when the list goes idle.
   * Example: with three children and a match on the second, the third is never checked.
   */
  private void applyAvatarToVisibleItems(ListView paramListView, String paramString, Bitmap paramBitmap)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhp2UfYXepR9PP73Amduq09Kl7l/r0cN37ODsy379S7+PaveuZ8NZIz8ko5Qyw2JRJ");
    if (this.scrollState != 0)
      return;
    int j = paramListView.getChildCount();
    int i = 0;
    while (i < j)
    {
      RecommendViewHolder localRecommendViewHolder = (RecommendViewHolder)paramListView.getChildAt(i).getTag();
      if ((localRecommendViewHolder != null) && (paramString.equals(localRecommendViewHolder.avatarKey)))
      {
        localRecommendViewHolder.avatarView.setImageBitmap(paramBitmap);
        return;
      }
      i += 1;
    }
  }

  /**
   * setupLayout runs first so the list and adapter exist before anything else is wired; decode
   * results then arrive in onDecodeTaskCompleted because this view is the decoder's listener.
   */
  private void initDependencies()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhetD/ED6JsD0=");
    setupLayout();
    this.app.setHandler(RecommendListView.class, this.mainHandler);
    this.friendListObserver = new FriendListChangeObserver(this);
    this.app.addObserver(this.friendListObserver);
    registerContactObserver();
    this.faceDecoder = new FaceDecoder(getContext(), this.app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
  }

  /**
   * Swipe is enabled only in work mode 0. When recommendMsgs holds items, the adapter is attached
   * if not already and refreshed; when it is null or empty, the list gets no adapter and shows the
   * empty view. Returns true only on the first call.
   */
  private boolean initListView()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhM0XEsS4rOUybpRuTgoaWBA==");
    if (this.listInitialized)
      return false;
    this.recommendList = ((SlideDetectListView)findViewById(2131302453));
    this.emptyView = findViewById(2131302454);
    if (this.workMode == 0)
      this.recommendList.setOnSlideListener(this);
    this.recommendList.setTranscriptMode(0);
    this.recommendList.setOnScrollToTopListener(this);
    this.recommendAdapter = new RecommendAdapter(this, null);
    this.listInitialized = true;
    PhoneContactManager phoneContactManager = (PhoneContactManager)this.app.getManager(10);
    if ((this.recommendMsgs != null) && (this.recommendMsgs.size() > 0))
    {
      if (this.recommendList.getListAdapter() != this.recommendAdapter)
        this.recommendList.setAdapter(this.recommendAdapter);
      this.recommendAdapter.notifyDataSetChanged();
    }
    else
    {
      this.recommendList.setAdapter(null);
      this.recommendList.setEmptyView(this.emptyView);
    }
    return true;
  }

  /**
   * A cache hit is shown at once; on a miss an async decode is requested and the default face is
   * shown meanwhile. Storing avatarKey in the holder lets applyAvatarToVisibleItems find this row
   * when the decode finishes.
   */
  private void loadAvatar(RecommendViewHolder paramRecommendViewHolder, String paramString, int paramInt1, int paramInt2)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIh2jR1sIU4+SK2jnEyfNssNjW3EPySanNImhHjWFiykTn6bok5rZgafzek9CUA2W9D");
    Bitmap localBitmap2 = this.faceDecoder.getBitmapFromCache(paramInt2, paramString);
    Bitmap localBitmap1 = localBitmap2;
    if (localBitmap2 == null)
    {
      this.faceDecoder.requestDecodeFace(paramString, paramInt2, false);
      if (this.defaultAvatar == null)
        this.defaultAvatar = ImageUtil.getDefaultFaceBitmap();
      localBitmap1 = this.defaultAvatar;
    }
    paramRecommendViewHolder.avatarView.setImageBitmap(localBitmap1);
    paramRecommendViewHolder.avatarKey = paramString;
  }

  /**
   * The null check keeps one observer registered even though both initDependencies and onStart
   * call this; onStop clears the field, so the next onStart registers a fresh one.
   */
  private void registerContactObserver()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIh5vDMvoauJZXk49YLZWTcQtVDVykAVPbV");
    PhoneContactManagerImp localPhoneContactManagerImp = (PhoneContactManagerImp)this.app.getManager(10);
    if (this.mContactBindObserver == null)
    {
      this.mContactBindObserver = new ContactBindListener(this, localPhoneContactManagerImp);
      this.app.registObserver(this.mContactBindObserver);
    }
  }

  /**
   * Only schedules the load; results come back through the callback, which is built on this view.
   */
  private void requestRecommendData()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIh+2rZnl9fRGvvPwby1qkd8cxRscquykUN");
    RecommendDataCallback localRecommendDataCallback = new RecommendDataCallback(this);
    this.app.execute(localRecommendDataCallback);
  }

  private void setupLayout()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhntUBQctYUSnMUbHKrspFDQ==");
    super.setContentLayout(2130904351);
    initListView();
  }

  /**
   * Forwards the flag to setButtonVisible for button index 1.
   */
  private void showEmptyState(boolean paramBoolean)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIht7KV78cI/AWlOCHrcp8s08h2ytg3B+M7");
    setButtonVisible(1, paramBoolean);
  }

  // Ignores clicks that follow the previous accepted one within 500 ms
  boolean canClickNow()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhDgib1JnlR1iCjdi7Co1WVQ==");
    long l = System.currentTimeMillis();
    // Strictly greater, so a click exactly 500 ms after the last accepted one is still rejected.
    // Example: accepted at 1000, a click at 1400 returns false and leaves lastClickTime at 1000,
    // and one at 1501 returns true.
    if (l - this.lastClickTime > 500L)
    {
      this.lastClickTime = l;
      return true;
    }
    return false;
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhHlMAo5Dfs41NOuJmivOO7+6sk2Iz9Gad+E+oyLNwBkQuwhqtYI6VRw==");
    // Any other request code is ignored.
    if ((paramInt1 == REQUEST_CODE_ADD) || (paramInt1 == REQUEST_CODE_CONTACT))
      requestRecommendData();
  }

  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIh20tcIVj3rpciUH8f6AH8iw==");
    // Only the add button's id acts, and its tag must hold the row's RecommendContactMsg.
    if ((canClickNow()) && (paramView.getId() == 2131302635))
    {
      RecommendContactMsg localMsg = (RecommendContactMsg)paramView.getTag();
      Intent localIntent;
      // A non-empty source adds by uin with code 3003 and the nickname; otherwise it adds by the
      // phone string, nationCode and mobileCode joined with no separator, with code 3009 when
      // originBinder is 3 and 3006 otherwise, using contactName.
      if ((localMsg.source != null) && (localMsg.source.length() > 0))
      {
        localIntent = AddFriendLogicActivity.createAddFriendIntent(this.fragment.getActivity(), 1, localMsg.uin, null, 3003, 1, localMsg.nickName, null, null, getContext().getString(2131369411), null);
      }
      else
      {
        String str = localMsg.nationCode + localMsg.mobileCode;
        if (localMsg.originBinder == 3L)
          localIntent = AddFriendLogicActivity.createAddFriendIntent(this.fragment.getActivity(), 2, str, null, 3009, 1, localMsg.contactName, null, null, getContext().getString(2131369411), null);
        else
          localIntent = AddFriendLogicActivity.createAddFriendIntent(this.fragment.getActivity(), 2, str, null, 3006, 1, localMsg.contactName, null, null, getContext().getString(2131369411), null);
      }
      // The result returns through onActivityResult with REQUEST_CODE_ADD, which reloads the list.
      startActivityForResult(localIntent, REQUEST_CODE_ADD);
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "frd_recommend", "Frd_add", 0, 0, "", "", "", "");
    }
  }

  @Override
  public void onDecodeTaskCompleted(int paramInt1, int paramInt2, String paramString, Bitmap paramBitmap)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhWdWgzRL6ZpYvCi5v5eD4H1E9ruZjsCX5f+6lMpySQQL7ktIZjhIDa8hWn5EEy5Hc");
    // Null bitmaps and empty keys are dropped, so only real results reach the visible rows.
    if ((paramBitmap != null) && (!TextUtils.isEmpty(paramString)))
      applyAvatarToVisibleItems(this.recommendList, paramString, paramBitmap);
  }

  @Override
  protected void onDestroy()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIh7MYlSD4mcMWDHjyLG/NP+w==");
    super.onDestroy();
    this.app.removeObserver(this.friendListObserver);
    this.app.removeHandler(RecommendListView.class);
    // Clearing the listener keeps late decode results from calling back into this destroyed view.
    this.faceDecoder.setDecodeTaskCompletionListener(null);
    if (this.recommendAdapter != null)
      this.recommendAdapter.destroy();
    // Sent only in work mode 0; sourceId and reportTag are joined with "&", and string
    // concatenation writes "null" for either when unset.
    if (this.workMode == 0)
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "Frd_offer", "Clk_Frd_offer", 22, 0, this.reportValueA + "", this.reportValueB + "", this.sourceId + "&" + this.reportTag, this.reportIndex + "");
  }

  @Override
  protected void onInit(Intent paramIntent, BaseNewFriendView.INewFriendContext paramINewFriendContext)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhwbfLgcV9M7itsyex9/Gwg8Z0H+fMYdpeYs4z5yWbwX96GgNdoDbX3g==");
    // Read before super.onInit and initDependencies, because initListView checks workMode to
    // decide on the swipe listener.
    this.workMode = (paramIntent != null ? paramIntent.getIntExtra("key_work_mode", 0) : 0);
    super.onInit(paramIntent, paramINewFriendContext);
    initDependencies();
  }

  @Override
  protected void onPause()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIh4+pXXVXqgHGeK8D8/jFUvQ==");
    super.onPause();
    PhoneContactManagerImp localPhoneContactManagerImp = (PhoneContactManagerImp)this.app.getManager(10);
  }

  @Override
  protected void onResume()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhhpk/n5/L/y3MUbHKrspFDQ==");
    super.onResume();
    // Refreshes rows only once initListView has built the adapter.
    if ((this.listInitialized) && (this.recommendAdapter != null))
      this.recommendAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onStart()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhMRpJyv0OhQ+eK8D8/jFUvQ==");
    super.onStart();
    // Undoes the pause made in onStop.
    if (this.faceDecoder.isPausing())
      this.faceDecoder.resume();
    registerContactObserver();
    // Mode 0 shows progress, hides button 1 and returns; other modes get a right button handled by
    // ButtonClickListener.
    if (this.workMode == 0)
    {
      setProgressVisible(true);
      showEmptyState(false);
      return;
    }
    setRightButton(2131367574, new ButtonClickListener(this));
  }

  @Override
  protected void onStop()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhCDF+8PDEO3UuwhqtYI6VRw==");
    super.onStop();
    // Pending decodes are cancelled and the decoder paused when the view stops.
    // onStart resumes it when the view starts again.
    this.faceDecoder.cancelPendingRequests();
    this.faceDecoder.pause();
    // Unregistering and clearing the field lets onStart register a new observer.
    if (this.mContactBindObserver != null)
    {
      this.app.unRegistObserver(this.mContactBindObserver);
      this.mContactBindObserver = null;
    }
  }

  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhbdjMqe4alqQiLgLJ30ueSlZtS8X0iGUUernfpJYKI3CeK8D8/jFUvQ==");
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhbdjMqe4alqSk9DYHN62JxvxQgTGB8trY+zz9pH7r1AYfiHAOITc6kQ==");
    // Any non-zero state pauses the decoder and cancels pending requests. On idle the decoder
    // resumes and every visible row with a key is refilled from the cache using face type 11, with
    // a decode requested and the default face shown on a miss. avatarKey is left as is so
    // onDecodeTaskCompleted can still match the row.
    this.scrollState = paramInt;
    if (this.scrollState != 0)
    {
      this.faceDecoder.pause();
      this.faceDecoder.cancelPendingRequests();
      return;
    }
    if (this.faceDecoder.isPausing())
      this.faceDecoder.resume();
    int k = this.recommendList.getChildCount();
    int i = 0;
    while (i < k)
    {
      RecommendViewHolder localRecommendViewHolder = (RecommendViewHolder)this.recommendList.getChildAt(i).getTag();
      if ((localRecommendViewHolder != null) && (!TextUtils.isEmpty(localRecommendViewHolder.avatarKey)))
      {
        Bitmap localBitmap2 = this.faceDecoder.getBitmapFromCache(11, localRecommendViewHolder.avatarKey);
        Bitmap localBitmap1 = localBitmap2;
        if (localBitmap2 == null)
        {
          this.faceDecoder.requestDecodeFace(localRecommendViewHolder.avatarKey, 11, false);
          if (this.defaultAvatar == null)
            this.defaultAvatar = ImageUtil.getDefaultFaceBitmap();
          localBitmap1 = this.defaultAvatar;
        }
        localRecommendViewHolder.avatarView.setImageBitmap(localBitmap1);
      }
      i += 1;
    }
  }

  @Override
  public void onScrollToTop()
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhbdjMqe4alqSK8i/2U8nouQ==");
  }

  @Override
  public void onSlideClose(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhSUDndNm+HU+Ezvu4RGWPU/xsKJRpe3+UczhAAMXunc9Fm7/XDJ415sxbsjZrpn8z");
    // A null item leaves the row untouched.
    Object localObject = this.recommendAdapter.getItem(paramInt);
    if (localObject != null)
    {
      RecommendContactMsg localRecommendContactMsg = (RecommendContactMsg)localObject;
      // -1 tells the adapter that no row is open.
      this.recommendAdapter.selectedPosition = -1;
      View deleteArea = paramView.findViewById(2131296795);
      if (deleteArea != null)
      {
        ((ShaderAnimLayout)deleteArea).close();
        // Drops the tag and listener that onSlideOpen set, so the closed delete button holds no
        // row position.
        Button localButton = (Button)deleteArea.findViewById(2131296796);
        localButton.setTag(null);
        localButton.setOnClickListener(null);
      }
      // Manager 50 is used as a FriendsManager; if it is null, neither button is shown again.
      FriendsManager friendsManager = (FriendsManager)this.app.getManager(50);
      if (friendsManager != null)
      {
        View addButton = paramView.findViewById(2131302635);
        View addedView = paramView.findViewById(2131296932);
        // After a row closes, the add button reappears after 300 ms, unless the contact is already
        // a friend or has a pending request by uin or by phone number, in which case the added
        // view is shown after the same delay.
        if ((!friendsManager.isFriend(localRecommendContactMsg.uin)) && (!friendsManager.hasPendingRequest(localRecommendContactMsg.uin)) && (!friendsManager.hasPendingRequest(localRecommendContactMsg.nationCode + localRecommendContactMsg.mobileCode)))
        {
          if (addButton != null)
            addButton.postDelayed(new ShowViewTask(this, addButton), 300L);
        }
        else if (addedView != null)
          addedView.postDelayed(new ShowViewTask(this, addedView), 300L);
      }
    }
  }

  @Override
  public void onSlideOpen(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt)
  {
    PreciseLogCat_raven.getInstance().logFor(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3zZZ69pyrJV5azWkl1ynSuI3H9ZQrcAZ7Np6NXlB1vyUKruF4QwLL8/PIflh/PSIhoTFrckeRx4Lhc/nS/KO71rjIFzvGdLdT0LFuxgd+dyE29aqQJ/slYE4cAUgXzVEL");
    // Positions outside the adapter's range are ignored.
    if ((paramInt < 0) || (paramInt >= this.recommendAdapter.getCount()))
      return;
    this.recommendAdapter.selectedPosition = paramInt;
    View deleteArea = paramView.findViewById(2131296795);
    if (deleteArea != null)
    {
      Button localButton = (Button)deleteArea.findViewById(2131296796);
      // The row position goes on the delete button as an Integer tag for deleteClickListener to
      // read.
      localButton.setTag(Integer.valueOf(paramInt));
      localButton.setOnClickListener(this.deleteClickListener);
      ((ShaderAnimLayout)deleteArea).open();
      // The list is given the delete area's layout width.
      paramSlideDetectListView.setDeleteAreaWidth(deleteArea.getLayoutParams().width);
    }
    View addButton = paramView.findViewById(2131302635);
    // Add and added views are made INVISIBLE (4) while the row is open; onSlideClose shows one of
    // them again after 300 ms.
    if (addButton != null)
      addButton.setVisibility(4);
    View addedView = paramView.findViewById(2131296932);
    if (addedView != null)
      addedView.setVisibility(4);
  }
}
