/*
 * Runs an RTSP client on its own thread and turns the stream into callbacks. run() calls play(),
 * which connects, sends each request through request(), parses the SDP and sets up the tracks. It
 * then loops, reading interleaved packets and stray responses, until halt() or the server ends the
 * stream. run() then sends TEARDOWN if halted, closes every socket and calls onEnd once. Every RTP
 * packet, whether from TCP or from a per-track UDP thread, goes through rtp() to h264() or aac(),
 * and the AAC headers use the config parsed from the SDP.
 */
package org.jalrinix.easyplayer.fragments;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One RTSP session on its own thread: OPTIONS (when asked), DESCRIBE, SETUP of the H.264 track
 * and of the AAC track (MPEG4-GENERIC) if there is one, PLAY, then RTP inside the RTSP connection
 * or over UDP until halt() sends TEARDOWN or the server ends the stream. H.264 packets (single NAL
 * units, STAP-A, FU-A) are put together into access units; AAC access units (RFC 3640, AU headers
 * of 13 bits size and 3 bits index) get an ADTS header built from the SDP's config.
 */
class RtspSession extends Thread {

    /**
     * Called on the session thread or, for RTP in UDP mode, on a UDP receiving thread.
     */
    interface Callback {
        void onEvent(String message);

        /** PLAY succeeded; audioRate is 0 when the stream has no AAC track. */
        void onPlay(int audioRate, int audioChannels);

        /** One access unit: NAL units without start codes. */
        void onVideo(List<byte[]> accessUnit);

        /** One AAC frame with its ADTS header. */
        void onAudio(byte[] adtsFrame);

        /** The session is over: reason is null after halt(). */
        void onEnd(String reason);
    }

    private final String mUrl;
    private final boolean mUdp;
    private final boolean mSendOptions;
    private final Callback mCallback;
    private final AtomicLong mReceived;
    /**
     * Volatile: halt() clears it from another thread, while the read loop and the UDP threads poll
     * it.
     */
    private volatile boolean mRunning = true;

    private Socket mSocket;
    private InputStream mIn;
    private OutputStream mOut;
    /**
     * Incremented before each request, so the first CSeq is 1.
     */
    private int mCseq;
    /**
     * The id from the first SETUP response that has one; it goes with every later request.
     */
    private String mSession;
    /**
     * Indexed by track, 0 video and 1 audio; null when that track was not set up over UDP.
     */
    private final DatagramSocket[] mUdpSockets = new DatagramSocket[2];

    // H.264 access unit being put together, and the FU-A NAL unit being put together.
    private final List<byte[]> mAccessUnit = new ArrayList<>();
    /**
     * Flushing waits for a slice, so parameter sets alone never become an access unit.
     */
    private boolean mAccessUnitHasSlice;
    private final ByteArrayOutputStream mFragment = new ByteArrayOutputStream();
    /**
     * True between an FU-A start fragment and its end fragment; pieces arriving without a start
     * are dropped.
     */
    private boolean mInFragment;
    // AudioSpecificConfig of the AAC track: object type, sampling frequency index, channels.
    private int mAacObjectType, mAacRateIndex, mAacChannels;

    RtspSession(String url, boolean udp, boolean sendOptions, AtomicLong received, Callback callback) {
        super("rtsp");
        mUrl = url;
        mUdp = udp;
        mSendOptions = sendOptions;
        mReceived = received;
        mCallback = callback;
    }

    /** Ends the session: the thread sends TEARDOWN and closes the connection. */
    void halt() {
        mRunning = false;
    }

