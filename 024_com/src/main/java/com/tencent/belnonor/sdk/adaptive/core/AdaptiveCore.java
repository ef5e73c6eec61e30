/*
 * Holds one process-wide set of adapter objects. On first use it parses the config XML and copies
 * each configured class name into a ReflectDaoConfig. Later, the contact DAO, the group DAO and
 * the utils are built lazily from that config. Each getter caches its object, so each reflective
 * build runs once unless a setter replaces the cached value.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.adaptive.config.ConfigXmlParser;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 适配配置引擎
 */
public class AdaptiveCore {

    private Context context;
    private DaoConfig config;
    private IDao dao;
    private IGroupDao groupDao;
    private SysContactUtils utils;
    /**
     * Created by getInstance; the Context passed on the first call is the one kept, and later
     * arguments are ignored.
     */
    private static AdaptiveCore instance;

    private AdaptiveCore(Context context) {
        this.context = context;
        try {
            loadConfig();
        } catch (Throwable t) {
            Plog.e("AdaptiveCore", t.getMessage());
        }
    }

    public static synchronized AdaptiveCore getInstance(Context context) {
        if (instance == null) {
            instance = new AdaptiveCore(context);
        }
        return instance;
    }

    private void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser(context);
        Plog.i("AdaptiveCore", "start to parse config xml ");
        parser.parse();
        config = new ReflectDaoConfig();
        config.setCallLogDaoName(parser.getCallLogDaoName());
        config.setContactDaoName(parser.getContactDaoName());
        config.setGroupDaoName(parser.getGroupDaoName());
        config.setSmsDaoName(parser.getSmsDaoName());
        config.setUtilsDaoName(parser.getUtilsDaoName());
        config.setFallbackDaoName(parser.getFallbackDaoName());
    }

    public IDao getDao() {
        if (dao == null) {
            dao = config.getContactDao(context);
        }
        return dao;
    }

    /**
     * Replaces the cached DAO; passing null makes the next getDao build one again from the config.
     */
    public void setDao(IDao dao) {
        this.dao = dao;
    }

    public void setGroupDao(IGroupDao groupDao) {
        this.groupDao = groupDao;
    }

    public IGroupDao getGroupDao() {
        if (groupDao == null) {
            groupDao = config.getGroupDao(context);
        }
        return groupDao;
    }

    public SysContactUtils getUtils() {
        if (utils == null) {
            utils = config.getUtils(context);
        }
        return utils;
    }
}
