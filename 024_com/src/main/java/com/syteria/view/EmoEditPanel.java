/*
 * Provides a text-input panel with a send button, an emoticon grid and an @-mention button, kept
 * as fields once initUI2 wires them up. As a TextWatcher, it removes a whole token when a single
 * character of it is deleted: beforeTextChanged records a "/" fast-emoticon symbol or an "@nick"
 * of a known friend that ends at the deleted character, and onTextChanged deletes the rest of that
 * token. Mentioned friends live in friendList, serialized as "@{uin:...,nick:...}" entries with
 * %-escaped nicks. sendDraft stores these entries after a marker string through a cache service
 * handler, and restoreDraftText splits them back out. The edit-text accessors throw
 * IllegalStateException until initUI2 has finished.
 */
package com.syteria.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.data.BusinessContentCacheData;
import com.syteria.business.data.BusinessContentCacheDataHelper;
import com.syteria.business.datamodel.Friend;
import com.syteria.util.Pair;
import com.syteria.util.StringUtil;
import com.tencent.utils.ToastUtil;
import com.syteria.util.ToolUtils;
import com.syteria.component.util.QZLog;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.util.ReflectionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AtClickListener;
import unnamed.EmoToggleListener;
import unnamed.FocusRunnable;
import unnamed.HideRunnable;
import unnamed.ItemClickListener;
import unnamed.PostRunnable;
import unnamed.SendClickListener;
import unnamed.TouchListener;

