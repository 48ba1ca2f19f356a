/*
 * Declares an activity that adds no members to BaseActivity.
 */
package cn.seldatix.jjchat.ui.live;

import cn.seldatix.jjchat.ui.BaseActivity;

public class LiveActivity extends BaseActivity {
}
