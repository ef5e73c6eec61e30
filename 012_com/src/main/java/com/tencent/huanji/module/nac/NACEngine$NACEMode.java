/*
 * The three modes an engine moves through when choosing a connection target.
 */
package com.tencent.huanji.module.nac;

public enum NACEngine$NACEMode {
    NACMODE_ADV,
    NACMODE_IPLIST,
    NACMODE_DOMAIN
}
