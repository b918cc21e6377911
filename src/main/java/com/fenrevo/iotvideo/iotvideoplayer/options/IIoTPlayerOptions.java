/*
 * Holds only constants, integer option categories and string option keys, with no methods or state
 * and nothing here tying a key to a category.
 */
package com.fenrevo.iotvideo.iotvideoplayer.options;

public interface IIoTPlayerOptions {

    /**
     * Category ids are distinct ints, 1 and 2, so a new one needs an unused value.
     */
    interface Category {
        int PLAYER_OPTION_CATEGORY_MEDIACODEC = 1;
        int PLAYER_OPTION_CATEGORY_AV_DEBUG = 2;
    }

    /**
     * Each key string is its constant name in lower case; the seven AV_ keys name save paths,
     * split by audio or video, receive or record, and data form.
     */
    interface OptionName {
        String MEDIACODEC_USE_ASYNC_MEDIA_CODEC = "mediacodec_use_async_media_codec";
        String AV_AUDIO_RECEIVE_PCM_FILE_SAVE_PATH = "av_audio_receive_pcm_file_save_path";
        String AV_AUDIO_RECEIVE_RAW_FILE_SAVE_PATH = "av_audio_receive_raw_file_save_path";
        String AV_AUDIO_RECORD_PCM_FILE_SAVE_PATH = "av_audio_record_pcm_file_save_path";
        String AV_AUDIO_RECORD_RAW_FILE_SAVE_PATH = "av_audio_record_raw_file_save_path";
        String AV_VIDEO_RECORD_RAW_FILE_SAVE_PATH = "av_video_record_raw_file_save_path";
        String AV_VIDEO_RECEIVE_RAW_FILE_SAVE_PATH = "av_video_receive_raw_file_save_path";
        String AV_VIDEO_RECEIVE_YUV_FILE_SAVE_PATH = "av_video_receive_yuv_file_save_path";
    }
}
