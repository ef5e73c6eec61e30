/*
 * Runs one notification for the album list activity, choosing the reaction from the service's
 * class and the type code. Only notifications about the activity's own qunId lead to a reload or
 * refresh. The three service checks are independent ifs, so a service matching more than one class
 * would be handled by each. Any exception, such as a failed cast on args, is logged and dropped.
 */
package unnamed;

import NS_MOBILE_QUN.Album;

import com.syteria.business.service.QZoneLocalService;
import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.component.util.QZLog;
import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * TroopAlbumList页面通知执行器
 *
 * 处理来自Service的通知消息，根据通知类型更新UI
 */
public class TroopAlbumListNotifyRunnable implements Runnable {
	/**
	 * 通知类型
	 */
	final int notifyType;

	/**
	 * Service对象
	 */
	final Object service;

	/**
	 * 所属Activity引用
	 */
	final QZoneTroopAlbumListActivity activity;

	/**
	 * 通知参数数组
	 */
	final Object args[];

	public TroopAlbumListNotifyRunnable(QZoneTroopAlbumListActivity activity, Object service, int notifyType, Object args[]) {
		this.activity = activity;
		this.service = service;
		this.notifyType = notifyType;
		this.args = args;
	}

	/**
	 * 执行通知处理
	 *
	 * 异常只记录日志
	 */
	@Override
	public void run() {
		try {
			// 如果是群相册Service的通知
			if (service instanceof QZoneQunAlbumService) {
				// Type 1 carries the group id as a String in args[0] and leads to reloadAlbumList,
				// while type 3 carries an Album whose qunid is compared.
				if (notifyType == 1) {
					// 判断是否是当前群的相册
					if (activity.qunId.equals((String) args[0])) {
						// 重新加载相册列表
						activity.reloadAlbumList();
					}
				}
				else if (notifyType == 3) {
					Album album = (Album) args[0];
					// 判断是否是当前群的相册
					if (activity.qunId.equals(album.qunid)) {
						// 刷新相册列表
						activity.scheduleRefresh();
					}
				}
			}
			// 如果是写操作Service的通知
			if (service instanceof QZoneWriteOperationService) {
				if (notifyType == 38 || notifyType == 34) {
					// 判断是否是当前群的相册
					if (activity.qunId.equals((String) args[0])) {
						// 刷新相册列表
						activity.scheduleRefresh();
						// 标记照片数据已更改
						activity.photoDataChanged = true;
					}
				}
			}
			// 如果是本地Service的通知
			if (service instanceof QZoneLocalService) {
				// args[0] must be an Integer delay in milliseconds. Zero or less refreshes at
				// once; a positive delay first removes any pending message 88, so repeated notices
				// collapse into one delayed message.
				if (notifyType == 3) {
					// 标记照片数据已更改
					activity.photoDataChanged = true;
					// 获取延迟时间
					int delay = ((Integer) args[0]).intValue();
					// 如果延迟时间小于等于0，立即刷新
					if (delay <= 0) {
						activity.scheduleRefresh();
					} else {
						// 移除之前的消息（如果存在）
						activity.getHandler().removeMessages(88);
						// 延迟发送刷新消息
						activity.getHandler().sendEmptyMessageDelayed(88, delay);
					}
				}
			}
		} catch (Exception exception) {
			// 记录异常信息
			QZLog.e("QZLog", (new StringBuilder()).append("QZoneTroopAlbumListActivity").append(" onNotify() Exception")
				.append(exception.getMessage()).toString());
		}
	}
}
