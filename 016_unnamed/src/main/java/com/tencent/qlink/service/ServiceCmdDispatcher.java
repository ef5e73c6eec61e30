/*
 * Maps command strings to annotated methods on a target object and calls them by name.
 * registerHandlers scans a class and wraps each @ServiceCmd method with its target in a
 * ServiceCmdHandler, keyed by the annotation value. dispatch looks that key up and calls the
 * method with a single data argument.
 */
package com.tencent.qlink.service;

import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import unnamed.ServiceCmdHandler;

/**
 * 可以在一个类里面用@ServiceCmd注解来标记多个方法来接收进程间的广播信息
 */
public class ServiceCmdDispatcher {

    private HashMap handlers = new HashMap();

    public void registerHandlers(Object obj, Class clz) {
        // Public methods include inherited ones and declared methods include private ones, so the
        // set keeps each method only once.
        HashSet<Method> methods = new HashSet<Method>(Arrays.asList(clz.getMethods()));
        methods.addAll(Arrays.asList(clz.getDeclaredMethods()));
        for (Method method : methods) {
            if (method.isAnnotationPresent(ServiceCmd.class)) {
                //确保调用method时可以无视private水平等权限检查
                method.setAccessible(true);

                ServiceCmd cmd = method.getAnnotation(ServiceCmd.class);

                ServiceCmdHandler handler = new ServiceCmdHandler(this);
                handler.target = obj;
                handler.method = method;

                if (cmd != null && !TextUtils.isEmpty(cmd.value())) {
                    // A later method with the same command value replaces the earlier one.
                    handlers.put(cmd.value(), handler);
                }
            }
        }
    }

    public Message dispatch(String cmd, Object data) {
        // Null data or an unknown command does nothing. Exceptions from the call are printed and
        // not rethrown.
        if (data != null) {
            ServiceCmdHandler handler = (ServiceCmdHandler) handlers.get(cmd);
            if (handler != null && handler.method != null) {
                try {
                    handler.method.invoke(handler.target, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public void clear(){
        if(handlers != null){
            handlers.clear();
            handlers = null;
        }
    }

}
