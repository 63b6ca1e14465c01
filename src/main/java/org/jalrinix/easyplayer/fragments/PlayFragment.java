/*
 * Plays one RTSP url while the fragment is started: onStart creates an RtspSession and onStop
 * halts it. The session calls back on its own threads with access units, AAC frames and its end.
 * At the first SPS the fragment builds an H264Decoder; each access unit is then decoded, turned
 * into a Bitmap and posted to the main thread to be shown and kept for snapshots. Audio is decoded
 * into an AudioTrack created on first use, and the same access units can be written to a recording
 * file under mRecordLock. Anything touching the activity or the views goes through mHandler.
 */
package org.jalrinix.easyplayer.fragments;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.jalrinix.audio.AudioCodec;
import org.jalrinix.easyplayer.R;
import org.jalrinix.easyplayer.activity.PlayActivity;
import org.jalrinix.easyplayer.util.FileUtil;
import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plays an RTSP stream: H.264 video decoded in Java and drawn in the fragment's view, AAC audio
 * decoded by AudioCodec into an AudioTrack while audio is on. Result codes go to the
 * ResultReceiver: 1 when PLAY succeeds, 2 when the first frame is shown, -1 when the stream stops,
 * ends or fails. Steps and errors go to PlayActivity.onEvent.
 */
public class PlayFragment extends Fragment implements RtspSession.Callback {

    /** transport_mode: RTP inside the RTSP connection (TCP interleaved), the default. */
    public static final int TRANSPORT_TCP = 0;
    /** transport_mode: RTP over UDP. */
    public static final int TRANSPORT_UDP = 1;

    private static final String ARG_URL = "play_url";
    private static final String ARG_TRANSPORT = "transport_mode";
    private static final String ARG_SEND_OPTION = "send_option";
    private static final String ARG_RR = "rr";
    // FFmpeg's AV_SAMPLE_FMT_FLTP: the planar float samples its AAC decoder gives.
    private static final int AAC_SAMPLE_FMT = 8;
    /**
     * The Annex-B start code written before every NAL unit in a recording.
     */
    private static final byte[] START_CODE = {0, 0, 0, 1};

    public interface OnDoubleTapListener {
        void onSingleTab(PlayFragment fragment);

        void onDoubleTab(PlayFragment fragment);
    }

    /**
     * Posts to the main thread, since the session's callbacks come from other threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Byte counter shared with the session; it is reset at each start.
     */
    private final AtomicLong mReceived = new AtomicLong();
    private OnDoubleTapListener mListener;
    private ResultReceiver mResultReceiver;
    private RtspSession mSession;
    private ImageView mSurface;
    private ImageView mThumb;
    private boolean mFullscreen;
    /**
     * The last decoded frame, set only on the main thread; it is kept across view recreation and
     * used by takePicture.
     */
    private Bitmap mFrame;
    /**
     * Makes result 2 go out once per start.
     */
    private boolean mFrameShown;

    // Video thread: decoder and the last parameter sets.
    private H264Decoder mDecoder;
    /**
     * Planes sized from the SPS, reused as the decoder's output buffer for every frame.
     */
    private byte[][] mPictureBuffer;
    private byte[] mSps;
    private byte[] mPps;

    // Recorder: written on the video thread, opened and closed on the main thread.
    private final Object mRecordLock = new Object();
    private OutputStream mRecord;
    /**
     * False until a key frame has been written, so a recording always opens with a key frame.
     */
    private boolean mRecordHasKeyFrame;

    // Audio thread.
    private volatile boolean mAudioEnable;
    private int mAudioRate;
    private int mAudioChannels;
    /**
     * Native handle from AudioCodec.create; 0 means it is not created or already closed.
     */
    private long mAudioCodec;
    private AudioTrack mAudioTrack;
    // Room for 8192 16-bit samples of up to 8 channels: one AAC frame, even resampled.
    private final byte[] mPcm = new byte[8192 * 2 * 8];

