/*
 * Contract between the loader and the object factory: setters take fully qualified class names
 * read from configuration, and getters turn a stored name into an instance constructed with the
 * given Context.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;

public interface DaoConfig {

    public IDao getContactDao(Context context);

    public void setContactDaoName(String daoName);

    public IGroupDao getGroupDao(Context context);

    public void setGroupDaoName(String daoName);

    public void setSmsDaoName(String daoName);

    public void setCallLogDaoName(String daoName);

    public SysContactUtils getUtils(Context context);

    public void setUtilsDaoName(String daoName);

    public void setFallbackDaoName(String daoName);
}
