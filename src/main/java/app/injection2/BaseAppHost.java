package app.injection2;

import arena2.ArenaFragmentInjector;

import banners.BannerFragmentInjector;

import blocks.BlockFragmentInjector;

import boards.BoardFragmentInjector;

import cards.CardFragmentInjector;

import cells.CellFragmentInjector;

import details.DetailFragmentInjector;

import dialogs.DialogFragmentInjector;

import forms.FormFragmentInjector;

import frames.FrameFragmentInjector;

import gameplay.BasePlayingFragmentInjector;

import grids.GridFragmentInjector;

import app.injection.FragmentInjector;

import lists.ListFragmentInjector;
import lists.ListItemFragmentInjector;

import menus.MenuFragmentInjector;

import notices.NoticeFragmentInjector;

import overlays.OverlayFragmentInjector;

import panes.PaneFragmentInjector;

import popups.PopupFragmentInjector;

import prompts.PromptFragmentInjector;

import sections.SectionFragmentInjector;

import sheets.SheetFragmentInjector;

import slides.SlideFragmentInjector;

import steps.StepFragmentInjector;

import app.subscription.SubscriptionFragmentListener;

import tabs.TabFragmentInjector;

import tiles.TileFragmentInjector;

/**
 * Empty abstract class that gathers fragment injector interfaces, a subscription listener and
 * several single-letter interfaces. A concrete subclass must implement every one of them, so each
 * interface added to this list becomes a new obligation for all subclasses. kb.a_2 also appears on
 * the other base classes in this package.
 */
public abstract class BaseAppHost implements CardFragmentInjector, ArenaFragmentInjector, TabFragmentInjector,
        SheetFragmentInjector, DialogFragmentInjector, PopupFragmentInjector, OverlayFragmentInjector,
        ListFragmentInjector, ListItemFragmentInjector, DetailFragmentInjector, FormFragmentInjector,
        StepFragmentInjector, GridFragmentInjector, SubscriptionFragmentListener, MenuFragmentInjector,
        BannerFragmentInjector, BoardFragmentInjector, PaneFragmentInjector, FrameFragmentInjector,
        BlockFragmentInjector, TileFragmentInjector, SlideFragmentInjector, CellFragmentInjector,
        db.c_2, hb.a_2.b_2, kb.a_2, FragmentInjector, BasePlayingFragmentInjector, PromptFragmentInjector,
        NoticeFragmentInjector, SectionFragmentInjector {
}