    /**
     * The Bundle carries url, transport, OPTIONS choice and receiver, so they survive recreation
     * of the fragment; a non-zero sendOption sends OPTIONS before DESCRIBE.
     */
    public static PlayFragment newInstance(String url, int transportMode, int sendOption, ResultReceiver rr) {
        PlayFragment fragment = new PlayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_TRANSPORT, transportMode);
        args.putInt(ARG_SEND_OPTION, sendOption);
        args.putParcelable(ARG_RR, rr);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        mSurface = view.findViewById(R.id.surface);
        mThumb = view.findViewById(R.id.snapshot_thumb);
        // onDown must return true, or the detector never sees the rest of the gesture and reports
        // no taps.
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout, so a double tap
                // never also fires onSingleTab.
                if (mListener != null) {
                    mListener.onSingleTab(PlayFragment.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTab(PlayFragment.this);
                }
                return true;
            }
        });
        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        // Applied here too, because the scale mode may have been chosen while no view existed.
        applyFullscreen();
        // After view recreation the last frame shows at once instead of a blank view.
        if (mFrame != null) {
            mSurface.setImageBitmap(mFrame);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        mResultReceiver = args.getParcelable(ARG_RR);
        mReceived.set(0);
        mFrameShown = false;
        // A new session per start; TRANSPORT_UDP picks UDP and any other mode TCP interleaved.
        mSession = new RtspSession(args.getString(ARG_URL), args.getInt(ARG_TRANSPORT) == TRANSPORT_UDP,
                args.getInt(ARG_SEND_OPTION) != 0, mReceived, this);
        mSession.start();
    }

    @Override
    public void onStop() {
        // halt only sets a flag; the session's thread sends TEARDOWN and calls onEnd later, after
        // onStop may have returned.
        mSession.halt();
        super.onStop();
    }

    public long getReceivedStreamLength() {
        return mReceived.get();
    }

    public boolean isAudioEnable() {
        return mAudioEnable;
    }

    /** Switches the sound on or off and returns the new state. */
    public boolean toggleAudioEnable() {
        // Takes effect at the next AAC frame, when onAudio creates or pauses the track.
        mAudioEnable = !mAudioEnable;
        return mAudioEnable;
    }

    /** The picture fills the whole render area, cropping what does not fit. */
    public void enterFullscreen() {
        mFullscreen = true;
        applyFullscreen();
    }

    /** The whole picture shows inside the render area. */
    public void quiteFullscreen() {
        mFullscreen = false;
        applyFullscreen();
    }

    private void applyFullscreen() {
        if (mSurface != null) {
            mSurface.setScaleType(mFullscreen ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        }
    }

    /** Writes the frame on screen as a JPEG at path and shows its thumbnail, tagged with the path. */
    public void takePicture(String path) {
        // Nothing has been shown yet, so there is no frame to save.
        if (mFrame == null) {
            event("no picture to save yet");
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // JPEG at quality 90; a failed write reports the error and leaves the thumbnail
            // unchanged.
            mFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            event("snapshot failed: " + e.getMessage());
            return;
        }
        mThumb.setImageBitmap(mFrame);
        // The thumbnail carries the saved file's path as its tag.
        mThumb.setTag(path);
        mThumb.setVisibility(View.VISIBLE);
        event("snapshot saved: " + path);
    }

    /**
     * Starts recording the received H.264 stream, from its next key frame, to a raw Annex-B file
     * and returns true; the next call closes the file and returns false.
     */
    public boolean onRecordOrStop() {
        // Opened under the lock, so the video thread's record() sees either no stream or a ready
        // one with mRecordHasKeyFrame reset.
        synchronized (mRecordLock) {
            if (mRecord == null) {
                // FileUtil picks the file from the url.
                File file = FileUtil.getMovieName(getArguments().getString(ARG_URL));
                try {
                    mRecord = new FileOutputStream(file);
                } catch (IOException e) {
                    event("recording failed: " + e.getMessage());
                    return false;
                }
                mRecordHasKeyFrame = false;
                event("recording to " + file.getPath());
                recordState(1);
                return true;
            }
        }
        // Reached only when a recording was open; stopRecording takes the lock again to close it.
        stopRecording();
        return false;
    }

    private void stopRecording() {
        synchronized (mRecordLock) {
            if (mRecord == null) {
                return;
            }
            try {
                mRecord.close();
            } catch (IOException e) {
                event("recording failed: " + e.getMessage());
            }
            // Cleared even when close failed, so the next call starts a new recording.
            mRecord = null;
        }
        event("recording stopped");
        recordState(0);
    }

    private void recordState(final int state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time this runs; getActivity is then null and
                // the call is dropped.
                if (getActivity() instanceof PlayActivity) {
                    ((PlayActivity) getActivity()).onRecordState(state);
                }
            }
        });
    }

    private void event(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof PlayActivity) {
                    ((PlayActivity) getActivity()).onEvent(PlayFragment.this, 0, 0, message);
                }
            }
        });
    }

    private void result(int code) {
        // The receiver is set in onStart, so results before that are dropped.
        if (mResultReceiver != null) {
            mResultReceiver.send(code, null);
        }
    }

    @Override
    public void onEvent(String message) {
        event(message);
    }

    @Override
    public void onPlay(int audioRate, int audioChannels) {
        // Runs on the session thread after PLAY and before any onAudio, so onAudio has these
        // values when it creates the codec.
        mAudioRate = audioRate;
        mAudioChannels = audioChannels;
        result(1);
    }

    @Override
    public void onVideo(List<byte[]> accessUnit) {
        boolean key = false;
        for (byte[] nal : accessUnit) {
            // The low five bits of the NAL header give its type: 5 is an IDR slice, 7 SPS, 8 PPS.
            int type = nal[0] & 0x1F;
            key |= type == 5;
            if (type == 7) {
                configure(nal);
            } else if (type == 8) {
                mPps = nal;
            }
        }
        // Recorded before the decoder check, so recording does not wait for decoding to be set up.
        record(accessUnit, key);
        if (mDecoder == null) {
            return;
        }
        List<ByteBuffer> nals = new ArrayList<>();
        for (byte[] nal : accessUnit) {
            // The decoder rewrites emulation-prevention bytes in place.
            nals.add(ByteBuffer.wrap(nal.clone()));
        }
        Picture picture;
        try {
            // A decoding error drops only this access unit; the next one is tried with the same
            // decoder.
            picture = mDecoder.decodeFrameFromNals(nals, mPictureBuffer);
        } catch (RuntimeException e) {
            return;
        }
        if (picture != null) {
            show(toBitmap(picture));
        }
    }

    /** A new SPS: a decoder and a picture buffer of its size. */
    private void configure(byte[] sps) {
        // A repeated identical SPS keeps the decoder and its reference pictures; only a changed
        // SPS replaces them.
        if (mSps != null && Arrays.equals(mSps, sps)) {
            return;
        }
        mSps = sps;
        // Skips the one-byte NAL header and removes emulation-prevention bytes before parsing.
        ByteBuffer rbsp = ByteBuffer.wrap(Arrays.copyOfRange(sps, 1, sps.length));
        H264Utils.unescapeNAL(rbsp);
        SeqParameterSet set = SeqParameterSet.read(rbsp);
        // Sizes are whole macroblocks: 79 + 1 = 80 gives 1280 pixels, and 44 + 1 = 45 map units
        // with frame_mbs_only give 720. Without that flag a map unit is a field pair, so the
        // height doubles. Cropping is applied later in toBitmap.
        int width = (set.picWidthInMbsMinus1 + 1) * 16;
        int height = (set.picHeightInMapUnitsMinus1 + 1) * 16 * (set.frameMbsOnlyFlag ? 1 : 2);
        mPictureBuffer = Picture.create(width, height, ColorSpace.YUV420).getData();
        mDecoder = new H264Decoder();
    }

    private static Bitmap toBitmap(Picture picture) {
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        byte[] data = rgb.getPlaneData(0);
        int width = picture.getCroppedWidth();
        int height = picture.getCroppedHeight();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Three bytes per pixel in one packed plane; adding the crop origin skips the
                // uncropped border, and adding 128 maps the stored -128..127 to 0..255.
                int i = 3 * ((y + picture.getStartY()) * picture.getWidth() + x + picture.getStartX());
                // The RGB planes hold signed bytes.
                argb[y * width + x] = 0xFF000000 | ((data[i] + 128) << 16) | ((data[i + 1] + 128) << 8) | (data[i + 2] + 128);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private void show(final Bitmap frame) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Kept even without a view, so onCreateView can restore it.
                mFrame = frame;
                if (mSurface == null) {
                    return;
                }
                mSurface.setImageBitmap(frame);
                if (!mFrameShown) {
                    mFrameShown = true;
                    // Only the first frame shown after each start sends 2.
                    result(2);
                }
            }
        });
    }

    private void record(List<byte[]> accessUnit, boolean key) {
        synchronized (mRecordLock) {
            // Until a key frame arrives, other access units are skipped; after it, every unit is
            // written.
            if (mRecord == null || !(key || mRecordHasKeyFrame)) {
                return;
            }
            try {
                // The last SPS and PPS seen go first, so the file decodes on its own; if either
                // has not arrived, the key frame is written without them.
                if (!mRecordHasKeyFrame && mSps != null && mPps != null) {
                    mRecord.write(START_CODE);
                    mRecord.write(mSps);
                    mRecord.write(START_CODE);
                    mRecord.write(mPps);
                }
                mRecordHasKeyFrame = true;
                for (byte[] nal : accessUnit) {
                    mRecord.write(START_CODE);
                    mRecord.write(nal);
                }
            } catch (IOException e) {
                // A write error is reported but the file stays open, so later access units are
                // still written.
                event("recording failed: " + e.getMessage());
            }
        }
    }

    @Override
    public synchronized void onAudio(byte[] adtsFrame) {
        if (!mAudioEnable) {
            // Pausing and flushing drops queued sound, so turning audio back on does not replay
            // old samples.
            if (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.pause();
                mAudioTrack.flush();
            }
            return;
        }
        try {
            if (mAudioCodec == 0) {
                // Created at the first frame heard, from the rate and channels onPlay gave; the
                // third argument is rate × channels × 16, for example 44100 × 2 × 16 = 1411200.
                mAudioCodec = AudioCodec.create(mAudioChannels, mAudioRate, mAudioRate * mAudioChannels * 16, AAC_SAMPLE_FMT);
                // Any channel count other than 1 uses the stereo mask.
                int channelMask = mAudioChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                int size = AudioTrack.getMinBufferSize(mAudioRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioRate, channelMask,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096), AudioTrack.MODE_STREAM);
            }
        } catch (Throwable e) {
            // Any failure here, an Error included, turns audio off so later frames return at once.
            mAudioEnable = false;
            event("audio unavailable: " + e);
            return;
        }
        if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            mAudioTrack.play();
        }
        int[] samples = new int[1];
        // Returns the number of PCM bytes written into mPcm; a result of 0 or less writes nothing.
        int bytes = AudioCodec.decode(mAudioCodec, adtsFrame, 0, adtsFrame.length, mPcm, samples);
        if (bytes > 0) {
            mAudioTrack.write(mPcm, 0, bytes);
        }
    }

    @Override
    public void onEnd(String reason) {
        // Closes any recording first, so the file is complete once the session has ended.
        stopRecording();
        synchronized (this) {
            // Only when a codec was created; the track is released with it, and both are reset so
            // a later start builds new ones.
            if (mAudioCodec != 0) {
                AudioCodec.close(mAudioCodec);
                mAudioCodec = 0;
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
        event(reason == null ? "stopped" : reason);
        // -1 is sent for every ending, whether halted, ended or failed.
        result(-1);
    }
}
