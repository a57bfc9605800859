/*
 * Ties a background task to a progress dialog and to the activity's life cycle. A job registers
 * itself as a listener when it is built. While it is registered it shows the dialog when the
 * activity starts and hides it when the activity stops. After running its task it posts one
 * cleanup step to the handler, which unregisters it and dismisses the dialog.
 */
package com.cyletia.love.photo.frames.crop;

import android.app.ProgressDialog;
import android.os.Handler;

class Util1 {
    private Util1() {
    }

    /*
     * Runs the given job and, once it has finished, dismisses the progress
     * dialog on the handler's thread. The dialog follows the activity's
     * life cycle while the job is running.
     */
    public static class BackgroundJob extends MonitoredActivity.LifeCycleAdapter implements Runnable {

        /**
         * Shared by run and onActivityDestroyed. The getWindow check skips dismiss when the dialog
         * has no window.
         */
        private final Runnable mCleanupRunner = new Runnable() {
            @Override
            public void run() {
                BackgroundJob.this.mActivity.removeLifeCycleListener(BackgroundJob.this);
                if (BackgroundJob.this.mDialog.getWindow() != null) {
                    BackgroundJob.this.mDialog.dismiss();
                }
            }
        };
        private final MonitoredActivity mActivity;
        private final ProgressDialog mDialog;
        private final Handler mHandler;
        private final Runnable mJob;

        public BackgroundJob(MonitoredActivity activity, SwitchRunnable runnable, ProgressDialog progressDialog, Handler handler) {
            this.mActivity = activity;
            this.mDialog = progressDialog;
            this.mJob = runnable;
            this.mActivity.addLifeCycleListener(this);
            this.mHandler = handler;
        }

        @Override
        public void onActivityDestroyed(MonitoredActivity monitoredActivity) {
            this.mCleanupRunner.run();
            // Cleanup has just run directly, so a post still queued from run is dropped and does
            // not run a second time.
            this.mHandler.removeCallbacks(this.mCleanupRunner);
        }

        @Override
        public void onActivityStarted(MonitoredActivity monitoredActivity) {
            this.mDialog.show();
        }

        @Override
        public void onActivityStopped(MonitoredActivity monitoredActivity) {
            this.mDialog.hide();
        }

        @Override
        public void run() {
            try {
                this.mJob.run();
            } finally {
                // Sits in finally so that cleanup is posted even when the job throws; the
                // exception still reaches whoever called run.
                this.mHandler.post(this.mCleanupRunner);
            }
        }
    }


}
