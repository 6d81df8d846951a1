package com.galvitia.cgp.utils

import android.util.Base64
import org.apache.commons.codec.digest.DigestUtils

object CgpKeys {

    /**
     * method to generate the scan signature:
     * Base64 of the SHA-1 of "9.9.1|<scanNumber>|android|<scan key>"
     */
    fun generateScanSignature(scanNumber: String): String {
        val scanSignature =
            StringBuilder(8).append("9.9.1|").append(scanNumber).append("|android|")
                .append(getKeyScan(CPGConstants.SCAN_SALT)).toString()
        val byteArray = scanSignature.toByteArray()
        val digest = DigestUtils.sha1(byteArray)
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }


    /**
     * returns the decoded key (currently always empty)
     */
    fun getKey(key: CharArray): String {
        var decrypt = ""
        return decrypt
    }

    fun getKeyScan(key: CharArray): String {
        var decrypt = ""
        return decrypt
    }
}
