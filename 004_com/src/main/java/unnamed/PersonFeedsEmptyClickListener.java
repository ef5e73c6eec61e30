/*
 * Retry handler for the empty person feeds list: a click puts the loading view in place as the
 * list's empty view and starts fetching feeds again.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.PersonFeedsListActivity;
import com.tencent.mobileqq.R;

public class PersonFeedsEmptyClickListener
  implements View.OnClickListener
{
  final PersonFeedsListActivity activity;
  
  public PersonFeedsEmptyClickListener(PersonFeedsListActivity paramPersonFeedsListActivity)
  {
    this.activity = paramPersonFeedsListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0J8Orsd8tcVwMX4PW3rBW5LlCDzAJWk1fuTv8+CLh3XCF1m47iFg+kasqwIIFLAfEG7bR0Xli1bwTiBoGWemAozm1R00dS92Gvpc16vRf79MUwhuZlEDcd20tcIVj3rpciUH8f6AH8iw==");
    // The tapped view is replaced by empty_loading, so the empty area shows loading while the
    // fetch runs.
    paramView = this.activity.findViewById(R.id.empty_loading);
    PersonFeedsListActivity.getListView(this.activity).setEmptyView(paramView);
    PersonFeedsListActivity.fetchFeedsFor(this.activity);
  }
}
