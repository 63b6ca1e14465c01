/*
 * Stand-in for libAudioCodecer.so, the native half of org.jalrinix.audio.AudioCodec, which can't
 * be had: written over Debian's FFmpeg. create opens FFmpeg's AAC decoder and a resampler to
 * interleaved 16-bit PCM; decode turns one ADTS AAC frame into PCM; close frees the handle.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <libavcodec/avcodec.h>
#include <libswresample/swresample.h>
#include <libavutil/channel_layout.h>

typedef struct {
    AVCodecContext *ctx;
    AVPacket *packet;
    AVFrame *frame;
    SwrContext *swr;
    int channels;
    int sample_rate;
    int in_sample_fmt;
} Codec;

/* A handle for an AAC decoder whose output is resampled to outChannels and outSampleRate. */
JNIEXPORT jlong JNICALL Java_org_jalrinix_audio_AudioCodec_create(JNIEnv *env, jclass cls, jint outChannels,
        jint outSampleRate, jint outBitRate, jint inSampleFmt) {
    const AVCodec *decoder = avcodec_find_decoder(AV_CODEC_ID_AAC);
    Codec *codec = calloc(1, sizeof(Codec));
    if (decoder == NULL || codec == NULL) {
        free(codec);
        return 0;
    }
    codec->ctx = avcodec_alloc_context3(decoder);
    codec->ctx->bit_rate = outBitRate;
    if (avcodec_open2(codec->ctx, decoder, NULL) < 0) {
        avcodec_free_context(&codec->ctx);
        free(codec);
        return 0;
    }
    codec->packet = av_packet_alloc();
    codec->frame = av_frame_alloc();
    codec->channels = outChannels;
    codec->sample_rate = outSampleRate;
    codec->in_sample_fmt = inSampleFmt;
    return (jlong) (intptr_t) codec;
}

/* The resampler, made from the first decoded frame's layout and rate. */
static int open_resampler(Codec *codec, AVFrame *frame) {
    AVChannelLayout out_layout;
    av_channel_layout_default(&out_layout, codec->channels);
    if (swr_alloc_set_opts2(&codec->swr, &out_layout, AV_SAMPLE_FMT_S16, codec->sample_rate, &frame->ch_layout,
                            (enum AVSampleFormat) codec->in_sample_fmt, frame->sample_rate, 0, NULL) < 0) {
        return -1;
    }
    return swr_init(codec->swr);
}

/* Decodes one ADTS frame into outBuffer; returns the bytes written, negative on an error. */
JNIEXPORT jint JNICALL Java_org_jalrinix_audio_AudioCodec_decode(JNIEnv *env, jclass cls, jlong handle,
        jbyteArray inBuffer, jint inBufferOffset, jint inBufferLength, jbyteArray outBuffer,
        jintArray outNumSamplesPerChannel) {
    Codec *codec = (Codec *) (intptr_t) handle;
    if (codec == NULL) {
        return -1;
    }
    jbyte *in = (*env)->GetByteArrayElements(env, inBuffer, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, outBuffer, NULL);
    int out_capacity = (*env)->GetArrayLength(env, outBuffer) / (2 * codec->channels);
    int samples = 0;
    codec->packet->data = (uint8_t *) in + inBufferOffset;
    codec->packet->size = inBufferLength;
    int result = avcodec_send_packet(codec->ctx, codec->packet);
    while (result >= 0) {
        result = avcodec_receive_frame(codec->ctx, codec->frame);
        if (result < 0) {
            result = result == AVERROR(EAGAIN) || result == AVERROR_EOF ? 0 : result;
            break;
        }
        if (codec->swr == NULL && open_resampler(codec, codec->frame) < 0) {
            result = -1;
            break;
        }
        uint8_t *dst = (uint8_t *) out + samples * 2 * codec->channels;
        int n = swr_convert(codec->swr, &dst, out_capacity - samples,
                            (const uint8_t **) codec->frame->extended_data, codec->frame->nb_samples);
        av_frame_unref(codec->frame);
        if (n < 0) {
            result = n;
            break;
        }
        samples += n;
    }
    codec->packet->data = NULL;
    codec->packet->size = 0;
    (*env)->ReleaseByteArrayElements(env, inBuffer, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, outBuffer, out, 0);
    if (result < 0) {
        return result;
    }
    jint count = samples;
    (*env)->SetIntArrayRegion(env, outNumSamplesPerChannel, 0, 1, &count);
    return samples * 2 * codec->channels;
}

JNIEXPORT void JNICALL Java_org_jalrinix_audio_AudioCodec_close(JNIEnv *env, jclass cls, jlong handle) {
    Codec *codec = (Codec *) (intptr_t) handle;
    if (codec == NULL) {
        return;
    }
    swr_free(&codec->swr);
    av_frame_free(&codec->frame);
    av_packet_free(&codec->packet);
    avcodec_free_context(&codec->ctx);
    free(codec);
}
