package com.calbedor.plugin.topic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * 修正图片旋转：reads the EXIF orientation of srcPath and, when the picture is stored turned
     * by 90, 180 or 270 degrees, writes an upright JPEG copy to destPath and returns destPath.
     * Returns "" when nothing was written: the picture needs no turn, or it cannot be read or
     * written. The caller then keeps srcPath.
     */
    public static String rotateImageFile(String srcPath, String destPath) {
        int degree = readPictureDegree(srcPath);
        if (degree == 0) {
            return "";
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return "";
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated;
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            bitmap.recycle();
            return "";
        }
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        rotated.recycle();
        return write(out, destPath) ? destPath : "";
    }

    /**
     * 压缩图片：writes srcPath to destPath as a JPEG of at most maxBytes, lowering the quality
     * step by step and, when that is not enough, the size. Returns true when destPath was written.
     */
    public static boolean compressPhoto(String srcPath, String destPath, long maxBytes) {
        if (srcPath == null || !new File(srcPath).isFile()) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            if (quality > 30) {
                quality -= 10;
            } else {
                // The quality is already low: shrink the picture to 80% on each side.
                int width = (int) (bitmap.getWidth() * 0.8f);
                int height = (int) (bitmap.getHeight() * 0.8f);
                if (width < 1 || height < 1) {
                    break;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return write(out, destPath);
    }

    /**
     * 读取图片的旋转角度 from its EXIF orientation: 0, 90, 180 or 270.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean write(ByteArrayOutputStream out, String destPath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(destPath));
            out.writeTo(fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
