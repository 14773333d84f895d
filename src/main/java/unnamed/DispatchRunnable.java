/*
 * Wraps small UI, location and networking actions as Runnables to be run later; the kind fixed at
 * construction selects which branch run executes against the stored target. Some branches go
 * through a wrapper object (a web view client, a callback dispatcher or a tab listener) to reach
 * the activity they update. The location branch reads and clears static state in LocationUtils, so
 * it acts only while that class reports an active request.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tormedor.xinfenuser.activity.CartActivity;
import com.tormedor.xinfenuser.activity.ChangePasswordActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.MyOrderActivity;
import com.tormedor.xinfenuser.activity.OrderConfirmActivity;
import com.tormedor.xinfenuser.activity.OrderDetailActivity;
import com.tormedor.xinfenuser.activity.OrderListActivity;
import com.tormedor.xinfenuser.activity.PayActivity;
import com.tormedor.xinfenuser.bean.DishBean;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs one of several unrelated actions on target, chosen by kind. The constructor that takes a
 * kind does not check that target matches the type its branch casts to, so a mismatch throws
 * ClassCastException inside run. A kind without a branch does nothing.
 */
public final class DispatchRunnable implements Runnable {
   /**
    * Branch selector for run; the kinds that have branches are 1, 3, 4, 6, 12 to 16, 18, 20 to 24
    * and 26.
    */
   public final int kind;
   /**
    * Object the chosen branch casts and acts on; the required type depends on kind, e.g. a String
    * report for kind 1 or a LocationManager for kind 13.
    */
   public final Object target;

