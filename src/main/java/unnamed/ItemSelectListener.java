/*
 * Item-selection listener shared by two widgets, chosen by the kind fixed at construction: kind 0
 * treats the target as a ListPopupWindow, any other kind as a SearchView. Nothing-selected events
 * are ignored for every kind.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;

public final class ItemSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public ItemSelectListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onNothingSelectedInPopup(AdapterView<?> adapterView) {
    }

    private final void onNothingSelectedInSearch(AdapterView<?> adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                // A position of -1 means no valid item, so the list is left alone; otherwise the
                // popup's PopupListView, when present, stops hiding its selection.
                if (i != -1) {
                    PopupListView listView = ((ListPopupWindow) this.target).c;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((SearchView) this.target).o(i);
                return;
        }
    }
}
