/*
 * Runs on the "showCode" worker thread, posted by QrCodePage.generateQrCode, and decides how to
 * get a QR code for keyId from the cached CardCert. With no cached cert it asks the page for a
 * fresh one. With a usable cert it hands the cert straight to the page's codeLoader. Otherwise it
 * refreshes the code view and asks for either a refresh (retCode 2) or a full reload (retCode 1),
 * depending on the cert's validity window. View calls are posted to the main handler because this
 * runs on the worker thread.
 */
package com.tencent.mobileqq.wlx.qrcode;

import com.tencent.mobileqq.wlx.manager.CardCertCache;
import com.tencent.mobileqq.wlx.model.CardCert;
import com.tencent.mobileqq.wlx.util.MainThreadHandler;

class GenerateCodeRunnable implements Runnable {
	final QrCodePage page;
	final String keyId;
	final String showName;
	final String source;
	

	GenerateCodeRunnable(QrCodePage page, String keyId, String showName, String source) {
		super();
		this.page = page;
		this.keyId = keyId;
		this.showName = showName;
		this.source = source;
	}



	@Override
	public void run() {
		CardCert cardCert = CardCertCache.getInstance().getCert(keyId);
		if (cardCert == null) { // 证书未加载
			MainThreadHandler.getMainHandler().post(new RefreshCodeZoomAfterLoadRunnable(this));
			// A new CardCert carrying only the ykt id tells the refresher which card to fetch, and
			// retCode 1 marks a full fetch.
			cardCert = new CardCert();
			cardCert.setYktId(keyId);
			page.dispatchQrCode(true, showName, source, cardCert, 1, "", "");
		} else if (page.isCodeUsable(cardCert)) { // 证书有效且二维码可用
			page.codeLoader.onCardCertUpdate(source, showName, cardCert, page);
		} else { // 二维码不可用
			MainThreadHandler.getMainHandler().post(new RefreshCodeZoomRunnable(this));

			// Corrected time in seconds: with the clock at 1000 and a timeDiff of -30, diffTime is
			// 970, so a cert valid from 900 to 1000 still counts as in its window.
			long diffTime = System.currentTimeMillis() / 1000 + cardCert.getTimeDiff(); // 按时间差校正后的当前时间
			// A cert that is inside its window but failed isCodeUsable has reached its max use
			// count, so a refresh (2) is enough; outside the window a full reload (1) is
			// requested.
			if (cardCert.getStartTime() <= diffTime && diffTime < cardCert.getEndTime()) { // 证书有效
				page.dispatchQrCode(true, showName, source, cardCert, 2, "", "");
			} else { // 证书失效
				page.dispatchQrCode(true, showName, source, cardCert, 1, "", "");
			}
		}
	}
}
