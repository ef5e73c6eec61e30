package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.CardProfile;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.richstatus.StatusManager;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.widget.GridListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.VisitorsAdapter;
import unnamed.VisitorsCardObserver;
import unnamed.VisitorsContextMenuListener;
import unnamed.VisitorsEditTagListener;
import unnamed.VisitorsGridToggleListener;
import unnamed.VisitorsMessageHandler;
import unnamed.VisitorsTransHandler;

/**
 * The people who visited the user's profile, or who liked it ("votersOnly"), for the account
 * "toUin": as a list or a grid (the choice is kept, "visitor_grid"). What was shown last time is
 * kept on the device and shown first. A visitor's row (tapped or long pressed) opens its menu, whose
 * entry opens the visitor's profile card.
 */
public class VisitorsActivity extends BaseActivity
{
	/** The visitors kept on this device, newest first. */
	public class VisitorsCache
	{
		public ArrayList<CardProfile> load()
		{
			ArrayList<CardProfile> list = new ArrayList<CardProfile>();
			if (app == null) {
				return list;
			}
			EntityManager em = app.getEntityManagerFactory().createEntityManager();
			try {
				List stored = em.query(CardProfile.class);
				if (stored != null) {
					for (Object o : stored) {
						list.add((CardProfile) o);
					}
				}
			} finally {
				em.close();
			}
			java.util.Collections.sort(list, new java.util.Comparator<CardProfile>() {
				@Override
				public int compare(CardProfile a, CardProfile b)
				{
					return a.lTime == b.lTime ? 0 : (a.lTime > b.lTime ? -1 : 1);
				}
			});
			return list;
		}
	}

