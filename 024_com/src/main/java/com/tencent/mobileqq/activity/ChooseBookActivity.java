package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.TouchDelayHandler;
import unnamed.GuideItemClickListener;

public class ChooseBookActivity extends BaseActivity implements View.OnClickListener
{
  public static final String BOOK_ARRAYNAME = "book_arrayname";
  public static final String BOOK_ID = "book_id";
  public static final String BOOK_NAME = "book_name";
  public static final String BOOK_SUMMARY = "book_summary";
  public static final String TO_UIN = "to_uin";
  Drawable frameDrawable;
  Handler handler;
  GridView topLeftGrid;
  public ChooseBookActivity$GuideAdapter topLeftAdapter;
  private final String logTag = "Q.readcenter.ChooseBookActivity";
  public ChooseBookActivity$GuideBook selectedBook;
  String recipientUin;
  public List<ChooseBookActivity$GuideBook> books;
  public boolean shelfFlipped;
  GridView bottomLeftGrid;
  public ChooseBookActivity$GuideAdapter topRightAdapter;
  List<Drawable> bookCovers;
  public boolean touchHandled;
  GridView topRightGrid;
  GridView bottomRightGrid;
  public ChooseBookActivity$GuideAdapter bottomLeftAdapter;
  public ChooseBookActivity$GuideAdapter bottomRightAdapter;

