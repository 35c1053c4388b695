/*
 * Runs every arena level's difficulty through the three question makers, for indexes 0 to 19.
 * ComplicationQuestion gets a Complication with difficulty and minValue set to 0 and the arena
 * type, so the level drives it. Each generated text must hold a %s placeholder and equal what
 * getExpression returns next.
 */
package de.dralelia.multiplication.table.ui.gameplay.model

import android.app.Application
import app.game.learn.MixedQuestion
import app.gameplay.arithmetic.ArithmeticGame
import com.aldatra.arena.data.ArenaDataSourceRepositoryImpl
import com.aldatra.arena.model.domain.ArenaLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Every arena level's difficulty makes questions for the three battle games (choice, input,
// true/false), the choice game handing on its pick's expression and answer.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArenaQuestionsTest {

    @Test
    fun everyArenaLevelMakesQuestionsForEachBattleGame() {
        // Levels are numbered from 1, so the loop runs up to levels.size inclusive.
        for (number in 1..ArenaLevel.levels.size) {
            val level = ArenaDataSourceRepositoryImpl().getArenaData(number).difficulty
            val choice = ComplicationQuestion(Complication().also {
                it.difficulty = 0
                it.minValue = 0
                it.level = level
                it.type = Complication.ComplicationType.MULTIPLICATION_TABLE_ARENA
            })
            repeat(20) { index ->
                val question = choice.generate(level, index)
                assertEquals(question, choice.getExpression())
                // getAnswer must match the answer of the question just generated, read through
                // currentQuestion.
                assertEquals(choice.currentQuestion.getAnswer(), choice.getAnswer())
                assertTrue(question, question.contains("%s"))
                assertTrue(ArithmeticGame.createGame(level).generate(level, index).contains("%s"))
                assertTrue(MixedQuestion().generate(level, index).isNotEmpty())
            }
        }
    }
}
