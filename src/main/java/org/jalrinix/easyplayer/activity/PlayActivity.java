/*
 * Plays the stream URL passed in the launching intent inside a PlayFragment, and wraps it with a
 * toolbar, a control bar, a message log and two panels of link readings. When the intent carries
 * no ResultReceiver, one made here turns the fragment's result codes into starting or stopping the
 * once-a-second bitrate readout, or into enabling the picture and record buttons. Separately, a
 * Timer thread sends an HTTP POST each second to the host typed into the IP dialog and hands part
 * of the reply to a main-thread Handler, which splits it on commas to fill the two panels.
 * Orientation changes switch between a portrait layout and a fullscreen landscape one, and
 * onDestroy cancels the timer and releases the sound pool.
 */
package org.jalrinix.easyplayer.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.jalrinix.easyplayer.R;
import org.jalrinix.easyplayer.databinding.ActivityMainBinding;
import org.jalrinix.easyplayer.fragments.ImageFragment;
import org.jalrinix.easyplayer.fragments.PlayFragment;
import org.jalrinix.easyplayer.util.FileUtil;

/**
 * Implements the fragment's listener interface so that single and double taps on the video reach
 * onSingleTab and onDoubleTab.
 */
public class PlayActivity extends AppCompatActivity implements PlayFragment.OnDoubleTapListener {

