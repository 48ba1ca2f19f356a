/*
 * Handles a tap on the receipt entry: marks receipts read through GlobalDao first, then opens the
 * receipt activity from the fragment's host and applies the open transition.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.ui.main.message.MessageReceiptActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;

class MessageReceiptClickListener
    implements View.OnClickListener
{

    final MessageFragment fragment;

    MessageReceiptClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        GlobalDao.markReceiptRead();
        MessageReceiptActivity_.intentBuilder(fragment.getActivity()).start();
        ActivityUtils.applyOpenTransition(fragment.getActivity());
    }

}