  /**
   * Each <array> element in the asset becomes one book. Any failure while opening or parsing is
   * caught and printed, and the list is returned as it stands at that point, possibly empty.
   */
  public List<ChooseBookActivity$GuideBook> loadBooks()
  {
    int i = 0;
    ArrayList localArrayList1 = new ArrayList();
    DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
    try
    {
      InputStream localInputStream = getAssets().open("sendbooklist.xml");
      NodeList localNodeList1;
      try
      {
        localNodeList1 = localDocumentBuilderFactory.newDocumentBuilder().parse(localInputStream).getElementsByTagName("array");
      }
      finally
      {
        localInputStream.close();
      }
      for (int j = 0; j < localNodeList1.getLength(); j++)
      {
        Element localElement = (Element)localNodeList1.item(j);
        ChooseBookActivity$GuideBook localGuideBook = new ChooseBookActivity$GuideBook(this);
        localGuideBook.arrayName = localElement.getAttribute("name");
        NodeList localNodeList2 = localElement.getElementsByTagName("item");
        int k;
        if (localNodeList2 == null)
          k = 0;
        else
          k = localNodeList2.getLength();
        // Items are positional: the first is the id, the second the name, the third the summary.
        // Further items are ignored, and an empty item leaves its field unset.
        for (int m = 0; m < k; m++)
        {
          Node localNode1 = localNodeList2.item(m);
          if (localNode1 != null)
          {
            Node localNode2 = localNode1.getFirstChild();
            if (localNode2 != null)
              if (m == 0)
                localGuideBook.id = localNode2.getNodeValue();
              else if (m == 1)
                localGuideBook.name = localNode2.getNodeValue();
              else if (m == 2)
                localGuideBook.summary = localNode2.getNodeValue();
          }
        }
        localArrayList1.add(localGuideBook);
      }
      int n = localArrayList1.size();
      ArrayList localArrayList2 = new ArrayList();
      // move six randomly picked books to the end of the list
      while (i < 6)
      {
        // The index is uniform over the books not yet picked. With n = 12 the first pick is in
        // 0..11, the second in 0..10, and so on.
        int i1 = (int)(Math.random() * (n - i));
        localArrayList2.add((ChooseBookActivity$GuideBook)localArrayList1.get(i1));
        localArrayList1.remove(i1);
        i++;
      }
      localArrayList1.addAll(localArrayList2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localArrayList1;
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Books must be loaded before setupViews, because the cover list is built from them in the
    // same order.
    setContentView(R.layout.choose_book);
    // Requires extras on the launching intent; getExtras() returning null would throw here.
    this.recipientUin = getIntent().getExtras().getString("to_uin");
    this.books = loadBooks();
    this.handler = new TouchDelayHandler(this);
    setupViews();
  }

  protected void onResume()
  {
    super.onResume();
  }

  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = true;
    // Only ACTION_DOWN is gated. While touchHandled is set, later down events are consumed without
    // reaching any view, so taps within the window are dropped. Move and up events always pass
    // through.
    if (paramMotionEvent.getAction() == 0)
    {
      QLog.d("Q.readcenter.ChooseBookActivity", 4, "dispatchTouchEvent：fight..onTouchDown.....");
      if (this.touchHandled)
      {
        return bool;
      }
      QLog.d("Q.readcenter.ChooseBookActivity", 4, "dispatchTouchEvent：fight..onTouchDown.....response");
      this.touchHandled = bool;
      // Posted 700 ms after the accepted touch; touchHandled is not cleared in this class.
      this.handler.sendEmptyMessageDelayed(1024, 700L);
    }
    bool = super.dispatchTouchEvent(paramMotionEvent);
    return bool;
  }

  private void setupViews()
  {
    this.topLeftGrid = ((GridView)findViewById(R.id.choose_book_grid_top_left));
    this.bottomLeftGrid = ((GridView)findViewById(R.id.choose_book_grid_bottom_left));
    this.topRightGrid = ((GridView)findViewById(R.id.choose_book_grid_top_right));
    this.bottomRightGrid = ((GridView)findViewById(R.id.choose_book_grid_bottom_right));
    // Covers are decoded only once per activity instance, from the asset named after each book's
    // arrayName plus ".p". A cover that fails to load is replaced by an empty drawable without a log.
    if (this.bookCovers == null)
    {
      this.bookCovers = new ArrayList();
      for (ChooseBookActivity$GuideBook localGuideBook : this.books)
      {
        try
        {
          InputStream localCoverStream = getAssets().open(localGuideBook.arrayName + ".p");
          Bitmap localBitmap;
          try
          {
            localBitmap = BitmapFactory.decodeStream(localCoverStream);
          }
          finally
          {
            localCoverStream.close();
          }
          BitmapDrawable localBitmapDrawable = new BitmapDrawable(getResources(), localBitmap);
          this.bookCovers.add(localBitmapDrawable);
        }
        catch (Exception localException)
        {
          this.bookCovers.add(new BitmapDrawable(getResources(), (Bitmap)null));
        }
      }
    }
    // True means the top shelves are showing, and the next flip brings in the bottom pair.
    this.shelfFlipped = true;
    // Each grid shows three books by index, so indices 0 to 11 must exist in both books and
    // bookCovers.
    Integer[] arrayOfInteger1 = { 0, 1, 2 };
    Integer[] arrayOfInteger2 = { 3, 4, 5 };
    Integer[] arrayOfInteger3 = { 6, 7, 8 };
    Integer[] arrayOfInteger4 = { 9, 10, 11 };
    this.topLeftAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(arrayOfInteger1), 2);
    this.topRightAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(arrayOfInteger2), 2);
    this.bottomLeftAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(arrayOfInteger3), 2);
    this.bottomRightAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(arrayOfInteger4), 2);
    this.topLeftGrid.setAdapter(this.topLeftAdapter);
    this.topRightGrid.setAdapter(this.topRightAdapter);
    this.bottomLeftGrid.setAdapter(this.bottomLeftAdapter);
    this.bottomRightGrid.setAdapter(this.bottomRightAdapter);
    GuideItemClickListener localListener = new GuideItemClickListener(this);
    this.topLeftGrid.setOnItemClickListener(localListener);
    this.topRightGrid.setOnItemClickListener(localListener);
    this.bottomLeftGrid.setOnItemClickListener(localListener);
    this.bottomRightGrid.setOnItemClickListener(localListener);
    findViewById(R.id.choose_book_back).setOnClickListener(this);
    findViewById(R.id.choose_book_flip).setOnClickListener(this);
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.choose_book_back:
      onBackEvent();
      break;
    case R.id.choose_book_flip:
      flipShelves();
    }
  }

  private void flipShelves()
  {
    // Type 1 is relative to self and type 2 relative to parent. This slides a grid from its place
    // left by one parent width.
    TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(1, 0.0F, 2, -1.0F, 1, 0.0F, 1, 0.0F);
    localTranslateAnimation1.setDuration(500L);
    // Fill-after keeps each grid at its end position once the 500 ms animation finishes.
    localTranslateAnimation1.setFillAfter(true);
    // Slides a grid in from one parent width to the right until it reaches its own place.
    TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(2, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
    localTranslateAnimation2.setDuration(500L);
    localTranslateAnimation2.setFillAfter(true);
    if (this.shelfFlipped)
    {
      this.topLeftGrid.startAnimation(localTranslateAnimation1);
      this.topRightGrid.startAnimation(localTranslateAnimation1);
      this.bottomLeftGrid.startAnimation(localTranslateAnimation2);
      this.bottomRightGrid.startAnimation(localTranslateAnimation2);
      // The bottom grids are made visible only on this path; the reverse flip relies on the
      // animation to move them off screen.
      this.bottomLeftGrid.setVisibility(View.VISIBLE);
      this.bottomRightGrid.setVisibility(View.VISIBLE);
    }
    else
    {
      this.topLeftGrid.startAnimation(localTranslateAnimation2);
      this.topRightGrid.startAnimation(localTranslateAnimation2);
      this.bottomLeftGrid.startAnimation(localTranslateAnimation1);
      this.bottomRightGrid.startAnimation(localTranslateAnimation1);
    }
    this.shelfFlipped = (!this.shelfFlipped);
  }

  protected boolean onBackEvent()
  {
    finish();
    return true;
  }

  public void openSendBook()
  {
    Intent localIntent = new Intent(getActivity(), SendBookActivity.class);
    localIntent.putExtra("to_uin", this.recipientUin);
    // selectedBook must be set before this is called.
    localIntent.putExtra("book_id", this.selectedBook.id);
    localIntent.putExtra("book_name", this.selectedBook.name);
    localIntent.putExtra("book_summary", this.selectedBook.summary);
    localIntent.putExtra("book_arrayname", this.selectedBook.arrayName);
    startActivityForResult(localIntent, 0);
  }

  // Reached by GuideItemClickListener.
  public static void _access$300(ChooseBookActivity activity)
  {
    activity.openSendBook();
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    switch (paramInt1)
    {
    case 0:
      // RESULT_OK closes the chooser as well.
      if (paramInt2 == -1)
      {
        finish();
      }
      else if (paramInt2 == 0)
      {
        // On RESULT_CANCELED the selection is cleared, and all four grids are redrawn so the
        // selection marker disappears.
        this.selectedBook = null;
        this.topLeftAdapter.notifyDataSetChanged();
        this.topRightAdapter.notifyDataSetChanged();
        this.bottomLeftAdapter.notifyDataSetChanged();
        this.bottomRightAdapter.notifyDataSetChanged();
      }
      break;
    }
  }
}
