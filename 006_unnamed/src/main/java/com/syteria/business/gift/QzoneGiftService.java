/*
 * Queues gift requests as tasks and turns their responses into results, acting as a lazily created
 * singleton that also listens for its own tasks. requestTypes records the request kind and page in
 * static fields and queues a type-list task. onTaskResponse routes that finished task to
 * handleTypeListResponse, which builds a GiftTypeResult, saves it to the cache manager when the
 * recorded kind matches, and keeps it in memory for getTypes. sendGift queues a send task, and
 * handleSendResponse turns its response into a message and a Boolean. onAccountChanged moves the
 * cache to the new uin and drops the in-memory result.
 */
package com.syteria.business.gift;

import NS_MOBILE_COMM.yellow_info;

import NS_MOBILE_TEMPLATE_GIFT.send_common_gift_rsp;
import NS_MOBILE_TEMPLATE_GIFT.send_gift_fail_item;
import NS_MOBILE_TEMPLATE_GIFT.template_gift_type_list_rsp;

import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.model.gift.GiftTypeResult;
import com.syteria.model.gift.SendGift;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.gift.QzoneGiftCommonSendRequest;
import com.syteria.protocol.request.gift.QzoneGiftGetTemplateTypeListRequest;

import java.util.ArrayList;

public class QzoneGiftService implements IQZoneServiceListener {

	private static final String TAG = QzoneGiftService.class.getSimpleName();
	
	public static final int COUNT_PER_PAGE_IN_LIST = 10;

	/**
	 * Task type given to type-list tasks so onTaskResponse can route them; the switch handles this
	 * value and TYPE_SEND_COMMOND_GIFT.
	 */
	private static final int TYPE_GET_TYPES = 7;

	public static final int TYPE_SEND_GIFT = 9;
	
	public static final int TYPE_SEND_COMMOND_GIFT = 10;
	
	public static final int REQUESTNAME_GETCOMMONTYPE = 7;
	
	/**
	 * Set by requestTypes and read when the response arrives. A later request overwrites it before
	 * an earlier one returns, as sendTypeRequest does with currentPageNum.
	 */
	private static int requestName = 0;
	
	private static int currentPageNum = 0;
	
	private static long currentTypId = 0;

	private static QzoneGiftService service = null;

	private final QzoneGiftCacheManager cacheManager;

	/**
	 * Last successful type list, returned by getTypes until clearTypeResult or onAccountChanged
	 * sets it to null.
	 */
	GiftTypeResult typeResult;

	private QzoneGiftService() {
		cacheManager = QzoneGiftCacheManager.getInstance();
	}

	public static QzoneGiftService getInstance() {
		if (service == null) {
			service = new QzoneGiftService();
		}
		return service;
	}
	
	

	public void clearTypeResult() {
		this.typeResult = null;
	}

	@Override
	public void onTaskResponse(QZoneTask task) {
		if(task != null){
			switch (task.taskType) {
			case TYPE_GET_TYPES:
				handleTypeListResponse(task, 1000002);
				break;
			case TYPE_SEND_COMMOND_GIFT:
				handleSendResponse(task);
				break;
			}
		}
	}
	
	public void onAccountChanged(){
		// setUin reopens both caches for the new account, and clearing typeResult sends the next
		// getTypes down the async path.
		cacheManager.setUin(LoginData.getInstance().getUin());
		this.typeResult = null;
	}

	/**
	 * Returns the in-memory result if there is one. Otherwise it returns null and the data arrives
	 * later through callback, read from the DB with no page filter under tag 7, the tag the types
	 * are saved under.
	 */
	public synchronized GiftTypeResult getTypes(QzoneGiftCacheManager.Callback callback) {
		GiftTypeResult result = null;

		if (typeResult != null) {
			result = typeResult;
		} else {
			QzoneGiftCacheManager.getInstance().fetchTypesAsync(-1, Integer.MAX_VALUE, callback);
		}
		return result;
	}
	