public class EmoEditPanel extends LinearLayout
  implements TextWatcher
{
  private static final int EMO_MAX_LENGTH = 6;
  public com.syteria.widget.EmoView emoView;
  public ImageView emoToggleIcon;
  public CaptureEditText editText;
  public EmoEditPanel$OnAtClickCallback atClickCallback;
  private EmoEditPanel$OnCacelCallback cancelCallback;
  public EmoEditPanel$OnDoneCallback doneCallback;
  private EmoEditPanel$OnTextChangeCallback textChangeCallback;
  private View atButton;
  protected BusinessContentCacheDataHelper cacheDataHelper = new BusinessContentCacheDataHelper();
  public boolean uiInitialized = false;
  public Button sendButton;
  private View.OnClickListener sendListener = new SendClickListener(this);
  private View.OnClickListener emoToggleListener = new EmoToggleListener(this);
  private View.OnClickListener atClickListener = new AtClickListener(this);

  /**
   * Start and end indexes and text of a fast-emoticon candidate, set by beforeTextChanged and
   * consumed then reset by onTextChanged; -1 and "" mean no candidate.
   */
  private int fastSymbolStart = -1;
  private int fastSymbolEnd = -1;
  private String fastSymbolText = "";
  private int atStart = -1;
  private int atEnd = -1;
  private String atText = "";
  private int maxAtLength = 0;
  public List<Friend> friendList;
  public View panelView;

  public EmoEditPanel(Context paramContext)
  {
    super(paramContext);
  }

  public EmoEditPanel(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  @TargetApi(11)
  public EmoEditPanel(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  private boolean hasFastSymbol()
  {
    return (this.fastSymbolStart != -1) && (this.fastSymbolEnd != -1) && (this.fastSymbolText != null) && (this.fastSymbolText.length() > 0);
  }

  private boolean hasAtSymbol()
  {
    return (this.atStart != -1) && (this.atEnd != -1) && (this.atText != null) && (this.atText.length() > 0);
  }

  private void resetFastSymbol()
  {
    this.fastSymbolStart = -1;
    this.fastSymbolEnd = -1;
    this.fastSymbolText = "";
  }

  private void resetAtSymbol()
  {
    this.atText = "";
    this.atStart = -1;
    this.atEnd = -1;
  }

  // Looks back up to 6 characters from the given position for a '/' starting a fast emoticon symbol
  private static int findSlashBack(CharSequence paramCharSequence, int paramInt)
  {
    if ((paramCharSequence != null) && (paramCharSequence.length() > 1))
    {
      int i = paramCharSequence.length() <= paramInt ? paramCharSequence.length() : paramInt;
      for (int j = 1; (i >= 0) && (j <= 6); j++, i--)
      {
        if (paramCharSequence.charAt(i) == '/')
          return i;
      }
      return -1;
    }
    return -1;
  }

  private int findAtStart(CharSequence paramCharSequence, int paramInt)
  {
    int i = 1;
    if ((paramCharSequence == null) || (paramCharSequence.length() <= i))
      return -1;
    if (paramCharSequence.length() > paramInt)
      i = paramInt;
    else
      i = paramCharSequence.length();
    int j = -1;
    int k = i;
    int i1 = 1;
    while ((k >= 0) && (i1 <= this.maxAtLength))
    {
      if (paramCharSequence.charAt(k) == '@')
        if (isFriendAt(paramCharSequence.toString().substring(k, paramInt + 1)))
        {
          j = k;
          break;
        }
      k--;
      i1++;
    }
    return j;
  }

  /**
   * True when the captured text equals any EMO_FAST_SYMBOL entry, ignoring case. The fixed literal
   * is compared inside the loop, so it only counts when that table has at least one entry.
   */
  private boolean isFastSymbolMatch()
  {
    if ((this.fastSymbolStart != -1) && (this.fastSymbolEnd != -1) && (this.fastSymbolText != null) && (this.fastSymbolText.length() > 0))
    {
      int i = EmoWindow.EMO_FAST_SYMBOL.length;
      for (int j = 0; j < i; j++)
      {
        String str = EmoWindow.EMO_FAST_SYMBOL[j];
        if (((str != null) && (str.equalsIgnoreCase(this.fastSymbolText))) || ((this.fastSymbolText != null) && (this.fastSymbolText.equalsIgnoreCase("/\u5618"))))
          return true;
      }
    }
    return false;
  }

  /**
   * Case-insensitive comparison of the whole string against "@"+name for each friend; null strings
   * and friends with null names never match.
   */
  private boolean isFriendAt(String paramString)
  {
    if ((this.atStart != -1) && (this.atEnd != -1) && (this.atText != null))
      this.atText.length();
    int i;
    Friend localFriend;
    if (this.friendList != null)
    {
      i = this.friendList.size();
      for (int j = 0; j < i; j++)
      {
        localFriend = (Friend)this.friendList.get(j);
        if ((localFriend == null) || (localFriend.name == null) || (paramString == null))
          continue;
        if (paramString.equalsIgnoreCase("@" + localFriend.name))
          return true;
      }
    }
    return false;
  }

  /**
   * Only a single-character removal with no replacement (count 1, after 0) is examined; typing,
   * pasting and multi-character deletes leave the captures as they were.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    if ((count == 1) && (after == 0))
      try
      {
        this.fastSymbolStart = findSlashBack(s, start);
        if (this.fastSymbolStart == -1)
        {
          this.fastSymbolStart = -1;
          this.fastSymbolEnd = -1;
          this.fastSymbolText = "";
        }
        else
        {
          this.fastSymbolEnd = start;
          // The captured text includes the character about to be removed, so it can be compared
          // against the full symbol; for example, "/wx" spans indexes 2 through 4.
          this.fastSymbolText = s.toString().substring(this.fastSymbolStart, this.fastSymbolEnd + 1);
          QZLog.d("Edit", "st=" + this.fastSymbolStart + ",ed=" + this.fastSymbolEnd + ",tmp=" + this.fastSymbolText);
        }
        this.atStart = findAtStart(s, start);
        if (this.atStart == -1)
        {
          this.atText = "";
          this.atStart = -1;
          this.atEnd = -1;
        }
        else
        {
          // A mention wins over a fast symbol, so only one token is deleted in onTextChanged.
          this.atEnd = start;
          this.atText = s.toString().substring(this.atStart, this.atEnd + 1);
          this.fastSymbolStart = -1;
          this.fastSymbolEnd = -1;
          this.fastSymbolText = "";
          QZLog.d("Edit", "atStatr=" + this.fastSymbolStart + ",atEnd=" + this.fastSymbolEnd + ",tmp=" + this.atText);
        }
      }
      catch (Exception localException)
      {
        // Any failure while scanning, such as an out-of-range index, drops both captures so no
        // deletion follows.
        this.fastSymbolStart = -1;
        this.fastSymbolEnd = -1;
        this.fastSymbolText = "";
        this.atText = "";
        this.atStart = -1;
        this.atEnd = -1;
      }
    if ((this.textChangeCallback != null) && (s != null))
      s.toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int st, int before, int count)
  {
    // The watcher detaches itself while it edits the text, so its own deletions do not re-enter
    // these callbacks; both exit paths attach it again.
    this.editText.removeTextChangedListener(this);
    String input = null;
    if (this.textChangeCallback != null)
      input = s.toString();
    QZLog.d("TextChange", "s=" + s + ",st=" + st + ",before=" + before + ",count=" + count + ",sel=" + this.editText.getSelectionStart());
    if (s == null)
    {
      this.editText.addTextChangedListener(this);
      this.fastSymbolStart = -1;
      this.fastSymbolEnd = -1;
      this.fastSymbolText = "";
      this.atText = "";
      this.atStart = -1;
      this.atEnd = -1;
      return;
    }
    if (isFastSymbolMatch())
      this.editText.getEditableText().delete(this.fastSymbolStart, this.fastSymbolEnd);
    if (isFriendAt(this.atText))
      this.editText.getEditableText().delete(this.atStart, this.atEnd);
    // Captures are cleared after every change, so they only ever describe the edit that just
    // happened.
    this.fastSymbolStart = -1;
    this.fastSymbolEnd = -1;
    this.fastSymbolText = "";
    this.atText = "";
    this.atStart = -1;
    this.atEnd = -1;
    this.editText.addTextChangedListener(this);
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // Only notifies the callback when one is set; the text string is built but not passed on.
    if (this.textChangeCallback != null)
    {
      String input = s.toString();
      this.textChangeCallback.ensureNetworkTipView();
    }
  }

  // Parses entries of the form @{uin:<uin>,nick:<escaped nick>} into the friend list
  private void parseFriends(String paramString)
  {
    int i = 0;
    if (TextUtils.isEmpty(paramString))
      return;
    this.maxAtLength = 0;
    if (this.friendList == null)
      this.friendList = new ArrayList<Friend>();
    else
      this.friendList.clear();
    while (true)
    {
      int uinStart = paramString.indexOf("@{uin:", i);
      int uinEnd = paramString.indexOf(",", i);
      if ((uinStart == -1) || (uinEnd == -1) || (uinEnd < "@{uin:".length() + uinStart))
        return;
      i = uinEnd + 1;
      long uin = Long.parseLong(paramString.substring(uinStart + "@{uin:".length(), uinEnd));
      if (uin < 10001L)
        continue;
      int nickStart = paramString.indexOf("nick:", i);
      int nickEnd = paramString.indexOf("}", i);
      if ((nickStart == -1) || (nickEnd == -1) || (nickEnd < "nick:".length() + nickStart))
        return;
      i = nickEnd + 1;
      // Unescaping "%25" last reverses the encoding order: a nick "%2C" is stored as "%252C",
      // which contains no "%2C" or "%7D", so only the final step applies and the result is "%2C"
      // again.
      String nick = paramString.substring(nickStart + "nick:".length(), nickEnd).replace("%2C", ",").replace("%7D", "}").replace("%25", "%");
      Friend localFriend = new Friend();
      localFriend.uin = uin;
      localFriend.name = nick;
      String str = "@" + nick;
      // Keeps maxAtLength at the longest "@nick" so findAtStart's backward window can reach the
      // '@' of any loaded mention.
      this.maxAtLength = (this.maxAtLength < str.length() ? str.length() : this.maxAtLength);
      this.friendList.add(localFriend);
    }
  }

  /**
   * Recreates the helper if the field was set to null, so callers always get a non-null instance.
   */
  public final BusinessContentCacheDataHelper getCacheDataHelper()
  {
    if (this.cacheDataHelper == null)
      this.cacheDataHelper = new BusinessContentCacheDataHelper();
    return this.cacheDataHelper;
  }

  public final EditText getEditText()
  {
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    return this.editText;
  }

  public final View getSendButton()
  {
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    return this.sendButton;
  }

  public final String getInputText()
  {
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    return this.editText.getEditableText().toString();
  }

  /**
   * Concatenates one entry per friend, using the uin as the nick when the name is null. For
   * example, uin 12345 with name "a,b" gives "@{uin:12345,nick:a%2Cb}". An empty or null list
   * gives "".
   */
  public final String encodeAtFriends()
  {
    StringBuffer atBuffer = new StringBuffer();
    if ((this.friendList == null) || (this.friendList.size() == 0))
      return atBuffer.toString();
    for (Friend friend : this.friendList)
    {
      String name = friend.name == null ? "" + friend.uin : friend.name;
      String encodeName = name.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
      atBuffer.append("@{uin:" + friend.uin + ",nick:" + encodeName + "}");
    }
    return atBuffer.toString();
  }

  private void checkInitialized()
  {
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
  }

  /**
   * Does nothing while the emoticon grid is visible or the panel is hidden. The focus request is
   * followed by a FocusRunnable posted 50 ms later on the view's handler.
   */
  public final void focusEditTextIfShown()
  {
    if ((this.editText != null) && (this.panelView.getVisibility() == 0) && (!isEmoViewShown()))
    {
      this.editText.requestFocus();
      getHandler().postDelayed(new FocusRunnable(this), 50L);
    }
  }

  /**
   * A draft is only written or cleared when the helper has a non-empty cacheKey. Empty input with
   * result 1 sends message code 2 with the key and wipes the helper's key, content, data and time.
   * Empty input with any other result does nothing. Non-empty input sends code 1 with the cache
   * data, but only when shouldSave accepts the text, the time in seconds and the result.
   */
  public final void sendDraft(int result)
  {
    String atText = "";
    if ((this.friendList != null) && (this.friendList.size() > 0))
    {
      atText = encodeAtFriends();
      if (atText == null)
        atText = "";
    }
    if (this.cacheDataHelper == null)
      this.cacheDataHelper = new BusinessContentCacheDataHelper();
    BusinessContentCacheDataHelper draftCache = this.cacheDataHelper;
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    String input = this.editText.getEditableText().toString();
    if (TextUtils.isEmpty(draftCache.cacheKey))
      return;
    if (TextUtils.isEmpty(input))
    {
      if ((result != 1) || (TextUtils.isEmpty(draftCache.cacheKey)))
        return;
      Message msg = Message.obtain();
      msg.what = 2;
      msg.obj = draftCache.cacheKey;
      BusinessContentCacheDataHelper.getContentCacheService().handler.sendMessage(msg);
      draftCache.cacheKey = null;
      draftCache.content = null;
      draftCache.cacheData = null;
      draftCache.saveTime = 0;
      return;
    }
    // Mentions travel with the draft after the marker so restoreDraftText can split them off with
    // lastIndexOf.
    if (!TextUtils.isEmpty(atText))
      input = input + "<{@QzOnEaT@}>" + atText;
    int time = (int)(System.currentTimeMillis() / 1000L);
    if (draftCache.shouldSave(input, time, result))
    {
      // The cache data object is created once per helper and keeps the key it was created with.
      if (draftCache.cacheData == null)
      {
        draftCache.cacheData = new BusinessContentCacheData();
        draftCache.cacheData.setKey(draftCache.cacheKey);
      }
      draftCache.content = input;
      draftCache.saveTime = time;
      draftCache.cacheData.setContent(input);
      draftCache.cacheData.setTime(time);
      Message msg = Message.obtain();
      msg.what = 1;
      msg.arg1 = result;
      msg.obj = draftCache.cacheData;
      BusinessContentCacheDataHelper.getContentCacheService().handler.sendMessage(msg);
    }
  }

  /**
   * Returns false for empty input or when the marker is the first thing in the string, and in both
   * cases leaves the editor and friend list untouched. Otherwise it sets the text in front of the
   * marker and puts the cursor at its end. With "hi", the marker and "@{uin:12345,nick:Ann}", the
   * editor shows "hi", friendList holds 12345/Ann and maxAtLength becomes 4.
   */
  public final boolean restoreDraftText(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return false;
    // Draft text and the encoded @-list are joined by a marker
    int i = paramString.lastIndexOf("<{@QzOnEaT@}>");
    if (i != -1)
    {
      String str = paramString.substring(i + "<{@QzOnEaT@}>".length());
      if (i == 0)
        return false;
      paramString = paramString.substring(0, i);
      // friendList is only rebuilt when something follows the marker; without a marker, the
      // existing list is kept.
      if (!TextUtils.isEmpty(str))
      {
        this.maxAtLength = 0;
        if (this.friendList == null)
          this.friendList = new ArrayList<Friend>();
        else
          this.friendList.clear();
        int pos = 0;
        while (true)
        {
          int uinStart = str.indexOf("@{uin:", pos);
          int uinEnd = str.indexOf(",", pos);
          if ((uinStart == -1) || (uinEnd == -1) || (uinEnd < "@{uin:".length() + uinStart))
            break;
          pos = uinEnd + 1;
          long l = Long.parseLong(str.substring(uinStart + "@{uin:".length(), uinEnd));
          if (l < 10001L)
            continue;
          int nickStart = str.indexOf("nick:", pos);
          int nickEnd = str.indexOf("}", pos);
          if ((nickStart == -1) || (nickEnd == -1) || (nickEnd < "nick:".length() + nickStart))
            break;
          pos = nickEnd + 1;
          String str3 = str.substring(nickStart + "nick:".length(), nickEnd).replace("%2C", ",").replace("%7D", "}").replace("%25", "%");
          Friend localFriend = new Friend();
          localFriend.uin = l;
          localFriend.name = str3;
          String str4 = "@" + str3;
          this.maxAtLength = (this.maxAtLength < str4.length() ? str4.length() : this.maxAtLength);
          this.friendList.add(localFriend);
        }
      }
    }
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    this.editText.setText(paramString);
    if (!this.uiInitialized)
      throw new IllegalStateException("please call initUI() first");
    this.editText.setSelection(paramString.length());
    return true;
  }

  /**
   * A helper with no content restores "" and so returns false without touching the editor.
   */
  public final boolean restoreCachedDraft()
  {
    if (this.cacheDataHelper == null)
      this.cacheDataHelper = new BusinessContentCacheDataHelper();
    BusinessContentCacheDataHelper localBusinessContentCacheDataHelper = this.cacheDataHelper;
    String text = localBusinessContentCacheDataHelper.content == null ? "" : localBusinessContentCacheDataHelper.content;
    return restoreDraftText(text);
  }

  /**
   * Shows the panel, then, while the emoticon grid is hidden, focuses the editor and opens the
   * soft keyboard. The hint is cleared before the new one is applied, so an earlier hint does not
   * stay when the caller passes none.
   */
  public final void showPanel(String hint)
  {
    CommonTaskThread.post(new PostRunnable(this));
    this.panelView.setVisibility(0);
    if (this.emoView.getVisibility() != 0)
    {
      this.editText.requestFocus();
      this.editText.setHint("");
      if (!TextUtils.isEmpty(hint))
        this.editText.setHint(hint);
      ToolUtils.showSoftKeyBroad(getContext(), this.editText);
    }
  }

  /**
   * A false argument invokes the cancel callback first. The draft is saved with result 1 before
   * the text is cleared, since sendDraft reads the editor; clearing first would take its
   * empty-input path and discard the stored draft. The mention list and maxAtLength are reset
   * after the text.
   */
  public final void dismiss(boolean paramBoolean)
  {
    if ((this.cancelCallback != null) && (!paramBoolean))
    {
      this.editText.getEditableText().toString();
      this.cancelCallback.updatePhotoModeAndRefresh();
    }
    if (this.emoView.getVisibility() == 0)
    {
      this.emoToggleIcon.setImageResource(2130839100);
      this.emoView.setVisibility(8);
    }
    if (this.panelView.getVisibility() == 0)
    {
      this.emoToggleIcon.setImageResource(2130839100);
      this.panelView.setVisibility(8);
      ToolUtils.hideSoftKeyBroad(getContext(), this.editText);
      sendDraft(1);
      this.editText.setText("");
      if (this.friendList != null)
        this.friendList.clear();
      this.maxAtLength = 0;
    }
  }

  public static void toast(String paramString)
  {
    ToastUtil.showToast(paramString);
  }

  public final void populateEmoGridEntry()
  {
    populateEmoGrid();
  }

  public final void populateEmoGrid()
  {
    this.emoView.reset();
    // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT, giving a 3x7 grid; any other
    // orientation uses 2x11.
    int rows = getResources().getConfiguration().orientation == 1 ? 3 : 2;
    int columns = getResources().getConfiguration().orientation == 1 ? 7 : 11;
    // One cell per page is held back from emoticons, while the adapter is still told the full cell
    // count (pageLength + 1).
    int pageLength = columns * rows - 1;
    // Page count rounds up. For example, in portrait pageLength is 20, so 105 emoticons would give
    // 6 pages, the last holding 5.
    int pageNumber = (int)Math.ceil(EmoWindow.EMO_NUM / (pageLength * 1.0D));
    for (int i = 1; i <= pageNumber; i++)
    {
      GridView gridView = (GridView)LayoutInflater.from(getContext()).inflate(2130903345, null);
      gridView.setNumColumns(columns);
      gridView.setSelector(2130837752);
      // The last page gets the remainder, or a full page when EMO_NUM divides evenly by
      // pageLength.
      int pageColumns = (i == pageNumber) && (EmoWindow.EMO_NUM % pageLength != 0) ? EmoWindow.EMO_NUM % pageLength : pageLength;
      EmoWindowAdapter adapter = new EmoWindowAdapter(getContext(), i, pageColumns, pageLength + 1);
      gridView.setAdapter(adapter);
      gridView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      this.emoView.addScreen(gridView);
      gridView.setOnItemClickListener(new ItemClickListener(this, adapter));
    }
  }

  /**
   * Hides the emoticon grid, restores the toggle icon, and reopens the soft keyboard only while
   * the panel itself is visible.
   */
  public final void showEmoView()
  {
    this.emoView.setVisibility(8);
    this.emoToggleIcon.setImageResource(2130839100);
    if (this.panelView.getVisibility() == 0)
      ToolUtils.showSoftKeyBroad(getContext(), this.editText);
  }

  /**
   * Hides the keyboard immediately and sets the alternate toggle icon; the HideRunnable follows
   * 200 ms later on the view's handler.
   */
  public final void hideEmoPanel()
  {
    ToolUtils.hideSoftKeyBroad(getContext(), this.editText);
    this.emoToggleIcon.setImageResource(2130839101);
    getHandler().postDelayed(new HideRunnable(this), 200L);
  }

  public final boolean isPanelShown()
  {
    return this.panelView.getVisibility() == 0;
  }

  public final boolean isEmoViewShown()
  {
    return (this.emoView != null) && (this.emoView.getVisibility() == 0) && (this.emoView != null) && (this.emoView.getVisibility() == 0);
  }

  /**
   * Returns true when it consumed the press. An open emoticon grid is closed first; otherwise a
   * visible panel is dismissed with false, which also triggers the cancel callback.
   */
  private boolean handleBackPressed()
  {
    if (this.emoView.getVisibility() == 0)
    {
      this.emoView.setVisibility(8);
      return true;
    }
    if (this.panelView.getVisibility() == 0)
    {
      dismiss(false);
      return true;
    }
    return false;
  }

  public void setOnDoneCallback(EmoEditPanel$OnDoneCallback paramOnDoneCallback)
  {
    this.doneCallback = paramOnDoneCallback;
  }

  public void setOnContentChangeCallback(EmoEditPanel$OnTextChangeCallback paramOnTextChangeCallback)
  {
    this.textChangeCallback = paramOnTextChangeCallback;
  }

  /**
   * The callback set here is only invoked from dismiss(false), including the back-press path.
   */
  public void setOnCacelCallback(EmoEditPanel$OnCacelCallback paramOnCacelCallback)
  {
    this.cancelCallback = paramOnCacelCallback;
  }

  public void setAtClickProcessor(EmoEditPanel$OnAtClickCallback paramOnAtClickCallback)
  {
    this.atClickCallback = paramOnAtClickCallback;
  }

  private String encodeAtNames(String paramString)
  {
    String str = paramString;
    if (paramString == null)
    {
      paramString = null;
    }
    else
    {
      if ((this.friendList == null) || (this.friendList.size() == 0))
        return str;
      for (Friend localFriend : this.friendList)
      {
        String tmpName = localFriend.name == null ? "" + localFriend.uin : localFriend.name;
        String tmpName2 = tmpName.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
        tmpName = "@{uin:" + localFriend.uin + ",nick:" + tmpName2 + "}";
        String str2 = "@" + localFriend.name;
        if ((!TextUtils.isEmpty(localFriend.name)) && (str.contains(str2)))
          str = StringUtil.replaceFirst(str2, str, tmpName);
      }
    }
    return str;
  }

  public final void loadFromIntent(Intent paramIntent)
  {
    Bundle extras = paramIntent.getExtras();
    if (extras == null)
      return;
    ArrayList friends = (ArrayList)extras.get("key_at_list");
    if (friends == null)
      return;
    String input = "";
    Iterator ite = friends.iterator();
    while (ite.hasNext())
    {
      Pair pair = (Pair)ite.next();
      Friend friend = new Friend();
      friend.name = ((String)pair.second);
      friend.uin = ((Long)pair.first).longValue();
      if ((friend.name == null) || (friend.uin == 0L))
        continue;
      if (this.friendList == null)
        this.friendList = new ArrayList();
      this.friendList.add(friend);
      String tmp = "@" + friend.name;
      input = input + tmp;
      this.maxAtLength = (this.maxAtLength < tmp.length() ? tmp.length() : this.maxAtLength);
    }
    if (!TextUtils.isEmpty(input))
      StringUtil.insertStrToEdit(input, this.editText.getSelectionStart(), this.editText);
  }

  /**
   * Appends the entries without clearing the list and without updating maxAtLength, so mention
   * deletion for these names uses whatever window earlier loads set.
   */
  public void setFriendOnly(List list)
  {
    if (list == null)
      throw new NullPointerException("Friend List is null");
    if (this.friendList == null)
      this.friendList = new ArrayList<Friend>();
    this.friendList.addAll(list);
  }

  /**
   * Must run before getEditText, getSendButton, getInputText, sendDraft and restoreDraftText. The
   * watcher is attached here, so text changes before this call are not tracked. uiInitialized is
   * set last, so the accessors keep throwing until every view and listener is wired and the
   * emoticon grid is populated.
   */
  public final void initUI2()
  {
    this.panelView = findViewById(2131625209);
    this.editText = ((CaptureEditText)findViewById(2131625212));
    ReflectionUtil.setLayerType(this.editText, 1, null);
    this.editText.addTextChangedListener(this);
    this.editText.setContainer(this);
    this.editText.setOnTouchListener(new TouchListener(this));
    this.sendButton = ((Button)findViewById(2131625213));
    this.sendButton.setOnClickListener(this.sendListener);
    this.emoView = ((com.syteria.widget.EmoView)findViewById(2131625113));
    this.emoToggleIcon = ((ImageView)findViewById(2131625211));
    this.emoToggleIcon.setOnClickListener(this.emoToggleListener);
    populateEmoGrid();
    this.atButton = findViewById(2131625210);
    this.atButton.setOnClickListener(this.atClickListener);
    this.uiInitialized = true;
  }
}
