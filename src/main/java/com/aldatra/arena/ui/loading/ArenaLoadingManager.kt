/*
 * Gathers everything the arena loading screen needs in one call on the IO dispatcher: the user
 * with the selected avatar and arena difficulty, a randomly picked game type, a complication made
 * for that type and user, and a competitor built from the user and the complication id. The steps
 * run one after another because each uses earlier results. Any exception thrown by a repository
 * comes back as a failed Result instead of propagating to the caller.
 */
package com.aldatra.arena.ui.loading

import com.aldatra.arena.model.complication.ArenaGameType
import com.aldatra.arena.model.screen.ArenaLoadingScreenModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ArenaAvatarRepository
import repository.ArenaDataSourceRepository
import repository.ComplicationRepository
import repository.CompetitorRepository
import repository.UserSourceRepository

internal class ArenaLoadingManager(
    private val arenaDataSourceRepository: ArenaDataSourceRepository,
    private val userSourceRepository: UserSourceRepository,
    private val competitorRepository: CompetitorRepository,
    private val complicationRepository: ComplicationRepository,
    private val arenaAvatarRepository: ArenaAvatarRepository
) {

    suspend fun getArenaLoadingData(): Result<ArenaLoadingScreenModel> =
        withContext(Dispatchers.IO) {
            // An empty avatars list makes random() throw NoSuchElementException, which also ends
            // up as a failed Result.
            runCatching {
                val user = userSourceRepository.getUser()
                // Difficulty is looked up by the stored user level, so the arena level follows
                // that level.
                val arenaLevel = arenaDataSourceRepository.getArenaData(user.level).difficulty
                val avatar = arenaAvatarRepository.getSelectedAvatar()
                // The updated user, not the original, is passed on, so the complication, the
                // competitor and the screen model all see the selected avatar and arena level.
                val updatedUser = user.copy(avatarResId = avatar.iconId, arenaLevel = arenaLevel)
                // Each of the three game types is equally likely, one third each.
                val gameType = listOf(
                    ArenaGameType.MULTIPLICATION_TABLE,
                    ArenaGameType.INPUT_MATH,
                    ArenaGameType.TRUE_FALSE
                ).random()
                val complication = complicationRepository.createComplication(
                    gameType = gameType,
                    user = updatedUser
                )

                // The competitor gets a randomly chosen avatar
                val competitor =
                    competitorRepository.createCompetitor(changedUser = updatedUser,
                        complicationId = complication.id).copy(avatarResId =
                    arenaAvatarRepository.avatars.random().iconId)

                return@runCatching ArenaLoadingScreenModel(
                    user = updatedUser,
                    competitor = competitor,
                    complication = complication,
                    gameType = gameType
                )
            }
        }
}
