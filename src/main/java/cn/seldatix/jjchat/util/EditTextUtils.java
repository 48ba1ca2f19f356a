package cn.seldatix.jjchat.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * Sets the hint in its own text size (sp), whatever size the typed text has.
     */
    public static void setHint(EditText editText, String hint, int sp) {
        SpannableString text = new SpannableString(hint);
        // The span covers the whole hint, and true means sp is in scaled pixels, so the hint
        // follows the user's font size setting.
        text.setSpan(new AbsoluteSizeSpan(sp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(text);
    }
}
