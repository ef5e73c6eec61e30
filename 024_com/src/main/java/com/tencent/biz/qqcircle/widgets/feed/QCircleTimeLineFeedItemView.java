/*
 * Renders one feed entry in a timeline list: a date and optional year header, rich-text content,
 * and either a video widget or a two-column image grid. initView wires the views once, and then
 * bindData runs for each feed object, resetting both media views to GONE before it shows the one
 * that fits. Clicks on the date or content text, and the static launchFeedDetail entry, go through
 * openFeedDetail. That method builds the request data from the host and page info, opens the
 * detail page and then reports the jump. The view type from the base class decides whether the
 * year header and date are shown.
 */
package com.tencent.biz.qqcircle.widgets.feed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqcircle.QCircleInitBean;
import com.tencent.biz.qqcircle.adapter.QCircleFakeAdapter;
import com.tencent.biz.qqcircle.report.ReportExtraTypeInfo;
import com.tencent.biz.qqcircle.widgets.QCircleAsyncTextView;
import com.tencent.biz.qqcircle.widgets.QCircleBaseWidgetView;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.widget.immersive.ImmersiveUtils;

import feedcloud.FeedCloudMeta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import qqcircle.QQCircleFeedBase;

import unnamed.ResourceUtils;
import unnamed.FeedInitBeanBuilder;
import unnamed.QCircleJumpHelper;
import unnamed.FeedUtils;
import unnamed.QCircleSwitchConfig;
import unnamed.QCircleFeedHost;
import unnamed.QCircleReporter;
import unnamed.QCircleClickReporter;
import unnamed.QCircleTransitionUtils;
import unnamed.QCircleVideoWidget;
import unnamed.FeedSpanSizeLookup;
import unnamed.RichTextCallback;
import unnamed.FeedImageItem;
import unnamed.FeedImageAdapter;
import unnamed.DisplayUtils;
import unnamed.FeedItemView;
import unnamed.SpacingItemDecoration;
import unnamed.TextPaintUtils;

public class QCircleTimeLineFeedItemView extends QCircleBaseWidgetView implements View.OnClickListener, FeedItemView {
   /**
    * Grid cell edge, 30% of screen width; on a 1080 px wide screen this is 324, so the grid is 648
    * px wide.
    */
   public static final int imageSize = (int) (ImmersiveUtils.getScreenWidth() * 0.3);
   private LinearLayout contentContainer;
   private TextView dateText;
   private QCircleAsyncTextView contentText;
   private RecyclerView imageRecyclerView;
   private FeedImageAdapter imageAdapter;
   private GridLayoutManager gridLayoutManager;
   private QCircleVideoWidget videoView;
   private View yearView;
   private TextView yearText;
   private ViewStub yearViewStub;
   private int position;
   private Object feedData;

   // Static entry that opens the detail page for the given item view.
   public static void launchFeedDetail(QCircleTimeLineFeedItemView view, ImageView imageView, int index) {
      view.openFeedDetail(imageView, index);
   }

   public QCircleTimeLineFeedItemView(@NonNull Context context, int type) {
      super(context, type);
   }

   @Override
   public String getViewName() {
      return "QCircleTimeLineFeedItemView";
   }

   @Override
   public void initView(Context context, View view) {
      this.dateText = (TextView) view.findViewById(2131379949);
      this.contentText = (QCircleAsyncTextView) view.findViewById(2131379948);
      this.imageRecyclerView = (RecyclerView) view.findViewById(2131376862);
      this.imageRecyclerView.addItemDecoration(new SpacingItemDecoration(this.getContext(), DisplayUtils.dpToPx(this.getContext(), 1.0F), 2131167224));
      this.contentContainer = (LinearLayout) view.findViewById(2131370092);
      this.yearViewStub = (ViewStub) view.findViewById(2131381075);
      this.imageAdapter = new FeedImageAdapter(this);
      this.imageAdapter.setRecyclerView(this.imageRecyclerView);
      this.imageAdapter.setHasStableIds(true);
      this.imageRecyclerView.setAdapter(this.imageAdapter);
      this.imageRecyclerView.setHasFixedSize(true);
      this.dateText.setOnClickListener(this);
      this.contentText.setOnClickListener(this);
      // Two spans per row, with FeedSpanSizeLookup deciding how many spans each image item takes.
      this.gridLayoutManager = new GridLayoutManager(this.getContext(), 2);
      this.gridLayoutManager.setSpanSizeLookup(new FeedSpanSizeLookup(this));
      // The video widget exists only when the switch is on, so every later use of videoView checks
      // it for null.
      if (QCircleSwitchConfig.videoEnabled) {
         this.videoView = new QCircleVideoWidget();
         this.videoView.initView((ViewStub) view.findViewById(2131380919));
      }

      this.imageRecyclerView.setLayoutManager(this.gridLayoutManager);
   }

