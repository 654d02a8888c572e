/*
 * Saves pictures either to the app's private pictures folder or to the shared MediaStore image
 * collection, and wraps one private SharedPreferences file for simple settings. The picture
 * functions suspend and run their writes on Dispatchers.IO, and new file names come from the
 * current time in milliseconds. The preferences file is opened when the object is first used, so
 * App.sInstance must already be set by then.
 */
package com.galnetix.pikaretroas

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {

    /**
     * Shared by every get and put helper below, so all keys live in the same "Pika" preferences
     * file.
     */
    private val sharedPreferences = App.sInstance.getSharedPreferences("Pika",Context.MODE_PRIVATE)

    const val HAVE_PROTOCOL_ACCEPTED = "have_protocol_accepted"
    const val HAVE_AD = "HAVE_AD"
    const val FREE_COUNT = "FREE_COUNT"
    const val EXPIRE_TIME = "expire_time"
    const val TOKEN = "token"
    const val ACCESS_TOKEN = "access_token"
    const val FIRST_LAUNCHER = "FIRST_LAUNCHER"

    fun generateAlbumItem(): File{
        val fileName = "${System.currentTimeMillis()}.jpg"
        return File(App.sInstance.getExternalFilesDir(Environment.DIRECTORY_PICTURES),fileName)
    }

    /**
     * Despite the name, this is true from API 29 (Q) upward, which is where the primary external
     * volume URI is used.
     */
    fun isSdkHigherThan28(): Boolean{
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Returns null when the external pictures directory is unavailable or cannot be listed.
     */
    fun getPictures(): Array<File>?{
        val file = App.sInstance.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return file?.listFiles()
    }

    /**
     * Inserts an empty image row named only by its display name and returns its content Uri, or
     * null if the insert fails, so the caller must write the bytes.
     */
    fun getImgUri(name: String): Uri?{
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
        }
        val external = if(isSdkHigherThan28()){
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val resolver = App.sInstance.contentResolver
        return resolver.insert( external, values)
    }

    /**
     * Copies the file's bytes unchanged into a new MediaStore image, and throws
     * IllegalArgumentException if no Uri could be created.
     */
    suspend fun savePicture(tempPic: File){
        withContext(Dispatchers.IO){
            val imgName = "${System.currentTimeMillis()}.jpg"
            val uri = requireNotNull(getImgUri(imgName))
            App.sInstance.contentResolver.openOutputStream(uri).use {
                Files.copy(tempPic.toPath(), it)
                it?.flush()
            }
        }
    }

    /**
     * Unlike savePicture, this writes to the app's private pictures folder as JPEG at quality 90,
     * not to MediaStore.
     */
    suspend fun savePicture2(tempPic: Bitmap){
        withContext(Dispatchers.IO){
            val fileItem = generateAlbumItem()
            val fos = FileOutputStream(fileItem)
            fos.use {
                tempPic.compress(Bitmap.CompressFormat.JPEG,90,fos)
                fos.flush()
            }
        }
    }

    /**
     * Overwrites whatever the given Uri points to with PNG data, where the quality value has no
     * effect, and writes nothing if no stream can be opened.
     */
    suspend fun saveEditPicture(bitmap: Bitmap, imageUri: Uri){
        withContext(Dispatchers.IO){
            App.sInstance.contentResolver.openOutputStream(imageUri).use {
                if (it != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it?.flush()
            }
        }
    }

    /**
     * apply() saves to disk in the background, but a read right after already sees the new value.
     */
    fun putIntValue(key: String,value: Int){
        val edit = sharedPreferences.edit()
        edit.putInt(key,value)
        edit.apply()
    }

    /**
     * Missing keys read as 0 here, and as 0L in getLongValue.
     */
    fun getIntValue(key: String): Int{
        return sharedPreferences.getInt(key,0)
    }

    fun putStringValue(key: String,value: String?){
        val edit = sharedPreferences.edit()
        edit.putString(key,value)
        edit.apply()
    }

    fun getStringValue(key: String): String?{
        return sharedPreferences.getString(key,"")
    }

    fun putLongValue(key: String,value: Long){
        val edit = sharedPreferences.edit()
        edit.putLong(key,value)
        edit.apply()
    }

    fun getLongValue(key: String): Long{
        return sharedPreferences.getLong(key,0L)
    }

    fun putBooleanValue(key: String,value: Boolean){
        val edit = sharedPreferences.edit()
        edit.putBoolean(key,value)
        edit.apply()
    }

    fun getBooleanValue(key: String,defValue: Boolean = false): Boolean{
        return sharedPreferences.getBoolean(key,defValue)
    }

}
