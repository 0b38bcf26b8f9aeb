/*
 * Stores and reads back recorded videos, created products and the user profile in the local SQLite
 * tables userVideo, createProduct and userInfo. Each database method builds a fresh
 * DatabaseHandler from the given context, opens the database, runs one insert, update, delete or
 * select, and closes the database (and any cursor) in a finally block, so no connection outlives a
 * call. Write paths copy model getters into ContentValues by column name, while read paths rebuild
 * models by column position from SELECT *, so each table's column order must match the indexes
 * used here. Exceptions are mostly caught without logging, and callers then get 0, an empty or
 * partial list, or a default object.
 */
package com.alrevik.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alrevik.enums.MediaType;
import com.alrevik.enums.Source;
import com.alrevik.model.CreateProductInfo;
import com.alrevik.model.RecordedVideoDTO;
import com.alrevik.model.UserInfo;
import com.alrevik.util.AlreVikDebug;

import java.util.ArrayList;
import java.util.List;

/*
  CRUD operations (create,read, update, delete) database handler
 */
public class DatabaseOperations {

    /**
     * Only ever points at the most recent object from getInstance; instances hold no fields of
     * their own, so any of them behaves the same.
     */
    public static DatabaseOperations databaseOperations;

    // creates a new instance on every call
    public static DatabaseOperations getInstance() {
        databaseOperations = new DatabaseOperations();
        return databaseOperations;
    }

    // adding new createProduct
    public void creteProductDbInsertion(Activity activity,
                                        CreateProductInfo createProductInfo) {
        SQLiteDatabase db = null;
        // Built per call from the activity, so nothing is shared with other calls; the database
        // opened from it is closed in the finally block.
        DatabaseHandler dbHandler = new DatabaseHandler(activity);
        try {
            db = dbHandler.getWritableDatabase();
            // Keys are column names, so the order of puts does not matter for the insert;
            // getAllProductDTO instead relies on these columns sitting at positions 1 to 9 after
            // the id.
            ContentValues values = new ContentValues();
            values.put("productName",
                    createProductInfo.getProductName()); // product name
            values.put("createProductInfoBody", createProductInfo.getCreateProductInfoBody()); // product info
            values.put("uniqueIdOfProductPath",
                    createProductInfo.getUniqueIdOfProductPath()); // unique id
            values.put("productMediaType",
                    createProductInfo.getProductMediaType().name()); // media type
            values.put("productMediaFilePath",
                    createProductInfo.getProductMediaFilePath()); // media file path
            values.put("exportedProductVideoPath",
                    createProductInfo.getProductMediaExportedFilePath()); // exported file path
            values.put("rotateAngle",
                    createProductInfo.getSnapRotateAngle());// snap rotate angle
            values.put("createProductStatus",
                    createProductInfo.getCreateProductStatus()); // status
            // Same text round trip for the source, read back through Source.getSourceByName; a
            // null source also throws before any row is written.
            values.put("source",
                    createProductInfo.getSource().name()); // source
            // inserting Row
            db.insert("createProduct", null, values);
        } catch (Exception e) {

        } finally {
            // Needed because getWritableDatabase can throw before db is assigned, leaving it null.
            if (null != db) {
                db.close(); // Closing database connection
            }
        }
    }

