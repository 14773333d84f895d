/*
 * Lets a RecyclerView of order cards slide a row's content sideways to uncover what sits behind
 * it. On touch down it finds the row under the finger and closes any other open row. It claims the
 * gesture only for clearly horizontal drags on rows with certain statuses, then tracks the finger
 * and snaps the row fully open or closed on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.tormedor.xinfenuser.bean.OrderBean;

import java.util.List;

/**
 * Swipe-to-reveal for order rows. The content slides left up to 200 px. At most one row is open at
 * a time; adapter.selectedIndex tracks it, with -1 meaning none.
 */
public final class OrderSwipeTouchListener implements RecyclerView.OnItemTouchListener
{
    public final CardListAdapter adapter;
    public final int touchSlop;
    public OrderCardViewHolder swipedHolder;
    public float downX;
    public float downY;
    public float startTranslationX;

    public OrderSwipeTouchListener(CardListAdapter adapter, RecyclerView rv)
    {
        this.adapter = adapter;
        // Touch slop is scaled for the device density; the intercept test uses twice this value.
        this.touchSlop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            downX = event.getX();
            downY = event.getY();
            
            float x = event.getX();
            float y = event.getY();
            View touchedChild = null;
            int childCount = rv.getChildCount();
            // Children are scanned from last to first so the row drawn on top wins, and each
            // child's translation is added to its bounds so a shifted row is hit where it is
            // shown.
            for (int j = childCount - 1; j >= 0; j--) {
                final View child = rv.getChildAt(j);
                float translationX = child.getTranslationX();
                float translationY = child.getTranslationY();
                if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX &&
                    y >= child.getTop() + translationY && y <= child.getBottom() + translationY) {
                    touchedChild = child;
                    break;
                }
            }
            
            if (touchedChild != null)
            {
                OrderCardViewHolder holder = (OrderCardViewHolder) rv.getChildViewHolder(touchedChild);
                this.swipedHolder = holder;
                // The row's current offset is remembered, so dragging an already-open row starts
                // from -200 rather than 0.
                this.startTranslationX = holder.contentLayout.getTranslationX();
            }
            else
            {
                this.swipedHolder = null;
            }

            // Touching a different row closes the open one. A touch on empty space leaves
            // swipedHolder null and the open row stays open.
            if (adapter.selectedIndex >= 0 && swipedHolder != null && swipedHolder.getAdapterPosition() != adapter.selectedIndex)
            {
                // findViewByPosition returns null when the open row has scrolled out of view; then
                // only the index is cleared and no animation runs.
                View prevView = rv.getLayoutManager().findViewByPosition(adapter.selectedIndex);
                if (prevView != null)
                {
                    OrderCardViewHolder prevHolder = (OrderCardViewHolder) rv.getChildViewHolder(prevView);
                    prevHolder.contentLayout.animate().translationX(0).setDuration(150).start();
                }
                adapter.selectedIndex = -1;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE && swipedHolder != null)
        {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // The horizontal distance must beat both twice the slop and the vertical distance.
            // With a slop of 8 px, a move of dx 20 and dy 5 qualifies, while dx 20 and dy 25 stays
            // a scroll.
            if (Math.abs(dx) > touchSlop * 2 && Math.abs(dx) > Math.abs(dy))
            {
                int position = swipedHolder.getAdapterPosition();
                // The bounds check rejects NO_POSITION (-1) and stale positions during data
                // changes before the list lookup.
                if (position >= 0 && position < ((List) adapter.dataSource).size())
                {
                    String status = ((OrderBean) ((List) adapter.dataSource).get(position)).getOrderStatus();
                    // Rows whose status is null or outside the two listed values never intercept,
                    // so they cannot be swiped.
                    if (status != null && (status.equals("已完成") || status.equals("已取消")))
                    {
                        return true; // intercept to swipe
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent event)
    {
        if (swipedHolder == null) return;

        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            float dx = event.getX() - downX;
            float newTranslation = startTranslationX + dx;
            // The offset is clamped to [-200, 0]. For example, start 0 with dx -260 gives -200,
            // and start -200 with dx +50 gives -150.
            if (newTranslation < -200) newTranslation = -200;
            if (newTranslation > 0) newTranslation = 0;
            
            swipedHolder.contentLayout.setTranslationX(newTranslation);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            float finalTranslation = swipedHolder.contentLayout.getTranslationX();
            int position = swipedHolder.getAdapterPosition();
            
            // Half the range is the threshold: a release at -150 snaps open to -200, and a release
            // at -80 snaps back to 0. If the adapter position is -1 at release, opening stores -1,
            // the same value as no open row.
            if (finalTranslation < -100)
            {
                // Snap open
                swipedHolder.contentLayout.animate().translationX(-200).setDuration(150).start();
                adapter.selectedIndex = position;
            }
            else
            {
                // Snap close
                swipedHolder.contentLayout.animate().translationX(0).setDuration(150).start();
                // Closing clears selectedIndex only when it pointed at this row, so another row's
                // record is left intact.
                if (adapter.selectedIndex == position)
                {
                    adapter.selectedIndex = -1;
                }
            }
            // Clearing the holder makes onTouchEvent ignore events until the next touch down picks
            // a row.
            swipedHolder = null;
        }
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
    }
}
