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

/**
 * Text editor screen for a feed action. It returns the entered text along with the extras it was
 * started with, unchanged.
 */
public class FeedActionPanelActivity extends Activity
  implements EmoEditPanel$OnAtClickCallback, EmoEditPanel$OnCacelCallback, EmoEditPanel$OnDoneCallback, EmoEditPanel$OnTextChangeCallback
{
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
  int requestCode = -1;

  // Picks the auto-save cache key for this feed and the requested action
  private void applyFeedData(BusinessFeedData paramBusinessFeedData, String paramString)
  {
    // A request code of -1, meaning none came with the intent, leaves the cache key unset.
    if (this.requestCode != -1)
    {
      // A cache key supplied by the caller wins over any key derived from the feed.
      if (!TextUtils.isEmpty(paramString))
      {
        this.emoEditPanel.getCacheHelper().setCacheKey(paramString);
        return;
      }
      if ((paramBusinessFeedData == null) || (paramBusinessFeedData.getFeedCommInfo() == null) || (this.emoEditPanel == null))
        return;
      if (TextUtils.isEmpty(paramBusinessFeedData.getFeedCommInfo().feedsKey))
        return;
      // For request code 2 on a type 4 feed with exactly one picture and no comment or reply
      // target, the draft key is per picture. For example, uin 10001, album "a1" and picture "p9"
      // give "10001_a1_p9".
      if ((this.requestCode == 2) && (paramBusinessFeedData.getFeedCommInfo().feedsType == 4) && (this.commentId == null) && (this.replyId == null) && (paramBusinessFeedData.getPictureInfo() != null) && (paramBusinessFeedData.getPictureInfo().pictures != null) && (paramBusinessFeedData.getPictureInfo().pictures.size() == 1))
      {
        String str2 = paramBusinessFeedData.getPictureInfo().pictures.get(0).id;
        // A uin below 10001, or an empty album or picture id, falls back to the feedKey-based key
        // below.
        if ((paramBusinessFeedData.getUser().uin >= 10001L) && (!TextUtils.isEmpty(paramBusinessFeedData.getPictureInfo().albumId)) && (!TextUtils.isEmpty(str2)))
        {
          String str3 = paramBusinessFeedData.getUser().uin + "_" + paramBusinessFeedData.getPictureInfo().albumId + "_" + str2;
          this.emoEditPanel.getCacheHelper().setCacheKey(str3);
          return;
        }
      }
      // The key starts from feedKey and gets suffixes by request code. For example, feedKey "k"
      // with code 3 gives "k_SHARE".
      String str1 = new String(paramBusinessFeedData.getFeedCommInfo().feedsKey);
      switch (this.requestCode)
      {
      case 1:
        // Comment and reply ids are appended, as in "k_c1_r2", so each target keeps its own draft.
        // Feed type 334 always uses the bare feedKey.
        if (paramBusinessFeedData.getFeedCommInfo().feedsType != 334)
        {
          if (!TextUtils.isEmpty(this.commentId))
            str1 = str1 + "_" + this.commentId;
          if (!TextUtils.isEmpty(this.replyId))
            str1 = str1 + "_" + this.replyId;
        }
        this.emoEditPanel.setAllowEmpty(false);
        break;
      case 2:
        // Code 2 appends the ids only for type 4 feeds; other types share the feed's draft.
        if (paramBusinessFeedData.getFeedCommInfo().feedsType == 4)
        {
          if (!TextUtils.isEmpty(this.commentId))
            str1 = str1 + "_" + this.commentId;
          if (!TextUtils.isEmpty(this.replyId))
            str1 = str1 + "_" + this.replyId;
        }
        this.emoEditPanel.setAllowEmpty(false);
        break;
      case 3:
        str1 = str1 + "_SHARE";
        this.emoEditPanel.setAllowEmpty(true);
        break;
      case 4:
        str1 = str1 + "_FORWARD";
        // An empty forward is allowed only when the feed's user is not the logged-in user.
        this.emoEditPanel.setAllowEmpty(paramBusinessFeedData.getUser().uin != LoginData.getInstance().getUin());
        break;
      // Unknown codes use the bare feedKey and reject empty text.
      default:
        this.emoEditPanel.setAllowEmpty(false);
        break;
      }
      this.emoEditPanel.getCacheHelper().setCacheKey(str1);
    }
  }

  private void setHintText(String paramString)
  {
    this.emoEditPanel.showInput(paramString, "");
  }

  @Override
  public void afterTextChanged(String paramString)
  {
  }

  @Override
  public void beforeTextChanged(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void killPictureProcess()
  {
    Intent localIntent = new Intent(this, QZoneSelectFriendActivity.class);
    localIntent.addFlags(67108864);
    // This request code must match the check in onActivityResult.
    startActivityForResult(localIntent, 20110905);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Results for request code 0 are dropped without reaching super.
    if (paramInt1 == 0)
      return;
    // Only a RESULT_OK from the friend picker adds an @ mention. Every other result goes to super.
    if ((paramInt2 == -1) && (20110905 == paramInt1))
    {
      if (this.emoEditPanel == null)
        return;
      this.emoEditPanel.addAtFromIntent(paramIntent);
      return;
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // lastOrientation is static, so it is shared by all instances. The grid refreshes only when
    // the orientation switches between portrait and landscape.
    if (((paramConfiguration.orientation == 1) || (paramConfiguration.orientation == 2)) && (paramConfiguration.orientation != lastOrientation))
    {
      lastOrientation = paramConfiguration.orientation;
      if (this.emoEditPanel != null)
        this.emoEditPanel.refreshEmoGrid();
    }
  }

  @Override
  public void onCancel(String paramString)
  {
    Intent localIntent = new Intent();
    // An empty result intent with RESULT_CANCELED tells the caller nothing was sent.
    setResult(0, localIntent);
    finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    boolean bool;
    super.onCreate(paramBundle);
    // On a fresh start every field comes from the intent. On re-creation only the parcelable comes
    // from the saved bundle. onRestoreInstanceState then overwrites the rest from the bundle.
    if (paramBundle == null)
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
      this.intentParcelable = paramBundle.getParcelable("extraIntentKeyParcelable");
      this.autoSaveKey = getIntent().getStringExtra("autoSaveStorageKey");
      this.commentId = getIntent().getStringExtra("extraCommentID");
      this.replyId = getIntent().getStringExtra("extraReplyID");
    }
    this.feedTextHint = getIntent().getStringExtra("feedTextHintKey");
    this.feedTextAutoFill = getIntent().getStringExtra("feedTextAutoFillKey");
    // -1 is the default and makes applyFeedData do nothing.
    this.requestCode = getIntent().getIntExtra("extraRequestCode", -1);
    setContentView(R.layout.qzone_feed_action_panel);
    findViewById(R.id.qzone_feed_action_panel_mask).setOnTouchListener(new PanelTouchListener(this));
    EmoEditPanel localEmoEditPanel = (EmoEditPanel)findViewById(R.id.qzone_feed_action_panel_emo);
    localEmoEditPanel.initUI();
    localEmoEditPanel.setOnDoneCallback(this);
    localEmoEditPanel.setOnCacelCallback(this);
    localEmoEditPanel.setOnContentChangeCallback(this);
    localEmoEditPanel.setAtClickProcessor(this);
    // The panel must be stored before applyFeedData, which writes the cache key through this
    // field.
    this.emoEditPanel = localEmoEditPanel;
    this.editPositionBag = EditPositionBag.getBag(getIntent().getIntExtra("key_detail_epbag", 0));
    if (this.editPositionBag != null)
      localEmoEditPanel.setStateChangeCallback(this.editPositionBag);
    String str = getIntent().getStringExtra("extraCacheKey");
    // A feed-derived key is used only when the parcelable is a BusinessFeedData. Otherwise the
    // caller's key is used, if any.
    if ((this.intentParcelable instanceof BusinessFeedData))
      applyFeedData((BusinessFeedData)this.intentParcelable, str);
    else if (!TextUtils.isEmpty(str))
      this.emoEditPanel.getCacheHelper().setCacheKey(str);
    // The cache key must be set before this call so the matching draft is restored. bool records
    // whether a draft was found.
    bool = this.emoEditPanel.restoreCachedContent();
    if (TextUtils.isEmpty(this.feedTextHint))
      setHintText(getResources().getString(R.string.qzone_emo_input_hint));
    else
      setHintText(this.feedTextHint);
    // Autofill applies only when no hint was given. A restored draft takes priority: its cursor
    // moves to the start and autofill is skipped.
    if (((this.feedTextHint == null) || (this.feedTextHint.length() == 0)) && (this.feedTextAutoFill != null) && (!TextUtils.isEmpty(this.feedTextAutoFill)))
    {
      if (bool)
      {
        this.emoEditPanel.getEditText().setSelection(0);
      }
      else
      {
        SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(this.feedTextAutoFill);
        // @ mentions in the autofill text become spans. Each mentioned user is registered with the
        // panel, and a failure for one user is swallowed so the rest still register.
        ArrayList<User> localArrayList = RichTextParser.setAtSpan(this, localSpannableStringBuilder, -11184811, null);
        if ((localArrayList != null) && (localArrayList.size() > 0))
        {
          int j = localArrayList.size();
          for (int i = 0; i < j; i++)
          {
            User localUser = localArrayList.get(i);
            try
            {
              Friend localFriend = new Friend();
              localFriend.name = localUser.nickname;
              localFriend.remark = localUser.nickname;
              localFriend.avatarUrl = localUser.nickname;
              localFriend.uin = localUser.uin;
              this.emoEditPanel.setFriendOnly(localFriend);
            }
            catch (Exception localException)
            {
            }
          }
        }
        this.emoEditPanel.getEditText().setText(localSpannableStringBuilder);
      }
    }
    // Runs the panel's delayed step 200 ms after creation.
    new Handler().postDelayed(new PanelDelayedRunnable(this), 200L);
  }

  @Override
  public void onDone(View paramView, String paramString1, String paramString2)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("contentIntentKey", paramString1);
    localIntent.putExtra("extraIntentKey", this.intentSerializable);
    localIntent.putExtra("extraIntentKeyParcelable", this.intentParcelable);
    // Returns the cache key actually used, which may differ from the one passed in.
    localIntent.putExtra("extraCacheKey", this.emoEditPanel.getCacheHelper().getCacheKey());
    setResult(-1, localIntent);
    finish();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  public void onRestoreInstanceState(Bundle paramBundle)
  {
    this.intentSerializable = paramBundle.getSerializable("extraIntentKey");
    this.intentParcelable = paramBundle.getParcelable("extraIntentKeyParcelable");
    this.autoSaveKey = paramBundle.getString("autoSaveStorageKey");
    this.commentId = paramBundle.getString("extraCommentID");
    this.replyId = paramBundle.getString("extraReplyID");
    super.onRestoreInstanceState(paramBundle);
  }

  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    // Null strings are not written. On restore, the absent keys read back as null.
    paramBundle.putSerializable("extraIntentKey", this.intentSerializable);
    paramBundle.putParcelable("extraIntentKeyParcelable", this.intentParcelable);
    if (this.autoSaveKey != null)
      paramBundle.putString("autoSaveStorageKey", this.autoSaveKey);
    if (this.commentId != null)
      paramBundle.putString("extraCommentID", this.commentId);
    if (this.replyId != null)
      paramBundle.putString("extraReplyID", this.replyId);
    super.onSaveInstanceState(paramBundle);
  }

  @Override
  public void onTextChanged(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
