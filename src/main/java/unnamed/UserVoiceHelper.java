/*
 * Shared singleton that alerts the user by vibration plus speech and tracks which chip ids in a
 * chip group are selected. The alert path reads tts as a TextToSpeech, selectedIds as a Context
 * and target as a Vibrator. The chip methods read selectedIds as a HashSet of Integer ids and tts
 * as a HashMap from id to Chip. A field holding the other path's type makes the cast throw. The
 * enabled flag gates both speech and single-select replacement.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** 用户侧语音辅助工具类 */
public final class UserVoiceHelper {
    public static UserVoiceHelper instance;
    public boolean enabled;
    public boolean ttsReady;
    // 以下字段按调用场景保存不同类型的对象：TextToSpeech/HashMap、HashSet/Context、Vibrator/ChipGroupHolder
    public Object tts;
    public Object selectedIds;
    public Object target;

    public static UserVoiceHelper getInstance() {
        // Double-checked locking; a new instance starts with speech disabled and ttsReady set to
        // true.
        if (instance == null) {
            synchronized (UserVoiceHelper.class) {
                if (instance == null) {
                    UserVoiceHelper helper = new UserVoiceHelper();
                    helper.enabled = false;
                    helper.ttsReady = true;
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /** 震动+语音播报 提示用户 */
    public void vibrateAndSpeak(String text) {
        if (text.isEmpty()) {
            return;
        }
        Vibrator vibrator = (Vibrator) target;
        if (vibrator != null) {
            try {
                // Pattern in milliseconds: no wait, buzz 300, pause 100, buzz 300; a repeat index
                // of -1 plays it once.
                long[] pattern = {0, 300, 100, 300};
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationUtils.createEffect(pattern));
                } else {
                    vibrator.vibrate(pattern, -1);
                }
            } catch (Exception e2) {
                // A vibration error is only logged, and the speech step still runs.
                Log.e("UserVoiceHelper", "震动异常: " + e2.getMessage());
            }

        }
        if (!ttsReady) {
            Log.w("UserVoiceHelper", "TTS引擎不可用，仅震动提醒: ".concat(text));
        } else if (enabled && (TextToSpeech) tts != null) {
            speak2(text);
        } else {
            Log.w("UserVoiceHelper", "TTS未就绪，延迟播报: ".concat(text));
            // When speech is not yet possible, the text goes into a DispatchTask posted to the
            // main looper of the Context in selectedIds, to run one second later.
            new Handler(((Context) selectedIds).getMainLooper()).postDelayed(new DispatchTask(this, 2, text), 1000);
        }
    }

    public void speak2(String text) {
        if ((TextToSpeech) tts != null && enabled) {
            try {
                Bundle bundle = new Bundle();
                bundle.putFloat("volume", 1.0f);
                ((TextToSpeech) tts).speak(text, 0, bundle, "user_voice_" + System.currentTimeMillis());
                Log.d("UserVoiceHelper", "语音播报: ".concat(text));
                return;
            } catch (Exception e) {
                Log.e("UserVoiceHelper", "语音播报异常: " + e.getMessage(), e);
                return;
            }
        }
        Log.w("UserVoiceHelper", "TTS仍未就绪，跳过: ".concat(text));
    }

    /** 获取已选中筛选项 */
    public ArrayList getValidSelectedIds(ViewGroup filterChipGroup) {
        // Keeps only ids that belong to Chip children, in child order; for example, selected ids 3
        // and 9 with chips 9, 5, 3 give [9, 3].
        HashSet ids = new HashSet((HashSet) selectedIds);
        ArrayList checkedIds = new ArrayList();
        for (int i = 0; i < filterChipGroup.getChildCount(); i++) {
            View child = filterChipGroup.getChildAt(i);
            if (child instanceof Chip && ids.contains(Integer.valueOf(child.getId()))) {
                checkedIds.add(Integer.valueOf(child.getId()));
            }
        }
        return checkedIds;
    }

    /**
     * 选中Chip
     */
    public boolean selectChip(Chip chip) {
        int id = chip.getId();
        HashSet ids = (HashSet) selectedIds;
        if (ids.contains(Integer.valueOf(id))) {
            return false;
        }
        // 单选模式：自动取消上一个选中项
        Chip chipCurrent = (Chip) ((HashMap) tts).get(Integer.valueOf(getSelectedChipId()));
        if (chipCurrent != null) {
            // Passing false lets the sole selected chip be removed, which the replacement needs.
            deselectChip(chipCurrent, false);
        }
        boolean changed = ids.add(Integer.valueOf(id));
        if (!chip.isChecked()) {
            chip.setChecked(true);
        }
        return changed;
    }

    /** 获取单选模式下的选中项，无则返回 -1 */
    public int getSelectedChipId() {
        HashSet ids = (HashSet) selectedIds;
        if (!enabled || ids.isEmpty()) {
            return -1;
        }
        // Returns whichever id the HashSet iterator yields first.
        return ((Integer) ids.iterator().next()).intValue();
    }

    /**
     * 取消Chip选中状态；要求保留选中时不取消最后一个选中项
     */
    public boolean deselectChip(Chip targetChip, boolean isFilterChipGroup) {
        int targetId = targetChip.getId();
        HashSet ids = (HashSet) selectedIds;
        if (!ids.contains(Integer.valueOf(targetId))) {
            return false;
        }

        if (isFilterChipGroup && ids.size() == 1 && ids.contains(Integer.valueOf(targetId))) {
            targetChip.setChecked(true); // 保持选中
            return false;
        }
        boolean changed = ids.remove(Integer.valueOf(targetId));
        if (targetChip.isChecked()) {
            targetChip.setChecked(false);
        }
        return changed;
    }

}
