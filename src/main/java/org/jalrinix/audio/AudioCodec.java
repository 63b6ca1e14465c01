/*
 * Thin JNI bridge that loads both native libraries when the class is initialized; create returns a
 * long handle that decode and close then take.
 */
package org.jalrinix.audio;

public class AudioCodec {


    static {
        //加载ffmpeg动态库
        System.loadLibrary("proffmpeg");
        System.loadLibrary("AudioCodecer");
    }

    /**
     * 创建编解码器
     */
    public static native long create(int outChannels, int outSampleRate,int outBitRate,int inSampleFmt);
    /**
     * 转码
     */
    public static native int decode(long handle, byte[] inBuffer,int inBufferOffset, int inBufferLength, byte[] outBuffer, int[] outNumSamplesPerChannel);

    /**
     * Takes the handle returned by create, after the last decode call made with it.
     */
    public static native void close(long handle);
}
