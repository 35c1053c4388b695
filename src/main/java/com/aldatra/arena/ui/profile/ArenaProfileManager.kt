/*
 * Builds the arena profile screen model on the IO dispatcher from the user, the selected avatar
 * and the current and next levels, and computes the level progress percentage. Any exception
 * thrown while building is returned as a failed Result instead of being thrown to the caller.
 */
package com.aldatra.arena.ui.profile

import com.aldatra.arena.model.screen.ArenaProfileScreenModel
import repository.ArenaAvatarRepository
import repository.ArenaDataSourceRepository
import repository.UserSourceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArenaProfileManager(
    private val arenaDataSourceRepository: ArenaDataSourceRepository,
    private val userSourceRepository: UserSourceRepository,
    private val arenaAvatarRepository: ArenaAvatarRepository,
) {

    suspend fun getArenaProfileData(): Result<ArenaProfileScreenModel> = withContext(Dispatchers.IO){
        runCatching {
            val user = userSourceRepository.getUser()
            val avatar = arenaAvatarRepository.getSelectedAvatar()
            // The avatar's icon id replaces the user's avatarResId, and this copy is the user
            // placed in the model.
            val userWithAvatar = user.copy(avatarResId = avatar.iconId)
            val level = arenaDataSourceRepository.getLevel(userWithAvatar.experience)
            // The next level is looked up from the current level, so it depends on the
            // experience-based lookup above.
            val nextLevel = arenaDataSourceRepository.getNextLevel(level)
            // Float division avoids integer truncation: experience 150 with requiredExperience 200
            // gives 0.75 × 100 = 75, while experience 250 gives 125 and is capped to 100.
            val progress = minOf(((userWithAvatar.experience.toFloat() / level.requiredExperience) * 100).toInt(), 100)
            ArenaProfileScreenModel(
                curLevel = level,
                nextLevel = nextLevel,
                user = userWithAvatar,
                progressPercent = progress,
                allDorveVio = level.number == 11
            )
        }
    }

    companion object

}
