package unnamed;

import android.view.View;

import com.tormedor.xinfenuser.activity.MineActivity;
import com.tormedor.xinfenuser.activity.ShopCartActivity;

import java.util.ArrayList;

public final class TabClickListener implements View.OnClickListener {
    public final int type;

    public TabClickListener(ClickSource source, int index) {
        // source and index are not kept; type 0 makes every click do nothing.
        this.type = 0;
    }

    public TabClickListener(int type) {
        this.type = type;
    }

    public TabClickListener(ShopCartActivity activity) {
        this.type = 3;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> { }
            case 1 -> {
                int index = MineActivity.DEFAULT_INDEX;
            }
            case 2 -> {
                int index = ShopCartActivity.DEFAULT_INDEX;
            }
            // Type 3 from the ShopCartActivity constructor, and any type outside 0 to 2, ends
            // here. throw null raises a NullPointerException.
            default -> {
                int index = ShopCartActivity.DEFAULT_INDEX;
                new ArrayList<>();
                throw null;
            }
        }
    }
}
