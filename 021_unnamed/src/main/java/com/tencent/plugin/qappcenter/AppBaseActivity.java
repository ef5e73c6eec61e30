/*
 * An activity base class that brings the plugin's shared session state into line with the host app
 * and gives subclasses a loading overlay and a main-thread handler. onCreate points both data
 * adapters and GlobalUtil at this activity, reads the skey and A2 tickets from the runtime,
 * restores a saved sid and creates the handler. Each onResume runs initUserData again, which
 * decides the uin and sid from the intent, the adapters and the runtime account. Subclasses call
 * initViews once their layout is set, and then use runDelayed, disableActionView and
 * resetLoadingState while a load runs.
 */
package com.tencent.plugin.qappcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BrowserAppInterface;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.PluginCommonDataAdapter;
import com.tencent.open.base.APNUtil;
import com.tencent.open.base.LogUtility;
import com.tencent.open.component.cache.CacheManager;
import com.tencent.tmassistantbase.util.GlobalUtil;

import mqq.app.AppRuntime;
import mqq.manager.TicketManager;

public class AppBaseActivity extends IphoneTitleBarActivity implements Handler.Callback {

	protected static final String logTag = AppBaseActivity.class.getSimpleName();

    protected View actionView;

    protected View placeholderView;

    /**
     * Created in onCreate and cleared in onDestroy, so any use outside that span finds null.
     */
    protected Handler uiHandler;

    protected ProgressBar progressBar;
	protected TextView titleText2,subtitleText;

	public TextView	loadingText;

	/**
	 * Cached skey ticket. Once it is non-empty, loadTicketsFromRuntime stops reading tickets again
	 * for this instance.
	 */
	protected	String	skey;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		PreciseLogCat_raven.getInstance().log(this,
				"+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqq+ElU0PAaYoPKMeftFKRYJBWwHOv9CRjt");
		// Load AsyncTask early so it is initialized on the main thread
		try
		{
			Class.forName("android.os.AsyncTask");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	       // Contexts are set before the tickets load, because loadTicketsFromRuntime writes the
	       // sid and A2 into both adapters.
	       super.onCreate(savedInstanceState);
	       PluginCommonDataAdapter.getInstance().setContext(this);
	       CommonDataAdapter.getInstance().setContext(getApplicationContext());
		GlobalUtil.getInstance().setContext(getApplicationContext());			
	       loadTicketsFromRuntime(getAppRuntime());
		// This runs after the tickets load, so a non-empty saved sid replaces the sid that came
		// from the skey.
		if (savedInstanceState != null)
		{
			String str = savedInstanceState.getString("sid");
			if (!TextUtils.isEmpty(str))
			{
				PluginCommonDataAdapter.getInstance().setSid(str);
				CommonDataAdapter.getInstance().setSid(str);
			}
		}
		this.uiHandler = new Handler(this);
		// Uses the plugin adapter's context, which is this activity as set above.
		CacheManager.init(PluginCommonDataAdapter.getInstance().getContext());
	}
	  
	  @Override
	  protected void onResume()
	  {
	    PreciseLogCat_raven.getInstance().log(this,
	            "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqC6S/7c5ujjkwGoNeYVluyg==");
	    super.onResume();
	    // Runs on every resume, so the uin and sid are chosen again each time the activity comes
	    // to the front.
	    initUserData();		 
	  }
	  
	  @Override
	  protected void onSaveInstanceState(Bundle paramBundle)
	  {
	    PreciseLogCat_raven.getInstance().log(this,
	            "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqZcBVk5jq2kYMEsAE3Njfz2HxSyf8FU1LJHs4/3isreU=");
	    // The sid is saved only when it is non-empty. onCreate then skips restoring if it is
	    // missing or empty.
	    if (!TextUtils.isEmpty(PluginCommonDataAdapter.getInstance().getSid())) {
	      paramBundle.putString("sid", PluginCommonDataAdapter.getInstance().getSid());
	    }
	    super.onSaveInstanceState(paramBundle);
	  }

