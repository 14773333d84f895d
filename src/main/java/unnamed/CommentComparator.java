/*
 * Sorts comments newest first by comparing b's createTime with a's, so a comment at 200 comes
 * before one at 100; Long.compare avoids the overflow that subtracting two long times could cause.
 */
package unnamed;

import com.tormedor.xinfenuser.bean.OrderCommentBean;

import java.util.Comparator;

/**
 * Orders shop comments; kind 0 puts the newest createTime first.
 */
public final class CommentComparator implements Comparator<OrderCommentBean> {
    public final int kind;

    public CommentComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(OrderCommentBean a, OrderCommentBean b) {
        return Long.compare(b.getCreateTime(), a.getCreateTime());
    }
}
