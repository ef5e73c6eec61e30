/*
 * Shows the recommendation tab: a pull-to-refresh expandable list whose sections are grids of
 * partner entries, plus builders for a software header and a text grid. Data arrives through the
 * wupListener callbacks, which chain further server requests and hand every result to the UI only
 * as messages posted to the handler. Each builder creates its layout once, keeps it in a field and
 * rebuilds it only when forceReload is true. Entry taps end in launchPackageOrUrl, which starts an
 * installed app by package or falls back to opening the URL in the browser wrapper. onDestroy
 * clears the handler, and both callbacks drop results that arrive while it is null.
 */
package com.tencent.mobileqq.activity;

import acs.CooperateCms;
import acs.Software;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.mtt.MttBrowerWrapper;
import com.tencent.mobileqq.myapp.UtilsWUP;
import com.tencent.mobileqq.myapp.wupListener;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.widget.MyTextView;
import com.tencent.sc.widget.PullDownRefreshExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mqq.os.MqqHandler;

public class TabMoreActivity extends IphoneTitleBarActivity implements wupListener
{
	public static final String softurl = "https://a.app.qq.com/g/s?aid=newdetails_a&softId=";
  /**
   * Both result callbacks remove any queued message with this code before posting their own.
   */
  public static final int LISTREFRESH = 142429;
  /**
   * Message codes for the handler; onCooperateCmsResult posts the literal values 0 to 3, which
   * match the first four codes here.
   */
  public static final int REFLASH_TOP_SOFTWARE = 0;
  public static final int REFLASH_TX_SOFTWARE = 1;
  public static final int REFLASH_RECOMEND_SOFTWARE = 2;
  public static final int REFLASH_WEB_SITE = 3;
  public static final int SEVER_ERROR = 4;
  public static final int LOCFILE_COMPLETE = 5;
  public static final int SOFTWARE_COMPLETE = 6;
  public static final int Notify_App_Status = 1001;
  /**
   * Static flags shared by every instance; if any of them equals 1, the weather-alert entry shows
   * its signal icon when buildGroupLayout builds it.
   */
  public static int mRipe = -1; 
  public static int mHarvest = -1; 
  public static int mProduct = -1;
  public BaseExpandableListAdapter listAdapter;
  public PullDownRefreshExpandableListView expandableListView;
  public LinearLayout gridLayout;
  /**
   * Set to true on each resume and cleared by the first launch attempt, so further taps are
   * ignored until the activity resumes again.
   */
  public boolean canLaunch;
  public float density;
  LinearLayout headerLayout;
  LinearLayout footerLayout;
  LinearLayout softwareLayout;
  LinearLayout featuredLayout;
  LinearLayout otherLayout;
  /**
   * Entries are cast to CooperateCms wherever they are read; the first two lists feed the
   * adapter's sections, and findPackageForUrl searches all four.
   */
  public ArrayList topCmsList = new ArrayList();
  public ArrayList recommendCmsList = new ArrayList();
  public ArrayList tencentCmsList = new ArrayList();
  public ArrayList webSiteCmsList = new ArrayList();
  public ArrayList extraList = new ArrayList();
  LayoutInflater inflater;
  public boolean loadingFlag = false;
  public long lastRefreshTime = 0L;
  public boolean softwareLoaded = false;
  public boolean recommendLoaded = false;
  public boolean refreshEnabled = true;
  TextView titleView;
  private PullDownRefreshExpandableListView.OnRefreshListener refreshListener = new RecommendRefreshListener(this);
  public MqqHandler handler = new RecommendMessageHandler(this);
  public LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
  /**
   * URLs whose icon download is in progress, so loadIcon does not start a second download for the
   * same URL.
   */
  private Set downloadingIcons = new HashSet();

