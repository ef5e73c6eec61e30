/*
 * Holds argument arrays that RootUtil.runCommand passes straight to Runtime.exec.
 */
package com.tool.util;

public enum RootCommand {
    check_su_binary(new String[] { "/system/xbin/which", "su" });

    String[] args;

    RootCommand(String[] command) {
        this.args = command;
    }
}
