package unnamed;

/** Set on BanquetSeatView; the view reaches the screen that owns the seats through it. */
public interface OnChairClickListener {
}
