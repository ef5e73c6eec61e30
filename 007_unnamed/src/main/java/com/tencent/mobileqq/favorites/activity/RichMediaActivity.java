/*
 * Shows a favorited rich-media item in a WebView and lets the user forward its text and pictures.
 * setContentView configures the WebView with JavaScript and a bridge object, and refreshText
 * renders favoriteData to HTML and posts the load through a Handler. onImageSrcReady runs a
 * setImgSrc script at once when pageLoaded is true, or queues it in pendingScripts until then.
 * loadItems turns the rich-media sections into text and picture forward items, keeps them in
 * contentItems and summaryItems, and hands both lists to FavoriteResultHelper.
 */
package com.tencent.mobileqq.favorites.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.ForwardUtils;
import com.tencent.mobileqq.data.FavoriteData;
import com.tencent.mobileqq.favorites.util.Util;
import com.tencent.protofile.favorites.VelneliaCommonMessage$CollectionContent;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Item;
import com.tencent.protofile.favorites.VelneliaCommonMessage$PicInfo;
import com.tencent.protofile.favorites.VelneliaCommonMessage$RichMedia;
import com.tencent.protofile.favorites.VelneliaCommonMessage$Section;

import java.util.ArrayList;
import java.util.List;

import unnamed.FavoriteResultHelper;
import unnamed.RichMediaActionListener;
import unnamed.RichMediaWebViewClient;
import unnamed.SetHtmlRunnable;

