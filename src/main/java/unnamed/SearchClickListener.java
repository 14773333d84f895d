/*
 * One click listener for the search screen, where the action code fixed at construction picks the
 * behavior. Code 0 closes the activity and 1 runs the search. Code 2 empties the input and shows
 * the search panel. Any other code clears the stored keyword history.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.utils.SharedPrefs;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                activity.finish();
                break;
            case 1:

                activity.doSearch();
                break;
            case 2:
                activity.searchInput.setText("");
                activity.showSearchPanel();
                break;
            default:
                // Clearing comes first, so the save writes an empty list and renderHistory then
                // draws from that emptied list.
                activity.historyKeywords.clear();
                SharedPrefs.saveSearchHistory(activity.historyKeywords);
                activity.renderHistory();
                Toast.makeText(activity, "已清空搜索历史", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
