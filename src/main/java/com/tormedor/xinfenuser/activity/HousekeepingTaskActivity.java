/*
 * Housekeeping task list split into open, claimed and done tabs, with a button to publish a new
 * task. currentTab is the one piece of state that decides which list loadTasks requests; selectTab
 * updates it, restyles the tabs and reloads. The list is fetched in onCreate and again on every
 * resume. An event listener registered on the shared HelpChatManager in onCreate is removed from the bus
 * in onDestroy, so the bus stops referring to this activity.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;

import unnamed.HelpAdapter;
import unnamed.HelpChatManager;
import unnamed.TaskCallback;
import unnamed.TaskClickListener;
import unnamed.UnreadListener;

public class HousekeepingTaskActivity extends AppCompatActivity {

    public static final int NONE;

    public TextView tabOpen, tabClaimed, tabDone, tvEmpty;
    public RecyclerView rvTasks;
    public HelpAdapter adapter;

    /**
     * One of "open", "claimed" or "done", sent unchanged to the list endpoint.
     */
    public String currentTab = "open";
    public int pendingCancelId = -1;

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeeping_task);

        findViewById(R.id.iv_back).setOnClickListener(new TaskClickListener(this, 0));

        tabOpen = findViewById(R.id.tab_open);
        tabClaimed = findViewById(R.id.tab_claimed);
        tabDone = findViewById(R.id.tab_done);
        tvEmpty = findViewById(R.id.tv_empty);

        rvTasks = findViewById(R.id.rv_tasks);
        rvTasks.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows appear only after a list response.
        adapter = new HelpAdapter(new ArrayList());
        rvTasks.setAdapter(adapter);
        adapter.clickListener = new TaskCallback(this);
        adapter.activity = new TaskClickListener(this, 1);

        tabOpen.setOnClickListener(new TaskClickListener(this, 2));
        tabClaimed.setOnClickListener(new TaskClickListener(this, 3));
        tabDone.setOnClickListener(new TaskClickListener(this, 4));

        ((FloatingActionButton) findViewById(R.id.fab_publish)).setOnClickListener(new TaskClickListener(this, 5));

        loadTasks();

        // Registered after the first load. It has to be removed in onDestroy because the bus is a
        // shared instance that outlives the activity.
        eventListener = new UnreadListener(this, 1);
        HelpChatManager.getInstance().addListener(eventListener);
    }

    public final void selectTab(String tab) {
        currentTab = tab;
        // The selected tab gets the accent colour and bold text, and the others get grey, normal
        // text. An unrecognised tab value leaves all three grey.
        tabOpen.setTextColor(tab.equals("open") ? 0xFF2563EB : 0xFF666666);
        tabOpen.setTypeface(null, tab.equals("open") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        tabClaimed.setTextColor(tab.equals("claimed") ? 0xFF2563EB : 0xFF666666);
        tabClaimed.setTypeface(null, tab.equals("claimed") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        tabDone.setTextColor(tab.equals("done") ? 0xFF2563EB : 0xFF666666);
        tabDone.setTypeface(null, tab.equals("done") ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        loadTasks();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Because onResume follows onCreate, the first showing sends two list requests for the
        // same tab.
        loadTasks();
    }

    public final void loadTasks() {
        RetrofitClient.getApi().getHousekeepingList(currentTab)
                .enqueue(new TaskCallback(this));
    }

    public UnreadListener eventListener;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (eventListener != null) {
            HelpChatManager bus = HelpChatManager.getInstance();
            UnreadListener listener = eventListener;
            if (listener != null) {
                // Removing the listener from the bus's listener collection undoes the register
                // call made in onCreate.
                bus.listeners.remove(listener);
            }
        }
    }
}
