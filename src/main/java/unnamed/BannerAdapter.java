/*
 * Shows an effectively endless carousel built from a list of banner beans, image or video URL
 * strings, or drawable resource ids. Images are loaded with Glide, and videos play on a
 * TextureView through MediaPlayer. onBindViewHolder maps each adapter position back into the list,
 * releases any player the holder still owns, then either loads an image or shows the default
 * banner and starts the video. The static flags are shared by every adapter instance and combine
 * in applyVolume, while activePlayers holds each player from startVideo until releasePlayer
 * removes it.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormedor.xinfenuser.R;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.bean.HomeIndexBean;

import java.util.ArrayList;
import java.util.List;

// ══════════════════════════════════════════════════════════════
//  BANNER ADAPTER — 轮播适配器，支持视频轮播
// ══════════════════════════════════════════════════════════════
public final class BannerAdapter extends BaseAdapter2 {

    public final MainActivity activity;
    public final List items;
    public LocateCallback pageListener;
    /**
     * Read by applyVolume together with windowVisible, soundOn and userSoundOn: paused being true,
     * or any of the other three being false, gives volume 0.
     */
    public static boolean paused;
    public static boolean windowVisible;
    public static boolean soundOn = true;
    // 用户在首页点了喇叭才出声；默认静音
    public static boolean userSoundOn;
    /**
     * startVideo adds each new player here and releasePlayer takes it out again; being static, the
     * list spans all adapter instances.
     */
    public static final java.util.ArrayList<MediaPlayer> activePlayers = new java.util.ArrayList<>();

    public BannerAdapter(MainActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    // Sound only when not paused, visible and sound is on; otherwise muted
    public static void applyVolume(MediaPlayer mp) {
        if (mp == null) return;
        // All conditions must allow sound, so with userSoundOn at its default false the volume
        // stays 0 even when visible and unpaused; failures from setVolume are swallowed.
        float v = (paused || !windowVisible || !soundOn || !userSoundOn) ? 0f : 1f;
        try { mp.setVolume(v, v); } catch (Exception e) { }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.item_banner, parent, false);
        BannerViewHolder2 holder = new BannerViewHolder2(root);
        holder.imageView = (ImageView) root.findViewById(R.id.iv_banner);
        holder.videoView = (TextureView) root.findViewById(R.id.tv_video);
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder h, int position) {
        BannerViewHolder2 holder = (BannerViewHolder2) h;
        View card = holder.itemView;
        ImageView imageView = holder.imageView;
        TextureView videoView = holder.videoView;

        if (items == null || items.isEmpty()) return;              // 防除零

        // getItemCount reports Integer.MAX_VALUE, so positions wrap around the list: with 3 items,
        // position 7 shows item 7 % 3 = 1.
        int realPosition = position % items.size();
        Object item = items.get(realPosition);

        String url;
        boolean isVideo = false;

        if (item instanceof HomeIndexBean.BannerItem) {
            HomeIndexBean.BannerItem bi = (HomeIndexBean.BannerItem) item;
            // The bean's media type alone decides video versus image; its image URL is the source
            // in both cases.
            isVideo = "video".equalsIgnoreCase(bi.getMediaType());
            url = bi.getImageUrl();
        } else if (item instanceof String) {
            url = (String) item;
            // A case-insensitive match anywhere in the string, so "clip.MP4?x=1" is treated as
            // video.
            isVideo = url.matches("(?i).*\\.(mp4|webm|mov|m4v).*");
        } else if (item instanceof Integer) {
            // Resource ids are drawn directly with the video view hidden, and this branch returns
            // before anything below runs.
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(((Integer) item).intValue());
            card.setOnClickListener(new TabClickListener(this, realPosition));
            return;
        } else {
            url = null;
        }

        // Always stop any previous player on this holder first
        releasePlayer(holder);

        // Non-video items and any item without a usable URL end here, including unknown item
        // types, which leave url null.
        if (!isVideo || url == null || url.isEmpty()) {
            // 非视频媒体只显示图片
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (url != null && !url.isEmpty()) {
                // If Glide fails to load the URL, the error drawable puts the default banner in
                // place.
                com.bumptech.glide.Glide.with(activity)
                        .load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .error(R.mipmap.default_banner)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.default_banner);
            }
        } else {
            // 先显示默认图片，不等视频
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.default_banner);
            videoView.setVisibility(View.VISIBLE);
            // setSurfaceTextureListener replaces the listener from the holder's previous bind with
            // one carrying this holder and url.
            videoView.setSurfaceTextureListener(new VideoSurfaceListener(this, holder, url));
            // Surface 可能已就绪（复用场景），手动触发一次
            if (videoView.isAvailable()) {
                // A new Surface wraps the existing texture; startVideo releases any earlier player
                // before using it.
                startVideo(holder, new Surface(videoView.getSurfaceTexture()), url);
            }
        }

        card.setOnClickListener(new TabClickListener(this, realPosition));
    }

    @Override
    public final int getItemCount() {
        // A null or empty list reports 0 so nothing is bound; otherwise the carousel never runs
        // out of positions.
        return (items == null || items.isEmpty()) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        // Stops and frees the holder's player when the view is recycled, so it does not keep
        // playing off screen.
        releasePlayer((BannerViewHolder2) holder);
    }

    // ── 视频播放 ──────────────────────────────────────────────
    public final void startVideo(BannerViewHolder2 holder, Surface surface, String url) {
        // Releasing first keeps a holder from ever owning two players at once.
        releasePlayer(holder);
        try {
            MediaPlayer mp = new MediaPlayer();
            // Stored before any call that can throw, so the catch block's releasePlayer can find
            // and free it.
            holder.player = mp;
            mp.setSurface(surface);
            mp.setDataSource(activity, Uri.parse(url));
            mp.setLooping(false);
            activePlayers.add(mp);
            // Sets the starting volume from the static flags; with the defaults this is muted.
            applyVolume(mp);

            mp.setOnPreparedListener(new VideoPreparedListener2(holder));

            mp.setOnCompletionListener(new BannerVideoCompletionListener(this, holder));

            mp.setOnErrorListener(new VideoErrorListener2(this, holder, url));
            // prepareAsync returns at once, and the prepared, completion and error listeners set
            // above receive the outcome.
            mp.prepareAsync();
        } catch (Exception e) {
            releasePlayer(holder);
            // After any setup failure, the holder owns no player and shows the default image.
            holder.imageView.setImageResource(R.mipmap.default_banner);
        }
    }

    public static void releasePlayer(BannerViewHolder2 holder) {
        MediaPlayer mp = holder.player;
        // Clearing the field first makes a second call return early on null.
        holder.player = null;
        if (mp == null) return;
        activePlayers.remove(mp);
        try {
            // Each step has its own try, so a failure in stop or reset still lets release run.
            if (mp.isPlaying()) mp.stop();
        } catch (Exception ignored) { }
        try { mp.reset(); } catch (Exception ignored) { }
        try { mp.release(); } catch (Exception ignored) { }
    }
}
