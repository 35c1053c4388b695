package arenabattle;

import com.aldatra.arena.ui.battle.ArenaBattleFragment;

/** Implemented by the component that injects ArenaBattleFragment. */
public interface ArenaBattleFragment_GeneratedInjector {
    void injectArenaBattleFragment(ArenaBattleFragment arenaBattleFragment);
}
