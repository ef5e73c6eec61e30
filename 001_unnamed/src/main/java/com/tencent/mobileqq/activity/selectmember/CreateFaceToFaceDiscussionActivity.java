/*
 * Runs a screen where the user types a four-digit code on an on-screen keypad and then sees a grid
 * of member cells and a create button. Each key press in onClick updates inputBuffer, the matching
 * dot image and an accessibility description. At four digits the keys lock, and either a
 * too-simple code schedules handler message 1, or a background NearFieldSendFlagTask starts while
 * a loading animation plays. showResult fades the keypad and slides in the result and bottom
 * areas, and the create button starts NearFieldUpdateTask behind a progress dialog. Static access
 * methods give other classes a route to the private location, result, toast and cell-binding
 * methods. doOnCreate registers an observer, a connectivity receiver and a face decoder, and
 * doOnDestroy releases them.
 */
package com.tencent.mobileqq.activity.selectmember;

import com.tencent.mobileqq.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.LbsBaseActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.NearFieldDiscussObserver;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import tencent.im.nearfield_discuss.nearfield_discuss;

import unnamed.NearFieldSendFlagTask;
import unnamed.NearFieldUpdateTask;
import unnamed.NetworkChangeReceiver;
import unnamed.NoopRunnable;
import unnamed.UserProfileAdapter;
import unnamed.UserProfileViewHolder;

public class CreateFaceToFaceDiscussionActivity extends LbsBaseActivity implements android.view.View.OnClickListener, FaceDecoder.DecodeTaskCompletionListener
{
  final int sizeLimit = 50;
  final int countLimit = 11;
  public static final String TAG = "CreateFaceToFaceDiscussionActivity";
  public View hiddenView;
  public View verifyingView;
  Button createButton;
  public GridView memberGrid;
  public LinearLayout contentLayout;
  public LinearLayout bottomLayout;
  public TextView titleView;
  public ImageView deleteKey;
  public TranslateAnimation contentSlideAnimation;
  TranslateAnimation slideUpAnimation;
  AlphaAnimation fadeAnimation;
  public ImageView dot1;
  public ImageView dot2;
  public ImageView dot3;
  public ImageView dot4;
  public ImageView key1;
  public ImageView key2;
  public ImageView key3;
  public ImageView key4;
  public ImageView key5;
  public ImageView key6;
  public ImageView key7;
  public ImageView key8;
  public ImageView key9;
  public ImageView key0;
  TextView successText;
  View resultView;
  TableLayout keypadLayout;
  TableLayout passwordLayout;
  /**
   * Digits typed so far, from zero to four. onClick stops accepting keys once it holds four, and
   * showResult reports its contents.
   */
  public StringBuffer inputBuffer = new StringBuffer(4);
  /**
   * Read only in doOnDestroy, where true plus an available network starts NearFieldCancelTask.
   * Pressing the create button clears it first.
   */
  public boolean shouldCancelOnExit = false;
  /**
   * Stays -1 until doOnCreate replaces it with Math.abs of a random int.
   */
  public int randomId = -1;
  FriendsManager friendsManager;
  public Context context;
  private TextView statusText;
  private TextView errorText1;
  private TextView errorText2;
  private TextView cancelText;
  BroadcastReceiver networkReceiver;
  private Bitmap defaultFaceBitmap;
  public Drawable loadingDrawable;
  FaceDecoder faceDecoder;
  public QQProgressDialog progressDialog;
  public UserProfileAdapter memberAdapter;
  /**
   * Most recent location snapshot that buildLbsInfo built from live data. It is returned whenever
   * no fresh info is available, and is null until the first successful build.
   */
  nearfield_discuss.LBSInfo lastLbsInfo;
  public nearfield_discuss.UserProfile userProfile;
  /**
   * Set by showResult. doOnResume and doOnPause use it to decide whether to touch handler message
   * 0.
   */
  public boolean resultShown;
  /**
   * Message codes for delayedHandler. Code 0 is sent on resume and removed on pause after the
   * result is shown. Code 1 is posted 600 ms after a rejected code or a missing network, and it is
   * removed on destroy.
   */
  final int msgRefresh = 0;
  final int msgReset = 1;
  public long waitTimeMillis = 60000L;
  public Handler delayedHandler = new DelayedMessageHandler(this);
  private NearFieldDiscussObserver discussionObserver = new NearFieldObserver(this);
  public boolean isFirstRefresh = true;
  /**
   * Scratch builder reused by getDisplayText. Each call empties it before building.
   */
  StringBuilder digitBuilder = new StringBuilder();
  /**
   * Untyped list. Its size is sent with the report when the create button is pressed.
   */
  public List selectedMembers = new ArrayList();

