/*
 * Builds and drives the status area shown when another user's space is visited: a cover, an
 * embedded BriefInfoPanel, a status message, and an answer list with an edit mode. initView does
 * nothing for the viewer's own space. Otherwise it inflates the stub, creates the brief panel,
 * wires click listeners and binds answers. bindUserInfo stores the data, forwards it to the brief
 * panel, leaves edit mode, rebinds the answers, and uses accessType to choose which status parts
 * are visible. The click listeners and delayed tasks are all given this panel, and the answer
 * indices, text views and input are public for them.
 */
package com.syteria.ui.homepage.portal.panel;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.business.datamodel.BusinessUserInfoData;
import com.syteria.ui.cover.CoverContainer;
import com.syteria.ui.cover.CoverImageView;
import com.syteria.util.ToolUtils;

import unnamed.GuestInfoFirstSwapListener;
import unnamed.GuestInfoSecondSwapListener;
import unnamed.GuestInfoActionClickListener;
import unnamed.GuestInfoPanelClickListener;
import unnamed.GuestInfoAnswerSubmitListener;
import unnamed.GuestInfoPanelResetListener;
import unnamed.GuestInfoHideKeyboardTask;
import unnamed.GuestInfoShowKeyboardTask;

public class GuestInfoPanel extends UserInfoPanel 
{
	public static final String KEY_QUESTION = "question";
	public static final String KEY_ANSWER = "answer";
	
	private BusinessUserInfoData userInfo;
	private BriefInfoPanel briefPanel;
	
    private View panelView;
    private View contentView;
    CoverContainer coverContainer;
    private TextView statusText;
    
    private View answerView;
    public TextView firstAnswerText;
    public TextView secondAnswerText;
    public TextView thirdAnswerText;
    
    private View expandView;
    private ImageView extraView;
    
    private View collapseView;
    private View editView;
    private ImageView toggleIcon;
    
    private TextView saveText;
    private TextView cancelText;
    private TextView doneText;
    
    private View bottomRow;
    public EditText answerInput;
    
    /**
     * Indices into userInfo.answers for the first, second and third answer views. bindAnswers
     * resets them whenever it finds answers to show.
     */
    public int currentIndex = 0;
    public int secondIndex = 0;
    public int thirdIndex = 0;
    
    /**
     * True while the edit and collapse views are shown and the bottom row is hidden.
     * toggleEditMode flips it, and bindUserInfo forces it back to false before rebinding.
     */
    private boolean editMode = false;
    /**
     * Created on the constructing thread, so the 50 ms delayed tasks run on that thread's looper.
     */
    private Handler handler = new Handler();
    
	public GuestInfoPanel(Context context, long userId) {
		super(context, userId);
	}
	
	/**
	 * Passes the listener on to the brief panel. A listener set before initView is kept and handed
	 * to the brief panel when initView creates it.
	 */
	@Override
	public void setListener(UserInfoListener listener) {
		super.setListener(listener);
		if (briefPanel != null) {
			briefPanel.setListener(listener);
		}
	}
	
	public CoverContainer getCoverContainer() {
		return coverContainer;
	}

	public final String getCurrentAnswer() {
        return getAnswer(currentIndex);
    }

    public String getAnswer(int index) {
        // Returns null when there is no data, no answer list, or an index outside 0..size-1, so
        // callers never read past the list.
        if (userInfo == null || userInfo.answers == null || index < 0 || index >= userInfo.answers.size()) {
            return null;
        }
        return userInfo.answers.get(index);
    }

    private int getAnswerCount() {
        return (userInfo == null || userInfo.answers == null) ? 0 : userInfo.answers.size();
    }

