/* Stand-in for Fast Android Networking (see ../AndroidNetworking.kt): a failed request. */
package com.androidnetworking.error

import okhttp3.Response

class ANError(
    message: String?,
    val errorCode: Int = 0,
    val errorBody: String? = null,
    val errorDetail: String? = null,
    val response: Response? = null,
    cause: Throwable? = null
) : Exception(message, cause)
