package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView adapter base: an adapter over BaseViewHolder. */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
}