    @Override
    public void run() {
        String reason = null;
        try {
            // play returns normally either after halt() or when the server closed the connection.
            play();
            if (mRunning) {
                reason = "stream ended";
            } else {
                // Only after halt(), while the connection is still open; if TEARDOWN fails, the
                // catch sees mRunning false and the reason stays null.
                request("TEARDOWN", mUrl);
            }
        } catch (Exception e) {
            // An error after halt() counts as part of stopping and is reported as null.
            reason = mRunning ? "error: " + e.getMessage() : null;
        } finally {
            // Cleared here too so the UDP threads leave their loops; closing their sockets
            // unblocks a waiting receive.
            mRunning = false;
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
            } catch (IOException ignored) {
            }
            for (DatagramSocket socket : mUdpSockets) {
                if (socket != null) {
                    socket.close();
                }
            }
        }
        mCallback.onEnd(reason);
    }

    private void play() throws IOException {
        URI uri = URI.create(mUrl);
        // Port 554 when the url gives none.
        int port = uri.getPort() < 0 ? 554 : uri.getPort();
        mCallback.onEvent("connecting to " + uri.getHost() + ":" + port);
        try {
            mSocket = new Socket(uri.getHost(), port);
        } catch (IOException e) {
            throw new IOException("connection refused: " + uri.getHost() + ":" + port, e);
        }
        // Buffered: responses are read a byte at a time, and each interleaved packet in three reads.
        mIn = new FilterInputStream(new BufferedInputStream(mSocket.getInputStream())) {
            // Counts every byte read through either read method into mReceived, RTSP text
            // included.
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    mReceived.incrementAndGet();
                }
                return b;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = super.read(b, off, len);
                if (n > 0) {
                    mReceived.addAndGet(n);
                }
                return n;
            }
        };
        mOut = mSocket.getOutputStream();
        if (mSendOptions) {
            request("OPTIONS", mUrl);
        }
        Response describe = request("DESCRIBE", mUrl, "Accept: application/sdp");
        // Header names are stored in lower case, hence "content-base"; without that header,
        // relative controls resolve against the url.
        String base = describe.headers.containsKey("content-base") ? describe.headers.get("content-base") : mUrl;
        String videoControl = null, audioControl = null, media = null;
        int audioRate = 0;
        // media names the current m= section; it becomes "other" after a codec this client does
        // not take, so that section's later fmtp and control lines are ignored.
        for (String line : describe.body.split("\r?\n")) {
            if (line.startsWith("m=")) {
                media = line.substring(2).split(" ")[0];
            } else if (line.startsWith("a=rtpmap:") && "video".equals(media) && !line.toUpperCase().contains("H264")) {
                media = "other";
            } else if (line.startsWith("a=rtpmap:") && "audio".equals(media)) {
                // For "a=rtpmap:97 MPEG4-GENERIC/44100/2" the part after the space splits into
                // name, clock rate and channels; the clock rate is taken as the audio rate.
                String[] map = line.substring(line.indexOf(' ') + 1).split("/");
                media = map[0].equalsIgnoreCase("MPEG4-GENERIC") ? media : "other";
                // Read even for a codec not taken; that section then keeps no control, and the
                // rate is reset to 0 below.
                audioRate = Integer.parseInt(map[1].trim());
            } else if (line.startsWith("a=fmtp:") && "video".equals(media)) {
                String sprop = parameter(line, "sprop-parameter-sets");
                for (String set : sprop == null ? new String[0] : sprop.split(",")) {
                    // Parameter sets from the SDP go into the first access unit, so decoding can
                    // start before the stream sends its own SPS.
                    addNal(Base64.decode(set, Base64.DEFAULT));
                }
            } else if (line.startsWith("a=fmtp:") && "audio".equals(media)) {
                // Its first two bytes hold these; extensions (such as SBR signalling) may follow.
                int config = Integer.parseInt(parameter(line, "config").substring(0, 4), 16);
                // A config starting "1210" gives 0x1210: object type 2, rate index 4, channel
                // configuration 2.
                mAacObjectType = config >> 11;
                mAacRateIndex = (config >> 7) & 0xF;
                mAacChannels = (config >> 3) & 0xF;
            } else if (line.startsWith("a=control:") && "video".equals(media)) {
                videoControl = control(base, line.substring(10).trim());
            } else if (line.startsWith("a=control:") && "audio".equals(media)) {
                audioControl = control(base, line.substring(10).trim());
            }
        }
        // Without an H.264 track nothing can be played, so the session fails before any SETUP.
        if (videoControl == null) {
            throw new IOException("no H.264 video track in the SDP");
        }
        // Video takes interleaved channels 0-1 or the first UDP socket; audio takes 2-3 or the
        // second.
        setup(videoControl, 0);
        if (audioControl != null && audioRate > 0) {
            setup(audioControl, 1);
        } else {
            // onPlay then reports no audio.
            audioRate = 0;
        }
        // PLAY goes to the session url for all tracks, from the start of the stream.
        request("PLAY", mUrl, "Range: npt=0.000-");
        mCallback.onPlay(audioRate, mAacChannels);
        // Each UDP track gets its own receiving thread; the RTSP connection is still read below
        // for responses and for its end.
        if (mUdp) {
            for (int track = 0; track < 2; track++) {
                if (mUdpSockets[track] != null) {
                    receiveUdp(track);
                }
            }
        }
        // The 200 ms timeout lets the loop notice halt() within about that time while waiting for
        // data.
        mSocket.setSoTimeout(200);
        while (mRunning) {
            try {
                if (!readInterleavedOrResponse()) {
                    return;
                }
            } catch (SocketTimeoutException ignored) {
                // Checks mRunning again.
            }
        }
    }

    private static String parameter(String fmtp, String name) {
        // Parameters follow the first space of the fmtp line, separated by ';'; the first
        // case-insensitive name match wins, and null means absent.
        for (String p : fmtp.substring(fmtp.indexOf(' ') + 1).split(";")) {
            String[] kv = p.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase(name)) {
                return kv[1];
            }
        }
        return null;
    }

    private static String control(String base, String control) {
        if (control.startsWith("rtsp://")) {
            return control;
        }
        if (control.equals("*")) {
            return base;
        }
        // A relative control is joined to the base with exactly one '/', and "*" means the base
        // itself.
        return base.endsWith("/") ? base + control : base + "/" + control;
    }

    private void setup(String url, int track) throws IOException {
        String transport;
        if (mUdp) {
            // A new socket on a port the system picks; that port and the next are offered as
            // client_port.
            mUdpSockets[track] = new DatagramSocket();
            int port = mUdpSockets[track].getLocalPort();
            transport = "RTP/AVP;unicast;client_port=" + port + "-" + (port + 1);
        } else {
            // Track 0 asks for channels 0-1 and track 1 for 2-3; readInterleaved relies on these
            // numbers.
            transport = "RTP/AVP/TCP;unicast;interleaved=" + (2 * track) + "-" + (2 * track + 1);
        }
        Response response = request("SETUP", url, "Transport: " + transport);
        if (mSession == null && response.headers.containsKey("session")) {
            // Only the part before ';' is kept, which drops any parameters after the id.
            mSession = response.headers.get("session").split(";")[0].trim();
        }
    }

    private void receiveUdp(final int track) {
        final DatagramSocket socket = mUdpSockets[track];
        new Thread("rtp-udp-" + track) {
            @Override
            public void run() {
                // 65536 bytes holds any UDP datagram, so no packet is cut.
                byte[] buffer = new byte[65536];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    while (mRunning) {
                        socket.receive(packet);
                        mReceived.addAndGet(packet.getLength());
                        // The buffer is reused for each packet; rtp and the methods after it copy
                        // what they keep.
                        rtp(track, buffer, packet.getLength());
                    }
                } catch (IOException ignored) {
                    // The socket was closed when the session ended.
                }
            }
        }.start();
    }

    private static class Response {
        int status;
        String statusLine;
        final Map<String, String> headers = new HashMap<>();
        String body = "";
    }

    private Response request(String method, String url, String... headers) throws IOException {
        StringBuilder sb = new StringBuilder(method).append(' ').append(url).append(" RTSP/1.0\r\n");
        sb.append("CSeq: ").append(++mCseq).append("\r\n");
        if (mSession != null) {
            sb.append("Session: ").append(mSession).append("\r\n");
        }
        for (String header : headers) {
            sb.append(header).append("\r\n");
        }
        // A blank line ends the request; no request has a body.
        mOut.write(sb.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
        mOut.flush();
        Response response;
        // Interleaved packets that arrive before the response, as after PLAY or during TEARDOWN,
        // are handled and the wait goes on.
        do {
            response = readResponse();
        } while (response == null);
        mCallback.onEvent(method + ": " + response.statusLine);
        // Any status but 200 fails the request with its status line, which ends the session.
        if (response.status != 200) {
            throw new IOException(method + " " + response.statusLine);
        }
        return response;
    }

    /** Reads one interleaved packet or one response; false at the end of the stream. */
    private boolean readInterleavedOrResponse() throws IOException {
        int first = mIn.read();
        if (first < 0) {
            return false;
        }
        // '$' opens an interleaved packet; anything else is the first character of a response.
        if (first == '$') {
            readInterleaved();
        } else {
            // A response read here is read in full and dropped.
            readResponse((char) first);
        }
        return true;
    }

    /** Reads a response, or an interleaved packet and then null. */
    private Response readResponse() throws IOException {
        int first = mIn.read();
        if (first < 0) {
            throw new IOException("connection closed");
        }
        if (first == '$') {
            readInterleaved();
            return null;
        }
        return readResponse((char) first);
    }

    /** After '$': channel, 16-bit length and the RTP packet; channels 0 and 2 carry RTP. */
    private void readInterleaved() throws IOException {
        // readFully gives a signed byte; channels 0 to 3 come through unchanged.
        int channel = readFully(1)[0];
        byte[] size = readFully(2);
        // The length is big-endian, so a packet holds at most 65535 bytes.
        byte[] packet = readFully(((size[0] & 0xFF) << 8) | (size[1] & 0xFF));
        // Odd channels carry RTCP and are skipped; channel 2 / 2 gives track 1.
        if (channel == 0 || channel == 2) {
            rtp(channel / 2, packet, packet.length);
        }
    }

    private Response readResponse(char first) throws IOException {
        Response response = new Response();
        // The first character was already consumed, so it is put back in front of the line.
        response.statusLine = first + readLine();
        String[] status = response.statusLine.split(" ", 3);
        // "RTSP/1.0 200 OK" splits into version, code and reason; a line without a space gives
        // status 0.
        response.status = status.length > 1 ? Integer.parseInt(status[1]) : 0;
        // Headers end at the first empty line; a later duplicate of a header overwrites the
        // earlier one.
        for (String line = readLine(); !line.isEmpty(); line = readLine()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                response.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        String length = response.headers.get("content-length");
        if (length != null) {
            // The body is read only when Content-Length is given; otherwise it stays empty.
            response.body = new String(readFully(Integer.parseInt(length)), StandardCharsets.UTF_8);
        }
        return response;
    }

    private String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        // A line ends at '\n', and '\r' is dropped wherever it appears.
        for (int c = mIn.read(); c != '\n'; c = mIn.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private byte[] readFully(int length) throws IOException {
        byte[] data = new byte[length];
        for (int read = 0; read < length; ) {
            int n;
            try {
                n = mIn.read(data, read, length - read);
            } catch (SocketTimeoutException e) {
                continue;
            }
            if (n < 0) {
                throw new IOException("connection closed");
            }
            read += n;
        }
        return data;
    }

    /** One RTP packet of track 0 (H.264) or 1 (AAC). */
    private void rtp(int track, byte[] packet, int length) {
        if (length < 12) {
            return;
        }
        // A fixed 12-byte header plus four bytes per CSRC; a first byte of 0x80 (version 2, no
        // padding, extension or CSRC) gives offset 12.
        int offset = 12 + 4 * (packet[0] & 0x0F);
        if ((packet[0] & 0x10) != 0) {
            // The extension has a 4-byte header whose last two bytes give its length in 32-bit
            // words.
            offset += 4 + 4 * (((packet[offset + 2] & 0xFF) << 8) | (packet[offset + 3] & 0xFF));
        }
        if ((packet[0] & 0x20) != 0) {
            // With the padding bit set, the last byte counts the padding bytes to drop.
            length -= packet[length - 1] & 0xFF;
        }
        // For video the marker bit ends an access unit.
        boolean marker = (packet[1] & 0x80) != 0;
        if (offset >= length) {
            return;
        }
        if (track == 0) {
            h264(packet, offset, length, marker);
        } else {
            aac(packet, offset, length);
        }
    }

    private void h264(byte[] p, int offset, int end, boolean marker) {
        int type = p[offset] & 0x1F;
        // Types 1 to 23 are a whole NAL unit carried as the payload.
        if (type >= 1 && type <= 23) {
            addNal(Arrays.copyOfRange(p, offset, end));
        } else if (type == 24) {
            // STAP-A: after its one-byte header, each unit is a 16-bit size and that many bytes; a
            // size running past the end stops the loop.
            for (int i = offset + 1; i + 2 <= end; ) {
                int size = ((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF);
                i += 2;
                if (i + size > end) {
                    break;
                }
                addNal(Arrays.copyOfRange(p, i, i + size));
                i += size;
            }
        } else if (type == 28 && end - offset > 2) {
            int header = p[offset + 1];
            if ((header & 0x80) != 0) {
                mFragment.reset();
                // An FU-A start rebuilds the NAL header from the indicator's F and NRI bits and
                // the FU header's type; indicator 0x7C with header 0x85 gives 0x65, an IDR slice.
                mFragment.write((p[offset] & 0xE0) | (header & 0x1F));
                mInFragment = true;
            }
            if (mInFragment) {
                mFragment.write(p, offset + 2, end - offset - 2);
                // On the end bit the whole NAL unit goes into the access unit.
                if ((header & 0x40) != 0) {
                    mInFragment = false;
                    addNal(mFragment.toByteArray());
                }
            }
        }
        // The marker closes the unit without waiting for the next one; flushAccessUnit does
        // nothing if no slice has arrived.
        if (marker) {
            flushAccessUnit();
        }
    }

    /** A new access unit starts at a first slice, or at an SEI, SPS, PPS or delimiter after a slice. */
    private void addNal(byte[] nal) {
        int type = nal[0] & 0x1F;
        boolean slice = type == 1 || type == 5;
        // first_mb_in_slice is Exp-Golomb coded, so its first bit is 1 only when it is 0, which
        // marks the first slice of a new picture.
        if (mAccessUnitHasSlice && (slice ? nal.length > 1 && (nal[1] & 0x80) != 0 : type >= 6 && type <= 9)) {
            flushAccessUnit();
        }
        mAccessUnit.add(nal);
        mAccessUnitHasSlice |= slice;
    }

    private void flushAccessUnit() {
        if (mAccessUnitHasSlice) {
            // A copy is passed, so clearing the list does not change what the receiver got.
            mCallback.onVideo(new ArrayList<>(mAccessUnit));
            mAccessUnit.clear();
            mAccessUnitHasSlice = false;
        }
    }

    private void aac(byte[] p, int offset, int end) {
        // AU-headers-length in bits; with 16-bit headers, 16 means one access unit and 32 two.
        int headerBits = ((p[offset] & 0xFF) << 8) | (p[offset + 1] & 0xFF);
        int count = headerBits / 16;
        // Frame data starts after the length field and the headers, rounded up to whole bytes.
        int data = offset + 2 + (headerBits + 7) / 8;
        for (int i = 0; i < count && data < end; i++) {
            // The upper 13 bits of each header are the size; the 3 index bits are dropped.
            int size = (((p[offset + 2 + 2 * i] & 0xFF) << 8) | (p[offset + 3 + 2 * i] & 0xFF)) >> 3;
            // A size running past the packet end is cut to what is there.
            size = Math.min(size, end - data);
            // The ADTS frame length counts the 7-byte header too.
            int total = size + 7;
            byte[] frame = new byte[total];
            // 0xFFF1 is the ADTS sync word with MPEG-4, layer 0 and no CRC.
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xF1;
            // The ADTS profile is object type minus 1; object type 2, rate index 4, 2 channels and
            // 300 data bytes (total 307) give header bytes 2 to 5 of 0x50, 0x80, 0x26, 0x7F.
            frame[2] = (byte) (((mAacObjectType - 1) << 6) | (mAacRateIndex << 2) | (mAacChannels >> 2));
            frame[3] = (byte) (((mAacChannels & 3) << 6) | (total >> 11));
            frame[4] = (byte) (total >> 3);
            // 0x1F and 0xFC set every buffer-fullness bit and leave the raw data block count at 0,
            // meaning one block.
            frame[5] = (byte) (((total & 7) << 5) | 0x1F);
            frame[6] = (byte) 0xFC;
            System.arraycopy(p, data, frame, 7, size);
            data += size;
            mCallback.onAudio(frame);
        }
    }
}
