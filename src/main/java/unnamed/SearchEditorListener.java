package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tormedor.xinfenuser.activity.MapSelectActivity;

/**
 * The map screen's search box: the keyboard's action key searches like the search button.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final MapSelectActivity activity;
    public final int kind;

    public SearchEditorListener(MapSelectActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MapClickListener.search(activity);
        return true;
    }
}
