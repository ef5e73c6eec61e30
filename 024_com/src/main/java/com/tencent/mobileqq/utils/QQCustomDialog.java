/*
 * A dialog built by chained setters over views that setContentView looks up by id: title, message
 * (plain, linked or with emoji), custom views, an item list and up to two buttons. Most setters
 * use those fields without null checks, so setContentView must run before them. setItems switches
 * to list mode, hiding message, buttons, title icon and custom views and attaching the
 * DialogListAdapter built around this dialog in each constructor. Each button setter wraps the
 * caller's listener, and the divider between the buttons shows only when both are visible. dismiss
 * swallows any exception.
 */
package com.tencent.mobileqq.utils;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.emoticonview.EmojiEmoticonInfo;
import com.tencent.mobileqq.service.message.EmoWindow;

import unnamed.DialogListAdapter;
import unnamed.DismissingNegativeClickListener;
import unnamed.DismissingPositiveClickListener;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;

public class QQCustomDialog extends Dialog
{
  public static final int WHICH_NEGATIVE = 0;
  public static final int WHICH_POSITIVE = 1;
  public DialogInterface.OnClickListener itemClickListener;
  public LayoutInflater inflater;
  /**
   * Null until setItems; setTitleText reads it to decide whether the title icon shows.
   */
  public String[] items;
  TextView titleView;
  ImageView titleIcon;
  public TextView messageView;
  TextView messageIcon;
  public LinearLayout customViewContainer;
  TextView positiveButton;
  TextView negativeButton;
  ListView listView;
  ImageView listIcon;
  View bottomDivider;
  private BaseAdapter adapter;

  protected QQCustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
  {
    super(context, cancelable, cancelListener);
    this.adapter = new DialogListAdapter(this);
  }

  public QQCustomDialog(Context context)
  {
    super(context);
    this.adapter = new DialogListAdapter(this);
  }

  public QQCustomDialog(Context context, int theme)
  {
    super(context, theme);
    this.adapter = new DialogListAdapter(this);
  }

  /**
   * The layout must contain these ids. Both buttons start hidden, so only those later given a
   * listener appear.
   */
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.titleView = ((TextView)findViewById(R.id.title));
    this.messageView = ((TextView)findViewById(R.id.message));
    this.messageIcon = ((TextView)findViewById(R.id.message_icon));
	
