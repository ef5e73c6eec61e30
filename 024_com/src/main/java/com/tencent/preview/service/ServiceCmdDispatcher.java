/*
 * Routes command strings to annotated methods by reflection. loadMethods must be called first: it
 * scans a class's public methods for @ServiceCmd and records, for each non-empty command, a
 * CmdBinding holding the target object and the Method. dispatchCmd then looks up the command and
 * invokes the bound method with the message object and Handler. destroy clears the table.
 */
package com.tencent.preview.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import unnamed.CmdBinding;

/**
 * 命令字分发器
 */
public class ServiceCmdDispatcher
{

    /**
     * 命令字对应映射
     */
    private HashMap mCmdMap;
    public ServiceCmdDispatcher()
    {
        mCmdMap = new HashMap();
    }

    /**
     * Does nothing and returns null if o is null, the command is unknown, or the binding has no
     * method. Otherwise it invokes target.method(o, handler). Any exception from the invocation is
     * printed and swallowed, and the bound method's return value is ignored, so the result is
     * always null.
     */
    public Message dispatchCmd(String s, Object o, Handler handler)
    {
        if(o == null)
            return null;
        CmdBinding cmdbinding = (CmdBinding)mCmdMap.get(s);
        if(cmdbinding == null || cmdbinding.method == null)
            return null;
        try{
            cmdbinding.method.invoke(cmdbinding.target, new Object[] {
                o, handler
            });
        }catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * getMethods returns only public methods, including inherited ones, so non-public handlers are
     * never bound. When two methods carry the same command, the one put later overwrites the
     * earlier binding.
     */
    public void loadMethods(Object obj, Class classs)
    {
        Method amethod[] = classs.getMethods();
        int k = amethod.length;
        for(int j = 0; j < k; j++)
        {
            Method method = amethod[j];
            if(!method.isAnnotationPresent(ServiceCmd.class))
                continue;
            // Allows invoke to reach public methods declared in classes that are not themselves
            // public.
            method.setAccessible(true);
            ServiceCmd servicecmd = method.getAnnotation(ServiceCmd.class);
            CmdBinding cmdbinding = new CmdBinding(this);
            cmdbinding.target = obj;
            cmdbinding.method = method;
            // Methods whose annotation value is empty are skipped and never dispatched.
            if(servicecmd != null && !TextUtils.isEmpty(servicecmd.value()))
                mCmdMap.put(servicecmd.value(), cmdbinding);
        }

    }

    /**
     * After this, mCmdMap is null, so loadMethods and dispatchCmd must not be called again on this
     * dispatcher.
     */
    public void destroy(){
        if(mCmdMap != null)
        {
            mCmdMap.clear();
            mCmdMap = null;
        }
    }
}
