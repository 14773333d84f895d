/*
 * Contract for writing a data object into a target File with Glide load Options, returning a
 * boolean result.
 */
package unnamed;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File target, Options options);
}
