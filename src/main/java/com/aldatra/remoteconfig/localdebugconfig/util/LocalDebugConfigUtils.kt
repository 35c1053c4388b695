/*
 * Checks entered text: one function accepts anything Gson can parse as JSON, the other accepts
 * only whole numbers.
 */
package com.aldatra.remoteconfig.localdebugconfig.util

import com.google.gson.JsonParseException
import com.google.gson.JsonParser

object LocalDebugConfigUtils {

    fun isValidJson(json: String): Boolean {
        return try {
            JsonParser.parseString(json)
            true
        } catch (e: JsonParseException) {
            false
        }
    }

    fun isValidNumber(enteredNumber: String): Boolean {
        return try {
            // Empty text, decimals such as "1.5" and values beyond Long's range all throw, so they
            // return false.
            enteredNumber.toLong()
            true
        } catch (_: Throwable) {
            false
        }
    }
}
