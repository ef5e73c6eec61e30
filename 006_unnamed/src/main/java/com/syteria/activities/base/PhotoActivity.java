/*
 * Keeps the state of a compose screen: a text field with emoticon shortcuts and @-mentions, and a
 * capped list of local image paths shown in a preview grid. Camera, picker and mention results
 * arrive through onActivityResult and go through addImagePath or restoreAtFriends. Each change to
 * the image list calls refreshAddButton and updateSendState, which calls the subclass's
 * toggleExtraView. Subclasses supply getMaxTextLength and getMaxImageCount, and must assign
 * contentEdit, emoView, wordCountView and imagePreviewAdapter before the methods that dereference
 * them without null checks run. Local-service notifications are reposted to the activity handler,
 * and camera flags and selected paths are written by saveState under the keys restoreState reads.
 */
package com.syteria.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.ImagePreviewAdapter;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.Friend;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneLocalService;
import com.syteria.component.network.report.ClickReport;
import com.syteria.component.util.ImageUtil;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.ExtendEditText;
import com.syteria.component.widget.ExtendGridView;
import com.syteria.component.widget.ExtendScrollView;
import com.syteria.util.Pair;
import com.syteria.util.StringUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.NetImageInfo;
import com.syteria.util.observers.Observer;
import com.syteria.view.EmoWindowAdapter;
import com.syteria.widget.EmoView;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoUpdateTask;
import unnamed.PhotoMenuListener;
import unnamed.ContentTextWatcher;
import unnamed.ContentTouchListener;
import unnamed.EmoButtonClickListener;
import unnamed.EmoSwitchClickListener;
import unnamed.EmoPanelShowTask;
import unnamed.EmoItemClickListener;
import unnamed.DownTimeTouchListener;

/**
 * Abstract base for photo-and-text publishing screens; it registers itself as an Observer of the
 * local service from the constructor until onDestroy.
 */
public abstract class PhotoActivity extends QZoneTitleBarActivity implements Observer
{
  protected static final int GRID_COLUMN_COUNT = 4;
  public static final String KEY_IS_FROM_QZONE = "key_is_from_qzone";
  public static final String KEY_TYPE = "photoactivity_key_type";
  private static final int EMO_MAX_LENGTH = 6;
  public static final int TYPE_NONE = 0;
  public static final int TYPE_RESHIP_PHOTO = 4;
  public static final int TYPE_SELECT_PHOTO = 1;
  public static final int TYPE_TAKE_PHOTO = 2;
  public static final int TYPE_TAKE_PHOTO_BY_ZEBRA = 3;
  public static final String ZEBRA_KEY_SID = "sid";
  public static final String ZEBRA_KEY_TOPIC = "topic";
  public static final String ZEBRA_KEY_UIN = "uid";
  public static final String ZEBRA_KEY_VERSION = "version";
  public List<Friend> atFriends;
  protected ActionSheet actionSheet;
  /**
   * atSymbolStart and atSymbolEnd use -1 for "no mention in progress"; hasAtSymbol needs both set
   * and a non-empty atSymbol.
   */
  public int atSymbolEnd = -1;
  public String atSymbol = "";
  public int atSymbolStart = -1;
  public ExtendEditText contentEdit;
  protected View emoButton;
  /**
   * emoShown tracks whether the emoticon panel is open; emoSwitching blocks a second showEmoPanel
   * call while a delayed show is pending.
   */
  public boolean emoShown = false;
  public boolean emoSwitching = false;
  public ImageView emoSwitchIcon;
  public boolean fromFriendFeeds = false;
  protected QZoneCameraService cameraService;
  protected InputMethodManager inputMethodManager;

