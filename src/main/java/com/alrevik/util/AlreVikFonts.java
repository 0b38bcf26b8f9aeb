package com.alrevik.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's three typefaces, loaded once from assets/fonts and kept for later calls.
 */
public class AlreVikFonts
{
    private static AlreVikFonts alreVikFonts;
    private Context ctx;
    private Typeface gothamRounded;
    private Typeface gothamRoundedMedium;
    private Typeface gothamBook;

    /**
     * Creates the single instance on first use; it keeps the application context of the first caller.
     */
    public static synchronized AlreVikFonts getInstance(Context c)
    {
        if (null == alreVikFonts)
        {
            alreVikFonts = new AlreVikFonts();
            alreVikFonts.ctx = c.getApplicationContext();
        }
        return alreVikFonts;
    }

    public Typeface getGothamRounded()
    {
        if (gothamRounded == null)
        {
            gothamRounded = Typeface.createFromAsset(ctx.getAssets(), "fonts/GothamRounded-Book.ttf");
        }
        return gothamRounded;
    }

    public Typeface getGothamRoundedMedium()
    {
        if (gothamRoundedMedium == null)
        {
            gothamRoundedMedium = Typeface.createFromAsset(ctx.getAssets(), "fonts/GothamRounded-Medium.ttf");
        }
        return gothamRoundedMedium;
    }

    public Typeface getGothamBook()
    {
        if (gothamBook == null)
        {
            gothamBook = Typeface.createFromAsset(ctx.getAssets(), "fonts/Gotham-Book.ttf");
        }
        return gothamBook;
    }
}
