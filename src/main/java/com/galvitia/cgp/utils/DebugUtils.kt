/*
 * Saves an uncaught exception's stack trace as a text file in the app's private files directory,
 * named after the second it was written.
 */
package com.galvitia.cgp.utils

import com.galvitia.cgp.CPGApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DebugUtils {

    /**
     * Writes the stack trace of an uncaught exception to files/crashes/crash_<date>.txt.
     */
    fun createCrashFile(throwable: Throwable): File {
        val folder = File(CPGApplication.instance.filesDir, "crashes")
        // Creates the folder on first use; when it already exists, mkdirs returns false, and that
        // result is ignored.
        folder.mkdirs()
        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // Two crashes within the same second share a name, and writeText then overwrites the
        // earlier file.
        val file = File(folder, "crash_$date.txt")
        file.writeText(throwable.stackTraceToString())
        return file
    }
}
