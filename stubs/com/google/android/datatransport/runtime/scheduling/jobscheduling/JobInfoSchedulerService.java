// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
// (Firebase datatransport, not served here): the JobScheduler service that runs scheduled uploads.
// Called members only: the static read by androidx.activity.u8b0_2 kind 16, which finishes the job.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** Kept as read by the merged lambda; the stand-in holds no state in it. */
    public static int 䀍;

    /** The stand-in has no uploader attached: there is no work, so the job is done at once. */
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    /** Nothing is running, so nothing needs rescheduling. */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
