/*
 * Declares the Room database, at schema version 1, with tables for completed tests and their
 * answers. Room implements the two abstract accessors that reach them.
 */
package de.dralelia.multiplication.table.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.statistics.entity.Answer;
import app.statistics.entity.CompletedTest;
import app.statistics.CompletedTestDataSource;
import app.statistics.ProgressDao;

@Database(
    entities = {
        CompletedTest.class,
        Answer.class
    },
    version = 1)
public abstract class MultiplicationTableDatabase extends RoomDatabase {
  public abstract CompletedTestDataSource completedTestDataSource();

  public abstract ProgressDao progressDao();
}
