// Stand-in for the radio modem, a device that can't be had here: an HTTP server on this machine
// that answers the AT command POST to /boafrm/formAtcmdProcess with a reply laid out as
// PlayActivity reads it (its comma-separated fields start 280 characters in), and 404 for any
// other path. The field values come from the command line.
// Usage: RadioModem [port] base1 snr1 distance1 power1 base2 snr2 distance2 power2
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RadioModem implements Runnable {
    /** Where the values go among the reply's fields: link 1, then link 2. */
    private static final int[] FIELDS = {5, 7, 8, 9, 24, 26, 27, 28};
    private static final int SKIPPED = 280;

    private final ServerSocket server;
    private final String[] values;
    private Thread thread;

    public static void main(String[] args) throws IOException {
        new RadioModem(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, 9)).run();
    }

    public RadioModem(int port, String... values) throws IOException {
        this.values = values;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Serves in a background thread; returns this. */
    public RadioModem start() {
        thread = new Thread(this, "modem");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Closes the port, and waits until it is free to be taken again. */
    public void close() throws IOException, InterruptedException {
        server.close();
        if (thread != null) {
            thread.join();
        }
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                answer(client);
            } catch (IOException e) {
                // A client that went away, or the server closed.
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String request = in.readLine();
        int length = 0;
        for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
            if (h.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(h.substring(15).trim());
            }
        }
        in.skip(length);
        OutputStream out = client.getOutputStream();
        if (request == null || !request.startsWith("POST /boafrm/formAtcmdProcess ")) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        String[] fields = new String[30];
        Arrays.fill(fields, "0");
        fields[0] = "^DRPR: 2";
        for (int i = 0; i < FIELDS.length; i++) {
            // Distances stand bare, the other values in quotes, as the modem writes them.
            fields[FIELDS[i]] = FIELDS[i] == 8 || FIELDS[i] == 27 ? values[i] : "\"" + values[i] + "\"";
        }
        String data = String.join(",", fields) + "\r\nOK\r\n";
        String head = "";
        String body = data;
        for (int pass = 0; pass < 2; pass++) {
            head = "HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nConnection: close\r\nContent-Length: " + body.length() + "\r\n\r\n";
            body = "<pre>at^drpr=2" + " ".repeat(SKIPPED - head.length() - 15) + "\n" + data;
        }
        out.write((head + body).getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }
}