  /**
   * The static accessors wrap private members, so code holding an activity reference can reach
   * buildLbsInfo, showResult, showToast and the cell bind/clear methods.
   */
  public static nearfield_discuss.LBSInfo accessBuildLbsInfo(CreateFaceToFaceDiscussionActivity activity)
  {
    return activity.buildLbsInfo();
  }

  public static void accessShowResult(CreateFaceToFaceDiscussionActivity activity)
  {
    activity.showResult();
  }

  public static void accessShowMessage(CreateFaceToFaceDiscussionActivity activity, int type, String message)
  {
    activity.showToast(type, message);
  }

  public static void accessClearMemberView(CreateFaceToFaceDiscussionActivity activity, View view)
  {
    activity.clearMemberView(view);
  }

  public static void accessBindMemberView(CreateFaceToFaceDiscussionActivity activity, View view, nearfield_discuss.UserProfile profile)
  {
    activity.bindMemberView(view, profile);
  }

  /**
   * Same effect as accessShowMessage: both forward to showToast with the given type and text.
   */
  public static void relayShowMessage(CreateFaceToFaceDiscussionActivity activity, int type, String message)
  {
    activity.showToast(type, message);
  }

  /**
   * The intent is ignored, and the constant 1 is passed to the int overload of
   * requestWindowFeature.
   */
  protected void requestWindowFeature(Intent intent)
  {
    requestWindowFeature(1);
  }

