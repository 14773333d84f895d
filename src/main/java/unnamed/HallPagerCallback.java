package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.tormedor.xinfenuser.activity.BanquetDetailActivity;

/**
 * Follows the hall photo pager: a swipe to another page selects that hall in the hall list and
 * loads its dates. target is the MultiModeCallback (role 1) that registered it.
 */
public final class HallPagerCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public HallPagerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageSelected(int position) {
        BanquetDetailActivity activity = (BanquetDetailActivity) ((MultiModeCallback) target).target;
        BanquetDetailAdapter hallAdapter = activity.banquetDetailsList;
        if (hallAdapter.selectedIndex != position) {
            hallAdapter.selectedIndex = position;
            hallAdapter.notifyDataSetChanged();
        }
        BanquetDetailActivity.selectHall(activity, position);
    }
}
