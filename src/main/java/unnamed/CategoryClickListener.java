package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.HelpPublishActivity;
import com.tormedor.xinfenuser.activity.OrderCommentActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;

/**
 * A category/item tap in one of several lists; kind picks the list. Kinds 0-2: the banquet
 * detail's dish categories, hall rows and hall photo pages. Kind 4: the order comment's stars.
 * Kind 3: the errand publish screen's category tabs. Kind 5: the shop page's left category list, which selects the category and scrolls the goods
 * list to its title.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;
    public final View view;
    private static final String[] RATING_TEXTS = {"非常差", "差", "一般", "满意", "非常满意"};

    public CategoryClickListener(Object target, int position, int kind) {
        this(target, position, kind, null);
    }

    public CategoryClickListener(Object target, int position, int kind, View view) {
        this.target = target;
        this.position = position;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 4: {
                // Order comment: tapping star n rates the order n.
                OrderCommentActivity activity = (OrderCommentActivity) target;
                activity.rating = position;
                activity.updateStars(position);
                activity.ratingTextView.setText(RATING_TEXTS[Math.max(0, Math.min(position, 5) - 1)]);
                break;
            }
            case 5: {
                ShopAdapter adapter = (ShopAdapter) target;
                ShopActivity activity = adapter.activity;
                activity.selectedCategoryIndex = position;
                adapter.notifyDataSetChanged();
                Integer titlePos = activity.categoryPositionMap.get(activity.categoryNames.get(position));
                if (titlePos != null) {
                    ((LinearLayoutManager) activity.rvGoodsRight.getLayoutManager()).scrollToPositionWithOffset(titlePos, 0);
                }
                break;
            }
            case 0: {
                // Banquet detail: a dish category shows its dishes.
                BanquetDetailAdapter adapter = (BanquetDetailAdapter) target;
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                BanquetDetailActivity.showDishes(adapter.activity, (JsonObject) adapter.items.get(position));
                break;
            }
            case 1: {
                // Banquet detail: a hall row turns the photo pager to the hall and selects it.
                BanquetDetailAdapter adapter = (BanquetDetailAdapter) target;
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                adapter.activity.photosPager.setCurrentItem(position);
                BanquetDetailActivity.selectHall(adapter.activity, position);
                break;
            }
            case 2: {
                // Banquet detail: a tap on a hall's photo page selects that hall in the list.
                BanquetDetailActivity activity = (BanquetDetailActivity) ((MultiTypeAdapter) target).context;
                activity.banquetDetailsList.selectedIndex = position;
                activity.banquetDetailsList.notifyDataSetChanged();
                BanquetDetailActivity.selectHall(activity, position);
                break;
            }
            case 3: {
                // Publish screen: the category tab; errand categories that carry goods show the
                // pickup section.
                HelpPublishActivity activity = (HelpPublishActivity) target;
                activity.category = activity.categories[position];
                activity.updateCategoryStyles((LinearLayout) view);
                if (!activity.isHousekeeping) {
                    boolean show = HelpPublishActivity.BUY_DELIVER_TYPES.contains(activity.category);
                    activity.deliverySection.setVisibility(show ? View.VISIBLE : View.GONE);
                    activity.deliverySectionShown = show;
                }
                break;
            }
            default:
                break;
        }
    }
}
