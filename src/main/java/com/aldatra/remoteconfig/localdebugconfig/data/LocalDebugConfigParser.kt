/*
 * Builds a flat parameter list from a JSON object with a top-level "parameters" map and a
 * "parameterGroups" map whose groups each may hold their own "parameters". Each param gets only
 * its name and a type from "valueType"; no value is set. The result feeds the manager's resource
 * seeding.
 */
package com.aldatra.remoteconfig.localdebugconfig.data

import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfig
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParam
import com.aldatra.remoteconfig.localdebugconfig.model.LocalDebugConfigParamType
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal object LocalDebugConfigParser {
    private const val TAG_PARAMS = "parameters"
    private const val TAG_PARAM_GROUPS = "parameterGroups"
    private const val TAG_VALUE_TYPE = "valueType"

    private fun extractParams(paramsJson: JsonObject): MutableList<LocalDebugConfigParam> {
        val params = mutableListOf<LocalDebugConfigParam>()

        paramsJson.entrySet().forEach { entry ->
            val param = entry.key
            // A missing valueType or a name that is not a LocalDebugConfigParamType constant
            // throws here.
            val valueTypeAsString = entry.value.asJsonObject.get(TAG_VALUE_TYPE).asString
            val valueType = LocalDebugConfigParamType.valueOf((valueTypeAsString))

            val localDebugConfigParam =
                LocalDebugConfigParam(param, valueType)

            params.add(localDebugConfigParam)
        }

        return params
    }

    internal fun parseLocalConfig(jsonString: String): LocalDebugConfig {
        val configDataJson = JsonParser.parseString(jsonString).asJsonObject
        val groups = mutableListOf<LocalDebugConfigParam>()

        // Top-level params come first, then group params in group order; repeated names are all
        // kept.
        configDataJson.getAsJsonObject(TAG_PARAMS)?.also {
            groups.addAll(extractParams(it))
        }

        configDataJson.getAsJsonObject(TAG_PARAM_GROUPS)?.let { groupMap ->
            groupMap.entrySet().forEach { groupEntry ->
                val params =
                    groupEntry.value.asJsonObject.getAsJsonObject(TAG_PARAMS) ?: run {
                        // A group without a "parameters" object is skipped rather than failing the
                        // parse.
                        return@forEach
                    }

                groups.addAll(extractParams(params))
            }
        }

        return LocalDebugConfig(params = groups)
    }
}
