/*
 * Init listener for the helper's TextToSpeech engine. On success it tries Locale.CHINA, then
 * SIMPLIFIED_CHINESE, then the device default, sets pitch and rate, and marks the helper enabled
 * and ready. On failure it logs the status and clears both flags.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * TTS 初始化回调
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final UserVoiceHelper helper;

    public TtsInitListener(UserVoiceHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Log.d("UserVoiceHelper", "TTS引擎初始化成功");

            // 尝试设置中文语音
            int langResult = ((TextToSpeech) helper.tts).setLanguage(Locale.CHINA);
            // Each fallback runs only when the previous locale reports missing data or is not
            // supported.
            if (langResult == TextToSpeech.LANG_MISSING_DATA
                    || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                // 尝试zh-CN
                langResult = ((TextToSpeech) helper.tts).setLanguage(Locale.SIMPLIFIED_CHINESE);
                if (langResult == TextToSpeech.LANG_MISSING_DATA
                        || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // 使用默认语言
                    ((TextToSpeech) helper.tts).setLanguage(Locale.getDefault());
                }
            }

            ((TextToSpeech) helper.tts).setPitch(1.1f);    // 语调
            ((TextToSpeech) helper.tts).setSpeechRate(1.0f); // 语速
            // Both flags are set only after the language, pitch and rate are configured.
            helper.enabled = true;
            helper.ttsReady = true;
            Log.d("UserVoiceHelper", "TTS就绪");
        } else {
            Log.e("UserVoiceHelper", "TTS引擎初始化失败: status=" + status);
            helper.enabled = false;
            helper.ttsReady = false;
        }
    }
}
