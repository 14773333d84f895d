/*
 * Draws a banquet hall from a list of JSON table objects, two round tables per row, each ringed by
 * ten seats whose colour and label show whether the whole table is booked, a guest holds the seat,
 * or it is free. Every onDraw pass rebuilds hitRegions with one circle per drawn seat.
 * onTouchEvent tests a lifted finger against those circles, so taps only match seats after at
 * least one draw. A tap on an occupied seat shows a toast. A tap on a free seat opens a name
 * dialog whose confirm button is handled by OccupyClickListener with the table id and seat index.
 * setTables swaps the data and forces a new measure and draw.
 */
package com.tormedor.xinfenuser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.BanquetCodeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.OccupyClickListener;
import unnamed.OnChairClickListener;
import unnamed.TaggedCallback;

public class BanquetSeatView extends View {

    /**
     * Never null after setTables, which swaps a null argument for an empty list; each entry is
     * read for the keys tableNo, isBooked, chairs and tableId.
     */
    public List<JsonObject> tables = new ArrayList<>();
    /**
     * Both radii are recomputed from the view width on every draw, so values set from outside are
     * overwritten before use.
     */
    public float tableRadius = 0;
    public float seatRadius = 0;
    public OnChairClickListener chairClickListener;

    public final Paint tablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tableNoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint seatTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Each entry: {x, y, radius, tableId, seatIndex, tableIndex, occupied}
    public final ArrayList<float[]> hitRegions = new ArrayList<>();

    public BanquetSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tablePaint.setStyle(Paint.Style.FILL);
        seatPaint.setStyle(Paint.Style.FILL);

        tableNoPaint.setColor(Color.WHITE);
        tableNoPaint.setTextAlign(Paint.Align.CENTER);

        seatTextPaint.setColor(Color.WHITE);
        seatTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChairClickListener(OnChairClickListener listener) {
        this.chairClickListener = listener;
    }

    /**
     * requestLayout is needed because the measured height depends on the table count; invalidate
     * alone would keep the old height.
     */
    public void setTables(List<JsonObject> tables) {
        this.tables = tables != null ? tables : new ArrayList<>();
        requestLayout();
        invalidate();
    }

