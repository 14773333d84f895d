package unnamed;

import android.view.View;

/**
 * Tapping a cancel reason marks its row as the chosen one and redraws the list.
 */
public final class ReasonClickListener implements View.OnClickListener {
    public final CardListAdapter adapter;
    public final int position;
    public final String text;

    public ReasonClickListener(CardListAdapter adapter, int position, String text) {
        this.adapter = adapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
