package learnitems

/**
 * A row of the learn grid: a table, a course with progress or a cross-promo tile.
 */
interface LearnItem