   @Override
   public int getLayoutId() {
      return 2131560707;
   }

   @Override
   public void onExtraData(Object extra) {
   }

   @Override
   public void bindData(Object data, int position) {
      // Both fields are stored before the type check, so a non-StFeed object is remembered but
      // leaves the previous content on screen.
      this.feedData = data;
      this.position = position;
      if (this.feedData instanceof FeedCloudMeta.StFeed) {
         FeedCloudMeta.StFeed feed = (FeedCloudMeta.StFeed) data;
         this.bindTime(feed);
         this.bindContent(feed);
         // Both media views start hidden (8 is View.GONE) because the view is reused, and a
         // previous feed may have shown the other one.
         this.imageRecyclerView.setVisibility(8);
         if (this.videoView != null && this.videoView.getRootView() != null) {
            this.videoView.getRootView().setVisibility(8);
         }

         // Feeds of type 3 take the video path only while the switch is on; with it off they fall
         // through to the image branch, where getDisplayImages supplies the cover as a single
         // image.
         if (feed.type.get() == 3 && QCircleSwitchConfig.videoEnabled) {
            if (this.videoView != null) {
               if (this.getHost() instanceof QCircleFeedHost) {
                  this.videoView.setHost((QCircleFeedHost) this.getHost());
               }

               this.videoView.getRootView().setVisibility(0);
               this.videoView.setPageInfo(this.getPageInfo());
               this.videoView.bindData(data, position);
               this.videoView.bindFeed(this.getTag(), data);
            }
         } else if (this.imageRecyclerView != null && !this.getDisplayImages(feed).isEmpty()) {
            // Sizing by count: one image gets a 2x2-cell area and item type 1002, two images get
            // one row, and three or four get two rows; the width is always two cells.
            List images = this.getDisplayImages(feed);
            ViewGroup.LayoutParams layoutParams = this.imageRecyclerView.getLayoutParams();
            int itemType = 1001;
            if (images.size() == 1) {
               layoutParams.height = imageSize * 2;
               itemType = 1002;
            } else if (images.size() == 2) {
               layoutParams.height = imageSize;
            } else {
               layoutParams.height = imageSize * 2;
            }

            layoutParams.width = imageSize * 2;
            this.imageRecyclerView.setLayoutParams(layoutParams);
            this.imageRecyclerView.setVisibility(0);
            this.imageAdapter.setData(feed, this.position, this.buildImageItems(images, itemType, feed));
         }
      }

   }

   private void bindTime(FeedCloudMeta.StFeed feed) {
      // createTime is scaled by 1000 to give milliseconds for Calendar.
      this.bindYear((long) feed.createTime.get() * 1000L);
      // The date label is shown only for view types 1001 and 1002; any other type hides it.
      if (this.getViewType() != 1001 && this.getViewType() != 1002) {
         this.dateText.setVisibility(8);
      } else {
         this.dateText.setVisibility(0);
         this.bindDate((long) feed.createTime.get() * 1000L);
      }

   }

   private void bindContent(FeedCloudMeta.StFeed feed) {
      this.contentText.setRichText(feed.content.get(), new RichTextCallback(this));
   }

   /**
    * Returns the cover alone for type 3, otherwise at most the first four images; a non-video feed
    * without images yields an empty list, which skips the grid.
    */
   private List<FeedCloudMeta.StImage> getDisplayImages(FeedCloudMeta.StFeed feed) {
      ArrayList images = new ArrayList();
      if (feed.type.get() == 3) {
         images.add(feed.cover.get());
      } else {
         int size = feed.images.size();
         byte maxCount = 4;
         int count = Math.min(maxCount, size);
         if (size > 0) {
            images.addAll(feed.images.get().subList(0, count));
         }
      }

      return images;
   }

