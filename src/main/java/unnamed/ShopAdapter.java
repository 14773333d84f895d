/*
 * Feeds three RecyclerViews from ShopActivity's shared lists, picked by the viewType given to the
 * constructor: 0 shows bannerList entries as image or video pages, 1 shows categoryNames with the
 * row at selectedCategoryIndex highlighted, and any other value shows goodsDisplayList, where
 * CategoryTitle entries become header rows and ShopHotGoodsBean entries become goods rows.
 * getItemCount, onCreateViewHolder, onBindViewHolder and onViewRecycled each switch on that same
 * field, so counts, holder classes and binding are taken from one list. Holders are reused, so
 * binding resets every view it may have changed before filling it, and banner holders are also
 * emptied when recycled. Goods quantities are read from the activity's goodsCountMap.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.ShopActivity;
import com.tormedor.xinfenuser.bean.ShopHotGoodsBean;
import com.tormedor.xinfenuser.widget.CropVideoView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = banner pages, 1 = category list, otherwise category titles and goods
    public final int viewType;
    /**
     * Source of every list, selection index and count map read here, and the context for every
     * Glide request.
     */
    public final ShopActivity activity;

    public ShopAdapter(ShopActivity shopActivity, int i) {
        this.viewType = i;
        this.activity = shopActivity;
    }

    @Override
    public final int getItemCount() {
        // Each count must match the list that onBindViewHolder reads for the same type, or binding
        // would index past the end of that list.
        int adapterType = this.viewType;
        ShopActivity shopActivity = this.activity;
        switch (adapterType) {
            case 0:
                return shopActivity.bannerList.size();
            case 1:
                return shopActivity.categoryNames.size();
            default:
                return shopActivity.goodsDisplayList.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 2:
                // Only the goods adapter mixes row kinds: a CategoryTitle gives 0 and anything
                // else gives 1, which the default branch of onCreateViewHolder reads to choose the
                // header or goods layout; other adapter types use the library default.
                return !(this.activity.goodsDisplayList.get(i) instanceof CategoryTitle) ? 1 : 0;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        int adapterType = this.viewType;
        // Serves as the fallback for missing JSON fields and as the reset value for the holder's
        // URL fields.
        String empty = "";
        ShopActivity shopActivity = this.activity;
        switch (adapterType) {
            case 0:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) baseViewHolder;
                JSONObject item = (JSONObject) shopActivity.bannerList.get(i);
                // A missing "type" counts as an image; the media URL falls back from "url" to
                // "imageUrl" to "image", and stays empty when none of them is set.
                String mediaType = item.optString("type", "image");
                String mediaUrl = item.optString("url", empty);
                if (mediaUrl.isEmpty()) {
                    mediaUrl = item.optString("imageUrl", item.optString("image", empty));
                }
                // relative paths are resolved against the server host
                if (mediaUrl.isEmpty()) {
                    mediaUrl = empty;
                } else if (!mediaUrl.startsWith("http")) {
                    if (mediaUrl.startsWith("/")) {
                        mediaUrl = mediaUrl.substring(1);
                    }
                    // For example "/img/a.jpg" loses its slash and the server base is put in front
                    // of "img/a.jpg"; a value starting with "http", https included, is kept as it
                    // is.
                    mediaUrl = "https://shop.example/".concat(mediaUrl);
                }
                CropVideoView cropVideoView = bannerViewHolder.videoView;
                View itemView = bannerViewHolder.itemView;
                ImageView imageView = bannerViewHolder.imageView;
                ImageView soundButton = bannerViewHolder.soundButton;
                TextView statusText = bannerViewHolder.statusText;
                // The holder may still carry an earlier page, so playback, the pending target,
                // each child's visibility and listener, and any Glide request on the image are
                // reset first; otherwise an old video could keep playing or an old image could
                // arrive late in this page.
                cropVideoView.stopPlayback();
                bannerViewHolder.pendingTarget = null;
                cropVideoView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                imageView.setImageDrawable(null);
                soundButton.setVisibility(View.GONE);
                soundButton.setOnClickListener(null);
                statusText.setVisibility(View.GONE);
                // mediaUrl records what this binding shows, and loadedUrl stays empty until
                // loadImage sets it.
                bannerViewHolder.mediaUrl = mediaUrl;
                bannerViewHolder.loadedUrl = empty;
                Glide.with(shopActivity).clear(imageView);
                // An "empty" entry is a placeholder that only shows the message that the merchant
                // has not uploaded banner images or videos yet, and the page takes no clicks.
                if ("empty".equalsIgnoreCase(mediaType)) {
                    itemView.setOnClickListener(null);
                    statusText.setText("商家暂未上传轮播图片或视频");
                    statusText.setVisibility(View.VISIBLE);
                    return;
                } else if ("video".equalsIgnoreCase(mediaType)) {
                    // The cover follows the same relative-path rule as the media URL; it is loaded
                    // with empty loading text, so no status shows while it downloads, and the
                    // video-loading message is passed as its failure text.
                    String coverUrl = item.optString("cover", empty);
                    if (!coverUrl.isEmpty()) {
                        if (!coverUrl.startsWith("http")) {
                            if (coverUrl.startsWith("/")) {
                                coverUrl = coverUrl.substring(1);
                            }
                            coverUrl = "https://shop.example/".concat(coverUrl);
                        }
                        loadImage(bannerViewHolder, coverUrl, empty, "视频加载中…");
                    } else {
                        // Without a cover, the status line says the video is loading until
                        // playback takes over.
                        statusText.setText("视频加载中…");
                        statusText.setVisibility(View.VISIBLE);
                    }
                    // The sound button appears only on video pages; updateVolumeIcon gets the
                    // holder so its icon is set before the click handler is attached.
                    soundButton.setVisibility(View.VISIBLE);
                    shopActivity.updateVolumeIcon(bannerViewHolder);
                    soundButton.setOnClickListener(new ClickDispatcher(22, this));
                    cropVideoView.setVisibility(View.VISIBLE);
                    // Each of the four player listeners captures this mediaUrl and holder, and all
                    // are attached before setVideoURI so they are in place when the source starts
                    // opening.
                    cropVideoView.setOnPreparedListener(new VideoPreparedListener(this, mediaUrl, bannerViewHolder, i));
                    cropVideoView.setOnInfoListener(new VideoInfoListener(mediaUrl, bannerViewHolder));
                    cropVideoView.setOnCompletionListener(new VideoCompletionListener(this, mediaUrl, bannerViewHolder, i));
                    cropVideoView.setOnErrorListener(new VideoErrorListener(this, mediaUrl, bannerViewHolder, i));
                    cropVideoView.setVideoURI(Uri.parse(mediaUrl));
                    // Unlike image and placeholder pages, video pages react to item clicks.
                    itemView.setOnClickListener(new BannerClickListener(this, i, 1, bannerViewHolder));
                    return;
                } else {
                    // Image pages take no clicks; the status shows the image-loading text during
                    // the download, and the failure text is passed for an empty URL or a failed
                    // load.
                    itemView.setOnClickListener(null);
                    loadImage(bannerViewHolder, mediaUrl, "图片加载中…", "图片加载失败");
                    return;
                }
            case 1:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) baseViewHolder;
                String categoryName = (String) shopActivity.categoryNames.get(i);
                TextView nameText = categoryViewHolder.nameText;
                View indicator = categoryViewHolder.indicator;
                nameText.setText(categoryName);
                // The selected row gets a white background (-1 is opaque white as an ARGB int), an
                // accent text colour, bold text and the indicator; every other row gets the grey
                // scheme with these undone, since a recycled row may have been the selected one.
                if (i == shopActivity.selectedCategoryIndex) {
                    categoryViewHolder.itemView.setBackgroundColor(-1);
                    nameText.setTextColor(-48128);
                    nameText.getPaint().setFakeBoldText(true);
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    categoryViewHolder.itemView.setBackgroundColor(-657931);
                    nameText.setTextColor(-10066330);
                    nameText.getPaint().setFakeBoldText(false);
                    indicator.setVisibility(View.GONE);
                }
                // A new listener with this row's position replaces the one from any earlier
                // binding.
                categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, i, 5));
                return;
            default:
                long goodsId;
                ArrayList items = shopActivity.goodsDisplayList;
                // The holder class, chosen in onCreateViewHolder from getItemViewType, decides how
                // items.get(i) is cast, so the list entry and the holder must agree.
                if (baseViewHolder instanceof CategoryTitleViewHolder) {
                    ((CategoryTitleViewHolder) baseViewHolder).titleText.setText(((CategoryTitle) items.get(i)).title);
                } else if (baseViewHolder instanceof GoodsViewHolder) {
                    ShopHotGoodsBean shopHotGoodsBean = (ShopHotGoodsBean) items.get(i);
                    GoodsViewHolder goodsViewHolder = (GoodsViewHolder) baseViewHolder;
                    ImageView goodsImage = goodsViewHolder.imageView;
                    // Image priority: a bundled resource id first, then the default shop image
                    // when there is no URL, then a Glide load that shows the default while loading
                    // and on error.
                    if (shopHotGoodsBean.getImgRes() != null) {
                        goodsImage.setImageResource(shopHotGoodsBean.getImgRes().intValue());
                    } else if (shopHotGoodsBean.getGoodsImg() == null || shopHotGoodsBean.getGoodsImg().isEmpty()) {
                        goodsImage.setImageResource(R.mipmap.default_shop);
                    } else {
                        Glide.with(shopActivity).load(shopHotGoodsBean.getGoodsImg()).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop).into(goodsImage);
                    }
                    // A null name shows as blank text.
                    String goodsName = shopHotGoodsBean.getGoodsName() != null ? shopHotGoodsBean.getGoodsName() : empty;
                    TextView nameTextView = goodsViewHolder.nameText;
                    TextView countText = goodsViewHolder.countText;
                    TextView saleText = goodsViewHolder.saleText;
                    View minusButton = goodsViewHolder.minusButton;
                    nameTextView.setText(goodsName);
                    int saleNum = shopHotGoodsBean.getSaleNum();
                    // Monthly sales show only when positive, for example 12 gives "月售12"; zero or
                    // less hides the line.
                    if (saleNum > 0) {
                        saleText.setVisibility(View.VISIBLE);
                        saleText.setText("月售" + saleNum);
                    } else {
                        saleText.setVisibility(View.GONE);
                    }
                    goodsViewHolder.priceText.setText("¥" + shopHotGoodsBean.getGoodsPrice());
                    // Each tag is set visible or gone on every bind, because the holder may have
                    // shown another goods item before.
                    if (shopHotGoodsBean.isHot()) {
                        goodsViewHolder.hotTag.setVisibility(View.VISIBLE);
                    } else {
                        goodsViewHolder.hotTag.setVisibility(View.GONE);
                    }
                    if (shopHotGoodsBean.isDiscount()) {
                        goodsViewHolder.discountTag.setVisibility(View.VISIBLE);
                    } else {
                        goodsViewHolder.discountTag.setVisibility(View.GONE);
                    }
                    if (shopHotGoodsBean.isNew()) {
                        goodsViewHolder.newTag.setVisibility(View.VISIBLE);
                    } else {
                        goodsViewHolder.newTag.setVisibility(View.GONE);
                    }
                    // Goods without an id use -1 as their key in goodsCountMap; a missing key
                    // counts as 0, which hides the count and the minus button, while a count of 3
                    // shows "3" with the minus button.
                    if (shopHotGoodsBean.getGoodsId() != null) {
                        goodsId = shopHotGoodsBean.getGoodsId().longValue();
                    } else {
                        goodsId = -1;
                    }
                    int count = ((Integer) shopActivity.goodsCountMap.getOrDefault(goodsId, 0)).intValue();
                    if (count > 0) {
                        countText.setVisibility(View.VISIBLE);
                        countText.setText(String.valueOf(count));
                        minusButton.setVisibility(View.VISIBLE);
                    } else {
                        countText.setVisibility(View.GONE);
                        minusButton.setVisibility(View.GONE);
                    }
                    // All three listeners share the bean and differ only by code: 0 for the add
                    // button, 1 for the minus button, 2 for the image.
                    goodsViewHolder.addButton.setOnClickListener(new GoodsActionListener(this, shopHotGoodsBean, 0));
                    minusButton.setOnClickListener(new GoodsActionListener(this, shopHotGoodsBean, 1));
                    goodsImage.setOnClickListener(new GoodsActionListener(this, shopHotGoodsBean, 2));
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int adapterType = this.viewType;
        Activity activity = this.activity;
        switch (adapterType) {
            case 0:
                View bannerView = activity.getLayoutInflater().inflate(R.layout.item_banner_page, viewGroup, false);
                BannerViewHolder bannerViewHolder = new BannerViewHolder(bannerView);
                // Both URL fields start as empty strings, not null, so the later isEmpty checks
                // can run before the first bind.
                bannerViewHolder.mediaUrl = "";
                bannerViewHolder.loadedUrl = "";
                bannerViewHolder.imageView = (ImageView) bannerView.findViewById(R.id.iv_banner_page);
                bannerViewHolder.soundButton = (ImageView) bannerView.findViewById(R.id.iv_banner_sound);
                bannerViewHolder.statusText = (TextView) bannerView.findViewById(R.id.tv_banner_status);
                bannerViewHolder.videoView = (CropVideoView) bannerView.findViewById(R.id.vv_banner_page);
                return bannerViewHolder;
            case 1:
                View categoryView = activity.getLayoutInflater().inflate(R.layout.item_shop_category_left, viewGroup, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(categoryView);
                categoryViewHolder.nameText = (TextView) categoryView.findViewById(R.id.tv_cat_name);
                categoryViewHolder.indicator = categoryView.findViewById(R.id.view_indicator);
                return categoryViewHolder;
            default:
                // Here i is the row kind from getItemViewType, not a position: 0 builds a category
                // header row and any other value builds a goods row.
                if (i == 0) {
                    View titleView = activity.getLayoutInflater().inflate(R.layout.item_shop_cat_title, viewGroup, false);
                    CategoryTitleViewHolder categoryTitleViewHolder = new CategoryTitleViewHolder(titleView);
                    categoryTitleViewHolder.titleText = (TextView) titleView.findViewById(R.id.tv_cat_title);
                    return categoryTitleViewHolder;
                }
                View goodsView = activity.getLayoutInflater().inflate(R.layout.item_shop_goods_right, viewGroup, false);
                GoodsViewHolder goodsViewHolder = new GoodsViewHolder(goodsView);
                goodsViewHolder.imageView = (ImageView) goodsView.findViewById(R.id.iv_goods_img);
                goodsViewHolder.nameText = (TextView) goodsView.findViewById(R.id.tv_goods_name);
                goodsViewHolder.saleText = (TextView) goodsView.findViewById(R.id.tv_sale_num);
                goodsViewHolder.priceText = (TextView) goodsView.findViewById(R.id.tv_price);
                goodsViewHolder.hotTag = (TextView) goodsView.findViewById(R.id.tv_tag_hot);
                goodsViewHolder.discountTag = (TextView) goodsView.findViewById(R.id.tv_tag_discount);
                goodsViewHolder.newTag = (TextView) goodsView.findViewById(R.id.tv_tag_new);
                goodsViewHolder.minusButton = goodsView.findViewById(R.id.btn_minus);
                goodsViewHolder.countText = (TextView) goodsView.findViewById(R.id.tv_count);
                goodsViewHolder.addButton = goodsView.findViewById(R.id.btn_add);
                return goodsViewHolder;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder baseViewHolder) {
        // Only banner holders hold a player and image requests; when a page leaves the screen its
        // video is stopped, its Glide request cleared and its listeners dropped, so an off-screen
        // page neither keeps playing nor gets a late image.
        switch (this.viewType) {
            case 0:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) baseViewHolder;
                bannerViewHolder.mediaUrl = "";
                bannerViewHolder.loadedUrl = "";
                bannerViewHolder.itemView.setOnClickListener(null);
                bannerViewHolder.soundButton.setOnClickListener(null);
                bannerViewHolder.videoView.stopPlayback();
                bannerViewHolder.pendingTarget = null;
                ShopActivity shopActivity = this.activity;
                Glide.with(shopActivity).clear(bannerViewHolder.imageView);
                return;
            default:
                return;
        }
    }

    /**
     * Shows a banner image under a status line, both for image pages and for video covers.
     */
    public void loadImage(BannerViewHolder bannerViewHolder, String url, String loadingText, String failureText) {
        // loadedUrl is set first, even for an empty URL, so it always records the last URL this
        // holder asked for.
        bannerViewHolder.loadedUrl = url;
        ImageView imageView = bannerViewHolder.imageView;
        TextView textView = bannerViewHolder.statusText;
        // An empty URL skips Glide entirely and shows failureText at once.
        if (url.isEmpty()) {
            imageView.setVisibility(View.GONE);
            textView.setText(failureText);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(null);
        // Empty loadingText means no status line during the download, as with video covers.
        if (loadingText.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(loadingText);
            textView.setVisibility(View.VISIBLE);
        }
        ShopActivity shopActivity = this.activity;
        // ImageLoadListener gets the URL, the holder and failureText so it can handle the outcome
        // of the load.
        Glide.with(shopActivity).load(url).listener(new ImageLoadListener(url, bannerViewHolder, failureText)).into(imageView);
    }
}
