/*
 * Stand-in for Fast Android Networking's Gson parser factory: converts JSON with the Gson given.
 */
package com.androidnetworking.gsonparserfactory

import com.google.gson.Gson
import java.lang.reflect.Type

class GsonParserFactory(val gson: Gson = Gson()) {

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