	public String currentUin;
	public boolean votersOnly;
	/** Whether the list comes from the people nearby rather than from the profile. */
	public boolean lbsMode;
	public boolean gridMode;
	/** The first newVisitorCount rows are marked new when markNewVisitors. */
	public boolean markNewVisitors;
	public int newVisitorCount;
	public ArrayList<CardProfile> visitors = new ArrayList<CardProfile>();
	public VisitorsCache visitorsCache = new VisitorsCache();
	/** Where the next page starts, as the server said; -1 when there is no more. */
	public long visitorsCookie = -1;
	public long lbsCookie = -1;
	public long lastRefreshTime;
	public VisitorsAdapter adapter;
	public GridListView visitorsView;
	public TextView gridToggleText;
	public SharedPreferences prefs;
	/** The avatar view of each uin on screen, and the pictures loaded for them. */
	public HashMap<String, ImageView> faceViews = new HashMap<String, ImageView>();
	public HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
	public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/** Hears the visitors the server sends (or that it could not). */
	private VisitorsCardObserver cardObserver;
	/** Shows the pictures whose transfers end. */
	private VisitorsTransHandler transHandler;
	/** Ends the list's refresh (1), or tells that it failed (2). */
	public VisitorsMessageHandler uiHandler;
	/** The menu entry that opens the visitor's profile card. */
	private static final int MENU_VIEW_PROFILE = 1;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.votersOnly = getIntent().getBooleanExtra("votersOnly", false);
		this.lbsMode = getIntent().getBooleanExtra("lbsMode", false);
		long toUin = getIntent().getLongExtra("toUin", 0L);
		this.currentUin = toUin != 0L ? String.valueOf(toUin) : (this.app != null ? this.app.getCurrentUin() : "");
		this.prefs = getSharedPreferences("visitors_" + this.currentUin, Context.MODE_PRIVATE);
		this.gridMode = this.prefs.getBoolean("visitor_grid", false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(this.votersOnly ? "赞我的人" : "最近访客");
		root.addView(title);
		this.gridToggleText = new TextView(this);
		this.gridToggleText.setText(this.gridMode ? "列表" : "大图");
		this.gridToggleText.setOnClickListener(new VisitorsGridToggleListener(this));
		root.addView(this.gridToggleText);
		// the account's own tags, from its own visitors
		TextView editTag = new TextView(this);
		editTag.setText("编辑标签");
		editTag.setVisibility(this.app != null && this.currentUin.equals(this.app.getCurrentUin()) ? View.VISIBLE : View.GONE);
		editTag.setOnClickListener(new VisitorsEditTagListener(this));
		root.addView(editTag);
		this.visitorsView = new GridListView(this);
		this.adapter = new VisitorsAdapter(this, this.visitors);
		this.visitorsView.setAdapter(this.adapter);
		this.visitorsView.setMode(this.gridMode ? GridListView.MODE_GRID : GridListView.MODE_LIST);
		root.addView(this.visitorsView);
		setContentView(root);
		// a visitor's row opens its menu, on a long press or a tap (VisitorsContextMenuListener)
		registerForContextMenu(this.visitorsView);
		final VisitorsContextMenuListener menuListener = new VisitorsContextMenuListener(this);
		this.visitorsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				menuListener.onClick(view);
			}
		});

		this.uiHandler = new VisitorsMessageHandler(this);
		updateVisitors(this.visitorsCache.load(), System.currentTimeMillis() / 1000);
		this.transHandler = new VisitorsTransHandler(this);
		addHandler(this.transHandler);
		if (this.app != null) {
			this.cardObserver = new VisitorsCardObserver(this);
			addObserver(this.cardObserver);
			CardHandler handler = (CardHandler) this.app.getBusinessHandler(3);
			if (handler != null) {
				handler.requestVisitors(this.currentUin, this.votersOnly, 0L);
			}
		}
		return true;
	}

	/** The visitor of a menu's row, or null for the list's end row. */
	private CardProfile visitorAt(ContextMenu.ContextMenuInfo menuInfo)
	{
		if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
			return null;
		}
		Object item = this.visitorsView.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		return item instanceof CardProfile ? (CardProfile) item : null;
	}

	/** A visitor's menu: its name, and the entry that opens its profile card. */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		CardProfile visitor = visitorAt(menuInfo);
		if (visitor == null) {
			return;
		}
		String name = visitor.strNick == null ? "" : visitor.strNick.trim();
		menu.setHeaderTitle(name.length() > 0 ? name : String.valueOf(visitor.lEctID));
		menu.add(0, MENU_VIEW_PROFILE, 0, "查看资料");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		CardProfile visitor = visitorAt(item.getMenuInfo());
		if (item.getItemId() == MENU_VIEW_PROFILE && visitor != null) {
			ProfileActivity.openProfileCard(this, new ProfileActivity.AllInOne(String.valueOf(visitor.lEctID)));
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/** Shows the avatar of uin (face is its face id) in view. */
	public void loadFace(String uin, short face, ImageView view)
	{
		if (this.app != null) {
			view.setImageDrawable(this.app.getFaceDrawable(uin));
		}
	}

	/** Puts the icon of the rich status action actionId at the start of view. */
	public static void setRichStatusIcon(VisitorsActivity activity, TextView view, int actionId)
	{
		QQAppInterface app = activity.app;
		StatusManager manager = app == null ? null : (StatusManager) app.getManager(11);
		Bitmap icon = manager == null ? null : manager.getActionIcon(actionId, 200);
		if (icon == null) {
			view.setCompoundDrawables(null, null, null, null);
			return;
		}
		Drawable drawable = new BitmapDrawable(activity.getResources(), icon);
		int size = (int) view.getTextSize();
		drawable.setBounds(0, 0, size, size);
		view.setCompoundDrawables(drawable, null, null, null);
	}

	/** Shows list (merged with what was shown) as of time (seconds), and keeps it. */
	public void updateVisitors(ArrayList list, long time)
	{
		ArrayList<CardProfile> shown = new ArrayList<CardProfile>();
		if (list != null) {
			for (Object o : list) {
				shown.add((CardProfile) o);
			}
		}
		this.visitors = shown;
		this.adapter.setErrorMode(false);
		this.adapter.loading = false;
		this.adapter.setProfiles(shown);
		this.adapter.notifyDataSetChanged();
		this.lastRefreshTime = time;
		this.uiHandler.sendEmptyMessage(1);
	}

	/** The visitors could not be had: the list says so at its end, and a tip says the refresh failed. */
	public void showError()
	{
		this.adapter.setErrorMode(true);
		this.adapter.notifyDataSetChanged();
		this.uiHandler.sendEmptyMessage(2);
	}

	public void resetLoadingState()
	{
		this.adapter.loading = false;
	}

	/** type 1 is a warning. */
	public void showTip(int type, String text)
	{
		Toast.makeText(this, text, type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** A picture transfer ended: the rows show what came. */
	public void handleTransResult(FileMsg msg)
	{
		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected void doOnDestroy()
	{
		removeHandler(this.transHandler);
		this.uiHandler.removeCallbacksAndMessages(null);
		if (this.cardObserver != null) {
			removeObserver(this.cardObserver);
		}
		for (Bitmap bitmap : this.bitmapCache.values()) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		this.bitmapCache.clear();
		super.doOnDestroy();
	}
}