   /**
    * Callers must pass a non-empty list, because the last element is read at size - 1; bindData
    * only calls this after checking isEmpty.
    */
   private List<FeedImageItem> buildImageItems(List<FeedCloudMeta.StImage> images, int itemType, FeedCloudMeta.StFeed feed) {
      ArrayList items = new ArrayList();
      int totalCount = -1;
      int size = images.size();

      for (int i = 0; i < size - 1; ++i) {
         items.add(new FeedImageItem(this, (FeedCloudMeta.StImage) images.get(i), itemType, feed.type.get(), -1));
      }

      // The full image count is attached only to the last item and only when images were cut off.
      // For example, six images give four items, the first three with -1 and the last with 6;
      // three images give -1 on every item.
      if (feed.images.size() > size) {
         totalCount = feed.images.size();
      }

      items.add(new FeedImageItem(this, (FeedCloudMeta.StImage) images.get(size - 1), itemType, feed.type.get(), totalCount));
      return items;
   }

   /**
    * The year header appears only for view type 1001, using Calendar field 1 (YEAR).
    */
   private void bindYear(long timeMillis) {
      if (this.getViewType() == 1001) {
         // ViewStub.inflate may run only once, so the inflated view and its text are cached, and
         // later binds reuse them.
         if (this.yearView == null && this.yearViewStub != null) {
            this.yearView = this.yearViewStub.inflate();
            this.yearText = (TextView) this.yearView.findViewById(2131379950);
         }

         if (this.yearView != null && this.yearText != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            this.yearText.setText(String.valueOf(calendar.get(1)));
            this.yearView.setVisibility(0);
         }
      } else if (this.yearView != null) {
         this.yearView.setVisibility(8);
      }

   }

   private void bindDate(long timeMillis) {
      if (this.dateText != null) {
         StringBuilder builder = new StringBuilder();
         Calendar date = Calendar.getInstance();
         date.setTimeInMillis(timeMillis);
         Calendar now = Calendar.getInstance();
         // The last three days of this year get a text label, other dates show day/month.
         boolean showDayMonth;
         int mark;
         // Calendar field 6 is DAY_OF_YEAR, compared only when both dates fall in the same year. A
         // match for today, today - 1 or today - 2 appends a fixed resource string. Any other
         // date, and any date from another year, gets the two-digit day of month.
         if (now.get(1) == date.get(1)) {
            int today = now.get(6);
            mark = date.get(6);
            if (today == mark) {
               showDayMonth = false;
               builder.append(ResourceUtils.getString(2131718632));
            } else {
               showDayMonth = false;
               if (today - 1 == mark) {
                  builder.append(ResourceUtils.getString(2131719211));
               } else {
                  // mark is reused: here it holds today - 2 for the comparison, and after the
                  // branch it is reassigned to the length of the day part.
                  mark = today - 2;
                  if (mark == date.get(6)) {
                     showDayMonth = false;
                     builder.append(ResourceUtils.getString(2131690491));
                  } else {
                     showDayMonth = true;
                     builder.append((new SimpleDateFormat("dd")).format(new Date(timeMillis)));
                  }
               }
            }
         } else {
            showDayMonth = true;
            builder.append((new SimpleDateFormat("dd")).format(new Date(timeMillis)));
         }

         // mark now ends the day text, so the spans below can tell the day apart from the month
         // and suffix.
         mark = builder.length();
         if (showDayMonth) {
            // Calendar months start at 0, so one is added. For example, 07 March gives "07/3" and
            // then the resource suffix.
            String month = "/" + (date.get(2) + 1);
            builder.append(month);
            int monthEnd = builder.length();
            builder.append(this.getResources().getString(2131689474));
            SpannableString spannable = new SpannableString(builder);
            // The day digits get an absolute 26 dp size; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(this.getContext(), 26.0F)), 0, mark, 33);
            // Bold style (1) over day and month, with TextPaintUtils asked to turn fake bold off
            // on the paint after the normal style is applied.
            spannable.setSpan(new StyleSpan(1) {
               @Override
               public void updateDrawState(@NonNull TextPaint paint) {
                  super.updateDrawState(paint);
                  TextPaintUtils.setFakeBold(paint, false);
               }
            }, 0, monthEnd, 33);
            // Plain bold style on the appended suffix only.
            spannable.setSpan(new StyleSpan(1), monthEnd, builder.length(), 33);
            this.dateText.setText(spannable);
         } else {
            this.dateText.setText(builder);
         }
      }

   }

