package unnamed;

import com.tormedor.xinfenuser.bean.SuperTabBean;

/** Receives the category tab picked in a SuperTabGuard. */
public interface TabSelectListener {
    void onTabSelected(SuperTabBean tab);
}
