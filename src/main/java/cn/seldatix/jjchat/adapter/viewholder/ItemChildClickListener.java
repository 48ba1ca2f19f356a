/*
 * Callback for a click on a child view inside a list item, reporting the clicked view and the
 * item's adapter position.
 */
package cn.seldatix.jjchat.adapter.viewholder;

import android.view.View;

public interface ItemChildClickListener {
    void onItemChildClick(View view, int position);
}
