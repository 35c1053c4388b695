package com.aldatra.arena.ui.avatar

import app.arena.avatar.ArenaAvatarAdapterModel
import com.aldatra.arena.model.domain.ArenaUser
import repository.ArenaAvatarRepository
import repository.ArenaDataSourceRepository
import repository.UserSourceRepository

internal class ArenaAvatarManager(
    private val arenaDataSourceRepository: ArenaDataSourceRepository,
    private val arenaAvatarRepository: ArenaAvatarRepository,
    private val arenaUserRepository: UserSourceRepository
) {

    suspend fun getAvatars(): List<ArenaAvatarAdapterModel> {
        val curAvatar = arenaAvatarRepository.getCurrentAvatar()

        val user: ArenaUser = arenaUserRepository.getUser()
        // Availability uses the level derived from the user's points at call time.
        val userLevel = arenaDataSourceRepository.getLevel(user.points).level
        val avatars = arenaAvatarRepository.getAllAvatars()
        // An avatar is marked selected by equality with the current avatar, not by comparing ids.
        return avatars.map {
            ArenaAvatarAdapterModel(
                id = it.id,
                resId = it.resId,
                isSelected = it == curAvatar,
                isAvailable = arenaAvatarRepository.isAvailable(it, userLevel),
                availableFromLevel = it.availableFromLevel
            )
        }
    }

    suspend fun setAvatar(id: String) {
        arenaAvatarRepository.saveAvatar(id)
    }
}
