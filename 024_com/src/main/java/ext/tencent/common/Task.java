/*
 * Runnable base that carries an observer and an id for callbacks.
 */
package ext.tencent.common;

public abstract class Task implements Runnable {
    protected TaskObserver mTaskObserver;  
    public int mTaskId;
    
    public void setTaskObserver(TaskObserver observer) {
    	mTaskObserver = observer;
    }
}
