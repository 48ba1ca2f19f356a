package cn.seldatix.jjchat.ui.location;

class FragmentInitRunnable implements Runnable {

    final MsgDetailsWithLocationFragment_ fragment;

    FragmentInitRunnable(MsgDetailsWithLocationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superStartCamera();
    }
}
