/*
 * Default click handling: with a template set, it finds the template view named after the view
 * captured at construction, passes it to TemplateActionHandler.handleView, then runs handle for
 * the template and that captured view. The EventReporter call runs on every click, template or
 * not, and uses the captured view's attached data rather than the onClick argument.
 */
package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase;

class ReportingClickListener
    implements ViewBase.OnClickListener {
    final ClickableViewBinder binder;
    final ViewBase view;

    ReportingClickListener(ClickableViewBinder paramClickableViewBinder, ViewBase paramViewBase) {
        this.binder = paramClickableViewBinder;
        this.view = paramViewBase;
    }

    @Override
    public void onClick(ViewBase paramViewBase) {

        if (this.binder.template != null) {
            ViewBase layoutContext = this.binder.template.findViewById(this.view.getName());
            TemplateActionHandler.handleView(layoutContext);
            TemplateActionHandler.handle(this.binder.template, this.view);
        }
        EventReporter.report(this.binder.context.getContext(), view.getEventAttachedData());
    }
}
