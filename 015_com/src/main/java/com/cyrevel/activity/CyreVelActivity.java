/*
 * Runs an editor that lays a movable, resizable caption over an emoticon image and saves the two
 * together as a new image file. onCreate reads the image path, output name and size from the
 * launching intent, sizes the preview to the screen, loads the image, fills a caption list from
 * two JSON extras and a color grid, and adds a DragScaleTextView plus an EditText layer that
 * copies its text into it. Tapping the caption opens that edit layer and locks the other controls
 * until back or the keyboard closing restores them. The right title button sends the caption to
 * CyreVelDiyHandler for filtering; a successful onFilter starts a background merge, and
 * handleMessage returns the output path as the activity result.
 */
package com.cyrevel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevel.R;
import com.cyrevel.adapter.ColorGridAdapter;
import com.cyrevel.adapter.IndividualityAdapter;
import com.cyrevel.application.CyreVelDiyHandler;
import com.cyrevel.application.CyreVelDiyObserver;
import com.cyrevel.utils.SoftKeyboardStateHelper;
import com.cyrevel.widget.DragEditText;
import com.tencent.devicelib.DeviceLib;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.MqqWeakReferenceHandler;
import com.tencent.widget.AdapterView;
import com.tencent.widget.GridView;
import com.tencent.widget.XListView;
import com.tencent.widget.immersive.ImmersiveUtils;

import cooperation.qqindividuality.QQIndividualityUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mqq.os.MqqHandler;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click, item-click, text-size and Handler callback, so every control and the
 * merge result arrive at the methods below on the main thread.
 */
public class CyreVelActivity extends CyreVelBaseActivity implements Handler.Callback, View.OnClickListener, DragScaleTextView.OnTextSizeChangedListener, AdapterView.OnItemClickListener
{
    private static final String TAG = "CyreVelActivity";
    private Context context; // this activity context
    TextView templateBtn; // bottom template button
    TextView colorBtn; // bottom color button
    RelativeLayout templateBtnArea; // big button
    RelativeLayout colorBtnArea; // big button
    View templateBtnLine; // bottom line
    View colorBtnLine; // bottom line
    RelativeLayout actionDisplay;
    LinearLayout actionBtns;

    TextView titleBtnLeft;
    TextView titleBtnRight;

    XListView templateListView;
    IndividualityAdapter individualityAdapter;
    ColorGridAdapter colorGridAdapter;
    GridView colorGridView;

    public RelativeLayout container;
    private RelativeLayout root;

    private RelativeLayout editLayout;
    private EditText editText;

    ImageView emoticonImageView;
    URLDrawable emoticonDrawable;

    TextWatcher textWatcher;

    /**
     * Bound to the main looper with this activity as callback, so merge results posted from the
     * worker thread in captureAndMerge reach handleMessage on the UI thread.
     */
    public MqqHandler handler = new MqqWeakReferenceHandler(Looper.getMainLooper(), this);

    String emoticonPath;
    public String imagePath;
    public String outputPath;
    int emoticonWidth;
    int emoticonHeight;
    /**
     * Factor from emoticon pixels to preview pixels, set in layoutEmoticon; setupDragText and
     * captureAndMerge use its inverse to map preview coordinates back to the source size.
     */
    float scaleRatio;

    /**
     * These four describe the preview box in screen pixels and are only valid after layoutEmoticon
     * has run; setupDragText hands them to the drag text view.
     */
    int offsetX = 0;
    int titleBarHeight = 0;
    int textWidth = 0;
    int textHeight = 0;

    public DragScaleTextView dragScaleTextView;
    private SoftKeyboardStateHelper softKeyboardHelper;

    /**
     * Each entry is an ARGB color and a display name joined by an underscore; onItemClick uses
     * only the part before the first underscore.
     */
    String[] colorValues = new String[]{
            "#ff000000_深邃黑", "#ffff6991_绚丽粉",
            "#fff25d5d_热情红", "#fffea356_活力橙",
            "#fffbd04f_靓丽黄", "#ff89d043_健康绿",
            "#ff00cb9d_翡翠青", "#ff12b7f5_静谧蓝",
            "#ff4391f5_知性蓝", "#ff9588fb_澄静紫",
            "#ff888a92_深银灰", "#ffc4c6cf_浅银灰"};
    int columnCount = 4; // 列数
    int rowCount = 5;

    /**
     * Caption choices in insertion order without duplicates or empty strings; entry 0 becomes the
     * initial caption.
     */
    List diyTexts;
    /**
     * 0 shows the template list and 1 shows the color grid, as used by switchTab.
     */
    int currentTab = 0; // default is template

