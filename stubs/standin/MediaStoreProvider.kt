// Stand-in for Android's MediaStore provider (authority "media"), which Robolectric does not have.
// Rows live in an in-memory SQLite table; each row's file lies under the external storage folder
// (its RELATIVE_PATH, "Pictures/" by default) and takes the bytes written through openFile.
// Tests and the start command register it with Robolectric.setupContentProvider(..., "media").
package standin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT," +
                " mime_type TEXT, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT," +
                " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, width INTEGER," +
                " height INTEGER, _size INTEGER)"
        )
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "${System.currentTimeMillis()}.jpg"
        // Any RELATIVE_PATH is accepted and its folders are made. On Android 10 and later, the
        // platform provider refuses an image whose RELATIVE_PATH does not begin with an allowed
        // top-level folder such as Pictures or DCIM.
        val relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: "${Environment.DIRECTORY_PICTURES}/"
        val dir = File(Environment.getExternalStorageDirectory(), relative).apply { mkdirs() }
        var file = File(dir, name)
        var n = 1
        while (file.exists()) file = File(dir, "${name.substringBeforeLast('.')}($n).${name.substringAfterLast('.')}").also { n++ }
        file.createNewFile()
        val now = System.currentTimeMillis()
        row.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relative)
        if (!row.containsKey(MediaStore.MediaColumns.MIME_TYPE)) {
            row.put(MediaStore.MediaColumns.MIME_TYPE, if (name.endsWith(".png", true)) "image/png" else "image/jpeg")
        }
        row.put(MediaStore.MediaColumns.BUCKET_ID, dir.absolutePath.lowercase().hashCode())
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, dir.name)
        row.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000)
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000)
        row.put(MediaStore.MediaColumns.DATE_TAKEN, now)
        // The table has no platform columns such as is_pending. Values that name one make
        // SQLiteDatabase.insert return -1, so the returned uri ends in -1, whereas the platform
        // provider accepts those columns.
        val id = db.insert("images", null, row)
        return ContentUris.withAppendedId(baseUri(uri), id)
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        // Only the images table is kept: other tables (thumbnails, say) answer no rows.
        if (uri.pathSegments.getOrNull(2) != "media") return MatrixCursor(projection ?: arrayOf())
        refreshSizes()
        val (where, args) = whereFor(uri, selection, selectionArgs)
        return db.query("images", projection, where, args, null, null, sortOrder)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (where, args) = whereFor(uri, selection, selectionArgs)
        // Only the row changes: a new DISPLAY_NAME or RELATIVE_PATH leaves the file where it is.
        // On Android 10 and later, the platform provider moves the file to match.
        return db.update("images", values, where, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (where, args) = whereFor(uri, selection, selectionArgs)
        db.query("images", arrayOf(MediaStore.MediaColumns.DATA), where, args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return db.delete("images", where, args)
    }

    override fun getType(uri: Uri): String? = fileOf(uri)?.second

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = fileOf(uri)?.first ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /** The row's file and mime type, for a uri that names one row. */
    private fun fileOf(uri: Uri): Pair<File, String>? {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return null
        db.query("images", arrayOf("_data", "mime_type"), "_id = ?", arrayOf(id.toString()), null, null, null).use {
            return if (it.moveToFirst()) File(it.getString(0)) to it.getString(1) else null
        }
    }

    /** A row uri (…/images/media/ID) narrows the selection to that row. */
    private fun whereFor(uri: Uri, selection: String?, args: Array<out String>?): Pair<String?, Array<String>?> {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection to args?.map { it }?.toTypedArray()
        val where = if (selection.isNullOrEmpty()) "_id = ?" else "($selection) AND _id = ?"
        return where to ((args?.toList() ?: emptyList()) + id.toString()).toTypedArray()
    }

    private fun baseUri(uri: Uri): Uri =
        if (uri.lastPathSegment?.toLongOrNull() != null) uri.buildUpon().path(uri.path!!.substringBeforeLast('/')).build() else uri

    /** Size, width and height follow the bytes written into each row's file. */
    private fun refreshSizes() {
        db.query("images", arrayOf("_id", "_data", "_size"), null, null, null, null, null).use {
            while (it.moveToNext()) {
                val file = File(it.getString(1))
                if (file.length() == it.getLong(2)) continue
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.SIZE, file.length())
                    put(MediaStore.MediaColumns.WIDTH, bounds.outWidth.coerceAtLeast(0))
                    put(MediaStore.MediaColumns.HEIGHT, bounds.outHeight.coerceAtLeast(0))
                    put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000)
                }
                db.update("images", values, "_id = ?", arrayOf(it.getLong(0).toString()))
            }
        }
    }
}
