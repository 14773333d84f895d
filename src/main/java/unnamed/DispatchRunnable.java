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

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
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
 * ClassCastException inside run. A kind outside 0 to 27 falls to the default branch.
 */
public final class DispatchRunnable implements Runnable {
   public final int kind;
   public final Object target;

   /**
    * The label is not stored; this always builds a kind 14 runnable.
    */
   public DispatchRunnable(unnamed.LocationCallback callback, String label) {
      this.kind = 14;
      this.target = callback;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Activity activity = (Activity)this.target;
            if (!activity.isFinishing()) {
               Handler mainHandler = ActivityRecreator.mainHandler;
               Method relaunchMethod = ActivityRecreator.relaunchMethod;
               int sdkInt = Build.VERSION.SDK_INT;
               // From API 28 a plain recreate is used directly. Below it, the reflective path
               // needs relaunchMethod on API 26 and 27, and a perform-stop method on every level.
               if (sdkInt >= 28) {
                  activity.recreate();
               } else {
                  // Any missing piece breaks out of this block to the plain recreate below.
                  fallback:
                  if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null)
                     && (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopLegacyMethod != null)) {
                     try {
                        Object token = ActivityRecreator.tokenField.get(activity);
                        if (token == null) {
                           break fallback;
                        }

                        Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                        if (mainThread == null) {
                           break fallback;
                        }

                        Application application = activity.getApplication();
                        // The callbacks are registered before the first post so they are in place
                        // before the recreate starts.
                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                        application.registerActivityLifecycleCallbacks(callbacks);
                        // Posted rather than run inline, so it runs on the main handler after this
                        // step returns.
                        mainHandler.post(new PairDispatchRunnable(callbacks, token, 1, false));
                        try {
                           if (sdkInt == 26 || sdkInt == 27) {
                              // API 26 and 27 relaunch through the reflected method instead of
                              // Activity.recreate.
                              relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                           } else {
                              activity.recreate();
                           }
                        } finally {
                           // This is in a finally block so the callbacks are handed back for
                           // removal even when the relaunch throws.
                           mainHandler.post(new PairDispatchRunnable(application, callbacks, 2, false));
                        }

                        // This return skips the plain recreate, so the activity is recreated only
                        // once.
                        return;
                     } catch (Throwable e) {
                        // any failure falls back to a plain recreate below
                     }
                  }

                  activity.recreate();
               }
            }

            return;
         }
         case 1: {
            String report = (String)this.target;

            try {
               HttpURLConnection connection = (HttpURLConnection)(new URL("https://backend.example/api/banquet/debug/crash")).openConnection();
               connection.setRequestMethod("POST");
               connection.setDoOutput(true);
               // The report is sent as UTF-8 bytes. Reading the response code makes the request
               // complete, and any failure is dropped.
               connection.getOutputStream().write(report.getBytes("UTF-8"));
               connection.getResponseCode();
            } catch (Exception e) {
            }
            break;
         }
         case 2:
            ((CarouselLayoutManager)this.target).U0();
            break;
         case 3:
            ((CartActivity)this.target).updateTotals();
            break;
         case 4: {
            ChangePasswordActivity activity = (ChangePasswordActivity)this.target;
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setText("确认修改");
            Toast.makeText(activity, "网络异常，请稍后重试", 0).show();
            break;
         }
         case 5:
            ((EndIconController)this.target).animateEndIconVisibility(true);
            break;
         case 6:
            ((FragmentActivity)this.target).invalidateOptionsMenu();
            break;
         case 7: {
            OneShotAction oneShot = (OneShotAction)this.target;
            if (oneShot.action != null) {
               oneShot.action.run();
               // The action is cleared only after it returns, so it runs at most once. If run
               // throws, it stays set.
               oneShot.action = null;
            }
            break;
         }
         case 8:
            DelayedTask.execute((DelayedTask)this.target);
            break;
         case 9: {
            DropdownIconDelegate delegate = (DropdownIconDelegate)this.target;
            // The popup state is read once, so the icon and the stored flag always agree.
            boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
            delegate.updateIconChecked(popupShowing);
            delegate.popupShowing = popupShowing;
            break;
         }
         case 10: {
            FontMetadataLoader loader = (FontMetadataLoader)this.target;
            // A null callback means there is no one to notify, so the font is not fetched.
            synchronized(loader.lock) {
               if (loader.loaderCallback == null) {
                  return;
               }
            }

            try {
               FontInfo font = loader.fetchFont();
               int resultCode = font.resultCode;
               if (resultCode == 2) {
                  // only acquires and releases the lock
                  synchronized(loader.lock) {
                  }
               }

               // A nonzero code is routed to onFailed through the catch. For example, code 1 gives
               // "fetchFonts result is not OK. (1)".
               if (resultCode != 0) {
                  throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
               }

               ChatNotifier repo;
               try {
                  // Each begin is paired with an end in a finally block, so the trace sections
                  // stay balanced when typeface or mmap fails.
                  TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  Typeface typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, new FontInfo[]{font}, 0);
                  MappedByteBuffer buffer = MetadataLoaderCallback.mmap(loader.context, font.uri);
                  if (buffer == null || typeface == null) {
                     throw new RuntimeException("Unable to open file.");
                  }

                  try {
                     TraceSection.begin("EmojiCompat.MetadataRepo.create");
                     repo = new ChatNotifier(typeface, MetadataListReader.read(buffer));
                  } finally {
                     TraceSection.end();
                  }
               } finally {
                  TraceSection.end();
               }

               // The callback is read and invoked under the lock, so one cleared at the same time
               // is never called.
               synchronized(loader.lock) {
                  MetadataLoaderCallback callback = loader.loaderCallback;
                  if (callback != null) {
                     callback.onLoaded(repo);
                  }
               }

               // Cleanup runs after both success and failure.
               loader.cleanUp();
               return;
            } catch (Throwable e) {
               synchronized(loader.lock) {
                  MetadataLoaderCallback callback = loader.loaderCallback;
                  if (callback != null) {
                     callback.onFailed(e);
                  }
               }

               loader.cleanUp();
               return;
            }
         }
         case 11:
            ((ChatNotifier)this.target).dispatchPending();
            break;
         case 12:
            ((GeocodeCallback)this.target).invoke();
            break;
         case 13: {
            LocationManager manager = (LocationManager)this.target;
            // This does nothing unless a request is still active and a context is kept, so a late
            // post after stopping has no effect.
            if (LocationUtils.requesting && LocationUtils.appContext != null) {
               try {
                  if (LocationUtils.gpsListener != null) {
                     manager.removeUpdates(LocationUtils.gpsListener);
                  }
               } catch (Throwable e) {
               }

               Location best = LocationUtils.lastLocation;
               if (best != null) {
                  // The stored location is cleared before it is delivered, so the same fix is not
                  // used twice.
                  LocationUtils.lastLocation = null;
                  Log.i("LocationUtils", new StringBuilder("卫星窗口结束，采用最佳结果 ±")
                     .append(best.hasAccuracy() ? best.getAccuracy() : -1.0F).append("m").toString());
                  LocationUtils.onSatelliteFix(best, false);
               } else {
                  Log.i("LocationUtils", "等不到卫星定位，升级高德兜底…");
                  // With no satellite fix in the window, the AMap service is started as the
                  // fallback.
                  LocationUtils.startAmap(LocationUtils.appContext);
               }
            }
            break;
         }
         case 14: {
            unnamed.LocationCallback callback = (unnamed.LocationCallback)this.target;

            try {
               callback.invoke();
            } catch (Throwable e) {
            }
            break;
         }
         case 15:
            ((MainActivity)this.target).refreshStickyMetrics();
            break;
         case 16: {
            MapSelectActivity activity = (MapSelectActivity)((ActivityWebViewClient)this.target).activity;
            activity.mapView.loadUrl("javascript:initMap(" + activity.centerLat + ", " + activity.centerLng + ", 'YOUR_AMAP_KEY')");
            break;
         }
         case 17: {
            TimePickerPresenter presenter = ((MaterialTimePicker)this.target).o0;
            // Only this presenter type is acted on; any other leaves the picker unchanged.
            if (!(presenter instanceof com.google.android.material.timepicker.h)) {
               break;
            }

            ((com.google.android.material.timepicker.h)presenter).d();
            break;
         }
         case 18: {
            BaseAdapter2 adapter = ((MyOrderActivity)this.target).adapter;
            if (adapter != null) {
               adapter.notifyChanged();
            }
            break;
         }
         case 19:
            ((PendingRequest)this.target).finish(true);
            break;
         case 20: {
            OrderConfirmActivity activity = (OrderConfirmActivity)this.target;
            activity.locating = false;
            activity.locateButton.setText("定位");
            activity.locateButton.setEnabled(true);
            Toast.makeText(activity, "获取地址失败，可手动输入", 0).show();
            break;
         }
         case 21:
            ((OrderDetailActivity)this.target).bindOrder();
            break;
         case 22: {
            // A null order returns early. Each view is null-checked, so missing views are skipped
            // and the rest are still filled.
            OrderDetailActivity activity = (OrderDetailActivity)((CallbackDispatcher)this.target).target;

            try {
               if (activity.order == null) {
                  return;
               }

               if (activity.orderIdText != null) {
                  String orderNo = activity.order.getOrderNo();
                  if (orderNo == null || orderNo.isEmpty()) {
                     // An empty order number falls back to the order id.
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
                  if (receiverName == null || receiverName.isEmpty()) {
                     receiverName = "";
                  }

                  if (receiverPhone != null && !receiverPhone.isEmpty()) {
                     if (!receiverName.isEmpty()) {
                        // Name and phone are joined with two spaces, so "A" and "123" show as "A
                        // 123". If both are empty, the placeholder text is used.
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
                     // The formatter is created once and reused on later binds.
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
                  List<DishBean> dishList = activity.order.getDishList();
                  if (dishList == null) {
                     dishAdapter.items = new ArrayList<>();
                  } else {
                     dishAdapter.items = dishList;
                  }

                  dishAdapter.notifyChanged();
               }

               String status = activity.order.getDisplayStatus();
               if (activity.statusTitleText != null) {
                  TextView statusTitle = activity.statusTitleText;
                  if (status != null) {
                     statusTitle.setText(status);
                  } else {
                     statusTitle.setText("未知状态");
                  }
               }

               // This runs even when statusTitleText is null, and is given the raw status, which
               // may be null.
               activity.updateCancelButton(status);
               // A rejected cancel overrides the usual text for the three active statuses. Any
               // unlisted status leaves the description unchanged.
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
                  activity.totalText.setText("¥" + String.format(Locale.CHINA, "%.2f", activity.order.getTotalMoney()));
               }
            } catch (Exception e) {
               // Binding errors are printed and not rethrown, so a partly filled screen stays as
               // it is.
               e.printStackTrace();
            }
            break;
         }
         case 23: {
            BaseAdapter2 adapter = ((OrderListActivity)this.target).adapter;
            if (adapter != null) {
               adapter.notifyChanged();
            }
            break;
         }
         case 24:
            ((PayActivity)this.target).updateTimer();
            break;
         case 25: {
            AppLifecycleOwner owner = (AppLifecycleOwner)this.target;
            androidx.lifecycle.a registry = owner.registry;
            // ON_PAUSE is dispatched first because the ON_STOP check below also needs
            // resumeDispatchPending, which is set here.
            if (owner.resumedCounter == 0) {
               owner.resumeDispatchPending = true;
               registry.d(Event.ON_PAUSE);
            }

            if (owner.startedCounter == 0 && owner.resumeDispatchPending) {
               registry.d(Event.ON_STOP);
               owner.startDispatchPending = true;
            }
            break;
         }
         case 26: {
            TabLayout layout = ((TabHostRef)this.target).host.tabLayout;
            LayoutTab firstTab;
            if (layout.getTabCount() > 0) {
               firstTab = (LayoutTab)layout.b.get(0);
            } else {
               firstTab = null;
            }

            firstTab.select();
            break;
         }
         case 27: {
            SheetSettleRunnable settle = (SheetSettleRunnable)this.target;
            // The flag is cleared first so settleTo can post this runnable again while settling
            // continues.
            settle.posted = false;
            SideSheetBehavior behavior = (SideSheetBehavior)settle.behavior;
            DragHelper dragHelper = behavior.i;
            if (dragHelper != null && dragHelper.continueSettling()) {
               settle.settleTo(settle.targetState);
               return;
            }

            if (behavior.h == 2) {
               behavior.x(settle.targetState);
               return;
            }
            break;
         }
         default:
            ((TextInputLayout)this.target).d.requestLayout();
      }

   }

   public DispatchRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The int is ignored; this always builds a kind 12 runnable.
    */
   public DispatchRunnable(GeocodeCallback callback, int unused) {
      this.kind = 12;
      this.target = callback;
   }
}
