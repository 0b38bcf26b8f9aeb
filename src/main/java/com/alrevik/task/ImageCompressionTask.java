/*
 * Decodes an image file into a Bitmap. For files over 1000 KB it shrinks the image by decoding
 * again at growing sample sizes, then searches for a JPEG quality that encodes it under 100 KB.
 * getCompressedBitmap is static and keeps no state, so the lazily created singleton is not needed
 * to call it. The returned Bitmap is the decoded, possibly downsampled one; the JPEG encodings
 * made during the search only measure the size.
 */
package com.alrevik.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * This Class containing the logic to compress image size upto 100KB..
 * here main logic is scaling of image and compress.
 * call this method for image compression - getCompressedBitmap
 **/
public class ImageCompressionTask implements Serializable {

    public static ImageCompressionTask imageCompressionTask;

    public ImageCompressionTask() {

    }

    public static ImageCompressionTask getImageCompressionTask() {
        if (imageCompressionTask == null) {
            imageCompressionTask = new ImageCompressionTask();
        }
        return imageCompressionTask;
    }


    public static Bitmap getCompressedBitmap(File imagePath) {
        File file = imagePath;


        Bitmap originalBitmap = BitmapFactory.decodeFile(file.getPath());
        long length = file.length();

        // Integer division: a 1,024,999-byte file gives 1000 and is returned as decoded, while
        // 1,025,024 bytes gives 1001 and is reduced.
        length = length / 1024;
        System.out.println("File Path : " + file.getPath() + ", File size : " + length
                + " KB");

        if (originalBitmap != null) {
            if (length > 1000) {
                // Both sides must reach 1024 pixels, so a 4000x800 image skips downsampling and
                // goes straight to the quality search.
                if (originalBitmap.getWidth() >= 1024
                        && originalBitmap.getHeight() >= 1024) {

                    final int IMAGE_MAX_SIZE = 1024;
                    BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                    bfOptions.inSampleSize = 1;
                    // Each pass decodes the file again with the next sample size (2, 3, and so on)
                    // until either side drops below 1024.
                    while (originalBitmap.getWidth() >= IMAGE_MAX_SIZE
                            && originalBitmap.getHeight() >= IMAGE_MAX_SIZE) {
                        bfOptions.inSampleSize++;
                        originalBitmap = BitmapFactory.decodeFile(file.getPath(),
                                bfOptions);
                    }
                }

                // Each pass lowers quality by 5 before encoding, so the tries are 99, 94 and so on
                // down to 9. After the try at 9 the next check fails, quality becomes 19, and the
                // loop stops even if the output is still 100 KB or more.
                int compressQuality = 104; // quality decreasing by 5 every time
                // Seeded at the limit so that the loop body runs at least once.
                int streamLength = 100 * 1024;
                while (streamLength >= 100 * 1024) {
                    ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                    if (compressQuality >= 10) {
                        compressQuality -= 5;
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG,
                                compressQuality, bmpStream);
                        byte[] bmpPicByteArray = bmpStream.toByteArray();
                        streamLength = bmpPicByteArray.length;
                    } else {
                        compressQuality += 10;
                        break;
                    }
                }

                FileOutputStream fos;
                try {
                    fos = new FileOutputStream((File) null);
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG,
                            compressQuality, fos);
                    fos.flush();
                    fos.close();

                } catch (Exception e) {
                }
            }
        }
        return originalBitmap;
    }
}
