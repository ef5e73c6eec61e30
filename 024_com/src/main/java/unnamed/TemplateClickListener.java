/*
 * Share-icon click handling: passes the binder's template and the clicked view to
 * TemplateActionHandler.handle, skipping the call when no template is set; unlike the default
 * listener, it makes no EventReporter call itself.
 */
package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase;

class TemplateClickListener
    implements ViewBase.OnClickListener {
    final ClickableViewBinder binder;

    TemplateClickListener(ClickableViewBinder paramClickableViewBinder) {
        this.binder = paramClickableViewBinder;
    }

    /**
     * 点击分享按钮
     * @param elementView
     */
    @Override
    public void onClick(ViewBase elementView) {

        if (binder.template != null) {
            TemplateActionHandler.handle(this.binder.template, elementView);
        }

    }
}
