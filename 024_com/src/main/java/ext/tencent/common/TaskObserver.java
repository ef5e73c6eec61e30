/*
 * Callbacks a Task calls with itself to report its lifecycle to listeners.
 */
package ext.tencent.common;

public interface TaskObserver {
    void onTaskStart(Task task);
    void onTaskPause(Task task);
    void onTaskProgress(Task task);
    void onTaskComplete(Task task);
    void onTaskFail(Task task);
    void onTaskCreate(Task task);
}
