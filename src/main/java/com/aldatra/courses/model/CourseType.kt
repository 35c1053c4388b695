/*
 * Names the three course kinds, each also exposed as its lowercased constant name.
 */
package com.aldatra.courses.model

enum class CourseType {
    SIMPLE_MULTIPLICATION,
    BASE_MULTIPLICATION,
    SMART_ADDITION;

    fun getLowercaseName(): String = name.lowercase()
}
