package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

/**
 * The home screen's callbacks: pull to refresh, a tapped shop row, the banner adapter's link back
 * to the activity, and the go-ahead of LocationSettingsHelper.locate. Built with a
 * HelpPublishActivity it is that screen's pickup geocode instead.
 */
public final class LocateCallback implements SwipeRefreshLayout.OnRefreshListener, ShopSelectListener, LocationCallback {
    public final MainActivity activity;

    public LocateCallback(MainActivity activity) {
        this.activity = activity;
    }

    /** HelpPublishActivity's pickup geocode: with the pickup point found the task goes on. */
    public HelpPublishActivity publish;
    public String title, desc, address, phone, pickupAddr;
    public double reward, latitude, longitude;

    public LocateCallback(HelpPublishActivity publish, String title, String desc, double reward, String address,
                          String phone, String pickupAddr, double latitude, double longitude) {
        this.activity = null;
        this.publish = publish;
        this.title = title;
        this.desc = desc;
        this.reward = reward;
        this.address = address;
        this.phone = phone;
        this.pickupAddr = pickupAddr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** GeocodeTask hands the longitude first. */
    @Override
    public void setLocation(double lng, double lat) {
        publish.pickupLat = lat;
        publish.pickupLng = lng;
        publish.hasPickupLocation = true;
        publish.submitDelivery(title, desc, reward, address, phone, pickupAddr, latitude, longitude, lat, lng);
    }

    @Override
    public void clear() {
        Toast.makeText(publish, "取货位置没能定位，请点地图选择取货点", Toast.LENGTH_SHORT).show();
    }

    /** 下拉刷新：重新加载轮播和商铺列表 */
    @Override
    public void onRefresh() {
        if (activity.handler != null && activity.stickyRefreshTask != null) {
            activity.handler.removeCallbacks(activity.stickyRefreshTask);
        }
        RetrofitClient.getApi().getHomeIndex().enqueue(new HomeIndexCallback(activity));
        activity.loadShopList();
        activity.refreshLayout.setRefreshing(false);
    }

    /** 点击商铺：打开店铺页 */
    @Override
    public void onShopSelected(ShopBean shop) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("shop_data", shop);
        activity.startActivity(intent);
    }

    /** 权限和定位开关都已就绪：开始定位 */
    public void onLocateReady() {
        activity.requestLocation();
    }
}
