// Replacement of the app's backend for running and testing here: the realtime gate and connector (one TCP port, one JSON object per line, spoken by the stand-in com.netease.pomelo.PomeloClient).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Request {"id":n,"route":"...","body":{...}}, reply {"id":n,"body":{...}}, push {"route":"onChat","body":{...}}.
 * The gate and the connector answer on the same port; every connection takes every route.
 */
class RealtimeServer {

    private static final String CLOSE = new String("close");

    private final Backend backend;
    private final ServerSocket serverSocket;
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
    private volatile boolean stopped;

    RealtimeServer(Backend backend, InetAddress address, int port) throws IOException {
        this.backend = backend;
        serverSocket = new ServerSocket(port, 50, address);
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void start() {
        Thread t = new Thread(this::accept, "jjchat-realtime-accept");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Connection c : connections) {
            c.close();
        }
    }

    private void accept() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                Connection c = new Connection(s);
                connections.add(c);
                c.start();
            } catch (IOException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }

    private class Connection implements Backend.Session {
        final Socket socket;
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();

        Connection(Socket socket) {
            this.socket = socket;
        }

        void start() {
            Thread reader = new Thread(this::read, "jjchat-realtime-read");
            reader.setDaemon(true);
            reader.start();
            Thread writer = new Thread(this::write, "jjchat-realtime-write");
            writer.setDaemon(true);
            writer.start();
        }

        @Override
        public void send(String line) {
            out.add(line);
        }

        private void read() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    JsonObject packet;
                    try {
                        JsonElement e = new JsonParser().parse(line);
                        packet = e.isJsonObject() ? e.getAsJsonObject() : null;
                    } catch (RuntimeException e) {
                        packet = null;
                    }
                    if (packet == null) {
                        continue;
                    }
                    JsonElement id = packet.get("id");
                    String route = packet.has("route") && packet.get("route").isJsonPrimitive() ? packet.get("route").getAsString() : null;
                    JsonObject body = packet.has("body") && packet.get("body").isJsonObject() ? packet.getAsJsonObject("body") : new JsonObject();
                    backend.realtime(this, id, route, body);
                }
            } catch (IOException e) {
                // connection dropped
            }
            close();
        }

        private void write() {
            try {
                Writer w = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                while (true) {
                    String line = out.take();
                    if (line == CLOSE) {
                        return;
                    }
                    w.write(line);
                    w.write('\n');
                    if (out.isEmpty()) {
                        w.flush();
                    }
                }
            } catch (IOException | InterruptedException e) {
                close();
            }
        }

        void close() {
            if (connections.remove(this)) {
                backend.closed(this);
                out.add(CLOSE);
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }
}
