/*
 * Shrinks Android bitmaps in separate ways: re-encoding as JPEG at lower quality, decoding with a
 * sample size, scaling with a Matrix or createScaledBitmap, and decoding as RGB_565. Every method
 * is static and stands alone; only the byte-array compressWithSamplingRate uses a helper,
 * calculateInSampleSize, after a bounds-only decode. All methods but that one log the result's
 * size and dimensions, with sizes in whole kilobytes from integer division.
 */
package com.prilevex.library.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.prilevex.library.basic.ToastLogUtils;

import java.io.ByteArrayOutputStream;

public class CompressUtils {

    /**
     * 质量压缩方法
     * @param image
     * @param maxSize
     * @return
     */
    public static Bitmap compressQuality(Bitmap image,int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Lowers quality by 5 from 100 while the encoded output is over maxSize KB, and resets the
        // stream first so each pass measures only the newest encoding. Integer division lets up to
        // maxSize*1024+1023 bytes pass: with maxSize 100, 103,000 bytes counts as 100 KB and stops
        // the loop. The quality>5 guard ends at quality 5 even if the output is still too large.
        while (baos.toByteArray().length / 1024 > maxSize&&quality>5) {  //循环判断如果压缩后图片是否大于x kb,大于继续压缩
            //重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
            quality -= 5;//每次都减少5
            boolean result = image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            ToastLogUtils.log_d("[compressQuality][result]"+result+"[quality]"+quality+"[size]"+baos.toByteArray().length);
        }
        //把压缩后的数据生成图片
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }

    /**
     * 采样率压缩方法
     * @param data
     * @return
     */
    public static Bitmap compressWithSamplingRate(byte[] data, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds true, this decode only fills outWidth and outHeight and
        // allocates no pixels; calculateInSampleSize reads those fields.
        options.inJustDecodeBounds = true;//读取宽高信息
        BitmapFactory.decodeByteArray(data,0, data.length, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The same options carry the computed inSampleSize; the flag had to be cleared first, or
        // this decode would also return no bitmap.
        return BitmapFactory.decodeByteArray(data,0, data.length, options);
    }

    /**
     * Returns the largest power of two that keeps half of each side, divided by it, at or above
     * the requested size. Example: 4000x3000 with a 1000x750 request halves to 2000x1500; at 1,
     * 1500>=750 and 2000>=1000 give 2; at 2, 750>=750 and 1000>=1000 give 4; at 4, 375<750 stops,
     * so 4 decodes to 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within both requested sizes keeps a sample size of 1.
        if(height>reqHeight||width>reqWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while((halfHeight/inSampleSize)>=reqHeight&&
                  (halfWidth/inSampleSize)>=reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 图片质量压缩
     * @param bitmap
     * @param quality 0~100
     * @return
     */
    public static Bitmap compressWithQuality(Bitmap bitmap, int quality){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The decoded copy has the same width and height, so its getByteCount depends on
        // dimensions and pixel config, not on quality; the quality effect appears only in
        // data.length.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // bitmap -> byte[] -> bitmap
        byte[] data = os.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        Log.d("MI2S","【压缩后图片大小】" + bmp.getByteCount()/1024 + " KB 【宽度】" + bmp.getWidth() + " 【高度】" + bmp.getHeight() + " 【bytes.length】" + data.length/1024 + " KB 【quality】" + quality);

        return bmp;
    }

    /**
     * 采样率压缩
     * @param filePath
     * @param inSampleSize 采样率
     * @return
     */
    public static Bitmap compressWithSamplingRate(String filePath, int inSampleSize){
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // The decoder keeps about one pixel in inSampleSize per side, so 2 on a 4000x3000 file
        // gives about 2000x1500, a quarter of the pixels.
        opts.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        Log.d("MI2S","【压缩后图片大小】" + bitmap.getByteCount()/1024 + " KB 【宽度】" + bitmap.getWidth() + " 【高度】" + bitmap.getHeight() + " 【采样率】" + inSampleSize);

        return bitmap;
    }

    /**
     * 缩放压缩
     * @param bitmap
     * @param scaleX
     * @param scaleY
     * @return
     */
    public static Bitmap compressWithMatrix(Bitmap bitmap, float scaleX, float scaleY){
        Matrix mtx = new Matrix();

        mtx.postScale(scaleX, scaleY);

        // postScale(0.5f, 0.5f) on 800x600 gives 400x300, smoothed by the filter flag; the
        // caller's original bitmap is left as it was.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);

        Log.d("MI2S","【压缩后图片大小】" + bitmap.getByteCount()/1024 + " KB 【宽度】" + bitmap.getWidth() + " 【高度】" + bitmap.getHeight() + " 【scaleX】" + scaleX + " 【scaleY】" + scaleY);

        return bitmap;
    }

    /**
     * 压缩图片格式
     * @param filePath
     * @return
     */
    public static Bitmap compressWithRgb565(String filePath){

        BitmapFactory.Options opts = new BitmapFactory.Options();

        // RGB_565 stores 2 bytes per pixel instead of the default ARGB_8888's 4 and keeps no
        // alpha, so a 1000x1000 image takes about 2,000,000 bytes instead of 4,000,000 at the same
        // dimensions.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        Log.d("MI2S","【压缩后图片大小】" + bitmap.getByteCount()/1024 + " KB 【宽度】" + bitmap.getWidth() + " 【高度】" + bitmap.getHeight() + " 【压缩格式】RGB_565");

        return bitmap;
    }

    /**
     * 使用系统自带的方法
     * @param bitmap
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap compressWithCreatedScaledBitmap(Bitmap bitmap, int dstWidth, int dstHeight){

        // Scales to exactly dstWidth by dstHeight, so the aspect ratio changes if the two ratios
        // differ.
        bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        Log.d("MI2S","【压缩后图片大小】" + bitmap.getByteCount()/1024 + " KB 【宽度】" + bitmap.getWidth() + " 【高度】" + bitmap.getHeight() + " 【dstWidth】" + dstWidth + " 【dstHeight】" + dstHeight);

        return bitmap;
    }

}
