/*
 * Picks one login model implementation from an integer login type and forwards each account
 * operation to it. The constructor turns the type into a class index, looks up that class's name,
 * and builds the model through its Context constructor. Every later call reads that single field.
 * When no model was built, or a required string is null, each int-returning method logs and
 * returns -101, getVCodeBitmapUrl returns null, and stop does nothing. Callers therefore see
 * failure only through these return values.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.belnonor.sdk.defines.ClassIndex;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.PimClassBuilder;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class LoginManager
  implements ILoginMgr
{
  /**
   * Set only in the constructor. It is null when the type is not recognised or when instantiation
   * yields null.
   */
  private ILoginModel loginModel;

  public LoginManager(Context paramContext, int paramInt)
  {
    ILoginModel localILoginModel = null;
    this.loginModel = null;
    String str = null;
    // Types 1, 2 and 4 to 8 each select a model class. Type 3 and any other value leave str null,
    // so no model is created; for example, new LoginManager(ctx, 3) makes every login call return
    // -101.
    switch (paramInt)
    {
    case 1:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_QQLoginModel.getIndex());
      break;
    case 2:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_MobileLoginModel.getIndex());
      break;
    case 4:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_ThirdPartyLoginModel.getIndex());
      break;
    case 5:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_VkeyLoginModel.getIndex());
      break;
    case 6:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_QQLoginModelA2.getIndex());
      break;
    case 7:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_QQLoginModelVkey.getIndex());
      break;
    case 8:
      str = ClassNameTable.getLoginClassName2(ClassIndex.E_CLASS_INDEX_QQLoginModelThridPartyA2.getIndex());
      break;
    default:
      break;
    }

    // Instantiate the login model reflectively from its class name
    if (str != null)
      localILoginModel = (ILoginModel)PimClassBuilder.newInstanceFromString2(str, new Object[] { paramContext }, new Class[] { Context.class });
    this.loginModel = localILoginModel;
  }

  @Override
  public String getVCodeBitmapUrl()
  {
    String str = null;
    // Without a model there is no verification image to report, so null is returned.
    if (this.loginModel != null)
      str = this.loginModel.getVerifyImageURL();
    return str;
  }

  @Override
  public int login(String paramString1, String paramString2)
  {
    int i = -101;
    // Both strings are required. A null in either is handled exactly like a missing model: it
    // returns -101 and logs the same message.
    if ((this.loginModel == null) || (paramString1 == null) || (paramString2 == null))
      Plog.e("LoginMgr", "login():null == mLoginModel");
    else
      i = this.loginModel.login(paramString1, paramString2);
    return i;
  }

  @Override
  public int login(String paramString1, String paramString2, int paramInt)
  {
    int i = -101;
    if ((this.loginModel == null) || (paramString1 == null) || (paramString2 == null))
      Plog.e("LoginMgr", "login():null == mLoginModel");
    else
      i = this.loginModel.loginByA2(paramString1, paramString2, paramInt);
    return i;
  }

  @Override
  public void stop()
  {
    // With no model there is nothing to stop, so the call is silently ignored.
    if (this.loginModel != null)
    {
      this.loginModel.stop();
      return;
    }
  }

  @Override
  public int verifyAccount(String paramString1, String paramString2)
  {
    int i = -101;
    if ((this.loginModel == null) || (paramString1 == null) || (paramString2 == null))
      Plog.e("LoginMgr", "login():null == mLoginModel");
    else
      i = this.loginModel.verifyAccount(paramString1, paramString2);
    return i;
  }

  @Override
  public int verifyCode(String paramString1, String paramString2)
  {
    int i = -101;
    if ((this.loginModel == null) || (paramString1 == null) || (paramString2 == null))
      Plog.e("LoginMgr", "login():null == mLoginModel");
    else
      i = this.loginModel.inputVerifyCode(paramString1, paramString2);
    return i;
  }

  @Override
  public int verifyPimPwd(String paramString1, String paramString2)
  {
    int i = -101;
    if ((this.loginModel == null) || (paramString1 == null) || (paramString2 == null))
      Plog.e("LoginMgr", "login():null == mLoginModel");
    else
      i = this.loginModel.inputPimPassword(paramString1, paramString2);
    return i;
  }
}
