/*
 * Runs a keyword search screen that switches between a pre-search panel (history and hot keyword
 * tags), a result list and an empty view. onCreate binds the views, attaches listeners that call
 * back into this activity, fills `shops` with eight fixed entries, sets up the result adapter,
 * loads saved history and draws both tag rows. doSearch reads the input, moves the keyword to the
 * front of `historyKeywords` (at most ten entries), saves and redraws the history, clears
 * `searchResults`, and sends the request through RetrofitClient. Its response goes to
 * CallbackDispatcher. showSearchPanel and showResultOrEmpty each set all three areas' visibility,
 * so exactly one area is shown.
 */
package com.tormedor.xinfenuser.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;
import com.tormedor.xinfenuser.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickActionListener;
import unnamed.CallbackDispatcher;
import unnamed.HelpAdapter;
import unnamed.HtmlSectionFormatter;
import unnamed.SearchClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.TaggedCallback;

public class SearchActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public ImageView backButton;
    public EditText searchInput;
    public ImageView clearButton;
    public TextView searchButton;
    public LinearLayout searchBeforeLayout;
    public LinearLayout historyTagsLayout;
    public LinearLayout hotTagsLayout;
    public TextView clearHistoryView;
    public RecyclerView resultList;
    public LinearLayout emptyLayout;
    public HelpAdapter resultAdapter;

    public ArrayList shops;
    /**
     * Ordered newest first; doSearch moves each searched keyword to index 0 and trims the list to
     * ten entries.
     */
    public List historyKeywords;
    public ArrayList searchResults;

    /** 热门搜索关键词 */
    public final String[] hotKeywords = {
        "火锅", "米粉", "烧烤", "奶茶", "汉堡", "披萨", "炒饭", "炸鸡"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        applyTopInsets(R.id.layout_title_bar);

        // 初始化视图
        backButton = findViewById(R.id.iv_back);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        searchButton = findViewById(R.id.tv_search);
        searchBeforeLayout = findViewById(R.id.layout_search_before);
        historyTagsLayout = findViewById(R.id.layout_history_tags);
        hotTagsLayout = findViewById(R.id.layout_hot_tags);
        clearHistoryView = findViewById(R.id.tv_clear_history);
        resultList = findViewById(R.id.rv_search_result);
        emptyLayout = findViewById(R.id.layout_empty);

        // 返回按钮
        backButton.setOnClickListener(new SearchClickListener(this, 0));

        // 搜索按钮
        searchButton.setOnClickListener(new SearchClickListener(this, 1));

        // 清空按钮
        clearButton.setOnClickListener(new SearchClickListener(this, 2));

        // 搜索框文字变化监听
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 8));

        // 键盘搜索键
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 3));

        // 清除历史
        clearHistoryView.setOnClickListener(new SearchClickListener(this, 3));

        // 模拟店铺数据
        shops = new ArrayList();
        // Each of the eight shops is built field by field, with ids running from 1001 to 1008.
        ShopBean shop1 = new ShopBean();
        shop1.setShopId(1001L);
        shop1.setShopName("麻辣火锅馆");
        shop1.setScore(4.8f);
        shop1.setMonthSale(1200);
        shop1.setDistance(1.6f);
        shop1.setStartPrice(20);
        shop1.setDeliveryFee(2.5f);
        shop1.setShopImgUrl("");
        shops.add(shop1);

        ShopBean shop2 = new ShopBean();
        shop2.setShopId(1002L);
        shop2.setShopName("特色黄焖鸡米饭");
        shop2.setScore(4.6f);
        shop2.setMonthSale(860);
        shop2.setDistance(2.4f);
        shop2.setStartPrice(15);
        shop2.setDeliveryFee(1.5f);
        shop2.setShopImgUrl("");
        shops.add(shop2);

        ShopBean shop3 = new ShopBean();
        shop3.setShopId(1003L);
        shop3.setShopName("老街米粉店");
        shop3.setScore(4.9f);
        shop3.setMonthSale(2000);
        shop3.setDistance(0.8f);
        shop3.setStartPrice(10);
        shop3.setDeliveryFee(2.0f);
        shop3.setShopImgUrl("");
        shops.add(shop3);

        ShopBean shop4 = new ShopBean();
        shop4.setShopId(1004L);
        shop4.setShopName("烧烤大排档");
        shop4.setScore(4.7f);
        shop4.setMonthSale(1500);
        shop4.setDistance(1.2f);
        shop4.setStartPrice(25);
        shop4.setDeliveryFee(3.0f);
        shop4.setShopImgUrl("");
        shops.add(shop4);

        ShopBean shop5 = new ShopBean();
        shop5.setShopId(1005L);
        shop5.setShopName("奶茶工坊");
        shop5.setScore(4.5f);
        shop5.setMonthSale(3000);
        shop5.setDistance(0.5f);
        shop5.setStartPrice(8);
        shop5.setDeliveryFee(1.0f);
        shop5.setShopImgUrl("");
        shops.add(shop5);

        ShopBean shop6 = new ShopBean();
        shop6.setShopId(1006L);
        shop6.setShopName("汉堡炸鸡店");
        shop6.setScore(4.4f);
        shop6.setMonthSale(1800);
        shop6.setDistance(1.8f);
        shop6.setStartPrice(18);
        shop6.setDeliveryFee(2.0f);
        shop6.setShopImgUrl("");
        shops.add(shop6);

        ShopBean shop7 = new ShopBean();
        shop7.setShopId(1007L);
        shop7.setShopName("意式披萨屋");
        shop7.setScore(4.6f);
        shop7.setMonthSale(900);
        shop7.setDistance(2.0f);
        shop7.setStartPrice(30);
        shop7.setDeliveryFee(3.5f);
        shop7.setShopImgUrl("");
        shops.add(shop7);

        ShopBean shop8 = new ShopBean();
        shop8.setShopId(1008L);
        shop8.setShopName("扬州炒饭");
        shop8.setScore(4.3f);
        shop8.setMonthSale(1100);
        shop8.setDistance(1.5f);
        shop8.setStartPrice(12);
        shop8.setDeliveryFee(1.5f);
        shop8.setShopImgUrl("");
        shops.add(shop8);

        // 搜索结果
        searchResults = new ArrayList();
        // The adapter is given `searchResults`, and its `items` field is then set to a
        // TaggedCallback with code 7. HtmlSectionFormatter.setupList runs on the list before the
        // adapter is attached.
        resultAdapter = new HelpAdapter(this, searchResults, 5);
        resultAdapter.items = new TaggedCallback(7, this);
        HtmlSectionFormatter.setupList(1, resultList);
        resultList.setAdapter(resultAdapter);

        // 初始化搜索历史
        historyKeywords = SharedPrefs.getSearchHistory();
        // A null from storage becomes an empty list, so later remove and add calls in doSearch
        // never run on null.
        if (historyKeywords == null) {
            historyKeywords = new ArrayList();
        }
        // This runs only after the null check, so renderHistory sees either saved keywords or an
        // empty list.
        renderHistory();

        // 渲染热门搜索
        hotTagsLayout.removeAllViews();
        for (int i = 0; i < hotKeywords.length; i++) {
            // The `final` local gives each tag's listener its own keyword. Hot tags and history
            // tags use the same listener code 20.
            final String keyword = hotKeywords[i];
            // The tag is inflated with attachToRoot false and then added by addView, so it gets
            // the parent's layout params but is added only once.
            TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_tag, hotTagsLayout, false);
            tag.setText(keyword);
            tag.setOnClickListener(new ClickActionListener(this, 20, keyword));
            hotTagsLayout.addView(tag);
        }
    }

    /**
     * 执行搜索：记录历史（最多 10 条）并请求搜索结果
     */
    public final void doSearch() {
        String keyword = HtmlSectionFormatter.getText(searchInput);
        // An empty keyword only brings back the pre-search panel. History, stored data and the
        // network are left untouched.
        if (keyword.isEmpty()) {
            showSearchPanel();
            return;
        }
        // Removing before inserting keeps each keyword once. For example, with [A, B, C],
        // searching B gives [A, C] and then [B, A, C].
        historyKeywords.remove(keyword);
        historyKeywords.add(0, keyword);
        // Only the ten newest keywords are kept. If the list already holds ten and a new keyword
        // is added, the eleventh and oldest entry is cut off.
        if (historyKeywords.size() > 10) {
            historyKeywords = historyKeywords.subList(0, 10);
        }
        // The trimmed list is saved before the tags are redrawn, so the screen and storage show
        // the same history.
        SharedPrefs.saveSearchHistory(historyKeywords);
        renderHistory();
        // Old results are cleared and the adapter is notified right away, so rows from the last
        // search don't stay on screen while the request is in flight.
        searchResults.clear();
        resultAdapter.notifyDataSetChanged();
        try {
            // searchShop is called with the keyword, 1 and 50. The response is handled later by
            // CallbackDispatcher with code 26.
            RetrofitClient.getApi().searchShop(keyword, 1, 50).enqueue(new CallbackDispatcher(26, this));
        } catch (Exception e) {
            // If building or enqueueing the call throws, the list has just been cleared, so this
            // shows the empty layout.
            showResultOrEmpty();
        }
    }

    /**
     * 渲染搜索历史
     */
    public final void renderHistory() {
        historyTagsLayout.removeAllViews();
        // A null or empty history hides the whole history scroll container, not just the tag row.
        if (historyKeywords == null || historyKeywords.isEmpty()) {
            findViewById(R.id.scroll_history).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.scroll_history).setVisibility(View.VISIBLE);
        // The list is raw, so each entry is cast to String as it is read.
        for (String keyword : (List<String>) historyKeywords) {
            ViewGroup group = historyTagsLayout;
            TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_tag, group, false);
            tag.setText(keyword);
            tag.setOnClickListener(new ClickActionListener(this, 20, keyword));
            group.addView(tag);
        }
    }

    /**
     * 显示搜索前面板（历史 + 热门）
     */
    public final void showSearchPanel() {
        searchBeforeLayout.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果或空状态
     */
    public final void showResultOrEmpty() {
        searchBeforeLayout.setVisibility(View.GONE);
        // An empty list shows the empty layout. Otherwise the adapter is notified before the list
        // appears.
        if (searchResults.isEmpty()) {
            resultList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            resultAdapter.notifyDataSetChanged();
        }
    }

}
