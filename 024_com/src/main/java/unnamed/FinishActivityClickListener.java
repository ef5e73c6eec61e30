/*
 * Closes the current page on click: when the binder's context has a current activity, it first
 * runs the template action for the clicked view and then finishes that activity; with no activity,
 * the click does nothing.
 */
package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase;

class FinishActivityClickListener
    implements ViewBase.OnClickListener {
    final ClickableViewBinder binder;

    FinishActivityClickListener(ClickableViewBinder paramClickableViewBinder) {
        this.binder = paramClickableViewBinder;
    }

    @Override
    public void onClick(ViewBase paramViewBase) {
        if (this.binder.context.getCurActivity() != null) {
            TemplateActionHandler.handle(this.binder.template, paramViewBase);
            this.binder.context.getCurActivity().finish();
        }
    }
}
