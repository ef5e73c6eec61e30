/*
 * Keeps a question-square feed for the current account: pages of questions arrive by the
 * OidbSvc.0xbe7_1 command, are deduplicated by rowKey and merged into an in-memory list, and a
 * copy capped at 50 is written to the EntityManager table in the background. loadQuestionsFromDb
 * fills the lists from storage, and network pages are then merged in by handleQuestionListSuccess.
 * onServiceResponse routes each reply by its service command to the handler for question lists,
 * for hot titles and searches (0xbec), or for avatars (0xbf5). Each handler reports back by
 * posting a runnable to the UI handler. The paging cookie is kept per uin in a map and in shared
 * preferences, and the helper runnables reach it through the static accessors.
 */
package com.tencent.biz.pubaccount.readinjoy.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyMSFService;
import com.tencent.biz.pubaccount.readinjoy.protocol.ReadInJoyOidbHelper;
import com.tencent.biz.pubaccount.readinjoy.question.bean.QuestionSquareBean;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import tencent.im.oidb.cmd0xbe7.oidb_cmd0xbe7$QuestionInfo;
import tencent.im.oidb.cmd0xbe7.oidb_cmd0xbe7$ReqBody;
import tencent.im.oidb.cmd0xbe7.oidb_cmd0xbe7$RspBody;
import tencent.im.oidb.cmd0xbec.oidb_cmd0xbec$HotItem;
import tencent.im.oidb.cmd0xbec.oidb_cmd0xbec$HotWendaRsp;
import tencent.im.oidb.cmd0xbec.oidb_cmd0xbec$QuestionInfo;
import tencent.im.oidb.cmd0xbec.oidb_cmd0xbec$RspBody;
import tencent.im.oidb.cmd0xbec.oidb_cmd0xbec$SearchResultRsp;
import tencent.im.oidb.cmd0xbf5.oidb_cmd0xbf5$RspBody;

import unnamed.AvatarNotificationRunnable;
import unnamed.HotTitleLoadedRunnable;
import unnamed.LoadMoreQuestionsRunnable;
import unnamed.NoAvatarNotificationRunnable;
import unnamed.QuestionListFailedRunnable;
import unnamed.QuestionListLoadedRunnable;
import unnamed.RequestQuestionListRunnable;
import unnamed.SaveQuestionsRunnable;
import unnamed.SearchResultRunnable;
import unnamed.UpdateStatusRunnable;