  public ImagePreviewAdapter imagePreviewAdapter;
  public ExtendGridView imageGrid;
  protected ViewGroup imageContainer;
  protected QZoneLocalService localService;
  public int maxAtLength = 0;
  protected TextView wordCountView;
  protected String zebraTopic;
  protected ExtendScrollView scrollView;
  /**
   * Network image descriptors from the album picker; selectedImagePaths below holds the paths the
   * preview grid actually shows.
   */
  protected ArrayList<NetImageInfo> selectedImages = new ArrayList();
  protected boolean useZebraSdk = false;
  protected boolean needZebraTopic = false;
  /**
   * Camera output path from takePhoto, read back when the camera result returns.
   */
  protected String tempPath = "";
  protected ArrayList<String> selectedImagePaths = new ArrayList();
  public boolean useZebra = false;
  /**
   * fastSymbolStart and fastSymbolEnd use -1 for "no '/' shortcut being typed", like the mention
   * fields.
   */
  public int fastSymbolStart = -1;
  protected boolean takingPhoto = false;
  public int fastSymbolEnd = -1;
  public EmoView emoView;
  public String fastSymbol = "";
  protected ExtendScrollView.OnDownListener downListener;
  public View emoPanelContainer;

  public PhotoActivity()
  {
    // This runs at construction, before onCreate. Because registerCallbacks is overridable, a
    // subclass override runs before that subclass's own field initializers.
    this.downListener = new DownTimeTouchListener(this);
    this.cameraService = QZoneBusinessService.getInstance().getCameraService();
    this.localService = QZoneBusinessService.getInstance().getLocalService();
    registerCallbacks();
    this.atFriends = new ArrayList();
  }

  public void handleBack2()
  {
  }

