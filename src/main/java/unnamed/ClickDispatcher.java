/*
 * Routes view clicks to screen-specific actions: the integer type picks the branch, and target
 * holds the object that branch casts to. Branches finish activities, run searches on trimmed
 * input, open the dialer, toggle banner sound, forward clicks to adapter listeners or submit a
 * banquet booking. Any type not listed falls to the default branch, which casts target to
 * SuperMarketActivity. Type and target must therefore be created in matching pairs, or the cast
 * throws a ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.activity.BanquetCodeActivity;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.BanquetOrderDetailActivity;
import com.tormedor.xinfenuser.activity.EntertainmentActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.activity.HotelActivity;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.LegalDocActivity;
import com.tormedor.xinfenuser.activity.LegalDocsActivity;
import com.tormedor.xinfenuser.activity.MedicineActivity;
import com.tormedor.xinfenuser.activity.MyOrderActivity;
import com.tormedor.xinfenuser.activity.PayWebActivity;
import com.tormedor.xinfenuser.activity.PrivacyPolicyActivity;
import com.tormedor.xinfenuser.activity.ProductDetailActivity;
import com.tormedor.xinfenuser.activity.SettingsActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.activity.ShopCommentActivity;
import com.tormedor.xinfenuser.activity.ShopDetailActivity;
import com.tormedor.xinfenuser.activity.SplashActivity;
import com.tormedor.xinfenuser.activity.SuperMarketActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

// === 点击事件 ===
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;
    /**
     * The shop argument is not stored; this constructor always builds the type 3 adapter-click
     * branch.
     */
    public ClickDispatcher(ShopCardAdapter adapter, ShopBean shop) { type = 3; target = adapter; }
    /**
     * Callers pass the type code together with the object its branch expects, for example a phone
     * String for type 8.
     */
    public ClickDispatcher(int type, Object arg) { this.type = type; target = arg; }

    @Override public void onClick(View v) {
        switch (type) {
            case 3:
                ShopCardAdapter adapter = (ShopCardAdapter) target;
                // 防止快速重复点击
                long currentTime = System.currentTimeMillis();
                // Clicks within 800 ms of the last accepted one are dropped. If the last click was
                // at 1000, a click at 1500 gives 500 and returns, while a click at 1900 gives 900
                // and goes on. The timestamp lives on the adapter, so every dispatcher sharing
                // that adapter shares the window.
                if (currentTime - adapter.lastClickTime < 800) return;
                adapter.lastClickTime = currentTime;

                if (adapter.itemClickListener != null) adapter.itemClickListener.perform();
                break;
            case 25: ((SplashActivity) target).navigateAfterSplash(); break;
            case 11: ((HousekeepingMainActivity) target).finish(); break;
            case 7: ((FoodMainActivity) target).finish(); break;
            case 16: Toast.makeText((MyOrderActivity) target, "点击返回按钮", Toast.LENGTH_SHORT).show(); ((MyOrderActivity) target).finish(); break;
            // The search branches trim the input first, so text made only of spaces searches with
            // an empty keyword.
            case 6: String keyword = ((EntertainmentActivity) target).searchInput.getText().toString().trim(); ((EntertainmentActivity) target).searchShops(keyword); break;
            case 10: String ksearch = ((HotelActivity) target).etSearch.getText().toString().trim(); ((HotelActivity) target).searchShops(ksearch); break;
            case 15: String msearch = ((MedicineActivity) target).searchInput.getText().toString().trim(); ((MedicineActivity) target).searchShops(msearch); break;
            case 0: ((BanquetCodeActivity) target).queryBanquet(); break;
            case 20: ((ProductDetailActivity) target).finish(); break;
            case 12: ((LegalDocActivity) target).finish(); break;
            case 19: ((PrivacyPolicyActivity) target).finish(); break;
            case 13: ((LegalDocsActivity) target).finish(); break;
            case 21: ((SettingsActivity) target).finish(); break;
            case 18: ((PayWebActivity) target).confirmExit(); break;
            // A null or empty phone shows a notice instead of dialing. Any exception from
            // startActivity is caught and shown as a toast.
            case 8: { String phone = (String) target; if (phone != null && !phone.isEmpty()) { try { Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)); v.getContext().startActivity(dial); } catch (Exception e) { Toast.makeText(v.getContext(), "无法拨号", Toast.LENGTH_SHORT).show(); } } else { Toast.makeText(v.getContext(), "骑手电话未公开", Toast.LENGTH_SHORT).show(); } break; }
            // Starts the dialer from the activity itself, and only when its phone is non-empty.
            case 2: { BanquetOrderDetailActivity act = (BanquetOrderDetailActivity) target; if (!act.phone.isEmpty()) { act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + act.phone))); } break; }
            case 22:
                ShopActivity activity = ((ShopAdapter) target).activity;
                // Flips the activity's sound flag, then refreshes the volume icon of each banner
                // holder so the visible items match the new state.
                activity.soundOn = !activity.soundOn;
                RecyclerView rv = activity.getBannerRecyclerView();
                // Only children currently attached to the banner list are visited, and a null list
                // skips the refresh.
                if (rv != null) for (int i = 0; i < rv.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(rv.getChildAt(i));
                    if (holder instanceof BannerViewHolder) activity.updateVolumeIcon((BannerViewHolder) holder);
                }
                break;
            case 1:
                // Checks run in order: a hall id above 0, then a non-empty date, then a user with
                // a non-empty phone; each failure shows a toast and stops. The name is the
                // nickname if present, otherwise the phone. The type defaults to 婚宴 when the
                // spinner has no selection. Selected dates are joined into dishes with 、, so [A,
                // B] gives "A、B". The deposit is fixed at 500. The book button is disabled before
                // the request is enqueued, and BookingCallback type 2 receives the result.
                if (((BanquetDetailActivity) target).selectedHallId <= 0) { Toast.makeText((BanquetDetailActivity) target, "请先选择宴会厅", Toast.LENGTH_SHORT).show(); } else { String date = ((BanquetDetailActivity) target).selectedDate; if (date == null || date.isEmpty()) { Toast.makeText((BanquetDetailActivity) target, "请先选择预定日期", Toast.LENGTH_SHORT).show(); } else { UserBean book = ObjectUtils.getCurrentUser(); int uid = book != null ? book.getUserId() : 0; String uphone = book != null ? book.getPhone() : ""; String uname = book != null && book.getNickname() != null && !book.getNickname().isEmpty() ? book.getNickname() : uphone.isEmpty() ? "到店预定" : uphone; if (uphone.isEmpty()) { Toast.makeText((BanquetDetailActivity) target, "请先登录", Toast.LENGTH_SHORT).show(); } else { String bookingType = ((BanquetDetailActivity) target).typeSpinner.getSelectedItem() != null ? ((BanquetDetailActivity) target).typeSpinner.getSelectedItem().toString() : "婚宴"; String dishes = (((BanquetDetailActivity) target).selectedDates == null || ((BanquetDetailActivity) target).selectedDates.isEmpty()) ? "" : TextUtils.join("、", new ArrayList<>(((BanquetDetailActivity) target).selectedDates)); HashMap<String, Object> bookData = new HashMap<>(); bookData.put("hallId", ((BanquetDetailActivity) target).selectedHallId); bookData.put("bookingDate", ((BanquetDetailActivity) target).selectedDate); bookData.put("bookingType", bookingType); bookData.put("userName", uname); bookData.put("userPhone", uphone); bookData.put("userId", uid); bookData.put("dishes", dishes); bookData.put("deposit", 500); ((BanquetDetailActivity) target).bookButton.setEnabled(false); RetrofitClient.getApi().bookBanquetTable(bookData).enqueue(new BookingCallback((BanquetDetailActivity) target, 2)); } } }
                break;
            case 23: ((ShopCommentActivity) target).finish(); break;
            case 24: ((ShopDetailActivity) target).finish(); break;
            // Forwards the same view to the adapter's listener, and does nothing when that
            // listener is null.
            case 9: { View.OnClickListener listener = (View.OnClickListener) ((HelpAdapter) target).clickListener; if (listener != null) listener.onClick(v); break; }
            // Catch-all branch: every unlisted type, including 4, 5, 14 and 17, expects a
            // SuperMarketActivity target.
            default:
                String ssearch = ((SuperMarketActivity) target).searchInput.getText().toString().trim();
                ((SuperMarketActivity) target).searchShops(ssearch);
                break;
        }
    }
}
