/*
 * Handler that turns the messages it receives into fragment calls. Only what code 17 has an
 * effect, and it starts the slide animation; every other code is ignored.
 */
package cn.seldatix.jjchat.ui.location;

import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler
{

    final MsgDetailsWithLocationFragment fragment;
    
    FragmentMessageHandler(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void handleMessage(Message message)
    {
        switch (message.what) {
            case 17:
                this.fragment.animateSlide();
                break;
            default:
                break;
        }
        // The base handleMessage is still called after the switch, for every message.
        super.handleMessage(message);
    }
}
