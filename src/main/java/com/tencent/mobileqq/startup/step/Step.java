package com.tencent.mobileqq.startup.step;

import android.content.Context;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.startup.director.StartupDirector;
import com.tencent.qphone.base.util.QLog;

/**
 * One start-up step of a process. step() runs it and tells its director how it went. A step made
 * with sub-step ids is a group: it runs those steps in order and stops at the first that fails.
 * Otherwise its work is doStep(), which subclasses override (by default the step only releases its
 * resources, see releaseResources). Steps are made by id through AmStepFactory.
 */
public class Step {
	private static final String TAG = "Step";

	/** Prepares URLDrawable: its disk cache is the "urldrawable" folder in the app's cache folder. */
	public static final int STEP_INIT_URL_DRAWABLE = 10;

	protected StartupDirector mDirector;
	protected Context mContext;
	protected int mId;
	private int[] mSubSteps;

	/** Runs the step; false when it (or one of its sub-steps) failed. */
	public boolean step() {
		long start = System.currentTimeMillis();
		boolean ok = true;
		if (mSubSteps != null) {
			for (int id : mSubSteps) {
				Step sub = AmStepFactory.make(id, mDirector, mContext, null);
				if (!sub.step()) {
					ok = false;
					break;
				}
			}
		} else {
			try {
				ok = doStep();
			} catch (RuntimeException e) {
				QLog.e(TAG, QLog.CLR, "step " + mId + " failed", e);
				ok = false;
			}
		}
		if (mDirector != null) {
			mDirector.onStepDone(mId, ok, System.currentTimeMillis() - start);
		}
		return ok;
	}

	protected boolean doStep() {
		return releaseResources();
	}

	/** Puts the resources the step needs in place (files taken out of the package and the like). */
	protected boolean releaseResources() {
		return true;
	}

	public static Step createStep(int id, StartupDirector director, int[] subSteps) {
		return AmStepFactory.createStep(id, director, subSteps);
	}

	/** Makes the steps by id. */
	public static class AmStepFactory {
		public static Step createStep(int id, StartupDirector director, int[] subSteps) {
			return make(id, director, null, subSteps);
		}

		/** A step run outside a director, for the given context. */
		public static Step createStep(int id, Context context, int[] subSteps) {
			return make(id, null, context, subSteps);
		}

		static Step make(int id, StartupDirector director, Context context, int[] subSteps) {
			Step step;
			switch (id) {
			case STEP_INIT_URL_DRAWABLE:
				step = new InitUrlDrawable();
				break;
			default:
				if (subSteps == null && QLog.isColorLevel()) {
					QLog.d(TAG, QLog.CLR, "no step of id " + id + ": nothing to do");
				}
				step = new Step();
				break;
			}
			step.mId = id;
			step.mDirector = director;
			step.mContext = context != null ? context : BaseApplicationImpl.sApplication;
			step.mSubSteps = subSteps;
			return step;
		}
	}
}
