package com.tencent.mobileqq.app;

/**
 * Told the outcome of the signature handler's requests: TYPE_REFRESH when the signature data
 * (templates and likes) was fetched again, TYPE_LIKE when a like on a signature was sent.
 */
public class SignatureObserver implements BusinessObserver {
	public static final int TYPE_REFRESH = 1;
	public static final int TYPE_LIKE = 2;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		if (type == TYPE_REFRESH) {
			onRefresh(isSuccess, data);
		} else if (type == TYPE_LIKE) {
			onLike(isSuccess, data);
		}
	}

	protected void onRefresh(boolean isSuccess, Object data) {
	}

	protected void onLike(boolean isSuccess, Object data) {
	}
}
