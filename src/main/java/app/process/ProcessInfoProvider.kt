package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashReport.Session.Event.Application.ProcessInfo

/** Provides information about the current process. */
object ProcessInfoProvider {
    /**
     * Creates info about the process.
     *
     * @param processName name of the process.
     * @param pid process's pid.
     * @param importance process's importance.
     * @return the built [ProcessInfo], not marked as the default process.
     */
    fun createProcessInfo(processName: String, pid: Int, importance: Int): ProcessInfo =
        buildProcessInfo(processName, pid, importance)

    /** Builds process info. */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessInfo = ProcessInfo.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isDefaultProcess).build()

    /** [Build.VERSION_CODES.P] and above returns the process name, lower versions return blank String */
    private fun getProcessName(): String =
        when {
            // Process.myProcessName is used only above TIRAMISU. P through TIRAMISU use
            // Application.getProcessName, where null becomes blank.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }

    /**
     * Provides information about currently running processes in the same uid as the current process.
     *
     * Each item of the list is marked as the default process if its processName matches the
     * application's main process name.
     */
    fun getAppProcesses(context: Context): List<ProcessInfo> {
        val myUid = context.applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName

        // A missing ActivityManager or a null process list gives an empty result, not an
        // exception.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        var processList = activityManager?.runningAppProcesses ?: emptyList()
        // Null entries are dropped, and only processes sharing this app's uid are kept.
        processList = processList.filterNotNull().filter { it.uid == myUid }

        // Only a process whose name equals the main process name from applicationInfo is marked
        // default.
        return processList.map { runngProcess ->
            ProcessInfo.builder()
                .setProcessName(runngProcess.processName)
                .setPid(runngProcess.pid)
                .setImportance(runngProcess.importance)
                .setDefaultProcess(runngProcess.processName == mainProcessName).build()
        }
    }

    /**
     * Gets the current process info, as a `[ProcessInfo]`.
     *
     * @return A [ProcessInfo] with information about the current process.
     */
    fun getCurrentProcessInfo(context: Context): ProcessInfo {
        val myPid = Process.myPid()
        // When the current pid is not in the running list, a fallback entry is built with
        // importance 0 and is not marked default.
        return getAppProcesses(context).firstOrNull { it.pid == myPid }
            ?: buildProcessInfo(getProcessName(), myPid)
    }
}
