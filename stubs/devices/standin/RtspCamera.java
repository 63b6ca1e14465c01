// Stand-in for the camera, a device that can't be had here: a small RTSP server that serves an
// H.264 Annex-B clip and an AAC ADTS clip in a loop, paced by their timestamps, as RTP inside the
// RTSP connection (TCP interleaved) or over UDP. It answers OPTIONS, DESCRIBE, SETUP, PLAY and
// TEARDOWN, with 404 for any path but /live.
// Usage: RtspCamera [port] [clip.h264] [clip.aac] [config tail]
package standin;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtspCamera implements Runnable {
    private static final int[] AAC_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final int MTU = 1400;

    private final ServerSocket server;
    private final List<List<byte[]>> frames = new ArrayList<>();
    private final List<byte[]> aacFrames = new ArrayList<>();
    private byte[] sps, pps;
    private double fps = 25;
    private int aacRate, aacConfig, aacChannels;
    private String configTail = "";

    public static void main(String[] args) throws IOException {
        RtspCamera camera = new RtspCamera(args.length > 0 ? Integer.parseInt(args[0]) : 8554,
                args.length > 1 ? args[1] : "stubs/clips/clip.h264", args.length > 2 ? args[2] : "stubs/clips/clip.aac")
                .configTail(args.length > 3 ? args[3] : "");
        System.out.println("serving " + camera.url());
        camera.run();
    }

    /** Port 0 takes a free port; a null or missing AAC file serves video only. */
    public RtspCamera(int port, String h264File, String aacFile) throws IOException {
        readH264(Files.readAllBytes(Paths.get(h264File)));
        if (aacFile != null && Files.exists(Paths.get(aacFile))) {
            readAac(Files.readAllBytes(Paths.get(aacFile)));
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public String url() {
        return "rtsp://127.0.0.1:" + server.getLocalPort() + "/live";
    }

    /** Hex bytes that the SDP's AAC config carries after its first two, such as 56E500, a sync extension. */
    public RtspCamera configTail(String hex) {
        configTail = hex;
        return this;
    }

    /** Serves in a background thread; returns this. */
    public RtspCamera start() {
        Thread thread = new Thread(this, "camera");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket client = server.accept();
                new Thread(() -> serve(client), "camera-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** NAL units of the Annex-B file grouped into frames: a frame ends before its next first slice or parameter set. */
    private void readH264(byte[] data) {
        List<byte[]> frame = new ArrayList<>();
        boolean hasSlice = false;
        int start = -1;
        for (int i = 0; i + 3 <= data.length; i++) {
            boolean code = data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1;
            if (code || i + 3 == data.length) {
                if (start >= 0) {
                    int end = code ? i : data.length;
                    while (end > start && data[end - 1] == 0) {
                        end--;
                    }
                    byte[] nal = Arrays.copyOfRange(data, start, end);
                    int type = nal[0] & 0x1F;
                    boolean slice = type == 1 || type == 5;
                    if (hasSlice && (slice ? (nal[1] & 0x80) != 0 : type >= 6 && type <= 9)) {
                        frames.add(frame);
                        frame = new ArrayList<>();
                        hasSlice = false;
                    }
                    frame.add(nal);
                    hasSlice |= slice;
                    if (type == 7 && sps == null) {
                        sps = nal;
                    } else if (type == 8 && pps == null) {
                        pps = nal;
                    }
                }
                start = i + 3;
            }
        }
        frames.add(frame);
        ByteBuffer rbsp = ByteBuffer.wrap(Arrays.copyOfRange(sps, 1, sps.length));
        H264Utils.unescapeNAL(rbsp);
        SeqParameterSet set = SeqParameterSet.read(rbsp);
        if (set.vuiParams != null && set.vuiParams.numUnitsInTick > 0) {
            fps = set.vuiParams.timeScale / (2.0 * set.vuiParams.numUnitsInTick);
        }
    }

    private void readAac(byte[] data) {
        for (int i = 0; i + 7 <= data.length; ) {
            int length = ((data[i + 3] & 3) << 11) | ((data[i + 4] & 0xFF) << 3) | ((data[i + 5] & 0xFF) >> 5);
            int header = (data[i + 1] & 1) == 0 ? 9 : 7;
            if (aacFrames.isEmpty()) {
                int objectType = ((data[i + 2] & 0xFF) >> 6) + 1;
                int rateIndex = (data[i + 2] >> 2) & 0xF;
                aacChannels = ((data[i + 2] & 1) << 2) | ((data[i + 3] & 0xFF) >> 6);
                aacRate = AAC_RATES[rateIndex];
                aacConfig = (objectType << 11) | (rateIndex << 7) | (aacChannels << 3);
            }
            aacFrames.add(Arrays.copyOfRange(data, i + header, Math.min(i + length, data.length)));
            i += length;
        }
    }

    private String sdp() {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=camera\r\nc=IN IP4 127.0.0.1\r\nt=0 0\r\n");
        sb.append("m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n");
        sb.append("a=fmtp:96 packetization-mode=1;sprop-parameter-sets=")
                .append(Base64.getEncoder().encodeToString(sps)).append(',')
                .append(Base64.getEncoder().encodeToString(pps)).append("\r\na=control:trackID=0\r\n");
        if (!aacFrames.isEmpty()) {
            sb.append("m=audio 0 RTP/AVP 97\r\na=rtpmap:97 MPEG4-GENERIC/").append(aacRate).append('/').append(aacChannels).append("\r\n");
            sb.append(String.format("a=fmtp:97 streamtype=5;profile-level-id=15;mode=AAC-hbr;config=%04X%s;"
                    + "sizelength=13;indexlength=3;indexdeltalength=3\r\na=control:trackID=1\r\n", aacConfig, configTail));
        }
        return sb.toString();
    }

    /** One client connection: its requests, and the stream while it plays. */
    private class Session {
        final Socket socket;
        final OutputStream out;
        final int[] channels = {-1, -1};
        final int[] udpPorts = {-1, -1};
        DatagramSocket udp;
        volatile Thread streaming;
        int sequence;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void respond(String cseq, String status, String headers, String body) throws IOException {
            String response = "RTSP/1.0 " + status + "\r\nCSeq: " + cseq + "\r\n" + headers
                    + (body.isEmpty() ? "" : "Content-Length: " + body.getBytes(StandardCharsets.UTF_8).length + "\r\n") + "\r\n" + body;
            synchronized (out) {
                out.write(response.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }

        void send(int track, byte[] packet) throws IOException {
            if (channels[track] >= 0) {
                synchronized (out) {
                    out.write(new byte[]{'$', (byte) channels[track], (byte) (packet.length >> 8), (byte) packet.length});
                    out.write(packet);
                    out.flush();
                }
            } else if (udpPorts[track] >= 0) {
                udp.send(new DatagramPacket(packet, packet.length, socket.getInetAddress(), udpPorts[track]));
            }
        }

        byte[] rtp(int type, boolean marker, long timestamp, byte[] payload, int offset, int length, int ssrc) {
            ByteBuffer packet = ByteBuffer.allocate(12 + length);
            packet.put((byte) 0x80).put((byte) ((marker ? 0x80 : 0) | type)).putShort((short) sequence++)
                    .putInt((int) timestamp).putInt(ssrc).put(payload, offset, length);
            return packet.array();
        }

        /** Sends one frame: SPS and PPS together as STAP-A, small NAL units alone, large ones as FU-A. */
        void sendFrame(List<byte[]> frame, long timestamp) throws IOException {
            for (int n = 0; n < frame.size(); n++) {
                byte[] nal = frame.get(n);
                boolean last = n == frame.size() - 1;
                if ((nal[0] & 0x1F) == 7 && !last && (frame.get(n + 1)[0] & 0x1F) == 8) {
                    byte[] next = frame.get(++n);
                    ByteBuffer stap = ByteBuffer.allocate(5 + nal.length + next.length);
                    stap.put((byte) 24).putShort((short) nal.length).put(nal).putShort((short) next.length).put(next);
                    send(0, rtp(96, n == frame.size() - 1, timestamp, stap.array(), 0, stap.capacity(), 1));
                } else if (nal.length <= MTU) {
                    send(0, rtp(96, last, timestamp, nal, 0, nal.length, 1));
                } else {
                    for (int offset = 1; offset < nal.length; offset += MTU) {
                        int length = Math.min(MTU, nal.length - offset);
                        boolean end = offset + length == nal.length;
                        byte[] fu = new byte[2 + length];
                        fu[0] = (byte) ((nal[0] & 0xE0) | 28);
                        fu[1] = (byte) ((offset == 1 ? 0x80 : 0) | (end ? 0x40 : 0) | (nal[0] & 0x1F));
                        System.arraycopy(nal, offset, fu, 2, length);
                        send(0, rtp(96, last && end, timestamp, fu, 0, fu.length, 1));
                    }
                }
            }
        }

        void sendAac(byte[] frame, long timestamp) throws IOException {
            byte[] payload = new byte[4 + frame.length];
            payload[1] = 16;
            payload[2] = (byte) (frame.length >> 5);
            payload[3] = (byte) (frame.length << 3);
            System.arraycopy(frame, 0, payload, 4, frame.length);
            send(1, rtp(97, true, timestamp, payload, 0, payload.length, 2));
        }

        /** Video and audio in time order, each sent when its timestamp is due; the clip loops. */
        void stream() {
            long start = System.nanoTime();
            long video = 0, audio = 0;
            try {
                while (streaming == Thread.currentThread()) {
                    double videoTime = video / fps;
                    double audioTime = aacFrames.isEmpty() || channels[1] < 0 && udpPorts[1] < 0
                            ? Double.MAX_VALUE : audio * 1024.0 / aacRate;
                    double due = Math.min(videoTime, audioTime);
                    long wait = start + (long) (due * 1e9) - System.nanoTime();
                    if (wait > 0) {
                        Thread.sleep(wait / 1000000, (int) (wait % 1000000));
                    }
                    if (videoTime <= audioTime) {
                        sendFrame(frames.get((int) (video % frames.size())), Math.round(video * 90000 / fps));
                        video++;
                    } else {
                        sendAac(aacFrames.get((int) (audio % aacFrames.size())), audio * 1024);
                        audio++;
                    }
                }
            } catch (IOException | InterruptedException e) {
                // The client went away.
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try (Socket s = socket) {
            session = new Session(s);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) {
                    int colon = h.indexOf(':');
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
                String cseq = headers.getOrDefault("cseq", "0");
                String path = request.length > 1 ? URI.create(request[1]).getPath() : "";
                if (!request[0].equals("OPTIONS") && !path.equals("/live") && !path.startsWith("/live/")) {
                    session.respond(cseq, "404 Not Found", "", "");
                    continue;
                }
                switch (request[0]) {
                    case "OPTIONS":
                        session.respond(cseq, "200 OK", "Public: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n", "");
                        break;
                    case "DESCRIBE":
                        session.respond(cseq, "200 OK", "Content-Type: application/sdp\r\nContent-Base: " + request[1] + "/\r\n", sdp());
                        break;
                    case "SETUP": {
                        int track = path.endsWith("trackID=1") ? 1 : 0;
                        String transport = headers.getOrDefault("transport", "");
                        String reply;
                        if (transport.contains("TCP")) {
                            session.channels[track] = Integer.parseInt(transport.replaceAll(".*interleaved=(\\d+).*", "$1"));
                            reply = "RTP/AVP/TCP;unicast;interleaved=" + session.channels[track] + "-" + (session.channels[track] + 1);
                        } else {
                            session.udpPorts[track] = Integer.parseInt(transport.replaceAll(".*client_port=(\\d+).*", "$1"));
                            if (session.udp == null) {
                                session.udp = new DatagramSocket();
                            }
                            int port = session.udp.getLocalPort();
                            reply = "RTP/AVP;unicast;client_port=" + session.udpPorts[track] + "-" + (session.udpPorts[track] + 1)
                                    + ";server_port=" + port + "-" + (port + 1);
                        }
                        session.respond(cseq, "200 OK", "Transport: " + reply + "\r\nSession: 12345678\r\n", "");
                        break;
                    }
                    case "PLAY": {
                        session.respond(cseq, "200 OK", "Session: 12345678\r\nRange: npt=0.000-\r\n", "");
                        final Session playing = session;
                        Thread thread = new Thread(playing::stream, "camera-stream");
                        playing.streaming = thread;
                        thread.start();
                        break;
                    }
                    case "TEARDOWN":
                        session.streaming = null;
                        session.respond(cseq, "200 OK", "Session: 12345678\r\n", "");
                        return;
                    default:
                        session.respond(cseq, "405 Method Not Allowed", "", "");
                }
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            if (session != null) {
                session.streaming = null;
                if (session.udp != null) {
                    session.udp.close();
                }
            }
        }
    }
}
