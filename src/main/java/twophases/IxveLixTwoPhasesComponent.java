package twophases;

import com.aldatra.courses.ui.game.two_phases.IxveLixTwoPhasesFragment;

/** Implemented by the component that injects IxveLixTwoPhasesFragment. */
public interface IxveLixTwoPhasesComponent {
    void inject(IxveLixTwoPhasesFragment ixveLixTwoPhasesFragment);
}