    /**
     * Height is one square cell (half the width) per row of two tables plus 40px, with at least
     * one row. For example, a width of 1080 with 5 tables gives 3 rows, so 540 * 3 + 40 = 1660.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int tableCount = this.tables.size();
        int rows = (int) Math.ceil(tableCount / 2.0);
        if (rows == 0) rows = 1;
        int screenHeight = (int) (screenWidth / 2.0f * rows + 40);

        setMeasuredDimension(screenWidth, screenHeight);
    }

    /**
     * Every size scales with the cell size. For a width of 1080 the cell is 540, the table radius
     * 108 and the seat radius 45.9. Seats sit 108 + 41.31 + 8 = 157.31 from the table centre.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        hitRegions.clear();
        int screenWidth = getWidth();
        float cellSize = screenWidth / 2.0f;

        tableRadius = cellSize * 0.20f;
        seatRadius = cellSize * 0.085f;

        tableNoPaint.setTextSize(tableRadius * 0.42f);
        seatTextPaint.setTextSize(seatRadius * 0.70f);

        for (int idx = 0; idx < tables.size(); idx++) {
            JsonObject table = tables.get(idx);

            // idx / 2 picks the vertical cell and idx % 2 the horizontal one, so tables fill left
            // then right, row by row; index 3 lands in the right cell of the second row.
            int col = idx / 2;
            int row = idx % 2;

            float tableCenterX = row * cellSize + cellSize / 2;
            float tableCenterY = col * cellSize + cellSize / 2;

            // Draw table circle
            tablePaint.setColor(0xFF8D5524);
            canvas.drawCircle(tableCenterX, tableCenterY, tableRadius, tablePaint);

            // Draw table number
            String tableNo = table.has("tableNo") ? table.get("tableNo").getAsString() : "桌" + (idx + 1);
            // Shifting the baseline down by about a third of the text size puts the text roughly
            // at the circle's centre; seat labels use the same offset.
            float textY = tableCenterY + tableNoPaint.getTextSize() * 0.35f;
            canvas.drawText(tableNo, tableCenterX, textY, tableNoPaint);

            // Check if table is booked
            boolean isTableBooked = table.has("isBooked") && !(table.get("isBooked") instanceof JsonNull) && table.get("isBooked").getAsBoolean();

            JsonArray chairs = table.has("chairs") && table.get("chairs") instanceof JsonArray ? table.get("chairs").getAsJsonArray() : new JsonArray();
            // A missing or null tableId becomes 0, and that value is what the hit region and later
            // the dialog carry.
            int tableId = table.has("tableId") && !(table.get("tableId") instanceof JsonNull) ? table.get("tableId").getAsInt() : 0;

            // Draw 10 seats in a circle
            int seatCount = 10;
            float seatDistance = tableRadius + seatRadius * 0.9f + 8; // 8px gap

            for (int sIdx = 0; sIdx < seatCount; sIdx++) {
                // Angle 0 is at -π/2, so seat 1 is at the top of the table. With the screen y axis
                // pointing down, each next seat steps 36° clockwise.
                double angle = -Math.PI / 2 + 2 * Math.PI * sIdx / seatCount;
                float sx = tableCenterX + seatDistance * (float) Math.cos(angle);
                float sy = tableCenterY + seatDistance * (float) Math.sin(angle);

                boolean occupied;
                String occupantName = "";

                // Only the first ten chair entries are read; extra entries are never drawn or
                // clickable.
                if (sIdx < chairs.size()) {
                    JsonObject chair = chairs.get(sIdx).getAsJsonObject();
                    // A chair flagged occupied but with no occupantName keeps the free colour and
                    // its number label, yet it is still recorded as occupied below, so a tap on it
                    // shows the booked toast.
                    occupied = isTableBooked || (chair.has("occupied") && chair.get("occupied").getAsBoolean());
                    if (chair.has("occupantName") && !(chair.get("occupantName") instanceof JsonNull)) {
                        occupantName = chair.get("occupantName").getAsString();
                    }
                } else {
                    // Seats without chair data follow the table's booking state
                    occupied = isTableBooked;
                }

                // 颜色优先级：整桌预定 > 主人占座 > 空闲；占座不影响其他桌次/其他椅子
                if (isTableBooked) {
                    seatPaint.setColor(0xFFE53935);
                } else if (occupied && !occupantName.isEmpty()) {
                    seatPaint.setColor(0xFFFFC107);
                } else {
                    seatPaint.setColor(0xFF43A047);
                }

                canvas.drawCircle(sx, sy, seatRadius, seatPaint);

                String seatLabel;
                int textColor;
                if (isTableBooked) {
                    seatLabel = "订";
                    textColor = Color.WHITE;
                } else if (occupied && !occupantName.isEmpty()) {
                    // 显示占座人姓名（最多4字）
                    String name = occupantName;
                    // Four characters matches the LengthFilter on the name dialog, so names
                    // entered here are never cut; longer names from the data are.
                    if (name.length() > 4) name = name.substring(0, 4);
                    seatLabel = name;
                    textColor = 0xFF333333;
                } else {
                    seatLabel = String.valueOf(sIdx + 1);
                    textColor = Color.WHITE;
                }

                seatTextPaint.setColor(textColor);
                float seatTextY = sy + seatTextPaint.getTextSize() * 0.35f;
                canvas.drawText(seatLabel, sx, seatTextY, seatTextPaint);

                // The occupied flag is stored as 1 or 0 because the region is a float array;
                // onTouchEvent compares it back to 1.0f.
                hitRegions.add(new float[]{sx, sy, seatRadius, tableId, sIdx, idx, occupied ? 1 : 0});
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps this view receiving the
        // gesture until ACTION_UP. Returning false on down would mean the up event never arrives.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        if (chairClickListener == null) return true;

        float tx = event.getX();
        float ty = event.getY();

        for (float[] region : hitRegions) {
            float dx = tx - region[0];
            float dy = ty - region[1];
            // The hit circle is 12px wider than the drawn seat to ease tapping. Regions are
            // checked in draw order, so the first match wins and the method returns.
            float r = region[2] + 12;
            if (dx * dx + dy * dy <= r * r) {
                int tableId = (int) region[3];
                int seatIndex = (int) region[4];
                int tblIdx = (int) region[5];
                boolean occupied = region[6] == 1.0f;
                String occupantName = "";
                // The name is read again from tables rather than from the region, which stores
                // only numbers. The bound check guards against a table list replaced since the
                // last draw.
                if (tblIdx < tables.size()) {
                    JsonObject table = tables.get(tblIdx);
                    JsonArray chairs = table.has("chairs") && table.get("chairs") instanceof JsonArray ? table.get("chairs").getAsJsonArray() : new JsonArray();
                    if (seatIndex < chairs.size()) {
                        JsonObject chair = chairs.get(seatIndex).getAsJsonObject();
                        if (chair.has("occupantName") && !(chair.get("occupantName") instanceof JsonNull)) {
                            occupantName = chair.get("occupantName").getAsString();
                        }
                    }
                }
                // Uses the same fallback as the drawn label, so the dialog title matches what is
                // shown on the table.
                String tableNo = "桌" + (tblIdx + 1);
                if (tblIdx < tables.size()) {
                    JsonObject t = tables.get(tblIdx);
                    if (t.has("tableNo")) tableNo = t.get("tableNo").getAsString();
                }

                // The listener must be a TaggedCallback whose target is a BanquetCodeActivity,
                // or this cast throws.
                BanquetCodeActivity activity = (BanquetCodeActivity) ((TaggedCallback) chairClickListener).target;
                // An occupied seat with no occupant name comes from a booked table or a flagged
                // chair, and both get the host-booked message.
                if (occupied) {
                    // 已占座，提示无法占用
                    Toast.makeText(activity,
                            occupantName.isEmpty() ? "这把椅子已被主家预定" : ("已被 " + occupantName + " 占座"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    final EditText input = new EditText(activity);
                    input.setHint("请输入您的姓名（最多4字）");
                    input.setSingleLine(true);
                    // Caps input at four characters, the same limit the seat label applies when
                    // drawing names.
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("占座 - " + tableNo + " 第" + (seatIndex + 1) + "号椅子");
                    builder.setView(input);
                    builder.setPositiveButton("确认占座", new OccupyClickListener(activity, input, tableId, seatIndex));
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
                return true;
            }
        }
        return true;
    }
}