    @Override
    public void initView(View parent) {
        if (!isOtherUser()) {
            return;
        }
        // After inflation the stub leaves the view hierarchy, so initView can find and inflate it
        // only once.
        panelView = ((ViewStub) parent.findViewById(R.id.guest_stub)).inflate();
        coverContainer = (CoverContainer) parent.findViewById(R.id.cover_area);
        CoverImageView coverImage = (CoverImageView) parent.findViewById(R.id.guest_cover);
        coverContainer.setCoverImage(coverImage);
        
        briefPanel = new BriefInfoPanel(context, userId);
        // getListener() may still be null here. A later setListener still reaches the brief panel,
        // because briefPanel is non-null from this point on.
        briefPanel.setListener(getListener());
        briefPanel.initView(panelView);
        
        statusText = (TextView) parent.findViewById(R.id.guest_msg_status);

        contentView = parent.findViewById(R.id.guest_msg_content);
        
        answerView = parent.findViewById(R.id.guest_answer_donate);
        firstAnswerText = (TextView) parent.findViewById(R.id.guest_answer);
        answerInput = (EditText) parent.findViewById(R.id.guest_answer_input);
        
        expandView = parent.findViewById(R.id.guest_answer_toggle);
        
        collapseView = parent.findViewById(R.id.guest_answer_collapse);
        
        editView = parent.findViewById(R.id.guest_answer_edit);
        
        bottomRow = parent.findViewById(R.id.guest_msg_bottom);
        secondAnswerText = (TextView) parent.findViewById(R.id.guest_answer_2);
        thirdAnswerText = (TextView) parent.findViewById(R.id.guest_answer_3);
        toggleIcon = (ImageView) parent.findViewById(R.id.guest_answer_helper);

        // With no data bound yet, getAnswerCount returns 0, so this only hides the toggle icon and
        // clears the expand listener.
        bindAnswers();
        
        collapseView.setOnClickListener(new GuestInfoFirstSwapListener(this));

        editView.setOnClickListener(new GuestInfoSecondSwapListener(this));
        
        saveText = (TextView) parent.findViewById(R.id.guest_answer_save);
        saveText.setOnClickListener(new GuestInfoActionClickListener(this));
        
        cancelText = (TextView) parent.findViewById(R.id.guest_answer_cancel);
        cancelText.setOnClickListener(new GuestInfoPanelClickListener(this));
        
        doneText = (TextView) parent.findViewById(R.id.guest_msg_done);
        doneText.setOnClickListener(new GuestInfoAnswerSubmitListener(this));
        
        extraView = (ImageView) parent.findViewById(R.id.guest_msg_help);
    }
	
	private void bindAnswers() {
        // One answer fills only the first view. Two answers set secondIndex 0 and thirdIndex 1,
        // and only the third view gets text. Three or more answers use indices 1 and 2 for the
        // second and third views.
        if (getAnswerCount() > 0) {
            currentIndex = 0;
            firstAnswerText.setText(getAnswer(currentIndex));
        }
        
        if (getAnswerCount() > 1) {
            toggleIcon.setVisibility(View.VISIBLE);
            if (getAnswerCount() > 2) {
                secondIndex = 1;
                thirdIndex = 2;
                secondAnswerText.setText(getAnswer(secondIndex));
                thirdAnswerText.setText(getAnswer(thirdIndex));
            } else {
                secondIndex = 0;
                thirdIndex = 1;
                thirdAnswerText.setText(getAnswer(thirdIndex));
            }
            // Expanding is wired only when there is more than one answer to choose from.
            expandView.setOnClickListener(new GuestInfoPanelResetListener(this));
        } else {
            toggleIcon.setVisibility(View.GONE);
            expandView.setOnClickListener(null);
        }
    }

	/**
	 * Entering edit mode shows the edit view, shows the collapse view only when there are three or
	 * more answers, and hides the bottom row and done text. Leaving it hides both views and
	 * restores the row and the done text. The icon resource changes in each direction.
	 */
	public final void toggleEditMode() {
        if (editMode) {
            toggleIcon.setBackgroundResource(R.drawable.qz_icon_arrowsdown);
            if (collapseView.getVisibility() == View.VISIBLE) {
                collapseView.setVisibility(View.GONE);
            }
            if (editView.getVisibility() == View.VISIBLE) {
                    editView.setVisibility(View.GONE);
            }
            bottomRow.setVisibility(View.VISIBLE);
            doneText.setVisibility(View.VISIBLE);
        } else {
            toggleIcon.setBackgroundResource(R.drawable.qz_icon_returncollect);
                    if (getAnswerCount() > 2) {
                        collapseView.setVisibility(View.VISIBLE);
                    }
                        editView.setVisibility(View.VISIBLE);
                        bottomRow.setVisibility(View.GONE);
                    doneText.setVisibility(View.GONE);
        }
        editMode = !editMode;
        // Only leaving edit mode posts the delayed restore task.
        if (!editMode) {
        	scheduleRestoreLayout();
        }
    }
	
