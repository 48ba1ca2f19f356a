package cn.seldatix.jjchat;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The test class's tests run against one replacement server, up before the first and stopped after
 * the last.
 */
public abstract class ServerTestBase {

    /**
     * Runs once per test class, so its tests share one server and the state it keeps.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }
}
