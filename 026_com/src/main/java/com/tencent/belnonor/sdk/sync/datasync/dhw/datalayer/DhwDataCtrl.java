/*
 * Base data controller for the sync layer. It stores the batch size, maximum count, key and
 * Context given to init, tracks photo and fast-mode flags, and supplies default answers for the
 * IDhwDataCtrl methods. By default it produces no local change record, photo maps or download
 * list, and hasNext always reports DATA_STATUS_POST. Subclasses read the stored settings through
 * the protected getters.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl$IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Map;

public abstract class DhwDataCtrl implements IDhwDataCtrl {
	// 一次获取的的数量
	private int batchNum = 1;
	private boolean needPhoto = false;
	private boolean fast = false;
	private Context context = null;
	private byte[] key = null;
	// 最多更新的数量
	private int maxNum = 1;
	private int dataCtrlType = 1;

	private String logTag = "DhwDataCtrl";

	protected Context getContext() {
		return context;
	}

	@Override
	public int getDataCtrlType() {
		return dataCtrlType;
	}

	/**
	 * 获取终端变更记录
	 */
	@Override
	public LocalOperateDetail getLocalOperateDetail() {
		return null;
	}

	@Override
	public Map getLocalPhotoMd52ContactId() {
		return null;
	}

	@Override
	public NeedUpdatePhoto getNeedDownloadPhotoList() {
		return null;
	}

	protected int getmBatchNum() {
		return batchNum;
	}

	public byte[] getmKey() {
		return key;
	}

	protected int getmMaxNum() {
		return maxNum;
	}

	/**
	 * 是否还有数据
	 */
	@Override
	public IDhwDataCtrl$IDHW_NEXT_CODE hasNext() {
		return IDhwDataCtrl$IDHW_NEXT_CODE.DATA_STATUS_POST;
	}

	@Override
	public void init(int betchNum, int maxNum, byte[] key, Context content) {
		setmKey(key);
		this.batchNum = betchNum;
		this.maxNum = maxNum;
		this.context = content;
	}

	protected boolean isNeedPhoto() {
		return needPhoto;
	}

	protected boolean ismIsFast() {
		return fast;
	}

	protected void setDataCtrlType(int dataCtrlType) {
		this.dataCtrlType = dataCtrlType;
	}

	@Override
	public void setIsNeedPhoto(boolean needPhoto) {
		this.needPhoto = needPhoto;
	}

	/**
	 * The list is ignored, so getNeedDownloadPhotoList still returns null.
	 */
	@Override
	public void setNeedDownloadPhotoList(NeedUpdatePhoto m) {
	}

	@Override
	public void setOpType(int optype) {
		Plog.i(logTag, "setOpType = " + optype);
		// Only 200 and 202 turn fast mode on. Every other code, listed or not, turns it off, so
		// 201 and 213 both give false.
		switch (optype) {
			case 213:
			case 215:
				fast = false;
				break;
			case 200:
			case 202:
				fast = true;
				break;
			case 201:
			default:
				fast = false;
		}
	}

	@Override
	public void setPhotoMd5(Map photoMd5) {
	}

	public void setmKey(byte[] key) {
		this.key = key;
	}

}
