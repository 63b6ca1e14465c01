package org.jalrinix.easyplayer.fragments;

import android.os.ResultReceiver;
import android.support.v4.app.Fragment;

public class PlayFragment extends Fragment {
    public interface OnDoubleTapListener {
        void onSingleTab(PlayFragment f);
        void onDoubleTab(PlayFragment f);
    }
    public static PlayFragment newInstance(String url, int transportMode, int sendOption, ResultReceiver rr) { return new PlayFragment(); }
    public void setOnDoubleTapListener(OnDoubleTapListener l) {}
    public long getReceivedStreamLength() { return 0; }
    public boolean isAudioEnable() { return false; }
    public boolean toggleAudioEnable() { return false; }
    public void enterFullscreen() {}
    public void quiteFullscreen() {}
    public void takePicture(String path) {}
    public boolean onRecordOrStop() { return false; }
}
