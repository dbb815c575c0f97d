/*
 * Manual experiments: two synchronized methods contending for one object's monitor while a third
 * runs unlocked, a finally block that shows a toast, and ApplicationContext built from an
 * activity, its application context and its base context, with toasts shown from the main thread
 * and from a worker thread.
 */
package com.valnoro.tasksys;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.valnoro.common.crypto.ApplicationContext;
import com.valnoro.common.utility.AudioPlayer;
import com.valnoro.common.utility.Log;
import com.valnoro.common.utility.Utils;

public class Test {

    private static final String TAG = "ash_test";

    private static Test instance;

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static Test getInstance() {
        if (instance == null) {
            instance = new Test();
        }
        return instance;
    }

    /**
     * t1 and t2 call m1 and m2 on the same new object, so whichever gets the monitor first makes
     * the other wait about 2000 ms. After 500 ms the calling thread calls t.m1 and blocks on that
     * monitor as well. The state printed for t2 then depends on scheduling.
     */
    public void synchronizedTest() {
        Test t = new Test();
        Thread t1 = new Thread("t1") {
            @Override
            public void run() {
                t.m1();
            }
        };
        Thread t2 = new Thread("t2") {
            @Override
            public void run() {
                t.m2();
            }
        };
        t1.start();
        t2.start();


        try {
            Thread.sleep(500);
        }catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        t.m1();

        System.out.println(t2.getState());

    }


    /**
     * The toast in the finally block is shown whether or not the try block throws.
     */
    public void finallyTest(Context context) {
        try {
            System.out.println("XXX Try Executing");
        }catch(Exception ex) {
            ex.printStackTrace();
        }finally {
            System.out.println("XXX Finally Executed");
            Utils.showToastOnMainThread(context, "Finally Executed", Toast.LENGTH_SHORT);
        }
    }


    /**
     * m1 and m2 lock the same instance, so calls on one object run one after the other. m3 takes
     * no lock and can overlap either of them.
     */
    public synchronized void m1() {
        try {
            Log.d(TAG, Thread.currentThread().getName() + " Method M1 Called!!!");
            Thread.sleep(2000);
            Log.d(TAG, Thread.currentThread().getName() + " Method M1 Finished!!!");
        } catch(InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    public synchronized void m2() {
        try {
            Log.d(TAG, Thread.currentThread().getName() + " Method M2 Called!!!");
            Thread.sleep(2000);
            Log.d(TAG, Thread.currentThread().getName() + " Method M2 finished!!!");
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    public void m3() {
        try {
            Log.d(TAG, Thread.currentThread().getName() + " Method M3 Called!!!");
            Thread.sleep(2000);
            Log.d(TAG, Thread.currentThread().getName() + " Method M3 finished!!!");
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }


    /**
     * Logs what getContext returns when ApplicationContext is built from each of the three
     * contexts. The first instance is then used to vibrate, play a sound and toast from the main
     * thread, and again inside a worker thread through showToastOnMainThread.
     */
    public void applicationContextTest(Activity activity) {
        final ApplicationContext instance = new ApplicationContext(activity);
        Log.d("Instance #1 Context: " + instance.getContext());
        ApplicationContext instance2 = new ApplicationContext(activity.getApplicationContext());
        Log.d("Instance #2 Application Context: " + instance2.getContext());
        ApplicationContext instance3 = new ApplicationContext(activity.getBaseContext());
        Log.d("Instance #3 Base Context: " + instance3.getContext());


        Utils.vibrate(instance.getContext());
        AudioPlayer.singleStreamPlay(instance, R.raw.scanner_connected);
        Utils.showToastOnMainThread(instance.getContext(),"Main Thread Toast", Toast.LENGTH_SHORT);

        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.showToastOnMainThread(instance.getContext(), "Non-Main Thread Toast", Toast.LENGTH_SHORT);
            }
        });
        t1.start();
    }



}
