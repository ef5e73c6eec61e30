/*
 * Marks a method as the handler for a command string; it is kept at runtime so that reflection in
 * ServiceCmdDispatcher.loadMethods can find it.
 */
package com.tencent.preview.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ServiceCmd {

    /**
     * 命令字
     */
    String value();
}
