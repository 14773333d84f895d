package unnamed;

/**
 * Receives the result of a chat image upload on the main thread.
 */
public interface UploadCallback {
    void onUploadSuccess(String url);

    void showError(String message);
}
