/*
 * Picks a login model class from a numeric id, creates it reflectively with the Context, and
 * forwards each login step to it. The int-returning methods return -101 when the model is missing
 * or any argument is null, so a setup error gives the same code every time. Without a model,
 * getVCodeBitmapUrl returns null and stop does nothing.
 */
package com.tencent.qqpim.sdk.apps.account;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.defines.ClassIndex;
import com.tencent.qqpim.sdk.defines.ClassIndexResolver;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.ReflectUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * general login implementation
 *
 */
public class LoginMgrImpl implements ILoginMgr {
	/**
	 * Stays null when the id has no mapping or reflective creation gives null; each method checks
	 * it before forwarding.
	 */
	private ILoginModel loginModel = null;

	/**
	 * Ids 1, 2, 4, 5, 6 and 7 each resolve a class index to a class name. Any other id, such as 3,
	 * leaves the name null, so no model is created.
	 */
	public LoginMgrImpl(Context context, int loginModelID) {
		String loginModelClass = null;
		switch (loginModelID) {
		case 1:
			loginModelClass = ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_QQLoginModel.getValue());
			break;
		case 2:
			loginModelClass = ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_MobileLoginModel.getValue());
			break;
		case 6:
			loginModelClass = ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_QQLoginModelA2.getValue());
			break;
		case 7:
			loginModelClass = ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_QQLoginModelVkey.getValue());
			break;
		case 4:
			loginModelClass = ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_ThirdPartyLoginModel.getValue());
			break;
		case 5:
			loginModelClass = ClassIndexResolver.resolve(ClassIndex.E_CLASS_INDEX_VkeyLoginModel.getValue());
			break;
		}
		if (null != loginModelClass) {
			// The argument and parameter arrays ask for a constructor that takes exactly one
			// Context.
			loginModel = (ILoginModel) ReflectUtil.createInstance(loginModelClass, new Object[] { context },
					new Class[] { Context.class });
		}
	}

	@Override
	public int verifyAccount(String account, String password) {
		// -101 is returned for a missing model or for a null account or password, before the model
		// is called.
		int ret = -101;
		if (null != loginModel && null != account && null != password) {
			ret = loginModel.verifyAccount(account, password);
		} else {
			Plog.e("LoginMgr", "login():null == mLoginModel");
		}
		return ret;
	}

	@Override
	public String getVCodeBitmapUrl() {
		String url = null;
		if (null != loginModel) {
			url = loginModel.getVerifyImageURL();
		}
		return url;
	}

	@Override
	public int verifyCode(String verifyCode, String salt) {
		// A null verifyCode or salt gives -101 just as a missing model does.
		int ret = -101;
		if (null != loginModel && null != verifyCode && null != salt) {
			ret = loginModel.inputVerifyCode(verifyCode, salt);
		} else {
			Plog.e("LoginMgr", "login():null == mLoginModel");
		}
		return ret;
	}

	@Override
	public int verifyPimPwd(String keepIt, String pimPassword) {
		// Both keepIt and pimPassword must be non-null before the model is called.
		int ret = -101;
		if (null != loginModel && null != keepIt && null != pimPassword) {
			ret = loginModel.inputPimPassword(keepIt, pimPassword);
		} else {
			Plog.e("LoginMgr", "login():null == mLoginModel");
		}
		return ret;
	}

	@Override
	public int login(String member, String key) {
        int ret;
		// A null member or key returns -101 without calling the model.
		if (null != loginModel && null != member && null != key) {
			ret = loginModel.login(member, key);
		} else {
			Plog.e("LoginMgr", "login():null == mLoginModel");
			ret = -101;
		}
		return ret;
	}

	@Override
	public void stop() {
		// Does nothing when no model was created.
		if (null != loginModel) {
			loginModel.stop();
		}
	}
}
