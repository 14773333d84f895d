/*
 * Handles a dialog button press by running one of four actions against the host activity and a
 * payload. kind picks the action, and the payload's type must match it. Kind 0 deletes an address,
 * 1 submits an order cancellation, 2 rejects goods with typed text, and any other value copies an
 * error report to the clipboard. The casts throw ClassCastException when a kind is paired with the
 * wrong activity or payload type.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tormedor.xinfenuser.activity.AddressListActivity;
import com.tormedor.xinfenuser.activity.CancelOrderActivity;
import com.tormedor.xinfenuser.activity.HelpTaskDetailActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.List;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity host;
    public final Object payload;

    public DialogActionListener(AppCompatActivity appCompatActivity, Object obj, int i2) {
        this.kind = i2;
        this.host = appCompatActivity;
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i3 = this.kind;
        Object obj = this.payload;
        AppCompatActivity appCompatActivity = this.host;
        switch (i3) {
            case 0:
                AddressListActivity addressListActivity = (AddressListActivity) appCompatActivity;
                AddressBean addressBean = (AddressBean) obj;
                addressListActivity.getClass();
                String id = addressBean.getId();
                // Only the first entry whose id equals the payload's id is removed. If none
                // matches, the list is still saved, refreshed and the toast shown.
                List listA = DataManager.getAddressList();
                for (int i5 = 0; i5 < listA.size(); i5++) {
                    if (((AddressBean) listA.get(i5)).getId().equals(id)) {
                        listA.remove(i5);
                        break;
                    }
                }
                DataManager.saveAddressList();
                addressListActivity.loadData();
                Toast.makeText(addressListActivity, "已删除", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                CancelOrderActivity cancelOrderActivity = (CancelOrderActivity) appCompatActivity;
                String string = (String) obj;
                String str2 = cancelOrderActivity.orderId;
                // A null or empty order id returns before any state changes, so the button stays
                // enabled and its label unchanged.
                if (str2 == null || str2.isEmpty()) {
                    Toast.makeText(cancelOrderActivity, "订单ID为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is relabelled and disabled before the call is built; the catch block
                // below undoes exactly these steps.
                cancelOrderActivity.submitted = true;
                TextView textView = cancelOrderActivity.submitButton;
                if (textView != null) {
                    textView.setText("提交中...");
                    cancelOrderActivity.submitButton.setEnabled(false);
                }
                try {
                    // The reason string is passed both to the API and to FeeCallback with kind 11,
                    // which receives the asynchronous outcome.
                    RetrofitClient.getApi().cancelOrder(cancelOrderActivity.orderId, string).enqueue(new FeeCallback(cancelOrderActivity, 11, string));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    cancelOrderActivity.submitted = false;
                    TextView textView2 = cancelOrderActivity.submitButton;
                    if (textView2 != null) {
                        textView2.setText("提交取消申请");
                        cancelOrderActivity.submitButton.setEnabled(true);
                    }
                    Toast.makeText(cancelOrderActivity, "提交失败：" + e2.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                HelpTaskDetailActivity helpTaskDetailActivity = (HelpTaskDetailActivity) appCompatActivity;
                EditText editText = (EditText) obj;
                // The field is read at the moment of the press, so an empty field passes an empty
                // string to rejectGoods.
                helpTaskDetailActivity.rejectGoods(editText.getText().toString());
                return;
            case 4:
                // The update dialog's upgrade button: the download URL opens in the browser.
                try {
                    appCompatActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) obj)));
                } catch (Exception e) {
                    Toast.makeText(appCompatActivity, "无法打开下载链接", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                Context loginActivity = (LoginActivity) appCompatActivity;
                StringBuilder sb = (StringBuilder) obj;
                ((ClipboardManager) loginActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("err", sb.toString()));
                Toast.makeText(loginActivity, "已复制，请发给开发", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
