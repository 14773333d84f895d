/*
 * Connects a JobIntentService to the platform job scheduler as its JobServiceEngine, holding the
 * service and a lock object.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import androidx.core.app.JobIntentService;

public final class JobIntentEngine extends JobServiceEngine {
    public final JobIntentService service;
    public final Object lock;

    public JobIntentEngine(JobIntentService service) {
        super(service);
        this.lock = new Object();
        this.service = service;
    }

    public final boolean onStartJob(JobParameters jobParameters) {
        this.service.getClass();
        // Returning true tells the scheduler the job keeps running after this method returns.
        return true;
    }

    public final boolean onStopJob(JobParameters jobParameters) {
        this.service.getClass();
        throw null;
    }
}
