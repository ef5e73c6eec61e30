package com.tencent.biz.coupon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavourBusinessEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.protofile.coupon.CouponProto;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import mqq.app.NewIntent;

import unnamed.FavourBusinessEditClickListener;
import unnamed.FavourBusinessItemClickListener;
import unnamed.FavourBusinessItemLongClickListener;
import unnamed.FavourBusinessListObserver;

/**
 * 我的商户: the businesses the user keeps as favourites (opened from MyCoupon's title button). The
 * stored list shows at once; the server's list, when newer, replaces it. A tap opens the business's
 * page, a long press or the title button switches to removing.
 */
public class FavourBusinessActivity extends IphoneTitleBarActivity {
	static final String KEY_FAVOUR_TS = "favour_ts";
	static final String KEY_FAVOUR_READ_TS = "favour_read_ts";

	public QQAppInterface app;
	public QQProgressDialog progressDialog;
	public List<FavourItem> favourItems = new ArrayList<FavourItem>();
	FavourBusinessAdapter adapter;
	EntityManager entityManager;

	/** One favourite business as the list shows it. */
	public static class FavourItem {
		public int bid;
		public int sourceId;
		public String name;
		public String logo;
		public String url;
		public long readTime;
		public long updateTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favour_business);
		setTitle(R.string.favour_title);
		String backText = getIntent().getStringExtra("assignBackText");
		if (backText != null) {
			this.leftView.setText(backText);
		}
		this.app = (QQAppInterface) getAppRuntime();
		this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
		this.entityManager = this.app.getEntityManagerFactory().createEntityManager();
		this.adapter = new FavourBusinessAdapter(this, this.app, this.favourItems, this.progressDialog);
		ListView list = (ListView) findViewById(R.id.favour_business_list);
		list.setEmptyView(findViewById(R.id.favour_business_empty));
		list.setAdapter(this.adapter);
		list.setOnItemClickListener(new FavourBusinessItemClickListener(this, this.entityManager));
		list.setOnItemLongClickListener(new FavourBusinessItemLongClickListener(this));
		this.rightViewText.setVisibility(View.VISIBLE);
		this.rightViewText.setText(R.string.favour_edit);
		this.rightViewText.setOnClickListener(new FavourBusinessEditClickListener(this));
		showStoredList();
		long ts = getFavourBusinessTs(this, this.app);
		if (this.favourItems.isEmpty()) {
			this.progressDialog.show();
		}
		NewIntent intent = new NewIntent(this, ProtoServlet.class);
		intent.putExtra("cmd", "CouponSvr.coup_biz_favourlist");
		CouponProto.MyBusinessFavourListReq req = new CouponProto.MyBusinessFavourListReq();
		req.setTs(ts);
		intent.putExtra("data", req.toByteArray());
		intent.setObserver(new FavourBusinessListObserver(this, ts));
		this.app.startServlet(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		this.entityManager.close();
	}

	/** Rebuilds the list from the stored favourites, newest added first. */
	void showStoredList() {
		this.favourItems.clear();
		List rows = this.entityManager.query(FavourBusinessEntity.class, false, null, null, null, null, "add2favour_time desc", null);
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				FavourBusinessEntity entity = (FavourBusinessEntity) rows.get(i);
				FavourItem item = new FavourItem();
				item.bid = entity.bid;
				item.sourceId = entity.source_id;
				item.name = entity.name;
				item.logo = entity.logo;
				item.url = entity.qlife_url;
				item.readTime = entity.readTime;
				item.updateTime = entity.updateTime;
				this.favourItems.add(item);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	/** Same form as MyCoupon's report. */
	public void reportStat(String operation, String action, String extra) {
		String str = "Pb_account_lifeservice|" + this.app.getCurrentAccountUin() + "||" + operation + "|" + action + "|0|0|0|" + extra;
		StatisticCollector.getInstance(BaseApplication.getContext()).d(this.app, str);
	}

	public static FavourBusinessAdapter _access$000(FavourBusinessActivity activity) {
		return activity.adapter;
	}

	public static TextView _access$100(FavourBusinessActivity activity) {
		return activity.rightViewText;
	}

	public static TextView _access$200(FavourBusinessActivity activity) {
		return activity.rightViewText;
	}

	public static TextView _access$300(FavourBusinessActivity activity) {
		return activity.rightViewText;
	}

	public static TextView _access$400(FavourBusinessActivity activity) {
		return activity.rightViewText;
	}

	public static void _access$500(FavourBusinessActivity activity) {
		activity.showStoredList();
	}

	/** The time of the last favourite-list sync that the server gave; 0 before the first one. */
	public static long getFavourBusinessTs(Context context, QQAppInterface app) {
		return context.getSharedPreferences(MyCoupon.PREF_KEY, Context.MODE_PRIVATE).getLong(KEY_FAVOUR_TS + app.getCurrentAccountUin(), 0L);
	}

	public static void setFavourBusinessTs(Context context, QQAppInterface app, long ts) {
		context.getSharedPreferences(MyCoupon.PREF_KEY, Context.MODE_PRIVATE).edit().putLong(KEY_FAVOUR_TS + app.getCurrentAccountUin(), ts).commit();
	}

	/** When the user last looked at the favourites, in seconds; 0 before the first visit. */
	public static long getFavourReadTs(Context context, QQAppInterface app) {
		return context.getSharedPreferences(MyCoupon.PREF_KEY, Context.MODE_PRIVATE).getLong(KEY_FAVOUR_READ_TS + app.getCurrentAccountUin(), 0L);
	}

	public static void setFavourReadTs(Context context, QQAppInterface app, long ts) {
		SharedPreferences prefs = context.getSharedPreferences(MyCoupon.PREF_KEY, Context.MODE_PRIVATE);
		prefs.edit().putLong(KEY_FAVOUR_READ_TS + app.getCurrentAccountUin(), ts).commit();
	}

	/** Takes the stored row of business (bid, sourceId) out of list and returns it; null when none. */
	public static FavourBusinessEntity removeBusiness(List list, int bid, int sourceId) {
		if (list == null) {
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			FavourBusinessEntity entity = (FavourBusinessEntity) list.get(i);
			if (entity.bid == bid && entity.source_id == sourceId) {
				list.remove(i);
				return entity;
			}
		}
		return null;
	}
}
