package unnamed;

/**
 * Posted to the main thread with an image upload's outcome: kind 0 the image could not be read,
 * 1 the server refused it, 2 the request failed, 3 anything else went wrong; kind 4 carries the
 * uploaded image's url.
 */
public final class UploadResultTask implements Runnable {
    public final UploadCallback callback;
    public final int kind;
    public final String url;

    public UploadResultTask(UploadCallback callback, int kind) {
        this(callback, kind, null);
    }

    public UploadResultTask(UploadCallback callback, int kind, String url) {
        this.callback = callback;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                callback.showError("图片读取失败");
                break;
            case 1:
                callback.showError("图片上传失败");
                break;
            case 2:
                callback.showError("图片上传失败，请检查网络");
                break;
            case 4:
                callback.onUploadSuccess(url);
                break;
            default:
                callback.showError("图片处理失败");
                break;
        }
    }
}
