/*
 * Lets the user pick one of the books listed in an asset XML file to send to the uin passed in the
 * "to_uin" extra. onCreate loads and reorders the book list, then setupViews decodes one cover per
 * book and binds four GridViews, each showing three fixed positions of that list through a mode-2
 * GuideAdapter. A shared GuideItemClickListener handles item clicks, and openSendBook starts
 * SendBookActivity with the selected book's fields. Its result either closes this screen or clears
 * selectedBook and refreshes all four grids, while a flip button slides the top and bottom pairs
 * of grids past each other.
 */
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
  /**
   * Intent extra keys; onCreate and openSendBook spell the same strings as literals, so a change
   * here must be made there too.
   */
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
  /**
   * Book whose cell shows the marker and whose fields openSendBook sends; reset to null when
   * SendBookActivity is cancelled.
   */
  public ChooseBookActivity$GuideBook selectedBook;
  /**
   * Recipient from the "to_uin" extra, passed on to SendBookActivity.
   */
  String recipientUin;
  /**
   * Built by loadBooks; positions 0..11 are what the four adapters display.
   */
  public List<ChooseBookActivity$GuideBook> books;
  /**
   * True while the top pair of grids is showing, so the next flip slides it out and the bottom
   * pair in.
   */
  public boolean shelfFlipped;
  GridView bottomLeftGrid;
  public ChooseBookActivity$GuideAdapter topRightAdapter;
  /**
   * Parallel to books: the drawable at index i is the cover of books.get(i), an empty drawable
   * when that cover failed to load.
   */
  List<Drawable> bookCovers;
  /**
   * Set by dispatchTouchEvent on an accepted down; while it is true, later downs are consumed
   * before reaching any view.
   */
  public boolean touchHandled;
  GridView topRightGrid;
  GridView bottomRightGrid;
  public ChooseBookActivity$GuideAdapter bottomLeftAdapter;
  public ChooseBookActivity$GuideAdapter bottomRightAdapter;

  /**
   * Each <array> element of the asset becomes one GuideBook: its name attribute is arrayName, and
   * the text of its first, second and third <item> children becomes id, name and summary, with
   * later items ignored. A read or parse error is printed and the list built so far is returned,
   * so the result may be empty but is never null.
   */
  public List<ChooseBookActivity$GuideBook> loadBooks()
  {
    int pickedCount = 0;
    ArrayList bookList = new ArrayList();
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try
    {
      InputStream input = getAssets().open("sendbooklist.xml");
      NodeList arrayNodes;
      try
      {
        arrayNodes = factory.newDocumentBuilder().parse(input).getElementsByTagName("array");
      }
      finally
      {
        // The document is fully parsed before this point, so closing the stream leaves the
        // NodeList usable.
        input.close();
      }
      for (int j = 0; j < arrayNodes.getLength(); j++)
      {
        Element arrayElement = (Element)arrayNodes.item(j);
        ChooseBookActivity$GuideBook book = new ChooseBookActivity$GuideBook(this);
        book.arrayName = arrayElement.getAttribute("name");
        NodeList itemNodes = arrayElement.getElementsByTagName("item");
        int itemCount;
        if (itemNodes == null)
          itemCount = 0;
        else
          itemCount = itemNodes.getLength();
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++)
        {
          Node itemNode = itemNodes.item(itemIndex);
          if (itemNode != null)
          {
            Node textNode = itemNode.getFirstChild();
            // An empty <item> has no child node and leaves its field null.
            if (textNode != null)
              if (itemIndex == 0)
                book.id = textNode.getNodeValue();
              else if (itemIndex == 1)
                book.name = textNode.getNodeValue();
              else if (itemIndex == 2)
                book.summary = textNode.getNodeValue();
          }
        }
        bookList.add(book);
      }
      // With exactly 12 books, the six picks end up at positions 6..11, which setupViews puts on
      // the bottom grids, while the other six keep their file order at 0..5.
      int bookCount = bookList.size();
      ArrayList picked = new ArrayList();
      // move six randomly picked books to the end of the list
      while (pickedCount < 6)
      {
        // The index is uniform over the books not yet picked. With bookCount = 12 the first pick is in
        // 0..11, the second in 0..10, and so on.
        int pick = (int)(Math.random() * (bookCount - pickedCount));
        picked.add((ChooseBookActivity$GuideBook)bookList.get(pick));
        bookList.remove(pick);
        pickedCount++;
      }
      bookList.addAll(picked);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return bookList;
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.choose_book);
    this.recipientUin = getIntent().getExtras().getString("to_uin");
    // Books must be loaded before setupViews, which opens one cover per book.
    this.books = loadBooks();
    // The handler must exist before any touch arrives, since each accepted down posts to it.
    this.handler = new TouchDelayHandler(this);
    setupViews();
  }

  protected void onResume()
  {
    super.onResume();
  }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    boolean handled = true;
    // Action 0 is ACTION_DOWN; only downs are throttled, and moves and ups always go to super.
    if (ev.getAction() == 0)
    {
      QLog.d("Q.readcenter.ChooseBookActivity", 4, "dispatchTouchEvent：fight..onTouchDown.....");
      if (this.touchHandled)
      {
        // A down arriving while touchHandled is set is consumed here and never reaches the views.
        return handled;
      }
      QLog.d("Q.readcenter.ChooseBookActivity", 4, "dispatchTouchEvent：fight..onTouchDown.....response");
      this.touchHandled = handled;
      // Message 1024 goes to the TouchDelayHandler 700 ms after the accepted down.
      this.handler.sendEmptyMessageDelayed(1024, 700L);
    }
    handled = super.dispatchTouchEvent(ev);
    return handled;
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
      for (ChooseBookActivity$GuideBook book : this.books)
      {
        try
        {
          InputStream coverStream = getAssets().open(book.arrayName + ".p");
          Bitmap cover;
          try
          {
            cover = BitmapFactory.decodeStream(coverStream);
          }
          finally
          {
            coverStream.close();
          }
          BitmapDrawable coverDrawable = new BitmapDrawable(getResources(), cover);
          this.bookCovers.add(coverDrawable);
        }
        catch (Exception e)
        {
          this.bookCovers.add(new BitmapDrawable(getResources(), (Bitmap)null));
        }
      }
    }
    // Starts with the top pair showing, so the first flip brings in the bottom pair.
    this.shelfFlipped = true;
    Integer[] topLeftBooks = { 0, 1, 2 };
    Integer[] topRightBooks = { 3, 4, 5 };
    Integer[] bottomLeftBooks = { 6, 7, 8 };
    Integer[] bottomRightBooks = { 9, 10, 11 };
    // Mode 2 makes each adapter read its items as indices into books and bookCovers.
    this.topLeftAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(topLeftBooks), 2);
    this.topRightAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(topRightBooks), 2);
    this.bottomLeftAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(bottomLeftBooks), 2);
    this.bottomRightAdapter = new ChooseBookActivity$GuideAdapter(this, this, Arrays.asList(bottomRightBooks), 2);
    this.topLeftGrid.setAdapter(this.topLeftAdapter);
    this.topRightGrid.setAdapter(this.topRightAdapter);
    this.bottomLeftGrid.setAdapter(this.bottomLeftAdapter);
    this.bottomRightGrid.setAdapter(this.bottomRightAdapter);
    // One listener instance serves all four grids.
    GuideItemClickListener listener = new GuideItemClickListener(this);
    this.topLeftGrid.setOnItemClickListener(listener);
    this.topRightGrid.setOnItemClickListener(listener);
    this.bottomLeftGrid.setOnItemClickListener(listener);
    this.bottomRightGrid.setOnItemClickListener(listener);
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
    // Type 1 is RELATIVE_TO_SELF and 2 is RELATIVE_TO_PARENT: slideOut moves a grid from its place
    // to one parent width left, and slideIn brings one from one parent width right back to its
    // place, each over 500 ms.
    TranslateAnimation slideOut = new TranslateAnimation(1, 0.0F, 2, -1.0F, 1, 0.0F, 1, 0.0F);
    slideOut.setDuration(500L);
    // Fill-after keeps a slid-out grid off-screen when the animation ends, which is what hides it,
    // since only the bottom pair's visibility is ever set.
    slideOut.setFillAfter(true);
    TranslateAnimation slideIn = new TranslateAnimation(2, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
    slideIn.setDuration(500L);
    slideIn.setFillAfter(true);
    if (this.shelfFlipped)
    {
      this.topLeftGrid.startAnimation(slideOut);
      this.topRightGrid.startAnimation(slideOut);
      this.bottomLeftGrid.startAnimation(slideIn);
      this.bottomRightGrid.startAnimation(slideIn);
      // The bottom grids are made visible so they can slide in; the other branch leaves visibility
      // alone and relies on fill-after.
      this.bottomLeftGrid.setVisibility(View.VISIBLE);
      this.bottomRightGrid.setVisibility(View.VISIBLE);
    }
    else
    {
      this.topLeftGrid.startAnimation(slideIn);
      this.topRightGrid.startAnimation(slideIn);
      this.bottomLeftGrid.startAnimation(slideOut);
      this.bottomRightGrid.startAnimation(slideOut);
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
    Intent intent = new Intent(getActivity(), SendBookActivity.class);
    intent.putExtra("to_uin", this.recipientUin);
    intent.putExtra("book_id", this.selectedBook.id);
    intent.putExtra("book_name", this.selectedBook.name);
    intent.putExtra("book_summary", this.selectedBook.summary);
    intent.putExtra("book_arrayname", this.selectedBook.arrayName);
    // Request code 0 is the one onActivityResult handles.
    startActivityForResult(intent, 0);
  }

  // Reached by GuideItemClickListener.
  public static void _access$300(ChooseBookActivity activity)
  {
    activity.openSendBook();
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 0:
      // -1 is RESULT_OK: the book was sent, so this screen closes as well.
      if (resultCode == -1)
      {
        finish();
      }
      else if (resultCode == 0)
      {
        // RESULT_CANCELED (0) clears the selection and refreshes each grid so its adapter hides
        // the marker.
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
