/*
 * Adapter for category tabs that inflates item_super_tab rows and binds each tab's icon and name.
 * Every bind attaches a new ClickActionListener with code 24 and that row's tab. The adapter never
 * reads listener or lastClickTime itself; they are left public for other code.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.SuperTabBean;

import java.util.ArrayList;

/**
 * Category tabs of the section screens (icon + name). A tap goes through ClickActionListener 24,
 * which drops taps within 500 ms of the last one and hands the tab to listener.
 */
public final class SuperTabGuard extends BaseAdapter2 {
    /**
     * The list is kept as given and not copied, so the count and rows follow the caller's list.
     */
    public final ArrayList<SuperTabBean> tabs;
    public TabSelectListener listener;
    /**
     * Zero means no tap has been recorded yet.
     */
    public long lastClickTime = 0;

    public SuperTabGuard(ArrayList<SuperTabBean> tabs) {
        this.tabs = tabs;
    }

    @Override
    public final int getItemCount() {
        return tabs.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        SuperTabViewHolder vh = (SuperTabViewHolder) holder;
        SuperTabBean tab = tabs.get(position);
        vh.iconView.setImageResource(tab.getTabImgRes());
        vh.nameView.setText(tab.getTabName());
        // A new listener is made on every bind, so a recycled row always carries the tab it now
        // shows.
        vh.itemView.setOnClickListener(new ClickActionListener(this, 24, tab));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_super_tab, parent, false);
        SuperTabViewHolder holder = new SuperTabViewHolder(view);
        holder.iconView = (ImageView) view.findViewById(R.id.iv_tab_icon);
        holder.nameView = (TextView) view.findViewById(R.id.tv_tab_name);
        return holder;
    }
}
