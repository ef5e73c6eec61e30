/*
 * Adds nothing to OnTMAClickListener; subclasses get its tag-based click reporting.
 */
package com.tencent.huanji.component.listener;

public abstract class OnTMAParamExClickListener extends OnTMAClickListener {

}
