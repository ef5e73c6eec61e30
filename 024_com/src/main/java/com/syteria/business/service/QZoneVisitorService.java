/*
 * Queues visitor refresh, load-more and delete requests as tasks, and onTaskResponse sends each
 * response on by its task type. Visitor replies turn each s_user into a BusinessUserData, pack it
 * through a Parcel into FeedData, and store the list in a FeedManager for the logged-in uin; reads
 * unpack it the same way. The FeedManager is created lazily, and its creation and every cache
 * operation here hold lock. A volatile loading flag lets only one load-more request be pending at
 * a time.
 */
package com.syteria.business.service;

import NS_MOBILE_MAIN_PAGE.mobile_sub_get_visit_rsp;
import NS_MOBILE_MAIN_PAGE.s_user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.cache.FeedData;
import com.syteria.business.cache.FeedManager;
import com.syteria.business.data.BusinessUserData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneDelVisitorRequest;
import com.syteria.protocol.request.QZoneGetVisitorsRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客服务类
 * 
 * 访客数据采用feedmanager来进行缓存
 * 
 * 所有对于feedmanager操作必须在lock上面同步
 * 
 */

public class QZoneVisitorService implements IQZoneServiceListener {

	//////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////
	// task定义
	// ///////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////

	/**
	 * 刷新访客
	 */
	private static final int TYPE_REFRESH_VISITOR = 1;
	/**
	 * 拉更多访客
	 */
	private static final int TYPE_MORE_VISITOR = 2;
	/**
	 * 删除访客
	 */
	private static final int TYPE_DELVISITOR = 3;

	/**
	 * Table name passed with the owner uin to FeedManager.getInstance.
	 */
	private static final String TABLE_VISITOR = "TABLE_VISITOR";

	/**
	 * Set when a load-more task is queued and cleared only when a TYPE_MORE_VISITOR response is
	 * handled; volatile so the write is seen across threads.
	 */
	private volatile boolean loading;

	/**
	 * Java monitors are reentrant, so getVisitors can hold this while calling getVisitorCount and
	 * getVisitor, which take it again.
	 */
	private Object lock = new Object();

	//////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////
	// task定义 end
	// ///////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////

	/**
	 * 刷新访客
	 */
	private void refreshVisitors(Handler handler, long num, String attachInfo) {
		QZoneGetVisitorsRequest request = new QZoneGetVisitorsRequest(num,
				attachInfo);
		QZoneTask task = new QZoneTask(request, handler, this,
				TYPE_REFRESH_VISITOR);
		QZoneBusinessService.getInstance().getTaskManager().addTask(task);
	}

	/**
	 * 拉取更多访客
	 */
	private void loadMoreVisitors(Handler handler, long num, String attachInfo) {
		// While a load-more is pending, further calls are dropped without queuing anything.
		if (!loading) {
			QZoneGetVisitorsRequest request = new QZoneGetVisitorsRequest(num,
					attachInfo);
			QZoneTask task = new QZoneTask(request, handler, this,
					TYPE_MORE_VISITOR);
			QZoneBusinessService.getInstance().getTaskManager().addTask(task);
			loading = true;
		}
	}

	/**
	 * 删除访客
	 * 
	 * @param delUin
	 *            要删除的访客的uin
	 */
	private void deleteVisitor(Handler handler, long delUin, byte version,
			int secret) {
		QZoneDelVisitorRequest request = new QZoneDelVisitorRequest(delUin,
				version, secret);
		QZoneTask task = new QZoneTask(request, handler, this, TYPE_DELVISITOR);
		QZoneBusinessService.getInstance().getTaskManager().addTask(task);
	}

	/**
	 * 清除所有访客缓存
	 */
	private void clearFeeds() {
		synchronized (lock) {
			FeedManager feedManager = getFeedManager();
			if (feedManager != null) {
				// Clears entries for the login uin narrowed to int, the same form stored as
				// ownerUin in handleVisitorResponse.
				feedManager
						.clear((int) LoginData.getInstance().getUin());
			}
		}
	}

	/**
	 * 按指定uin初始化feedManager
	 * 
	 * @param own
	 */
	private void initFeedManager(long own) {
		synchronized (lock) {
			// Replaces any cached manager, so later cache calls use own's table rather than the
			// login uin.
			feedManager = FeedManager.getInstance(own, TABLE_VISITOR);
		}
	}

	private FeedManager feedManager;

	private FeedManager getFeedManager() {
		// Unlocked fast path; the check is repeated inside the lock so two threads cannot both
		// create the manager.
		if (feedManager != null) {
			return feedManager;
		}
		FeedManager manager = null;
		synchronized (lock) {
			if (feedManager != null) {
				return feedManager;
			}
			long own = LoginData.getInstance().getUin();
			// With uin 0 nothing is cached and null is returned, so callers skip the cache step
			// and the next call tries again.
			if (own == 0) {
				manager = null;
			} else {
				feedManager = FeedManager.getInstance(own, TABLE_VISITOR);
				manager = feedManager;
			}
		}
		return manager;
	}

	@Override
	public final void onTaskResponse(QZoneTask task) {
		switch (task.type) {
		case TYPE_REFRESH_VISITOR:
		case TYPE_MORE_VISITOR:
			// Refresh and load-more share parsing; only load-more clears the pending flag.
			if (task.type == TYPE_MORE_VISITOR) {
				loading = false;
			}
			handleVisitorResponse(task, task.type);
			break;
		case TYPE_DELVISITOR:
			onResponseDel(task);
			break;
		}
	}

