/*
 * One listener class for several MaterialTimePicker buttons. The mode is final, so each instance
 * always takes the same branch.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;

/**
 * 时间选择器按钮点击监听：mode 0 通知 g0 中的监听并关闭；mode 1 通知 h0 中的监听并关闭；其他值切换 z0 后刷新。
 */
public final class TimePickerClickListener implements View.OnClickListener {

    public final int mode;
    public final MaterialTimePicker picker;

    public TimePickerClickListener(MaterialTimePicker picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Every listener in g0 is called with the clicked view before picker.E(false,
                // false) runs.
                Iterator it = this.picker.g0.iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                picker.E(false, false);
                return;
            case 1:
                Iterator it2 = this.picker.h0.iterator();
                while (it2.hasNext()) {
                    ((View.OnClickListener) it2.next()).onClick(view);
                }
                picker.E(false, false);
                return;
            default:
                // z0 flips so that 0 becomes 1 and any other value becomes 0; then H is called
                // with x0.
                picker.z0 = picker.z0 == 0 ? 1 : 0;
                picker.H(picker.x0);
                return;
        }
    }
}
