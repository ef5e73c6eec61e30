/*
 * Hosts an emoji-capable editor panel for writing the text of a comment, reply, share or forward
 * on a feed item, and returns that text to the caller. onCreate reads the request code, IDs, hint
 * and auto-fill text from the launching intent. It wires the panel's done, cancel, text-change and
 * mention callbacks to this activity, then picks a draft cache key through applyFeedData. The key
 * must be set before the draft is restored, and only then are the hint and auto-fill text applied.
 * onDone returns the text with the original feed extras as an OK result, onCancel returns a
 * cancelled one, and the feed extras and IDs survive recreation through the saved instance state.
 */
package com.syteria.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.User;
import com.syteria.view.EditPositionBag;
import com.syteria.view.EmoEditPanel;
import com.syteria.view.EmoEditPanel$OnAtClickCallback;
import com.syteria.view.EmoEditPanel$OnCacelCallback;
import com.syteria.view.EmoEditPanel$OnDoneCallback;
import com.syteria.view.EmoEditPanel$OnTextChangeCallback;
import com.syteria.view.RichTextParser;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.PanelDelayedRunnable;
import unnamed.PanelTouchListener;

public class FeedActionPanelActivity extends Activity
  implements EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback, EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback
{
  /**
   * Intent and instance-state keys; onDone sends EXTRA_INTENT_KEY, EXTRA_INTENT_KEY_PARCELABLE and
   * EXTRA_KEY_CACHE_UNIKEY back to the caller and adds the typed text under CONTENT_INTENT_KEY.
   */
  public static final String AUTOSAVE_STORAGE_KEY = "autoSaveStorageKey";
  public static final String CONTENT_INTENT_KEY = "contentIntentKey";
  public static final String EXTRA_INTENT_KEY = "extraIntentKey";
  public static final String EXTRA_INTENT_KEY_PARCELABLE = "extraIntentKeyParcelable";
  public static final String EXTRA_KEY_CACHE_UNIKEY = "extraCacheKey";
  public static final String EXTRA_KEY_COMMENT_ID = "extraCommentID";
  public static final String EXTRA_KEY_REPLY_ID = "extraReplyID";
  public static final String EXTRA_KEY_REQUEST_CODE = "extraRequestCode";
  public static final String FEED_TEXT_AUTOFILL_INTENT_KEY = "feedTextAutoFillKey";
  public static final String FEED_TEXT_HINT_INTENT_KEY = "feedTextHintKey";
  /**
   * Static, so it is shared by every instance; the emoji grid is rebuilt only when the orientation
   * differs from the last one seen, and -1 means none has been seen yet.
   */
  private static int lastOrientation = -1;
  EditPositionBag editPositionBag;
  public EmoEditPanel emoEditPanel;
  private Parcelable intentParcelable;
  private Serializable intentSerializable;
  String autoSaveKey;
  String commentId;
  String feedTextAutoFill;
  String feedTextHint;
  String replyId;
  /**
   * Stays -1 when the intent carries no request code, and then applyFeedData leaves the cache key
   * untouched.
   */
  int requestCode = -1;

  // Picks the auto-save cache key for this feed and the requested action
  private void applyFeedData(BusinessFeedData feedData, String cacheKey)
  {
    if (this.requestCode != -1)
    {
      // A cache key passed in by the caller takes precedence over any key derived from the feed.
      if (!TextUtils.isEmpty(cacheKey))
      {
        this.emoEditPanel.getCacheHelper().setCacheKey(cacheKey);
        return;
      }
      if ((feedData == null) || (feedData.getFeedCommInfo() == null) || (this.emoEditPanel == null))
        return;
      if (TextUtils.isEmpty(feedData.getFeedCommInfo().feedsKey))
        return;
      // A comment (request 2) on a type-4 feed with exactly one picture and no target comment or
      // reply gets a per-photo key: user 123456, album a1 and photo p9 give 123456_a1_p9. Users
      // below 10001, or a missing album or photo id, fall through to the feed-key path.
      if ((this.requestCode == 2) && (feedData.getFeedCommInfo().feedsType == 4) && (this.commentId == null) && (this.replyId == null) && (feedData.getPictureInfo() != null) && (feedData.getPictureInfo().pictures != null) && (feedData.getPictureInfo().pictures.size() == 1))
      {
        String photoId = feedData.getPictureInfo().pictures.get(0).id;
        if ((feedData.getUser().uin >= 10001L) && (!TextUtils.isEmpty(feedData.getPictureInfo().albumId)) && (!TextUtils.isEmpty(photoId)))
        {
          String photoCacheKey = feedData.getUser().uin + "_" + feedData.getPictureInfo().albumId + "_" + photoId;
          this.emoEditPanel.getCacheHelper().setCacheKey(photoCacheKey);
          return;
        }
      }
      // The feed key is the base, and suffixes keep the drafts for each action apart; for example,
      // key k with comment c and reply r under request 1 becomes k_c_r.
      String feedCacheKey = new String(feedData.getFeedCommInfo().feedsKey);
      switch (this.requestCode)
      {
      case 1:
        // For request 1, type-334 feeds keep the bare feed key.
        if (feedData.getFeedCommInfo().feedsType != 334)
        {
          if (!TextUtils.isEmpty(this.commentId))
            feedCacheKey = feedCacheKey + "_" + this.commentId;
          if (!TextUtils.isEmpty(this.replyId))
            feedCacheKey = feedCacheKey + "_" + this.replyId;
        }
        this.emoEditPanel.setAllowEmpty(false);
        break;
      case 2:
        // Request 2 adds the comment and reply suffixes only on type-4 feeds.
        if (feedData.getFeedCommInfo().feedsType == 4)
        {
          if (!TextUtils.isEmpty(this.commentId))
            feedCacheKey = feedCacheKey + "_" + this.commentId;
          if (!TextUtils.isEmpty(this.replyId))
            feedCacheKey = feedCacheKey + "_" + this.replyId;
        }
        this.emoEditPanel.setAllowEmpty(false);
        break;
      case 3:
        feedCacheKey = feedCacheKey + "_SHARE";
        this.emoEditPanel.setAllowEmpty(true);
        break;
      case 4:
        feedCacheKey = feedCacheKey + "_FORWARD";
        // Forwarding another user's feed may be sent empty, while forwarding a feed whose uin
        // equals the logged-in uin needs text.
        this.emoEditPanel.setAllowEmpty(feedData.getUser().uin != LoginData.getInstance().getUin());
        break;
      default:
        this.emoEditPanel.setAllowEmpty(false);
        break;
      }
      this.emoEditPanel.getCacheHelper().setCacheKey(feedCacheKey);
    }
  }

  private void setHintText(String hint)
  {
    this.emoEditPanel.showInput(hint, "");
  }

  @Override
  public void afterTextChanged(String text)
  {
  }

  @Override
  public void beforeTextChanged(String text, int start, int count, int after)
  {
  }

  @Override
  public void killPictureProcess()
  {
    // Opens the friend picker for a result under request code 20110905, which onActivityResult
    // matches to insert the picked friends.
    Intent intent = new Intent(this, QZoneSelectFriendActivity.class);
    intent.addFlags(67108864);
    startActivityForResult(intent, 20110905);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results for request code 0 are dropped without reaching the superclass.
    if (requestCode == 0)
      return;
    // -1 is Activity.RESULT_OK; the returned intent is handed to the panel to add mentions.
    if ((resultCode == -1) && (20110905 == requestCode))
    {
      if (this.emoEditPanel == null)
        return;
      this.emoEditPanel.addAtFromIntent(data);
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Only portrait (1) and landscape (2) changes that differ from the last recorded orientation
    // trigger a rebuild.
    if (((newConfig.orientation == 1) || (newConfig.orientation == 2)) && (newConfig.orientation != lastOrientation))
    {
      lastOrientation = newConfig.orientation;
      if (this.emoEditPanel != null)
        this.emoEditPanel.refreshEmoGrid();
    }
  }

  @Override
  public void onCancel(String text)
  {
    Intent intent = new Intent();
    // 0 is Activity.RESULT_CANCELED; the typed text is not returned.
    setResult(0, intent);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    boolean restored;
    super.onCreate(savedInstanceState);
    // On recreation the parcelable feed data comes from the saved state, while the other values
    // are still read from the launching intent.
    if (savedInstanceState == null)
    {
      this.intentSerializable = getIntent().getSerializableExtra("extraIntentKey");
      this.intentParcelable = getIntent().getParcelableExtra("extraIntentKeyParcelable");
      this.autoSaveKey = getIntent().getStringExtra("autoSaveStorageKey");
      this.commentId = getIntent().getStringExtra("extraCommentID");
      this.replyId = getIntent().getStringExtra("extraReplyID");
    }
    else
    {
      this.intentSerializable = getIntent().getSerializableExtra("extraIntentKey");
      this.intentParcelable = savedInstanceState.getParcelable("extraIntentKeyParcelable");
      this.autoSaveKey = getIntent().getStringExtra("autoSaveStorageKey");
      this.commentId = getIntent().getStringExtra("extraCommentID");
      this.replyId = getIntent().getStringExtra("extraReplyID");
    }
    this.feedTextHint = getIntent().getStringExtra("feedTextHintKey");
    this.feedTextAutoFill = getIntent().getStringExtra("feedTextAutoFillKey");
    this.requestCode = getIntent().getIntExtra("extraRequestCode", -1);
    setContentView(R.layout.qzone_feed_action_panel);
    // Touches on the mask around the panel are handled by PanelTouchListener.
    findViewById(R.id.qzone_feed_action_panel_mask).setOnTouchListener(new PanelTouchListener(this));
    EmoEditPanel panel = (EmoEditPanel)findViewById(R.id.qzone_feed_action_panel_emo);
    panel.initUI();
    panel.setOnDoneCallback(this);
    panel.setOnCacelCallback(this);
    panel.setOnContentChangeCallback(this);
    panel.setAtClickProcessor(this);
    this.emoEditPanel = panel;
    // The bag is looked up by an integer from the intent, 0 when absent; a null bag means no
    // state-change callback is set.
    this.editPositionBag = EditPositionBag.getBag(getIntent().getIntExtra("key_detail_epbag", 0));
    if (this.editPositionBag != null)
      panel.setStateChangeCallback(this.editPositionBag);
    String cacheKey = getIntent().getStringExtra("extraCacheKey");
    // A key is derived only when the parcelable extra is BusinessFeedData; otherwise the caller's
    // cache key is used if it is non-empty.
    if ((this.intentParcelable instanceof BusinessFeedData))
      applyFeedData((BusinessFeedData)this.intentParcelable, cacheKey);
    else if (!TextUtils.isEmpty(cacheKey))
      this.emoEditPanel.getCacheHelper().setCacheKey(cacheKey);
    // The cache key must be set before this call so the matching draft is restored. restored records
    // whether a draft was found.
    restored = this.emoEditPanel.restoreCachedContent();
    if (TextUtils.isEmpty(this.feedTextHint))
      setHintText(getResources().getString(R.string.qzone_emo_input_hint));
    else
      setHintText(this.feedTextHint);
    // Auto-fill applies only when no custom hint was given. A restored draft takes precedence, and
    // in that case only the cursor is moved to the start.
    if (((this.feedTextHint == null) || (this.feedTextHint.length() == 0)) && (this.feedTextAutoFill != null) && (!TextUtils.isEmpty(this.feedTextAutoFill)))
    {
      if (restored)
      {
        this.emoEditPanel.getEditText().setSelection(0);
      }
      else
      {
        SpannableStringBuilder autoFillText = new SpannableStringBuilder(this.feedTextAutoFill);
        // Mention markup in the auto-fill text becomes spans, and each returned user is passed to
        // setFriendOnly as a Friend built from its nickname and uin.
        ArrayList<User> mentionedUsers = RichTextParser.setAtSpan(this, autoFillText, -11184811, null);
        if ((mentionedUsers != null) && (mentionedUsers.size() > 0))
        {
          int j = mentionedUsers.size();
          for (int i = 0; i < j; i++)
          {
            User user = mentionedUsers.get(i);
            try
            {
              Friend friend = new Friend();
              friend.name = user.nickname;
              friend.remark = user.nickname;
              friend.avatarUrl = user.nickname;
              friend.uin = user.uin;
              this.emoEditPanel.setFriendOnly(friend);
            }
            catch (Exception e)
            {
            }
          }
        }
        this.emoEditPanel.getEditText().setText(autoFillText);
      }
    }
    // Runs PanelDelayedRunnable with this activity 200 ms after creation.
    new Handler().postDelayed(new PanelDelayedRunnable(this), 200L);
  }

  @Override
  public void onDone(View view, String text, String tag)
  {
    Intent intent = new Intent();
    intent.putExtra("contentIntentKey", text);
    intent.putExtra("extraIntentKey", this.intentSerializable);
    intent.putExtra("extraIntentKeyParcelable", this.intentParcelable);
    // The caller gets back the same cache key the panel used for this draft.
    intent.putExtra("extraCacheKey", this.emoEditPanel.getCacheHelper().getCacheKey());
    setResult(-1, intent);
    finish();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    // Replaces values that onCreate took from the intent with the saved ones; the request code,
    // hint and auto-fill text are not saved and come from the intent again.
    this.intentSerializable = savedInstanceState.getSerializable("extraIntentKey");
    this.intentParcelable = savedInstanceState.getParcelable("extraIntentKeyParcelable");
    this.autoSaveKey = savedInstanceState.getString("autoSaveStorageKey");
    this.commentId = savedInstanceState.getString("extraCommentID");
    this.replyId = savedInstanceState.getString("extraReplyID");
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    outState.putSerializable("extraIntentKey", this.intentSerializable);
    outState.putParcelable("extraIntentKeyParcelable", this.intentParcelable);
    // Null values are left out, so the matching getString calls on restore return null.
    if (this.autoSaveKey != null)
      outState.putString("autoSaveStorageKey", this.autoSaveKey);
    if (this.commentId != null)
      outState.putString("extraCommentID", this.commentId);
    if (this.replyId != null)
      outState.putString("extraReplyID", this.replyId);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onTextChanged(String text, int start, int before, int count)
  {
  }
}
