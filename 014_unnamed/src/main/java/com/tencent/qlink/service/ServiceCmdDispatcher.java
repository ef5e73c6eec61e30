/*
 * Maps command strings to annotated handler methods and invokes them by reflection.
 * registerHandlers fills the map, dispatch looks up a name and calls its method with one argument,
 * and clear empties the map and drops it.
 */
package com.tencent.qlink.service;

import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.CommandHandlerEntry;

public class ServiceCmdDispatcher {

    /**
     * Raw map from command name to CommandHandlerEntry; a later method with the same command name
     * replaces the earlier one.
     */
    private HashMap handlers = new HashMap();

    // registers every public method annotated with @ServiceCmd under its command name
    public void registerHandlers(Object target, Class handlersClass) {
        // getMethods returns public methods only, including inherited ones, so annotated public
        // methods of superclasses also register.
        Method[] methods = handlersClass.getMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(ServiceCmd.class)) {
                method.setAccessible(true);
                ServiceCmd cmd = method.getAnnotation(ServiceCmd.class);
                CommandHandlerEntry entry = new CommandHandlerEntry(this);
                entry.target = target;
                entry.method = method;
                // Methods whose annotation value is null or empty are skipped.
                if (cmd != null && !TextUtils.isEmpty(cmd.value())) {
                    handlers.put(cmd.value(), entry);
                }
            }
        }
    }

    /**
     * Null data skips the lookup, and unknown commands are ignored. The handler must take exactly
     * one parameter that accepts data, otherwise invoke throws IllegalArgumentException, which is
     * caught and printed. The result is always null.
     */
    public Message dispatch(String command, Object data) {
        if (data != null) {
            CommandHandlerEntry commandHandlerEntry = (CommandHandlerEntry) handlers.get(command);
            if (commandHandlerEntry != null && commandHandlerEntry.method != null) {
                try {
                    // An exception from the handler arrives wrapped in InvocationTargetException
                    // and is printed, not passed to the caller.
                    commandHandlerEntry.method.invoke(commandHandlerEntry.target, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Sets handlers to null, so this dispatcher must not be used again afterwards:
     * registerHandlers or a dispatch with non-null data would throw NullPointerException.
     */
    public void clear() {
        if (handlers != null) {
            handlers.clear();
            handlers = null;
        }
    }
}
