package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A reply of the backend STAND-IN (not the real backend). ok/fail give the app's BaseResponse
 * shape {code, msg, data}; json sends any body as is; png a generated placeholder image.
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    int status = 200;
    final String contentType;
    final byte[] body;

    private Reply(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    /** {"code":200,"msg":"success","data":data} */
    public static Reply ok(Object data) {
        return ok(data, "success");
    }

    public static Reply ok(Object data, String msg) {
        return envelope(200, msg, data);
    }

    /** A failure the app shows: a non-200 code with a message, data null. */
    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** No or an unknown token: code 401 in the body and as the HTTP status, as an expired session. */
    public static Reply needLogin() {
        return fail(401, "请先登录").status(401);
    }

    public static Reply envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return json(o);
    }

    /** Any body as JSON: a String is sent as is, anything else through Gson. */
    public static Reply json(Object body) {
        String text = body instanceof String ? (String) body : GSON.toJson(body);
        return new Reply("application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(contentType, body);
    }

    /** A 48x48 solid-colour PNG; the colour follows the seed, so different images differ. */
    public static Reply png(String seed) {
        return bytes("image/png", placeholderPng(seed));
    }

    /** Sets the HTTP status (default 200). */
    public Reply status(int status) {
        this.status = status;
        return this;
    }

    static byte[] placeholderPng(String seed) {
        int h = seed == null ? 0 : seed.hashCode();
        int r = 64 + (h & 0x7f);
        int g = 64 + ((h >> 8) & 0x7f);
        int b = 64 + ((h >> 16) & 0x7f);
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int n = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr, ihdr.length);
        chunk(out, "IDAT", buf, n);
        chunk(out, "IEND", new byte[0], 0);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int len) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(len >>> 24);
        out.write(len >>> 16);
        out.write(len >>> 8);
        out.write(len);
        out.writeBytes(t);
        out.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, len);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }

    /** Thrown by a handler to answer at once with its reply (Router.dispatch sends it). */
    static final class Stop extends RuntimeException {
        final Reply reply;

        Stop(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