    private ActivityMainBinding mBinding;
    /**
     * Either created in onCreate or looked up by container id after recreation; most handlers
     * below dereference it, so they rely on onCreate having run first.
     */
    private PlayFragment mRenderFragment;
    private String url;
    private SoundPool mSoundPool;
    /**
     * The volume and sound id are read only in onTakePicture, and only while mSoundPool is
     * non-null.
     */
    private float mAudioVolumn;
    private int mTalkPictureSound;
    /**
     * Code 273 asks for storage to take a picture and 274 (this plus one) to record;
     * onRequestPermissionsResult tells the two apart by these values.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 273;

    private final Handler mHandler = new Handler();

    /**
     * The cumulative byte count seen on the previous tick, so that each tick shows only the bytes
     * received during the last second.
     */
    private long mLastReceivedLength;

    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked example: previous 204800 and now 512000 give (512000 - 204800) / 1024 = 300,
            // shown as "300Kbps".
            long receivedStreamLength = mRenderFragment.getReceivedStreamLength();
            if (receivedStreamLength == 0L) {
                mLastReceivedLength = 0;
            }
            // A counter that dropped to zero or below the last value (a new stream) resets the
            // baseline to 0, so the shown difference is never negative; for example 51200 after a
            // reset shows 50.
            if (receivedStreamLength < mLastReceivedLength) {
                mLastReceivedLength = 0;
            }
            mBinding.streamBps.setText((receivedStreamLength - mLastReceivedLength) / 1024 + "Kbps");
            mLastReceivedLength = receivedStreamLength;
            // Reschedules itself, so the readout keeps running until onPlayStop removes this
            // runnable from mHandler.
            mHandler.postDelayed(this, 1000);
        }
    };
    private MediaScannerConnection mScanner;
    private EditText ip;
    private Timer timer;

    /**
     * Posted 200 ms after recording starts to clear the record button's image state; onRecordState
     * removes it if a state report comes first.
     */
    private Runnable mResetRecordStateRunnable = new Runnable() {

        @Override
        public void run() {
            ImageView record = mBinding.liveVideoBarRecord;
            record.setImageState(new int[]{}, true);
            record.removeCallbacks(mResetRecordStateRunnable);
        }
    };
    /**
     * Set to 0 while the link panels are shown and to 1 while they are hidden; only change() flips
     * it.
     */
    public int flag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        url = getIntent().getStringExtra("play_url");
        final int transport_mode = getIntent().getIntExtra("transport_mode", 0);
        final int send_option = getIntent().getIntExtra("send_option", 0);
        // Without a URL the activity finishes before the timer and the fragment are created, so
        // onDestroy finds timer still null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(url)) {
            this.finish();
            return;
        }
        timer = new Timer();

        // Created on the main thread in onCreate, so handleMessage runs there and may update
        // views, while the timer thread only posts messages to it.
        final Handler m_Handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String res=(String) msg.obj;
                // The literal text "null" resets both signal icons to wifi_0 and blanks the SNR,
                // distance and power texts.
                if("null".equals(res))
                {
                    mBinding.snr1.setImageResource(R.drawable.wifi_0);
                    mBinding.textSnr1.setText("");
                    mBinding.textDistance1.setText("");
                    mBinding.textPower1.setText("");
                    mBinding.snr2.setImageResource(R.drawable.wifi_0);
                    mBinding.textSnr2.setText("");
                    mBinding.textPower2.setText("");
                }
                else {

                    String[] s = res.split(",");
                    // Index 28 is the highest field read, so a reply with fewer than 29 fields is
                    // dropped and the panels keep their previous values.
                    if (s.length < 29) {
                        return;
                    }
                    // Panel 1 uses fields 5, 7, 8 and 9 and panel 2 uses fields 24, 26, 27 and 28;
                    // quotes are stripped from every field except the distance ones.
                    String ssnr1 = s[7].replace("\"", "");
                    String distance1 = s[8];
                    String power1 = s[9].replace("\"", "");
                    String base_snr1 = s[5].replace("\"", "");

                    String ssnr2 = s[26].replace("\"", "");
                    String distance2 = s[27];
                    String power2 = s[28].replace("\"", "");
                    String base_snr2 = s[24].replace("\"", "");

                    int snr1;
                    int snr2;
                    String noise1;
                    String noise2;
                    // Noise is base_snr minus snr, for example 30 - 12 gives "18"; if any of the
                    // four fields does not parse as an integer, the whole message is dropped.
                    try {
                        snr1 = Integer.parseInt(ssnr1);
                        snr2 = Integer.parseInt(ssnr2);
                        noise1 = String.valueOf(Integer.parseInt(base_snr1) - snr1);
                        noise2 = String.valueOf(Integer.parseInt(base_snr2) - snr2);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }

                    // SNR bands: below 0 shows wifi_1, 0–6 wifi_2, 7–12 wifi_3, 13–18 wifi_4 and
                    // 19 or more wifi_5; for example 12 gives wifi_3 and 13 gives wifi_4.
                    if (snr1 < 0) {
                        mBinding.snr1.setImageResource(R.drawable.wifi_1);
                    } else if (snr1 >= 0 && snr1 < 7) {
                        mBinding.snr1.setImageResource(R.drawable.wifi_2);
                    } else if (7 <= snr1 && snr1 < 13) {
                        mBinding.snr1.setImageResource(R.drawable.wifi_3);
                    } else if (13 <= snr1 && snr1 < 19) {
                        mBinding.snr1.setImageResource(R.drawable.wifi_4);
                    } else if (snr1 >= 19) {
                        mBinding.snr1.setImageResource(R.drawable.wifi_5);
                    }
                    mBinding.textSnr1.setText(ssnr1);
                    mBinding.textPower1.setText(power1);
                    mBinding.textDistance1.setText(distance1);
                    mBinding.textNoise1.setText(noise1);

                    if (snr2 < 0) {
                        mBinding.snr2.setImageResource(R.drawable.wifi_1);
                    } else if (snr2 >= 0 && snr2 < 7) {
                        mBinding.snr2.setImageResource(R.drawable.wifi_2);
                    } else if (7 <= snr2 && snr2 < 13) {
                        mBinding.snr2.setImageResource(R.drawable.wifi_3);
                    } else if (13 <= snr2 && snr2 < 19) {
                        mBinding.snr2.setImageResource(R.drawable.wifi_4);
                    } else if (snr2 >= 19) {
                        mBinding.snr2.setImageResource(R.drawable.wifi_5);
                    }

                    mBinding.textSnr2.setText(ssnr2);
                    mBinding.textPower2.setText(power2);
                    mBinding.textNoise2.setText(noise2);
                }
            }
        };
        // Polls once a second on the Timer thread, starting after one second. Each tick opens a
        // new connection to port 80 of the host typed in the IP field, and closes it. Until the IP
        // dialog has opened there is no host and the tick does nothing. Any exception is printed,
        // that tick is skipped, and the next tick tries again. onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            // These fields belong to the one TimerTask instance and are reassigned to the new
            // socket's streams on every tick.
            OutputStream out=null;
            InputStream in = null;
            @Override
            public void run() {
                if (ip == null) {
                    return;
                }
                String host = ip.getText().toString();
                // Try-with-resources closes the socket after each tick, whether the exchange
                // succeeds or throws.
                try (Socket s = new Socket(host, 80)) {
                    out = s.getOutputStream();
                    in = s.getInputStream();
                    // The body is exactly 31 characters, matching the Content-Length header, so a
                    // change to the body needs a matching change to that header.
                    String http = "POST /boafrm/formAtcmdProcess HTTP/1.1\r\n" +
                            "Accept:*/*\r\n" +
                            "Referer: http://" + host + "/index/chn/modem_at_debug.htm\r\n" +
                            "Accept-Language: zh-Hans-CN,zh-Hans;q=0.8,en-US;q=0.5,en;q=0.2\r\n" +
                            "Content-Type:text/plain;charset=UTF-8\r\n" +
                            "UA-CPU: AMD64\r\n" +
                            "Accept-Encoding:gzip, deflate\r\n" +
                            "User-Agent: Mozilla/5.0 (Windows NT 10.0; Win64; x64; Trident/7.0; rv:11.0) like Gecko\r\n" +
                            "Host: " + host + "\r\n" +
                            "Content-Length: 31\r\n" +
                            "Connection: Keep-Alive\r\n" +
                            "Cache-Control: no-cache\r\n" +
                            "Cookie: user_choose=block\r\n" +
                            "\r\n" +
                            "FormAtcmd_Param_Atcmd=at^drpr=2";
                    out.write(http.getBytes());
                    byte[] bulk = new byte[1024];

                    // Only the first read, of at most 1024 bytes, is parsed; if the peer closes
                    // without sending data, read returns -1, the String constructor throws and the
                    // catch below skips the tick.
                    int length = in.read(bulk);
                    String response = new String(bulk, 0, length, StandardCharsets.UTF_8);


                    // Keeps the text from character 280 on; a reply shorter than 280 characters
                    // throws here and that tick is skipped.
                    response = response.substring(280);
                    // Handing the text to m_Handler moves the parsing and all view updates onto
                    // the main thread.
                    Message m = new Message();
                    m.obj = response;
                    m_Handler.sendMessage(m);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000, 1000);


        // The screen stays on for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On a fresh start the fragment is created and added here; after recreation the fragment
        // manager has already restored it, so it is only looked up by its container id.
        if (savedInstanceState == null) {
            ResultReceiver rr = getIntent().getParcelableExtra("rr");
            if (rr == null) {
                rr = new ResultReceiver(new Handler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        // Result code 1 means playback started, -1 that it stopped and 2 that
                        // video is on screen; any other code is ignored.
                        if (resultCode == 1) {
                            onPlayStart();
                        } else if (resultCode == -1) {
                            onPlayStop();
                        } else if (resultCode == 2) {
                            onVideoDisplayed();
                        }
                    }
                };
            }
            PlayFragment fragment = PlayFragment.newInstance(url, transport_mode, send_option, rr);
            fragment.setOnDoubleTapListener(this);
            // commit() runs the transaction later on the main thread, after setContentView below
            // has created the render_holder container.
            getSupportFragmentManager().beginTransaction().add(R.id.render_holder, fragment).commit();
            mRenderFragment = fragment;
        } else {
            mRenderFragment = (PlayFragment) getSupportFragmentManager().findFragmentById(R.id.render_holder);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initSoundPool();

        // Tapping the player area toggles the control bar the same way a single tap on the video
        // does.
        mBinding.playerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayActivity.this.onSingleTab(null);
            }
        });

        mBinding.toolbarTitle.setText(url);
        mBinding.toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Picture and record stay disabled until result code 2 reports that video is on screen.
        mBinding.liveVideoBarTakePicture.setEnabled(false);
        mBinding.liveVideoBarRecord.setEnabled(false);
        mBinding.msgTxt.setMovementMethod(new ScrollingMovementMethod());