  @Override
  public boolean doOnCreate(Bundle bundle)
  {
    // The theme is set before super.doOnCreate and setContentView, so the inflated layout picks it
    // up.
    setTheme(R.style.FaceToFaceDiscussionTheme);
    super.doOnCreate(bundle);
    setContentView(R.layout.face_to_face_discussion);
    this.context = getApplicationContext();
    initViews();
    // Paired with removeObserver in doOnDestroy, so the observer does not outlive the activity.
    this.app.addObserver(this.discussionObserver);
    Random random = new Random();
    this.randomId = Math.abs(random.nextInt());
    this.faceDecoder = new FaceDecoder(this, this.app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    this.memberAdapter = new UserProfileAdapter(this);
    this.memberGrid = ((GridView)findViewById(R.id.f2f_member_grid));
    this.memberGrid.setAdapter(this.memberAdapter);
    this.userProfile = new nearfield_discuss.UserProfile();
    // The current account becomes the local profile. Long.parseLong requires the account string to
    // be numeric.
    this.userProfile.uint64_uin.set(Long.parseLong(this.app.getAccount()));
    this.userProfile.str_nick.set(this.app.getCurrentNickname());
    this.resultShown = false;
    // Listens for connectivity changes until doOnDestroy unregisters it.
    this.networkReceiver = new NetworkChangeReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    registerReceiver(this.networkReceiver, filter);
    requestLocation(new NoopRunnable(this));
    return true;
  }

  /**
   * Looks up every view once. The activity itself handles clicks on the ten digit keys, delete and
   * create, while the cancel text gets its own listener. The success text, result, bottom area,
   * hidden view and both error texts start invisible.
   */
  private void initViews()
  {
    this.key1 = ((ImageView)findViewById(R.id.f2f_key1));
    this.key2 = ((ImageView)findViewById(R.id.f2f_key2));
    this.key3 = ((ImageView)findViewById(R.id.f2f_key3));
    this.key4 = ((ImageView)findViewById(R.id.f2f_key4));
    this.key5 = ((ImageView)findViewById(R.id.f2f_key5));
    this.key6 = ((ImageView)findViewById(R.id.f2f_key6));
    this.key7 = ((ImageView)findViewById(R.id.f2f_key7));
    this.key8 = ((ImageView)findViewById(R.id.f2f_key8));
    this.key9 = ((ImageView)findViewById(R.id.f2f_key9));
    this.key0 = ((ImageView)findViewById(R.id.f2f_key0));
    this.deleteKey = ((ImageView)findViewById(R.id.f2f_key_delete));
    this.key1.setOnClickListener(this);
    this.key2.setOnClickListener(this);
    this.key3.setOnClickListener(this);
    this.key4.setOnClickListener(this);
    this.key5.setOnClickListener(this);
    this.key6.setOnClickListener(this);
    this.key7.setOnClickListener(this);
    this.key8.setOnClickListener(this);
    this.key9.setOnClickListener(this);
    this.key0.setOnClickListener(this);
    this.deleteKey.setOnClickListener(this);
    this.dot1 = ((ImageView)findViewById(R.id.f2f_dot1));
    this.dot2 = ((ImageView)findViewById(R.id.f2f_dot2));
    this.dot3 = ((ImageView)findViewById(R.id.f2f_dot3));
    this.dot4 = ((ImageView)findViewById(R.id.f2f_dot4));
    this.verifyingView = findViewById(R.id.f2f_verifying);
    this.loadingDrawable = getResources().getDrawable(com.tencent.mobileqq.R.drawable.f2f_verifying_loading);

    this.contentLayout = ((LinearLayout)findViewById(R.id.f2f_content));
    this.createButton = ((Button)findViewById(R.id.f2f_create_btn));
    this.createButton.setOnClickListener(this);

    this.titleView = ((TextView)findViewById(R.id.f2f_title));
    this.titleView.setContentDescription(getString(R.string.f2f_title_desc));

    this.keypadLayout = ((TableLayout)findViewById(R.id.f2f_keypad));
    this.passwordLayout = ((TableLayout)findViewById(R.id.f2f_password));

    this.successText = ((TextView)findViewById(R.id.f2f_success_text));
    this.successText.setVisibility(View.INVISIBLE);

    this.resultView = findViewById(R.id.f2f_result);
    this.resultView.setVisibility(View.INVISIBLE);

    this.statusText = ((TextView)findViewById(R.id.f2f_status_text));
    this.errorText1 = ((TextView)findViewById(R.id.qfile_local_file_progress));
    this.errorText2 = ((TextView)findViewById(R.id.f2f_error_text2));
    this.errorText1.setVisibility(View.INVISIBLE);
    this.errorText2.setVisibility(View.INVISIBLE);
    this.statusText.setText(getString(R.string.f2f_status));
    this.statusText.setContentDescription(getString(R.string.f2f_status));

    this.cancelText = ((TextView)findViewById(R.id.f2f_cancel_text));
    this.cancelText.setVisibility(View.VISIBLE);
    this.cancelText.setText(R.string.f2f_cancel);
    this.cancelText.setContentDescription("取消，按钮");
    this.cancelText.setOnClickListener(new CancelClickListener(this));

    this.bottomLayout = ((LinearLayout)findViewById(R.id.f2f_bottom));
    this.bottomLayout.setVisibility(View.INVISIBLE);

    this.hiddenView = findViewById(R.id.f2f_hidden_view);
    this.hiddenView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void finish()
  {
    super.finish();
    // Plays no enter animation and slides the closing screen down.
    overridePendingTransition(0, R.anim.slide_out_down);
  }

  protected void reportExitAction()
  {
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80041AC", "0X80041AC", 0, 0, "", "", "", "");
  }

  protected void reportEnterAction()
  {
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80041AB", "0X80041AB", 0, 0, "", "", "", "");
  }

  /**
   * Switches from code entry to the result layout with three animations. Title and keypad fade,
   * content slides up and the bottom area slides in. resultShown turns on so resume and pause
   * start handling message 0.
   */
  private void showResult()
  {
    this.resultShown = true;
    if (this.fadeAnimation == null)
    {
      // Created once and reused on later calls. It fades from full opacity to 0.2 over 400 ms.
      this.fadeAnimation = new AlphaAnimation(1.0F, 0.2F);
      this.fadeAnimation.setDuration(400L);
    }
    this.titleView.setAnimation(this.fadeAnimation);
    this.keypadLayout.setAnimation(this.fadeAnimation);
    this.fadeAnimation.start();

    this.keypadLayout.setVisibility(View.INVISIBLE);
    this.successText.setVisibility(View.VISIBLE);
    this.resultView.setVisibility(View.VISIBLE);

    float titleBottom = this.titleView.getBottom();
    // Moves content up by the title's bottom edge. For example, a bottom of 120 px slides the
    // content from 0 to -120 over 500 ms, and SlideAnimationListener2 receives its callbacks.
    this.contentSlideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -titleBottom);
    this.contentSlideAnimation.setAnimationListener(new SlideAnimationListener2(this));
    this.contentSlideAnimation.setDuration(500L);
    this.contentLayout.setAnimation(this.contentSlideAnimation);

    float bottomHeight = this.bottomLayout.getHeight();
    // Starts the bottom area one full height below its place and ends at 0. For example, a 200 px
    // tall area rises 200 px. It is made visible right after so the slide is seen.
    this.slideUpAnimation = new TranslateAnimation(0.0F, 0.0F, bottomHeight, 0.0F);
    this.slideUpAnimation.setDuration(500L);
    this.bottomLayout.setAnimation(this.slideUpAnimation);

    this.bottomLayout.setVisibility(View.VISIBLE);
    // The entered code itself goes into this report.
    ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80041AA", "0X80041AA", 0, 0, this.inputBuffer.toString(), "", "", "");
  }

  /**
   * With a network, shows a progress dialog offset by the title bar dimension and starts
   * NearFieldUpdateTask in the background. Without one, shows a toast of type 1 and does nothing
   * else.
   */
  private void createDiscussion()
  {
    if (NetworkUtil.isNetworkAvailable(this))
    {
      this.progressDialog = new QQProgressDialog(this, getResources().getDimensionPixelSize(R.dimen.title_bar_offset));

      this.progressDialog.setMessage(R.string.f2f_creating);
      this.progressDialog.show();
      this.app.runInBackground(new NearFieldUpdateTask(this));
    }
    else
    {
      showToast(1, getString(R.string.f2f_network_error));
    }
  }

  /**
   * Joins the typed digits with full-width commas for use as the password row's content
   * description. For example, "123" gives "1，2，3" and an empty buffer gives "".
   */
  String getDisplayText()
  {
    this.digitBuilder.delete(0, this.digitBuilder.length());
    int length = this.inputBuffer.length();
    if (length > 0)
      for (int j = 0; j < length; j++)
        if (j < length - 1)
        {
          this.digitBuilder.append(this.inputBuffer.charAt(j));
          this.digitBuilder.append('，');
        }
        else
        {
          this.digitBuilder.append(this.inputBuffer.charAt(j));
        }
    return this.digitBuilder.toString();
  }

  @Override
  public void onClick(View v)
  {
    // Clearing shouldCancelOnExit before creating means a later doOnDestroy will not start
    // NearFieldCancelTask.
    if (v == this.createButton)
    {
      this.shouldCancelOnExit = false;
      createDiscussion();
      ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80041AF", "0X80041AF", 0, 0, String.valueOf(this.selectedMembers.size()), "", "", "");

      return;
    }
    // Only key presses made with fewer than four digits change anything. At four digits every key
    // press falls through.
    int inputLength = this.inputBuffer.length();
    if (inputLength < 4)
    {
      switch (v.getId())
      {
      // Delete key. inputLength is the length before deletion, so the dot at position inputLength is reset. For
      // example, "12" becomes "1" and dot2 is reset.
      case R.id.f2f_key_delete:
        // Only removes a digit when the buffer is not empty. With zero digits, the description is
        // reset to "" and the default case returns with no dot changed.
        if ((inputLength > 0) && (inputLength < 4))
          this.inputBuffer.deleteCharAt(inputLength - 1);
        this.passwordLayout.setContentDescription(getDisplayText());
        switch (inputLength)
        {
        case 1:
          this.dot1.setImageResource(R.drawable.f2f_dot_empty);
          return;
        case 2:
          this.dot2.setImageResource(R.drawable.f2f_dot_empty);
          return;
        case 3:
          this.dot3.setImageResource(R.drawable.f2f_dot_empty);
          return;
        case 4:
          this.dot4.setImageResource(R.drawable.f2f_dot_empty);
          return;
        default:
          return;
        }
      case R.id.f2f_key1:
        this.inputBuffer.append('1');
        break;
      case R.id.f2f_key2:
        this.inputBuffer.append('2');
        break;
      case R.id.f2f_key3:
        this.inputBuffer.append('3');
        break;
      case R.id.f2f_key4:
        this.inputBuffer.append('4');
        break;
      case R.id.f2f_key5:
        this.inputBuffer.append('5');
        break;
      case R.id.f2f_key6:
        this.inputBuffer.append('6');
        break;
      case R.id.f2f_key7:
        this.inputBuffer.append('7');
        break;
      case R.id.f2f_key8:
        this.inputBuffer.append('8');
        break;
      case R.id.f2f_key9:
        this.inputBuffer.append('9');
        break;
      case R.id.f2f_key0:
        this.inputBuffer.append('0');
        break;
      default:
        break;
      }
      // Keeps the accessibility description in step after each digit.
      this.passwordLayout.setContentDescription(getDisplayText());

      // newLength is the new length. It is used both to read the last digit and to pick which dot shows
      // it.
      int newLength = this.inputBuffer.length();
      int dotRes = -1;
      // Maps the newly typed digit to its image resource; dotRes stays -1 if the character is not a
      // digit.
      switch (this.inputBuffer.charAt(newLength - 1))
      {
      case '0':
        dotRes = R.drawable.f2f_dot_0;
        break;
      case '1':
        dotRes = R.drawable.f2f_dot_1;
        break;
      case '2':
        dotRes = R.drawable.f2f_dot_2;
        break;
      case '3':
        dotRes = R.drawable.f2f_dot_3;
        break;
      case '4':
        dotRes = R.drawable.f2f_dot_4;
        break;
      case '5':
        dotRes = R.drawable.f2f_dot_5;
        break;
      case '6':
        dotRes = R.drawable.f2f_dot_6;
        break;
      case '7':
        dotRes = R.drawable.f2f_dot_7;
        break;
      case '8':
        dotRes = R.drawable.f2f_dot_8;
        break;
      case '9':
        dotRes = R.drawable.f2f_dot_9;
        break;
      default:
        break;
      }

      // Shows the digit image in the dot slot that matches the new length, so the fourth digit
      // lands in dot4.
      switch (newLength)
      {
      case 1:
        this.dot1.setImageResource(dotRes);
        break;
      case 2:
        this.dot2.setImageResource(dotRes);
        break;
      case 3:
        this.dot3.setImageResource(dotRes);
        break;
      case 4:
        this.dot4.setImageResource(dotRes);
        // Locks all keys and delete once four digits are in. Input only continues after something
        // re-enables them.
        this.key1.setEnabled(false);
        this.key2.setEnabled(false);
        this.key3.setEnabled(false);
        this.key4.setEnabled(false);
        this.key5.setEnabled(false);
        this.key6.setEnabled(false);
        this.key7.setEnabled(false);
        this.key8.setEnabled(false);
        this.key9.setEnabled(false);
        this.key0.setEnabled(false);
        this.deleteKey.setEnabled(false);

        // trivial passcodes are rejected
        if ((this.inputBuffer.toString().equals("1234")) || (this.inputBuffer.toString().equals("1111")) || (this.inputBuffer.toString().equals("2222")) || (this.inputBuffer.toString().equals("3333")) || (this.inputBuffer.toString().equals("0000")))
        {
          // Drops any pending message 1 before posting a new one 600 ms out, so at most one is
          // queued.
          if (this.delayedHandler.hasMessages(1))
            this.delayedHandler.removeMessages(1);
          this.delayedHandler.sendEmptyMessageDelayed(1, 600L);
          QQToast.makeText(this.context, getString(R.string.f2f_code_too_simple), 0).show();
          ReportController.reportClickEvent(this.app, "CliOper", "", "", "0X80041AD", "0X80041AD", 0, 0, "", "", "", "");
          break;
        }
        // Shows the verifying view with the loading drawable. The cast requires that drawable to
        // implement Animatable.
        this.verifyingView.setVisibility(View.VISIBLE);
        this.verifyingView.setBackgroundDrawable(this.loadingDrawable);
        ((Animatable)this.loadingDrawable).start();
        if (NetworkUtil.isNetworkAvailable(this))
        {
          // Disables the keypad while NearFieldSendFlagTask runs in the background.
          this.keypadLayout.setEnabled(false);
          this.app.runInBackground(new NearFieldSendFlagTask(this));
        }
        else
        {
          // Without a network, undoes the verifying animation and schedules message 1 the same way
          // as a rejected code.
          showToast(1, getString(R.string.f2f_network_error));
          ((Animatable)this.loadingDrawable).stop();
          this.verifyingView.setVisibility(View.INVISIBLE);
          if (this.delayedHandler.hasMessages(1))
            this.delayedHandler.removeMessages(1);
          this.delayedHandler.sendEmptyMessageDelayed(1, 600L);
        }
        break;
      default:
        break;
      }
    }
  }

  @Override
  protected void doOnStart()
  {
    super.doOnStart();
    // Sets the window's soft input mode each time the activity starts.
    getWindow().setSoftInputMode(16);
  }

  @Override
  protected void doOnResume()
  {
    super.doOnResume();
    // Once the result is shown, replaces any queued message 0 with one sent immediately, so
    // exactly one is pending after each resume.
    if (this.resultShown)
    {
      if (this.delayedHandler.hasMessages(0))
        this.delayedHandler.removeMessages(0);
      this.delayedHandler.sendEmptyMessage(0);
    }
  }

  @Override
  protected void doOnPause()
  {
    super.doOnPause();
    // Removes the pending message 0 while paused. Before the result is shown, nothing is touched.
    if ((this.resultShown) && 
      (this.delayedHandler.hasMessages(0)))
      this.delayedHandler.removeMessages(0);
  }

  @Override
  public void doOnDestroy()
  {
    super.doOnDestroy();
    // Teardown order: the observer goes first, so no more callbacks arrive. Then pending message 1
    // is dropped, the cancel task may start, and the decoder is released.
    this.app.removeObserver(this.discussionObserver);
    this.delayedHandler.removeMessages(1);

    if ((this.shouldCancelOnExit) && (NetworkUtil.isNetworkAvailable(this)))
      this.app.runInBackground(new NearFieldCancelTask(this));

    if (this.faceDecoder != null)
    {
      this.faceDecoder.destroy();
      // Nulling the decoder marks it released after destroy.
      this.faceDecoder = null;
    }

    try
    {
      // unregisterReceiver throws for a receiver that is not registered. Any exception is
      // swallowed so destroy still finishes.
      unregisterReceiver(this.networkReceiver);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Activity results are ignored.
   */
  @Override
  protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  /**
   * Only the third argument is used. Both error texts are hidden and the status text shows that
   * string, while the boolean and the second string are ignored.
   */
  void setStatus(boolean paramBoolean, String paramString1, String paramString2)
  {
    this.errorText1.setVisibility(View.INVISIBLE);
    this.errorText2.setVisibility(View.INVISIBLE);
    this.statusText.setText(paramString2);
  }

  /**
   * Converts the location service's snapshot into the request message: GPS, then each wifi and
   * cell entry. A successful result is cached in lastLbsInfo.
   */
  private nearfield_discuss.LBSInfo buildLbsInfo()
  {
    long startTime = System.currentTimeMillis();
    nearfield_discuss.LBSInfo lbsInfo = new nearfield_discuss.LBSInfo();
    this.app.getSosoLbsInfo();
    SosoInterface.SosoLbsInfo sosoInfo = this.app.getSosoLbsInfo();
    if (sosoInfo == null)
    {
      // With no fresh info, the previous snapshot is returned as-is, which may be null.
      lbsInfo = this.lastLbsInfo;
    }
    else
    {
      nearfield_discuss.GPS gps = new nearfield_discuss.GPS();
      gps.int32_lat.set(sosoInfo.location.latitude);
      gps.int32_lon.set(sosoInfo.location.longitude);
      // Altitude is always sent as -1 and the GPS type as 0. Only latitude and longitude come from
      // the service.
      gps.int32_alt.set(-1);
      gps.eType.set(0);
      lbsInfo.msg_gps.set(gps);

      // Wifi and cell lists are each optional. A null list adds no entries.
      if (sosoInfo.wifis != null)
      {
        Iterator wifiIterator = sosoInfo.wifis.iterator();
        while (wifiIterator.hasNext())
        {
          SosoInterface.SosoWifi sosoWifi = (SosoInterface.SosoWifi)wifiIterator.next();
          nearfield_discuss.Wifi wifi = new nearfield_discuss.Wifi();
          wifi.uint64_mac.set(sosoWifi.mac);
          wifi.int32_rssi.set(sosoWifi.rssi);
          lbsInfo.rpt_msg_wifis.add(wifi);
        }
      }

      if (sosoInfo.cells != null)
      {
        Iterator cellIterator = sosoInfo.cells.iterator();
        while (cellIterator.hasNext())
        {
          SosoInterface.SosoCell sosoCell = (SosoInterface.SosoCell)cellIterator.next();
          nearfield_discuss.Cell cell = new nearfield_discuss.Cell();
          cell.int32_mcc.set(sosoCell.mcc);
          cell.int32_mnc.set(sosoCell.mnc);
          cell.int32_lac.set(sosoCell.lac);
          cell.int32_cellid.set(sosoCell.cellId);
          cell.int32_rssi.set(sosoCell.rssi);
          lbsInfo.rpt_msg_cells.add(cell);
        }
      }

      // Elapsed time is measured and logged only on the success path, and only at color log level.
      long endTime = System.currentTimeMillis();
      if (QLog.isColorLevel())
        QLog.i("CreateFaceToFaceDiscussionActivity", 2, "getLBS cost:" + (endTime - startTime));

      // Cached only after a full build, so the fallback always holds a complete snapshot.
      this.lastLbsInfo = lbsInfo;
    }
    return lbsInfo;
  }

  /**
   * Resets a recycled grid cell. Setting uin to "" keeps onDecodeTaskCompleted from drawing a
   * late-decoded face into a cell whose member has changed.
   */
  private void clearMemberView(View memberView)
  {
    UserProfileViewHolder holder = (UserProfileViewHolder)memberView.getTag();
    holder.icon.setImageResource(R.drawable.f2f_member_empty);
    holder.nameView.setText(null);

    holder.uin = "";
    holder.nameView.setContentDescription(null);
    holder.icon.setContentDescription(null);
  }

  /**
   * Fills a grid cell for one profile. The face comes from the decoder's cache or from the default
   * bitmap, and the name is the friend name for friends or the profile nick otherwise.
   */
  private void bindMemberView(View memberView, nearfield_discuss.UserProfile profile)
  {
    String uin = String.valueOf(profile.uint64_uin.get());
    String name = profile.str_nick.get();

    UserProfileViewHolder holder = (UserProfileViewHolder)memberView.getTag();
    // On a cache miss the face is decoded asynchronously and the default bitmap is shown
    // meanwhile. onDecodeTaskCompleted swaps it in by uin.
    Bitmap face = this.faceDecoder.getBitmapFromCache(1, uin);
    if (face == null)
    {
      this.faceDecoder.requestDecodeFace(uin, 1, false, (byte)1);
      if (this.defaultFaceBitmap == null)
        this.defaultFaceBitmap = ImageUtil.getDefaultFaceBitmap();
      face = this.defaultFaceBitmap;
    }
    holder.icon.setImageBitmap(face);

    if (this.friendsManager == null)
      this.friendsManager = ((FriendsManager)this.app.getManager(45));

    if ((uin != null) && (this.friendsManager.isFriend(uin)))
      name = ContactUtils.getFriendName(this.app, uin);

    holder.nameView.setText(name);
    holder.nameView.setContentDescription(name);
    holder.icon.setContentDescription(name + "头像");
    // Set last, so onDecodeTaskCompleted matches this cell by uin only once it is fully bound.
    holder.uin = uin;
  }

  /**
   * Walks only the grid's currently attached child views and sets the bitmap on each cell whose
   * holder uin equals the decoded uin. Children with no tag or a different tag type are skipped,
   * and the remaining and type arguments are ignored.
   */
  public void onDecodeTaskCompleted(int remaining, int type, String uin, Bitmap bitmap)
  {
    int childCount = this.memberGrid.getChildCount();
    for (int j = 0; j < childCount; j++)
    {
      Object tag = this.memberGrid.getChildAt(j).getTag();
      if (tag != null)
      {
        if (!(tag instanceof UserProfileViewHolder))
          continue;
        UserProfileViewHolder h = (UserProfileViewHolder)tag;
        if (h.uin.equals(uin))
          h.icon.setImageBitmap(bitmap);
      }
    }
  }
}
