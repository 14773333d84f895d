/*
 * Carries the fields of a help order form so publishing can run later, and when run calls
 * publishOrder on a HelpPublishActivity, reached directly in mode 0 or through a ConfirmCallback's
 * activity otherwise. The selected category and pay channel are read from the activity at run
 * time, not captured.
 */
package unnamed;

import com.tormedor.xinfenuser.activity.HelpPublishActivity;

// mode 0：target 为 HelpPublishActivity；其他：target 为 ConfirmCallback
public final class HelpPublishRunnable implements Runnable {
  public final int mode;

  public final Object target;
  public final String title;
  public final String content;
  public final double longitude;
  public final String address;
  public final String category;
  public final String contact;
  public final double latitude;
  public final double amount;

  /**
   * Arguments arrive in a different order from the fields, with latitude after contact and mode
   * last; callers must follow this order.
   */
  public HelpPublishRunnable(Object target, String title, String content, double longitude,
      String address, String category, String contact, double latitude, double amount, int mode) {
    this.mode = mode;
    this.target = target;
    this.title = title;
    this.content = content;
    this.longitude = longitude;
    this.address = address;
    this.category = category;
    this.contact = contact;
    this.latitude = latitude;
    this.amount = amount;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        // Mode 0 requires the target to be the activity itself, otherwise this cast fails.
        HelpPublishActivity hpa = (HelpPublishActivity) target;
        String selectedCategory = hpa.category;
        String selectedPayMethod = hpa.payChannel;
        // The activity's current category goes second and the captured category sixth; the order
        // must match publishOrder's parameters.
        hpa.publishOrder(
            title,
            selectedCategory,
            content,
            longitude,
            address,
            category,
            selectedPayMethod,
            contact,
            latitude,
            amount);
        break;
      }
      default: {
        // Other modes reach the same activity through ConfirmCallback.activity and make an identical
        // call.
        ConfirmCallback ph = (ConfirmCallback) target;
        HelpPublishActivity hpa = ph.activity;
        String selectedCategory = hpa.category;
        String selectedPayMethod = hpa.payChannel;
        hpa.publishOrder(
            title,
            selectedCategory,
            content,
            longitude,
            address,
            category,
            selectedPayMethod,
            contact,
            latitude,
            amount);
        break;
      }
    }
  }
}
