/*
 * Builds adapter objects by reflection from class names set through DaoConfig, and each named
 * class needs a public constructor taking a single Context. Every get call makes a new instance,
 * so callers such as AdaptiveCore cache the result. Only getUtils substitutes a default when
 * nothing can be built.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.lang.reflect.Constructor;

class ReflectDaoConfig implements DaoConfig {

    private String contactDaoName;
    private String groupDaoName;
    private String smsDaoName;
    private String callLogDaoName;
    private String utilsDaoName;
    private String fallbackDaoName;

    /**
     * Returns null for a null or empty name and for any Exception: an unknown class, no public
     * (Context) constructor, or a constructor that throws. It prints the stack trace instead of
     * throwing, but an Error such as a failed static initializer still propagates.
     */
    private Object createInstance(String daoName, Context context, Object parseBundle) {
        Object obj = null;
        if (TextUtils.isEmpty(daoName)) {
            return obj;
        }
        try {
            Class<?> clazz = Class.forName(daoName);
            Constructor<?> constructor = clazz.getConstructor(new Class<?>[]{Context.class});
            obj = constructor.newInstance(new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public IDao getContactDao(Context context) {
        // The cast sits outside createInstance's try, so a configured class that does not
        // implement IDao throws ClassCastException here rather than returning null.
        IDao contactDao = (IDao) createInstance(contactDaoName, context, null);
        Plog.i("AllSysDao", "contactDao is  " + contactDaoName);
        return contactDao;
    }

    @Override
    public IGroupDao getGroupDao(Context context) {
        IGroupDao groupDao = (IGroupDao) createInstance(groupDaoName, context, null);
        Plog.i("AllSysDao", "groupDao is  " + groupDaoName);
        return groupDao;
    }

    @Override
    public void setContactDaoName(String daoName) {
        this.contactDaoName = daoName;
    }

    @Override
    public SysContactUtils getUtils(Context context) {
        SysContactUtils utils = (SysContactUtils) createInstance(utilsDaoName, context, null);
        Plog.i("AllSysDao", "utilsDao is  " + utilsDaoName);
        // Falls back to DefaultContactUtils when the name is empty or construction failed; a class
        // that builds but is not a SysContactUtils still fails at the cast above.
        if (utils == null) {
            utils = new DefaultContactUtils(context);
        }
        return utils;
    }

    @Override
    public void setGroupDaoName(String daoName) {
        this.groupDaoName = daoName;
    }

    @Override
    public void setSmsDaoName(String daoName) {
        this.smsDaoName = daoName;
    }

    @Override
    public void setCallLogDaoName(String daoName) {
        this.callLogDaoName = daoName;
    }

    @Override
    public void setUtilsDaoName(String daoName) {
        this.utilsDaoName = daoName;
    }

    @Override
    public void setFallbackDaoName(String daoName) {
        this.fallbackDaoName = daoName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("contactDao-> ").append(this.contactDaoName)
                .append("\tgroupDao-> ").append(this.groupDaoName)
                .append("\tsMSDao-> ").append(this.smsDaoName)
                .append("\tcalllogDao-> ").append(this.callLogDaoName)
                .append("\tutilsDao-> ").append(this.utilsDaoName);

        return sb.toString();
    }
}