   @Override
   public void onShow() {
   }

   @Override
   public void onHide() {
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      // Only hiding is handled. The media views are made INVISIBLE (4), which keeps their layout
      // space, and bindData later resets them to GONE or VISIBLE.
      if (hidden) {
         if (this.imageRecyclerView != null) {
            this.imageRecyclerView.setVisibility(4);
         }

         if (this.videoView != null && this.videoView.getRootView() != null) {
            this.videoView.getRootView().setVisibility(4);
         }
      }

   }

   @Override
   public void onVisibleChanged(boolean visible) {
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case 2131379948:
         // The content and date text share one action: report the click, then open the detail page
         // without a transition view, starting at index 0.
         case 2131379949: {
            QCircleClickReporter.reportClick(FeedUtils.getPageSource(this.getContext()), 11, 19, 2
                    , FeedUtils.isSwitchOn(this.getContext()) ? "1" : "2", "", "", "", "");
            this.openFeedDetail((ImageView) null, 0);
            break;
         }
      }

      // Passed to the event collector on every click, whatever the view id.
      EventCollector.getInstance().onViewClicked(view);
   }

   private void openFeedDetail(ImageView imageView, int index) {
      // Does nothing unless page info, a QCircleFeedHost host and StFeed data are all present; the
      // feed comes from getData(), not from the feedData field.
      if (this.getPageInfo() != null && this.getHost() instanceof QCircleFeedHost && this.getData() instanceof FeedCloudMeta.StFeed) {
         FeedCloudMeta.StFeed feed = (FeedCloudMeta.StFeed) this.getData();
         // Fake feeds only show a toast and do not navigate or report.
         if (QCircleFakeAdapter.isFakeFeed(feed)) {
            QQToast.makeText(this.getContext(), 0, 2131697243, 0).show();
         } else {
            QCircleFeedHost host = (QCircleFeedHost) this.getHost();
            QQCircleFeedBase.StFeedListBusiReqData busiData = new QQCircleFeedBase.StFeedListBusiReqData();
            busiData.tabAttachInfo.set(host.getTabAttachInfo());
            QCircleInitBean initBean = host.getInitBean();
            // Tag id and name are copied only when the host has an init bean.
            if (initBean != null) {
               busiData.tagId.set(initBean.getTagInfo().tagId.get());
               busiData.tagName.set(initBean.getTagInfo().tagName.get());
            }

            FeedInitBeanBuilder builder = new FeedInitBeanBuilder();
            builder.feed(feed);
            builder.pageType(this.getPageInfo().pageType);
            builder.busiData(busiData);
            builder.position(index);
            // The report element is cloned before its element id is set, so the shared element is
            // left unchanged.
            builder.reportElement(this.getReportElement().clone().setElementIdStr("content"));
            // With a tapped image, the jump uses transition options sized from that image;
            // otherwise it passes an empty Intent.
            if (imageView != null) {
               QCircleJumpHelper.jump(this.getContext(), builder.build(), QCircleTransitionUtils.getTransitionOptions(imageView, imageView.getWidth(), imageView.getHeight()));
            } else {
               QCircleJumpHelper.jump(this.getContext(), builder.build(), new Intent());
            }

            // The report is sent after the jump, with play scene 1 and this feed attached.
            ReportExtraTypeInfo extraInfo = new ReportExtraTypeInfo();
            extraInfo.mFeed = feed;
            extraInfo.mPlayScene = 1;
            QCircleReporter.report(7, 2, extraInfo, this.getReportInfo());
         }
      }

   }

   /**
    * May return null when the video switch was off during initView.
    */
   public QCircleVideoWidget getVideoView() {
      return this.videoView;
   }
}
