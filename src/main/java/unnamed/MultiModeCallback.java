package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tormedor.xinfenuser.activity.BanquetDetailActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.net.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object serving several roles; `type` picks the role and decides what `target` and
 * `resourceId` hold. Only onFailure and onResponse switch on `type`; every other method casts
 * `target` directly, so calling it in the wrong role throws ClassCastException.
 */
public final class MultiModeCallback implements Callback, ResourceConverter, ViewClickAction {
    public final int type;
    public final Object target;
    public int resourceId;

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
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
     * General constructor: what `obj` and `value` mean depends on `mode`.
     */
    public MultiModeCallback(Object obj, int value, int mode) {
        this.type = mode;
        this.target = obj;
        this.resourceId = value;
    }
    /**
     * Returns the dialog after show() has been called on it.
     */
    public AppAlertDialog createAndShow() {
        AppAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
    /**
     * Role 4: `resourceId` holds the entry count and `target` holds the array.
     */
    public MultiModeCallback(int stateCount, StateEntry[] stateArray) {
        this.type = 4;
        this.resourceId = stateCount;
        this.target = stateArray;
    }

    /**
     * Role 2, used by convert: encode as JPEG at quality 100.
     */
    public MultiModeCallback() {
        this.type = 2;
        android.graphics.Bitmap.CompressFormat compressFormat = android.graphics.Bitmap.CompressFormat.JPEG;
        this.target = compressFormat;
        this.resourceId = 100;
    }

    @Override
    public boolean onViewClicked(View v) {
        // Target must be a BottomSheetBehavior; `resourceId` is passed to it unchanged.
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
        bottomSheetBehavior.K(this.resourceId);
        return true;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Only role 1 reacts. The pager is still made visible, and both adapters get one shared
        // new empty hall list, so the pager and the list always show the same data.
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
                // In role 1, `resourceId` is the hall id to preselect; 0 or less means the first
                // hall.
                int hallId = resourceId;

                // 显示轮播
                detailActivity.photosPager.setVisibility(View.VISIBLE);

                // 1) 解析数据
                list = null;
                // A failed HTTP status, a null body, or isSuccess() false all fall through to the
                // same empty list as null data.
                if (response.isSuccessful()
                        && response.body() != null
                        && ((BaseResponse) response.body()).isSuccess()) {
                    list = (List) ((BaseResponse) response.body()).getData();
                }
                detailActivity.halls = (list != null) ? list : new ArrayList<>();

                // 2) 移除旧监听器
                HallPagerCallback oldL = detailActivity.hallPagerCallback;
                // Without removing the old listener first, each new response would add another
                // pager callback on top of the previous ones.
                if (oldL != null) {
                    ((ArrayList) detailActivity.photosPager.c.b).remove(oldL);
                }

                // 3) Banner 适配器 + 视图适配器 初始化
                detailActivity.photosPager.setAdapter(
                        new MultiTypeAdapter(detailActivity, detailActivity.halls, 1));
                // Pager and list adapter share the same `halls` instance.
                detailActivity.banquetDetailsList =
                        new BanquetDetailAdapter(detailActivity, detailActivity.halls, 2);
                detailActivity.hallList.setAdapter(detailActivity.banquetDetailsList);

                // 4) 新监听器
                HallPagerCallback newL = new HallPagerCallback(0, this);
                // Kept on the activity so the next response can remove it.
                detailActivity.hallPagerCallback = newL;
                ((ArrayList) detailActivity.photosPager.c.b).add(newL);

                // 5) 定位与同步
                if (!detailActivity.halls.isEmpty()) {
                    // Stays 0 when hallId is 0 or less, or when no hall matches.
                    int targetIdx = 0;

                    // 仅在指定了目标 hallId（>0）时查找
                    if (hallId > 0) {
                        for (int i = 0; i < detailActivity.halls.size(); i++) {
                            try {
                                // First hall whose "hallId" equals the target wins.
                                if (((p00) detailActivity.halls.get(i)).g("hallId").c() == hallId) {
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
                        detailActivity.banquetDetailsList.d();
                    }

                    // 把 banner 页面同步到目标位置
                    detailActivity.photosPager.c(targetIdx, false);

                    // 6) 选中目标宴会厅
                    BanquetDetailActivity.selectHall(detailActivity, targetIdx);
                }
                break;
            default:
                // Every role other than 1 treats `target` as FoodMainActivity, with `resourceId`
                // as the page position to restore.
                FoodMainActivity activity = (FoodMainActivity) target;
                int position = resourceId;

                if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).isSuccess()) {
                    List hotFoodsList = (List) ((BaseResponse) response.body()).getData();
                    // Null or empty data leaves the previous hotFoods and adapter contents
                    // untouched.
                    if (hotFoodsList != null && !hotFoodsList.isEmpty()) {
                        activity.hotFoods = new ArrayList<>(hotFoodsList);

                        if (activity.hotFoodAdapter != null) {
                            // The adapter gets its own copy, so later changes to hotFoods don't
                            // change what it shows.
                            activity.hotFoodAdapter.data = new ArrayList<>(activity.hotFoods);
                            activity.hotFoodAdapter.d();
                            if (activity.hotFoodPager != null) {
                                // Clamped to the last index, e.g. position 5 with 3 foods goes to
                                // page 2.
                                int targetPosition = Math.min(position, activity.hotFoods.size() - 1);
                                activity.hotFoodPager.c(targetPosition, false);
                            }
                        }
                    }
                }

                break;
        }
    }
    /**
     * Dialog-builder role: resId is kept as the dialog theme for create(), and the wrapper
     * context's theme is resolved again from it.
     */
    public MultiModeCallback(Context context) {
        this.type = 0;
        int resId = AppAlertDialog.resolveDialogTheme(context, 0);
        this.target = new DialogParams(new ContextThemeWrapper(context, AppAlertDialog.resolveDialogTheme(context, resId)));
        this.resourceId = resId;
    }

    /**
     * A custom title view takes precedence: when it is set, title and icon are ignored. Each value
     * is stored on the controller and also pushed to its view when that view already exists.
     */
    public AppAlertDialog create() {
        DialogParams params = (DialogParams) this.target;
        AppAlertDialog dialog = new AppAlertDialog(params.context, this.resourceId);
        View customView = params.customTitleView;
        DialogController alert = dialog.controller;
        if (customView != null) {
            alert.customTitleView = customView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                alert.title = title;
                TextView textView = alert.titleView;
                if (textView != null) {
                    textView.setText(title);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                alert.icon = drawable;
                ImageView imageView = alert.iconView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    alert.iconView.setImageDrawable(drawable);
                }
            }
        }
        String message = params.message;
        if (message != null) {
            alert.message = message;
            TextView textView2 = alert.messageView;
            if (textView2 != null) {
                textView2.setText(message);
            }
        }
        String positiveText = params.positiveButtonText;
        if (positiveText != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
            alert.setButton(-1, positiveText, params.positiveButtonListener);
        }
        String negativeText = params.negativeButtonText;
        if (negativeText != null) {
            alert.setButton(-2, negativeText, params.negativeButtonListener);
        }
        if (params.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(alert.listLayout, null);
            // Single-choice lists use the radio item layout, and others use the plain item layout.
            int itemLayout = params.isSingleChoice ? alert.singleChoiceItemLayout : alert.listItemLayout;
            ListAdapter adapter = params.adapter;
            if (adapter == null) {
                adapter = new CheckedListAdapter(params.context, itemLayout, android.R.id.text1, (CharSequence[]) null);
            }
            alert.adapter = adapter;
            alert.checkedItem = params.checkedItem;
            if (params.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickForwarder(params, alert));
            }
            if (params.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE.
                listView.setChoiceMode(1);
            }
            alert.listView = listView;
        }
        EditText editText = params.inputView;
        if (editText != null) {
            alert.view = editText;
            alert.viewSpacingSpecified = false;
        }
        dialog.setCancelable(params.cancelable);
        // Touching outside the dialog cancels it only when the dialog is cancelable.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are always cleared, whatever the dialog had before.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = params.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /**
     * `target` maps state id to LayoutState. The first variant matching (-1, -1) wins; an unknown
     * id returns -1.
     */
    public int getLayoutId(int constraintId) {
        SparseArray<LayoutState> sparseArray = (SparseArray) this.target;
        int matchIndex;
        // -1 means use the first stored state. In that case no matching variant returns -1, not
        // the state's own id.
        if (-1 == constraintId) {
            int baseId = -1;
            LayoutState constraintSet;
            if (baseId == -1) {
                constraintSet = sparseArray.valueAt(0);
            } else {
                constraintSet = sparseArray.get(baseId);
            }
            if (constraintSet == null) {
                return -1;
            }
            ArrayList<LayoutVariant> variants = constraintSet.variants;
            matchIndex = -1;
            for (int i = 0; i < variants.size(); i++) {
                if (variants.get(i).matches(-1.0f, -1.0f)) {
                    matchIndex = i;
                    break;
                }
            }
            if (-1 == matchIndex) {
                return -1;
            } else {
                if (matchIndex == -1) {
                    return constraintSet.constraintId;
                }
                return variants.get(matchIndex).constraintId;
            }
        } else {
            LayoutState constraintSet = sparseArray.get(constraintId);
            if (constraintSet == null) {
                return -1;
            }
            ArrayList<LayoutVariant> variants = constraintSet.variants;
            matchIndex = -1;
            for (int i = 0; i < variants.size(); i++) {
                if (variants.get(i).matches(-1.0f, -1.0f)) {
                    matchIndex = i;
                    break;
                }
            }
            // For an explicit id, no match falls back to the state's own constraintId.
            if (matchIndex == -1) {
                return constraintSet.constraintId;
            } else {
                return variants.get(matchIndex).constraintId;
            }
        }
    }

