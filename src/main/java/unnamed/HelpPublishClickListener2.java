/*
 * Handles two indexed taps on the help-publish screen. Kind 0 takes the payment channel at the
 * index and submits the order. Any other kind deletes the photo at the index and redraws the
 * photos.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

import java.util.ArrayList;

public final class HelpPublishClickListener2 implements View.OnClickListener {
    public final int kind;
    public final HelpPublishActivity activity;
    public final int index;

    public HelpPublishClickListener2(HelpPublishActivity helpPublishActivity, int index, int kind) {
        this.kind = kind;
        this.activity = helpPublishActivity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int index = this.index;
        HelpPublishActivity helpPublishActivity = this.activity;
        switch (kind) {
            case 0:
                ArrayList arrayList = helpPublishActivity.payChannels;
                // An index outside payChannels ends the click with no change and no submission.
                if (index < 0 || index >= arrayList.size()) {
                    return;
                }
                String str = (String) arrayList.get(index);
                // WeChat is accepted only when wechatEnabled. Otherwise a long toast is shown and
                // the method returns before anything is submitted. "mock" maps to mock, and every
                // other entry, null included, becomes alipay.
                if ("wechat".equals(str)) {
                    if (!helpPublishActivity.wechatEnabled) {
                        Toast.makeText(helpPublishActivity, "微信支付还没开通，请点蓝色「立即支付宝发布付款」", Toast.LENGTH_LONG).show();
                        return;
                    }
                    helpPublishActivity.payChannel = "wechat";
                } else if ("mock".equals(str)) {
                    helpPublishActivity.payChannel = "mock";
                } else {
                    helpPublishActivity.payChannel = "alipay";
                }
                // The buttons are updated to the new channel before submitOrder runs. The order is
                // submitted straight after every accepted selection.
                helpPublishActivity.updatePayButtons();
                helpPublishActivity.submitOrder();
                return;
            default:
                // The index refers to the position of the tapped photo, and refreshPhotos redraws
                // the remaining ones.
                helpPublishActivity.photos.remove(index);
                helpPublishActivity.refreshPhotos();
                return;
        }
    }
}
