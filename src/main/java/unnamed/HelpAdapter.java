/*
 * Fills list rows with one of eight row types, fixed once by the kind field: addresses, help
 * shops, help tasks, messages, map search results, shops, small categories, and vegetable
 * categories for any other kind. onCreateViewHolder inflates the kind's layout and looks up its
 * child views once into a kind-specific holder. onBindViewHolder casts that holder back and fills
 * it from the bean at the position, so both methods must keep the same kind-to-holder mapping.
 * Kinds 1, 4 and the default read the items field, the others read list, and activity is cast per
 * kind when inflating or loading images. Row taps go to listener objects built with a numeric code
 * and, in most kinds, the adapter and the row's bean.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.AddressListActivity;
import com.tormedor.xinfenuser.activity.BaseActivity;
import com.tormedor.xinfenuser.activity.FoodMainActivity;
import com.tormedor.xinfenuser.activity.HelpShopActivity;
import com.tormedor.xinfenuser.activity.MapSelectActivity;
import com.tormedor.xinfenuser.activity.MessageActivity;
import com.tormedor.xinfenuser.activity.VegetableActivity;
import com.tormedor.xinfenuser.bean.AddressBean;
import com.tormedor.xinfenuser.bean.HelpShopBean;
import com.tormedor.xinfenuser.bean.HelpTaskBean;
import com.tormedor.xinfenuser.bean.MessageBean;
import com.tormedor.xinfenuser.bean.PoiResultBean;
import com.tormedor.xinfenuser.bean.ShopBean;
import com.tormedor.xinfenuser.bean.SmallCategoryBean;
import com.tormedor.xinfenuser.bean.VegCatBean;

import java.util.ArrayList;
import java.util.List;

public final class HelpAdapter extends BaseAdapter2 {
    /**
     * Row type fixed at construction: 0 addresses, 1 help shops, 2 help tasks, 3 messages, 4 map
     * search results, 5 shops, 6 small categories, anything else vegetable categories. Because it
     * is final, create and bind always agree on the holder type for the adapter's whole life.
     */
    public final int kind;

    /**
     * Screen held untyped and cast per kind when inflating or loading images (AddressListActivity,
     * HelpShopActivity, MessageActivity, MapSelectActivity, BaseActivity, FoodMainActivity,
     * VegetableActivity). A screen of the wrong type fails with ClassCastException the first time
     * a row is created.
     */
    public Object activity;
    /**
     * Data for kinds 0, 2, 3, 5 and 6; bind casts each element to that kind's bean type.
     */
    public Object list;
    /**
     * Data for kinds 1, 4 and the default, always treated as an ArrayList; replaceItems refills it
     * in place.
     */
    public Object items;
    /** Row click of kind 2 (task rows), run by ClickDispatcher 9 with the row as view. */
    public Object clickListener;
    /** Row actions of kind 0 go to this object (the address list screen). */
    public Object listener;

    public HelpAdapter(HelpShopActivity activity) {
        super();
        this.kind = 1;

        this.items = new ArrayList();
        this.activity = activity;
    }

    /**
     * Counts whichever data field the kind reads. Kinds 0, 3, 4 and the default report zero when
     * that field is null, while kinds 1, 2, 5 and 6 dereference it directly and so need it set
     * before the list asks for a count.
     */
    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                List list = (List) this.list;
                return list != null ? list.size() : 0;
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((List) this.list).size();
            case 3:
                List messageList = (List) this.list;
                return messageList != null ? messageList.size() : 0;
            case 4:
                ArrayList poiList = (ArrayList) this.items;
                return poiList != null ? poiList.size() : 0;
            case 5:
                return ((List) this.list).size();
            case 6:
                return ((List) this.list).size();
            default:
                ArrayList categoryList = (ArrayList) this.items;
                return categoryList != null ? categoryList.size() : 0;
        }
    }

    /**
     * Casts the holder to the type onCreateViewHolder made for this kind and fills it from the
     * bean at position. Listeners are rebuilt on every bind, so a recycled row refers to its
     * current bean, and most views shown or hidden by data get an explicit state on both branches
     * so nothing carries over from the row's earlier use.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
                AddressBean addressBean = (AddressBean) ((List) this.list).get(position);
                TextView nameView = addressViewHolder.nameView;
                ImageView defaultCheckView = addressViewHolder.defaultCheckView;
                nameView.setText(addressBean.getName());
                addressViewHolder.phoneView.setText(addressBean.getPhone());
                addressViewHolder.addressView.setText(addressBean.getFullAddress());
                // The default tag and the checkbox icon always switch together.
                if (addressBean.isDefault()) {
                    addressViewHolder.defaultTagView.setVisibility(View.VISIBLE);
                    defaultCheckView.setImageResource(android.R.drawable.checkbox_on_background);
                } else {
                    addressViewHolder.defaultTagView.setVisibility(View.GONE);
                    defaultCheckView.setImageResource(android.R.drawable.checkbox_off_background);
                }
                // Each of the four tap targets gets its own AddressActionListener holding the same
                // bean and a distinct code: 0 for the whole row, then 1, 2 and 3 for the
                // set-default, edit and delete layouts.
                addressViewHolder.itemView.setOnClickListener(new AddressActionListener(this, addressBean, 0));
                addressViewHolder.setDefaultLayout.setOnClickListener(new AddressActionListener(this, addressBean, 1));
                addressViewHolder.editLayout.setOnClickListener(new AddressActionListener(this, addressBean, 2));
                addressViewHolder.deleteLayout.setOnClickListener(new AddressActionListener(this, addressBean, 3));
                return;
            case 1:
                HelpShopViewHolder helpShopViewHolder = (HelpShopViewHolder) holder;
                HelpShopBean helpShopBean = (HelpShopBean) ((ArrayList) this.items).get(position);
                // The request is tied to the screen cast to HelpShopActivity, so this kind needs
                // that screen; the shop placeholder shows while loading and also replaces the
                // image when loading fails.
                com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> coverRequest = com.bumptech.glide.Glide.with((HelpShopActivity) this.activity)
                        .load(CompatUtils.getImageUrl(helpShopBean.coverImage())).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop);
                ImageView coverView = helpShopViewHolder.coverView;
                TextView distanceView = helpShopViewHolder.distanceView;
                TextView phoneButton = helpShopViewHolder.phoneButton;
                coverRequest.into(coverView);
                helpShopViewHolder.shopNameView.setText(helpShopBean.getShopName() == null ? "" : helpShopBean.getShopName());
                // The address is trimmed before the empty test, so an address of only spaces gets
                // the fixed placeholder text rather than the marker followed by nothing.
                String address = helpShopBean.getAddress() == null ? "" : helpShopBean.getAddress().trim();
                if (address.isEmpty()) {
                    helpShopViewHolder.addressView.setText("\u95e8\u5e97\u5730\u5740\u5f85\u5b8c\u5584");
                } else {
                    helpShopViewHolder.addressView.setText("\ud83d\udccd ".concat(address));
                }
                String shopPhone = helpShopBean.getShopPhone() == null ? "" : helpShopBean.getShopPhone().trim();
                // A missing or blank phone hides the button and also clears its listener, so a
                // recycled row cannot keep acting on the previous shop's number; otherwise the
                // trimmed number is shown and passed with code 10.
                if (shopPhone.isEmpty()) {
                    phoneButton.setVisibility(View.GONE);
                    phoneButton.setOnClickListener(null);
                } else {
                    phoneButton.setVisibility(View.VISIBLE);
                    phoneButton.setText("\ud83d\udcde ".concat(shopPhone));
                    phoneButton.setOnClickListener(new ClickActionListener(this, 10, shopPhone));
                }
                // Distance text comes from the first source that yields something: the bean's
                // ready string, then its numeric distance, then, only when that is not positive
                // and geo equals 1, a distance computed from its latitude and longitude. For
                // example, a null string, distance 0 and geo 0 leave the text empty, and the view
                // is hidden below.
                String distanceStr = helpShopBean.getDistanceStr();
                if (distanceStr == null || distanceStr.trim().isEmpty()) {
                    float helpShopDistance = helpShopBean.getDistance();
                    if (helpShopDistance <= 0.0f && helpShopBean.getGeo() == 1) {
                        helpShopDistance = LocationUtils.distanceKm(helpShopBean.getLatitude(), helpShopBean.getLongitude());
                    }
                    if (helpShopDistance > 0.0f) {
                        distanceStr = LocationUtils.formatDistance(helpShopDistance);
                    } else {
                        distanceStr = "";
                    }
                }
                // A server string that passes the blank test is shown as given, untrimmed, after
                // the fixed prefix.
                if (distanceStr.trim().isEmpty()) {
                    distanceView.setVisibility(View.GONE);
                } else {
                    distanceView.setVisibility(View.VISIBLE);
                    distanceView.setText("\u8ddd\u60a8 ".concat(distanceStr));
                }
                // One listener with code 11 and the shop bean serves both the go button and the
                // whole row, so both taps lead to the same action.
                ClickActionListener clickActionListener = new ClickActionListener(this, 11, helpShopBean);
                helpShopViewHolder.goButton.setOnClickListener(clickActionListener);
                helpShopViewHolder.itemView.setOnClickListener(clickActionListener);
                return;
            case 2:
                // Many task subviews are null-checked below, so the layout may leave them out;
                // title, description, reward, category, address and status are used without a
                // check and must exist in the layout.
                HelpTaskViewHolder helpTaskViewHolder = (HelpTaskViewHolder) holder;
                HelpTaskBean helpTaskBean = (HelpTaskBean) ((List) this.list).get(position);
                TextView titleView = helpTaskViewHolder.titleView;
                View taskItemView = helpTaskViewHolder.itemView;
                TextView chatUnreadView = helpTaskViewHolder.chatUnreadView;
                View claimerPhoneView = helpTaskViewHolder.claimerPhoneView;
                TextView shopDistanceView = helpTaskViewHolder.shopDistanceView;
                TextView chatButton = helpTaskViewHolder.chatButton;
                View actionsLayout = helpTaskViewHolder.actionsLayout;
                View claimerLayout = helpTaskViewHolder.claimerLayout;
                View finishCodeLayout = helpTaskViewHolder.finishCodeLayout;
                View shopBadgeLayout = helpTaskViewHolder.shopBadgeLayout;
                TextView expectView = helpTaskViewHolder.expectView;
                TextView payMethodView = helpTaskViewHolder.payMethodView;
                titleView.setText(helpTaskBean.getTitle());
                helpTaskViewHolder.descView.setText(helpTaskBean.getDescription());
                // Whole amounts drop the decimals and others get two places: 12.0 shows as ¥12,
                // 12.5 as ¥12.50, and 3.999 fails the equality test and is rounded by the format
                // to ¥4.00.
                double reward = helpTaskBean.getReward();
                long wholeReward = (long) reward;
                TextView rewardView = helpTaskViewHolder.rewardView;
                if (reward == wholeReward) {
                    rewardView.setText("¥" + wholeReward);
                } else {
                    rewardView.setText("¥" + String.format("%.2f", Double.valueOf(reward)));
                }
                helpTaskViewHolder.categoryView.setText(helpTaskBean.getCategory());
                helpTaskViewHolder.addressView.setText(helpTaskBean.getAddress());
                // Status maps to fixed labels, with claimed split by phase so that picked gets its
                // own label. A null or unrecognised status gets the same label as cancelled, since
                // equals on a literal is false for null.
                String status = helpTaskBean.getStatus();
                String statusText;
                if ("open".equals(status)) {
                    statusText = "\u5f85\u9a91\u624b\u63a5\u5355";
                } else if ("claimed".equals(status)) {
                    String claimedText;
                    if ("picked".equals(helpTaskBean.getPhase())) {
                        claimedText = "\u9a91\u624b\u53d6\u8d27\u4e2d";
                    } else {
                        claimedText = "\u914d\u9001\u4e2d";
                    }
                    statusText = claimedText;
                } else if ("done".equals(status)) {
                    statusText = "\u5df2\u5b8c\u6210";
                } else if ("cancelled".equals(status)) {
                    statusText = "\u5df2\u53d6\u6d88";
                } else if ("waiting_payment".equals(status)) {
                    statusText = "\u5f85\u652f\u4ed8";
                } else {
                    statusText = "\u5df2\u53d6\u6d88";
                }
                helpTaskViewHolder.statusView.setText(statusText);
                if (expectView != null) {
                    String expectEndTime;
                    if (helpTaskBean.getExpectEndTime() == null) {
                        expectEndTime = "";
                    } else {
                        expectEndTime = helpTaskBean.getExpectEndTime().trim();
                    }
                    // The expected time shows only for tasks still in progress (open, claimed or
                    // waiting_payment) and only when the trimmed time is non-blank; done or
                    // cancelled tasks hide it even when a time is set.
                    boolean inProgress;
                    if ("open".equals(status) || "claimed".equals(status) || "waiting_payment".equals(status)) {
                        inProgress = true;
                    } else {
                        inProgress = false;
                    }
                    if (!expectEndTime.isEmpty() && inProgress) {
                        expectView.setText("\u23f1 \u9884\u8ba1 " + expectEndTime + " \u524d\u9001\u8fbe");
                        expectView.setVisibility(View.VISIBLE);
                    } else {
                        expectView.setVisibility(View.GONE);
                    }
                }
                if (helpTaskViewHolder.mineBadgeView != null) {
                    int mineVisibility;
                    if (helpTaskBean.isMine()) {
                        mineVisibility = View.VISIBLE;
                    } else {
                        mineVisibility = View.GONE;
                    }
                    helpTaskViewHolder.mineBadgeView.setVisibility(mineVisibility);
                }
                // The shop badge appears only for tasks with a shop; a null or blank shop name
                // falls back to a fixed label, and the chosen label is trimmed before display.
                if (shopBadgeLayout != null) {
                    if (helpTaskBean.hasShop()) {
                        String shopName = helpTaskBean.getShopName();
                        String shopLabel;
                        if (shopName != null && !shopName.trim().isEmpty()) {
                            shopLabel = shopName;
                        } else {
                            shopLabel = "\u5408\u4f5c\u95e8\u5e97";
                        }
                        helpTaskViewHolder.shopBadgeView.setText("\u5408\u4f5c\u5546 \u00b7 " + shopLabel.trim());
                        float taskShopDistance;
                        String shopDistanceText;
                        // The distance is computed only when both shop coordinates are non-zero,
                        // because the && stops before the assignment; a zero coordinate or a
                        // non-positive result leaves the text empty and hides the distance view.
                        if (helpTaskBean.getShopLat() != 0.0d && helpTaskBean.getShopLng() != 0.0d && (taskShopDistance = LocationUtils.distanceKm(helpTaskBean.getShopLat(), helpTaskBean.getShopLng())) > 0.0f) {
                            shopDistanceText = "\u8ddd\u60a8 ".concat(LocationUtils.formatDistance(taskShopDistance));
                        } else {
                            shopDistanceText = "";
                        }
                        if (shopDistanceText.isEmpty()) {
                            shopDistanceView.setVisibility(View.GONE);
                        } else {
                            shopDistanceView.setVisibility(View.VISIBLE);
                            shopDistanceView.setText(shopDistanceText);
                        }
                        shopBadgeLayout.setVisibility(View.VISIBLE);
                    } else {
                        shopBadgeLayout.setVisibility(View.GONE);
                    }
                }
                if (payMethodView != null) {
                    String payMethod = helpTaskBean.getPayMethod();
                    // Null or empty hides the view, mock gets a fixed label, wechat and alipay get
                    // their own fixed labels, and any other value is shown raw, so card would
                    // appear as card.
                    if (payMethod != null && !payMethod.isEmpty() && !"mock".equals(payMethod)) {
                        payMethodView.setVisibility(View.VISIBLE);
                        if ("wechat".equals(payMethod)) {
                            payMethodView.setText("微信支付");
                        } else if ("alipay".equals(payMethod)) {
                            payMethodView.setText("支付宝");
                        } else {
                            payMethodView.setText(payMethod);
                        }
                    } else if (payMethod != null && !payMethod.isEmpty()) {
                        payMethodView.setVisibility(View.VISIBLE);
                        payMethodView.setText("模拟支付");
                    } else {
                        payMethodView.setVisibility(View.GONE);
                    }
                }
                // The finish code block is shown only when the bean carries a non-empty code, and
                // hidden again for recycled rows without one.
                if (finishCodeLayout != null) {
                    String finishCode = helpTaskBean.getFinishCode();
                    if (finishCode != null && !finishCode.isEmpty()) {
                        finishCodeLayout.setVisibility(View.VISIBLE);
                        helpTaskViewHolder.finishCodeView.setText(finishCode);
                    } else {
                        finishCodeLayout.setVisibility(View.GONE);
                    }
                }
                // This flag plus a positive claimer id decides both the claimer block and the chat
                // actions below, so when both layouts exist they appear and hide together.
                boolean claimedOrDone;
                if (!"claimed".equals(status) && !"done".equals(status)) {
                    claimedOrDone = false;
                } else {
                    claimedOrDone = true;
                }
                if (claimerLayout != null) {
                    if (claimedOrDone && helpTaskBean.getClaimerId() > 0) {
                        claimerLayout.setVisibility(View.VISIBLE);
                        TextView claimerNameView = helpTaskViewHolder.claimerNameView;
                        String claimerName;
                        // Only a null name gets the fallback label; an empty name is shown as
                        // empty text.
                        if (helpTaskBean.getClaimerName() == null) {
                            claimerName = "接单者";
                        } else {
                            claimerName = helpTaskBean.getClaimerName();
                        }
                        claimerNameView.setText(claimerName);
                        String claimerPhone = helpTaskBean.getClaimerPhone();
                        boolean noClaimerPhone;
                        if (claimerPhone != null && !claimerPhone.isEmpty()) {
                            noClaimerPhone = false;
                        } else {
                            noClaimerPhone = true;
                        }
                        // The phone view hides when the number is null or empty, yet the code-8
                        // listener is attached either way; a GONE view receives no taps, so it
                        // only fires while a number is shown.
                        claimerPhoneView.setVisibility(noClaimerPhone ? View.GONE : View.VISIBLE);
                        claimerPhoneView.setOnClickListener(new ClickDispatcher(8, claimerPhone));
                    } else {
                        claimerLayout.setVisibility(View.GONE);
                    }
                }
                if (actionsLayout != null) {
                    boolean hasClaimer;
                    if (!claimedOrDone || helpTaskBean.getClaimerId() <= 0) {
                        hasClaimer = false;
                    } else {
                        hasClaimer = true;
                    }
                    boolean openAndMine;
                    if (!"open".equals(helpTaskBean.getStatus()) || !helpTaskBean.isMine()) {
                        openAndMine = false;
                    } else {
                        openAndMine = true;
                    }
                    // Only tasks with a claimer show the actions layout; every other task,
                    // including the user's own open ones, gets it hidden.
                    if (hasClaimer) {
                        actionsLayout.setVisibility(View.VISIBLE);
                        chatButton.setVisibility(View.VISIBLE);
                        // Cancel is hidden whenever chat is shown, so a row with a claimer offers
                        // the chat button alone, wired with code 14 and the task.
                        helpTaskViewHolder.cancelButton.setVisibility(View.GONE);
                        chatButton.setOnClickListener(new ClickActionListener(this, 14, helpTaskBean));
                        // Unread chat messages stored per task id
                        HelpChatManager chatManager = HelpChatManager.getInstance();
                        // Counts are looked up in the HelpChatManager singleton's sessionMap by
                        // the task id turned into a string; a task with no entry counts as zero,
                        // which hides the badge.
                        String taskId = String.valueOf(helpTaskBean.getId());
                        int unreadCount;
                        if (taskId == null) {
                            unreadCount = 0;
                        } else {
                            Integer storedCount = (Integer) chatManager.sessionMap.get(taskId);
                            if (storedCount != null) {
                                unreadCount = storedCount;
                            } else {
                                unreadCount = 0;
                            }
                        }
                        // Counts above 99 are capped in both the badge and the button text: 150
                        // shows as 99+, 7 shows as 7.
                        if (chatUnreadView != null) {
                            if (unreadCount > 0) {
                                chatUnreadView.setVisibility(View.VISIBLE);
                                String badgeText;
                                if (unreadCount > 99) {
                                    badgeText = "99+";
                                } else {
                                    badgeText = String.valueOf(unreadCount);
                                }
                                chatUnreadView.setText(badgeText);
                            } else {
                                chatUnreadView.setVisibility(View.GONE);
                            }
                        }
                        // With unread messages the button text embeds the same capped count via
                        // TextFormatter.concat; with none it shows the plain label.
                        String chatText;
                        if (unreadCount > 0) {
                            String countText;
                            if (unreadCount > 99) {
                                countText = "99+";
                            } else {
                                countText = String.valueOf(unreadCount);
                            }
                            chatText = TextFormatter.concat("联系TA聊天 · ", countText, "条新消息");
                        } else {
                            chatText = "联系TA聊天";
                        }
                        chatButton.setText(chatText);
                    } else if (openAndMine) {
                        actionsLayout.setVisibility(View.GONE);
                    } else {
                        actionsLayout.setVisibility(View.GONE);
                    }
                }
                // The dispatcher is built with the adapter only, not the bean, so the task rides
                // on the row as its tag, and the tag must be reset on every bind for a recycled
                // row to carry its current task.
                taskItemView.setOnClickListener(new ClickDispatcher(9, this));
                taskItemView.setTag(helpTaskBean);
                return;
            case 3:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                MessageBean messageBean = (MessageBean) ((List) this.list).get(position);
                // Types 1, 2 and 3 get their own system icons; any other type, such as 0 or a
                // negative value, falls back to the info icon.
                int type = messageBean.getType();
                int iconRes;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            iconRes = android.R.drawable.ic_dialog_info;
                        } else {
                            iconRes = android.R.drawable.ic_menu_mylocation;
                        }
                    } else {
                        iconRes = android.R.drawable.ic_menu_view;
                    }
                } else {
                    iconRes = android.R.drawable.ic_menu_sort_by_size;
                }
                messageViewHolder.iconView.setImageResource(iconRes);
                messageViewHolder.titleView.setText(messageBean.getTitle());
                messageViewHolder.contentView.setText(messageBean.getContent());
                messageViewHolder.timeView.setText(messageBean.getTime());
                // The unread dot follows isRead on each bind, since a recycled row may come from a
                // message in the other state.
                if (messageBean.isRead()) {
                    messageViewHolder.unreadDot.setVisibility(View.GONE);
                } else {
                    messageViewHolder.unreadDot.setVisibility(View.VISIBLE);
                }
                View messageItemView = messageViewHolder.itemView;
                // setOnClickListener would make the row clickable anyway; focusable also lets
                // keyboard or D-pad navigation reach it.
                messageItemView.setClickable(true);
                messageItemView.setFocusable(true);
                messageItemView.setOnClickListener(new MenuItemClickListener(this, messageBean));
                return;
            case 4:
                PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
                // A null name or address becomes empty text, with poiText reused for both fields,
                // and the row tap passes the result bean with code 19.
                PoiResultBean poiResultBean = (PoiResultBean) ((ArrayList) this.items).get(position);
                TextView poiNameView = poiViewHolder.nameView;
                String poiText;
                if (poiResultBean.getName() != null) {
                    poiText = poiResultBean.getName();
                } else {
                    poiText = "";
                }
                poiNameView.setText(poiText);
                TextView poiAddressView = poiViewHolder.addressView;
                if (poiResultBean.getAddress() != null) {
                    poiText = poiResultBean.getAddress();
                } else {
                    poiText = "";
                }
                poiAddressView.setText(poiText);
                poiViewHolder.itemView.setOnClickListener(new ClickActionListener(this, 19, poiResultBean));
                return;
            case 5:
                ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
                ShopBean shopBean = (ShopBean) ((List) this.list).get(position);
                // A null or empty avatar falls back to the shop's image URL, and whichever is
                // chosen goes through CompatUtils.getImageUrl.
                String shopAvatar = shopBean.getShopAvatar();
                if (shopAvatar == null || shopAvatar.isEmpty()) {
                    shopAvatar = shopBean.getShopImgUrl();
                }
                String shopImageUrl = CompatUtils.getImageUrl(shopAvatar);
                // This request decodes into a Bitmap, unlike the cover request in kind 1, and it
                // binds to the activity as a BaseActivity.
                com.bumptech.glide.RequestBuilder<Bitmap> shopRequest = com.bumptech.glide.Glide.with((BaseActivity) this.activity).asBitmap().load(shopImageUrl).placeholder(R.mipmap.default_shop).error(R.mipmap.default_shop);
                ImageView shopCoverView = shopViewHolder.coverView;
                TextView shopDistanceLabel = shopViewHolder.distanceView;
                shopRequest.into(shopCoverView);
                shopViewHolder.shopNameView.setText(shopBean.getShopName());
                shopViewHolder.scoreView.setText(String.valueOf(shopBean.getScore()));
                shopViewHolder.monthSaleView.setText("月售" + shopBean.getMonthSale());
                // Unlike kind 1 there is no geo check: any non-positive distance is recomputed
                // from the shop's coordinates, and only a positive result is formatted and shown.
                float shopDistance = shopBean.getDistance();
                if (shopDistance <= 0.0f) {
                    shopDistance = LocationUtils.distanceKm(shopBean.getLatitude(), shopBean.getLongitude());
                }
                String distanceText = "";
                if (shopDistance > 0.0f) {
                    distanceText = LocationUtils.formatDistance(shopDistance);
                }
                if (distanceText.isEmpty()) {
                    shopDistanceLabel.setVisibility(View.GONE);
                } else {
                    shopDistanceLabel.setVisibility(View.VISIBLE);
                    shopDistanceLabel.setText(distanceText);
                }
                // Start price and delivery fee are appended exactly as the getters return them,
                // with no number formatting.
                shopViewHolder.startPriceView.setText("起送¥" + shopBean.getStartPrice());
                shopViewHolder.deliveryFeeView.setText("配送费¥" + shopBean.getDeliveryFee());
                shopViewHolder.itemView.setOnClickListener(new ClickActionListener(this, 21, shopBean));
                return;
            case 6:
                SmallCategoryViewHolder smallCategoryViewHolder = (SmallCategoryViewHolder) holder;
                SmallCategoryBean smallCategoryBean = (SmallCategoryBean) ((List) this.list).get(position);
                // Only an image is shown; a TouchFeedbackListener built with 1 is set next to the
                // code-23 click listener.
                smallCategoryViewHolder.imageView.setImageResource(smallCategoryBean.getImgRes());
                View categoryItemView = smallCategoryViewHolder.itemView;
                categoryItemView.setOnTouchListener(new TouchFeedbackListener(1));
                categoryItemView.setOnClickListener(new ClickActionListener(this, 23, smallCategoryBean));
                return;
            default:
                VegCategoryViewHolder vegCategoryViewHolder = (VegCategoryViewHolder) holder;
                VegCatBean vegCatBean = (VegCatBean) ((ArrayList) this.items).get(position);
                vegCategoryViewHolder.nameView.setText(vegCatBean.getCatName());
                vegCategoryViewHolder.iconView.setImageResource(vegCatBean.getIconRes());
                // This listener also keeps the position as it was at bind time, alongside the bean
                // and code 25.
                vegCategoryViewHolder.itemView.setOnClickListener(new ClickActionListener(this, position, vegCatBean, 25));
                return;
        }
    }

    /**
     * The kind alone picks the layout and holder, and viewType is ignored. Child views are looked
     * up once here and reused by every later bind, and each inflate uses attachToRoot false so the
     * parent's layout params apply while the list attaches the view itself.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (this.kind) {
            case 0:
                // The inflater comes from the screen cast to AddressListActivity, so kind 0 needs
                // that screen as activity.
                View addressItemView = LayoutInflater.from((AddressListActivity) this.activity).inflate(R.layout.item_address, viewGroup, false);
                AddressViewHolder addressViewHolder = new AddressViewHolder(addressItemView);
                addressViewHolder.nameView = (TextView) addressItemView.findViewById(R.id.tv_name);
                addressViewHolder.phoneView = (TextView) addressItemView.findViewById(R.id.tv_phone);
                addressViewHolder.addressView = (TextView) addressItemView.findViewById(R.id.tv_address);
                addressViewHolder.defaultTagView = (TextView) addressItemView.findViewById(R.id.tv_default_tag);
                addressViewHolder.defaultCheckView = (ImageView) addressItemView.findViewById(R.id.iv_default_check);
                addressViewHolder.setDefaultLayout = (LinearLayout) addressItemView.findViewById(R.id.layout_set_default);
                addressViewHolder.editLayout = (LinearLayout) addressItemView.findViewById(R.id.layout_edit);
                addressViewHolder.deleteLayout = (LinearLayout) addressItemView.findViewById(R.id.layout_delete);
                return addressViewHolder;
            case 1:
                View helpShopItemView = LayoutInflater.from((HelpShopActivity) this.activity).inflate(R.layout.item_help_shop, viewGroup, false);
                HelpShopViewHolder helpShopViewHolder = new HelpShopViewHolder(helpShopItemView);
                helpShopViewHolder.coverView = (ImageView) helpShopItemView.findViewById(R.id.iv_shop_cover);
                helpShopViewHolder.shopNameView = (TextView) helpShopItemView.findViewById(R.id.tv_shop_name);
                helpShopViewHolder.addressView = (TextView) helpShopItemView.findViewById(R.id.tv_address);
                helpShopViewHolder.distanceView = (TextView) helpShopItemView.findViewById(R.id.tv_distance);
                helpShopViewHolder.phoneButton = (TextView) helpShopItemView.findViewById(R.id.btn_phone);
                helpShopViewHolder.goButton = (TextView) helpShopItemView.findViewById(R.id.btn_go);
                return helpShopViewHolder;
            case 2:
                // Kind 2 inflates from the parent's context, since the ArrayList-only constructor
                // leaves activity null.
                View helpTaskItemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_help_task, viewGroup, false);
                HelpTaskViewHolder helpTaskViewHolder = new HelpTaskViewHolder(helpTaskItemView);
                helpTaskViewHolder.titleView = (TextView) helpTaskItemView.findViewById(R.id.tv_title);
                helpTaskViewHolder.descView = (TextView) helpTaskItemView.findViewById(R.id.tv_desc);
                helpTaskViewHolder.rewardView = (TextView) helpTaskItemView.findViewById(R.id.tv_reward);
                helpTaskViewHolder.categoryView = (TextView) helpTaskItemView.findViewById(R.id.tv_category);
                helpTaskViewHolder.addressView = (TextView) helpTaskItemView.findViewById(R.id.tv_address);
                helpTaskViewHolder.statusView = (TextView) helpTaskItemView.findViewById(R.id.tv_status);
                helpTaskViewHolder.mineBadgeView = (TextView) helpTaskItemView.findViewById(R.id.tv_mine_badge);
                helpTaskViewHolder.payMethodView = (TextView) helpTaskItemView.findViewById(R.id.tv_pay_method);
                helpTaskViewHolder.expectView = (TextView) helpTaskItemView.findViewById(R.id.tv_expect);
                helpTaskViewHolder.finishCodeLayout = (LinearLayout) helpTaskItemView.findViewById(R.id.layout_finish_code);
                helpTaskViewHolder.finishCodeView = (TextView) helpTaskItemView.findViewById(R.id.tv_finish_code);
                helpTaskViewHolder.claimerLayout = (LinearLayout) helpTaskItemView.findViewById(R.id.layout_claimer);
                helpTaskViewHolder.claimerNameView = (TextView) helpTaskItemView.findViewById(R.id.tv_claimer_name);
                helpTaskViewHolder.claimerPhoneView = (TextView) helpTaskItemView.findViewById(R.id.tv_claimer_phone);
                helpTaskViewHolder.actionsLayout = (LinearLayout) helpTaskItemView.findViewById(R.id.layout_actions);
                helpTaskViewHolder.chatButton = (TextView) helpTaskItemView.findViewById(R.id.btn_chat);
                helpTaskViewHolder.cancelButton = (TextView) helpTaskItemView.findViewById(R.id.btn_cancel);
                helpTaskViewHolder.chatUnreadView = (TextView) helpTaskItemView.findViewById(R.id.tv_chat_unread);
                helpTaskViewHolder.shopBadgeLayout = (LinearLayout) helpTaskItemView.findViewById(R.id.layout_shop_badge);
                helpTaskViewHolder.shopBadgeView = (TextView) helpTaskItemView.findViewById(R.id.tv_shop_badge);
                helpTaskViewHolder.shopDistanceView = (TextView) helpTaskItemView.findViewById(R.id.tv_shop_distance);
                return helpTaskViewHolder;
            case 3:
                View messageItemView = LayoutInflater.from((MessageActivity) this.activity).inflate(R.layout.item_message, viewGroup, false);
                MessageViewHolder messageViewHolder = new MessageViewHolder(messageItemView);
                messageViewHolder.iconView = (ImageView) messageItemView.findViewById(R.id.iv_msg_icon);
                // The unread dot is kept as a plain View because bind only toggles its visibility.
                messageViewHolder.unreadDot = messageItemView.findViewById(R.id.v_unread_dot);
                messageViewHolder.titleView = (TextView) messageItemView.findViewById(R.id.tv_msg_title);
                messageViewHolder.contentView = (TextView) messageItemView.findViewById(R.id.tv_msg_content);
                messageViewHolder.timeView = (TextView) messageItemView.findViewById(R.id.tv_msg_time);
                return messageViewHolder;
            case 4:
                View poiItemView = LayoutInflater.from((MapSelectActivity) this.activity).inflate(R.layout.item_poi_result, viewGroup, false);
                PoiViewHolder poiViewHolder = new PoiViewHolder(poiItemView);
                poiViewHolder.nameView = (TextView) poiItemView.findViewById(R.id.tv_poi_name);
                poiViewHolder.addressView = (TextView) poiItemView.findViewById(R.id.tv_poi_address);
                return poiViewHolder;
            case 5:
                // Kind 5 accepts any BaseActivity, the same cast its image request uses in bind.
                View shopItemView = LayoutInflater.from((BaseActivity) this.activity).inflate(R.layout.item_shop, viewGroup, false);
                ShopViewHolder shopViewHolder = new ShopViewHolder(shopItemView);
                shopViewHolder.coverView = (ImageView) shopItemView.findViewById(R.id.iv_shop_cover);
                shopViewHolder.shopNameView = (TextView) shopItemView.findViewById(R.id.tv_shop_name);
                shopViewHolder.scoreView = (TextView) shopItemView.findViewById(R.id.tv_score);
                shopViewHolder.monthSaleView = (TextView) shopItemView.findViewById(R.id.tv_month_sale);
                shopViewHolder.distanceView = (TextView) shopItemView.findViewById(R.id.tv_distance);
                shopViewHolder.startPriceView = (TextView) shopItemView.findViewById(R.id.tv_start_price);
                shopViewHolder.deliveryFeeView = (TextView) shopItemView.findViewById(R.id.tv_delivery_fee);
                return shopViewHolder;
            case 6:
                view = LayoutInflater.from((FoodMainActivity) this.activity).inflate(R.layout.item_small_category, viewGroup, false);
                SmallCategoryViewHolder smallCategoryViewHolder = new SmallCategoryViewHolder(view);
                smallCategoryViewHolder.imageView = (ImageView) view.findViewById(R.id.iv_small_cat);
                return smallCategoryViewHolder;
            default:
                view = LayoutInflater.from((VegetableActivity) this.activity).inflate(R.layout.item_veg_category, viewGroup, false);
                VegCategoryViewHolder vegCategoryViewHolder = new VegCategoryViewHolder(view);
                vegCategoryViewHolder.iconView = (ImageView) view.findViewById(R.id.iv_cat_icon);
                vegCategoryViewHolder.nameView = (TextView) view.findViewById(R.id.tv_cat_name);
                return vegCategoryViewHolder;
        }
    }

    /**
     * Refills items in place and redraws the whole list, so the adapter keeps the same ArrayList
     * object. Items must already be a non-null ArrayList, which the HelpShopActivity constructor
     * provides; for kind 4 this clears the caller's list given to that constructor, and passing
     * the items list itself empties it before addAll runs.
     */
    public void replaceItems(List list) {
        ArrayList currentItems = (ArrayList) this.items;
        currentItems.clear();
        currentItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The caller picks the kind and supplies list, so this fits the kinds that read list; activity
     * must be the screen type that kind casts to.
     */
    public HelpAdapter(BaseActivity activity, ArrayList list, int i) {
        super();
        this.kind = i;
        this.activity = activity;
        this.list = list;
    }

    /**
     * Kind 4 keeps the caller's ArrayList itself as items, so the caller and the adapter share its
     * contents.
     */
    public HelpAdapter(MapSelectActivity mapSelectActivity, ArrayList list) {
        super();
        this.kind = 4;
        this.activity = mapSelectActivity;
        this.items = list;
    }

    /**
     * Sets only list and leaves activity null, which is why kind 2 inflates from the parent's
     * context and loads no images.
     */
    public HelpAdapter(ArrayList list) {
        super();
        this.kind = 2;
        new ArrayList();
        this.list = list;
    }

    /**
     * Sets only the kind; list, items and activity stay null until the caller assigns the public
     * fields, and until then kinds 0, 3, 4 and the default count zero while kinds 1, 2, 5 and 6
     * need their field set first.
     */
    public HelpAdapter(int i) {
        super();
        this.kind = i;
    }
}
