/*
 * Lets the user edit the tags on their own profile card: it shows the card's current tags in a
 * grid, and one swipeable grid page per app tag category with a dot indicator for each page.
 * onCreate registers the card observer and loads the categories, then builds the views, then loads
 * the tags, since loading fills those views. currentTags starts as a copy of the card's tag list
 * and is handed to the selected-tags adapter. Both the back button and save compare currentTags
 * with originalTags by tag id. Back asks before discarding changes, and save sends only the
 * differences through the card handler, with isSaving blocking a second request.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import QQService.TagInfo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.mobileqq.widget.Workspace;

import java.util.ArrayList;

import unnamed.EditTagCardObserver;
import unnamed.KeepEditingListener;
import unnamed.ExitDialogListener;
import unnamed.EditTagHandler;
import unnamed.EditTagBackClickListener;
import unnamed.EditTagSaveClickListener;
import unnamed.TagPageAdapter;
import unnamed.SelectedTagAdapter;

public class EditTagActivity extends IphoneTitleBarActivity implements Workspace.OnScreenChangeListener
{
  static final int MSG_FINISH = 0;
  static final int TOASTTIME = 1000;
  public float density;
  private View tagView;
  private GridView selectedTagGrid;
  private LinearLayout indicatorLayout;
  private TextView countText;
  public SelectedTagAdapter selectedTagAdapter;
  private CardHandler cardHandler;
  private Card card;
  private QQToast toast;
  public Workspace workspace;
  /**
   * Set to true when an update request is sent; while it is true, saveTags shows a "saving" toast
   * instead of sending again.
   */
  public boolean isSaving;
  private TextView typeText;
  /**
   * Baseline for the diff. It stays null when there is no card or the card has no tag list, and
   * then both diffs come out empty.
   */
  private ArrayList<TagInfo> originalTags;
  private TextView infoText;
  public ArrayList<TagInfo> currentTags = new ArrayList();
  private CardObserver cardObserver = new EditTagCardObserver(this);
  public Handler handler = new EditTagHandler(this);

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // Registered first so that card update results reach EditTagCardObserver; onDestroy removes
    // the same instance.
    this.app.addObserver(this.cardObserver);
    this.cardHandler = ((CardHandler)this.app.getBusinessHandler(3));
    setRequestedOrientation(1);
    this.density = getResources().getDisplayMetrics().density;
    // initWorkspace reads app.tagCategories shortly after this; if the list is still null then, no
    // category pages are built.
    this.app.loadTagCategories();
    this.isSaving = false;
    // Must come before loadTags, which writes to countText and selectedTagGrid.
    initViews();
    loadTags();
  }

  @Override
  protected String setLastActivityName()
  {
    return getString(R.string.edit_tag_title);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Portrait is requested again on every resume, not only at creation.
    setRequestedOrientation(1);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.app.removeObserver(this.cardObserver);
  }

  @Override
  protected boolean onBackEvent()
  {
    boolean handled = false;
    ArrayList removedTags = new ArrayList();
    ArrayList addedTags = new ArrayList();
    // The same added/removed diff as in saveTags, but used here only to decide whether anything
    // changed.
    if ((this.originalTags != null) && (this.currentTags != null))
    {
      // Example: original ids {1,2} and current ids {2,3} give added = [3] and removed = [1], so
      // the dialog is shown.
      for (int i = 0; i < this.currentTags.size(); i++)
        if (!containsTag(this.currentTags.get(i), this.originalTags))
          addedTags.add(this.currentTags.get(i));
      for (int j = 0; j < this.originalTags.size(); j++)
        if (!containsTag(this.originalTags.get(j), this.currentTags))
          removedTags.add(this.originalTags.get(j));
    }
    // With no changes, or if either list is null, the activity closes at once and returns false.
    if ((removedTags.size() == 0) && (addedTags.size() == 0))
    {
      finish();
    }
    else
    {
      // unsaved changes: ask before leaving
      DialogUtil.createCustomDialog(this, 230).setMessage(getString(R.string.edit_tag_unsaved)).setPositiveButton(R.string.edit_tag_discard, new ExitDialogListener(this)).setNegativeButton(R.string.edit_tag_keep_editing, new KeepEditingListener(this)).show();
      // Returns true so the back event counts as handled while the discard/keep dialog stays open.
      handled = true;
    }
    return handled;
  }

  private void initViews()
  {
    setContentView(com.tencent.mobileqq.R.layout.edit_tag_activity);
    initTitleBar(getString(R.string.edit_tag_title));
    this.tagView = findViewById(R.id.edit_tag_root);
    this.countText = ((TextView)this.tagView.findViewById(R.id.edit_tag_count));
    this.selectedTagGrid = ((GridView)this.tagView.findViewById(R.id.edit_tag_selected));
    this.workspace = ((Workspace)this.tagView.findViewById(android.R.id.tabcontent));
    this.workspace.setFocusable(false);
    this.workspace.setFocusableInTouchMode(false);
    this.workspace.setOnScreenChangeListener(this);
    this.typeText = ((TextView)this.tagView.findViewById(R.id.edit_tag_type));
    this.infoText = ((TextView)this.tagView.findViewById(com.tencent.mobileqq.R.id.edit_tag_info));
    this.indicatorLayout = ((LinearLayout)this.tagView.findViewById(R.id.edit_tag_indicator));
  }

  private void initTitleBar(String title)
  {
    View titleView = findViewById(R.id.ivTitleName);
    if ((titleView != null) && ((titleView instanceof TextView)))
      ((TextView)titleView).setText(title);
    // The back-style button is looked up under the right-text id. Its label comes from the
    // "leftViewText" intent extra and falls back to the theme_back string.
    TextView leftView = (TextView)findViewById(R.id.ivTitleBtnRightText);
    String leftText = getIntent().getStringExtra("leftViewText");
    if (leftText == null)
      leftText = getString(R.string.theme_back);
    if (leftView != null)
    {
      leftView.setText(leftText);
      leftView.setOnClickListener(new EditTagBackClickListener(this));
    }
    // The highlighted right button saves; it runs saveTags through EditTagSaveClickListener.
    setRightHighlightButton(R.string.edit_tag_save, new EditTagSaveClickListener(this));
    enableRightHighlight(true);
  }

  private void loadTags()
  {
    // The card is looked up by the current account's uin in the friend manager and may be absent.
    this.card = ((FriendManager)this.app.getManager("FRIEND_MANAGER")).findCard(this.app.getCurrentAccountUin());
    if (this.card != null)
      this.originalTags = this.card.getTagInfoArray();
    if (this.originalTags != null)
    {
      updateCountText(this.originalTags.size());
      // ArrayList.clone is shallow: it makes a new list holding the same TagInfo objects. Adding
      // or removing entries in currentTags therefore leaves originalTags intact for the diff.
      this.currentTags = ((ArrayList)this.originalTags.clone());
      this.selectedTagAdapter = new SelectedTagAdapter(this, this.currentTags);
      this.selectedTagGrid.setAdapter(this.selectedTagAdapter);
    }
    // Runs even when no tags were loaded, so the category pages still appear.
    initWorkspace();
  }

  // one grid page and one page indicator per tag category
  private void initWorkspace()
  {
    if (this.app.tagCategories != null)
    {
      this.workspace.removeAllViews();
      this.indicatorLayout.removeAllViews();
      for (int i = 0; i < this.app.tagCategories.size(); i++)
      {
        GridView pageGrid = new GridView(this);
        // Sizes are given in dp and converted with density; for example, 10dp at density 2.0
        // becomes 20px of padding.
        pageGrid.setPadding((int)(10.0F * this.density), 0, (int)(10.0F * this.density), 0);
        pageGrid.setNumColumns(4);
        pageGrid.setHorizontalSpacing((int)(4.0F * this.density));
        pageGrid.setVerticalSpacing((int)(4.0F * this.density));
        // Pages are added in category order, so screen index i matches tagCategories index i,
        // which onScreenChanged relies on.
        this.workspace.addView(pageGrid);
        pageGrid.setAdapter(new TagPageAdapter(this, this.app.tagCategories.get(i).mTags));
        ImageView indicator = new ImageView(this);
        indicator.setPadding((int)(4.0F * this.density), 0, (int)(4.0F * this.density), 0);
        indicator.setImageResource(R.drawable.edit_tag_indicator_off);
        this.indicatorLayout.addView(indicator);
      }
      // The first category's title and info are shown first, and its indicator is switched on to
      // match the starting page.
      if (this.app.tagCategories.size() > 0)
      {
        String mTypeText = this.app.tagCategories.get(0).mTypeText;
        String mInfo = this.app.tagCategories.get(0).mInfo;
        this.typeText.setText(mTypeText);
        this.infoText.setText(mInfo);
        ((ImageView)this.indicatorLayout.getChildAt(0)).setImageResource(R.drawable.edit_tag_indicator_on);
      }
    }
  }

  public void updateCountText(int count)
  {
    // With count 3 and maxTagCount 10, the label reads as the "mine" string followed by " (3/10)".
    this.countText.setText(getString(R.string.edit_tag_mine) + " (" + count + "/" + this.app.maxTagCount + ")");
  }

  @Override
  public void onScreenChanging(int screen)
  {
  }

  @Override
  public void onScreenChanged(int screen)
  {
    if (this.app.tagCategories != null)
    {
      // The screen index is used directly as a category index, assuming one page per category as
      // built in initWorkspace.
      String mTypeText = this.app.tagCategories.get(screen).mTypeText;
      String mInfo = this.app.tagCategories.get(screen).mInfo;
      this.typeText.setText(mTypeText);
      this.infoText.setText(mInfo);
    }
    // Every dot is reset to off first, so only the current page's dot ends up on; getChildAt gives
    // null for an index out of range, hence the check.
    for (int i = 0; i < this.indicatorLayout.getChildCount(); i++)
      ((ImageView)this.indicatorLayout.getChildAt(i)).setImageResource(R.drawable.edit_tag_indicator_off);
    ImageView currentIndicator = (ImageView)this.indicatorLayout.getChildAt(screen);
    if (currentIndicator != null)
      currentIndicator.setImageResource(R.drawable.edit_tag_indicator_on);
  }

  // tags are matched by id
  public boolean containsTag(TagInfo tagInfo, ArrayList<TagInfo> tagList)
  {
    boolean found = false;
    // A null list gives false. Tags match on iTagId, not object identity, so equal ids from
    // different TagInfo objects count as the same tag.
    if (tagList != null)
    {
      for (int i = 0; i < tagList.size(); i++)
      {
        if (tagInfo.iTagId == tagList.get(i).iTagId)
          return true;
      }
      return found;
    }
    return found;
  }

  public void saveTags()
  {
    ArrayList removedTags = new ArrayList();
    ArrayList addedTags = new ArrayList();
    if ((this.originalTags != null) && (this.currentTags != null))
    {
      for (int i = 0; i < this.currentTags.size(); i++)
        if (!containsTag(this.currentTags.get(i), this.originalTags))
          addedTags.add(this.currentTags.get(i));
      for (int j = 0; j < this.originalTags.size(); j++)
        if (!containsTag(this.originalTags.get(j), this.currentTags))
          removedTags.add(this.originalTags.get(j));
    }
    // With no changes, the activity finishes with result -1 (Activity.RESULT_OK) and sends no
    // request.
    if ((removedTags.size() == 0) && (addedTags.size() == 0))
    {
      setResult(-1);
      finish();
    }
    else if (this.isSaving)
    {
      showToast(R.string.edit_tag_saving);
    }
    else
    {
      this.isSaving = true;
      // Sends the whole current list along with the removed and added lists; isSaving stays true,
      // so repeated taps only show the toast.
      this.cardHandler.updateCardTags(this.app.getCurrentAccountUin(), 1, (byte)0, this.currentTags, null, removedTags, addedTags);
    }
  }

  public void showToast(int textResId)
  {
    // One toast is created lazily and reused for every message, and it is placed using the title
    // bar height.
    if (this.toast == null)
      this.toast = new QQToast(this);
    this.toast.setText(textResId);
    this.toast.setType(0);
    this.toast.show(getTitleBarHeight());
  }
}
