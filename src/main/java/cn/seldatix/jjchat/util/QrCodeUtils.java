/*
 * Turns text into a QR code bitmap with ZXing, using UTF-8 and the highest error-correction level.
 * The matrix is copied into a black and white pixel array. When a logo is given, mergeBitmap draws
 * it centred over the code, scaled to one fifth of the code's width.
 */
package cn.seldatix.jjchat.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {


    /**
     * 合成图片
     * @param qrBitmap the QR code
     * @param logo drawn in its middle
     */
    private static Bitmap mergeBitmap(Bitmap qrBitmap, Bitmap logo) {
        // Returns the QR bitmap itself when the logo is null or has a zero side. Returns null when
        // the QR bitmap is null, has a zero side, or drawing throws.
        Bitmap bitmap = null;
        if(qrBitmap != null) {
            if (logo == null) {
                bitmap = qrBitmap;
            } else {
                int bmpWidth = qrBitmap.getWidth();
                int bmpHeight = qrBitmap.getHeight();
                int logoWidth = logo.getWidth();
                int logoHeight = logo.getHeight();
                if(bmpWidth != 0 && bmpHeight != 0) {
                    if (logoWidth != 0 && logoHeight != 0) {
                        // Scale that makes the logo a fifth of the code's width: a 500 px code and
                        // a 200 px logo give 500 / 5 / 200 = 0.5, so the logo is drawn 100 px
                        // wide.
                        float ratio = ((float) bmpWidth * 1) / 5 / logoWidth;
                        bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight,
                                Bitmap.Config.ARGB_8888);
                        try {
                            Canvas canvas = new Canvas(bitmap);
                            canvas.drawBitmap(qrBitmap, 0, 0, null);
                            // Scaling about the centre keeps the logo, which is placed at centred
                            // coordinates in its own size, centred after it is shrunk or enlarged.
                            canvas.scale(ratio, ratio, bmpWidth / 2, bmpHeight / 2);
                            canvas.drawBitmap(logo, (bmpWidth - logoWidth) / 2,
                                    (bmpHeight - logoHeight) / 2, null);
                            canvas.save(Canvas.ALL_SAVE_FLAG);
                            canvas.restore();
                        } catch (Exception e) {
                            bitmap = null;
                            e.getStackTrace();
                        }
                    } else {
                        bitmap = qrBitmap;
                    }
                }
            }
        }
        return bitmap;
    }

    public static Bitmap createQrCode(String content, int qrWidth, int qrHeight, Bitmap logo, String openId){
        Bitmap qrBitmap = null;
        try {
            // Null or empty text yields no bitmap.
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //字符转码格式设置
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错率
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                //生成二维码矩阵信息
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight,
                        hints);
                //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
                int[] pixels = new int[qrWidth * qrHeight];
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        // true表示黑点，false表示白点
                        if (matrix.get(x, y)) {
                            pixels[(y * qrWidth) + x] = 0xff000000;
                        } else {
                            pixels[(y * qrWidth) + x] = 0xffffffff;
                        }
                    }
                }
                // RGB_565 has no alpha, so the opaque black and white values map to it directly.
                qrBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565);
            qrBitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            if(logo != null) {
                return mergeBitmap(qrBitmap, logo);
            } else {
                return qrBitmap;
            }

        } catch (WriterException e1) {
            e1.printStackTrace();
            // Only encode throws WriterException and it runs before qrBitmap is assigned, so this
            // path always returns null.
            return qrBitmap;
        }
    }
}
