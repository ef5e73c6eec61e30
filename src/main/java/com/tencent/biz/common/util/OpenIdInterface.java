package com.tencent.biz.common.util;

import android.os.Bundle;

import com.tencent.biz.ProtoServlet;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.OpenID;
import com.tencent.mobileqq.persistence.EntityManager;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

/**
 * The open id that the current account has for another app (its share id as appId). A stored one is
 * returned at once; otherwise the open platform is asked, and the OpenIdObservers of the app are told
 * the answer, which is stored for the next time.
 */
public class OpenIdInterface {
	public static final String CMD_GET_OPENID = "OpenAuth.get_openid";

	public static OpenID getOpenID(final QQAppInterface app, final String appId) {
		final EntityManager em = app.getEntityManagerFactory().createEntityManager();
		OpenID stored = (OpenID) em.find(OpenID.class, "appID=?", new String[] { appId });
		if (stored != null) {
			return stored;
		}
		NewIntent request = new NewIntent(app.getApp(), ProtoServlet.class);
		request.putExtra("cmd", CMD_GET_OPENID);
		request.putExtra("data", appId.getBytes());
		request.setObserver(new BusinessObserver() {
			@Override
			public void onReceive(int type, boolean isSuccess, Bundle bundle) {
				String value = isSuccess && bundle != null ? bundle.getString("openid") : null;
				OpenID openID = null;
				if (value != null && value.length() > 0) {
					openID = new OpenID();
					openID.appID = appId;
					openID.openID = value;
					em.persistOrReplace(openID);
				}
				app.notifyObservers(OpenIdObserver.class, OpenIdObserver.TYPE_GET_OPENID, openID != null, openID);
			}
		});
		app.startServlet(request);
		return null;
	}
}
