/*
 * Runs a one-second test clock on a background worker thread and, when asked, a second background
 * thread that checks once a second for a USB connection and for the window's secure flag, showing
 * a blocking dialog on the UI thread when either check fails. On each tick the worker counts down
 * in timed modes and up otherwise. It writes the new value into the application's generated exam
 * or test and sends the formatted text to the activity's updateTimeHandler. When a countdown
 * reaches zero it clears isNotTimeUp, which ends both loops, and signals the launch test
 * activity's time-up handler. Callers steer the clock through the setters while it runs;
 * conditionsCheck must be set before startThread if that call is to start the monitor too.
 */
package com.garritec.ui.filter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Message;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragmentKotlin;
import com.garritec.util.CommonUtils;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnumsKotlin.TestMode;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.SingleLiveEvent;

public class TimerThread {

    private ParentActivity activity;
    /**
     * Both loops test this on every pass, so once it is false they both exit.
     */
    private volatile boolean isNotTimeUp = true;
    /**
     * Whole seconds counted by the worker, one per tick while not paused, whether or not
     * calculateTestTime is set.
     */
    private int timeSpent;
    /**
     * Remaining time in TIMED and TIMEDTUTOR modes and elapsed time otherwise, moved by 1000 on
     * each tick.
     */
    private long timeMillis;
    /**
     * True only with the second constructor; it decides what the OK button of the secure-mode
     * dialog does.
     */
    private boolean isLaunchTestActivity;
    /**
     * Only calculateTestTime starts as true. isPaused and conditionsCheck start false unless a
     * constructor sets them. The screen sets them while the worker's loop reads them: volatile, or
     * the loop spinning while paused may never see the resume and the clock stands still.
     */
    private volatile boolean isPaused, conditionsCheck, calculateTestTime = true;

    private InnerTimerThread workerThread;
    private MonitorThread monitorThread;

    /**
     * When set, receives the timer text once the five-minute warning conditions in setTimerInUi
     * hold.
     */
    public SingleLiveEvent<String> warningTimerString;
    public boolean isCPAMockExams = false;
    /**
     * Once true, setTimerInUi posts no further warnings.
     */
    public boolean isTimerWarningPopUpDismissed;
    private QbankApplication qbankApplication;
    /**
     * Stays null with the first constructor, so in that case timeCalculation always counts upward.
     */
    private TestMode testMode;
    private TopLevelProduct topLevelProduct;

    /**
     * The clock is not paused, so the worker counts as soon as it starts.
     */
    public TimerThread(@NonNull ParentActivity activity, long timeMillis) {
        this.activity = activity;
        this.isLaunchTestActivity = false;
        this.timeMillis = timeMillis;
        this.qbankApplication = CommonUtils.getApplicationContext(activity);
        this.topLevelProduct = CommonUtils.getTopLevelProduct(activity);
    }

    /**
     * Starts paused, so the worker only loops idle until setPaused(false) is called.
     */
    public TimerThread(@NonNull ParentActivity activity, long timeMillis, TestMode testMode, boolean isCPAMockExams) {
        this.timeMillis = timeMillis;
        this.testMode = testMode;
        this.topLevelProduct = CommonUtils.getTopLevelProduct(activity);
        this.qbankApplication = CommonUtils.getApplicationContext(activity);
        this.activity = activity;
        this.isLaunchTestActivity = true;
        this.isPaused = true;
        this.isCPAMockExams = isCPAMockExams;
    }

