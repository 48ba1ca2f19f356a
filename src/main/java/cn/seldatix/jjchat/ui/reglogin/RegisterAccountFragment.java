/*
 * Registration form with username, password and avatar, whose submit is enabled only when all
 * three ready flags are true. The avatar comes from a saved setting, from the picker, or from a
 * reset event that restores the default image. Each pick uploads the avatar and saves its path.
 * Submit sends the username and password to setUserInfoByRegister, and the storage read permission
 * is requested on each resume while it is missing.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.AvatarResetEvent;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.util.EditTextUtils;
import cn.seldatix.jjchat.util.NoSpaceUsernameFilter;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_register_account)
public class RegisterAccountFragment extends BaseFragment implements StringSelectionListener {

    @App
    JJChatApplication application;

    @ViewById(R.id.submit_button)
    TextView submitButton;

    @ViewById(R.id.input_account)
    EditText usernameInput;

    @ViewById(R.id.input_password)
    EditText passwordInput;

    @ViewById(R.id.avatar)
    ImageView avatarView;

    @ViewById(R.id.status_view)
    TextView tipView;

    /**
     * All three flags default to false, so submit stays off until the watchers and onPicked set
     * them.
     */
    boolean usernameValid;
    boolean passwordValid;
    boolean avatarReady;

    String avatarPath;

    final void updateSubmitState() {
        boolean enabled = usernameValid && passwordValid && avatarReady;

        if (enabled) {
            submitButton.setTextColor(getResources().getColor(R.color.main_green));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.main_silver));
        }
        submitButton.setEnabled(enabled);
    }

    @Click(R.id.back_button)
    void onBackClick() {
        getActivity().finish();
    }

    @Click(R.id.submit_button)
    void onSubmitClick() {
        submitRegister();
    }

    @Click(R.id.avatar)
    void onAvatarClick() {
        AvatarPicker.create(this).show(getActivity());
    }

    @AfterViews
    void initViews() {
        // A view made again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindListeners();
        loadAvatar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only when the fragment itself is destroyed matches the isRegistered guard
        // in initViews, so the subscription outlives a re-created view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AvatarResetEvent event) {
        // A reset goes through onPicked with null, which takes the default-avatar branch.
        onPicked(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is asked for on every resume while it is not granted, so a refusal brings
        // the request back each time the fragment returns.
        if (!PermissionUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermission(getActivity(), this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void bindListeners() {
        usernameInput.addTextChangedListener(new FieldTextWatcher(this, 0));
        passwordInput.addTextChangedListener(new FieldTextWatcher(this, 1));
        // Each field gets a new array holding only the NoSpaceUsernameFilter, which replaces any
        // filters set earlier, such as a layout maxLength.
        usernameInput.setFilters(new InputFilter[]{new NoSpaceUsernameFilter()});
        passwordInput.setFilters(new InputFilter[]{new NoSpaceUsernameFilter()});
        EditTextUtils.setHint(usernameInput, getString(R.string.text_username), 12);
        EditTextUtils.setHint(passwordInput, getString(R.string.text_password), 12);
        usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
    }

    private void loadAvatar() {
        // The stored setting is used as an avatar path. When it is empty, nothing is picked and
        // submit stays disabled until an avatar is chosen.
        String path = AccountManager.loadUserSetting();
        if (!ObjectUtils.isEmpty(path)) {
            avatarPath = path;
            onPicked(avatarPath);
        }
    }

    @Override
    public void onPicked(String text) {
        // Empty text shows the default drawable and writes it as a JPEG at quality 100 to
        // default.jpg under tg_picture_taken on external storage, so that path can be uploaded
        // like a picked file.
        if (ObjectUtils.isEmpty(text)) {
            Bitmap bm;
            try {
                avatarView.setImageResource(R.drawable.ic_jjc_default_avatar);
                bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_jjc_default_avatar);
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "tg_picture_taken", "default.jpg");
                // Directories are created only when the file is missing; an existing file is
                // overwritten by the output stream.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                avatarPath = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            this.application.getImageLoader().displayImage("file:///" + text, this.avatarView);
            avatarPath = text;
        }
        // Reached from both branches. If writing the default image failed, avatarPath keeps its
        // previous value, and that value is what gets uploaded and saved.
        avatarReady = true;
        updateSubmitState();
        CmdSender.getInstance().uploadAvatar(avatarPath);
        AccountManager.saveUserSetting(avatarPath);
    }

    private void submitRegister() {
        String username = usernameInput.getText().toString();
        // Here the password is sent as typed, without the StringEncoder step that LoginActivity
        // applies.
        String password = passwordInput.getText().toString();
        APIBusiness.getInstance().setUserInfoByRegister(username, password, new RegisterResultCallback(this));
    }
}
