/*
 * Runs a timed quiz round for the other games, with subclasses supplying the layout, the view
 * reset and hint behaviour. createInstance packs the arguments, and onCreate reads them and builds
 * the question generator. onResume starts a 3-2-1-0 countdown that leads into the first question;
 * each question then restarts a per-second timer and a time bar that ends in a time-up state.
 * handleLifeLoss either restores a life, offers a rewarded-video dialog, or starts a delayed
 * finish with an optional skip control. Every timed step shares one Handler, so cancelCallbacks
 * clears them all, and inputLocked blocks hint taps while a loss is pending.
 */
package de.dralelia.multiplication.table.ui.other_games.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.aldatra.apps.multiplication.table.times.premium.R;
import com.unity3d.mediation.rewarded.LevelPlayReward;

import app.ads.rewarded.RewardedAdManager;

import analytics.ActionEvent;
import analytics.GameEvent;

import app.galrono.model.GalroNoQuestion;

import app.common.AppUtils;
import app.common.ExitConfirmCallback;

import app.extensions.ApplicationExtensionsKt;

import app.history.QuestionHistory;

import de.dralelia.multiplication.table.ads.IronSourceInitManager;
import de.dralelia.multiplication.table.config.RemoteConfigValues;
import de.dralelia.multiplication.table.config.SkipButtonState;
import de.dralelia.multiplication.table.ui.gameplay.model.Complication;
import de.dralelia.multiplication.table.ui.gameplay.model.QuickBrainPlayer;
import de.dralelia.multiplication.table.ui.other_games.balance.model.BalanceGameOverImpl;
import de.dralelia.multiplication.table.ui.other_games.core.dialog.DialogGetLife;
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOver;
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameOverAnswers;
import de.dralelia.multiplication.table.ui.other_games.core.model.OtherGameType;
import de.dralelia.multiplication.table.ui.other_games.hardmath.model.HardMathGameOverImpl;

import app.ui.AnimationUtils2;
import app.ui.list.OtherGameLifeAdapter;
import tooltip.TooltipHelper;
import app.ui.rewarded.TooltipViewFactory;

import app.logging.Logger;

import core.adapter.ListAdapterUtilsKt;

import adsinit.IronSourceInitObserver;

import balance.BalanceGameFragment;
import balancequestions.BalanceQuestion;
import hardmath.HardMathGameFragment;
import generation.SimpleMathGame;

import listener.LifeDialogListener;

import kotlin.Unit;

abstract public class BaseOtherGameFragment extends HiltOtherGameFragment implements LifeDialogListener {

    /**
     * Read from the arguments in onCreate. Its level seeds the player's score, and its
     * getTotalTasks value sets the seconds per question.
     */
    private Complication complication;

    protected OtherGameType gameType;
    IronSourceInitManager ironSourceInitManager;

    /**
     * Holds the running score. Its value is seeded from the complication level and raised by one
     * in onNextRound; resetGame resets it.
     */
    private final QuickBrainPlayer player = new QuickBrainPlayer();
    private GalroNoQuestion questionGenerator;

    private Drawable defaultBackground;

    private TextView tutorialTitle;
    private TextView questionText;
    private TextView scoreView;
    private TextView timerView;
    private TextView timeFinishedView;
    private View timeProgress;

    private ProgressBar delayProgressBar;
    private View progressContainer;
    private View skipView;

    private ImageView hintIcon;
    private ImageView hintButton;
    private TextView hintCountView;
    private ConstraintLayout hintsZone;
    private ConstraintLayout contentRoot;

    private OtherGameLifeAdapter livesAdapter;
    private LottieAnimationView lifeAnimation;
    private HintStorage hintStorage;

    private BasePlayingProgressViewModel viewModel;

    /**
     * Carries every timed step: both countdowns, the delayed finish and the life restore. That is
     * why one removeCallbacksAndMessages(null) in cancelCallbacks stops them all.
     */
    private final Handler handler = new Handler();

    /**
     * Set by startCountdown and by handleLifeLoss when the life dialog path is taken, and cleared
     * only in finishSkip. While it is true, hint taps are ignored and onResume starts a delayed
     * finish instead of a new round.
     */
    protected boolean inputLocked = false;

    /**
     * Set once the get-life dialog has been shown. handleLifeLoss then skips the dialog and goes
     * straight to the delayed finish.
     */
    protected boolean lifeDialogShown = false;

