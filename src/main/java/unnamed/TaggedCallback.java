package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.search.SearchBar;
import com.tormedor.xinfenuser.activity.HousekeepingMainActivity;
import com.tormedor.xinfenuser.activity.SearchActivity;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.net.RetrofitClient;

import java.util.WeakHashMap;

/**
 * One class serves several interfaces, and each method casts target to a different type. An
 * instance only works for the interface it was built for; kind is read only in
 * onTouchExplorationStateChanged.
 */
public final class TaggedCallback implements ShopSelectListener, RefreshListener, ViewClickAction, FilterListener, Reloadable, ShopCallback, AccessibilityActionCallback {

    public final int kind;

    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShopSelected(ShopBean shop) {
        SearchActivity activity = (SearchActivity) this.target;
        int i = SearchActivity.INITIAL_STATE;
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("shop_data", shop);
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        HousekeepingMainActivity activity = (HousekeepingMainActivity) this.target;
        int i = HousekeepingMainActivity.DEFAULT_VALUE;
        // Requests page 1 with 50 merchants. enqueue returns at once, so the spinner is cleared
        // before the response arrives.
        RetrofitClient.getApi().getHousekeepingMerchantList(1, 50).enqueue(new CallbackDispatcher(4, activity));
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public Object findChar(Object text, Object startIndex) {
        char[] chars = (char[]) this.target;
        CharSequence charSequence = (CharSequence) text;
        // Searches for any of the chars at or after startIndex; no match gives null, a match gives
        // its index paired with 1.
        int index = CharArrayUtils.indexOfAny(charSequence, chars, ((Integer) startIndex).intValue(), false);
        if (index < 0) {
            return null;
        }
        return new IndexedPair(Integer.valueOf(index), 1);
    }

    public boolean onCommitContent(CallbackDispatcher dispatcher, int flags, Bundle bundle) {
        Bundle bundle2 = bundle;
        AppCompatEditText editText = (AppCompatEditText) this.target;
        int sdk = Build.VERSION.SDK_INT;
        // Bit 1 of flags asks for read permission on the content URI before it is read; if the
        // grant fails the content is refused with false.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentHolder) dispatcher.target).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) ((InputContentHolder) dispatcher.target).getInfo();
            if (bundle == null) {
                bundle2 = new Bundle();
            } else {
                // A copy is used so adding the content info leaves the caller's Bundle unchanged.
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        InputContentHolder holder = (InputContentHolder) dispatcher.target;
        ClipData clipData = new ClipData(holder.getDescription(), new ClipData.Item(holder.getContentUri()));
        ContentInfoBuilder builder;
        // Source 2 marks the content as coming from the input method, on both the API 31 and the
        // compat path.
        if (sdk >= 31) {
            builder = new ContentInfoBuilderApi31(clipData, 2);
        } else {
            ContentInfoBuilderCompat compatBuilder = new ContentInfoBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(holder.getLinkUri());
        builder.setExtras(bundle2);
        return ViewSupport.receiveContent(editText, builder.build()) == null;
    }

    @Override
    public boolean onViewClicked(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) this.target;
        int m = BottomSheetDragHandleView.m;
        return handleView.c();
    }

    @Override
    public Object invoke(Object obj) {
        // Identity, not equals: only the collection itself prints as "(this Collection)", so a
        // collection containing itself does not recurse while being turned into a string.
        if (obj == ((AbstractCollectionBase) this.target)) {
            return "(this Collection)";
        }
        return String.valueOf(obj);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.kind) {
            case 3:
                TextInputDelegate delegate = (TextInputDelegate) this.target;
                TextView editText = delegate.editText;
                if (editText != null && editText.getInputType() == 0) {
                    CheckableImageButton iconButton = delegate.iconButton;
                    // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is YES. With touch exploration on,
                    // the icon of a non-editable field (input type 0) is hidden from
                    // accessibility.
                    int importance = enabled ? 2 : 1;
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    ViewAccessibility.setImportantForAccessibility(iconButton, importance);
                }
                return;
            default:
                // Every kind other than 3 treats target as a SearchBar.
                SearchBar searchBar = (SearchBar) this.target;
                int i = SearchBar.j0;
                searchBar.setFocusableInTouchMode(enabled);
                return;
        }
    }
}