	/**
	 * The response is used only when it and both of its lists are non-null, though only
	 * common_list goes into the result. A failed task completes with the result from createResult
	 * unchanged.
	 */
	private void handleTypeListResponse(QZoneTask task, int messageId) {
		QZoneResult result = task.createResult(messageId);
		if (task.succeeded()) {
			template_gift_type_list_rsp rsp = (template_gift_type_list_rsp) ((QZoneRequest) task.request).response;
			if (rsp != null && rsp.diy_list != null && rsp.common_list != null) {
				GiftTypeResult ret = new GiftTypeResult(rsp.common_list, rsp.common_total);
				// requestName (7) is used as the cache tag, so the saved rows are the ones
				// loadTypes and countTypes find with tag 7.
				if(requestName == REQUESTNAME_GETCOMMONTYPE){
					cacheManager.saveTypes(currentPageNum, ret.getTypeList(), requestName);
				}
				
				// Kept in memory even when the save above was skipped.
				typeResult = ret;

				result.setData(ret);
				// The yellow level and type update the shared login data as a side effect of this
				// response.
				yellow_info yellowInfo = rsp.user_yellow_info;
				if (yellowInfo != null) {
					LoginData.getInstance().setYellowInfo(yellowInfo.iYellowType, yellowInfo.iYellowLevel);
				}
			} else {
				// The message reads "server error".
				result.setMessage("服务器异常");
			}
		}
		task.complete(result);
	}

	private void handleSendResponse(QZoneTask task) {
		QZoneResult result = task.createResult(1000004);
		// The check uses the result's own success flag, and the data is TRUE on success even when
		// some gifts were reported as failed.
		if (result.isSuccess()) {
			send_common_gift_rsp rsp = (send_common_gift_rsp) ((QZoneRequest) task.request).response;
			if(rsp != null){
				ArrayList<send_gift_fail_item> failList = rsp.failList;
				StringBuffer sb = new StringBuffer();
				// Two failures, A with reason x and B with reason y, build "A:x\nB:y\n", and the
				// delete trims the final newline. The size check guarantees there is a character
				// to trim.
				if (failList != null && failList.size() > 0) {
					for (int i = 0; i < failList.size(); i++) {
						send_gift_fail_item failItem = failList.get(i);
						sb.append(failItem.name).append(":").append(failItem.reason).append("\n");
					}
					sb.delete(sb.length() - 1, sb.length());
					result.setMessage(sb.toString());
				}else {
					// The message reads "gift sent successfully!".
					result.setMessage("赠送礼物成功！");
				}
			}else {
				result.setMessage("赠送礼物成功！");
			}
			result.setData(Boolean.TRUE);
		} else {
			result.setData(Boolean.FALSE);
		}
		task.complete(result);

	}
	
	public void requestTypes(int pageNum, int tag, Handler handler){
		// Recorded before sending so the response handler saves the type list to the cache.
		requestName = REQUESTNAME_GETCOMMONTYPE;
		sendTypeRequest(pageNum, tag, 1, handler);
	}

	private void sendTypeRequest(int pageNum, int tag, int isMyDiy, Handler handler) {
		// Recorded before queueing, because handleTypeListResponse reads currentPageNum to choose
		// the page the types are saved under.
		currentPageNum = pageNum;
		currentTypId = 0;
		QzoneGiftGetTemplateTypeListRequest request = new QzoneGiftGetTemplateTypeListRequest(pageNum, tag, isMyDiy);
		QZoneTask task = new QZoneTask(request, handler, this, TYPE_GET_TYPES);
		QZoneBusinessService.getInstance().getTaskManager().addTask(task);
	}
	
	public void sendGift(SendGift params, Handler handler){
		QzoneGiftCommonSendRequest request = new QzoneGiftCommonSendRequest(params.getRequestParams());
		QZoneTask task = new QZoneTask(request, handler, this, TYPE_SEND_COMMOND_GIFT);
		QZoneBusinessService.getInstance().getTaskManager().addTask(task);
	}
}
