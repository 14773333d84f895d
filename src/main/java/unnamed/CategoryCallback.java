package unnamed;

import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.CategoryBean;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop page's category list answer: fills the categories, rebuilds the goods list and then
 * loads the shop's goods. A failed request keeps "全部商品" and still loads the goods.
 */
public final class CategoryCallback implements Callback<BaseResponse<List<CategoryBean>>> {
    public final ShopActivity activity;
    public final long shopId;

    public CategoryCallback(ShopActivity activity, long shopId) {
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public final void onResponse(Call<BaseResponse<List<CategoryBean>>> call, Response<BaseResponse<List<CategoryBean>>> response) {
        BaseResponse<List<CategoryBean>> body = response.body();
        if (body != null && body.isSuccess() && body.getData() != null) {
            activity.categoryList.clear();
            activity.categoryList.addAll(body.getData());
            activity.buildGoodsList();
            activity.categoryAdapter.notifyDataSetChanged();
            activity.goodsAdapter.notifyDataSetChanged();
        }
        new Thread(new ShopDataLoader(activity, shopId, 1)).start();
    }

    @Override
    public final void onFailure(Call<BaseResponse<List<CategoryBean>>> call, Throwable t) {
        new Thread(new ShopDataLoader(activity, shopId, 1)).start();
    }
}