public class QuestionSquareModule
  extends ReadInJoyEngineModule
{
  /**
   * Only stored and returned by the two browse-position methods, each of which logs the value.
   */
  private int browsePosition;
  /**
   * Maps an account uin to its hex-encoded next-page cookie; saveNextPageCookie writes it, and
   * readCookie fills it from preferences on the first read.
   */
  private ConcurrentHashMap<String, String> cookieCache = new ConcurrentHashMap<>();
  private final int defaultPageSize = 20;
  private final int minStatusQueueSize = 50;
  /**
   * Holds the same beans in the same order as questions, but trimAndSaveQuestions cuts it to its
   * first 50, and this is the list that gets saved; clearQuestions leaves it untouched.
   */
  private CopyOnWriteArrayList<QuestionSquareBean> pendingQuestions = new CopyOnWriteArrayList<>();
  /**
   * The full list handed out by getQuestions; refresh pages go in at the front and load-more pages
   * at the end.
   */
  private CopyOnWriteArrayList<QuestionSquareBean> questions = new CopyOnWriteArrayList<>();
  /**
   * Every rowKey seen since the last clearQuestions, so filterDuplicateQuestions can drop beans
   * that are already listed.
   */
  private HashSet<String> rowKeys = new HashSet<>(50);
  
  // Accessors used by the helper runnables.
  public static String accessReadCookie(QuestionSquareModule module, ConcurrentHashMap map, String key)
  {
    return module.readCookie(map, key);
  }
  
  public static ConcurrentHashMap accessCookieCache(QuestionSquareModule module)
  {
    return module.cookieCache;
  }
  
  public static void accessSendQuestionRequest(QuestionSquareModule module, String cookie, int pageSize, boolean isRefresh, int type)
  {
    module.sendQuestionRequest(cookie, pageSize, isRefresh, type);
  }
  
  public static void accessSaveQuestionsToDb(QuestionSquareModule module, List list)
  {
    module.saveQuestionsToDb(list);
  }
  
  public QuestionSquareModule(AppInterface app, EntityManager manager, ExecutorService executor, ReadInJoyMSFService msfService, Handler uiHandler)
  {
    super(app, manager, executor, msfService, uiHandler);
  }
  
  /**
   * Runs RequestQuestionListRunnable on the network thread; the request itself goes out through
   * sendQuestionRequest by way of the accessor.
   */
  public void requestQuestionList()
  {
    ThreadManager.executeOnNetWorkThread(new RequestQuestionListRunnable(this));
  }
  
  private void sendQuestionRequest(String cookie, int pageSize, boolean isRefresh, int type)
  {
    // Only type 1 sends anything, and a null cookie sends nothing; an empty cookie still sends,
    // just without the bytes_cookies field.
    if ((cookie != null) && (type == 1))
    {
      oidb_cmd0xbe7$ReqBody reqBody = new oidb_cmd0xbe7$ReqBody();
      if (!TextUtils.isEmpty(cookie))
      {
        // saveNextPageCookie stores the cookie as hex text, so it is turned back into raw bytes
        // here.
        byte[] cookieBytes = HexUtil.hexToBytes(cookie);
        reqBody.bytes_cookies.set(ByteStringMicro.copyFrom(cookieBytes));
      }
      reqBody.uint32_page_size.set(pageSize);
      ToServiceMsg request = ReadInJoyOidbHelper.createOidbRequest("OidbSvc.0xbe7_1", 3047, 1, reqBody.toByteArray());
      // handleQuestionListResponse casts this attribute without checking, so every 0xbe7_1 request
      // must carry it.
      request.addAttribute("isRefresh", Boolean.valueOf(isRefresh));
      sendRequest(request);
    }
  }
  
  /**
   * Reads at most 15 rows for a quick load or 50 otherwise, filtered by the current uin. When rows
   * come back they replace both lists; when none do, the lists stay as they were and the returned
   * copy reflects them.
   */
  public List<QuestionSquareBean> loadQuestionsFromDb(boolean quickLoad)
  {
    List stored = null;
    List<QuestionSquareBean> result = new ArrayList<>();
    long startTime = System.currentTimeMillis();
    String uin = ReadInJoyUtils.getAccountUin();
    int limit = quickLoad ? 15 : 50;
    // Skips the query when no bean has ever been stored and the table does not exist.
    if (this.entityManager.tableExists(QuestionSquareBean.class.getSimpleName())) {
      stored = this.entityManager.query(QuestionSquareBean.class, true, "uin = ?", new String[] { uin }, null, null, null, String.valueOf(limit));
    }
    if ((stored != null) && (stored.size() > 0))
    {
      this.questions.clear();
      this.pendingQuestions.clear();
      for (QuestionSquareBean bean : (List<QuestionSquareBean>)stored)
      {
        // A bean with an empty rowKey is still listed; its key just isn't recorded for
        // deduplication.
        if ((!TextUtils.isEmpty(bean.rowKey)) && (!this.rowKeys.contains(bean.rowKey))) {
          this.rowKeys.add(bean.rowKey);
        }
        this.questions.add(bean);
        this.pendingQuestions.add(bean);
      }
    }
    // Returns a copy, so callers cannot change questions.
    result.addAll(this.questions);
    long cost = System.currentTimeMillis() - startTime;
    if (QLog.isColorLevel()) {
      QLog.d("QuestionSquareModule", 2, "loadQuestionFromDb time=" + cost);
    }
    return result;
  }
  
  public void loadMoreQuestions()
  {
    ThreadManager.executeOnNetWorkThread(new LoadMoreQuestionsRunnable(this));
  }
  
  @Override
  public void onServiceResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    // Replies with any other command are ignored.
    if (response.getServiceCmd().equals("OidbSvc.0xbe7_1"))
    {
      handleQuestionListResponse(request, response, data);
      return;
    }
    if ((response.getServiceCmd().equals("OidbSvc.0xbec_1")) || (response.getServiceCmd().equals("OidbSvc.0xbec_2")))
    {
      handleHotOrSearchResponse(request, response, data);
      return;
    }
    if (response.getServiceCmd().equals("OidbSvc.0xbf5_1"))
    {
      handleAvatarResponse(request, response, data);
      return;
    }
  }
  
  private void handleQuestionListResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    int strategyId = 0;
    oidb_cmd0xbe7$RspBody rspBody = new oidb_cmd0xbe7$RspBody();
    int result = ReadInJoyOidbHelper.parseOidbResponse(response, data, rspBody);
    // Read before checking the result, so that both the success and the failure paths know whether
    // this was a refresh.
    boolean isRefresh = ((Boolean)request.getAttribute("isRefresh")).booleanValue();
    if (result == 0)
    {
      // A missing end flag counts as false, so more pages may still be requested.
      boolean isEnd = rspBody.bool_is_end.has() ? rspBody.bool_is_end.get() : false;
      // The cookie is saved even when the page carries no questions.
      if (rspBody.bytes_cookies.has()) {
        saveNextPageCookie(HexUtil.bytesToHex(rspBody.bytes_cookies.get().toByteArray()), isRefresh);
      }
      List<QuestionSquareBean> beans = new ArrayList<>();
      // Stays 0 when absent; every bean from this page gets the same strategyId.
      if (rspBody.uint32_recomand_strategy.has()) {
        strategyId = rspBody.uint32_recomand_strategy.get();
      }
      if ((rspBody.rpt_question_info.has()) && (rspBody.rpt_question_info.get() != null))
      {
        List<oidb_cmd0xbe7$QuestionInfo> infos = rspBody.rpt_question_info.get();
        String uin = ReadInJoyUtils.getAccountUin();
        for (oidb_cmd0xbe7$QuestionInfo info : infos)
        {
          QuestionSquareBean bean = new QuestionSquareBean();
          bean.convertPB2Info(uin, info);
          bean.strategyId = strategyId;
          beans.add(bean);
        }
      }
      handleQuestionListSuccess(isRefresh, beans, isEnd);
    }
    else
    {
      // On failure only the failed runnable is posted; the lists and the cookie are unchanged.
      this.handler.post(new QuestionListFailedRunnable(this, isRefresh));
    }
  }
  
  /**
   * Synchronized together with clearQuestions, so a clear cannot interleave with a merge.
   */
  private synchronized void handleQuestionListSuccess(boolean isRefresh, List<QuestionSquareBean> beans, boolean isEnd)
  {
    long startTime = System.currentTimeMillis();
    // Skipped while the shown list is empty but the cache still holds questions.
    if ((this.questions.size() != 0) || (this.pendingQuestions.size() <= 0))
    {
      // Filtering first keeps repeats out of both lists and makes count below report only new
      // beans.
      filterDuplicateQuestions(isRefresh, beans);
      if (isRefresh)
      {
        // Refresh keeps the server order at the front: existing [A,B] plus new [C,D] gives
        // [C,D,A,B].
        this.questions.addAll(0, beans);
        this.pendingQuestions.addAll(0, beans);
      }
      else
      {
        this.questions.addAll(beans);
        this.pendingQuestions.addAll(beans);
      }
      int count = beans.size();
      if (count > 0)
      {
        int total = this.questions.size();
        // A load-more page is saved only while the total stays at or below 70. For example, 60
        // listed plus 20 new makes 80, so nothing is saved; a refresh always saves.
        if ((isRefresh) || (total <= 70)) {
          trimAndSaveQuestions();
        }
      }
      long cost = System.currentTimeMillis() - startTime;
      if (QLog.isColorLevel()) {
        QLog.d("QuestionSquareModule", 2, "handle0xbe7SuccessResults time=" + cost);
      }
      // count is taken after filtering: 20 received with 5 already listed posts 15.
      this.handler.post(new QuestionListLoadedRunnable(this, count, isRefresh, isEnd));
    }
  }
  
  /**
   * Edits the caller's list in place. Because each new key is recorded as it is seen, repeats
   * within one page are removed too: two beans with rowKey X leave only the first.
   */
  private void filterDuplicateQuestions(boolean isRefresh, List<QuestionSquareBean> beans)
  {
    if ((beans != null) && (beans.size() != 0))
    {
      ListIterator<QuestionSquareBean> iterator = beans.listIterator();
      while (iterator.hasNext())
      {
        QuestionSquareBean bean = iterator.next();
        if (this.rowKeys.contains(bean.rowKey))
        {
          iterator.remove();
          continue;
        }
        this.rowKeys.add(bean.rowKey);
      }
    }
  }
  
  // Keeps at most 50 cached questions and stores them in the background.
  private void trimAndSaveQuestions()
  {
    int count;
    // With 70 pending beans only the first 50 are kept; after a refresh those include the newest
    // beans, which sit at the front.
    if (this.pendingQuestions.size() >= 50) {
      count = 50;
    } else {
      count = this.pendingQuestions.size();
    }
    List<QuestionSquareBean> kept = new ArrayList<>(count);
    for (int i = 0; i < count; i++) {
      kept.add(this.pendingQuestions.get(i));
    }
    // pendingQuestions is rebuilt from the kept copy rather than trimmed from the tail.
    this.pendingQuestions.clear();
    this.pendingQuestions.addAll(kept);
    // The background task gets the separate kept list, so later changes to pendingQuestions do not
    // reach it.
    executeTask(new SaveQuestionsRunnable(this, kept));
  }
  
  /**
   * In a single transaction, calls remove with a template bean set to status 1001 and a filter on
   * the current uin, then saves each listed bean.
   */
  private void saveQuestionsToDb(List<QuestionSquareBean> list)
  {
    if (list != null)
    {
      try
      {
        String uin = ReadInJoyUtils.getAccountUin();
        this.entityManager.getTransaction().begin();
        QuestionSquareBean removal = new QuestionSquareBean();
        removal.setStatus(1001);
        this.entityManager.remove(removal, " uin=? ", new String[] { uin });
        for (int i = 0; i < list.size(); i++)
        {
          // Each bean is taken from the passed list by position, and every saved row gets
          // status 1000.
          QuestionSquareBean bean = list.get(i);
          bean.setStatus(1000);
          saveEntity(bean);
        }
        // Commits only after every save succeeds. An exception skips the commit and is printed,
        // and the finally block still ends the transaction.
        this.entityManager.getTransaction().commit();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        this.entityManager.getTransaction().end();
      }
    }
  }
  
  /**
   * Returns a snapshot copy of questions.
   */
  public List<QuestionSquareBean> getQuestions()
  {
    List<QuestionSquareBean> result = new ArrayList<>();
    result.addAll(this.questions);
    return result;
  }
  
  /**
   * Writes the cookie both to the per-uin map and to a single preferences key, which readCookie
   * uses as its fallback.
   */
  private void saveNextPageCookie(String cookie, boolean isRefresh)
  {
    if (cookie != null)
    {
      String uin = ReadInJoyUtils.getAccountUin();
      SharedPreferences.Editor editor = ReadInJoyHelper.getSharedPreferences(ReadInJoyUtils.getAppRuntime(), true, true).edit();
      this.cookieCache.put(uin, cookie);
      editor.putString("kandian_questionsquare_nextpagecookie", cookie);
      ReadInJoyHelper.commitEditor(editor, true);
    }
  }
  
  public void release() {}
  
  /**
   * pendingQuestions is not cleared here, so a later merge runs into the guard in
   * handleQuestionListSuccess while that list still holds beans.
   */
  public synchronized void clearQuestions()
  {
    this.questions.clear();
    this.rowKeys.clear();
  }
  
  /**
   * A map hit for the uin is returned as is. Otherwise the value comes from preferences, with ""
   * as the default, and is cached, so later reads skip preferences.
   */
  private String readCookie(ConcurrentHashMap<String, String> cache, String key)
  {
    String uin = ReadInJoyUtils.getAccountUin();
    String cookie;
    if (cache.containsKey(uin))
    {
      cookie = cache.get(uin);
    }
    else
    {
      cookie = ReadInJoyHelper.getSharedPreferences(ReadInJoyUtils.getAppRuntime(), true, true).getString(key, "");
      cache.put(uin, cookie);
    }
    return cookie;
  }
  
  /**
   * Stores the hot title together with the time given by the server; empty titles are not written.
   */
  private void saveSearchTitle(String title, long time)
  {
    if (!TextUtils.isEmpty(title))
    {
      SharedPreferences.Editor editor = ReadInJoyHelper.getSharedPreferences(ReadInJoyUtils.getAppRuntime(), true, true).edit();
      editor.putString("kandian_questionsquare_search_title", title);
      editor.putLong("kandian_questionsquare_search_time", time);
      ReadInJoyHelper.commitEditor(editor, true);
    }
  }
  
  /**
   * Uses the module's executor while it is still running, and falls back to a ThreadManager
   * sub-thread otherwise.
   */
  private void executeTask(Runnable task)
  {
    if ((this.executorService != null) && (!this.executorService.isShutdown()) && (!this.executorService.isTerminated()))
    {
      this.executorService.execute(task);
      return;
    }
    ThreadManager.executeOnSubThread(task);
  }
  
  private void handleAvatarResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    oidb_cmd0xbf5$RspBody rspBody = new oidb_cmd0xbf5$RspBody();
    // The avatar runnable is posted only when parsing succeeds, both fields are present,
    // notification equals 1 and the avatar is non-empty; every other case posts
    // NoAvatarNotificationRunnable.
    if ((ReadInJoyOidbHelper.parseOidbResponse(response, data, rspBody) == 0) && (rspBody.str_avatar.has()) && (rspBody.uint32_notification.has()))
    {
      int notification = rspBody.uint32_notification.get();
      String avatar = rspBody.str_avatar.get();
      if ((notification == 1) && (!TextUtils.isEmpty(avatar)))
      {
        this.handler.post(new AvatarNotificationRunnable(this, avatar));
        return;
      }
    }
    this.handler.post(new NoAvatarNotificationRunnable(this));
  }
  
  /**
   * Hands the flag and value to UpdateStatusRunnable on the background executor.
   */
  public void updateStatus(boolean flag, String value)
  {
    executeTask(new UpdateStatusRunnable(this, flag, value));
  }
  
  private void handleHotOrSearchResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    String serviceCmd = response.getServiceCmd();
    oidb_cmd0xbec$RspBody rspBody = new oidb_cmd0xbec$RspBody();
    // 0xbec_2 carries the hot title; 0xbec_1 is handled as a search result.
    boolean isHotTitle = serviceCmd.equals("OidbSvc.0xbec_2");
    int result = ReadInJoyOidbHelper.parseOidbResponse(response, data, rspBody);
    if (isHotTitle)
    {
      String title = "";
      if ((result == 0) && (rspBody.rpt_hot_rsp.has()))
      {
        oidb_cmd0xbec$HotWendaRsp hotRsp = rspBody.rpt_hot_rsp.get();
        // Falls back to the current time when the server sends no next pull time.
        long nextPullTime = System.currentTimeMillis();
        if (hotRsp.uint64_next_pull_time.has()) {
          nextPullTime = hotRsp.uint64_next_pull_time.get();
        }
        if ((hotRsp != null) && (hotRsp.rpt_hot.has()) && (hotRsp.rpt_hot.get().size() > 0))
        {
          // Only the first item that has a title is saved and reported; if none has one, "" is
          // still posted.
          Iterator<oidb_cmd0xbec$HotItem> iterator = hotRsp.rpt_hot.get().iterator();
          while (iterator.hasNext())
          {
            oidb_cmd0xbec$HotItem item = iterator.next();
            if (item.bytes_title.has())
            {
              title = item.bytes_title.get().toStringUtf8();
              saveSearchTitle(title, nextPullTime);
              break;
            }
          }
        }
      }
      this.handler.post(new HotTitleLoadedRunnable(this, title));
    }
    else
    {
      // Search beans are not added to questions or rowKeys, and fields the server leaves out keep
      // their bean defaults.
      List<QuestionSquareBean> results = new ArrayList<>();
      if ((result == 0) && (rspBody.search_result_rsp.has()))
      {
        oidb_cmd0xbec$SearchResultRsp searchRsp = rspBody.search_result_rsp.get();
        if (searchRsp.rpt_question_info.has())
        {
          List<oidb_cmd0xbec$QuestionInfo> infos = searchRsp.rpt_question_info.get();
          if ((infos != null) && (infos.size() > 0))
          {
            for (oidb_cmd0xbec$QuestionInfo info : infos)
            {
              QuestionSquareBean bean = new QuestionSquareBean();
              if (info.bytes_title.has()) {
                bean.title = info.bytes_title.get().toStringUtf8();
              }
              if (info.bytes_rowkey.has()) {
                bean.rowKey = info.bytes_rowkey.get().toStringUtf8();
              }
              if (info.bytes_url.has()) {
                bean.wendaUrl = info.bytes_url.get().toStringUtf8();
              }
              if (info.uint32_answer_num.has()) {
                bean.answerNum = info.uint32_answer_num.get();
              }
              results.add(bean);
            }
          }
        }
      }
      // The parse result is posted even on failure, together with an empty list.
      this.handler.post(new SearchResultRunnable(this, result, results));
    }
  }
  
  /**
   * Logs the stored position on verbose builds before returning it.
   */
  public int getBrowsePosition()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QuestionSquareModule", 2, "getBrowsePosition:" + this.browsePosition);
    }
    return this.browsePosition;
  }
  
  public void setBrowsePosition(int position)
  {
    if (QLog.isColorLevel()) {
      QLog.d("QuestionSquareModule", 2, "setBrowsePosition:" + position);
    }
    this.browsePosition = position;
  }
}