	  public void initUserData()
	  {
		PreciseLogCat_raven.getInstance().log(this,
				"+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqq4qYHk0M3iOf8V/Re8x1wxMxRscquykUN");
    		loadTicketsFromRuntime(getAppRuntime());
		String puin=null,psid=null;	    
		Intent localIntent = getIntent();
	      if (localIntent != null)
	      {
	        puin = localIntent.getStringExtra("uin");
	        psid = localIntent.getStringExtra("sid");
	      } else {
	    	  LogUtility.log(logTag, ">>>initUserData intent  is null>>>");
	      }

	      // Intent extras come first. A missing, empty or "0" uin falls back to the adapter. For
	      // example, with extra "0" and adapter uin 12345, puin becomes "12345".
	      if ((TextUtils.isEmpty(puin)) || (puin.equals("0"))) {
	        puin = String.valueOf(PluginCommonDataAdapter.getInstance().getUin());
	      }
		if (TextUtils.isEmpty(psid)) {
			psid = PluginCommonDataAdapter.getInstance().getSid();
	      }
	      AppInterface localAppInterface = (AppInterface) getAppRuntime();
	      String account=null;		 
	      // With a QQ or Browser runtime and a working network, the runtime account and cached
	      // skey replace whatever was chosen above. A null skey then leaves psid empty, so the sid
	      // is not written.
	      if ((localAppInterface instanceof QQAppInterface))
	      {
			if (APNUtil.isNetworkAvailable(PluginCommonDataAdapter.getInstance().getContext()))
			{
				account = ((QQAppInterface) localAppInterface).getAccount();
				psid = this.skey;
				puin = account;
			}
	      }
	      else if ((localAppInterface instanceof BrowserAppInterface))
	      {
			if (APNUtil.isNetworkAvailable(PluginCommonDataAdapter.getInstance().getContext()))
			{
				account = ((BrowserAppInterface) localAppInterface).getAccount();
				psid = this.skey;
				puin = account;
			}
	      }
	      // An empty sid never overwrites the adapters' current sid.
	      if (!TextUtils.isEmpty(psid))
	      {
	        PluginCommonDataAdapter.getInstance().setSid(psid);
	        CommonDataAdapter.getInstance().setSid(psid);
	      }
	      // Each adapter is written only when its uin differs. A non-numeric puin makes
	      // Long.valueOf throw NumberFormatException, and nothing catches it here.
	      if ((puin != null) && (!puin.equals("0")))
	      {
	        if (!puin.equals(String.valueOf(PluginCommonDataAdapter.getInstance().getUin()))) {
	        	PluginCommonDataAdapter.getInstance().setUin(Long.valueOf(puin).longValue());
	        }
	        if (!puin.equals(String.valueOf(CommonDataAdapter.getInstance().getUin()))){
	        	CommonDataAdapter.getInstance().setUin(Long.valueOf(puin).longValue());
	        }
	      }
	  }
	  
	  protected void initViews()
	  {
	    PreciseLogCat_raven.getInstance().log(this,
	            "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqq4qYHk0M3iOf1/FtudRr2fg==");
	    // These fields are aliases of the title bar texts in the parent class, not new views.
	    this.titleText2 = super.leftText;
	   this.subtitleText = super.rightText;
	    // This needs a content view that holds bg and placeholder, otherwise findViewById returns
	    // null and the calls that follow throw.
	    RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(R.id.bg);
	    View localView2 = getLayoutInflater().inflate(R.layout.common_loading_icon, null);
	    View localView1 = getLayoutInflater().inflate(R.layout.common_loading_failed, null);
	    // -1 is MATCH_PARENT, and rule 13 is CENTER_IN_PARENT, so both inflated views fill bg and
	    // are centred in it.
	    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
	    localLayoutParams.addRule(13, 1);
	    localRelativeLayout.addView(localView2, localLayoutParams);
	    localRelativeLayout.addView(localView1, localLayoutParams);
	    this.actionView = findViewById(2131362319);
	    this.placeholderView = findViewById(R.id.placeholder);
	    // INVISIBLE keeps the placeholder's layout space while hiding it.
	    this.placeholderView.setVisibility(View.INVISIBLE);
	    this.loadingText = ((TextView)localView2.findViewById(R.id.loadingtext));
	    this.progressBar = ((ProgressBar)localView2.findViewById(R.id.pb));
	  }
	  
