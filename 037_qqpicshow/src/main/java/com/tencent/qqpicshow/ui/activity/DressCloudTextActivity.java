/*
 * Lets the user edit a short text and pick one of the drawn text styles, then returns the text,
 * the chosen style index and the item UUID to the caller as an Intent result. onCreate reads the
 * incoming extras first, then wires the title bar, the two tabs, the text input and the style list
 * in that order. The text tab keeps mContent in step with the EditText and caps its length. The
 * style tab lists every pattern from CloudDrawManager and starts downloads for patterns whose
 * resources are missing; reflesh redraws the list as they arrive. The shared flag
 * mFinishedDownload is read by the adapter, the list click handler and the tab switch to decide
 * whether a style may be drawn or picked.
 */
package com.tencent.qqpicshow.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.Constants;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.CloudDrawManager;
import com.tencent.qqpicshow.model.CloudPatten;
import com.tencent.qqpicshow.model.CloudTextElement;
import com.tencent.qqpicshow.model.CloudtextDownloadable;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.qqpicshow.util.TextUtil;
import com.tencent.qqpicshow.util.Util;
import com.tencent.snslib.statistics.TSLog;
import com.tencent.snslib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DressCloudTextActivity extends BaseActivity {
    /**
     * Intent extra keys shared with the caller; CONTENT, PATTERN and EDITITEM_UUID are read in
     * initData and written back into the result, so both sides must use the same names.
     */
    public static final String MAX_TEXT_COUNT = "max_text_count";
    public static final String CONTENT = "content";
    public static final String FILEPATH = "filepath";
    public static final String PATTERN = "pattern";
    public static final String EDITITEM_UUID = "uuid";

    private TextView mComplete;
    private RelativeLayout mBack;
    private RelativeLayout mTabTextLayout;
    private RelativeLayout mTabStyleLayout;

    private RelativeLayout mTabTextContent; // 文字内容
    private RelativeLayout mTabStyleContent; // 文字样式

    private EditText mEditText;
    private String mContent = "";
    private String mUUID;
    public static String mNewContent = null;
    public static int CLOUDTEXT_TIMEOUT = 10 * 1000;
    private InputMethodManager im;
    private int maxTextCount;
    private View mHideView;
    private TextView mTextCountTextView;
    private List<CloudPatten> mPaths;
    private MyAdapter mAdapter;
    private ListView mListView;
    private String mFilePath;
    private String mSrcContent = "";
    private String mPattern = "";
    private String mSrcPattern = "";// 原有的样式
    private View mStyleHideView;
    /**
     * Cleared when the timeout message arrives, so a result message handled after that no longer
     * saves a file or finishes the activity.
     */
    private boolean mCloudTextEffect = true;
    private String mCurTabString = Constants.TAB_TEXT;
    private ArrayList<CloudtextDownloadable> mDownloadList = new ArrayList<>();
    /**
     * Starts true. It is set false in initStyleUI when any pattern needs a download, and in
     * getView when a pattern cannot be drawn. refleshFinishState sets it back to true only once no
     * entry in mDownloadList needs downloading.
     */
    private boolean mFinishedDownload = true;
    /**
     * Created during construction, so it runs on the thread that built the activity. Message 0 is
     * the timeout and message 1 carries a ResponseMessage; each removes the other, so whichever is
     * handled first decides the outcome.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On timeout the tabs and the complete button are unlocked again so the user can
                // retry.
                case 0:// 超时

                    mLoadingView.dismissTips();
                    removeMessages(1);
                    updateSubActivityTouchMode(true);
                    updateTabhostClickable(true);
                    findViewById(R.id.complete_btn).setClickable(true);
                    mCloudTextEffect = false;
                    showToast("网络不给力,请稍后重试", 46);
                    break;
                case 1:
                    removeMessages(0);
                    mLoadingView.dismissTips();
                    // The isFinishing check keeps a late result from calling setResult and finish
                    // on an activity that is already closing.
                    if (mCloudTextEffect && !isFinishing()) {
                        ResponseMessage responseMessage = (ResponseMessage) msg.obj;
                        Bitmap bitmap = responseMessage.bitmap;
                        String string = responseMessage.pattern;
                        int ret = responseMessage.retCode;

                        // A missing or recycled bitmap is reported like a network failure: the
                        // file path is cleared and the controls are unlocked so the user can try
                        // again.
                        if ((bitmap == null) || bitmap.isRecycled()
                            ) {
                            mFilePath = null;
                            updateSubActivityTouchMode(true);
                            updateTabhostClickable(true);
                            findViewById(R.id.complete_btn).setClickable(true);
                            showToast("网络不给力,请稍后重试", 46);
                        } else {
                            mPattern = string;
                            // The bitmap is written under the storage home's ".cloud" folder, and
                            // the returned path goes back to the caller as FILEPATH along with the
                            // content and UUID.
                            mFilePath = BitmapUtil.saveTempCloudTextBmpToFileDir(bitmap,
                                    Configuration.getInstance().getStorageHome().getPath() + "/.cloud");
                            updateSubActivityTouchMode(true);
                            updateTabhostClickable(true);
                            findViewById(R.id.complete_btn).setClickable(true);
                            Intent data = new Intent();
                            data.putExtra(CONTENT, mContent);
                            data.putExtra(FILEPATH, mFilePath);
                            data.putExtra(EDITITEM_UUID, mUUID);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                    }
                    break;
            }
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setTitle(Constants.HELP_IN_EDIT_TEXT);
        setContentView(R.layout.qb_photoedit_shaketext);
        // initData must run first: initTextUI reads mContent and maxTextCount, and initStyleUI
        // parses mSrcPattern to preselect a row.
        initData();
        initBarUI();
        initTabUI();
        initTextUI();
        initStyleUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the SD card again on return to the style tab, since the card may have been
        // removed while the activity was paused.
        if (Constants.TAB_STYLE.equals(mCurTabString) && !sdcardAvailable()) {
            showSdAlertDialog();
        }
    }

    /**
     * setAlpha needs API 11, so the annotations permit it and the listeners guard each call with a
     * runtime SDK check.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initBarUI() {
        mComplete = (TextView) findViewById(R.id.complete_btn);
        mComplete.setContentDescription(Constants.HELP_TEXT_SURE);
        // Dims the button to half opacity while pressed and restores it on release or cancel.
        // Returning false leaves the event to the click listener.
        mComplete.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        findViewById(R.id.complete_btn)
                                .setAlpha(0.5f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        findViewById(R.id.complete_btn)
                                .setAlpha(1.0f);
                    }
                }
                return false;
            }
        });
        mComplete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Non-blank text with both text and pattern equal to the values passed in counts
                // as no change, so the screen closes as a cancel through onBackPressed.
                if (!"".equals(mContent.trim()) && mSrcContent.equals(mContent)
                        && mSrcPattern.equals(mPattern)) {// 没有任何改变
                    TSLog.d("nothing change~ just onBackPressed");
                    onBackPressed();
                } else {
                    if (mContent.trim().equals("")) {
                        showToast("输入内容不能为空", 46);
                    } else {
                        // The text goes through TextUtil.convertString with an 18dp size and the
                        // screen width less 46dp before it is returned.
                        mContent = new TextUtil().convertString(mContent , Util.dip2px(DressCloudTextActivity.this, 18), mScreenWidth - Util.dip2px(DressCloudTextActivity.this, 46));
                        // The loading view and the locked tabs and button cover the time until
                        // finish takes effect.
                        mLoadingView.showLoadingView("");
                        updateSubActivityTouchMode(false);
                        updateTabhostClickable(false);
                        findViewById(R.id.complete_btn).setClickable(false);
                        updateTabhostClickable(true);
                        // This path returns the pattern index as PATTERN with no FILEPATH; only
                        // the handler's message 1 path returns a saved bitmap file.
                        Intent data = new Intent();
                        data.putExtra(CONTENT, mContent);
                        data.putExtra(PATTERN, mPattern);
                        data.putExtra(EDITITEM_UUID, mUUID);
                        TSLog.d("mPattern:" + mPattern);
                        setResult(RESULT_OK, data);
                        finish();
                        findViewById(R.id.complete_btn).setClickable(true);
                    }
                }
            }
        });

        mBack = (RelativeLayout) findViewById(R.id.back_rl);
        mBack.setContentDescription(Constants.HELP_RES_CENTER_BACK);
        mBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        findViewById(R.id.back_rl).setAlpha(0.5f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        findViewById(R.id.back_rl).setAlpha(1.0f);
                    }
                }
                return false;
            }
        });
        // The back button, like the system back key, leaves with RESULT_CANCELED and no data.
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private void initTabUI() {
        mTabTextLayout = (RelativeLayout) findViewById(R.id.tab_text_layout);
        mTabTextLayout.setContentDescription(Constants.HELP_IN_TEXT_TEXT);
        mTabStyleLayout = (RelativeLayout) findViewById(R.id.tab_style_layout);
        mTabStyleLayout.setContentDescription(Constants.HELP_IN_TEXT_STYLE);
        mTabTextContent = (RelativeLayout) findViewById(R.id.inputcardtext);
        mTabStyleContent = (RelativeLayout) findViewById(R.id.cloudtexthistory);

        // The text tab is shown when the screen opens.
        setTabContentView(Constants.TAB_TEXT);

        mTabTextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing, so the keyboard collapse
                // and the SD and network checks below run only on a real switch.
                if (!Constants.TAB_TEXT.equals(mCurTabString)) {
                    setTabContentView(Constants.TAB_TEXT);
                }
            }
        });
        mTabStyleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constants.TAB_STYLE.equals(mCurTabString)) {
                    setTabContentView(Constants.TAB_STYLE);
                }
            }
        });
    }

    /**
     * Hides both tab bodies and greys both labels; setTabContentView then shows one body and
     * colours its label blue.
     */
    private void initTabView() {
        mTabTextContent.setVisibility(View.GONE);
        mTabStyleContent.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tab_text)).setTextColor(0xffc0c0c0);
        ((TextView) findViewById(R.id.tab_style)).setTextColor(0xffc0c0c0);
    }

    private void setTabContentView(String tab) {
        if (Constants.TAB_TEXT.equals(tab)) {
            mCurTabString = Constants.TAB_TEXT;
            initTabView();
            mTabTextContent.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tab_text)).setTextColor(0xff0079ff);
        } else if (Constants.TAB_STYLE.equals(tab)) {
            mCurTabString = Constants.TAB_STYLE;
            initTabView();
            mTabStyleContent.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tab_style)).setTextColor(0xff0079ff);
            // The style tab has no text input, so the keyboard is hidden.
            collapseSoftInputMethod();
            // The network failure tip appears only while some pattern still needs downloading and
            // there is no network.
            if (!mFinishedDownload && !NetworkUtil.isNetworkAvailable()) {
                mCenterTips.showNetWorkFailure(this);
            }
            if (!sdcardAvailable()) {
                showSdAlertDialog();
            }

        }
    }

    private void updateSubActivityTouchMode(boolean ifEnable) {
    }

    /**
     * Sets both clickable and enabled on the two tab headers, so they ignore taps while locked.
     */
    private void updateTabhostClickable(boolean ifEnable) {
        mTabTextLayout.setClickable(ifEnable);
        mTabStyleLayout.setClickable(ifEnable);
        mTabTextLayout.setEnabled(ifEnable);
        mTabStyleLayout.setEnabled(ifEnable);
    }

    private void initData() {
        mContent = getIntent().getStringExtra(CONTENT);
        // Falls back to 20 characters when the caller passes no limit.
        maxTextCount = getIntent().getIntExtra(MAX_TEXT_COUNT, 20);
        mUUID = getIntent().getStringExtra(EDITITEM_UUID);
        mPattern = getIntent().getStringExtra(PATTERN);
        // The original text and pattern are kept so the complete button can tell whether anything
        // changed.
        mSrcContent = mContent;
        mSrcPattern = mPattern;

    }

    protected void onDestroy() {
        // Drops pending timeout and result messages so neither runs findViewById, setResult or
        // finish after the activity is destroyed.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Every exit through here returns RESULT_CANCELED with no data.
     */
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initTextUI() {

        mEditText = (EditText) findViewById(R.id.text_input);
        mEditText.addTextChangedListener(mTextWatcher);
        mHideView = findViewById(R.id.hide_view);
        mHideView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mTextCountTextView = (TextView) findViewById(R.id.text_count_tip);
        // Placeholder count tip; the watcher replaces it with "length/max" on each text change.
        mTextCountTextView.setText("还能输入" + maxTextCount + "字");

        // The watcher was attached at the top of this method, so this setText already runs
        // afterTextChanged. Incoming text over the limit gets trimmed, and both mContent and the
        // count tip are refreshed.
        mEditText.setText(mContent);
        mEditText.setContentDescription(Constants.HELP_TEXT_INPUT);
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEditText.setSelectAllOnFocus(false);
            }
        });
        mEditText.requestFocus();
        // The keyboard opens after a 200 ms delay, once the EditText has focus; the task runs on
        // the Timer thread and cancels the timer after its single run. im stays null until then,
        // which onPause checks.
        final Timer softInputTimer = new Timer();
        softInputTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                softInputTimer.cancel();
            }
        }, 200);

    }

    /**
     * Caps the text at maxTextCount by deleting characters just before the cursor. It then copies
     * the result into mContent and updates the count tip.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        public void afterTextChanged(Editable s) {
            editStart = mEditText.getSelectionStart();
            editEnd = mEditText.getSelectionEnd();
            int mTempEnd = editEnd;

            // The watcher detaches itself so the deletions and setText below do not re-enter
            // afterTextChanged; it is attached again before it returns.
            mEditText.removeTextChangedListener(mTextWatcher);

            // 超出字数时从光标前逐个删除
            while (calculateLength(s.toString()) > maxTextCount) {

                if (editStart > 0 && editEnd > 0) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                } else {
                    s.delete(0, 1);
                    editStart = 0;
                    editEnd = 0;
                }

            }

            // The toast and cursor reset happen only when something was deleted, i.e. the cursor
            // end moved; in the example above it goes from 10 to 9.
            if (mTempEnd != editEnd) {
                showToast("不可以超过"+maxTextCount+"个字哦", 46);
                mEditText.setText(s);
                mEditText.setSelection(editEnd);
            }
            mEditText.addTextChangedListener(mTextWatcher);

            // mContent is read after trimming, so it always holds text within the limit.
            mContent = mEditText.getText().toString();
            mTextCountTextView.setText(String.valueOf(calculateLength(s.toString())) + "/" + maxTextCount);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Both branches add one, so the result equals the number of UTF-16 chars in c; for example,
     * "ab中" gives 3.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    protected void onPause() {
        super.onPause();
        // im is null if the delayed keyboard task has not run yet, and then there is nothing to
        // hide.
        if (im != null) {
            im.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initStyleUI() {

        // A pattern's position in this list is also its style index, which is stored as mPattern.
        mPaths = CloudDrawManager.getInstance(DressCloudTextActivity.this).getPatterns();
        mStyleHideView = findViewById(R.id.style_hide_view);

        mStyleHideView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mListView = (ListView) findViewById(R.id.cloud_history_listview);

        mAdapter = new MyAdapter(DressCloudTextActivity.this);
        mListView.setAdapter(mAdapter);
        // mSrcPattern holds the style index as a decimal string. A null or non-numeric value makes
        // parseInt throw, so no row is preselected and selectedIndex stays -1.
        try {
            mAdapter.setSelectIndex(Integer.parseInt(mSrcPattern));
            mListView.setSelection(Integer.parseInt(mSrcPattern));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            TSLog.d("mSrcPattern is not Integer");
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row can be picked if it is row 0, all downloads are done, or its own resources
                // are present; picking row 3 sets mPattern to "3".
                if (position == 0 || mFinishedDownload || !mDownloadList.get(position).needDownload()) {

                    mAdapter.setSelectIndex(position);
                    mPattern = "" + position;
                    TSLog.d("mPattern:" + mPattern);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Builds one downloadable per pattern, in the same order as mPaths, so
        // mDownloadList.get(position) matches the adapter row. Downloads start only when the
        // network is up; otherwise getView starts them later once a row is shown with the network
        // available.
        for (int i = 0; i < mPaths.size(); i++) {
            SparseArray<CloudDrawManager.Node> nodes = CloudDrawManager.getInstance(DressCloudTextActivity.this)
                    .getDraw(i);
            CloudtextDownloadable downloadable = new CloudtextDownloadable(nodes, this);
            mDownloadList.add(downloadable);
            if (downloadable.needDownload()) {

                mFinishedDownload = false;
                if (NetworkUtil.isNetworkAvailable()) {
                    downloadable.startDownload();
                }
            }
        }
        // Drops the focus requested in initTextUI.
        findViewById(R.id.text_input).clearFocus();
    }

    /**
     * Redraws the style list, and while downloads are pending also rechecks whether they have all
     * completed.
     */
    public void reflesh() {
        mAdapter.notifyDataSetChanged();
        if (!mFinishedDownload) {
            refleshFinishState();
        }
    }

    /**
     * 更新是否下载完成
     */
    private void refleshFinishState() {
        // Any single entry that still needs a download keeps the flag false.
        for (CloudtextDownloadable down : mDownloadList) {
            if (down.needDownload()) {
                mFinishedDownload = false;
                return;
            }
        }
        mFinishedDownload = true;

    }

    private void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制隐藏键盘
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    /**
     * Draws a preview of each style using fixed sample text, or a loading image while the style's
     * resources are missing. The row matching selectedIndex gets the focus background.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * -1 means no row is selected.
         */
        private int selectedIndex = -1;
        int selectIndex;
        Context ctxContext;
        private View lastSelectView;
        private boolean init = false;

        public void setSelectIndex(int index) {
            selectedIndex = index;
        }

        public MyAdapter(Context ctx) {
            ctxContext = ctx;
        }

        public int getCount() {
            // The row count follows mPaths, which also sets the size of mDownloadList, so row
            // positions index both lists.
            return mPaths == null ? 0 : mPaths.size();
        }

        public Object getItem(int position) {
            return mPaths == null ? null : mPaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses the holder stored in the tag of a recycled row.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctxContext)
                        .inflate(R.layout.qb_photoedit_cloudtext_history_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.imgView = (ImageView) convertView.findViewById(R.id.historyimg);

            // Same rule as the click handler. Only row 0 is drawn with the activity as context. A
            // null bitmap marks downloads as unfinished, so the next reflesh recomputes the flag.
            if (position == 0 || mFinishedDownload || !mDownloadList.get(position).needDownload()) {
                Bitmap bmp;
                bmp = CloudTextElement.drawText("创意相机，百变文字",
                        CloudDrawManager.getInstance(DressCloudTextActivity.this).getDraw(position),
                        position == 0 ? DressCloudTextActivity.this : null);
                if (bmp == null) {
                    mFinishedDownload = false;
                    viewHolder.imgView.setImageResource(R.drawable.qb_photoedit_cloudtext_patter_loading);
                } else {
                    viewHolder.imgView.setImageBitmap(bmp);
                    // The accessibility description numbers styles from 1, so row 0 is announced
                    // as style 1.
                    convertView.setContentDescription(String.format(Constants.HELP_CHOSE_STYLE, position + 1));
                }
            } else {

                // When a pending row is shown, its download starts if the network is now up and it
                // has not started yet. A failed start is only logged, so the row keeps its loading
                // image.
                if (NetworkUtil.isNetworkAvailable() && !mDownloadList.get(position).isDownloadStarted()) {
                    try {
                        mDownloadList.get(position).startDownload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                viewHolder.imgView.setImageResource(R.drawable.qb_photoedit_cloudtext_patter_loading);

            }

            // Row views are recycled, so the background is set on every call, not just for the
            // selected row.
            if (selectedIndex == position) {
                convertView.setBackgroundResource(R.drawable.qb_photoedit_action_grid_background_focus);
            } else {
                convertView.setBackgroundResource(R.drawable.qb_photoedit_action_grid_background_normal);
            }
            return convertView;
        }

    }

    /**
     * Payload of handler message 1: the rendered bitmap, the pattern it used and a return code.
     */
    class ResponseMessage {
        Bitmap bitmap;
        String pattern;
        int retCode;
    }

    private class ViewHolder {
        ImageView imgView;
    }
}
