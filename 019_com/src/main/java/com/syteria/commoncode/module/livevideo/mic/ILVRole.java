/*
 * Base for the mic-link roles: handleMsg returns the role that should take the next message, and
 * justDoIt runs side effects; the base justDoIt does nothing unless a role overrides it.
 */
package com.syteria.commoncode.module.livevideo.mic;

import com.syteria.commoncode.module.livevideo.model.base.MicOperationMsg;

public abstract class ILVRole {
    protected String tokenSeq;
    abstract public ILVRole handleMsg(MicLogic logic, MicOperationMsg msg);

    public abstract String getSeq();

    public void justDoIt(MicLogic logic, MicOperationMsg mg){}
}