    /**
     * A new worker is made only when there is none or the last one has ended, so repeated calls
     * never run two clock loops at once.
     */
    public void startThread() {
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new InnerTimerThread();
            workerThread.start();
        }
        // The monitor starts only for products other than college prep, and only if
        // conditionsCheck was set beforehand.
        if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
            if (conditionsCheck) {
                if (monitorThread == null || monitorThread.getState() == Thread.State.TERMINATED) {
                    monitorThread = new MonitorThread();
                    monitorThread.start();
                }
            }
        }
    }

    /**
     * Each thread's flag is cleared first and the thread is then interrupted, so a thread asleep
     * in Thread.sleep wakes at once and its catch block ends the loop.
     */
    public void stopThread() {
        if (workerThread != null) {
            workerThread.stopThread();
            if (workerThread.isAlive()) workerThread.interrupt();
        }
        if (monitorThread != null) {
            monitorThread.stopThread();
            if (monitorThread.isAlive()) monitorThread.interrupt();
        }
    }

    /**
     * Unlike startThread, this ignores conditionsCheck and the product.
     */
    public void startMonitorThread() {
        if (monitorThread == null || monitorThread.getState() == Thread.State.TERMINATED) {
            monitorThread = new MonitorThread();
            monitorThread.start();
        }
    }

    private class InnerTimerThread extends Thread {

        /**
         * Volatile because stopThread writes it from another thread while run reads it.
         */
        private volatile boolean runThread;

        /**
         * The flag is set before start, so the loop condition holds on the first pass.
         */
        public InnerTimerThread() {
            startThread();
        }

        public void stopThread() {
            this.runThread = false;
        }

        public void startThread() {
            this.runThread = true;
        }

        public void run() {
            while (runThread && isNotTimeUp) {
                // While paused the loop keeps re-checking the flags without sleeping, ticking or
                // counting.
                if (isPaused) continue;
                try {
                    Thread.sleep(1000);
                    // Re-checked after the sleep, so a stop that arrives during the sleep does not
                    // add one more tick.
                    if (!runThread) return;
                    // With calculateTestTime false, timeMillis and the UI stay as they are, but
                    // timeSpent still grows.
                    if (calculateTestTime) timeCalculation();
                    timeSpent = timeSpent + 1;
                } catch (InterruptedException ie) {
                    // Sets the interrupt status again, because catching InterruptedException
                    // clears it, and then ends the loop.
                    Thread.currentThread().interrupt();
                    runThread = false;
                } catch (Exception e) {
                    // Any other failure, such as one thrown while updating the UI, also ends the
                    // worker and the clock stops.
                    runThread = false;
                }
            }
        }

    }

    private class MonitorThread extends Thread {

        private boolean runThread;

        public MonitorThread() {
            startThread();
        }

        public void stopThread() {
            this.runThread = false;
        }

        public void startThread() {
            this.runThread = true;
        }

        public void run() {
            while (runThread && isNotTimeUp) {
                try {
                    if (!runThread) return;
                    // A USB connection takes priority: the secure-flag check runs only when no USB
                    // connection is found.
                    if (CommonUtils.isUSBConnected(activity)) {
                        disconnectUSBAlert();
                    } else if ((activity.getWindow().getAttributes().flags & LayoutParams.FLAG_SECURE) == 0) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Skipped while another custom dialog is showing, so the
                                // once-a-second checks do not stack dialogs.
                                if (CommonUtils.isCustomDialogAlreadyShowing(activity.getSupportFragmentManager()))
                                    return;
                                final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                                customDialogFragment.title = activity.getString(R.string.terms_of_use_violation_secure_mode);
                                customDialogFragment.message = activity.getString(R.string.test_interface_secure_mode_popup_desc);
                                customDialogFragment.setPositiveButtonText(activity.getString(R.string.ok));
                                customDialogFragment.setDisplayNegativeButton(false);
                                customDialogFragment.setPositiveButtonClick(new OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // In the launch test activity, OK ends the test with no
                                        // further dialog; elsewhere it discards the test only if
                                        // the container body holds that subjects fragment.
                                        if (isLaunchTestActivity) {
                                            ((LaunchTestActivity) customDialogFragment.getContext()).endTestNoDialog();
                                        } else {
                                            Fragment fragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                                            if (fragment instanceof UsmleAdditionalSubjectsFragmentKotlin) {
                                                UsmleAdditionalSubjectsFragmentKotlin usmleTimerResumeFragmentKotlin = (UsmleAdditionalSubjectsFragmentKotlin) fragment;
                                                usmleTimerResumeFragmentKotlin.discardTest();
                                            }
                                        }
                                    }
                                });
                                // The back key cannot dismiss it, so OK is the only way out.
                                customDialogFragment.setDismissOnKeyCodeBack(false);
                                customDialogFragment.show(activity);
                            }
                        });
                    }
                    // The sleep comes after the check, so the first check runs as soon as the
                    // thread starts.
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    runThread = false;
                } catch (Exception e) {
                    runThread = false;
                }
            }
        }
    }

    /**
     * The clock value goes to the generated exam if one exists, and otherwise to the generated
     * test.
     */
    private void setTimerInUi() {
        if (qbankApplication != null) {
            if (qbankApplication.getGenerateExam() != null) {
                // For CPA mock exams that have both an exam and a test, the test's own time also
                // drops by 1000 on every call, whatever the mode.
                if (isCPAMockExams && qbankApplication.getGeneratedTest() != null)
                    qbankApplication.getGeneratedTest().setTimeInMilliSec(qbankApplication.getGeneratedTest().getTimeInMilliSec() - 1000);
                qbankApplication.getGenerateExam().setTimeInMilliSeconds(timeMillis);
            } else if (qbankApplication.getGeneratedTest() != null)
                qbankApplication.getGeneratedTest().setTimeInMilliSec(timeMillis);
        }
        String timerString = CommonUtils.setTimeInFormat(topLevelProduct, CommonUtils.isTablet(activity), timeMillis, CommonUtils.isWileyProduct(qbankApplication.getSubscription().getQBankId())).toString();
        // The string travels as a Message so that the activity's handler, not this worker thread,
        // updates the view.
        final Message message = activity.updateTimeHandler.obtainMessage();
        message.obj = timerString;
        activity.updateTimeHandler.sendMessage(message);
        // A warning is posted only if it has not been dismissed, a receiver exists, the qbank is
        // DSAT, the mode is timed and under five minutes remain.
        if (!isTimerWarningPopUpDismissed
                && warningTimerString != null
                && CommonUtils.isDSATQBank(qbankApplication.getSubscription().getQBankId())
                && (testMode == TestMode.TIMED || testMode == TestMode.TIMEDTUTOR)
                && DateTimeUtils.isTimerLessThan5Min(timeMillis)) {
            // postValue is used because this runs on the worker thread.
            warningTimerString.postValue(CommonUtils.getTimerString(timerString));
        }
    }

    /**
     * Example in TIMED mode: 2000 becomes 1000, then 0, and the next tick sees 0, clears
     * isNotTimeUp and signals time-up. A value such as 500 first goes to -500, and the next tick
     * then resets it to 0.
     */
    private void timeCalculation() {
        if (testMode == TestMode.TIMED || testMode == TestMode.TIMEDTUTOR) {
            if (timeMillis > 0) {
                timeMillis = timeMillis - 1000;
            } else if (isNotTimeUp) {
                // Resetting to 0 means a negative remainder is never shown.
                timeMillis = 0;
                isNotTimeUp = false;
                ((LaunchTestActivity) activity).testTimeUpHandler.sendEmptyMessage(0);
            }

        } else {
            // Untimed modes count up: 0, 1000, 2000 and so on.
            timeMillis = timeMillis + 1000;
        }
        // Runs on every tick, including the time-up tick, so 0 is shown.
        setTimerInUi();
    }


    /**
     * No action is set for OK here, but while the monitor runs and USB stays connected, the dialog
     * appears again on the next check after it is closed.
     */
    private void disconnectUSBAlert() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (CommonUtils.isCustomDialogAlreadyShowing(activity.getSupportFragmentManager()))
                    return;
                final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setPositiveButtonText(activity.getString(R.string.ok));
                customDialogFragment.setDisplayNegativeButton(false);
                customDialogFragment.title = activity.getString(R.string.invalid_operation);
                customDialogFragment.message = activity.getString(R.string.test_interface_usb_debugging_invalid_popup_des);
                customDialogFragment.setDismissOnKeyCodeBack(false);
                customDialogFragment.show(activity);
            }
        });
    }

    // ___________________________________________________________________
    // SETTERS AND GETTERS

    public int getTestTimeSpent() {
        // Reports 0 whenever calculateTestTime is false, even though timeSpent keeps counting.
        return calculateTestTime ? timeSpent : 0;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    /**
     * The worker keeps adding one a second to whatever value is set here.
     */
    public void setTimeSpent(int timeSpent) {
        this.timeSpent = timeSpent;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * The next tick counts up or down from this value.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Pausing holds the worker in its loop; it does not stop the thread.
     */
    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Only startThread reads this, so it must be set before that call.
     */
    public void setConditionsCheck(boolean conditionsCheck) {
        this.conditionsCheck = conditionsCheck;
    }

    /**
     * Setting false ends both loops. Setting true again afterwards restarts nothing until
     * startThread or startMonitorThread is called.
     */
    public void setIsNotTimeUp(boolean isNotTimeUp) {
        this.isNotTimeUp = isNotTimeUp;
    }

    public boolean isCalculateTestTime() {
        return calculateTestTime;
    }

    /**
     * When false, ticks no longer move timeMillis or the UI, and getTestTimeSpent reports 0.
     */
    public void setCalculateTestTime(boolean calculateTestTime) {
        this.calculateTestTime = calculateTestTime;
    }

}
