/*
 * Builds material-style dialogs: a spinner dialog that is returned unshown, and two list dialogs
 * that are shown at once. The two list dialogs offer the same six report reasons and differ only
 * in their title.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

    /**
     * Both report dialogs use this array. The callback is given the tapped item's position and its
     * text from it.
     */
    static final String[] REPORT_REASONS = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "违法信息", "其他"};

    /**
     * A loading dialog with a spinner; the caller shows and dismisses it.
     */
    public static MaterialDialog createDialog(Context context, int strRes) {
        return new MaterialDialog.Builder(context)
                .content(strRes)
                .progress(true, 0)
                .build();
    }

    public static void showItemSelectDialog(Context context, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(context)
                .title("举报该用户")
                .items(REPORT_REASONS)
                .itemsCallback(callback)
                .show();
    }

    public static MaterialDialog showReportDialog(Context context, MaterialDialog.ListCallback callback) {
        return new MaterialDialog.Builder(context)
                .title("举报该内容")
                .items(REPORT_REASONS)
                .itemsCallback(callback)
                .show();
    }
}
