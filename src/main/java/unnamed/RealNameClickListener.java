package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.RealNameAuthActivity;
import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * Real-name screen clicks: 0 back (through onBackPressed, so an open certification page returns to
 * the form first), 1 start the certification with name and ID number (CallbackAdapter 24 opens the
 * returned page).
 */
public final class RealNameClickListener implements View.OnClickListener {
    public final RealNameAuthActivity activity;
    public final int kind;

    public RealNameClickListener(RealNameAuthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RealNameAuthActivity act = this.activity;
        if (kind == 0) {
            act.onBackPressed();
            return;
        }
        String name = act.realNameInput.getText().toString().trim();
        String idCard = act.idCardInput.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(act, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            Toast.makeText(act, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        act.stageText.setText("正在发起认证…");
        RetrofitClient.getApi().startCertify(name, idCard).enqueue(new CallbackAdapter(24, act));
    }
}
