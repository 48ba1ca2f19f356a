// Stand-in for the Pomelo client library (replacement for running and testing here): talks to the replacement server's
// realtime part (stubs/server) over a plain TCP socket, one JSON object per line:
// request {"id":n,"route":"...","body":{...}}, reply {"id":n,"body":{...}}, push {"route":"...","body":{...}}.
package com.netease.pomelo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PomeloClient {

    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final String host;
    private final int port;
    private final Map<Integer, DataCallBack> callbacks = new ConcurrentHashMap<>();
    private final Map<String, List<DataListener>> listeners = new ConcurrentHashMap<>();
    private final AtomicInteger reqId = new AtomicInteger();
    /** Connects and writes in order, off the caller's thread. */
    private final ThreadPoolExecutor writer;

    private volatile Socket socket;
    private volatile Writer out;
    private volatile boolean lost;
    private volatile boolean disconnected;

    public PomeloClient(String host, int port) {
        this.host = host;
        this.port = port;
        writer = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
            Thread t = new Thread(r, "pomelo-writer " + host + ":" + port);
            t.setDaemon(true);
            return t;
        });
        writer.allowCoreThreadTimeOut(true);
    }

    /**
     * Connects in the background; requests made before the connection is up are sent once it is.
     */
    public void init() {
        // Requests made after init queue behind this connect task on the single writer thread, so
        // they are written only once the socket is up or has failed. Requests made before init run
        // first and get a null reply.
        writer.execute(this::connect);
    }

    private void connect() {
        if (disconnected) {
            return;
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            socket = s;
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            Thread reader = new Thread(() -> read(s), "pomelo-reader " + host + ":" + port);
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            connectionLost();
        }
    }

    public void request(String route, JSONObject msg, DataCallBack callback) {
        final int id = reqId.incrementAndGet();
        if (callback != null) {
            callbacks.put(id, callback);
        }
        final String line;
        try {
            JSONObject packet = new JSONObject();
            packet.put("id", id);
            packet.put("route", route);
            packet.put("body", msg == null ? new JSONObject() : msg);
            line = packet.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        writer.execute(() -> {
            if (disconnected) {
                callbacks.remove(id);
                return;
            }
            // A request made after the connection was lost, or made while there is no writer, gets
            // a null reply at once and is not written.
            if (lost || out == null) {
                answer(callbacks.remove(id), null);
                return;
            }
            try {
                out.write(line);
                out.write('\n');
                out.flush();
            } catch (IOException e) {
                connectionLost();
            }
        });
    }

    public void on(String route, DataListener listener) {
        listeners.computeIfAbsent(route, k -> new CopyOnWriteArrayList<DataListener>()).add(listener);
    }

    public void disconnect() {
        disconnected = true;
        callbacks.clear();
        closeSocket();
    }

    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                JSONObject packet;
                try {
                    packet = new JSONObject(line);
                } catch (JSONException e) {
                    continue;
                }
                if (packet.has("id")) {
                    answer(callbacks.remove(packet.optInt("id")), packet.optJSONObject("body"));
                } else {
                    List<DataListener> forRoute = listeners.get(packet.optString("route"));
                    if (forRoute != null) {
                        DataEvent event = new DataEvent(this, packet);
                        for (DataListener l : forRoute) {
                            try {
                                l.receiveData(event);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // closed
        }
        connectionLost();
    }

    private void answer(DataCallBack callback, JSONObject body) {
        if (callback == null) {
            return;
        }
        try {
            callback.responseData(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection failed or closed by itself: requests still waiting get a null reply.
     */
    private void connectionLost() {
        // The lost flag is never reset in this stub and nothing reconnects, so after the first
        // loss every later request gets an immediate null reply.
        if (disconnected || lost) {
            return;
        }
        lost = true;
        closeSocket();
        for (Integer id : new ArrayList<>(callbacks.keySet())) {
            answer(callbacks.remove(id), null);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
