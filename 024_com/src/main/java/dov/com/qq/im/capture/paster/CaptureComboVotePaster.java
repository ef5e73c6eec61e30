/*
 * Shows a poll question from a list as a non-editable poll widget in a container, moving through
 * the list on each pick. It opens a vote dialog on request and feeds the chosen vote info into the
 * doodle layout's vote layer. bindContainer must run before apply for the widget to appear. apply
 * also stores the activity as the context that showVoteDialog later needs. The static helpers let
 * the separate layout and layer listener classes reach the widget, the question cycle and the
 * dialog. unApply empties the container, removes the vote item from the doodle layout and resets
 * the cycle.
 */
package dov.com.qq.im.capture.paster;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.PollWidgetUtils;
import com.tencent.biz.qqstory.utils.PollWidgetUtils$IPollWidget;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.util.DoodleLayoutConnector;
import dov.com.tencent.biz.qqstory.takevideo.EditVideoVote$VoteInfo;
import dov.com.tencent.biz.qqstory.takevideo.doodle.layer.TextFaceEditLayer$LayerListener;
import dov.com.tencent.biz.qqstory.takevideo.doodle.layer.VoteLayer;
import dov.com.tencent.biz.qqstory.takevideo.doodle.layer.VoteLayer$VoteItem;
import dov.com.tencent.biz.qqstory.takevideo.doodle.ui.doodle.DoodleLayout;
import dov.com.tencent.biz.qqstory.takevideo.vote.CaptureVoteDialog;

import java.util.List;

import unnamed.VotePasterLayerListener;
import unnamed.VotePasterLayoutListener;

public class CaptureComboVotePaster
{
  /**
   * Set by setVoteInfo and handed to each dialog that showVoteDialog creates.
   */
  public EditVideoVote$VoteInfo voteInfo;
  public float xOffset;
  public float yOffset;
  FrameLayout pasterContainer;
  private Context context;
  public float scale;
  
  // Accessors used by the listener classes
  public static PollWidgetUtils$IPollWidget getPollWidget(CaptureComboVotePaster paster)
  {
    return paster.pollWidget;
  }
  
  public static VotePasterQuestion nextQuestion(CaptureComboVotePaster paster)
  {
    return paster.pickNextQuestion();
  }
  
  public static void openVoteDialog(CaptureComboVotePaster paster, int paramInt)
  {
    paster.showVoteDialog(paramInt);
  }
  
  /**
   * Keeps the given list reference; a null or empty list is allowed and makes pickNextQuestion
   * return null.
   */
  public CaptureComboVotePaster(List<VotePasterQuestion> paramList)
  {
    this.questions = paramList;
    if (QLog.isColorLevel()) {
      QLog.d("CaptureComboVotePaster", 2, "CaptureComboInteractQAPaster create ,questions size: " + (paramList != null ? paramList.size() : 0));
    }
  }
  
  public void bindContainer(View paramView)
  {
    // Stays null if the view has no such container, in which case apply logs and does not add the
    // widget.
    this.pasterContainer = ((FrameLayout)paramView.findViewById(2131435467));
  }
  