    /**
     * Set when a merge is posted and cleared by the progress dialog's dismiss listener; blocks a
     * second merge and makes handleMessage ignore results while false.
     */
    private boolean isMerging; // is capturing and merging bitmap and text
    /**
     * True while the edit layer is attached over the caption; most click handlers do nothing while
     * it is set.
     */
    private boolean isEditing;
    private ProgressDialog progressDialog;

    /**
     * The setup calls further down run in a fixed order because each reads state left by an
     * earlier one.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91xgXUqWVol0lXOcXDX6PsoDXL4NBUBnHqo=");
        super.onCreate(bundle);
        // simple style
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // White window background with a top-in enter animation; the left title button plays the
        // matching exit animation.
        getWindow().setBackgroundDrawableResource(R.color.white);
        overridePendingTransition(R.anim.ext_translate_scale_top_in, 0);

        context = this;
        setContentView(R.layout.cyrevel_activity);
        // Keeps the keyboard hidden on entry and pans instead of resizing, so the preview box
        // coordinates stay valid while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleBtnRight = (TextView) super.findViewById(R.id.ivTitleBtnRight);
        titleBtnLeft = (TextView) super.findViewById(R.id.ivTitleBtnLeft);
        templateBtn = (TextView) super.findViewById(R.id.template_btn);
        colorBtn = (TextView) super.findViewById(R.id.color_btn);
        templateBtnLine = super.findViewById(R.id.template_btn_line);
        colorBtnLine = super.findViewById(R.id.color_btn_line);
        templateBtnArea = (RelativeLayout) super.findViewById(R.id.template_btn_area);
        colorBtnArea = (RelativeLayout) super.findViewById(R.id.color_btn_area);
        templateListView = (XListView) super.findViewById(R.id.template_listView);
        colorGridView = (GridView) super.findViewById(R.id.color_gridView);
        actionDisplay = (RelativeLayout) super.findViewById(R.id.action_display);
        actionBtns = (LinearLayout) super.findViewById(R.id.action_btns);
        root = (RelativeLayout) super.findViewById(R.id.root);
        root.setOnClickListener(this);

        // Width and height default to -1 so a missing extra can be told apart from a real size in
        // the check below.
        Intent intent = getIntent();
        emoticonPath = intent.getStringExtra(QQIndividualityUtils.KEY_EMOTICON_PATH);
        imagePath = intent.getStringExtra(QQIndividualityUtils.KEY_IMAGE_PATH);
        String outputName = intent.getStringExtra(QQIndividualityUtils.KEY_OUTPUT_NAME);
        emoticonWidth = intent.getIntExtra(QQIndividualityUtils.KEY_EMOTICON_WIDTH, -1);
        emoticonHeight = intent.getIntExtra(QQIndividualityUtils.KEY_EMOTICON_HEIGHT, -1);

        // Without an image path, an output name or both sizes nothing can be laid out or saved, so
        // the activity finishes as cancelled; the emoticon path is not checked because it is only
        // echoed back in the result.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(outputName) || emoticonWidth == -1 || emoticonHeight == -1)
        {
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "image path or size is null ,diy stop: " + imagePath + " " + outputName + " " + emoticonWidth + " " + emoticonHeight);
            }
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // The merged image is written to the DIY emoticon directory under the caller's name.
        outputPath = AppConstants.DIY_EMOTICON_DIR + outputName;
        titleBtnRight.setOnClickListener(this);
        titleBtnLeft.setOnClickListener(this);
        templateBtnArea.setOnClickListener(this);
        colorBtnArea.setOnClickListener(this);

        // Pressed state draws a light grey fill and every other state white.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xfff8f8f8));
        sd.addState(new int[]{}, new ColorDrawable(0xffffffff));
        templateBtnArea.setBackgroundDrawable(sd);
        // The second area gets its own drawable from the shared constant state, so pressing one
        // area does not change the other's background.
        colorBtnArea.setBackgroundDrawable(sd.getConstantState().newDrawable());

        // layoutEmoticon must come before setupDragText, which reads offsetX, titleBarHeight,
        // textWidth, textHeight and scaleRatio.
        layoutEmoticon();
        loadEmoticon();
        setupColorGrid();

        // initTextList fills diyTexts, which setupDragText needs for the first caption.
        initTextList();
        // showEditText needs the drag view to exist because its text watcher writes into it, and
        // it starts the edit field with the same first caption.
        String firstText = setupDragText();
        showEditText(firstText);
        initProgressDialog();
        // switchTab relies on both adapters created above.
        switchTab(currentTab);

        // The observer delivers onFilter after sendFiltration; onDestroy removes it again.
        if (runtime != null)
        {
            runtime.addObserver(diyObserver);
        }
        ReportController.reportClickEvent(null, "CliOper", "", "", "ep_mall", "0X8006973", 0, 0, "", "", "", "");
    }

    /**
     * Builds the dialog shown during filtering and merging; its dismiss listener is what clears
     * isMerging.
     */
    private void initProgressDialog()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91we8ndOOvCi+0kWN6SdQUzJNlErq2kvAaA=");
        progressDialog = new ProgressDialog(this);
        // Touches outside do not close the dialog, so the merge cannot be restarted halfway by an
        // accidental dismiss.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            public void onDismiss(DialogInterface dialog)
            {
                isMerging = false;
            }
        });
    }

    /**
     * Adds each non-empty string in a JSON array to diyTexts unless already there; for
     * ["a","","a","b"] it adds "a" and "b". An empty or null argument does nothing.
     */
    private void addTextsFromJson(String json)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91xgxSx2ZAyRnpdXbOGxGNY3RrxQxTYHc+s=");
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    String str = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(str))
                    {
                        if (!diyTexts.contains(str))
                        {
                            diyTexts.add(str);
                        }
                    }
                }
            } catch (JSONException e)
            {
                // On a parse error the entries added before the bad element stay in the list.
                QLog.e(TAG, 1, e, new Object[0]);
            }
        }
    }

    /**
     * Reads both caption extras, merges them into diyTexts and attaches the template adapter; the
     * items are handed to the adapter later in switchTab.
     */
    private void initTextList()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91yLDQ+MvpEPOMHfahE8vLGE6iL5jM6jeHyeK8D8/jFUvQ==");
        Intent intent = getIntent();
        String commDiyText = intent.getStringExtra(QQIndividualityUtils.KEY_COMM_DIY_TEXT);
        String diyText = intent.getStringExtra(QQIndividualityUtils.KEY_DIY_TEXT);
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "commDiyText : " + commDiyText + " diyText: " + diyText);
        }
        diyTexts = new ArrayList();

        // The personal list is added before the common one, so a caption in both keeps its
        // personal position and personal captions come first.
        addTextsFromJson(diyText);
        addTextsFromJson(commDiyText);
        individualityAdapter = new IndividualityAdapter(this, this);
        templateListView.setAdapter(individualityAdapter);
        templateListView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Creates the caption view over the preview box, fills the container with it and returns the
     * caption it starts with.
     */
    private String setupDragText()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91yLDQ+MvpEPOJEJRhA69XA8m43pUVg/CTQ=");
        dragScaleTextView = new DragScaleTextView(this);

        String tmpStr = getString(R.string.emoticon_tips);
        // With no captions from the intent the tip string from resources is shown instead.
        if (diyTexts.size() > 0)
        {
            tmpStr = (String) diyTexts.get(0);
        }
        // The last argument is the inverse of scaleRatio, the same factor captureAndMerge applies
        // to the emoticon bitmap.
        dragScaleTextView.setLayoutBounds(offsetX, titleBarHeight, textWidth, textHeight, tmpStr, DragScaleTextView.defaultTextSize, 1.0f / scaleRatio);
        dragScaleTextView.setSingleTapListener(singleTapListener);
        dragScaleTextView.setTextSizeChangedListener(CyreVelActivity.this);
        container = (RelativeLayout) findViewById(R.id.container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        container.addView(dragScaleTextView, params);
        return tmpStr;
    }

    /**
     * Back while editing only closes the edit layer and consumes the key; otherwise the base class
     * handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91zIYCKsoRKjVW2ttbY2NfwhhsqpjRy/zwZ6GgNdoDbX3g==");
        // The same four steps as the keyboard-closed listener in showEditText, so either way of
        // leaving edit mode leaves the same state.
        if (keyCode == KeyEvent.KEYCODE_BACK && isEditing)
        {
            container.removeView(editLayout);
            isEditing = false;
            setControlsEnabled(true);
            dragScaleTextView.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the keyboard helper and unregisters the observer before the base class tears down,
     * so no filter callback reaches a destroyed activity.
     */
    @Override
    protected void onDestroy()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wK4MHHjstt55nHNCEJirRO");
        if (softKeyboardHelper != null)
        {
            softKeyboardHelper.release();
        }
        if (runtime != null)
        {
            if (diyObserver != null)
            {
                runtime.removeObserver(diyObserver);
                diyObserver = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Locks or unlocks everything except the edit layer while a caption is being typed.
     */
    private void setControlsEnabled(boolean enabled)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91zkPGCOngBLq4rfMJirVViXuAHy3KysVHY=");
        templateListView.setEnabled(enabled);
        // Disabling a list view does not disable its rows, so each visible child is set as well;
        // rows created later are not touched here.
        for (int i = 0; i < templateListView.getChildCount(); i++)
        {
            templateListView.getChildAt(i).setEnabled(enabled);
        }
        colorGridView.setEnabled(enabled);
        for (int i = 0; i < colorGridView.getChildCount(); i++)
        {
            colorGridView.getChildAt(i).setEnabled(enabled);
        }

        templateBtnArea.setEnabled(enabled);
        colorBtnArea.setEnabled(enabled);

        // Stops the caption from being dragged or scaled while locked.
        dragScaleTextView.touchLocked = !enabled;

        titleBtnLeft.setEnabled(enabled);
        titleBtnRight.setEnabled(enabled);
        // Enabled title buttons show blue text, disabled ones the grey resource color.
        if (enabled == true)
        {
            titleBtnLeft.setTextColor(Color.parseColor("#00a5e0"));
            titleBtnRight.setTextColor(Color.parseColor("#00a5e0"));
        } else
        {
            titleBtnLeft.setTextColor(getResources().getColor(R.color.grey));
            titleBtnRight.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Fits the emoticon into the full screen width and half the app height, keeping its aspect
     * ratio, and records the resulting box for the caption view.
     */
    private void layoutEmoticon()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91w3SA/TXFJtpVWSZqLjgrcRHCwb9hZXXSQ=");
        Resources resources = getResources();
        Display display = ((Activity) this).getWindowManager().getDefaultDisplay();
        int totalHeight = display.getHeight();
        int totalWidth = display.getWidth();

        // Subtracts the status bar height twice and halves the rest; on a 1080x1920 screen with a
        // 60 px status bar that gives 1800 and a remainHeight of 900.
        int appAreaHeight = totalHeight - ImmersiveUtils.getStatusBarHeight(this) * 2;
        int remainHeight = appAreaHeight / 2;

        RelativeLayout emoticonContent = (RelativeLayout) super.findViewById(R.id.emoticonContent);
        RelativeLayout.LayoutParams emProps = (RelativeLayout.LayoutParams) emoticonContent.getLayoutParams();
        // Either both scales are computed and the smaller wins, or only the limiting one is used;
        // with a 240x240 image on that screen scaleW is 4.5 and scaleH 3.75, so the box is
        // 900x900.
        if (emoticonWidth <= totalWidth)
        {
            if (emoticonHeight <= remainHeight)
            {
                float scaleW = (float) totalWidth / emoticonWidth;
                float scaleH = (float) remainHeight / emoticonHeight;

                scaleRatio = (scaleW < scaleH ? scaleW : scaleH);
                emProps.height = (int) (emoticonHeight * scaleRatio);
                emProps.width = (int) (emoticonWidth * scaleRatio);
            } else
            {
                // Only the height is too large here, so the height fills remainHeight and the
                // width follows the same ratio.
                scaleRatio = (float) remainHeight / emoticonHeight;
                emProps.height = remainHeight;
                emProps.width = (int) (emoticonWidth * scaleRatio);
            }
        } else if (emoticonWidth > totalWidth)
        {
            // Only the width is too large in this case, so the box takes the full screen width.
            if (emoticonHeight <= remainHeight)
            {
                scaleRatio = (float) totalWidth / emoticonWidth;
                emProps.height = (int) (emoticonHeight * scaleRatio);
                emProps.width = totalWidth;
            } else
            {
                float scaleW = (float) totalWidth / emoticonWidth;
                float scaleH = (float) remainHeight / emoticonHeight;
                scaleRatio = (scaleW < scaleH ? scaleW : scaleH);
                emProps.height = (int) (emoticonHeight * scaleRatio);
                emProps.width = (int) (emoticonWidth * scaleRatio);
            }

        }
        emoticonContent.setLayoutParams(emProps);
        int actionBarHeight = resources.getDimensionPixelSize(R.dimen.title_bar_height);

        int width = emProps.width;
        int height = emProps.height;
        // Centers the box horizontally: 1080 wide screen and 900 wide box give an offset of 90.
        offsetX = Math.abs(totalWidth - width) / 2;
        titleBarHeight = actionBarHeight;
        textWidth = width;
        textHeight = height;
        if (QLog.isColorLevel())
        {
            QLog.d(TAG, 2, "totalHeight: " + totalHeight + " totalWidth: " + totalWidth + " remainHeight: " + remainHeight + " scaleRatio: " + scaleRatio + " emoticonWidth: "
                    + emoticonWidth + " emoticonHeight: " + emoticonHeight);
        }
    }

    /**
     * Loads the image at imagePath through URLDrawable with GIF playback on and a transparent
     * placeholder while loading.
     */
    private void loadEmoticon()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91xwJKQBapuknwPxEHilsQmum43pUVg/CTQ=");
        URL url = null;
        try
        {
            // Builds a URL from the custom protocol, a fixed host and the image path as the file
            // part.
            url = new URL("protocol_vas_extension_image", "EMOTICON_DIY", imagePath);
        } catch (MalformedURLException e)
        {
            QLog.e(TAG, 1, "diy image, make  url", e);
        }
        // If the URL could not be built, emoticonDrawable stays null and the image view gets no
        // drawable.
        if (url != null)
        {
            ColorDrawable localColorDrawable = new ColorDrawable(0);
            URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
            options.mPlayGifImage = true;
            options.mLoadingDrawable = localColorDrawable;
            emoticonDrawable = URLDrawable.getDrawable(url, options);
            emoticonImageView = (ImageView) super.findViewById(R.id.emoticonImageView);
            emoticonImageView.setImageDrawable(emoticonDrawable);
        }
    }

    /**
     * Sizes the color grid to four equal columns across the screen with 10 dp side margins and 10
     * dp gaps.
     */
    private void setupColorGrid()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wVOn6FrXhRU2s+Yhwm1oOlSH7G8npcHyI=");
        Display display = ((Activity) this).getWindowManager().getDefaultDisplay();
        Resources res = getResources();

        int colorLeftRightMargin = AIOUtils.dp2px(10.0f, res);
        int spaceOfItems = AIOUtils.dp2px(10.0f, res);
        int singleSpaceWidth = spaceOfItems * (columnCount - 1);
        // With a 1080 px screen at density 3 the margins and gaps are 30 px, three gaps take 90,
        // so each column is (1080 - 60 - 90) / 4 = 232 px.
        int colorItemWidth = (display.getWidth() - colorLeftRightMargin * 2 - singleSpaceWidth) / columnCount;
        colorGridView.setNumColumns(columnCount);
        colorGridView.setColumnWidth(colorItemWidth);
        colorGridView.setVerticalScrollBarEnabled(false);
        colorGridView.setPadding(colorLeftRightMargin, 0, colorLeftRightMargin, 0);
        colorGridView.setHorizontalSpacing(spaceOfItems);
        colorGridView.setVerticalSpacing(spaceOfItems);
        // A transparent selector stops the grid from drawing its own press highlight over the
        // color cells.
        colorGridView.setSelector(new ColorDrawable(0x00000000));
        colorGridView.setClickable(true);
        colorGridView.setAddStatesFromChildren(true);
        colorGridView.setOnItemClickListener(this);

        // 2 dp border width handed to the adapter along with the cell width.
        int borderWidth = AIOUtils.dp2px(2.0F, res);
        colorGridAdapter = new ColorGridAdapter(this, colorItemWidth, borderWidth);
        colorGridView.setAdapter(colorGridAdapter);
    }

    /**
     * Static entry point to the private conversion for code that holds an activity reference.
     */
    public static float convertPxToDp(CyreVelActivity activity, float px, Resources res)
    {
        return activity.pxToDp(px, res);
    }

    private float pxToDp(float px, Resources res)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91xF0QBJqFlY8S0Ta6ThTE58wWx3DyMOGsCeK8D8/jFUvQ==");
        // Subtracts half a pixel and divides by density; 30.5 px at density 2 gives 15.
        return (px - 0.5f) / res.getDisplayMetrics().density;
    }

    /**
     * Title and tab buttons and caption rows are ignored while editing; a root tap always hides
     * the keyboard.
     */
    @Override
    public void onClick(View view)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91zcxVRF3SVXkbxuk5zsPvrSLsIarWCOlUc=");
        int id = view.getId();
        switch (id)
        {
            case R.id.ivTitleBtnRight:
                if (!isEditing)
                {
                    sendFiltration();
                }
                break;
            case R.id.ivTitleBtnLeft:
                if (!isEditing)
                {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    overridePendingTransition(0, R.anim.ext_translate_scale_top_out);
                }
                break;
            case R.id.template_btn_area:
                if (!isEditing)
                {
                    switchTab(0);
                }
                break;
            case R.id.color_btn_area:
                if (!isEditing)
                {
                    switchTab(1);
                }
                break;
            case R.id.root:
                // Tapping the background hides the keyboard, which in turn fires the
                // keyboard-closed listener that leaves edit mode.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            // A caption row is a ViewGroup whose first child is the TextView holding the caption.
            case R.id.template_text:
                if (!isEditing)
                {
                    TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
                    CharSequence text = textView.getText();
                    // Setting the edit field's text triggers the text watcher, which pushes the
                    // caption into the drag view.
                    editText.setText(text);
                    // indexOf gives -1 for a caption not in diyTexts, which then becomes the
                    // adapter's selection and the reported position.
                    int position = diyTexts.indexOf(text.toString());
                    individualityAdapter.selectedIndex = position;
                    individualityAdapter.notifyDataSetChanged();
                    ReportController.reportClickEvent(null, "CliOper", "", "", "ep_mall", "0X800695D", 0, 0, String.valueOf(position), "", "", "");
                }
                break;
        }
    }

    /**
     * Sends the text to the server filter before any merge. The progress dialog stays up until
     * onFilter or the merge result dismisses it. Nothing is sent when runtime or the handler is
     * null.
     */
    private void sendFiltration()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91yKGlrgwLzUaW1PvgpbFH0DzpFq8vPzXh8=");
        if (runtime != null)
        {
            // Business handler 1 is cast to CyreVelDiyHandler; if none is registered the dialog is
            // not shown and nothing is sent.
            CyreVelDiyHandler cyreVelDiyHandler = (CyreVelDiyHandler) runtime.getBusinessHandler(1);
            if (cyreVelDiyHandler != null)
            {
                progressDialog.setMessage(super.getString(R.string.function_merge));
                if (!progressDialog.isShowing())
                {
                    progressDialog.show();
                }
                if (editText != null)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.d(TAG, 2, "sendFiltrationRequest");
                    }

                    // The edit field holds the same text as the drag view through the text
                    // watcher, so this is the caption that will be drawn.
                    cyreVelDiyHandler.sendFilterText(editText.getText().toString());
                }
            }
        }
    }

    /**
     * Posts the merge of the emoticon bitmap and the rendered caption to a background thread; a
     * call while a merge is in progress does nothing.
     */
    private void captureAndMerge()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wXaFTl5GhrmsxRscquykUN");
        // isMerging is set before posting so a second filter success cannot start a second merge.
        if (!isMerging)
        {
            final DragScaleTextView.TextInfo textInfo = dragScaleTextView.getTextInfo();
            final Bitmap textBitmap = textInfo.bitmap;
            if (textBitmap != null)
            {
                isMerging = true;
                // The runnable runs on a worker thread and reports back only through handler.
                ThreadManager.post(new Runnable()
                {
                    public void run()
                    {
                        //放缩为现在大小
                        Bitmap emotionBitmap = ((BitmapDrawable) emoticonDrawable.getCurrDrawable()).getBitmap();
                        Matrix m = new Matrix();
                        // Scales the bitmap by 1 / scaleRatio, the same factor given to the drag
                        // view in setupDragText, so the caption position from getTextInfo and the
                        // bitmap share one scale.
                        m.postScale(1 / scaleRatio, 1 / scaleRatio);
                        emotionBitmap = Bitmap.createBitmap(emotionBitmap ,0,0,emotionBitmap.getWidth(),emotionBitmap.getHeight(),m,true);
                        // handleMessage reads the result as message what 1 with arg1 as the result
                        // code.
                        QQIndividualityUtils.mergeAndSave(emotionBitmap, textBitmap, textInfo.x, textInfo.y, outputPath, handler);
                    }
                }, null, false);
            }
        }
    }

    /**
     * Highlights the chosen tab's text and underline, shows its list and hides the other; a value
     * other than 0 or 1 hides both lists.
     */
    private void switchTab(int tabIdx)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91yoxYtQsTm0FJKnqHktzg2fN6T0JQDZb0M=");
        String selectColor = "#12b7f5";
        String notSelectedColor = "#777777";
        int selectedColor = Color.parseColor(selectColor);
        int notSelectedColorInt = Color.parseColor(notSelectedColor);

        templateBtn.setTextColor(tabIdx == 0 ? selectedColor : notSelectedColorInt);
        colorBtn.setTextColor(tabIdx == 1 ? selectedColor : notSelectedColorInt);
        templateListView.setVisibility(tabIdx == 0 ? View.VISIBLE : View.GONE);
        colorGridView.setVisibility(tabIdx == 1 ? View.VISIBLE : View.GONE);
        templateBtnLine.setVisibility(tabIdx == 0 ? View.VISIBLE : View.GONE);
        colorBtnLine.setVisibility(tabIdx == 1 ? View.VISIBLE : View.GONE);
        if (tabIdx == 0)
        {
            // The caption adapter gets the full diyTexts list on each switch to the template tab.
            individualityAdapter.setItems(diyTexts);
        } else if (tabIdx == 1)
        {
            // Passing 0 marks the first color as selected each time the color tab opens, whatever
            // color was picked before.
            colorGridAdapter.updateColors(colorValues, 0);
        }
    }

    /**
     * Callbacks from the caption view; only tap and delete change state, the move and tap-start
     * callbacks just log.
     */
    private DragScaleTextView.SingleTapListener singleTapListener = new DragScaleTextView.SingleTapListener()
    {
        // A tap on the text opens the edit layer over it; onKeyDown and the keyboard closing take it away again.
        @Override
        public void onSingleTap(DragScaleTextView textView)
        {
            // A second tap while already editing is ignored so the edit layer is never added
            // twice.
            if (!isEditing)
            {
                isEditing = true;
                setControlsEnabled(false);
                textView.setVisibility(View.INVISIBLE);
                // The layer inflated in showEditText is attached here and detached again by
                // onKeyDown or the keyboard listener.
                container.addView(editLayout);
                editText.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            }
        }

        // The delete icon clears the text; the drawn text then shows the hint.
        @Override
        public void onDelete(DragScaleTextView textView)
        {
            if (!isEditing)
            {
                editText.setText("");
            }
        }

        // Only logs the drag offsets; the caption position itself lives in the drag view.
        public void onTapMoveEnd(float offsetX, float offsetY)
        {
            PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91z2Wo1x+EIZNkAPpZsybP0uBScpi5nmXjyiNKYgZ105yPwugWU8D1ZB/VF/sY6+8t");
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "onTapMoveEnd offx: " + offsetX + " offy: " + offsetY);
            }
        }

        public void onTapMoveStart(float offsetX, float offsetY)
        {
            PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91z2Wo1x+EIZNkAPpZsybP0uBScpi5nmXjyiNKYgZ105yPwugWU8D1ZB/VF/sY6+8t");
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "onTapMoveStart offx: " + offsetX + " offy: " + offsetY);
            }
        }

        public void onTapStart(float x, float y)
        {
            PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91z2Wo1x+EIZNkAPpZsybP0uBScpi5nmXjyiNKYgZ105yPwugWU8D1ZB/VF/sY6+8t");
            if (QLog.isColorLevel())
            {
                QLog.d(TAG, 2, "onTapStart x: " + x + " y: " + y);
            }
        }
    };

    /**
     * Builds the edit layer once and keeps it detached; later calls see editLayout set and do
     * nothing, so their text is not used.
     */
    void showEditText(String text)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wM5hGzUvA56EUmA37bJhOmRrxQxTYHc+s=");
        if (editLayout == null)
        {
            // Inflated without a parent; onSingleTap adds it to the container when editing starts.
            editLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cyrevel_dragtext_edit, null, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            editLayout.setLayoutParams(params);
            editText = (EditText) editLayout.findViewById(R.id.dragtext_edit);
            ((DragEditText) editText).initPaint();
            // The helper reports keyboard open and close for this layer; closing the keyboard
            // leaves edit mode the same way back does.
            softKeyboardHelper = new SoftKeyboardStateHelper(editLayout);
            softKeyboardHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener()
            {
                @Override
                public void onIsOpen(boolean isopen, int height)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.d(TAG, 2, "onIsOpen isOpen: " + isopen + " height: " + height);
                    }
                    if (!isopen)
                    {
                        if (isEditing)
                        {
                            container.removeView(editLayout);
                            isEditing = false;
                            setControlsEnabled(true);
                            dragScaleTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // The initial caption goes in with the cursor at its end; an empty or null text leaves
            // the field empty.
            if (!TextUtils.isEmpty(text))
            {
                editText.setText(text);
                editText.setSelection(text.length());
            }
            // Removing an existing watcher first keeps it from being registered twice on the
            // field.
            if (textWatcher != null)
            {
                editText.removeTextChangedListener(textWatcher);
            } else
            {
                textWatcher = new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                        // Every edit is copied into the drag view, keeping the drawn caption and
                        // the filtered text the same.
                        dragScaleTextView.setText(editable.toString());
                    }
                };
            }
            // The watcher is added after the initial setText, so setting the first caption does
            // not call it.
            editText.addTextChangedListener(textWatcher);
            editText.setOnEditorActionListener(editorActionListener);
            DeviceLib.setupEditText(this, editText);
            // The listener cancels long presses on down and move, so no long-press action starts
            // on the field.
            editText.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.d(TAG, 2, "cancel longpress. ");
                    }
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            editText.cancelLongPress();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    // Returning true consumes every touch, so the EditText's own touch handling
                    // never runs for these events.
                    return true;
                }
            });
        }
    }

    /**
     * Returns false for every editor action, leaving the IME action to its default handling.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener()
    {

        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            return false;
        }
    };

    /**
     * Handles the merge result posted by captureAndMerge and returns false, so the Handler's own
     * handleMessage still runs afterward.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91yGpiufk5CCQEPcf1QLBwCMwAvgxtMQEV2eK8D8/jFUvQ==");
        switch (msg.what)
        {
            case 1:
                int mergeRet = msg.arg1;
                // Results that arrive when no merge is marked in progress are dropped.
                if (isMerging)
                {
                    dismissProgressDialog();
                    ReportController.reportClickEvent(null, "CliOper", "", "", "ep_mall", "0X800695B", 0, mergeRet, "", "", "", "");
                    // Result 1 means success: the output path and the original emoticon path go
                    // back to the caller and the activity closes.
                    if (mergeRet == 1)
                    {
                        Intent retData = new Intent();
                        retData.putExtra("PhotoConst.SINGLE_PHOTO_PATH", outputPath);
                        retData.putExtra(QQIndividualityUtils.KEY_EMOTICON_PATH, emoticonPath);
                        setResult(Activity.RESULT_OK, retData);
                        finish();
                    } else
                    {
                        // Any other result logs the code and shows a failure toast below the title
                        // bar; the activity stays open for another try.
                        QLog.e(TAG, 1, "merge diy fail: " + mergeRet);
                        QQToast.makeText(this, R.string.emoticon_diy_fail, Toast.LENGTH_SHORT).show(getTitleBarHeight());
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Dismisses the progress dialog only when it is showing and the activity is not finishing, and
     * swallows any exception from dismiss.
     */
    public void dismissProgressDialog()
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wJ6Sky3pIdhSoetBqSgfLfHeeukJh3ox3MUbHKrspFDQ==");
        if (!super.isFinishing() && progressDialog != null && progressDialog.isShowing())
        {
            try
            {
                progressDialog.dismiss();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only grid clicks are handled, and only outside edit mode; caption rows arrive through
     * onClick instead.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wgDINo4rQo39/j4zJem8Gful7WN48R1dI29aqQJ/slYEOOQ4vWTX11nivA/P4xVL0=");
        if (parent instanceof GridView)
        {
            if (!isEditing)
            {
                // "#ff12b7f5_..." splits into the ARGB string "#ff12b7f5", which colors both the
                // drawn caption and the edit field.
                String[] colorAndName = colorValues[position].split("_");
                dragScaleTextView.setTextColor(Color.parseColor(colorAndName[0]));
                editText.setTextColor(Color.parseColor(colorAndName[0]));
                // Redraws the grid with the tapped position marked as selected.
                colorGridAdapter.updateColors(colorValues, position);
                ReportController.reportClickEvent(null, "CliOper", "", "", "ep_mall", "0X800695E", 0, 0, "", "", "", "");

            }
        }
    }

    /**
     * Moves and sizes the edit field to the caption box each time the caption is resized, so text
     * typed in edit mode appears where the caption sits.
     */
    @Override
    public void onTextSizeChanged(float x, float y, float width, float height, float scaleWidth, float scaleHeight, float sb, int size, String text)
    {
        PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91wy0ueL6wFmPfFNraum3dRNeL0vEA7Y9qWzLd12cqWRNK32ohsNiH7GKOGzWm7kx4OzLd12cqWRNK32ohsNiH7GAxFLtjOaWppGvFDFNgdz6w==");
        if (editText != null && dragScaleTextView != null)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            // The margins come from the drag view's box, while width and height come from the
            // callback arguments.
            layoutParams.topMargin = (int) dragScaleTextView.getBoxTop();
            layoutParams.leftMargin = (int) dragScaleTextView.getBoxLeft();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            editText.setGravity(Gravity.CENTER);
            // setTextSize(float) takes scaled units, so the pixel size is converted first; 60 px
            // at density 3 gives (60 - 0.5) / 3, about 19.83.
            editText.setTextSize(pxToDp(dragScaleTextView.getTextSize(), getResources()));
            editText.setLayoutParams(layoutParams);
            editText.requestLayout();
            editText.invalidate();
        }
    }

    /**
     * Receives the filter reply for the caption sent by sendFiltration.
     */
    private CyreVelDiyObserver diyObserver = new CyreVelDiyObserver()
    {

        @Override
        public void onFilter(boolean success, int code)
        {
            PreciseLogCat_raven.getInstance().trace(this, "PDJsYG/b/0GMMLsfmLwadwlhfaJFL5MnnJtc1NFISc76qNkA/moDb3avnHp8UuMJgtITKcfs91xcBn8RhA62GViYpjicf5ng0RwRLpBvXBa8o7mJ41mCdyyO");
            if (QLog.isColorLevel())
            {
                QLog.e(TAG, 2, "onFiltered: " + success + " code: " + code);
            }
            // Success continues straight into the merge while the progress dialog stays up.
            if (success)
            {
                captureAndMerge();
            } else
            {
                int tipsRes = R.string.emoticon_diy_not_support;
                // Code 6 shows the invalid-word message; every other failure shows the generic
                // not-supported message.
                if (code == 6)
                {
                    tipsRes = R.string.emoticon_diy_invalid_word;
                }
                QQToast.makeText(CyreVelActivity.this, tipsRes, Toast.LENGTH_SHORT).show(getTitleBarHeight());
                // Dismissing the dialog also runs its listener, which clears isMerging.
                dismissProgressDialog();
            }
        }
    };
}