//主动获取横竖屏判断
        if (isLandscape()) {
            // Applies the layout for the orientation in effect at launch; onConfigurationChanged
            // handles later changes.
            landscape();
        } else {
            vertical();
        }

    }

    /**
     * Empty here and protected, so a subclass can override it to create mSoundPool and set the
     * sound id and volume used after a picture.
     */
    protected void initSoundPool() {
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks; a tick that is already running still finishes its
        // request.
        if (timer != null) {
            timer.cancel();
        }
        releaseSoundPool();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The results are only read, so after a grant the user taps picture or record again to
        // act.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                return;
            }
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE + 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape();
        } else {
            vertical();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first forces portrait; only from portrait does it leave the activity.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onSingleTab(PlayFragment fragment) {
        // Any state other than GONE, INVISIBLE included, hides the bar with GONE.
        if (mBinding.liveVideoBar.getVisibility() == View.GONE) {
            mBinding.liveVideoBar.setVisibility(View.VISIBLE);
        } else {
            mBinding.liveVideoBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDoubleTab(PlayFragment fragment) {
    }

    private void requestWriteStorage(final boolean toTakePicture) {
        // The rationale dialog appears only when Android reports that one should be shown; either
        // path uses request code 273 for a picture and 274 for recording.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    ActivityCompat.requestPermissions(PlayActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE + (toTakePicture ? 0 : 1));
                }
            };
            new AlertDialog.Builder(this).setMessage(getResources().getString(toTakePicture ? R.string.photo : R.string.recoder)).setPositiveButton(android.R.string.ok, listener).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE + (toTakePicture ? 0 : 1));
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Hides the toolbar and the status bar, lays the container out horizontally, makes the render
     * area fill its parent and tells the fragment to go fullscreen.
     */
    private void landscape() {
        mBinding.enterFullscreen.setSelected(true);
        final LinearLayout orientation = mBinding.playerContainer;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setNavVisibility(false);
        orientation.setOrientation(LinearLayout.HORIZONTAL);
        mBinding.renderFl.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.renderFl.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.renderHolder.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.renderHolder.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mRenderFragment.enterFullscreen();
    }

    /**
     * Undoes landscape(): the toolbar and status bar come back and the render frame gets the fixed
     * render_wnd_height.
     */
    private void vertical() {
        mBinding.enterFullscreen.setSelected(false);
        final LinearLayout orientation = mBinding.playerContainer;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setNavVisibility(true);
        orientation.setOrientation(LinearLayout.VERTICAL);
        mBinding.renderFl.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.render_wnd_height);
        mBinding.renderFl.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        mBinding.renderHolder.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.renderHolder.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mRenderFragment.quiteFullscreen();
    }


    /**
     * Only the toolbar's visibility changes; visible uses VISIBLE and hidden uses GONE, so the
     * toolbar frees its space.
     */
    public void setNavVisibility(boolean visible) {
        if (visible) {
            mBinding.toolbar.setVisibility(View.VISIBLE);
        } else {
            mBinding.toolbar.setVisibility(View.GONE);
        }
    }

    protected void releaseSoundPool() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * Runs on result code 2: enables picture and record and appends a line such as "[14:05:09]\t"
     * followed by the playing string to the log.
     */
    private void onVideoDisplayed() {
        mBinding.liveVideoBarTakePicture.setEnabled(true);
        mBinding.liveVideoBarRecord.setEnabled(true);
        mBinding.msgTxt.append(String.format("[%s]\t%s\n", new SimpleDateFormat("HH:mm:ss").format(new Date()), getResources().getString(R.string.playing)));
    }

    /**
     * Runs on result code 1: the bitrate readout first updates after one second, and picture and
     * record are disabled again until code 2 arrives.
     */
    private void onPlayStart() {
        mRenderFragment.isAudioEnable();
        mHandler.postDelayed(mTimerRunnable, 1000);
        mBinding.liveVideoBarTakePicture.setEnabled(false);
        mBinding.liveVideoBarRecord.setEnabled(false);
    }

    private void onPlayStop() {
        mHandler.removeCallbacks(mTimerRunnable);
    }

    /**
     * The pressed state on the tapped icon shows that audio is now on.
     */
    public void onEnableOrDisablePlayAudio(View view) {

        boolean audioEable = mRenderFragment.toggleAudioEnable();
        ImageView iv = (ImageView) view;
        iv.setImageState(audioEable ? new int[]{android.R.attr.state_pressed} : new int[]{}, true);
    }

    public void onEnableLog(View view) {
        change();
    }

    /**
     * Each call makes a new EditText and stores it in ip, which the timer thread reads on its next
     * tick; until the first call ip is null and no requests are sent. The OK button has no
     * listener and just dismisses the dialog.
     */
    public void openIpDialog() {
        AlertDialog.Builder t = new AlertDialog.Builder(this);
        t.setTitle(getResources().getString(R.string.ground_ip));
        ip = new EditText(this);
        ip.setText("192.168.168.11");
        t.setView(ip);
        t.setPositiveButton("ok", null);
        t.show();

    }

    /**
     * Starting from flag 0, the first tap hides every link view and shows the log1 icon; the next
     * tap opens the IP dialog, shows the views again with the log2 icon and returns flag to 0.
     */
    public void change() {
        if (flag == 0) {
            mBinding.textDistance1.setVisibility(View.INVISIBLE);
            mBinding.textPower1.setVisibility(View.INVISIBLE);
            mBinding.textSnr1.setVisibility(View.INVISIBLE);
            mBinding.snr1.setVisibility(View.INVISIBLE);
            mBinding.distance1.setVisibility(View.INVISIBLE);
            mBinding.power1.setVisibility(View.INVISIBLE);
            mBinding.textPower2.setVisibility(View.INVISIBLE);
            mBinding.textSnr2.setVisibility(View.INVISIBLE);
            mBinding.snr2.setVisibility(View.INVISIBLE);
            mBinding.power2.setVisibility(View.INVISIBLE);
            mBinding.textNoise1.setVisibility(View.INVISIBLE);
            mBinding.noise1.setVisibility(View.INVISIBLE);
            mBinding.textNoise2.setVisibility(View.INVISIBLE);
            mBinding.noise2.setVisibility(View.INVISIBLE);
            mBinding.labelDistance1.setVisibility(View.INVISIBLE);
            mBinding.labelNoise1.setVisibility(View.INVISIBLE);
            mBinding.labelPower1.setVisibility(View.INVISIBLE);
            mBinding.labelSnr1.setVisibility(View.INVISIBLE);
            mBinding.labelNoise2.setVisibility(View.INVISIBLE);
            mBinding.labelPower2.setVisibility(View.INVISIBLE);
            mBinding.labelSnr2.setVisibility(View.INVISIBLE);
            mBinding.logSwitch.setImageResource(R.drawable.log1);
            flag = 1;
        }
        else{
            openIpDialog();
            mBinding.textDistance1.setVisibility(View.VISIBLE);
            mBinding.textPower1.setVisibility(View.VISIBLE);
            mBinding.textSnr1.setVisibility(View.VISIBLE);
            mBinding.snr1.setVisibility(View.VISIBLE);
            mBinding.distance1.setVisibility(View.VISIBLE);
            mBinding.power1.setVisibility(View.VISIBLE);
            mBinding.textPower2.setVisibility(View.VISIBLE);
            mBinding.textSnr2.setVisibility(View.VISIBLE);
            mBinding.snr2.setVisibility(View.VISIBLE);
            mBinding.power2.setVisibility(View.VISIBLE);
            mBinding.textNoise1.setVisibility(View.VISIBLE);
            mBinding.noise1.setVisibility(View.VISIBLE);
            mBinding.textNoise2.setVisibility(View.VISIBLE);
            mBinding.noise2.setVisibility(View.VISIBLE);
            mBinding.labelDistance1.setVisibility(View.VISIBLE);
            mBinding.labelNoise1.setVisibility(View.VISIBLE);
            mBinding.labelPower1.setVisibility(View.VISIBLE);
            mBinding.labelSnr1.setVisibility(View.VISIBLE);
            mBinding.labelNoise2.setVisibility(View.VISIBLE);
            mBinding.labelPower2.setVisibility(View.VISIBLE);
            mBinding.labelSnr2.setVisibility(View.VISIBLE);
            mBinding.logSwitch.setImageResource(R.drawable.log2);
            flag=0;
        }
    }
    /**
     * Without storage permission this only asks for it and takes no picture; the file path comes
     * from FileUtil.getPictureName for the stream URL.
     */
    public void onTakePicture(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mRenderFragment.takePicture(FileUtil.getPictureName(url).getPath());
            if (mSoundPool != null) {
                mSoundPool.play(mTalkPictureSound, mAudioVolumn, mAudioVolumn, 1, 0, 1.0f);
            }
        } else {
            requestWriteStorage(true);
        }
    }

    /**
     * The fragment's return value decides the UI state: true starts the on-screen timer and shows
     * the active record icon, and false stops and hides the timer.
     */
    public void onRecordOrStop(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if (mRenderFragment != null) {
                boolean recording = mRenderFragment.onRecordOrStop();
                ImageView iv = (ImageView) view;
                iv.setImageState(recording ? new int[]{android.R.attr.state_checked} : new int[]{}, true);
                if (recording) {
                    iv.postDelayed(mResetRecordStateRunnable, 200);
                    mBinding.timer.setBase(SystemClock.elapsedRealtime());
                    // This runs right after setBase, so the difference is 0, the format becomes
                    // "00:%s", and a minute and 23 seconds into recording shows as "00:01:23".
                    int hour = (int) ((SystemClock.elapsedRealtime() - mBinding.timer.getBase()) / 1000 / 60);
                    mBinding.timer.setFormat("0" + String.valueOf(hour) + ":%s");
                    mBinding.timer.start();
                    mBinding.timer.setVisibility(View.VISIBLE);
                    mBinding.liveVideoBarRecord.setImageResource(R.drawable.new_videotape_click);
                } else {
                    mBinding.liveVideoBarRecord.setImageResource(R.drawable.new_videotape);
                    mBinding.timer.stop();
                    mBinding.timer.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            requestWriteStorage(false);
        }
    }

    /**
     * The thumbnail's tag must hold the image file path as a String; the ImageFragment covers the
     * whole content area and goes on the back stack, so Back removes it.
     */
    public void onTakePictureThumbClicked(View view) {
        String path = (String) view.getTag();

        Fragment fragment = ImageFragment.newInstance(Uri.fromFile(new File(path)));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Flips the button's selected state and requests that orientation; the resulting configuration
     * change then runs landscape() or vertical().
     */
    public void onFullscreen(View view) {
        ImageButton iv = (ImageButton) view;
        iv.setSelected(!iv.isSelected());
        if (iv.isSelected()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Appends the message with an HH:mm:ss timestamp to the scrolling log; what and the extras are
     * not used.
     */
    public void onEvent(PlayFragment fragment, int what, int extra1, final String message) {
        mBinding.msgTxt.append(String.format("[%s]\t%s\t\n", new SimpleDateFormat("HH:mm:ss").format(new Date()), message));
    }

    /**
     * State 1 shows the checked record icon and any other value clears it; removing the pending
     * reset keeps that runnable from overwriting the state shown here.
     */
    public void onRecordState(int state) {
        ImageView iv = mBinding.liveVideoBarRecord;
        iv.setImageState(state == 1 ? new int[]{android.R.attr.state_checked} : new int[]{}, true);
        iv.removeCallbacks(mResetRecordStateRunnable);
    }
}
