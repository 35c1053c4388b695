package balance

import hardmath.HardMathGameFragment

/**
 * Balance the scale: the player types the weight that makes both pans equal. The play loop is the
 * typed-answer one of hard math; the base picks BalanceQuestion as the generator for this type.
 */
class BalanceGameFragment : HardMathGameFragment()
