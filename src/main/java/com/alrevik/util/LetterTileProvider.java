package com.alrevik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws a square tile with the user's letters on a colour picked from the key, used where a user
 * has no profile picture.
 */
public class LetterTileProvider
{
    private static final int[] TILE_COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB,
            0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFA1887F};

    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    public LetterTileProvider(Context context)
    {
        paint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
    }

    /**
     * The text (for example "AL") is drawn upper-cased and centred. The same key always gives the
     * same colour.
     */
    public Bitmap getLetterTile(String displayName, String key, int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(TILE_COLORS[Math.abs(String.valueOf(key).hashCode()) % TILE_COLORS.length]);
        if (StringUtils.isNotBlank(displayName))
        {
            String letters = displayName.toUpperCase();
            paint.setTextSize(height * 0.5f);
            paint.getTextBounds(letters, 0, letters.length(), bounds);
            canvas.drawText(letters, width / 2f, height / 2f + bounds.height() / 2f, paint);
        }
        return bitmap;
    }
}
