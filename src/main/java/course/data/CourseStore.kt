/*
 * Gives callers a class through which they can reach the shared courses DataStore.
 */
package course.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class CourseStore(context: Context) {
    val dataStore: DataStore<Preferences> = context.coursesDataStore
}
