/*
 * Callback for a click on a whole list item, reporting the clicked view and that item's position.
 */
package cn.seldatix.jjchat.adapter.viewholder;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v, int position);

}