  protected void registerCallbacks()
  {
    // Subscribes this activity to event 1 of the local service; onDestroy removes every
    // subscription with unregisterAll.
    this.localService.register(this, new int[] { 1 });
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // takingPhoto is cleared for request 6000 even when the result is RESULT_CANCELED (0). Every
    // other branch below only runs for a non-zero result.
    if (requestCode == 6000) {
      this.takingPhoto = false;
    }

    if (resultCode != 0)
      switch (requestCode) {
      default:
        break;
      case 6000:
        this.cameraService.notifyThumbnailCreated(this);

        // If zebra mode and the zebra SDK are not both on, the photo is the file takePhoto
        // reserved. If tempPath is empty, that path is recovered from the PIC_TMP_PATH config key.
        if ((!this.useZebra) || (!this.useZebraSdk))
        {
          if ((TextUtils.isEmpty(this.tempPath)) && (LocalConfig.contains("PIC_TMP_PATH"))) {
            this.tempPath = LocalConfig.getString("PIC_TMP_PATH", "");
          }

          if ((this.useZebra) && (data != null)) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
              String topic = bundle.getString("topic");
              // A returned topic is appended only when no topic has been recorded yet and the text
              // doesn't already contain it, so repeated shots don't duplicate it.
              if ((!TextUtils.isEmpty(topic)) && (this.contentEdit != null) && (TextUtils.isEmpty(this.zebraTopic)))
              {
                if (!this.contentEdit.getText().toString().contains(topic)) {
                  this.contentEdit.append(topic);
                }
                this.zebraTopic = topic;
              }
            }
          }
        }
        else if (data != null) {
          // When both zebra flags are on, the photo location comes back as a content URI and is
          // resolved to a file path.
          Uri uri = data.getData();
          if (uri != null) {
            this.tempPath = ImageUtil.getRealPathFromContentURI(this, uri);
          }
        }
        // The stored temp path is dropped once consumed. addImagePath ignores an empty tempPath
        // and enforces the image cap.
        LocalConfig.remove("PIC_TMP_PATH");
        if (this.tempPath != null) {
          addImagePath(this.tempPath);
          this.imagePreviewAdapter.notifyDataSetChanged();
        }
        break;
      case 6003:
        handleOutputImages(data);
        break;
      case 20110905:
        restoreAtFriends(resultCode, data);
      }
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // A new intent replaces the selected images with the paths it carries.
    if (intent != null)
      setLeftTextFromIntent(intent);
  }

  /**
   * Final, so subclasses add their own state by overriding saveState instead.
   */
  @Override
  public final void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
    saveState(bundle);
  }

  @Override
  public final void onRestoreInstanceState(Bundle bundle)
  {
    super.onRestoreInstanceState(bundle);
  }

  /**
   * Reads the keys written by saveState. A null zebraTopic is saved as "", so it comes back as "",
   * which TextUtils.isEmpty treats the same as null.
   */
  public void restoreState(Bundle bundle)
  {
    this.useZebra = bundle.getBoolean("mUseZebra", false);
    this.useZebraSdk = bundle.getBoolean("mUseZebraSDK", false);
    this.zebraTopic = bundle.getString("mZebraTopic");
    this.takingPhoto = bundle.getBoolean("mIsTakingPhoto", false);
    this.needZebraTopic = bundle.getBoolean("mNeedZebraTopic", false);
    this.fromFriendFeeds = bundle.getBoolean("mActionFromFriendFeeds", false);
    this.selectedImagePaths = bundle.getStringArrayList("mSelectedImageList");
    // getStringArrayList returns null for a missing key; the list is reset so later size and add
    // calls don't fail.
    if (this.selectedImagePaths == null) {
      this.selectedImagePaths = new ArrayList();
    }
  }

  public void saveState(Bundle bundle)
  {
    bundle.putBoolean("mUseZebra", this.useZebra);
    bundle.putBoolean("mUseZebraSDK", this.useZebraSdk);
    bundle.putString("mZebraTopic", this.zebraTopic != null ? this.zebraTopic : "");
    bundle.putBoolean("mIsTakingPhoto", this.takingPhoto);
    bundle.putBoolean("mNeedZebraTopic", this.needZebraTopic);
    bundle.putBoolean("mActionFromFriendFeeds", this.fromFriendFeeds);
    bundle.putStringArrayList("mSelectedImageList", this.selectedImagePaths);
  }

  @Override
  public void onNotify(Object sender, int what, Object... args)
  {
    // Handling is deferred to the activity handler through PhotoUpdateTask, so the update runs on
    // the handler's thread after onNotify returns rather than inside the notifier's call.
    getHandler().post(new PhotoUpdateTask(this, sender, what, args));
  }

  public void onCreate(Bundle savedInstanceState)
  {
    QZLog.d(this.logTag, "onCreate");
    super.onCreate(savedInstanceState);
    // "input_method" is the InputMethodManager service name; hideKeyboard and showKeyboard skip
    // their work while this is null.
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    Intent intent = getIntent();
    // Paths from the launching intent are loaded unless it carries key_is_from_qzone set to true.
    if ((intent != null) && (!intent.getBooleanExtra("key_is_from_qzone", false)))
      setLeftTextFromIntent(getIntent());
  }

  public void onDestroy()
  {
    super.onDestroy();
    this.localService.unregisterAll(this);
  }

  public void onPause()
  {
    super.onPause();
    dismissInput();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean flag = true;

    switch (keyCode)
    {
    // Key code 4 is BACK. An open emoticon panel is closed first. Otherwise the empty handleBack2
    // hook runs and flag stays true, so BACK is consumed and super never finishes the activity.
    case 4:
      if (this.emoView.getVisibility() == View.VISIBLE) {
        hideEmoPanel();
        return true;
      }

      handleBack2();
      break;
    default:
      flag = super.onKeyDown(keyCode, event);
    }

    return flag;
  }

  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dismissInput();
    }

    return super.onKeyUp(keyCode, event);
  }

  protected boolean pickPhotos(Activity activity, ArrayList<String> paths, int maxCount, boolean selFromQzone)
  {
    return this.cameraService.openPhotoList(activity, paths, maxCount, selFromQzone);
  }

  public boolean uploadPhotos()
  {
    // The current paths are copied, so the picker gets its own list rather than the live
    // selection.
    ArrayList images = new ArrayList();
    if (this.selectedImagePaths != null) {
      images.addAll(this.selectedImagePaths);
    }

    ClickReport.report(4, "uploadphoto", new int[] { 309, 4, 307 });

    return pickPhotos(this, images, getMaxImageCount(), false);
  }

  public boolean uploadNetImages(boolean fromQzone)
  {
    // fromFriendFeeds becomes the opposite of fromQzone; handleResultCode later finishes the
    // activity when it is true.
    if (fromQzone)
      this.fromFriendFeeds = false;
    else
      this.fromFriendFeeds = true;
    ArrayList images = new ArrayList();
    if (this.selectedImages != null) {
      images.addAll(this.selectedImages);
    }
    return this.cameraService.openAlbumPicker(this, images, getMaxImageCount());
  }

  public boolean takePhoto(Context context)
  {
    this.takingPhoto = true;
    // Once zebra mode is on, the SDK flag is forced on as well, and onActivityResult then takes
    // the content-URI branch.
    if (this.useZebra) {
      this.useZebraSdk = true;
    }
    this.tempPath = this.cameraService.takePicture(context, this.useZebra, this.useZebraSdk);
    // Returns false when the camera service returns no path, which leaves nothing for
    // onActivityResult to add.
    return !TextUtils.isEmpty(this.tempPath);
  }

  public void showPreviewGrid(ExtendGridView grid, int index, List<String> localPaths)
  {
    this.cameraService.showLocalPictures(this, grid, index, localPaths);
  }

  protected boolean handleResultCode(int resultCode)
  {
    boolean ret = false;
    // The activity finishes only for screens opened from friend feeds and only for codes 6000,
    // 6001 or 6003. setLeftTextFromIntent passes 6001 when an intent carries no paths.
    if ((this.fromFriendFeeds) && ((resultCode == 6000) || (resultCode == 6001) || (resultCode == 6003)))
    {
      finish();
      ret = true;
    }
    return ret;
  }

  public void setLeftTextFromIntent(Intent intent)
  {
    if (intent != null) {
      ArrayList<String> images = intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
      // The selection is replaced, not merged. addImagePath applies the cap, so paths beyond
      // getMaxImageCount are dropped, with a toast for each.
      if (images != null) {
        getSelectedImagePaths().clear();
        for (String image : images) {
          addImagePath(image);
        }
        if (this.imagePreviewAdapter != null) {
          this.imagePreviewAdapter.notifyDataSetChanged();
        }
      }
      else {
        handleResultCode(6001);
      }
    }
  }

  protected void handleOutputImages(Intent data)
  {
    // Both lists are cleared and rebuilt from the picker's output.
    ArrayList<NetImageInfo> output = data.getParcelableArrayListExtra("_output_images");
    getSelectedImagePaths().clear();
    if (this.selectedImages != null) {
      this.selectedImages.clear();
    }
    if (output != null) {
      for (NetImageInfo info : output) {
        addImagePath(info.path);
      }
      this.selectedImages.addAll(output);
    } else {
      updateSendState();
    }

    this.imagePreviewAdapter.notifyDataSetChanged();
  }

  public void refreshAddButton() {
    boolean added = true;
    // The add tile is hidden once the count reaches the cap; with a cap of 9, it is hidden at the
    // 9th path.
    if ((this.selectedImagePaths != null) && (this.selectedImagePaths.size() >= getMaxImageCount()))
    {
      added = false;
    }

    if (this.imagePreviewAdapter != null)
      this.imagePreviewAdapter.setShowAddButton(added);
  }

  public void refreshImageList()
  {
    if (this.imagePreviewAdapter != null) {
      // The adapter gets the live list, not a copy, so later edits to selectedImagePaths show up
      // on the next notify.
      this.imagePreviewAdapter.setItems(this.selectedImagePaths);
      this.imagePreviewAdapter.notifyDataSetChanged();
    }
  }

  public ArrayList<String> getSelectedImagePaths()
  {
    return this.selectedImagePaths;
  }

  public void setSelectedImagePaths(ArrayList<String> paths)
  {
    // The list is stored by reference, and a null list makes addImagePath and removeImagePath do
    // nothing.
    this.selectedImagePaths = paths;
  }

  public void setFromFriendFeeds(boolean fromFriendFeeds)
  {
    this.fromFriendFeeds = fromFriendFeeds;
  }

  public void updateSendState() {
    // Extra views are hidden only when the filtered text is empty and no image is selected; either
    // one alone shows them.
    if ((getTextLength() == 0) && ((getSelectedImagePaths() == null) || (getSelectedImagePaths().isEmpty())))
      toggleExtraView(false);
    else
      toggleExtraView(true);
  }

  public int getTextLength()
  {
    int length = 0;
    if (this.contentEdit != null) {
      String content = this.contentEdit.getText().toString();
      // The length is measured after StringUtil.filterText, so it can differ from the raw
      // character count the user sees.
      content = StringUtil.filterText(content);
      length = content.length();
    }
    return length;
  }

  public boolean hasContent() {
    boolean ret = false;
    if (this.contentEdit != null) {
      // Unlike getTextLength, this checks the trimmed raw text. It returns false whenever
      // contentEdit is null, even if images are selected.
      if (!TextUtils.isEmpty(this.contentEdit.getText().toString().trim()))
        ret = true;
      else {
        ArrayList images = getSelectedImagePaths();
        if ((images != null) && (!images.isEmpty())) {
          ret = true;
        }
      }
    }
    return ret;
  }

  public void dismissInput() {
    // Focus, keyboard and emoticon panel are all dismissed together. onPause and BACK key-up use
    // this, so neither stays open behind another screen.
    if (this.contentEdit != null) {
      this.contentEdit.clearFocus();
      hideKeyboard();
      hideEmoPanel();
    }
  }

  public boolean hideKeyboard()
  {
    if ((this.inputMethodManager != null) && (this.contentEdit != null)) {
      return this.inputMethodManager.hideSoftInputFromWindow(this.contentEdit
        .getWindowToken(), 0);
    }
    return false;
  }

  public void showKeyboard() {
    if ((this.inputMethodManager != null) && (this.contentEdit != null))
      this.inputMethodManager.showSoftInput(this.contentEdit, InputMethodManager.SHOW_FORCED);
  }

  public void updateWordCount()
  {
    int length = getTextLength();
    // If getMaxTextLength returns 140 and 150 filtered characters are typed, showNum is -10 and
    // "-10" is shown in the over-limit color. At 140 or fewer the counter is hidden.
    int showNum = getMaxTextLength() - length;

    // Only show the counter once the text is over the limit
    if (showNum < 0)
    {
      String negativeStr = "-" + Math.abs(showNum);
      int color = getResources().getColor(R.color.qzone_emo_over_limit);
      this.wordCountView.setTextColor(color);
      this.wordCountView.setText(negativeStr);

      if (this.wordCountView.getVisibility() != View.VISIBLE) {
        this.wordCountView.setVisibility(View.VISIBLE);
      }
    }
    else if (this.wordCountView.getVisibility() != View.GONE) {
      this.wordCountView.setVisibility(View.GONE);
    }

    updateSendState();
  }

  protected void initEditListeners()
  {
    if (this.contentEdit != null) {
      // ContentTextWatcher and ContentTouchListener receive this activity and act on the edit
      // field's text changes and touches.
      this.contentEdit.addTextChangedListener(new ContentTextWatcher(this));
      this.contentEdit.setOnTouchListener(new ContentTouchListener(this));
    }
  }

  protected void initEmoButton() {
    if (this.emoButton != null)
      this.emoButton.setOnClickListener(new EmoButtonClickListener(this));
  }

  protected void initEmoSwitch()
  {
    if (this.emoSwitchIcon != null)
      this.emoSwitchIcon.setOnClickListener(new EmoSwitchClickListener(this));
  }

  public void showEmoPanel()
  {
    // The emoSwitching guard plus the 100 ms delay let the keyboard hide before EmoPanelShowTask
    // opens the panel. The flag set here blocks further calls until something clears it.
    if ((this.emoView != null) && (this.emoPanelContainer != null) && (this.emoSwitchIcon != null) && (!this.emoSwitching))
    {
      hideKeyboard();
      this.emoSwitching = true;
      getHandler().postDelayed(new EmoPanelShowTask(this), 100L);
    }
  }

  public boolean hideEmoPanel()
  {
    boolean ret = false;
    // Acts only while emoShown is true and returns whether it closed anything; BACK handling
    // relies on emoView's visibility instead.
    if ((this.emoView != null) && (this.emoPanelContainer != null) && (this.emoSwitchIcon != null) && (this.emoShown))
    {
      this.emoShown = false;
      this.emoView.setVisibility(View.GONE);
      this.emoPanelContainer.setVisibility(View.GONE);
      this.emoSwitchIcon.setImageResource(R.drawable.qz_publish_emo_icon);
      ret = true;
    }
    return ret;
  }

  protected void initEmoGrid()
  {
    // Pages are rebuilt from scratch, so this can be called again, for example after the
    // orientation changes.
    this.emoView.clearPages();

    int columnCount = 3;
    int rowCount;
    // Portrait uses 3×7 = 21 cells per page and landscape 2×11 = 22; each layout reserves one
    // cell, leaving 20 or 21 emoticons.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      rowCount = 7;
    else {
      columnCount = 2;
      rowCount = 11;
    }

    int windowSize = columnCount * rowCount;
    // One cell per page is left free
    int showSize = windowSize - 1;

    // If EMO_NUM were 105 in portrait, pages = ceil(105 / 20.0) = 6, and the last page's showSize
    // becomes 105 % 20 = 5.
    int totalPageCount = (int)Math.ceil(com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM / (showSize * 1.0D));

    for (int pageIndex = 1; pageIndex <= totalPageCount; pageIndex++) {
      GridView currentGrid = (GridView)LayoutInflater.from(this).inflate(R.layout.qz_emo_grid, this.emoView, false);
      currentGrid.setNumColumns(rowCount);
      currentGrid.setSelector(R.drawable.qz_emo_grid_selector);

      if (pageIndex == totalPageCount) {
        showSize = com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM % showSize;
      }
      // Each adapter gets its 1-based page index, the number of emoticons to show and the full
      // cell count.
      EmoWindowAdapter emoWindowAdapter = new EmoWindowAdapter(this, pageIndex, showSize, windowSize);

      currentGrid.setAdapter(emoWindowAdapter);

      currentGrid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      this.emoView.addPage(currentGrid);
      currentGrid.setOnItemClickListener(new EmoItemClickListener(this, emoWindowAdapter));
    }
  }

  private boolean hasFastSymbol()
  {
    // A '/' shortcut is in progress only when both bounds are set and the captured text is
    // non-empty.
    return (this.fastSymbolStart != -1) && (this.fastSymbolEnd != -1) && (this.fastSymbol != null) && (this.fastSymbol.length() > 0);
  }

  private boolean hasAtSymbol()
  {
    return (this.atSymbolStart != -1) && (this.atSymbolEnd != -1) && (this.atSymbol != null) && (this.atSymbol.length() > 0);
  }

  /**
   * Resets to the -1 / "" state that hasFastSymbol treats as no shortcut.
   */
  public void clearFastSymbol()
  {
    this.fastSymbol = "";
    this.fastSymbolStart = -1;
    this.fastSymbolEnd = -1;
  }

  public void clearAtSymbol() {
    this.atSymbol = "";
    this.atSymbolStart = -1;
    this.atSymbolEnd = -1;
  }

  public int findFastSymbolStart(CharSequence str, int selection)
  {
    int index = -1;

    // Scans backward from the cursor over at most 6 characters for '/'. For "hi /ok" with
    // selection 5 it checks 'k' and 'o', then finds '/' and returns 3. Returns -1 when nothing is
    // found or the text is shorter than 2.
    if ((str != null) && (str.length() > 1)) {
      int i = selection;
      if (str.length() <= selection) {
        i = str.length();
      }
      int count = 1;
      while ((i >= 0) && (count <= 6)) {
        if (str.charAt(i) == '/') {
          index = i;
          break;
        }
        count++;
        i--;
      }
    }
    return index;
  }

  public int findAtSymbolStart(CharSequence str, int selection)
  {
    int index = -1;

    if ((str != null) && (str.length() > 1)) {
      int i = selection;
      if (str.length() <= selection) {
        i = str.length();
      }
      int count = 1;
      // Scans back at most maxAtLength characters. An '@' counts only if the text from it through
      // the cursor equals a picked friend's "@name", ignoring case. With friend "Amy" and "hi
      // @amy" at selection 6, "@amy" matches and 3 is returned.
      while ((i >= 0) && (count <= this.maxAtLength)) {
        if (str.charAt(i) == '@') {
          String check = str.toString().substring(i, selection + 1);
          if (matchAtFriend(check, false)) {
            index = i;
            break;
          }
        }
        count++;
        i--;
      }
    }
    return index;
  }

  public final boolean isEmoFastSymbol()
  {
    // True when fastSymbol equals, ignoring case, any entry of EMO_FAST_SYMBOL or the literal
    // checked alongside them; that literal is only tested inside the loop, so an empty table
    // returns false.
    if (hasFastSymbol()) {
      int length = EmoWindow.EMO_FAST_SYMBOL.length;
      for (int i = 0; i < length; i++) {
        String sym = EmoWindow.EMO_FAST_SYMBOL[i];
        if (((sym == null) || (!sym.equalsIgnoreCase(this.fastSymbol))) && ((this.fastSymbol == null) || (!this.fastSymbol.equalsIgnoreCase("/嘘"))))
          continue;
        return true;
      }
    }

    return false;
  }

  public boolean matchAtFriend(String name, boolean remove)
  {
    // With remove false this is a pure lookup. With remove true it needs a mention in progress and
    // deletes the first friend whose "@name" matches, ignoring case.
    if ((hasAtSymbol()) || (!remove)) {
      if (this.atFriends != null) {
        int count = this.atFriends.size();
        for (int i = 0; i < count; i++) {
          Friend info = (Friend)this.atFriends.get(i);
          if ((info != null) && (info.name != null) && (name != null) && (name.equalsIgnoreCase("@" + info.name)))
          {
            if (remove) {
              this.atFriends.remove(i);
            }
            return true;
          }
        }
      }
    }

    return false;
  }

  protected String resolveAtFriends(String content)
  {
    return replaceAtNames(content);
  }

  // Replaces "@nick" with "@{uin:...,nick:...}", escaping the characters used by that format
  private String replaceAtNames(String content) {
    // Friends with an empty name are skipped, and only the first "@name" per friend is replaced.
    // '%' is escaped before ',' and '}' so the added escapes aren't escaped again. For name "a,b"
    // and uin 7 the result is "@{uin:7,nick:a%2Cb}".
    if (content == null)
      content = null;
    else if ((this.atFriends == null) || (this.atFriends.size() == 0)) {
      return content;
    }
    else {
      for (Object obj : this.atFriends) {
        Friend friend = (Friend)obj;
        String nickLable = friend.name;
        if (nickLable == null) {
          nickLable = friend.uin + "";
        }
        nickLable = nickLable.replace("%", "%25").replace(",", "%2C").replace("}", "%7D");
        String regex = "@{uin:" + friend.uin + ",nick:" + nickLable + "}";
        String oldStr = "@" + friend.name;
        if ((TextUtils.isEmpty(friend.name)) || (!content.contains(oldStr)))
          continue;
        content = StringUtil.replaceFirst(oldStr, content, regex);
      }
    }
    return content;
  }

  protected boolean restoreAtFriends(int resultCode, Intent data) {
    // Each returned pair holds (uin, name). Entries with a null name or uin 0 are skipped. The
    // rest are added to atFriends, raise maxAtLength and insert "@name" at the cursor.
    Bundle extras = data.getExtras();
    if (extras != null) {
      ArrayList friends = (ArrayList)extras.get("key_at_list");
      if (friends != null) {
        for (Object obj : friends) {
          Pair pair = (Pair)obj;
          Friend friend = new Friend();
          friend.name = ((String)pair.second);
          friend.uin = ((Long)pair.first).longValue();
          if ((friend.name == null) || (friend.uin == 0L)) {
            continue;
          }
          if (this.atFriends == null) {
            this.atFriends = new ArrayList();
          }
          this.atFriends.add(friend);
          String atText = "@" + friend.name;
          this.maxAtLength = (this.maxAtLength < atText.length() ? atText.length() : this.maxAtLength);
          StringUtil.insertStrToEdit(atText, this.contentEdit.getSelectionStart(), this.contentEdit);
        }
        // Returns true whenever the list is present, even if every entry was skipped.
        return true;
      }
    }

    return false;
  }

  protected final String getEmoText() {
    String text = "";
    if (this.contentEdit != null) {
      text = this.contentEdit.getText().toString();
      if (text != null) {
        // Mentions are encoded first, then two symbol spellings are rewritten to other spellings,
        // and only then does splash2Emo convert the text.
        text = resolveAtFriends(text);
        text = text.replaceAll("/钱", "/金钱").replaceAll("/美女", "/MM");
        text = EmoWindow.splash2Emo(text);
      }
    }
    return text;
  }

  public boolean isTouchInsideInput(MotionEvent ev)
  {
    boolean isInside = false;
    if (this.contentEdit != null) {
      int x = (int)ev.getX();
      // The event y is shifted by the title bar and status bar heights so it can be compared with
      // the window-relative rect from getViewRect.
      int y = (int)(ev.getY() + getTitleBarHeight() + statusBarHeight);

      Rect rect = getViewRect(this.contentEdit);
      if ((rect != null) && (rect.contains(x, y))) {
        isInside = true;
      }
    }
    return isInside;
  }

  private Rect getViewRect(View view)
  {
    if (view == null) {
      return null;
    }

    int[] location = new int[2];
    view.getLocationInWindow(location);

    // Uses getLocationInWindow, so the rect is in window coordinates, with right and bottom at the
    // left or top edge plus the view's size.
    return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
  }

  public void showPhotoMenu()
  {
    dismissInput();
    // A new sheet is built only when none is showing; PhotoMenuListener receives the sheet and
    // handles its three photo buttons.
    if ((this.actionSheet == null) || (!this.actionSheet.isShowing())) {
      ActionSheet menu = ActionSheet.create(this);
      menu.addButton(R.string.qz_photo_menu_take_photo, 1);
      menu.addButton(R.string.qz_photo_menu_select_photo, 1);
      menu.addButton(R.string.qz_photo_menu_take_photo_effect, 1);

      menu.addCancelButton(R.string.cancel);
      menu.setOnButtonClickListener(new PhotoMenuListener(this, menu));
      menu.show();
      this.actionSheet = menu;
    }
  }

  protected boolean addImagePath(String path) {
    boolean ret = false;
    ArrayList images = getSelectedImagePaths();
    if (images != null) {
      // At the cap the path is refused with a toast naming the limit and false is returned; empty
      // paths are refused silently.
      if (images.size() >= getMaxImageCount()) {
        String msg = String.format(getString(R.string.qz_photo_max_count), new Object[] { Integer.valueOf(getMaxImageCount()) });
        toast(msg);
      }
      else if (!TextUtils.isEmpty(path)) {
        ret = getSelectedImagePaths().add(path);
        refreshAddButton();
        updateSendState();
      }
    }
    return ret;
  }

  protected boolean removeImagePath(String path)
  {
    boolean ret = false;
    ArrayList<String> images = getSelectedImagePaths();
    if ((!TextUtils.isEmpty(path)) && (images != null) && (images.size() > 0)) {
      // Removes the first path equal to the argument. The loop breaks right after remove because
      // continuing a for-each over a modified ArrayList throws ConcurrentModificationException.
      for (String img : images) {
        if ((img != null) && (img.compareTo(path) == 0)) {
          ret = images.remove(img);
          refreshAddButton();
          updateSendState();
          break;
        }
      }
    }
    return ret;
  }

  public boolean removeImage(String path) {
    boolean ret = false;
    // The grid is refreshed only when a path was actually removed.
    if (removeImagePath(path)) {
      ret = true;
      this.imagePreviewAdapter.notifyDataSetChanged();
      this.imageContainer.invalidate();
    }
    return ret;
  }

  /**
   * Character limit used by updateWordCount after StringUtil.filterText.
   */
  protected abstract int getMaxTextLength();

  /**
   * Image cap used by addImagePath, refreshAddButton and the pickers.
   */
  protected abstract int getMaxImageCount();
}
