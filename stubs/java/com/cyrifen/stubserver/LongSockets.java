/*
 * Part of the app server replacement (see ApiServer): the dating room's WebSockets on the API port. The JDK's HTTP
 * server can't upgrade a connection, so this front owns the port: a WebSocket handshake (RFC 6455, text frames) on a
 * long/ path is answered here, every other connection is passed through byte for byte to the JDK server.
 * long/match/{idolId}: members waiting to date the same idol are matched in pairs; both get the date's channel name
 * (one text frame). long/video/{channel}: the first member of a channel gets the role "admin" (picks the episodes),
 * later ones "member"; a member's broadcast, sync and reply_sync messages go to the channel's other members.
 * Every socket needs the token of a signed-in member (header "token").
 */
package com.cyrifen.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LongSockets {

    private static final Pattern LONG_PATH = Pattern.compile("/long/(match|video)/([\\w.-]+)/?");

    /** One open WebSocket: its member and the channel (video) or idol (match) it joined. */
    private static final class Peer {
        final Socket socket;
        final OutputStream out;
        final int user;
        final String key;

        Peer(Socket socket, int user, String key) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            this.user = user;
            this.key = key;
        }

        /** Writes one unmasked frame (server frames are never masked). */
        synchronized void frame(int opcode, byte[] payload) {
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        out.write((int) ((long) payload.length >> shift));
                    }
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                close(socket);
            }
        }

        void send(String text) {
            frame(1, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final ServerSocket server;
    private final int backend;
    private final ToIntFunction<String> members;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "long-sockets");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Peer> waiting = new HashMap<>();
    private final Map<String, List<Peer>> channels = new HashMap<>();

    /** Listens on the port (0 = a free one) of 127.0.0.1; other connections go on to backendPort. */
    LongSockets(int port, int backendPort, ToIntFunction<String> members) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backend = backendPort;
        this.members = members;
        threads.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    threads.execute(() -> connection(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        close(server);
        threads.shutdownNow();
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void connection(Socket s) {
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (head.size() < 65536 && !head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    close(s);
                    return;
                }
                head.write(b);
            }
            String[] lines = head.toString("ISO-8859-1").split("\r\n");
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
                }
            }
            String[] request = lines[0].split(" ");
            Matcher m = LONG_PATH.matcher(request.length > 1 ? request[1] : "");
            if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && m.matches()) {
                webSocket(s, in, headers, m.group(1), m.group(2));
            } else {
                passThrough(s, in, head.toByteArray());
            }
        } catch (IOException e) {
            close(s);
        }
    }

    private void passThrough(Socket s, InputStream in, byte[] head) throws IOException {
        Socket b = new Socket(InetAddress.getByName("127.0.0.1"), backend);
        b.getOutputStream().write(head);
        threads.execute(() -> pipe(b, s));
        pipe(s, in, b);
    }

    private void pipe(Socket from, Socket to) {
        try {
            pipe(from, from.getInputStream(), to);
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, InputStream in, Socket to) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side went away
        }
        close(from);
        close(to);
    }

    private void webSocket(Socket s, InputStream in, Map<String, String> headers, String kind, String key) throws IOException {
        int user = members.applyAsInt(headers.get("token"));
        OutputStream out = s.getOutputStream();
        if (user == 0 || headers.get("sec-websocket-key") == null) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            close(s);
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Peer peer = new Peer(s, user, key);
        if ("match".equals(kind)) {
            match(peer);
        } else {
            join(peer);
        }
        try {
            for (String text; (text = readText(peer, in)) != null; ) {
                if ("video".equals(kind)) {
                    relay(peer, text);
                }
            }
        } finally {
            leave(peer, kind);
            close(s);
        }
    }

    private synchronized void match(Peer peer) {
        Peer other = waiting.remove(peer.key);
        if (other == null || other.socket.isClosed()) {
            waiting.put(peer.key, peer);
        } else {
            String channel = "date-" + peer.key + "-" + other.user + "-" + peer.user;
            other.send(channel);
            peer.send(channel);
        }
    }

    private synchronized void join(Peer peer) {
        List<Peer> members = channels.computeIfAbsent(peer.key, k -> new ArrayList<>());
        members.add(peer);
        JsonObject role = new JsonObject();
        role.addProperty("role", members.size() == 1 ? "admin" : "member");
        JsonObject message = new JsonObject();
        message.addProperty("action", "role");
        message.add("data", role);
        peer.send(message.toString());
    }

    private synchronized void relay(Peer from, String text) {
        String action;
        try {
            action = new JsonParser().parse(text).getAsJsonObject().get("action").getAsString();
        } catch (RuntimeException e) {
            return;
        }
        if (action.equals("broadcast") || action.equals("sync") || action.equals("reply_sync")) {
            for (Peer p : channels.get(from.key)) {
                if (p != from) {
                    p.send(text);
                }
            }
        }
    }

    private synchronized void leave(Peer peer, String kind) {
        if ("match".equals(kind)) {
            waiting.remove(peer.key, peer);
        } else if (channels.containsKey(peer.key)) {
            channels.get(peer.key).remove(peer);
        }
    }

    /** The next text message of the client; pings are answered, null once the client closes or goes away. */
    private static String readText(Peer peer, InputStream in) {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return null;
                }
                long length = b1 & 0x7f;
                int extra = length == 126 ? 2 : length == 127 ? 8 : 0;
                for (int i = 0; i < extra; i++) {
                    length = (i == 0 ? 0 : length << 8) | in.read();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0 && in.readNBytes(mask, 0, 4) < 4) {
                    return null;
                }
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    peer.frame(8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                    return null;
                } else if (opcode == 9) {
                    peer.frame(10, payload);
                } else if (opcode <= 2) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        return message.toString("UTF-8");
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
