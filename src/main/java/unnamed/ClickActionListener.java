/*
 * Dispatches clicks for many screens through one listener class. Each instance holds a kind
 * number, a target and a payload, and onClick switches on the kind. It casts the target and
 * payload to the types that branch expects, then acts on them. Most branches start a screen with
 * extras, open the dialer, or change a selection on an activity and refresh its list. Kinds 0 to
 * 24 have their own branches, and any other value falls through to the vegetable category filter.
 * The casts are unchecked, so the caller must pass a target and payload that match the kind, or
 * onClick throws ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.BanquetMainActivity;
import com.tormedor.xinfenuser.activity.BanquetOrderDetailActivity;
import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.activity.HelpShopDetailActivity;
import com.tormedor.xinfenuser.activity.HelpTaskActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.activity.VegetableActivity;
import com.tormedor.xinfenuser.bean.CartItemBean;
import com.tormedor.xinfenuser.bean.DishBean;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.bean.HotFoodBean;
import com.tormedor.xinfenuser.bean.PoiResultBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.SmallCategoryBean;
import com.tormedor.xinfenuser.bean.SuperTabBean;
import com.tormedor.xinfenuser.bean.VegCatBean;
import com.tormedor.xinfenuser.utils.DataManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// 多个点击事件共用的监听器，kind 决定执行哪个动作
public final class ClickActionListener
        implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;
    /**
     * The object acted on, usually an activity or adapter. Its real type depends on kind, and some
     * branches read a field of it and cast that again, so one adapter field can hold different
     * types for different kinds.
     */
    public final Object target;
    /**
     * Per-click data such as a phone number, category name, bean, dialog or runnable, cast to
     * whatever the chosen branch expects.
     */
    public final Object payload;

    /**
     * Adapter-based constructor: items becomes the target and data the payload for kind k.
     */
    public ClickActionListener(BaseAdapter2 items, int title, Parcelable data, int k) {
        this.kind = k;
        this.target = items;
        this.payload = data;
    }

    @Override
    public final void onClick(View v) {
        // Each case is a separate action; a return inside a case ends the click with nothing
        // further done, which several branches use for guard checks.
        switch (kind) {
            case 0:
            {
                BanquetDetailActivity tmp = (BanquetDetailActivity) target;
                String phone = (String) payload;
                // ACTION_DIAL only fills the dialer with the number and waits for the user, so no
                // call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                tmp.startActivity(intent);
                break;
            }
            case 1:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                String date = (String) payload;
                BanquetDetailActivity act = (BanquetDetailActivity) tmp.context;
                // 切换选中状态
                HashSet selected = act.selectedDates;
                // A set holds each date once, so toggling is a contains check followed by remove
                // or add.
                if (selected.contains(date)) {
                    selected.remove(date);
                } else {
                    selected.add(date);
                }
                // 刷新列表
                tmp.notifyDataSetChanged();
                // 更新已选菜品数
                if (act.selectedInfoView != null) {
                    int total = selected.size();
                    String base = act.selectedInfoView.getText().toString();
                    // Any earlier count suffix is stripped first, so repeated toggles replace it
                    // instead of appending; e.g. "Menu · 已选3道菜" with two dates left becomes "Menu
                    // · 已选2道菜".
                    int idx = base.indexOf(" · 已选");
                    if (idx >= 0) base = base.substring(0, idx);
                    if (total > 0) {
                        act.selectedInfoView.setText(base + " · 已选" + total + "道菜");
                    } else {
                        act.selectedInfoView.setText(base);
                    }
                }
                break;
            }
            case 2:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                String phone = (String) payload;
                // A missing or empty number ends the click without opening the dialer.
                if (phone == null || phone.isEmpty()) return;
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                ((BanquetMainActivity) tmp.context).startActivity(call);
                break;
            }
            case 3:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                JsonObject booking = (JsonObject) payload;
                Intent detailIntent = new Intent((BanquetMainActivity) tmp.context, BanquetOrderDetailActivity.class);
                // The whole booking travels as its JSON string under bookingJson, for the detail
                // screen to read back.
                detailIntent.putExtra("bookingJson", booking.toString());
                ((BanquetMainActivity) tmp.context).startActivity(detailIntent);
                break;
            }
            case 4:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                JsonObject merchant = (JsonObject) payload;
                // Here the adapter's context field holds an ActivityRef, whose own context
                // launches the detail screen; a null reference does nothing.
                ActivityRef ref = (ActivityRef) tmp.context;
                if (ref != null) {
                    Context ctx = ref.context;
                    // merchantId and shopName are read without a has check, while phone and notice
                    // fall back to empty strings when their keys are absent.
                    int mid = merchant.get("merchantId").getAsInt();
                    Intent intent = new Intent(ctx, BanquetDetailActivity.class);
                    intent.putExtra("merchant_id", mid);
                    intent.putExtra("merchant_name", merchant.get("shopName").getAsString());
                    intent.putExtra("merchant_phone", merchant.has("shopPhone") ? merchant.get("shopPhone").getAsString() : "");
                    intent.putExtra("merchant_notice", merchant.has("banquetNotice") ? merchant.get("banquetNotice").getAsString() : "");
                    ctx.startActivity(intent);
                }
                break;
            }
            case 5:
            {
                ShopCardAdapter tmp = (ShopCardAdapter) target;
                ShopBean shop = (ShopBean) payload;
                long currentTime = System.currentTimeMillis();
                // 防重复点击：间隔小于 800 毫秒时不响应
                if (currentTime - tmp.lastClickTime < 800) return;
                // Only accepted clicks move the timestamp: after a click at 1000 ms, one at 1500
                // is dropped and one at 1850 passes, since 850 is not under 800. The timestamp
                // lives on the adapter, so it spans all of its cards.
                tmp.lastClickTime = currentTime;
                Intent intent = new Intent(tmp.activity, ShopActivity.class);
                intent.putExtra("shop_data", shop);
                tmp.activity.startActivity(intent);
                break;
            }
            case 6:
            {
                CartHolder tmp = (CartHolder) target;
                CartItemBean shopItem = (CartItemBean) payload;
                // The holder's callback carries the CartActivity in its target field; without a
                // callback the click does nothing.
                CancelOrderCallback cb = tmp.callback;
                if (cb != null) {
                    final String tmpShopId = shopItem.getShopId();
                    CartActivity act = (CartActivity) cb.target;
                    // Checkout needs a signed-in user; otherwise the login screen opens and the
                    // cart is left untouched.
                    if (!ObjectUtils.isLoggedIn()) {
                        Toast.makeText(act, "请先登录", Toast.LENGTH_SHORT).show();
                        act.startActivity(new Intent(act, LoginActivity.class));
                        return;
                    }
                    // This checks the whole cart; whether the clicked shop has dishes is checked
                    // after filtering below.
                    if (DataManager.getCartList().isEmpty()) {
                        Toast.makeText(act, "购物车是空的", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 转换为 confirm 流程可用的 DishBean，并提取 shopName
                    java.util.ArrayList<DishBean> tmpConfirmList = new java.util.ArrayList<>();
                    String tmpShopName = "";
                    // Only dishes whose shop id equals the clicked item's are copied. Entries with
                    // a null shop id are skipped, and a null clicked id matches nothing, ending in
                    // the no-goods toast.
                    for (DishBean src : (List<DishBean>) DataManager.getCartList()) {
                        if (src.getShopId() == null || !src.getShopId().equals(tmpShopId)) continue;
                        // New DishBean objects marked selected are built, so the confirm screen
                        // receives its own list with every dish chosen.
                        DishBean tmpDish = new DishBean();
                        tmpDish.setDishId(src.getDishId());
                        tmpDish.setDishName(src.getDishName());
                        tmpDish.setPrice(src.getPrice());
                        tmpDish.setCount(src.getCount());
                        tmpDish.setDishImgUrl(src.getDishImgUrl());
                        tmpDish.setShopId(src.getShopId());
                        tmpDish.setShopName(src.getShopName());
                        tmpDish.setSelected(true);
                        tmpConfirmList.add(tmpDish);
                        // The shop name comes from the first matching dish that has one, and stays
                        // empty if none do.
                        if (tmpShopName.isEmpty() && src.getShopName() != null) {
                            tmpShopName = src.getShopName();
                        }
                    }
                    if (tmpConfirmList.isEmpty()) {
                        Toast.makeText(act, "该商家没有商品", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 直接跳转到订单确认页
                    Intent tmpConfirmIntent = new Intent(act, OrderConfirmActivity.class);
                    tmpConfirmIntent.putParcelableArrayListExtra("dish_list", tmpConfirmList);
                    // Besides the dishes, the shop id and name are passed, and from_cart is set to
                    // true for this entry path.
                    tmpConfirmIntent.putExtra("from_cart", true);
                    tmpConfirmIntent.putExtra("shop_id", tmpShopId);
                    tmpConfirmIntent.putExtra("shop_name", tmpShopName);
                    act.startActivity(tmpConfirmIntent);
                }
                break;
            }
            case 7:
            {
                Dialog dialog = (AlertDialog) target;
                Runnable r = (Runnable) payload;
                // The dialog is dismissed before the action runs, so it is gone even if the action
                // throws.
                dialog.dismiss();
                r.run();
                break;
            }
            case 8:
            {
                HelpShopActivity tmp = (HelpShopActivity) target;
                // The payload is a String array and only its first element is read.
                String kind = ((String[]) payload)[0];
                Intent intent = new Intent(tmp, HelpTaskActivity.class);
                // The task list names the own open tasks "my_open"; the count key is "open".
                intent.putExtra("extra_kind", "open".equals(kind) ? "my_open" : kind);
                tmp.startActivity(intent);
                break;
            }
            case 9:
            {
                HelpShopActivity tmp = (HelpShopActivity) target;
                String cat = (String) payload;
                // Clicking the current category again is ignored, avoiding a needless reload.
                if (cat.equals(tmp.selectedCategory)) return;
                tmp.selectedCategory = cat;
                // Any typed keyword is cleared, together with the input box, when switching
                // category.
                if (!tmp.keyword.isEmpty()) {
                    tmp.keyword = "";
                    tmp.searchInput.setText("");
                }
                tmp.updateCategoryTabs();
                // The extra entry card is visible only while the "其他" category is selected.
                tmp.otherEntryCard.setVisibility("其他".equals(tmp.selectedCategory) ? View.VISIBLE : View.GONE);
                // Scrolling back to the top is best effort: any failure is swallowed so the reload
                // still runs.
                try {
                    NestedScrollView scrollContent = (NestedScrollView) tmp.findViewById(R.id.scroll_content);
                    if (scrollContent != null) scrollContent.scrollTo(0, 0);
                } catch (Throwable ignored) {}
                // loadShops is called last, after the category, keyword and tabs are all updated.
                tmp.loadShops();
                break;
            }
            case 10:
            {
                HelpAdapter tmp = (HelpAdapter) target;
                String phone = (String) payload;
                Context ctx = (HelpShopActivity) tmp.activity;
                try {
                    // Only digits and plus signs are kept; e.g. "12-34 56" becomes "123456", while
                    // text with no digits becomes empty and gets the error toast.
                    String cleanPhone = phone.replaceAll("[^0-9+]", "");
                    if (cleanPhone.isEmpty()) {
                        Toast.makeText(ctx, "门店电话有误，请联系客服", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + cleanPhone));
                    // The flag starts the dialer activity in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ctx, "无法打开拨号，请手动拨打 " + phone, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11:
            {
                HelpAdapter tmp = (HelpAdapter) target;
                HelpShopBean shop = (HelpShopBean) payload;
                // The adapter's list field carries a TaggedCallback here, whose target is the shop
                // activity that opens the publish page.
                TaggedCallback cb = (TaggedCallback) tmp.list;
                if (cb != null) {
                    HelpShopActivity act = (HelpShopActivity) cb.target;
                    act.openPublishPage(shop);
                }
                break;
            }
            case 12:
            {
                HelpShopDetailActivity tmp = (HelpShopDetailActivity) target;
                String phone = (String) payload;
                try {
                    // Unlike the branch above, the number is passed unfiltered, with only a toast
                    // if the dialer cannot start.
                    tmp.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                } catch (Exception e) {
                    Toast.makeText(tmp, "无法拨号", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 13:
            {
                HelpTaskActivity tmp = (HelpTaskActivity) target;
                String selectedType = ((String[]) payload)[0];
                // The chosen kind is stored on the activity before the tab is highlighted and the
                // tasks are reloaded.
                tmp.currentKind = selectedType;
                tmp.selectTab(selectedType);
                tmp.loadTasks();
                break;
            }
            case 14:
            {
                HelpAdapter tmp = (HelpAdapter) target;
                HelpTaskBean helpTask = (HelpTaskBean) payload;
                // The adapter's activity field is used as a HelpTaskListener; a null one ignores
                // the click.
                HelpTaskListener tmpListener = (HelpTaskListener) tmp.activity;
                if (tmpListener != null) {
                    tmpListener.openTaskChat(helpTask);
                }
                break;
            }
            case 15:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                HotFoodBean hotFood = (HotFoodBean) payload;
                FoodMainCallbacks cb = (FoodMainCallbacks) tmp.context;
                if (cb != null) {
                    FoodMainActivity act = cb.activity;
                    // Without a merchant id, nothing opens.
                    if (hotFood.getMerchantId() == null) return;
                    ShopBean shop = new ShopBean();
                    try {
                        // A non-numeric id such as "abc" gives shop id 0 instead of failing the
                        // click.
                        shop.setShopId(Long.parseLong(hotFood.getMerchantId()));
                    } catch (Exception e) {
                        shop.setShopId(0L);
                    }
                    // Only the id, name and avatar are filled; the shop screen receives this
                    // partial bean under shop_data.
                    shop.setShopName(hotFood.getMerchantName());
                    shop.setShopAvatar(hotFood.getMerchantAvatar());
                    Intent intent = new Intent(act, ShopActivity.class);
                    intent.putExtra("shop_data", shop);
                    act.startActivity(intent);
                }
                break;
            }
            case 16:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                String cat = (String) payload;
                HousekeepingMainActivity tmpAct = (HousekeepingMainActivity) tmp.context;
                // The category is set before the adapter refresh so the tabs redraw with the new
                // selection, and then applyFilter runs on the activity.
                tmpAct.selectedCategory = cat;
                tmp.notifyDataSetChanged();
                HousekeepingMainActivity.applyFilter(tmpAct);
                break;
            }
            case 17:
            {
                MixedListAdapter tmp = (MixedListAdapter) target;
                String detailTitle = (String) payload;
                // Only shows a toast naming the item; no screen opens.
                Toast.makeText(((HousekeepingMainActivity) tmp.data), "详情页待开发：" + detailTitle, Toast.LENGTH_SHORT).show();
                break;
            }
            case 18:
            {
                PayActivity tmp = (PayActivity) target;
                Dialog d = (AlertDialog) payload;
                // The confirm dialog closes before the payment is submitted.
                d.dismiss();
                tmp.submitPayment();
                break;
            }
            case 19:
            {
                HelpAdapter tmp = (HelpAdapter) target;
                PoiResultBean item = (PoiResultBean) payload;
                LocationSnapshot cb = (LocationSnapshot) tmp.list;
                if (cb != null) {
                    MapSelectActivity act = cb.activity;
                    // Picking a result moves the map centre to its lat and lon. Both address
                    // fields get "name address", with a missing part replaced by an empty string.
                    act.centerLat = item.getLat();
                    act.centerLng = item.getLon();
                    String name = item.getName() != null ? item.getName() : "";
                    String addr = item.getAddress() != null ? item.getAddress() : "";
                    act.formattedAddress = name + " " + addr;
                    act.address = name + " " + addr;
                    act.poiSelected = true;
                    act.refreshAddressText();
                    // The map script runs only once mapReady is set. setCenter takes longitude
                    // first, so lng 113.9 and lat 22.5 give setCenter(113.9, 22.5).
                    if (act.mapReady) {
                        act.mapView.loadUrl("javascript:setCenter(" + act.centerLng + ", " + act.centerLat + ")");
                    }
                    // The result list is hidden, the map is shown again, and the search text is
                    // cleared.
                    act.poiRecyclerView.setVisibility(View.GONE);
                    act.mapView.setVisibility(View.VISIBLE);
                    act.searchInput.setText("");
                }
                break;
            }
            case 20:
            {
                SearchActivity tmp = (SearchActivity) target;
                String kw = (String) payload;
                tmp.searchInput.setText(kw);
                // The cursor is placed at the end of the filled-in keyword before the search runs.
                tmp.searchInput.setSelection(kw.length());
                tmp.doSearch();
                break;
            }
            case 21:
            {
                HelpAdapter tmp = (HelpAdapter) target;
                ShopBean shop = (ShopBean) payload;
                // The adapter's items field holds the shop selection listener for this kind; null
                // means no action.
                ShopSelectListener cb = (ShopSelectListener) tmp.items;
                if (cb != null) {
                    cb.onShopSelected(shop);
                }
                break;
            }
            case 22:
            {
                MultiTypeAdapter tmp = (MultiTypeAdapter) target;
                ShopBean shop = (ShopBean) payload;
                // The adapter's context is used as a ShopCallback here.
                ShopCallback cb = (ShopCallback) tmp.context;
                if (cb != null) {
                    cb.onShopClick(shop);
                }
                break;
            }
            case 23:
            {
                HelpAdapter tmp = (HelpAdapter) target;
                SmallCategoryBean smallCat = (SmallCategoryBean) payload;
                FoodMainCallbacks cb = (FoodMainCallbacks) tmp.items;
                if (cb != null) {
                    FoodMainActivity act = cb.activity;
                    String selectedSmall = smallCat.getSmallName();
                    ArrayList<ShopBean> live = act.shops;
                    ArrayList<ShopBean> cache = act.shopCache;
                    // A null or empty cache returns before clearing, so the visible list is not
                    // wiped.
                    if (cache == null || cache.isEmpty()) return;
                    live.clear();
                    // "全部" restores every cached shop; any other name keeps only the shops whose
                    // category matches exactly.
                    if ("全部".equals(selectedSmall)) {
                        live.addAll(cache);
                    } else {
                        for (ShopBean s : cache) {
                            if (selectedSmall.equals(s.getCategory())) {
                                live.add(s);
                            }
                        }
                    }
                    // The shown list is changed in place, so the adapter is told to redraw.
                    act.shopAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 24:
            {
                SuperTabGuard guard = (SuperTabGuard) target;
                SuperTabBean tmpBean = (SuperTabBean) payload;
                long tmpNow = System.currentTimeMillis();
                // Clicks less than 500 ms after the last accepted one are dropped; e.g. with
                // clicks at 1000 and 1400 ms, the second is ignored.
                if (tmpNow - guard.lastClickTime < 500L) return;
                guard.lastClickTime = tmpNow;
                if (guard.listener != null) guard.listener.onTabSelected(tmpBean);
                break;
            }
            default:
            {
                // Any kind not listed above lands here, as the vegetable category filter.
                HelpAdapter tmp = (HelpAdapter) target;
                VegCatBean vegCat = (VegCatBean) payload;
                VegetableRef cb = (VegetableRef) tmp.list;
                if (cb != null) {
                    VegetableActivity act = cb.activity;
                    String catName = vegCat.getCatName();
                    ArrayList<ShopBean> all = act.allShops;
                    if (all == null || all.isEmpty()) return;
                    // "全部农贸" hands the adapter a new list with all shops, so the adapter never
                    // receives the allShops list object itself.
                    if ("全部农贸".equals(catName)) {
                        act.shopAdapter.updateShops(new ArrayList<>(all));
                    } else {
                        // Other names build a new list of exact category matches, which may be
                        // empty.
                        ArrayList<ShopBean> filtered = new ArrayList<>();
                        for (ShopBean s : all) {
                            if (catName.equals(s.getCategory())) {
                                filtered.add(s);
                            }
                        }
                        act.shopAdapter.updateShops(filtered);
                    }
                }
                break;
            }
        }
    }

    /**
     * General constructor taking any target; note that kind comes second here but last in the
     * adapter constructor.
     */
    public ClickActionListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