	@Override
	public void bindUserInfo(BusinessUserInfoData data) {
		if (!isOtherUser()) {
            return;
        }
		// Null data hides the whole panel and keeps the old userInfo.
		if (data == null) {
			panelView.setVisibility(View.GONE);
			return;
		}
        if (briefPanel != null) {
        	briefPanel.bindUserInfo(data);
        }
		
		userInfo = data;
		
		// Leaving edit mode first makes the rebind start from the collapsed layout. That toggle
		// also posts the delayed restore task.
		if (editMode) {
        	toggleEditMode();
        }
        bindAnswers();
        panelView.setVisibility(View.VISIBLE);
		
        // visibility of the status area and its parts, chosen by the access type
        boolean bInvite = false;
		// By default the message area and mask image are shown and every optional action is
		// hidden; each case overrides these.
		boolean bTip = true;
        boolean bSubmit = false;
        boolean bSave = false;
        boolean bMask = true;
        // Cases 1 and 2 hide the panel again, and case 3 keeps the mask image. Cases 4 and 6 show
        // the answer view, 5 and 8 enable the save text, 7 shows the cancel text, and 9 shows only
        // the message. Case 0 and any other value keep the message area with no mask and leave
        // statusText unchanged.
        switch(data.accessType) {
            case 1:
            {
            	panelView.setVisibility(View.GONE);
            	bTip = false;
            	bMask = false;
            }
                break;
            case 2:
                panelView.setVisibility(View.GONE);
                bTip = false;
                bMask = false;
                break;
            case 3:
            	bTip = true;
            	statusText.setText("该空间仅向指定好友开放");
                break;
            case 4:
                statusText.setText("该空间设置为回答问题可见");
                bSubmit = true;
                bTip = true;
                bMask = false;
            	break;
            case 5:
                statusText.setText("该空间仅向好友开放");
            	bSave = true;
            	bTip = true;
            	bMask = false;
                break;
            case 6:
                statusText.setText("该空间设置为回答问题可见");
                bSubmit = true;
            	bTip = true;
            	bMask = false;
                break;
            case 7:
            {
            	bInvite = true;
                statusText.setText("该用户尚未开通空间 ");
            	bTip = true;
            	bMask = false;
                break;
            }
            case 8:
                statusText.setText("该用户尚未开通空间");
                bTip = true;
            	bSave = true;
            	bMask = false;
                break;
            case 9:
                statusText.setText("空间信用等级低，暂时无法访问");
                bTip = true;
                bMask = false;
                break;
            default:
                bMask = false;
                break;
        }
        
        
        // canSwitchSpace overrides the save text from cases 5 and 8. For example, case 5 with
        // canSwitchSpace true shows the message but no save text.
        if (data.canSwitchSpace){
            bSave = false;
        }
        
        
        // Hidden parts use INVISIBLE rather than GONE, so they keep their space and the layout
        // does not shift between access types.
        if (bTip) {
        	contentView.setVisibility(View.VISIBLE);
        	
            if (bSubmit) {
                answerView.setVisibility(View.VISIBLE);
            } else {
            	answerView.setVisibility(View.INVISIBLE);
            }
            
            if (bSave) {
            	saveText.setVisibility(View.VISIBLE);
            } else{
            	saveText.setVisibility(View.INVISIBLE);
            }
            
            if (bInvite) {
            	cancelText.setVisibility(View.VISIBLE);
            } else {
            	cancelText.setVisibility(View.INVISIBLE);
            }
            
            if (bMask) {
            	extraView.setVisibility(View.VISIBLE);
            } else {
            	extraView.setVisibility(View.INVISIBLE);
            }
        } else {
        	contentView.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * Each call posts a new task on handler 50 ms later; earlier posts are not removed.
	 */
	public void scheduleUpdate() {
        handler.postDelayed(new GuestInfoHideKeyboardTask(this), 50);
    }

    public void hideKeyboard() {
        ToolUtils.hideSoftKeyBroad(context, answerInput);
    }

    public void scheduleRestoreLayout() {
        handler.postDelayed(new GuestInfoShowKeyboardTask(this), 50);
    }

    /**
     * Leaves edit mode only when there are two or more answers, and returns true only when it did.
     */
    public boolean tryToggleEditMode() {
        if (getAnswerCount() > 1 && editMode) {
            toggleEditMode();
            return true;
        }
        return false;
    }
}
