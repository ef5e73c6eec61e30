/*
 * Binds a feed's text into two expandable views, a title and a content view. For a
 * recommended-forward feed the title view shows the forward title and the content view shows
 * "nick:content". Any other feed shows its content in the title view and hides the content view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tencent.biz.qqcircle.widgets.QCircleAsyncTextView;
import com.tencent.biz.qqcircle.widgets.QCircleExpandableTextView;

import feedcloud.FeedCloudMeta$StFeed;
import feedcloud.FeedCloudMeta$StRecomForward;

public class RecomForwardTextPresenter extends BaseViewPresenter
{
    private QCircleExpandableTextView titleText;
    private QCircleExpandableTextView contentText;

    @Override
    public void inflateView(ViewStub viewStub)
    {
        if (viewStub != null)
        {
            view = viewStub.inflate();

            titleText = view.findViewById(2131373136);
            contentText = view.findViewById(2131373138);
        }
    }

    @Override
    public void bindData(Object data, int pos)
    {
        this.data = data;
        this.position = pos;
        // Data that is not a FeedCloudMeta$StFeed is stored but leaves both views as they were.
        if (this.data != null && data instanceof FeedCloudMeta$StFeed)
        {
            // 初始化一些通用的数据
            reportInfo.mDataPosition = this.position;
            reportInfo.mFeed = (FeedCloudMeta$StFeed) data;
            reportInfo.mPlayScene = 1;

            FeedCloudMeta$StFeed feed = (FeedCloudMeta$StFeed) data;

            ((QCircleAsyncTextView) titleText.getContentView()).reset();

            // The title view's inner text view is reset first, so text from an earlier bind does
            // not carry over.
            if (feed.isRecomFd.get())
            {
                FeedCloudMeta$StRecomForward recomForward = feed.recomForward;
                // An empty forward title hides the title view.
                if (TextUtils.isEmpty(recomForward.title.get()))
                {
                    titleText.setVisibility(View.GONE);
                }
                else
                {
                    titleText.setText(recomForward.title.get());
                    titleText.setVisibility(View.VISIBLE);
                }

                if (feed.content.get().isEmpty())
                {
                    contentText.setVisibility(View.GONE);
                }
                else
                {
                    if (contentText.getContentView() != null)
                    {
                        // 转发引起的文本
                        bindPosterContent(feed.poster.get(), feed.content.get(), (QCircleAsyncTextView) contentText.getContentView());
                    }
                    // The poster nick is trimmed and joined with a colon, so nick " Ann " and
                    // content "hi" give "Ann:hi".
                    contentText.setText((feed.poster.nick.get().trim() + ":" + feed.content.get()), false);
                    contentText.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // For a feed that is not a recommended forward, its content goes in the title
                // view, hidden when empty; the content view is always hidden.
                if (!TextUtils.isEmpty(feed.content.get()))
                {
                    titleText.setText(feed.content.get(), false);
                    titleText.setVisibility(View.VISIBLE);
                }
                else
                {
                    titleText.setVisibility(View.GONE);
                }
                contentText.setVisibility(View.GONE);
            }
        }
    }
}
