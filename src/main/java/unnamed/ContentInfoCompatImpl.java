/*
 * Accessors over one piece of content: its platform ClipData and ContentInfo, plus integer flags
 * and source.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoCompatImpl {
    ClipData getClip();

    ContentInfo getContentInfo();

    int getFlags();

    int getSource();
}
