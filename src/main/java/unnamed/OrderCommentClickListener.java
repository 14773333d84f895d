/*
 * Handles three buttons on the order comment screen, picked by the action code. Code 0 closes the
 * screen, 1 responds to adding an image, and 2 or any other code submits the comment. Submission
 * checks the order, the text and that the order has no comment yet. It fills an OrderCommentBean
 * from the activity, the shop and the cached user, and inserts it at the head of DataManager's
 * list. That list is saved as JSON in shared preferences before the screen finishes with a result.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tormedor.xinfenuser.activity.OrderCommentActivity;
import com.tormedor.xinfenuser.bean.OrderCommentBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.UserBean;
import com.tormedor.xinfenuser.utils.DataManager;
import com.tormedor.xinfenuser.utils.SharedPrefs;

public final class OrderCommentClickListener implements View.OnClickListener {
    public final int action;
    public final OrderCommentActivity activity;

    public OrderCommentClickListener(OrderCommentActivity orderCommentActivity, int i) {
        this.action = i;
        this.activity = orderCommentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.action;
        OrderCommentActivity orderCommentActivity = this.activity;
        switch (i2) {
            case 0:
                orderCommentActivity.finish();
                return;
            case 1:
                // Three selected images is the limit; below it only an informational toast is
                // shown and no picker opens.
                if (orderCommentActivity.selectedImages.size() >= 3) {
                    Toast.makeText(orderCommentActivity, "最多只能上传3张图片", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(orderCommentActivity, "图片上传功能开发中", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                if (orderCommentActivity.order == null) {
                    Toast.makeText(orderCommentActivity, "订单信息异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                String text = HtmlSectionFormatter.getText(orderCommentActivity.commentEditText);
                if (text.isEmpty()) {
                    Toast.makeText(orderCommentActivity, "请输入评价内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // One comment per order: an existing comment for this order id stops the
                // submission here.
                if (DataManager.hasCommentForOrder(orderCommentActivity.order.getOrderId())) {
                    Toast.makeText(orderCommentActivity, "您已评价过该订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderCommentBean orderCommentBean = new OrderCommentBean();
                orderCommentBean.setOrderId(orderCommentActivity.order.getOrderId());
                ShopBean shopBean = orderCommentActivity.shop;
                // Shop fields are optional and stay unset when no shop was loaded.
                if (shopBean != null) {
                    orderCommentBean.setShopId(shopBean.getShopId());
                    orderCommentBean.setShopName(orderCommentActivity.shop.getShopName());
                }
                UserBean currentUser = ObjectUtils.getCurrentUser();
                // A null nickname, or no logged-in user at all, gives an anonymous name; with no
                // user the id is also 0.
                if (currentUser != null) {
                    orderCommentBean.setUserId(currentUser.getUserId());
                    String nickname = currentUser.getNickname();
                    if (nickname == null) {
                        nickname = "匿名用户";
                    }
                    orderCommentBean.setUserName(nickname);
                    orderCommentBean.setUserAvatar(currentUser.getAvatar());
                } else {
                    orderCommentBean.setUserId(0);
                    orderCommentBean.setUserName("匿名用户");
                }
                orderCommentBean.setRating(orderCommentActivity.rating);
                orderCommentBean.setContent(text);
                orderCommentBean.setImages(orderCommentActivity.selectedImages);
                String orderId = orderCommentBean.getOrderId();
                // The bean's order id is checked again; a null id or an existing comment stops
                // without saving.
                if (orderId == null || DataManager.hasCommentForOrder(orderId)) {
                    Toast.makeText(orderCommentActivity, "评价提交失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comment id is C_ followed by the current time in milliseconds.
                orderCommentBean.setCommentId("C_" + System.currentTimeMillis());
                orderCommentBean.setCreateTime(System.currentTimeMillis());
                // Index 0 keeps the newest comment first; the whole list is then serialized under
                // the order_comments key.
                DataManager.getCommentList().add(0, orderCommentBean);
                if (DataManager.commentList != null) {
                    SharedPrefs.putString2("order_comments", new Gson().toJson(DataManager.commentList));
                }
                Toast.makeText(orderCommentActivity, "评价提交成功，感谢您的反馈！", Toast.LENGTH_SHORT).show();
                // -1 is Activity.RESULT_OK, telling the caller that a comment was added.
                orderCommentActivity.setResult(-1);
                orderCommentActivity.finish();
                return;
        }
    }
}