   /**
    * Fixes kind at 14, so run will clear this callback; the label argument is not stored.
    */
   public DispatchRunnable(unnamed.LocationCallback callback, String label) {
      this.kind = 14;
      this.target = callback;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 1: {
            String report = (String)this.target;

            // Any failure while connecting, writing or reading the status is swallowed by the
            // empty catch, so the report is dropped without notice.
            try {
               HttpURLConnection connection = (HttpURLConnection)(new URL("https://backend.example/api/banquet/debug/crash")).openConnection();
               try {
                  connection.setRequestMethod("POST");
                  connection.setDoOutput(true);
                  OutputStream out = connection.getOutputStream();
                  try {
                     // The report is sent as UTF-8 bytes, and the stream is closed before the
                     // response is read.
                     out.write(report.getBytes("UTF-8"));
                  } finally {
                     out.close();
                  }
                  // Reading the response code makes HttpURLConnection complete the request; the
                  // value itself is ignored.
                  connection.getResponseCode();
               } finally {
                  // Disconnecting in finally releases the connection even when opening or writing
                  // the stream throws.
                  connection.disconnect();
               }
            } catch (Exception e) {
            }
            break;
         }
         case 3:
            ((CartActivity)this.target).updateTotals();
            break;
         case 4: {
            ChangePasswordActivity activity = (ChangePasswordActivity)this.target;
            // Returns the confirm button to its idle, clickable state so the user can retry after
            // the network-error toast.
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setText("确认修改");
            Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            break;
         }
         case 6:
            ((FragmentActivity)this.target).invalidateOptionsMenu();
            break;
         case 12:
            ((GeocodeCallback)this.target).setDefaultRegionLabel();
            break;
         case 13: {
            LocationManager manager = (LocationManager)this.target;
            // Runs only while LocationUtils is still requesting and holds a context, so a window
            // that ends after the request has finished does nothing.
            if (LocationUtils.requesting && LocationUtils.appContext != null) {
               try {
                  if (LocationUtils.gpsListener != null) {
                     // GPS updates are stopped first so no later fix can replace lastLocation
                     // while it is being used; errors from removeUpdates are ignored.
                     manager.removeUpdates(LocationUtils.gpsListener);
                  }
               } catch (Throwable e) {
               }

               Location best = LocationUtils.lastLocation;
               if (best != null) {
                  // The stored fix is cleared before it is handed on, so it cannot be used a
                  // second time.
                  LocationUtils.lastLocation = null;
                  // Logs the accuracy in metres, or -1.0 when the fix has no accuracy, e.g. an
                  // accuracy of 12.5 logs ±12.5m.
                  Log.i("LocationUtils", new StringBuilder("卫星窗口结束，采用最佳结果 ±")
                     .append(best.hasAccuracy() ? best.getAccuracy() : -1.0F).append("m").toString());
                  LocationUtils.onSatelliteFix(best, false);
               } else {
                  // With no GPS fix collected in the window, location falls back to AMap using the
                  // stored application context.
                  Log.i("LocationUtils", "等不到卫星定位，升级高德兜底…");
                  LocationUtils.startAmap(LocationUtils.appContext);
               }
            }
            break;
         }
         case 14: {
            unnamed.LocationCallback callback = (unnamed.LocationCallback)this.target;

            try {
               // Errors from clear are swallowed, so this cleanup never throws out of run.
               callback.clear();
            } catch (Throwable e) {
            }
            break;
         }
         case 15:
            ((MainActivity)this.target).refreshStickyMetrics();
            break;
         case 16: {
            MapSelectActivity activity = (MapSelectActivity)((ActivityWebViewClient)this.target).activity;
            // Calls initMap in the map web view with the activity's stored centre latitude and
            // longitude, converted to text by string concatenation, followed by a quoted key
            // string.
            activity.mapView.loadUrl("javascript:initMap(" + activity.centerLat + ", " + activity.centerLng + ", 'YOUR_AMAP_KEY')");
            break;
         }
         case 18: {
            CardListAdapter adapter = ((MyOrderActivity)this.target).orderAdapter;
            // The adapter may not have been created yet, so the refresh is skipped when it is
            // null.
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
            break;
         }
         case 20: {
            OrderConfirmActivity activity = (OrderConfirmActivity)this.target;
            // Clears the locating flag and restores the locate button so another attempt can
            // start; the toast tells the user to enter the address by hand.
            activity.locating = false;
            activity.locateButton.setText("定位");
            activity.locateButton.setEnabled(true);
            Toast.makeText(activity, "获取地址失败，可手动输入", Toast.LENGTH_SHORT).show();
            break;
         }
         case 21:
            ((OrderDetailActivity)this.target).bindOrder();
            break;
         case 22: {
            // The callback dispatcher wraps the order detail activity, which is taken from its
            // target field.
            OrderDetailActivity activity = (OrderDetailActivity)((CallbackDispatcher)this.target).target;

            // Any exception while filling the views is printed and swallowed, and views set before
            // the failure keep their new values.
            try {
               if (activity.order == null) {
                  // With no order loaded, returning leaves run at once and nothing is filled in.
                  return;
               }

               if (activity.orderIdText != null) {
                  String orderNo = activity.order.getOrderNo();
                  // Falls back to the order id when the order number is null or empty.
                  if (orderNo == null || orderNo.isEmpty()) {
                     orderNo = activity.order.getOrderId();
                  }

                  activity.orderIdText.setText(orderNo);
               }

               if (activity.addressText != null) {
                  String address = activity.order.getAddress();
                  if (address == null || address.isEmpty()) {
                     address = "暂无地址信息";
                  }

                  activity.addressText.setText(address);
               }

               if (activity.receiverText != null) {
                  String receiverName = activity.order.getReceiverName();
                  String receiverPhone = activity.order.getReceiverPhone();
                  // Name and phone are joined with two spaces, e.g. A and 123 give "A  123"; with
                  // no name only the phone is shown, and with neither the placeholder is shown.
                  if (receiverName == null || receiverName.isEmpty()) {
                     receiverName = "";
                  }

                  if (receiverPhone != null && !receiverPhone.isEmpty()) {
                     if (!receiverName.isEmpty()) {
                        receiverName = receiverName + "  ";
                     }

                     receiverName = receiverName + receiverPhone;
                  }

                  if (!receiverName.isEmpty()) {
                     activity.receiverText.setText(receiverName);
                  } else {
                     activity.receiverText.setText("暂无收货人信息");
                  }
               }

               if (activity.createTimeText != null) {
                  String createTime = activity.order.getCreateTimeStr();
                  if (createTime != null && !createTime.isEmpty()) {
                     activity.createTimeText.setText(createTime);
                  } else if (activity.order.getCreateTimeStamp() > 0L) {
                     // The formatter is created lazily the first time it is needed and kept on the
                     // activity for reuse.
                     if (activity.dateFormat == null) {
                        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                     }

                     activity.createTimeText.setText(activity.dateFormat.format(activity.order.getCreateTimeStamp()));
                  }
               }

               if (activity.remarkText != null) {
                  String remark = activity.order.getRemark();
                  if (remark != null && !remark.isEmpty()) {
                     activity.remarkText.setText(remark);
                  } else {
                     activity.remarkText.setText("无");
                  }
               }

               if (activity.riderInfoText != null) {
                  String riderPhone = activity.order.getRiderPhone();
                  if (riderPhone != null && !riderPhone.isEmpty()) {
                     activity.riderInfoText.setText("骑手 " + riderPhone);
                  } else {
                     activity.riderInfoText.setText("暂无骑手信息");
                  }
               }

               if (activity.dishAdapter != null && activity.order.getDishList() != null) {
                  MixedListAdapter dishAdapter = activity.dishAdapter;
                  // Replaces the adapter's backing list with the order's dish list, then refreshes
                  // it so the rows are rebound.
                  List<DishBean> dishList = activity.order.getDishList();
                  if (dishList == null) {
                     dishAdapter.data = new ArrayList<>();
                  } else {
                     dishAdapter.data = dishList;
                  }

                  dishAdapter.notifyDataSetChanged();
               }

               // A null display status shows a placeholder title but is still passed to
               // updateCancelButton.
               String status = activity.order.getDisplayStatus();
               if (activity.statusTitleText != null) {
                  TextView statusTitle = activity.statusTitleText;
                  if (status != null) {
                     statusTitle.setText(status);
                  } else {
                     statusTitle.setText("未知状态");
                  }
               }

               activity.updateCancelButton(status);
               // A rejected cancel request overrides the normal description for the three
               // in-progress statuses; a status that matches no branch, including null, leaves
               // statusDescText unchanged.
               if ("rejected".equals(activity.order.getCancelDecision())
                  && ("待配送".equals(status) || "待商家接单".equals(status) || "配送中".equals(status))) {
                  if (activity.statusDescText != null) {
                     activity.statusDescText.setText("商家拒绝取消，订单继续配送");
                  }
               } else if ("配送中".equals(status)) {
                  if (activity.statusDescText != null) {
                     activity.statusDescText.setText("骑手正在快马加鞭为您配送，请保持电话畅通");
                  }
               } else if ("待配送".equals(status)) {
                  if (activity.statusDescText != null) {
                     activity.statusDescText.setText("商家正在准备您的订单，请耐心等待");
                  }
               } else if ("待商家接单".equals(status)) {
                  if (activity.statusDescText != null) {
                     activity.statusDescText.setText("商家正在接单，请耐心等待");
                  }
               } else if ("取消中".equals(status)) {
                  if (activity.statusDescText != null) {
                     activity.statusDescText.setText("正在等待商家同意取消");
                  }
               } else if ("已取消".equals(status)) {
                  if (activity.statusDescText != null) {
                     if ("approved".equals(activity.order.getCancelDecision())) {
                        // For an approved cancel, fee and refund are shown with two decimals, e.g.
                        // a fee of 2 and a refund of 18.5 show as ¥2.00 and ¥18.50.
                        activity.statusDescText
                           .setText(
                              "商家同意取消：扣除¥"
                                 + String.format(Locale.CHINA, "%.2f", activity.order.getCancelFee())
                                 + "，退款¥"
                                 + String.format(Locale.CHINA, "%.2f", activity.order.getRefundAmount())
                                 + "原路退回"
                           );
                     } else if ("user_direct_cancelled".equals(activity.order.getCancelDecision())) {
                        activity.statusDescText.setText("取消成功，资金原路退回");
                     } else if ("merchant_cancelled".equals(activity.order.getCancelDecision())) {
                        // The cancel reason is appended in full-width parentheses only when it is
                        // present and non-empty.
                        String reason = "";
                        if (activity.order.getCancelReason() != null && !activity.order.getCancelReason().isEmpty()) {
                           reason = "（原因：" + activity.order.getCancelReason() + "）";
                        }

                        activity.statusDescText.setText("商家取消订单，资金原路退回" + reason);
                     } else {
                        activity.statusDescText.setText("订单已取消");
                     }
                  }
               } else if ("已完成".equals(status)) {
                  if (activity.statusDescText != null) {
                     activity.statusDescText.setText("感谢您的信任，期待再次为您服务");
                  }
               }

               if (activity.totalText != null) {
                  // The total is shown with a yuan sign and two decimals, e.g. 36 shows as ¥36.00.
                  activity.totalText.setText("¥" + String.format(Locale.CHINA, "%.2f", activity.order.getTotalMoney()));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            break;
         }
         case 23: {
            CardListAdapter adapter = ((OrderListActivity)this.target).adapter;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
            break;
         }
         case 24:
            ((PayActivity)this.target).submitPayment();
            break;
         case 26: {
            // Gets the tab layout through the listener's host and selects the tab at index 0.
            TabLayout layout = ((TabSelectedListener)this.target).host.tabLayout;
            TabLayout.Tab firstTab;
            if (layout.getTabCount() > 0) {
               firstTab = layout.getTabAt(0);
            } else {
               firstTab = null;
            }

            firstTab.select();
            break;
         }
      }

   }

   /**
    * Stores kind and target as given; the typed constructors for kinds 12 and 14 fix the kind and
    * accept only the matching target type.
    */
   public DispatchRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Fixes kind at 12, so run sets the callback's default region label; the int argument is not
    * stored.
    */
   public DispatchRunnable(GeocodeCallback callback, int unused) {
      this.kind = 12;
      this.target = callback;
   }
}
