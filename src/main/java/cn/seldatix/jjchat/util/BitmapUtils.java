package cn.seldatix.jjchat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * scale and rotateBitmap return the input itself when nothing needs changing, so input and result
 * can be one object.
 */
public class BitmapUtils {

    /**
     * Longest side of a picture that is sent.
     */
    static final int MAX_SIDE = 1280;

    /**
     * Makes the picture of the file at path no larger than MAX_SIDE on its longest side.
     */
    public static Bitmap scale(Bitmap bitmap, String path) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Pictures within MAX_SIDE are never enlarged; the same bitmap comes back.
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // E.g. 4000x3000: factor 0.32, result 1280x960; the aspect ratio is kept up to rounding.
        float factor = (float) MAX_SIDE / longest;
        // true filters while scaling, for smoother downsizing.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * factor),
                Math.round(bitmap.getHeight() * factor), true);
    }

    /**
     * Turns the picture upright as the EXIF orientation of the file at path says.
     */
    public static Bitmap adjustOrientation(Bitmap bitmap, String path) {
        int degrees = 0;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, so the picture is not turned.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                // Mirrored orientations fall through and keep degrees at 0.
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
            }
        } catch (IOException e) {
            // An unreadable file is logged and the picture comes back unturned.
            com.orhanobut.logger.Logger.e("exif %s: %s", path, e.toString());
        }
        return rotateBitmap(bitmap, degrees);
    }

    /**
     * Turns the picture clockwise by degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, negatives included (-360 % 360 is 0), return the input untouched.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise on screen, y pointing down; 90 or 270 swaps width and
        // height.
        matrix.postRotate(degrees);
        // true filters, which smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The square (side: the shorter side) that starts top rows down, as far as the picture
     * reaches.
     */
    public static Bitmap cropTop(Bitmap bitmap, int top) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // E.g. 1080x1920, top 1000: side 1080, y clamps to 840; a negative top becomes 0.
        int y = Math.max(0, Math.min(top, bitmap.getHeight() - side));
        // x is always 0; for a landscape picture y is 0 too, so its left square is kept.
        return Bitmap.createBitmap(bitmap, 0, y, side, side);
    }

    /**
     * A camera preview frame (NV21) as a picture, turned clockwise by degrees.
     */
    public static Bitmap yuvToBitmap(byte[] data, Camera.Size size, int degrees) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Going through JPEG at quality 80 yields a Bitmap; the whole frame is kept.
        image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, out);
        byte[] jpeg = out.toByteArray();
        // NV21 data holds width*height*3/2 bytes, e.g. 640x480 needs 460800; the turn comes after
        // decoding.
        return rotateBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length), degrees);
    }

    /**
     * Writes the picture to path as a JPEG.
     */
    public static void saveToFile(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 90; the caller gets no result to check.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // Failures are only logged; the caller is not told.
            com.orhanobut.logger.Logger.e("save %s: %s", path, e.toString());
        }
    }

    /**
     * A blurred copy of the picture (a box blur run three times, close to a Gaussian of the
     * radius). With canReuseInBitmap a mutable picture is blurred in place.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap, Context context) {
        // Copies when reuse is off or the bitmap is immutable, since setPixels needs a mutable
        // bitmap.
        Bitmap out = canReuseInBitmap && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        // Two w*h int arrays, e.g. 1280x960 is 1228800 ints, about 4.9 MB each.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each pass blurs rows into temp, then columns back into pixels, so pixels holds the
        // result after the loop.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One box blur pass along the rows (horizontal) or the columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            // Rows start at line*w with step 1; columns start at line with step w.
            int start = horizontal ? line * w : line;
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // The window starts as pixels 0..radius; near the edges it is shorter, so count, not
            // 2r+1, divides. Radius 0 copies src.
            for (int i = 0; i <= radius && i < length; i++) {
                int p = src[start + i * step];
                // p >>> 24 gives alpha unsigned without a mask; the other channels are masked to
                // 0..255.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // Integer averages truncate, e.g. 10, 10 and 11 give 10.
                dst[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                // Drops pixel i-r and adds i+r+1, so the window is (i+1)-r..(i+1)+r for the next
                // i.
                int out = i - radius;
                if (out >= 0) {
                    int p = src[start + out * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int in = i + radius + 1;
                if (in < length) {
                    int p = src[start + in * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }
}