  public int apply(Activity paramActivity, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("CaptureComboVotePaster", 2, "apply captureScene=" + paramInt);
    }
    // A new widget is built on every apply, so getPollWidget returns the one from the latest
    // apply.
    this.pollWidget = PollWidgetUtils.createPollWidget(paramActivity, 0, 0, null);
    this.pollWidget.setEditable(false);
    this.context = paramActivity;
    // Each apply advances the question index, so repeated applies without unApply step through the
    // list.
    VotePasterQuestion localVotePasterQuestion = pickNextQuestion();
    if ((localVotePasterQuestion != null) && (localVotePasterQuestion.isValid()))
    {
      // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the widget keeps its natural size centred
      // in the container.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
      params.gravity = 17;
      this.pollWidget.getView().setLayoutParams(params);
      this.pollWidget.setData(localVotePasterQuestion.title, localVotePasterQuestion.firstOption, localVotePasterQuestion.secondOption);
      if (this.pasterContainer != null)
      {
        // Clearing first keeps a single poll widget in the container across repeated applies.
        this.pasterContainer.removeAllViews();
        this.pasterContainer.addView(this.pollWidget.getView());
        this.pollWidget.getView().addOnLayoutChangeListener(new VotePasterLayoutListener(this));
      }
      else
      {
        QLog.d("CaptureComboVotePaster", 1, "apply:interactQAPasterContainer is null, wtf?");
      }
      if (QLog.isColorLevel()) {
        QLog.d("CaptureComboVotePaster", 2, "apply CaptureComboInteractQAPaster!");
      }
      return 0;
    }
    if (QLog.isColorLevel()) {
      QLog.d("CaptureComboVotePaster", 2, "onClickTopLeftBtn called ,question null!");
    }
    // A missing or invalid question still returns 0, the same as the success path.
    return 0;
  }
  
  public void unApply(Activity paramActivity, int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("CaptureComboVotePaster", 2, "unApply captureScene=" + paramInt);
    }
    if (this.pasterContainer != null) {
      this.pasterContainer.removeAllViews();
    }
    DoodleLayout layout = DoodleLayoutConnector.getInstance().getDoodleLayout(0);
    if (layout != null)
    {
      if (layout.operateController != null) {
        layout.operateController.reset();
      }
      // Resets the operate controller before removing the vote layer's current item from the
      // doodle layout.
      layout.removeItem(layout.getVoteLayer().voteItem);
    }
    // With -1, the next pick computes (-1 + 1) % size = 0 and starts again at the first question.
    this.questionIndex = -1;
  }
  
  // Cycles through the questions, wrapping around at the end
  private VotePasterQuestion pickNextQuestion()
  {
    if ((this.questions != null) && (this.questions.size() > 0))
    {
      int i = this.questions.size();
      // With three questions the index runs 0, 1, 2, 0, and the first call after construction or
      // unApply yields 0.
      this.questionIndex = ((this.questionIndex + 1) % i);
      return this.questions.get(this.questionIndex);
    }
    return null;
  }
  
  public float rotation;
  public TextFaceEditLayer$LayerListener layerListener = new VotePasterLayerListener(this);
  /**
   * -1 means no question has been picked yet.
   */
  private int questionIndex = -1;
  private List<VotePasterQuestion> questions;
  private PollWidgetUtils$IPollWidget pollWidget;
  CaptureVoteDialog voteDialog;
  
  private void showVoteDialog(int paramInt)
  {
    // An open dialog is dismissed before a new one is built, so voteDialog tracks at most one
    // showing dialog.
    if ((this.voteDialog != null) && (this.voteDialog.isShowing())) {
      dismissVoteDialog();
    }
    // Uses the context stored by apply, so apply must have run before a dialog is requested.
    this.voteDialog = new CaptureVoteDialog(this.context, this, paramInt);
    this.voteDialog.setVoteInfo(this.voteInfo);
    this.voteDialog.setContentView(2130905702);
    this.voteDialog.show();
    StoryReportor.report("video_shoot_new", "qa_text", 1, 0, new String[0]);
  }
  
  private void dismissVoteDialog()
  {
    if ((this.voteDialog != null) && (this.voteDialog.isShowing()))
    {
      this.voteDialog.dismiss();
      // The reference is cleared only when the dialog was showing; a closed one stays referenced
      // until replaced.
      this.voteDialog = null;
    }
  }
  
  public void setVoteInfo(EditVideoVote$VoteInfo paramVoteInfo)
  {
    this.voteInfo = paramVoteInfo;
    // paramVoteInfo is dereferenced here, so it must not be null.
    Bitmap bitmap = paramVoteInfo.bitmap;
    DoodleLayout layout = DoodleLayoutConnector.getInstance().getDoodleLayout(0);
    if (layout != null)
    {
      VoteLayer voteLayer = layout.getVoteLayer();
      VoteLayer$VoteItem localVoteItem = voteLayer.voteItem;
      // Passes the existing item's x, y, scale and rotation, so new vote content keeps its current
      // placement on the layer.
      voteLayer.updateVote(bitmap, paramVoteInfo.question, paramVoteInfo.options, localVoteItem.x, localVoteItem.y, localVoteItem.scale, localVoteItem.rotation);
    }
  }
}
