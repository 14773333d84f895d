/*
 * Item click listener whose only action is casting the source AdapterView to ListView, so it must
 * be attached to a ListView.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public ListItemClickListener() {
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListView listView = (ListView) adapterView;
    }
}
