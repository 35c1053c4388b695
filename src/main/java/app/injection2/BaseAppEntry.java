package app.injection2;

import app.onboarding.nav.OnboardingActivityInjector;

import arena.ArenaHostCallback;

import courses3.CoursesActivityInjector;

import de.dralelia.multiplication.table.base.activities.BaseActivityInjector;
import de.dralelia.multiplication.table.ui.start.StartActivityInjector;

import gameplay.GameActivityInjector;

import pages.PageActivityInjector;

import panels.PanelActivityInjector;

import screens.ScreenActivityInjector;

import sections.SectionActivityInjector;

import ui.HostActivityInjector;

/**
 * Empty abstract class that only gathers activity injector interfaces. Every concrete subclass
 * must implement all of them, so each interface added here adds methods to every subclass.
 */
public abstract class BaseAppEntry implements ArenaHostCallback, HostActivityInjector, OnboardingActivityInjector,
        db.a_2, hb.a_2.a_3, ib.f_2.a_2, kb.a_2, BaseActivityInjector,
        CoursesActivityInjector, GameActivityInjector, ScreenActivityInjector, PageActivityInjector,
        StartActivityInjector, PanelActivityInjector, SectionActivityInjector {
}
