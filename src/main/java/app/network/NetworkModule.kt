/*
 * Builds the network objects by hand, each factory taking the output of the one before: the
 * logging interceptor goes into the HTTP client, the client into the remote question downloader,
 * and that downloader into the download manager. Callers therefore have to create them in that
 * order.
 */
package app.network

import android.content.Context
import com.aldatra.jscore.remote.RemoteQuestionDownloader
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import de.dralelia.multiplication.table.config.RemoteConfigValues
import de.dralelia.multiplication.table.ui.galrono.remote.QuestionDownloadManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object NetworkModule {
    
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Level NONE makes the interceptor log nothing, but it still sits in the client's
            // chain.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
    
    fun createHttpClient(loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // Connecting and reading each time out after 30 seconds.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()
    }
    
    fun createRemoteQuestionDownloader(context: Context, okHttpClient: OkHttpClient): RemoteQuestionDownloader {
        // Each call starts a fresh performance trace and reads the base URL at call time; a null
        // remote-config URL is passed on as an empty string.
        return RemoteQuestionDownloader(
            context = context,
            okHttpClient = okHttpClient,
            downloadTrace = Firebase.performance.newTrace("aws_download_trace"),
            remoteServerBaseUrl = RemoteConfigValues.remoteServerBaseUrl.orEmpty(),
            defaultCoreVersion = "v1.0.55"
        )
    }
    
    fun createQuestionDownloadManager(
        context: Context,
        remoteQuestionDownloader: RemoteQuestionDownloader
    ): QuestionDownloadManager {
        return QuestionDownloadManager(
            context = context,
            remoteDownloader = remoteQuestionDownloader
        )
    }
}
