/*
 * Serves two roles, chosen by constructor and type. As a Retrofit callback with type 1, target is
 * a BanquetDetailActivity whose hall banner and list are rebuilt from the response and moved to
 * the hall given in resourceId. Any other type casts target to FoodMainActivity and refreshes its
 * hot-food pager at the position in resourceId. Built from a Context, target holds DialogParams,
 * which the button setters fill and create turns into an AlertDialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiModeCallback implements Callback {
    public final int type;
    public final Object target;
    /**
     * Holds the hall id to select (type 1), the pager position (other callback types), or the
     * dialog theme id, where 0 leaves the choice to the context's default alert dialog theme.
     */
    public int resourceId;

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        // Valid only on instances built with a Context, because the cast needs target to be
        // DialogParams.
        DialogParams p = (DialogParams) this.target;
        p.negativeButtonText = text;
        p.negativeButtonListener = listener;
    }

    public void setPositiveButton(String buttonText, DialogInterface.OnClickListener listener) {
        DialogParams params = (DialogParams) this.target;
        params.positiveButtonText = buttonText;
        params.positiveButtonListener = listener;
    }
    /**
     * The argument order is target, then resourceId, then type.
     */
    public MultiModeCallback(Object obj, int value, int mode) {
        this.type = mode;
        this.target = obj;
        this.resourceId = value;
    }
    public AlertDialog createAndShow() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        // On failure, type 1 still shows the banner with empty adapters so that the screen is
        // populated. No hall is selected, and any registered page callback stays in place. Other
        // types ignore the failure.
        switch (type) {
            case 1:
                BanquetDetailActivity detailActivity = (BanquetDetailActivity) target;
                detailActivity.photosPager.setVisibility(View.VISIBLE);
                detailActivity.halls = new ArrayList<>();
                detailActivity.photosPager.setAdapter(new MultiTypeAdapter(detailActivity, detailActivity.halls, 1));
                detailActivity.banquetDetailsList = new BanquetDetailAdapter(detailActivity, detailActivity.halls, 2);
                detailActivity.hallList.setAdapter(detailActivity.banquetDetailsList);
                break;
            default:
                break;
        }
    }

    private void handleFailure(Call call, Throwable t) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        List list;
        switch (type) {
            case 1:
                BanquetDetailActivity detailActivity = (BanquetDetailActivity) target;
                int hallId = resourceId;

                // 显示轮播
                detailActivity.photosPager.setVisibility(View.VISIBLE);

                // 1) 解析数据
                list = null;
                // Data is used only when the HTTP call succeeded, a body exists and BaseResponse
                // reports success; in every other case halls becomes an empty list.
                if (response.isSuccessful()
                        && response.body() != null
                        && ((BaseResponse) response.body()).isSuccess()) {
                    list = (List) ((BaseResponse) response.body()).getData();
                }
                detailActivity.halls = (list != null) ? list : new ArrayList<>();

                // 2) 移除旧监听器
                HallPagerCallback oldL = detailActivity.hallPagerCallback;
                if (oldL != null) {
                    // Removing the previous callback before registering a new one keeps repeated
                    // responses from stacking listeners on the pager.
                    detailActivity.photosPager.unregisterOnPageChangeCallback(oldL);
                }

                // 3) Banner 适配器 + 视图适配器 初始化
                detailActivity.photosPager.setAdapter(
                        new MultiTypeAdapter(detailActivity, detailActivity.halls, 1));
                detailActivity.banquetDetailsList =
                        new BanquetDetailAdapter(detailActivity, detailActivity.halls, 2);
                detailActivity.hallList.setAdapter(detailActivity.banquetDetailsList);

                // 4) 新监听器
                HallPagerCallback newL = new HallPagerCallback(0, this);
                detailActivity.hallPagerCallback = newL;
                detailActivity.photosPager.registerOnPageChangeCallback(newL);

                // 5) 定位与同步
                if (!detailActivity.halls.isEmpty()) {
                    int targetIdx = 0;

                    // 仅在指定了目标 hallId（>0）时查找
                    if (hallId > 0) {
                        for (int i = 0; i < detailActivity.halls.size(); i++) {
                            try {
                                // An element that is not a JsonObject or lacks "hallId" throws and
                                // is skipped by the catch.
                                if (((JsonObject) detailActivity.halls.get(i)).get("hallId").getAsInt() == hallId) {
                                    targetIdx = i;
                                    break;
                                }
                            } catch (Exception ignored) {
                                // 某个元素取不到也不影响其余
                            }
                        }
                    }

                    // 同步列表适配器的选中位置（避免无变化就 notify）
                    if (targetIdx != detailActivity.banquetDetailsList.selectedIndex) {
                        detailActivity.banquetDetailsList.selectedIndex = targetIdx;
                        detailActivity.banquetDetailsList.notifyDataSetChanged();
                    }

                    // 把 banner 页面同步到目标位置
                    detailActivity.photosPager.setCurrentItem(targetIdx, false);

                    // 6) 选中目标宴会厅
                    BanquetDetailActivity.selectHall(detailActivity, targetIdx);
                }
                break;
            default:
                FoodMainActivity activity = (FoodMainActivity) target;
                int position = resourceId;

                // Hot foods are replaced only on success with a non-empty list, so a failed or
                // empty reply leaves the current data shown.
                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    List hotFoodsList = (List) ((BaseResponse) response.body()).getData();
                    if (hotFoodsList != null && !hotFoodsList.isEmpty()) {
                        activity.hotFoods = new ArrayList<>(hotFoodsList);

                        if (activity.hotFoodAdapter != null) {
                            // The adapter receives its own copy, separate from activity.hotFoods.
                            activity.hotFoodAdapter.data = new ArrayList<>(activity.hotFoods);
                            activity.hotFoodAdapter.notifyDataSetChanged();
                            if (activity.hotFoodPager != null) {
                                // Clamps to the last item: position 7 with 5 foods gives 4. A
                                // negative position passes through unchanged.
                                int targetPosition = Math.min(position, activity.hotFoods.size() - 1);
                                activity.hotFoodPager.setCurrentItem(targetPosition, false);
                            }
                        }
                    }
                }

                break;
        }
    }
    /**
     * Dialog-builder role: `target` holds the DialogParams that create() turns into an AlertDialog.
     */
    public MultiModeCallback(Context context) {
        this.type = 0;
        this.target = new DialogParams(context);
        this.resourceId = 0;
    }

    public AlertDialog create() {
        DialogParams params = (DialogParams) this.target;
        // Title, message, view and cancelable are always applied, and each button is added only
        // when its text is non-null.
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context, this.resourceId)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view)
                .setCancelable(params.cancelable);
        if (params.positiveButtonText != null) {
            builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        }
        return builder.create();
    }
}
