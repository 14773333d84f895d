/*
 * Binds a list of JSON objects to a RecyclerView in one of three fixed modes chosen at
 * construction: mode 0 draws category rows, mode 1 draws date cells with booking status, and any
 * other value draws hall labels. Every view is built in code rather than inflated. Binding reads
 * fields from each item and styles the row at selectedIndex differently from the rest. Each row
 * then gets a click listener that receives this adapter, the row position and, for date cells, the
 * parsed booking values.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;

import java.util.List;

public final class BanquetDetailAdapter extends BaseAdapter2 {
    /**
     * Layout mode for the whole adapter, set once by a constructor; both onCreateViewHolder and
     * onBindViewHolder switch on it instead of on RecyclerView's per-position view type.
     */
    public final int viewType;
    public final BanquetDetailActivity activity;
    /**
     * Position drawn in the selected style; -1 in date mode means no row starts highlighted.
     */
    public int selectedIndex;
    /**
     * Each element is cast to JsonObject during binding; a null list only yields a count of zero.
     */
    public final List items;

    /**
     * Builds the date mode (1) with no initial selection.
     */
    public BanquetDetailAdapter(BanquetDetailActivity activityArg, List dates) {
        activity = activityArg;
        selectedIndex = -1;
        viewType = 1;
        items = dates;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter mode decides the item layout, not the requested view type
        switch (this.viewType) {
            case 0: {
                TextView text = new TextView(activity);
                // Full width (-1) and a fixed 50dp height; gravity 17 centres the text both ways.
                text.setLayoutParams(new RecyclerView.LayoutParams(-1, BanquetDetailActivity.dpToPx(activity, 50)));
                text.setGravity(17);
                text.setTextSize(13.0F);
                return new CategoryViewHolder(text);
            }
            case 1: {
                LinearLayout datePanel = new LinearLayout(activity);
                // Orientation 1 stacks the date above the status line.
                datePanel.setOrientation(1);
                datePanel.setGravity(17);
                datePanel.setPadding(BanquetDetailActivity.dpToPx(activity, 10),
                        BanquetDetailActivity.dpToPx(activity, 6),
                        BanquetDetailActivity.dpToPx(activity, 10),
                        BanquetDetailActivity.dpToPx(activity, 6));
                // Each date cell is a fixed 64dp wide and fills the available height.
                datePanel.setLayoutParams(new LinearLayout.LayoutParams(
                        BanquetDetailActivity.dpToPx(activity, 64),
                        -1));
                TextView dateText = new TextView(activity);
                dateText.setTextSize(13.0F);
                dateText.setGravity(17);
                datePanel.addView(dateText);
                TextView statusText = new TextView(activity);
                statusText.setTextSize(10.0F);
                statusText.setGravity(17);
                datePanel.addView(statusText);
                // The holder keeps both text views so binding can update them without looking up
                // children.
                DateViewHolder holder = new DateViewHolder(datePanel);
                holder.dateText = dateText;
                holder.statusText = statusText;
                return holder;
            }
            default: {
                TextView label = new TextView(activity);
                label.setLayoutParams(new RecyclerView.LayoutParams(-1, BanquetDetailActivity.dpToPx(activity, 56)));
                label.setGravity(17);
                label.setTextSize(13.0F);
                label.setPadding(BanquetDetailActivity.dpToPx(activity, 4),
                        0,
                        BanquetDetailActivity.dpToPx(activity, 4),
                        0);
                return new HallViewHolder(label);
            }
        }
    }

    @Override
    public final int getItemCount() {
        // All three modes count rows the same way.
        switch (viewType) {
            case 0: {
                return items != null ? items.size() : 0;
            }
            case 1: {
                return items != null ? items.size() : 0;
            }
            default: {
                return items != null ? items.size() : 0;
            }
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                CategoryViewHolder catHolder = (CategoryViewHolder) holder;
                JsonObject category = (JsonObject) items.get(position);
                TextView nameView = (TextView) catHolder.itemView;
                // Unlike the other fields, "name" is read without a has() check, so every category
                // object must contain it.
                nameView.setText(category.get("name").getAsString());
                // The selected row gets a white background and fake-bold text; other rows use
                // plain text on a grey background.
                if (position == selectedIndex) {
                    nameView.setBackgroundColor(-1);
                    nameView.setTextColor(-5103070);
                    nameView.getPaint().setFakeBoldText(true);
                } else {
                    nameView.setBackgroundColor(-657931);
                    nameView.setTextColor(-10066330);
                    nameView.getPaint().setFakeBoldText(false);
                }
                // The 0 tells the shared listener class that a category row was tapped.
                catHolder.itemView.setOnClickListener(new CategoryClickListener(this, position, 0));
                break;
            }
            case 1: {
                DateViewHolder dateHolder = (DateViewHolder) holder;
                JsonObject dateData = (JsonObject) items.get(position);
                String date = dateData.get("date").getAsString();
                String weekday = dateData.has("weekday") ? dateData.get("weekday").getAsString() : "";
                // Drops the first five characters and swaps dashes for slashes, so a "YYYY-MM-DD"
                // value shows as "MM/DD"; a date shorter than five characters throws here.
                String displayDate = date.substring(5).replace("-", "/");
                dateHolder.dateText.setText(displayDate);
                // Each optional numeric field falls back to a default when it is absent or JSON
                // null: 0 tables available, 0 total tables, and open (1).
                int availableTables = 0;
                if (dateData.has("availableTables")) {
                    JsonElement availableTablesElement = dateData.get("availableTables");
                    if (!(availableTablesElement instanceof JsonNull)) {
                        availableTables = dateData.get("availableTables").getAsInt();
                    }
                }
                int totalTables = 0;
                if (dateData.has("totalTables")) {
                    JsonElement totalTablesElement = dateData.get("totalTables");
                    if (!(totalTablesElement instanceof JsonNull)) {
                        totalTables = dateData.get("totalTables").getAsInt();
                    }
                }
                int isAvailable = 1;
                if (dateData.has("isAvailable")) {
                    JsonElement isAvailableElement = dateData.get("isAvailable");
                    if (!(isAvailableElement instanceof JsonNull)) {
                        isAvailable = dateData.get("isAvailable").getAsInt();
                    }
                }
                boolean isNotOpen = isAvailable == 0;
                // A total of zero means the capacity is unknown, so the date is not marked full.
                // For example, total 10 with 0 available is full, but total 0 with 0 available is
                // not.
                boolean isFull = !isNotOpen && totalTables > 0 && availableTables <= 0;
                boolean isUnavailable = isNotOpen || isFull;
                // A date without its own price uses the activity's base price.
                double pricePerTable = activity.basePrice;
                if (dateData.has("pricePerTable")) {
                    JsonElement pricePerTableElement = dateData.get("pricePerTable");
                    if (!(pricePerTableElement instanceof JsonNull)) {
                        pricePerTable = dateData.get("pricePerTable").getAsDouble();
                    }
                }
                // The first matching case wins: closed, then full, then a booked count, then the
                // no-bookings label. For example, total 10 with 7 available shows a count of 3
                // booked tables.
                String statusText = isNotOpen ? "未开放" :
                        (isFull ? "已订满" :
                                (totalTables > 0 && totalTables - availableTables > 0
                                        ? "已订" + (totalTables - availableTables) + "桌"
                                : "无预定"));
                dateHolder.statusText.setText(statusText);
                // Selection styling takes precedence over the greyed unavailable style; background
                // 0 makes the cell transparent.
                if (position == selectedIndex) {
                    dateHolder.itemView.setBackgroundColor(-5103070);
                    dateHolder.dateText.setTextColor(-1);
                    dateHolder.statusText.setTextColor(-8014);
                } else if (isUnavailable) {
                    dateHolder.itemView.setBackgroundColor(-2039584);
                    dateHolder.dateText.setTextColor(-5592406);
                    dateHolder.statusText.setTextColor(-4473925);
                } else {
                    dateHolder.itemView.setBackgroundColor(0);
                    dateHolder.dateText.setTextColor(-13421773);
                    dateHolder.statusText.setTextColor(-1074534);
                }
                // Unavailable dates still get a listener; the closed and full flags are handed to
                // it along with the date, price, weekday and free-table count.
                dateHolder.itemView.setOnClickListener(new DateClickListener(this, isNotOpen, isFull, position, date, pricePerTable, weekday, availableTables));
                break;
            }
            default: {
                HallViewHolder hallHolder = (HallViewHolder) holder;
                JsonObject hallData = (JsonObject) items.get(position);
                TextView hallView = (TextView) hallHolder.itemView;
                // Default label is a 1-based index, so position 0 shows as hall 1 when no name is
                // given.
                String hallName = "厅" + (position + 1);
                if (hallData.has("name")) {
                    JsonElement hallNameElement = hallData.get("name");
                    if (!(hallNameElement instanceof JsonNull)) {
                        hallName = hallData.get("name").getAsString();
                    }
                }
                hallView.setText(hallName);
                if (position == selectedIndex) {
                    hallView.setBackgroundColor(-1);
                    hallView.setTextColor(-5103070);
                    hallView.getPaint().setFakeBoldText(true);
                } else {
                    hallView.setBackgroundColor(-1315861);
                    hallView.setTextColor(-10066330);
                    hallView.getPaint().setFakeBoldText(false);
                }
                // Halls reuse the category listener class, with 1 marking a hall tap.
                hallHolder.itemView.setOnClickListener(new CategoryClickListener(this, position, 1));
                break;
            }
        }

    }
    /**
     * Builds the given mode with the first row selected from the start.
     */
    public BanquetDetailAdapter(BanquetDetailActivity activityArg, List tableTypes, int typeValue) {
        this.viewType = typeValue;
        this.activity = activityArg;
        this.selectedIndex = 0;
        this.items = tableTypes;
    }
}
