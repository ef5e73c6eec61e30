/*
 * Attaches click behaviour to virtual views: as a ViewFactory found-clickable-view listener,
 * onFound turns the string from each view's getClickEvnet into an id through StringCommon and
 * gives the view one of three listeners. Each listener keeps this binder to reach the context and
 * template, both set once in the constructor.
 */
package unnamed;

import com.tencent.biz.pubaccount.readinjoy.view.proteus.bean.TemplateBean;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.common.StringCommon;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.VafContext;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.core.ViewBase;
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.ViewFactory;

final class ClickableViewBinder
implements ViewFactory.FoundClickableViewListener
{
  final VafContext context;
  final TemplateBean template;
  
  ClickableViewBinder(VafContext paramVafContext, TemplateBean paramTemplateBean)
  {
    this.context = paramVafContext;
    this.template = paramTemplateBean;
  }
  
  @Override
  public void onFound(ViewBase paramViewBase)
  {
    // 1123 and 1124 are the ids ProteusIdRegistry registers for "cmd_page_close" and
    // "cmd_share_icon_click"; every other id takes the default branch.
    switch (StringCommon.getStrIdFromString(paramViewBase.getClickEvnet()))
    {
    case 1123: // cmd_page_close
      paramViewBase.setOnClickListener(new FinishActivityClickListener(this));
      break;
    case 1124: // cmd_share_icon_click
      paramViewBase.setOnClickListener(new TemplateClickListener(this));
      break;
    default:
      paramViewBase.setOnClickListener(new ReportingClickListener(this, paramViewBase));
      break;
    }
  }
}
