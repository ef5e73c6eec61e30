/*
 * Keeps a single shared instance, created lazily with double-checked locking, that holds the
 * runtime passed to setRuntime. getRuntime returns null until setRuntime has been called.
 */
package com.cyrevel.application;

public class CyreVelManager{

    private static CyreVelManager instance ;

    private CyreVelRuntime runtime;

    public static CyreVelManager getInstance(){
        if(instance == null){
            synchronized (CyreVelManager.class){
                if(instance == null){
                    instance = new CyreVelManager();
                }
            }
        }
        return instance ;
    }

    public void setRuntime(CyreVelRuntime runtime){
        this.runtime = runtime;
    }

    public CyreVelRuntime getRuntime(){
        return runtime;
    }

}
