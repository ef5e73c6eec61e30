/*
 * Creates and caches one PluginHandler per plugin id, picking the class through a fixed id switch
 * and falling back to a default handler. initHandlers pre-creates and initialises handlers for the
 * ids in pluginIds. destroyHandlers, resumeHandlers and pauseHandlers pass a lifecycle call to
 * every handler cached so far, including ones that getHandler made lazily.
 */
package com.tencent.mobileqq.activity.leba;

import com.tencent.mobileqq.activity.leba.data.CampusCircleHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能插件handler工厂
 * <p>功能插件handler工厂
 *
 */
public class LebaNewPluginHandlerFactory {


    public QQAppInterface app;


    public LebaNewPluginHandlerFactory(QQAppInterface app) {
        this.app = app;
    }
    // initHandlers中预先创建handler的插件id
    public int[] pluginIds = new int[]{10000,
            769,
            489,
            10001,
            826,
            3050,
            1130,
            879,
            1113,
            4086,
            3053
    };
    /**
     * Maps boxed plugin id to PluginHandler; only getHandler fills it.
     */
    public ConcurrentHashMap handlers = new ConcurrentHashMap();

    /**
     * 根据插件id获取handler
     *
     * @param pluginId 插件id
     * @return PluginHandler
     */
    public PluginHandler getHandler(int pluginId) {
        // A cache hit returns the existing instance; on a miss the switch below picks a class.
        PluginHandler handler = (PluginHandler) handlers.get(pluginId);
        if (null == handler) {
            switch (pluginId) {
                case 10000:
                    // 10000 gets no handler and nothing is cached for it, so every request for
                    // 10000 runs the switch again and returns null.
                    handler = null;
                    break;
                case 3053:
                    handler = new JdPluginHandler(app);
                    break;
                case 1113:
                    handler = new VipComicPluginHandler(app);
                    break;
                case 4086:
                    handler = new CampusCircleHandler(app);
                    break;
                case 879:
                    handler = new HuayangPluginHandler(app);
                    break;
                case 489:
                    handler = new GamePluginHandler(app);
                    break;
                case 1130:
                    handler = new KandianPluginHandler(app);
                    break;
                case 10001:
                    handler = new NearbyPluginHandler(app);
                    break;
                case 769:
                    handler = new ReaderPluginHandler(app);
                    break;
                case 826:
                    handler = new TribePluginHandler(app);
                    break;
                case 3050:
                    handler = new StoryPluginHandler(app);
                    break;
                default:
                    // Any id not listed above, for example 1234, gets a DefaultPluginHandler,
                    // which is cached like the others.
                    handler = new DefaultPluginHandler(app);
                    break;
            }
            if (null != handler) {
                // pluginId is set on the handler before caching, so this same object serves every
                // later call for that id.
                handler.pluginId = pluginId;
                handlers.put(pluginId, handler);
            }
        }
        return handler;
    }

    /**
     * 初始化插件handler
     */
    public void initHandlers() {
        // Handlers built here are cached, so later getHandler calls reuse these initialised
        // instances. 10000 yields null and is skipped.
        for (int pluginId : pluginIds) {
            PluginHandler handler = getHandler(pluginId);
            if (null != handler) {
                handler.init();
            }
        }
    }

    /**
     * 销毁插件handler
     */
    public void destroyHandlers() {
        // The map is left as it is after destroy; the manager drops the whole factory after
        // calling this.
        for (Object o : handlers.values()) {
            PluginHandler handler = (PluginHandler) o;
            if (null != handler) {
                handler.destroy();
            }
        }

    }

    /**
     * resume插件handler
     */
    public void resumeHandlers() {
        for (Object o : handlers.values()) {
            PluginHandler handler = (PluginHandler) o;
            if (null != handler) {
                handler.resume();
            }
        }
    }

    /**
     * pause插件handler
     */
    public void pauseHandlers() {
        for (Object o : handlers.values()) {
            PluginHandler handler = (PluginHandler) o;
            if (null != handler) {
                handler.pause();
            }
        }
    }
}
