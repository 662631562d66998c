/*
 * Defines the app's local SQLite schema as CREATE TABLE text, together with constants for every
 * table and column name, and manages the database file through Android's SQLiteOpenHelper. Each
 * DAO builds its own helper and calls getWritableDatabase on it. On the first open of a device
 * with no file, onCreate runs the eight CREATE statements. When the file's stored version is lower
 * than DATABASE_VERSION, onUpgrade drops every table and rebuilds the schema, so all stored rows
 * are lost on upgrade. The DAOs put the name constants into ContentValues, selections and
 * projections, so each constant must match the DDL text exactly.
 */
package com.valmerex.swagbag.SQLite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    //Table Create Statements
    // 01-User table
    public static final String CREATE_TABLE_USER = "CREATE TABLE `user` (\n"
            + "  `userId` varchar(50) NOT NULL,\n"
            + "  `fullName` varchar(100) NOT NULL,\n"
            + "  `emailId` varchar(100) DEFAULT NULL,\n"
            + "  `mobileNumber` varchar(20) DEFAULT NULL,\n"
            + "  `dateOfBirth` varchar(20) DEFAULT NULL,\n"
            + "  `gender` varchar(45) DEFAULT NULL,\n"
            + "  `hobby` varchar(45) DEFAULT NULL,\n"
            + "  `imageUrl` varchar(500) DEFAULT NULL,\n"
            + "  `creationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n"
            + "  `updationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n"
            + "  PRIMARY KEY (`userId`)\n"
            + ") ;";

    // 02-Product table
    public static final String CREATE_TABLE_PRODUCT = "CREATE TABLE `product` (\n"
            + "  `productId` varchar(50) NOT NULL,\n"
            + "  `diaryId` varchar(50) NOT NULL,\n"
            + "  `productName` varchar(200) DEFAULT NULL,\n"
            + "  `productDesc` varchar(500) DEFAULT NULL,\n"
            + "  `productBrand` varchar(80) DEFAULT NULL,\n"
            + "  `merchantName` varchar(80) DEFAULT 'FLIPKART',\n"
            + "  `productColour` varchar(50) DEFAULT NULL,\n"
            + "  `productUrl` varchar(2000) DEFAULT NULL,\n"
            + "  `productImgUrl` varchar(2000) DEFAULT NULL,\n"
            + "  `productImageUrl` varchar(2000) DEFAULT NULL,\n"
            + "  `productUPC` varchar(45) DEFAULT NULL,\n"
            + "  `productCost` varchar(10) DEFAULT NULL,\n"
            + "  `latitude` varchar(30) DEFAULT NULL,\n"
            + "  `longitude` varchar(20) DEFAULT NULL,\n"
            + "  `status` varchar(20) DEFAULT NULL,\n"
            + "  `creationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n"
            + "  `updationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n"
            + "  PRIMARY KEY (`productId`)\n"
            + ") ;";

    // 03-Product details table
    public static final String CREATE_TABLE_PRODUCT_DETAIL = "CREATE TABLE `productdetail` (\n"
            + "  `id` INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "  `productId` int(11) NOT NULL,\n"
            + "  `attribute` varchar(80) NOT NULL,\n"
            + "  `value` varchar(100) DEFAULT NULL,\n"
            + "  `creationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n"
            + "  `updationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP\n"
            + ") ;";

    // 04-Image table
    public static final String CREATE_TABLE_IMAGES = "CREATE TABLE `images` (\n"
            + "  `id` varchar(50) NOT NULL,\n"
            + "  `imageUrl` varchar(500) NOT NULL,\n"
            + "  PRIMARY KEY (`id`)\n"
            + ") ;";

    // 05-User Preferences table
    public static final String CREATE_TABLE_USER_PREFS = "CREATE TABLE `userprefs` (\n"
            + "  `key` varchar(20) NOT NULL,\n"
            + "  `value` varchar(200),\n"
            + "  PRIMARY KEY (`key`)\n"
            + ") ;";

    // 06-Merchant table
    public static final String CREATE_TABLE_MERCHANT = "CREATE TABLE `merchant` (\n"
            + "  `merchantId` varchar(50) NOT NULL,\n"
            + "  `merchantName` varchar(200) NOT NULL,\n"
            + "  `addressLine` varchar(200) DEFAULT  NULL,\n"
            + "  `latitude` varchar(50) DEFAULT  NULL,\n"
            + "  `longitude` varchar(50) DEFAULT  NULL,\n"
            + "  `icon` varchar(50) DEFAULT  NULL,\n"
            + "  PRIMARY KEY (`merchantId`)\n"
            + ") ;";

    // 07 - Wishes table

    public static final String CREATE_TABLE_WISH = "CREATE TABLE `wish` (\n"
            + "  `id` INTEGER PRIMARY KEY AUTOINCREMENT ,\n"
            + "  `keyword` varchar(255) NOT NULL,\n"
            + "  `url` varchar(2000) NOT NULL,\n"
            + "  `description` varchar(1000) NOT NULL,\n"
            + "  `message` varchar(1000) DEFAULT NULL,\n"
            + "  `creationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP,\n"
            + "  `updationTime` timestamp NOT NULL DEFAULT CURRENT_TIMESTAMP\n"
            + ");";

    // 08 - Offers table

    private static final String CREATE_TABLE_OFFERS = "CREATE TABLE `offers` (\n"
            + "  `offerId` INTEGER PRIMARY KEY AUTOINCREMENT,\n"
            + "  `productId` varchar(80) DEFAULT NULL,\n"
            + "  `offerValue` varchar(255) DEFAULT NULL,\n"
            + "  `offerDescription` varchar(500) DEFAULT NULL,\n"
            + "  `coupon` varchar(80) DEFAULT NULL,\n"
            + "  `validity` varchar(20) DEFAULT NULL\n"
            + ");";

    /**
     * The helper compares this value with the version stored in the file. For example, a file at
     * version 2 opened with 3 triggers onUpgrade(db, 2, 3), which wipes all tables.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Every DAO creates its own helper with this name, so they all read and write the same file.
     */
    private static final String DATABASE_NAME = "swagbag.db";

    // Table Names
    public static final String TABLE_USER = "user";
    /**
     * onUpgrade drops tables by these constants while onCreate uses the names inside the CREATE
     * strings. If the two differed, the old table would survive the drop and the plain CREATE
     * TABLE would then fail because the table already exists.
     */
    public static final String TABLE_PRODUCT = "product";
    public static final String TABLE_PRODUCT_DETAIL = "productdetail";
    public static final String TABLE_IMAGES = "images";
    public static final String TABLE_USER_PREFS = "userprefs";
    public static final String TABLE_MERCHANT = "merchant";
    public static final String TABLE_WISH = "wish";
    public static final String TABLE_OFFERS = "offers";

    //user Coloumn names

    public static final String USER_ID = "userId";
    public static final String FULL_NAME = "fullName";
    public static final String EMAIL_ID = "emailId";
    public static final String MOBILE_NUMBER = "mobileNumber";
    public static final String DATE_OF_BIRTH = "dateOfBirth";
    public static final String GENDER = "gender";
    public static final String HOBBY  = "hobby";
    public static final String IMAGEURL = "imageUrl";
    /**
     * Four tables share these two columns: user, product, productdetail and wish.
     * CURRENT_TIMESTAMP fills them only when a row is inserted without them, and nothing in this
     * class changes updationTime on later writes.
     */
    public static final String CREATION_TIME = "creationTime";
    public static final String UPDATION_TIME = "updationTime";

    //Product Column Names
    public static final String PRODUCT_ID = "productId";
    /**
     * diaryId is NOT NULL in the product table, so an insert that leaves it out is rejected.
     */
    public static final String DIARY_ID = "diaryId";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_DESC = "productDesc";
    public static final String PRODUCT_BRAND = "productBrand";
    /**
     * When an insert omits this column, the DDL fills it with a fixed default merchant name.
     */
    public static final String PRODUCT_MERCHANT = "merchantName";
    public static final String PRODUCT_COLOUR = "productColour";
    public static final String PRODUCT_URL = "productUrl";
    public static final String PRODUCT_IMG_URL = "productImgUrl";
    public static final String PRODUCT_IMAGE_URL = "productImageUrl";
    public static final String PRODUCT_UPC = "productUPC";
    /**
     * Cost is stored as varchar text, so a numeric sort or any arithmetic needs a conversion
     * first.
     */
    public static final String PRODUCT_COST = "productCost";
    /**
     * The product and merchant tables both use the column names latitude and longitude, so these
     * constants and PLACE_LATITUDE / PLACE_LONGITUDE hold the same strings.
     */
    public static final String PRODUCT_LATITUDE = "latitude";
    public static final String PRODUCT_LONGITUDE = "longitude";
    public static final String PRODUCT_STATUS = "status";

    // ID and Time columns are repeated so no need to create them again.

    //Product Detail Column Names
    public static final String PRODUCTDETAIL_ID = "id";
    /**
     * The productdetail id is an AUTOINCREMENT integer, and the same "id" string also names the
     * key columns of images and wish.
     */
    public static final String PRODUCTDETAIL_ATTR = "attribute";
    public static final String PRODUCTDETAIL_VALUE = "value";

    // Image Column Names
    public static final String IMAGE_ID = "id";
    /**
     * This holds the same string as IMAGEURL, because the user and images tables both use the
     * column name imageUrl.
     */
    public static final String IMAGE_URL = "imageUrl";

    // UserPreference Column Names
    public static final String KEY = "key";
    /**
     * key is the primary key of userprefs, so each key holds at most one row. SQLite does not
     * enforce the varchar(20) length.
     */
    public static final String VALUE = "value";


    // Wish Column Names
    public static final String ID = "id";
    /**
     * keyword, url and description are NOT NULL in the wish table, so a wish missing any of them
     * is rejected. message may be left out.
     */
    public static final String KEYWORD = "keyword";
    public static final String URL = "url";
    public static final String DESCRIPTION = "description";
    public static final String MESSAGE = "message";


    // Merchant Column Names
    public static final String PLACE_ID = "merchantId";
    /**
     * This is the same string as PRODUCT_MERCHANT, since the merchant and product tables both name
     * the column merchantName.
     */
    public static final String PLACE_NAME = "merchantName";
    public static final String PLACE_VICINITY = "addressLine";
    public static final String PLACE_LATITUDE = "latitude";
    public static final String PLACE_LONGITUDE = "longitude";
    public static final String PLACE_ICON = "icon";

    // OFFERS column Names
    public static final String OFFER_ID = "offerId";
    /**
     * Apart from the AUTOINCREMENT offerId, every offers column may be null. In this table
     * productId is varchar(80).
     */
    public static final String OFFER_VALUE = "offerValue";
    public static final String OFFER_DESCRIPTION = "offerDescription";
    public static final String OFFER_COUPON = "coupon";
    public static final String OFFER_VALIDITY = "validity";

    /**
     * The super constructor only records the name and version and does not open the file. With a
     * null factory, cursors use the default type.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.i("DB", "Construct");
    }

    /**
     * Runs once, when getWritableDatabase finds no database file. The helper wraps it in a
     * transaction and records the version only if it succeeds, so a failing statement means
     * creation is tried again on the next open. No table declares a foreign key, so the order of
     * the statements does not matter.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
            // creating tables
            db.execSQL(CREATE_TABLE_USER);
            db.execSQL(CREATE_TABLE_PRODUCT);
            db.execSQL(CREATE_TABLE_WISH);
            db.execSQL(CREATE_TABLE_PRODUCT_DETAIL);
            db.execSQL(CREATE_TABLE_IMAGES);
            db.execSQL(CREATE_TABLE_USER_PREFS);
            db.execSQL(CREATE_TABLE_MERCHANT);
            db.execSQL(CREATE_TABLE_OFFERS);
            Log.i("DB", "Create");

    }

    /**
     * Ignores oldVersion and newVersion, so every upgrade path ends with the same empty schema. IF
     * EXISTS lets the drops pass when an older file lacks one of the tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WISH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_DETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_PREFS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MERCHANT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFERS);
        // create new tables
        onCreate(db);
    }

}
