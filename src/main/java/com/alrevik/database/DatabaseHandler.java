/*
 * Creates and migrates the app's local SQLite database of media records, user info, device
 * contacts and product-creation records. SQLiteOpenHelper calls onCreate for a new database and
 * onUpgrade when the stored version is lower than DATABASE_VERSION. The product table comes from
 * one helper used on both paths, so fresh and upgraded databases end up with the same table.
 */
package com.alrevik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrevik.util.AlreVikDebug;

/**
 * 
 * DatabaseHandler.java
 * 
 * Description: To perform database operations.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade on existing databases, with their stored version passed as
     * oldVersion. Each schema change needs a matching case there as well as in onCreate.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String DATABASE_NAME = "alreVikUserDataManager";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // thumbnailUrl is already part of the fresh table, so addThumbNailColumn is meant only for
        // upgraded databases; running it on a new table would fail with a duplicate column.
        String CREATE_USER_VIDEO_TABLE = "CREATE TABLE userVideo(" + "id"
                + " INTEGER PRIMARY KEY," + "caption" + " TEXT," + "userGroupId"
                + " TEXT," + "videoPath" + " TEXT," + "exportedVideoPath" + " TEXT,"
                + "uniqueIdOfPath" + " TEXT," + "latitude" + " REAL,"
                + "longitude" + " REAL," + "status" + " TEXT,"
                + "mediaType" + " TEXT," + "rotateAngle" + " INTEGER DEFAULT 0,"
                + "thumbnailUrl" + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_USER_VIDEO_TABLE);

        // userInfo has no primary key, so the schema does not reject duplicate rows.
        String CREATE_USER_INFO_TABLE = "CREATE TABLE userInfo(" + "userId" + " TEXT,"
                + "firstName" + " TEXT," + "lastName" + " TEXT," + "imageURL" + " TEXT,"
                + "city" + " TEXT," + "contactNumber" + " TEXT," + "authenticate" + " TEXT,"
                + "userCreated" + " TEXT," + "profileCreated" + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_USER_INFO_TABLE);

        String CREATE_DEVICE_CONTACT_TABLE = "CREATE TABLE userContact(" + "userName" + " TEXT,"
                + "contactNumber" + " TEXT," + "countryCode" + " TEXT," + "imageURL" + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_DEVICE_CONTACT_TABLE);

        addProductCreationTable(sqLiteDatabase);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        AlreVikDebug.isDebugAble("oldVersion :" + oldVersion + "newVersion" + newVersion);

        // migrations fall through so that each later step is applied as well
        switch (oldVersion) {
            // Trace: a version-3 database gets the thumbnail column and then the product table; a
            // version-4 database gets only the product table; any other old version matches no
            // case and is left unchanged.
            case 3:
                AlreVikDebug.isDebugAble("DB MIGRATION 3");
                addThumbNailColumn(sqLiteDatabase);
            case 4:
                AlreVikDebug.isDebugAble("DB MIGRATION 4");
                addProductCreationTable(sqLiteDatabase);
                break;
        }


    }

    /**
     * Add thumbnail URL Column
     *
     * @param sqLiteDatabase
     */
    private void addThumbNailColumn(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE userVideo ADD COLUMN thumbnailUrl TEXT");
    }

    /**
     * The plain CREATE TABLE, without IF NOT EXISTS, fails if createProduct already exists, so it
     * must run only once per database.
     */
    private void addProductCreationTable(SQLiteDatabase sqLiteDatabase) {
        String CREATE_PRODUCT_CREATION_TABLE = "CREATE TABLE createProduct(" + "id"
                + " INTEGER PRIMARY KEY," + "productName" + " TEXT,"
                + "createProductInfoBody" + " TEXT,"
                + "uniqueIdOfProductPath" + " TEXT,"
                + "productMediaType" + " TEXT,"
                + "productMediaFilePath" + " TEXT,"
                + "exportedProductVideoPath" + " TEXT,"
                + "rotateAngle" + " INTEGER DEFAULT 0,"
                + "createProductStatus" + " TEXT,"
                + "source" + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_PRODUCT_CREATION_TABLE);
    }

}
