/*
 * Stand-in for ByeDPI, the native anti-DPI proxy the app runs on the device as a local SOCKS5
 * proxy (its command line picks the listen address and port and the desync strategy). The library
 * cannot be had here; this is a plain local SOCKS5 proxy (no authentication, CONNECT only) that
 * relays bytes unchanged: it takes the same command line, listens where "-i"/"-p" say, and
 * accepts the strategy options without acting on them.
 */
package byedpi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class ByeDpiProxy {
    private ServerSocket server;
    private Thread acceptor;

    /**
     * Starts listening as {@code args} say ("-i host", "-p port"; defaults 127.0.0.1:1080) and
     * serves clients on background threads. Returns the port it listens on.
     */
    public synchronized int startProxy(String[] args) throws IOException {
        if (server != null) throw new IllegalStateException("proxy already running");
        String host = "127.0.0.1";
        int port = 1080;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-i") || args[i].equals("--ip")) host = args[++i];
            else if (args[i].equals("-p") || args[i].equals("--port")) port = Integer.parseInt(args[++i]);
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        server = socket;
        acceptor = new Thread(() -> accept(socket), "byedpi-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return socket.getLocalPort();
    }

    /** Stops listening; returns once the port is free again. Relayed connections run on. */
    public synchronized void stopProxy() throws InterruptedException {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        // The socket is released when the accepting thread leaves accept().
        acceptor.join();
        server = null;
        acceptor = null;
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    private static void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread handler = new Thread(() -> serve(client), "byedpi-client");
                handler.setDaemon(true);
                handler.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            // Greeting: version 5, then the offered methods; "no authentication" is chosen.
            if (in.read() != 5) return;
            in.readNBytes(in.read());
            out.write(new byte[] {5, 0});
            // Request: version, command (1 = CONNECT), reserved, address type, address, port.
            byte[] head = in.readNBytes(4);
            if (head.length < 4 || head[1] != 1) {
                out.write(new byte[] {5, 7, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            InetAddress address;
            switch (head[3]) {
                case 1: address = InetAddress.getByAddress(in.readNBytes(4)); break;
                case 4: address = InetAddress.getByAddress(in.readNBytes(16)); break;
                case 3: address = InetAddress.getByName(new String(in.readNBytes(in.read()), StandardCharsets.US_ASCII)); break;
                default: out.write(new byte[] {5, 8, 0, 1, 0, 0, 0, 0, 0, 0}); return;
            }
            byte[] portBytes = in.readNBytes(2);
            int port = ((portBytes[0] & 0xFF) << 8) | (portBytes[1] & 0xFF);
            Socket target;
            try {
                target = new Socket(address, port);
            } catch (IOException refused) {
                out.write(new byte[] {5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            try (Socket t = target) {
                out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                out.flush();
                Thread upstream = new Thread(() -> relay(in, t), "byedpi-relay");
                upstream.setDaemon(true);
                upstream.start();
                relay(t.getInputStream(), c);
            }
        } catch (IOException ignored) {
            // The client or the target went away.
        }
    }

    /** Copies {@code from} into {@code to} until either side closes, then closes {@code to}'s output. */
    private static void relay(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }
}
