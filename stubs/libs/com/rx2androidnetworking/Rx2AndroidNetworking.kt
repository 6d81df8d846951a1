/*
 * Stand-in for Fast Android Networking's Rx2 API (com.rx2androidnetworking): builds a request,
 * sends it through OkHttp when subscribed and emits the parsed answer, or an ANError.
 */
package com.rx2androidnetworking

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type

object Rx2AndroidNetworking {

    @JvmStatic fun get(url: String) = RequestBuilder("GET", url)
    @JvmStatic fun post(url: String) = RequestBuilder("POST", url)
    @JvmStatic fun patch(url: String) = RequestBuilder("PATCH", url)
    @JvmStatic fun delete(url: String) = RequestBuilder("DELETE", url)

    class RequestBuilder internal constructor(private val method: String, private val url: String) {
        private val headers = linkedMapOf<String, String>()
        private val query = linkedMapOf<String, String>()
        private var body: String? = null
        private var contentType = "application/json; charset=utf-8"
        private var client: OkHttpClient? = null

        fun addHeaders(key: String, value: String?) = apply { if (value != null) headers[key] = value }
        fun addHeaders(map: Map<String, String>) = apply { headers.putAll(map) }
        fun addQueryParameter(key: String, value: String?) = apply { if (value != null) query[key] = value }
        fun addJSONObjectBody(json: JSONObject) = apply { body = json.toString() }
        fun setContentType(type: String) = apply { contentType = type }
        fun setOkHttpClient(client: OkHttpClient) = apply { this.client = client }
        fun build() = Rx2ANRequest(this)

        internal fun toRequest(): Request {
            val httpUrl = url.toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
            val requestBody = body?.toRequestBody(contentType.toMediaType())
                ?: if (method == "GET") null else "".toRequestBody(contentType.toMediaType())
            return Request.Builder().url(httpUrl).method(method, requestBody)
                .apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        }

        // Unlike the real library, every call's client also gets AndroidNetworking.exampleHosts,
        // so .example hosts reach cgp.backend when that property is set.
        internal fun client(): OkHttpClient =
            (client ?: AndroidNetworking.okHttpClient).newBuilder().addInterceptor(AndroidNetworking.exampleHosts).build()
    }

    class Rx2ANRequest internal constructor(private val builder: RequestBuilder) {

        fun <T> getObjectObservable(type: Class<T>): Observable<T> = Observable.fromCallable { parse<T>(type) }
        fun <T> getObjectSingle(type: Class<T>): Single<T> = Single.fromCallable { parse<T>(type) }
        fun <T> getObjectListObservable(type: Class<T>): Observable<List<T>> =
            Observable.fromCallable { parse<List<T>>(TypeToken.getParameterized(List::class.java, type).type) }

        private fun <T> parse(type: Type): T {
            val (text, response) = execute()
            try {
                return AndroidNetworking.parserFactory.fromJson(text, type)
            } catch (e: Exception) {
                throw ANError(e.message, 0, text, "parseError", response, e)
            }
        }

        private fun execute(): Pair<String, okhttp3.Response> {
            val response = try {
                builder.client().newCall(builder.toRequest()).execute()
            } catch (e: IOException) {
                throw ANError(e.message, 0, null, "connectionError", null, e)
            }
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) {
                throw ANError("HTTP ${response.code}", response.code, text, "responseFromServerError", response)
            }
            return text to response
        }
    }
}
