package unnamed;

import java.io.File;

/**
 * Encodes data into the target file using the given options, returning a boolean outcome.
 */
public interface FileEncoder {
    boolean encode(Object data, File target, EncodeOptions options);
}
