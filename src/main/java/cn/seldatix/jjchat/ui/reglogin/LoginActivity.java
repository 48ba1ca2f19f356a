/*
 * Fullscreen login form with username and password fields. Its submit button is enabled only while
 * both validity flags are true. checkUsername asks the server whether a name is available, and
 * submit sends the username and encoded password to the signup API through a callback chain built
 * around this activity.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.util.EditTextUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.StringEncoder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
@Fullscreen
public class LoginActivity extends BaseActivity {

    @App
    JJChatApplication application;

    @ViewById(R.id.submit)
    TextView submitButton;

    @ViewById(R.id.username)
    EditText usernameInput;

    @ViewById(R.id.password)
    EditText passwordInput;

    @ViewById(R.id.tip)
    TextView tipView;

    @ViewById(R.id.avatar)
    ImageView avatarView;

    /**
     * Both flags start false, so updateSubmitState keeps submit disabled until something sets each
     * of them to true.
     */
    boolean usernameValid = false;
    boolean passwordValid = false;

    final void updateSubmitState() {
        // Colour and enabled state change together: green and clickable when both flags are true,
        // silver and disabled otherwise.
        boolean enabled = usernameValid && passwordValid;

        if (enabled) {
            submitButton.setTextColor(getResources().getColor(R.color.main_green));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.main_silver));
        }
        submitButton.setEnabled(enabled);
    }

    void checkUsername(String username) {
        // An empty name is never sent, so no availability callback arrives for it.
        if (ObjectUtils.isEmpty(username)) {
            return;
        }
        APIBusiness.getInstance().checkUsernameAvaliable(username, new UserInfoCallback(this));
    }

    private void submit() {
        String username = usernameInput.getText().toString();
        // Only the password goes through StringEncoder with UTF-8; the username is sent as typed.
        // The result handler receives the password in its encoded form.
        String password = StringEncoder.encode(passwordInput.getText().toString(), "utf-8");
        APIBusiness.getInstance().signup(username, password, new SignupCallback(new SignupResultHandler(this, username, password)));
    }

    @Click(R.id.back)
    void onBackClick() {
        closeActivity(true);
    }

    @Click(R.id.submit)
    void onSubmitClick() {
        submit();
    }

    @AfterViews
    void initViews() {
        // One watcher class serves both fields, given 0 for the username and 1 for the password.
        usernameInput.addTextChangedListener(new LoginTextWatcher(this, 0));
        passwordInput.addTextChangedListener(new LoginTextWatcher(this, 1));
        usernameInput.setOnFocusChangeListener(new LoginFocusChangeListener(this));
        EditTextUtils.setHint(usernameInput, getString(R.string.text_username), 12);
        EditTextUtils.setHint(passwordInput, getString(R.string.text_password), 12);
    }
}