    /**
     * Seconds allowed per question, taken from complication.getTotalTasks() in onCreate. It also
     * sets the time bar's length: for example, 10 gives a 10000 ms animation.
     */
    private int totalSeconds;
    /**
     * Value shown by the timer. It is decremented once per second by countdownRunnable and
     * refilled from totalSeconds on each new question and on each round restart.
     */
    private int remainingSeconds;
    /**
     * Remembers recently used answers so generateQuestionText can avoid repeating one.
     */
    private final QuestionHistory answerHistory = new QuestionHistory();
    private TextView highlightHelper;

    /**
     * Read once, when the fragment is constructed. Only SMALL and DEFAULT show the delay progress
     * and skip control in startCountdown; any other value gives a silent timed finish.
     */
    private final SkipButtonState skipButtonState = RemoteConfigValues.INSTANCE.getGamePlaySkipButtonState();
    /**
     * Kept apart from handler so that cancelCallbacks, which clears everything on handler, does
     * not drop the pending tooltip hide.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 1.5 s after a tooltip is shown, so it first checks that the fragment is still added.
     */
    private final Runnable tooltipRunnable = () -> {
        if (isAdded()) {
            TooltipHelper.hide(contentRoot, highlightHelper);
        }
    };

    protected abstract void resetViews();

    abstract public boolean canUseHint();

    public abstract void consumeHint();

    /**
     * Shows remainingSeconds and then decrements it, reposting itself every second. It never stops
     * on its own; showTimeUpState or cancelCallbacks removes it.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            timerView.setText(String.valueOf(remainingSeconds--));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Static and not final, so any change to it is shared by every instance.
     */
    private static int COUNTDOWN_TIME = 3;

    // The counter is reset on completion and whenever a tutorial countdown starts.
    private int countdown = COUNTDOWN_TIME;

