package arenaunlock;

import com.aldatra.arena.ui.avatar.dialog.ArenaUnlockAvatarDialog;

/** Implemented by the component that injects ArenaUnlockAvatarDialog. */
public interface ArenaUnlockAvatarDialog_GeneratedInjector {
    void injectArenaUnlockAvatarDialog(ArenaUnlockAvatarDialog arenaUnlockAvatarDialog);
}
