/*
 * A final IOException subtype whose single constructor hands its message straight to IOException.
 */
package unnamed;

import java.io.IOException;

public final class ApiIOException extends IOException {
    private static final long serialVersionUID = -4338378848813561757L;
    public ApiIOException(String message) {
        super(message);
    }
}
