/*
 * Groups unrelated helpers for an Android app: building paths under fixed external-storage
 * folders, deleting caches and directory trees, hiding the soft keyboard and blocking touch,
 * reading display size and orientation, rotating and downscaling bitmaps, making letter-tile
 * avatars, computing view offsets, and thin wrappers over Validation. getInstance returns one
 * shared instance and also stores the most recently passed Context in a static field.
 * getDeviceSize and isDevicePortrait read that field, so getInstance must have been called with a
 * live Context before either is used. The other methods take their Context, Activity or View as an
 * argument and keep no state. Several helpers catch exceptions and return null, an empty string or
 * false instead of throwing.
 */
package com.alrevik.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alrevik.R;
import com.alrevik.database.DatabaseOperations;
import com.alrevik.model.DeviceSize;
import com.alrevik.model.RecordedVideoDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GlobalUsesMethod
{
    /**
     * Created on the first getInstance call and reused on later calls.
     */
    public static GlobalUsesMethod globalUsesMethod;
    /**
     * Holds the Context from the latest getInstance call and is overwritten on every call;
     * getDeviceSize and isDevicePortrait depend on it.
     */
    private static Context ctx;

    /**
     * Synchronized so that concurrent first calls create only one instance. The Context is stored
     * even when the instance already exists, so each caller replaces the Context that an earlier
     * caller set.
     */
    public static synchronized GlobalUsesMethod getInstance(final Context c)
    {
        if (null == globalUsesMethod)
        {
            globalUsesMethod = new GlobalUsesMethod();
        }
        ctx = c;
        return globalUsesMethod;
    }

    /**
     * Builds an absolute path under the zapLoop folder of primary external storage by plain string
     * concatenation, so videoPath should not start with a separator; for example "clip.mp4" gives
     * "<storage>/zapLoop/clip.mp4". Returns null when the storage root does not exist or an
     * exception is thrown. Neither the folder nor the file is checked or created.
     */
    public static String getZapLoopPath(final String videoPath)
    {
        String path = null;
        try
        {
            File sdCardState = Environment.getExternalStorageDirectory();
            String strSDCardPath = sdCardState.toString();
            File root = new File(strSDCardPath);
            if (root.exists())
            {
                path  = new File(root.getPath() + "/zapLoop/" + videoPath).getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Reads the stored user record once for each field, nine separate getUserInfo calls, and
     * passes each value with a numbered USER_INFO prefix to AlreVikDebug.isDebugAble.
     */
    public void userInfoPrint(Activity activity) {

        AlreVikDebug.isDebugAble("USER_INFO>> 1" + DatabaseOperations.getInstance().getUserInfo(activity).getUserId());
        AlreVikDebug.isDebugAble("USER_INFO>> 2" + DatabaseOperations.getInstance().getUserInfo(activity).getFirstName());
        AlreVikDebug.isDebugAble("USER_INFO>> 3" + DatabaseOperations.getInstance().getUserInfo(activity).getLastName());
        AlreVikDebug.isDebugAble("USER_INFO>> 4" + DatabaseOperations.getInstance().getUserInfo(activity).getImageURL());
        AlreVikDebug.isDebugAble("USER_INFO>> 5" + DatabaseOperations.getInstance().getUserInfo(activity).getCity());
        AlreVikDebug.isDebugAble("USER_INFO>> 6" + DatabaseOperations.getInstance().getUserInfo(activity).getContactNumber());
        AlreVikDebug.isDebugAble("USER_INFO>> 7" + DatabaseOperations.getInstance().getUserInfo(activity).getIsUserAuthenticated());
        AlreVikDebug.isDebugAble("USER_INFO>> 8" + DatabaseOperations.getInstance().getUserInfo(activity).getIsUserCreated());
        AlreVikDebug.isDebugAble("USER_INFO>> 9" + DatabaseOperations.getInstance().getUserInfo(activity).getIsProfileCompleted());
    }

    public void videoTablePrint(Context context) {
        List<RecordedVideoDTO> recordedVideoDTOs = DatabaseOperations.getInstance().getAllRecordedVideoDTO(context);
        for (RecordedVideoDTO recordedVideoDTO : recordedVideoDTOs) {
            String log = "Id: " + recordedVideoDTO.getId() + " ,Name: " + recordedVideoDTO.getCaption() + " ,Phone: " + recordedVideoDTO.getFilePath() + " ,lat: " + recordedVideoDTO.getLatitude() + " ,long: " + recordedVideoDTO.getLongitude() + "Status: " + recordedVideoDTO.getStatus();
        }
    }



    /**
     * uri is a package name, not a URI. Any package info found means installed.
     * NameNotFoundException is the only case that returns false; other exceptions propagate to the
     * caller.
     */
    public boolean appInstalledOrNot(final Activity activity, String uri)
    {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The keyboard is hidden through the window token of the focused view, so with no focused view
     * there is no token and the method returns without doing anything. Any exception is swallowed.
     */
    public void hideKeyboard(final Activity activity)
    {
        try
        {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            View v = activity.getCurrentFocus();
            if (v == null)
            {
                return;
            }

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Gives a non-EditText view a touch listener that hides the keyboard on each touch. An
     * EditText gets no listener, so touching a field never triggers the hide. The listener returns
     * false, so the event stays unconsumed and the view's own touch and click handling still runs.
     * setOnTouchListener replaces any listener already set on the view.
     */
    public void hideKeyboardOutSideOfET(final Activity activity, View view)
    {
        if (!(view instanceof EditText))
        {
            view.setOnTouchListener(new View.OnTouchListener()
            {
                public boolean onTouch(View v, MotionEvent event)
                {
                    hideKeyboard(activity);
                    return false;
                }
            });
        }
    }

    /**
     * Returns Settings.Secure.ANDROID_ID. Returns the empty string when activity or its
     * ContentResolver is null or the lookup throws.
     */
    public String getDeviceId(Activity activity)
    {
        String deviceId = "";
        try
        {
            if (activity != null && activity.getContentResolver() != null)
            {
                deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        catch (Exception e)
        {
        }
        return deviceId;
    }

    /**
     * Deletes a file or a whole directory tree depth first, because File.delete only removes empty
     * directories. It stops at the first child that cannot be deleted and returns false, which
     * leaves the remaining entries in place.
     */
    public boolean deleteDir(File dir)
    {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Differs from deleteDir only by the null check before listing children; each child is removed
     * through deleteDir.
     */
    public boolean deleteDirectory(File path)
    {
        if (path != null && path.isDirectory())
        {
            String[] children = path.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDir(new File(path, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        return path.delete();
    }

    /**
     * Removes the app's internal cache directory and everything in it through deleteDirectory. A
     * false result from a partial delete, and any exception, are both ignored.
     */
    public void trimCache(Context context)
    {
        try
        {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory())
            {
                deleteDirectory(dir);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns the pixel width and height of the default display of the stored ctx. The values
     * follow the current rotation, so width and height swap when the device turns.
     */
    public DeviceSize getDeviceSize()
    {
        DeviceSize deviceSize = new DeviceSize();
        Display mDisplay = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);

        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        deviceSize.setWidth(deviceWidth);
        deviceSize.setHeight(deviceHeight);
        return deviceSize;
    }

    /**
     * Sets FLAG_NOT_TOUCHABLE on the activity window, so the window receives no touch events until
     * enableUserToTouch clears the same flag. A null activity is ignored.
     */
    @SuppressWarnings("deprecation")
    public void disableUserToTouch(Activity activity)
    {
        if (activity != null)
        {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Clears the flag that disableUserToTouch sets; calling it with no earlier disable has no
     * effect.
     */
    public void enableUserToTouch(Activity activity)
    {
        if (activity != null)
        {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Reads the EXIF orientation tag of the file at path and rotates the bitmap clockwise to
     * match: ROTATE_90 gives 90 degrees, ROTATE_180 gives 180 and ROTATE_270 gives 270. Other
     * values, including flips and a missing tag (read as NORMAL), leave the bitmap unchanged. An
     * IOException is logged and the input bitmap is returned. If rotateImage runs out of memory,
     * the result is null.
     */
    public Bitmap imageOrientationValidator(Bitmap bitmap, String path)
    {
        ExifInterface exifInterface;
        try
        {
            exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation)
            {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Creates a rotated copy with filtering turned on and does not recycle the source. An
     * OutOfMemoryError during the copy is caught, and null is returned.
     */
    private static Bitmap rotateImage(Bitmap source, float angle)
    {
        Bitmap bitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try
        {
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError err)
        {
            err.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Reads the orientation from the configuration of the stored ctx. Landscape, undefined and any
     * other value all give false.
     */
    public boolean isDevicePortrait()
    {
        boolean isPortrait = false;
        switch (ctx.getResources().getConfiguration().orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isPortrait = true;
                break;
            default:
                break;
        }
        return isPortrait;
    }

    /**
     * Sets the ListView height so that every row fits at once. Each row is created through the
     * adapter with a null convertView and measured at most as wide as the list, with unbounded
     * height. The row heights are summed, plus one divider between each pair. Three rows of 100 px
     * with a 2 px divider give 100*3 + 2*2 = 304 px. The list's current width is used, so a call
     * made before layout measures against a width of 0. List padding is not added.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null)
        {

            int totalHeight = 0;
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Copies src byte for byte into dst in 1 KB chunks; FileOutputStream creates dst or truncates
     * an existing file. read returns -1 at end of file, which ends the loop.
     */
    public void copy(File src, File dst) throws IOException
    {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Creates the zapLoop folder when it is absent. mkdir creates one level only, and its result
     * is not checked. A null title skips all work.
     */
    public static String saveToSdCardZapLoop(String imageTitle)
    {
        String returnValue = null;
        if (imageTitle != null)
        {
            File sdCardState = Environment.getExternalStorageDirectory();
            File sdDir = new File(sdCardState.getAbsoluteFile(), "/zapLoop/");
            sdDir.mkdir();
            File sdFile = new File(sdDir.getAbsoluteFile(), imageTitle + ".mp4");
            if (!sdFile.exists())
            {
            }
        }
        return returnValue;
    }

    /**
     * Same as saveToSdCardZapLoop, but for the "alreVikVideo" folder.
     */
    public static String saveToSdCardVideo(String imageTitle)
    {
        String returnValue = null;
        if (imageTitle != null)
        {
            File sdCardState = Environment.getExternalStorageDirectory();
            File sdDir = new File(sdCardState.getAbsoluteFile(), "/alreVikVideo/");
            sdDir.mkdir();
            File sdFile = new File(sdDir.getAbsoluteFile(), imageTitle + ".mp4");
            if (!sdFile.exists())
            {
            }
        }
        return returnValue;
    }

    /**
     * Global method to covert normal string to Uppercase:
     *
     * @param name text to convert
     * @return String in Uppercase
     */
    public static String convertToUpperCase(String name)
    {
        StringBuilder upperCaseName = new StringBuilder(name);

        for (int i = 0; i < upperCaseName.length(); i++)
        {
            char ch = upperCaseName.charAt(i);
            // Only lowercase characters change; digits, punctuation and uppercase letters stay as
            // they are, so "ab1C" becomes "AB1C". A null name throws from the StringBuilder
            // constructor.
            if (Character.isLowerCase(ch))
                upperCaseName.setCharAt(i, Character.toUpperCase(ch));
        }
        return upperCaseName.toString();
    }

    /**
     * Builds the path the same way as getZapLoopPath, but under the alreVikVideo folder; image is
     * appended after a fixed slash.
     */
    public static String getVideoPath(final String image)
    {
        String path = null;
        try
        {
            File sdCardState = Environment.getExternalStorageDirectory();
            String strSDCardPath = sdCardState.toString();
            File root = new File(strSDCardPath);
            if (root.exists())
            {
                path = new File(root.getPath() + "/alreVikVideo/" + image).getAbsolutePath();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Uses the parent/child File constructor, so gifPath is joined under "alreVikGif" without
     * adding a separator by hand.
     */
    public static String getGifPath(final String gifPath)
    {
        String path = null;
        try
        {
            File sdCardState = Environment.getExternalStorageDirectory();
            String strSDCardPath = sdCardState.toString();
            File root = new File(strSDCardPath);
            if (root.exists())
            {
                path  = new File(root.getPath() + "/alreVikGif/", gifPath).getAbsolutePath();

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Queries the content URI with no projection and reads the MediaStore DATA column of the first
     * row. Returns null when activity is null, when the query gives no cursor, or when it gives no
     * rows. Any cursor obtained is closed before returning. Unlike getVideoPath(Activity, Uri), it
     * uses getColumnIndex rather than getColumnIndexOrThrow.
     */
    public String getRealPathFromURI(Uri contentUri, Activity activity)
    {
        String path = null;
        if (activity != null)
        {
            Cursor cursor =
                    activity.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                int column_index =
                        cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * managedQuery ties the cursor to the activity lifecycle. getColumnIndexOrThrow throws if the
     * provider has no DATA column. No rows give null.
     */
    public String getVideoPath(Activity activity, Uri uri)
    {
        String path = null;
        String[] projection =
                {MediaStore.Images.Media.DATA};
        Cursor cursor =
                activity.managedQuery(uri, projection, null, null, null);
        if (cursor != null)
        {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst())
            {
                path = cursor.getString(column_index);
            }
        }
        return path;
    }

    /**
     * Builds the tile text from the first letter of firstName. The second letter is the first
     * letter of lastName when lastName is not blank, otherwise the second letter of firstName, and
     * it is left out when firstName has only one character. Letters keep their original case:
     * ("anna", null) gives "an", and ("anna", "Berg") gives "aB".
     */
    public Bitmap getLetterTileBitmap(Context context, String firstName, String lastName)
    {
        Bitmap bitmap = null;
        int tileLetterFontSize = context.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);

        LetterTileProvider tileProvider = new LetterTileProvider(context);
        String displayLetter = "";

        if (firstName != null && !firstName.isEmpty())
        {
            displayLetter = firstName.substring(0, 1);
            if (StringUtils.isNotBlank(lastName))
            {
                displayLetter += lastName.substring(0, 1);
            }
            else if (firstName.length() > 1)
            {
                displayLetter += firstName.substring(1, 2);
            }
        }
        // Width and height are both the letter_tile_size dimension in pixels, so the tile is
        // square. The colour key is the alphabet index from letterTileBackground as a string. "C"
        // gives "2", while a lowercase or non-letter first character gives "-1" because that
        // lookup is case sensitive.
        bitmap = tileProvider.getLetterTile(displayLetter, String.valueOf(GlobalUsesMethod.getInstance(context).letterTileBackground(String.valueOf(firstName.charAt(0)))).toUpperCase(), tileLetterFontSize, tileLetterFontSize);

        return bitmap;
    }

    /**
     * Decodes the file, and if both sides are at least 1024 px, decodes it again with a growing
     * inSampleSize until one side is below 1024. The decoder rounds inSampleSize down to a power
     * of two, so 2 and 3 give the same size. For example, 4000x3000 decodes to 2000x1500 at 2 and
     * 3, then to 1000x750 at 4, where the loop stops.
     */
    public Bitmap getBitmap(File file)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null)
        {
            if (bitmap.getWidth() >= 1024 && bitmap.getHeight() >= 1024)
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (bitmap.getWidth() >= 1024 && bitmap.getHeight() >= 1024)
                {
                    options.inSampleSize++;
                    bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                }
            }
            // Quality starts at 104, so the first pass compresses at 99 after subtracting 5.
            // length starts at the limit, so at least one pass always runs. The passes go 99, 94,
            // ... down to 9. The next check then sees comp below 10, adds 10 back and stops at 19.
            // The loop only measures the compressed size; the bitmap itself is not changed by it.
            int comp = 104;
            long length = 102400;
            // Lower the JPEG quality until the compressed size drops below 100 KB
            while (length >= 102400)
            {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (comp < 10)
                {
                    comp += 10;
                    break;
                }
                comp = comp - 5;
                bitmap.compress(Bitmap.CompressFormat.JPEG, comp, bos);
                length = bos.toByteArray().length;
            }
            try
            {
                FileOutputStream fos = new FileOutputStream((File) null);
                bitmap.compress(Bitmap.CompressFormat.JPEG, comp, fos);
                fos.flush();
                fos.close();
            }
            catch (Exception e)
            {
            }
        }
        return bitmap;
    }

    /**
     * Adds getLeft up the parent chain until the parent is the root view, which gives the x offset
     * relative to the root view. A view at left 10 inside a parent at left 30, whose parent is the
     * root, returns 40. Scroll offsets of ancestors are not included.
     */
    public int getRelativeLeft(View myView)
    {
        int leftPos = 0;
        if (myView.getParent() == myView.getRootView())
        {
            leftPos = myView.getLeft();
        }
        else
        {
            leftPos = myView.getLeft() + getRelativeLeft((View) myView.getParent());
        }
        return leftPos;
    }

    /**
     * Vertical counterpart of getRelativeLeft, adding getTop up the parent chain in the same way.
     */
    public int getRelativeTop(View myView)
    {
        int topPos = 0;
        if (myView.getParent() == myView.getRootView())
        {
            topPos = myView.getTop();
        }
        else
        {
            topPos = myView.getTop() + getRelativeTop((View) myView.getParent());
        }
        return topPos;
    }

    /**
     * Validation.getInstance only makes sure the singleton exists; isPhoneNumber is static and is
     * called with required set to true.
     */
    public boolean isPhoneNumberValid(EditText editText)
    {
        Validation.getInstance();
        return Validation.isPhoneNumber(editText, true);
    }

    /**
     * Follows the same pattern as isPhoneNumberValid and delegates to isValidOTP with required set
     * to true.
     */
    public boolean isValidOtp(EditText editText)
    {
        Validation.getInstance();
        return Validation.isValidOTP(editText, true);
    }

    /**
     * Returns the 0-based position of letter in the uppercase alphabet as a string: "A" gives "0"
     * and "Z" gives "25". Lowercase letters, longer strings and null give "-1", because indexOf
     * compares with equals.
     */
    public String letterTileBackground(final String letter)
    {
        ArrayList<String> letters = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
        return String.valueOf(letters.indexOf(letter));
    }

    /**
     * Deletes the single file at path. Returns false for a blank path or when File.delete fails,
     * for example when nothing exists at that path.
     */
    public boolean deleteUploadedVideoFile(final String path)
    {
        boolean isDeleted = false;
        if (StringUtils.isNotBlank(path))
        {
            File file = new File(path);
            isDeleted = file.delete();
        }
        return isDeleted;
    }

 }
