/*
 * Sets the expedited flag on the JobInfo builder passed in, changing that builder.
 */
package com.talrobex.misc;

import android.app.job.JobInfo;

public abstract class JobUtils {
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
