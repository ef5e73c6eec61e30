/*
 * Declares a single callback that receives a task to log.
 */
package com.syteria.component.debug;

import com.syteria.business.task.QZoneTask;

public interface ILog {
	void logTask(QZoneTask task) ;
}
