package com.jalvavik.bdsh.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalvavik.bdsh.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class DBMessageHelper {
    private static SQLiteOpenHelper sqLiteOpenHelper;

    public static void init(Context context) {
        sqLiteOpenHelper = new SQLiteOpenHelper(context, "systemMessage", null, 1) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                String CREATE_PRODUCT_RECORD = "CREATE TABLE IF NOT EXISTS " + "Message" + "("
                        + "id" + " INTEGER PRIMARY KEY " + ", "
                        + "user_id" + " VERCHAR" + ", "
                        + "type" + " VERCHAR" + ", "
                        + "comment" + " VERCHAR" + ", "
                        + "createTim" + " VERCHAR" + ", "
                        + "fromUser" + " VERCHAR" + ", "
                        + "imgUrl" + " VERCHAR" + ", "
                        + "status" + " INTEGER" + ", "
                        + "fromUsername" + " VERCHAR" + ")";
                db.execSQL(CREATE_PRODUCT_RECORD);
            }
        };
    }

    /**
     * 往数据库插入一条消息
     *
     * @param messageData
     * @param user_id
     */
    public static void insertData(MessageBean messageData, String user_id) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        db.beginTransaction();  // 手动设置开始事务
        try {
            int i = 0;

            Cursor c = db.rawQuery("SELECT * FROM "
                    .concat("Message") // 表
                    .concat(" where  id = ? and  user_id = ?").concat(" ORDER BY id DESC"), new String[]{messageData.getId(), user_id});
            while (c.moveToNext()) {
                i++;
            }
            c.close();

            if (i == 0) {
                ContentValues cv = new ContentValues();
                cv.put("id", messageData.getId());
                cv.put("user_id", user_id);
                cv.put("type", messageData.getType());
                cv.put("comment", messageData.getComment());
                cv.put("createTim", messageData.getCreateTim());
                cv.put("fromUser", messageData.getFromUser());
                cv.put("imgUrl", messageData.getImgUrl());
                cv.put("status", 0);
                cv.put("fromUsername", messageData.getFromUsername());
                db.insert("Message", null, cv);//执行插入操作
                db.setTransactionSuccessful();  // 设置事务处理成功，不设置会自动回滚不提交
                DebugUtils.print("消息未缓存过"+messageData.getComment());
            } else {
                ContentValues cv = new ContentValues();
                cv.put("status", 1);
                db.update("Message", cv, "user_id = ?", new String[]{user_id});
                db.setTransactionSuccessful();
                DebugUtils.print("消息已缓存过"+messageData.getComment());
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {

            db.endTransaction();    // 处理完成
        }
        db.close();
    }


    private static MessageBean buildMessageInfo(Cursor cursor) {
        MessageBean messageData = new MessageBean();
        messageData.setType(cursor.getString(cursor.getColumnIndex("type")));
        messageData.setComment(cursor.getString(cursor.getColumnIndex("comment")));
        messageData.setCreateTim(cursor.getString(cursor.getColumnIndex("createTim")));
        messageData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        messageData.setFromUser(cursor.getString(cursor.getColumnIndex("fromUser")));
        messageData.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        messageData.setFromUsername(cursor.getString(cursor.getColumnIndex("fromUsername")));
        return messageData;
    }


    /**
     * 查询
     *
     * @param user_id 用户id
     * @return
     */
    public static List<MessageBean> loadAllData(String user_id) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        List<MessageBean> list = new ArrayList<>();

        try {
            cursor = db.rawQuery("SELECT * FROM "
                            .concat("Message") // 表
                            .concat(" where  user_id = ?")
                            .concat(" ORDER BY id DESC")
                    , new String[]{user_id});
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                try {
                    MessageBean messageData = buildMessageInfo(cursor);
                    list.add(messageData);
                } catch (Exception e) {
                    Log.e("Parse date error", e.getMessage());
                }
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭Cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 单条消息设为已读
     * @param id
     */
    public static void setMessageIsReadById(String id) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        db.beginTransaction();  // 手动设置开始事务
        try {
            ContentValues cv = new ContentValues();
            cv.put("status", 1);
            db.update("Message", cv, "id = ?", new String[]{id});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();    // 处理完成
        }
        db.close();
    }

    public static void setMessageIsRead(String user_id) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        db.beginTransaction();  // 手动设置开始事务
        try {
            ContentValues cv = new ContentValues();
            cv.put("status", 1);
            db.update("Message", cv, "user_id = ?", new String[]{user_id});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();    // 处理完成
        }
        db.close();
    }


    public static List<MessageBean> loadAllNoReadData(String user_id) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        List<MessageBean> list = new ArrayList<>();

        try {
            cursor = db.rawQuery("SELECT * FROM "
                            .concat("Message") // 表
                            .concat(" where status = 0 and user_id = ?")
                            .concat(" ORDER BY id DESC")
                    , new String[]{user_id});
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                try {
                    MessageBean messageData = buildMessageInfo(cursor);
                    list.add(messageData);
                } catch (Exception e) {
                    Log.e("Parse date error", e.getMessage());
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭Cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询条数
     * @param user_id
     * @return
     */
    public static int loadAllNoReadCount(String user_id) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "
                            .concat("Message") // 表
                            .concat(" where status = 0 and user_id = ?")
                            .concat(" ORDER BY id DESC")
                    , new String[]{user_id});

            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //关闭Cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


}
