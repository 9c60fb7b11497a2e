package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for LitePal's DataSupport (not served by any registry here): a small store on SQLite.
 * One database file, litepal.db; one table per model class, created on first use, with an id
 * column and one TEXT column per non-static, non-transient field. Values go through Gson, so rows
 * are rebuilt the way Gson builds objects (no-arg constructor not required).
 */
public class DataSupport {

    private static final Gson gson = new Gson();
    private static final Set<Class<?>> tables = new HashSet<>();
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    /** Row id, 0 until saved or loaded; transient so Gson and the model's JSON never see it. */
    private transient long baseObjId;

    /** Inserts this object and records its id, or updates its row if it was loaded or saved before. */
    public boolean save() {
        Class<?> c = getClass();
        SQLiteDatabase db = open(c);
        JsonObject json = gson.toJsonTree(this).getAsJsonObject();
        ContentValues values = new ContentValues();
        for (String col : columns(c)) {
            JsonElement e = json.get(col);
            values.put(col, e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        if (baseObjId > 0 && db.update(table(c), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
        baseObjId = db.insert(table(c), "id", values);
        return baseObjId > 0;
    }

    /** The row with the lowest id, or null. */
    public static <T> T findFirst(Class<T> c) {
        List<T> list = query(c, " ORDER BY id LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, in id order. */
    public static <T> List<T> findAll(Class<T> c) {
        return query(c, " ORDER BY id");
    }

    /** Deletes every row. */
    public static int deleteAll(Class<?> c) {
        return open(c).delete(table(c), null, null);
    }

    public static <T extends DataSupport> void saveAll(Collection<T> list) {
        if (list.isEmpty()) return;
        SQLiteDatabase db = open(list.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T t : list) t.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static <T> List<T> query(Class<T> c, String tail) {
        List<T> list = new ArrayList<>();
        Cursor cursor = open(c).rawQuery("SELECT * FROM " + table(c) + tail, null);
        try {
            while (cursor.moveToNext()) {
                JsonObject json = new JsonObject();
                for (String col : columns(c)) json.addProperty(col, cursor.getString(cursor.getColumnIndex(col)));
                T t = gson.fromJson(json, c);
                ((DataSupport) t).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                list.add(t);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The database of the current application, with the table of c created if needed. */
    private static synchronized SQLiteDatabase open(Class<?> c) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            helperContext = context;
            tables.clear();
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String col : columns(c)) sql.append(", \"").append(col).append("\" TEXT");
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String table(Class<?> c) {
        return '"' + c.getSimpleName() + '"';
    }

    private static List<String> columns(Class<?> c) {
        List<String> list = new ArrayList<>();
        for (; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) list.add(f.getName());
            }
        }
        return list;
    }
}
