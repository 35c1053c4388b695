package courses2

import com.aldatra.courses.model.CourseType

sealed class CourseItem(val type: CourseType, val firstIndex: Int, val secondIndex: Int) {

    class ReviewItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class QuizItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class TestItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ExamItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ChallengeItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class TheoryItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class PracticeItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class ExerciseItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class TaskItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    class InfoItem(courseType: CourseType, firstIndex: Int, secondIndex: Int) :
        CourseItem(courseType, firstIndex, secondIndex)

    /**
     * TestItem, ChallengeItem, QuizItem, ExamItem and ReviewItem count as both theory-like and
     * practice-like.
     */
    fun isTheoryLike(): Boolean {
        return this is TheoryItem ||
                this is TestItem ||
                this is ChallengeItem ||
                    this is QuizItem ||
                        this is ExamItem ||
                            this is ReviewItem
    }

    /**
     * InfoItem is the only subtype for which both checks return false.
     */
    fun isPracticeLike(): Boolean {
        return this is PracticeItem ||
                this is TaskItem ||
                    this is ExerciseItem ||
                            this is TestItem ||
                                this is ChallengeItem ||
                                    this is QuizItem ||
                                        this is ExamItem ||
                                            this is ReviewItem
    }


}
