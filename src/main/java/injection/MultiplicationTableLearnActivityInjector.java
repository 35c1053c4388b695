package injection;

import de.dralelia.multiplication.table.ui.learn.MultiplicationTableLearnActivity;

/** Implemented by the component that injects MultiplicationTableLearnActivity. */
public interface MultiplicationTableLearnActivityInjector {
    void injectMultiplicationTableLearnActivity(MultiplicationTableLearnActivity multiplicationTableLearnActivity);
}
