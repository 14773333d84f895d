package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import androidx.core.app.JobIntentService;

/**
 * JIS的JobService引擎，由系统JobService驱动
 * <p>
 * 接收系统调度的onStartJob/onStopJob回调
 */
public final class JobIntentServiceEngine extends JobServiceEngine {

    public final JobIntentService service; // 持有外层JIS实例
    public final Object lock = new Object(); // 同步锁

    public JobIntentServiceEngine(JobIntentService service) {
        super(service); // 调用父类JobServiceEngine的构造法，绑定服务上下文
        this.service = service; // 赋值JIS引用
    }

    /**
     * 系统调度作业开始的回调
     *
     * @param params 系统传递的作业参数
     * @return 始终为 true
     */
    @Override
    public final boolean onStartJob(JobParameters params) {
        // Always returning true tells the system the job keeps running after this callback
        // returns.
        return true;
    }

    /**
     * 系统调度作业停止的回调
     *
     * @param params 系统传递的作业参数
     */
    @Override
    public final boolean onStopJob(JobParameters params) {
        throw null;
    }

}
