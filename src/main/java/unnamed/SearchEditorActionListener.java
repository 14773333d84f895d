/*
 * Runs SearchActivity's search when the keyboard sends the search action.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tormedor.xinfenuser.activity.SearchActivity;

/** The keyboard's search key on the search screen runs the search. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;
    public final int kind;

    public SearchEditorActionListener(SearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.doSearch();
            // Returning true consumes the search action, while any other action returns false so
            // the default handling runs.
            return true;
        }
        return false;
    }
}
