/*
 * Creates the app's Room database from a fixed file name and exposes its two DAOs; both DAO
 * providers need the database instance that provideDatabase returns.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.statistics.CompletedTestDataSource
import app.statistics.ProgressDao
import de.dralelia.multiplication.table.db.MultiplicationTableDatabase

class DatabaseModule {

    companion object

    /**
     * Each call runs Room's builder again and returns a new instance, so repeated calls do not
     * share one database object.
     */
    fun provideDatabase(appContext: Context): MultiplicationTableDatabase = Room.databaseBuilder(
        appContext, MultiplicationTableDatabase::class.java, "multiplication_table_premium.db"
    ).build()

    fun provideDao(appDatabase: MultiplicationTableDatabase): CompletedTestDataSource {
        return appDatabase.completedTestDataSource()
    }

    fun provideTestDao(appDatabase: MultiplicationTableDatabase): ProgressDao {
        return appDatabase.progressDao()
    }
}
