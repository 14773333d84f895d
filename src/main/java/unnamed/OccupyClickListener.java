/*
 * Handles a dialog button by reading the occupant name. An empty name shows a toast and sends
 * nothing; otherwise the booking code, table id, chair index and name are sent to
 * occupyBanquetTable, and BanquetCodeCallback with mode 1 handles the reply.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.BanquetCodeActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.HashMap;

/** “占位”按钮点击监听器 —— 发起占位 API 调用 */
public final class OccupyClickListener implements DialogInterface.OnClickListener {

    /** 所属宴会码页面 */
    public final BanquetCodeActivity act;

    /** 占位的座位索引 */
    public final int chairIndex;

    /** 占位人姓名输入框 */
    public final EditText nameInput;

    /** 目标餐桌 ID */
    public final int tableId;

    public OccupyClickListener(BanquetCodeActivity act, EditText nameInput, int tableId, int chairIndex) {
        this.act = act;
        this.nameInput = nameInput;
        this.tableId = tableId;
        this.chairIndex = chairIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BanquetCodeActivity act = this.act;
        String name = HtmlSectionFormatter.getText(this.nameInput);
        if (name.isEmpty()) {
            Toast.makeText(act, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            // bookingCode is read from the activity at click time, not when the listener is built.
            hashMap.put("code", act.bookingCode);
            hashMap.put("tableId", this.tableId);
            hashMap.put("chairIndex", this.chairIndex);
            hashMap.put("occupantName", name);
            // enqueue returns at once, and the reply arrives later on BanquetCodeCallback.
            RetrofitClient.getApi().occupyBanquetTable(hashMap).enqueue(new BanquetCodeCallback(act, 1));
        }
    }
}
