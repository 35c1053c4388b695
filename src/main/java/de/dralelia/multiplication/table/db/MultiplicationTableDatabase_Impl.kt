/*
 * Builds the Room database behind the statistics tables. Its open delegate creates, drops and
 * validates two tables, statistics_completed_test and statistics_test_answer, and stores an
 * identity hash in room_master_table. The invalidation tracker and clearAllTables name the same
 * two tables, so a new table has to be added to the create, drop, validate, tracker and clear
 * lists together. Each of the two DAO accessors returns one lazily built instance per database
 * object. The schema is version 1 and no migrations or auto-migration specs are supplied.
 */
package de.dralelia.multiplication.table.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import app.statistics.CompletedTestDao
import app.statistics.CompletedTestDataSource
import app.statistics.ProgressDao
import app.statistics.TestAnswerDao

@Suppress("CanBeParameter", "DEPRECATION", "REDUNDANT_PROJECTION")
class MultiplicationTableDatabase_Impl : MultiplicationTableDatabase() {
  /**
   * Built on the first call to completedTestDataSource and reused after that. Kotlin's default
   * synchronized lazy means that concurrent first calls still share one instance.
   */
  private val statisticsDaoLazy: Lazy<CompletedTestDao> = lazy {
    createStatisticsDao()
  }

  /**
   * Backs progressDao in the same way, so only one answer DAO is made per database object.
   */
  private val testAnswerDaoLazy: Lazy<TestAnswerDao> = lazy {
    createTestAnswerDao()
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must match the value that createAllTables writes into room_master_table. Room
    // compares the stored hash against it when it opens an existing file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "caed2631d665845b59f605e3338dc7ba", "8d5e6ff5875aa52ac874d138d2bd6380") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS lets this run against a file that already holds the table. Every column is
        // NOT NULL, so inserts must supply each field except test_id, which AUTOINCREMENT assigns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `statistics_completed_test` (`test_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `test_day_midnight_time_ms` INTEGER NOT NULL, `test_date_ms` INTEGER NOT NULL, `test_difficulty_id` TEXT NOT NULL, `test_wrong_answer_count` INTEGER NOT NULL, `test_correct_answer_count` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `statistics_test_answer` (`answer_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answer_day_midnight_time_ms` INTEGER NOT NULL, `answer_date_ms` INTEGER NOT NULL, `test_difficulty_id` TEXT NOT NULL, `is_correct` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row with id 42 holds the identity hash. INSERT OR REPLACE overwrites it, so after a
        // create the stored value equals the first hash passed to the constructor above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'caed2631d665845b59f605e3338dc7ba')")
      }

      // Only the two entity tables are dropped; room_master_table and its hash row stay in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `statistics_completed_test`")
        connection.execSQL("DROP TABLE IF EXISTS `statistics_test_answer`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Connects the invalidation tracker to the opened connection, so that changes to the
        // tables listed in createInvalidationTracker can reach observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Clears any full-text-search sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reads each table's actual shape from the file with TableInfo.read and compares it to the
      // expected columns. The first mismatch returns false with an Expected/Found message; true
      // comes back only when both tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsStatisticsCompletedTest: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // In Column, true marks NOT NULL, the 1 is the column's position in the primary key (0
        // means it is not part of the key), and null means there is no default value.
        _columnsStatisticsCompletedTest.put("test_id", Column("test_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsCompletedTest.put("test_day_midnight_time_ms", Column("test_day_midnight_time_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsCompletedTest.put("test_date_ms", Column("test_date_ms", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsCompletedTest.put("test_difficulty_id", Column("test_difficulty_id",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsCompletedTest.put("test_wrong_answer_count",
            Column("test_wrong_answer_count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsCompletedTest.put("test_correct_answer_count",
            Column("test_correct_answer_count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so the expected table has no foreign keys or indices. An index
        // added to the file by other means would therefore make the comparison below fail.
        val _foreignKeysStatisticsCompletedTest: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStatisticsCompletedTest: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStatisticsCompletedTest: TableInfo = TableInfo("statistics_completed_test",
            _columnsStatisticsCompletedTest, _foreignKeysStatisticsCompletedTest,
            _indicesStatisticsCompletedTest)
        val _existingStatisticsCompletedTest: TableInfo =
            TableInfo.read(connection, "statistics_completed_test")
        // TableInfo equality covers the name, columns, foreign keys and indices. For example, an
        // extra column in the file returns false here before the answer table is checked.
        if (!_infoStatisticsCompletedTest.equals(_existingStatisticsCompletedTest)) {
          return ValidationResult(false, """
              |statistics_completed_test(de.dralelia.multiplication.table.db.entity.StatisticsCompletedTestEntity).
              | Expected:
              |""".trimMargin() + _infoStatisticsCompletedTest + """
              |
              | Found:
              |""".trimMargin() + _existingStatisticsCompletedTest)
        }
        // Runs the same check for the answer table, whose is_correct column is expected as a NOT
        // NULL INTEGER.
        val _columnsStatisticsTestAnswer: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStatisticsTestAnswer.put("answer_id", Column("answer_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsTestAnswer.put("answer_day_midnight_time_ms",
            Column("answer_day_midnight_time_ms", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsTestAnswer.put("answer_date_ms", Column("answer_date_ms", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsTestAnswer.put("test_difficulty_id", Column("test_difficulty_id", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStatisticsTestAnswer.put("is_correct", Column("is_correct", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStatisticsTestAnswer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStatisticsTestAnswer: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStatisticsTestAnswer: TableInfo = TableInfo("statistics_test_answer",
            _columnsStatisticsTestAnswer, _foreignKeysStatisticsTestAnswer,
            _indicesStatisticsTestAnswer)
        val _existingStatisticsTestAnswer: TableInfo =
            TableInfo.read(connection, "statistics_test_answer")
        if (!_infoStatisticsTestAnswer.equals(_existingStatisticsTestAnswer)) {
          return ValidationResult(false, """
              |statistics_test_answer(de.dralelia.multiplication.table.db.entity.StatisticsTestAnswerEntity).
              | Expected:
              |""".trimMargin() + _infoStatisticsTestAnswer + """
              |
              | Found:
              |""".trimMargin() + _existingStatisticsTestAnswer)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The shadow-table and view maps are empty, so only these two named tables are watched. A
    // table left out of this list would not cause invalidation.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "statistics_completed_test",
        "statistics_test_answer")
  }

  public override fun clearAllTables() {
    // false tells performClear the schema has no foreign keys, which matches the empty foreign-key
    // sets used in validation. The rows are removed but the tables are kept.
    super.performClear(false, "statistics_completed_test", "statistics_test_answer")
  }

  /**
   * Keys are the DAO types returned by completedTestDataSource and progressDao.
   */
  protected override fun getRequiredTypeConverterClasses():
      Map<KClass<out Any>, List<KClass<out Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    _typeConvertersMap.put(CompletedTestDataSource::class, CompletedTestDao.emptyList())
    _typeConvertersMap.put(ProgressDao::class, TestAnswerDao.emptyList())
    return _typeConvertersMap
  }

  /**
   * Version 1 has no auto-migrations, so this set and the list from createAutoMigrations are
   * returned empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val __autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return __autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the CompletedTestDao under its CompletedTestDataSource type; every call after the
   * first returns the same object.
   */
  public override fun completedTestDataSource(): CompletedTestDataSource = statisticsDaoLazy.value

  public override fun progressDao(): ProgressDao = testAnswerDaoLazy.value

  private fun createStatisticsDao(): CompletedTestDao = CompletedTestDao(this)

  private fun createTestAnswerDao(): TestAnswerDao = TestAnswerDao(this)
}
