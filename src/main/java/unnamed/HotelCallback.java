/*
 * Retrofit callback for the hotel screen, where type chooses the branch and all state lives on the
 * HotelActivity. Type 0 fills the adapter straight from the response and ignores failures. Other
 * types merge into the activity's lists, refresh the empty hint and rebuild the banner with its
 * auto-scroll task, and on failure toast and redisplay the current list.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.HotelActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * type 0 replaces the adapter items with the response. Any other type appends to shopList and
 * originalList, then refreshes the empty hint and the banner.
 */
public final class HotelCallback implements Callback {

  public final int type;
  public final HotelActivity activity;

  public HotelCallback(HotelActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  private void ignoreFailure(Call call, Throwable throwable) {}

  @Override
  public final void onFailure(Call call, Throwable throwable) {
    switch (type) {
      case 0:
        // A type 0 failure leaves the adapter unchanged and shows no message.
        break;
      default:
        String error = "商家加载失败: " + throwable.getMessage();
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        // 显示现有列表
        activity.shopAdapter.updateShops(new ArrayList<>(activity.shopList));
        break;
    }
  }

  @Override
  public final void onResponse(Call call, Response response) {
    switch (type) {
      case 0:
        if (response.isSuccessful() && response.body() != null) {
          BaseResponse baseResponse = (BaseResponse) response.body();
          if (baseResponse.isSuccess()) {
            List merchantList = (List) baseResponse.getData();
            // Null data counts as an empty list and clears the adapter. An unsuccessful response
            // leaves the adapter as it was.
            if (merchantList == null) {
              merchantList = new ArrayList<>();
            }
            activity.shopAdapter.updateShops(merchantList);
          }
        }
        break;
      default:
        if (response.isSuccessful() && response.body() != null) {
          BaseResponse baseResponse = (BaseResponse) response.body();
          if (baseResponse.isSuccess()) {
            List merchantList = (List) baseResponse.getData();
            // Items are appended without removing duplicates, so a merchant returned twice appears
            // twice.
            if (merchantList != null && !merchantList.isEmpty()) {
              activity.shopList.addAll(merchantList);
              activity.originalList.addAll(merchantList);
            }
          }
        }

        // 刷新列表
        activity.shopAdapter.updateShops(new ArrayList<>(activity.shopList));

        // 列表为空时显示空提示
        View tvEmpty = activity.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
          tvEmpty.setVisibility(activity.shopList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        ArrayList merchantList = activity.shopList;
        PollRunnable autoScrollTask = activity.flipNext;
        Handler handler = activity.bannerHandler;
        ArrayList bannerItems = activity.bannerIcons;
        // Without a banner view only the banner steps are skipped; the list and the empty hint are
        // already updated.
        if (activity.vpBanner == null) {
          break;
        }
        // The banner mirrors the whole accumulated shopList, not just this response.
        bannerItems.clear();
        if (merchantList != null && !merchantList.isEmpty()) {
          bannerItems.addAll(merchantList);
        }
        if (bannerItems.isEmpty()) {
          activity.vpBanner.setVisibility(View.GONE);
          if (activity.tvBannerEmpty != null) {
            activity.tvBannerEmpty.setVisibility(View.VISIBLE);
          }
          handler.removeCallbacks(autoScrollTask);
          break;
        }
        activity.vpBanner.setVisibility(View.VISIBLE);
        if (activity.tvBannerEmpty != null) {
          activity.tvBannerEmpty.setVisibility(View.GONE);
        }
        // The banner adapter is created once and reused on later loads.
        if (activity.bannerIconAdapter == null) {
          activity.bannerIconAdapter = new MultiTypeAdapter();
          activity.bannerIconAdapter.context = new HotelShopCallback(activity);
          activity.vpBanner.setAdapter(activity.bannerIconAdapter);
        }
        activity.bannerIconAdapter.setData(bannerItems);
        // The old post is removed first, so at most one auto-scroll task is queued. With 0 or 1
        // items nothing scrolls, otherwise the first flip comes after 3000 ms.
        handler.removeCallbacks(autoScrollTask);
        if (bannerItems.size() > 1) {
          handler.postDelayed(autoScrollTask, 3000);
        }
        break;
    }
  }
}
