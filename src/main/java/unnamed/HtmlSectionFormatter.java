package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small view helpers shared by the screens.
 */
public final class HtmlSectionFormatter {

    /** Gives the list a linear layout: orientation 1 vertical, 0 horizontal. */
    public static void setupList(int orientation, RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), orientation, false));
    }

    /** The view's text, trimmed. */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }
}