    /**
     * Role 6: builds states from a StateSet XML. Attribute index 0 gives the default state id, and
     * it stays -1 when that attribute is absent.
     */
    public MultiModeCallback(Context context, XmlResourceParser parser) {
        this.type = 6;
        this.resourceId = -1;
        this.target = new SparseArray();
        new SparseArray();
        LayoutState currentStateSet = null;

        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableAttrs.stateSetAttrs);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == 0) {
                this.resourceId = a.getResourceId(attr, this.resourceId);
            }
        }
        a.recycle();

        try {
            // 1 is END_DOCUMENT, 0 is START_DOCUMENT, 2 is START_TAG and 3 is END_TAG. Parsing
            // also stops early at the closing StateSet tag, so the parser is left just past it.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType != 0) {
                    if (eventType != 2) {
                        if (eventType == 3 && "StateSet".equals(parser.getName())) {
                            return;
                        }
                    } else {
                        String name = parser.getName();
                        // The switch compares hash codes first, and equals() guards against
                        // collisions.
                        switch (name.hashCode()) {
                            case 80204913:
                                if (name.equals("State")) {
                                    LayoutState state = new LayoutState(context, parser);
                                    currentStateSet = state;
                                    ((SparseArray) this.target).put(state.id, state);
                                    break;
                                }
                                break;
                            case 1301459538:
                                if (name.equals("LayoutDescription")) {
                                    break;
                                }
                                break;
                            case 1382829617:
                                if (name.equals("StateSet")) {
                                    break;
                                }
                                break;
                            case 1901439077:
                                if (name.equals("Variant")) {
                                    LayoutVariant variant = new LayoutVariant(context, parser);
                                    // A Variant attaches to the most recent State; a Variant that
                                    // comes before any State is dropped.
                                    if (currentStateSet != null) {
                                        currentStateSet.variants.add(variant);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                } else {
                    parser.getName();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The bitmap is fully encoded to bytes before e() is called on the source. The returned
     * resource holds only those bytes.
     */
    @Override
    public ui0 convert(ui0 resource, ConvertOptions options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        android.graphics.Bitmap.CompressFormat format = (android.graphics.Bitmap.CompressFormat) this.target;
        int quality = this.resourceId;
        bitmap.compress(format, quality, os);
        resource.e();
        return new ByteArrayResource(os.toByteArray());
    }
}
