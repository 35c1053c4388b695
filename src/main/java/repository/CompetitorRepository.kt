/*
 * The contract that builds an arena competitor from a changed user and a complication id.
 */
package repository

import com.aldatra.arena.model.domain.ArenaCompetitor
import com.aldatra.arena.model.domain.ArenaUser

interface CompetitorRepository {
    fun createCompetitor(changedUser: ArenaUser, complicationId: Int): ArenaCompetitor
}