    /**
     * Each tick shows the counter and then decrements it. From 3 the player sees 3, 2, 1, 0 about
     * one second apart. After 0 is shown, the counter is -1, so it is reset to 3 and
     * showTimeFinished starts the first question instead of reposting.
     */
    private final Runnable startCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_scale_text);
            questionText.clearAnimation();
            questionText.setText(String.valueOf(countdown--));
            questionText.startAnimation(animation);
            if (countdown < 0) {
                questionText.clearAnimation();
                countdown = COUNTDOWN_TIME;
                showTimeFinished();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Getting the storage here makes it available before onStart calls updateHintButton.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hintStorage = HintStorage.Companion.get(requireContext());
    }

    /**
     * The game type is stored as its ordinal, and onCreate maps it back by index into
     * OtherGameType.getEntries(), so reordering that enum changes which type the saved arguments
     * resolve to. HARD_MATH and BALANCE get their own subclasses; every other type gets
     * PlayingQuickGameProgressFragment.
     */
    public static BaseOtherGameFragment createInstance(
            OtherGameType gameType,
            Complication complication,
            boolean isFromHome
    ) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("de.dralelia.complication", complication);
        bundle.putInt("de.dralelia.game.type", gameType.ordinal());
        bundle.putBoolean("is_from_home", isFromHome);
        final BaseOtherGameFragment fragment;
        switch (gameType) {
            case HARD_MATH:
                fragment = new HardMathGameFragment();
                break;
            case BALANCE:
                fragment = new BalanceGameFragment();
                break;
            default:
                fragment = new PlayingQuickGameProgressFragment();
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the hint progress, pause flag and lives it holds outlive a
        // configuration change of the view.
        viewModel = new ViewModelProvider(this).get(BasePlayingProgressViewModel.class);
        livesAdapter = new OtherGameLifeAdapter();
        if (getArguments() != null) {
            this.complication = getArguments().getParcelable("de.dralelia.complication");
            // Falls back to ordinal 0 when the argument is missing.
            this.gameType = (OtherGameType) OtherGameType.getEntries().get(getArguments().getInt("de.dralelia.game.type", 0));
            if (complication != null) {
                // A chained assignment: both the shown seconds and the per-question limit start at
                // the complication's total-tasks value.
                remainingSeconds = totalSeconds = complication.getTotalTasks();
            }
        }
        defaultBackground = ContextCompat.getDrawable(requireContext(), R.drawable.background_button_default_shape);
        // Precondition: the arguments must include a complication, because it is dereferenced here
        // without a null check.
        player.setValue(complication.getLevel());
        // Must follow the gameType read above, because createQuestionGenerator switches on it. For
        // BALANCE it also uses the player value just set.
        questionGenerator = createQuestionGenerator();
        questionGenerator.setIndex(player.getCurrent());

        // Registered with this fragment as lifecycle owner, so the back-press confirmation goes
        // away with the fragment.
        if (RemoteConfigValues.INSTANCE.isGameplayExitIntentAlertEnabled()) {
            requireActivity().getOnBackPressedDispatcher().addCallback(
                    this,
                    new ExitConfirmCallback(requireActivity())
            );
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The shared frame is inflated first, and then the subclass layout from getLayoutResId is
        // attached inside its base_container.
        View view = inflater.inflate(R.layout.base_other_games_playing, container, false);
        final ViewGroup baseContainer = view.findViewById(R.id.base_container);
        inflater.inflate(getLayoutResId(), baseContainer, true);
        return view;
    }

    @Override
    public void onPause() {
        // Pending timers are cancelled before saving, so no countdown step or delayed finish fires
        // while the fragment is paused. This also means onResume must restart whichever step was
        // cut off.
        cancelCallbacks();
        saveProgress();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are three cases. Locked input restarts a 3600 ms delayed finish, because onPause
        // cancelled the pending one. A pause flag set by a hint video is cleared, and the view
        // model waits for the reward without restarting the round. Otherwise a fresh round starts
        // from the tutorial countdown.
        if (!inputLocked) {
            if (viewModel.isPaused()) {
                viewModel.setPaused(false);
                viewModel.waitForReward();
            } else {
                restartRound();
            }
        } else {
            startCountdown(3600);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start so the button reflects the current stored hint count and ad
        // state.
        updateHintButton();
    }

    @Override
    public void onStop() {
        super.onStop();
        clearTimeProgressAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hintCountView = view.findViewById(R.id.tvHintCounts);
        hintIcon = view.findViewById(R.id.iconHint);
        hintButton = view.findViewById(R.id.btnHint);
        hintsZone = view.findViewById(R.id.hintsZone);
        contentRoot = view.findViewById(R.id.contentRootElement);
        // Called after hintsZone is assigned, since animateButtonsBar uses it. getView() is
        // already set during onViewCreated, so the bar lookups succeed.
        animateButtonsBar(view);

        highlightHelper = TooltipViewFactory.INSTANCE.createLargeTooltipView(requireContext());

        questionText = view.findViewById(R.id.tvQuestion);
        tutorialTitle = view.findViewById(R.id.tvTutorialTitle);
        scoreView = view.findViewById(R.id.tvCurrentScore);
        timerView = view.findViewById(R.id.textViewTimer);

        timeFinishedView = view.findViewById(R.id.tvTimeFinished);
        timeProgress = view.findViewById(R.id.timeProgress);

        delayProgressBar = view.findViewById(R.id.progressBarDelay);
        progressContainer = view.findViewById(R.id.progressContainer);
        skipView = view.findViewById(R.id.tvSkip);

        // Shows the full seconds before any round has started.
        timerView.setText(String.valueOf(remainingSeconds));

        lifeAnimation = view.findViewById(R.id.lifeAnimationImageView);
        scoreView.setText(getScoreText());
        tutorialTitle.setText(gameType.getTutorialPreviewResId());

        RecyclerView livesView = view.findViewById(R.id.rvLives);
        // The lives list and its events exist only when the view model enables them. Otherwise the
        // list is hidden, and handleLifeLoss always goes straight to the delayed finish.
        if (viewModel.isEnabledByConfig()) {
            livesView.setVisibility(View.VISIBLE);
            // With no item animator, RecyclerView does not animate the lives list when it is
            // resubmitted.
            livesView.setItemAnimator(null);
            livesView.setAdapter(livesAdapter);

            ApplicationExtensionsKt.observeLiveData(this, viewModel.getLivesState(), lives -> {
                ListAdapterUtilsKt.submitAdapterItems(livesView, lives, false);
                return Unit.INSTANCE;
            });

            // A life-restored event unlocks input and restarts the round through finishSkip.
            ApplicationExtensionsKt.observeEvents(this, viewModel.getLifeRestoredEventLiveData(), it -> handleSkipResult(it));
        } else {
            livesView.setVisibility(View.GONE);
        }

        ApplicationExtensionsKt.observeEvents(this, viewModel.getHintLiveData(), it -> onHintRewarded(it));
        // A reward event from the view model starts the default 3600 ms delayed finish.
        ApplicationExtensionsKt.observeEvents(this, viewModel.getRewardEventLiveData(), it -> startDefaultCountdown(it));

        // The rewarded ad is requested only once the ad SDK reports that it is ready, and the
        // observation is bound to the view lifecycle.
        IronSourceInitObserver.observe(ironSourceInitManager, getViewLifecycleOwner(), this::onAdSourceReady);
    }

    /**
     * Raises the buttons bar by a hints margin. For BALANCE the hints zone appears at once. For
     * other types it fades in over 1500 ms after the bar's slide-in animation ends, and only if
     * the fragment is still added. The header bar gets its own slide-in.
     */
    public void animateButtonsBar(View view) {
        View buttonsBar = getButtonsBar();
        if (buttonsBar != null) {
            ViewGroup.MarginLayoutParams buttonsBarParams = (ViewGroup.MarginLayoutParams) buttonsBar.getLayoutParams();
            int hintsBottomMargin
                    = requireContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.base_playing_buttons_margin_bottom_for_hints_mode);
            // Adds to the current bottom margin, so calling this twice on the same view would
            // stack the offset: for example, 16 + 24 gives 40, then 64.
            buttonsBarParams.setMargins(0, 0, 0, buttonsBarParams.bottomMargin + hintsBottomMargin);
            buttonsBar.requestLayout();
            if (gameType == OtherGameType.BALANCE) {
                hintsZone.setVisibility(View.VISIBLE);
            } else {
                Animation animationFrom = AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_buttons_bar);
                animationFrom.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (isAdded()) {
                            AnimationUtils2.INSTANCE.fadeIn(hintsZone, 1500L, null);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                buttonsBar.setAnimation(animationFrom);
            }
        }
        if (getHeaderBar() != null) {
            Animation animationTo = AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_buttons);
            view.findViewById(R.id.header_bar).setAnimation(animationTo);
        }
    }

    @Nullable
    protected View getButtonsBar() {
        return getView() != null ? getView().findViewById(R.id.buttons_bar) : null;
    }

    @Nullable
    protected View getHeaderBar() {
        return getView() != null ? getView().findViewById(R.id.header_bar) : null;
    }

    @Override
    public void onRewardGranted(LevelPlayReward levelPlayReward) {
        // Rewarded-ad and life-dialog callbacks forward to the view model, except that giving up
        // from the dialog starts the delayed finish with the dialog's delay.
        viewModel.onRewardGranted(levelPlayReward);
    }

    @Override
    public void onAvailabilityChanged(boolean isAvailable) {
        viewModel.onRewardedVideoAvailabilityChanged(isAvailable);
    }

    @Override
    public void onWatchVideoForLife() {
        showRewardedVideo(getString(R.string.rewarded_other_games_life));
    }

    @Override
    public void onGiveUp(int delayMillis) {
        startCountdown(delayMillis);
    }

    // Hook called before each new question is generated.
    public void onNewQuestion() {
    }

    protected abstract int getLayoutResId();

    /**
     * Restores the primary color that showTimeUpState replaced with the default drawable. The bar
     * stays invisible until showTimeFinished shows it.
     */
    protected void resetTimeProgress() {
        timeProgress.setBackgroundResource(com.aldatra.apps.multiplication.table.times.premium.R.color.colorPrimary);
        timeProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * The order matters. The life animation and subclass views are cleared, the bar animation is
     * dropped, the seconds are refilled, and only then does the tutorial countdown start, which
     * leads into the first question.
     */
    protected void restartRound() {
        hideLifeAnimation();
        resetViews();
        clearTimeProgressAnimation();
        remainingSeconds = totalSeconds;
        resetTimeProgress();
        startTutorialCountdown();
    }

    protected void saveProgress() {
        // Called on every pause and again in finishGame with the current score.
        gameType.saveBestScore(getPlayer().getCurrent(), null, false);
    }

    protected int getDefaultTimeLimit() {
        return 3600;
    }

    public void setQuestionGenerator(GalroNoQuestion questionGenerator) {
        this.questionGenerator = questionGenerator;
    }

    protected void updateHintsState(boolean isEnabled) {
        // When hint progress equals the per-game limit, the zone is dimmed even if isEnabled is
        // true: with a limit of 3 and progress 3, alpha is 0.4. The button's enabled state still
        // follows isEnabled.
        if (viewModel.getProgress() == RemoteConfigValues.INSTANCE.getWeldaTiaHintsAllowedAttemptsPerGame()) {
            hintsZone.setAlpha(0.4f);
        } else {
            hintsZone.setAlpha(isEnabled ? 1f : 0.4f);
        }
        hintButton.setEnabled(isEnabled);
    }

    protected void finishGame() {
        // Stops every pending step and the time bar first, so nothing fires after the game-over
        // screen opens.
        cancelCallbacks();
        clearTimeProgressAnimation();
        OtherGameOver gameOver = null;
        // Read before saveProgress, so the game-over screen gets the best score as it was before
        // this game.
        final long bestScore = gameType.getBestScore(null);
        saveProgress();
        // Only HARD_MATH and BALANCE build a result. For any other type, gameOver stays null when
        // passed to OtherGameOverActivity.start.
        switch (gameType) {
            case HARD_MATH:
                gameOver = new HardMathGameOverImpl(getPlayer().getCurrent(), bestScore, new OtherGameOverAnswers(
                        questionGenerator.getSubtitle(),
                        questionGenerator.getFormattedRightAnswer(requireContext())
                ));
                break;
            case BALANCE:
                gameOver = new BalanceGameOverImpl(getPlayer().getCurrent(), bestScore, new OtherGameOverAnswers(
                        questionGenerator.getSubtitle(),
                        questionGenerator.getFormattedRightAnswer(requireContext())
                ));
                break;
        }
        logEvent(new ActionEvent.SessionCompleted(gameType.getGameKey()).serialize());
        OtherGameOverActivity.start(requireContext(), gameOver, requireArguments().getBoolean("is_from_home"));
        // Reset after launching the game-over screen, so this fragment is ready for another game.
        resetGame();
    }

    /**
     * When loseLife returns true, the leave animation plays and the round restarts after
     * delayMillis. When it returns false with an ad ready and the dialog not yet shown, input is
     * locked. With ads enabled, the animation's end then opens DialogGetLife; with ads off, a
     * delayed finish starts. In every other case the game ends after the delayed finish.
     */
    protected void handleLifeLoss(int delayMillis) {
        if (viewModel.isEnabledByConfig()) {
            if (viewModel.loseLife()) {
                playLifeLeaveAnimation(false, delayMillis);
                handler.postDelayed(this::onLifeRestored, delayMillis);
            } else {
                final RewardedAdManager ad = getRewardedAd();
                if (ad != null && ad.isReady() && !lifeDialogShown) {
                    inputLocked = true;
                    boolean isAdsEnabled = AppUtils.INSTANCE.isAdsEnabled();
                    playLifeLeaveAnimation(isAdsEnabled, delayMillis);
                    if (!isAdsEnabled) {
                        startCountdown(delayMillis);
                    }
                } else {
                    playLifeLeaveAnimation(false, delayMillis);
                    startCountdown(delayMillis);
                }
            }
        } else {
            startCountdown(delayMillis);
        }
    }

    /**
     * The next question is generated before the score is incremented, so generation sees the score
     * from before this round counts.
     */
    protected void onNextRound() {
        nextQuestion();
        player.increment();
        scoreView.setText(getScoreText());
    }

    /**
     * BALANCE gets a BalanceQuestion seeded from the player's next answer; HARD_MATH and every
     * other type get SimpleMathGame.
     */
    protected GalroNoQuestion createQuestionGenerator() {
        switch (gameType) {
            case BALANCE:
                return new BalanceQuestion(this.getPlayer().nextAnswer());
            case HARD_MATH:
            default:
                return new SimpleMathGame();
        }
    }

    protected void nextQuestion() {
        // Each new question refills the seconds and generates text, which is used as a format
        // string with "?" substituted. A null or empty result leaves the previous text.
        // cancelCallbacks then clears every pending step, including a delayed finish or a life
        // restore, before the per-second timer restarts at once.
        onNewQuestion();
        remainingSeconds = totalSeconds;
        String question = generateQuestionText();
        if (!TextUtils.isEmpty(question)) {
            setQuestionText(String.format(question, "?"));
        }
        cancelCallbacks();
        startTimeProgressAnimation();
        handler.postDelayed(countdownRunnable, 0);
    }

    protected void showTimeFinished() {
        // Ends the tutorial countdown. It asks the first question, fades the tutorial title out
        // over one second, hides the time-up label and shows the bar.
        nextQuestion();
        startTimeProgressAnimation();
        final ViewPropertyAnimator animation = tutorialTitle.animate();
        animation.alpha(0);
        animation.setDuration(1000L);
        animation.start();

        timeFinishedView.setVisibility(View.INVISIBLE);
        timeProgress.setVisibility(View.VISIBLE);
    }

    protected void startTimeProgressAnimation() {
        if (getContext() != null) {
            final Animation animation1 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scale_from_lefto_to_right);
            // Multiplying by 1000L keeps the duration in long arithmetic. For example, 10 seconds
            // gives 10000 ms, and the animation's end triggers showTimeUpState.
            animation1.setDuration(totalSeconds * 1000L);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    showTimeUpState();
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            timeProgress.startAnimation(animation1);
        }
    }

    protected void startTutorialCountdown() {
        // Any running fade of the title is cancelled and its alpha restored, since
        // showTimeFinished fades it to 0. The counter is reset so the countdown always starts
        // again from 3.
        tutorialTitle.animate().cancel();
        tutorialTitle.setAlpha(1f);
        tutorialTitle.setVisibility(View.VISIBLE);
        countdown = COUNTDOWN_TIME;
        handler.postDelayed(startCountdownRunnable, 0);
    }

    private String getScoreText() {
        return String.valueOf(player.getCurrent());
    }

    protected void resetGame() {
        // Stops pending steps, resets the player and shows the full seconds and the reset score.
        cancelCallbacks();
        player.reset();
        timerView.setText(String.valueOf(totalSeconds));
        scoreView.setText(getScoreText());
    }

    protected QuickBrainPlayer getPlayer() {
        return player;
    }

    protected GalroNoQuestion getQuestionGenerator() {
        return questionGenerator;
    }

    private void hideLifeAnimation() {
        // Guarded because it also runs from the animator's end callback, which may arrive after
        // the fragment is detached.
        if (isAdded()) {
            lifeAnimation.setVisibility(View.GONE);
            lifeAnimation.cancelAnimation();
            if (lifeAnimation.getAnimation() != null) {
                lifeAnimation.getAnimation().reset();
            }
        }
    }

    protected void setQuestionText(CharSequence text) {
        // Skipped before onViewCreated has looked up the view.
        if (questionText != null) {
            questionText.setText(text);
        }
    }

    // Regenerates up to 10 times while the answer was asked recently.
    protected String generateQuestionText() {
        // The loop always runs at least once. It stops at the first answer not asked recently or
        // on the tenth attempt, whichever comes first.
        @Nullable String question;
        int startGenerationCount = 0;
        do {
            startGenerationCount++;
            question = questionGenerator.generate(player.nextAnswer(), 0);
        } while (answerHistory.isRecentlyAsked(String.valueOf(questionGenerator.getAnswer()))
                && startGenerationCount != 10);
        // The accepted answer is recorded even when the tenth attempt was still a recent repeat.
        answerHistory.addQuestion(String.valueOf(questionGenerator.getAnswer()));
        Logger.debug("generateNextQuestion index = %s", startGenerationCount);
        return question;
    }

    protected void clearTimeProgressAnimation() {
        if (timeProgress != null) {
            timeProgress.setAnimation(null);
        }
    }

    protected void cancelCallbacks() {
        handler.removeCallbacks(startCountdownRunnable);
        handler.removeCallbacks(countdownRunnable);
        // Removes every callback and message on handler. That includes the two runnables above as
        // well as a pending onTimeUp or onLifeRestored.
        handler.removeCallbacksAndMessages(null);
    }

    protected void showTimeUpState() {
        // Stops the per-second ticks, fixes the timer at 0, shows the time-up label and swaps the
        // bar background; resetTimeProgress later restores it.
        cancelCallbacks();
        timerView.setText("0");
        timeFinishedView.setVisibility(View.VISIBLE);
        timeProgress.setBackground(defaultBackground);
    }

    private Unit finishSkip() {
        // Runs on the view model's life-restored event. It unlocks input, drops the pending
        // delayed finish, hides the skip progress and restarts the round. It returns Unit so it
        // can serve as the observer.
        inputLocked = false;
        handler.removeCallbacksAndMessages(null);
        progressContainer.setVisibility(View.INVISIBLE);
        restartRound();
        return Unit.INSTANCE;
    }

    private void logGameEvent() {
        logEvent(new GameEvent.ClickGameHint(gameType.getGameKey()).serialize());
    }

    private void onHintSelected(boolean adsDisabled, View view) {
        // Ignored while a loss is being handled. With ads off, hints are limited per game by the
        // view model's progress counter: with a limit of 3 and progress 3, only the limit tooltip
        // appears. With ads on, a hint is taken from the persistent HintStorage instead.
        if (inputLocked) {
            return;
        }
        logGameEvent();
        if (adsDisabled) {
            int hintsLimit = RemoteConfigValues.INSTANCE.getWeldaTiaHintsAllowedAttemptsPerGame();
            if (viewModel.getProgress() >= hintsLimit) {
                showHintLimitMessage(R.string.other_games_hint_limited_use);
                return;
            }
            if (canUseHint()) {
                consumeHint();
                viewModel.setProgress(viewModel.getProgress() + 1);
                updateHintButton();
            }
        } else {
            if (canUseHint()) {
                consumeHint();
                hintStorage.useHint();
                updateHintButton();
            }
        }
    }

    /**
     * Three states. With ads on and no stored hints, the icon shows and a tap goes to the
     * rewarded-video path. With ads off, the shown count is the limit minus progress: a limit of 3
     * and progress 1 gives "2", and zero or less hides it. With ads on and stored hints, their
     * count shows. The click listener is replaced on each call.
     */
    private void updateHintButton() {
        final int hints = hintStorage.getHints();
        boolean isAdsEnabled = AppUtils.INSTANCE.isAdsEnabled();
        boolean adsDisabled = !isAdsEnabled;
        if (hints <= 0 && isAdsEnabled) {
            hintIcon.setVisibility(View.VISIBLE);
            hintCountView.setText("");
            hintButton.setOnClickListener(this::onTooltipHintClicked);
        } else {
            hintIcon.setVisibility(View.INVISIBLE);
            if (!isAdsEnabled) {
                int hintsLeft = RemoteConfigValues.INSTANCE.getWeldaTiaHintsAllowedAttemptsPerGame() - viewModel.getProgress();
                if (hintsLeft > 0) {
                    hintCountView.setText(String.valueOf(hintsLeft));
                    hintCountView.setVisibility(View.VISIBLE);
                } else {
                    hintCountView.setVisibility(View.GONE);
                }
            } else {
                hintCountView.setText(String.valueOf(hints));
            }
            hintButton.setOnClickListener(view -> onHintSelected(adsDisabled, view));
        }
    }

    private void onLifeRestored() {
        // Posted delayMillis after a life is lost, so the fragment may already be detached by
        // then.
        if (isAdded()) {
            resetTimeProgress();
            timerView.setText(String.valueOf(totalSeconds));
            restartRound();
        }
    }

    private void onSkipClicked(View view) {
        // Tapping the skip control ends the game at once instead of waiting for the delay.
        logEvent(new GameEvent.Skip(gameType.getGameKey()).serialize());
        finishGame();
    }

    private void startCountdown(int delayMillis) {
        // Starts the delayed finish. With lives enabled, 500 ms is added: 3600 becomes 4100 ms,
        // and the progress bar fills from 1 to its maximum over the same time. SMALL hides the
        // skip label and shrinks the container to 60%, while DEFAULT pulses the label. Either way
        // the container becomes a skip button.
        inputLocked = true;
        if (viewModel.isEnabledByConfig()) {
            delayMillis += 500;
        }

        if (skipButtonState == SkipButtonState.SMALL
                || skipButtonState == SkipButtonState.DEFAULT) {
            progressContainer.setVisibility(View.VISIBLE);
            ObjectAnimator animation = ObjectAnimator.ofInt(
                    delayProgressBar,
                    "progress",
                    1,
                    delayProgressBar.getMax()
            );
            animation.setDuration(delayMillis);
            animation.start();

            switch (skipButtonState) {
                case SMALL:
                    skipView.setVisibility(View.GONE);
                    progressContainer.setScaleX(0.6f);
                    progressContainer.setScaleY(0.6f);
                    break;
                case DEFAULT:
                    AnimationUtils2.INSTANCE.startScalePulse(skipView, 1.2F, 310);
                    break;
            }

            progressContainer.setOnClickListener(this::onSkipClicked);
        }

        handler.postDelayed(this::onTimeUp, delayMillis);
    }

    private void onTimeUp() {
        // Posted after the delay, so it checks that the fragment is still added.
        if (isAdded()) {
            finishGame();
        }
    }

    private void showRewardedVideo(String placement) {
        // For the hint placement, the view model is marked paused with the reward unclaimed, so
        // onResume after the ad waits for the reward instead of restarting the round. If no ad is
        // ready, a toast appears, a 3600 ms delayed finish starts and a new load is requested.
        RewardedAdManager ad = getRewardedAd();
        if (ad != null && ad.isReady()) {
            if (placement.equals(getString(R.string.rewarded_other_games_hint))) {
                viewModel.setPaused(true);
                viewModel.setRewardClaimed(false);
            }
            ad.showAd(requireActivity(), placement);
        } else {
            Toast.makeText(requireContext(), R.string.message_error_can_not_load_video, Toast.LENGTH_LONG).show();
            startCountdown(3600);
            if (ad != null) {
                ad.loadAd();
            }
        }
    }

    private void showHintLimitMessage(int messageResId) {
        // The pending hide is cancelled and the current tooltip hidden first, so repeated taps do
        // not stack tooltips; the new one hides after 1500 ms.
        mainHandler.removeCallbacks(tooltipRunnable);
        TooltipHelper.hide(contentRoot, highlightHelper);
        TooltipHelper.show(contentRoot, highlightHelper, messageResId, hintButton, false, true);
        mainHandler.postDelayed(tooltipRunnable, 1500);
    }

    /**
     * The path used when ads are on and no stored hints remain. It uses the same per-game progress
     * counter as the ads-off path, which onHintRewarded increments. Without a ready ad, only a
     * tooltip is shown.
     */
    private void onTooltipHintClicked(View view) {
        if (inputLocked) return;

        logGameEvent();

        int hintsLimit = RemoteConfigValues.INSTANCE.getWeldaTiaHintsAllowedAttemptsPerGame();
        if (viewModel.getProgress() >= hintsLimit) {
            showHintLimitMessage(R.string.other_games_hint_limited_use);
            return;
        }

        RewardedAdManager rewardedAdManager = getRewardedAd();
        if (rewardedAdManager == null || !rewardedAdManager.isReady()) {
            showHintLimitMessage(R.string.tooltip_no_video);
            return;
        }

        if (canUseHint()) {
            showRewardedVideo(getString(R.string.rewarded_other_games_hint));
        }
    }

    private Unit startDefaultCountdown(Unit unit) {
        startCountdown(3600);
        return Unit.INSTANCE;
    }

    /**
     * Runs when a hint video's reward arrives: it counts the hint against the per-game limit,
     * refreshes the button and then applies the hint.
     */
    private Unit onHintRewarded(Unit it) {
        viewModel.setProgress(viewModel.getProgress() + 1);
        updateHintButton();
        consumeHint();
        return Unit.INSTANCE;
    }

    private Unit handleSkipResult(Unit unit) {
        return finishSkip();
    }

    private Unit onAdSourceReady() {
        loadRewardedAd();
        return Unit.INSTANCE;
    }

    /**
     * Plays the life_leave animation once. Its end listener hides the view and, when showDialog is
     * true, opens DialogGetLife with the same delay and sets lifeDialogShown, so a later loss with
     * no lives skips the dialog.
     */
    private void playLifeLeaveAnimation(boolean showDialog, int delayMillis) {
        lifeAnimation.setVisibility(View.VISIBLE);
        lifeAnimation.setAnimation(R.raw.life_leave);
        lifeAnimation.setRepeatCount(0);
        lifeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removed first: cancelling in hideLifeAnimation reports the end again, and each
                // life lost adds a new listener.
                lifeAnimation.removeAnimatorListener(this);
                hideLifeAnimation();
                // The dialog needs the child fragment manager, which is only usable while the
                // fragment is added.
                if (!isAdded()) return;
                if (showDialog) {
                    DialogGetLife.Companion.newInstance(delayMillis).show(getChildFragmentManager(), "DialogGetLive");
                    lifeDialogShown = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                //do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                //do nothing
            }
        });
        lifeAnimation.playAnimation();
    }
}
