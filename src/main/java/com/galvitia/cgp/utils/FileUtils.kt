/*
 * Builds a send intent carrying the text and link. When a bitmap is given, it writes the bitmap as
 * a PNG into the app cache and attaches it through a FileProvider URI with read access granted. It
 * then opens the system chooser.
 */
package com.galvitia.cgp.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File

class FileUtils {

    /** Opens the share sheet with the text, the link after it, and the image when there is one. */
    fun shareImageAndText(context: Context, text: String, url: String, bitmap: Bitmap?) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "$text $url").setType("text/plain")
        if (bitmap != null) {
            // The file name is fixed, so each share with an image overwrites the previous one. The
            // share folder is created first in case it is missing.
            val file = File(context.cacheDir, "share/share.png").apply { parentFile?.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
                .setType("image/png").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // NEW_TASK lets the chooser start even when the context is not an activity.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