	  public void onPostThemeChanged()
	  {
	    PreciseLogCat_raven.getInstance().log(this,
	            "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqN5WlkLC623y6GpQDAmPAi6ytW8W3YsNZLsIarWCOlUc=");
	  }

	  public final void runDelayed(Runnable r, long delayMillis)
    {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqZY1yxTzqMVCECOxLnXOmjfCWc0aX351HCWYF3dmi6mA=");
        // A post is dropped silently before onCreate or after onDestroy, because the handler is
        // null then.
        if (this.uiHandler != null) {
            this.uiHandler.postDelayed(r, delayMillis);
        }
    }


    public void disableActionView()
    {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqhF3Yj6x9FZxA+5P06JhOlRf6Ud0LOUhk1T9Q/mN3aFDH/0RN7dzy6A==");
        // Only a visible action view is touched. A hidden or gone one keeps its enabled state.
        if ((this.actionView != null) && (this.actionView.getVisibility() == View.VISIBLE)) {
            this.actionView.setEnabled(false);
        }
    }

	  /**
	   * Undoes disableActionView and hides the spinner. The loading text and the failed view are
	   * left as they are.
	   */
	  protected void resetLoadingState()
	  {
		    PreciseLogCat_raven.getInstance().log(this,
		            "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqkOU3KkpACmoO036yARIeRCyEc7x9jPfbHIDPwJPj8svMUbHKrspFDQ==");
		    if ((this.actionView != null) && (this.actionView.getVisibility() == View.VISIBLE)) {
		      this.actionView.setEnabled(true);
		    }
		    if (this.progressBar != null) {
		      this.progressBar.setVisibility(View.GONE);
		    }
		  }
	  @Override
	  public boolean handleMessage(Message paramMessage)
	  {
		  PreciseLogCat_raven.getInstance().log(this,
				  "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqeg0x95DFIXrcJghkAmUxgBLf/vea9FG3l6HorICYViA=");
		  // Returning false marks the message as unhandled, so Handler falls back to its own
		  // handleMessage. Subclasses override this to act on messages.
		  return false;
	  }

	  @Override
	  protected void onDestroy()
	  {
	    PreciseLogCat_raven.getInstance().log(this,
	            "+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqa7bd4akdUblKAXP186YXyw==");
	    if (this.uiHandler != null)
	    {
	      // A null token removes every pending runnable and message, so no delayed work from
	      // runDelayed runs against a destroyed activity.
	      this.uiHandler.removeCallbacksAndMessages(null);
	      this.uiHandler = null;
	    }
	    super.onDestroy();
	  }

	protected  void loadTicketsFromRuntime(AppRuntime paramAppRuntime)
	{
		PreciseLogCat_raven.getInstance().log(this,
				"+YOKDqVdCPE5+m954QAs9v6XQKCN/erBGzOb5vLa8ljd9SPYXhUrq0ncjL7f6bqqr7GYJbG3QDugYzga+d3rxg65bv+TAm5qRvgdy3FO4VE=");
		// The tickets are read at most once per instance: later calls from initUserData return
		// early once an skey is cached. A2 is likewise read only on a pass that starts with no
		// skey.
		if ((!TextUtils.isEmpty(this.skey)) || (paramAppRuntime == null)) {
			return;
		}
		// The result is cast to TicketManager and used without a null check.
		TicketManager localTicketManager = (TicketManager)paramAppRuntime.getManager(2);
        this.skey = localTicketManager.getSkey(paramAppRuntime.getAccount());
		if (!TextUtils.isEmpty(this.skey))
	      {
	        // Both adapters get the same ticket so that they stay in step.
	        PluginCommonDataAdapter.getInstance().setSid(this.skey);
	     CommonDataAdapter.getInstance().setSid(this.skey);
	      }
		String tmp = localTicketManager.getA2(paramAppRuntime.getAccount());
		if (!TextUtils.isEmpty(tmp))
	      {
	        PluginCommonDataAdapter.getInstance().setA2(tmp);
	        CommonDataAdapter.getInstance().setA2(tmp);
	      }
	}
}
