package generation

/** count — сколько уровней подряд используют эти атрибуты */
class LevelConfig(
    val count: Int,
    val attr: GenerationAttributes
)
