/*
 * Builds the avatar picker list and forwards unlock and selection requests to the avatar
 * repository. getAvatars reads the selected avatar and turns the user's experience into a level
 * number. It then maps each catalog avatar to an adapter model that carries its selection and
 * availability.
 */
package com.aldatra.arena.ui.avatar

import app.arena.avatar.ArenaAvatarAdapterModel
import com.aldatra.arena.model.domain.ArenaUser
import repository.ArenaAvatarRepository
import repository.ArenaDataSourceRepository
import repository.UserSourceRepository

class ArenaAvatarManager(
    private val arenaDataSourceRepository: ArenaDataSourceRepository,
    private val arenaAvatarRepository: ArenaAvatarRepository,
    private val arenaUserRepository: UserSourceRepository
) {

    suspend fun getAvatars(): List<ArenaAvatarAdapterModel> {
        val curAvatar = arenaAvatarRepository.getSelectedAvatar()

        val user: ArenaUser = arenaUserRepository.getUser()
        // The level is looked up once per call and reused for every avatar's availability check.
        val userLevel = arenaDataSourceRepository.getLevel(user.experience).number
        val avatars = arenaAvatarRepository.avatars
        return avatars.map {
            ArenaAvatarAdapterModel(
                id = it.id,
                imageResId = it.iconId,
                isSelected = it == curAvatar,
                isAvailable = arenaAvatarRepository.isAvatarAvailable(it, userLevel),
                levelFrom = it.availableFromLevel
            )
        }
    }

    suspend fun unlockAvatar(id: String) {
        arenaAvatarRepository.unlockAvatar(id)
    }

    suspend fun setAvatar(id: String) {
        arenaAvatarRepository.updateSelectedAvatarId(id)
    }
}
