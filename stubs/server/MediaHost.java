// Replacement of the app's backend for running and testing here: the media file host serving what was uploaded (a plain GET/HEAD server, since the app asks for paths like "//name" that com.sun.net.httpserver refuses).
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * Serves a stored file under /name, //name and /uploadfile/name; one request per connection.
 */
class MediaHost {

    private static final String UPLOAD_PREFIX = "uploadfile/";
    private static final int MAX_HEADER_BYTES = 16384;

    private final Backend backend;
    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private volatile boolean stopped;

    MediaHost(Backend backend, InetAddress address, int port, ExecutorService executor) throws IOException {
        this.backend = backend;
        this.executor = executor;
        serverSocket = new ServerSocket(port, 50, address);
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void start() {
        Thread t = new Thread(this::accept, "jjchat-media-accept");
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
    }

    private void accept() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                executor.execute(() -> serve(s));
            } catch (IOException | RuntimeException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readHead(in);
            OutputStream out = socket.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2) {
                write(out, 400, "Bad Request", "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            String method = parts[0];
            boolean head = "HEAD".equals(method);
            if (!head && !"GET".equals(method)) {
                write(out, 405, "Method Not Allowed", "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            String name = path.replaceFirst("^/+", "");
            if (name.startsWith(UPLOAD_PREFIX)) {
                name = name.substring(UPLOAD_PREFIX.length());
            }
            Backend.StoredFileView file = name.isEmpty() || name.contains("/") ? null : backend.file(name);
            if (file == null) {
                write(out, 404, "Not Found", "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), head);
            } else {
                write(out, 200, "OK", file.contentType, file.data, head);
            }
        } catch (IOException e) {
            // client went away
        }
    }

    /** Reads the request head; returns its first line. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && head.size() < MAX_HEADER_BYTES && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == '\r' && (matched == 0 || matched == 2)) || (b == '\n' && (matched == 1 || matched == 3)) ? matched + 1 : 0;
        }
        String text = head.toString(StandardCharsets.ISO_8859_1.name());
        int end = text.indexOf("\r\n");
        return end < 0 ? null : text.substring(0, end);
    }

    private static void write(OutputStream out, int status, String reason, String type, byte[] body, boolean head) throws IOException {
        String header = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(body);
        }
        out.flush();
    }
}
