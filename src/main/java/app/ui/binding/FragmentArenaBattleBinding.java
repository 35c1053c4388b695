package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aldatra.arena.R;

public final class FragmentArenaBattleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerPanel;

  @NonNull
  public final TextView roundProgress;

  @NonNull
  public final LinearLayout playerPanel;

  @NonNull
  public final ImageView playerAvatar;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView playerLevel;

  @NonNull
  public final TextView playerScore;

  @NonNull
  public final TextView playerCorrectAnswers;

  @NonNull
  public final TextView playerTotalScore;

  @NonNull
  public final LinearLayout competitorPanel;

  @NonNull
  public final ImageView competitorAvatar;

  @NonNull
  public final TextView competitorName;

  @NonNull
  public final TextView competitorRating;

  @NonNull
  public final TextView competitorScore;

  @NonNull
  public final TextView competitorCorrectAnswers;

  @NonNull
  public final TextView competitorTotalScore;

  @NonNull
  public final TextView competitorMessageText;

  private FragmentArenaBattleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerPanel, @NonNull TextView roundProgress,
      @NonNull LinearLayout playerPanel, @NonNull ImageView playerAvatar,
      @NonNull TextView playerName, @NonNull TextView playerLevel, @NonNull TextView playerScore,
      @NonNull TextView playerCorrectAnswers, @NonNull TextView playerTotalScore,
      @NonNull LinearLayout competitorPanel, @NonNull ImageView competitorAvatar,
      @NonNull TextView competitorName, @NonNull TextView competitorRating,
      @NonNull TextView competitorScore, @NonNull TextView competitorCorrectAnswers,
      @NonNull TextView competitorTotalScore, @NonNull TextView competitorMessageText) {
    this.rootView = rootView;
    this.headerPanel = headerPanel;
    this.roundProgress = roundProgress;
    this.playerPanel = playerPanel;
    this.playerAvatar = playerAvatar;
    this.playerName = playerName;
    this.playerLevel = playerLevel;
    this.playerScore = playerScore;
    this.playerCorrectAnswers = playerCorrectAnswers;
    this.playerTotalScore = playerTotalScore;
    this.competitorPanel = competitorPanel;
    this.competitorAvatar = competitorAvatar;
    this.competitorName = competitorName;
    this.competitorRating = competitorRating;
    this.competitorScore = competitorScore;
    this.competitorCorrectAnswers = competitorCorrectAnswers;
    this.competitorTotalScore = competitorTotalScore;
    this.competitorMessageText = competitorMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArenaBattleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerPanel;
      LinearLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.roundProgress;
      TextView roundProgress = ViewBindings.findChildViewById(rootView, id);
      if (roundProgress == null) {
        break missingId;
      }

      id = R.id.playerPanel;
      LinearLayout playerPanel = ViewBindings.findChildViewById(rootView, id);
      if (playerPanel == null) {
        break missingId;
      }

      id = R.id.playerAvatar;
      ImageView playerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatar == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.playerLevel;
      TextView playerLevel = ViewBindings.findChildViewById(rootView, id);
      if (playerLevel == null) {
        break missingId;
      }

      id = R.id.playerScore;
      TextView playerScore = ViewBindings.findChildViewById(rootView, id);
      if (playerScore == null) {
        break missingId;
      }

      id = R.id.playerCorrectAnswers;
      TextView playerCorrectAnswers = ViewBindings.findChildViewById(rootView, id);
      if (playerCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.playerTotalScore;
      TextView playerTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (playerTotalScore == null) {
        break missingId;
      }

      id = R.id.competitorPanel;
      LinearLayout competitorPanel = ViewBindings.findChildViewById(rootView, id);
      if (competitorPanel == null) {
        break missingId;
      }

      id = R.id.competitorAvatar;
      ImageView competitorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (competitorAvatar == null) {
        break missingId;
      }

      id = R.id.competitorName;
      TextView competitorName = ViewBindings.findChildViewById(rootView, id);
      if (competitorName == null) {
        break missingId;
      }

      id = R.id.competitorRating;
      TextView competitorRating = ViewBindings.findChildViewById(rootView, id);
      if (competitorRating == null) {
        break missingId;
      }

      id = R.id.competitorScore;
      TextView competitorScore = ViewBindings.findChildViewById(rootView, id);
      if (competitorScore == null) {
        break missingId;
      }

      id = R.id.competitorCorrectAnswers;
      TextView competitorCorrectAnswers = ViewBindings.findChildViewById(rootView, id);
      if (competitorCorrectAnswers == null) {
        break missingId;
      }

      id = R.id.competitorTotalScore;
      TextView competitorTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (competitorTotalScore == null) {
        break missingId;
      }

      id = R.id.competitorMessageText;
      TextView competitorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (competitorMessageText == null) {
        break missingId;
      }

      return new FragmentArenaBattleBinding((ConstraintLayout) rootView, headerPanel, roundProgress,
          playerPanel, playerAvatar, playerName, playerLevel, playerScore, playerCorrectAnswers,
          playerTotalScore, competitorPanel, competitorAvatar, competitorName, competitorRating,
          competitorScore, competitorCorrectAnswers, competitorTotalScore, competitorMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
