package unnamed;

import android.content.Context;

import com.tormedor.xinfenuser.activity.BanquetMainActivity;

/** Holds the banquet main page for the merchant rows, which open a merchant's detail from it. */
public final class ActivityRef {
    public final Context context;

    public ActivityRef(BanquetMainActivity activity) {
        this.context = activity;
    }
}
