/*
 * Wraps the avatar screen's layout so its back image, select button and avatar list are reached as
 * typed fields. bind is the one way in: it looks each required child up by id and builds the
 * object only when all three are found, and getRoot hands back the ConstraintLayout they were
 * found under.
 */
package com.aldatra.arena.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.arena.R;

/**
 * Binding for the arena avatar screen (R.layout.fragment_arena_avatars).
 */
public final class FragmentArenaAvatarsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arenaAvatarsBack;

  @NonNull
  public final Button arenaAvatarsSelect;

  @NonNull
  public final RecyclerView arenaAvatarsList;

  /**
   * Private, so every instance comes through bind and every field holds a view that was checked
   * for null.
   */
  private FragmentArenaAvatarsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arenaAvatarsBack,
      @NonNull Button arenaAvatarsSelect, @NonNull RecyclerView arenaAvatarsList) {
    this.rootView = rootView;
    this.arenaAvatarsBack = arenaAvatarsBack;
    this.arenaAvatarsSelect = arenaAvatarsSelect;
    this.arenaAvatarsList = arenaAvatarsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArenaAvatarsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error below with id still set to the
    // view that was not found; if arenaAvatarsSelect is absent, the message names that id and
    // arenaAvatarsList is never searched.
    missingId: {
      id = R.id.arenaAvatarsBack;
      ImageView arenaAvatarsBack = ViewBindings.findChildViewById(rootView, id);
      if (arenaAvatarsBack == null) {
        break missingId;
      }

      id = R.id.arenaAvatarsSelect;
      Button arenaAvatarsSelect = ViewBindings.findChildViewById(rootView, id);
      if (arenaAvatarsSelect == null) {
        break missingId;
      }

      id = R.id.arenaAvatarsList;
      RecyclerView arenaAvatarsList = ViewBindings.findChildViewById(rootView, id);
      if (arenaAvatarsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentArenaAvatarsBinding((ConstraintLayout) rootView, arenaAvatarsBack, arenaAvatarsSelect, arenaAvatarsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
