/*
 * Drives one shared pomelo client through the connect sequence for the logged-in account. author()
 * opens a gate client, calls itself again after two seconds and queries an entry. The reply's host
 * and port replace that client with a connector client; login() authenticates on it, and a 200
 * reply makes listenMessage() register push handlers. Pushed chat messages are acknowledged,
 * completed, stored through GlobalDao and announced on EventBus.
 */
package cn.seldatix.jjchat.pomelo;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.base.AccountInfo;
import cn.seldatix.jjchat.base.ApiTask;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventAdminKill;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.entity.MessageDesc;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.NetworkUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.pomelo.DataCallBack;
import com.netease.pomelo.DataEvent;
import com.netease.pomelo.DataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pomelo远程通信封装的代理
 */
public class PomeloAgent {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private final static PomeloAgent INSTANCE = new PomeloAgent();
    private static long lastQueryEntryTime = 0L;
    private String host;
    private int port;
    /**
     * Null when disconnected. It holds the gate client during author() and the connector client
     * after a successful query, and it is the state every method reads.
     */
    TGPomeloClient mPomeloClient;

    private PomeloAgent() {
    }

    public final static PomeloAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Calls request on mPomeloClient without a null check, so the client must be set; author()
     * calls this right after init. If adding openid or token fails, the error is only printed and
     * the request still goes out.
     */
    final void login() {
        if (AccountManager.isLoggedIn()) {
            JSONObject params = new JSONObject();
            try {
                params.put("openid", AccountManager.getCurrentOpenId());
                params.put("token", AccountManager.getCurrentToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPomeloClient.request("connector.entryHandler.login", params, new DataCallBack() {
                @Override
                public void responseData(JSONObject jsonObject) {
                    // A null reply is only logged; needRegisterAgain then sees code 0 and returns
                    // true, so no handlers are registered.
                    if (!ObjectUtils.isNull(jsonObject))
                        Logger.d("login message:%s", jsonObject.toString());
                    else
                        Logger.d("pomelo error.");

                    if (!needRegisterAgain(jsonObject)) {
                        listenMessage();
                    }
                }
            });
        }

    }

    /**
     * Returns false only when the reply has code 200. A null reply counts as code 0, and a reply
     * without an int code throws inside the try, so both return true; {"code":500} gives true.
     */
    static boolean needRegisterAgain(JSONObject jsonObject) {
        int code = 0;
        // Stays true when the code cannot be read.
        boolean needLogin = true;
        try {
            code = !ObjectUtils.isNull(jsonObject) ? jsonObject.getInt("code") : 0;
            needLogin = (200 != code);
            if (needLogin) {
                AccountInfo info = JJChatApplication.getInstance().accountInfo;
                String accountId = info.accountId;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return needLogin;
    }

    public void author() throws IllegalArgumentException {
        if (!AccountManager.isLoggedIn())
            return;
        // Without a client, the call only starts one. If the network is available it connects to
        // the gate and schedules author() on a new Timer 2000 ms later, and that run finds the
        // client and goes on to the query.
        if (ObjectUtils.isNull(mPomeloClient)) {
            if (NetworkUtils.isNetworkAvailable(JJChatApplication.getInstance())) {
                // Takes the gate host from the jjchat.host system property, with a built-in
                // fallback, and uses port 13014.
                init(System.getProperty("jjchat.host", "203.0.113.10"), 13014);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        author();
                    }
                }, 2000);
            }
            return;
        }

        // Allows at most one gate query per 60 seconds; a first call always passes since
        // lastQueryEntryTime starts at 0.
        long current = System.currentTimeMillis();
        if (lastQueryEntryTime > 0 && current - lastQueryEntryTime < 60 * 1000)
            return;
        // The timestamp is set before the request goes out, so a failed query still blocks the
        // next one. A query at 10000 ms makes a call at 50000 ms return early, while a call at
        // 70000 ms proceeds.
        lastQueryEntryTime = current;

        JSONObject params = new JSONObject();
        try {
            params.put("openid", AccountManager.getCurrentOpenId());
            params.put("token", AccountManager.getCurrentToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPomeloClient.request("gate.gateHandler.queryEntry", params, new DataCallBack() {

            @Override
            public void responseData(JSONObject jsonObject) {
                if (!ObjectUtils.isNull(jsonObject))
                    Logger.d("author message:%s", jsonObject.toString());
                else
                    Logger.d("pomelo error.");
                // The gate client is closed and cleared first because init only builds a client
                // when mPomeloClient is null; otherwise the connector host and port would be
                // ignored.
                mPomeloClient.disconnect();
                mPomeloClient = null;

                if (!needRegisterAgain(jsonObject)) {
                    String entryHost = null;
                    int entryPort;
                    // A reply missing host or port throws here and leaves mPomeloClient null, so
                    // no connector is opened until author() runs again.
                    try {
                        entryHost = jsonObject.getString("host");
                        entryPort = jsonObject.getInt("port");
                        init(entryHost, entryPort);
                        login();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Returns null before author() succeeds and after release().
     */
    public TGPomeloClient getPomeloClient() {
        return mPomeloClient;
    }

    /**
     * A host that ObjectUtils.isNull rejects throws a RuntimeException. While a client exists the
     * call changes nothing, so a new host or port is ignored until release().
     */
    public void init(String host, int port) {
        if (ObjectUtils.isNull(host)) {
            throw new RuntimeException("invalid host:" + host);
        }
        if (ObjectUtils.isNull(mPomeloClient)) {
            mPomeloClient = new TGPomeloClient(host, port);
            mPomeloClient.init();
        }
    }

    /**
     * Attaches handlers to the client present at call time and does nothing without one; login
     * calls this after each 200 reply.
     */
    public void listenMessage() {
        if (ObjectUtils.isNull(mPomeloClient)) {
            return;
        }
        mPomeloClient.on("onChat", new DataListener() {
            @Override
            public void receiveData(final DataEvent event) {
                JJChatApplication.getInstance().runTask(new ApiTask<AccountInfo>() {
                    @Override
                    public void execute() {
                        JSONObject jsonObject = event.getMessage();
                        Logger.d("pomelo receue data");
                        if (!ObjectUtils.isNull(jsonObject)) {
                            try {
                                String message = jsonObject.getString("body");
                                Logger.d("pomelo on msg arrived :%s", message);

                                // desc 为空字符串时替换为空的 desc 对象
                                if ("".equals(((JSONObject) jsonObject.get("body")).get("desc"))) {
                                    message = message.replace("\"desc\":\"\"", "\"desc\":" + new Gson().toJson(MessageDesc.empty()));
                                }
                                final ChatMsg chatMsg = new GsonBuilder().serializeNulls().create().fromJson(message, ChatMsg.class);
                                // A message that fails to parse or has no msgid is dropped before
                                // any arrival notice is sent.
                                if (ObjectUtils.isNull(chatMsg) || ObjectUtils.isNull(chatMsg.msgid)) {
                                    return;
                                }
                                Logger.d("chatMsg:%s", chatMsg.toString());
                                // Builds the notice from msgid alone, so msgid m1 gives
                                // {"msgid":"m1"}. It is sent before the isUserable check, so
                                // unusable messages are acknowledged too, and a failed send does
                                // not stop the save.
                                String inform = String.format("{\"msgid\":\"%s\"}", chatMsg.msgid);
                                JSONObject informMsg = new JSONObject(inform);
                                Logger.d("inform :%s", informMsg.toString());
                                try {
                                    mPomeloClient.request("connector.msgHandler.arrive", informMsg, new DataCallBack() {
                                        @Override
                                        public void responseData(JSONObject msg) {
                                            Logger.e("arrive back : %s", msg.toString());
                                        }
                                    });
                                } catch (Exception e) {
                                    Logger.e("inform msg arrive errro:%s", e.getMessage());
                                }
                                if (!chatMsg.isUserable())
                                    return;

                                // Reads the first two entries, so [30.5, 120.1] becomes
                                // "30.5,120.1"; a one-entry list throws, and the message is not
                                // saved.
                                if (!CollectionUtils.isEmpty(chatMsg.lbs)) {
                                    chatMsg.lbsStr = String.valueOf(chatMsg.lbs.get(0)) + "," + String.valueOf(chatMsg.lbs.get(1));
                                }
                                // Fills the derived fields before saving: timeLong is parsed from
                                // the ISO time string, msgStatus is set to 0, and descStr holds
                                // the JSON of a non-empty desc.
                                chatMsg.timeLong = DateUtils.parseIsoTime(chatMsg.time);
                                chatMsg.msgStatus = 0;
                                if (chatMsg.desc != null && !chatMsg.desc.isEmpty()) {
                                    chatMsg.descStr = new Gson().toJson(chatMsg.desc);
                                }
                                // The event is posted only after saveChatMsg returns.
                                GlobalDao.saveChatMsg(chatMsg);
                                EventBus.getDefault().post(new EventNewMessage(true));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Logger.d("listen message:%s", event.getMessage());
                    }
                });

            }
        });
        // Ignores the payload and only posts an EventAdminKill.
        mPomeloClient.on("onAdminKill", new DataListener() {
            @Override
            public void receiveData(DataEvent event) {
                EventBus.getDefault().post(new EventAdminKill());

            }
        });
    }

    /**
     * Once the client is cleared, the next author() starts again from the gate.
     */
    public void release() {
        if (!ObjectUtils.isNull(mPomeloClient)) {
            mPomeloClient.disconnect();
            mPomeloClient = null;
        }
    }

    private static final List<String> msgArrivedToBeReport = new ArrayList<>();

}
