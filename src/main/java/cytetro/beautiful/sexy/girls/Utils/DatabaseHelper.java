/*
 * Stores liked photos and videos in a local SQLite database with two tables, each row keyed by the
 * server's id in given_id and a like value stored as text. Every method takes a read or write lock
 * from one ReentrantReadWriteLock, so calls on the same helper instance are ordered against each
 * other, though separate instances do not share it. Photo rows are written by insert_photo_data
 * and read back either as raw Cursors or, through getResults, as ProductListModel objects. Methods
 * that return a Cursor leave closing it to the caller.
 */
package cytetro.beautiful.sexy.girls.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cytetro.beautiful.sexy.girls.Model.ProductListModel;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The lock belongs to this instance, so it only coordinates callers that share one
     * DatabaseHelper.
     */
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private final Lock readLock = readWriteLock.readLock();
    private final Lock writeLock = readWriteLock.writeLock();
    public static final String MY_DATABASE = "my_database";
    public static final String PHOTO_TABLE_NAME = "photo_table";
    public static final String VIDEO_TABLE_NAME = "video_table";
    public static final String COL_ID = "id";
    public static final String PHOTO_URL = "photo_url";
    public static final String ORIGINAL_PHOTO_URL = "original_photo_url";
    public static final String PRODUCT_URL = "product_url";
    public static final String LIKE = "like";
    public static final String PRICE = "price";
    public static final String VIEW_COUNT = "view_count";

    public static final String GIVEN_ID = "given_id";

    public DatabaseHelper(Context context) {
        // Schema version 1; raising it makes SQLite call onUpgrade on existing installs.
        super(context, MY_DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the indices getResults reads: id 0, given_id 1, like 2,
        // photo_url 3, original_photo_url 4, price 5, product_url 6, view_count 7.
        db.execSQL("create table " + PHOTO_TABLE_NAME + " ( " +
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                GIVEN_ID + " VARCHAR," +
                LIKE + " VARCHAR," +
                PHOTO_URL + " VARCHAR," +
                ORIGINAL_PHOTO_URL + " VARCHAR," +
                PRICE + " VARCHAR," +
                PRODUCT_URL + " VARCHAR," +
                VIEW_COUNT + " VARCHAR" +
                ");");

        // The video table keeps only the id, the server id, the like flag and one URL.
        db.execSQL("create table " + VIDEO_TABLE_NAME + " ( " +
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                GIVEN_ID + " VARCHAR," +
                LIKE + " VARCHAR," +
                PHOTO_URL + " VARCHAR" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + PHOTO_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + VIDEO_TABLE_NAME);
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert; given_id has no unique
     * constraint, so inserting the same id twice makes two rows.
     */
    public long insert_photo_data(String given_id, String photo_url, String original_photo_url, String like, String price, String product_url, String view_count) {
        writeLock.lock();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(DatabaseHelper.GIVEN_ID, given_id);
            contentValues.put(DatabaseHelper.LIKE, like);
            contentValues.put(DatabaseHelper.PHOTO_URL, photo_url);
            contentValues.put(DatabaseHelper.ORIGINAL_PHOTO_URL, original_photo_url);
            contentValues.put(DatabaseHelper.PRICE, price);
            contentValues.put(DatabaseHelper.PRODUCT_URL, product_url);
            contentValues.put(DatabaseHelper.VIEW_COUNT, view_count);
            // The like queries match the text 'true' exactly, so a row counts as liked only if
            // like was passed as "true".
            return db.insert(DatabaseHelper.PHOTO_TABLE_NAME, null, contentValues);
        } finally {
            writeLock.unlock();
        }
    }

    public long insert_video_data(String given_id, String like) {
        writeLock.lock();
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(DatabaseHelper.GIVEN_ID, given_id);
            contentValues.put(DatabaseHelper.LIKE, like);
            return db.insert(DatabaseHelper.VIDEO_TABLE_NAME, null, contentValues);
        } finally {
            writeLock.unlock();
        }
    }


    public Cursor get_like_images() {
        readLock.lock();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The caller must close the returned Cursor; the lock is released as soon as the query
            // returns.
            return db.rawQuery("Select * from " + DatabaseHelper.PHOTO_TABLE_NAME + " where like = 'true' ORDER BY id DESC", null);
        } finally {
            readLock.unlock();
        }

    }

    /**
     * Builds models from liked photos, newest first. It closes the database when done, so it holds
     * the write lock to keep other calls on this helper out until then.
     */
    public ArrayList<ProductListModel> getResults() {
        writeLock.lock();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<ProductListModel> productList = new ArrayList<>();
            Cursor cursor = db.rawQuery("Select * from " + DatabaseHelper.PHOTO_TABLE_NAME + " where like = 'true' ORDER BY id DESC", null);
            // Reads by position rather than by column name, so these indices must follow the
            // column order in onCreate.
            while (cursor.moveToNext()) {
                String photo_url = cursor.getString(3);
                String given_id = cursor.getString(1);
                String like = cursor.getString(2);
                String original_photo_url = cursor.getString(4);
                String price = cursor.getString(5);
                String product_url = cursor.getString(6);
                String view_count = cursor.getString(7);
                try {
                    ProductListModel productsModel = new ProductListModel();
                    // The table's photo_url becomes the thumbnail and original_photo_url the full
                    // image.
                    productsModel.setProd_thumb_img(photo_url);
                    productsModel.setProd_id(given_id);
                    productsModel.setLike_count(like);
                    productsModel.setProd_img(original_photo_url);
                    productsModel.setPrice(price);
                    productsModel.setProduct_url(product_url);
                    productsModel.setView_count(view_count);
                    productList.add(productsModel);
                } catch (Exception e) {
                }
            }
            cursor.close();
            // Closing here means the next call to this helper opens the database again.
            db.close();
            return productList;
        } finally {
            writeLock.unlock();
        }
    }


    public Cursor get_like_videos() {
        readLock.lock();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Unlike get_like_images, no ORDER BY is given, so the row order is whatever SQLite
            // returns.
            return db.rawQuery("Select * from " + DatabaseHelper.VIDEO_TABLE_NAME + " where like= 'true'", null);
        } finally {
            readLock.unlock();
        }

    }

    public Cursor getImageData() {
        readLock.lock();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.rawQuery("Select * from " + DatabaseHelper.PHOTO_TABLE_NAME, null);
        } finally {
            readLock.unlock();
        }
    }

    public Cursor getVideoData() {
        readLock.lock();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            return db.rawQuery("Select * from " + DatabaseHelper.VIDEO_TABLE_NAME, null);
        } finally {
            readLock.unlock();
        }
    }


    public Integer deleteImage(String id) {
        writeLock.lock();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every row with that server id, duplicates included, and returns how many
            // were deleted, 0 if none matched.
            return db.delete(DatabaseHelper.PHOTO_TABLE_NAME, "given_id=?", new String[]{id});
        } finally {
            writeLock.unlock();
        }
    }

    public Integer deleteVideo(String id) {
        writeLock.lock();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Same as deleteImage but for the video table.
            return db.delete(DatabaseHelper.VIDEO_TABLE_NAME, "given_id=?", new String[]{id});
        } finally {
            writeLock.unlock();
        }
    }
}
