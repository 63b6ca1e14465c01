/*
 * Stand-in for libproffmpeg.so, the FFmpeg build that AudioCodec loads first: the library that
 * can't be had is replaced by this one, linked against Debian's FFmpeg libraries so that loading
 * it brings them in. It holds no code of its own beyond telling FFmpeg's version.
 */
#include <libavcodec/avcodec.h>

unsigned proffmpeg_version(void) {
    return avcodec_version();
}
