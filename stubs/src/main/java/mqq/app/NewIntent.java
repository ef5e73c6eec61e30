// Stands in for the messaging platform's servlet request intent (part of its SDK, not of this build).
package mqq.app;

import android.content.Context;
import android.content.Intent;

import mqq.observer.BusinessObserver;

/** An intent for a servlet class, with the observer told the outcome. */
public class NewIntent extends Intent {
	private final Class<? extends Servlet> servletClass;
	private BusinessObserver observer;
	public boolean runNow;

	public NewIntent(Context context, Class<? extends Servlet> servletClass) {
		super(context, servletClass);
		this.servletClass = servletClass;
	}

	public Class<? extends Servlet> getServletClass() {
		return servletClass;
	}

	public void setObserver(BusinessObserver observer) {
		this.observer = observer;
	}

	public BusinessObserver getObserver() {
		return observer;
	}
}