public class RichMediaActivity
        extends BaseDetailActivity
{
    protected String logTag = "RichMediaActivity";

    // 网页是否加载完毕的标记
    public boolean pageLoaded = false;

    // 未执行的html脚本
    public StringBuilder pendingScripts = new StringBuilder();

    // 当前正在显示的构件及包含的内容
    public WebView webView = null;

    /**
     * Holds ForwardUtils.Section_Text and Section_Pic entries in document order; loadItems
     * rebuilds them only while this list is empty, so later calls reuse the same items.
     */
    private List contentItems = new ArrayList();
    /**
     * Holds the plain-text summary and, when the summary has pictures, the path of its first
     * picture at size 140.
     */
    private List summaryItems = new ArrayList();

    @Override
    public void setContentVisible(boolean visible)
    {
        super.setContentVisible(visible);

        // webView is assigned only in setContentView, so this must not run before it.
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setContentView()
    {
        super.setContentView(R.layout.qfav_detail_richmedia);
        super.setTitle(R.string.favorite_richmedia_title);

        webView = (WebView) findViewById(R.id.web_view);
  		webView.setHorizontalScrollBarEnabled(false);
  		// The client is given this activity so page events can reach it.
  		webView.setWebViewClient(new RichMediaWebViewClient(this));
  		webView.getSettings().setBuiltInZoomControls(true);
  		// Built-in zoom controls are switched on while zoom support itself is switched off.
  		webView.getSettings().setSupportZoom(false);
  		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
  		// Needed both for the javascript: URLs sent by onImageSrcReady and for page scripts to
  		// reach the bridge object added below.
  		webView.getSettings().setJavaScriptEnabled(true);
  		// Page scripts must use the name "imagelistner" exactly as spelled here.
  		webView.addJavascriptInterface(new RichMediaActivity$JavascriptInterface(this, this), "imagelistner");

  		rightViewImg.setImageResource(R.drawable.favorite_title_more);
        rightViewImg.setContentDescription(this.getString(R.string.favorite_more_desc));
        rightViewImg.setOnClickListener(new FavoriteActionSheet(this, new RichMediaActionListener(this), 1));
    }

    @Override
    protected void refreshText()
    {
        super.refreshText();

        try
        {
            // Any failure while converting or loading is printed and swallowed, so the page keeps
            // whatever it showed before.
            this.loadHtml(RichMediaXMLParser.toHtmlString(this.app, this.favoriteData));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 通过Handler投递加载网页的任务
     */
    protected void loadHtml(String html)
    {
        // The Handler binds to the calling thread's Looper, so the load runs after this method
        // returns rather than inside it.
        new Handler().post(new SetHtmlRunnable(this, html));
    }

    /**
     * 收到了一个页面收藏图片下载完毕的通知
     */
    public void onImageSrcReady(boolean once, long collectionId, long localId, String src, String filePath)
    {
        // 只有当前收藏的图片才使用下载后的文件路径
        if ( once
                && this.collectionId == collectionId
                && !TextUtils.isEmpty(src) )
        {
            // empty
        }
        else
        {
            filePath = "";
        }

        // 转义后再拼入js字符串，防止注入
        String escapedSrc = escapeJsString(src);
        String escapedPath = escapeJsString(filePath);

        // Scripts can only run once the page has loaded, so earlier calls are queued instead.
        if (this.pageLoaded)
        {
            webView.loadUrl("javascript:setImgSrc('" + escapedSrc + "','file://" + escapedPath + "',true)");
        }
        else
        {
            if (this.pendingScripts == null)
            {
                // Recreated if the buffer has been cleared to null.
                this.pendingScripts = new StringBuilder();
            }

            // Each queued call ends with a semicolon so the whole buffer can run as a single
            // script.
            this.pendingScripts.append("setImgSrc('" + escapedSrc + "','file://" + escapedPath + "',true);");
        }
    }

    private static String escapeJsString(String value)
    {
        if (value == null)
        {
            return null;
        }
        // Backslashes are replaced first, otherwise the backslashes added for quotes and line
        // breaks would be doubled; for example it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void loadItems() {
        // 准备待发送的数据
        if (contentItems.isEmpty()) {
            FavoriteData data = this.favoriteData;
            // With no rich-media content a failure toast is shown and nothing is forwarded.
            if (data == null
                    || data.mCollectionContent == null
                    || !data.mCollectionContent.hasRichMediaContent) {
                Util.showToastMsg(this, R.string.favorite_load_failed, 1);
                return;
            }

            VelneliaCommonMessage$RichMedia content = data.mCollectionContent.richMediaContent.richMedia;
            StringBuilder sb = new StringBuilder();
            // convert content to items
            for (VelneliaCommonMessage$Section section : (List<VelneliaCommonMessage$Section>) content.sections) {
                for (VelneliaCommonMessage$Item item : (List<VelneliaCommonMessage$Item>) section.items) {
                    // Type 1 appends paragraph text after turning \r into \r\n and converting
                    // symbols, type 2 appends the anchor URL, and type 3 is a picture; all other
                    // types are skipped.
                    switch (item.itemType) {
                        case 1:
                            sb.append(com.tencent.mobileqq.favorites.util.TextUtils.FavoriteSymbol2Symbol(item.paragraph.content.replaceAll("\r","\r\n")));
                            break;
                        case 2:
                            sb.append(item.anchor.url);
                            break;
                        case 3:

                            // Accumulated text is flushed before the picture so order is kept:
                            // paragraph a, picture, paragraph b gives text a, picture, text b.
                            addTextItems(sb.toString(), contentItems);
                            sb = new StringBuilder();
                            addPicItem(item, contentItems);
                            break;
                    }
                }
            }

            // 剩余的文本
            if (!TextUtils.isEmpty(sb.toString())) {
                // Text that follows the last picture would otherwise be lost.
                addTextItems(sb.toString(), contentItems);
            }

            // 准备摘要信息
            if (data.mCollectionSummary != null && data.mCollectionSummary.hasRichMediaSummary) {
                summaryItems.add(com.tencent.mobileqq.favorites.util.TextUtils.FavoriteSymbol2Symbol(Util.getSimpleTextSummaryFromRichMedia(data.mCollectionSummary.richMediaSummary)));
                // Only the first summary picture is used.
                if (data.mCollectionSummary.richMediaSummary.picList.size() != 0) {
                    summaryItems.add(
                            app.getFavoriteImageManager()
                                    .getImagePath(
                                            data, 0, (VelneliaCommonMessage$PicInfo) data.mCollectionSummary.richMediaSummary.picList.get(0), 140L
                                    )
                    );
                }
            }
        }
        // 转发文本和图片
        FavoriteResultHelper.forward(this, summaryItems, contentItems);
    }

    private void addPicItem(VelneliaCommonMessage$Item item, List items) {
        ForwardUtils.Section_Pic section_pic = new ForwardUtils.Section_Pic();
        section_pic.type = 1;
        // Size 0 gives the full image path and size 140 gives the thumbnail path.
        section_pic.path = app.getFavoriteImageManager().getImagePath(this.favoriteData, 0, item.picInfo, 0L);
        section_pic.thumbPath = app.getFavoriteImageManager().getImagePath(this.favoriteData, 0, item.picInfo, 140L);
        items.add(section_pic);

    }

    private void addTextItems(String content, List items) {
        // splitString breaks the text into pieces, and each piece becomes its own Section_Text.
        List<String> strings = com.tencent.mobileqq.favorites.util.Util.splitString(content);
        for (String str : strings) {
            items.add(new ForwardUtils.Section_Text(str));
        }
    }

    @Override
    public void onDataLoaded(boolean success, long localId, VelneliaCommonMessage$CollectionContent c)
    {
        if ( success )
        {
            // Only the success path defers to the base class.
            super.onDataLoaded(success, localId, c);
        }
        else
        {
            // On failure the content is still shown, the title progress is stopped and the current
            // favoriteData is rendered again before the toast.
            this.setContentVisible(true);
            super.stopTitleProgress();
            this.refreshText();

            Util.showToastMsg(this, R.string.favorite_load_failed, 1);
        }
    }

    @Override /* android.app.Activity */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper runs after the base handling for every result.
        FavoriteResultHelper.handleActivityResult(this, requestCode, resultCode, data);
    }
}
