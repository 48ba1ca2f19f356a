package cn.seldatix.jjchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.ServerTestBase;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.RetrofitManager;
import cn.seldatix.jjchat.ui.main.MainActivity_;

import jonathanfinerty.once.Once;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The welcome screen's agreement link and the old register screen the main screen opens without a token. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndOldRegisterTest extends ServerTestBase {

    @Test
    public void agreementLinkOpensTheWebView() throws Exception {
        Activity welcome = AppStart.launch(1000, 30000);
        welcome.findViewById(R.id.agreement).performClick();
        Activity page = AppStart.follow(welcome, 1000, 10000);

        assertEquals(CommonWebViewActivity_.class, page.getClass());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.common_txt_title)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The address is compared exactly, so any change to the agreement URL must be made here
        // too.
        assertEquals("http://www.app-vendor.example/agreements.html", shadowOf(web).getLastLoadedUrl());
        // the page's confirm() is left to WebView's own dialog, which answers it
        assertFalse(shadowOf(web).getWebChromeClient().onJsConfirm(web, shadowOf(web).getLastLoadedUrl(), "OK?", null));
    }

    /** The agreement screen the manifest offers shows the server's text, and stays open when the server has none. */
    @Test
    public void agreementScreenShowsTheServersTextAndStaysOpenWithoutOne() throws Exception {
        TextView text = (TextView) Robolectric.buildActivity(AgreementActivity_.class).setup().get().findViewById(R.id.agreement_text);
        // The text comes from a request, so the test polls before it asserts.
        AppStart.waitUntil(() -> text.getText().toString().startsWith("欢迎使用"));
        assertTrue(text.getText().toString().startsWith("欢迎使用"));

        // With null as the second argument, the server holds no agreement text for the screen
        // opened next.
        AppStart.server.setAgreement("JJChat 用户协议", null);
        Activity page = Robolectric.buildActivity(AgreementActivity_.class).setup().get();
        // The client sits in a private field read by name, so renaming mOkHttpClient in
        // RetrofitManager breaks this test.
        OkHttpClient http = ReflectionHelpers.getField(RetrofitManager.getInstance(), "mOkHttpClient");
        // A finish could only come with the reply, so the check waits until no call is in flight
        // and the main looper has run everything posted.
        AppStart.waitUntil(() -> http.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(page.isFinishing());
    }

    @Test
    public void oldRegisterScreenLetsInOnlyASignedInDevice() throws Exception {
        // a new process on a device without a token
        AccountManager.saveOpenIdToken("", "");
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        Activity register = AppStart.follow(main.get(), 1000, 20000);
        assertEquals(RegisterActivity_.class, register.getClass());
        register.findViewById(R.id.cancel_button).performClick();
        // Without a token, cancel starts nothing and the screen stays.
        assertNull(shadowOf(register).getNextStartedActivity());

        // the launcher signs the device up
        AppStart.launch(1000, 30000);
        // The launcher signs up asynchronously, so the second cancel must wait until the account
        // is logged in.
        AppStart.waitUntil(AccountManager::isLoggedIn);
        register.findViewById(R.id.cancel_button).performClick();

        Intent back = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), back.getComponent().getClassName());
        assertTrue(register.isFinishing());
        // Leaving the register screen this way sets the install-wide "register" flag that the
        // launcher chooses its next screen by.
        assertTrue(Once.beenDone(Once.THIS_APP_INSTALL, "register"));
        // the main screen is singleTask: Android hands the intent to the running one, which stays open
        main.newIntent(back);
        // The new intent replaces the placeholder with the pager on the screen that is already
        // running.
        assertEquals(View.GONE, main.get().findViewById(R.id.layout_placeholder).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.view_pager).getVisibility());
    }
}