    // updating product
    public int updateCreateProductDbInsertion(Context context,
                                              CreateProductInfo createProductInfo) {
        // Stays 0 if any step throws, the same value the update gives when no row matches.
        int returnValue = 0;
        AlreVikDebug
                .isDebugAble("updateCreateProductDbInsertion : " + createProductInfo);
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        try {
            db = dbHandler.getWritableDatabase();
            // Every column is rewritten, so a null field in createProductInfo becomes SQL NULL in
            // the stored row rather than leaving the old value in place.
            ContentValues values = new ContentValues();
            values.put("productName",
                    createProductInfo.getProductName()); // product name
            values.put("createProductInfoBody", createProductInfo.getCreateProductInfoBody()); // product info
            values.put("uniqueIdOfProductPath",
                    createProductInfo.getUniqueIdOfProductPath()); // unique id
            values.put("productMediaType",
                    createProductInfo.getProductMediaType().name()); // media type
            values.put("productMediaFilePath",
                    createProductInfo.getProductMediaFilePath()); // media file path
            values.put("exportedProductVideoPath",
                    createProductInfo.getProductMediaExportedFilePath()); // exported file path
            values.put("rotateAngle",
                    createProductInfo.getSnapRotateAngle());// snap rotate angle
            values.put("createProductStatus",
                    createProductInfo.getCreateProductStatus()); // status
            values.put("source",
                    createProductInfo.getSource().name()); // source
            // updating row
            returnValue = db.update("createProduct", values,
                    "uniqueIdOfProductPath = ?", new String[]{String
                            .valueOf(createProductInfo.getUniqueIdOfProductPath())});
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close();
            }
        }
        // Number of createProduct rows whose uniqueIdOfProductPath equals the object's value; if
        // several rows share that value, all are overwritten and all are counted.
        return returnValue;
    }

    // Deleting Product
    public void deleteCreatedProduct(String mediaFilePath, Context context) {

        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        try {
            // deleting product from database
            db = dbHandler.getWritableDatabase();
            String tableName = "createProduct";
            String filepath = "productMediaFilePath";
            // Rows are matched on productMediaFilePath, not on the id column, so every product row
            // using that media file is removed and a path matching nothing deletes nothing without
            // error; a null path becomes the text "null" through String.valueOf.
            db.delete(tableName, filepath + " = ?",
                    new String[]{String.valueOf(mediaFilePath)});
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close();
            }
        }
    }
    // updating recorded videos
    public int updateRecordedVideoDTO(Context context,
                                      RecordedVideoDTO recordedVideoDTO) {
        // Stays 0 when nothing matches or when any step throws.
        int returnValue = 0;
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        try {
            db = dbHandler.getWritableDatabase();
            // Eleven columns, caption through thumbnailUrl, in the order getAllRecordedVideoDTO
            // reads them at positions 1 to 11; a null media type throws at name() below before the
            // update runs.
            ContentValues values = new ContentValues();
            values.put("caption", recordedVideoDTO.getCaption()); // caption
            values.put("userGroupId", recordedVideoDTO.getUserGroupId()); // userGroupId
            values.put("videoPath", recordedVideoDTO.getFilePath()); // videoPath
            values.put("exportedVideoPath",
                    recordedVideoDTO.getExportedFilePath()); // exported video path
            values.put("uniqueIdOfPath",
                    recordedVideoDTO.getUniqueIdOfPath()); // unique id
            values.put("latitude", recordedVideoDTO.getLatitude()); // latitude
            values.put("longitude", recordedVideoDTO.getLongitude()); // longitude
            values.put("status", recordedVideoDTO.getStatus()); // status
            values.put("mediaType", recordedVideoDTO.getMediaType()
                    .name()); // media type
            values.put("rotateAngle",
                    recordedVideoDTO.getSnapRotateAngle());// snap rotate angle
            values.put("thumbnailUrl", recordedVideoDTO.getThumbnailUrl()); // thumbnailUrl

            // updating row
            returnValue = db.update("userVideo", values, "uniqueIdOfPath"
                    + " = ?", new String[]{String.valueOf(recordedVideoDTO
                    .getUniqueIdOfPath())});

        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close();
            }
        }
        // Count of userVideo rows whose uniqueIdOfPath matched; all such rows receive identical
        // values.
        return returnValue;
    }

    // Adding new recorded video to the recorded video table
    public void addRecordedVideo(Context context,
                                 RecordedVideoDTO recordedVideoDTO) {

        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        try {
            db = dbHandler.getWritableDatabase();
            // Same eleven values as updateRecordedVideoDTO; keeping both lists alike is what lets
            // an updated row read back the same way as an inserted one.
            ContentValues values = new ContentValues();
            values.put("caption", recordedVideoDTO.getCaption()); // caption
            values.put("userGroupId", recordedVideoDTO.getUserGroupId()); // userGroupId
            values.put("videoPath", recordedVideoDTO.getFilePath()); // videoPath
            values.put("exportedVideoPath",
                    recordedVideoDTO.getExportedFilePath()); // exported video path
            values.put("uniqueIdOfPath",
                    recordedVideoDTO.getUniqueIdOfPath()); // unique id
            values.put("latitude", recordedVideoDTO.getLatitude()); // latitude
            values.put("longitude", recordedVideoDTO.getLongitude()); // longitude
            values.put("status", recordedVideoDTO.getStatus()); // status
            // Stored as the enum name and mapped back by MediaType.getMediaTypeByName in
            // getAllRecordedVideoDTO.
            values.put("mediaType", recordedVideoDTO.getMediaType()
                    .name()); // media type
            values.put("rotateAngle",
                    recordedVideoDTO.getSnapRotateAngle());// snap rotate angle
            values.put("thumbnailUrl", recordedVideoDTO.getThumbnailUrl()); // thumbnailUrl

            // Inserting Row
            db.insert("userVideo", null, values);

        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close(); // Closing database connection
            }
        }
    }

    // Getting All Recorded Videos
    public List<RecordedVideoDTO> getAllRecordedVideoDTO(Context context) {
        // Returned even when the read fails; rows read before a failure stay in it, so the list
        // can be shorter than the table, and an empty table gives an empty list.
        List<RecordedVideoDTO> recordVideosList = new ArrayList<RecordedVideoDTO>();
        // Select All Query
        String selectQuery = "SELECT  * FROM userVideo";

        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHandler.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    RecordedVideoDTO recordedVideoDTO = new RecordedVideoDTO();
                    // Column 0 is the row id, read as text and parsed; a null or non-numeric id
                    // throws NumberFormatException, which ends the loop with the rows gathered so
                    // far.
                    recordedVideoDTO.setId(Integer.parseInt(cursor.getString(0)));
                    recordedVideoDTO.setCaption(cursor.getString(1));
                    recordedVideoDTO.setUserGroupId(cursor.getString(2));
                    recordedVideoDTO.setFilePath(cursor.getString(3));
                    recordedVideoDTO.setExportedFilePath(cursor.getString(4));
                    recordedVideoDTO.setUniqueIdOfPath(cursor.getString(5));
                    // Latitude and longitude sit at positions 6 and 7, matching the order
                    // addRecordedVideo puts them.
                    recordedVideoDTO.setLatitude(cursor.getDouble(6));
                    recordedVideoDTO.setLongitude(cursor.getDouble(7));
                    recordedVideoDTO.setStatus(cursor.getString(8));
                    // Turns the enum name written by addRecordedVideo back into a MediaType.
                    recordedVideoDTO.setMediaType(MediaType
                            .getMediaTypeByName(cursor.getString(9)));
                    recordedVideoDTO.setSnapRotateAngle(cursor.getInt(10));
                    recordedVideoDTO.setThumbnailUrl(cursor.getString(11));
                    // Adding video to list
                    recordVideosList.add(recordedVideoDTO);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The only read path here that logs its failure through the debug helper.
            AlreVikDebug.isDebugAble("getAllRecordedVideoDTO ::Exception" + e);
        } finally {
            // The cursor is released first, while the database it came from is still open.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        // return recorded videos list
        return recordVideosList;
    }

    // Getting All Products
    public List<CreateProductInfo> getAllProductDTO(Context context) {
        // Returned even on failure; holds whatever rows were read before an exception, or none.
        List<CreateProductInfo> productInfoDTOList = new ArrayList<CreateProductInfo>();
        // Select All Query
        String selectQuery = "SELECT  * FROM createProduct";

        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHandler.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    CreateProductInfo createProductInfo = new CreateProductInfo();
                    // Position 0 is the id, parsed from text; positions 1 to 9 follow the order
                    // creteProductDbInsertion writes.
                    createProductInfo.setId(Integer
                            .parseInt(cursor.getString(0)));
                    createProductInfo.setProductName(cursor.getString(1));
                    createProductInfo.setCreateProductInfoBody(cursor.getString(2));
                    createProductInfo.setUniqueIdOfProductPath(cursor
                            .getString(3));
                    createProductInfo.setProductMediaType(MediaType
                            .getMediaTypeByName(cursor.getString(4)));
                    createProductInfo.setProductMediaFilePath(cursor
                            .getString(5));
                    createProductInfo.setProductMediaExportedFilePath(cursor
                            .getString(6));
                    // Position 7 is rotateAngle, read as an int.
                    createProductInfo.setSnapRotateAngle(cursor.getInt(7));
                    createProductInfo
                            .setCreateProductStatus(cursor.getString(8));
                    // Rebuilds the Source from the enum name stored at position 9.
                    createProductInfo.setSource(Source.getSourceByName(cursor
                            .getString(9)));
                    // Adding product list
                    productInfoDTOList.add(createProductInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AlreVikDebug.isDebugAble("getAllRecordedVideoDTO ::Exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }

        }
        // return products list
        return productInfoDTOList;
    }

    // Getting recorded videos count
    public int getRecordedVideoCount(Context context) {
        int recordedVideoCount = 0;
        // Select All Query
        String selectQuery = "SELECT  * FROM userVideo";

        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Only a readable database is requested since rows are counted, not changed.
            db = dbHandler.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            // getCount is the number of rows in the result, so five stored videos give 5 and an
            // empty table gives 0; every column is fetched just to be counted.
            recordedVideoCount = cursor.getCount();
        } catch (Exception e) {

        } finally {
            if (db != null) {
                db.close();
            }

            if (cursor != null) {
                cursor.close();
            }

        }
        // Also 0 when opening or querying throws.
        return recordedVideoCount;
    }

    // Getting created products count
    public int getCreatedProductCount(Context context) {
        int createdProductCount = 0;
        // Select All Query
        String selectQuery = "SELECT  * FROM createProduct";

        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Readable database, as in getRecordedVideoCount.
            db = dbHandler.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            createdProductCount = cursor.getCount();
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close();
            }
            if (null != cursor) {
                cursor.close();
            }

        }
        // 0 on an empty table or on any exception.
        return createdProductCount;
    }

    /**
     * Counts userVideo rows whose status equals "uploaded" ignoring case, scanning each row in
     * Java rather than filtering in SQL.
     */
    public int getUploadedVideoCount(Context context) {
        int uploadedVideoCount = 0;
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHandler.getWritableDatabase();
            // Select All Query
            String selectQuery = "SELECT  * FROM userVideo";
            cursor = db.rawQuery(selectQuery, null);
            // counting rows whose status is "uploaded"
            if (cursor.moveToFirst()) {
                do {
                    // Position 8 is status as written by addRecordedVideo; statuses "uploaded",
                    // "pending" and "UPLOADED" give 2. A null status throws, the catch ends the
                    // scan, and the count reached so far is returned.
                    if (cursor.getString(8).equalsIgnoreCase("uploaded")) {
                        uploadedVideoCount = uploadedVideoCount + 1;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }

            if (null != db) {
                db.close();
            }
        }
        return uploadedVideoCount;
    }

    /**
     * Same scan over createProduct, where position 8 is createProductStatus.
     */
    public int getUploadedProductCount(Context context) {
        int uploadedProductCount = 0;
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = dbHandler.getWritableDatabase();
            // Select All Query
            String selectQuery = "SELECT  * FROM createProduct";
            cursor = db.rawQuery(selectQuery, null);
            // counting rows whose status is "uploaded"
            if (cursor.moveToFirst()) {
                do {
                    // Case is ignored here too, so "Uploaded" counts; a null status stops the scan
                    // and keeps the partial count.
                    if (cursor.getString(8).equalsIgnoreCase("uploaded")) {
                        uploadedProductCount = uploadedProductCount + 1;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }

        return uploadedProductCount;
    }

    // Deleting Video
    public void deleteRecordedVideo(String videopath, Context context) {
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        try {
            // deleting video from database
            db = dbHandler.getWritableDatabase();
            String tableName = "userVideo";
            String filepath = "videoPath";
            // Matches on videoPath, the column filled from getFilePath, so all rows with that path
            // go; no match deletes nothing, and a null path becomes the text "null".
            db.delete(tableName, filepath + " = ?",
                    new String[]{String.valueOf(videopath)});
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    // deleting all the records from recorded video table
    public void deleteUserVideoTable(Activity activity) {
        DatabaseHandler dbHandler = new DatabaseHandler(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHandler.getWritableDatabase();
            // Removes every row but keeps the table, so later inserts need no schema work.
            db.execSQL("delete from userVideo");
        } catch (Exception e) {
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    // deleting all the records from user info table
    public void deleteUserInfo(Activity activity) {
        DatabaseHandler dbHandler = new DatabaseHandler(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHandler.getWritableDatabase();
            // Clears every stored profile row; getUserInfo keeps only the last row it reads, so
            // rows left from earlier inserts would be shadowed rather than merged.
            db.execSQL("delete from userInfo");
        } catch (Exception e) {
        } finally {
            if (null != db) {
                db.close();
            }
        }
    }

    // add user info to userInfo table
    public void addUserInfo(Activity activity, UserInfo userInfo) {
        SQLiteDatabase db = null;
        DatabaseHandler dbHandler = new DatabaseHandler(activity);
        try {
            db = dbHandler.getWritableDatabase();
            // getUserInfo reads these nine columns back at positions 0 to 8 in exactly this order,
            // so the userInfo schema must begin with userId and have no id column ahead of it.
            ContentValues values = new ContentValues();
            values.put("userId",
                    userInfo.getUserId()); // user Id
            values.put("firstName",
                    userInfo.getFirstName()); // firstName
            values.put("lastName",
                    userInfo.getLastName()); // lastName
            values.put("imageURL",
                    userInfo.getImageURL()); // imageurl
            values.put("city",
                    userInfo.getCity()); // city
            values.put("contactNumber",
                    userInfo.getContactNumber()); // contact number
            values.put("authenticate",
                    userInfo.getIsUserAuthenticated()); // authenticate
            values.put("userCreated",
                    userInfo.getIsUserCreated()); // user created
            values.put("profileCreated",
                    userInfo.getIsProfileCompleted()); // profile created
            // inserting Row
            db.insert("userInfo", null, values);
        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close(); // Closing database connection
            }
        }
    }

    // for retriving user info information from database
    public UserInfo getUserInfo(Context context) {
        Cursor cursor = null;
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        // Created before the query so an empty table or a failed read still returns a non-null
        // UserInfo with default fields.
        UserInfo userInfo = new UserInfo();
        try {
            db = dbHandler.getWritableDatabase();
            String selectQuery = "SELECT  * FROM userInfo";
            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows; the last row wins
            if (cursor.moveToFirst()) {
                do {
                    // Each row overwrites every field, so with two stored rows all values come
                    // from the second; userId is parsed from text at position 0, and a null or
                    // non-numeric value throws, leaving fields set by earlier rows.
                    userInfo.setUserId(Long.parseLong(cursor.getString(0)));
                    userInfo.setFirstName(cursor.getString(1));
                    userInfo.setLastName(cursor.getString(2));
                    userInfo.setImageURL(cursor.getString(3));
                    userInfo.setCity(cursor.getString(4));
                    userInfo.setContactNumber(cursor.getString(5));
                    userInfo.setIsUserAuthenticated(cursor.getString(6));
                    userInfo.setIsUserCreated(cursor.getString(7));
                    userInfo.setIsProfileCompleted(cursor.getString(8));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return userInfo;
    }

    // for updating userInfo table
    public int updateUserInfo(Context context, UserInfo userInfo) {
        int returnValue = 0;
        DatabaseHandler dbHandler = new DatabaseHandler(context);
        SQLiteDatabase db = null;
        try {
            db = dbHandler.getWritableDatabase();
            // All nine columns are rewritten, including userId, so null fields in userInfo store
            // SQL NULL.
            ContentValues values = new ContentValues();
            values.put("userId",
                    userInfo.getUserId()); // user Id
            values.put("firstName",
                    userInfo.getFirstName()); // firstName
            values.put("lastName",
                    userInfo.getLastName()); // lastName
            values.put("imageURL",
                    userInfo.getImageURL()); // imageurl
            values.put("city",
                    userInfo.getCity()); // city
            values.put("contactNumber",
                    userInfo.getContactNumber()); // contact number
            values.put("authenticate",
                    userInfo.getIsUserAuthenticated()); // authenticate
            values.put("userCreated",
                    userInfo.getIsUserCreated()); // user created
            values.put("profileCreated",
                    userInfo.getIsProfileCompleted()); // profile created
            // updating row
            returnValue = db.update("userInfo", values,
                    "contactNumber = ?", new String[]{String
                            .valueOf(userInfo.getContactNumber())});

        } catch (Exception e) {

        } finally {
            if (null != db) {
                db.close();
            }
        }
        // Rows are matched on the object's current contactNumber; if the stored number is "111"
        // and the object now holds "222", no row matches and 0 is returned, so the number itself
        // cannot be changed through this method.
        return returnValue;
    }
}
