/*
 * Shows one Viola page filling the whole fragment. newInstance and create put the file URL, flags,
 * source, page URL and name into the arguments bundle. When the view is created, initViolaPage
 * adds a render container, registers a bridge adapter and creates the ViolaInstance. It then reads
 * the arguments, builds the JSON params with any red-dot data, renders the file and sends a
 * startSession update. The lifecycle callbacks pass pause, resume and destroy on to the instance,
 * and notifyPageExit sends endSession. setRedDotInfo and setOnTitleChangeListener only take effect
 * if called before the view is created, because initViolaPage reads those fields once.
 */
package com.tencent.biz.pubaccount.readinjoy.viola;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.video.discovery.LazyFragment;
import com.tencent.biz.pubaccount.readinjoy.video.discovery.RedDotInfo;
import com.tencent.biz.pubaccount.readinjoy.viola.adapter.BridgeAdapter;
import com.tencent.biz.pubaccount.readinjoy.viola.adapter.ViolaReportDelegate;
import com.tencent.qphone.base.util.QLog;
import com.tencent.viola.bridge.ViolaBridgeManager;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaRenderContainer;
import com.tencent.viola.core.ViolaSDKManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViolaFullScreenFragment
  extends LazyFragment
{
  public static String TAG;
  public static String KEY_FILE_URL;
  public static String KEY_PAGE_DATA;
  public static String KEY_IS_FROM_WEISHI;
  public static String KEY_FROM_SOURCE;
  private int fromSource;
  /**
   * Red-dot data set from outside. When it is null, the page still gets a "redPoint" entry, but as
   * an empty object.
   */
  private RedDotInfo redDotInfo;
  /**
   * Wrapped in a WeakReference and handed to the BridgeAdapter when the page is built. A listener
   * set later is not seen by that adapter.
   */
  private ViolaFullScreenFragment$OnTitleChangeListener titleChangeListener;
  /**
   * Stays null until initViolaPage creates it, or if an earlier step there throws. That is why
   * every caller checks it for null first.
   */
  private ViolaInstance violaInstance;
  /**
   * Boxed, and filled only by parseArguments. It stays null if the arguments bundle is null.
   */
  private Boolean isFromWeishi;
  private ViewGroup contentLayout;
  private String fileUrl;
  private String pageUrl;
  private String pageName;
  
  static
  {
    TAG = "ViolaFullScreenFragment";
    KEY_FILE_URL = "file_url";
    KEY_PAGE_DATA = "pageData";
    KEY_IS_FROM_WEISHI = "isFromWeishi";
    KEY_FROM_SOURCE = "fromSource";
  }
  
  @Override
  public int getLayoutId()
  {
    return 2130968617;
  }
  
  @Override
  public void onCreateViewInternal(Bundle paramBundle)
  {
    initViolaPage();
  }
  
  @Override
  public void onFragmentDestroy()
  {
    super.onFragmentDestroy();
    if (this.violaInstance != null) {
      this.violaInstance.onActivityDestroy();
    }
  }
  
  @Override
  protected void onFragmentPause()
  {
    super.onFragmentPause();
    if (this.violaInstance != null) {
      this.violaInstance.onActivityPause();
    }
  }
  
  @Override
  protected void onFragmentResume()
  {
    super.onFragmentResume();
    if (this.violaInstance != null) {
      this.violaInstance.onActivityResume();
    }
  }
  
  @Override
  protected void setupContentView()
  {
    super.setupContentView();
    // Only a FrameLayout root gets the grey background and MATCH_PARENT (-1) width and height. Any
    // other root keeps its own settings.
    if ((this.rootView instanceof FrameLayout))
    {
      FrameLayout localFrameLayout = (FrameLayout)this.rootView;
      localFrameLayout.setBackgroundColor(Color.parseColor("#E8E8E7"));
      localFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }
  }
  
  public static ViolaFullScreenFragment newInstance(String paramFileUrl, Boolean paramIsFromWeishi, int paramFromSource, String paramUrl, String paramName)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString(KEY_FILE_URL, paramFileUrl);
    // putBoolean unboxes the argument, so a null paramIsFromWeishi throws a NullPointerException
    // here.
    localBundle.putBoolean(KEY_IS_FROM_WEISHI, paramIsFromWeishi);
    localBundle.putInt(KEY_FROM_SOURCE, paramFromSource);
    // The literal keys "url" and "name" must match the ones read back in parseArguments.
    localBundle.putString("url", paramUrl);
    localBundle.putString("name", paramName);
    return create(localBundle);
  }
  
  public static ViolaFullScreenFragment create(Bundle paramBundle)
  {
    // A null bundle becomes an empty one, so parseArguments falls back to defaults: null strings,
    // false and 0.
    Bundle localBundle = paramBundle == null ? new Bundle() : paramBundle;
    ViolaFullScreenFragment localFragment = new ViolaFullScreenFragment();
    localFragment.setArguments(localBundle);
    return localFragment;
  }
  
  private void initViolaPage()
  {
    if (this.rootView != null)
    {
      this.contentLayout = ((RelativeLayout)this.rootView.findViewById(2131493957));
      ViolaRenderContainer localViolaRenderContainer = new ViolaRenderContainer(getActivity());
      // The status-bar height lookup affects nothing here, because the bridge is told a height of
      // 0 just below.
      int i = getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (i > 0) {
        getResources().getDimensionPixelSize(i);
      }
      // The bridge is told there is no status or title bar height and no navigation bar, to match
      // the full-screen layout.
      ViolaBridgeManager.getInstance().setStatueViewAndTitleViewHetght(0);
      ViolaBridgeManager.getInstance().setIsNavigationBarShow(false);
      this.contentLayout.addView(localViolaRenderContainer);
      try
      {
        // The adapter goes on the SDK singleton before the instance is created. The weak
        // references keep the adapter from holding the activity or listener alive.
        ViolaSDKManager.getInstance().setBridgeAdapter(new BridgeAdapter(new WeakReference(getActivity()), new WeakReference(this.titleChangeListener)));
        this.violaInstance = new ViolaInstance(getActivity().getApplication(), getActivity().getApplicationContext(), null);
        this.violaInstance.setRenderContainer(localViolaRenderContainer);
        // The arguments are read here, after the instance exists but before any field is used to
        // build the params.
        parseArguments();
        JSONObject localJSONObject1 = ViolaAccessHelper.getBaseParams();
        JSONObject localJSONObject2 = new JSONObject();
        if (this.redDotInfo != null)
        {
          localJSONObject2.put("push_context", this.redDotInfo.pushContext);
          ArrayList localArrayList = new ArrayList();
          if (this.redDotInfo.topicIds != null)
          {
            i = 0;
            while (i < this.redDotInfo.topicIds.length)
            {
              // Each topic id is turned into a string by concatenation, so ids {12, 34} become
              // ["12","34"].
              String localTopicId = this.redDotInfo.topicIds[i] + "";
              localArrayList.add(localTopicId);
              i += 1;
            }
          }
          localJSONObject2.put("topic_id_list", new JSONArray(localArrayList));
          localJSONObject2.put("cookie", this.redDotInfo.cookie);
          localJSONObject2.put("is_red", this.redDotInfo.isRed);
          localJSONObject2.put("url_list", this.redDotInfo.urlList);
          localJSONObject2.put("red_title", this.redDotInfo.redTitle);
        }
        JSONObject localJSONObject3 = new JSONObject();
        localJSONObject3.put("redPoint", localJSONObject2);
        localJSONObject3.put("isWeiShi", this.isFromWeishi);
        localJSONObject3.put("source", this.fromSource);
        // If getBaseParams returns null, none of the params, name or url are attached, and the
        // render call below is skipped.
        if (localJSONObject1 != null)
        {
          localJSONObject1.put("params", localJSONObject3);
          localJSONObject1.put("name", this.pageName);
          localJSONObject1.put("url", this.pageUrl);
        }
        // With a null or empty fileUrl, nothing is reported or rendered and no startSession is
        // sent.
        if (!TextUtils.isEmpty(this.fileUrl))
        {
          ReadInJoyUtils.report(ReadInJoyUtils.getAppRuntime(), true, ViolaReportDelegate.FULL_SCREEN_PAGE);
          if (localJSONObject1 != null) {
            // The page receives the whole base object as one JSON string, with the red-dot, source
            // and flag data nested under "params".
            this.violaInstance.render(this.fileUrl, localJSONObject1.toString());
          }
          JSONObject localJSONObject4 = new JSONObject();
          // startSession is sent after the render call, so the page sees the session begin only
          // once rendering has been started. It is also sent when the base params were null and no
          // render happened.
          localJSONObject4.put("startSession", 1);
          this.violaInstance.updateInstance(localJSONObject4.toString());
        }
      }
      catch (Exception localException)
      {
        // Any exception stops the remaining steps, and violaInstance may already be set by then.
        // The log message says JSONException, but it covers every exception type, and it is
        // written only when color-level logging is on.
        if (QLog.isColorLevel()) {
          QLog.e(TAG, 1, "doOnCreateView JSONException " + localException.getMessage());
        }
      }
    }
  }
  
  public void setRedDotInfo(RedDotInfo paramRedDotInfo)
  {
    this.redDotInfo = paramRedDotInfo;
  }
  
  private void parseArguments()
  {
    Bundle localBundle = getArguments();
    if (localBundle != null)
    {
      this.fileUrl = localBundle.getString(KEY_FILE_URL);
      this.isFromWeishi = Boolean.valueOf(localBundle.getBoolean(KEY_IS_FROM_WEISHI));
      this.fromSource = localBundle.getInt(KEY_FROM_SOURCE);
      this.pageUrl = localBundle.getString("url");
      this.pageName = localBundle.getString("name");
    }
  }
  
  /**
   * Sends endSession together with the caller's paramInt as sessionEndType. If put fails, the
   * update is still sent with whatever fields went in. It does nothing if the instance was never
   * created.
   */
  public void notifyPageExit(int paramInt)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("endSession", 1);
      localJSONObject.put("sessionEndType", paramInt);
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 1, "onViolaPageExit Exception " + localException.getMessage());
      }
    }
    if (this.violaInstance != null) {
      this.violaInstance.updateInstance(localJSONObject.toString());
    }
  }
  
  public void setOnTitleChangeListener(ViolaFullScreenFragment$OnTitleChangeListener paramOnTitleChangeListener)
  {
    this.titleChangeListener = paramOnTitleChangeListener;
  }
}
