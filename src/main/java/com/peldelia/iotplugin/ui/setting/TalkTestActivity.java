/*
 * Screen for editing talk audio settings: a level, AEC and AGC switches, and a MediaRecorder audio
 * source. onCreate registers the listeners, loads the stored JSON from SPManager (falling back to
 * defaults), then draws the views from it. Each click mutates the shared talkConfig and redraws
 * through updateViews. The save button writes talkConfig back as JSON, and the toast tells the
 * user it takes effect after restarting the app.
 */
package com.peldelia.iotplugin.ui.setting;

import android.media.MediaRecorder;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.peldelia.iotplugin.basic.BasicActivity;
import com.peldelia.iotplugin.data.SPManager;
import com.peldelia.iotplugin.databinding.ActivityTalkTestBinding;
import com.peldelia.iotplugin.tools.JsonTools;
import com.peldelia.iotplugin.tools.ToastTools;
import com.peldelia.iotplugin.ui.widget.FilterEditText;
import com.peldelia.iotplugin.ui.widget.SwitchView;

public class TalkTestActivity extends BasicActivity<ActivityTalkTestBinding> {

    /**
     * The single config instance that every listener edits and the save button serializes; it is
     * null until onCreate assigns it.
     */
    private TalkTestEntity talkConfig;

    private void initViewBinding() {
        viewBinding.idRecordAudioTv.setOnClickListener(view -> {
            // Advances to the next audio source, wrapping after VOICE_COMMUNICATION, and redraws
            // so the label matches.
            talkConfig.nextTalkType();
            updateViews(talkConfig);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        viewBinding.idOpenAecSv.setOnClickListener(view -> {
            talkConfig.setOpenAec(!talkConfig.isOpenAec());
            updateViews(talkConfig);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        viewBinding.idOpenAgcSv.setOnClickListener(view -> {
            talkConfig.setOpenAgc(!talkConfig.isOpenAgc());
            updateViews(talkConfig);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        viewBinding.idLevelEt.setOnTextChangeListener(new FilterEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged2(String text, int textLength) {
                // Empty text is skipped so parseInt never sees an empty string; the new level is
                // stored without a redraw.
                if (textLength > 0) {
                    talkConfig.setTalkLevel(Integer.parseInt(text));
                }
            }

            @Override
            public void onEmojiChecked(boolean isEmoji) {

            }
        });

        viewBinding.idSaveBtn.setOnClickListener(view -> {
            String talkConfigJson = JsonTools.Companion.entityToJson(talkConfig);
            // If serialization returns null, nothing is stored and no toast is shown, but the
            // click is still tracked.
            if (talkConfigJson != null) {
                SPManager.INSTANCE.saveTalkParameter(talkConfigJson);
                ToastTools.INSTANCE.showToastLong("保存成功，重启应用生效");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners only read talkConfig when a view is used, so they can be registered before
        // talkConfig is loaded below.
        initViewBinding();

        String talkConfigJson = SPManager.INSTANCE.getTalkParameter();
        // An empty stored string means nothing has been saved yet, so defaults are used instead of
        // parsing.
        if (talkConfigJson.equals("")) {
            talkConfig = new TalkTestEntity();
        } else {
            talkConfig = JsonTools.Companion.jsonToEntity(talkConfigJson, TalkTestEntity.class);
        }
        // Covers a null result from parsing, so every later access to talkConfig has an instance.
        if (talkConfig == null) {
            talkConfig = new TalkTestEntity();
        }
        updateViews(talkConfig);
    }

    /**
     * Pushes every field of the entity into its view. It is called after each change, so the views
     * always reflect talkConfig.
     */
    private void updateViews(TalkTestEntity talkEntity) {
        viewBinding.idLevelEt.setText(String.valueOf(talkEntity.getTalkLevel()));
        if (talkEntity.isOpenAec()) {
            viewBinding.idOpenAecSv.setModeState(SwitchView.SwitchViewStatus.SWITCH_ON);
        } else {
            viewBinding.idOpenAecSv.setModeState(SwitchView.SwitchViewStatus.SWITCH_OFF);
        }

        if (talkEntity.isOpenAgc()) {
            viewBinding.idOpenAgcSv.setModeState(SwitchView.SwitchViewStatus.SWITCH_ON);
        } else {
            viewBinding.idOpenAgcSv.setModeState(SwitchView.SwitchViewStatus.SWITCH_OFF);
        }
        viewBinding.idRecordAudioTv.setText(getRecordSourceName(talkEntity.getTalkType()));
    }

    /**
     * Maps a MediaRecorder.AudioSource constant to a Chinese label, for example
     * VOICE_COMMUNICATION to the Google echo-cancellation label. Values outside the listed cases
     * give an empty string.
     */
    private String getRecordSourceName(int recordSource) {
        String name = "";
        switch (recordSource) {
            case MediaRecorder.AudioSource.DEFAULT:
                name = "默认音频源";
                break;
            case MediaRecorder.AudioSource.MIC:
                name = "设定录音来源为主麦克风";
                break;

            case MediaRecorder.AudioSource.VOICE_UPLINK:
                name = "上行声音";
                break;

            case MediaRecorder.AudioSource.VOICE_DOWNLINK:
                name = "下行声音";
                break;

            case MediaRecorder.AudioSource.VOICE_CALL:
                name = "设定录音来源为语音拨出的语音与对方说话的声音";
                break;

            case MediaRecorder.AudioSource.CAMCORDER:
                name = "设定录音来源于同方向的相机麦克风相同，若相机无内置相机或无法识别，则使用预设的麦克风";
                break;

            case MediaRecorder.AudioSource.VOICE_RECOGNITION:
                name = "语音识别";
                break;

            case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
                name = "Google回音消除";
                break;

            default:
                // NOOP
                break;
        }
        return name;
    }

    /**
     * Holds the talk settings that are saved to and loaded from JSON.
     */
    public static class TalkTestEntity {
        /**
         * Defaults are level 20, AEC and AGC both on, and source 7, which is
         * MediaRecorder.AudioSource.VOICE_COMMUNICATION.
         */
        private int talkLevel = 20;

        private boolean openAec = true;

        private boolean openAgc = true;

        private int talkType = 7;

        /**
         * No range check is done here, so any parsed integer is kept.
         */
        public void setTalkLevel(int lvl) {
            this.talkLevel = lvl;
        }

        public int getTalkLevel() {
            return talkLevel;
        }


        public int getTalkType() {
            return talkType;
        }

        public boolean isOpenAec() {
            return openAec;
        }

        public boolean isOpenAgc() {
            return openAgc;
        }

        @Override
        public String toString() {
            return "TalkTestEntity{" +
                    "talkLevel=" + talkLevel +
                    ", isOpenAec=" + openAec +
                    ", isOpenAgc=" + openAgc +
                    ", talkType=" + talkType +
                    '}';
        }

        public void setOpenAec(boolean openAec) {
            this.openAec = openAec;
        }

        public void setOpenAgc(boolean openAgc) {
            this.openAgc = openAgc;
        }

        /**
         * Cycles the source upward by one, for example from 3 to 4. From 7 (VOICE_COMMUNICATION)
         * or any higher loaded value, it wraps to DEFAULT (0), so repeated clicks visit 0 through
         * 7.
         */
        public void nextTalkType() {
            if (talkType >= MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
                talkType = MediaRecorder.AudioSource.DEFAULT;
            } else {
                talkType++;
            }
        }
    }
}
