package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.activity.BanquetDetailActivity;

/**
 * A tap on a date cell of the banquet detail. A closed or full date only shows a toast; any other
 * date becomes the selected booking date and shows its tables left and price per table.
 */
public final class DateClickListener implements View.OnClickListener {
    public final BanquetDetailAdapter adapter;
    public final boolean isNotOpen;
    public final boolean isFull;
    public final int position;
    public final String date;
    public final double pricePerTable;
    public final String weekday;
    public final int availableTables;

    public DateClickListener(BanquetDetailAdapter adapter, boolean isNotOpen, boolean isFull, int position, String date, double pricePerTable, String weekday, int availableTables) {
        this.adapter = adapter;
        this.isNotOpen = isNotOpen;
        this.isFull = isFull;
        this.position = position;
        this.date = date;
        this.pricePerTable = pricePerTable;
        this.weekday = weekday;
        this.availableTables = availableTables;
    }

    @Override
    public void onClick(View v) {
        BanquetDetailActivity act = adapter.activity;
        if (isNotOpen) {
            Toast.makeText(act, "该日期未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isFull) {
            Toast.makeText(act, "该日期已订满", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        act.selectedDate = date;
        act.selectedInfoView.setText("已选：" + date + " " + weekday + " · 余" + availableTables + "桌");
        // Truncated like the other amounts on this page, so 1999.5 shows as ¥1999.
        act.totalPriceView.setText("¥" + (int) pricePerTable + "/桌");
    }
}