    this.positiveButton = ((TextView)findViewById(R.id.dialogRightBtn));
    this.negativeButton = ((TextView)findViewById(R.id.dialogLeftBtn));
    this.positiveButton.setVisibility(View.GONE);
    this.negativeButton.setVisibility(View.GONE);
    this.titleIcon = ((ImageView)findViewById(R.id.titleicon));
    this.customViewContainer = ((LinearLayout)findViewById(R.id.contentContainer));
    this.listView = ((ListView)findViewById(R.id.item_list));
    this.listIcon = ((ImageView)findViewById(R.id.bottomicon));
    this.bottomDivider = findViewById(R.id.bottom_divider);
  }

  /**
   * Later setters can undo list mode. For example, setMessage called after this makes the message
   * visible again.
   */
  public QQCustomDialog setItems(String[] itemTexts, DialogInterface.OnClickListener listener)
  {
    this.items = itemTexts;
    this.messageView.setVisibility(View.GONE);
    this.positiveButton.setVisibility(View.GONE);
    this.negativeButton.setVisibility(View.GONE);
    this.titleIcon.setVisibility(View.GONE);
    this.customViewContainer.setVisibility(View.GONE);
    this.itemClickListener = listener;
    this.listView.setVisibility(View.VISIBLE);
    this.listView.setAdapter(this.adapter);
    // A null divider and zero height remove the ListView's own separators between rows.
    this.listView.setDivider(null);
    this.listView.setDividerHeight(0);
    this.listIcon.setVisibility(View.VISIBLE);
    return this;
  }

  public QQCustomDialog setItemsFromRes(int arrayResId, DialogInterface.OnClickListener listener)
  {
    // If the array is missing, the stack trace is printed and setItems receives null, so list mode
    // is still entered with items null.
    String[] itemTexts = null;
    try
    {
      itemTexts = getContext().getResources().getStringArray(arrayResId);
    }
    catch (Resources.NotFoundException e)
    {
      e.printStackTrace();
    }
    return setItems(itemTexts, listener);
  }

  /**
   * Here a row's id is its position; QQCustomContextMenuDialog overrides this to return the menu
   * item's id.
   */
  public int getItemId(int position)
  {
	  return position;
  }

  /**
   * The layout each list row is inflated from (custom_dialog_list_item).
   */
  public int getDialogListItemLayout()
  {
    return R.layout.custom_dialog_list_item;
  }

  /** Sets the title (as setTitleText), for a caller that builds the dialog in one chain. */
  public QQCustomDialog withTitle(String title)
  {
    return setTitleText(title);
  }

  /**
   * The title icon shows only when no items are set. After setItems, a title is shown without its
   * icon. A null title hides both.
   */
  public QQCustomDialog setTitleText(String title)
  {
    if (title != null)
    {
      this.titleView.setText(title);
      this.titleView.setVisibility(View.VISIBLE);
      if (this.items == null)
        this.titleIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      this.titleView.setVisibility(View.GONE);
      this.titleIcon.setVisibility(View.GONE);
    }
    return this;
  }

  /** The title as text, in the dialog's own title bar as setTitle(int) puts it. */
  @Override
  public void setTitle(CharSequence title)
  {
    // Before setContentView, titleView is null, so the platform title is used. Afterwards the icon
    // is always shown, even in list mode, unlike setTitleText.
    if (this.titleView == null)
    {
      super.setTitle(title);
      return;
    }
    this.titleView.setText(title);
    this.titleView.setVisibility(View.VISIBLE);
    this.titleIcon.setVisibility(View.VISIBLE);
  }

  public void setTitle(int titleId)
  {
    // No null check: this overload needs setContentView to have run.
    this.titleView.setText(titleId);
    this.titleView.setVisibility(View.VISIBLE);
    this.titleIcon.setVisibility(View.VISIBLE);
  }

  public QQCustomDialog setLinkMessage(String message)
  {
    // Null and empty text both hide the message.
    if ((message == null) || (message.length() == 0))
    {
      this.messageView.setVisibility(View.GONE);
    }
    else
    {
      // Mask 1 is Linkify.WEB_URLS, so web addresses become links. The movement method makes them
      // respond to taps.
      this.messageView.setAutoLinkMask(1);
      this.messageView.setMovementMethod(LinkMovementMethod.getInstance());
      this.messageView.setText(message);
      this.messageView.setLinkTextColor(getContext().getResources().getColor(R.color.dialog_message_link));
      this.messageView.setVisibility(View.VISIBLE);
    }
    return this;
  }

  /** setTitle under the share screen's name. */
  public void setDialogTitle(int resId)
  {
    setTitle(resId);
  }

  /** setMessage under the share screen's name. */
  public QQCustomDialog setDialogMessage(String message)
  {
    return setMessage(message);
  }

  /** setMessage under the forward screen's name: the location that is forwarded. */
  public QQCustomDialog setLocationText(String text)
  {
    return setMessage(text);
  }

  /** setEmojiMessage under the forward screen's name. */
  public QQCustomDialog setContentText(String text, float density)
  {
    return setEmojiMessage(text, density);
  }

  public QQCustomDialog setMessageRes(int resId)
  {
    this.messageView.setText(resId);
    this.messageView.setVisibility(View.VISIBLE);
    return this;
  }

  /** The message by resource id, as some callers pass it: the same as setMessageRes. */
  public QQCustomDialog setMessage(int resId)
  {
    return setMessageRes(resId);
  }

  public QQCustomDialog setMessage(String messageStr)
  {
    // Unlike setLinkMessage, an empty string still shows an empty message.
    if (messageStr != null)
    {
      this.messageView.setText(messageStr);
      this.messageView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.messageView.setVisibility(View.GONE);
    }
    return this;
  }

  /** The message text (null hides the message), as setMessage; ForwardSelectionActivity's name for it. */
  public QQCustomDialog setMessageText(String messageStr)
  {
    return setMessage(messageStr);
  }

  /** Adds view under the message (after any view added before). */
  public QQCustomDialog addView(View view)
  {
    // Views accumulate: each call appends without removing earlier ones.
    this.customViewContainer.addView(view);
    this.customViewContainer.setVisibility(View.VISIBLE);
    return this;
  }

  /** Shows a preview of what is sent (a share card, a picture) under the message, in place of an earlier one. */
  public QQCustomDialog setPreviewView(View view)
  {
    // Removes everything added before, including views from addView or setCustomView. A null view
    // leaves the container empty but does not change its visibility.
    this.customViewContainer.removeAllViews();
    if (view != null)
    {
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the view.
      this.customViewContainer.addView(view, new LinearLayout.LayoutParams(-1, -2));
      this.customViewContainer.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public QQCustomDialog setEmojiMessage(String messageStr, float density)
  {
    if (messageStr != null)
    {
      SpannableStringBuilder realEmojiText = EmoWindow.getEmoText(messageStr, density, getContext(), this.messageView);
      // The text from EmoWindow is passed on to EmojiEmoticonInfo. If that step returns null, the
      // plain string is shown instead.
      SpannableStringBuilder emojiText = EmojiEmoticonInfo.getRealEmojiText(messageStr, realEmojiText, density, 30, getContext());

      if (emojiText != null)
        this.messageView.setText(emojiText);
      else
        this.messageView.setText(messageStr);
      this.messageView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.messageView.setVisibility(View.GONE);
    }
    return this;
  }

  public QQCustomDialog setMessageMaxLines(int maxLines)
  {
    // The only setter here that checks messageView, so before setContentView it does nothing.
    if (this.messageView != null)
    {
      this.messageView.setMaxLines(maxLines);
      this.messageView.setEllipsize(TextUtils.TruncateAt.END);
    }
    return this;
  }

  public QQCustomDialog setTextOfView(String text, int viewId)
  {
    // A missing id or a view that is not a TextView leaves the dialog unchanged.
    View view = findViewById(viewId);
    if ((view instanceof TextView))
    {
      TextView textView = (TextView)findViewById(viewId);
      if (textView != null)
        textView.setText(text);
    }
    return this;
  }

  /** The right (positive) button, for a caller that handles its tap itself. */
  public TextView getBtnight()
  {
    return this.positiveButton;
  }

  public QQCustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      // A null listener hides the button without recomputing the divider, which keeps its previous
      // state.
      this.positiveButton.setVisibility(View.GONE);
    }
    else
    {
      this.positiveButton.setText(text);
      this.positiveButton.setVisibility(View.VISIBLE);
      // This String form wraps the listener in PositiveClickListener. The resource-id form wraps
      // it in DismissingPositiveClickListener instead, so the two overloads attach different
      // handlers.
      this.positiveButton.setOnClickListener(new PositiveClickListener(this, listener));
      updateDividerVisibility();
    }
    return this;
  }

  /** The positive button with its text in a colour of its own. */
  public QQCustomDialog setPositiveButton(String text, int textColor, DialogInterface.OnClickListener listener)
  {
    setPositiveButton(text, listener);
    // The colour is set even when a null listener has hidden the button.
    this.positiveButton.setTextColor(textColor);
    return this;
  }

  public QQCustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      this.negativeButton.setVisibility(View.GONE);
    }
    else
    {
      this.negativeButton.setText(text);
      this.negativeButton.setVisibility(View.VISIBLE);
      // As with the positive button, the String form uses NegativeClickListener and the
      // resource-id form uses DismissingNegativeClickListener.
      this.negativeButton.setOnClickListener(new NegativeClickListener(this, listener));
      updateDividerVisibility();
    }
    return this;
  }

  /** What a screen reader says for each button. */
  public void setPositiveButtonContentDescription(String description)
  {
    this.positiveButton.setContentDescription(description);
  }

  public void setNegativeButtonContentDescription(String description)
  {
    this.negativeButton.setContentDescription(description);
  }

  /** The buttons' texts by resource id, as some callers pass them: the same as the ...Res forms. */
  public QQCustomDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener)
  {
    return setPositiveButtonRes(textId, listener);
  }

  public QQCustomDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener)
  {
    return setNegativeButtonRes(textId, listener);
  }

  public QQCustomDialog setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      this.positiveButton.setVisibility(View.GONE);
    }
    else
    {
      this.positiveButton.setText(textId);
      this.positiveButton.setVisibility(View.VISIBLE);
      this.positiveButton.setOnClickListener(new DismissingPositiveClickListener(this, listener));
      updateDividerVisibility();
    }
    return this;
  }

  /** The dialog's only button: the positive one with this text, the negative one hidden. */
  public QQCustomDialog setSingleButton(int textId, DialogInterface.OnClickListener listener)
  {
    // Hiding the negative button first means the divider check in setPositiveButtonRes sees one
    // button. For example, if both were visible, the divider becomes hidden. If the listener is
    // null, both buttons end hidden and the divider is not recomputed.
    this.negativeButton.setVisibility(View.GONE);
    return setPositiveButtonRes(textId, listener);
  }

  public QQCustomDialog setNegativeButtonRes(int textId, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      this.negativeButton.setVisibility(View.GONE);
    }
    else
    {
      this.negativeButton.setText(textId);
      this.negativeButton.setVisibility(View.VISIBLE);
      this.negativeButton.setOnClickListener(new DismissingNegativeClickListener(this, listener));
      updateDividerVisibility();
    }
    return this;
  }

  public QQCustomDialog setCustomView(View view)
  {
    // The view is appended to the container without changing its visibility.
    this.messageView.setVisibility(View.GONE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    this.customViewContainer.addView(view, params);
    return this;
  }

  /** Shows text on the count line of a layout that has one (message_count). */
  public QQCustomDialog setMessageCount(String text)
  {
    // Looked up at each call, so a layout without this id is left unchanged.
    TextView count = (TextView) findViewById(com.tencent.mobileqq.R.id.message_count);
    if (count != null) {
      count.setText(text);
      count.setVisibility(View.VISIBLE);
    }
    return this;
  }

  /** Shows (or hides) the picture of a layout that has one (preview_image); position is not used by these layouts. */
  public QQCustomDialog setPreviewImage(Drawable drawable, boolean show, int position)
  {
    ImageView preview = (ImageView) findViewById(com.tencent.mobileqq.R.id.preview_image);
    if (preview != null) {
      preview.setImageDrawable(drawable);
      // 0 and 8 are View.VISIBLE and View.GONE.
      preview.setVisibility(show ? 0 : 8);
    }
    return this;
  }

  public QQCustomDialog setMessageIcon(Drawable icon)
  {
    this.messageIcon.setPadding(0, 0, 0, 0);
    this.messageIcon.setCompoundDrawablePadding(0);
    // setCompoundDrawables uses the drawable's bounds as given, so the icon must already have
    // bounds set to be drawn.
    this.messageIcon.setCompoundDrawables(icon, null, null, null);
    if (icon != null)
      this.messageIcon.setVisibility(View.VISIBLE);
    else
    {
      this.messageIcon.setVisibility(View.GONE);
    }
    return this;
  }

  /**
   * Called after a button becomes visible. For example, positive visible and negative gone gives a
   * hidden divider.
   */
  private void updateDividerVisibility()
  {
    if ((this.positiveButton.getVisibility() == View.VISIBLE) && (this.negativeButton.getVisibility() == View.VISIBLE))
      this.bottomDivider.setVisibility(View.VISIBLE);
    else
      this.bottomDivider.setVisibility(View.GONE);
  }

  public void dismiss()
  {
    try
    {
      // Any exception thrown by Dialog.dismiss is caught and dropped, so callers never see it.
      super.dismiss();
    }
    catch (Exception ignored)
    {
    }
  }
}
