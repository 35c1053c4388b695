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
  public final ImageView b;

  @NonNull
  public final Button c;

  @NonNull
  public final RecyclerView d;

  private FragmentArenaAvatarsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b,
      @NonNull Button c, @NonNull RecyclerView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArenaAvatarsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arenaAvatarsBack;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.arenaAvatarsSelect;
      Button c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.arenaAvatarsList;
      RecyclerView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      return new FragmentArenaAvatarsBinding((ConstraintLayout) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
