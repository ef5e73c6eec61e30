/*
 * A dialog that shows a title, a message, a header, up to three buttons and a list area, all found
 * in the layout given to setContentView. setContentView must run before any setter, because each
 * setter writes to the view fields it fills. The button setters show a button only when they get a
 * listener, and they wrap that listener in a handler for that button. The list adapter reads the
 * items array and the inflater field each time it draws rows.
 */
package unnamed;

import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.widget.ListView;

public class ActionSheet
  extends Dialog
{
  DialogInterface.OnClickListener itemClickListener;
  /**
   * Created by the adapter on its first getView call and reused for every later row.
   */
  LayoutInflater inflater;
  LinearLayout contentLayout;
  TextView titleView;
  ListView listView;
  /**
   * The row labels: null means the list has zero rows, and the array length decides which
   * background each row gets.
   */
  String[] items;
  TextView messageView;
  TextView firstButton;
  TextView thirdButton;
  TextView secondButton;
  TextView headerView;
  /**
   * Built from this sheet during construction, but it reads items and inflater only when it draws,
   * not here.
   */
  private BaseAdapter adapter = new ActionSheetAdapter(this);
  
  public ActionSheet(Context context, int theme)
  {
    super(context, theme);
  }
  
  /**
   * Binds every view field from the inflated layout and hides all three buttons, so a button
   * appears only once its setter gets a listener.
   */
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.titleView = ((TextView)findViewById(2131365235));
    this.messageView = ((TextView)findViewById(2131365231));
    this.headerView = ((TextView)findViewById(2131372226));
    this.firstButton = ((TextView)findViewById(2131365220));
    this.secondButton = ((TextView)findViewById(2131365223));
    this.thirdButton = ((TextView)findViewById(2131365226));
    this.firstButton.setVisibility(View.GONE);
    this.secondButton.setVisibility(View.GONE);
    this.thirdButton.setVisibility(View.GONE);
    this.contentLayout = ((LinearLayout)findViewById(2131363352));
    this.listView = ((ListView)findViewById(2131369501));
  }
  
  /**
   * Identity mapping: which is returned unchanged, so index 2 stays 2.
   */
  protected int mapWhichIndex(int which)
  {
    return which;
  }
  
  /**
   * A null title hides the title view; any other text is set and shown. Returns this for chaining.
   */
  public ActionSheet setTitleText(String title)
  {
    if (title != null)
    {
      this.titleView.setText(title);
      this.titleView.setVisibility(View.VISIBLE);
      if (this.items == null) {}
    }
    else
    {
      this.titleView.setVisibility(View.GONE);
    }
    return this;
  }
  
  /**
   * Unlike setTitleText, there is no hide path, so the resource text is always shown.
   */
  public void setTitle(int titleId)
  {
    this.titleView.setText(titleId);
    this.titleView.setVisibility(View.VISIBLE);
  }
  
  public ActionSheet setMessageText(String message)
  {
    if (message != null)
    {
      this.messageView.setText(message);
      this.messageView.setVisibility(View.VISIBLE);
      return this;
    }
    this.messageView.setVisibility(View.GONE);
    return this;
  }
  
  /**
   * A null listener only hides the button and leaves its old text and click handler in place; the
   * text is applied only when a listener is given.
   */
  public ActionSheet setFirstButton(String text, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      this.firstButton.setVisibility(View.GONE);
    }
    else
    {
      this.firstButton.setText(text);
      this.firstButton.setVisibility(View.VISIBLE);
      this.firstButton.setOnClickListener(new FirstButtonClickListener(this, listener));
      updateButtons();
    }
    return this;
  }
  
  public ActionSheet setSecondButton(String text, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      this.secondButton.setVisibility(View.GONE);
    }
    else
    {
      this.secondButton.setText(text);
      this.secondButton.setVisibility(View.VISIBLE);
      this.secondButton.setOnClickListener(new SecondButtonClickListener(this, listener));
      updateButtons();
    }
    return this;
  }
  
  public ActionSheet setThirdButton(String text, DialogInterface.OnClickListener listener)
  {
    if (listener == null)
    {
      this.thirdButton.setVisibility(View.GONE);
    }
    else
    {
      this.thirdButton.setText(text);
      this.thirdButton.setVisibility(View.VISIBLE);
      this.thirdButton.setOnClickListener(new ThirdButtonClickListener(this, listener));
      updateButtons();
    }
    return this;
  }
  
  private void updateButtons()
  {
    findVisibleButton();
  }
  
  // Looks up the last visible button; the result is not used further
  private void findVisibleButton()
  {
    TextView visibleButton = null;
    if (this.thirdButton.getVisibility() == View.VISIBLE) {
      visibleButton = this.thirdButton;
    } else if (this.secondButton.getVisibility() == View.VISIBLE) {
      visibleButton = this.secondButton;
    } else if (this.firstButton.getVisibility() == View.VISIBLE) {
      visibleButton = this.firstButton;
    }
  }
  
  /**
   * Any exception thrown by the base dismiss is caught and dropped, so callers never see it.
   */
  public void dismiss()
  {
    try
    {
      super.dismiss();
      return;
    }
    catch (Exception e) {}
  }
}
