/*
 * Shows and edits the signed-in user's profile: nickname, brief, avatar, an optional
 * change-password row, logout and back. The layout is inflated and bound only when the view is
 * attached to a window, so every view field is null before then. initViews loads the stored
 * UserInfo and, if its token has expired, refreshes it before showing it. The shared userInfo,
 * dialog and avatarPicker fields tie the steps together: click handlers open an edit dialog, and
 * saveEdit validates the text, posts an encrypted update, then writes the new value back into the
 * screen and userInfo and broadcasts the change.
 */
package com.melsavio.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavio.account.R;
import com.melsavio.account.manager.AccountManager;
import com.melsavio.account.util.AccountUtils;
import com.melsavio.account.util.AvatarPicker;
import com.melsavio.account.util.DensityUtil;
import com.melsavio.account.util.EventTracker;
import com.melsavio.account.util.ImageLoader;
import com.melsavio.account.util.LoginChecker;
import com.melsavio.account.model.UserInfo;
import com.melsavio.account.net.AsyncTaskNet;
import com.melsavio.account.net.LoadingDialog;
import com.melsavio.account.net.LoginManager;
import com.melsavio.account.net.NetRequest;
import com.melsavio.account.net.SessionCleaner;
import com.melsavio.crypto.Encryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class CZUserCenterLayout extends BaseLayout implements View.OnClickListener {

    private Activity activity;
    private ImageView avatarImage, passwordArrow;
    private TextView nicknameText, briefText, passwordTitle;
    private View line, passwordView;
    /**
     * The one open edit dialog; showEditDialog replaces it, and the cancel, unchanged-value and
     * request callbacks all dismiss whichever dialog this field holds when they run.
     */
    private Dialog dialog;
    /**
     * Loaded in initViews, swapped for the refreshed object after a token refresh, changed in
     * place after a successful save, and handed to the logout listener.
     */
    private UserInfo userInfo;
    /**
     * Null until the avatar row is clicked; each click builds a new picker, and the result
     * listeners registered in initViews forward only to the latest one.
     */
    private AvatarPicker avatarPicker;

    public CZUserCenterLayout(Activity activity) {
        super(activity);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(0xFF487DFF);
        }
        this.activity = activity;
    }

    @Override
    public void resetStatusBarColor() {
        // The base reset runs first and this color is applied after it, so this screen's blue bar
        // wins.
        super.resetStatusBarColor();
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().setStatusBarColor(0xFF487DFF);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflating here rather than in the constructor means the child views, and the lookups in
        // initViews, exist only after attach.
        LayoutInflater.from(activity).inflate(R.layout.cz_user_center, this, true);
        initViews();
    }

    private void initViews() {
        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        nicknameText = (TextView) findViewById(R.id.nickname_text);
        briefText = (TextView) findViewById(R.id.brief_text);
        line = findViewById(R.id.line_4);
        passwordView = findViewById(R.id.password_view);
        passwordArrow = (ImageView) findViewById(R.id.password_arrow);
        passwordTitle = (TextView) findViewById(R.id.password_title);

        findViewById(R.id.avatar_view).setOnClickListener(this);
        findViewById(R.id.nickname_view).setOnClickListener(this);
        findViewById(R.id.brief_view).setOnClickListener(this);
        findViewById(R.id.password_view).setOnClickListener(this);
        findViewById(R.id.logout_view).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        // With no stored user the screen closes at once, and the activity-result and permission
        // listeners below are never registered.
        userInfo = AccountManager.getInstance().getUserInfo(activity);
        if (userInfo == null) {
            AccountManager.getInstance().getCloseListener().onClose();
        } else {
            if (userInfo.isTokenExpire()) {
                // An expired token is refreshed before anything is shown; the loading dialog
                // blocks the screen until either callback dismisses it.
                LoadingDialog.show(activity);

                LoginManager.refreshUserInfo(activity, userInfo, true, false, new LoginManager.Callback() {
                    @Override
                    public void onSuccess(UserInfo user) {
                        userInfo = user;
                        showUserInfo(userInfo);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onFail(String errorCode) {
                        LoadingDialog.dismiss();
                        // On a failed refresh the fields keep their layout defaults and only the
                        // error message is shown.
                        AccountUtils.showErrorMessage(activity, "oauth.access_denied");
                    }
                });
            } else {
                showUserInfo(userInfo);

                //load avatar
                ImageLoader.displayImage(avatarImage, userInfo.headPhotoUrl,
                        0xFFE6E6E6, DensityUtil.dp2px(activity, 2.0f));
            }

            // Activity results and permission results reach this view only through AccountManager,
            // which is why the picker is fed from these listeners instead of from an Activity
            // override.
            AccountManager.getInstance().setActivityResultListener(new AccountManager.ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (avatarPicker != null) {
                        avatarPicker.onActivityResult(requestCode, resultCode, data);
                    }
                }
            });

            AccountManager.getInstance().setPermissionResultListener(new AccountManager.PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(final int requestCode,
                              @NonNull String[] permissions,
                              @NonNull int[] grantResults) {
                    if (avatarPicker != null) {
                        avatarPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            });
        }
    }

    private void showUserInfo(UserInfo userInfo) {
        // The nickname is always set; an empty brief is replaced by the brief_null placeholder
        // string so the row never looks blank.
        nicknameText.setText(String.valueOf(userInfo.userName));
        if (TextUtils.isEmpty(userInfo.brief)) {
            briefText.setText(getResources().getString(R.string.brief_null));
        } else {
            briefText.setText(String.valueOf(userInfo.brief));
        }
        ImageLoader.displayImage(avatarImage, userInfo.headPhotoUrl,
                0xFFE6E6E6, DensityUtil.dp2px(activity, 2.0f));

        // The password row appears if canChangePassword is true, or if bind type is 0, the email
        // is non-empty and loginType equals "email". For example, bind type 0, email set and
        // loginType "email" shows it even when canChangePassword is false.
        boolean needSetPassword = LoginChecker.canChangePassword(activity);

        if (!needSetPassword && (LoginChecker.getBindType(activity) == 0)
                && !TextUtils.isEmpty(userInfo.email)
                && TextUtils.equals(userInfo.loginType, "email")) {
            needSetPassword = true;
        }

        // Visibility is only ever raised here, never lowered, so the row's hidden state comes from
        // the layout.
        if (needSetPassword) {
            passwordTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            passwordArrow.setVisibility(View.VISIBLE);
            passwordView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.avatar_view) {
            avatarPicker = new AvatarPicker(activity, avatarImage);
        } else if (id == R.id.nickname_view) {
            showEditDialog(true);
        } else if (id == R.id.brief_view) {
            showEditDialog(false);
        } else if (id == R.id.password_view) {
            addToParent(new CZAlterPassword(activity));
        } else if (id == R.id.logout_view) {
            // Logout is skipped when no listener is set, while back calls the close listener
            // without a null check.
            if (AccountManager.getInstance().getLogoutListener() != null) {
                AccountManager.getInstance().getLogoutListener().onLogout(userInfo);
            }
        } else if (id == R.id.back) {
            AccountManager.getInstance().getCloseListener().onClose();
        }
    }

    /**
     * Builds a fresh dialog for nickname (isNickname true, 20-character limit) or brief
     * (40-character limit), prefilled with the current value.
     */
    private void showEditDialog(final boolean isNickname) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        dialog.setContentView(R.layout.cz_alter_userinfo_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.cz_dialog_new_bg);

        TextView titleText = (TextView) dialog.findViewById(R.id.title);
        final EditText editText = (EditText) dialog.findViewById(R.id.edittext_info);
        final ImageView deleteInfo = (ImageView) dialog.findViewById(R.id.delete_info);
        TextView limitText = (TextView) dialog.findViewById(R.id.limit_char);
        final TextView okButton = (TextView) dialog.findViewById(R.id.button_ok);
        if (isNickname) {
            titleText.setText(getResources().getString(R.string.alter_nickname));
            limitText.setText(getResources().getString(R.string.limit_20_char));
        } else {
            titleText.setText(getResources().getString(R.string.alter_brief));
            limitText.setText(getResources().getString(R.string.limit_40_char));
        }

        if (isNickname) {
            editText.setText(String.valueOf(userInfo.userName));
            deleteInfo.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(userInfo.brief)) {
                editText.setText("");
                deleteInfo.setVisibility(View.GONE);
            } else {
                editText.setText(userInfo.brief);
                deleteInfo.setVisibility(View.VISIBLE);
            }
        }
        // The initial text is set before the TextWatcher is added, so the OK button keeps its
        // layout state until the first edit.
        AccountUtils.prepareEditText(editText);
        AccountUtils.showSoftInput(activity, editText, true);

        // Enter acts as OK only while OK is enabled, so the keyboard path obeys the same length
        // and empty rules.
        AccountUtils.setOnEnterAction(getContext(), editText, true, new Runnable() {
            @Override
            public void run() {
                if (okButton.isEnabled()) {
                    okButton.callOnClick();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is non-empty after trimming enables OK unless it is too long: a
                // 21-character nickname or 41-character brief dims OK to 0.3 and disables it.
                // Blank text hides the clear icon; only a nickname disables OK then, so a brief
                // can be cleared and saved empty.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(s.toString().trim())) {
                    if ((isNickname && s.toString().length() > 20)
                            || (!isNickname && s.toString().length() > 40)) {
                        okButton.setAlpha(0.3f);
                        okButton.setEnabled(false);
                    } else {
                        okButton.setAlpha(1f);
                        okButton.setEnabled(true);
                    }
                    deleteInfo.setVisibility(View.VISIBLE);
                } else {
                    deleteInfo.setVisibility(View.GONE);
                    if (isNickname) {
                        okButton.setAlpha(0.3f);
                        okButton.setEnabled(false);
                    }
                }
            }
        });
        deleteInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        dialog.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first and the dialog is dismissed only in the callback.
                AccountUtils.hideSoftInput(editText, new AccountUtils.ActionCallback() {
                    @Override
                    public void onDone() {
                        dialog.dismiss();
                    }
                });
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit(isNickname, editText);
            }
        });
        dialog.show();
    }

    /**
     * Checks run in order: empty nickname, unsupported symbols, nickname length, unchanged value,
     * brief length, then the network request. A false return leaves the dialog open; true means it
     * was closed or a request was sent. For example, "  Bob  " trims to "Bob", and if the old
     * nickname is "Bob" the dialog closes with no request.
     */
    private boolean saveEdit(final boolean isNickname, final EditText editText) {

        final String newValue = editText.getText().toString().trim();

        // An empty value is rejected only for a nickname; an empty brief passes on and clears the
        // brief.
        if (TextUtils.isEmpty(newValue) && isNickname) {
            return false;
        }

        if (AccountUtils.containsUnsupportedSymbol(newValue)) {
            Toast.makeText(activity, getResources().getString(R.string
                    .username_not_support_symbol), Toast.LENGTH_LONG).show();
            return false;
        }

        if (isNickname && !AccountUtils.isUserNameLengthValid(newValue)) {
            Toast.makeText(activity, getResources().getString(R.string
                    .username_length_limit), Toast.LENGTH_LONG).show();
            return false;
        }

        String oldValue = isNickname ? userInfo.userName : userInfo.brief;
        if (TextUtils.equals(oldValue, newValue)) {
            AccountUtils.hideSoftInput(editText, new AccountUtils.ActionCallback() {
                @Override
                public void onDone() {
                    dialog.dismiss();
                }
            });
            return true;
        }

        // The brief limit is measured on the trimmed text, so trailing spaces typed beyond 40
        // characters do not count.
        if (!isNickname && newValue.length() > 40) {
            Toast.makeText(activity, getResources().getString(R.string
                    .brief_length_limit), Toast.LENGTH_LONG).show();
            return false;
        }

        LoadingDialog.show(activity);
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the edited field is sent, under the key "name" or "brief".
            jsonObject.put(isNickname ? "name" : "brief", newValue);

            NetRequest request = new NetRequest();
            request.path = "/v1/user/profile/update";
            request.token = userInfo.token;
            // The JSON is encrypted, and the result is turned into the request body bytes; the
            // token comes from the current userInfo.
            request.body = new Encryptor().encrypt(activity, jsonObject.toString()).getBytes();
            new AsyncTaskNet(activity, request, new AsyncTaskNet.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    LoadingDialog.dismiss();

                    AccountUtils.hideSoftInput(editText, new AccountUtils.ActionCallback() {
                        @Override
                        public void onDone() {
                            dialog.dismiss();
                        }
                    });
                    // The label and the in-memory userInfo are both updated, so later dialogs and
                    // unchanged-value checks see the saved value.
                    if (isNickname) {
                        nicknameText.setText(newValue);
                        userInfo.userName = newValue;

                        EventTracker.onEvent(activity, "octopus_account_modify_nickname");
                    } else {
                        if (TextUtils.isEmpty(newValue)) {
                            briefText.setText(getResources().getString(R.string.brief_null));
                        } else {
                            briefText.setText(newValue);
                        }
                        userInfo.brief = newValue;

                        EventTracker.onEvent(activity, "octopus_account_modify_brief");
                    }
                    // Persisting runs after both branches, so whichever field changed is stored.
                    SessionCleaner.update(activity, userInfo);

                    // A nickname change also notifies AccountManager directly; both changes send a
                    // broadcast with their own action name.
                    if (isNickname) {
                        AccountManager.getInstance().onUserNameChanged();
                        AccountManager.getInstance().sendBroadcast(activity, "cz_action_change_username");
                    } else {
                        AccountManager.getInstance().sendBroadcast(activity, "cz_action_change_brief");
                    }
                }

                @Override
                public void onFail(String errorCode) {
                    LoadingDialog.dismiss();

                    // A failed save still closes the dialog, so the typed value is lost; a
                    // non-empty error code is shown as a toast.
                    AccountUtils.hideSoftInput(editText, new AccountUtils.ActionCallback() {
                        @Override
                        public void onDone() {
                            dialog.dismiss();
                        }
                    });
                    if (!TextUtils.isEmpty(errorCode)) {
                        Toast.makeText(activity, errorCode, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent but the dialog is still closed and
            // the method returns true.
            LoadingDialog.dismiss();

            AccountUtils.hideSoftInput(editText, new AccountUtils.ActionCallback() {
                @Override
                public void onDone() {
                    dialog.dismiss();
                }
            });
            e.printStackTrace();
        }

        return true;
    }
}
