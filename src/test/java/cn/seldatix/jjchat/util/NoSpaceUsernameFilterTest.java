/*
 * Checks that NoSpaceUsernameFilter, set on a SpannableStringBuilder, drops spaces from appended
 * text: "jj chat 01" becomes "jjchat01".
 */
package cn.seldatix.jjchat.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain platform Application instead of the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoSpaceUsernameFilterTest {

    @Test
    public void typedSpacesAreDroppedFromTheUsername() {
        SpannableStringBuilder input = new SpannableStringBuilder();
        input.setFilters(new android.text.InputFilter[]{new NoSpaceUsernameFilter()});
        input.append("jj chat 01");
        assertEquals("jjchat01", input.toString());
    }
}
