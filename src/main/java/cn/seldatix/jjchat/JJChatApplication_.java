package cn.seldatix.jjchat;

/**
 * The application class the manifest names; keeps the instance for the injected @App fields.
 */
public final class JJChatApplication_ extends JJChatApplication {

    private static JJChatApplication INSTANCE_;

    public static JJChatApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(JJChatApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        // Set before init_ and super.onCreate, so getInstance returns this for the whole of
        // onCreate.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }
}