 @Override
public void onCreate(Bundle savedInstanceState) 
 {
   TabMoreActivity.super.onCreate(savedInstanceState);
   setContentView(R.layout.activity_tab_more);
   setTitle(R.string.app_recommend);
   this.density = getResources().getDisplayMetrics().density;
   this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));
   this.expandableListView = ((PullDownRefreshExpandableListView)findViewById(R.id.content));
   this.expandableListView.setOnRefreshListener(this.refreshListener);
   this.expandableListView.setIndicatorBounds(1, 1);
   // The adapter must be attached before groups can be expanded, so both sections start open.
   this.listAdapter = new TabMoreActivity$MyExpandableListAdapter(this, this);
   this.expandableListView.setAdapter(this.listAdapter);
   for (int i = 0; i < this.expandableListView.getAdapter().getCount(); i++)
     this.expandableListView.expandGroup(i);
   // Loading starts by calling run() directly; the handler is then registered with the app under
   // this class so results can be delivered to it.
   new DataLoadTask(this).run();

   this.app.setHandler(getClass(), this.handler);
 }
 
 @Override
protected String setLastActivityName()
 {
   return getString(R.string.app_recommend_last_activity_name);
 }

 @Override
protected void onResume()
 {
   super.onResume();
   this.canLaunch = true;
 }

 @Override
