/*
 * Models course entries as a sealed hierarchy of layout variants, each carrying a CourseType and
 * two indices, and classifies each variant as theory-like, practice-like, both or neither. Neither
 * predicate uses a when, so a new subtype falls into neither group until it is added to the chains
 * by hand.
 */
package courses2

import com.aldatra.courses.model.CourseType

/**
 * Subtypes add no state of their own, and none overrides equals. Two items with the same type and
 * indices are therefore distinguished only by subtype and compared by reference.
 */
sealed class CourseItem(val type: CourseType, val firstIndex: Int, val secondIndex: Int) {

    class ComplexImageLeftTextDown(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ComplexImageLeftTextRight(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ComplexImageLeftTextTop(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ComplexImageRightTextLeft(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ComplexImageRightTextTop(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class Image(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class PrimaryText(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class PrimaryTextCentered(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class SecondaryText(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class Hidden(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    /**
     * The five complex image-and-text items count as both theory-like and practice-like.
     */
    fun isTheoryLike(): Boolean {
        /**
         * True for Image and the five complex variants. PrimaryText, PrimaryTextCentered,
         * SecondaryText and Hidden return false.
         */
        return this is Image ||
                this is ComplexImageLeftTextTop ||
                this is ComplexImageRightTextTop ||
                    this is ComplexImageLeftTextRight ||
                        this is ComplexImageRightTextLeft ||
                            this is ComplexImageLeftTextDown
    }

    /**
     * Hidden is the only subtype for which both checks return false.
     */
    fun isPracticeLike(): Boolean {
        // True for the three text variants and the five complex ones. Image is the only
        // theory-like subtype for which this returns false.
        return this is PrimaryText ||
                this is SecondaryText ||
                    this is PrimaryTextCentered ||
                            this is ComplexImageLeftTextTop ||
                                this is ComplexImageRightTextTop ||
                                    this is ComplexImageLeftTextRight ||
                                        this is ComplexImageRightTextLeft ||
                                            this is ComplexImageLeftTextDown
    }


}