	/**
	 * 处理访客请求回包
	 * 
	 * @param task
	 * @param type
	 *            请求类型
	 */
	@SuppressWarnings({ "unchecked" })
	private void handleVisitorResponse(QZoneTask task, int type) {
		QZoneResult qzoneResult = task.createResult(999931);
		mobile_sub_get_visit_rsp result = (mobile_sub_get_visit_rsp) task.request.response;
		if (result != null) {
			ArrayList<s_user> d = result.visit.datalist;
			if (d == null) {
				// 返回数据异常
				qzoneResult.resultCode = 2;
				task.sendResult(qzoneResult);
				return;
			}
			boolean end = result.end;
			String attachInfo = result.page;
			int num = result.visit.nvnum;
			int n = d.size();
			ArrayList<FeedData> fds = new ArrayList<FeedData>();
			for (int i = 0; i < n; i++) {
				s_user su = d.get(i);
				// A null entry ends handling with no result sent and none of the converted users
				// cached.
				if (su == null) {
					return;
				}

				BusinessUserData visitor = toBusinessUserData(su);
				// 今日访客和总访客的值放在reserved里面
				visitor.reserved1 = result.visit.todaynum;
				visitor.reserved2 = result.visit.totalnum;
				FeedData fd = toFeedData(visitor);
				// Sort key is vtime as a decimal string, e.g. vtime 1500 gives "1500".
				fd.sortKey = "" + su.vtime;
				fd.ownerUin = (int) LoginData.getInstance().getUin();
				fds.add(fd);
			}
			synchronized (lock) {
				FeedManager feedManager = getFeedManager();
				if (feedManager != null) {
					// Refresh and load-more pass different modes to addFeeds.
					if (type == TYPE_REFRESH_VISITOR) {
						feedManager
								.addFeeds(fds, 2);
					} else {
						feedManager.addFeeds(fds, 1);
					}
				}
			}
			// The caller gets the end flag, the page string (the form the request methods take as
			// attachInfo) and nvnum.
			Bundle data = new Bundle();
			data.putBoolean("end", end);
			data.putString("page", attachInfo);
			data.putInt("num", num);
			qzoneResult.extraData = data;
		} else {
			// 返回数据异常
			qzoneResult.resultCode = 2;
		}
		// Also reached when the response is null, then with result code 2.
		task.sendResult(qzoneResult);
	}

	/**
	 * 处理删除请求包
	 * 
	 * @param task
	 */
	private static void onResponseDel(QZoneTask task) {
		// The delete reply only reports back; removing the cached entry is left to removeVisitor.
		QZoneResult qzoneResult = task.createResult(999950);
		task.sendResult(qzoneResult);
	}

	/**
	 * 获取访客总数
	 * 
	 * @return 访客总数
	 */
	private int getVisitorCount() {
		int c = 0;
		synchronized (lock) {
			FeedManager feedManager = getFeedManager();
			c = (feedManager == null) ? 0 : feedManager
					.getCount();
		}
		return c;
	}

	/**
	 * 获取某个访客
	 * 
	 * @param idx
	 */
	private BusinessUserData getVisitor(int idx) {
		BusinessUserData businessUserData = null;
		synchronized (lock) {
			FeedManager feedManager = getFeedManager();
			if (feedManager != null) {
				FeedData feedData = feedManager.getFeed(idx);
				if (feedData != null) {
					businessUserData = toBusinessUserData(feedData);
				}
			}
		}
		return businessUserData;
	}

	/**
	 * 删除某个uin对应的访客
	 * 
	 * @param uin
	 */
	private void removeVisitor(long uin) {
		synchronized (lock) {
			FeedManager feedManager = getFeedManager();
			if (feedManager != null) {
				// Entries are removed by the uin written as a decimal string.
				feedManager.removeFeed("" + uin);
			}
		}
	}

	/**
	 * 获取本地访客列表
	 */
	private List getVisitors() {
		List videlist = new ArrayList();
		synchronized (lock) {
			// Holding lock over both the count and the loop keeps the cache from changing between
			// them; entries that fail to unpack are skipped.
			int c = getVisitorCount();
			for (int i = 0; i < c; i++) {
				BusinessUserData data = getVisitor(i);
				if (data != null) {
					videlist.add(data);
				}
			}
		}
		return videlist;
	}

	/**
	 * 从FeedData中反序列化出BusinessUserData
	 * 
	 * @param data
	 */
	private static BusinessUserData toBusinessUserData(FeedData data) {
		if (data == null) {
			return null;
		}
		byte[] d = data.content;
		// Null or empty content gives null instead of an empty object.
		if (d == null || d.length <= 0) {
			return null;
		}
		BusinessUserData bd = null;
		Parcel p = Parcel.obtain();
		p.unmarshall(d, 0, d.length);
		// unmarshall leaves the position at the end, so it must be rewound before CREATOR reads.
		p.setDataPosition(0);
		bd = BusinessUserData.CREATOR.createFromParcel(p);
		p.recycle();
		return bd;
	}

	/**
	 * 用user对象来构造businessUserData
	 * 
	 * @param user
	 */
	private static BusinessUserData toBusinessUserData(s_user user) {
		if (user == null) {
			return null;
		}
		BusinessUserData businessUserData = new BusinessUserData();
		businessUserData.updateFromUser(user);
		return businessUserData;
	}

	/**
	 * 将BusinessUserData对象转为feeddata对象
	 * 
	 * @param data
	 */
	private static FeedData toFeedData(BusinessUserData data) {
		if (data == null) {
			return null;
		}
		FeedData fd = new FeedData();
		Parcel p = Parcel.obtain();
		p.setDataPosition(0);
		data.writeToParcel(p, 0);
		// These bytes are what toBusinessUserData unpacks with BusinessUserData.CREATOR.
		fd.content = p.marshall();
		p.recycle();
		return fd;
	}
}