protected void onDestroy()
 {
   super.onDestroy();

   // The callbacks check the handler for null, so clearing it here makes late server replies be
   // ignored instead of posted.
   this.app.removeHandler(getClass());
   this.handler = null;
   this.featuredLayout = null;
   this.otherLayout = null;
   this.headerLayout = null;
   this.softwareLayout = null;
   this.gridLayout = null;
 }

  /**
   * Searches the top, recommend, Tencent and website lists in that order and returns the package
   * of the first entry whose url occurs inside the given URL, so an earlier list wins when entries
   * overlap; a null URL or no match gives null.
   */
  private String findPackageForUrl(String url)
  {
    if (url != null)
    {
      for (int i = 0; i < this.topCmsList.size(); i++)
      {
        CooperateCms cms = (CooperateCms)this.topCmsList.get(i);
        if ((cms != null) && (url.contains(cms.url)))
        {
          return cms.androidPackage;
        }
      }
      for (int i = 0; i < this.recommendCmsList.size(); i++)
      {
        CooperateCms cms = (CooperateCms)this.recommendCmsList.get(i);
        if ((cms != null) && (url.contains(cms.url)))
        {
          return cms.androidPackage;
        }
      }
      for (int i = 0; i < this.tencentCmsList.size(); i++)
      {
        CooperateCms cms = (CooperateCms)this.tencentCmsList.get(i);
        if ((cms != null) && (url.contains(cms.url)))
        {
          return cms.androidPackage;
        }
      }
      for (int i = 0; i < this.webSiteCmsList.size(); i++)
      {
        CooperateCms cms = (CooperateCms)this.webSiteCmsList.get(i);
        if ((cms != null) && (url.contains(cms.url)))
        {
          return cms.androidPackage;
        }
      }
    }
    return null;
 }

 public final void openUrl(final String url)
  {
    // The statistic records the matching package, which may be null, before the page is opened
    // with mode 6.
    StatisticCollector.getInstance(BaseApplication.getContext()).a(this.app, findPackageForUrl(url));
    MttBrowerWrapper mttBrower = new MttBrowerWrapper(this);
    mttBrower.a(this, url, 6);
  }

 void launchPackageOrUrl(final String pkgId, final String url)
  {
	  String urlTemp = url;
    if (!TextUtils.isEmpty(urlTemp) && !urlTemp.startsWith("http://") && !urlTemp.startsWith("https://"))
    {
    	urlTemp = "http://" + urlTemp;
    }
    if (this.canLaunch)
    {
      this.canLaunch = false;
      // 包名为空时，直接打开url
      if (TextUtils.isEmpty(pkgId))
      {
        if (TextUtils.isEmpty(urlTemp)){
          Toast.makeText(this, BaseApplication.getContext().getString(R.string.tip_url_invalid), Toast.LENGTH_SHORT).show();
        }else{
        openUrl(urlTemp);
        }
      }
      else
      {
        try
        {
        	//微博客户端通过 weibo:// 协议打开
          if(pkgId.equals("com.tencent.WBlog"))
          {
        	 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://t.qq.com/proxy"));
      	     intent.putExtra("microblog.intent.extra.SYNC_UIN",  this.app.getSid());
      	     intent.putExtra("microblog.intent.extra.SYNC_SERVICE","qcenter.service");
      	     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      	     this.startActivity(intent);
          } else
          {      
	          // A null launch intent means the package is not installed, so the URL is opened
	          // instead.
	          Intent intent = getPackageManager().getLaunchIntentForPackage(pkgId);
	          if (intent != null)
	          {//如果有安装，则跳转到对应的app
	            //发送统计数据
	        	StatisticCollector.getInstance(BaseApplication.getContext()).a(this.app, pkgId);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            this.startActivity(intent);
	          }
	          else{
		        if (TextUtils.isEmpty(urlTemp)){
		             Toast.makeText(this, BaseApplication.getContext().getString(R.string.tip_url_invalid), Toast.LENGTH_SHORT).show();
		         }else{
		        	 openUrl(urlTemp);
		          }
	          }
          }
        }
        catch (Exception exception)
        {
	        // Any failure while starting an activity falls back to the URL, or to the toast when
	        // there is none.
	        if (TextUtils.isEmpty(urlTemp))
	        {
	          Toast.makeText(this, BaseApplication.getContext().getString(R.string.tip_url_invalid), Toast.LENGTH_SHORT).show();
	        }
	        else
	        {
            openUrl(urlTemp);
	        }
        }
      }
    }
 }

  private boolean isMttInstalled()
  {
    boolean rslt = false;
    try
    {
      // Flag 1 is PackageManager.GET_ACTIVITIES; the browser counts as installed only when its
      // first listed activity has a name, and a missing package gives false.
      ActivityInfo[] alist = getPackageManager().getPackageInfo("com.tencent.mtt", 1).activities;
      if (alist[0].name != null)
      {
        rslt = true;
      }
      else
      {
        rslt = false;
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      rslt = false;
    }
    return rslt;
  }

  void openUrlOrToast(String url)
  {
    if (TextUtils.isEmpty(url))
      Toast.makeText(this, BaseApplication.getContext().getString(R.string.tip_url_invalid), Toast.LENGTH_SHORT).show();
    else
    	openUrl(url);
  }

  private void resetScroll()
  {
    this.expandableListView.setSelectionFromTop(0, 0);
    this.expandableListView.resetHeader();
  }

  /**
   * Returns the featured or the other cached section layout, rebuilding it from cmsList on first
   * use or when forceReload is true. Entries are laid out in rows of nCols, and each entry's
   * button opens its app or URL with the session id appended. nCols must be positive because it is
   * used as a divisor.
   */
  LinearLayout buildGroupLayout(ArrayList cmsList, int nCols, boolean isFeatured, boolean forceReload)
  {
	  LinearLayout groupLayout;
    if (isFeatured)
    {
      if ((this.featuredLayout == null) || (forceReload))
      {
        this.featuredLayout = new LinearLayout(this);
        this.featuredLayout.setOrientation(LinearLayout.VERTICAL);
        // Ceiling division: 5 entries in 3 columns gives (5+2)/3 = 2 rows, the second holding 2
        // entries and 1 filler; an empty list gives no rows.
        int nRows = (cmsList.size() + nCols - 1) / nCols;
        for (int r = 0; r < nRows; r++)
        {
        	LinearLayout rowLayout = new LinearLayout(this);
        	rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        	rowLayout.setGravity(Gravity.CENTER_VERTICAL);
          this.featuredLayout.addView(rowLayout);
          // The arrays are sized to the whole list but only this row's indices are filled, so the
          // other slots stay null; one IconLoadTask is started for each row.
          ImageView[] icons = new ImageView[cmsList.size()];
          String[] iconUrls = new String[cmsList.size()];
          int c =0;
          for (c = 0; (c < nCols) && (r * nCols + c < cmsList.size()); c++)
          {
            int index = r * nCols + c;
            String url,pkg;
            View frame = this.inflater.inflate(R.layout.cooperate_list_item, null);
            ((TextView)frame.findViewById(R.id.list_title)).setText(((CooperateCms)cmsList.get(index)).title);    
            icons[index] = ((ImageView)frame.findViewById(R.id.thumb_image));
            iconUrls[index] = ((CooperateCms)cmsList.get(index)).picUrl;
            rowLayout.addView(frame, this.itemLayoutParams);
            url = new StringBuffer().append(((CooperateCms)cmsList.get(index)).url).append("&sid=").append(this.app.getSid()).toString();
            pkg = ((CooperateCms)cmsList.get(index)).androidPackage;
            frame.findViewById(R.id.list_item_button).setOnClickListener(new PackageClickListener(this, pkg, url));
          }
          // Invisible filler items keep the last row's cells the same width as full rows.
          for (int i = 0; i < nCols - c; i++)
          {
            View empty = this.inflater.inflate(R.layout.cooperate_list_item, null);
            empty.findViewById(R.id.list_item_button).setVisibility(View.INVISIBLE);
            rowLayout.addView(empty, this.itemLayoutParams);
          }
          
          // A failure to start icon loading is ignored, so titles still show without icons.
          try
          {
            new IconLoadTask(this, icons, iconUrls).execute(new Void[0]);
          }
          catch (Exception e)
          {
          }
        }
      }
      groupLayout = this.featuredLayout;
    }
    else
    {
      if ((this.otherLayout == null) || (forceReload))
      {
        this.otherLayout = new LinearLayout(this);
        this.otherLayout.setOrientation(LinearLayout.VERTICAL);
        int nRows = (cmsList.size() + nCols - 1) / nCols;
        for (int r = 0; r < nRows; r++)
        {
        	LinearLayout rowLayout =new LinearLayout(this);
          rowLayout.setOrientation(LinearLayout.HORIZONTAL);
          rowLayout.setGravity(Gravity.CENTER_VERTICAL);
          this.otherLayout.addView(rowLayout);
          ImageView[] icons = new ImageView[cmsList.size()];
          String[] iconUrls = new String[cmsList.size()];
          int c =0;
          for (c = 0; (c < nCols) && (r * nCols + c < cmsList.size()); c++)
          {
            int index = r * nCols + c;
            View frame = this.inflater.inflate(R.layout.cooperate_list_item, null);
            // The signal icon is only considered for the entry whose title equals the two weather
            // strings joined together.
            if (((CooperateCms)cmsList.get(index)).title.equals(BaseApplication.getContext().getString(R.string.more_weather) + BaseApplication
            .getContext().getString(R.string.more_weather_alert)))
            {
              if ((mRipe == 1) || (mHarvest == 1) || (mProduct == 1))
              {
                ((ImageView)frame.findViewById(R.id.list_item_signal)).setVisibility(View.VISIBLE);
              }
            }
            ((TextView)frame.findViewById(R.id.list_title)).setText(((CooperateCms)cmsList.get(index)).title);
            icons[index] = ((ImageView)frame.findViewById(R.id.thumb_image));
            iconUrls[index] = ((CooperateCms)cmsList.get(index)).picUrl;     
            rowLayout.addView(frame, this.itemLayoutParams);
            String url = ((CooperateCms)cmsList.get(index)).url;
            StringBuffer sb = new StringBuffer();
            // The browser entry takes its session id as 3g_sid; every other entry uses sid.
            if (((CooperateCms)cmsList.get(index)).title.equals(BaseApplication.getContext().getString(R.string.more_mtt)))
            {
              sb.append(url).append("&3g_sid=").append(this.app.getSid());
              url = sb.toString();
            }else{
             sb.append(url).append("&sid=").append(this.app.getSid());
             url = sb.toString();
            }
            String pkg = ((CooperateCms)cmsList.get(index)).androidPackage;
            String title = ((CooperateCms)cmsList.get(index)).title;
            frame.findViewById(R.id.list_item_button).setOnClickListener(new CmsItemClickListener(this, pkg, url, title));
          }
          for (int i = 0; i < nCols - c; i++)
          {
            View empty = this.inflater.inflate(R.layout.cooperate_list_item, null);
            empty.findViewById(R.id.list_item_button).setVisibility(View.INVISIBLE);
            rowLayout.addView(empty, this.itemLayoutParams);
          }
          try
          {
            new IconLoadTask(this, icons, iconUrls).execute(new Void[0]);
          }
          catch (Exception e)
          {
          }
        }
      }
      groupLayout = this.otherLayout;
    }   
    return groupLayout;
  }

/**
 * Builds the cached header: a row of clickable titles separated by punctuation images, followed by
 * one row per Software item with logo, name and rating. Null lists count as empty, and the whole
 * header is rebuilt only when it is missing or forceReload is true.
 */
public final LinearLayout buildSoftwareLayout(ArrayList titles, ArrayList softwareList, boolean forceReload)
{
  if ((this.headerLayout == null) || (forceReload))
  {
    this.headerLayout = new LinearLayout(this);
    this.headerLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout titleLayout = new LinearLayout(this);
    titleLayout.setMinimumHeight(42);
    titleLayout.setOrientation(LinearLayout.HORIZONTAL);
    titleLayout.setGravity(Gravity.CENTER);
    this.headerLayout.addView(titleLayout);
    String url;
    if (titles == null)
      titles = new ArrayList();
    for (int i = 0; i < titles.size(); i++)
    {
      TextView title = new MyTextView(this);
      title.setGravity(Gravity.CENTER);
      title.setTextSize(this.getResources().getInteger(R.integer.android_constant_listview_detail_size));
      // Only the first title gets the highlight colour.
      if (i == 0)
        title.setTextColor(Color.parseColor("#0c89d8"));
      else
        title.setTextColor(Color.parseColor("#484848"));
      titleLayout.addView(title, this.itemLayoutParams);
      title.setText(((CooperateCms)titles.get(i)).title);
      // A separator follows every title except the last, so n titles get n-1 separators.
      if (i != titles.size() - 1)
      {
        ImageView punctuation = new ImageView(this);
        punctuation.setImageResource(R.drawable.punctuation);
        titleLayout.addView(punctuation);
      }
      url = ((CooperateCms)titles.get(i)).url;
      title.setOnClickListener(new ListUrlClickListener(this, url));
    }
    this.softwareLayout = new LinearLayout(this);
    this.softwareLayout.setOrientation(LinearLayout.VERTICAL);
    this.headerLayout.addView(this.softwareLayout);
    this.softwareLayout.removeAllViews();
    if (softwareList == null)
      softwareList = new ArrayList();
    ImageView[] logoUrls = new ImageView[softwareList.size()];
    String[] logoUrlString = new String[softwareList.size()];
    for (int i = 0; i < softwareList.size(); i++)
    {
      // Each row's rating halves the score, e.g. nScore 7 shows 3.5 stars; logos are collected for
      // one IconLoadTask started after the loop.
      View view = this.inflater.inflate(R.layout.software_list_item, null);
      logoUrls[i] = ((ImageView)view.findViewById(R.id.software_logo));
      logoUrlString[i] = ((Software)softwareList.get(i)).sLogoUrl;
      ((TextView)view.findViewById(R.id.software_name)).setText(((Software)softwareList.get(i)).sSoftName);
      ((RatingBar)view.findViewById(R.id.software_rating)).setRating(((Software)softwareList.get(i)).nScore / 2.0F);
      this.softwareLayout.addView(view);
      // The detail URL is the softurl prefix plus the soft id and session id, and sFileuid is
      // passed as the package to try launching first.
      url = new StringBuffer().append("https://a.app.qq.com/g/s?aid=newdetails_a&softId=").append(((Software)softwareList.get(i)).nSoftId).append("&sid=").append(this.app.getSid()).toString();
      String pkg = ((Software)softwareList.get(i)).sFileuid;
      view.findViewById(R.id.software_item_button).setOnClickListener(new SoftwareClickListener(this, pkg, url));
    }
    try
    {
      new IconLoadTask(this, logoUrls, logoUrlString).execute(new Void[0]);
    }
    catch (Exception localException)
    {
    }
  }  
  return this.headerLayout;
}

  /**
   * Builds the cached text grid of titles in rows of nCols, with a separator after each cell
   * except the last in a row or in the list. Titles come from titleList and click URLs from the
   * same index in urlList, so urlList must be at least as long.
   */
  private LinearLayout buildGridLayout(ArrayList titleList, ArrayList urlList, int nCols, boolean forceReload)
  {
    if ((this.gridLayout == null) || (forceReload))
    {
      this.gridLayout = new LinearLayout(this);
      this.gridLayout.setPadding((int)(8.0F * this.density), 0, 0, 0);
      this.gridLayout.setOrientation(LinearLayout.VERTICAL);

      int nRows = (titleList.size() + nCols - 1) / nCols;
      for (int r = 0; r < nRows; r++)
      {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.gridLayout.addView(rowLayout);
        int c = 0;
        for (c = 0; (c < nCols) && (r * nCols + c < titleList.size()); c++)
        {
          TextView text = new MyTextView(this);
          text.setGravity(Gravity.CENTER);
          text.setTextSize(15.0F);
          text.setTextColor(Color.parseColor("#0075d8"));
          text.setBackgroundResource(R.drawable.blue_border);
          rowLayout.addView(text, this.itemLayoutParams);
          text.setText(((CooperateCms)titleList.get(r * nCols + c)).title);
          // With 3 columns and 4 titles, cells 0 and 1 get separators, cell 2 ends its row and
          // cell 3 is the last title.
          if ((c != nCols - 1) && (r * nCols + c != titleList.size() - 1))
          {
            ImageView punctuation = new ImageView(this);
            punctuation.setImageResource(R.drawable.punctuation);
            rowLayout.addView(punctuation);
          }
          String url = ((CooperateCms)urlList.get(r * nCols + c)).url;
          text.setOnClickListener(new GridUrlClickListener(this, url));
        }
        for (int i = 0; i < nCols - c; i++)
          rowLayout.addView(new MyTextView(this), this.itemLayoutParams);
      }
    }
    return this.gridLayout;
  }

  /**
   * Returns an icon bitmap, reading it from the app's private files where it is stored under the
   * decimal hash code of its URL, otherwise downloading it to that file first. Returns null when a
   * download for the URL is already in progress, when the download or decode fails, or on any
   * exception.
   */
  public final Bitmap loadIcon(String url)
  {
    try
    {
      // icons are cached in app files under the hash of their url
      File file = getFileStreamPath(String.valueOf(url.hashCode()));
      if (file.exists())
      {
        Bitmap bitmap = getImageFromSdCard(file);
        QLog.d("My_App", new StringBuffer().append("return bitmap from local for icon ").append(url).toString());
        return bitmap;
      }
      if (this.downloadingIcons.contains(url))
        return null;
      this.downloadingIcons.add(url);
      try
      {
        if (HttpDownloadUtil.download(this.app, url, file))
        {
          QLog.d("My_App", new StringBuffer().append("Download icon ").append(url).append("suc--------").toString());
          Bitmap bitmap = getImageFromSdCard(file);
          if (bitmap != null)
          {
            QLog.d("My_App", new StringBuffer().append("return bitmap for icon ").append(url).toString());
            return bitmap;
          }
        }
      }
      finally
      {
        // The URL leaves the in-progress set whether or not the download succeeded, so a failed
        // icon can be requested again.
        this.downloadingIcons.remove(url);
      }
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * Reads only the bounds first, then decodes with a sample size chosen from them.
   */
  private static Bitmap getImageFromSdCard(File file)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapManager.decodeFile(file.getAbsolutePath(), options);
    int width = options.outWidth;
    int height = options.outHeight;
    // Subsampling applies only when both sides exceed 300: 400x350 requests sample size 3, while
    // 1000x200 stays at full size.
    if ((width > 300) && (height > 300))
      options.inSampleSize = 3;
    options.inJustDecodeBounds = false;
    return BitmapManager.decodeFile(file.getAbsolutePath(), options);
  }

  /**
   * Posts SEVER_ERROR for a null result, otherwise SOFTWARE_COMPLETE carrying the list.
   */
  @Override
  public final void onSoftwaresResult(ArrayList rslt)
  {
    if (this.handler == null)
      return;
    this.handler.removeMessages(LISTREFRESH);
    if (rslt == null)
    {
      Message msg = new Message();
      msg.what = SEVER_ERROR;
      this.handler.sendMessage(msg);
    }
    else
    {
      Message msg = new Message();
      msg.what = SOFTWARE_COMPLETE;
      msg.obj = rslt;
      this.handler.sendMessage(msg);
    }
  }

  // Each reply is posted to the handler and chains the next request (22/27 -> 28, 23 -> 27)
  @Override
  public final void onCooperateCmsResult(ArrayList rslt, int flowId)
  {

	  if (this.handler == null)
	      return;
	  this.handler.removeMessages(LISTREFRESH);
    // On a failed reply, request 22 or 27 still moves on to request 28; a failed 28 posts code 1
    // with no obj, and a failed 23 posts nothing.
    if (rslt == null)
    {
      switch (flowId)
      {
      case 22:
          {
            UtilsWUP myWalletProxy = new UtilsWUP();
            myWalletProxy.setListener(this);
            myWalletProxy.requestCooperateCms(28);
          }
          break;
      case 27:
        {
        	UtilsWUP myWalletProxy = new UtilsWUP();
            myWalletProxy.setListener(this);
          myWalletProxy.requestCooperateCms(28);
        }
        break;
      case 28:
        Message lbsmsg = new Message();
        lbsmsg.what = 1;
        this.handler.sendMessage(lbsmsg);
        break;
      }
    }
    else
    {
      switch (flowId)
      {
      // A successful reply's code depends on the request: 22 posts 1, 28 posts 0, 23 posts 2 and
      // 27 posts 3, each carrying the result list.
      case 22:
        if (this.handler != null)
        {
          Message msg = new Message();
          msg.what = 1;
          msg.obj = rslt;
          this.handler.sendMessage(msg);
        }
        UtilsWUP myWalletProxy = new UtilsWUP();
        myWalletProxy.setListener(this);
        myWalletProxy.requestCooperateCms(28);
        break;
      case 28:
        if (this.handler == null)
          break;
        Message msgs = new Message();
        msgs.what = 0;
        msgs.obj = rslt;
        this.handler.sendMessage(msgs);
        break;
      case 23:
        if (this.handler != null)
        {
          Message msgstopsoftwarer = new Message();
          msgstopsoftwarer.what =2;
          msgstopsoftwarer.obj = rslt;
          this.handler.sendMessage(msgstopsoftwarer);
        }
        UtilsWUP myWalletProxyn = new UtilsWUP();
        myWalletProxyn.setListener(this);
        myWalletProxyn.requestCooperateCms(27);
        
        break;
      case 27: 
        if (this.handler != null)
        {
          Message msgs1 = new Message();
          msgs1.what = 3;//REFLASH_WEB_SITE
          msgs1.obj = rslt;
          this.handler.sendMessage(msgs1);
        }
        UtilsWUP myWalletProxy1 = new UtilsWUP();
        myWalletProxy1.setListener(this);
        myWalletProxy1.requestCooperateCms(28);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Starts the request chain at request 22; each later step is issued from onCooperateCmsResult.
   */
  public final void requestRecommendData()
  {
    UtilsWUP utilsWUP = new UtilsWUP();
    utilsWUP.setListener(this);
    utilsWUP.requestCooperateCms(22);
  }

  /**
   * Repeats the same load that onCreate starts.
   */
  private void reloadData()
  {
    new DataLoadTask(this).run();
  }

  void scrollToTop()
  {
    this.expandableListView.setSelectionFromTop(0, 0);
  }

/**
 * Shows the title bar's right-hand text as a back-to-top button.
 */
@Override
protected View onCreateRightView() {
	TabMoreActivity.super.onCreateRightView();
	 TextView rightView = this.rightViewText;
	 this.rightViewText.setVisibility(android.view.View.VISIBLE);
     rightView.setText(R.string.back_top);
     rightView.setOnClickListener(new BackTopClickListener(this));
     return rightView;
}
}
