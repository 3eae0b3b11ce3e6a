package com.obvinor.lib.undead.service

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import undead.ServiceHelper
import utils.ServiceChecker

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class JobHandlerService : JobService() {

    private var scheduler: JobScheduler? = null
    /**
     * One fixed id lets cancel and schedule address the same job, so at most one stays pending.
     */
    private val jobId = 100


    /**
     * Start failures are printed and swallowed, so a rejected start never reaches the caller.
     */
    private fun startGuardServices(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceHelper.startForeground(this)
        }
        val localService = Intent(context, LocalService::class.java)
        val remoteService = Intent(context, RemoteService::class.java)
        try {
            startService(localService)
            startService(remoteService)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startGuardServices(this)

        // 这里尝试拉活服务，若不存活则启动服务
        scheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Cancelling first makes each start replace the earlier job.
        scheduler?.cancel(jobId)

        //30s
        val TIME_INTERVAL: Long = 30000
        val builder = JobInfo.Builder(
            jobId,
            ComponentName(packageName, JobHandlerService::class.java.name)
        )

        // From N on, latency equals deadline, so the job runs once after 30 s. Older versions use
        // a 30 s periodic job that also needs device idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMinimumLatency(TIME_INTERVAL)
            builder.setOverrideDeadline(TIME_INTERVAL)
            builder.setMinimumLatency(TIME_INTERVAL)
            builder.setBackoffCriteria(TIME_INTERVAL, JobInfo.BACKOFF_POLICY_LINEAR)
        } else {
            builder.setPeriodic(TIME_INTERVAL)
            builder.setRequiresDeviceIdle(true)
        }

        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        // All constraints must hold together, so the job waits for charging. Persisting across
        // reboot needs the boot-completed permission.
        builder.setRequiresCharging(true)
        builder.setPersisted(true)

        // 添加任务
        scheduler?.schedule(builder.build())
        // Sticky asks the system to recreate this service after it is killed.
        return START_STICKY
    }

    /**
     * Both services restart if the local one is not running or the ":remote" process is gone.
     * False means the work is already done.
     */
    override fun onStartJob(jobParameters: JobParameters): Boolean {
        val isLocalAlive =
            ServiceChecker.isServiceRunning(applicationContext, LocalService::class.java.name)

        if (!isLocalAlive || !ServiceChecker.isProcessRunning(applicationContext, "$packageName:remote")) {
            startGuardServices(this)
        }
        return false
    }

    /**
     * False means the stopped job is not rescheduled.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean {
        val isLocalAlive =
            ServiceChecker.isServiceRunning(applicationContext, LocalService::class.java.name)

        if (!isLocalAlive || !ServiceChecker.isProcessRunning(applicationContext, "$packageName:remote")) {
            startGuardServices(this)
        }
        return false
    }
}
